/*
 * Returns the canonical class name of the current screen reached through the owner, computed when
 * call runs rather than at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

class ClassNameSupplier implements Callable {
   final GameRenderer owner;

   ClassNameSupplier(GameRenderer owner) {
      this.owner = owner;
   }

   @Override
   public Object call() {
      return this.getClassName();
   }

   public String getClassName() {
      // Requires a non-null current screen.
      return this.owner.minecraft.currentScreen.getClass().getCanonicalName();
   }
}
