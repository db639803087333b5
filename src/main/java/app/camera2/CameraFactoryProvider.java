package app.camera2;

import androidx.camera.core.impl.m1_2;
import androidx.camera.core.impl.n1_2;

public abstract class CameraFactoryProvider {
    private static final n1_2 factory = new n1_2(CameraFactoryEntries.load());

    public static m1_2 createFor(Class clazz) {
        return factory.b(clazz);
    }
}
