/*
 * Binding for one status row whose only bound value is its visibility. setRowVisible, or
 * setVariable with id 5, stores the flag, sets bit 0 of dirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags. If bit 0 or bit 1 was set, it applies
 * mRowVisible to the root through ViewUtils. The root LinearLayout is held twice: privately as
 * rowRoot and publicly as btnMicroCredit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.ViewUtils;

/**
 * Binds one merchant status row (component_merchant_status_row): a label, a value and an info
 * icon. Its one variable, rowVisible, shows or hides the whole row.
 */
public class AmountRowBinding extends ViewDataBinding {

    /**
     * No includes; the four slots are the root at 0 and three views found by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLabel, 1);
        sViewsWithIds.put(R.id.tvValue, 2);
        sViewsWithIds.put(R.id.ivInfo, 3);
    }

    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final ImageView ivInfo;
    @NonNull
    private final LinearLayout rowRoot;
    /** The whole row is the tap target (the micro-credit row opens the credit list). */
    @NonNull
    public final View btnMicroCredit;

    /**
     * Defaults to false, and the first pass applies that value because the constructor's
     * invalidateAll sets bit 1.
     */
    protected boolean mRowVisible;

    /**
     * Bit 0: rowVisible; bit 1: full rebind.
     */
    private long dirtyFlags = -1L;

    public AmountRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AmountRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rowRoot = (LinearLayout) bindings[0];
        this.rowRoot.setTag(null);
        // Assigned from rowRoot after its tag is cleared, so both fields name the same view.
        this.btnMicroCredit = this.rowRoot;
        this.tvLabel = (TextView) bindings[1];
        this.tvValue = (TextView) bindings[2];
        this.ivInfo = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public boolean getRowVisible() {
        return mRowVisible;
    }

    public void setRowVisible(boolean rowVisible) {
        // The field is written before the flag is set, so the pass scheduled below reads the new
        // value.
        this.mRowVisible = rowVisible;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 5 is the rowVisible property id, the same one setVariable checks, so observers of that
        // property are told.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) { // BR.rowVisible
            // The value is unboxed, so passing null for id 5 throws NullPointerException.
            setRowVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a setRowVisible during the pass
            // leaves its bit for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Example: flags 0x2 after invalidateAll or 0x1 after setRowVisible both apply visibility,
        // while flags 0 skip the call.
        if ((flags & 0x3L) != 0) {
            ViewUtils.setViewVisible(this.rowRoot, mRowVisible);
        }
    }
}
