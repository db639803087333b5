/*
 * Adds fixed pixel offsets around every RecyclerView item, either equal on all four sides or set
 * per side.
 */
package com.jaltavo.ew.mpos.android.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int right;
    private int bottom;
    private int left;
    private int top;

    public SpacingItemDecoration(int sp) {
        super();
        right = sp;
        bottom = sp;
        left = sp;
        top = sp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, so adjacent rows are separated by one item's bottom
        // plus the next item's top; an sp of 8 gives 16 px.
        outRect.right = right;
        outRect.bottom = bottom;
        outRect.left = left;
        outRect.top = top;
    }

    /**
     * Note the parameter order: right, bottom, left, top.
     */
    public SpacingItemDecoration(int right, int bottom, int left, int top) {
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.top = top;
    }
}
