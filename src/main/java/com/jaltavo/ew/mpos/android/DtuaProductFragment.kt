/*
 * Lets the user enter or pick a face value for a product and shows its net price, which is fetched
 * from the server once typing pauses. Each text change goes through scheduleNetPrice, which stamps
 * lastEditTime and posts a PriceCheckTask two seconds later. That task, then requestNetPrice and
 * finally showNetPrice each go on only if lastEditTime still equals the stamp they carry, so only
 * the latest edit's request and answer reach the screen. The nested runnable and callbacks hold
 * the fragment only through weak references. Pressing next checks the amount, stores it in the
 * view model and hands control to the listener.
 */
package com.jaltavo.ew.mpos.android

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DebouncedClickListener
import com.jaltavo.ew.mpos.android.view.adapter.PriceAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.ApiException
import com.jaltavo.ew.mpos.common.api.provider.CalculateDtuaNetPriceRequest
import com.jaltavo.ew.mpos.common.api.provider.CalculateDtuaNetPriceResponse
import java.lang.ref.WeakReference
import java.math.BigDecimal
import listener.ResponseListener
import org.apache.commons.lang3.StringUtils
import api.request.DtuaNetPriceTask

class DtuaProductFragment : BaseInputProductTypeFragment() {
    /**
     * Runs the delayed PriceCheckTask posts; it is built with the fragment, so tasks run on the
     * looper of the thread that created it.
     */
    private val handler: Handler = Handler()
    /**
     * Hold the callbacks of the most recently sent request; requestNetPrice replaces them each
     * time a request goes out.
     */
    private var priceCallback: PriceCallback? = null
    private var errorCallback: PriceErrorCallback? = null
    /**
     * Time in milliseconds of the last non-blank edit; it serves as the id that tasks and
     * callbacks compare against to tell whether they are stale.
     */
    private var lastEditTime: Long = 0

    private val pricesGroup by lazy { layout.findViewById<View>(R.id.vPricesGroup) }
    private val amountGroup by lazy { layout.findViewById<View>(R.id.vAmountGroup) }
    private val etAmount by lazy { layout.findViewById<EditText>(R.id.etAmount) }
    private val ivClearPayAmount by lazy { layout.findViewById<ImageView>(R.id.ivClearPayAmount) }
    private val tvNetPrice by lazy { layout.findViewById<TextView>(R.id.tvNetPrice) }
    private val progressBar by lazy { layout.findViewById<ProgressBar>(R.id.progressBar) }
    private val rvDtuaPrices by lazy { layout.findViewById<RecyclerView>(R.id.rvDtuaPrices) }

    companion object {
        fun create(): DtuaProductFragment {
            return DtuaProductFragment()
        }
    }

    override fun getLayoutId() = R.layout.fragment_dtua_product

    override fun setListeners() {
        super.setListeners()

        // Needs the view model's product to be set before this runs, and to be a Product2; a null
        // value or another type throws here.
        val product = viewModel.productLiveData.value!!
        val shortcutValues = (product as Product2).dtuaShortcutValues
        // Without shortcut values the whole price list group is hidden and no adapter is set.
        if (shortcutValues.isNullOrEmpty()) {
            pricesGroup.visibility = View.GONE
        } else {
            val currency = product.currency
            val priceAdapter = PriceAdapter(currency, object : PriceAdapter.OnPriceClickListener {
                override fun onPriceClick(price: BigDecimal?) {
                    // Setting the field's text fires the text watcher, so picking a shortcut also
                    // schedules a net price request for that value.
                    val priceStr = price.toString()
                    etAmount.setText(priceStr)
                    tvNetPrice.text = priceStr
                }
            })

            priceAdapter.submitList(shortcutValues)
            rvDtuaPrices.adapter = priceAdapter
            rvDtuaPrices.layoutManager = GridLayoutManager(hostActivity, 2)
        }

        amountGroup.visibility = if (product.amountRequired) View.VISIBLE else View.GONE
        etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // Every change, including one made by setText, reschedules the net price lookup.
                scheduleNetPrice(sequence.toString())
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        // Tapping the group shows or hides the shortcut grid.
        pricesGroup.setOnClickListener {
            rvDtuaPrices.visibility = if (rvDtuaPrices.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        // Clearing fires the watcher with blank text, which resets the net price to 0.
        ivClearPayAmount.setOnClickListener { etAmount.setText("") }

        btnNext.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                if (validateInputs() && validateByType()) {
                    // A blank field, or one that is no number such as a lone decimal point,
                    // counts as zero.
                    val amount = etAmount.text.trim().toString().toBigDecimalOrNull() ?: BigDecimal.ZERO

                    // Zero or negative amounts are refused only for products that need an amount;
                    // for other products a blank field goes on with a price of zero.
                    if (product.amountRequired && (amount < BigDecimal.ZERO || amount.compareTo(BigDecimal.ZERO) == 0)) {
                        ConfirmDialogFragment.Builder()
                            .setImgType(3)
                            .setContent(getString(R.string.message_invalid_amount))
                            .build()
                            .showInCurrentActivity()
                    } else {
                        // The price is stored before onNext so the next step can read it; if no
                        // listener is set, nothing further happens.
                        viewModel.price = amount
                        returnToReserve()
                    }
                }
            }
        })
    }

    private fun returnToReserve() {
        listener?.onNext()
    }

    private fun requestNetPrice(requestId: Long) {
        // If the field was emptied after the task was posted, no request is sent.
        if (StringUtils.isBlank(etAmount.text.toString())) return

        // Each request gets its own callbacks, tagged with the id of the edit that sent it.
        if (requestId == lastEditTime) {
            priceCallback = PriceCallback(this, lastEditTime)
            errorCallback = PriceErrorCallback(this, lastEditTime)

            // Stays visible until showNetPrice handles an answer carrying this same id.
            progressBar.visibility = View.VISIBLE

            val request = CalculateDtuaNetPriceRequest()
            val product = viewModel.productLiveData.value as Product2?
            request.eanCode = product?.gencode ?: ""
            request.faceValue = BigDecimal(etAmount.text.toString())
            // Both callbacks were assigned just above, so the non-null assertions hold here.
            DtuaNetPriceTask(request, priceCallback!!, errorCallback!!).execute()
        }
    }

    private fun showNetPrice(requestId: Long, amount: BigDecimal) {
        val priceEntered = etAmount.text.toString()
        val enteredValue = priceEntered.toBigDecimalOrNull()
        // A blank, unparsable or zero field shows 0 whatever the id. Otherwise the answer is shown
        // only if no newer edit followed its request, and a stale answer leaves the progress bar
        // visible for the newer one.
        if (enteredValue != null && enteredValue.compareTo(BigDecimal(0)) != 0) {
            if (requestId == lastEditTime) {
                progressBar.visibility = View.GONE
                tvNetPrice.text = AmountFormatter.formatTwoDecimals(amount)
            }
        } else {
            progressBar.visibility = View.GONE
            tvNetPrice.text = "0"
        }
    }

    private fun scheduleNetPrice(priceEntered: String) {
        try {
            // Blank text does not touch lastEditTime, so a task still pending for an earlier edit
            // keeps its id, but requestNetPrice then finds the field blank and sends nothing.
            if (StringUtils.isBlank(priceEntered)) {
                progressBar.visibility = View.GONE
                tvNetPrice.text = "0"
                return
            } else {
                // The stamp is set before parsing, so even an entry that is zero or fails to parse
                // makes every pending task and answer stale. Example: typing 1 at 1000 ms and then
                // 10 at 1500 ms posts two tasks. The one firing at 3000 ms finds lastEditTime 1500
                // and does nothing, and only the one at 3500 ms sends a request.
                lastEditTime = System.currentTimeMillis()
                if (BigDecimal(priceEntered).compareTo(BigDecimal(0)) == 0) {
                    progressBar.visibility = View.GONE
                    tvNetPrice.text = "0"
                    return
                }
                // the net price is requested only if the amount stays unchanged for 2 seconds
                handler.postDelayed(PriceCheckTask(this, lastEditTime), 2000)
            }
        } catch (e: Exception) {
            // Text that is not a number, such as a lone minus sign, lands here and shows 0 without
            // sending a request.
            progressBar.visibility = View.GONE
            tvNetPrice.text = "0"
        }
    }

    /**
     * On any failure of the request, the amount typed in the field is shown in place of the net
     * price, still subject to the staleness check in showNetPrice.
     */
    private class PriceErrorCallback(
        fragment: DtuaProductFragment,
        private val requestId: Long
    ) : ErrorCallback {
        private val fragmentRef = WeakReference(fragment)

        override fun handleError(e: Exception) {
            showFallbackPrice()
        }

        override fun handleApiError(e: ApiException) {
            showFallbackPrice()
        }

        override fun handleApiNotice(e: ApiException) {
            showFallbackPrice()
        }

        private fun showFallbackPrice() {
            fragmentRef.get()?.let { fragment ->
                val priceEntered = fragment.etAmount.text.toString()
                fragment.showNetPrice(requestId, priceEntered.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            }
        }
    }

    /**
     * Fires two seconds after an edit and does nothing if the fragment is gone or a newer edit has
     * changed lastEditTime.
     */
    private class PriceCheckTask internal constructor(
        fragment: DtuaProductFragment,
        private val requestId: Long
    ) : Runnable {
        private val fragmentRef = WeakReference(fragment)

        override fun run() {
            fragmentRef.get()?.let { fragment ->
                if (fragment.lastEditTime == requestId) {
                    fragment.requestNetPrice(requestId)
                }
            }
        }
    }

    /**
     * Passes the server's net price to showNetPrice along with the id of the edit that sent the
     * request; the result must be a CalculateDtuaNetPriceResponse, or the cast throws.
     */
    private class PriceCallback internal constructor(
        fragment: DtuaProductFragment,
        private val requestId: Long
    ) : ResponseListener {
        private val fragmentRef = WeakReference(fragment)

        override fun onResponse(result: Any?) {
            fragmentRef.get()?.showNetPrice(requestId, (result as CalculateDtuaNetPriceResponse).netPrice)
        }
    }
}
