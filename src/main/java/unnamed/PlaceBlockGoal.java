/*
 * Counterpart of PickupBlockGoal. It runs when a game rule is true, the carried material is not
 * air and a 1-in-2000 roll succeeds. Each update tries one random cell near the owner and, if
 * canPlace accepts it, writes the carried state there and empties the slot.
 */
package unnamed;

import java.util.Random;

class PlaceBlockGoal extends Goal {

	private final TeleportingMonster owner;

	/**
	 * The target cell must be air, and the block from pos.down() must be non-air and solid.
	 */
	private boolean canPlace(World world,
							 PackedVec3 pos, Block carried, Block block,
							 Block westBlock) {
		// The carried block's own canPlaceBlockAt is checked first, before the air and solid
		// conditions.
		return carried
				.canPlaceBlockAt(world, pos)
				&& block.getMaterial() == Material.AIR
				&& westBlock.getMaterial() != Material.AIR
				&& westBlock.isSolid();
	}

	@Override
	public boolean shouldExecute() {
		return owner.world.getGameRules().getBoolean(
				DialogMessages.strings[0x34bd & ~0x77c8])
				&& owner.getCarriedBlock().getBlock().getMaterial() != Material.AIR
				&& owner.getRandom().nextInt(2000) == 0;
	}

	@Override
	public void updateTask() {
		Random random = owner.getRandom();
		World world = owner.world;
		// Example: with posX 10.5, x floors from a value in 9.5 to 11.5, so it is 9, 10 or 11; y
		// covers posY to posY+2.
		int x = MathHelper.floor(owner.posX - 1.0 + random.nextDouble() * 2.0);
		int y = MathHelper.floor(owner.posY + random.nextDouble() * 2.0);
		int z = MathHelper.floor(owner.posZ - 1.0 + random.nextDouble() * 2.0);
		PackedVec3 pos = new PackedVec3(x, y, z);
		Block block = world.getBlockState(pos).getBlock();
		Block westBlock = world.getBlockState(pos.down()).getBlock();

		// The slot is only emptied when placement succeeds; a rejected cell keeps the block for a
		// later attempt.
		if (canPlace(world, pos, owner.getCarriedBlock().getBlock(), block, westBlock)) {
			world.setBlockState(pos, owner.getCarriedBlock(), 3);
			// After placing, the carried slot is set to blockAir's default state.
			owner.setCarriedBlock(Registry.blockAir.getDefaultState());
		}
	}

	public PlaceBlockGoal(TeleportingMonster owner) {
		this.owner = owner;
	}
}
