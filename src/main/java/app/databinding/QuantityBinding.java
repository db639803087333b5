/*
 * Binds a LinearLayout root that holds an included prev-button title bar, a RecyclerView and a
 * quantity TextView, and has no variables of its own. The public constructor maps the view tree
 * into four slots and the private one hands them to QuantityBindingBase. Every rebind only clears
 * this binding's dirty bits and then runs the included title bar's pending work through
 * executeBindingsOn.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class QuantityBinding extends QuantityBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the included title bar layout, 2 the RecyclerView and 3 the
        // quantity TextView, matching the indexes the private constructor reads.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"component_title_bar_with_text_with_prev_button"},
                new int[] {1},
                new int[] {R.layout.component_title_bar_with_text_with_prev_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tvQuantity, 3);
    }
    // views
    @NonNull
    private final LinearLayout root;

    /**
     * Bit 0x1 marks a change in the title bar and bit 0x2 a full rebind; the initial -1 is
     * overwritten by invalidateAll at the end of construction.
     */
    private long dirtyFlags = -1L;
    public QuantityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                           @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private QuantityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the title bar binding, which is
        // why onFieldChange routes localFieldId 0 to onTitleBarChanged.
        super(bindingComponent, root, 1
                , (app.databinding.PrevButtonBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Registers the title bar as a child binding so that its rebind requests go through this
        // binding.
        setContainedBinding(this.titleBar);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((app.databinding.PrevButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleBarChanged(app.databinding.PrevButtonBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
}
