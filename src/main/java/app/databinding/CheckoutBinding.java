/*
 * Holds typed references to the views of a checkout screen: an action button, a content layout,
 * two frame layouts, a recycler view, four text labels and two nested bindings. The constructor
 * passes its first three arguments to ViewDataBinding and assigns the rest to public final fields,
 * so callers reach each view directly without a lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CheckoutBinding extends ViewDataBinding {
  public final Button actionButton;

  public final ConstraintLayout contentLayout;

  /**
   * Unlike the plain views around it, summarySection and productInfo are nested bindings, typed
   * PrevButtonBinding and ProductInfoBinding, not View subclasses.
   */
  public final PrevButtonBinding summarySection;

  public final FrameLayout frameFirst;

  public final FrameLayout frameSecond;

  public final RecyclerView itemsRecycler;

  public final TextView tvLabelFirst;

  public final TextView tvLabelSecond;

  public final TextView tvLabelThird;

  public final TextView tvLabelFourth;

  public final ProductInfoBinding productInfo;

  /**
   * Arguments are assigned in declaration order. The two FrameLayout and four TextView parameters
   * share a type, so swapping two of them still compiles and silently puts the wrong view in a
   * field.
   */
  protected CheckoutBinding(Object paramObject, View paramView, int paramInt, Button paramButton, ConstraintLayout paramConstraintLayout, PrevButtonBinding paramPrevButtonBinding, FrameLayout paramFrameLayout1, FrameLayout paramFrameLayout2, RecyclerView paramRecyclerView, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, ProductInfoBinding paramProductInfoBinding) {
    super(paramObject, paramView, paramInt);
    this.actionButton = paramButton;
    this.contentLayout = paramConstraintLayout;
    this.summarySection = paramPrevButtonBinding;
    this.frameFirst = paramFrameLayout1;
    this.frameSecond = paramFrameLayout2;
    this.itemsRecycler = paramRecyclerView;
    this.tvLabelFirst = paramTextView1;
    this.tvLabelSecond = paramTextView2;
    this.tvLabelThird = paramTextView3;
    this.tvLabelFourth = paramTextView4;
    this.productInfo = paramProductInfoBinding;
  }
}
