/*
 * Binds a camera preview layout: the static id table maps nine views to slots of the array that
 * ViewDataBinding.mapBindings fills, and the private constructor hands those views to
 * CameraPreviewBinding in its own argument order. Nothing is observed and no variable is stored,
 * so executeBindings only clears the dirty flag and onFieldChange never reports a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class CameraMrzBinding extends CameraPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set so the binding counts as pending from the start; invalidateAll in
     * the constructor then narrows it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0, the root ConstraintLayout, has no entry here; slots 1 to 9 follow this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewFinder, 1);
        sViewsWithIds.put(R.id.vTopMask, 2);
        sViewsWithIds.put(R.id.vCamera, 3);
        sViewsWithIds.put(R.id.vCrop, 4);
        sViewsWithIds.put(R.id.tvMrzSample, 5);
        sViewsWithIds.put(R.id.vBottomMask, 6);
        sViewsWithIds.put(R.id.tvHint, 7);
        sViewsWithIds.put(R.id.iv_take_photo, 8);
        sViewsWithIds.put(R.id.vLoading, 9);
    }

    public CameraMrzBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must exceed the highest slot index used below, 9, or the array is too short
        // for the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CameraMrzBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. The casts depend on the slot table, for
        // example slot 8 (iv_take_photo) goes first as the ImageView.
        super(bindingComponent, root, 0,
                (ImageView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (View) bindings[6],
                (FrameLayout) bindings[3],
                (FrameLayout) bindings[4],
                (FrameLayout) bindings[9],
                (View) bindings[2],
                (PreviewView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings matched on; setRootTag then records
        // this binding on the root view.
        rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
