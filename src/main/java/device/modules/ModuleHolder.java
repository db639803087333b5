/*
 * Registry that holds one reference per app module plus a points listener, handed between
 * components as a single object; each module getter returns whatever its matching setter last
 * stored, or null before any call.
 */
package device.modules;

import app.card.CardModule;
import app.detection.DisplayablePointsListener;
import app.ocr.OcrModule;
import app.placeholder.PlaceholderModule;
import app.printer.PrinterModule;
import app.scanner.ScannerModule;
import app.shape.ShapeModule;
import detection.model.PinModule;

/**
 * No field is volatile and nothing is synchronized, so a module set on one thread has no
 * visibility guarantee on another without outside synchronization.
 */
public final class ModuleHolder
{
    private ShapeModule shapeModule;

    private OcrModule ocrModule;
    private CardModule cardModule;
    private PrinterModule printerModule;
    private PinModule pinModule;
    private DisplayablePointsListener displayablePointsListener;
    private ScannerModule scannerModule;

    public void setPlaceholder(PlaceholderModule placeholder)
    {

    }

    /**
     * Overwrites any earlier scanner module; passing null clears it.
     */
    public void setScannerModule(ScannerModule scannerModule)
    {
        this.scannerModule = scannerModule;
    }

    public void setPinModule(PinModule pinModule)
    {
        this.pinModule = pinModule;
    }

    /**
     * Replaces the stored printer module; later getPrinterModule calls see only the newest one.
     */
    public void setPrinterModule(PrinterModule module)
    {
        printerModule = module;
    }

    public void setCardModule(CardModule cardModule)
    {
        this.cardModule = cardModule;
    }

    public void setOcrModule(OcrModule module)
    {
        this.ocrModule = module;
    }

    /**
     * The listener is stored like the modules, with no notification sent when it is replaced.
     */
    public void setDisplayablePointsListener(DisplayablePointsListener displayablePointsListener)
    {
        this.displayablePointsListener = displayablePointsListener;
    }

    public void setShapeModule(ShapeModule shapeModule)
    {
        this.shapeModule = shapeModule;
    }

    public PlaceholderModule getPlaceholder()
    {
        return null;
    }

    /**
     * Returns null until setScannerModule has been called.
     */
    public ScannerModule getScannerModule()
    {
        return scannerModule;
    }

    public PinModule getPinModule()
    {
        return pinModule;
    }

    /**
     * Returns null until setPrinterModule has been called.
     */
    public PrinterModule getPrinterModule()
    {
        return printerModule;
    }

    public CardModule getCardModule()
    {
        return cardModule;
    }

    public OcrModule getOcrModule()
    {
        return ocrModule;
    }

    public DisplayablePointsListener getDisplayablePointsListener()
    {
        return displayablePointsListener;
    }

    /**
     * Returns null until setShapeModule has been called.
     */
    public ShapeModule getShapeModule()
    {
        return shapeModule;
    }
}
