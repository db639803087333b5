// Stand-in for the vendor's print-service manager (not in the tree, no registry serves it): hands
// out the one print service of this terminal.
package servicemanager;

import printservice.PrinterService;

public final class PrinterServiceManager {

    private static final PrinterServiceManager INSTANCE = new PrinterServiceManager();
    private final PrinterService service = new PrinterService();

    private PrinterServiceManager() {
    }

    public static PrinterServiceManager getInstance() {
        return INSTANCE;
    }

    public PrinterService getService() {
        return service;
    }
}
