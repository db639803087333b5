/*
 * Turns a categories response into stored categories and then starts the next sync step. Each API
 * category is converted to a model, the whole category table is replaced inside one database
 * transaction, and non-blank file ids are added to ProductListHandler's static pendingImageIds
 * collection. After the store, the category setting, the reload broadcast and the products request
 * follow in that order.
 */
package catalog.sync;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import apicallback.ToastErrorHandler;

import broadcast.BroadcastSender;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.model.CategoryModel;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.common.api.model.Category;
import com.jaltavo.ew.mpos.common.api.provider.GetProviderCategoriesResponse;

import dao2.CategoryDao;

import database.DatabaseHelper;
import database.TransactionUtils;

import listener.ResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Stores the categories in place of the old ones, turns the category screen on when there are
 * any, broadcasts a category reload, then starts the products request.
 */
public class CategoriesHandler implements ResponseListener {

    /**
     * A weak reference does not keep the activity from being collected, so get() may return null
     * when the products task is built.
     */
    private WeakReference contextRef;
    /**
     * Only passed on to the products request.
     */
    private boolean forceRefresh;

    public CategoriesHandler(BaseActivity activity, boolean forceRefresh) {
        this.contextRef = new WeakReference(activity);
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onResponse(Object response) {
        // Any other response type makes this cast throw ClassCastException.
        handleCategories((GetProviderCategoriesResponse) response);
    }

    public void handleCategories(GetProviderCategoriesResponse response) {
        List<CategoryModel> categories = new ArrayList<>();
        // A null category list gives an empty list, which still clears every stored category
        // below.
        if (response.getCategoryList() != null) {
            for (Category category : response.getCategoryList()) {
                categories.add(ModelConverter.toCategoryModel(category));
            }
        }

        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        CategoryDao categoryDao = new CategoryDao(db);
        TransactionUtils.runInTransaction(db, () -> {
            categoryDao.deleteAll();
            for (CategoryModel category : categories) {
                categoryDao.save(category, null);
                if (StringUtils.isNotBlank(category.getFileId())) {
                    // Blank file ids are skipped, so only real ids are queued.
                    ProductListHandler.pendingImageIds.add(category.getFileId());
                }
            }
        });
        // The setting is only ever enabled here, so an empty response leaves an earlier value as
        // it was.
        if (!categories.isEmpty()) {
            EwMposApplication.getInstance().getProfilePreferences().beginEdit()
                    .enableCategory()
                    .apply();
        }

        Context context = EwMposApplication.getInstance().getApplicationContext();
        // Sent whether or not any categories arrived.
        BroadcastSender.getInstance(context).send(
                new Intent("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_CATEGORY"));

        new ProductsRequestTask(
                (BaseActivity) contextRef.get(),
                new ProductListHandler(),
                new ToastErrorHandler(),
                forceRefresh
        ).execute();
    }
}
