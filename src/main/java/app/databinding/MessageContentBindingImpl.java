/*
 * Binds a scrolling message content layout to a list screen binding: it maps three id-bearing
 * views, an included print title bar and three container views found by position. The title bar
 * sits inside the first linear layout, so the include is declared on slot 1 rather than the root.
 * executeBindings checks a dirty bit before acting: a full invalidation sets the title bar's title
 * from a string resource, while a change reported by the title bar alone only flushes the include.
 * Lifecycle owner changes are forwarded to the include as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jaltavo.ew.mpos.android.lyca.R;

public class MessageContentBindingImpl extends ListScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 to 2 for the scroll view and the two linear layouts, 3, 4 and 6 for
        // id-mapped views, and 5 for the include's binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Index 1 is the linear layout that directly contains the print title bar include, whose
        // binding goes to slot 5.
        sIncludes.setIncludes(1, new String[]{"component_title_bar_print"},
            new int[]{5},
            new int[]{R.layout.component_title_bar_print});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_content_title, 3);
        sViewsWithIds.put(R.id.message_content_time, 4);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout linearLayoutTop;
    @NonNull
    private final LinearLayout linearLayoutBottom;

    public MessageContentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MessageContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 3 are passed as plain View, in that order; localFieldCount 1 covers the
        // single include, handled as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (View) bindings[4]
            , (View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (app.databinding.PrintTitleBarBinding) bindings[5]
            );
        // Slots 0 to 2 have no entry in sViewsWithIds, so these three views are found by
        // mapBindings without an id, and each tag is cleared once it is found.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.linearLayoutTop = (android.widget.LinearLayout) bindings[1];
        this.linearLayoutTop.setTag(null);
        this.linearLayoutBottom = (android.widget.LinearLayout) bindings[2];
        this.linearLayoutBottom.setTag(null);
        this.setContainedBinding(titleBarPrint);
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
                // 0x2 is the bit above the include's own bit; executeBindings treats it as the
                // signal to set the title.
                mDirtyFlags = 0x2L;
        }
        titleBarPrint.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar also counts as pending for this binding.
        if (titleBarPrint.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitleBar((app.databinding.PrintTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitleBar(app.databinding.PrintTitleBarBinding object, int fieldId) {
        // 0 is the id for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only the include bit, so the next pass flushes the title bar without
                    // setting its title again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBarPrint.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, then works from the copy; a change that
        // arrives during the pass sets fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x2 is non-zero, so the title
        // is set; if only the include reported a change, the flags are 0x1, 0x1 & 0x2 is zero, and
        // the title is left as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            // The string is looked up through the root view's resources each time this branch
            // runs.
            this.titleBarPrint.setTitle(getRoot().getResources().getString(R.string.title_bar_text_message));
        }
        // Runs whatever the flags are, so the include's own pending bindings, including a title
        // just set above, are applied in this pass.
        ViewDataBinding.executeBindingsOn(this.titleBarPrint);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBarPrint
        flag 1 (0x2L): null
    flag mapping end*/
}
