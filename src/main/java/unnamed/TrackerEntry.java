package unnamed;

/**
 * Path lookup takes a player, but implementations may ignore it.
 */
public interface TrackerEntry {
   void addWatcher(EntityPlayer player);
  TextComponent getDisplayText();
   Path2 getPath(EntityPlayer player);
   void setPath(Path2 path);
   EntityPlayer getTarget();
   void dispatchPacket(PacketVisitor2 visitor);
   void onItemInteract(ItemStack stack);
}
