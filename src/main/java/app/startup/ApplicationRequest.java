/*
 * Fills in NetworkTask for a GET whose path has one placeholder. doInBackground maps "taskId" to
 * the id given at construction and calls sendRequest with that map and no body. It passes a null
 * activity and turns progress off.
 */
package app.startup;

import com.jaltavo.ew.mpos.common.api.configuration.GetApplicationResponse;

import app.network.http.NetworkTask;

import apicallback.ErrorCallback;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Fetches the application release named by an APPLICATION task (GET /application/{taskId}); the
 * ApplicationListener downloads it.
 */
public class ApplicationRequest extends NetworkTask {
  private final String taskId;

  public ApplicationRequest(String taskId, ApplicationListener listener, ErrorCallback errorCallback) {
    super(null, listener, errorCallback, false);
    this.taskId = taskId;
  }

  @Override
  protected GetApplicationResponse doInBackground() {
    Map uriVariables = new HashMap();
    // The key must match the {taskId} placeholder in getApiPath.
    uriVariables.put("taskId", taskId);
    return (GetApplicationResponse) sendRequest(null, HttpMethod.GET, GetApplicationResponse.class, uriVariables);
  }

  @Override
  protected MultiValueMap getParams() {
    return null;
  }

  @Override
  protected String getApiPath() {
    return "/application/{taskId}";
  }
}
