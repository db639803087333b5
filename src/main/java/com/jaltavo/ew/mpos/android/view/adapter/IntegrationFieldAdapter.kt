/*
 * Connects click and focus handlers to the row holders made by the base integration adapter, and
 * passes the user's actions to one FieldActionListener. Most handlers read the
 * IntegrationCollectionModel stored in the tag of the view that was clicked. They record it as
 * currentCollection and look up the matching entry in inputValues by its collection key. Spinner
 * rows are also bound here: when the note is blank and there is exactly one choice, that choice is
 * filled in automatically. Radio clicks write the chosen list key into the note and redraw the
 * whole list.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.View
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.model.IntegrationCollectionModel
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9
import io.weldaria.sdk.R
import org.apache.commons.lang3.StringUtils

class IntegrationFieldAdapter(
    activity: BaseActivity, singleListMode: Boolean,
    product: Product2
) : BaseIntegrationAdapter(activity, singleListMode, product) {

    /**
     * Indicates integration field status change.
     */
    interface FieldActionListener {

        fun onFieldFocused()

        fun onMrzToggled(enabled: Boolean)

        fun onDetailRequested()

        fun onCollectionSelected(memo: String?, remark: String?)

        fun onPositionChanged(index: Int)

        fun onValueChosen(position: Int, item: String, data: IntegrationCollectionModel?)
    }

    /**
     * This is optional, and every callback is made through a safe call, so events are dropped
     * without notice until setListener gets a non-null listener.
     */
    private var listener: FieldActionListener? = null

    fun setListener(listener: FieldActionListener?) {
        this.listener = listener
    }

    override fun onMrzHolderCreated(holder: MrzViewHolder) {
        holder.button.setOnClickListener { v ->
            val data = v.tag as IntegrationCollectionModel
            currentCollection = data
            // currentCollection is set before the callback, so the listener can read the chosen
            // collection back and gets its allowUnparsedMrzResults flag as the argument.
            listener?.onMrzToggled(currentCollection.collectionDataRange.allowUnparsedMrzResults)
        }
    }

    override fun onPhoneHolderCreated(holder: PhoneViewHolder) {
        holder.countryCodeGroup.setOnClickListener { v ->
            val data = v.tag as IntegrationCollectionModel
            currentCollection = data
            // The lookup can give null when no entry exists for the key, and the listener then
            // receives null for both memo and remark.
            val collectionInfo = inputValues.get(currentCollection.collectionKey)
            listener?.onCollectionSelected(
                collectionInfo?.memo, collectionInfo?.remark
            )
        }
        holder.phoneEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // The row position is parsed from the string form of the tag and sent only when
                // focus leaves the field; a tag that is not an integer string throws
                // NumberFormatException.
                listener?.onPositionChanged(v.tag.toString().toInt())
            }
        }
    }

    override fun onFileHolderCreated(holder: FileUploadViewHolder) {
        holder.addFileButton.setOnClickListener { v ->
            val collection = v.tag as IntegrationCollectionModel
            currentCollection = collection
            listener?.onDetailRequested()
        }
    }

    override fun onInputHolderCreated(holder: InputViewHolder) {
        holder.editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                listener?.onPositionChanged(v.tag.toString().toInt())
            }
        }
    }

    override fun onConfirmHolderCreated(holder: ConfirmViewHolder) {
        holder.button.setOnClickListener { v ->
            v.requestFocus()
            listener?.onFieldFocused()
        }
    }

    override fun bindSpinnerHolder(holder: SpinnerViewHolder, position: Int) {
        val data = dataList[position] as IntegrationCollectionModel
        val collectionKey = data.collectionKey
        val collectionInfo = inputValues.get(collectionKey)
        val noteValue = collectionInfo?.note
        // The display text comes from the stored note; it is kept only when that note is not blank
        // and is replaced in the other two branches below.
        var selectedValue = findDisplayMessage(noteValue, data.selectionForListType)

        bindLabel(holder.requireView, holder.keyView, data)

        if (StringUtils.isNotBlank(noteValue)) {
            // do nothing here
        } else if (data.selectionForListType != null && data.selectionForListType.size == 1) {
            val selection = data.selectionForListType[0]
            collectionInfo?.note = selection.listKey
            listener?.onPositionChanged(data.collectionIndex)
            selectedValue = selection.listDisplayMessage
        } else {
            // When the list is null or has zero or several choices, the text is cleared and a hint
            // built from the field's label asks the user to choose.
            holder.spinnerView.hint =
                String.format(holder.spinnerView.context.getString(com.jaltavo.ew.mpos.android.lyca.R.string.label_select_item),
                    getDisplayLabel(data))
            selectedValue = ""
        }
        holder.spinnerView.text = selectedValue
        holder.spinnerView.setEnabled(!data.isThisFieldCannotBeChanged)
        // The click handler in onSpinnerHolderCreated reads this tag back.
        holder.spinnerView.setTag(data)
    }

    override fun onSpinnerHolderCreated(holder: SpinnerViewHolder) {
        holder.spinnerView.setOnClickListener { v ->
            clearCurrentFocus()
            val data = v.tag as IntegrationCollectionModel
            val collectionInfo = inputValues.get(data.collectionKey)
            val displayMessage = findDisplayMessage(collectionInfo?.note, data.selectionForListType)

            // adapterPosition is RecyclerView.NO_POSITION (-1) if the holder is no longer bound to
            // a row.
            listener?.onValueChosen(holder.adapterPosition, displayMessage, data)
        }
    }

    override fun onRadioHolderCreated(holder: RadioViewHolder) {
        holder.radioButton.setOnClickListener { v ->
            val position = v.getTag(R.id.position) as Int
            val collection = v.getTag(com.jaltavo.ew.mpos.android.lyca.R.id.data) as IntegrationCollection_V_1_4_9
            val collectionInfo = inputValues.get(collection.collectionKey)
            collectionInfo?.note = collection.selectionForListType[position].listKey
            // A full refresh redraws every row, so the other radio buttons of the same collection
            // show the new selection.
            notifyDataSetChanged()
        }
    }
}
