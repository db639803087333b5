package ui;

/**
 * The icon of a grid tile: a drawable resource id.
 */
public class GridItemIcon {
    private final int drawableRes;

    public GridItemIcon(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
