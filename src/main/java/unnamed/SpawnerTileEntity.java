package unnamed;

/**
 * A mob spawner block: its SpawnerLogic runs every tick, stores its data with the block and
 * reports its events through the block.
 */
public class SpawnerTileEntity extends TileEntity implements Tickable {
	private final SpawnerLogic spawnerLogic = new SpawnerLogic() {
		@Override
		public void broadcastEvent(int id) {
			SpawnerTileEntity.this.world.addBlockEvent(SpawnerTileEntity.this.pos, SpawnerTileEntity.this.getBlockState(), id, 0);
		}

		@Override
		public World getWorld() {
			return SpawnerTileEntity.this.world;
		}

		@Override
		public PackedVec3 getPos() {
			return SpawnerTileEntity.this.pos;
		}
	};

	@Override
	public void load(CompoundTag tag) {
		super.load(tag);
		this.spawnerLogic.load(tag);
	}

	@Override
	public void saveToNbt(CompoundTag tag) {
		super.saveToNbt(tag);
		this.spawnerLogic.save(tag);
	}

	@Override
	public void tick() {
		this.spawnerLogic.tick();
	}

	/**
	 * Sends the spawner's data, so clients can show the mob turning inside it.
	 */
	@Override
	public Packet2 getUpdatePacket() {
		CompoundTag tag = new CompoundTag();
		this.saveToNbt(tag);
		return new UpdatePacket(this.pos, 1, tag);
	}

	/**
	 * Events the logic knows are handled by it; any other goes to the default handling.
	 */
	@Override
	public boolean receiveEvent(int id, int type) {
		return this.spawnerLogic.triggerEvent(id) ? true : super.receiveEvent(id, type);
	}

	public SpawnerLogic getSpawnerLogic() {
		return this.spawnerLogic;
	}
}
