/*
 * Static navigation helpers that start top-level activities from the application context.
 * openMainTab and resetAndLogIn start their activity in a fresh task that replaces the current
 * one. Before going to the login screen, resetAndLogIn clears the Picasso disk cache and empties
 * the local database tables. getStartActivityClass chooses between the category and provider
 * screens from profile preferences and the stored category rows.
 */
package com.jaltavo.ew.mpos.android.util;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.CategoryActivity;
import com.jaltavo.ew.mpos.android.LogInActivity;
import com.jaltavo.ew.mpos.android.MainTabActivity;
import com.jaltavo.ew.mpos.android.ProviderActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;

import java.util.List;
import java.util.Map;

import database.DatabaseHelper;

import dao2.BaseDao;
import dao2.CashierDao;
import dao2.CategoryDao;
import dao2.EmailDao;
import dao2.ParameterDao;
import dao2.PinCodeDao;
import dao2.ProductDao;
import dao2.ProviderDao;
import dao2.ReconciliationDao;
import dao2.ResourceDao;
import dao2.RtaParameterDao;
import dao2.TicketCache;
import dao2.TransactionDao;

public abstract class AppLauncher
{
    /**
     * The flag is passed to MainTabActivity as the boolean extra "loadDataFromServer".
     */
    public static void openMainTab(boolean loadDataFromServer)
    {
        Context ctx = EwMposApplication.getInstance().getApplicationContext();
        Intent startActivityIntent = new Intent(ctx, MainTabActivity.class);

        startActivityIntent.putExtra("loadDataFromServer", loadDataFromServer);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity. CLEAR_TASK removes every existing activity in the task, so Back cannot
        // return to them.
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        ctx.startActivity(startActivityIntent);
    }

    /**
     * The order matters: cached images and table rows are removed before LogInActivity starts, so
     * the login screen opens on empty local data.
     */
    public static void resetAndLogIn()
    {
        Context ctx = EwMposApplication.getInstance().getApplicationContext();

        StorageUtils.clearPicassoCache(ctx);
        initDatabase();

        Intent mainIntent = new Intent(ctx, LogInActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(mainIntent);
    }

    /**
     * Returns CategoryActivity only if the category preference is set and either more than one
     * category row is stored, or exactly one is stored and the no-category-products preference is
     * set. For example, one category without that preference gives ProviderActivity, and two
     * categories give CategoryActivity.
     */
    public static Class getStartActivityClass()
    {
        MposPreferences pref = EwMposApplication.getInstance().getProfilePreferences();
        boolean hasCategories = pref.hasCategory();
        if (hasCategories)
        {
            BaseDao categoryDao = new CategoryDao(DatabaseHelper.getInstance().getReadableDatabase());

            // Every category row is read into a list only to count it.
            List<?> categories = categoryDao.cursorToList(categoryDao.queryAll());

            int categoryCount = categories.size();

            if(categoryCount > 1 ||
               categoryCount == 1 && pref.hasProductNoCategory())
                return CategoryActivity.class;
            else
                return ProviderActivity.class;
        }
        else
        {
            return ProviderActivity.class;
        }
    }

    /**
     * Deletes all rows from twelve tables on one writable connection, one table after another. No
     * transaction is opened here, so a failure partway leaves the tables that come earlier already
     * empty.
     */
    private static void initDatabase()
    {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        CashierDao cashierDao = new CashierDao(db);
        cashierDao.deleteAll();
        CategoryDao categoryDao = new CategoryDao(db);
        categoryDao.deleteAll();
        EmailDao emailDao = new EmailDao(db);
        emailDao.deleteAll();
        ParameterDao parameterDao = new ParameterDao(db);
        parameterDao.deleteAll();
        PinCodeDao pinCodeDao = new PinCodeDao(db);
        pinCodeDao.deleteAll();
        ProductDao productDao = new ProductDao(db);
        productDao.deleteAll();
        ProviderDao providerDao = new ProviderDao(db);
        providerDao.deleteAll();
        ReconciliationDao reconciliationDao = new ReconciliationDao(db);
        reconciliationDao.deleteAll();
        ResourceDao resourceDao = new ResourceDao(db);
        resourceDao.deleteAll();
        RtaParameterDao rtaParameterDao = new RtaParameterDao(db);
        rtaParameterDao.deleteAll();
        TicketCache ticketCache = new TicketCache(db);
        ticketCache.deleteAll();
        TransactionDao transactionDao = new TransactionDao(db);
        transactionDao.deleteAll();
    }
}
