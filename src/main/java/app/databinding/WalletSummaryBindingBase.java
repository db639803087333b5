/*
 * Abstract binding base exposing nine TextViews and three ConstraintLayout containers for the
 * wallet, mada and summary sections as public final fields. The constructor assigns each field
 * once from its arguments. Those arguments group the mada, summary and wallet text views before
 * the containers, so subclasses passing views by position must keep that order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WalletSummaryBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView madaAmount;

  @NonNull
  public final TextView madaEarn;

  @NonNull
  public final TextView madaTitle;

  @NonNull
  public final TextView summaryAmount;

  @NonNull
  public final TextView summaryEarn;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final TextView walletAmount;

  @NonNull
  public final TextView walletEarn;

  @NonNull
  public final TextView walletTitle;

  @NonNull
  public final ConstraintLayout madaSection;

  @NonNull
  public final ConstraintLayout summarySection;

  @NonNull
  public final ConstraintLayout walletSection;

  /**
   * Within each section the text views come as amount, earn, title, and the sections come as mada,
   * summary, wallet for both the text views and the containers.
   */
  protected WalletSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView madaAmount, TextView madaEarn, TextView madaTitle, TextView summaryAmount,
      TextView summaryEarn, TextView summaryTitle, TextView walletAmount, TextView walletEarn,
      TextView walletTitle, ConstraintLayout madaSection, ConstraintLayout summarySection,
      ConstraintLayout walletSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.madaAmount = madaAmount;
    this.madaEarn = madaEarn;
    this.madaTitle = madaTitle;
    this.summaryAmount = summaryAmount;
    this.summaryEarn = summaryEarn;
    this.summaryTitle = summaryTitle;
    this.walletAmount = walletAmount;
    this.walletEarn = walletEarn;
    this.walletTitle = walletTitle;
    this.madaSection = madaSection;
    this.summarySection = summarySection;
    this.walletSection = walletSection;
  }
}
