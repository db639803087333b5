/*
 * Wires the row views created by BaseIntegrationAdapter to an IntegrationListener. Each hook runs
 * once, when a holder is created, and sets a click handler. At click time, the handler reads the
 * collection definition from the clicked view's tags. Most handlers store that definition in the
 * inherited currentCollection before notifying the listener. The caller can read currentCollection
 * again when it answers the callback. Radio clicks are the exception: they write the chosen list
 * key into the collection's CollectionInfo stored in inputValues and then redraw.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.app.Activity
import android.view.View
import com.jaltavo.ew.mpos.android.model.CollectionInfo
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.DebouncedClickListener
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9
import com.jaltavo.ew.mpos.common.api.model.SelectionForListType
import io.weldaria.sdk.R

class IntegrationAdapter(activity: Activity, singleListMode: Boolean, product: Product2) : BaseIntegrationAdapter(activity, singleListMode, product) {

    /**
     * Callbacks are silently dropped while no listener is attached.
     */
    var listener: IntegrationListener? = null

    interface IntegrationListener {

        fun onUnparsedMrzChanged(isChecked: Boolean)

        fun onDetails(memo: String?, remark: String?)

        fun onSelect()

        fun onCancel()

    }

    override fun onPhoneHolderCreated(holder: PhoneViewHolder) {
        holder.countryCodeGroup.setOnClickListener(View.OnClickListener {

            currentCollection = it.tag as IntegrationCollection_V_1_4_9
            // If there is no input entry for this collection key, onDetails receives null memo and
            // remark.
            val collectionInfo = inputValues[currentCollection.collectionKey] as CollectionInfo?

            listener?.onDetails(collectionInfo?.memo, collectionInfo?.remark)
        })
    }

    override fun onRadioHolderCreated(holder: RadioViewHolder) {
        holder.radioButton.setOnClickListener(View.OnClickListener {

            // The position and the collection come from two different tag keys, and these keys are
            // defined in two different R classes.
            val position = it.getTag(R.id.position) as Int
            val collection = it.getTag(com.jaltavo.ew.mpos.android.lyca.R.id.data) as IntegrationCollection_V_1_4_9
            val collectionInfo = inputValues[collection.collectionKey] as CollectionInfo?

            collectionInfo?.let {
                // Stores the listKey of the tapped option as the note. If the collection has no
                // CollectionInfo, nothing is stored, but the list is still redrawn.
                collectionInfo.note = (collection.selectionForListType[position] as SelectionForListType).listKey
            }

            notifyDataSetChanged()
        })
    }

    override fun onConfirmHolderCreated(holder: ConfirmViewHolder) {
        holder.button.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                // Moves focus to the button first, so any field being edited loses focus before
                // onSelect runs.
                v?.requestFocus()
                listener?.onSelect()
            }
        })
    }

    override fun onFileHolderCreated(holder: FileUploadViewHolder) {
        holder.addFileButton.setOnClickListener(View.OnClickListener {
            currentCollection = it.tag as IntegrationCollection_V_1_4_9

            listener?.onCancel()
        })
    }

    override fun onMrzHolderCreated(holder: MrzViewHolder) {
        holder.button.setOnClickListener(View.OnClickListener {
            currentCollection = it.tag as IntegrationCollection_V_1_4_9
            // Passes the collection's allowUnparsedMrzResults flag as the checked state.
            listener?.onUnparsedMrzChanged(currentCollection.collectionDataRange.allowUnparsedMrzResults)
        })
    }
}
