/*
 * Turns an element's anchor, read through getLook().getOwner(), into positions. The offset methods
 * pull a coordinate back by all or half of a size so the element lines up on its anchor, and the
 * size methods give the anchor's point within a span. Anchors not listed in a switch fall to its
 * default.
 */
package unnamed;

public class LayoutMath {

    public static int getXOffset(Component element, int width, int importance) {
        switch (element.getLook().getOwner()) {
            case TOP_CENTER:
            case CENTER:
            case BOTTOM_CENTER:
                // Width 200 and importance 40 give 180; integer division drops the half, so
                // importance 41 also gives 180.
                return width - importance / 2;
            case MIDDLE_RIGHT:
            case BOTTOM_RIGHT:
            case TOP_RIGHT:
                // Right anchors pull back the full size: 200 and 40 give 160.
                return width - importance;
            default:
                return width;
        }
    }

    public static int getYOffset(Component element, int height, int importance) {
        switch (element.getLook().getOwner()) {
            case CENTER:
            case MIDDLE_RIGHT:
            case MIDDLE_LEFT:
                return height - importance / 2;
            case BOTTOM_CENTER:
            case BOTTOM_RIGHT:
            case BOTTOM_LEFT:
                return height - importance;
            default:
                return height;
        }
    }

    /**
     * A span of 320 gives 160 for centered anchors, 320 for right ones and 0 for the rest.
     */
    public static int getXSize(Component element, int width) {
        switch (element.getLook().getOwner()) {
            case TOP_CENTER:
            case CENTER:
            case BOTTOM_CENTER:
                return width / 2;
            case MIDDLE_RIGHT:
            case BOTTOM_RIGHT:
            case TOP_RIGHT:
                return width;
            default:
                return 0;
        }
    }

    public static int getYSize(Component element, int height) {
        switch (element.getLook().getOwner()) {
            case CENTER:
            case MIDDLE_RIGHT:
            case MIDDLE_LEFT:
                return height / 2;
            case BOTTOM_CENTER:
            case BOTTOM_RIGHT:
            case BOTTOM_LEFT:
                return height;
            default:
                return 0;
        }
    }
}
