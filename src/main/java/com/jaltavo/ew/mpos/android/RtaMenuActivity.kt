/*
 * Builds a two-column grid of RTA menu entries from a list of RtaMenu records that is filled in
 * code, and calls the base grid setup again when a local broadcast arrives. loadItems turns each
 * record into a grid item: function code "rl" becomes a flagged action with id 0, and any other
 * code becomes a plain action with id 1. loadData sets the title bar, hides the back button and
 * registers the receiver. onDestroy unregisters it, so the registration lasts for the activity's
 * lifetime.
 */
package com.jaltavo.ew.mpos.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ReportingFunction
import com.jaltavo.ew.mpos.android.model.RtaFlaggedAction
import com.jaltavo.ew.mpos.android.model.RtaParameter
import com.jaltavo.ew.mpos.android.model.RtaPlainAction
import com.jaltavo.ew.mpos.common.api.model.RtaMenu
import com.jaltavo.ew.mpos.common.api.topup.RtaParametersResponse
import dao2.RtaParameterDao
import database.DatabaseHelper

/**
 * RTA function menu shown as a grid.
 */
class RtaMenuActivity : CommonGridActivity() {

    /**
     * Registered in loadData and unregistered in onDestroy; being an inner class, it can call the
     * activity's setupGridAdapter.
     */
    private val updateReceiver = RtaUpdateReceiver()

    /**
     * Created during construction from the shared DatabaseHelper instance, before onCreate runs.
     */
    private val rtaDao = RtaParameterDao(DatabaseHelper.getInstance().readableDatabase)

    override fun loadItems(): List<ReportingFunction> {
        rtaDao.cursorToList(rtaDao.queryAll())

        val list = ArrayList<ReportingFunction>()
        // Menu entries are currently fixed in code
        val rta: RtaParametersResponse = RtaParameter()
        val menu = RtaMenu()
        menu.functionCode = "rl"
        menu.functionName = "reload"
        menu.productCode = ":D?"
        val menu2 = RtaMenu()
        menu2.functionCode = "cb"
        menu2.functionName = "check balance"
        menu2.productCode = ":)?"
        val temp = ArrayList<RtaMenu>()
        temp.add(menu)
        temp.add(menu2)
        rta.rtaMenu = (temp)
        // The two records give, in insertion order, a flagged "reload" item with id 0 and a plain
        // "check balance" item with id 1.
        for (item in rta.rtaMenu) {
            // The match is exact, so any code other than "rl" falls through to the plain-action
            // branch.
            if (item.functionCode.equals("rl")) {
                list.add(RtaFlaggedAction(0, R.drawable.ic_transactions, item.functionName))
            } else {
                list.add(RtaPlainAction(1, R.drawable.ic_merchant_status, item.functionName))
            }
        }
        return list
    }

    override fun getColumnCount(): Int {
        return 2
    }

    override fun loadData() {
        findViewById<TextView>(R.id.componentTitleBarText).setText(R.string.tab_label_rta)
        findViewById<View>(R.id.componentTitleBarPrevButton).visibility = View.GONE

        // Only intents with this exact action string reach the receiver, and LocalBroadcastManager
        // delivers them only within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, IntentFilter("com.jaltavo.ew.mpos.android.intent.action.UPDATE_RTA_PARAMETER"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in loadData, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver)
    }

    private inner class RtaUpdateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Runs on every matching broadcast and ignores the intent's extras.
            setupGridAdapter()
        }
    }
}
