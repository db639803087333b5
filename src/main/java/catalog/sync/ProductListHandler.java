/*
 * Stores the product catalog from a provider-products response and starts the image refresh.
 * saveProducts converts each API product, then in one transaction deletes all stored products and
 * saves the converted ones, appending each non-blank file id to the static pendingImageIds list,
 * which ProvidersHandler also fills. syncImageList then turns every pending id into an image
 * request. Afterwards, loader reloads are broadcast, a toast is shown and profile preferences are
 * updated.
 */
package catalog.sync;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.sync.ImageListHandler;
import app.sync.ImageListRequest;

import apicallback.DialogErrorHandler;

import broadcast.BroadcastSender;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.android.model.Product2;
import com.jaltavo.ew.mpos.android.model.ResourceInfo;
import com.jaltavo.ew.mpos.common.api.model.Image;
import com.jaltavo.ew.mpos.common.api.model.Product_V_1_4_10;
import com.jaltavo.ew.mpos.common.api.provider.GetProviderProductsResponse_V_1_4_10;
import com.jaltavo.ew.mpos.common.api.resource.GetImageListRequest_V_1_2_0;

import dao2.BaseDao;
import dao2.ProductDao;
import dao2.ResourceDao;

import database.DatabaseHelper;
import database.TransactionUtils;

import listener.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductListHandler implements ResponseListener {

        /**
         * Static list of file ids waiting for an image request. saveProducts and ProvidersHandler
         * both append to it, and syncImageList reads every entry, duplicates included.
         */
        public static final List<String> pendingImageIds = new ArrayList<>();

        @Override
        public void onResponse(Object response) {
        // Any response that is not a GetProviderProductsResponse_V_1_4_10 throws
        // ClassCastException here.
        saveProducts((GetProviderProductsResponse_V_1_4_10) response);
    }

    public void saveProducts(GetProviderProductsResponse_V_1_4_10 response) {
        // clear all existing products before storing the new one
        List<Product_V_1_4_10> productList = response.getProductList();
        new StringBuilder().append("convertedProductList.size(): ").append(productList.size());

        List<Product2> products = new ArrayList<>();
        // Set when at least one product has a blank (null, empty or whitespace) category id; it is
        // written to preferences at the end.
        boolean hasProductNoCategory = false;
        for (Product_V_1_4_10 product : productList) {
            if (StringUtils.isBlank(product.getCategoryId())) {
                hasProductNoCategory = true;
            }
            products.add(ModelConverter.toProductModel(product));
        }

        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        ProductDao productDao = new ProductDao(db);
        // Deleting and re-saving are the same task given to runInTransaction, so the whole
        // replacement runs in one transaction on db.
        TransactionUtils.runInTransaction(db, new TransactionUtils.Task2() {
            @Override
            public void run() {
                productDao.deleteAll();
                // then store the new ones
                for (Product2 product : products) {
                    productDao.save(product, null);
                    if (StringUtils.isNotBlank(product.getFileId())) {
                        pendingImageIds.add(product.getFileId());
                    }
                }
            }
        });
        // Runs after the transaction, so the list already holds this run's file ids.
        syncImageList();

        Context context = EwMposApplication.getInstance().getApplicationContext();
        BroadcastSender.getInstance(context).send(new Intent()
                .setAction("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PROVIDER_IMAGE")
                .putExtra("name", "showNewDialog")
        );
        BroadcastSender.getInstance(context).send(
                new Intent("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT"));

        Toast.makeText(context, R.string.message_catalog_data_updated, Toast.LENGTH_LONG).show();
        BroadcastSender.getInstance(context).send(
                new Intent("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PROVIDER_AND_PRODUCT"));

        // Stores the flag from the loop together with a fixed version code and the new-product
        // marker.
        EwMposApplication.getInstance().getProfilePreferences().beginEdit()
                .setHasProductNoCategory(hasProductNoCategory)
                .setAppVersionCode(2018000)
                .setNewProduct(true)
                .apply();
    }

    private void syncImageList() {
        BaseDao resourceDao = new ResourceDao(DatabaseHelper.getInstance().getReadableDatabase());

        List<Image> images = new ArrayList<>();
        for (String fileId : pendingImageIds) {
            ResourceInfo resource = (ResourceInfo) resourceDao.findById(fileId);
            Image image = new Image();
            image.setFileId(fileId);
            // Zero is sent when no resource is stored for the id.
            long changeTime = 0;
            // A stored lastModified of 20,000,000 ms gives a change time of 5,600,000. A value of
            // 10,000,000 would go negative and is clamped to 0.
            if (resource != null) {
                // four hours before the stored modification time
                changeTime = Math.max(
                        resource.getLastModified() - 14400000L,
                        0);
            }
            image.setChangeTime(changeTime);
            images.add(image);
        }

        GetImageListRequest_V_1_2_0 request = new GetImageListRequest_V_1_2_0();
        request.setImageList(images);
        // The request is sent even when the image list is empty; its results go to an
        // ImageListHandler built with "image".
        new ImageListRequest(request, new ImageListHandler("image"), new DialogErrorHandler(false)).execute();
    }

}
