package com.jaltavo.ew.mpos.android.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Abstract class/util for formatting amounts/numbers to Strings with predefined formatting patterns
 */
public abstract class AmountFormatter {
    // Predefined formatting patterns
    private static final DecimalFormat amountFormat = new DecimalFormat("###,##0.00", new DecimalFormatSymbols(new Locale("en")));
    /**
     * The fixed "en" symbols make the output use "," for grouping and "." for decimals on any
     * device locale; formatPlain depends on these exact separators.
     */
    private static final DecimalFormat countFormat = new DecimalFormat("###,###", new DecimalFormatSymbols(new Locale("en")));

    /**
     * Format the given String version of an amount with two decimals
     *
     * @param amount String value to format
     * @return String with formatted amount
     */
    public static String formatAmount(String amount) {
        // Remark: if amount = "0" -> return as is
        if ("0".equals(amount)) {
            // Only the literal "0" passes through unchanged. Other zero forms such as "0.00" also
            // end up as "0" in formatTwoDecimals.
            return amount;
        }

        try {
            return formatTwoDecimals(new BigDecimal(amount));
        } catch (Exception ex) {
            // Unparseable input, including null, gives "0" rather than an exception.
            return "0";
        }
    }

    /**
     * Format the given String version of an amount with a given number of decimals
     *
     * @param amount String value to format
     * @param scale number of decimals to show
     * @return String with formatted amount
     */
    public static String formatAmountScaled(String amount, int scale) {
        // Remark: if amount = "0" -> return as is
        if ("0".equals(amount)) {
            return amount;
        }

        try {
            return formatScaled(new BigDecimal(amount), scale);
        } catch (Exception ex) {
            return "0";
        }
    }

    /**
     * Format the given big decimal amount with two decimals
     *
     * @param amount amount to format
     * @return String with formatted amount
     */
    public static String formatTwoDecimals(BigDecimal amount) {
        try {
            // HALF_UP rounding: 1234.565 becomes "1,234.57" and 0.005 becomes "0.01".
            BigDecimal scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
            // compareTo ignores scale, so any value that rounds to zero (0.004, -0.004) returns
            // "0" instead of "0.00".
            if (BigDecimal.ZERO.compareTo(scaled) == 0) {
                return "0";
            }
            return amountFormat.format(scaled);
        } catch (Exception ex) {
            return "0";
        }
    }

    /**
     * Format the given big decimal amount with the given scale
     *
     * @param amount amount to format
     * @param scale number of decimals to show
     * @return String with formatted amount
     */
    public static String formatScaled(BigDecimal amount, int scale) {
        try {
            StringBuilder pattern = new StringBuilder("###,##0");
            if (scale > 0) {
                pattern.append(".");
                for (int i = 0; i < scale; i++) {
                    pattern.append("0");
                }
            }
            // This pattern has no explicit symbols, so separators follow the default locale,
            // unlike amountFormat. Scale 3 builds "###,##0.000"; a scale of 0 or less adds no
            // decimal part.
            DecimalFormat format = new DecimalFormat(pattern.toString());
            BigDecimal scaled = amount.setScale(scale, BigDecimal.ROUND_HALF_UP);
            if (BigDecimal.ZERO.compareTo(scaled) == 0) {
                return "0";
            }
            return format.format(scaled);
        } catch (Exception ex) {
            return "0";
        }
    }

    /**
     * Formats the given integer
     *
     * @param number integer to format
     * @return Formatted integer
     */
    public static String formatInt(int number) {
        return formatIntegerString(Integer.toString(number));
    }

    /**
     * Format the given String version of an integer number with zero decimals
     *
     * @param number String integery to format
     * @return String with formatted integer
     */
    public static String formatIntegerString(String number) {
        // Remark: if number = "0" -> return as is
        if ("0".equals(number)) {
            return number;
        }

        try {
            return formatInteger(new BigDecimal(number));
        } catch (Exception ex) {
            return "0";
        }
    }

    /**
     * Format the given big decimal value with zero decimals
     *
     * @param number number to format
     * @return String with formatted number
     */
    public static String formatInteger(BigDecimal number) {
        try {
            // The zero test runs before rounding, so only an exact zero returns here.
            if (BigDecimal.ZERO.compareTo(number) == 0) {
                return "0";
            }

            BigDecimal scaled = number.setScale(0, BigDecimal.ROUND_HALF_UP);
            return countFormat.format(scaled);
        } catch (Exception ex) {
            return "0";
        }
    }

    /**
     * Format the given big decimal amount with the two decimals.
     * Removes decimal seperator (".") and thousands separator (",")
     *
     * @param amount amount to format
     * @return String with formatted amount
     */
    public static String formatPlain(BigDecimal amount) {
        // Strips both separators to give the amount in hundredths: 1234.5 becomes "1,234.50", then
        // "123450". A zero amount gives "0".
        return formatTwoDecimals(amount).replaceAll("\\.", "").replaceAll(",","");
    }
}
