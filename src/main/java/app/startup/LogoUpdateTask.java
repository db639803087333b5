/*
 * Fills in NetworkTask for a GET with no body, null query params, a null activity and progress
 * off. The given LogoProvider is the response listener.
 */
package app.startup;

import com.jaltavo.ew.mpos.common.api.configuration.GetLogoResponse;

import app.network.http.NetworkTask;

import apicallback.ErrorCallback;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Fetches the list of ticket logo files (GET /getLogo); the LogoProvider downloads them.
 */
public class LogoUpdateTask extends NetworkTask {
  public LogoUpdateTask(LogoProvider provider, ErrorCallback errorCallback) {
    super(null, provider, errorCallback, false);
  }

  @Override
  protected GetLogoResponse doInBackground() {
    return (GetLogoResponse) sendRequest(null, HttpMethod.GET, GetLogoResponse.class, null);
  }

  @Override
  protected MultiValueMap getParams() {
    // Returns null rather than an empty map, so no query string is supplied.
    return null;
  }

  @Override
  protected String getApiPath() {
    return "/getLogo";
  }
}
