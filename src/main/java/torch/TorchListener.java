package torch;

/**
 * Told by app.camera.TorchController whether the camera has a torch and when the torch is
 * switched on or off.
 */
public interface TorchListener {
    void onTorchAvailability(boolean available);

    void onTorchStateChanged(boolean on);
}
