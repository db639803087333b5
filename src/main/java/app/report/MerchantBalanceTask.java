/*
 * Network task for merchant balances. doInBackground POSTs the request object to
 * /report/merchant/balances through the inherited sendRequest and returns the typed response.
 * getParams supplies the begin and end dates from the same request. The base class receives the
 * MerchantBalanceCallback, the error callback and the progress flag.
 */
package app.report;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.report.GetMerchantBalancesResponse;
import com.jaltavo.ew.mpos.common.api.report.MerchantBalanceRequest;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;

public class MerchantBalanceTask extends NetworkTask {
    /**
     * One map per task; set replaces each key's values, so repeated getParams calls do not pile up
     * duplicate entries.
     */
    private MultiValueMap queryParams = new LinkedMultiValueMap();
    private MerchantBalanceRequest request;

    public MerchantBalanceTask(BaseActivity baseActivity, MerchantBalanceRequest merchantBalanceRequest, MerchantBalanceCallback merchantBalanceCallback, ErrorCallback errorCallback, boolean showProgress) {
        super(baseActivity, merchantBalanceCallback, errorCallback, showProgress);
        this.request = merchantBalanceRequest;
    }

    @Override // app.network.http.NetworkTask
    protected GetMerchantBalancesResponse doInBackground() {
        // No URI variables are passed because this path has no placeholders.
        return (GetMerchantBalancesResponse) sendRequest(this.request, HttpMethod.POST, GetMerchantBalancesResponse.class, null);
    }

    @Override // app.network.http.NetworkTask
    protected MultiValueMap getParams() {
        this.queryParams.set("beginDate", this.request.getBeginDate());
        this.queryParams.set("endDate", this.request.getEndDate());
        return this.queryParams;
    }

    @Override // app.network.http.NetworkTask
    protected String getApiPath() {
        return "/report/merchant/balances";
    }
}
