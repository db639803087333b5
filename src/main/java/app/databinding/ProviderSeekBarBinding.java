/*
 * Binds a layout with a progress bar, a frame, an included title bar and balance views, on top of
 * HomeBalanceBinding. Slots 3 and 5 to 7 are found by id, slot 4 through the include table, and
 * slots 0 to 2 are the remaining views whose tags the constructor clears. Each run of
 * executeBindings passes the inherited mIsVisible flag to the progress bar when a matching dirty
 * bit is set, then runs the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.ViewUtils;
import com.jaltavo.ew.mpos.android.view.BottomBalanceView;
import com.jaltavo.ew.mpos.android.view.TopBalanceView;

public class ProviderSeekBarBinding extends HomeBalanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The title bar include sits at slot 4 on the root layout, so bindings[4] holds a child
        // binding object rather than a view.
        sIncludes.setIncludes(0, new String[]{"component_title_bar_with_icon"}, new int[]{4}, new int[]{R.layout.component_title_bar_with_icon});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.provider_seekbar, 3);
        sViewsWithIds.put(R.id.topBalanceView, 5);
        sViewsWithIds.put(R.id.fabToBottom, 6);
        sViewsWithIds.put(R.id.bottomBalanceView, 7);
    }

    public ProviderSeekBarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ProviderSeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the title bar child its observable slot 0, which onFieldChange
        // handles.
        super(bindingComponent, root, 1,
                (BottomBalanceView) bindings[7],
                (TitleBarBinding) bindings[4],
                (FloatingActionButton) bindings[6],
                (FrameLayout) bindings[2],
                (View) bindings[3],
                (TopBalanceView) bindings[5]);
        // Attaches the included child so a rebind it requests goes through this binding.
        this.setContainedBinding(balanceInfo);
        frameLayout.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar = (ProgressBar) bindings[1];
        progressBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Forwards the owner to the included binding as well, so the child uses the same lifecycle
     * owner as this one.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        balanceInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing inside one lock means a change that arrives mid-run sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read from the base class, outside the lock.
        boolean pendingChange = super.mIsVisible;
        // Mask 6 covers bits 2 and 4; invalidateAll sets 4, so a full rebind applies the
        // visibility, while the title bar change bit 1 does not.
        if ((dirtyFlags & 6L) != 0) {
            ViewUtils.setViewVisible(progressBar, pendingChange);
        }
        // The child runs after the local view on every pass, whatever the flags.
        ViewDataBinding.executeBindingsOn(balanceInfo);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (balanceInfo.hasPendingBindings()) {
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
            // Replaces, rather than adds to, any pending bits before invalidating the child.
            dirtyFlags = 4L;
        }
        balanceInfo.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets bit 1; other ids return false so the change is not treated as handled.
     */
    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }
}
