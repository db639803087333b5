/*
 * Binds a list layout with a recycler view, two quantity labels and an included title bar with a
 * previous button, on top of ListWithTitleBinding. The slot tables feed the included binding and
 * views to the base constructor, and the root is kept here. Apart from forwarding lifecycle,
 * invalidation, pending checks and execution to the title bar, no data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;

public class RecyclerQuantityBinding extends ListWithTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Five slots: 0 the root, 1 the title bar include, 2 to 4 the id views below; the
        // include's name, slot and layout arrays must stay aligned.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"component_title_bar_with_text_with_prev_button"}, new int[]{1}, new int[]{R.layout.component_title_bar_with_text_with_prev_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tvCurrentQuantityLabel, 3);
        sViewsWithIds.put(R.id.tvCurrentQuantity, 4);
    }

    public RecyclerQuantityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RecyclerQuantityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 holds the title bar child at slot 0. Slot 4 (tvCurrentQuantity) is
        // passed ahead of slot 3 (tvCurrentQuantityLabel), so the argument order, not the slot
        // order, decides which field each TextView lands in.
        super(bindingComponent, root, 1,
                (PrevButtonBinding) bindings[1],
                (RecyclerView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3]);
        this.setContainedBinding(titleBar);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Keeps the title bar child on the same lifecycle owner as this binding.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared without being read; every pass just runs the title bar's bindings.
            dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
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
        synchronized (this) {
            // Bit 2 marks a full rebind, while bit 1 comes from a title bar change.
            dirtyFlags = 2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((PrevButtonBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets bit 1, which still only leads to the title bar being executed again; other
     * ids return false.
     */
    private boolean onChangeTitleBar(PrevButtonBinding titleBar, int fieldId) {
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
