package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Shows a ticket's text as the printer lays it out: monospaced, line for line. An icon, when
 * given, is drawn above the text.
 */
public class TicketView extends TextView {

    public TicketView(Context context, String ticketText, GridItemIcon icon) {
        super(context);
        setTypeface(Typeface.MONOSPACE);
        setText(ticketText);
        if (icon != null) {
            setCompoundDrawablesWithIntrinsicBounds(0, icon.getDrawableRes(), 0, 0);
        }
    }
}
