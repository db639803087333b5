package ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows one error message, given as a string resource and kept in the arguments, with an OK
 * button that closes it.
 */
public class ErrorDialogFragment extends DialogFragment {
    public ErrorDialogFragment() {
    }

    public ErrorDialogFragment(int messageRes) {
        Bundle arguments = new Bundle();
        arguments.putInt("messageRes", messageRes);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getInt("messageRes"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
