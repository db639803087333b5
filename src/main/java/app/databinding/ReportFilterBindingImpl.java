/*
 * Fills the SearchFilterBinding fields from an inflated scroll-view tree. The id table assigns
 * thirteen views fixed slots, mapBindings builds a fourteen-slot array with the root at slot 0,
 * and the private constructor casts each slot into a field. No variables or observed fields exist,
 * so the single dirty bit only records a pending rebind from construction or invalidateAll, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

@SuppressWarnings("unchecked")
public class ReportFilterBindingImpl extends SearchFilterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots follow layout order, but SearchFilterBinding takes its views in name order, so the
   * constructor reorders them. rbAll is slot 3, rbWallet slot 4 and rbMada slot 5, yet they are
   * passed as rbAll, rbMada, rbWallet. Swapping two slot indexes of the same type would still
   * compile and bind the wrong view.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView, 1);
    sViewsWithIds.put(R.id.radioGroupContactGender, 2);
    sViewsWithIds.put(R.id.rbAll, 3);
    sViewsWithIds.put(R.id.rbWallet, 4);
    sViewsWithIds.put(R.id.rbMada, 5);
    sViewsWithIds.put(R.id.tvDateBeginLabel, 6);
    sViewsWithIds.put(R.id.tvDateBegin, 7);
    sViewsWithIds.put(R.id.tvDateEndLabel, 8);
    sViewsWithIds.put(R.id.tvDateEnd, 9);
    sViewsWithIds.put(R.id.tvProviderNameLabel, 10);
    sViewsWithIds.put(R.id.etProviderName, 11);
    sViewsWithIds.put(R.id.btnSearch, 12);
    sViewsWithIds.put(R.id.btnCancel, 13);
  }
  // views
  private final ScrollView mboundView0;

  public ReportFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ReportFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, so onFieldChange has no cases to handle.
    super(bindingComponent, root, 0
        , (Button) bindings[13]
        , (Button) bindings[12]
        , (EditText) bindings[11]
        , (RadioGroup) bindings[2]
        , (RadioButton) bindings[3]
        , (RadioButton) bindings[5]
        , (RadioButton) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[10]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
