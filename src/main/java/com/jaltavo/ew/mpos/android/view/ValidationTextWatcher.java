package com.jaltavo.ew.mpos.android.view;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

/**
 * Re-validates the field after every text change and keeps the result for isValid.
 */
public abstract class ValidationTextWatcher implements TextWatcher {

    private final TextView textView;
    private boolean valid;
    private String errorMessage;
    private String currentText;

    /**
     * Will be used when the field has invalid data.
     */
    protected void onInvalid(TextView textView, String text, String message) {
        // Focuses the field so its error popup is shown. The error uses the stored message, not
        // the arguments.
        textView.requestFocus();
        textView.setError(buildErrorText());
    }

    /**
     * Will be used when the field has valid data, it clears the error message from the field.
     */
    protected void onValid(TextView textView, String text, String message) {
        textView.setError(null);
    }

    protected SpannableStringBuilder buildErrorText() {
        // A blank message yields null, and setError(null) clears the error. An invalid field with
        // a blank message therefore shows no error.
        if (StringUtils.isBlank(this.errorMessage)) {
            return null;
        }

        // Opaque red spanning the whole message.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(0xFFFF0000);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(this.errorMessage);
        ssbuilder.setSpan(fgcspan, 0, this.errorMessage.length(), 0);
        return ssbuilder;
    }

    /**
     * Stays false until the first text change has been validated.
     */
    public boolean isValid() {
        return this.valid;
    }

    /**
     * TextWatcher that calls the {@link #validate(TextView, String)} method and fires {@link #onValid(TextView, String, String)}/{@link #onInvalid(TextView, String, String)} depending on the result.
     * @param errorMessage The error message to display on the field.
     */
    protected ValidationTextWatcher(TextView textView, String errorMessage) {
        this.textView = textView;
        this.errorMessage = errorMessage;
    }

    /**
     * The other TextWatcher callbacks are final, so subclasses only implement validate.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { /* NO-OP */ }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { /* NO-OP */ }

    @Override
    public final void afterTextChanged(Editable s) {
        this.currentText = this.textView.getText().toString();
        this.valid = this.validate(this.textView, this.currentText);

        if(this.valid) {
            this.onValid(this.textView, this.currentText, this.errorMessage);
        } else {
            this.onInvalid(this.textView, this.currentText, this.errorMessage);
        }
    }

    /**
     * Will be invoked after each change of the field's text. Based on this, {@link #onInvalid(TextView, String, String)} is
     * called if false is returned, and {@link #onValid(TextView, String, String)} otherwise.
     */
    protected abstract boolean validate(TextView textView, String text);
}
