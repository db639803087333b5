// Stand-in for the vendor's thermal-printer SDK (a device; not in the tree, no registry serves
// it). Built once with the app context, it opens the printer; what PrinterEngine prints is kept
// in memory, one entry per command, readable through printed().
package thermal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterSdk {

    static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<>());
    static volatile boolean open;

    public PrinterSdk(Context context) {
        open = context != null;
    }

    /** What the printer was given to print, oldest first. */
    public static List<String> printed() {
        return new ArrayList<>(PRINTED);
    }
}
