package com.jaltavo.ew.mpos.android.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resizes the activity's content view to the visible display frame, so that it stays
 * usable while the soft keyboard is shown.
 */
public class KeyboardResizer {
    /**
     * Content of view that will be resized
     */
    private View contentView;
    /**
     * Layout parameters of resized view
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Last applied height of view
     */
    private int previousHeight;

    /**
     * Attaches a resizer to the content view of the given activity
     *
     * @param activity activity for which to update the soft keyboard behavior
     */
    public static void attach(Activity activity) {
        // The instance needs no stored reference, because the layout listener registered in the
        // constructor keeps it reachable for as long as the view tree holds that listener.
        new KeyboardResizer(activity);
    }

    /**
     * Calculates the visible height of the view
     *
     * @return height of visible view
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        // The visible display frame excludes the area covered by the soft keyboard, so its height
        // shrinks while the keyboard is shown.
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * Resize the view
     */
    private void adjustHeight() {
        int usableHeightNow = getVisibleHeight();
        // Setting the height triggers another layout pass and another global layout callback. This
        // check ends that loop once the height is stable. previousHeight starts at 0, so the first
        // callback always applies a height.
        if (usableHeightNow != previousHeight) {
            layoutParams.height = usableHeightNow;
            contentView.requestLayout();
            previousHeight = usableHeightNow;
        }
    }

    /**
     * Private constructor, instances are created through {@link #attach(Activity)}
     *
     * @param activity activity for which to update the soft keyboard behavior
     */
    private KeyboardResizer(Activity activity) {
        // Content view
        contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // Add listener to get global layout changes
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustHeight());

        // Save the layout parameters of the view
        layoutParams = contentView.getLayoutParams();
    }
}
