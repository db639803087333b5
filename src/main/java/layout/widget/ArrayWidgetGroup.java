package layout.widget;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Helper;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps children in a growable array. Only the first childCount slots are valid.
 */
public class ArrayWidgetGroup extends ConstraintWidget implements Helper {

    private static final int INITIAL_CHILD_COUNT = 4;

    public ConstraintWidget[] childArray;
    public int childCount;

    public ArrayWidgetGroup() {
        childArray = new ConstraintWidget[INITIAL_CHILD_COUNT];
        childCount = 0;
    }

    @Override
    public void removeAllIds() {
        childCount = 0;
        // Nulls every slot so no widget is held after removeAllIds. The enlarged capacity is kept.
        Arrays.fill(childArray, null);
    }

    /**
     * Add a widget to the child array.
     *
     * @param widget ConstraintWidget to add
     */
    @Override
    public void add(ConstraintWidget widget) {
        // Self and null are ignored. In copy, a source child missing from map is therefore dropped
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
    public void updateConstraints(ConstraintWidgetContainer system) {
    }

    /**
     * Copies src's children through map, from old widget to new widget. src must be an
     * ArrayWidgetGroup, or the cast throws ClassCastException.
     */
    @Override
    public void copy(ConstraintWidget src, HashMap map) {
        super.copy(src, map);
        ArrayWidgetGroup container = (ArrayWidgetGroup) src;
        childCount = 0;
        int srcSize = container.childCount;
        for (int i = 0; i < srcSize; i++) {
            add((ConstraintWidget) map.get(container.childArray[i]));
        }
    }

    public void analyzeChildren(ArrayList chains, int orientation, WidgetGroup analyzer) {
        int count = childCount;
        // Every child goes through the first pass before any child enters the second.
        for (int i = 0; i < count; i++) {
            analyzer.add(childArray[i]);
        }
        for (int i = 0; i < count; i++) {
            Grouping.findDependents(childArray[i], orientation, chains, analyzer);
        }
    }

    /**
     * Returns the first set horizontalGroup (orientation 0) or verticalGroup (orientation 1) among
     * the children, or -1.
     */
    public int getFirstAnchor(int type) {
        // Any type other than 0 or 1 always returns -1.
        int count = childCount;
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = childArray[i];

            if (type == 0) {
                if (widget.horizontalGroup != -1) return widget.horizontalGroup;
            }
            if (type == 1) {
                if (widget.verticalGroup != -1) return widget.verticalGroup;
            }
        }
        return -1;
    }
}
