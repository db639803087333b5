package ui;

import com.jaltavo.ew.mpos.android.model.ReportingFunction;

/**
 * One tile of a function grid: the function it runs, shown with its name and an icon.
 */
public class GridItem {
    private final ReportingFunction function;
    private final GridItemIcon icon;

    public GridItem(ReportingFunction function, GridItemIcon icon) {
        this.function = function;
        this.icon = icon;
    }

    public GridItemIcon getIcon() {
        return icon;
    }

    public String getTitle() {
        return function.getName();
    }
}
