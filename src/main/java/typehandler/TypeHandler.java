package typehandler;

/**
 * Handler registered for one type in handlers.HandlerRegistry.
 */
public interface TypeHandler {
}
