/*
 * Lets TeleportingMonster pick up a block. It runs when a game rule is true, the carried block's
 * material is air and a 1-in-20 roll succeeds. Each update samples one nearby cell and, if that
 * cell's block is in CARRIABLE_BLOCKS, moves its state into the carried slot.
 */
package unnamed;

import java.util.Random;

class PickupBlockGoal extends Goal {
	private final TeleportingMonster owner;

	@Override
	public boolean shouldExecute() {
		return owner.world.getGameRules().getBoolean(
				DialogMessages.strings[~0x7bca & 0x703d])
				&& owner.getCarriedBlock().getBlock().getMaterial() == Material.AIR
				&& owner.getRandom().nextInt(20) == 0;
	}

	@Override
	public void updateTask() {
		Random rand = owner.getRandom();
		World world = owner.world;
		// The sampled cell spans from posX-2 to posX+2 and posZ-2 to posZ+2, and from posY to
		// posY+3 vertically.
		int x = MathHelper.floor(owner.posX - 2.0 + rand.nextDouble() * 4.0);
		int y = MathHelper.floor(owner.posY + rand.nextDouble() * 3.0);
		int z = MathHelper.floor(owner.posZ - 2.0 + rand.nextDouble() * 4.0);
		PackedVec3 pos = new PackedVec3(x, y, z);
		BlockState2 state = world.getBlockState(pos);
		Block block = state.getBlock();

		// Only blocks in CARRIABLE_BLOCKS are taken; the world cell becomes blockAir's
		// default state.
		if (TeleportingMonster.CARRIABLE_BLOCKS.contains(block)) {
			owner.setCarriedBlock(state);
			world.setBlockState(pos, Registry.blockAir.getDefaultState());
		}
	}

	public PickupBlockGoal(TeleportingMonster owner) {
		this.owner = owner;
	}
}
