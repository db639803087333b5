package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jaltavo.ew.mpos.android.DeveloperActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;

/**
 * Hidden admin gate, opened by a long hold on a screen title or logo. Like the setup page gate,
 * it checks the entered text against the stored cashier password, then opens the developer
 * screen.
 */
public class AdminPasswordDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText passwordInput = new EditText(getActivity());
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint("password");
        return new AlertDialog.Builder(getActivity())
                .setTitle("Please enter the password.")
                .setView(passwordInput)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> checkPassword(passwordInput.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void checkPassword(String password) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // Exact, case-sensitive comparison with the stored password.
        if (EwMposApplication.getInstance().getProfilePreferences().getCashierPwd().equals(password))
            DeveloperActivity.Companion.start(context);
        else
            Toast.makeText(context, "You need to input a valid password.", Toast.LENGTH_LONG).show();
    }
}
