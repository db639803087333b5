/*
 * Drives one screen of a multi-step integration form whose fields come from two JSON payloads: the
 * current next step and a temp layout. initViewModel parses both and fills IntegrationFieldAdapter
 * with the step's collections followed by the layout's remaining ones. The shared nextStepNumber
 * and transactionRef then decide which fields are sent and to which reference. A field change or
 * list choice moves to that field's step, submits its values through
 * onCommunicateWithActivity.submitPinCodeRequest and puts the selection dialog into a loading
 * state. updateNextStep takes the response, resets or drops fields of later steps, merges the
 * returned collections and refreshes the dialog's options.
 */
package com.jaltavo.ew.mpos.android

import android.os.Bundle
import com.google.gson.Gson
import com.jaltavo.ew.mpos.android.model.CollectionInfo
import com.jaltavo.ew.mpos.android.model.IntegrationCollectionModel
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.view.adapter.IntegrationFieldAdapter
import com.jaltavo.ew.mpos.android.view.adapter.SelectionAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ListDialog
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_4_9
import com.jaltavo.ew.mpos.common.api.model.SelectionForListType
import com.jaltavo.ew.mpos.common.api.model.StepCollection
import com.jaltavo.ew.mpos.common.api.model.TempLayout
import com.jaltavo.ew.mpos.common.api.topup.IntegrationPinCodeRequest
import org.apache.commons.lang3.StringUtils

class IntegrationTempLayoutFragment : BaseIntegrationFragment(),
    IntegrationFieldAdapter.FieldActionListener {

    private val selectionAdapter = SelectionAdapter()
    /**
     * Created on first use, which needs hostActivity to be non-null; initViewModel touches it when
     * it installs the dismiss listener.
     */
    private val selectItemDialog: ListDialog by lazy { ListDialog(hostActivity!!, selectionAdapter) }
    /**
     * Parsed in initViewModel; clearStaleSelections and submitPinCodeRequest read it, so they must
     * not run before that.
     */
    private lateinit var tempLayout: TempLayout
    /**
     * Step whose fields buildCollectionList sends; starts at 1 and changes only through
     * setNextStepAndMessage.
     */
    private var nextStepNumber = 1

    companion object {
        /**
         * Both payloads travel as JSON strings under the keys initViewModel reads back, so the
         * fragment can be rebuilt from its arguments alone.
         */
        fun newInstance(
            integrationNextStepJson: String,
            integrationTempLayoutJson: String
        ): IntegrationTempLayoutFragment {
            val fragment = IntegrationTempLayoutFragment()
            val args = Bundle()
            args.putString("integrationNextStep", integrationNextStepJson)
            args.putString("integrationTempLayout", integrationTempLayoutJson)
            fragment.arguments = args
            return fragment
        }
    }

    private fun buildCollections(
        integrationNextStep: IntegrationNextStep_V_1_4_9,
        integrationTempLayout: TempLayout
    ): ArrayList<IntegrationCollectionModel> {
        // The step's message becomes the base of transactionRef, whose last segment
        // setNextStepAndMessage later rewrites.
        transactionRef = integrationNextStep.nextMessage
        var count = 0
        val collections = ArrayList<IntegrationCollectionModel>()
        // Each collection of the step is converted and tagged with the step's number, and count
        // tracks how many there were.
        integrationNextStep.integrationCollections.forEach { integrationCollection ->
            collections.add(
                ModelConverter.toIntegrationCollectionModel(
                    integrationCollection, integrationNextStep.nextStepNumber
                )
            )
            count++
        }
        // As many leading layout entries are skipped as the step supplied: with 2 step collections
        // and 5 layout entries, layout entries 2, 3 and 4 are appended.
        val size = integrationTempLayout.integrationCollections.size
        while (count < size) {
            val c: Any? = integrationTempLayout.integrationCollections[count]
            // The !! makes a null layout entry throw a NullPointerException.
            val integrationCollection =
                (c as TempLayout.IntegrationCollectionForTempLayout?)!!
            // Only data type, key, message and required flag are copied; collectionIndex keeps the
            // model's default.
            val integrationCollectionModel = IntegrationCollectionModel()
            integrationCollectionModel.setCollectionDataType(
                IntegrationCollection_V_1_4_9.DataType.getDataType(
                    integrationCollection.collectionDataType
                )
            )
            integrationCollectionModel.collectionKey = integrationCollection.collectionKey
            integrationCollectionModel.displayMessage = integrationCollection.displayMessage
            integrationCollectionModel.isRequired = integrationCollection.isRequired
            collections.add(integrationCollectionModel)
            count++
        }
        return collections
    }

    override fun initViewModel() {
        val integrationNextStepJson = arguments?.getString("integrationNextStep")
        val integrationTempLayoutJson = arguments?.getString("integrationTempLayout")
        val gson = Gson()
        val integrationNextStep = gson.fromJson(
            integrationNextStepJson, IntegrationNextStep_V_1_4_9::class.java
        )
        tempLayout = gson.fromJson(integrationTempLayoutJson, TempLayout::class.java)
        // A step number of -1 selects confirm mode; a null step number yields false.
        confirmMode = integrationNextStep.nextStepNumber?.toInt() == -1
        adapter = IntegrationFieldAdapter(hostActivity!!, confirmMode, product)
        adapter.dataList = buildCollections(integrationNextStep, tempLayout)
        (adapter as IntegrationFieldAdapter).setListener(this)
        // Clearing the options on every dismiss means the next onValueChosen starts from an empty
        // list until it submits its own.
        selectItemDialog.setOnDismissListener {
            selectionAdapter.submitList(ArrayList())
            selectionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the step collections of the current step; returns null if a required value is blank or a value is invalid.
     */
    override fun buildCollectionList(): ArrayList<StepCollection?>? {
        val stepCollections = ArrayList<StepCollection?>()
        val inputValues = adapter.getInputValues()
        // Any IllegalArgumentException thrown inside the loop, such as from
        // validateCollectionValue, turns the whole result into null.
        try {
            // forEach is inline, so return null inside the lambda leaves the whole method, while
            // return@forEach02 only skips one field.
            adapter.dataList.forEach forEach02@{ integrationCollection ->

                if (IntegrationCollection_V_1_4_9.DataType.noNeedCollect.value ==
                    integrationCollection.collectionDataType
                ) {
                    return@forEach02
                }
                // Fields of other steps keep their values but are left out of this step's list.
                if (integrationCollection.collectionIndex != nextStepNumber) {
                    return@forEach02
                }
                // Fields with no entry in the adapter's input values are skipped rather than sent
                // empty.
                val collectionInfo = inputValues[integrationCollection.collectionKey]
                    ?: return@forEach02
                val collectionValue =
                    validateCollectionValue(integrationCollection, collectionInfo)

                // A single blank required field rejects the whole step, not just that field.
                if (StringUtils.isBlank(collectionValue) && integrationCollection.isRequired) {
                    return null
                }
                val stepCollection = StepCollection()
                stepCollection.collectionKey = integrationCollection.collectionKey
                stepCollection.collectionData = collectionValue
                stepCollections.add(stepCollection)
            }
        } catch (_: IllegalArgumentException) {
            return null
        }
        return stepCollections
    }

    /**
     * Moves to the given next step and merges its collections into the field list.
     */
    fun updateNextStep(integrationNextStep: IntegrationNextStep_V_1_4_9) {
        // nextStepNumber must change first, because clearStaleSelections and
        // applyNextStepCollections both compare against it.
        setNextStepAndMessage(integrationNextStep.nextStepNumber.toInt(), integrationNextStep.nextMessage)
        clearStaleSelections()
        applyNextStepCollections(integrationNextStep)
        // Passing a non-null list ends the loading state that submitPinCodeRequest set on the
        // dialog.
        updateSelectionList(integrationNextStep.integrationCollections)
        adapter.notifyDataSetChanged()
    }

    /**
     * Resets the collections of later steps that belong to the temp layout and removes the others.
     */
    private fun clearStaleSelections() {
        val items = ArrayList<IntegrationCollectionModel>()
        for (integrationCollection in adapter.dataList) {
            // Example: at step 2, a step-3 field whose key is in the temp layout is reset to an
            // empty CollectionInfo with its options cleared, a step-3 field not in the layout is
            // removed, and step 1 and 2 fields are untouched.
            if (integrationCollection.collectionIndex > nextStepNumber) {
                var bFound = false
                for (integrationCollection2 in tempLayout.integrationCollections) {
                    if (integrationCollection.collectionKey == integrationCollection2.collectionKey) {
                        adapter.getInputValues()[integrationCollection.collectionKey] =
                            CollectionInfo()
                        integrationCollection.selectionForListType = null
                        bFound = true
                        break
                    }
                }
                if (!bFound) {
                    items.add(integrationCollection)
                }
            }
        }
        // Removal waits until after the loop so the list is not changed while it is being
        // iterated.
        adapter.dataList.removeAll(items)
    }

    /**
     * Rehydrates the field list with collections returned by the next workflow step.
     */
    private fun applyNextStepCollections(integrationNextStep: IntegrationNextStep_V_1_4_9) {
        val newItems = ArrayList<IntegrationCollection_V_1_4_9>()

        // Insertion point for unmatched items: one past the position of the last match, or, if no
        // earlier item matched, the oldIndex found while scanning the first unmatched item.
        var index = -1
        for (newItem: IntegrationCollection_V_1_4_9 in integrationNextStep.integrationCollections) {
            var found = false

            var oldIndex = 0
            val size = adapter.dataList.size
            for (i in 0 until size) {
                val oldItem: IntegrationCollectionModel = adapter.dataList[i]
                // oldIndex ends at the last scanned position holding a field of an earlier step,
                // or 0 if there is none.
                if (oldItem.collectionIndex < nextStepNumber) {
                    oldIndex = i
                }
                if (newItem.collectionKey == oldItem.collectionKey) {
                    // A returned key replaces the existing field in place, retagged with the
                    // current step, and its input value is refreshed from the new item.
                    adapter.dataList[i] =
                        ModelConverter.toIntegrationCollectionModel(
                            newItem, nextStepNumber
                        )
                    adapter.putInputValue(newItem)
                    index = i + 1
                    found = true
                    break
                }
            }
            if (index == -1) {
                index = oldIndex
            }
            if (!found) {
                newItems.add(newItem)
            }
        }
        if (newItems.isNotEmpty()) {
            // Example: keys a(step 1), b(1), c(2) at step 2 with returned c and d: c replaces
            // position 2, index becomes 3, and d is inserted at 3, giving a, b, c, d.
            for (newItem: IntegrationCollection_V_1_4_9 in newItems) {
                val collection: IntegrationCollectionModel =
                    ModelConverter.toIntegrationCollectionModel(
                        newItem, nextStepNumber
                    )
                adapter.addItem(index, collection)
                // Unmatched items are inserted one after another in the order the step returned
                // them.
                index++
            }
        }
    }

    // ===== FieldActionListener =====

    override fun onFieldFocused() {
        onCommunicateWithActivity.onSelect()
    }

    override fun onMrzToggled(enabled: Boolean) = startMrzScan(enabled)

    override fun onDetailRequested() = openCamera()

    override fun onCollectionSelected(key: String?, value: String?) {
        // Opens the search screen with the product id and this field's key and current value.
        SearchPhoneCodeActivity.start(this, product.id, key, value)
    }

    override fun onPositionChanged(position: Int) {
        // The empty message makes setNextStepAndMessage derive transactionRef from the position.
        setNextStepAndMessage(position, "")
        submitPinCodeRequest(false)
    }

    override fun onValueChosen(position: Int, selectText: String, integrationCollection: IntegrationCollectionModel?) {
        // Throws if no collection is given.
        integrationCollection!!
        selectionAdapter.selectedValue = selectText
        // selectedText holds the collection key here; updateSelectionList matches returned
        // collections against it.
        selectionAdapter.selectedText = integrationCollection.collectionKey
        selectionAdapter.listener = object : SelectionAdapter.ItemSelectionListener {
            override fun onItemSelected(data: SelectionForListType) {
                selectItemDialog.dismiss()
                val collectionInfo = adapter.getInputValues()[integrationCollection.collectionKey]
                // The chosen listKey becomes the field's note, and the !! throws if it is null;
                // without an input entry nothing is stored but the step still moves.
                collectionInfo?.note = data.listKey!!
                adapter.notifyItemChanged(position)
                // Moves to the chosen field's own step so buildCollectionList sends that step's
                // values.
                setNextStepAndMessage(integrationCollection.collectionIndex, "")
                submitPinCodeRequest(false)
            }
        }
        selectionAdapter.submitList(integrationCollection.selectionForListType)
        selectionAdapter.notifyDataSetChanged()
        selectItemDialog.show()
    }

    /**
     * Sends the current step's collections as a PIN code request, unless the step equals the temp layout's next step and no submit is forced.
     */
    private fun submitPinCodeRequest(isForceSubmit: Boolean) {
        // A null list, from a blank required field or an invalid value, cancels the send without
        // any message.
        val collectionList = buildCollectionList() ?: return
        // Example: with the layout's next step 3, a change at step 3 sends nothing unless forced,
        // while one at step 2 sends; a null layout step never equals an Int, so that case always
        // sends.
        if (isForceSubmit || nextStepNumber != tempLayout.nextStepNumber?.toInt()) {
            // The dialog shows loading until updateNextStep passes the response's collections.
            updateSelectionList(null)
            val pinCodeRequest = IntegrationPinCodeRequest()
            pinCodeRequest.collectionList = collectionList
            onCommunicateWithActivity.submitPinCodeRequest(transactionRef, pinCodeRequest)
        }
    }

    private fun setNextStepAndMessage(position: Int, nextMessage: String) {
        this.nextStepNumber = position
        // Example: "txn/abc/3" with position 5 becomes "txn/abc/5"; without any "/", lastIndexOf
        // returns -1 and the result is just "5".
        this.transactionRef =
            if (StringUtils.isNotBlank(nextMessage)) nextMessage
            else transactionRef.substring(0, transactionRef.lastIndexOf("/") + 1) + position
    }

    private fun updateSelectionList(integrationCollections: List<IntegrationCollection_V_1_4_9>?) {
        // A null list means a request is pending; any non-null list ends loading.
        selectItemDialog.setLoading(integrationCollections == null)
        // Returned options are applied only while the dialog is open.
        if (integrationCollections == null || !selectItemDialog.isShowing) return
        for (integrationCollection in integrationCollections) {
            if (selectionAdapter.selectedText == integrationCollection.collectionKey) {
                // The first returned option becomes the default: its listKey goes into the note
                // and its display text into the dialog; an empty option list throws here.
                val selectionForListType =
                    integrationCollection.selectionForListType[0] as SelectionForListType
                val c: CollectionInfo? = adapter.getInputValues()[selectionAdapter.selectedText]
                c?.note = selectionForListType.listKey!!
                selectionAdapter.selectedValue = selectionForListType.listDisplayMessage!!
                selectionAdapter.submitList(integrationCollection.selectionForListType)
                selectionAdapter.notifyDataSetChanged()
                break
            }
        }
    }
}
