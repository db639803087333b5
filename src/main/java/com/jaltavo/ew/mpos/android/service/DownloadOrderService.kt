/*
 * Downloads the pin codes ordered for one product of an order and stores them locally, inside a
 * bound service. A client binds through LocalBinder and calls startDownload, which first runs a
 * DownloadOrderCall. It then runs a ConfirmReceivedOrderCall reporting the last pin serial and the
 * pin count, and finally saves the pins with the returned decryptedKey on a worker thread. An
 * in-memory pendingOrders list, keyed "orderId,gencode", blocks duplicate downloads and keeps the
 * service alive when clients unbind. Both the success path and DownloadErrorCallback remove the
 * key and broadcast DOWNLOAD_PRODUCT_COMPLETE with the key and an error flag, and success also
 * posts a notification.
 */
package com.jaltavo.ew.mpos.android.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import apicallback.ErrorCallback
import app.api.order.ConfirmReceivedOrderCall
import app.api.order.DownloadOrderCall
import broadcast.BroadcastSender
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.ApiException
import com.jaltavo.ew.mpos.common.api.model.PinCode
import com.jaltavo.ew.mpos.common.api.model.PinCodePart
import com.jaltavo.ew.mpos.common.api.order.ConfirmReceivedOrderRequest
import com.jaltavo.ew.mpos.common.api.order.ConfirmReceivedOrderResponse
import com.jaltavo.ew.mpos.common.api.order.DownloadOrderRequest
import com.jaltavo.ew.mpos.common.api.order.DownloadOrderResponse
import com.jaltavo.ew.mpos.common.api.order.OrderDetail
import dao2.PinCodeDao

class DownloadOrderService : Service() {

    /**
     * This string is both the channel id and the channel's visible name, and showNotification
     * passes the same value to NotificationCompat.Builder so notifications land on this channel.
     */
    private val channelName = "DOWNLOAD ORDER"
    private val channelDescription = "Download order product"
    private var binder : LocalBinder = LocalBinder()
    /**
     * Keys of downloads still in flight; the worker thread's removal is posted to the main looper
     * rather than done on the worker.
     */
    private val pendingOrders: ArrayList<String> = ArrayList()

    /**
     * Lets a bound client in the same process call startDownload and getPendingOrders directly on
     * the service object.
     */
    inner class LocalBinder : Binder() {
        val service: DownloadOrderService
            get() = this@DownloadOrderService
    }

    override fun onCreate() {
        super.onCreate()

        // Create the NotificationChannel, only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelName, channelDescription, importance)

            // Register the channel with the system
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service if its process is killed;
        // pendingOrders then starts empty, since it lives only in memory.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // While downloads are still pending the service keeps running after the last client
        // unbinds; returning true asks for onRebind on a later bind.
        if (pendingOrders.isEmpty()) {
            stopSelf()
        }

        return true
    }

    /**
     * For example, order "A12" with gencode "G7" gives "A12,G7"; this one key serves as the
     * duplicate guard and as the ID extra of the completion broadcast.
     */
    private fun getOrderKey(orderId: String, item: OrderDetail) = "$orderId,${item.gencode}"

    /**
     * A repeat call for the same order and product returns silently while the first is still
     * pending, even if it asks for a different downloadQuantity.
     */
    fun startDownload(orderId: String, item: OrderDetail, downloadQuantity: Int) {
        val key = getOrderKey(orderId, item)
        if (pendingOrders.contains(key)) {
            return // Prevent downloading the same order more than once
        }

        pendingOrders.add(key)

        // Only the cashier, quantity and gencode go into the request; orderId is passed to
        // DownloadOrderCall as a separate argument.
        val request = DownloadOrderRequest()
        request.cashierId = EwMposApplication.getInstance().profilePreferences.cashierId
        request.downloadQuantity = downloadQuantity
        request.gencode = item.gencode

        val downloadOrderCall = DownloadOrderCall(request, orderId,
            {  response ->
                response as DownloadOrderResponse
                // The confirmation is built from the download response, not from item: it carries
                // the serial of the last pin and the number of pins received.
                val reqConfirm = ConfirmReceivedOrderRequest()
                val pinlist: List<PinCode> = response.orderDetailWithPinCode.pinCodeList
                // An empty pinCodeList makes last() throw NoSuchElementException.
                val lastPin : PinCodePart = pinlist.last()

                reqConfirm.cashierId = response.cashierId
                reqConfirm.genCode = response.orderDetailWithPinCode.gencode
                reqConfirm.downloadOrderPinCodeLastSerial = lastPin.serial
                reqConfirm.confirmReceivedPincodeCount = response.orderDetailWithPinCode.pinCodeList.size

                // The same pinCodeList is passed on, so the pins saved later are exactly the ones
                // whose count and last serial were confirmed.
                confirmReceivedOrder(orderId, item, reqConfirm, response.orderDetailWithPinCode.pinCodeList)
            },
            DownloadErrorCallback(key))

        downloadOrderCall.execute()
    }

    /**
     * One instance serves each network call for a key, and notices, API errors and other
     * exceptions all take the same path.
     */
    private inner class DownloadErrorCallback(private val key: String) : ErrorCallback {
        override fun handleApiNotice(exception: ApiException) {
            handleError(exception)
        }

        override fun handleApiError(exception: ApiException) {
            handleError(exception)
        }

        override fun handleError(exception: Exception) {
            // The key is removed first, so the same order and product can be requested again right
            // after the error.
            getPendingOrders().remove(key)

            // Show the error
            val request = ConfirmDialogFragment.Builder()
                    .setImgType(3)
                    .setContent(ErrorMessageUtils.getErrorMessage(exception))
                    .build()

            request.showInCurrentActivity()

            // Notify that the download has finished with an error
            val intent = Intent("com.jaltavo.ew.mpos.android.intent.action.DOWNLOAD_PRODUCT_COMPLETE")
            intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.ID", key)
            intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.ERROR", true)
            // Listeners tell failure from success only by the ERROR extra, because the action is
            // the same one runInBackground sends.
            BroadcastSender.getInstance(EwMposApplication.getInstance()).sendBroadcast(intent)
        }
    }

    private fun confirmReceivedOrder(orderId: String, item: OrderDetail, request: ConfirmReceivedOrderRequest, pincodes: List<PinCode>) {
        val key = getOrderKey(orderId, item)
        val call = ConfirmReceivedOrderCall(request, orderId,
            { response ->
                response as ConfirmReceivedOrderResponse
                val decryptedKey = response.decryptedKey
                // The decrypted key from the confirmation is handed to saveOrder together with
                // the pins.
                runInBackground(item, pincodes, decryptedKey, key)
            },
            DownloadErrorCallback(key))
        call.execute()
    }

    /**
     * saveOrder runs off the main thread, and the pending removal, notification and broadcast are
     * posted to the main looper, so they happen only after the save returns.
     */
    private fun runInBackground(item: OrderDetail, pincodes: List<PinCode>, decryptedKey: String, key: String) {
        Thread(Runnable {
            PinCodeDao.saveOrder(item, pincodes, decryptedKey)

            Handler(Looper.getMainLooper()).post {
                // Remove from pending
                getPendingOrders().remove(key)

                // Notify the user of the completed download
                val content = getString(R.string.message_download_complete_content, item.productName)
                showNotification(content)

                // Notify that the download has finished successfully
                val intent = Intent("com.jaltavo.ew.mpos.android.intent.action.DOWNLOAD_PRODUCT_COMPLETE")
                intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.ID", key)
                intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.ERROR", false)
                BroadcastSender.getInstance(EwMposApplication.getInstance()).sendBroadcast(intent)
            }

        }).start()
    }

    private fun showNotification(content: String) {
        // Tapping the notification fires GO_TO_ORDER_STOCK as an activity intent with SINGLE_TOP,
        // and with request code 0 every notification resolves to the same PendingIntent.
        val intent = Intent("com.jaltavo.ew.mpos.android.intent.action.GO_TO_ORDER_STOCK")
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        val builder = NotificationCompat.Builder(this, channelName)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(R.drawable.ic_notification)
                .setColorized(true)
                .setColor(ContextCompat.getColor(this, R.color.theme_main_color))
                .setContentTitle(getString(R.string.message_download_complete))
                .setContentText(content)
                .setAutoCancel(true)

        // Send the notification using timestamp, in second, as ID
        val id = (System.currentTimeMillis() / 1000).toInt()
        // Two downloads finishing in the same second get the same id, so the later notification
        // replaces the earlier one.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(id, builder.build())
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the service's own pending
     * state.
     */
    fun getPendingOrders(): ArrayList<String> {
        return pendingOrders
    }

    companion object Launcher {

        /**
         * Starting the service, not only binding it, keeps it alive past unbind until onUnbind
         * finds nothing pending and calls stopSelf.
         */
        fun start(context: Context) {
            context.startService(Intent(context, DownloadOrderService::class.java))
        }
    }
}
