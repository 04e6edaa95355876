package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * A strip of widgets along one edge of a screen, between (left, top) and (right, bottom). Its
 * children, each childSize long along the strip, stand one after another with spacing pixels
 * between them: those placed at START run from the top (or left) end, those at END from the
 * bottom (or right) end. setOffset moves every child in from the strip's edges.
 */
public class GridLayout extends Container2 {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int spacing;
    private final int childSize;
    private final Orientation orientation;
    private final List<Widget2> fromStart = Lists.newArrayList();
    private final List<Widget2> fromEnd = Lists.newArrayList();
    private int offsetX;
    private int offsetY;

    public GridLayout(int left, int top, int right, int bottom, int spacing, int childSize, Orientation orientation) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.spacing = spacing;
        this.childSize = childSize;
        this.orientation = orientation;
    }

    public GridLayout setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        this.layout();
        return this;
    }

    public GridLayout addChild(Widget2 child, Placement placement) {
        (placement == Placement.END ? this.fromEnd : this.fromStart).add(child);
        this.children.add(child);
        this.layout();
        return this;
    }

    /**
     * Adds the child only when condition holds, so optional buttons can stay in one chain.
     */
    public GridLayout addChildIf(Widget2 child, Placement placement, boolean condition) {
        return condition ? this.addChild(child, placement) : this;
    }

    private void layout() {
        for (int i = 0; i < this.fromStart.size(); ++i) {
            this.place(this.fromStart.get(i), i, false);
        }
        for (int i = 0; i < this.fromEnd.size(); ++i) {
            this.place(this.fromEnd.get(i), i, true);
        }
    }

    private void place(Widget2 child, int index, boolean atEnd) {
        int step = index * (this.childSize + this.spacing);
        if (this.orientation == Orientation.VERTICAL) {
            child.x = this.left + this.offsetX;
            child.y = atEnd ? this.bottom - this.offsetY - this.childSize - step : this.top + this.offsetY + step;
        } else {
            child.y = this.top + this.offsetY;
            child.x = atEnd ? this.right - this.offsetX - this.childSize - step : this.left + this.offsetX + step;
        }
    }
}
