/*
 * Contract for an entry with a target player, a settable path, display text and three callback
 * hooks.
 */
package unnamed;

public interface TrackerEntry {
   void addWatcher(PlayerEntity player);
  TextComponent getDisplayText();
   DoorList getPath(PlayerEntity player);
   void setPath(DoorList path);
   PlayerEntity getTarget();
   void dispatchPacket(TradeOffer visitor);
   void onItemInteract(ItemStack stack);
}
