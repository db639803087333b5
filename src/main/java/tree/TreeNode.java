package tree;

/**
 * One expandable group of rows in a TreeNodeAdapter. Row 0 of the group is its header; when
 * expanded the group shows all count rows, when collapsed only the header. startPosition is the
 * adapter position of the header, kept by the adapter and its subclasses.
 */
public abstract class TreeNode {
    private boolean expanded;
    private int count;
    private int startPosition;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Rows of the group when expanded, header included.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Rows the group takes in the list now: all of them when expanded, only the header when not.
     */
    public int getVisibleCount() {
        return expanded ? count : 1;
    }

    /**
     * View type of the row at index, counted from the group's header (0).
     */
    public abstract int getViewType(int index);
}
