package unnamed;

/**
 * Client to server: a click in an open container. Carries the window, the slot, the mouse button,
 * the click mode, the transaction number the server confirms, and the stack the client expects
 * the click to give.
 */
public class SlotUpdate implements Packet2 {
   private int windowId;
   private int slot;
   private int button;
   private short transaction;
   private ItemStack itemStack;
   private int mode;

   public SlotUpdate() {
   }

   public SlotUpdate(int windowId, int slot, int button, int mode, ItemStack itemStack, short transaction) {
      this.windowId = windowId;
      this.slot = slot;
      this.button = button;
      this.transaction = transaction;
      // The expected stack is sent as a copy, so later changes on the client do not alter it.
      this.itemStack = itemStack != null ? itemStack.copy() : null;
      this.mode = mode;
   }

   @Override
   public void accept(Packet listener) {
      ((GenericPacketListener) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.windowId = buffer.readByte();
      this.slot = buffer.readShort();
      this.button = buffer.readByte();
      this.transaction = buffer.readShort();
      this.mode = buffer.readByte();
      this.itemStack = buffer.readItemStack();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeByte(this.windowId);
      buffer.writeShort(this.slot);
      buffer.writeByte(this.button);
      buffer.writeShort(this.transaction);
      buffer.writeByte(this.mode);
      buffer.writeItemStack(this.itemStack);
   }

   public int getWindowId() {
      return this.windowId;
   }

   /** The clicked slot. */
   public int getIndex() {
      return this.slot;
   }

   /** The mouse button. */
   public int getCount() {
      return this.button;
   }

   /** The click mode. */
   public int getSlot() {
      return this.mode;
   }

   /** The transaction number. */
   public short getDamage() {
      return this.transaction;
   }

   public ItemStack getItemStack() {
      return this.itemStack;
   }
}
