/*
 * Binds a LinearLayout with three ConstraintLayout sections, named wallet, mada and summary, each
 * holding title, amount and earn TextViews; all are found by id and none is bound to a variable.
 * Construction maps thirteen slots, passes the twelve non-root views to WalletSummaryBindingBase,
 * tags the root and calls invalidateAll. executeBindings only clears the dirty bit, so this
 * binding sets no text or visibility itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class WalletSummaryBinding extends WalletSummaryBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids fill slots 1 to 12 in runs of four per section, ordered container, title,
        // amount, earn: wallet uses 1 to 4, mada 5 to 8 and summary 9 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vWallet, 1);
        sViewsWithIds.put(R.id.tvWalletTitle, 2);
        sViewsWithIds.put(R.id.tvWalletAmount, 3);
        sViewsWithIds.put(R.id.tvWalletEarn, 4);
        sViewsWithIds.put(R.id.vMada, 5);
        sViewsWithIds.put(R.id.tvMadaTitle, 6);
        sViewsWithIds.put(R.id.tvMadaAmount, 7);
        sViewsWithIds.put(R.id.tvMadaEarn, 8);
        sViewsWithIds.put(R.id.vSummary, 9);
        sViewsWithIds.put(R.id.tvSummaryTitle, 10);
        sViewsWithIds.put(R.id.tvSummaryAmount, 11);
        sViewsWithIds.put(R.id.tvSummaryEarn, 12);
    }
    // views
    @NonNull
    private final LinearLayout root;

    private long dirtyFlags = -1L;
    public WalletSummaryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private WalletSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The arguments follow the base constructor's order: amount, earn and title grouped by
        // section (mada, summary, wallet), then the three containers. The slot indexes are
        // therefore not ascending, and each must match the id table above.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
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
        synchronized (this) {
            // 0x1 is the only bit, standing for a full rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A local field count of 0 means nothing is observed, so no field change can mark this binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
