/*
 * Holds final references to four text views of one row layout: summary, quantity, amount and net
 * amount. They are stored after the base binding receives the component, the root and the
 * observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryRowBinding extends ViewDataBinding {
  public final TextView tvAmt;

  public final TextView tvNetAmt;

  public final TextView tvQty;

  public final TextView tvSummary;

  protected SummaryRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAmt, TextView tvNetAmt, TextView tvQty, TextView tvSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmt = tvAmt;
    this.tvNetAmt = tvNetAmt;
    this.tvQty = tvQty;
    this.tvSummary = tvSummary;
  }
}
