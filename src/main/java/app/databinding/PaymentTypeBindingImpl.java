/*
 * Binds a layout under a constraint root. The id table gives eight views fixed slots, mapBindings
 * fills a nine-slot array from the inflated tree, and the private constructor casts each slot into
 * the base fields. With no variables and no observed fields, the dirty flag only tracks whether a
 * rebind was requested after construction or invalidateAll, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

@SuppressWarnings("unchecked")
public class PaymentTypeBindingImpl extends PaymentTypeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers follow layout order, while the base constructor takes views alphabetically, so
   * each argument picks its slot by name. For example, rbPayment is slot 3 but the sixth view
   * argument, and rbCommission is slot 4 but the fourth.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.textView, 1);
    sViewsWithIds.put(R.id.radioGroupContactGender, 2);
    sViewsWithIds.put(R.id.rbPayment, 3);
    sViewsWithIds.put(R.id.rbCommission, 4);
    sViewsWithIds.put(R.id.rbMajazWallet, 5);
    sViewsWithIds.put(R.id.vBottomGroup, 6);
    sViewsWithIds.put(R.id.btnSearch, 7);
    sViewsWithIds.put(R.id.btnCancel, 8);
  }

  // views
  private final ConstraintLayout mboundView0;

  public PaymentTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PaymentTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[8]
        , (Button) bindings[7]
        , (RadioGroup) bindings[2]
        , (RadioButton) bindings[4]
        , (RadioButton) bindings[5]
        , (RadioButton) bindings[3]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[6]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The root's tag is reset to null once its reference is held.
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
