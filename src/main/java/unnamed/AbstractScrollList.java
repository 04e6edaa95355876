/*
 * Scrolling list on top of SlotScrollList that turns mouse presses, drags, the wheel and two key
 * buttons into slot clicks, header clicks and scroll changes. Per-frame work runs through update,
 * which stores the mouse position, lets handleMouseInput act on it, clamps the scroll and calls
 * the onLayout hook. dragStart carries the press state between frames: -1 while the button is up,
 * -2 for a press that must not drag, and otherwise the mouse Y where the last drag step ended.
 * Wheel and key input only add to scrollVelocity and restart scrollAnimation; they do not move
 * scrollAmount directly.
 */
package unnamed;

import org.lwjgl.input.Mouse;

public abstract class AbstractScrollList extends SlotScrollList
{
  protected long lastClickTime2;
  protected float scrollSpeed;
  protected long lastScrollTime;
  
  @Override
  public void handleMouseInput() {
    if (this.isMouseOver(this.mouseY)) {
      if (Mouse.isButtonDown(0) && this.isDraggable()) {
        // -1 marks the first frame of a new press, the only frame that hit-tests slots, header and
        // scrollbar.
        if (this.dragStart == -1) {
          boolean flag = true;
          if (this.mouseY >= this.top && this.mouseY <= this.bottom) {
            final int leftEdge = (this.width - this.getListWidth()) / 2;
            final int rightEdge = (this.width + this.getListWidth()) / 2;
            // Y inside the content, below the header: with top 40, scrollOffset 0, scrollAmount 30
            // and mouse Y 100 it is 100 - 40 + 30 - 4 = 86, which with slotHeight 20 picks slot 4.
            final int relMouseY = this.mouseY - this.top - this.scrollOffset + (int)this.scrollAmount - 4;
            final int slotIndex = relMouseY / this.slotHeight;
            if (slotIndex < this.getSlotCount() && this.mouseX >= leftEdge && this.mouseX <= rightEdge && slotIndex >= 0 && relMouseY >= 0) {
              // A second click on the same slot within 250 ms counts as a double click
              this.onSlotClicked(slotIndex, slotIndex == this.lastClickedSlot && GameClient.getSystemTime() - this.lastClickTime < 250L, this.mouseX, this.mouseY);
              this.lastClickedSlot = slotIndex;
              this.lastClickTime = GameClient.getSystemTime();
            }
            else if (this.mouseX >= leftEdge && this.mouseX <= rightEdge && relMouseY < 0) {
              this.onHeaderClicked(this.mouseX - leftEdge, this.mouseY - this.top + (int)this.scrollAmount - 4);
              flag = false;
            }
            // The scrollbar is a 3-pixel strip just left of the list; a press there rescales the
            // drag so the thumb follows the mouse rather than the content.
            final int scrollbarPosition = this.getListLeft() - 3;
            if (this.mouseX >= scrollbarPosition && this.mouseX <= scrollbarPosition + 3) {
              this.dragScale = -0.61538464F * 1.625F;
              int i = this.getMaxScroll();
              // Keeps the denominator of the ratio below at least 1 when there is nothing to
              // scroll.
              if (i < 1) {
                i = 1;
              }
              // Thumb height is the track squared over the content height, kept between 32 and the
              // track minus 8: track 200 and content 800 give 40000 / 800 = 50.
              int j = MathHelper.clamp((int)((float)((this.bottom - this.top) * (this.bottom - this.top)) / this.getContentHeight()), 32, this.bottom - this.top - 8);
              // Free track pixels per scroll unit: with track 200, thumb 50 and maxScroll 600 this
              // is 150 / 600 = 0.25, so each thumb pixel moves the list four times the base
              // factor.
              this.dragScale /= (float)(this.bottom - this.top - j) / i;
            }
            else {
              this.dragScale = 1.0f;
            }
            if (flag) {
              this.dragStart = this.mouseY;
            }
            else {
              // A header click sets -2, so the rest of this press cannot drag.
              this.dragStart = -2;
            }
          }
          else {
            this.dragStart = -2;
          }
        }
        else if (this.dragStart >= 0) {
          // Applies only the motion since the last frame and then rebases, so the drag does not
          // add up twice.
          this.scrollAmount -= (this.mouseY - this.dragStart) * this.dragScale;
          this.dragStart = this.mouseY;
        }
      }
      else {
        // Releasing the button rearms the first-frame hit test.
        this.dragStart = -1;
      }
      if (Mouse.isButtonDown(0)) {
        this.clampScroll();
      }
    }
  }
  
  public void scrollBy(final float amount) {
    // Goes through setScrollOffset so that an override of it also sees relative scrolls. Nothing
    // clamps here; update clamps on the next frame.
    this.setScrollOffset(this.scrollAmount + amount);
  }
  
  @Override
  public void handleMouseWheel() {
    if (this.isMouseOver(this.mouseY)) {
      final int event = Mouse.getEventDWheel();
      if (event != 0) {
        // Only the wheel direction counts, so a single notch and a fast spin add the same step per
        // event.
        final int f = event > 0 ? 1 : -1;
        // A downward notch speeds the list downward while it is not past maxScroll; an upward
        // notch speeds it upward while it is not above 0.
        if (this.scrollAmount <= this.getMaxScroll() && f < 0.0) {
          this.scrollVelocity += 0.7349397590361446 * 21.770491803278688;
        }
        if (this.scrollAmount >= 0.0 && f > 0.0) {
          this.scrollVelocity -= 45.79310344827586 * 0.3493975903614458;
        }
        // The animation is refreshed only when not already queued, so notches that arrive while it
        // runs just add to the velocity.
        if (!this.scrollAnimation.isQueued()) {
          this.scrollAnimation.refresh();
        }
      }
    }
  }
  
  public void update(final int mouseX, final int mouseY, final float partialTicks) {
    this.mouseX = mouseX;
    this.mouseY = mouseY;
    this.handleMouseInput();
    this.clampScroll();
    // The order matters: handleMouseInput reads the mouse fields set just above, and onLayout sees
    // the scroll after clamping.
    this.onLayout(this.getListLeft(), this.getListLeft() + 3);
  }
  
  public void onLayout(final int scrollbarPosition, final int maxScroll) {
  }
  
  @Override
  public void onKeyPress(final Button button) {
    if (button.enabled) {
      if (button.id == this.keyUpCode) {
        // A key step is two thirds of a slot, rounded down: slotHeight 20 gives 40 / 3 = 13.
        // Setting -2 stops a held mouse button from dragging in the same press.
        this.scrollVelocity -= (float)(this.slotHeight * 2 / 3);
        this.dragStart = -2;
        if (!this.scrollAnimation.isQueued()) {
          this.scrollAnimation.refresh();
        }
      }
      else if (button.id == this.keyDownCode) {
        this.scrollVelocity += (float)(this.slotHeight * 2 / 3);
        this.dragStart = -2;
        if (!this.scrollAnimation.isQueued()) {
          this.scrollAnimation.refresh();
        }
      }
    }
  }
  
  public void setScrollOffset(final float amount) {
    this.scrollAmount = amount;
  }
  
  public AbstractScrollList(final GameClient client, final int width, final int height, final int top, final int bottom, final int y) {
    super(client, width, height, top, bottom, y);
  }
}
