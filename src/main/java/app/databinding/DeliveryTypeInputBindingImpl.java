/*
 * Builds a DeliveryTypeInputBinding from an inflated view tree. ViewDataBinding.mapBindings fills
 * a nine-slot array, with the root in slot 0 and eight views found by id in slots 1 to 8. The
 * private constructor casts each slot into its field. With no variables and no observed fields,
 * the binding cycle only tracks one dirty bit, which invalidateAll sets and executeBindings clears
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.PhoneNumberView;

public class DeliveryTypeInputBindingImpl extends DeliveryTypeInputBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id to its slot in the mapped array. The slot numbers must match the indexes the
   * private constructor casts; for example, etEmail is slot 8 and becomes the EditText argument.
   */
  private static final SparseIntArray viewIds;

  private long dirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIds = sparseIntArray;
    sparseIntArray.put(R.id.vReceivedPhoneGroup, 1);
    sparseIntArray.put(R.id.vDividerForPhone, 2);
    sparseIntArray.put(R.id.tvReceivedPhoneLabel, 3);
    sparseIntArray.put(R.id.phoneNumberViewForReceived, 4);
    sparseIntArray.put(R.id.vEmailGroup, 5);
    sparseIntArray.put(R.id.vDividerForEmail, 6);
    sparseIntArray.put(R.id.tvEmailLabel, 7);
    sparseIntArray.put(R.id.etEmail, 8);
  }

  public DeliveryTypeInputBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 9, includes, viewIds));
  }

  private DeliveryTypeInputBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Field count 0 means no observed fields, which matches onFieldChange handling none and
    // returning false.
    super(paramDataBindingComponent, paramView, 0, (EditText)paramArrayOfObject[8], (PhoneNumberView)paramArrayOfObject[4], (TextView)paramArrayOfObject[7], (TextView)paramArrayOfObject[3], (View)paramArrayOfObject[6], (View)paramArrayOfObject[2], (ConstraintLayout)paramArrayOfObject[5], (ConstraintLayout)paramArrayOfObject[1]);
    this.rootLayout = (ConstraintLayout)paramArrayOfObject[0];
    // The root's tag is cleared after mapping and before setRootTag stores this binding on the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
}
