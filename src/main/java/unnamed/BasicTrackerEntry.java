/*
 * Holds an owner player, an optional display text and a settable path for the RecipeSource
 * contract. addWatcher and onItemInteract do nothing, and dispatchPacket only calls incrementUses
 * on the given offer.
 */
package unnamed;

public class BasicTrackerEntry implements RecipeSource {
   private final CraftingResultInventory dataWatcher;
   private final PlayerEntity owner;
   private final TextComponent displayText;
   private DoorList path;
   @Override
   public void addWatcher(PlayerEntity entityplayer) {
   }

   @Override
   public PlayerEntity getTarget() {
      return this.owner;
   }

   @Override
   public void onItemInteract(ItemStack itemstack) {
   }

   @Override
   public DoorList getPath(PlayerEntity entityplayer) {
      return this.path;
   }

   @Override
   public void setPath(DoorList path) {
      this.path = path;
   }
     public BasicTrackerEntry(PlayerEntity owner, TextComponent displayText) {
      this.owner = owner;
      this.displayText = displayText;
      // The inventory is created last, after owner and displayText are set, and receives both the
      // owner and this entry.
      this.dataWatcher = new CraftingResultInventory(owner, this);
   }
   @Override
   public void dispatchPacket(TradeOffer visitor) {
      visitor.incrementUses();
   }

   @Override
   public TextComponent getDisplayText() {
      // With no display text, a new FormatComponent is built on every call.
      return this.displayText != null ? this.displayText : new FormatComponent(StringTable2.strings[~0x2880 & 0x23d4]);
   }
}
