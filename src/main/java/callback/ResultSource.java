/*
 * Contract for a result producer that hands a result code and Bundle to one registered callback.
 */
package callback;

import android.os.Bundle;

public interface ResultSource {
    void setResultCallback(ResultCallback resultCallback);

    boolean isReady();

    public static interface ResultCallback {
        void onResult(int resultCode, Bundle b);
    }
}
