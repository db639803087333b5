/*
 * Binds the product payment screen. mapBindings fills 22 slots: a ScrollView root in slot 0, and
 * in slot 1 the ConstraintLayout that hosts the product info, input data type and delivery type
 * includes in slots 2 to 4. The private constructor casts the slots into
 * PaymentAmountBaseBinding's parameter order, registers the three includes and calls
 * invalidateAll. A change reported by an include ORs its own bit into dirtyFlags. executeBindings
 * clears the flags and runs each include in turn, since this layout binds nothing itself. Every
 * read or write of dirtyFlags is synchronized on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.DrawableTextView;

public class ProductPaymentBinding extends PaymentAmountBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(22);
        // The includes hang off slot 1, the inner ConstraintLayout, not the ScrollView root, so
        // setIncludes is given index 1.
        INCLUDES.setIncludes(1, new String[]{"component_product_info", "component_input_data_type", "component_delivery_type_input"}, new int[]{2, 3, 4}, new int[]{R.layout.component_product_info, R.layout.component_input_data_type, R.layout.component_delivery_type_input});
        VIEW_IDS = new SparseIntArray();
        // Id-mapped views fill slots 5 to 21, which with the root, inner layout and three includes
        // gives 22 slots.
        VIEW_IDS.put(R.id.vTitleGroup, 5);
        VIEW_IDS.put(R.id.ivBack, 6);
        VIEW_IDS.put(R.id.tvTitle, 7);
        VIEW_IDS.put(R.id.vPricesGroup, 8);
        VIEW_IDS.put(R.id.rvDtuaPrices, 9);
        VIEW_IDS.put(R.id.tvPriceExpand, 10);
        VIEW_IDS.put(R.id.vAmountGroup, 11);
        VIEW_IDS.put(R.id.tvClientWillPayLabel, 12);
        VIEW_IDS.put(R.id.vInputAmountGroup, 13);
        VIEW_IDS.put(R.id.tvPayCurrencyLabel, 14);
        VIEW_IDS.put(R.id.etAmount, 15);
        VIEW_IDS.put(R.id.ivClearPayAmount, 16);
        VIEW_IDS.put(R.id.tvDebit, 17);
        VIEW_IDS.put(R.id.tvNetPrice, 18);
        VIEW_IDS.put(R.id.progressBar, 19);
        VIEW_IDS.put(R.id.vDivider, 20);
        VIEW_IDS.put(R.id.btnNext, 21);
    }

    private final ScrollView scrollView;
    private final ConstraintLayout rootLayout;
    // bit 0: delivery type input, bit 1: input data type, bit 2: product info, bit 3: invalidate all
    private long dirtyFlags = -1L;

    public ProductPaymentBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 22, INCLUDES, VIEW_IDS));
    }

    /**
     * Only field id 0 counts; it sets bit 0, so flags of 0x4 after a product info change become
     * 0x5.
     */
    private boolean onDeliveryTypeChanged(DeliveryTypeInputBinding deliveryTypeInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | (long) 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onInputDataTypeChanged(AccountTopupBinding inputDataType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | (long) 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onProductInfoChanged(ProductInfoBinding productInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | (long) 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing comes first, so a change raised while the includes execute leaves a bit set
            // for the next pass.
            dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.productInfo);
        ViewDataBinding.executeBindingsOn(this.inputDataType);
        ViewDataBinding.executeBindingsOn(this.deliveryTypeInput);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked before the includes, so the initial -1 or any
            // set bit answers without visiting them.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.productInfo.hasPendingBindings()) {
            return true;
        }
        if (this.inputDataType.hasPendingBindings()) {
            return true;
        }
        if (this.deliveryTypeInput.hasPendingBindings()) {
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
        synchronized (this) {
            // 0x8 is assigned rather than ORed in, which drops the include bits; each include is
            // then invalidated on its own.
            this.dirtyFlags = 0x8L;
        }
        this.productInfo.invalidateAll();
        this.inputDataType.invalidateAll();
        this.deliveryTypeInput.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the bit order: 0 delivery type input, 1 input data type, 2 product
        // info, consistent with the local field count of 3.
        switch (localFieldId) {
            case 0:
                return this.onDeliveryTypeChanged((DeliveryTypeInputBinding) object, fieldId);
            case 1:
                return this.onInputDataTypeChanged((AccountTopupBinding) object, fieldId);
            case 2:
                return this.onProductInfoChanged((ProductInfoBinding) object, fieldId);
        }
        return false;
    }

    private ProductPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (ivBack) becomes backIcon, and tvDebit and tvNetPrice in slots 17 and 18 become
        // debitLabel and netPriceLabel; same-typed positions like these can be swapped without a
        // compile error.
        super(bindingComponent, root, 3
                , (Button) bindings[21]
                , (DeliveryTypeInputBinding) bindings[4]
                , (AccountTopupBinding) bindings[3]
                , (ProductInfoBinding) bindings[2]
                , (EditText) bindings[15]
                , (ImageView) bindings[6]
                , (ImageView) bindings[16],
                (ProgressBar) bindings[19]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[14]
                , (DrawableTextView) bindings[10]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[11]
                , (View) bindings[20]
                , (ConstraintLayout) bindings[13]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[5]);
        this.setContainedBinding(this.deliveryTypeInput);
        this.setContainedBinding(this.inputDataType);
        this.setContainedBinding(this.productInfo);
        this.scrollView = (ScrollView) bindings[0];
        // Both unbound layouts, slots 0 and 1, have their tags cleared once mapping is done.
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        // setRootTag attaches this binding to the root view; invalidateAll comes last so every
        // include is already assigned before it is invalidated.
        this.setRootTag(root);
        this.invalidateAll();
    }
}
