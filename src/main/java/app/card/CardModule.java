package app.card;

/**
 * Card callback kept by device.modules.ModuleHolder (setCardModule/getCardModule).
 */
public interface CardModule {
}
