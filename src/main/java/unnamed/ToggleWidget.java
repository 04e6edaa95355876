/*
 * A 20x20 button drawn from the shared button texture, with one of six sprites chosen by the
 * toggled flag, enabled and hover. Clicking does not flip toggled here; it changes only through
 * setToggled.
 */
package unnamed;

public class ToggleWidget extends Button {
   private boolean toggled;

   public ToggleWidget(int id, int x, int y) {
      super(id, x, y, 20, 20, StringTableQ.strings[~15851 & 1296]);
      this.toggled = false;
   }

   public void setToggled(boolean toggled) {
      this.toggled = toggled;
   }

   public void render(GameClient game, int mouseX, int mouseY) {
      if (this.visible) {
         game.getRenderManager().bindTexture(buttonTexture);
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         // The hover test is half-open: the right and bottom edges at x + width and y + height
         // count as outside.
         boolean hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
         ToggleSprite sprite;
         if (this.toggled) {
            // Disabled outranks hover: a toggled, disabled button under the pointer still gets
            // TOGGLED_DISABLED.
            if (!this.enabled) {
               sprite = ToggleSprite.TOGGLED_DISABLED;
            } else if (hovered) {
               sprite = ToggleSprite.TOGGLED_HOVERED;
            } else {
               sprite = ToggleSprite.TOGGLED;
            }
         } else if (!this.enabled) {
            sprite = ToggleSprite.DISABLED;
         } else if (hovered) {
            sprite = ToggleSprite.HOVERED;
         } else {
            sprite = ToggleSprite.NORMAL;
         }

         // The sprite supplies only the texture offsets; the drawn size is the button's own width
         // and height.
         this.drawTexturedModalRect(this.x, this.y, sprite.getTextureX(), sprite.getTextureY(), this.width, this.height);
      }
   }

   public boolean isToggled() {
      return this.toggled;
   }
}
