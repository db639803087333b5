/*
 * View binding for the add-balance layout with nine slots, no includes and no bound expressions.
 * The static id table tells mapBindings where each view with an id lands: slot 0 is the root and
 * slots 1 to 8 are the listed views. The constructor casts each slot into its field. mDirtyFlags
 * is the only state: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

/**
 * Binds the add-balance screen (activity_add_balance): the last-transaction group with the
 * balances before and after, the total label, the amount field and the back, add and print buttons.
 */
public class AddBalanceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null here and resolves views only by
        // id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor; a mismatch would
        // cast the wrong view or throw ClassCastException.
        sViewsWithIds.put(R.id.layoutLastTransaction, 1);
        sViewsWithIds.put(R.id.tvBeforeBalance, 2);
        sViewsWithIds.put(R.id.tvCurrentBalance, 3);
        sViewsWithIds.put(R.id.etValue, 4);
        sViewsWithIds.put(R.id.btnAdd, 5);
        sViewsWithIds.put(R.id.btnPrint, 6);
        sViewsWithIds.put(R.id.tvTotal, 7);
        sViewsWithIds.put(R.id.btnBack, 8);
    }

    @NonNull
    public final android.widget.LinearLayout layoutLastTransaction;
    @NonNull
    public final android.widget.TextView tvBeforeBalance;
    @NonNull
    public final android.widget.TextView tvCurrentBalance;
    @NonNull
    public final android.widget.EditText etValue;
    @NonNull
    public final android.widget.Button btnAdd;
    @NonNull
    public final android.widget.Button btnPrint;
    @NonNull
    public final android.widget.TextView tvTotal;
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Stays all ones until the constructor's invalidateAll replaces it with the full-rebind bit
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public AddBalanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots is the root plus eight views with ids, one more than the highest index, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AddBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is bound in this layout.
        super(bindingComponent, root, 0);
        this.layoutLastTransaction = (android.widget.LinearLayout) bindings[1];
        this.tvBeforeBalance = (android.widget.TextView) bindings[2];
        this.tvCurrentBalance = (android.widget.TextView) bindings[3];
        this.etValue = (android.widget.EditText) bindings[4];
        this.btnAdd = (android.widget.Button) bindings[5];
        this.btnPrint = (android.widget.Button) bindings[6];
        this.tvTotal = (android.widget.TextView) bindings[7];
        this.btnBack = (android.widget.ImageView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout's binding tag from the root before setRootTag stores this binding
        // there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for every id without storing anything, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Schedules a pass; since there are no expressions, that pass only resets mDirtyFlags to
        // 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no outside change can mark this binding dirty.
        return false;
    }

    /**
     * No expressions: a pass only clears the flags.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
