/*
 * Wires a product details layout whose inner container includes a product info binding, and
 * forwards binding work to that child. The constructor maps twenty-one slots, passes nineteen
 * typed views to the superclass, links the product info binding, clears the tags of the two
 * container layouts and invalidates everything. This binding has no variables of its own.
 * executeBindings only clears its dirty bits and runs the child, while hasPendingBindings and
 * invalidateAll also check or reset the child. Bit 0x1 marks a product info change and bit 0x2 a
 * full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class ProductDetailsBindingImpl extends ProductDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // Slot 1, the inner LinearLayout, includes component_product_info, and that layout's
        // binding fills slot 2.
        sIncludes.setIncludes(1, new String[] {"component_product_info"}, new int[] {2}, new int[] {R.layout.component_product_info});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 20 go to views found by id. Slots 0 and 1 are the two container layouts kept
        // as mboundView0 and mboundView1.
        sViewsWithIds.put(R.id.vTitleGroup, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.btnDeliveryType, 6);
        sViewsWithIds.put(R.id.vPaymentType, 7);
        sViewsWithIds.put(R.id.vWallet, 8);
        sViewsWithIds.put(R.id.ivMada, 9);
        sViewsWithIds.put(R.id.vProductQtyGroup, 10);
        sViewsWithIds.put(R.id.tvProductStockQtyLabel, 11);
        sViewsWithIds.put(R.id.tvProductQtyLabel, 12);
        sViewsWithIds.put(R.id.tvSubtract10, 13);
        sViewsWithIds.put(R.id.tvSubtract1, 14);
        sViewsWithIds.put(R.id.tvAdd1, 15);
        sViewsWithIds.put(R.id.tvAdd10, 16);
        sViewsWithIds.put(R.id.etProductQty, 17);
        sViewsWithIds.put(R.id.btnNext, 18);
        sViewsWithIds.put(R.id.wbProductInfo, 19);
        sViewsWithIds.put(R.id.bottomBalanceView, 20);
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public ProductDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ProductDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the included product info binding, which onFieldChange handles
        // as field 0. The superclass argument order differs from slot order; for example, the
        // bottom balance view from slot 20 comes first.
        super(bindingComponent, root, 1
            , (com.jaltavo.ew.mpos.android.view.BottomBalanceView) bindings[20]
            , (com.jaltavo.ew.mpos.android.view.BottomPopupDrawableTextView) bindings[6]
            , (android.widget.Button) bindings[18]
            , (ProductInfoBinding) bindings[2]
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.webkit.WebView) bindings[19]
            );
        // Registers the product info binding as a child contained by this binding.
        setContainedBinding(this.productInfo);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock pairs with the locked writes in invalidateAll and
        // onChangeProductInfo.
        synchronized(this) {
                mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(productInfo);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when the child still has work, even if this binding's own bits are zero.
        if (productInfo.hasPendingBindings()) {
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
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Resetting the child makes a full refresh reach the product info block instead of
        // stopping at this binding.
        productInfo.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductInfo((ProductInfoBinding) variable, variableId);
        }
        return false;
    }
    private boolean onChangeProductInfo(ProductInfoBinding ProductInfo, int fieldId) {
        // Only field id 0 sets the product info bit. For example, flags of 0x2 become 0x3 when a
        // change arrives before the next pass, and executeBindings then resets both bits to 0.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
