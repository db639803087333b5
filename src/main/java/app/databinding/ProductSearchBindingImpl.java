/*
 * Wires a product search layout that includes two child bindings: product info in the root and an
 * input data block in a second container. It forwards binding work to both. The constructor maps
 * nine slots, links both children, clears the two containers' tags and invalidates.
 * executeBindings, hasPendingBindings and invalidateAll each handle this binding's own bits and
 * then visit both children. Bits 0x1 and 0x2 mark changes in the input data and product info
 * children, and bit 0x4 marks a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class ProductSearchBindingImpl extends ProductSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Root slot 0 includes component_product_info into slot 2. Slot 1, the second
        // ConstraintLayout, includes component_input_data_type into slot 3, which the constructor
        // casts to AccountTopupBinding.
        sIncludes.setIncludes(0, new String[] {"component_product_info"}, new int[] {2}, new int[] {R.layout.component_product_info});
        sIncludes.setIncludes(1, new String[] {"component_input_data_type"}, new int[] {3}, new int[] {R.layout.component_input_data_type});
        sViewsWithIds = new SparseIntArray();
        // The title group, back icon, title text and the two buttons take slots 4 to 8.
        sViewsWithIds.put(R.id.vTitleGroup, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.btnMrz, 7);
        sViewsWithIds.put(R.id.btnNext, 8);
    }
    /**
     * Every bit is set until invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mRootLayout;
    private final ConstraintLayout mSecondLayout;

    public ProductSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProductSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the input data child and 1 is the product info child, as
        // dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (com.jaltavo.ew.mpos.android.view.DrawableTextView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (AccountTopupBinding) bindings[3]
            , (ProductInfoBinding) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (ConstraintLayout) bindings[4]
            );
        setContainedBinding(this.inputDataType);
        setContainedBinding(this.productInfo);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mSecondLayout = (ConstraintLayout) bindings[1];
        this.mSecondLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
        // The children run after this binding's bits are cleared, product info first.
        ViewDataBinding.executeBindingsOn(productInfo);
        ViewDataBinding.executeBindingsOn(inputDataType);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child makes this binding report pending.
        if (productInfo.hasPendingBindings()) {
            return true;
        }
        if (inputDataType.hasPendingBindings()) {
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
            // Assignment rather than OR, so earlier child-change bits are dropped. For example,
            // 0x3 becomes 0x4, which still makes hasPendingBindings true.
            mDirtyFlags = 0x4L;
        }
        productInfo.invalidateAll();
        inputDataType.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInputDataType((AccountTopupBinding) variable, variableId);
            case 1 :
                return onChangeProductInfo((ProductInfoBinding) variable, variableId);
        }
        return false;
    }
    private boolean onChangeInputDataType(AccountTopupBinding InputDataType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductInfo(ProductInfoBinding ProductInfo, int fieldId) {
        // Only field id 0 counts. For example, with flags of 0x4, a product info change makes 0x6
        // until the next executeBindings resets the value to 0.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
