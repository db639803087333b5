/*
 * Builds a map from each registered Class to its TypeHandler out of a set of Registration pairs.
 */
package handlers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import typehandler.TypeHandler;

public class HandlerRegistry {
    private final Map handlers;

    /**
     * Every element must be a Registration or the cast throws. When two registrations share a
     * type, the one iterated later replaces the earlier, so the set's iteration order decides
     * which handler is kept.
     */
    public HandlerRegistry(Set set) {
        handlers = new HashMap();
        Iterator iterator = set.iterator();
        do {
            if (!iterator.hasNext())
                break;
            Registration registration = (Registration) iterator.next();
            handlers.put(registration.getType(), registration.getHandler());
        } while (true);
    }

    /**
     * Immutable pairing of a type with the handler for it.
     */
    public static class Registration {
        private final Class type;
        private final TypeHandler handler;

        public Registration(Class type, TypeHandler handler) {
            this.type = type;
            this.handler = handler;
        }

        final Class getType() {
            return type;
        }

        final TypeHandler getHandler() {
            return handler;
        }
    }
}
