package unnamed;

/**
 * Shows a client what an entity holds or wears: slot 0 is the held item, 1 to 4 the armor from
 * boots to helmet. A null stack empties the slot.
 */
public class EntityEquipmentPacket implements Packet2 {

	private int entityId;
	private int slot;
	private ItemStack stack;

	public EntityEquipmentPacket() {
	}

	public EntityEquipmentPacket(int entityId, int slot, ItemStack stack) {
		this.entityId = entityId;
		this.slot = slot;
		this.stack = stack == null ? null : stack.copy();
	}

	public void read(PacketBuffer buf) {
		this.entityId = buf.readVarInt();
		this.slot = buf.readShort();
		this.stack = buf.readItemStack();
	}

	public void write(PacketBuffer buf) {
		buf.writeVarInt(this.entityId);
		buf.writeShort(this.slot);
		buf.writeItemStack(this.stack);
	}

	@Override
	public void accept(Packet listener) {
		handle((PacketVisitor) listener);
	}

	public void handle(PacketVisitor handler) {
		handler.visit(this);
	}

	public int getEntityId() {
		return this.entityId;
	}

	public int getSlot() {
		return this.slot;
	}

	public ItemStack getStack() {
		return this.stack;
	}

}
