// Stand-in for the PAX GL page builder, under the name its caller imports (no registry serves the
// PAX SDK): makes pages and renders them to a bitmap of the printer's width, one text line under
// the other, and prints that bitmap on the terminal's printer (the DAL it is built with).
package pages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;
import com.pax.gl.page.IPage;

public class PageBuilder {

    private final IDAL dal;

    public PageBuilder(IDAL dal) {
        this.dal = dal;
    }

    public IPage createPage() {
        return new IPage();
    }

    public Bitmap renderPage(IPage page, int width) throws PrinterDevException {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        int height = 0;
        for (IPage.ILine line : page.getLines()) {
            height += lineHeight(line);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int y = 0;
        for (IPage.ILine line : page.getLines()) {
            int lineHeight = lineHeight(line);
            for (IPage.IUnit unit : line.getUnits()) {
                paint.setTextSize(unit.fontSize);
                paint.setTypeface(unit.style == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                float textWidth = paint.measureText(unit.text);
                float x = unit.align == IPage.EAlign.LEFT ? 0
                        : unit.align == IPage.EAlign.CENTER ? (width - textWidth) / 2 : width - textWidth;
                canvas.drawText(unit.text, x, y + unit.fontSize, paint);
            }
            y += lineHeight;
        }
        IPrinter printer = dal.getPrinter();
        printer.init();
        printer.printBitmap(bitmap);
        printer.start();
        return bitmap;
    }

    private static int lineHeight(IPage.ILine line) {
        int height = 0;
        for (IPage.IUnit unit : line.getUnits()) {
            height = Math.max(height, unit.fontSize);
        }
        return height + 4;
    }
}
