/*
 * Defines the GET request to the /tasks path, with no query parameters and no request body. The
 * response is parsed as a GetTaskResponse, and the TaskDispatcher is passed to the NetworkTask
 * superclass as the listener for the result.
 */
package app.startup;

import com.jaltavo.ew.mpos.common.api.configuration.GetTaskResponse;

import app.network.http.NetworkTask;

import apicallback.ErrorCallback;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

public class TaskRequest extends NetworkTask {
  public TaskRequest(TaskDispatcher taskDispatcher, ErrorCallback errorCallback) {
    super(null, taskDispatcher, errorCallback, false);
  }

  @Override
  protected GetTaskResponse doInBackground() {
    // The body and the last argument are null, and the response body is deserialized into
    // GetTaskResponse.
    return (GetTaskResponse) sendRequest(null, HttpMethod.GET, GetTaskResponse.class, null);
  }

  @Override
  protected MultiValueMap getParams() {
    return null;
  }

  @Override
  protected String getApiPath() {
    return "/tasks";
  }
}
