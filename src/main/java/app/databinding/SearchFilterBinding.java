/*
 * Holds final references to the views of a filter form: a title text, a radio group with three
 * radio buttons, begin and end date texts with their labels, a provider name edit field with its
 * label, and search and cancel buttons. The base binding receives the component, the root and the
 * observed-field count first. Parameters run in name order, not layout order, so a subclass must
 * match each argument to its slot by name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchFilterBinding extends ViewDataBinding {
  public final Button btnCancel;

  public final Button btnSearch;

  /**
   * The only view here that accepts typed input.
   */
  public final EditText etProviderName;

  public final RadioGroup radioGroupContactGender;

  public final RadioButton rbAll;

  public final RadioButton rbMada;

  public final RadioButton rbWallet;

  public final TextView textView;

  public final TextView tvDateBegin;

  public final TextView tvDateBeginLabel;

  public final TextView tvDateEnd;

  public final TextView tvDateEndLabel;

  public final TextView tvProviderNameLabel;

  protected SearchFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnSearch, EditText etProviderName,
      RadioGroup radioGroupContactGender, RadioButton rbAll, RadioButton rbMada,
      RadioButton rbWallet, TextView textView, TextView tvDateBegin, TextView tvDateBeginLabel,
      TextView tvDateEnd, TextView tvDateEndLabel, TextView tvProviderNameLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSearch = btnSearch;
    this.etProviderName = etProviderName;
    this.radioGroupContactGender = radioGroupContactGender;
    this.rbAll = rbAll;
    this.rbMada = rbMada;
    this.rbWallet = rbWallet;
    this.textView = textView;
    this.tvDateBegin = tvDateBegin;
    this.tvDateBeginLabel = tvDateBeginLabel;
    this.tvDateEnd = tvDateEnd;
    this.tvDateEndLabel = tvDateEndLabel;
    this.tvProviderNameLabel = tvProviderNameLabel;
  }
}
