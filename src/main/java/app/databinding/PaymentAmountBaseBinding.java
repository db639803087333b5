/*
 * Holds the view references for the payment amount layout: twenty final fields assigned once in
 * the constructor, after ViewDataBinding receives the binding object, root view and local field
 * count. Three of them, deliveryTypeInput, inputDataType and productInfo, are bindings of included
 * layouts rather than views. A subclass must supply every value already looked up, in the
 * constructor's parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.view.DrawableTextView;

public abstract class PaymentAmountBaseBinding extends ViewDataBinding {
    public final Button nextButton;
    /**
     * In ProductPaymentBinding these three are registered as contained bindings and rebound along
     * with the parent.
     */
    public final DeliveryTypeInputBinding deliveryTypeInput;
    public final AccountTopupBinding inputDataType;
    public final ProductInfoBinding productInfo;
    public final EditText amountInput;
    public final ImageView backIcon;
    public final ImageView clearAmountIcon;
    public final ProgressBar progressBar;
    public final RecyclerView pricesList;
    public final TextView clientWillPayLabel;
    public final TextView debitLabel;
    public final TextView netPriceLabel;
    public final TextView payCurrencyLabel;
    /**
     * priceExpand uses the app's DrawableTextView type, unlike the plain TextView labels around
     * it.
     */
    public final DrawableTextView priceExpand;
    public final TextView titleView;
    public final ConstraintLayout amountGroup;
    /**
     * divider is typed only as View, so only View methods are available on it without a cast.
     */
    public final View divider;
    public final ConstraintLayout inputAmountGroup;
    public final ConstraintLayout pricesGroup;
    public final ConstraintLayout titleGroup;

    /**
     * Subclasses pass all twenty values positionally; swapping two of the same type, such as the
     * TextViews or ConstraintLayouts, would still compile but wire the wrong view.
     */
    protected PaymentAmountBaseBinding(Object bindingObject, View view, int localFieldCount, Button nextButton, DeliveryTypeInputBinding deliveryTypeInput, AccountTopupBinding inputDataType, ProductInfoBinding productInfo, EditText amountInput, ImageView backIcon, ImageView clearAmountIcon, ProgressBar progressBar, RecyclerView pricesList, TextView clientWillPayLabel, TextView debitLabel, TextView netPriceLabel, TextView payCurrencyLabel, DrawableTextView priceExpand, TextView titleView, ConstraintLayout amountGroup, View divider, ConstraintLayout inputAmountGroup, ConstraintLayout pricesGroup, ConstraintLayout titleGroup) {
        super(bindingObject, view, localFieldCount);
        this.nextButton = nextButton;
        this.deliveryTypeInput = deliveryTypeInput;
        this.inputDataType = inputDataType;
        this.productInfo = productInfo;
        this.amountInput = amountInput;
        this.backIcon = backIcon;
        this.clearAmountIcon = clearAmountIcon;
        this.progressBar = progressBar;
        this.pricesList = pricesList;
        this.clientWillPayLabel = clientWillPayLabel;
        this.debitLabel = debitLabel;
        this.netPriceLabel = netPriceLabel;
        this.payCurrencyLabel = payCurrencyLabel;
        this.priceExpand = priceExpand;
        this.titleView = titleView;
        this.amountGroup = amountGroup;
        this.divider = divider;
        this.inputAmountGroup = inputAmountGroup;
        this.pricesGroup = pricesGroup;
        this.titleGroup = titleGroup;
    }
}
