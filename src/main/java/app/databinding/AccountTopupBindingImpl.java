/*
 * Concrete binding for the top-up layout: it finds the seventeen id-bearing views plus the root in
 * an inflated tree and hands them to the abstract parent. The public constructor calls mapBindings
 * with an 18-slot array and the static id-to-slot table, and the private constructor casts each
 * slot to its view type. There is no variable or observed field to bind, so the dirty flag only
 * records that a rebind was requested, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltavo.ew.mpos.android.lyca.R;

public class AccountTopupBindingImpl extends AccountTopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root layout,
        // which is why numbering starts at 1 and the array size below is 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vCardNoGroup, 1);
        sViewsWithIds.put(R.id.tvCardNo, 2);
        sViewsWithIds.put(R.id.ivScanBarcodeCard, 3);
        sViewsWithIds.put(R.id.etCardNumber, 4);
        sViewsWithIds.put(R.id.vPhoneGroup, 5);
        sViewsWithIds.put(R.id.tvTopupPhoneLabel, 6);
        sViewsWithIds.put(R.id.ivScanBarcodePhone, 7);
        sViewsWithIds.put(R.id.phoneNumberView, 8);
        sViewsWithIds.put(R.id.cbAgreeSmsPhoneNumber, 9);
        sViewsWithIds.put(R.id.vPukGroup, 10);
        sViewsWithIds.put(R.id.tvPukLabel, 11);
        sViewsWithIds.put(R.id.ivScanBarcodePuk, 12);
        sViewsWithIds.put(R.id.etPuk, 13);
        sViewsWithIds.put(R.id.vAccountGroup, 14);
        sViewsWithIds.put(R.id.tvAccountLabel, 15);
        sViewsWithIds.put(R.id.ivScanBarcodeAccount, 16);
        sViewsWithIds.put(R.id.etAccount, 17);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public AccountTopupBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills an array of 18 slots by walking root, putting each view whose id is in
        // sViewsWithIds at its mapped index; sIncludes is null because this layout pulls in no
        // other binding layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AccountTopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot in the static table, e.g. bindings[9] is the view
        // registered under cbAgreeSmsPhoneNumber; the localFieldCount of 0 means no observable
        // objects are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (com.jaltavo.ew.mpos.android.view.PhoneNumberView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has found it, and setRootTag then attaches this
        // binding to root so it can be retrieved from that view later.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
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
                // 0x1 is the only flag this binding has (see the mapping below), so this marks a
                // full rebind as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
