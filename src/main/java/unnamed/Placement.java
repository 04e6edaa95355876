package unnamed;

/**
 * Which end of a layout's run a child is packed against: the start (left or top) or the end (right
 * or bottom).
 */
public enum Placement {
   START,
   END;
}
