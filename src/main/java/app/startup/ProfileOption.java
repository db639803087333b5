/*
 * Serves as ProfileTask's listener. saveParameters, reached through onResponse or called directly,
 * deletes every stored parameter and writes the new list inside one
 * TransactionUtils.runInTransaction call. A null list leaves the table untouched. When loadCatalog
 * is set, it then starts ProvidersRequestTask with the activity it holds weakly.
 */
package app.startup;

import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.common.api.configuration.GetParametersResponse;
import com.jaltavo.ew.mpos.common.api.model.Parameter;

import apicallback.ToastErrorHandler;
import catalog.sync.ProvidersHandler;
import catalog.sync.ProvidersRequestTask;
import dao2.ParameterDao;
import database.DatabaseHelper;
import database.TransactionUtils;
import listener.ResponseListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Replaces the stored profile parameters (table parameter) with the ones of a /parameters answer.
 * With loadCatalog set, the catalogue (providers, then products) is loaded afterwards; that load
 * ends with the LOADER_FORCE_LOAD_PRODUCT broadcast.
 */
public class ProfileOption implements ResponseListener {

    /**
     * Held weakly so this listener does not keep the activity alive. It may be null when read.
     */
    private final WeakReference<BaseActivity> activityRef;
    private final boolean loadCatalog;

    public ProfileOption(BaseActivity activity, boolean loadCatalog) {
        this.activityRef = new WeakReference<>(activity);
        this.loadCatalog = loadCatalog;
    }

    @Override
    public void onResponse(Object result) {
        saveParameters((GetParametersResponse) result);
    }

    public void saveParameters(GetParametersResponse response) {
        final List<Parameter> parameters = response.getParameterList();
        if (parameters != null) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
            final ParameterDao dao = new ParameterDao(db);
            TransactionUtils.runInTransaction(db, () -> {
                // An empty list still clears the table; only a null list keeps the old rows.
                dao.deleteAll();
                for (Parameter parameter : parameters) {
                    dao.save(ModelConverter.toParameterModel(parameter), null);
                }
            });
        }
        if (loadCatalog) {
            // This is null if the activity has been collected, and it is passed on as it is.
            BaseActivity activity = activityRef.get();
            new ProvidersRequestTask(activity, new ProvidersHandler(activity, true), new ToastErrorHandler(), true)
                    .execute();
        }
    }
}
