/*
 * Wires a merchant status screen into the data binding cycle. mapBindings fills a 23-slot array,
 * placing the included title bar under the root and eleven included rows under merchantGroup, and
 * the private constructor casts the slots into the fields of MerchantStatusBinding. The twelve
 * nested bindings are registered as contained. invalidateAll, hasPendingBindings and
 * executeBindings then each fan out to them, so the parent's state covers its children.
 * Field-change callbacks set one dirty bit per observed field id, and invalidateAll sets a
 * thirteenth bit above them. No variables are bound and no view of its own is updated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class MerchantStatusBindingImpl extends MerchantStatusBinding {
  /**
   * Records which layouts are included under which parent slot; mapBindings uses it to create the
   * nested bindings that fill slots 2 to 13.
   */
  private static final ViewDataBinding.IncludedLayouts includes;

  /**
   * Ids that mapBindings looks up for views with no binding of their own. Each value is the slot
   * the private constructor reads back.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * Bits 0x1 to 0x800 mark the twelve observed fields and 0x1000 marks a full invalidation. The
   * initial -1L is replaced by invalidateAll at the end of the constructor.
   */
  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout;

  static {
    // 23 slots: root 0, merchantGroup 1, title bar 2, rows 3–13, text views 14–22.
    ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(23);
    includes = includedLayouts;
    // Parent index 0 is the root, so the title bar include sits directly under it and lands in
    // slot 2.
    includedLayouts.setIncludes(0, new String[] { "component_title_bar_print" }, new int[] { 2 }, new int[] { R.layout.component_title_bar_print });
    // Parent index 1 is merchantGroup, so all eleven rows are included under it. The three arrays
    // are parallel, giving one name, slot and layout id per row, and must keep the same length.
    includedLayouts.setIncludes(1, new String[] { "component_merchant_status_row", "component_merchant_status_row", "component_merchant_status_row", "component_merchant_status_row", "component_merchant_status_row", "component_merchant_status_row", "component_merchant_status_row", "component_merchant_status_row", "component_merchant_status_row", "component_merchant_status_row", "component_merchant_status_row" }, new int[] { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 }, new int[] { R.layout.component_merchant_status_row, R.layout.component_merchant_status_row, R.layout.component_merchant_status_row, R.layout.component_merchant_status_row, R.layout.component_merchant_status_row, R.layout.component_merchant_status_row, R.layout.component_merchant_status_row, R.layout.component_merchant_status_row, R.layout.component_merchant_status_row, R.layout.component_merchant_status_row, R.layout.component_merchant_status_row });
    viewIds.put(R.id.tvMerchantName, 14);
    viewIds.put(R.id.tvMerchantIdLabel, 15);
    viewIds.put(R.id.tvMerchantId, 16);
    viewIds.put(R.id.tvTerminalLabel, 17);
    viewIds.put(R.id.tvTerminalId, 18);
    viewIds.put(R.id.tvDeviceId, 19);
    viewIds.put(R.id.tvSalesmanName, 20);
    viewIds.put(R.id.tvSalesmanContact, 21);
    viewIds.put(R.id.tvSerialNumber, 22);
  }

  public MerchantStatusBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView) {
    // The array size is 23, the same size given to IncludedLayouts above.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 23, includes, viewIds));
  }

  private MerchantStatusBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Observed-field count 12 = 11 rows + the title bar. Each row field gets its own array slot
    // (componentDueAmount ← slot 7), even though the arguments are not passed in numeric order.
    super(paramDataBindingComponent, paramView, 12, (AmountRowBinding)paramArrayOfObject[3], (AmountRowBinding)paramArrayOfObject[7], (AmountRowBinding)paramArrayOfObject[6], (AmountRowBinding)paramArrayOfObject[12], (AmountRowBinding)paramArrayOfObject[8], (AmountRowBinding)paramArrayOfObject[11], (AmountRowBinding)paramArrayOfObject[9], (AmountRowBinding)paramArrayOfObject[10], (AmountRowBinding)paramArrayOfObject[5], (PrintTitleBarBinding)paramArrayOfObject[2], (AmountRowBinding)paramArrayOfObject[4], (AmountRowBinding)paramArrayOfObject[13], (TextView)paramArrayOfObject[19], (TextView)paramArrayOfObject[16], (TextView)paramArrayOfObject[15], (TextView)paramArrayOfObject[14], (TextView)paramArrayOfObject[21], (TextView)paramArrayOfObject[20], (TextView)paramArrayOfObject[18], (TextView)paramArrayOfObject[17], (LinearLayout)paramArrayOfObject[1], (TextView)paramArrayOfObject[22]);
    // Each child is marked as contained before invalidateAll runs below, so a child's own rebind
    // request is routed through this binding instead of being scheduled on its own.
    setContainedBinding(this.componentAvailable);
    setContainedBinding(this.componentDueAmount);
    setContainedBinding(this.componentDueDate);
    setContainedBinding(this.componentLimitAmount);
    setContainedBinding(this.componentMicroLimit);
    setContainedBinding(this.componentMicroNextDueDate);
    setContainedBinding(this.componentMicroOutstanding);
    setContainedBinding(this.componentMicroOverdue);
    setContainedBinding(this.componentOverdue);
    setContainedBinding(this.titleBarPrint);
    setContainedBinding(this.componentUnpaidAmount);
    setContainedBinding(this.componentUsedAmount);
    this.rootLayout = (LinearLayout)paramArrayOfObject[0];
    // Only the two tag-mapped containers, root and merchantGroup, have their tags cleared; the
    // text views in slots 14 to 22 were matched by id.
    this.rootLayout.setTag(null);
    this.merchantGroup.setTag(null);
    // setRootTag attaches this binding to the root view. invalidateAll must come last because it
    // calls into every child field assigned above.
    setRootTag(paramView);
    invalidateAll();
  }

  /**
   * Each onChange handler follows this pattern. Only property id 0 sets the bit for its field id,
   * here 0x1; any other property id returns false without marking anything dirty.
   */
  private boolean onChangeStatusRowSlot0(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeStatusRowSlot1(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }

  /**
   * Field id 10 maps to bit 1 << 10 = 0x400. The bits follow the field id, not the order of the
   * method names.
   */
  private boolean onChangeStatusRowSlot10(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x400L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeStatusRowSlot11(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x800L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeStatusRowSlot2(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x4L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeStatusRowSlot3(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x8L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeStatusRowSlot4(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x10L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeStatusRowSlot6(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x40L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeStatusRowSlot7(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x80L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeStatusRowSlot8(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x100L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeStatusRowSlot9(AmountRowBinding paramAmountRowBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x200L;
        return true;
      } 
    } 
    return false;
  }

  /**
   * Field id 5 belongs to the title bar, so its bit 0x20 sits between the row bits 0x10 and 0x40.
   */
  private boolean onChangeTitleBarPrint(PrintTitleBarBinding paramPrintTitleBarBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x20L;
        return true;
      } 
    } 
    return false;
  }

  /**
   * Returns true for every id and value without storing or applying anything.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Sets only the 0x1000 bit under the lock, replacing any per-field bits. It then invalidates
   * every child before requesting a rebind, so the next pass finds both this binding and each
   * child dirty.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4096L;
    } 
    // Children are visited in the same order here, in hasPendingBindings and in executeBindings; a
    // new row must be added to all three.
    this.titleBarPrint.invalidateAll();
    this.componentAvailable.invalidateAll();
    this.componentUnpaidAmount.invalidateAll();
    this.componentOverdue.invalidateAll();
    this.componentDueDate.invalidateAll();
    this.componentDueAmount.invalidateAll();
    this.componentMicroLimit.invalidateAll();
    this.componentMicroOutstanding.invalidateAll();
    this.componentMicroOverdue.invalidateAll();
    this.componentMicroNextDueDate.invalidateAll();
    this.componentLimitAmount.invalidateAll();
    this.componentUsedAmount.invalidateAll();
    requestRebind();
  }

  /**
   * Checks its own flags under the lock, then releases the lock before asking the children. A
   * child with pending work makes the whole screen report pending even when dirtyFlags is 0.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    if (this.titleBarPrint.hasPendingBindings())
      return true; 
    if (this.componentAvailable.hasPendingBindings())
      return true; 
    if (this.componentUnpaidAmount.hasPendingBindings())
      return true; 
    if (this.componentOverdue.hasPendingBindings())
      return true; 
    if (this.componentDueDate.hasPendingBindings())
      return true; 
    if (this.componentDueAmount.hasPendingBindings())
      return true; 
    if (this.componentMicroLimit.hasPendingBindings())
      return true; 
    if (this.componentMicroOutstanding.hasPendingBindings())
      return true; 
    if (this.componentMicroOverdue.hasPendingBindings())
      return true; 
    if (this.componentMicroNextDueDate.hasPendingBindings())
      return true; 
    if (this.componentLimitAmount.hasPendingBindings())
      return true; 
    if (this.componentUsedAmount.hasPendingBindings())
      return true; 
    return false;
  }

  /**
   * Clears its own flags first, then runs each child's pending bindings synchronously through
   * executeBindingsOn; this binding updates none of its own views.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
    ViewDataBinding.executeBindingsOn(this.titleBarPrint);
    ViewDataBinding.executeBindingsOn(this.componentAvailable);
    ViewDataBinding.executeBindingsOn(this.componentUnpaidAmount);
    ViewDataBinding.executeBindingsOn(this.componentOverdue);
    ViewDataBinding.executeBindingsOn(this.componentDueDate);
    ViewDataBinding.executeBindingsOn(this.componentDueAmount);
    ViewDataBinding.executeBindingsOn(this.componentMicroLimit);
    ViewDataBinding.executeBindingsOn(this.componentMicroOutstanding);
    ViewDataBinding.executeBindingsOn(this.componentMicroOverdue);
    ViewDataBinding.executeBindingsOn(this.componentMicroNextDueDate);
    ViewDataBinding.executeBindingsOn(this.componentLimitAmount);
    ViewDataBinding.executeBindingsOn(this.componentUsedAmount);
  }

  /**
   * Dispatches on the observed field id from 0 to 11. Id 5 goes to the title bar handler and every
   * other listed id to the row handler with the same number; an id outside that range returns
   * false.
   */
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    switch (paramInt1) {
      default:
        return false;
      case 11:
        return onChangeStatusRowSlot11((AmountRowBinding)paramObject, paramInt2);
      case 10:
        return onChangeStatusRowSlot10((AmountRowBinding)paramObject, paramInt2);
      case 9:
        return onChangeStatusRowSlot9((AmountRowBinding)paramObject, paramInt2);
      case 8:
        return onChangeStatusRowSlot8((AmountRowBinding)paramObject, paramInt2);
      case 7:
        return onChangeStatusRowSlot7((AmountRowBinding)paramObject, paramInt2);
      case 6:
        return onChangeStatusRowSlot6((AmountRowBinding)paramObject, paramInt2);
      case 5:
        return onChangeTitleBarPrint((PrintTitleBarBinding)paramObject, paramInt2);
      case 4:
        return onChangeStatusRowSlot4((AmountRowBinding)paramObject, paramInt2);
      case 3:
        return onChangeStatusRowSlot3((AmountRowBinding)paramObject, paramInt2);
      case 2:
        return onChangeStatusRowSlot2((AmountRowBinding)paramObject, paramInt2);
      case 1:
        return onChangeStatusRowSlot1((AmountRowBinding)paramObject, paramInt2);
      // Case 0 breaks out of the switch and reaches the call below, the only handler not returned
      // from inside it.
      case 0:
        break;
    } 
    return onChangeStatusRowSlot0((AmountRowBinding)paramObject, paramInt2);
  }
}
