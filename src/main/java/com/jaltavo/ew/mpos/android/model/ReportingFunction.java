/*
 * Base for a reporting action: each subclass supplies execute, which runs the action against a
 * BaseActivity, while the base keeps the position, icon resource and name fixed at construction.
 * compareTo casts its argument and hands it to compareWith, so a sorted collection orders
 * functions by index and then by name.
 */
package com.jaltavo.ew.mpos.android.model;

import com.jaltavo.ew.mpos.android.BaseActivity;

public abstract class ReportingFunction implements Comparable {
    private int index;
    private int iconId;
    private String name;

    /**
     * A lower index sorts first; equal indexes fall back to name order, so two functions at index
     * 2 sort alphabetically, and a null name on either side throws.
     */
    public int compareWith(ReportingFunction other) {
        if (getIndex() != other.getIndex())
            return ((Integer) getIndex()).compareTo(other.getIndex());
        else
            return getName().compareTo(other.getName());
    }

    public int getIconId() {
        return this.iconId;
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return name;
    }

    public ReportingFunction(int index, int iconId, String name) {
        this.index = index;
        this.iconId = iconId;
        this.name = name;
    }

    public abstract void execute(BaseActivity activity);

    @Override
    public int compareTo(Object other) {
        // A non-ReportingFunction argument throws ClassCastException.
        return compareWith((ReportingFunction) other);
    }

    @Override
    public String toString() {
        String out = "ReportingFunction: {\n";
        out += "    index: " + getIndex() + "\n";
        out += "    iconId: " + getIconId() + "\n";
        out += "    name: " + getName() + "\n";
        out += "}";
        return out;
    }
}
