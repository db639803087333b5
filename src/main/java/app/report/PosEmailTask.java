/*
 * Fetches the POS email list for one task id with a GET to /posEmail/{taskId}, filling the
 * placeholder from buildUriVariables. It is built with a null activity and the progress flag off.
 * It sends no body and no query parameters.
 */
package app.report;

import com.jaltavo.ew.mpos.common.api.configuration.GetPosEmailResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;

public class PosEmailTask extends NetworkTask {
    private String taskId;

    public PosEmailTask(String taskId, EmailDataCallback emailDataCallback, ErrorCallback errorCallback) {
        super(null, emailDataCallback, errorCallback, false);
        this.taskId = taskId;
    }

    @Override // app.network.http.NetworkTask
    protected GetPosEmailResponse doInBackground() {
        return (GetPosEmailResponse) sendRequest(null, HttpMethod.GET, GetPosEmailResponse.class, buildUriVariables());
    }

    protected Map buildUriVariables() {
        Map buildUriVariables = new LinkedHashMap();
        // The key must equal the taskId placeholder name in getApiPath, or the path variable is
        // not filled.
        buildUriVariables.put("taskId", this.taskId);
        return buildUriVariables;
    }

    @Override // app.network.http.NetworkTask
    protected MultiValueMap getParams() {
        return null;
    }

    @Override // app.network.http.NetworkTask
    protected String getApiPath() {
        return "/posEmail/{taskId}";
    }
}
