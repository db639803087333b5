/*
 * Runs one data-collection step of a checkout. In form mode it shows the adapter's collection
 * fields and submits them. In confirm mode it shows the product, the amount to debit and the
 * balance left afterwards. Submitting is a loop: submitCollection saves the form state, uploads
 * the first file that still has no uploaded id, and onFileUploaded records the id and calls
 * submitCollection again; only when no file is pending is the StepCollection list built and the
 * PIN-code request handed to the parent. MRZ scans, picked files and camera photos return through
 * onActivityResult, which stores file paths in the current collection's memo so that loop finds
 * them later.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentTransaction
import app.databinding.CheckoutBinding
import app.sync.UploadFileTask
import apicallback.DialogErrorHandler
import task.ParseMrzTask
import listener.ResponseListener
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.CollectionInfo
import com.jaltavo.ew.mpos.android.model.IdDocument
import com.jaltavo.ew.mpos.android.model.IntegrationCollectionModel
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.CountryUtils
import com.jaltavo.ew.mpos.android.util.DebouncedClickListener
import com.jaltavo.ew.mpos.android.util.FileChecksum
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.adapter.BaseIntegrationAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9
import com.jaltavo.ew.mpos.common.api.model.StepCollection
import com.jaltavo.ew.mpos.common.api.resource.UploadFileResponse
import com.jaltavo.ew.mpos.common.api.tool.ParseMrzRequest
import com.jaltavo.ew.mpos.common.api.tool.ParseMrzResponse
import com.jaltavo.ew.mpos.common.api.topup.IntegrationPinCodeRequest
import java.io.File
import java.math.BigDecimal
import org.apache.commons.lang3.StringUtils

/**
 * adapter is lateinit and setListeners reads it, so a subclass has to assign it before
 * setListeners runs; confirmMode, read there too, picks which of the two screens is built.
 */
abstract class BaseIntegrationFragment : BaseBindingFragment<CheckoutBinding>() {
    /**
     * False builds the editable collection form; true builds the read-only last-confirm screen
     * with the debit and balance summary.
     */
    protected var confirmMode = false
    /**
     * Sent as the transaction reference with the PIN-code request; the parent's refNumber, not
     * this value, goes into MRZ parse requests.
     */
    var transactionRef: String = ""
    protected var product: Product2 = Product2()
        private set
    protected lateinit var onCommunicateWithActivity: OnCommunicateWithParent
    /**
     * The four distinct request codes route results in onActivityResult; results with request code
     * 0 are read there as a phone country choice.
     */
    private val scanMrzRequestCode = 666
    private val pickFileRequestCode = 777
    private val captureImageRequestCode = 888
    private val scanBitmapRequestCode = 999

    /** Sentinel value stored in uploadedFiles when no MRZ image needs uploading. */
    private val noFileMarker = "no_file_needed"
    /**
     * Holds the field definitions in dataList, typed values in inputValues keyed by collection
     * key, and uploaded ids in uploadedFiles keyed by local file path or by the no-file marker.
     */
    protected lateinit var adapter: BaseIntegrationAdapter
    /**
     * Starts as an empty path whose length is 0, so a capture result arriving while this file is
     * still empty is ignored.
     */
    private var tempImageFile = File("")

    /**
     * The layout is inflated as a generic binding and cast, so its generated binding class has to
     * be CheckoutBinding or the cast throws.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CheckoutBinding {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_integration_collection,
            container,
            false
        )
        return binding as CheckoutBinding
    }

    override fun setListeners() {
        binding.summarySection.prevButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.itemsRecycler.setAdapter(adapter)
        // The product is read from the parent on every call, and both screens below show its name
        // and currency.
        product = onCommunicateWithActivity.selectedProduct
        if (!confirmMode) {
            binding.summarySection.titleBar.label.setText(product.getName())
            binding.frameSecond.setVisibility(View.VISIBLE)
            binding.actionButton.setOnClickListener(object : DebouncedClickListener() {
                public override fun onSafeClick(v: View?) {
                    submitCollection()
                }
            })

            // Auto-open camera if configured and MRZ field exists
            var mrzCollection: IntegrationCollectionModel? = null
            // Only the first MRZ field in dataList is used; a form without one returns here and
            // skips the automatic scan.
            for (data in adapter.dataList) {
                if (data!!.collectionDataType == IntegrationCollection_V_1_4_9.DataType.mrz.getValue()) {
                    mrzCollection = data
                    break
                }
            }
            if (mrzCollection == null) return
            val config: Resources? = hostActivity?.getResources()
            if (config != null && config.getBoolean(R.bool.config_integration_go_directly_mrz)) {
                // The MRZ field is made current first, because the scan result handler writes the
                // image path into whichever collection is current.
                adapter.setCurrentCollection(mrzCollection)
                // The data range is dereferenced with !!, so an MRZ field without one throws here.
                val allowManual = mrzCollection.getCollectionDataRange()!!.getAllowUnparsedMrzResults()
                startMrzScan(allowManual)
            }
        } else {
            binding.summarySection.titleBar.label.setText(hostActivity?.getString(R.string.title_bar_text_last_confirm))
            binding.productInfo.nameContainer.setVisibility(View.VISIBLE)
            binding.productInfo.productName.setText(product.getName())

            // The balance bar is shown only when the resource flag is on and the profile value is
            // exactly "Y", a missing value counting as "N".
            val showBalance = getResources().getBoolean(R.bool.config_integration_show_confirm_balance) &&
                    "Y" == EwMposApplication.getInstance().profilePreferences!!.getMpValue("IS_SHOW_BALANCE_BAR", "N")

            if (showBalance) {
                binding.contentLayout.setVisibility(View.VISIBLE)
            }

            val amount: BigDecimal = onCommunicateWithActivity.totalAmount
            val userBalance: String? = EwMposApplication.getInstance().profilePreferences!!.getMerchantBalance()
            // With a stored balance of "100.00" and a total of 30.50, tvLabelFirst shows "69.50";
            // the labels are filled whether or not contentLayout was made visible.
            val balance: BigDecimal = BigDecimal(userBalance)
            binding.tvLabelFourth.setText(hostActivity?.getString(R.string.label_debit_currency, product.getCurrency()))
            binding.tvLabelThird.setText(String.format("%s", amount.toString()))
            binding.tvLabelSecond.setText(hostActivity?.getString(R.string.label_balance_currency, product.getCurrency()))
            binding.tvLabelFirst.setText(String.format("%s", balance.subtract(amount).toString()))

            ViewUtils.loadProductImage(binding.productInfo.productImage, product.fileId, product.defaultImageName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A country pick: missing extras become empty strings before they reach the adapter.
        if (requestCode == 0) {
            if (data == null) return
            val phoneCode = data.getStringExtra("phoneCode")
            val countryEnglishName = data.getStringExtra("countryEnglishName")
            adapter.setPhoneValue(phoneCode ?: "", countryEnglishName ?: "")
            return
        }

        if (requestCode == scanMrzRequestCode) {
            if (data == null) {
                // Without result data only result code 89 produces a message; any other empty
                // result is dropped silently.
                if (resultCode == 89) {
                    ConfirmDialog.Builder()
                        .setActivity(hostActivity!!)
                        .setTitleImgType(3)
                        .setContent(getString(R.string.message_mismatch_product_and_document_type))
                        .build()
                        .show()
                }
                return
            }

            if (resultCode == Activity.RESULT_OK) {
                val mrzInfo: IdDocument? = MrzScanHelper.parseScanResult(data)
                if (mrzInfo == null) {
                    ConfirmDialog.Builder()
                        .setActivity(hostActivity!!)
                        .setTitleImgType(3)
                        .setContent(getString(R.string.message_unexpected_error))
                        .build()
                        .show()
                    return
                }

                // The scan file is fetched before the save decision because sendParseMrz receives
                // it in both branches, possibly as null.
                val scanFile = MrzScanHelper.getScanFile(hostActivity)
                // When the image has to be kept, its path becomes the current collection's memo,
                // so findFileToUpload uploads it on the next submit.
                if (shouldSaveMrzImage(mrzInfo)) {
                    if (scanFile == null) {
                        ConfirmDialog.Builder()
                            .setActivity(hostActivity!!)
                            .setTitleImgType(3)
                            .setContent(getString(R.string.message_file_does_not_exist))
                            .build()
                            .show()
                        return
                    }
                    val mrzCollectionInfo = adapter.getInputValues().get(adapter.getCurrentCollection().collectionKey)
                    mrzCollectionInfo!!.memo = scanFile.getPath()
                } else {
                    // The scan image need not be saved; mark the collection as done.
                    adapter.getInputValues().get(adapter.getCurrentCollection().collectionKey)!!
                        .memo = noFileMarker
                    adapter.getUploadedFiles().put(noFileMarker, noFileMarker)
                }

                // No listener is passed, so the form is filled from the scanner's own result on
                // the next line rather than from a parse response.
                sendParseMrz(scanFile, null, mrzInfo.machineReadableZone!!)
                adapter.fillIdentification(mrzInfo)
                return
            }

            // Result code 88 carries raw MRZ text, which is written into the MRZ field as-is, null
            // becoming "".
            if (resultCode == 88) {
                val mrzText = data.getStringExtra("EXTRAS_SCAN_MRZ_TEXT")
                adapter.fillMrz(mrzText ?: "")
            }
            return
        }

        if (requestCode == pickFileRequestCode) {
            if (data == null) return
            // The picked content uri is turned into a local path before the file checks below.
            val file = File(FileChecksum.getPathFromUri(hostActivity, data.getData()))
            if (!file.exists()) {
                ConfirmDialog.Builder()
                    .setActivity(hostActivity!!)
                    .setContent(hostActivity!!.getString(R.string.message_file_does_not_exist))
                    .setTitleImgType(3)
                    .build()
                    .show()
                return
            }
            // Any exception in these checks, such as a null size limit reaching !!, lands in the
            // catch, which accepts the file without the size and duplicate checks.
            try {
                val sizeLimit: BigDecimal = adapter.getCurrentCollection().getCollectionDataRange()!!.getUploadFileSizLimit()!!
                val currentFileSize: BigDecimal = BigDecimal(file.length())
                // A limit of 0 or below means no limit. With a limit of 5242880 and a 6000000-byte
                // file the test passes, and the dialog shows "5MB" unless FileChecksum exempts the
                // file.
                if (sizeLimit.compareTo(BigDecimal(0)) > 0 &&
                    sizeLimit.compareTo(currentFileSize) < 0 &&
                    !FileChecksum.isExemptFromSizeLimit(file)
                ) {
                    ConfirmDialog.Builder()
                        .setActivity(hostActivity!!)
                        .setContent(hostActivity!!.getString(R.string.message_upload_size_limit, formatFileSize(sizeLimit)))
                        .setTitleImgType(3)
                        .build()
                        .show()
                    return
                }
                val filePath = file.getPath()
                // A path the adapter already holds is refused; uploadedFiles is keyed by path, so
                // two fields with one path would share a single uploaded id.
                if (adapter.hasFilePath(filePath)) {
                    ConfirmDialog.Builder()
                        .setActivity(hostActivity!!)
                        .setContentRes(R.string.message_file_already_exist)
                        .setTitleImgType(3)
                        .build()
                        .show()
                    return
                }

                adapter.onFileSelected(file)
                return
            } catch (e: Exception) {
                e.printStackTrace()
                adapter.onFileSelected(file)
                return
            }
        }

        if (requestCode == captureImageRequestCode) {
            // The result code is not checked; an empty temp file is the only thing that stops a
            // photo from being handed on.
            if (tempImageFile.length() == 0L) return
            adapter.onFileSelected(tempImageFile)
            return
        }

        if (requestCode == scanBitmapRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing bytes become an empty array; BitmapFactory.decodeByteArray returns null
                // for data it cannot decode.
                val bitmapData = data?.getByteArrayExtra("EXTRA_RESULT_BITMAP") ?: ByteArray(0)
                val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)

                val scanFile = MrzScanHelper.getScanFile(hostActivity)
                // The scan file path becomes the memo so the upload loop sends it; the bitmap goes
                // to the parse request, whose listener fills the form from the response.
                adapter.getInputValues().get(adapter.getCurrentCollection().collectionKey)?.memo = scanFile!!.getPath()

                sendParseMrz(
                    file = null,
                    bitmap = bitmap,
                    mrzText = "",
                    listener = ResponseListener { response ->
                        fillFromMrzResponse(response as ParseMrzResponse)
                    }
                )
            } else {
                // The error dialog is posted to the UI thread before it is shown.
                requireActivity().runOnUiThread(Runnable {
                    ConfirmDialogFragment.Builder()
                        .setImgType(3)
                        .setContent(getString(R.string.message_unexpected_error))
                        .build()
                        .showInCurrentActivity()
                })
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is rethrown with a message naming the interface the host has to implement.
        try {
            onCommunicateWithActivity = context as OnCommunicateWithParent
        } catch (e: ClassCastException) {
            throw ClassCastException("context must implement OnCommunicateWithParent")
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // State goes into the fragment arguments rather than outState; onRebind reads it back
        // through restoreStateFromArguments.
        saveStateToArguments()
    }

    override fun onRebind() {
        restoreStateFromArguments()
    }

    /**
     * Builds the list of [StepCollection] entries from the current form state.
     * Called by [submitCollection] once no file is left to upload.
     *
     * Each value is taken from [validateCollectionValue]:
     * - string / number / email → text value
     * - phone → country code (without its first character) followed by the number
     * - uploadFile / mrz → uploaded file ID
     *
     * Returns null if a required field is missing / invalid, so the caller can abort.
     */
    protected open fun buildCollectionList(): ArrayList<StepCollection?>? {
        val collectionList = ArrayList<StepCollection?>()
        val inputValues = adapter.getInputValues()
        val dataList = adapter.dataList
        for (data in dataList) {
            // noNeedCollect fields add nothing to the list.
            if (IntegrationCollection_V_1_4_9.DataType.noNeedCollect.getValue() == data!!.collectionDataType) {
                continue
            }

            try {
                // A field with no entry in inputValues is skipped rather than reported as missing,
                // even when it is required.
                val collectionInputValue = inputValues.get(data.collectionKey) ?: continue
                val value: String? = validateCollectionValue(data, collectionInputValue)
                // An optional blank value is still added, with its blank value as the collected
                // data.
                if (StringUtils.isBlank(value) && data.isRequired) {
                    return null
                }
                val collection = StepCollection()
                collection.collectionKey = data.collectionKey
                collection.collectionData = value
                collectionList.add(collection)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                return null
            }
        }
        return collectionList
    }

    /**
     * Collects the form values and submits the PIN-code request.
     * If there is a pending file to upload it delegates to [uploadFile] first.
     */
    protected fun submitCollection() {
        // Saving first keeps the form state in the arguments on every pass of the upload loop, not
        // just the first.
        saveStateToArguments()

        // Each call uploads at most one file, so two pending files mean two uploads and three
        // calls before the PIN-code request is sent.
        val fileToUpload: File? = findFileToUpload()
        if (fileToUpload == null) {
            // Null means a dialog has already been shown; nothing is sent and the user can correct
            // the form and tap again.
            val collectionList = buildCollectionList() ?: return
            var request = IntegrationPinCodeRequest()
            request.setCollectionList(collectionList)
            onCommunicateWithActivity.submitPinCodeRequest(transactionRef, request)
        } else {
            uploadFile(fileToUpload)
        }
    }

    /**
     * Drives file uploads one at a time. Returns the first [File] that still needs
     * uploading, or null when every required file has already been uploaded (or no
     * file is needed). Scans both user-uploaded files and MRZ-scanned files.
     */
    private fun findFileToUpload(): File? {
        // The iteration order of inputValues decides which pending file is uploaded first.
        for (entry in adapter.getInputValues().entries) {
            val value: CollectionInfo = entry.value
            if (IntegrationCollection_V_1_4_9.DataType.uploadFile.getValue() == value.dataType) {
                // A file counts as done once uploadedFiles maps its path to a non-blank id; a
                // missing or zero-length file is passed over, not uploaded.
                if (StringUtils.isBlank(adapter.getUploadedFiles().get(value.memo))) {
                    val file = File(value.memo)
                    if (file.exists() && file.length() > 0) return file
                }
            } else if (IntegrationCollection_V_1_4_9.DataType.mrz.getValue() == value.dataType &&
                StringUtils.isNotBlank(value.memo)
            ) {
                if (StringUtils.isBlank(adapter.getUploadedFiles().get(value.memo))) {
                    // This branch uploads nothing for this field and moves on to the next one.
                    // After the put, validateCollectionValue returns the marker string itself as
                    // this field's collected value.
                    if (noFileMarker == value.memo) {
                        // No image is needed for this collection; mark it as done.
                        adapter.getUploadedFiles().put(value.memo!!, noFileMarker)
                        continue
                    }
                    val file = File(value.memo)
                    if (file.exists() && file.length() > 0) return file
                }
            }
        }
        return null
    }

    /**
     * Uploads [file] then calls [onFileUploaded] with the result.
     */
    private fun uploadFile(file: File) {
        // The success listener is the only path from here back into the submit loop.
        UploadFileTask(
            hostActivity,
            file,
            ResponseListener { response -> onFileUploaded(file, response as UploadFileResponse) },
            DialogErrorHandler(true)
        ).execute()
    }

    /**
     * Called by [uploadFile] on success. Stores the fileId in [adapter] and
     * re-triggers [submitCollection] so the next pending file (or the final PIN
     * request) is processed.
     */
    private fun onFileUploaded(file: File, response: UploadFileResponse) {
        // Keyed by path, the same key that findFileToUpload and validateCollectionValue look up
        // through the collection's memo.
        adapter.getUploadedFiles().put(file.getPath(), response.fileId)
        submitCollection()
    }

    /**
     * Opens the camera app; the photo is written to a temporary file in the cache
     * directory and handed to the adapter in [onActivityResult].
     */
    protected fun openCamera() {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        // The name comes from the current time in milliseconds plus the random part createTempFile
        // adds; a null cacheDir makes createTempFile fall back to the system temp directory.
        tempImageFile = File.createTempFile(System.currentTimeMillis().toString(), ".jpg", hostActivity?.cacheDir)
        // "output" is the extra key MediaStore.EXTRA_OUTPUT names; FileProvider.getUriForFile
        // throws when no provider with this authority covers the file's directory.
        intent.putExtra(
            "output",
            FileProvider.getUriForFile(requireActivity(), hostActivity?.packageName + ".provider", tempImageFile)
        )
        startActivityForResult(intent, captureImageRequestCode)
    }

    private fun openMrzCapture() {
        // The crop screen replaces the container and joins the back stack; the target fragment and
        // scanBitmapRequestCode send its result to the bitmap branch of onActivityResult.
        val fragmentTransaction: FragmentTransaction = getParentFragmentManager().beginTransaction()
        val fragment: CameraCropFragment = CameraCropFragment()
        fragment.setTargetFragment(this, scanBitmapRequestCode)
        fragmentTransaction.replace(io.weldaria.sdk.R.id.container, fragment).addToBackStack(null).commit()
    }

    /**
     * Copies the parse response field by field into an IdDocument so the adapter fills it like a
     * scanner result.
     */
    private fun fillFromMrzResponse(mrzInfo: ParseMrzResponse) {
        val dataAdapter = adapter
        val doc: IdDocument = IdDocument()
        doc.surname = mrzInfo.lastName
        doc.forename = mrzInfo.firstName
        doc.gender = mrzInfo.gender
        doc.documentNumber = mrzInfo.documentNumber
        // documentCode and opt1 are set empty rather than taken from the response.
        doc.documentCode = ""
        doc.nationality = mrzInfo.nationality
        doc.issuer = mrzInfo.issuer
        doc.opt1 = ""
        doc.opt2 = mrzInfo.opt2
        doc.dateOfBirth = mrzInfo.dateOfBirth
        doc.documentType = mrzInfo.documentType
        doc.expireDate = mrzInfo.dateOfExpire
        dataAdapter.fillIdentification(doc)
    }

    /**
     * Sends an MRZ scan to the backend once the captured image has been processed.
     *
     * @param mrzText   MicroBlink-parsed MRZ string.
     * @param listener  Optional callback executed on a successful parse response.
     */
    private fun sendParseMrz(
        file: File?,
        bitmap: Bitmap?,
        mrzText: String,
        listener: ResponseListener? = null
    ) {
        processCapturedImage(file, bitmap) { encodedImg ->
            val request = ParseMrzRequest()
            request.microBlinkMrz = (mrzText)
            // Spaces are stripped and each « becomes '<' in the encoded string before it is sent
            // as the mrz value.
            request.mrz = (encodedImg.replace(" ", "").replace("\u00ab", "<"))
            request.transactionRefno = (onCommunicateWithActivity.refNumber)
            // The last argument is true exactly when a listener was given.
            ParseMrzTask(request, hostActivity, listener, listener != null).execute()
        }
    }

    private fun processCapturedImage(file: File?, bitmap: Bitmap?, onReady: (String) -> Unit) {
    }

    /**
     * Returns the max file size formatted as a human-readable string (e.g. "5MB").
     */
    private fun formatFileSize(bytes: BigDecimal?): String {
        // Turns a byte count into the largest unit it exceeds, for the size-limit dialog.
        val units = arrayOf<String?>("B", "KB", "MB", "GB", "TB")
        var v: BigDecimal? = bytes
        var i = 0
        val offset: BigDecimal = BigDecimal(1024)
        // Divides by 1024 while the value is above 1024: 5242880 becomes 5120 (i=1), then 5 (i=2),
        // giving "5MB"; exactly 1048576 stops at 1024 and gives "1024KB".
        while (v!!.compareTo(offset) > 0) {
            v = v.divide(offset)
            if (i == 5) break
            i++
        }
        return AmountFormatter.formatInteger(v!!) + units[i]
    }

    /**
     * Validates [collectionValue] against its [IntegrationCollection_V_1_4_9] definition.
     * Returns the string to collect, or null if the data is invalid / missing.
     * Throws [IllegalArgumentException] on hard validation errors (already shown).
     */
    protected fun validateCollectionValue(
        data: IntegrationCollection_V_1_4_9,
        collectionValue: CollectionInfo
    ): String? {
        // note is the typed text, while memo holds side data such as the phone country code or a
        // file path.
        val value = collectionValue.note
        // The dialog is shown here and null returned, which buildCollectionList treats as a
        // required blank and aborts on.
        if (StringUtils.isBlank(value) && data.isRequired) {
            ConfirmDialog.Builder()
                .setActivity(hostActivity!!)
                .setTitleImgType(3)
                .setContent(hostActivity!!.getString(R.string.message_star_field_should_not_be_empty))
                .build()
                .show()
            return null
        }
        val dataType = data.collectionDataType

        // String and number values are returned without any check.
        if (IntegrationCollection_V_1_4_9.DataType.string.getValue() == dataType) return value

        if (IntegrationCollection_V_1_4_9.DataType.email.getValue() == dataType) {
            // A blank optional e-mail skips the pattern check and is returned blank.
            if (StringUtils.isNotBlank(value) && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                ConfirmDialog.Builder()
                    .setActivity(hostActivity!!)
                    .setTitleImgType(3)
                    .setContent(requireActivity().getString(R.string.message_enter_valid_email))
                    .build()
                    .show()
                throw IllegalArgumentException()
            }
            return value
        }

        if (IntegrationCollection_V_1_4_9.DataType.number.getValue() == dataType) return value

        if (IntegrationCollection_V_1_4_9.DataType.phone.getValue() == dataType) {
            // A blank optional number skips the checks, as a blank optional e-mail does, and
            // collects "" rather than the country code alone.
            if (StringUtils.isBlank(value)) return ""
            if (StringUtils.isBlank(collectionValue.memo)) {
                ConfirmDialog.Builder()
                    .setActivity(hostActivity!!)
                    .setTitleImgType(3)
                    .setContent(requireActivity().getString(R.string.message_country_code_should_not_be_empty))
                    .build()
                    .show()
                throw IllegalArgumentException()
            }
            val phoneNumber: String = collectionValue.memo + value
            if (!CountryUtils.isValidPhoneNumber(phoneNumber)) {
                ConfirmDialog.Builder()
                    .setActivity(hostActivity!!)
                    .setTitleImgType(3)
                    .setContent(requireActivity().getString(R.string.message_input_valid_phone_number))
                    .build()
                    .show()
                throw IllegalArgumentException()
            }
            // If the memo is "+44" and the number is "7700", "+447700" is validated but "447700"
            // is collected.
            return collectionValue.memo!!.substring(1) + value
        }

        if (IntegrationCollection_V_1_4_9.DataType.uploadFile.getValue() == dataType ||
            IntegrationCollection_V_1_4_9.DataType.mrz.getValue() == dataType
        ) {
            // Files are collected by the id they got when uploaded.
            return adapter.getUploadedFiles().get(collectionValue.memo)
        }

        // Any other data type returns the typed text unchanged.
        return value
    }

    /**
     * Persists all form state (inputValues + uploadedFiles) into the Fragment
     * arguments under the key "save state" so it survives configuration changes.
     */
    private fun saveStateToArguments() {
        val bundle = Bundle()
        // Values and ids share one bundle, collection keys mapping to CollectionInfo parcels and
        // file paths to id strings; the restore step tells them apart by value type.
        for (entry in adapter.getInputValues().entries) bundle.putParcelable(entry.key, entry.value)
        for (entry in adapter.getUploadedFiles().entries) bundle.putString(entry.key, entry.value)
        // Nothing is kept when the fragment has no arguments bundle.
        arguments?.putBundle("save state", bundle)
    }

    /** Restores form state saved by [saveStateToArguments]. */
    protected fun restoreStateFromArguments() {
        val state = arguments?.getBundle("save state")
        if (state != null) {
            // Restored entries are written over the adapter's current ones; keys absent from the
            // bundle stay as they are.
            for (key in state.keySet()) {
                when (val v = state.get(key)) {
                    is CollectionInfo -> adapter.getInputValues().put(key, v)
                    is String -> adapter.getUploadedFiles().put(key, v)
                }
            }
        }
    }

    /**
     * Returns true if the MRZ scan image for [mrzInfo] must be saved to disk.
     *
     * Without a data range images are always saved.
     * If the data range specifies [dontSaveMrzDocumentType] or
     * [dontSaveMrzCountries], images are skipped for matching document types or
     * countries.
     */
    private fun shouldSaveMrzImage(mrzInfo: IdDocument): Boolean {
        val limit = adapter.getCurrentCollection().getCollectionDataRange() ?: return true
        // When the range says no image is needed, the image is not kept, whatever the lists hold.
        if (!limit.doesMrzNeedToUploadImage) return false
        val dontSaveCountries = limit.dontSaveMrzCountries
        val dontSaveTypes = limit.dontSaveMrzDocumentType
        if (dontSaveCountries == null && dontSaveTypes == null) return true
        // With only one list set, a match on that list alone skips the save.
        if (dontSaveCountries == null) {
            for (type in dontSaveTypes!!) {
                if (type == mrzInfo.documentType) return false
            }
        } else if (dontSaveTypes == null) {
            for (country in dontSaveCountries) {
                if (country == mrzInfo.issuer) return false
            }
        } else {
            // With both lists set, both have to match: for countries ["AAA"] and types ["P"], an
            // "AAA"-issued "P" is not kept but an "AAA"-issued "I" is.
            for (country in dontSaveCountries) {
                if (country == mrzInfo.issuer) {
                    for (type in dontSaveTypes) {
                        if (type == mrzInfo.documentType) return false
                    }
                }
            }
        }
        return true
    }

    /** Starts MRZ capture, either with the in-app crop screen or with the scanner. */
    protected fun startMrzScan(manualInput: Boolean) {
        // A profile value of "Y" opens the in-app crop screen, answered through
        // scanBitmapRequestCode; otherwise the scanner is started with scanMrzRequestCode and
        // manual entry as requested.
        if ("Y" == EwMposApplication.getInstance().profilePreferences!!.getMpValue("IS_USE_JALTAVO_PARSE_MRZ", "N")) {
            openMrzCapture()
        } else {
            MrzScanHelper.startMrzScanFromFragment(this, manualInput, scanMrzRequestCode)
        }
    }

    interface OnCommunicateWithParent {
        /**
         * Sent as transactionRefno in every MRZ parse request.
         */
        val refNumber: String?
        val selectedProduct: Product2
        /**
         * Subtracted from the merchant balance on the confirm screen.
         */
        val totalAmount: BigDecimal
        fun onCollectionCancelled()
        /** The confirm row of the last step was tapped. */
        fun onSelect()
        /**
         * Called only by submitCollection, once no file is left to upload, with transactionRef as
         * the first argument.
         */
        fun submitPinCodeRequest(transactionRefno: String?, request: IntegrationPinCodeRequest?)
    }
}
