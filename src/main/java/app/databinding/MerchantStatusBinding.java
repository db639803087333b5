package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Merchant status screen: eleven included rows, a print title bar and nine text views. The rows
 * fill slots 3 to 13 of the mapped view array in the order the screen lists them.
 */
public abstract class MerchantStatusBinding extends ViewDataBinding {
  public final AmountRowBinding componentLimitAmount;

  public final AmountRowBinding componentUsedAmount;

  public final AmountRowBinding componentAvailable;

  public final AmountRowBinding componentUnpaidAmount;

  public final AmountRowBinding componentOverdue;

  public final AmountRowBinding componentDueDate;

  public final AmountRowBinding componentDueAmount;

  public final AmountRowBinding componentMicroLimit;

  public final AmountRowBinding componentMicroOutstanding;

  public final AmountRowBinding componentMicroOverdue;

  public final AmountRowBinding componentMicroNextDueDate;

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

  public final TextView tvSerialNumber;

  /**
   * Parameters follow the alphabetical order of the field names, not the order on screen, and
   * the title bar sits between the ninth and tenth rows. Eleven arguments share one type, so a misordered call still compiles and
   * puts the wrong row in a field.
   */
  protected MerchantStatusBinding(Object paramObject, View paramView, int paramInt, AmountRowBinding paramAmountRowBinding1, AmountRowBinding paramAmountRowBinding2, AmountRowBinding paramAmountRowBinding3, AmountRowBinding paramAmountRowBinding4, AmountRowBinding paramAmountRowBinding5, AmountRowBinding paramAmountRowBinding6, AmountRowBinding paramAmountRowBinding7, AmountRowBinding paramAmountRowBinding8, AmountRowBinding paramAmountRowBinding9, PrintTitleBarBinding paramPrintTitleBarBinding, AmountRowBinding paramAmountRowBinding10, AmountRowBinding paramAmountRowBinding11, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, TextView paramTextView7, TextView paramTextView8, LinearLayout paramLinearLayout, TextView paramTextView9) {
    super(paramObject, paramView, paramInt);
    this.componentAvailable = paramAmountRowBinding1;
    this.componentDueAmount = paramAmountRowBinding2;
    this.componentDueDate = paramAmountRowBinding3;
    this.componentLimitAmount = paramAmountRowBinding4;
    this.componentMicroLimit = paramAmountRowBinding5;
    this.componentMicroNextDueDate = paramAmountRowBinding6;
    this.componentMicroOutstanding = paramAmountRowBinding7;
    this.componentMicroOverdue = paramAmountRowBinding8;
    this.componentOverdue = paramAmountRowBinding9;
    this.titleBarPrint = paramPrintTitleBarBinding;
    this.componentUnpaidAmount = paramAmountRowBinding10;
    this.componentUsedAmount = paramAmountRowBinding11;
    this.tvDeviceId = paramTextView1;
    this.tvMerchantId = paramTextView2;
    this.tvMerchantIdLabel = paramTextView3;
    this.tvMerchantName = paramTextView4;
    this.tvSalesmanContact = paramTextView5;
    this.tvSalesmanName = paramTextView6;
    this.tvTerminalId = paramTextView7;
    this.tvTerminalLabel = paramTextView8;
    this.merchantGroup = paramLinearLayout;
    this.tvSerialNumber = paramTextView9;
  }
}
