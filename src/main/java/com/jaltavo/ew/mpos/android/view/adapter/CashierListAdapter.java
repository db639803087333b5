/*
 * Shows a list of cashiers, each row with its name and a masked password in read-only fields, plus
 * edit and delete buttons. getView sets the shared holder field first, and only then do
 * bindHolderViews and bindCashier read it, so these helpers work only in that order. The edit
 * button opens CashierInfoActivity with the cashier and the type "M". The delete button asks for
 * confirmation, then confirmDelete sends a SetCashierRequest through SetCashierCall, and once the
 * response arrives CashierSaveTask removes that cashier and refreshes the rows.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.CashierInfoActivity;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.Cashier2;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.saleschain.SetCashierRequest;
import com.jaltavo.ew.mpos.common.api.saleschain.SetCashierResponse;

import apicallback.DialogErrorHandler;
import apitask.SetCashierCall;
import apitask.SetCashierHandler;

import java.util.List;

public class CashierListAdapter extends BaseAdapter {
    private BaseActivity activity;
    private FragmentManager fragmentManager;
    private LayoutInflater inflater;
    /**
     * Kept by reference from the constructor, so removing a cashier after a delete also changes
     * the caller's list; elements are cast to Cashier2 when read.
     */
    private List cashiers;
    /**
     * Holder for the row being bound right now; getView overwrites it on every call, and
     * bindHolderViews and bindCashier act on whatever it holds.
     */
    private CashierViewHolder holder;
    
    /**
     * Caches the six views of one row, so a recycled row found through its tag is not searched
     * with findViewById again.
     */
    private class CashierViewHolder {
        private TextView           nameLabel;
        private TextView           passwordLabel;
        private EditText           nameValue;
        private EditText           passwordValue;
        private Button             editButton;
        private Button             deleteButton;
        
        public TextView getNameLabel() {
            return nameLabel;
        }
        
        public void setNameLabel(TextView nameLabel) {
            this.nameLabel = nameLabel;
        }
        
        public TextView getPasswordLabel() {
            return passwordLabel;
        }
        
        public void setPasswordLabel(TextView passwordLabel) {
            this.passwordLabel = passwordLabel;
        }
        
        public EditText getNameValue() {
            return nameValue;
        }
        
        public void setNameValue(EditText nameValue) {
            this.nameValue = nameValue;
        }
        
        public EditText getPasswordValue() {
            return passwordValue;
        }
        
        public void setPasswordValue(EditText passwordValue) {
            this.passwordValue = passwordValue;
        }
        
        
        public Button getEditButton() {
            return editButton;
        }
        
        public void setEditButton(Button editButton) {
            this.editButton = editButton;
        }
        
        public Button getDeleteButton() {
            return deleteButton;
        }
        
        public void setDeleteButton(Button deleteButton) {
            this.deleteButton = deleteButton;
        }
        
        
    }
    /**
     * Response handler for one delete request; it keeps the cashier it was created for, so that
     * object, not a row position, decides what leaves the list.
     */
    private class CashierSaveTask extends SetCashierHandler {
        private Cashier2           cashier;
        
        public CashierSaveTask(final BaseActivity activity, Cashier2 cashier) {
            super(activity, cashier);
            this.cashier = cashier;
        }
        
        @Override
        public void onResponse(Object bean) {
            // The call delivers the response as a plain Object, so it is cast before being passed
            // on.
            SetCashierResponse response = (SetCashierResponse) bean;
            saveCashier(response);
        }
        
        @Override
        public void saveCashier(SetCashierResponse response) {
            // The base handling runs first, then the cashier the request was sent for is removed.
            super.saveCashier(response);
            // List.remove(Object) drops the first element equal to this cashier, so the right row
            // goes even if positions changed while the request ran.
            cashiers.remove(cashier);
            notifyDataSetChanged();
        }
        
    }

    /**
     * Created on each bind with the row's position; edit and delete share this class and tell the
     * two apart by the clicked view's id.
     */
    private class CashierClickListener implements View.OnClickListener {
        private int                    position;
        
        public CashierClickListener(int position) {
            this.position = position;
        }
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cashier_edit_btn:
                    Intent intent = new Intent(activity, CashierInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The cashier travels under the key "Cashier" and is cast to Parcelable, so if
                    // Cashier2 did not implement it this line would throw ClassCastException.
                    bundle.putParcelable("Cashier", (Parcelable) cashiers.get(position));
                    bundle.putString("SetCashierType", "M");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    break;
                case R.id.cashier_delete_btn:
                    // Nothing is deleted until the user confirms in the dialog. The cashier is
                    // taken now, as an earlier delete may shift the rows while the dialog is open.
                    final Cashier2 cashier = (Cashier2) cashiers.get(position);
                    new ConfirmDialog.Builder()
                            .setActivity(activity)
                            .setContent(activity.getString(R.string.label_delete_the_cashier))
                            .enableCancelButton()
                            .setOnConfirmClickListener(new ConfirmDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirm() {
                                    confirmDelete(cashier);
                                }
                            })
                            .build()
                            .show();
                    break;
                default:
                    break;
            }
        
        }
        /**
         * Builds the request from only the cashier's id and the action type "D", then runs it with
         * a CashierSaveTask for the same cashier, which removes it from the list when the response
         * comes back.
         */
        private void confirmDelete(Cashier2 cashier) {
            SetCashierRequest reqBean = new SetCashierRequest();
            
            reqBean.setCashierId(cashier.getId());
            reqBean.setActionType("D");
            new SetCashierCall(activity, reqBean,
                    new CashierSaveTask(activity, cashier), new DialogErrorHandler(true), true).execute();
        }

    }
    

    /**
     * The name and password blocks reuse the same label and value ids, so each lookup first finds
     * its block and then searches inside it; a single view.findViewById would find only the first
     * match for both.
     */
    private void bindHolderViews(View view) {
        // name
        holder.setNameLabel(view.findViewById(R.id.component_cashier_name)
                                .<TextView>findViewById(R.id.component_cashier_label));
        holder.setPasswordLabel(view.findViewById(R.id.component_cashier_password)
                                    .<TextView>findViewById(R.id.component_cashier_label));
        holder.setNameValue(view.findViewById(R.id.component_cashier_name)
                                .<EditText>findViewById(R.id.component_cashier_value));
        holder.setPasswordValue(view.findViewById(R.id.component_cashier_password)
                                    .<EditText>findViewById(R.id.component_cashier_value));
        holder.setEditButton((Button) view.findViewById(R.id.cashier_edit_btn));
        holder.setDeleteButton((Button) view.findViewById(R.id.cashier_delete_btn));
    }
    /**
     * Fills the current holder from the cashier at position: both fields are display-only, the
     * password is masked and limited by a four-character LengthFilter, and fresh click listeners
     * carry this position.
     */
    private void bindCashier(int position) {
    
        holder.getNameLabel().setText(R.string.label_name);
        holder.getPasswordLabel().setText(R.string.label_password);
        // Turning off both focus flags stops the field from gaining focus by keys or by touch, so
        // the name cannot be edited in place.
        holder.getNameValue().setFocusable(false);
        holder.getNameValue().setFocusableInTouchMode(false);
        holder.getNameValue().setText(((Cashier2)cashiers.get(position)).getName());
        holder.getNameValue().setSingleLine();
        holder.getPasswordValue().setFocusable(false);
        holder.getPasswordValue().setFocusableInTouchMode(false);
        // The password shows as dots, while the text set on the field stays unchanged.
        holder.getPasswordValue().setTransformationMethod(
                PasswordTransformationMethod.getInstance());
        holder.getPasswordValue().setText(((Cashier2)cashiers.get(position)).getPassword());
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        holder.getPasswordValue().setFilters(filters);
        // New listeners are set on every bind, because a recycled row would otherwise keep the
        // position of the cashier it showed before.
        holder.getEditButton().setOnClickListener(
                new CashierClickListener(position));
        holder.getDeleteButton().setOnClickListener(
                new CashierClickListener(position));
    }

    public CashierListAdapter(BaseActivity activity, List cashiers,
            FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // The inflater is created once from the activity and reused for every new row.
        this.inflater = LayoutInflater.from(activity);
        this.cashiers = cashiers;
    }

    @Override
    public int getCount() {
        return cashiers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is cleared, then set in both branches below; bindCashier needs this because
        // it reads the field rather than taking a parameter.
        holder = null;
        if (convertView == null) {
            holder = new CashierViewHolder();
            // With no parent given, the row is not attached here; the list adds it after getView
            // returns.
            convertView = inflater.inflate(R.layout.cashier_item, null);
            bindHolderViews(convertView);
            // The holder is stored as the tag, so the else branch can pick it up when this row is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (CashierViewHolder) convertView.getTag();
        }
        bindCashier(position);
        return convertView;
    }

}
