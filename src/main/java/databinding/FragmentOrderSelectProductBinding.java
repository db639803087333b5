/*
 * Data-binding class whose public constructor has mapBindings walk the inflated tree into an
 * array, and whose private constructor casts each array slot into its typed field. One dirty mask
 * ties the rest together. invalidateAll sets it and requests a rebind, hasPendingBindings reads
 * it, and executeBindings clears it. All three synchronize on the binding. With no variables and
 * no observed fields, a rebind changes no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;

/**
 * Binds the order product-selection layout: the provider list, the product panel with its search
 * and buttons. Ten id-only views are mapped, and nothing is observed or bound.
 */
public class FragmentOrderSelectProductBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null for this table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1-10; the root takes slot 0. The constructor casts by these slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.providerImage, 2);
        sViewsWithIds.put(R.id.providerRecyclerView, 3);
        sViewsWithIds.put(R.id.productPanel, 4);
        sViewsWithIds.put(R.id.searchView, 5);
        sViewsWithIds.put(R.id.productRecyclerView, 6);
        sViewsWithIds.put(R.id.deleteButton, 7);
        sViewsWithIds.put(R.id.saveButton, 8);
        sViewsWithIds.put(R.id.closeButton, 9);
        sViewsWithIds.put(R.id.confirmButton, 10);
    }

    /**
     * Typed as plain View, so only View methods are reachable here without a cast.
     */
    @NonNull
    public final View backButton;
    @NonNull
    public final ImageView providerImage;
    @NonNull
    public final RecyclerView providerRecyclerView;
    @NonNull
    public final View productPanel;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final RecyclerView productRecyclerView;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button confirmButton;

    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll narrows the mask to bit 0.
     */
    private long dirtyFlags = -1L;

    public FragmentOrderSelectProductBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // The count 11 is the highest slot plus one. Adding a view means a new entry in the static
        // block, a larger count here and a new cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentOrderSelectProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // The 0 says no local fields are observed, which is why onFieldChange can always return
        // false.
        super(bindingComponent, root, 0);
        this.backButton = (View) bindings[1];
        this.providerImage = (ImageView) bindings[2];
        this.providerRecyclerView = (RecyclerView) bindings[3];
        this.productPanel = (View) bindings[4];
        this.searchView = (SearchView) bindings[5];
        this.productRecyclerView = (RecyclerView) bindings[6];
        this.deleteButton = (Button) bindings[7];
        this.saveButton = (Button) bindings[8];
        this.closeButton = (Button) bindings[9];
        this.confirmButton = (Button) bindings[10];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Forces one first pass, which here only resets the mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock is taken in executeBindings, so setting and clearing the mask cannot
        // interleave.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called outside the lock, so the base class schedules the pass without this binding's
        // monitor being held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero mask counts, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so none is ever set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never triggers a rebind.
        return false;
    }

    /**
     * Nothing is bound, so a pass only clears the mask.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After this, hasPendingBindings is false until invalidateAll sets bit 0 again.
            this.dirtyFlags = 0;
        }
    }
}
