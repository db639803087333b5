/*
 * Builds a ProductDeliveryBinding from an inflated view tree. mapBindings fills a seven-slot
 * array, with the root in slot 0, two included layouts in slots 1 and 2, and four views found by
 * id in slots 3 to 6. The two nested bindings are registered as contained, and invalidateAll,
 * hasPendingBindings and executeBindings each pass through to them. Field ids 0 and 1 each own a
 * dirty bit, and bit 0x4 marks a full invalidation. The binding sets none of this screen's own
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class ProductDeliveryBindingImpl extends ProductDeliveryBinding {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds = new SparseIntArray();

  private long dirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  static {
    ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    includes = includedLayouts;
    // Both includes sit under the root, parent index 0. component_product_info fills slot 1 and
    // component_delivery_type_input fills slot 2, the slots the constructor casts to
    // ProductInfoBinding and DeliveryTypeInputBinding.
    includedLayouts.setIncludes(0, new String[] { "component_product_info", "component_delivery_type_input" }, new int[] { 1, 2 }, new int[] { R.layout.component_product_info, R.layout.component_delivery_type_input });
    viewIds.put(R.id.vTitleGroup, 3);
    viewIds.put(R.id.ivBack, 4);
    viewIds.put(R.id.tvTitle, 5);
    viewIds.put(R.id.btnNext, 6);
  }

  public ProductDeliveryBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 7, includes, viewIds));
  }

  private ProductDeliveryBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Field count 2 covers the two nested bindings, matching ids 0 and 1 handled in onFieldChange.
    super(paramDataBindingComponent, paramView, 2, (Button)paramArrayOfObject[6], (DeliveryTypeInputBinding)paramArrayOfObject[2], (ProductInfoBinding)paramArrayOfObject[1], (ImageView)paramArrayOfObject[4], (TextView)paramArrayOfObject[5], (ConstraintLayout)paramArrayOfObject[3]);
    setContainedBinding(this.deliveryTypeInput);
    setContainedBinding(this.productInfo);
    this.rootLayout = (ConstraintLayout)paramArrayOfObject[0];
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

  private boolean onChangeDeliveryTypeInput(DeliveryTypeInputBinding paramDeliveryTypeInputBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeProductInfo(ProductInfoBinding paramProductInfoBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Value 4 is bit 0x4, just above the two per-field bits 0x1 and 0x2.
      this.dirtyFlags = 4L;
    } 
    this.productInfo.invalidateAll();
    this.deliveryTypeInput.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    if (this.productInfo.hasPendingBindings())
      return true; 
    if (this.deliveryTypeInput.hasPendingBindings())
      return true; 
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears its own flags, then executes product info before delivery input, the same order
    // invalidateAll and hasPendingBindings use.
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
    ViewDataBinding.executeBindingsOn(this.productInfo);
    ViewDataBinding.executeBindingsOn(this.deliveryTypeInput);
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // Id 0 sets the delivery input bit 0x1 and id 1 sets the product info bit 0x2; any other id is
    // ignored and returns false.
    if (paramInt1 != 0) {
      if (paramInt1 != 1)
        return false; 
      return onChangeProductInfo((ProductInfoBinding)paramObject, paramInt2);
    } 
    return onChangeDeliveryTypeInput((DeliveryTypeInputBinding)paramObject, paramInt2);
  }
}
