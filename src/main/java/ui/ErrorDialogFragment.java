package ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows one error message, given as a string resource, with an OK button that closes it.
 */
public class ErrorDialogFragment extends DialogFragment {
    private final int messageRes;

    public ErrorDialogFragment(int messageRes) {
        this.messageRes = messageRes;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
