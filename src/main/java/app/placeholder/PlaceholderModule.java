package app.placeholder;

/**
 * Placeholder callback accepted by device.modules.ModuleHolder.setPlaceholder, which keeps none.
 */
public interface PlaceholderModule {
}
