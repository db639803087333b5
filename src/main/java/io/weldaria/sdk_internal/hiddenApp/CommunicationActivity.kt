package io.weldaria.sdk_internal.hiddenApp

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import io.weldaria.sdk.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommunicationActivity : AppCompatActivity() {
    companion object {
        private var callbackAction: (suspend (Bundle) -> Unit)? = null
        var ongoingRequest = AtomicBoolean(false)

        /**
         * Only one request runs at a time. A call made while another is pending is dropped, and
         * its callback never runs.
         */
        fun send(context: Context, bundle: Bundle, callback: suspend (Bundle) -> Unit) {
            if (!ongoingRequest.compareAndSet(false, true)) return
            // These version extras are written into the caller's bundle, so they are forwarded to
            // the plugin as well.
            bundle.putString("versionName", "2.1.83")
            bundle.putInt("versionCode", 107)
            Intent(context, CommunicationActivity::class.java).also {
                it.putExtras(bundle)
                // NEW_TASK lets a non-activity context start this activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(it)
            }
            callbackAction = callback
        }
    }

    /**
     * Set once this activity's result reached its callback. The callback slot is shared, so by
     * the time this activity pauses it may hold the callback of a request sent from that result.
     */
    private var resultDelivered = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is set before super.onCreate. API 26 gets NOSENSOR; every other level gets
        // LOCKED.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communication)
        val register = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Cleared before the result check, so a cancelled result still lets the next send
            // proceed.
            ongoingRequest.set(false)
            if (it.resultCode == RESULT_OK) {
                resultDelivered = true
                // Taken once, so the finishing onPause below does not call it a second time.
                val callback = callbackAction
                callbackAction = null
                CoroutineScope(Dispatchers.Main).launch {
                    // A result with no extras still delivers an empty bundle.
                    callback?.invoke(it.data?.extras ?: Bundle())
                }
            }
            finish()
        }
        val bundle = intent.extras ?: Bundle()
        Intent("weldaria.payment.plugin.v1").also {
            // The target package comes from the caller's paymentPlugin extra.
            it.setPackage(bundle.getString("paymentPlugin"))
            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            it.putExtras(bundle)
            register.launch(it)
        }
    }

    override fun onDestroy() {
        // Also cleared here for when the activity ends without a result.
        ongoingRequest.set(false)
        super.onDestroy()
    }

    override fun onPause() {
        // When finishing without a delivered result, the callback is invoked with an empty bundle.
        if (isFinishing && !resultDelivered) {
            val callback = callbackAction
            callbackAction = null
            CoroutineScope(Dispatchers.Main).launch {
                callback?.invoke(Bundle())
            }
        }
        super.onPause()
    }
}
