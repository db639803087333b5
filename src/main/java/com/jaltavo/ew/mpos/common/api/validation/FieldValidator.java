package com.jaltavo.ew.mpos.common.api.validation;

/**
 * Rejects a value that a model's setter does not accept, as bean validation would: it throws an
 * unchecked exception naming the object, the field, the rejected value and the rule.
 */
public final class FieldValidator {

    private FieldValidator() {
    }

    /**
     * @param objectName name of the object being bound, e.g. "transactionRequest"
     * @param value      the rejected value
     * @param field      the field that received it
     * @param target     an instance of the bound type
     * @param owner      the class whose setter received the value
     * @param paramClass the setter's parameter type
     * @param message    the rule the value broke
     */
    public static void rejectValue(String objectName, Object value, String field, Object target,
                                   Class<?> owner, Class<?> paramClass, String message) {
        String setter = "set" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
        throw new IllegalArgumentException("Validation failed for argument [0] in "
                + owner.getName() + "." + setter + "(" + paramClass.getSimpleName() + "): "
                + "field error in object '" + objectName + "' on field '" + field
                + "': rejected value [" + value + "]; " + message);
    }
}
