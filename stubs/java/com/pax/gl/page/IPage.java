// Stand-in for the PAX GL page (no registry serves the PAX SDK): lines of text units that
// pages.PageBuilder renders to a bitmap.
package com.pax.gl.page;

import java.util.ArrayList;
import java.util.List;

public class IPage {

    public enum EAlign { LEFT, CENTER, RIGHT }

    final List<ILine> lines = new ArrayList<>();

    public ILine addLine() {
        ILine line = new ILine();
        lines.add(line);
        return line;
    }

    public List<ILine> getLines() {
        return lines;
    }

    public static class ILine {
        final List<IUnit> units = new ArrayList<>();

        public ILine addUnit(String text, int fontSize, EAlign align, int style) {
            units.add(new IUnit(text, fontSize, align, style));
            return this;
        }

        public List<IUnit> getUnits() {
            return units;
        }
    }

    public static class IUnit {
        public final String text;
        public final int fontSize;
        public final EAlign align;
        /** 1 for bold, 0 for normal. */
        public final int style;

        IUnit(String text, int fontSize, EAlign align, int style) {
            this.text = text;
            this.fontSize = fontSize;
            this.align = align;
            this.style = style;
        }
    }
}
