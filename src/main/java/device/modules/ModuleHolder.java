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
 * Plain mutable container with no synchronization or checks. Setters accept null and overwrite
 * earlier values, and each getter returns null until its setter has run.
 */
public final class ModuleHolder
{
    /**
     * Field names don't follow the stored types: keyModule holds a ShapeModule, deviceModule an
     * OcrModule, and magneticModule a DisplayablePointsListener.
     */
    private ShapeModule keyModule;

    private OcrModule deviceModule;
    private CardModule cardModule;
    private PrinterModule printerModule;
    private PinModule pinModule;
    private DisplayablePointsListener magneticModule;
    private ScannerModule scannerModule;

    public void setPlaceholder(PlaceholderModule placeholder)
    {

    }

    public void setScannerModule(ScannerModule scannerModule)
    {
        this.scannerModule = scannerModule;
    }

    public void setPinModule(PinModule pinModule)
    {
        this.pinModule = pinModule;
    }

    public void setPrinterModule(PrinterModule module)
    {
        printerModule = module;
    }

    public void setCardModule(CardModule cardModule)
    {
        this.cardModule = cardModule;
    }

    public void setDeviceModule(OcrModule module)
    {
        this.deviceModule = module;
    }

    public void setMagneticModule(DisplayablePointsListener magneticModule)
    {
        this.magneticModule = magneticModule;
    }

    public void setKeyModule(ShapeModule keyModule)
    {
        this.keyModule = keyModule;
    }

    public PlaceholderModule getPlaceholder()
    {
        return null;
    }

    public ScannerModule getScannerModule()
    {
        return scannerModule;
    }

    public PinModule getPinModule()
    {
        return pinModule;
    }

    public PrinterModule getPrinterModule()
    {
        return printerModule;
    }

    public CardModule getCardModule()
    {
        return cardModule;
    }

    public OcrModule getDeviceModule()
    {
        return deviceModule;
    }

    public DisplayablePointsListener getMagneticModule()
    {
        return magneticModule;
    }

    public ShapeModule getKeyModule()
    {
        return keyModule;
    }
}
