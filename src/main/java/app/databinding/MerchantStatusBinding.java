package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Merchant status screen: eleven included rows, a print title bar and eight text views. The row
 * fields are numbered 3 to 13 after their slot in the mapped view array, not counted from 1.
 */
public abstract class MerchantStatusBinding extends ViewDataBinding {
  public final AmountRowBinding statusRow12;

  public final AmountRowBinding statusRow13;

  public final AmountRowBinding statusRow3;

  public final AmountRowBinding statusRow4;

  public final AmountRowBinding statusRow5;

  public final AmountRowBinding statusRow6;

  public final AmountRowBinding statusRow7;

  public final AmountRowBinding statusRow8;

  public final AmountRowBinding statusRow9;

  public final AmountRowBinding statusRow10;

  public final AmountRowBinding statusRow11;

  public final PrintTitleBarBinding titleBarPrint;

  public final LinearLayout merchantGroup;

  public final TextView tvDeviceId;

  public final TextView tvMerchantId;

  public final TextView tvMerchantIdLabel;

  public final TextView tvMerchantName;

  public final TextView tvSalesmanContact;

  public final TextView tvSalesmanName;

  public final TextView tvTerminalId;

  public final TextView tvTerminalLabel;

  /**
   * Parameter order follows neither the field order nor the row numbers. The first
   * AmountRowBinding becomes statusRow3, the second statusRow7, and the title bar sits between the
   * ninth and tenth rows. Eleven arguments share one type, so a misordered call still compiles and
   * puts the wrong row in a field.
   */
  protected MerchantStatusBinding(Object paramObject, View paramView, int paramInt, AmountRowBinding paramAmountRowBinding1, AmountRowBinding paramAmountRowBinding2, AmountRowBinding paramAmountRowBinding3, AmountRowBinding paramAmountRowBinding4, AmountRowBinding paramAmountRowBinding5, AmountRowBinding paramAmountRowBinding6, AmountRowBinding paramAmountRowBinding7, AmountRowBinding paramAmountRowBinding8, AmountRowBinding paramAmountRowBinding9, PrintTitleBarBinding paramPrintTitleBarBinding, AmountRowBinding paramAmountRowBinding10, AmountRowBinding paramAmountRowBinding11, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, TextView paramTextView7, TextView paramTextView8, LinearLayout paramLinearLayout) {
    super(paramObject, paramView, paramInt);
    this.statusRow3 = paramAmountRowBinding1;
    this.statusRow7 = paramAmountRowBinding2;
    this.statusRow6 = paramAmountRowBinding3;
    this.statusRow12 = paramAmountRowBinding4;
    this.statusRow8 = paramAmountRowBinding5;
    this.statusRow11 = paramAmountRowBinding6;
    this.statusRow9 = paramAmountRowBinding7;
    this.statusRow10 = paramAmountRowBinding8;
    this.statusRow5 = paramAmountRowBinding9;
    this.titleBarPrint = paramPrintTitleBarBinding;
    this.statusRow4 = paramAmountRowBinding10;
    this.statusRow13 = paramAmountRowBinding11;
    this.tvDeviceId = paramTextView1;
    this.tvMerchantId = paramTextView2;
    this.tvMerchantIdLabel = paramTextView3;
    this.tvMerchantName = paramTextView4;
    this.tvSalesmanContact = paramTextView5;
    this.tvSalesmanName = paramTextView6;
    this.tvTerminalId = paramTextView7;
    this.tvTerminalLabel = paramTextView8;
    this.merchantGroup = paramLinearLayout;
  }
}
