package callback;

/**
 * Receives whether an asynchronous device request (such as switching the camera torch) succeeded.
 */
public interface ResultCallback {
    void onResult(boolean success);
}
