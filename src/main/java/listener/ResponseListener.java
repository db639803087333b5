package listener;

/**
 * Receives the successful result of a NetworkTask on the main thread. The result is the response
 * object that the task's doInBackground returned; implementors cast it to the response they expect.
 */
public interface ResponseListener {
    void onResponse(Object result);
}
