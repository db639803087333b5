// Stand-in for the print service's callbacks (the vendor's print service, not in the tree, no
// registry serves it).
package printservice;

public interface PrinterCallbacks {

    interface ProgressCallback {
        void onFinish();

        void onError(int error);
    }
}
