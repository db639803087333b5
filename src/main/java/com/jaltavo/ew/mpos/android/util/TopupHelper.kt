/*
 * Gathers the checks and request builders used in a pin code top-up sale. isSalesAllowed runs
 * three gates in order: the OLS menu, then GPS, then the printer. It stops at the first failure
 * after showing that check's dialog. The create functions fill requests from a product and the
 * cashier id in profile preferences. openNextScreen chooses the screen that follows a reservation
 * response, and sendReceipts prints tickets for a product's reserved pin codes and marks each code
 * sold. POS_KIND, RECEIPT_TYPE and NEED_LIMIT_COORDINATE are read from the parameter table on each
 * call.
 */
package com.jaltavo.ew.mpos.android.util

import android.app.Activity
import android.os.Bundle
import com.jaltavo.ew.mpos.android.IntegrationCollectionActivity
import com.jaltavo.ew.mpos.android.IntegrationTempLayoutActivity
import com.jaltavo.ew.mpos.android.LastConfirmationActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.model.PinCodeRecord
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.topup.ReservePinCodeRequest_V_1_4_6
import com.jaltavo.ew.mpos.common.api.topup.ReservePinCodeResponse_V_1_4_9
import com.jaltavo.ew.mpos.common.api.topup.TopupPrepareRequest
import dao2.ParameterDao
import dao2.PinCodeDao
import dao2.ProviderDao
import dao2.TicketCache
import database.DatabaseHelper
import java.math.BigDecimal
import java.util.ArrayList

object TopupHelper {

    /**
     * Only a paper receipt "P" on POS kind "51" needs the printer client. A null receiptType falls
     * back to the RECEIPT_TYPE parameter, then to "P". Returns false after showing the printer
     * dialog when apiClient is null.
     */
    private fun checkPrinterAvailable(receiptType: String?): Boolean {
        val dao = ParameterDao(DatabaseHelper.getInstance().readableDatabase)
        val posKind = dao.findById("POS_KIND") as ParameterModel?
        val receiptTypeDefault = dao.findById("RECEIPT_TYPE") as ParameterModel?
        val receiptTypeFinal = receiptType ?: (receiptTypeDefault?.value ?: "P")
        // POS_KIND must exist in the parameter table when the receipt type is "P", since its value
        // is read with !!.
        if ("P" == receiptTypeFinal && "51" == posKind!!.value) {
            if (EwMposApplication.getInstance().apiClient == null) {
                ConfirmDialogFragment.Builder()
                    .setImgType(3)
                    .setContentFormatted(R.string.message_bt_printer_is_not_available)
                    .build()
                    .showInCurrentActivity()
                return false
            }
        }
        return true
    }

    private fun checkGpsAvailable(): Boolean {
        val dao = ParameterDao(DatabaseHelper.getInstance().readableDatabase)
        val userGpsLocation = EwMposApplication.getInstance().profilePreferences.locationParts
        // locationParts must hold at least two strings, latitude first and longitude second.
        val gpsLat = userGpsLocation[0]
        val gpsLng = userGpsLocation[1]

        if ((gpsLat == "0" || gpsLng == "0") && "Y" == (dao.findById("NEED_LIMIT_COORDINATE") as ParameterModel).value) { // if coordinates are required, a zero latitude or longitude displays a message
            ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContentFormatted(R.string.message_gps_is_not_available)
                .build()
                .showInCurrentActivity()
            return false
        }
        return true
    }

    /**
     * Returns true only when all three checks pass; each failing check shows its own dialog, so
     * callers need only stop.
     */
    fun isSalesAllowed(receiptType: String? = null): Boolean {
        // check if OLS menu selected
        if (!EwMposApplication.getInstance().profilePreferences.isPosMenuOls) {
            ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContentFormatted(R.string.message_online_sales_is_not_allowed)
                .build()
                .showInCurrentActivity()
            return false
        }
        // in OLS mode check gps location availability
        if (!checkGpsAvailable()) {
            return false
        }
        // check if printer is available
        if (!checkPrinterAvailable(receiptType)) {
            return false
        }
        return true
    }

    /**
     * The defaults describe a plain product sale with an empty DTU target and a zero amount.
     */
    fun createTopupPrepareRequest(product: Product2, dtuTarget: String = "", dtuAmount: BigDecimal = BigDecimal.ZERO): TopupPrepareRequest {
        return TopupPrepareRequest().apply {
            gencode = product.gencode
            this.dtuTarget = dtuTarget
            this.dtuAmount = dtuAmount
            cashierId = EwMposApplication.getInstance().profilePreferences.cashierId
        }
    }

    /**
     * The default transaction number is the current epoch milliseconds, taken per call. The
     * request always asks for one unit with payment mode "SC" and an empty loyalty card number.
     */
    fun createReservePinCodeRequest(product: Product2, dtuTarget: String = "", dtuAmount: BigDecimal = BigDecimal.ZERO, transactionNumber: String = System.currentTimeMillis().toString()): ReservePinCodeRequest_V_1_4_6 {
        return ReservePinCodeRequest_V_1_4_6().apply {
            this.transactionNumber = transactionNumber
            gencode = product.gencode
            quantity = 1
            this.dtuTarget = dtuTarget
            this.dtuAmount = dtuAmount
            loyaltyCardNumber = ""
            cashierId = EwMposApplication.getInstance().profilePreferences.cashierId
            paymentMode = "SC"
        }
    }

    fun openNextScreen(activity: Activity, bundle: Bundle, response: ReservePinCodeResponse_V_1_4_9, referenceNumbers: ArrayList<String>?) {
        // Without a given list, the reference number of the single reserved part is used.
        val refNums = referenceNumbers ?: arrayListOf(response.pinCodeTransactionPart.referenceNumber)

        if (response.integrationNextStep == null) { // no integration step so directly go to LastConfirmation screen
            LastConfirmationActivity.Launcher.launch(activity, bundle, refNums)
            return
        }
        // With an integration step, a temp layout sends the flow to IntegrationTempLayoutActivity,
        // and otherwise it goes to IntegrationCollectionActivity; both get the part's net price
        // and the step.
        response.tempLayout?.let { tempLayout ->
            IntegrationTempLayoutActivity.launch(activity, bundle, refNums, response.pinCodeTransactionPart.netPrice, response.integrationNextStep, tempLayout)
        } ?: run {
            IntegrationCollectionActivity.launch(activity, bundle, refNums, response.pinCodeTransactionPart.netPrice, response.integrationNextStep)
        }
    }

    /**
     * Prints whichReceipt tickets from the product's reserved pin codes, in list order. Returns
     * false on any exception, including when fewer codes are reserved than requested, and codes
     * sold before the failure stay sold.
     */
    fun sendReceipts(product: Product2, whichReceipt: Int): Boolean {
        return try {
            val printer = EwMposApplication.getInstance().apiClient
            printer.printBarcode(EwMposApplication.getInstance().profilePreferences.printerAddress)
            val db = DatabaseHelper.getInstance().readableDatabase
            val ticketCache = TicketCache(db)
            val pinCodeDao = PinCodeDao(db)
            val ticketTemplate = ticketCache.getDecodedTicketContent(product.ticketId)
            val pinCodes = pinCodeDao.getReservedPinCodes(product.gencode)
            val isMerchantPinCodeEnabled = TicketUtils.isMerchantTicketEnabled()
            // The provider name is looked up only for merchant receipts.
            val providerName = if (isMerchantPinCodeEnabled) {
                (ProviderDao(DatabaseHelper.getInstance().readableDatabase).findById(product.providerId) as ServiceProvider).name
            } else null
            for (i in 0 until  whichReceipt) {
                val pinCode = pinCodes[i] as PinCodeRecord
                pinCode.decryptPinCodes()
                val ticketData = TicketUtils.fillTemplate(ticketTemplate, pinCode, product.id, "")
                if (isMerchantPinCodeEnabled) {
                    TicketUtils.printMerchantReceipt(printer, ticketData, pinCode, providerName, product)
                } else {
                    TicketUtils.printLines(printer, TicketUtils.splitLines(ticketData))
                }
                // Each code is marked sold right after its ticket prints, before the next one
                // starts.
                printer.setCallback(null)
                pinCodeDao.sell(pinCode)
                Thread.sleep(2)
            }
            return true
        } catch (exc: Exception) {
            false
        }
    }
}
