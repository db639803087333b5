package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the product info component: the product image, the product-detail icon that stands for
 * the name's container, the product name and the root.
 */
public abstract class ProductInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final ImageView nameContainer;
    @NonNull
    public final TextView productName;
    @NonNull
    public final ConstraintLayout productInfoRoot;

    protected ProductInfoBinding(Object bindingComponent, View root, int localFieldCount,
                                 ImageView productImage, ImageView nameContainer, TextView productName,
                                 ConstraintLayout productInfoRoot) {
        super(bindingComponent, root, localFieldCount);
        this.productImage = productImage;
        this.nameContainer = nameContainer;
        this.productName = productName;
        this.productInfoRoot = productInfoRoot;
    }
}
