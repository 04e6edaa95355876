/*
 * Carries one potion-style effect on an entity. The effect constructor copies an EffectInstance
 * into byte and int fields. write and read move the same five values in the same order: varint
 * entity id, effect byte, amplifier byte, varint duration, icon byte. visit hands the packet to
 * the matching PacketVisitor overload.
 */
package unnamed;

public class ActiveEffectPacket implements Packet2
{
	private byte amplifier;
	private byte showIcon;
	private int duration;
	private int entityId;
	private byte effectId;

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readVarInt();
		effectId = io.readByte();
		amplifier = io.readByte();
		duration = io.readVarInt();
		showIcon = io.readByte();
	}

	public byte getAmplifier()
	{
		return amplifier;
	}

	public ActiveEffectPacket(){}

	public boolean isMaxDuration()
	{
		// The value 32767 is the cap the effect constructor applies, so any clamped duration
		// reports true here.
		return duration == 32767;
	}

	public boolean isShowIcon()
	{
		return showIcon != 0;
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
		io.writeByte(effectId);
		io.writeByte(amplifier);
		io.writeVarInt(duration);
		io.writeByte(showIcon);
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public byte getEffectId()
	{
		return effectId;
	}

	public ActiveEffectPacket(int entityId, EffectInstance effect)
	{
		this.entityId = entityId;
		// The mask keeps only the low eight bits of the id, so an effect id of 300 is stored as
		// 44.
		this.effectId = (byte)(effect.getEffectId() & 255);
		amplifier   = (byte)(effect.getAmplifier() & 255);

		// Durations above 32767 are stored as 32767, so 40000 becomes 32767 and isMaxDuration
		// reports true.
		if(effect.getDuration() > 32767)
			duration = 32767;
		else
			duration = effect.getDuration();
		showIcon = (byte)(effect.isShowIcon() ? 1 : 0);
	}

	public int getEntityId()
	{
		return entityId;
	}

	public int getDuration()
	{
		return duration;
	}

}
