/*
 * Sends a slot number, a short damage value and a flag, in that order.
 */
package unnamed;

public class SlotDamage implements Packet2
{
	private int slot;
	private short damage;
	private boolean broken;

	public SlotDamage(int slot, short damage, boolean broken)
	{
		this.slot = slot;
		this.damage = damage;
		this.broken = broken;
	}

	public SlotDamage()
	{
	}

	@Override
	public void write(PacketBuffer data)
	{
		data.writeByte(this.slot);
		data.writeShort(this.damage);
		data.writeBoolean(this.broken);
	}

	@Override
	public void read(PacketBuffer data)
	{
		// The slot comes back as an unsigned byte from 0 to 255, while the damage stays a signed
		// short from -32768 to 32767.
		this.slot = data.readUnsignedByte();
		this.damage = data.readShort();
		this.broken = data.readBoolean();
	}

	public void handle(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void accept(Packet listener)
	{
		this.handle((PacketVisitor)listener);
	}

	public int getSlot()
	{
		return this.slot;
	}

	public short getDamage()
	{
		return this.damage;
	}

	public boolean isBroken()
	{
		return this.broken;
	}
}
