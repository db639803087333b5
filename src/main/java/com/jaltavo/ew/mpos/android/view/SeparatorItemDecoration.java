/*
 * Reserves a gap under each RecyclerView item and draws a horizontal divider in the gap above each
 * visible child. The divider is a full-width stroke in the background paint with an inset colored
 * line drawn on top. The builder supplies the paints, insets, a thickness multiplier and the
 * hideLast flag, and the constructor copies them once. getItemOffsets sizes the gap, and onDraw
 * centers the divider in it.
 */
package com.jaltavo.ew.mpos.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.DensityUtils;

public class SeparatorItemDecoration extends RecyclerView.ItemDecoration {

    private Paint backgroundPaint;
    private Paint linePaint;
    private int startInset;
    private int endInset;
    private int lineWidth;


    /**
     * Height of the gap under each item: lineWidth times the builder multiplier, so 4 × 5 = 20 px
     * with the defaults.
     */
    private int dividerSize;
    private boolean hideLast;

    public interface SectionCallback {

    }

    public interface HeaderCallback {

    }

    private SeparatorItemDecoration(SeparatorItemDecorationBuilder builder) {
        this.backgroundPaint = SeparatorItemDecorationBuilder.getBackgroundPaint(builder);
        this.linePaint =  SeparatorItemDecorationBuilder.getLinePaint(builder);
        SeparatorItemDecorationBuilder.getSectionCallback(builder);
        SeparatorItemDecorationBuilder.getHeaderCallback(builder);

        // The stroke width is truncated to whole pixels.
        this.lineWidth = (int) this.linePaint.getStrokeWidth();
        this.dividerSize = lineWidth * SeparatorItemDecorationBuilder.getWidthMultiplier(builder);

        this.startInset = SeparatorItemDecorationBuilder.getStartInset(builder);
        this.endInset = SeparatorItemDecorationBuilder.getEndInset(builder);

        this.hideLast = SeparatorItemDecorationBuilder.isHideLast(builder);
    }

    /**
     * Hook that returns the same inset for every position, as getStartInset below does.
     */
    private int getEndInset(int position) {
        return endInset;
    }

    private int getStartInset(int position) {
        return startInset;
    }

    /**
     * Always false, so onDraw always takes the inset branch.
     */
    private boolean isDividerSkipped(int position) {
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int bottom = dividerSize;
        // With hideLast (the default), the last adapter item gets no gap; with 10 items, position
        // 9 gets 0 and the other items get dividerSize.
        if (hideLast && parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            bottom = 0;
        }

        outRect.set(0, 0, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Children are visited in layout order; each divider sits above its child, so the first
        // visible child also gets one above it.
        int childCount = parent.getChildCount();
        int previousItemPosition = -1;

        for (int itemNumber = 0; itemNumber < childCount; ++itemNumber) {
            View header = parent.getChildAt(itemNumber);

            int itemPosition = parent.getChildAdapterPosition(header);

            // After the first child, any child whose adapter position drops, including NO_POSITION
            // (-1) during removals, is skipped, so dividers follow ascending positions only.
            if (itemPosition < previousItemPosition) {
                continue;
            }

            previousItemPosition = itemPosition;

            // The decision uses the item above, itemPosition - 1.
            boolean isDividerSkipped = isDividerSkipped(itemPosition - 1);

            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) header.getLayoutParams();

            // Including the translation makes the divider follow item animations.
            int translationX = (int) ViewCompat.getTranslationX(header);
            int translationY = (int) ViewCompat.getTranslationY(header);
            Rect backgroundBounds = new Rect(0, 0, 0, 0);

            if (isDividerSkipped) {
                // linePaint's stroke width is shared state that is changed on every drawn child.
                linePaint.setStrokeWidth(dividerSize);

                backgroundBounds.left = parent.getPaddingLeft() + translationX;
                backgroundBounds.right = parent.getWidth() - parent.getPaddingRight() + translationX;
            } else {
                linePaint.setStrokeWidth(lineWidth);

                // For example, a parent 1080 px wide with no padding and 30 px insets on each side
                // draws the line from 30 to 1050.
                backgroundBounds.left = parent.getPaddingLeft() + translationX + (int) getStartInset(itemPosition);
                backgroundBounds.right = parent.getWidth() - parent.getPaddingRight() + translationX - (int) getEndInset(itemPosition);


            }

            // The divider y is the child top minus its top margin minus half the gap; with top
            // 200, margin 0 and dividerSize 20 this gives 190, the middle of the preceding gap.
            // top equals bottom, so each line's thickness comes only from its paint's stroke
            // width.
            backgroundBounds.top = header.getTop() - params.topMargin - dividerSize / 2 + translationY;
            backgroundBounds.bottom = backgroundBounds.top;


            // The background stroke spans the full parent width, ignoring padding and horizontal
            // translation, and blanks the gap before the colored line is drawn over it.
            c.drawLine(0, backgroundBounds.top, parent.getWidth(), backgroundBounds.bottom, backgroundPaint);
            c.drawLine(backgroundBounds.left, backgroundBounds.top, backgroundBounds.right, backgroundBounds.bottom, linePaint);

        }

    }

    public static class SeparatorItemDecorationBuilder {

        private Paint backgroundPaint;
        private Paint linePaint;
        private int startInset;
        private int endInset;
        /**
         * Default thickness factor applied both to the reserved gap and to the background stroke.
         */
        private int multiplier = 5;
        private boolean hideLast = true;

        static Paint getBackgroundPaint(SeparatorItemDecorationBuilder builder) {
            return builder.backgroundPaint;
        }

        static Paint getLinePaint(SeparatorItemDecorationBuilder builder) {
            return builder.linePaint;
        }

        static boolean isHideLast(SeparatorItemDecorationBuilder builder) {
            return builder.hideLast;
        }

        static int getEndInset(SeparatorItemDecorationBuilder builder) {
            return builder.endInset;
        }

        static int getStartInset(SeparatorItemDecorationBuilder builder) {
            return builder.startInset;
        }

        static int getWidthMultiplier(SeparatorItemDecorationBuilder builder) {
            return builder.multiplier;
        }

        static SectionCallback getSectionCallback(SeparatorItemDecorationBuilder builder) {
            return null;
        }

        static HeaderCallback getHeaderCallback(SeparatorItemDecorationBuilder builder) {
            return null;
        }

        public SeparatorItemDecoration build() {
            return new SeparatorItemDecoration(this);
        }

        public SeparatorItemDecorationBuilder() {
            // Needs the application instance to resolve the line color.
            this.linePaint = new Paint();
            this.linePaint.setColor(androidx.core.content.ContextCompat.getColor(EwMposApplication.getInstance(), R.color.theme_main_color));
            this.linePaint.setStrokeWidth(4);
            this.linePaint.setAntiAlias(true);
            this.backgroundPaint = new Paint();
            this.backgroundPaint.setColor(Color.WHITE);

            // The background stroke is 4 × 5 = 20 px, equal to the default dividerSize, so the
            // white band covers the whole reserved gap.
            this.backgroundPaint.setStrokeWidth(this.linePaint.getStrokeWidth() * multiplier);
            this.linePaint.setAntiAlias(true);

            // 10dp converted to pixels, used as both the start and end inset.
            this.startInset = DensityUtils.dpToPx(10);
            this.endInset = this.startInset;
        }
    }
}
