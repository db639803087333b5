/*
 * Network task that POSTs an image list request to /getImageList and casts the reply to
 * GetImageListResponse. The ImageListHandler and error callback are passed to the base task.
 */
package app.sync;

import com.jaltavo.ew.mpos.common.api.resource.GetImageListRequest_V_1_2_0;
import com.jaltavo.ew.mpos.common.api.resource.GetImageListResponse;

import apicallback.ErrorCallback;
import app.network.http.NetworkTask;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ImageListRequest extends NetworkTask {
    private GetImageListRequest_V_1_2_0 request;
    /**
     * Nothing is added to this map here, so getParams returns an empty map.
     */
    private MultiValueMap headers2 = new LinkedMultiValueMap();

    public ImageListRequest(
            GetImageListRequest_V_1_2_0 request,
            ImageListHandler listener,
            ErrorCallback errorCallback
    ) {
        super(null, listener, errorCallback, false);
        this.request = request;
    }

    @Override
    protected GetImageListResponse doInBackground() {
        return (GetImageListResponse) sendRequest(
                request,
                HttpMethod.POST,
                GetImageListResponse.class,
                null
        );
    }

    @Override
    protected MultiValueMap getParams() {
        return headers2;
    }

    @Override
    protected String getApiPath() {
        return "/getImageList";
    }
}
