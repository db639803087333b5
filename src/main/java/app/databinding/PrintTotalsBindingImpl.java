/*
 * Wires a totals screen layout whose root includes a print title bar binding, and forwards binding
 * work to that child. The constructor maps ten slots, passes the typed views to the superclass,
 * links the title bar as a contained binding and invalidates everything. Pending checks,
 * invalidation, binding execution and the lifecycle owner all cascade from this binding to the
 * title bar. This class binds no values of its own. Bit 0x1 records a title bar change and bit 0x2
 * a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;

public class PrintTotalsBindingImpl extends PrintTotalsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Root slot 0 includes the component_title_bar_print layout, and that layout's binding
        // lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"component_title_bar_print"}, new int[] {1}, new int[] {R.layout.component_title_bar_print});
        sViewsWithIds = new SparseIntArray();
        // The remaining views are found by id and fill slots 2 to 9, matching the casts in the
        // private constructor.
        sViewsWithIds.put(R.id.tvDate, 2);
        sViewsWithIds.put(R.id.flChild, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.vBottomGroup, 5);
        sViewsWithIds.put(R.id.tvTotalAmountLabel, 6);
        sViewsWithIds.put(R.id.tvTotalAmount, 7);
        sViewsWithIds.put(R.id.tvTotalStockQuantityLabel, 8);
        sViewsWithIds.put(R.id.tvTotalStockQuantity, 9);
    }
    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mRootLayout;

    public PrintTotalsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PrintTotalsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the one observed child, the title bar, which
        // onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (ConstraintLayout) bindings[5]
            , (PrintTitleBarBinding) bindings[1]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Registers the included title bar as a child of this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // This binding only clears its bits here; the title bar then runs its own pending updates.
        synchronized(this) {
                mDirtyFlags = 0;
        }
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
        // Invalidates the child as well, so a full refresh reaches the title bar's text.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the title bar shares this binding's lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((PrintTitleBarBinding) variable, variableId);
        }
        return false;
    }
    private boolean onChangeTitleBar(PrintTitleBarBinding TitleBar, int fieldId) {
        // Any field id other than 0 is ignored and returns false, leaving the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
