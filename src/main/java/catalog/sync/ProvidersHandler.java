/*
 * Saves the providers from a providers response and continues the catalog sync. The converted
 * providers replace all stored ones in one transaction, and their non-blank file ids are appended
 * to ProductListHandler.pendingImageIds for the later image request. A provider-loader reload is
 * then broadcast, and a CategoriesRequestTask is started with the same activity and forceRefresh
 * flag.
 */
package catalog.sync;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import apicallback.ToastErrorHandler;

import broadcast.BroadcastSender;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.android.model.ServiceProvider;
import com.jaltavo.ew.mpos.common.api.model.Provider;
import com.jaltavo.ew.mpos.common.api.provider.GetProvidersResponse;

import dao2.ProviderDao;

import database.DatabaseHelper;
import database.TransactionUtils;

import listener.ResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProvidersHandler implements ResponseListener {

    /**
     * Weak, so this handler does not keep the activity alive; get() returns null once the activity
     * is collected.
     */
    private WeakReference contextRef;
    /**
     * Passed unchanged to both the categories task and its handler.
     */
    private boolean forceRefresh;

    public ProvidersHandler(BaseActivity activity, boolean forceRefresh) {
        this.contextRef = new WeakReference(activity);
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onResponse(Object response) {
        // Any response that is not a GetProvidersResponse throws ClassCastException here.
        handleProviders((GetProvidersResponse) response);
    }

    /**
     * Stores providers, broadcasts a provider reload, then starts the categories request, which
     * starts the products request. Products are thus fetched only after providers are saved.
     */
    public void handleProviders(GetProvidersResponse response) {
        // clear all existing providers before storing the new one
        List<Provider> convertedProviderList = response.getProviderList();
        new StringBuilder().append("convertedProviderList.size(): ").append(convertedProviderList.size());

        List<ServiceProvider> serviceProviders = new ArrayList<>();
        for (Provider provider : convertedProviderList) {
            ServiceProvider serviceProvider = ModelConverter.toProviderModel(provider);
            serviceProviders.add(serviceProvider);
        }

        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        ProviderDao providerDao = new ProviderDao(db);
        // storeProviders is the transaction task, so the deletion and the saves share one
        // transaction.
        TransactionUtils.runInTransaction(db, () -> storeProviders(providerDao, serviceProviders));

        Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PROVIDER");
        Context context = EwMposApplication.getInstance().getApplicationContext();
        BroadcastSender.getInstance(context).send(intent);

        // If the activity is gone, null is passed as the activity of both the task and the
        // handler.
        new CategoriesRequestTask(
                (BaseActivity) contextRef.get(),
                new CategoriesHandler((BaseActivity) contextRef.get(), forceRefresh),
                new ToastErrorHandler(),
                forceRefresh
        ).execute();
    }

    /**
     * Takes a raw List and casts each element, so a non-ServiceProvider entry throws
     * ClassCastException after deleteAll has run.
     */
    private static void storeProviders(ProviderDao providerDao, List providers) {
        providerDao.deleteAll();

        // then store the new ones
        for (Object providerObj : providers) {
            ServiceProvider provider = ((ServiceProvider) providerObj);
            providerDao.save(provider, null);
            // Blank file ids are skipped, so only providers that have a file id are queued.
            if (StringUtils.isNotBlank(provider.getFileId())) {
                ProductListHandler.pendingImageIds.add(provider.getFileId());
            }
        }
    }
}
