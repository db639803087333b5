package catalog.sync;

import app.network.http.NetworkTask;

import apicallback.ErrorCallback;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.api.provider.GetProvidersRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.util.FileChecksum;
import com.jaltavo.ew.mpos.common.api.model.Category;
import com.jaltavo.ew.mpos.common.api.provider.GetProviderCategoriesResponse;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Fetches the product categories with a GET on /providers/categories, with the same query as the
 * providers request. The response goes to CategoriesHandler, which then chains the products
 * request.
 */
public class CategoriesRequestTask extends NetworkTask {

    private GetProvidersRequest request;

    public CategoriesRequestTask(
            BaseActivity activity,
            CategoriesHandler resultHandler,
            ErrorCallback errorHandler,
            boolean disabledRetry) {
        super(activity, resultHandler, errorHandler, disabledRetry);

        MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        request = new GetProvidersRequest();
        request.setAccessToken(preferences.getAccessToken());
        request.setMerchantId(preferences.getMerchantId());
    }

    @Override
    protected GetProviderCategoriesResponse doInBackground() {
        GetProviderCategoriesResponse response = (GetProviderCategoriesResponse) sendRequest(
                request, HttpMethod.GET, GetProviderCategoriesResponse.class, null);

        if (response != null && response.getCategoryList() != null) {
            for (Category category : response.getCategoryList()) {
                // Each category name gets a default image key built from its id, as
                // CategoryModel.defaultImageName gives it.
                FileChecksum.registerDefaultImage(
                        category.getCategoryName(),
                        "category_default_image_" + category.getId()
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
        return "/providers/categories";
    }
}
