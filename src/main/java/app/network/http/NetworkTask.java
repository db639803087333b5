/*
 * Base for one-shot API calls made from an activity. execute() shows a progress dialog, runs
 * doInBackground() on a single worker thread and posts onPostExecute() to the main looper.
 * Subclasses call sendRequest() or downloadFile() inside doInBackground(). These store the outcome
 * in the result and exception fields, which onPostExecute() reads to choose between the response
 * listener and the error callback. Request headers are built once in the constructor from the
 * stored profile. Each request picks its gateway URL and updates the stored gateway URLs according
 * to the outcome.
 */
package app.network.http;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.ProgressDialogFragment;
import com.jaltavo.ew.mpos.android.app.BasePreferences;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils;
import com.jaltavo.ew.mpos.common.api.ApiError;
import com.jaltavo.ew.mpos.common.api.ApiException;
import com.jaltavo.ew.mpos.common.api.ApiResponse;

import apicallback.ErrorCallback;
import auth.ShiftTerminalSnApiRequest;
import listener.ResponseListener;

import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

public abstract class NetworkTask {
    private static final String TAG = "d";
    /**
     * Shut down right after the first execute(), so a second execute() on the same instance is
     * rejected.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so onPostExecute() and the listener calls run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ErrorCallback errorHandler = null;
    private ResponseListener callback = null;
    /**
     * Weak so a finished or destroyed activity can be collected; once it is, getFragmentManager()
     * returns null and showing or dismissing progress does nothing.
     */
    private WeakReference activityRef = null;
    private Object result = null;
    private Exception exception = null;
    /**
     * Kept so retries in sendRequest() re-execute the same built request.
     */
    private ANRequest call = null;
    private HashMap headers = null;
    /**
     * Holds the message text shown in the progress dialog, not a fragment tag.
     */
    private String fragmentTag = null;
    /**
     * Number of extra attempts sendRequest() may make; zero disables retrying.
     */
    private int retryCount = 0;
    private boolean retryDisabled = false;
    private boolean showProgress = true;
    /**
     * Tag under which the progress dialog is added; built from the activity class so that tasks of
     * one activity share one dialog.
     */
    private String tagName = null;

    static String getTag() {
        return TAG;
    }

    /**
     * Runs on the worker thread; a non-null return counts as success, and null should come with an
     * exception recorded via setException().
     */
    protected abstract Object doInBackground();

    protected abstract String getApiPath();

    protected abstract MultiValueMap getParams();

    protected NetworkTask(BaseActivity activity, ResponseListener mainHandler, ErrorCallback errorCallback, boolean showProgress) {
        if (activity != null) {
            // When activity is null, tagName stays null, so the dialog is looked up and added
            // under a null tag.
            this.tagName = TAG + "-" + activity.getClass().getSimpleName();
        }
        this.activityRef = new WeakReference(activity);
        this.callback = mainHandler;
        this.errorHandler = errorCallback;
        this.showProgress = showProgress;
        // Headers are captured now, so credential changes after construction affect only tasks
        // created later.
        initHeaders();
    }

    protected void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    protected void disableRetry() {
        this.retryDisabled = true;
    }

    protected void setResult(Object result) {
        this.result = result;
    }

    protected void setException(Exception exception) {
        this.exception = exception;
    }

    // Runs the request on the background executor and delivers the result on the main thread.
    public void execute() {
        showProgress();
        this.executor.execute(() -> {
            Object result = doInBackground();
            // onPostExecute receives the value doInBackground returned; the stored result field
            // plays no part in routing.
            this.handler.post(() -> onPostExecute(result));
        });
        // Already-submitted work still runs after shutdown; only new submissions are refused.
        this.executor.shutdown();
    }

    // Shows the given text in the progress dialog, then runs the task like execute().
    public void executeWithMessage(String message) {
        setFragmentTag(message);
        execute();
    }

    protected Exception getException() {
        return this.exception;
    }

    protected void onPostExecute(Object result) {
        new StringBuilder().append("onPostExecute response: ").append(result);
        // Sets the flag that dismissProgress() checks; showProgress() cleared it when the task
        // started.
        ProgressDialogFragment.Companion.setProgressShown(true);
        Exception exception = getException();
        // A non-null result is treated as success even if an exception was stored.
        if (result != null) {
            ResponseListener listener = this.callback;
            if (listener != null) {
                listener.onResponse(result);
            }
            scheduleFragmentRefresh();
            return;
        }
        scheduleFragmentRefresh();
        // If no exception was recorded, a NullPointerException is reported through handleError.
        Exception reportedException = exception == null ? new NullPointerException() : exception;
        if (reportedException instanceof ApiException) {
            ApiException apiException = (ApiException) reportedException;
            // Stored credentials are cleared before routing. Code 22004 clears the token and
            // cashier id and goes only to handleApiNotice. Code 22006 clears the same fields but
            // still reaches handleApiError.
            handleSessionInvalid(apiException.getCode());
            handleSessionExpired(apiException.getCode());
            if (apiException.getCode() == ApiException.INVALID_ACCESS_TOKEN) {
                this.errorHandler.handleApiNotice(apiException);
                return;
            }
            if (27117 == apiException.getCode()) {
                ShiftTerminalSnApiRequest.Companion.reset();
            }
            this.errorHandler.handleApiError(apiException);
            return;
        }
        // Anything that is not an ApiException, including network errors stored by sendRequest(),
        // goes to handleError().
        this.errorHandler.handleError(reportedException);
    }

    private void handleSessionInvalid(int code) {
        // Either code wipes the stored access token and cashier id in one edit.
        if (ApiException.INCORRECT_SESSIONID == code || ApiException.INVALID_ACCESS_TOKEN == code) {
            EwMposApplication.getInstance().getProfilePreferences().beginEdit().setAccessToken("").setCashierId("").apply();
        }
    }

    private void handleSessionExpired(int errorCode) {
        // Only the stored cashier password is wiped; the token and ids stay.
        if (ApiException.INCORRECT_PASSWORD == errorCode) {
            EwMposApplication.getInstance().getProfilePreferences().beginEdit().setCashierPwd("").apply();
        }
    }

    private void scheduleFragmentRefresh() {
        // Handler() binds to the calling thread's looper, which is the main thread here since
        // onPostExecute() runs there; the dialog closes 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkTask.this.dismissProgress();
            }
        }, 500L);
    }

    protected void showProgress() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Looked up by tagName so a second task from the same activity reuses the open dialog and
        // only changes its message.
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) fragmentManager.findFragmentByTag(this.tagName);
        ProgressDialogFragment.Companion.setProgressShown(false);
        if (this.showProgress) {
            if (progressDialogFragment == null) {
                // commitAllowingStateLoss avoids an exception when the activity has already saved
                // its state.
                fragmentManager.beginTransaction().add(ProgressDialogFragment.Companion.newInstance(this.fragmentTag), this.tagName).commitAllowingStateLoss();
            } else {
                progressDialogFragment.setMessage(this.fragmentTag);
            }
        }
    }

    private FragmentManager getFragmentManager() {
        BaseActivity baseActivity = (BaseActivity) this.activityRef.get();
        if (baseActivity == null) {
            return null;
        }
        return baseActivity.getSupportFragmentManager();
    }

    private void dismissProgress() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && ProgressDialogFragment.Companion.isProgressShown()) {
            ProgressDialogFragment fragment = (ProgressDialogFragment) fragmentManager.findFragmentByTag(this.tagName);
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    private OkHttpClient buildHttpClient() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Timeouts come from integer resources and are read as milliseconds.
            builder.connectTimeout(EwMposApplication.getInstance().getResources().getInteger(R.integer.config_connection_timeout), TimeUnit.MILLISECONDS);
            builder.readTimeout(EwMposApplication.getInstance().getResources().getInteger(R.integer.config_read_timeout), TimeUnit.MILLISECONDS);
            builder.addInterceptor(new GzipResponseInterceptor());
            // The first trust manager from the default factory is cast to X509TrustManager for
            // OkHttp's certificate checks.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            return builder.build();
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked on the worker thread.
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected <R> R sendRequest(Object body, HttpMethod method, Class<R> classType, Map pathParams) {
        BasePreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        String baseUrl = getServerUrl();
        String endpoint = baseUrl + getApiPath();
        int retries = 0;
        Map displayParams = null;
        // Only the first value of each parameter is kept; example: a=[1,2] is sent as a=1.
        // LinkedHashMap keeps the keys in their original order.
        if (getParams() != null) {
            MultiValueMap params = getParams();
            displayParams = new LinkedHashMap(params.size());
            for (Object key : params.keySet()) {
                displayParams.put(key, ((List) params.get(key)).get(0));
            }
        }
        if (method.equals(HttpMethod.GET)) {
            // GET sends the flattened parameters as query parameters; POST sends the body and path
            // parameters and ignores getParams().
            this.call = AndroidNetworking.get(endpoint).setOkHttpClient(buildHttpClient()).addHeaders(this.headers).addQueryParameter(displayParams).addPathParameter(pathParams).build();
        }
        if (method.equals(HttpMethod.POST)) {
            this.call = AndroidNetworking.post(endpoint).setOkHttpClient(buildHttpClient()).addHeaders(this.headers).addPathParameter(pathParams).addBody(body).build();
        }
        new StringBuilder().append("url: ").append(endpoint);
        long time = System.currentTimeMillis();
        ANResponse response = this.call.executeForObject(classType);
        long timeTaken = System.currentTimeMillis() - time;
        new StringBuilder().append(getApiPath()).append(": ").append(timeTaken).append(" ms");
        // Repeat the call on timeouts, or on any failure once disableRetry() was called.
        if (this.retryCount > 0 && !response.isSuccess()) {
            // Example: retryCount 2 with two timeouts followed by a success gives three calls in
            // all; attempts never exceed 1 + retryCount.
            while (retries < this.retryCount && !response.isSuccess() && (ErrorMessageUtils.isTimeoutError(response.getError()) || this.retryDisabled)) {
                response = this.call.executeForObject(classType);
                retries++;
            }
        }
        if (response.isSuccess()) {
            ((MposPreferences) preferences.beginEdit()).setGatewayUrl(baseUrl).apply();
            Object result = response.getResult();
            setResult(result);
            // A transport-level success may still carry an API error inside the response body.
            if (result instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) result;
                if (hasError(apiResponse)) {
                    ApiError apiError = apiResponse.getError();
                    setException(new ApiException(apiError.getCode(), apiError.getMessage()));
                    // For code 99701 the worker thread waits five seconds before returning null;
                    // an interruption is printed and ignored.
                    if (apiError.getCode() == 99701) {
                        try {
                            Thread.sleep(5000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning null with the ApiException stored lets onPostExecute() route it to
                    // handleApiNotice() or handleApiError() when doInBackground() passes this
                    // value on.
                    return null;
                }
            }
            return (R) result;
        }
        ((MposPreferences) preferences.beginEdit()).setGatewayAlternativeUrl("").apply();
        ANError error = response.getError();
        Log.w(TAG, "Exception:", error);
        setException(error);
        return null;
    }

    /**
     * Downloads to dirPath/fileName with no retries while broadcasting progress. Like
     * sendRequest(), it returns the result, or null after recording an exception.
     */
    protected Object downloadFile(String dirPath, final String fileName, Map pathParams) {
        BasePreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        String baseUrl = getServerUrl();
        String endpoint = baseUrl + getApiPath();
        this.call = AndroidNetworking.download(endpoint, dirPath, fileName).addPathParameter(pathParams).setOkHttpClient(buildHttpClient()).addHeaders(this.headers).build().setAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                NetworkTask.getTag();
                new StringBuilder().append(" timeTakenInMillis : ").append(timeTakenInMillis);
                NetworkTask.getTag();
                new StringBuilder().append(" bytesReceived : ").append(bytesReceived);
            }
        }).setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onProgress(long complete, long total) {
                NetworkTask.getTag();
                new StringBuilder().append("onProgress: ").append(fileName).append(", ").append(complete);
                // LocalBroadcastManager delivers the progress only to receivers inside this app
                // process; the extras carry the completed and total sizes.
                Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.DOWNLOAD");
                intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.DOWNLOAD_COMPLETE_SIZE", complete);
                intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.DOWNLOAD_TOTAL_SIZE", total);
                LocalBroadcastManager.getInstance(EwMposApplication.getInstance()).sendBroadcast(intent);
            }
        });
        new StringBuilder().append("url: ").append(endpoint);
        long time = System.currentTimeMillis();
        ANResponse response = this.call.executeForDownload();
        long timeTaken = System.currentTimeMillis() - time;
        new StringBuilder().append(getApiPath()).append(": ").append(timeTaken).append(" ms");
        if (response.isSuccess()) {
            ((MposPreferences) preferences.beginEdit()).setGatewayUrl(baseUrl).apply();
            Object result = response.getResult();
            setResult(result);
            if (result instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) result;
                if (hasError(apiResponse)) {
                    ApiError error = apiResponse.getError();
                    Exception apiException = new ApiException(error.getCode(), error.getMessage());
                    setException(apiException);
                    return null;
                }
                return result;
            }
            return result;
        }
        // Unlike sendRequest(), a failed download leaves the alternative gateway URL as it was.
        Exception downloadError = response.getError();
        Log.w(TAG, "Exception:", downloadError);
        setException(downloadError);
        return null;
    }

    private boolean hasError(ApiResponse response) {
        // A null response counts as having no error.
        return response != null && response.errorExists();
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    // Uses the alternative gateway URL when it is set and differs from the main one.
    private String getServerUrl() {
        MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        String gatewayUrl = preferences.getGatewayUrl();
        String gatewayAlternativeUrl = preferences.getGatewayAlternativeUrl();
        // Example: main A with alternative B returns B; an alternative that is blank or equal to A
        // returns A. getGatewayUrl() must not return null, since equals() is called on it.
        if (gatewayUrl.equals(gatewayAlternativeUrl) || !StringUtils.isNotBlank(gatewayAlternativeUrl)) {
            return gatewayUrl;
        }
        return gatewayAlternativeUrl;
    }

    private void initHeaders() {
        EwMposApplication application = EwMposApplication.getInstance();
        MposPreferences preferences = application.getProfilePreferences();
        this.headers = new HashMap();
        this.headers.put("accept", "application/json");
        // Because this header is set explicitly, OkHttp does not decompress responses itself;
        // GzipResponseInterceptor in buildHttpClient() inflates them.
        this.headers.put("accept-encoding", "gzip");
        this.headers.put("X-Mpos-App-Id", application.getPackageName());
        this.headers.put("X-Mpos-App-Version", "2.18.0");
        this.headers.put("X-Mpos-Api-Key", application.getString(R.string.config_api_key));
        this.headers.put("X-Mpos-Api-Version", application.getString(R.string.config_api_version));
        // Token and session id are read once; values cleared in onPostExecute() take effect only
        // for tasks built afterwards.
        this.headers.put("X-Mpos-App-Token", preferences.getAccessToken());
        this.headers.put("X-Mpos-App-SessionId", preferences.getSessionId());
        this.headers.put("language", Locale.getDefault().getLanguage());
        this.headers.put("X-Mpos-Device-Version", "" + Build.VERSION.SDK_INT);
        String terminalId = preferences.getTerminalId();
        // Authorization and location headers are sent only when a non-blank terminal id is stored.
        if (StringUtils.isNotBlank(terminalId)) {
            String passphrase = preferences.getPassphrase();
            String serialNumber = preferences.getDeviceId();
            // The Basic value is the terminal id, passphrase and device id joined by colons and
            // Base64-encoded.
            this.headers.put("authorization", "Basic " + Base64.encodeToString((terminalId + ":" + passphrase + ":" + serialNumber).getBytes(), 2));
            // getLocationParts() must return at least two entries: latitude at index 0 and
            // longitude at index 1.
            String[] locationParts = preferences.getLocationParts();
            String latitude = locationParts[0];
            String longitude = locationParts[1];
            // A coordinate equal to the string "0" on either axis suppresses both location
            // headers.
            if (!"0".equals(latitude) && !"0".equals(longitude)) {
                this.headers.put("latitude", latitude);
                this.headers.put("longitude", longitude);
            }
        }
        new StringBuilder().append("Http Header initialized: ").append(this.headers.toString());
    }
}
