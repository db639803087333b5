/*
 * View binding for a screen with one included title bar, four edit fields and no bound
 * expressions. The static tables tell mapBindings where each view lands: slot 0 is the root
 * LinearLayout, slot 1 the included title bar binding, and slots 2 to 5 the edit fields found by
 * id. Besides the views, the only state is mDirtyFlags. Invalidation, pending checks and the
 * lifecycle owner are also passed on to the title bar binding.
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
 * Binds the open-doc profile screen (activity_open_doc_profile): the title bar with its back
 * button, and the name, surname, id and country fields.
 */
public class ActivityOpenDocProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root, the include and four views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include lives inside slot 0, the root, and its binding is stored in slot 1, inflated
        // from the title bar layout.
        sIncludes.setIncludes(0, new String[] {"component_title_bar_with_text_with_prev_button"}, new int[] {1}, new int[] {R.layout.component_title_bar_with_text_with_prev_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etName, 2);
        sViewsWithIds.put(R.id.etSurname, 3);
        sViewsWithIds.put(R.id.etId, 4);
        sViewsWithIds.put(R.id.etCountry, 5);
    }

    @NonNull
    public final TitleBarLayoutBinding componentTitleBar;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etSurname;
    @NonNull
    public final android.widget.EditText etId;
    @NonNull
    public final android.widget.EditText etCountry;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts as all ones, so the binding counts as pending; bit 0 marks a change of field 0 and
     * bit 1 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityOpenDocProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityOpenDocProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field leaves room for field id 0, the only one onFieldChange reacts to.
        super(bindingComponent, root, 1);
        this.componentTitleBar = (TitleBarLayoutBinding) bindings[1];
        // Makes this binding the title bar's container, so the title bar's rebind requests are
        // scheduled through this binding.
        setContainedBinding(this.componentTitleBar);
        this.etName = (android.widget.EditText) bindings[2];
        this.etSurname = (android.widget.EditText) bindings[3];
        this.etId = (android.widget.EditText) bindings[4];
        this.etCountry = (android.widget.EditText) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout puts on the root for binding lookup; setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so a first pass runs even though there are no variables.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id even though nothing is stored, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The title bar keeps its own flags, so it has to be invalidated separately.
        componentTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if either this binding or the included title bar still has work to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (componentTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner, so both bindings follow one lifecycle.
        componentTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 with property id 0 sets bit 0; any other change is ignored and returns
        // false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * No expressions: a pass only clears the flags and drives the included binding.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the title bar runs, so a change arriving
            // during the pass sets them again for another pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(componentTitleBar);
    }
}
