// Stand-in for the Microblink SDK's logger (no registry serves it): hands on to android.util.Log.
package com.microblink.util;

public final class Log {

    private Log() {
    }

    /** Logs at debug level, filling each "{}" in message with the next argument. */
    public static void d(Object caller, String message, Object... args) {
        StringBuilder out = new StringBuilder();
        int start = 0;
        int argument = 0;
        int index;
        while ((index = message.indexOf("{}", start)) >= 0 && argument < args.length) {
            out.append(message, start, index).append(args[argument++]);
            start = index + 2;
        }
        out.append(message.substring(start));
        android.util.Log.d(caller == null ? "microblink" : caller.getClass().getSimpleName(), out.toString());
    }
}
