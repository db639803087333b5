/*
 * Turns a binder into a SettingsService. A same-process object registered under the descriptor is
 * returned as is, and any other binder is wrapped in Proxy, which only keeps the binder and
 * returns it from asBinder.
 */
package aidl.settings;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SettingsService extends IInterface {

    abstract class Stub extends Binder implements SettingsService {
        public static SettingsService asInterface(IBinder obj) {
            // A null binder gives null, not a proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(
                    "com.mediatek.settings.service.CSAndoridGo");
            if (iin != null && iin instanceof SettingsService) {
                return (SettingsService) iin;
            } else {
                return new Proxy(obj);
            }
        }

        private static class Proxy implements SettingsService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
