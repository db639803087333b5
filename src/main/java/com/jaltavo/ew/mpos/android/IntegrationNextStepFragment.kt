/*
 * Rebuilds an integration step from JSON in the fragment arguments and feeds its collections to an
 * IntegrationAdapter. The step's nextMessage becomes transactionRef, and a nextStepNumber of -1
 * turns on confirm mode, which is passed to the adapter and also makes it read-only. The fragment
 * registers as the adapter's listener and forwards its callbacks to the activity, the MRZ scan,
 * the camera or SearchPhoneCodeActivity.
 */
package com.jaltavo.ew.mpos.android

import android.os.Bundle
import com.google.gson.Gson
import com.jaltavo.ew.mpos.android.view.adapter.IntegrationAdapter
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_4_9

class IntegrationNextStepFragment : BaseIntegrationFragment(), IntegrationAdapter.IntegrationListener {

    companion object {
        fun newInstance(integrationNextStepJson: String): IntegrationNextStepFragment {
            val fragment = IntegrationNextStepFragment()
            val args = Bundle()
            args.putString("integrationNextStep", integrationNextStepJson)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var integrationNextStep: IntegrationNextStep_V_1_4_9

    override fun initViewModel() {
        // Missing arguments fall back to "{}", so Gson still returns an object, with its fields
        // left at their defaults.
        val jsonTemp = arguments?.getString("integrationNextStep")?: "{}"
        val gson = Gson()
        integrationNextStep = gson.fromJson(jsonTemp, IntegrationNextStep_V_1_4_9::class.java)
        transactionRef = integrationNextStep.nextMessage
        val nextStepNumber = integrationNextStep.nextStepNumber
        // A null nextStepNumber counts as not confirming: for example, 3 or null gives false and
        // only -1 gives true.
        confirmMode = nextStepNumber != null && nextStepNumber == -1
        adapter = (
            IntegrationAdapter(
                requireActivity(),
                confirmMode,
                product
            )
        )
        restoreStateFromArguments()
        adapter.setReadOnly(confirmMode)
        val integrationCollections = integrationNextStep.integrationCollections
        adapter.setIntegrationCollections(integrationCollections as ArrayList<IntegrationCollection_V_1_4_9>)
        (adapter as IntegrationAdapter).listener = this
    }

    override fun onSelect() {
        onCommunicateWithActivity.onSelect()
    }

    override fun onUnparsedMrzChanged(unparsed: Boolean) {
       startMrzScan(unparsed)
    }

    override fun onCancel() {
        openCamera()
    }

    override fun onDetails(phoneCode: String?, countryName: String?) {
        SearchPhoneCodeActivity.start(this, product.id,
            phoneCode, countryName)
    }
}
