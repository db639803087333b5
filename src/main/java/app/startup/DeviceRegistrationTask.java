package app.startup;

import com.jaltavo.ew.mpos.common.api.configuration.GetInitializationResponse;

import app.network.http.NetworkTask;

import apicallback.ErrorCallback;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Asks the server how an unregistered device goes on (GET /getInitialization); the answer goes to
 * the given DeviceRegistrationRequest, with a progress dialog on its activity.
 */
public class DeviceRegistrationTask extends NetworkTask {
  public DeviceRegistrationTask(DeviceRegistrationRequest request, ErrorCallback errorCallback) {
    super(request.getActivity(), request, errorCallback, true);
  }

  @Override
  protected GetInitializationResponse doInBackground() {
    return (GetInitializationResponse) sendRequest(null, HttpMethod.GET, GetInitializationResponse.class, null);
  }

  @Override
  protected MultiValueMap getParams() {
    return null;
  }

  @Override
  protected String getApiPath() {
    return "/getInitialization";
  }
}
