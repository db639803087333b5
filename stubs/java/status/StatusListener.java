// Stand-in for the Epson ePOS2 status-change listener, under the name its caller imports (no
// registry serves the SDK). The printer reports each change of its status to it.
package status;

import com.epson.epos2.printer.Printer;

public interface StatusListener {
    default void onPtrStatusChange(Printer printer, int eventType) {
    }
}
