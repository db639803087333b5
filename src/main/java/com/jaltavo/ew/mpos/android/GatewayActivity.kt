/*
 * Provides an Android test screen that calls the mPOS gateway's REST endpoints one button at a
 * time, against a base URL that is typed into the form or picked with a radio option. Most button
 * handlers build a request and pass it to getAsync or postAsync. Those start a new thread that
 * runs the call synchronously with a freshly built OkHttpClient and header map, show a success or
 * failure toast on the UI thread, and run the handler's callback on the worker thread when a
 * result object came back. Some calls only make sense after others. POS identification and login
 * store identity, token and session values in the profile preferences, and later headers and
 * requests read them back. The tasks call fills taskList for the application call, and a
 * reservation sets referenceNumber for the two confirmation calls.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.util.StorageUtils
import com.jaltavo.ew.mpos.common.api.ApiResponse
import com.jaltavo.ew.mpos.common.api.authentication.LoginRequest
import com.jaltavo.ew.mpos.common.api.authentication.LoginResponse
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationRequest
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationResponse
import com.jaltavo.ew.mpos.common.api.configuration.GetApplicationResponse
import com.jaltavo.ew.mpos.common.api.configuration.GetInitializationResponse
import com.jaltavo.ew.mpos.common.api.configuration.GetParametersResponse
import com.jaltavo.ew.mpos.common.api.configuration.GetTaskResponse
import com.jaltavo.ew.mpos.common.api.model.Task
import com.jaltavo.ew.mpos.common.api.provider.CalculateDtuaNetPriceRequest
import com.jaltavo.ew.mpos.common.api.provider.CalculateDtuaNetPriceResponse
import com.jaltavo.ew.mpos.common.api.provider.GetProviderCategoriesResponse
import com.jaltavo.ew.mpos.common.api.provider.GetProviderProductsResponse
import com.jaltavo.ew.mpos.common.api.provider.GetProvidersResponse
import com.jaltavo.ew.mpos.common.api.report.GetTransactionsResponse
import com.jaltavo.ew.mpos.common.api.report.TransactionRequest
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantAvailableResponse
import com.jaltavo.ew.mpos.common.api.saleschain.SetTerminalCoordinatesRequest
import com.jaltavo.ew.mpos.common.api.saleschain.SetTerminalCoordinatesResponse
import com.jaltavo.ew.mpos.common.api.topup.ConfirmPinCodeReservationRequest
import com.jaltavo.ew.mpos.common.api.topup.ConfirmPinCodeReservationResponse
import com.jaltavo.ew.mpos.common.api.topup.PinCodeReceivedConfirmRequest
import com.jaltavo.ew.mpos.common.api.topup.ReservePinCodeRequest
import com.jaltavo.ew.mpos.common.api.topup.ReservePinCodeResponse_V_1_4_9
import app.databinding.FormBindingBase
import app.network.http.GzipResponseInterceptor
import com.androidnetworking.AndroidNetworking as AppInitializer
import okhttp3.OkHttpClient
import okhttp3.Protocol
import org.apache.commons.lang3.StringUtils
import com.androidnetworking.common.ANResponse as ApiResult
import java.math.BigDecimal
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.security.cert.X509Certificate

/**
 * Extends BaseActivity, which supplies mProfilePreferences. That preference object is both read
 * and written here, so it carries values from one request to the next.
 */
class GatewayActivity : BaseActivity() {

    companion object {
        /**
         * Launches the screen with a plain explicit intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GatewayActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate. Every helper that reads form fields or radio options goes through it,
     * so none of them may run before onCreate.
     */
    private lateinit var binding: FormBindingBase

    /**
     * Filled only by the tasks callback on a worker thread. Until a tasks call succeeds it is
     * empty, and the application button then does nothing.
     */
    private var taskList: List<Task> = ArrayList()
    /**
     * Set from a successful reservation response. The coordinates call and both confirmation calls
     * send it as it stands, so before any reservation they send the empty string.
     */
    private var referenceNumber: String = ""
    /**
     * Written from the application response and not read anywhere in this class.
     */
    private var releaseNo: String = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The layout must be inflated before any setup method runs, because they all reach views
        // through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gateway)
        binding.setLifecycleOwner(this)

        // Prefills the form first, so the base URL and credential fields already hold values when
        // the listeners below are attached.
        setupDefaults()
        setupLoginListeners()
        setupConfigurationListeners()
        setupPrepaidListeners()
        setupProviderListeners()
        setupReportListeners()
        setupSyncListeners()
        setupSalesChainListeners()
        setupTopupListeners()
    }

    //region Listeners
    private fun setupLoginListeners() {
        // Login reads merchantId and deviceId from preferences, so POS identification (the next
        // button) normally has to succeed first.
        binding.actionButton22.setOnClickListener { v -> onLoginClick(this, v) }
        binding.actionButton32.setOnClickListener { v -> onPosIdentificationClick(this, v) }
    }

    private fun setupConfigurationListeners() {
        binding.actionButton1.setOnClickListener { v -> onApplicationClick(this, v) }
        binding.actionButton12.setOnClickListener { v -> onInitializationClick(this, v) }
        binding.actionButton30.setOnClickListener { v -> onParametersClick(this, v) }
        // The tasks button has to be pressed before the application button, which looks its task
        // id up in the list this call returns.
        binding.actionButton47.setOnClickListener { v -> onTasksClick(this, v) }
    }

    private fun setupPrepaidListeners() {
        // Not implemented
    }

    private fun setupProviderListeners() {
        binding.actionButton38.setOnClickListener { v -> onProvidersClick(this, v) }
        binding.actionButton3.setOnClickListener { v -> onDtuaPriceClick(this, v) }
        binding.actionButton5.setOnClickListener { v -> onProviderCategoriesClick(this, v) }
        binding.actionButton37.setOnClickListener { v -> onProviderProductsClick(this, v) }
    }

    private fun setupReportListeners() {
        binding.actionButton48.setOnClickListener { v -> onTransactionsClick(this, v) }
    }

    private fun setupSyncListeners() {
        // Sync does not go through getAsync. It downloads a file on its own thread instead.
        binding.actionButton43.setOnClickListener { v -> onSyncClick(this, v) }
    }

    private fun setupSalesChainListeners() {
        binding.actionButton14.setOnClickListener { v -> onMerchantAvailableClick(this, v) }
        binding.actionButton9.setOnClickListener { v -> onCoordinatesClick(this, v) }
    }

    private fun setupTopupListeners() {
        // The three top-up buttons are meant to be used in order: reserve first, because it sets
        // referenceNumber, then confirm, then confirm received.
        binding.actionButton42.setOnClickListener { v -> onReserveClick(this, v) }
        binding.actionButton8.setOnClickListener { v -> onConfirmReservationClick(this, v) }
        binding.actionButton39.setOnClickListener { v -> onReceivedConfirmClick(this, v) }
    }

    private fun setupDefaults(){
        // Sets the same base URL that the first radio option sets, so the form starts on that
        // option's endpoint.
        binding.inputNote.setText("https://demo.gateway.example/ew-wsrg")
        binding.radioOption5.setOnClickListener { v -> onDemoUrlClick(this, v) }
        binding.radioOption6.setOnClickListener { v -> onDevUrlClick(this, v) }
        binding.radioOption7.setOnClickListener { v -> onDevHttpsUrlClick(this, v) }

        // Shows the stored merchant id when one exists, otherwise a placeholder. POS
        // identification sends whatever this field holds at click time.
        binding.inputPhone.setText(if(StringUtils.isNotBlank(mProfilePreferences.merchantId)) mProfilePreferences.merchantId else "YOUR_MERCHANT_ID")
        // Same rule for the terminal id: the stored value if not blank, else a placeholder, and
        // POS identification reads it when clicked.
        binding.inputReference.setText(if(StringUtils.isNotBlank(mProfilePreferences.terminalId)) mProfilePreferences.terminalId else  "YOUR_TERMINAL_ID")
        // inputAmount is used as the password field. onLoginClick sends its text as the login
        // password.
        binding.inputAmount.setText("YOUR_PASSWORD")
    }
    //endregion

    private fun showResult(uri: String, response: ApiResult<*>) {
        // Responses arrive on worker threads, and a Toast has to be shown from the UI thread, so
        // the toast is posted there.
        runOnUiThread { showResultToast(response, this, uri) }
    }

    // Response bodies are not processed further.
    private fun onResponseBody(body: String) {
    }

    /**
     * Starts one unpooled thread per click, so repeated clicks run concurrent requests whose
     * callbacks may finish in any order.
     */
    private fun getAsync(uri: String, params: Map<String, String>?, type: Class<*>, callback: (ApiResult<*>) -> Unit) {
        Thread { runGet(this, uri, params, type, callback) }.start()
    }

    /**
     * Works like getAsync but also carries a request body. urlParams fill the {name} placeholders
     * in the path.
     */
    private fun postAsync(uri: String, payload: Any, urlParams: Map<String, String>?, type: Class<*>, callback: (ApiResult<*>) -> Unit) {
        Thread { runPost(this, uri, urlParams, payload, type, callback) }.start()
    }

    private fun buildUrl(uri: String): String {
        // Concatenates the form's base URL and the endpoint path without any checking. For
        // example, base plus "/tasks" gives base followed by "/tasks". Path placeholders are left
        // for addPathParameter to replace.
        return binding.inputNote.text.toString() + uri
    }

    /**
     * Rebuilt for each request, so values saved by login or identification are picked up on the
     * next call without restarting the screen.
     */
    private fun buildHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["accept"] = "application/json"
        headers["accept-encoding"] = "gzip"
        // The second radio option picks between two app version strings, and buildHttpClient also
        // uses it to decide whether to add the gzip interceptor.
        headers["X-Mpos-App-Version"] = if (binding.radioOption2.isChecked) {
            "2.18.0"
        } else {
            "2.1.4"
        }
        headers["X-Mpos-App-Id"] = EwMposApplication.instance.getPackageName()
        headers["X-Mpos-Api-Key"] = getString(R.string.config_api_key)
        headers["X-Mpos-Api-Version"] = getString(R.string.config_api_version)
        // Token and session id are empty or stale until a successful login stores fresh ones.
        headers["X-Mpos-App-Token"] = mProfilePreferences.accessToken
        headers["X-Mpos-App-SessionId"] = mProfilePreferences.sessionId
        headers["language"] = Locale.getDefault().language
        // The authorization header is added only once a terminal id is stored, which normally
        // happens after POS identification.
        if (mProfilePreferences.terminalId.isNotBlank()) {
            val terminalId = mProfilePreferences.terminalId
            val passphrase = mProfilePreferences.passphrase
            val deviceId = mProfilePreferences.deviceId
            // The credential is terminalId, passphrase and deviceId joined by colons, for example
            // T1:pp:D1.
            val bytes = "$terminalId:$passphrase:$deviceId".toByteArray()
            // Flag 2 is Base64.NO_WRAP, so the encoded credential has no line breaks that would
            // corrupt the header value.
            headers["authorization"] = "Basic " + Base64.encodeToString(bytes, 2)
        }
        return headers
    }

    private fun buildHttpClient(): OkHttpClient {
        try {
            // Passing a null KeyStore to init makes the factory use the platform's default trust
            // store.
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, SecureRandom())
            val socketFactory = sslContext.socketFactory
            val builder = OkHttpClient.Builder()
            // The timeout resources are read as milliseconds, matching the TimeUnit given here.
            builder.connectTimeout(EwMposApplication.instance.getResources().getInteger(R.integer.config_connection_timeout).toLong(), TimeUnit.MILLISECONDS)
            builder.readTimeout(EwMposApplication.instance.getResources().getInteger(R.integer.config_read_timeout).toLong(), TimeUnit.MILLISECONDS)
            // OkHttp needs an explicit X509TrustManager next to the socket factory, so the first
            // manager from the default factory is cast to that type.
            builder.sslSocketFactory(socketFactory, trustManagers[0] as X509TrustManager)
            // The third radio option limits the client to HTTP/1.1.
            if (binding.radioOption3.isChecked) {
                builder.protocols(listOf(Protocol.HTTP_1_1))
            }
            // The gzip interceptor is added only when the second radio option is checked, the same
            // condition that selects the newer version header.
            if (binding.radioOption2.isChecked) {
                builder.addInterceptor(GzipResponseInterceptor())
            }
            return builder.build()
        } catch (e: Exception) {
            // Any setup failure is rethrown unchecked on the worker thread that is building the
            // request, so no toast is shown for that call.
            throw RuntimeException(e)
        }
    }

    private fun onLoginClick(activity: GatewayActivity, view: View) {
        val request = LoginRequest()
        request.username = activity.mProfilePreferences.merchantId
        request.deviceId = activity.mProfilePreferences.deviceId
        request.password = activity.binding.inputAmount.text.toString()
        // On success the callback saves cashier id, access token and session id. The top-up
        // requests and later headers read these values.
        activity.postAsync("/login", request, null, LoginResponse::class.java) { response ->
            val loginResponse = response.result as LoginResponse
            // If the response reports an error, nothing is saved and the earlier preference values
            // stay in place.
            if (loginResponse.errorExists()) {
                return@postAsync
            }
            activity.mProfilePreferences.beginEdit()
                    .setCashierId(loginResponse.cashierId)
                    .setAccessToken(loginResponse.accessToken)
                    .setSessionId(loginResponse.sessionId)
                    .apply()
        }
    }

    private fun onPosIdentificationClick(activity: GatewayActivity, view: View) {
        val request = PosIdentificationRequest()
        // Uses the application's device id, while login sends the deviceId stored in preferences.
        request.deviceId = EwMposApplication.instance.deviceUniqueId
        request.merchantId = activity.binding.inputPhone.text.toString()
        request.terminalId = activity.binding.inputReference.text.toString()
        activity.postAsync("/posIdentification", request, null, PosIdentificationResponse::class.java) { response ->
            val posIdentificationResponse = response.result as PosIdentificationResponse
            if (posIdentificationResponse.errorExists()) {
                return@postAsync
            }
            // Stores merchant id, terminal id and passphrase. Once the terminal id is present,
            // buildHeaders starts adding the Basic authorization header.
            activity.mProfilePreferences.beginEdit()
                    .setMerchantId(posIdentificationResponse.merchantId)
                    .setTerminalId(posIdentificationResponse.terminalId)
                    .setPassphrase(posIdentificationResponse.passphrase)
                    .apply()
        }
    }

    private fun onApplicationClick(activity: GatewayActivity, view: View) {
        var taskId = ""
        // The loop has no break, so the last matching task wins. With GETAPPLICATION tasks "a"
        // then "b", taskId ends up as "b".
        for (task in activity.taskList) {
            if ("GETAPPLICATION" == task.taskName) {
                taskId = task.taskId
            }
        }
        // If the tasks call has not run or listed no GETAPPLICATION task, the method returns
        // without making any request.
        if (StringUtils.isBlank(taskId)) {
            return
        }
        val params = HashMap<String, String>()
        params["taskId"] = taskId
        // {taskId} in the path is replaced with the value from params.
        activity.getAsync("/application/{taskId}", params, GetApplicationResponse::class.java) { response ->
            val applicationResponse = response.result as GetApplicationResponse
            activity.releaseNo = applicationResponse.releaseNo
        }
    }

    private fun onInitializationClick(activity: GatewayActivity, view: View) {
        activity.getAsync("/getInitialization", null, GetInitializationResponse::class.java) { }
    }

    private fun onParametersClick(activity: GatewayActivity, view: View) {
        activity.getAsync("/parameters", null, GetParametersResponse::class.java) { }
    }

    private fun onTasksClick(activity: GatewayActivity, view: View) {
        activity.getAsync("/tasks", null, GetTaskResponse::class.java) { response ->
            val taskResponse = response.result as GetTaskResponse
            activity.taskList = taskResponse.taskList
        }
    }

    private fun onDtuaPriceClick(activity: GatewayActivity, view: View) {
        val request = CalculateDtuaNetPriceRequest()
        request.eanCode = "1111111111122"
        request.faceValue = BigDecimal(10)
        // The EAN code and face value are fixed values, not read from the form.
        activity.postAsync("/providers/calculateDtuaNetPrice", request, null, CalculateDtuaNetPriceResponse::class.java) { }
    }

    private fun onProviderCategoriesClick(activity: GatewayActivity, view: View) {
        activity.getAsync("/providers/categories", null, GetProviderCategoriesResponse::class.java) { }
    }

    private fun onProviderProductsClick(activity: GatewayActivity, view: View) {
        activity.getAsync("/providers/products", null, GetProviderProductsResponse::class.java) { }
    }

    private fun onProvidersClick(activity: GatewayActivity, view: View) {
        activity.getAsync("/providers", null, GetProvidersResponse::class.java) { }
    }

    private fun onTransactionsClick(activity: GatewayActivity, view: View) {
        val request = TransactionRequest()
        request.index = 0
        request.columnCount = 10
        // beginDate and endDate both come from the current date, so the report covers today only.
        // index 0 with columnCount 10 requests the first page of ten.
        request.beginDate = DateUtils.formatCurrentDate()
        request.endDate = DateUtils.formatCurrentDate()
        activity.postAsync("/report/transactions", request, null, GetTransactionsResponse::class.java) { }
    }

    private fun onSyncClick(activity: GatewayActivity, view: View) {
        activity.startResourceDownload()
    }

    private fun startResourceDownload() {
        // Runs on its own thread because executeForDownload blocks until the file is written.
        Thread { downloadResource(this) }.start()
    }

    private fun onMerchantAvailableClick(activity: GatewayActivity, view: View) {
        activity.getAsync("/getMerchantAvailable", null, GetMerchantAvailableResponse::class.java) { }
    }

    private fun onCoordinatesClick(activity: GatewayActivity, view: View) {
        val request = SetTerminalCoordinatesRequest()
        request.latitude = "24.15637697"
        request.longitude = "120.66008786"
        // Sends the reference number from the last successful reservation, or an empty string if
        // none has succeeded yet.
        request.referenceNumber = activity.referenceNumber
        activity.postAsync("/merchant/coordinates", request, null, SetTerminalCoordinatesResponse::class.java) { }
    }

    private fun onReserveClick(activity: GatewayActivity, view: View) {
        val request = ReservePinCodeRequest()
        // The transaction number is the current epoch time in milliseconds as text, so clicks made
        // in different milliseconds send different numbers.
        request.transactionNumber = System.currentTimeMillis().toString() + ""
        request.gencode = "2200000001602"
        request.quantity = 1
        request.dtuTarget = ""
        request.dtuAmount = null
        request.loyaltyCardNumber = ""
        // cashierId comes from the last successful login.
        request.cashierId = activity.mProfilePreferences.cashierId
        activity.postAsync("/topup/reservations", request, null, ReservePinCodeResponse_V_1_4_9::class.java) { response ->
            val reservePinCodeResponse = response.result as ReservePinCodeResponse_V_1_4_9
            if (reservePinCodeResponse.errorExists()) {
                return@postAsync
            }
            // Stores the reservation reference for the confirmation, received-confirmation and
            // coordinates calls. On error the previous value is kept.
            activity.referenceNumber = reservePinCodeResponse.pinCodeTransactionPart.referenceNumber
        }
    }

    private fun onConfirmReservationClick(activity: GatewayActivity, view: View) {
        val request = ConfirmPinCodeReservationRequest()
        request.cashierId = activity.mProfilePreferences.cashierId
        request.deliveryInfo = ""
        request.deliveryType = "P"
        val params = HashMap<String, String>()
        // Fills the {referenceNumber} path placeholder. Without a prior reservation the path gets
        // an empty segment.
        params["referenceNumber"] = activity.referenceNumber
        activity.postAsync("/topup/reservations/{referenceNumber}/confirmations", request, params, ConfirmPinCodeReservationResponse::class.java) { }
    }

    private fun onReceivedConfirmClick(activity: GatewayActivity, view: View) {
        val request = PinCodeReceivedConfirmRequest()
        request.cashierId = activity.mProfilePreferences.cashierId
        val params = HashMap<String, String>()
        params["referenceNumber"] = activity.referenceNumber
        // The response is parsed only as the base ApiResponse type.
        activity.postAsync("/topup/reservations/{referenceNumber}/receivedConfirm", request, params, ApiResponse::class.java) { }
    }

    private fun onDemoUrlClick(activity: GatewayActivity, view: View) {
        activity.binding.inputNote.setText("https://demo.gateway.example/ew-wsrg")
    }

    private fun onDevUrlClick(activity: GatewayActivity, view: View) {
        activity.binding.inputNote.setText("http://dev.gateway.example:8081/ew-wsrg")
    }

    private fun onDevHttpsUrlClick(activity: GatewayActivity, view: View) {
        activity.binding.inputNote.setText("https://dev.gateway.example:9121/ew-wsrg-https")
    }

    private fun downloadResource(activity: GatewayActivity) {
        val params = HashMap<String, String>()
        params["resourceId"] = "B6LQKtKnwJLeZToc"
        // Saves the downloaded resource as "test" in the app's provider_and_product_image
        // directory, with the same client and headers as the other calls.
        val response = AppInitializer.download(activity.buildUrl("/resource/{resourceId}"), StorageUtils.getAppDir("provider_and_product_image").getAbsolutePath(), "test")
                .setOkHttpClient(activity.buildHttpClient())
                .addHeaders(activity.buildHeaders())
                .addPathParameter(params)
                .build()
                .executeForDownload()
        // Download responses get a toast labelled "resource" but no callback.
        activity.showResult("resource", response)
    }

    private fun runGet(activity: GatewayActivity, uri: String, params: Map<String, String>?, type: Class<*>, callback: (ApiResult<*>) -> Unit) {
        // executeForObject blocks the worker thread and parses the body into the given class.
        // Failures come back in response.error rather than as an exception.
        val response = AppInitializer.get(activity.buildUrl(uri))
                .setOkHttpClient(activity.buildHttpClient())
                .addHeaders(activity.buildHeaders())
                .addPathParameter(params)
                .build()
                .executeForObject(type)
        // The toast is shown for every response, even when no result object was parsed.
        activity.showResult(uri, response)
        // The callback runs only when a result object exists. This lets callbacks cast
        // response.result without a null check, but a failed call never reaches them.
        if (response.result != null) {
            val body = response.result.toString()
            if (body != null) {
                activity.onResponseBody(body)
                // The callback runs on this worker thread, so field writes such as taskList or
                // referenceNumber happen off the UI thread.
                callback(response)
            }
        }
    }

    private fun runPost(activity: GatewayActivity, uri: String, params: Map<String, String>?, payload: Any, type: Class<*>, callback: (ApiResult<*>) -> Unit) {
        // Same flow as runGet, except that the payload is serialized as the request body.
        val response = AppInitializer.post(activity.buildUrl(uri))
                .setOkHttpClient(activity.buildHttpClient())
                .addHeaders(activity.buildHeaders())
                .addPathParameter(params)
                .addBody(payload)
                .build()
                .executeForObject(type)
        activity.showResult(uri, response)
        // Same rule as runGet: the callback, and its cast to the expected response type, run only
        // when a result was parsed.
        if (response.result != null) {
            val body = response.result.toString()
            if (body != null) {
                activity.onResponseBody(body)
                callback(response)
            }
        }
    }

    private fun showResultToast(response: ApiResult<*>, activity: GatewayActivity, uri: String) {
        val message: StringBuilder
        // Success or failure depends only on the networking error field. An API-level error inside
        // a parsed body still shows "success".
        if (response.error == null) {
            message = StringBuilder()
            message.append(uri)
            message.append(" success")
        } else {
            message = StringBuilder()
            message.append(uri)
            message.append(" failed")
        }
        // The message is just the endpoint path plus the outcome, for example "/tasks failed".
        Toast.makeText(activity, message.toString(), Toast.LENGTH_SHORT).show()
    }
}
