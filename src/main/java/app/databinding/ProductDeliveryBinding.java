/*
 * Holds direct references to a product delivery screen's next button, back icon, title text and
 * title group, plus two nested bindings, DeliveryTypeInputBinding and ProductInfoBinding. The
 * constructor passes its first three arguments to ViewDataBinding and assigns the rest in order,
 * delivery input before product info.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProductDeliveryBinding extends ViewDataBinding {
  public final Button btnNext;

  public final DeliveryTypeInputBinding deliveryTypeInput;

  public final ProductInfoBinding productInfo;

  public final ImageView ivBack;

  public final TextView tvTitle;

  public final ConstraintLayout vTitleGroup;

  protected ProductDeliveryBinding(Object paramObject, View paramView, int paramInt, Button paramButton, DeliveryTypeInputBinding paramDeliveryTypeInputBinding, ProductInfoBinding paramProductInfoBinding, ImageView paramImageView, TextView paramTextView, ConstraintLayout paramConstraintLayout) {
    super(paramObject, paramView, paramInt);
    this.btnNext = paramButton;
    this.deliveryTypeInput = paramDeliveryTypeInputBinding;
    this.productInfo = paramProductInfoBinding;
    this.ivBack = paramImageView;
    this.tvTitle = paramTextView;
    this.vTitleGroup = paramConstraintLayout;
  }
}
