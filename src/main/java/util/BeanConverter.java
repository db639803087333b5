package util;

import com.google.gson.Gson;

/**
 * Copies a bean into a new instance of another bean type, field by field under the same names
 * (inherited fields included), as JSON would carry them; fields the target lacks are dropped.
 */
public final class BeanConverter {
    private static final Gson GSON = new Gson();

    private BeanConverter() {
    }

    public static <T> T convert(Object source, Class<T> targetType) {
        if (source == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJson(source), targetType);
    }
}
