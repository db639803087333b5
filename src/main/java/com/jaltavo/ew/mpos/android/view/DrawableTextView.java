/*
 * A text view that resizes its compound drawables to sizes given in XML attributes and records
 * which drawable edge was pressed. The constructor allocates drawableBounds before initDrawables
 * reads the attributes, applies bounds to the existing relative drawables and registers the view
 * as its own touch listener. onTouch updates touchedSide on each press without consuming the
 * event. setDrawableEndSize resizes the end drawable later.
 */
package com.jaltavo.ew.mpos.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.DensityUtils;

import java.util.Arrays;

public class DrawableTextView extends AppCompatTextView implements View.OnTouchListener {
    // Index of the compound drawable under the last ACTION_DOWN, or -1 if none.
    private int touchedSide;
    /**
     * Relative drawables in start, top, end, bottom order; re-read before each resize so stale
     * drawables are not set back.
     */
    private Drawable[] compoundDrawables;
    /**
     * Width and height per side, indexed like compoundDrawables; this must be allocated before
     * initDrawables writes into it.
     */
    private int[][] drawableBounds;

    private void initDrawables(Context context, AttributeSet attrs) {
        this.compoundDrawables = new Drawable[]{null, null, null, null};

        // Used for any side whose attribute is absent, giving a 20dp square by default.
        int defaultSideSize = DensityUtils.dpToPx(20);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);

            // Attributes are read by raw index into the styleable rather than by generated
            // constants, so each index must match the position of the intended width or height
            // attribute.
            drawableBounds[0][0] = (int) a.getDimension(5, defaultSideSize);
            drawableBounds[0][1] = (int) a.getDimension(4, defaultSideSize);

            drawableBounds[1][0] = (int) a.getDimension(7, defaultSideSize);
            drawableBounds[1][1] = (int) a.getDimension(6, defaultSideSize);

            drawableBounds[2][0] = (int) a.getDimension(3, defaultSideSize);
            drawableBounds[2][1] = (int) a.getDimension(2, defaultSideSize);

            drawableBounds[3][0] = (int) a.getDimension(1, defaultSideSize);
            drawableBounds[3][1] = (int) a.getDimension(0, defaultSideSize);

            a.recycle();
        } else {
            // Without attributes, only the end side gets a size; the other sides keep 0×0 from the
            // new arrays.
            drawableBounds[2][0] = defaultSideSize;
            drawableBounds[2][1] = defaultSideSize;
        }

        Drawable[] dd = Arrays.copyOf(getCompoundDrawablesRelative(), 4);

        this.compoundDrawables = dd;

        for(int i = 0; i < 4; i++) {
            if(compoundDrawables[i] != null) {
                compoundDrawables[i].setBounds(0, 0, drawableBounds[i][0], drawableBounds[i][1]);
            }
        }

        // The drawables are set again because setCompoundDrawablesRelative uses each drawable's
        // current bounds, so the new sizes only take effect this way.
        setCompoundDrawablesRelative(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

        setOnTouchListener(this);
    }

    public abstract static class DrawableClickListener {
    }

    public void setListener(DrawableClickListener listener) {

    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawableBounds = new int[4][2];
        initDrawables(context, attrs);
    }


    /**
     * Only ACTION_DOWN updates touchedSide. It checks left, top, right, bottom in that order, so a
     * corner press picks the first match. getCompoundDrawables is absolute, so in RTL index 0 is
     * the visual left, unlike the start-ordered compoundDrawables. Example: width 300 with a 60px
     * right drawable; x=250 ≥ 240 gives 2. Returning false lets normal text handling proceed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int actionType = event.getAction();

        if (actionType != MotionEvent.ACTION_UP && event.getAction() == MotionEvent.ACTION_DOWN) {
            Drawable[] drawables = getCompoundDrawables();

            if (drawables[0] != null && event.getX() <= drawables[0].getBounds().width()) {
                touchedSide = 0;
            } else if (drawables[1] != null && event.getY() <= drawables[1].getBounds().height()) {
                touchedSide = 1;
            } else if (drawables[2] != null && event.getX() >= getWidth() - drawables[2].getBounds().width()) {
                touchedSide = 2;
            } else if (drawables[3] != null && event.getY() >= getHeight() - drawables[3].getBounds().height()) {
                touchedSide = 3;
            } else {
                touchedSide = -1;
            }
        }

        return false;
    }

    /**
     * Resizes the end drawable to a square of the given size.
     * @param size The new width and height of the end drawable in pixels (px).
     */
    public void setDrawableEndSize(int size) {
        this.compoundDrawables = Arrays.copyOf(getCompoundDrawablesRelative(), 4);

        // Throws NullPointerException when no end drawable is set.
        compoundDrawables[2].setBounds(0, 0, size, size);
        setCompoundDrawablesRelative(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        invalidate();
    }
}
