package app.shape;

/**
 * Shape callback kept by device.modules.ModuleHolder (setKeyModule/getKeyModule).
 */
public interface ShapeModule {
}
