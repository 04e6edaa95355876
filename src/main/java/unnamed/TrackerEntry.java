package unnamed;

/**
 * Path lookup takes a player, but implementations may ignore it.
 */
public interface TrackerEntry {
   void addWatcher(PlayerEntity player);
  TextComponent getDisplayText();
   Path2 getPath(PlayerEntity player);
   void setPath(Path2 path);
   PlayerEntity getTarget();
   void dispatchPacket(PacketVisitor2 visitor);
   void onItemInteract(ItemStack stack);
}
