/*
 * Network task for the transactions report. doInBackground POSTs the request object to
 * /report/transactions through the inherited sendRequest and returns the typed response. getParams
 * supplies the begin and end dates. Unlike the other report tasks, it takes any ResponseListener
 * rather than one fixed callback type.
 */
package app.report;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.report.GetTransactionsResponse_V_1_4_8;
import com.jaltavo.ew.mpos.common.api.report.TransactionRequest;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;
import listener.ResponseListener;

public class TransactionsTask extends NetworkTask {
    /**
     * One map per task; set replaces each key's values, so repeated getParams calls do not pile up
     * duplicate entries.
     */
    private MultiValueMap queryParams = new LinkedMultiValueMap();
    private TransactionRequest request;

    public TransactionsTask(BaseActivity baseActivity, TransactionRequest transactionRequest, ResponseListener responseListener, ErrorCallback errorCallback, boolean showProgress) {
        super(baseActivity, responseListener, errorCallback, showProgress);
        this.request = transactionRequest;
    }

    @Override // app.network.http.NetworkTask
    protected GetTransactionsResponse_V_1_4_8 doInBackground() {
        // No URI variables are passed because this path has no placeholders.
        return (GetTransactionsResponse_V_1_4_8) sendRequest(this.request, HttpMethod.POST, GetTransactionsResponse_V_1_4_8.class, null);
    }

    @Override // app.network.http.NetworkTask
    protected MultiValueMap getParams() {
        this.queryParams.set("beginDate", this.request.getBeginDate());
        this.queryParams.set("endDate", this.request.getEndDate());
        return this.queryParams;
    }

    @Override // app.network.http.NetworkTask
    protected String getApiPath() {
        return "/report/transactions";
    }
}
