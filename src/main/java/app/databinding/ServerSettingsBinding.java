/*
 * Binds the server settings form. The layout has 65 slots: the ScrollView root in slot 0 and 64
 * id-mapped views in slots 1 to 64, namely radio groups with their buttons, four text fields and
 * fifty buttons. The private constructor casts each slot and hands all 64 to FormBindingBase
 * positionally. There are no includes, variables or observed fields, so dirtyFlags only records
 * whether a pass is pending and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.jaltavo.ew.mpos.android.lyca.R;

public class ServerSettingsBinding extends FormBindingBase {

    /**
     * Null: the layout has no included layouts, so mapBindings uses only VIEW_IDS.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        // Each radio group's slot comes just before its buttons: rgProtocol 1 with rbH1 and rbH2
        // at 2 and 3, rgGzip 4 with 5 and 6, rgUrl 7 with 8 to 10.
        VIEW_IDS.put(R.id.rgProtocol, 1);
        VIEW_IDS.put(R.id.rbH1, 2);
        VIEW_IDS.put(R.id.rbH2, 3);
        VIEW_IDS.put(R.id.rgGzip, 4);
        VIEW_IDS.put(R.id.rbGzipEnable, 5);
        VIEW_IDS.put(R.id.rbGzipDisable, 6);
        VIEW_IDS.put(R.id.rgUrl, 7);
        VIEW_IDS.put(R.id.rbUrl1, 8);
        VIEW_IDS.put(R.id.rbUrl2, 9);
        VIEW_IDS.put(R.id.rbUrl3, 10);
        // Slots 11 to 14 are the text fields; the constructor casts etUrl to EditText and the
        // other three to TextInputEditText.
        VIEW_IDS.put(R.id.etUrl, 11);
        VIEW_IDS.put(R.id.etMerchantId, 12);
        VIEW_IDS.put(R.id.etTerminalId, 13);
        VIEW_IDS.put(R.id.etCashierPwd, 14);
        // Buttons fill slots 15 to 64, fifty in all.
        VIEW_IDS.put(R.id.btnLogin, 15);
        VIEW_IDS.put(R.id.btnPosIdentification, 16);
        VIEW_IDS.put(R.id.btnRegistration, 17);
        VIEW_IDS.put(R.id.btnApplication, 18);
        VIEW_IDS.put(R.id.btnGetInitialization, 19);
        VIEW_IDS.put(R.id.btnLogo, 20);
        VIEW_IDS.put(R.id.btnMenus, 21);
        VIEW_IDS.put(R.id.btnParameters, 22);
        VIEW_IDS.put(R.id.btnPosEmail, 23);
        VIEW_IDS.put(R.id.btnPosNewRelease, 24);
        VIEW_IDS.put(R.id.btnTasks, 25);
        VIEW_IDS.put(R.id.btnGetOrder, 26);
        VIEW_IDS.put(R.id.btnGetTicketLayout, 27);
        VIEW_IDS.put(R.id.btnOrderCancel, 28);
        VIEW_IDS.put(R.id.btnOrderConfirmReceived, 29);
        VIEW_IDS.put(R.id.btnOrderCreate, 30);
        VIEW_IDS.put(R.id.btnOrderDownload, 31);
        VIEW_IDS.put(R.id.btnGetRecyclingList, 32);
        VIEW_IDS.put(R.id.btnProviders, 33);
        VIEW_IDS.put(R.id.btnCalculateDtuaNetPrice, 34);
        VIEW_IDS.put(R.id.btnCategories, 35);
        VIEW_IDS.put(R.id.btnProducts, 36);
        VIEW_IDS.put(R.id.btnClaimStatus, 37);
        VIEW_IDS.put(R.id.btnBalance, 38);
        VIEW_IDS.put(R.id.btnTransactions, 39);
        VIEW_IDS.put(R.id.btnUnpaidMicroCredits, 40);
        VIEW_IDS.put(R.id.btnGetImageList, 41);
        VIEW_IDS.put(R.id.btnResources, 42);
        VIEW_IDS.put(R.id.btnUploadFile, 43);
        VIEW_IDS.put(R.id.btnGetCashierList, 44);
        VIEW_IDS.put(R.id.btnGetLastBusinessDate, 45);
        VIEW_IDS.put(R.id.btnGetMerchantAvailable, 46);
        VIEW_IDS.put(R.id.btnMerchant, 47);
        VIEW_IDS.put(R.id.btnCoordinates, 48);
        VIEW_IDS.put(R.id.btnGetMerchantParameters, 49);
        VIEW_IDS.put(R.id.btnPostMerchantParameters, 50);
        VIEW_IDS.put(R.id.btnGetVcard, 51);
        VIEW_IDS.put(R.id.btnPostVcard, 52);
        VIEW_IDS.put(R.id.btnSetCashier, 53);
        VIEW_IDS.put(R.id.btnSetMerchantPwd, 54);
        VIEW_IDS.put(R.id.btnClaim, 55);
        VIEW_IDS.put(R.id.btnIntegration, 56);
        VIEW_IDS.put(R.id.btnGetReconciliation, 57);
        VIEW_IDS.put(R.id.btnPostReconciliation, 58);
        VIEW_IDS.put(R.id.btnResend, 59);
        VIEW_IDS.put(R.id.btnReservations, 60);
        VIEW_IDS.put(R.id.btnCancellations, 61);
        VIEW_IDS.put(R.id.btnConfirmations, 62);
        VIEW_IDS.put(R.id.btnReceivedConfirm, 63);
        VIEW_IDS.put(R.id.btnShift, 64);
    }

    private final ScrollView scrollView;
    private long dirtyFlags = -1L;

    public ServerSettingsBinding(DataBindingComponent component, View root) {
        // 65 is the slot count, the root plus 64 mapped ids; a new id needs its own slot and a
        // larger count here.
        this(component, root, ViewDataBinding.mapBindings(component, root, 65, INCLUDES, VIEW_IDS));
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
            // Pending until the first executeBindings, since dirtyFlags starts at -1 and
            // invalidateAll sets it to 1.
            if (dirtyFlags == 0L) return false;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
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

    private ServerSettingsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the view ids in alphabetical order, not slot order: btnApplication
        // (slot 18) first, btnBalance (38) second, then the other buttons, etCashierPwd,
        // etMerchantId, etTerminalId, etUrl, the radio buttons, and finally rgGzip, rgProtocol and
        // rgUrl. A new view's cast must go at the matching position in FormBindingBase's parameter
        // list.
        super(component, root, 0, (Button) bindings[18], (Button) bindings[38], (Button) bindings[34], (Button) bindings[61], (Button) bindings[35], (Button) bindings[55], (Button) bindings[37], (Button) bindings[62], (Button) bindings[48], (Button) bindings[44], (Button) bindings[41], (Button) bindings[19], (Button) bindings[45], (Button) bindings[46], (Button) bindings[49], (Button) bindings[26], (Button) bindings[57], (Button) bindings[32], (Button) bindings[27], (Button) bindings[51], (Button) bindings[56], (Button) bindings[15], (Button) bindings[20], (Button) bindings[21], (Button) bindings[47], (Button) bindings[28], (Button) bindings[29], (Button) bindings[30], (Button) bindings[31], (Button) bindings[22], (Button) bindings[23], (Button) bindings[16], (Button) bindings[24], (Button) bindings[50], (Button) bindings[58], (Button) bindings[52], (Button) bindings[36], (Button) bindings[33], (Button) bindings[63], (Button) bindings[17], (Button) bindings[59], (Button) bindings[60], (Button) bindings[42], (Button) bindings[53], (Button) bindings[54], (Button) bindings[64], (Button) bindings[25], (Button) bindings[39], (Button) bindings[40], (Button) bindings[43], (TextInputEditText) bindings[14], (TextInputEditText) bindings[12], (TextInputEditText) bindings[13], (EditText) bindings[11], (RadioButton) bindings[6], (RadioButton) bindings[5], (RadioButton) bindings[2], (RadioButton) bindings[3], (RadioButton) bindings[8], (RadioButton) bindings[9], (RadioButton) bindings[10], (RadioGroup) bindings[4], (RadioGroup) bindings[1], (RadioGroup) bindings[7]);
        scrollView = (ScrollView) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag attaches this binding to the
        // root view; invalidateAll runs last so the first pass is scheduled.
        scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
