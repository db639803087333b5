/*
 * Binds the integration detail layout to a checkout binding type: besides nine id-mapped views, it
 * hosts two included layouts, a title bar and a product-info block, whose bindings it drives.
 * mapBindings fills twelve slots, and the private constructor passes them to the parent and
 * registers both includes as contained bindings. Each include has its own dirty bit.
 * invalidateAll, hasPendingBindings and executeBindings all fan out to both includes, so rebinding
 * this binding also rebinds the two child bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IntegrationDetailBindingImpl extends CheckoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array size 12 covers slot 0 for the root plus eleven more; setIncludes tells
        // mapBindings that the root directly contains the two named layouts and that their
        // bindings go to slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"component_title_bar_with_text_with_prev_button", "component_product_info"},
            new int[]{1, 2},
            new int[]{com.jaltavo.ew.mpos.android.lyca.R.layout.component_title_bar_with_text_with_prev_button,
                    com.jaltavo.ew.mpos.android.lyca.R.layout.component_product_info});
        sViewsWithIds = new SparseIntArray();
        // Id-mapped slots run from 3 to 11, after the two include slots.
        sViewsWithIds.put(com.jaltavo.ew.mpos.android.lyca.R.id.rvIntegration, 3);
        sViewsWithIds.put(com.jaltavo.ew.mpos.android.lyca.R.id.flButtonNextGroup, 4);
        sViewsWithIds.put(com.jaltavo.ew.mpos.android.lyca.R.id.btnNext, 5);
        sViewsWithIds.put(com.jaltavo.ew.mpos.android.lyca.R.id.clBottomDetail, 6);
        sViewsWithIds.put(com.jaltavo.ew.mpos.android.lyca.R.id.tvDebitLabel, 7);
        sViewsWithIds.put(com.jaltavo.ew.mpos.android.lyca.R.id.tvDebitAmount, 8);
        sViewsWithIds.put(com.jaltavo.ew.mpos.android.lyca.R.id.tvBalanceLabel, 9);
        sViewsWithIds.put(com.jaltavo.ew.mpos.android.lyca.R.id.tvBalanceAmount, 10);
        // This id is taken from the io.weldaria.sdk R class rather than the app's; the view
        // carrying it in the tree is mapped to slot 11 and cast to FrameLayout below.
        sViewsWithIds.put(io.weldaria.sdk.R.id.container, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public IntegrationDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IntegrationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 2, one observable slot per included binding, matching the two cases
        // in onFieldChange; bindings[1] and bindings[2] are the include bindings named in
        // sIncludes.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (app.databinding.PrevButtonBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (app.databinding.ProductInfoBinding) bindings[2]
            );
        // Links the included binding to this one, so its pending work is run from this binding's
        // executeBindings.
        this.setContainedBinding(summarySection);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is bindings[0], the view that directly holds both includes; its tag is cleared
        // once mapping has found it.
        this.rootLayout.setTag(null);
        this.setContainedBinding(productInfo);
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
                // 0x4 is the bit above the two include bits, and invalidateAll sets only that bit;
                // each include is invalidated in its own binding before the single rebind request.
                mDirtyFlags = 0x4L;
        }
        summarySection.invalidateAll();
        productInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; after that, either child with pending work makes the whole
        // binding pending.
        if (summarySection.hasPendingBindings()) {
            return true;
        }
        if (productInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which include reported the change; any other id is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitleBar((app.databinding.PrevButtonBinding) object, fieldId);
            case 1 :
                return onChangeIncludeProductInfo((app.databinding.ProductInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitleBar(app.databinding.PrevButtonBinding object, int fieldId) {
        // 0 is the id for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs the bit in rather than assigning it, so a pending full rebind or the
                    // other include's bit survives, e.g. 0x4 | 0x1 = 0x5.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeProductInfo(app.databinding.ProductInfoBinding object, int fieldId) {
        // 0 is the id for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Same pattern with bit 0x2; if the title bar bit is already set, the flags
                    // become 0x1 | 0x2 = 0x3.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared without being read, because this binding binds no expressions
            // of its own; what is left is to flush both includes.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings now, in this pass, title bar first
        // and then product info.
        ViewDataBinding.executeBindingsOn(this.summarySection);
        ViewDataBinding.executeBindingsOn(this.productInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): summarySection
        flag 1 (0x2L): productInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
