/*
 * Button whose press plays a random sound drawn from five ItemIcons groups, passing 0.5 to
 * Sprite.createWithAlpha, in place of the default press sound; nothing plays when findRandom
 * returns null.
 */
package unnamed;

class OwnerButton extends Button {
   final OptionsScreen7 owner;

   OwnerButton(OptionsScreen7 owner, int id, int x, int y, int width, int height, String label) {
      super(id, x, y, width, height, label);
      this.owner = owner;
   }

   @Override
   public void playPressSound(ModelManager soundManager) {
      WeightedList2 icon = soundManager.findRandom(ItemIcons.ANIMALS, ItemIcons.BLOCKS, ItemIcons.MOBS, ItemIcons.PLAYERS, ItemIcons.WEATHER);
      if (icon != null) {
         soundManager.playSound(Sprite.createWithAlpha(icon.getLocation(), 0.5F));
      }

   }
}
