/*
 * Binds the integration balance screen with no variables of its own. mapBindings fills a nine-slot
 * array from the inflated view tree, and the private constructor casts those slots into the base
 * class, registers both included bindings and marks everything dirty. When an include reports a
 * change, its bit is ORed into dirtyFlags. executeBindings clears the flags and forwards to both
 * includes. Every access to dirtyFlags is synchronized on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;

public class IntegrationBalanceBinding extends IntegrationBalanceBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        // Slot 0 is the root, and the title bar and product info layouts included under it take
        // slots 1 and 2; the id-mapped views fill slots 3 to 8, hence nine.
        INCLUDES.setIncludes(0, new String[]{"component_title_bar_with_text_with_prev_button", "component_product_info"}, new int[]{1, 2}, new int[]{R.layout.component_title_bar_with_text_with_prev_button, R.layout.component_product_info});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.rvIntegration, 3);
        VIEW_IDS.put(R.id.clBottomDetail, 4);
        VIEW_IDS.put(R.id.tvDebitLabel, 5);
        VIEW_IDS.put(R.id.tvDebitAmount, 6);
        VIEW_IDS.put(R.id.tvBalanceLabel, 7);
        VIEW_IDS.put(R.id.tvBalanceAmount, 8);
    }

    private final ConstraintLayout rootLayout;

    // bit 0: title bar, bit 1: product info, bit 2: invalidate all
    private long dirtyFlags = -1;

    public IntegrationBalanceBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, INCLUDES, VIEW_IDS));
    }

    /**
     * Only field id 0 counts, and it ORs in bit 1: flags of 0x1 after a title bar change become
     * 0x3. Returning true tells ViewDataBinding a rebind is due.
     */
    private boolean onProductInfoChanged(ProductInfoBinding productInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | (long) 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleBarChanged(PrevButtonBinding titleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | (long) 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.titleBar.setLifecycleOwner(owner);
        this.productInfo.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing before the includes run means a change reported during their execution sets
            // a fresh bit and is kept for the next pass.
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.titleBar);
        ViewDataBinding.executeBindingsOn(this.productInfo);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any bit is set here or either include still has work; the initial -1
            // keeps this true until the first executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        if (this.productInfo.hasPendingBindings()) {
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
            // Assigned, not ORed, so earlier include bits are replaced; any non-zero value keeps
            // hasPendingBindings true.
            dirtyFlags = 0x4L;
        }
        this.titleBar.invalidateAll();
        this.productInfo.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onTitleBarChanged((PrevButtonBinding) object, fieldId);
            case 1:
                return this.onProductInfoChanged((ProductInfoBinding) object, fieldId);
        }
        return false;
    }

    private IntegrationBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast into the base constructor's parameter order, e.g. slot 4 is
        // clBottomDetail and slot 8 is tvBalanceAmount.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[4]
                , (ProductInfoBinding) bindings[2]
                , (PrevButtonBinding) bindings[1]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]);
        // Marks both includes as contained by this binding so their rebind requests are routed
        // through it.
        this.setContainedBinding(this.productInfo);
        this.setContainedBinding(this.titleBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
