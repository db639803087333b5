/*
 * Binds a toolbar-and-list layout with no variables and no included layouts. mapBindings fills six
 * slots: the root ConstraintLayout in slot 0 and five id-mapped views in slots 1 to 5. The private
 * constructor passes these to ToolbarListBaseBinding. dirtyFlags only records whether a pass is
 * pending, because executeBindings has nothing to set beyond clearing it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;

public class PictureListBinding extends ToolbarListBaseBinding {

    /**
     * Null because this layout includes no other layouts, so mapBindings uses only VIEW_IDS.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.ivBack, 2);
        VIEW_IDS.put(R.id.tvTitle, 3);
        VIEW_IDS.put(R.id.recyclerView, 4);
        VIEW_IDS.put(R.id.ivPicture, 5);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public PictureListBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, INCLUDES, VIEW_IDS));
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
            // dirtyFlags starts at -1, so this reports pending until the first executeBindings
            // clears it.
            if (dirtyFlags == 0L) return false;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
    protected boolean onFieldChange(int fieldId, Object obj, int flag) {
        return false;
    }

    private PictureListBinding(DataBindingComponent component, View root, Object[] bindings) {
        // ivPicture in slot 5 becomes pictureView, the base class's second view parameter.
        super(component, root, 0, (ImageView) bindings[2], (ImageView) bindings[5], (RecyclerView) bindings[4], (Toolbar) bindings[1], (TextView) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
