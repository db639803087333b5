package detection.model;

/**
 * Callback kept by device.modules.ModuleHolder (setPinModule/getPinModule).
 */
public interface PinModule {
}
