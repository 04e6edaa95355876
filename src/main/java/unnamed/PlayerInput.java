/*
 * Carries an entity id and an effect byte, both taken from an entity in the constructor. The id
 * goes on the wire as a plain four-byte int, before the byte. findEntity resolves the id in a
 * World.
 */
package unnamed;

public class PlayerInput implements Packet2
{

	private byte effect;
	private int  entityId;

	public Entity findEntity(World world)
	{
		return world.getEntityById(entityId);
	}

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readInt();
		effect = io.readByte();
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeInt(entityId);
		io.writeByte(effect);
	}

	public PlayerInput(Entity entity, byte effect)
	{
		this.entityId = entity.getEntityId();
		this.effect = effect;
	}

	public byte getEffect()
	{
		return effect;
	}

	public PlayerInput(){}

}
