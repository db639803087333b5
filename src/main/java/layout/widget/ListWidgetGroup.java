package layout.widget;

import androidx.constraintlayout.core.c_2;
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
        if (widget.M() != null) {
            ((ListWidgetGroup) widget.M()).removeChild(widget);
        }
        widget.g1(this);
    }

    @Override
    public void v0() {
        // Clears the list only. v0 is not called on each child here.
        children.clear();
        super.v0();
    }

    public ArrayList getChildren() {
        return children;
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);

        // Unlike removeAllChildren, this also calls v0 on the removed widget.
        widget.v0();
    }

    public void removeAllChildren() {
        children.clear();

    }

    public abstract void layoutChildren();

    @Override
    public void z0(c_2 system) {
        // The group goes first, then each child in list order.
        super.z0(system);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = (ConstraintWidget) children.get(i);
            widget.z0(system);
        }
    }
}
