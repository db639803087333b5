/*
 * Abstract base that keeps the product details views as public final fields, filled once by the
 * protected constructor from views a subclass has already found. It holds no dirty flags and binds
 * no expressions itself, so all rebind behaviour comes from the subclass. Most fields are platform
 * widgets or this app's own view classes. productInfo is instead a nested binding for the included
 * product info component, so that component's views are reached through it, for example
 * productInfo.productName.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the product details fragment (fragment_product_info): the title group, the included
 * product info, delivery and payment choices, the quantity stepper, the next button, the product
 * web view and the balance bar.
 */
public abstract class ProductDetailsBinding extends ViewDataBinding {
    @NonNull
    public final com.jaltavo.ew.mpos.android.view.BottomBalanceView bottomBalanceView;
    @NonNull
    public final com.jaltavo.ew.mpos.android.view.BottomPopupDrawableTextView btnDeliveryType;
    @NonNull
    public final android.widget.Button btnNext;
    @NonNull
    public final ProductInfoBinding productInfo;
    @NonNull
    public final android.widget.EditText etProductQty;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivMada;
    @NonNull
    public final android.widget.TextView tvAdd1;
    @NonNull
    public final android.widget.TextView tvAdd10;
    @NonNull
    public final android.widget.TextView tvProductQtyLabel;
    @NonNull
    public final android.widget.TextView tvProductStockQtyLabel;
    @NonNull
    public final android.widget.TextView tvSubtract1;
    @NonNull
    public final android.widget.TextView tvSubtract10;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.LinearLayout vPaymentType;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vProductQtyGroup;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vTitleGroup;
    @NonNull
    public final android.widget.LinearLayout vWallet;
    @NonNull
    public final android.webkit.WebView wbProductInfo;

    /**
     * Parameters map one to one onto the fields in the same order. A subclass must pass its views
     * in exactly this order. Several neighbours share a type: seven TextViews in a row, two
     * ImageViews, two ConstraintLayouts and two LinearLayouts. A swap among them would still
     * compile and then wire the wrong view.
     */
    protected ProductDetailsBinding(Object bindingComponent, View root, int localFieldCount
            , com.jaltavo.ew.mpos.android.view.BottomBalanceView bottomBalanceView
            , com.jaltavo.ew.mpos.android.view.BottomPopupDrawableTextView btnDeliveryType
            , android.widget.Button btnNext
            , ProductInfoBinding productInfo
            , android.widget.EditText etProductQty
            , android.widget.ImageView ivBack
            , android.widget.ImageView ivMada
            , android.widget.TextView tvAdd1
            , android.widget.TextView tvAdd10
            , android.widget.TextView tvProductQtyLabel
            , android.widget.TextView tvProductStockQtyLabel
            , android.widget.TextView tvSubtract1
            , android.widget.TextView tvSubtract10
            , android.widget.TextView tvTitle
            , android.widget.LinearLayout vPaymentType
            , androidx.constraintlayout.widget.ConstraintLayout vProductQtyGroup
            , androidx.constraintlayout.widget.ConstraintLayout vTitleGroup
            , android.widget.LinearLayout vWallet
            , android.webkit.WebView wbProductInfo
    ) {
        // bindingComponent is typed as Object, and localFieldCount comes from the subclass, which
        // decides how many observables it tracks.
        super(bindingComponent, root, localFieldCount);
        this.bottomBalanceView = bottomBalanceView;
        this.btnDeliveryType = btnDeliveryType;
        this.btnNext = btnNext;
        // Stored as given; this constructor does not link the nested binding to this one as its
        // container.
        this.productInfo = productInfo;
        this.etProductQty = etProductQty;
        this.ivBack = ivBack;
        this.ivMada = ivMada;
        this.tvAdd1 = tvAdd1;
        this.tvAdd10 = tvAdd10;
        this.tvProductQtyLabel = tvProductQtyLabel;
        this.tvProductStockQtyLabel = tvProductStockQtyLabel;
        this.tvSubtract1 = tvSubtract1;
        this.tvSubtract10 = tvSubtract10;
        this.tvTitle = tvTitle;
        this.vPaymentType = vPaymentType;
        this.vProductQtyGroup = vProductQtyGroup;
        this.vTitleGroup = vTitleGroup;
        this.vWallet = vWallet;
        this.wbProductInfo = wbProductInfo;
    }
}
