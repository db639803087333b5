/*
 * Shows the merchant id, balance and micro-credit outstanding stored in the profile preferences in
 * a bar, and lets the user tap it to refresh them from the server. A tap runs MerchantDetailCall
 * with a request that carries the access token. Its success callback converts the returned
 * parameters, writes the three values back to preferences in one edit and redraws the texts from
 * there. A boolean resource can switch the whole bar off, in which case no listener, texts or
 * token are set.
 */
package com.jaltavo.ew.mpos.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.api.saleschain.GetMerchantDetailRequest
import apicallback.DialogErrorHandler
import apitask.MerchantDetailCall
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.app.MposPreferences
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantParametersResponse

class TopBalanceView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val layout: View
    private val merchantIdView: TextView
    private val balanceView: TextView
    private val outstandingView: TextView
    /**
     * Built once and reused for every tap; its access token is set only in init.
     */
    private val merchantDetailRequest: GetMerchantDetailRequest = GetMerchantDetailRequest()
    private val profilePreferences: MposPreferences

    private fun onViewClicked(view: View) {
        fetchMerchantDetails()
    }

    private fun fetchMerchantDetails() {
        val task = MerchantDetailCall(
            context as BaseActivity,
            merchantDetailRequest,
            { response: Any? -> this.applyMerchantParameters(response as GetMerchantParametersResponse) },
            DialogErrorHandler(true),
            true
        )
        task.execute()
    }

    private fun applyMerchantParameters(response: GetMerchantParametersResponse) {
        val merchantInfoModel = ModelConverter.toMerchantInfo(response.parameterList)
        profilePreferences.beginEdit()
        profilePreferences.merchantId = merchantInfoModel.merchantId
        profilePreferences.merchantBalance = merchantInfoModel.balance
        profilePreferences.microOutstanding = merchantInfoModel.microOutstanding
        profilePreferences.apply()
        // Texts are read back from preferences, so the bar shows exactly what was stored.
        updateTexts()
    }

    fun updateTexts() {
        merchantIdView.text = profilePreferences.merchantId
        balanceView.text = AmountFormatter.formatAmount(profilePreferences.merchantBalance)
        outstandingView.text = AmountFormatter.formatAmount(profilePreferences.microOutstanding)
    }

    init {
        // When a root is given, inflate attaches the layout to this view and returns this view, so
        // hiding layout hides the whole bar.
        this.layout = inflate(context, R.layout.component_top_balance, this)
        merchantIdView = layout.findViewById(R.id.tvMerchantId)
        balanceView = layout.findViewById(R.id.tvBalance)
        outstandingView = layout.findViewById(R.id.tvOutstanding)
        profilePreferences = EwMposApplication.getInstance().profilePreferences
        if (!context.resources.getBoolean(R.bool.config_show_balance_bar_top)) {
            layout.visibility = View.GONE
        } else {
            layout.setOnClickListener(this::onViewClicked)
            updateTexts()
            merchantDetailRequest.accessToken = EwMposApplication.getInstance().profilePreferences.accessToken
        }
    }
}
