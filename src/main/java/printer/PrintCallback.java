package printer;

/**
 * Receives the outcome of a print as a success message or an error text.
 */
public interface PrintCallback {
    void onSuccess(String message);
    void onError(String error);
}
