package app.shape;

/**
 * Shape callback kept by device.modules.ModuleHolder (setShapeModule/getShapeModule).
 */
public interface ShapeModule {
}
