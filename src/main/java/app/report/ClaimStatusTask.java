/*
 * Network task for the claim status report. doInBackground POSTs the request object to
 * /report/claimstatus through the inherited sendRequest and returns the typed response. The base
 * class receives the ClaimStatusCallback, the error callback and the progress flag. getParams
 * supplies the language id and the date range from the same request.
 */
package app.report;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.report.ClaimStatusRequest;
import com.jaltavo.ew.mpos.common.api.report.GetClaimStatusResponse_V_1_4_8;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;

public class ClaimStatusTask extends NetworkTask {
    /**
     * One map per task; set replaces each key's values, so repeated getParams calls do not pile up
     * duplicate entries.
     */
    private MultiValueMap queryParams = new LinkedMultiValueMap();
    private ClaimStatusRequest request;

    public ClaimStatusTask(BaseActivity baseActivity, ClaimStatusRequest claimStatusRequest, ClaimStatusCallback claimStatusCallback, ErrorCallback errorCallback, boolean showProgress) {
        super(baseActivity, claimStatusCallback, errorCallback, showProgress);
        this.request = claimStatusRequest;
    }

    @Override // app.network.http.NetworkTask
    protected GetClaimStatusResponse_V_1_4_8 doInBackground() {
        // No URI variables are passed because this path has no placeholders.
        return (GetClaimStatusResponse_V_1_4_8) sendRequest(this.request, HttpMethod.POST, GetClaimStatusResponse_V_1_4_8.class, null);
    }

    @Override // app.network.http.NetworkTask
    protected MultiValueMap getParams() {
        this.queryParams.set("languageId", this.request.getLanguageId());
        this.queryParams.set("beginDate", this.request.getBeginDate());
        this.queryParams.set("endDate", this.request.getEndDate());
        return this.queryParams;
    }

    @Override // app.network.http.NetworkTask
    protected String getApiPath() {
        return "/report/claimstatus";
    }
}
