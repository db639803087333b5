/*
 * Lists the cashiers stored in the local database and opens CashierInfoActivity to add a new one.
 * A single list instance is created in onCreate and shared with the adapter. onResume refills that
 * same list from the database and notifies the adapter, so changes made on the info screen appear
 * when the user comes back.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.Cashier2;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.adapter.CashierListAdapter;

import database.DatabaseHelper;
import dao2.BaseDao;
import dao2.CashierDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 出纳员管理界面
 */
public class CashierManagementActivity extends BaseActivity {
    /**
     * Also held by cashierAdapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the current rows.
     */
    private List cashiers;

    private ListView cashierListView;
    private View addCashierView;

    private CashierListAdapter cashierAdapter;

    /**
     * Opens the info screen with a blank cashier (empty id, name and password) and action type
     * "A"; the user then types the name and password there.
     */
    private void openCashierInfo() {
        Cashier2 cashier = new Cashier2();
        cashier.setId("");
        cashier.setName("");
        cashier.setPassword("");

        Intent intent = new Intent(CashierManagementActivity.this, CashierInfoActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("Cashier", cashier);
        extras.putString("SetCashierType", "A");
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Reads every row through CashierDao and converts the cursor to a list; clearing first keeps
     * repeated resumes from duplicating entries.
     */
    private void reloadCashiers() {
        cashiers.clear();
        BaseDao baseDao = new CashierDao(DatabaseHelper.getInstance().getReadableDatabase());
        cashiers.addAll(baseDao.cursorToList(baseDao.queryAll()));
    }

    private void findViews() {
        cashierListView = (ListView) findViewById(R.id.cashier_list);
        addCashierView = findViewById(R.id.vAddCashier);
    }

    private void setupViews() {
        TextView titleBarTextView = (TextView) findViewById(R.id.componentTitleBarText);
        titleBarTextView.setText(R.string.label_cashier_data);
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);

        cashierAdapter = new CashierListAdapter(this, cashiers, getFragmentManager());
        cashierListView.setAdapter(cashierAdapter);

        addCashierView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCashierInfo();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);

        // Must exist before setupViews, which passes it to the adapter.
        cashiers = new ArrayList<>();

        findViews();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadCashiers();
        cashierListView.setAdapter(cashierAdapter);
        // Needed because the list contents were changed in place by reloadCashiers.
        cashierAdapter.notifyDataSetChanged();
    }

}
