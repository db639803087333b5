/*
 * Renders data-collection fields as a RecyclerView form. Normally each collection gets one row. In
 * single-list mode, a lone selection list gets one radio row per option instead, and an optional
 * confirm row can come last. Each field's value lives in inputValues under its collectionKey: note
 * holds the entered or computed value, while memo and remark carry a phone code and country name,
 * or a file path. Binding copies these values into recycled holders, and listeners write edits
 * back and refresh the row. Subclasses wire MRZ, phone, radio, file and confirm clicks, and must
 * call setCurrentCollection before setPhoneValue or onFileSelected, which act on that collection.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.app.Activity
import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import calculator.Calculator
import calculator.Expression
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.CollectionInfo
import com.jaltavo.ew.mpos.android.model.IdDocument
import com.jaltavo.ew.mpos.android.model.IntegrationCollectionModel
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.CountryUtils
import com.jaltavo.ew.mpos.android.view.PhoneNumberView
import com.jaltavo.ew.mpos.android.view.dialog.AutoCompleteAddressDialogFragment
import com.jaltavo.ew.mpos.android.view.dialog.ListDialog
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9
import com.jaltavo.ew.mpos.common.api.model.SelectionForListType
import dao2.ParameterDao
import database.DatabaseHelper
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.util.Calendar

abstract class BaseIntegrationAdapter(
    activity: Activity,
    private val hasFooter: Boolean,
    product: Product2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Field rows use ids 0 to 7, counted from the spinner type. The confirm footer and single-list
     * radio rows use negative ids, so they never collide with field rows.
     */
    private val viewTypeSpinner = 0
    private val viewTypeDate: Int = viewTypeSpinner + 1
    private val viewTypeDisplay: Int = viewTypeSpinner + 2

    private val viewTypePhone: Int = viewTypeSpinner + 3
    private val viewTypeMrz: Int = viewTypeSpinner + 4
    private val viewTypeFileUpload: Int = viewTypeSpinner + 5
    private val viewTypeInput: Int = viewTypeSpinner + 6
    private val viewTypeAddress: Int = viewTypeSpinner + 7
    private val viewTypeConfirm: Int = -1
    private val viewTypeRadio: Int = -2
    /**
     * Filled once in init from the LOCAL_ISO_CODE parameter. They stay empty when the parameter or
     * its country is not found, and putInputValue then gives phone fields no preset country.
     */
    private var localPhoneCode = ""
    private var localCountryName = ""
    /**
     * Shared font loaded when a display holder is created. applyTextStyle uses it for the style
     * part, so it is still null if no display row has been created yet.
     */
    private var typeface: Typeface? = null
    /**
     * True while the only collection is a selection list shown as radio rows. It changes
     * getItemCount, getItemViewType and which collection bindRadioHolder reads.
     */
    private var singleListMode = false
    private val activity: Activity
    private var readOnly = false
    /**
     * Cleared by disableConfirm and read when the footer button is bound.
     */
    private var confirmEnabled = true
    /**
     * Target of setPhoneValue and onFileSelected; callers point it at a field through
     * setCurrentCollection first.
     */
    @JvmField protected var currentCollection: IntegrationCollection_V_1_4_9 = IntegrationCollection_V_1_4_9()

    /**
     * Paths of files picked through onFileSelected, exposed through getUploadedFiles.
     */
    private val uploadedFiles = HashMap<String, String>()
    /**
     * Values keyed by collectionKey. The date and spinner binds dereference the entry with !!, so
     * each shown key needs an entry before binding.
     */
    @JvmField protected var inputValues = HashMap<String, CollectionInfo>()
    /**
     * Assigning a new list prepares inputValues for its keys before storing it; addItem does the
     * same for a single insert. The setter does not notify, so callers refresh the list
     * themselves.
     */
    var dataList: ArrayList<IntegrationCollectionModel> = ArrayList()
        set(collectionList) {
            // Single-list mode needs exactly one collection, of selection type, with the resource
            // flag set. Its entry is then replaced with an empty CollectionInfo, which drops any
            // earlier choice.
            if (collectionList.size == 1 &&
                IntegrationCollection_V_1_4_9.DataType.selectionFromList.value == collectionList[0].collectionDataType &&
                EwMposApplication.getInstance().resources.getBoolean(R.bool.config_integration_single_list_to_rb)
            ) {
                singleListMode = true
                val collection = collectionList[0]
                val info = CollectionInfo()
                info.dataType = collection.collectionDataType
                inputValues[collection.collectionKey] = info
            } else {
                singleListMode = false
                // Keys that already have an entry keep their value, so reassigning a list with the
                // same keys keeps what the user entered; only new keys get fresh defaults from
                // putInputValue.
                for (collection in collectionList) {
                    if (inputValues[collection.collectionKey] == null) {
                        putInputValue(collection)
                    }
                }
            }
            field = collectionList
        }

    init {
        this.activity = activity

        // Looks up the local country once; its phone code gets a plus prefix, so a code of 44 is
        // kept as +44.
        val parameterDao = ParameterDao(
            DatabaseHelper.getInstance().writableDatabase
        )

        val localIsoCodeParam = parameterDao.findById("LOCAL_ISO_CODE") as ParameterModel?
        if (localIsoCodeParam != null) {
            val country = CountryUtils.findCountry(localIsoCodeParam.value, product.id)
            if (country != null) {
                localPhoneCode = "+" + country.phoneCode
                localCountryName = country.name
            }
        }
    }

    // Config is "size,color,style"; blank parts fall back to defaults.
    private fun applyTextStyle(textView: TextView, fontStyleConfig: String) {
        // A blank config leaves the view's current size, colour and style untouched.
        if (StringUtils.isBlank(fontStyleConfig)) {
            return
        }
        val context = textView.context
        // Only the parts present are applied: "16" alone changes just the size, while "16,,2" also
        // resets the colour to the default and makes the text bold. A size that is not a number,
        // or a colour Color.parseColor cannot read, throws here. Parts after the third are
        // ignored.
        val parts = fontStyleConfig.split(",")

        for (i in parts.indices) {
            val part = parts[i]
            when (i) {
                0 -> {
                    val fontSize = if ((StringUtils.isBlank(part))) 18f else part.toFloat()
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                }

                1 -> {
                    val color = if (StringUtils.isBlank(part)) {
                        ContextCompat.getColor(context, R.color.input_text_color)
                    } else {
                        Color.parseColor(part)
                    }
                    textView.setTextColor(color)
                }

                2 -> {
                    // 1 gives italic, 2 bold and 3 bold italic; any other value, blank included,
                    // gives normal.
                    val fontWeight = when (part) {
                        "1" -> Typeface.ITALIC
                        "2" -> Typeface.BOLD
                        "3" -> Typeface.BOLD_ITALIC
                        else -> Typeface.NORMAL
                    }
                    textView.setTypeface(typeface, fontWeight)
                }
            }
        }
    }

    /**
     * Picks the keyboard from the data type. Exactly "M" gives an email keyboard, and any type
     * containing "N", such as "N" or "AN", gives a decimal number keyboard. Anything else gets
     * plain text, and "M" is tested first.
     */
    private fun applyInputType(editText: EditText, collection: IntegrationCollection_V_1_4_9) {
        val type = collection.collectionDataType
        val inputTypeNumber: Int
        if ("M" == type) {
            inputTypeNumber = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else if (type.contains("N")) {
            inputTypeNumber = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            inputTypeNumber = InputType.TYPE_CLASS_TEXT
        }
        editText.inputType = inputTypeNumber
    }

    /**
     * Inserts without notifying and always resets the value for the item's key, even when one
     * already existed.
     */
    fun addItem(index: Int, integrationCollection: IntegrationCollectionModel) {
        dataList.add(index, integrationCollection)
        putInputValue(integrationCollection)
    }


    /**
     * onFileSelected keeps file paths in memo, so this tells whether any field already holds the
     * given path.
     */
    fun hasFilePath(path: String): Boolean {
        for ((key, value) in inputValues.entries) {
            if (path == value.memo) {
                return true
            }
        }
        return false
    }

    /**
     * Converts each collection and assigns dataList, so the setter prepares inputValues and may
     * switch to single-list mode.
     */
    fun setIntegrationCollections(integrationCollectionList: List<IntegrationCollection_V_1_4_9>) {
        val collectionModels = ArrayList<IntegrationCollectionModel>()
        for (collection in integrationCollectionList) {
            collectionModels.add(ModelConverter.toIntegrationCollectionModel(collection, 0))
        }
        dataList = collectionModels
    }

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    /**
     * Rows of the scanned text are matched by order to the three MRZ keys. A key with no row in
     * the text (a two-line zone) gets an empty value.
     */
    fun fillMrz(text: String) {
        val mrzKeys = arrayOf("mrz1stRow", "mrz2ndRow", "mrz3rdRow")
        val values = text.split("\n")
        for (i in mrzKeys.indices) {
            val collectionInfo = inputValues[mrzKeys[i]]
            if (collectionInfo != null) {
                collectionInfo.note = values.getOrElse(i) { "" }
            }
        }
        // Refreshes every row, since the MRZ keys may sit anywhere in the list.
        notifyDataSetChanged()
    }

    fun setCurrentCollection(collection: IntegrationCollection_V_1_4_9) {
        this.currentCollection = collection
    }

    /**
     * Tags both views with the row position, because attachAddressListeners sets their click
     * handlers once, at creation, and reads the position back from the tag.
     */
    protected open fun bindAddressHolder(holder: AddressViewHolder, position: Int) {
        val collection = dataList[position]
        val key = collection.collectionKey
        bindLabel(holder.requireView, holder.keyView, collection)
        val collectionInfo = inputValues[key]
        holder.valueView.text = collectionInfo?.note
        holder.valueView.tag = position
        holder.clearView.tag = position
    }

    protected open fun bindConfirmHolder(holder: ConfirmViewHolder, position: Int) {
        // The footer only reflects confirmEnabled; its click handling comes from
        // onConfirmHolderCreated.
        holder.button.isEnabled = confirmEnabled
    }

    /**
     * Creates a fresh value entry for one collection, replacing any existing one. Phone fields
     * start with the local code and country when these are known. Number fields whose minimum
     * equals their maximum start with that fixed value.
     */
    fun putInputValue(data: IntegrationCollection_V_1_4_9) {
        val info = CollectionInfo()
        info.dataType = data.collectionDataType
        if (IntegrationCollection_V_1_4_9.DataType.phone.value == data.collectionDataType && StringUtils.isNoneBlank(
                localPhoneCode
            )
        ) {
            info.memo = localPhoneCode
            info.remark = localCountryName
        } else if (IntegrationCollection_V_1_4_9.DataType.number.value == data.collectionDataType) {
            val collectionDataRange = data.collectionDataRange
            if (collectionDataRange != null && collectionDataRange.collectionDataNumberMax == collectionDataRange.collectionDataNumberMin) {
                info.note = AmountFormatter.formatScaled(
                    collectionDataRange.collectionDataNumberMax,
                    collectionDataRange.limitsOnTheNumberOfDigitsAfterTheDecimalPoint
                )
                    .replace(",", "")
            }
        }
        inputValues[data.collectionKey] = info
    }

    /**
     * Shows the stored date, or a placeholder when the note is blank.
     */
    protected open fun bindDateHolder(holder: DateViewHolder, position: Int) {
        val collection = dataList[position]
        val key = collection.collectionKey
        val value = inputValues[collection.collectionKey]!!.note
        bindLabel(holder.requireView, holder.keyView, collection)
        holder.dateView.isEnabled = !collection.isThisFieldCannotBeChanged
        holder.dateView.text =
            if (StringUtils.isNotBlank(value)) value else holder.dateView.context.getString(R.string.label_select_date)
        holder.dateView.setOnClickListener { view: View? ->
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            // The picker always opens on today's date, not on the stored one.
            val datePickerDialog = DatePickerDialog(
                activity,
                { datePicker, selectedYear, selectedMonth, selectedDay ->
                    val selectedDate =
                        "" + selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay
                    val collectionInfo = inputValues[key]
                    if (collectionInfo != null) {
                        collectionInfo.note = selectedDate
                    }
                    // Uses the holder's current position, which stays correct if rows were
                    // inserted after the bind.
                    notifyItemChanged(holder.adapterPosition)
                },
                year, month, day
            )
            datePickerDialog.show()
        }
    }

    /**
     * Shows the display message followed by the note; for rule-driven rows the note is the result
     * computed by recalculateFormulas.
     */
    protected open fun bindDisplayHolder(holder: DisplayViewHolder, position: Int) {
        val collection = dataList[position]
        val key = collection.collectionKey
        var msg = collection.displayMessage

        val collectionInfo = inputValues[key]
        if (StringUtils.isNotBlank(collectionInfo?.note)) {
            msg = msg + inputValues[key]?.note
        }

        holder.messageView.text = msg

        val collectionRange = collection.collectionDataRange
        if (collectionRange != null) {
            // Styling applies only when a data range exists; its font config is parsed by
            // applyTextStyle.
            applyTextStyle(holder.messageView, collection.collectionDataRange.font)
        }
    }

    protected open fun bindInputHolder(holder: InputViewHolder, position: Int) {
        val collection = dataList[position]
        val key = collection.collectionKey

        bindLabel(holder.requireView, holder.keyView, collection)

        applyInputType(holder.editText, collection)
        // The watcher is pointed at this row before setText, because setText fires
        // afterTextChanged. Without this, a recycled holder would write the text under the
        // previous row's key.
        holder.inputTextWatcher.bindEditText(holder.editText, collection)
        holder.editText.setText(inputValues[key]?.note)
        holder.editText.hint =
            String.format(holder.editText.context.getString(R.string.label_enter_), getDisplayLabel(collection))

        if (collection.isThisFieldCannotBeChanged) {
            holder.editText.isEnabled = false
        } else {
            holder.editText.isEnabled = true
        }
        // The tag holds the collection index, not the adapter position.
        holder.editText.tag = collection.collectionIndex
    }

    protected fun bindLabel(
        tvRequire: TextView,
        tvKey: TextView,
        integrationCollection: IntegrationCollection_V_1_4_9
    ) {
        tvRequire.visibility = if (integrationCollection.isRequired) View.VISIBLE else View.GONE
        tvKey.text = getDisplayLabel(integrationCollection)
    }

    protected open fun bindSpinnerHolder(holder: SpinnerViewHolder, position: Int) {
        val collection = dataList[position]
        val key = collection.collectionKey
        val collectionInfo = inputValues[key]

        // Requires an entry for the key; the list text shown is looked up from the stored option
        // key.
        val currentValue = collectionInfo!!.note
        val currentItem =
            findDisplayMessage(currentValue, collection.selectionForListType)

        bindLabel(holder.requireView, holder.keyView, collection)

        holder.spinnerView.text = when {
            StringUtils.isNotBlank(currentValue) -> {
                currentItem
            }

            // With no stored value, the first option is chosen and its key is written into
            // inputValues during the bind. The form therefore holds a value even if the user never
            // opens the list.
            collection.selectionForListType != null && collection.selectionForListType.size > 0 -> {
                val selectedList = collection.selectionForListType[0]
                val defaultInfo = inputValues[key]
                if (defaultInfo != null) {
                    defaultInfo.note = selectedList.listKey
                }
                selectedList.listDisplayMessage
            }

            else -> {
                holder.spinnerView.context.getString(R.string.label_select_item)
            }
        }
        holder.spinnerView.setOnClickListener { view ->
            val adapter = SelectionAdapter()
            // The dialog marks its current choice by display message, not by key.
            adapter.selectedValue = currentItem
            val listDialog = ListDialog(
                holder.spinnerView.context,
                adapter
            )

            // Picking an option stores its key, closes the dialog and refreshes this row.
            adapter.listener = object : SelectionAdapter.ItemSelectionListener {
                override fun onItemSelected(data: SelectionForListType) {
                    val collectionInfo = inputValues[key]
                    if (collectionInfo != null) {
                        collectionInfo.note = data.listKey
                    }
                    listDialog.dismiss()
                    notifyItemChanged(holder.adapterPosition)
                }
            }
            adapter.submitList(collection.selectionForListType)
            listDialog.show()
        }
        holder.spinnerView.isEnabled = !collection.isThisFieldCannotBeChanged
    }

    /**
     * The collection is tagged on the button for the click handler set in onMrzHolderCreated.
     */
    protected open fun bindMrzHolder(holder: MrzViewHolder, position: Int) {
        val collection = dataList[position]
        holder.button.tag = collection
    }


    protected open fun bindPhoneHolder(holder: PhoneViewHolder, position: Int) {
        val collection = dataList[position]
        val key = collection.collectionKey

        bindLabel(holder.requireView, holder.keyView, collection)
        // Tagged so that a click handler attached in onPhoneHolderCreated can read which
        // collection the row shows.
        holder.countryCodeGroup.tag = collection
        holder.phoneNumberView
            .setCountry(
                inputValues[key]?.memo ?: "",
                inputValues[key]?.remark ?: ""
            )
        // Same order as for input rows: retarget the watcher, then set the text.
        holder.inputTextWatcher.bindEditText(holder.phoneEditText, collection)
        holder.phoneEditText.setText(inputValues[key]?.note)
        if (collection.isThisFieldCannotBeChanged) {
            holder.phoneEditText.isEnabled = false
        } else {
            holder.phoneEditText.isEnabled = true
        }

        holder.phoneEditText.tag = collection.collectionIndex
    }

    /**
     * Every radio row comes from the one collection at index 0, and the position picks the option
     * within its list. Only the first row shows the label and the required marker.
     */
    protected open fun bindRadioHolder(holder: RadioViewHolder, position: Int) {
        val collection = dataList[0]
        val key = collection.collectionKey

        bindLabel(holder.requireView, holder.keyView, collection)

        if (position == 0) {
            holder.requireView.visibility = View.VISIBLE
            holder.keyView.visibility = View.VISIBLE
        } else {
            holder.requireView.visibility = View.GONE
            holder.keyView.visibility = View.GONE
        }

        val selectionForListTypes: List<SelectionForListType>? = collection.selectionForListType
        if (selectionForListTypes != null) {
            if (!selectionForListTypes.isEmpty()) {
                // Checked when this option's key equals the stored note.
                holder.radioButton.isChecked =
                    selectionForListTypes[position].listKey == inputValues[key]?.note

                holder.radioButton.text = selectionForListTypes[position].listDisplayMessage
                // Position and collection are tagged for the listener wired in
                // onRadioHolderCreated.
                holder.radioButton.setTag(io.weldaria.sdk.R.id.position, position)
                holder.radioButton.setTag(R.id.data, collection)
            }
        }
    }

    protected open fun bindFileHolder(holder: FileUploadViewHolder, position: Int) {
        val collection = dataList[position]
        val key = collection.collectionKey
        bindLabel(holder.requireView, holder.keyView, collection)


        // Shows the file name that onFileSelected stored in the note.
        holder.fileNameView.text = inputValues[key]?.note
        holder.addFileButton.tag = collection

        if (collection.isThisFieldCannotBeChanged) {
            holder.addFileButton.isEnabled = false
        } else {
            holder.addFileButton.isEnabled = true
        }
    }


    /**
     * Copies document fields into matching keys by index: keys[i] takes values[i], so forename
     * goes to firstName and machineReadableZone to mrzText. Both arrays must keep the same order
     * and length. Keys with no entry are skipped, and null values become empty strings.
     */
    fun fillIdentification(identificationDetail: IdDocument) {
        val keys = arrayOf(
            "firstName",
            "lastName",
            "gender",
            "dateOfBirth",
            "documentType",
            "documentNumber",
            "documentCode",
            "documentExpiryDate",
            "nationality",
            "issuer",
            "opt1",
            "opt2",
            "mrzText"
        )
        val values = arrayOf(
            identificationDetail.forename,
            identificationDetail.surname,
            identificationDetail.gender,
            identificationDetail.dateOfBirth,
            identificationDetail.documentType,
            identificationDetail.documentNumber,
            identificationDetail.documentCode,
            identificationDetail.expireDate,
            identificationDetail.nationality,
            identificationDetail.issuer,
            identificationDetail.opt1,
            identificationDetail.opt2,
            identificationDetail.machineReadableZone,
        )
        for (i in keys.indices) {
            val collectionInfo = inputValues[keys[i]]
            if (collectionInfo != null) {
                collectionInfo.note = if (values[i] == null) "" else values[i]
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Updates the phone code and country of currentCollection, so setCurrentCollection must run
     * first or a different field is changed.
     */
    fun setPhoneValue(phoneCode: String, name: String) {
        val collectionInfo = inputValues[currentCollection.collectionKey]
        if (collectionInfo != null) {
            collectionInfo.memo = phoneCode
            collectionInfo.remark = name
        }
        notifyDataSetChanged()
    }

    /**
     * Attaches a file to currentCollection. The name goes to note for display, and the path goes
     * to memo, which hasFilePath checks.
     */
    fun onFileSelected(file: File) {
        val key = currentCollection.collectionKey

        if (file.path == inputValues[key]?.memo) {
            // skip same file.
            return
        }

        val collectionInfo = inputValues[key]
        if (collectionInfo != null) {
            collectionInfo.note = file.name
        }
        val info = inputValues[key]
        if (info != null) {
            info.memo = file.path
        }
        // Records the path in uploadedFiles with an empty value.
        uploadedFiles[file.path] = ""

        notifyDataSetChanged()
    }


    protected abstract fun onMrzHolderCreated(holder: MrzViewHolder)

    protected abstract fun onPhoneHolderCreated(holder: PhoneViewHolder)

    protected abstract fun onRadioHolderCreated(holder: RadioViewHolder)


    protected abstract fun onFileHolderCreated(holder: FileUploadViewHolder)

    /**
     * Acts only when the last row is the confirm footer, so without a footer nothing changes.
     */
    fun disableConfirm() {
        if (getItemViewType(itemCount - 1) == viewTypeConfirm) {
            confirmEnabled = false
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Clears focus in BaseActivity.current rather than in the adapter's own activity.
     */
    protected fun clearCurrentFocus() {
        val currentFocus = BaseActivity.current.currentFocus
        currentFocus?.clearFocus()
    }

    /**
     * Listeners are set once per holder, so they read the row position from the tag that
     * bindAddressHolder refreshes on each bind.
     */
    protected open fun attachAddressListeners(holder: AddressViewHolder) {
        holder.valueView.setOnClickListener { v: View ->
            val positionData = v.tag as Int
            val collection = dataList[positionData]
            val key = collection.collectionKey

            val collectionInfo = inputValues[key]
            val addressStr = collectionInfo?.note ?: ""

            // The dialog opens prefilled with the stored address. Its callback stores the chosen
            // detail address and refreshes the row at the tagged position.
            val fragment = AutoCompleteAddressDialogFragment(
                addressStr
            ) { detailAddress: String ->
                val info = inputValues[key]
                if (info != null) {
                    info.note = detailAddress
                }
                notifyItemChanged(positionData)
            }
            fragment.show(
                BaseActivity.current.supportFragmentManager,
                ""
            )
        }

        // Clearing empties the note and refreshes that row.
        holder.clearView.setOnClickListener { v: View ->
            val pos = v.tag as Int
            val collection = dataList[pos]
            val key = collection.collectionKey

            val collectionInfo = inputValues[key]
            if (collectionInfo != null) {
                collectionInfo.note = ""
            }
            notifyItemChanged(pos)
        }
    }

    /**
     * Optional hooks for subclasses; the base does nothing for these row kinds.
     */
    protected open fun onDisplayHolderCreated(holder: DisplayViewHolder) {
    }

    protected open fun onInputHolderCreated(holder: InputViewHolder) {
    }

    protected open fun onSpinnerHolderCreated(holder: SpinnerViewHolder) {
    }

    protected open fun onDateHolderCreated(holder: DateViewHolder) {
    }

    /**
     * Falls back to the key when the display message is blank.
     */
    protected fun getDisplayLabel(integrationCollection: IntegrationCollection_V_1_4_9): String {
        return if (StringUtils.isNotBlank(integrationCollection.displayMessage)) integrationCollection.displayMessage else integrationCollection.collectionKey
    }

    /**
     * Returns the live map, so changes made by callers show up in the adapter.
     */
    fun getInputValues(): HashMap<String, CollectionInfo> {
        return inputValues
    }

    fun getUploadedFiles(): HashMap<String, String> {
        return uploadedFiles
    }


    protected abstract fun onConfirmHolderCreated(holder: ConfirmViewHolder)

    /**
     * Returns the display message of the option whose key equals currentValue. Returns an empty
     * string when either argument is null or nothing matches.
     */
    protected fun findDisplayMessage(
        currentValue: String?,
        selectionForListTypes: List<SelectionForListType>?
    ): String {
        if (currentValue != null && selectionForListTypes != null) {
            for (selectionForList in selectionForListTypes) {
                if (selectionForList.listKey == currentValue) {
                    return selectionForList.listDisplayMessage
                }
            }
        }
        return ""
    }

    fun getCurrentCollection(): IntegrationCollection_V_1_4_9 {
        return currentCollection
    }

    /**
     * In single-list mode the count is the number of options in the lone list. The footer adds
     * one row in either mode.
     */
    override fun getItemCount(): Int {
        return (if (singleListMode) {
            dataList[0].selectionForListType?.size ?: 0
        } else {
            dataList.size
        }) + (if (hasFooter) 1 else 0)
    }

    /**
     * The footer takes the last position. In single-list mode every other row is a radio option;
     * otherwise the data type picks the row, and unknown types fall back to text input.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasFooter && itemCount - 1 == position) {
            return viewTypeConfirm
        }
        if (singleListMode) {
            return viewTypeRadio
        }
        return when (dataList[position].collectionDataType) {
            IntegrationCollection_V_1_4_9.DataType.selectionFromList.value -> viewTypeSpinner
            IntegrationCollection_V_1_4_9.DataType.date.value -> viewTypeDate
            IntegrationCollection_V_1_4_9.DataType.noNeedCollect.value -> viewTypeDisplay
            IntegrationCollection_V_1_4_9.DataType.phone.value -> viewTypePhone
            IntegrationCollection_V_1_4_9.DataType.mrz.value -> viewTypeMrz
            IntegrationCollection_V_1_4_9.DataType.uploadFile.value -> viewTypeFileUpload
            IntegrationCollection_V_1_4_9.DataType.address.value -> viewTypeAddress
            else -> viewTypeInput
        }
    }

    /**
     * Dispatches on the holder class, which onCreateViewHolder chose from the view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ConfirmViewHolder -> bindConfirmHolder(holder, position)
            is RadioViewHolder -> bindRadioHolder(holder, position)
            is SpinnerViewHolder -> bindSpinnerHolder(holder, position)
            is DateViewHolder -> bindDateHolder(holder, position)
            is DisplayViewHolder -> bindDisplayHolder(holder, position)
            is PhoneViewHolder -> bindPhoneHolder(holder, position)
            is MrzViewHolder -> bindMrzHolder(holder, position)
            is FileUploadViewHolder -> bindFileHolder(holder, position)
            is InputViewHolder -> bindInputHolder(holder, position)
            is AddressViewHolder -> bindAddressHolder(holder, position)
        }
    }

    /**
     * Each branch inflates its layout, wraps it in a holder and passes it to the matching hook.
     * Address rows get their listeners from attachAddressListeners instead, and unknown view types
     * throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            viewTypeSpinner -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_collection_list, parent, false)
                val holder = SpinnerViewHolder(view)
                onSpinnerHolderCreated(holder)
                holder
            }

            viewTypeDate -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_collection_date, parent, false)
                val holder = DateViewHolder(view)
                onDateHolderCreated(holder)
                holder
            }

            viewTypeDisplay -> {
                // Reloads the font each time a display holder is created and stores it in the
                // shared field that applyTextStyle uses.
                typeface = Typeface.createFromAsset(parent.context.assets, "fonts/MuseoSansRounded_700.ttf")
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_collection_display, parent, false)
                val holder = DisplayViewHolder(view)
                onDisplayHolderCreated(holder)
                holder
            }

            viewTypePhone -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_collection_phone, parent, false)
                // Each input and phone holder owns its own watcher, which is retargeted to the
                // current row on every bind.
                val watcher = InputTextWatcher()
                val holder = PhoneViewHolder(view, watcher)
                onPhoneHolderCreated(holder)
                holder
            }

            viewTypeMrz -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_collection_mrz, parent, false)
                val holder = MrzViewHolder(view)
                onMrzHolderCreated(holder)
                holder
            }

            viewTypeFileUpload -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_collection_file_upload, parent, false)
                val holder = FileUploadViewHolder(view)
                onFileHolderCreated(holder)
                holder
            }

            viewTypeInput -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_collection_input, parent, false)
                val watcher = InputTextWatcher()
                val holder = InputViewHolder(view, watcher)
                onInputHolderCreated(holder)
                holder
            }

            viewTypeConfirm -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_collection_confirm, parent, false)
                val holder = ConfirmViewHolder(view)
                onConfirmHolderCreated(holder)
                holder
            }

            viewTypeRadio -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_rb_client, parent, false)
                val holder = RadioViewHolder(view)
                onRadioHolderCreated(holder)
                holder
            }

            viewTypeAddress -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_integration_collection_address, parent, false)
                val holder = AddressViewHolder(view)
                attachAddressListeners(holder)
                holder
            }

            else -> throw IllegalArgumentException("Unknown item type")
        }
    }

    /**
     * Watches one edit text at a time, and bindEditText retargets it when the holder is rebound.
     * It snapshots the text before each change and rolls back edits that break the digit limits.
     * Otherwise it stores the text and recalculates the rule-driven display rows.
     */
    inner class InputTextWatcher : TextWatcher {
        private var editText: EditText? = null
        private var collection: IntegrationCollection_V_1_4_9? = null
        private var cursorPosition = 0
        private var previousText = ""
        /**
         * True while changes are processed. restorePreviousText turns it off briefly, so its own
         * setText is neither snapshotted nor stored.
         */
        private var suppressChanges = true

        // Feeds numeric inputs to the calculator and refreshes each rule-driven display item.
        private fun recalculateFormulas() {
            val calculator = Calculator()

            var decimal = -1
            // Pairs of display-row index and the decimal scale for that row's result.
            val waitCalculateList = ArrayList<Pair<Int, Int>>()
            for (i in dataList.indices) {
                val collection = dataList[i]
                val collectionInfo = inputValues[collection.collectionKey]
                if (collectionInfo != null) {
                    val note = collectionInfo.note
                    if (StringUtils.isNotBlank(note)) {
                        try {
                            // Each numeric note becomes an assignment such as "amount = 12.5".
                            // Notes that do not parse as a number throw and are skipped. Results
                            // already stored on display rows are fed in too when they parse.
                            val expression = Expression(collection.collectionKey + " = " + note.toDouble())
                            calculator.addExpression(expression)

                            // The scale comes from the first field with a numeric note after the
                            // previous rule-driven row. For example, fields with 2 and then 0
                            // decimals before a display row give it scale 2; it stays -1 when that
                            // field has no range.
                            if (decimal < 0) {
                                decimal =
                                    collection.collectionDataRange?.limitsOnTheNumberOfDigitsAfterTheDecimalPoint ?: -1
                            }
                        } catch (ignore: Exception) {
                        }
                    }

                    if (IntegrationCollection_V_1_4_9.DataType.noNeedCollect.value == collection.collectionDataType && StringUtils.isNotBlank(
                            collection.dynamicMsgRule
                        )
                    ) {
                        // Reset, so the next display row takes its scale from the fields that
                        // follow this one.
                        waitCalculateList.add(Pair(i, decimal))
                        decimal = -1
                    }
                }
            }

            // Rules are evaluated in list order, all against the inputs gathered above.
            for (pair in waitCalculateList) {
                val index = pair.first
                val scale = pair.second
                val collection = dataList[index]
                calculator.setDynamicRule(collection.dynamicMsgRule)
                val collectionInfo = inputValues[collection.collectionKey]
                if (collectionInfo != null) {
                    val result = calculator.calculate()
                    val value = AmountFormatter.formatAmountScaled(result.toString(), scale)
                    collectionInfo.note = value
                }
                // Posted, so the refresh runs after the current text change or bind pass instead
                // of inside it.
                editText?.post { notifyItemChanged(index) }
            }
        }

        fun bindEditText(view: EditText, integrationCollection: IntegrationCollection_V_1_4_9) {
            this.editText = view
            this.collection = integrationCollection
        }

        /**
         * Snapshot used by restorePreviousText; it is skipped during a restore.
         */
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            if (suppressChanges) {
                previousText = text.toString()
                cursorPosition = editText?.selectionStart ?: 0
            }
        }

        /**
         * Limits apply only when a data range exists. A rejected edit returns before storing, so
         * inputValues keeps the last accepted text and nothing is recalculated.
         */
        override fun afterTextChanged(editable: Editable) {
            val value = editable.toString()
            if (collection != null && suppressChanges) {
                if (collection?.collectionDataRange != null) {
                    if (IntegrationCollection_V_1_4_9.DataType.number.value == collection?.collectionDataType &&
                        checkDecimalLimit(value)
                    ) {
                        return
                    }
                    if (IntegrationCollection_V_1_4_9.DataType.string.value == collection?.collectionDataType &&
                        checkIntegerLimit(value)
                    ) {
                        return
                    }
                }
                val collectionInfo = inputValues[collection?.collectionKey]
                if (collectionInfo != null) {
                    collectionInfo.note = value
                }
                recalculateFormulas()
            }
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Caps the whole length of a string field at the after-decimal-point limit, and a negative
         * limit means no cap. With a limit of 5, typing a sixth character restores the previous
         * text.
         */
        private fun checkIntegerLimit(value: String): Boolean {
            val limitInt = collection?.collectionDataRange?.limitsOnTheNumberOfDigitsAfterTheDecimalPoint
                ?: return false
            if (limitInt < 0) {
                return false
            }
            if (value.length > limitInt) {
                restorePreviousText()
                return true
            }
            return false
        }

        /**
         * Checks the digits before and after the first dot, and a negative limit turns off that
         * side. With limits 3 and 2, "123.45" and "12." pass, while "1234" and "1.234" are rolled
         * back.
         */
        private fun checkDecimalLimit(value: String): Boolean {
            val decimalSplit = value.split(".")
            val range = collection?.collectionDataRange ?: return false
            val limitBefore = range.limitsOnTheNumberOfDigitsBeforeTheDecimalPoint
            val limitAfter = range.limitsOnTheNumberOfDigitsAfterTheDecimalPoint
            if (limitBefore < 0 || decimalSplit[0].length <= limitBefore) {
                if (decimalSplit.size <= 1) {
                    return false
                } else if (limitAfter < 0 || decimalSplit[1].length <= limitAfter) {
                    return false
                }
            }
            restorePreviousText()
            return true
        }

        /**
         * The cursor returns to where it was before the rejected edit, and the flag keeps the
         * watcher from reacting to this setText.
         */
        private fun restorePreviousText() {
            suppressChanges = false
            editText?.setText(previousText)
            editText?.setSelection(cursorPosition)
            suppressChanges = true
        }
    }

    /**
     * The spinner is a TextView whose click opens the option list dialog.
     */
    class SpinnerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val requireView: TextView = itemView.findViewById(R.id.tvRequire)
        val keyView: TextView = itemView.findViewById(R.id.tvKey)
        val spinnerView: TextView = itemView.findViewById(R.id.tvSpinner)
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val requireView: TextView = itemView.findViewById(R.id.tvRequire)
        val keyView: TextView = itemView.findViewById(R.id.tvKey)
        val dateView: TextView = itemView.findViewById(R.id.tvDate)
    }

    class DisplayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageView: TextView = itemView.findViewById(R.id.tvMsg)
    }

    /**
     * Registers the watcher once at creation; later binds only retarget it.
     */
    class InputViewHolder(
        itemView: View,
        val inputTextWatcher: InputTextWatcher
    ) : RecyclerView.ViewHolder(itemView) {
        val requireView: TextView = itemView.findViewById(R.id.tvRequire)
        val keyView: TextView = itemView.findViewById(R.id.tvKey)
        val editText: EditText = itemView.findViewById(R.id.etValue)

        init {
            editText.addTextChangedListener(inputTextWatcher)
        }
    }

    /**
     * The item layout's root must itself be a Button, because it is cast directly.
     */
    class ConfirmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var button: Button = itemView as Button
            private set

        init {
            button.text = itemView.context.getText(R.string.label_confirm)
        }
    }

    /**
     * The country code group and the number field are looked up inside phoneNumberView, and the
     * watcher is registered once on the number field.
     */
    class PhoneViewHolder(
        itemView: View,
        val inputTextWatcher: InputTextWatcher
    ) : RecyclerView.ViewHolder(itemView) {
        val requireView: TextView

        val keyView: TextView
        val phoneNumberView: PhoneNumberView
        val countryCodeGroup: View
        val phoneEditText: EditText

        init {
            requireView = itemView.findViewById(R.id.tvRequire)
            keyView = itemView.findViewById(R.id.tvKey)
            phoneNumberView = itemView.findViewById(R.id.phoneNumberView)
            countryCodeGroup = phoneNumberView.findViewById(R.id.vCountryCodeGroup)
            phoneEditText = phoneNumberView.findViewById(R.id.etPhoneNumber)
            phoneEditText.addTextChangedListener(inputTextWatcher)
        }
    }

    class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val requireView: TextView = itemView.findViewById(R.id.tvRequire)
        val keyView: TextView = itemView.findViewById(R.id.tvKey)
        var radioButton: RadioButton = itemView.findViewById(R.id.rbIntegration)
            private set
    }


    class FileUploadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val requireView: TextView
        val keyView: TextView
        val fileNameView: TextView
        val addFileButton: TextView

        init {
            requireView = itemView.findViewById(R.id.tvRequire)
            keyView = itemView.findViewById(R.id.tvKey)
            fileNameView = itemView.findViewById(R.id.tvFileName)
            addFileButton = itemView.findViewById(R.id.btnAddFile)
        }
    }


    class MrzViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: TextView

        init {
            button = itemView.findViewById(R.id.btnMrz)
        }
    }

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val requireView: TextView = itemView.findViewById(R.id.tvRequire)
        val keyView: TextView = itemView.findViewById(R.id.tvKey)
        val valueView: TextView = itemView.findViewById(R.id.tvValue)
        val clearView: View = itemView.findViewById(R.id.ivClear)
    }
}
