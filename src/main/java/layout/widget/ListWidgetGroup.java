package layout.widget;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

/**
 * Parent widget holding its children in an ArrayList.
 */
public abstract class ListWidgetGroup extends ConstraintWidget {

    public ArrayList children = new ArrayList();


    /**
     * The previous parent must be a ListWidgetGroup, or the cast throws ClassCastException.
     */
    public void addChild(ConstraintWidget widget) {
        children.add(widget);
        // Detach from the previous parent before re-parenting.
        if (widget.getParent() != null) {
            ((ListWidgetGroup) widget.getParent()).removeChild(widget);
        }
        widget.setParent(this);
    }

    @Override
    public void reset() {
        // Clears the list only. reset is not called on each child here.
        children.clear();
        super.reset();
    }

    public ArrayList getChildren() {
        return children;
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);

        // Unlike removeAllChildren, this also calls reset on the removed widget.
        widget.reset();
    }

    public void removeAllChildren() {
        children.clear();

    }

    public abstract void layoutChildren();

    @Override
    public void resetSolverVariables(Cache system) {
        // The group goes first, then each child in list order.
        super.resetSolverVariables(system);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = (ConstraintWidget) children.get(i);
            widget.resetSolverVariables(system);
        }
    }
}
