/*
 * Holds the shared keys and codes for the intent exchange with the terminal app. They include the
 * bundle keys, the request code used to match activity results, and the integer command codes one
 * through eight.
 */
package sg.com.elrira.ecr.opensdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {
    /**
     * The bundle key under which doTrans stores the JSON request.
     */
    public static final String TRANS_REQUEST = "Request";
    public static final String TRANS_RESPONSE = "Response";
    /**
     * Used both when the activity is started and when onResult checks the result, so results that
     * come back with any other request code are ignored.
     */
    public static final int REQUEST_CODE = 100;

    public static final int PRE_AUTH = 1;
    public static final int SALE = 2;
    public static final int VOID = 3;
    public static final int REFUND = 4;
    public static final int SETTLE = 5;
    public static final int REPRINT_TRANS = 6;
    public static final int REPRINT_TOTAL = 7;
    public static final int PRINT_BITMAP = 8;

    /**
     * Has no members and only source retention, so it is not kept in the class file and checks
     * nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandType {}

}
