package com.jaltavo.ew.mpos.android.util;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Class used to validate a checksum for the given string
 */
public abstract class ChecksumValidator {

    /**
     * Validate the given String
     *
     * @param validateThis String to evaluate
     * @return TRUE when the given string has a valid checksum
     */
    public static boolean isValid(String validateThis) {
        boolean valid = false;

        // Remove dummy characters
        validateThis = StringUtils.replaceEach(validateThis, new String[]{"BE", "."}, new String[]{"", ""}).trim();

        // After stripping, exactly 8 digits plus 2 check digits are required, otherwise false. For
        // example, 12345678 % 97 = 3, so "1234567894" is valid. When the remainder is 0, the check
        // must be 97.
        if (validateThis.length() == 10 && validateThis.matches("[0-9]+")) {
            Double number = NumberUtils.createDouble(validateThis.substring(0, 8));
            Double check = NumberUtils.createDouble(validateThis.substring(8, validateThis.length()));

            if (check == 97 - (number % 97)) {
                valid = true;
            }
        }

        return valid;
    }
}
