package com.jaltavo.ew.mpos.android;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltavo.ew.mpos.android.api.saleschain.GetMerchantDetailRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.android.model.ValueHolder;
import com.jaltavo.ew.mpos.android.service.ClosingService;
import com.jaltavo.ew.mpos.android.service.RemedyTransactionService;
import com.jaltavo.ew.mpos.android.service.UpdateLogoIntentService;
import com.jaltavo.ew.mpos.android.util.AppLauncher;
import com.jaltavo.ew.mpos.android.util.CountryUtils;
import com.jaltavo.ew.mpos.android.util.NetworkMonitor;
import com.jaltavo.ew.mpos.android.util.StorageUtils;
import com.jaltavo.ew.mpos.android.view.FloatingOptionsView;
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantAvailableResponse;
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantParametersResponse;

import apicallback.DialogErrorHandler;
import apicallback.ToastErrorHandler;
import apirequest.GetMerchantParametersTask;
import apirequest.ParametersUpdateListener;
import apitask.CashierListCall;
import apitask.CashierListHandler;
import apitask.MerchantBalanceTask;
import apitask.MerchantDetailCall;
import app.api.order.GetTicketLayoutCall;
import app.api.order.TicketLayoutResultListener;
import app.network.http.NetworkTask;
import app.startup.ProfileOption;
import app.startup.ProfileTask;
import broadcast.BroadcastSender;
import database.DatabaseHelper;
import dao2.EmailDao;
import dao2.ResourceDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Root tab screen. The tab set comes from profile preferences and resource flags, and it is
 * rebuilt when the order-menu preference changes. Click handling and badge lookup rely on tab
 * indexes.
 */
public class MainTabActivity extends TabActivity {
    private TabHost tabHost;
    private ProgressDialog progressDialog;
    /**
     * TabItem entries in the same order as the tabs added to the TabHost, so an index here is also
     * a TabWidget child index.
     */
    private List tabList = new ArrayList();

    /**
     * The tab tag is "tab" plus the label, so tags follow titles. Only the first tab is passed its
     * pressed icon (see rebuildTabs).
     */
    private void addTab(String labelId, int iconId, Class activity) {
        Intent intent = new Intent(this, activity);
        TabHost.TabSpec tab_spec = tabHost.newTabSpec("tab" + labelId);
        View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, this.getTabWidget(), false);
        ((ImageView) indicator.findViewById(R.id.imageViewTabIcon)).setImageResource(iconId);
        TextView title = (TextView) indicator.findViewById(R.id.textViewTabTitle);
        title.setText(labelId);
        // Sales is always the first tab and is the only one added with its pressed icon, so this
        // colors the title of the initially selected tab.
        if (R.drawable.ic_tab_sales_pressed == iconId) {
            title.setTextColor(ContextCompat.getColor(MainTabActivity.this, R.color.main_tab_radio_button_checked_text_color));
        }

        tab_spec.setIndicator(indicator);
        tab_spec.setContent(intent);
        tabHost.addTab(tab_spec);
    }

    /**
     * Registered only between onResume and onPause.
     */
    private BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadBadgeCount();
        }
    };
    private BroadcastReceiver orderStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateOrderTab();
        }
    };

    /**
     * The order tab is found by its title. A rebuild happens only when the wanted visibility
     * differs from the current one.
     */
    private void updateOrderTab() {
        boolean shouldOrderTabBeVisible = EwMposApplication.getInstance().getProfilePreferences().isPosMenuOfs();
        boolean isOrderTabCurrentlyVisible = false;
        for (int i = 0; i < tabList.size(); i++) {
            TabItem tabItem = (TabItem) tabList.get(i);
            if (getString(R.string.label_order).equals(tabItem.title)) {
                isOrderTabCurrentlyVisible = true;
                break;
            }
        }
        if (shouldOrderTabBeVisible != isOrderTabCurrentlyVisible) {
            rebuildTabs();
        }
    }

    /**
     * Reads the unread count from the database on every call: on resume, on BROADCAST_EMAIL and on
     * a click on the message tab.
     */
    private void loadBadgeCount() {
        EmailDao emailDao = new EmailDao(DatabaseHelper.getInstance().getReadableDatabase());
        int count = emailDao.countUnread();
        showBadge(count);
    }

    /**
     * The badge sits in the indicator of the tab chosen by findMessageTabIndex. A count of 0 hides
     * it, and any other count is shown as is.
     */
    private void showBadge(int count) {
        tabHost = getTabHost();
        TabWidget tabWidget = tabHost.getTabWidget();
        View view = tabWidget.getChildTabViewAt(findMessageTabIndex());
        Button badgeRedButton = (Button) view.findViewById(R.id.badge_red_button);
        if (count != 0) {
            badgeRedButton.setText(String.valueOf(count));
            badgeRedButton.setVisibility(View.VISIBLE);
        } else {
            badgeRedButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each indicator view handles its own clicks, swaps icons and text colors, then selects the
     * tab. The tab views must already exist. The captured indexes are only valid for the current
     * tab list, so this must run again after every rebuild.
     */
    private void setTabClickListeners() {
        tabHost = getTabHost();
        final TabWidget tw = tabHost.getTabWidget();
        for (int i = 0; i < tabList.size(); i++) {
            View tv = tw.getChildTabViewAt(i);
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == findMessageTabIndex()) {
                        loadBadgeCount();
                    } else if (index == 0) {
                        Intent intent = new Intent();
                        intent.setAction("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT_IMAGE");
                        intent.putExtra("name", "all");
                        BroadcastSender.getInstance(MainTabActivity.this).send(intent);
                    }
                    ((ImageView) v.findViewById(R.id.imageViewTabIcon)).setImageResource(((TabItem) tabList.get(index)).pressedIcon);
                    ((TextView) v.findViewById(R.id.textViewTabTitle)).setTextColor(ContextCompat.getColor(MainTabActivity.this, R.color.main_tab_radio_button_checked_text_color));
                    // Resets every other tab to its normal icon and color, so only one tab looks
                    // selected.
                    for (int i = 0; i < tabList.size(); i++) {
                        if (i != index) {
                            View childTabView = tabHost.getTabWidget().getChildTabViewAt(i);
                            ((ImageView) childTabView.findViewById(R.id.imageViewTabIcon)).setImageResource(((TabItem) tabList.get(i)).normalIcon);
                            ((TextView) childTabView.findViewById(R.id.textViewTabTitle)).setTextColor(ContextCompat.getColor(MainTabActivity.this, R.color.main_tab_radio_button_normal_text_color));
                        }
                    }
                    getTabHost().setCurrentTab(index);
                }
            });
        }
    }

    /**
     * Looks for the message title when config_show_message_tab is set, otherwise for the reports
     * title. If nothing matches it falls back to the last tab. For example, with tabs sales and
     * operations it returns 1.
     */
    private int findMessageTabIndex() {
        String messageTabTitle = getString(getResources().getBoolean(R.bool.config_show_message_tab)
                ? R.string.title_bar_text_message
                : R.string.title_bar_text_select_report);
        for (int i = 0; i < tabList.size(); i++) {
            TabItem tabItem = (TabItem) tabList.get(i);
            if (messageTabTitle.equals(tabItem.title)) {
                return i;
            }
        }
        return tabList.size() - 1;
    }

    /**
     * Same size as before means tabs are not re-added. Only the order tab can change at runtime,
     * so a change in its visibility always changes the count. On the first call from onCreate
     * tabCount is 0, and at least two tabs are always built.
     */
    private void rebuildTabs() {
        int tabCount = tabList.size();
        // Cleared first because buildTabList only appends.
        tabList.clear();
        buildTabList();
        if (tabList.size() == tabCount) {
            return;
        }
        tabHost = getTabHost();
        tabHost.clearAllTabs();
        for (int i = 0; i < tabList.size(); i++) {
            TabItem tab = (TabItem) tabList.get(i);
            // The first tab starts selected, so it gets its pressed icon.
            addTab(tab.title, i == 0 ? tab.pressedIcon : tab.normalIcon, tab.activityClass);
        }
        // The listeners capture indexes, so they are attached again after each rebuild.
        setTabClickListeners();
    }

    /**
     * Fixed order: sales, order (when isPosMenuOfs), reports (config flag), operations, message
     * (config flag). Sales and operations are always present. The order and reports tabs share the
     * same icons.
     */
    private void buildTabList() {
        tabList.add(new TabItem(AppLauncher.getStartActivityClass(), getString(R.string.tab_label_sales), R.drawable.ic_tab_sales_normal, R.drawable.ic_tab_sales_pressed));
        if (EwMposApplication.getInstance().getProfilePreferences().isPosMenuOfs()) {
            tabList.add(new TabItem(OrderActivity.class, getString(R.string.label_order), R.drawable.ic_tab_reports_normal, R.drawable.ic_tab_reports_pressed));
        }
        if (getResources().getBoolean(R.bool.config_show_report_tab)) {
            tabList.add(new TabItem(ReportsPageActivity.class, getString(R.string.title_bar_text_select_report), R.drawable.ic_tab_reports_normal, R.drawable.ic_tab_reports_pressed));
        }
        tabList.add(new TabItem(OperationsActivity.class, getString(R.string.title_bar_text_operations), R.drawable.ic_tab_operations_normal, R.drawable.ic_tab_operations_pressed));
        if (getResources().getBoolean(R.bool.config_show_message_tab)) {
            tabList.add(new TabItem(MessageActivity.class, getString(R.string.title_bar_text_message), R.drawable.ic_tab_messages_normal, R.drawable.ic_tab_messages_pressed));
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_main_tab);

        ApkUpdateHelper.onDownloadStart();

        syncInitialData();
        rebuildTabs();
        ((FloatingOptionsView) findViewById(R.id.floatingOptionsView)).setupOptions(NullListProvider.INSTANCE.getItems());
        startService(new Intent(this, ClosingService.class));
        // Unlike the badge and order receivers, this stays registered until onDestroy.
        BroadcastSender.getInstance(this).registerReceiver(logoReceiver, new IntentFilter("com.jaltavo.ew.mpos.android.intent.action.INITIALIZE_FINISHED"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastSender.getInstance(this).unregisterReceiver(logoReceiver);
        StorageUtils.clearPicassoCache(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume.
        BroadcastSender.getInstance(this).unregisterReceiver(badgeReceiver);
        BroadcastSender.getInstance(this).unregisterReceiver(orderStateReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 0, the activity closes when the first requested permission is denied.
        if (requestCode == 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Broadcasts sent while paused are not received, so the badge and order tab are refreshed
        // on every resume.
        loadBadgeCount();
        updateOrderTab();
        BroadcastSender.getInstance(this).registerReceiver(badgeReceiver, new IntentFilter("com.jaltavo.ew.mpos.android.intent.action.BROADCAST_EMAIL"));
        BroadcastSender.getInstance(this).registerReceiver(orderStateReceiver, new IntentFilter("com.jaltavo.ew.mpos.android.intent.action.UPDATE_POS_MENU"));

        RemedyTransactionService.Launcher.start(this);
    }

    /**
     * The title doubles as identity: the order and message tabs are looked up by it.
     */
    static class TabItem {
        Class activityClass;
        String title;
        int normalIcon;
        int pressedIcon;

        TabItem(Class clazz, String t, int i, int j) {
            activityClass = clazz;
            title = t;
            normalIcon = i;
            pressedIcon = j;
        }
    }

    /**
     * The "loadDataFromServer" extra defaults to true, and false skips everything below. Countries
     * are seeded even offline, while all server calls need a connection.
     */
    private void syncInitialData() {
        MposPreferences pref;
        Intent service;
        boolean loadInitialData = getIntent().getBooleanExtra("loadDataFromServer", true);
        if (!loadInitialData) {
            return;
        }

        CountryUtils.seedCountries();

        if (!NetworkMonitor.isConnected()) {
            return;
        }

        fetchMerchantInfo();

        pref = EwMposApplication.getInstance().getProfilePreferences();
        if (!pref.isUpdateMerchantParams()) {
            new GetMerchantParametersTask(null, new ParametersUpdateListener(), new DialogErrorHandler(false), false).execute();
        }
        // A last update time of 0 means no ticket layout has been loaded yet.
        if (pref.getLastUpdateTicketTime() == 0) {
            new GetTicketLayoutCall(new TicketLayoutResultListener(), new DialogErrorHandler(false)).execute();
        }

        // The first branch leaves a GetTicketLayoutCall here and the second a ProfileTask. Either
        // one is executed below.
        NetworkTask profileTask = null;
        // A stored version code other than 2018000 resets the gateway URLs and reloads the base data
        if (pref.getAppVersionCode() != 2018000) {

            String url = getResources().getString(EwMposApplication.getInstance().isTestMode()
                    ? R.string.config_gateway_url_test
                    : R.string.config_gateway_url);
            // The primary and alternative gateway both get the same URL, picked by test mode.
            pref.beginEdit()
                    .setGatewayUrl(url)
                    .setGatewayAlternativeUrl(url)
                    .apply();

            new ProfileTask(null, new ProfileOption(null, true), new ToastErrorHandler(), false).execute();
            new CashierListCall(null, new CashierListHandler(null), new DialogErrorHandler(false), false).execute();
            profileTask = new GetTicketLayoutCall(new TicketLayoutResultListener(), new DialogErrorHandler(false));

        } else {
            profileTask = new ProfileTask(null, new ProfileOption(null, false), new ToastErrorHandler(), false);
        }
        profileTask.execute();

        // progressDialog is only assigned here, so logoReceiver acts only on launches that started
        // a logo update.
        if (!pref.isLogoUpdated()) {
            service = new Intent(this, UpdateLogoIntentService.class);
            startService(service);

            progressDialog = ProgressDialog.show(this, "Initializing", "Please wait...", false);
            new CashierListCall(null, new CashierListHandler(null), new DialogErrorHandler(false), false).execute();
        }
    }

    /**
     * With no stored merchant id (null, empty or whitespace), the full merchant detail is fetched
     * using the access token. Otherwise only the balance is refreshed.
     */
    private void fetchMerchantInfo() {

        NetworkTask task;
        String merchantId = EwMposApplication.getInstance().getProfilePreferences().getMerchantId();
        if (StringUtils.isBlank(merchantId)) {
            GetMerchantDetailRequest request = new GetMerchantDetailRequest();
            request.setAccessToken(EwMposApplication.getInstance().getProfilePreferences().getAccessToken());
            task = new MerchantDetailCall(null, request,
                    result -> saveMerchantParameters((GetMerchantParametersResponse) result),
                    new DialogErrorHandler(true), false);
        } else {
            task = new MerchantBalanceTask(null,
                    result -> saveMerchantAvailable((GetMerchantAvailableResponse) result),
                    new DialogErrorHandler(true), false);
        }
        task.execute();
    }

    /**
     * Static and using the application instance, so it still works once this activity is gone. The
     * status broadcast follows apply() so that receivers read the new values.
     */
    private static void saveMerchantParameters(GetMerchantParametersResponse result) {
        ValueHolder holder = ModelConverter.toMerchantInfo(result.getParameterList());
        MposPreferences pref = EwMposApplication.getInstance().getProfilePreferences();
        pref.beginEdit()
                .setMerchantId(holder.getMerchantId())
                .setMerchantBalance(holder.getMerchantBalance())
                .setMicroOutstanding(holder.getMicroOutstanding())
                .apply();
        Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.UPDATE_MERCHANT_STATUS");
        BroadcastSender.getInstance(EwMposApplication.getInstance()).send(intent);
    }

    /**
     * Stores only the balance, as the text of getAvailable(), then sends the status broadcast so
     * that the balance bars show it.
     */
    private static void saveMerchantAvailable(GetMerchantAvailableResponse result) {
        MposPreferences pref = EwMposApplication.getInstance().getProfilePreferences();
        pref.beginEdit();
        pref.setMerchantBalance(result.getAvailable().toString());
        pref.apply();
        BroadcastSender.getInstance(EwMposApplication.getInstance()).send(new Intent("com.jaltavo.ew.mpos.android.intent.action.UPDATE_MERCHANT_STATUS"));
    }

    // Closes the progress dialog once a result has arrived for every stored logo
    private BroadcastReceiver logoReceiver = new BroadcastReceiver() {
        int receivedCount = 0;
        ResourceDao resourceDao = new ResourceDao(DatabaseHelper.getInstance().getWritableDatabase());

        @Override
        public void onReceive(Context context, Intent intent) {
            // No dialog means no logo update was started here, so the broadcast is ignored and not
            // counted.
            if (progressDialog == null) {
                return;
            }
            boolean isError = intent.getBooleanExtra("com.jaltavo.ew.mpos.android.intent.extra.ERROR", false);
            // An error closes the dialog at once without marking logos as updated.
            if (isError) {
                progressDialog.dismiss();
                return;
            }
            MposPreferences pref = EwMposApplication.getInstance().getProfilePreferences();
            // One successful result marks logos as updated, so later launches skip the logo
            // service.
            pref.beginEdit()
                    .setLogoUpdated(true)
                    .apply();
            List logoIds = resourceDao.getIdsByType("logo");
            receivedCount++;
            // The logo count is read again on each result. Using >= still closes the dialog when
            // the list is empty or shrank. With 3 logos it closes on the third success.
            if (receivedCount >= logoIds.size()) {
                progressDialog.dismiss();
            }
        }
    };
}
