package unnamed;

/**
 * Tells a client where the world spawn point is (sent on join and when a command moves it); the
 * client's compass points there.
 */
public class EntityHolder implements Packet2 {

	private PackedVec3 spawnPos;

	public EntityHolder() {
	}

	public EntityHolder(BlockPos spawnPos) {
		this.spawnPos = new PackedVec3(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
	}

	public void read(PacketBuffer buf) {
		this.spawnPos = buf.readBlockPos();
	}

	public void write(PacketBuffer buf) {
		buf.writeBlockPos(this.spawnPos);
	}

	@Override
	public void accept(Packet listener) {
		handle((PacketVisitor) listener);
	}

	public void handle(PacketVisitor handler) {
		handler.visit(this);
	}

	public PackedVec3 getSpawnPos() {
		return this.spawnPos;
	}

}
