/*
 * Drives a printer through a bound remote service. init binds to it, and each print call captures
 * its arguments on the caller's thread, then queues the remote call on a single-thread executor.
 * Queued jobs block in awaitService until onServiceConnected publishes the binder and wakes them,
 * so calls made right after init are held, not dropped, and run in submission order. Style setters
 * change a shared PrintConfig, which addText and printScaledText hand off and then replace. On
 * disconnect the service reference is cleared and a rebind is tried five seconds later.
 */
package printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import printservice.IPrinterService;
import printservice.PrintConfig;

public class NyxPrinter implements Printer2 {

    private Context context;
    private IPrinterService service;
    private PrintConfig config = new PrintConfig();
    /**
     * One worker thread keeps remote calls in order and lets awaitService block without stalling
     * the caller.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Needs the context set by init; BIND_AUTO_CREATE starts the service if it is not already
     * running.
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setPackage("net.nyx.printerservice");
        intent.setAction("net.nyx.printerservice.IPrinterService");
        this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Locks the same monitor that awaitService waits on, so notifyAll wakes every job
            // blocked waiting for the service.
            synchronized (NyxPrinter.this) {
                service = IPrinterService.Stub.asInterface(binder);
                NyxPrinter.this.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            // Tries the bind again after 5000 ms; until it connects, new jobs block in
            // awaitService.
            new Handler().postDelayed(() -> this.rebind(), 5000);
        }

        private void rebind() {
            NyxPrinter.this.bindService();
        }
    };

    /**
     * Waits on the worker until the service is connected, so a job queued before that (right
     * after init) runs once it is.
     */
    private synchronized IPrinterService awaitService() throws InterruptedException {
        while (this.service == null) {
            wait();
        }
        return this.service;
    }

    private void printScaledText(int size, String text, int feedLength) {
        // Scales the size step by 100 for both the width and height arguments; size 3, which
        // printLine uses, sends 300 and 300.
        int s = size * 100;
        try {
            awaitService().printText(text, s, s, feedLength);
        } catch (RemoteException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void printTextWithConfig(String text, PrintConfig config) {
        try {
            awaitService().printWithConfig(text, config);
        } catch (RemoteException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void feedPaper(int lines) {
        try {
            // Converts lines to the service's units at 80 per line, so feedLine(2) sends 160.
            awaitService().feedPaper(lines * 80);
        } catch (RemoteException | InterruptedException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int setFontSize(int size) {
        // Maps steps 0 to 3 onto font sizes 18, 24, 30 and 12; any other value leaves the current
        // size unchanged.
        if (size == 0) {
            this.config.setFontSize(18);
        } else if (size == 1) {
            this.config.setFontSize(24);
        } else if (size == 2) {
            this.config.setFontSize(30);
        } else if (size == 3) {
            this.config.setFontSize(12);
        }
        return 0;
    }

    @Override
    public int feedLine(int lines) {
        this.executor.submit(() -> this.feedPaper(lines));
        return 0;
    }

    @Override
    public int printBarcode(String text) {
        return 0;
    }

    @Override
    public int printScaledText(String text, int size) {
        // Reads the feed length before the reset, because resetConfig replaces the config and a
        // value set by setAlign would otherwise be lost.
        int feedLength = this.config.getFeedLength();
        resetConfig();
        this.executor.submit(() -> this.printScaledText(size, text, feedLength));
        return 0;
    }

    @Override
    public int addText(String text) {
        // The job takes the config as it is now, and the next job starts from a fresh one, so
        // style set before a job applies to that job alone.
        PrintConfig jobConfig = this.config;
        resetConfig();
        this.executor.submit(() -> this.printTextWithConfig(text, jobConfig));
        return 0;
    }

    @Override
    public int setBold() {
        // Bold is expressed as gray level 1 in the config, not through its bold field.
        this.config.setGray(1);
        return 0;
    }

    @Override
    public int init(Context context) {
        this.context = context;
        this.bindService();
        return 0;
    }

    @Override
    public int setCallback(PrintCallback callback) {
        return 0;
    }

    @Override
    public int printLine(String text) {
        this.printScaledText(text, 3);
        return 0;
    }

    @Override
    public int printImage(File file) {
        return 0;
    }

    @Override
    public int setAlign(int align) {
        // Stores the align value as the config's feed length, which the next printScaledText
        // passes to the service and addText sends inside the config.
        this.config.setFeedLength(align);
        return 0;
    }

    @Override
    public int printBitmap(Bitmap bitmap) {
        return 0;
    }

    public int resetConfig() {
        // Swaps in a new instance instead of mutating the old one, so a config a queued job has
        // already captured is left as it was.
        this.config = new PrintConfig();
        return 0;
    }
}
