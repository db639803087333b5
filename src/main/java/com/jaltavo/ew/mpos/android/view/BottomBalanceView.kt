/*
 * Shows the merchant balance in a bottom bar, or hides it when the preference or resource config
 * rules it out. The amount first comes from the balance cached in preferences. A tap runs
 * MerchantBalanceTask, and its response is formatted into the view and written back to that cache,
 * which refreshBalance reads again. The currency label uses the LOCAL_CURRENCY parameter from the
 * database when it exists, else a plain balance label.
 */
package com.jaltavo.ew.mpos.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.api.saleschain.GetMerchantDetailRequest
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.app.MposPreferences
import apicallback.DialogErrorHandler
import apitask.MerchantBalanceTask
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.common.api.model.Parameter
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantAvailableResponse
import dao2.ParameterDao
import database.DatabaseHelper

class BottomBalanceView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private val layout: View
    private val balanceView: TextView
    private val profilePreferences: MposPreferences
    private val merchantDetailRequest=GetMerchantDetailRequest()
    init {
        layout = inflate(context, R.layout.component_bottom_balance, this)
        balanceView = layout.findViewById<TextView>(R.id.tvBalanceCurrencyAmount)
        profilePreferences = EwMposApplication.getInstance().profilePreferences

        // A missing preference defaults to N, so the bar shows only when the value is set to
        // something other than N and the top-bar boolean resource is false; otherwise the whole
        // layout is gone and no click listener is attached.
        if ("N" != profilePreferences.getMpValue(
                "IS_SHOW_BALANCE_BAR",
                "N"
            ) && !context.resources.getBoolean(R.bool.config_show_balance_bar_top)
        ) {
            layout.setOnClickListener { view: View -> this.onBalanceClicked(view) }
            balanceView.text =
                AmountFormatter.formatAmount(profilePreferences.merchantBalance)
            merchantDetailRequest.accessToken=EwMposApplication.getInstance().profilePreferences.accessToken

            val parameterDao = ParameterDao(DatabaseHelper.getInstance().writableDatabase)

            val tvBalanceCurrencyLabel = layout.findViewById<TextView>(R.id.tvBalanceCurrencyLabel)
            // A missing LOCAL_CURRENCY row yields null, which falls through to the label without a
            // currency.
            val parameter: Parameter? = parameterDao.findById("LOCAL_CURRENCY") as ParameterModel?
            if (parameter != null) {
                tvBalanceCurrencyLabel.setText(
                    context.getString(
                        R.string.label_balance_currency,
                        parameter.value
                    )
                )
            } else {
                tvBalanceCurrencyLabel.setText(R.string.label_balance)
            }
        } else {
            layout.visibility = View.GONE
        }
    }

    private fun onBalanceClicked(view: View) {
        fetchMerchantBalance()
    }

    private fun fetchMerchantBalance() {
        // This cast requires the view to sit in a BaseActivity; any other context throws
        // ClassCastException on tap.
        val activity = context as BaseActivity
        MerchantBalanceTask(activity,
            { response: Any? -> applyBalance(response as GetMerchantAvailableResponse) }, DialogErrorHandler(true), true)
            .execute()
    }

    private fun applyBalance(response: GetMerchantAvailableResponse) {
        val balance = response.getAvailable().toString()
        balanceView.text = AmountFormatter.formatAmount(balance)
        // Writes go between beginEdit and apply so the new balance is kept for refreshBalance and
        // later views.
        profilePreferences.beginEdit()
        profilePreferences.merchantBalance = balance
        profilePreferences.apply()
    }

    /**
     * Re-reads the cached balance from preferences and updates the view.
     */
    fun refreshBalance() {
        // Shows whatever applyBalance or an earlier writer last cached, without fetching anything.
        balanceView.text = AmountFormatter.formatAmount(profilePreferences.merchantBalance)
    }
}
