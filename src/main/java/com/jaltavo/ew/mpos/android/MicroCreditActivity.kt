/*
 * Shows the list of unpaid micro-credits. start packs the currency into the launch intent.
 * onCreate builds the adapter with that currency, starts the request, then attaches the adapter to
 * the recycler view; the response later replaces the adapter's items. loadUnpaidCredits must run
 * before setupViews, because setupViews reads the lateinit adapter that loadUnpaidCredits creates.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.TitledListBinding
import app.report.UnpaidCreditsRequestTask
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.view.MicroCreditAdapter
import com.jaltavo.ew.mpos.common.api.model.UnpaidMicroCredit
import com.jaltavo.ew.mpos.common.api.report.GetListOfUnpaidMicroCreditResponse

class MicroCreditActivity : BaseActivity() {

    /**
     * The "currency" extra key must match the one read in loadUnpaidCredits.
     */
    companion object Navigator {
        fun start(context: Context, currency: String) {
            val intent = Intent(context, MicroCreditActivity::class.java)
            intent.putExtra("currency", currency)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: TitledListBinding
    private lateinit var adapter: MicroCreditAdapter

    private fun loadUnpaidCredits() {
        // A missing extra gives the adapter an empty currency.
        adapter = MicroCreditAdapter(intent.getStringExtra("currency") ?: "")
        UnpaidCreditsRequestTask(
            context = this,
            successHandler = { response ->
                onCreditsLoaded(response as GetListOfUnpaidMicroCreditResponse)
            },
            errorHandler = DialogErrorHandler(this),
            showIndicator = true
        ).execute()
    }

    private fun onCreditsLoaded(response: GetListOfUnpaidMicroCreditResponse) {
        // Hands the response's list, cast to ArrayList, to the adapter already attached to the
        // recycler view.
        adapter.setItems(response.unpaidMicroCredits as ArrayList<UnpaidMicroCredit>)
    }

    private fun setupViews() {
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.recyclerView.adapter = adapter
    }

    private fun onBackClick(view: View) {
        // Goes through the dispatcher so the back arrow follows the same path as the system back
        // action.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_micro_credit)
        // This call must come before setupViews, which assigns the adapter created here.
        loadUnpaidCredits()
        setupViews()
    }
}
