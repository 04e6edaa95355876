/*
 * Positions equally spaced slots along one axis from an origin, optionally running backwards. With
 * a total width, the slot size is what remains after the gaps, split evenly. Built without a
 * width, the count is used as the slot size.
 */
package unnamed;

public class SlotLayout
{
  private final int origin;
  private final int spacing;
  private final int count;
  private boolean reversed;
  private final int totalSize;
  
  public SlotLayout toggleReverse() {
    this.reversed = !this.reversed;
    return this;
  }
  
  public int getSlotSize() {
    // The gaps come off first and the rest is split with integer division: width 100, spacing 5
    // and count 4 give (100 - 15) / 4 = 21.
    return (this.totalSize - (this.count - 1) * this.spacing) / this.count;
  }
  
  public SlotLayout(final int origin, final int width, final int spacing, final int count) {
    this.reversed = false;
    this.origin = origin;
    this.totalSize = width;
    this.spacing = spacing;
    this.count = count;
  }
  
  public int getPosition(final int index) {
    // A total size of -1 means count is used as the size of one slot
    if (this.totalSize == -1) {
      if (this.reversed) {
        return this.origin - index * (this.count + this.spacing);
      }
      // Each step is the slot size plus the gap: origin 10, count 20 and spacing 4 put index 2 at
      // 10 + 2 * 24 = 58.
      return this.origin + index * (this.count + this.spacing);
    }
    else {
      if (this.reversed) {
        return this.origin - (this.totalSize - this.spacing * (this.count - 1)) / this.count * index - index * this.spacing;
      }
      // Width 100, spacing 5 and count 4 put index 2 at origin + 21 * 2 + 10 = origin + 52; the
      // reversed branch gives origin - 52.
      return this.origin + (this.totalSize - this.spacing * (this.count - 1)) / this.count * index + index * this.spacing;
    }
  }
  
  public SlotLayout(final int origin, final int spacing, final int count) {
    this(origin, -1, spacing, count);
  }
}
