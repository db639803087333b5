/*
 * Builds the quantity confirmation binding from an inflated tree: mapBindings fills seven slots,
 * the root, five id-mapped views and the included title bar binding, and the private constructor
 * passes them to the parent. The root layout is a public parent field here, so no private root
 * field is kept. The only bound content is the include. This binding tracks one bit for the
 * include and one for a full invalidation, and each pass clears both and flushes the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class QuantityConfirmBindingImpl extends QuantityConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the root, which directly holds the title bar include; its binding goes to
        // slot 1, and the id-mapped views follow in slots 2 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"component_title_bar_with_text_with_prev_button"},
            new int[]{1},
            new int[]{R.layout.component_title_bar_with_text_with_prev_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.vBottomConfirmGroup, 3);
        sViewsWithIds.put(R.id.tvQuantityLabel, 4);
        sViewsWithIds.put(R.id.tvQuantity, 5);
        sViewsWithIds.put(R.id.btnNext, 6);
    }

    public QuantityConfirmBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private QuantityConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 is the single include, handled as localFieldId 0 in onFieldChange;
        // bindings[0] becomes the parent's rootLayout.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (app.databinding.PrevButtonBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Lets this binding run the title bar's rebinds, which executeBindings does through
        // executeBindingsOn.
        this.setContainedBinding(titleBar);
        // rootLayout was assigned by the super call above, so it is already set before its tag is
        // cleared here.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; the title bar is invalidated in its own binding before
                // one rebind is requested.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
                return onChangeIncludeTitleBar((app.databinding.PrevButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitleBar(app.databinding.PrevButtonBinding object, int fieldId) {
        // 0 is the id for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs the include bit in so a pending full rebind is kept, e.g. 0x2 | 0x1 =
                    // 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared without being read, because nothing here depends on which one was
        // set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flushes the title bar's pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(this.titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
