/*
 * Binds a screen made of three included sub-layouts plus a title group, back icon, title and next
 * button. The static tables map the includes to slots 1 to 3 and the plain views to 4 to 7; the
 * constructor passes them to ProductBindingBase and attaches each included binding as a child.
 * Invalidation, pending checks and execution all fan out to the three children, while change
 * callbacks on local fields 0 to 2 each set one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class ProductScreenBinding extends ProductBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout2;
    private long dirtyFlags = -1L;

    static {
        // Eight slots: 0 is the root, 1 to 3 the includes declared on slot 0's layout, 4 to 7 the
        // id views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The three arrays are parallel: a layout name, its slot index and its layout resource
        // must stay at the same position.
        sIncludes.setIncludes(0, new String[]{"component_product_info", "component_input_data_type", "component_delivery_type_input"}, new int[]{1, 2, 3}, new int[]{R.layout.component_product_info, R.layout.component_input_data_type, R.layout.component_delivery_type_input});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vTitleGroup, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.btnNext, 7);
    }

    public ProductScreenBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ProductScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes productInfo, slot 2 inputDataType, slot 3 deliveryTypeInput, and slot 4
        // (vTitleGroup) the base rootLayout. Local field count 3 gives one observable slot per
        // included binding.
        super(bindingComponent, root, 3,
                (Button) bindings[7],
                (ProductInfoBinding) bindings[1],
                (AccountTopupBinding) bindings[2],
                (DeliveryTypeInputBinding) bindings[3],
                (ImageView) bindings[5],
                (TextView) bindings[6],
                (ConstraintLayout) bindings[4]);

        // Marks each child as contained in this binding, so a rebind requested by a child is
        // routed through this one.
        this.setContainedBinding(productInfo);
        this.setContainedBinding(inputDataType);
        this.setContainedBinding(deliveryTypeInput);
        // Slot 0, the outer ConstraintLayout, is kept here separately from the base rootLayout,
        // which holds slot 4.
        rootLayout2 = (ConstraintLayout) bindings[0];
        rootLayout2.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The dirty bits are cleared without being read: every run executes all three children
            // whichever bit was set.
            dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(deliveryTypeInput);
        ViewDataBinding.executeBindingsOn(inputDataType);
        ViewDataBinding.executeBindingsOn(productInfo);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // The children are asked in the same order executeBindings runs them; the first one with
        // pending work ends the check.
        if (deliveryTypeInput.hasPendingBindings()) {
            return true;
        }
        if (inputDataType.hasPendingBindings()) {
            return true;
        }
        if (productInfo.hasPendingBindings()) {
            return true;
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
            // Bit 8 is the full-rebind bit, above bits 1, 2 and 4 that the change handlers set for
            // local fields 0, 1 and 2.
            dirtyFlags = 8;
        }
        // Children are invalidated before requestRebind so their own pending work is already
        // marked when this binding executes.
        deliveryTypeInput.invalidateAll();
        inputDataType.invalidateAll();
        productInfo.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the product info child, 1 the input data type child and 2 the delivery
        // type child; any other id is unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeProductInfo((ProductInfoBinding) object, fieldId);
            case 1:
                return onChangeInputDataType((AccountTopupBinding) object, fieldId);
            case 2:
                return onChangeDeliveryType((DeliveryTypeInputBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks the binding dirty, setting bit 1; any other id returns false.
     */
    private boolean onChangeProductInfo(ProductInfoBinding productInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeInputDataType(AccountTopupBinding inputDataType, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeDeliveryType(DeliveryTypeInputBinding deliveryType, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }
}
