/*
 * Wires a totals list layout whose root includes a title bar with a previous button, and forwards
 * binding work to that child binding. The constructor maps seven slots, hands the recycler view
 * and four text views to the superclass, links the title bar and invalidates. Pending checks,
 * invalidation, binding execution and the lifecycle owner all cascade to the title bar. Bit 0x1
 * marks a title bar change and bit 0x2 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;

public class TotalsListBindingImpl extends TotalsListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Root slot 0 includes component_title_bar_with_text_with_prev_button. That layout's
        // binding fills slot 1 and is cast to PrevButtonBinding.
        sIncludes.setIncludes(0, new String[] {"component_title_bar_with_text_with_prev_button"}, new int[] {1}, new int[] {R.layout.component_title_bar_with_text_with_prev_button});
        sViewsWithIds = new SparseIntArray();
        // Each label takes the lower slot of its pair: amount label 3 and amount 4, stock label 5
        // and stock 6. The constructor passes each value view before its label.
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tvTotalAmountLabel, 3);
        sViewsWithIds.put(R.id.tvTotalAmount, 4);
        sViewsWithIds.put(R.id.tvTotalStockQuantityLabel, 5);
        sViewsWithIds.put(R.id.tvTotalStockQuantity, 6);
    }
    /**
     * Every bit is set until invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mRootLayout;

    public TotalsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TotalsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (PrevButtonBinding) bindings[1]
            , (RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Registers the title bar as a child of this binding.
        setContainedBinding(this.titleBar);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so a pass only runs the title bar's pending
        // updates.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending work for this binding.
        if (titleBar.hasPendingBindings()) {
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
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the title bar on the same lifecycle owner as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((PrevButtonBinding) variable, variableId);
        }
        return false;
    }
    private boolean onChangeTitleBar(PrevButtonBinding TitleBar, int fieldId) {
        // Any field id other than 0 is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
