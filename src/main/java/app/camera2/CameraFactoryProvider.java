/*
 * Loads one static Quirks set from CameraFactoryEntries at class load and returns its quirk for a
 * given class.
 */
package app.camera2;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

public abstract class CameraFactoryProvider {
    private static final Quirks factory = new Quirks(CameraFactoryEntries.load());

    public static Quirk createFor(Class clazz) {
        return factory.get(clazz);
    }
}
