/*
 * Fetches the provider product catalog with a GET on /providers/products. The constructor builds
 * the request from the stored access token and merchant id and passes the ProductListHandler and
 * error callback to NetworkTask. doInBackground sends the request and registers a default image
 * name for each product before it returns the response.
 */
package catalog.sync;

import app.network.http.NetworkTask;

import apicallback.ErrorCallback;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.api.provider.GetProviderProductsRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.util.FileChecksum;
import com.jaltavo.ew.mpos.common.api.model.Product;
import com.jaltavo.ew.mpos.common.api.provider.GetProviderProductsResponse_V_1_4_10;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

public class ProductsRequestTask extends NetworkTask {

    public ProductsRequestTask(
            BaseActivity activity,
            ProductListHandler resultHandler,
            ErrorCallback errorHandler,
            boolean disabledRetry) {
            super(activity, resultHandler, errorHandler, disabledRetry);

        // Credentials are read once here, so a token changed after construction is not used by
        // this task.
        MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        request = new GetProviderProductsRequest();
        request.setAccessToken(preferences.getAccessToken());
        request.setMerchantId(preferences.getMerchantId());
    }

    private GetProviderProductsRequest request;

    @Override
    protected GetProviderProductsResponse_V_1_4_10 doInBackground() {
        // Unlike the providers task, the path variables come from the request itself.
        GetProviderProductsResponse_V_1_4_10 response = (GetProviderProductsResponse_V_1_4_10) sendRequest(
                request,
                HttpMethod.GET,
                GetProviderProductsResponse_V_1_4_10.class,
                request.getUriPathVariables()
        );

        // A null response or an empty list skips registration and is still returned as is.
        if (response != null && !response.getProductList().isEmpty()) {
            for (Product product : response.getProductList()) {
                // Pairs each product name with a key built from its gencode; for example, gencode
                // 42 gives product_default_image_42.
                FileChecksum.registerDefaultImage(
                        product.getName(),
                        "product_default_image_" + product.getGencode()
                );
            }
        }

        return response;
    }

    @Override
    protected MultiValueMap getParams() {
        return request.getQueryParameters();
    }

    @Override
    protected String getApiPath() {
        return "/providers/products";
    }
}
