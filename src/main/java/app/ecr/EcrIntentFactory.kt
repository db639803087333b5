/*
 * Extension helpers point a BaseRequest at a fixed target class and command identifier, then wrap
 * it in an Intent.
 */
package app.ecr

import android.content.Intent
import com.google.gson.Gson
import sg.com.elrira.ecr.opensdk.BaseRequest

fun BaseRequest.prepare(type: String) = apply {
    PACKAGE_NAME = "com.sa.digitalpay"
    CLASS_NAME = "com.sa.digitalpay.ecr.ECRActvity"
    transaction_type = type
    command_identifier = "000001"
}

fun BaseRequest.buildIntent(bundle: Boolean = true): Intent {
    // The action string is the target class name, and the JSON extra is attached only when bundle
    // is true.
    val intent = Intent("com.sa.digitalpay.ecr.ECRActvity")
    if (bundle) {
        intent.putExtra("Request", Gson().toJson(this))
    }
    return intent
}
