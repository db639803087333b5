package layout.widget;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.h_2;
import androidx.constraintlayout.core.widgets.analyzer.n_2;
import androidx.constraintlayout.core.widgets.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps children in a growable array. Only the first childCount slots are valid.
 */
public class ArrayWidgetGroup extends ConstraintWidget implements ChildContainer {

    private static final int INITIAL_CHILD_COUNT = 4;

    public ConstraintWidget[] childArray;
    public int childCount;

    public ArrayWidgetGroup() {
        childArray = new ConstraintWidget[INITIAL_CHILD_COUNT];
        childCount = 0;
    }

    @Override
    public void reset() {
        childCount = 0;
        // Nulls every slot so no widget is held after reset. The enlarged capacity is kept.
        Arrays.fill(childArray, null);
    }

    /**
     * Add a widget to the child array.
     *
     * @param widget ConstraintWidget to add
     */
    @Override
    public void add(ConstraintWidget widget) {
        // Self and null are ignored. In n, a source child missing from map is therefore dropped
        // silently.
        if (widget == this || widget == null) {
            return;
        }
        int newSize = childCount + 1;
        if (newSize > childArray.length) {
            // Capacity doubles when full: 4, 8, 16, and so on.
            childArray = Arrays.copyOf(childArray, childArray.length * 2);
        }
        childArray[childCount] = widget;
        childCount = newSize;
    }

    @Override
    public void applyConstraints(d_2 system) {
    }

    /**
     * Copies src's children through map, from old widget to new widget. src must be an
     * ArrayWidgetGroup, or the cast throws ClassCastException.
     */
    @Override
    public void n(ConstraintWidget src, HashMap map) {
        super.n(src, map);
        ArrayWidgetGroup container = (ArrayWidgetGroup) src;
        childCount = 0;
        int srcSize = container.childCount;
        for (int i = 0; i < srcSize; i++) {
            add((ConstraintWidget) map.get(container.childArray[i]));
        }
    }

    public void analyzeChildren(ArrayList chains, int orientation, n_2 analyzer) {
        int count = childCount;
        // Every child goes through the first pass before any child enters the second.
        for (int i = 0; i < count; i++) {
            analyzer.a(childArray[i]);
        }
        for (int i = 0; i < count; i++) {
            h_2.a(childArray[i], orientation, chains, analyzer);
        }
    }

    /**
     * Returns the first set S0 (orientation 0) or T0 (orientation 1) among the children, or -1.
     */
    public int getFirstAnchor(int type) {
        // Any type other than 0 or 1 always returns -1.
        int count = childCount;
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = childArray[i];

            if (type == 0) {
                if (widget.S0 != -1) return widget.S0;
            }
            if (type == 1) {
                if (widget.T0 != -1) return widget.T0;
            }
        }
        return -1;
    }
}
