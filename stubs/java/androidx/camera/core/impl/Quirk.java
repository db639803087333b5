// Stand-in for CameraX's device-quirk marker (no registry here serves CameraX).
package androidx.camera.core.impl;

public interface Quirk {
}
