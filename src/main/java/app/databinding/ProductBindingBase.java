/*
 * Holds a product screen's next button, back icon, title, root layout and three included child
 * bindings as public final fields. The protected constructor sets each field once and forwards the
 * component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProductBindingBase extends ViewDataBinding {

    @NonNull
    public final Button btnNext;
    /**
     * The three included layouts are stored as binding objects rather than views, so callers reach
     * their inner views through these children.
     */
    @NonNull
    public final ProductInfoBinding productInfo;
    @NonNull
    public final AccountTopupBinding inputDataType;
    @NonNull
    public final DeliveryTypeInputBinding deliveryTypeInput;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ConstraintLayout rootLayout;

    protected ProductBindingBase(Object bindingComponent, View root, int localFieldCount, Button btnNext, ProductInfoBinding productInfo, AccountTopupBinding inputDataType, DeliveryTypeInputBinding deliveryTypeInput,
                                 ImageView ivBack, TextView tvTitle, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.productInfo = productInfo;
        this.inputDataType = inputDataType;
        this.deliveryTypeInput = deliveryTypeInput;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.rootLayout = rootLayout;
    }
}
