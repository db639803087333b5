/*
 * Shows a merchant's account status screen. On creation it requests merchant detail using the
 * stored access token, converts the returned parameter list into a ValueHolder, saves the merchant
 * id and balance to settings, then fills the layout from that holder. Each amount row is shown
 * only when its formatted value is non-blank, so a missing field hides its row. bindViews reads
 * `parameters`, so it must run only after onParametersLoaded has replaced the empty default
 * holder. The print button confirms before handing the current holder to MerchantStatusPrinter,
 * and the outstanding micro-credit row opens MicroCreditActivity with the currency.
 */
package com.jaltavo.ew.mpos.android

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.AmountRowBinding
import app.databinding.MerchantStatusBinding
import app.report.print.MerchantStatusPrinter
import apitask.MerchantDetailCall
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.api.saleschain.GetMerchantDetailRequest
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ModelConverter
import com.jaltavo.ew.mpos.android.model.ValueHolder
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantParametersResponse
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.apache.commons.lang3.StringUtils

class MerchantStatusActivity : BaseActivity() {

    private lateinit var binding: MerchantStatusBinding
    /**
     * Starts as an empty holder and is replaced when the detail call succeeds; the print and
     * micro-credit handlers read whichever holder is current at click time.
     */
    private var parameters = ValueHolder()
    private val presenter: MerchantStatusPrinter = MerchantStatusPrinter()

    private fun onParametersLoaded(response: GetMerchantParametersResponse) {
        // Replaced first so that the settings write and the view binding below both see the new
        // values.
        parameters = ModelConverter.toMerchantInfo(response.parameterList)
        // Writes the merchant id and available amount to settings in a single edit chain before
        // any view is bound.
        settings.beginEdit()
            .setMerchantId(parameters.merchantId)
            .setMerchantBalance(parameters.availableAmount)
            .apply()
        bindViews()
    }

    /**
     * Hides the row unless the value is non-blank and returns that flag so the caller can add
     * extra behaviour for present values. The text is set even when the row is hidden; a null
     * value renders as "null" plus the suffix but stays invisible.
     */
    private fun bindAmount(row: AmountRowBinding, value: String?, suffix: String = ""): Boolean {
        val hasValue = StringUtils.isNotBlank(value)
        row.rowVisible = hasValue
        row.tvValue.text = "$value$suffix"
        return hasValue
    }

    private fun bindViews() {
        binding.titleBarPrint.tvTitle.text = getString(R.string.title_bar_text_merchant_status)
        ViewUtils.setFinishOnClick(this, R.id.ivBack, null)

        // The setting defaults to "N" when absent, so the merchant group is hidden unless
        // IS_SHOW_BALANCE holds some other value.
        if ("N" == settings.getMpValue("IS_SHOW_BALANCE", "N")) {
            binding.merchantGroup.visibility = View.GONE
        }
        // ORs the underline flag into the existing paint flags so the other flags stay as they
        // were.
        binding.tvMerchantName.paintFlags = binding.tvMerchantName.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        if (!parameters.merchantName.isNullOrBlank()) {
            binding.tvMerchantName.text = parameters.merchantName
        } else {
            binding.tvMerchantName.visibility = View.GONE
        }

        binding.tvSerialNumber.text = settings.imei
        binding.tvTerminalId.text = settings.terminalId
        binding.tvDeviceId.text = getString(R.string.label_device_id, settings.deviceId)

        if (!parameters.salesmanName.isNullOrBlank()) {
            binding.tvSalesmanName.text = getString(R.string.label_salesman_name_, parameters.salesmanName)
        } else {
            binding.tvSalesmanName.visibility = View.GONE
        }
        if (!parameters.salesmanContact.isNullOrBlank()) {
            binding.tvSalesmanContact.text = getString(R.string.label_salesman_contact_, parameters.salesmanContact)
        } else {
            binding.tvSalesmanContact.visibility = View.GONE
        }

        binding.componentAvailable.tvLabel.setText(R.string.label_available)
        binding.componentUnpaidAmount.tvLabel.setText(R.string.label_unpaid_amount)
        binding.componentOverdue.tvLabel.setText(R.string.label_overdue)
        binding.componentDueDate.tvLabel.setText(R.string.label_next_due_date)
        binding.componentDueAmount.tvLabel.setText(R.string.label_next_due_amount)
        binding.componentMicroLimit.tvLabel.setText(R.string.label_micro_credit_limit)
        binding.componentMicroOutstanding.tvLabel.setText(R.string.label_micro_credit_amount)
        binding.componentMicroOverdue.tvLabel.setText(R.string.label_micro_credit_overdue)
        binding.componentMicroNextDueDate.tvLabel.setText(R.string.label_micro_credit_next_due_date)
        binding.componentLimitAmount.tvLabel.setText(R.string.label_limit_amount)
        binding.componentUsedAmount.tvLabel.setText(R.string.label_used_amount)

        // Example: currency "USD" gives " USD", so a row reads e.g. "1,000 USD"; a null currency
        // leaves a single space, so values end with a trailing blank.
        val currencySuffix = " " + (parameters.currency ?: "")

        bindAmount(binding.componentAvailable, AmountFormatter.formatAmount(parameters.availableAmount), currencySuffix)
        bindAmount(binding.componentUnpaidAmount, AmountFormatter.formatAmount(parameters.unpaidAmount), currencySuffix)
        bindAmount(binding.componentOverdue, AmountFormatter.formatAmount(parameters.overdueAmount), currencySuffix)

        // The due date is received as dd-MM-yyyy text, parsed with the US locale and reformatted
        // by DateUtils. A null date stays null and hides its row, while an unparsable one shows
        // "N/A" and keeps the row visible.
        var formattedDate = parameters.nextDueDate
        if (formattedDate != null) {
            val dateFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            try {
                formattedDate = DateUtils.formatDate(dateFormat.parse(formattedDate))
            } catch (e: ParseException) {
                e.printStackTrace()
                formattedDate = "N/A"
            }
        }
        // Dates are bound without the currency suffix.
        bindAmount(binding.componentDueDate, formattedDate)
        bindAmount(binding.componentDueAmount, AmountFormatter.formatAmount(parameters.nextDueAmount), currencySuffix)
        bindAmount(binding.componentMicroLimit, AmountFormatter.formatAmount(parameters.microCreditLimit), currencySuffix)

        // Only when an outstanding micro-credit amount is present does the row show its info icon
        // and open the micro-credit list on click.
        if (bindAmount(binding.componentMicroOutstanding, AmountFormatter.formatAmount(parameters.microCreditOutstanding), currencySuffix)) {
            binding.componentMicroOutstanding.ivInfo.visibility = View.VISIBLE
            binding.componentMicroOutstanding.btnMicroCredit.setOnClickListener { onMicroCreditClick(it) }
        }

        bindAmount(binding.componentMicroOverdue, AmountFormatter.formatAmount(parameters.microCreditOverdue), currencySuffix)
        // Bound as received, without the parsing applied to the next due date above.
        bindAmount(binding.componentMicroNextDueDate, parameters.microCreditNextDueDate)
        bindAmount(binding.componentLimitAmount, AmountFormatter.formatAmount(parameters.limitAmount), currencySuffix)
        bindAmount(binding.componentUsedAmount, AmountFormatter.formatAmount(parameters.usedAmount), currencySuffix)

        // Attached only after data has loaded, so printing is not possible before the first
        // successful response.
        binding.titleBarPrint.btnPrint.setOnClickListener { onPrintClick(it) }
    }

    private fun onMicroCreditClick(view: View) {
        // A null currency is passed on as an empty string.
        MicroCreditActivity.start(this, parameters.currency ?: "")
    }

    private fun onPrintClick(view: View) {
        ConfirmDialogFragment.Builder()
            .setContentFormatted(R.string.message_do_you_want_to_print)
            .build()
            .setListener(object : ConfirmDialogFragment.OnCancelClickListener {
                override fun onConfirm() {
                    // Prints the holder as it stands when the user confirms.
                    presenter.printMerchantStatus(this@MerchantStatusActivity, parameters)
                }
                override fun onCancel() {
                    // Do Nothing
                }
            })
            .showInCurrentActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is bound before the request starts, so `binding` is ready when the success
        // callback calls bindViews.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_status)

        val request = GetMerchantDetailRequest()
        request.accessToken = settings.accessToken
        // The success callback casts the response to GetMerchantParametersResponse; binding
        // happens only through that callback.
        MerchantDetailCall(
            this,
            request,
            { response ->
                onParametersLoaded(response as GetMerchantParametersResponse)
            },
            DialogErrorHandler(true),
            true
        ).execute()
    }
}
