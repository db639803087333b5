/*
 * Abstract holder for a product search screen's bound views: the btnMrz drawable text view, a next
 * button, the back icon, and the title text with its group. It also holds two nested bindings, one
 * for the input data type block and one for the product info block. It keeps no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.view.DrawableTextView;

public abstract class ProductSearchBinding extends ViewDataBinding {

    public final DrawableTextView btnMrz;
    public final Button btnNext;
    /**
     * A nested binding of type AccountTopupBinding; subclasses cast the included layout's binding
     * to this type.
     */
    public final AccountTopupBinding inputDataType;
    public final ProductInfoBinding productInfo;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ConstraintLayout vTitleGroup;

    protected ProductSearchBinding(Object bindingComponent, View root, int localFieldCount
        , DrawableTextView btnMrz
        , Button btnNext
        , AccountTopupBinding inputDataType
        , ProductInfoBinding productInfo
        , ImageView ivBack
        , TextView tvTitle
        , ConstraintLayout vTitleGroup
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnMrz = btnMrz;
        this.btnNext = btnNext;
        this.inputDataType = inputDataType;
        this.productInfo = productInfo;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.vTitleGroup = vTitleGroup;
    }
}
