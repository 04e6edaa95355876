/*
 * Formats the window size captured at construction together with the mouse position, using a
 * format string from a table. The size is fixed when the supplier is created, while Mouse.getX and
 * getY are read each time call runs.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.lwjgl.input.Mouse;

class MouseDebugSupplier implements Callable {
   final int windowWidth;
   final GameRenderer owner;
   final int windowHeight;

   @Override
   public Object call() {
      return this.getDebugInfo();
   }

   MouseDebugSupplier(GameRenderer owner, int windowWidth, int windowHeight) {
      this.owner = owner;
      this.windowWidth = windowWidth;
      this.windowHeight = windowHeight;
   }

   public String getDebugInfo() {
      return String.format(AttributeKeys.strings[0xfb & 0x18f3], new Object[]{Integer.valueOf(this.windowWidth), Integer.valueOf(this.windowHeight), Integer.valueOf(Mouse.getX()), Integer.valueOf(Mouse.getY())});
   }
}
