package unnamed;

/**
 * The direction a layout's run goes: children side by side from left to right, or stacked from
 * top to bottom.
 */
public enum Orientation {
   HORIZONTAL,
   VERTICAL;
}
