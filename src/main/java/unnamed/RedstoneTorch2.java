/*
 * A torch block whose lit or unlit variant is fixed per instance and which replaces itself with
 * the Registry.dragon_egg or Registry.cactus state when its input calls for a toggle.
 * neighborChanged compares the supporting block's power with lit and schedules updateTick, which
 * does the swap. All such torches in a world share one list of BurnoutRecords: each lit-to-unlit
 * swap appends one, and updateTick drops records older than 60 ticks. A position with eight or
 * more recent records counts as burnt out, so it smokes, stays unlit and gets a retry 160 ticks
 * later.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class RedstoneTorch2 extends TorchBase {

	/**
	 * Decides which way updateTick swaps and whether the torch gives any power.
	 */
	private final boolean lit;

	//Keeps track of how often the torch has burnt out
	private static final Map<World, List<BurnoutRecord>> burnoutHistory = new WeakHashMap<>();

	protected RedstoneTorch2(final boolean lit) {
		this.lit = lit;
		setTickRandomly(true);
		setCreativeTab(null);
	}

	/**
	 * Both variants drop, and are picked as, the item of Registry.cactus.
	 */
	@Override
	public Item getItemDropped(BlockState2 unused1, Random unused2, int unused3) {
		return Item.getByKey(Registry.cactus);
	}

	@Override
	public Item getPickItem(World worldIn, final BlockPos pos){
		return Item.getByKey(Registry.cactus);
	}

	/**
	 * Does nothing, so the random ticks enabled in the constructor change no state; toggling
	 * happens only in scheduled updateTick calls.
	 */
	@Override
	public void randomTick(World unused1, final BlockPos unused2, final BlockState2 unused3, final Random unused4) {}

	@Override
	public void neighborChanged(World world, final BlockPos pos, final BlockState2 state, Block unused) {
		// breakIfUnsupported returns false only when this torch is still in place and supported,
		// so the power check runs only then.
		if (!breakIfUnsupported(world, pos, state)) {
			boolean expectedState = lit;
			boolean actualState = isInputPowered(world, pos, state);

			// A lit torch with powered input (or an unlit one without) has to toggle
			if (expectedState == actualState) {
				// tickRate is 2, so the swap happens two ticks later in updateTick, which reads
				// the power again before acting.
				world.scheduleUpdate(pos, this, tickRate(world));
			}
		}
	}

	@Override
	public void onBlockAdded(World worldIn, BlockPos pos, BlockState2 state) {
		// Only the lit variant notifies the neighbour in each direction, since only it outputs
		// power.
		if (lit) {
			for (Direction direction : Direction.values()) {
				worldIn.notifyNeighborsOfChange(pos.step(direction), this);
			}
		}
	}

	@Override
	public int getStrongPower(WorldView worldIn, BlockPos pos, BlockState2 state, Direction side) {
		// FACING never holds DOWN, so a lit torch gives strong power 15 to the block below and 0
		// on every other side.
		if (side == Direction.DOWN) {
			return getWeakPower(worldIn, pos, state, side);
		} else {
			return 0;
		}
	}

	@Override
	public void onBlockRemoved(World worldIn, BlockPos pos, BlockState2 state) {
		// Matches onBlockAdded so neighbours see the lit torch's power disappear.
		if (lit) {
			for (Direction enumfacing : Direction.values()) {
				worldIn.notifyNeighborsOfChange(pos.step(enumfacing), this);
			}
		}
	}

	@Override
	public void updateTick(World worldIn, final BlockPos blockPos, final BlockState2 state, final Random random) {
		boolean isPoweredByInput = isInputPowered(worldIn, blockPos, state);
		List<BurnoutRecord> burnouts = burnoutHistory.get(worldIn);

		// Prunes from the head: records are appended with the current time, so the list stays in
		// time order and the first record at most 60 ticks old ends the loop. At time 1000, a
		// record from 939 is removed and one from 940 stays.
		while (burnouts != null && !burnouts.isEmpty() && worldIn.getTotalWorldTime() - burnouts.get(0).time > 60L) {
			burnouts.remove(0);
		}

		if (lit) {
			if (isPoweredByInput) {

				// Lit with powered input: swap to the Registry.dragon_egg state with the same
				// FACING, then record the burnout.
				worldIn.setBlockState(blockPos, Registry.dragon_egg.getDefaultState().withProperty(FACING, state.getValue(FACING)), 3);

				// Eight or more records at this position within the window: sound, five smoke
				// puffs and a delayed retry.
				if (recordAndCheckBurnout(worldIn, blockPos, true)) {
					worldIn.playSound(blockPos.getX() + 0.5F, blockPos.getY() + 0.5F, blockPos.getZ() + 0.5F, DialogMessages.strings[0x34f & 0x34f], 0.5F, 2.6F + (worldIn.random.nextFloat() - worldIn.random.nextFloat()) * 0.8F);

					for (int i = 0; i < 5; ++i) {
						double d0 = blockPos.getX() + random.nextDouble() * 0.6D + 0.2D;
						double d1 = blockPos.getY() + random.nextDouble() * 0.6D + 0.2D;
						double d2 = blockPos.getZ() + random.nextDouble() * 0.6D + 0.2D;
						worldIn.spawnParticle(ParticleType.SMOKE_NORMAL, d0, d1, d2, 0.0D, 0.0D, 0.0D, new int[0]);
					}

					// Scheduled on the block now at this position, not on this one; after 160
					// ticks every current record is over 60 ticks old, so the next prune in
					// updateTick removes them.
					worldIn.scheduleUpdate(blockPos, worldIn.getBlockStateAt(blockPos).getBlock(), 160);
				}
			}
		} else if (!isPoweredByInput && !recordAndCheckBurnout(worldIn, blockPos, false)) {
			// Unlit, unpowered and not burnt out: relight by swapping to the Registry.cactus state
			// with the same FACING. Passing false only counts records and adds none.
			worldIn.setBlockState(blockPos, Registry.cactus.getDefaultState().withProperty(FACING, state.getValue(FACING)), 3);
		}
	}

	@Override
	public int getWeakPower(WorldView unused1, final BlockPos unused2, final BlockState2 blockState,
	                        final Direction direction) {
		// Every side except the facing one gets 15; with FACING UP, for example, the sides and the
		// block below are powered but the block above is not.
		return lit && blockState.getValue(FACING) != direction ? 15 : 0;
	}

	/**
	 * @return whether the block the torch is attached to is powered on the side facing the torch
	 */
	private boolean isInputPowered(final World world, final BlockPos blockPos, final BlockState2 blockState) {
		// FACING points away from the support, so its opposite points at the support block; with
		// FACING UP, isSidePowered is asked about the block below with direction DOWN.
		final Direction direction = blockState.getValue(FACING).getOpposite();
		return world.isSidePowered(blockPos.step(direction), direction);
	}

	/**
	 * @return whether the torch at this position has burnt out at least 8 times recently
	 */
	private boolean recordAndCheckBurnout(World worldIn, final BlockPos blockPos, final boolean isLit) {
		// Creates the world's list on first use, so even a call with isLit false leaves an empty
		// list behind.
		if (!burnoutHistory.containsKey(worldIn)) {
			burnoutHistory.put(worldIn, Lists.newArrayList());
		}

		List<BurnoutRecord> burnouts = burnoutHistory.get(worldIn);

		if (isLit) {
			burnouts.add(new BurnoutRecord(blockPos, worldIn.getTotalWorldTime()));
		}

		int burnoutCount = 0;

		// Counts only records at this exact position in the shared list and stops as soon as eight
		// are found; other torches' records are skipped, not removed.
		for (int i = 0; i < burnouts.size(); ++i) {
			BurnoutRecord woutPair = burnouts.get(i);

			if (woutPair.pos.equals(blockPos)) {
				++burnoutCount;

				if (burnoutCount >= 8) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public void randomDisplayTick(World worldIn, final BlockPos blockPos, final BlockState2 blockState, final Random random) {
		if (lit) {
			// Lit only: large smoke at the flame tip, jittered by up to 0.1 on each axis; wall
			// torches move 0.27 toward the wall and 0.22 higher, as in TorchBase.
			double centreX = blockPos.getX() + 0.5D + (random.nextDouble() - 0.5D) * 0.2D;
			double centreY = blockPos.getY() + 0.7D + (random.nextDouble() - 0.5D) * 0.2D;
			double centreZ = blockPos.getZ() + 0.5D + (random.nextDouble() - 0.5D) * 0.2D;
			Direction direction = blockState.getValue(FACING);

			if (direction.getAxis().isHorizontal()) {
				Direction opposite = direction.getOpposite();
				centreX += 0.27D * opposite.getXOffset();
				centreY += 0.22D;
				centreZ += 0.27D * opposite.getZOffset();
			}

			worldIn.spawnParticle(ParticleType.SMOKE_LARGE, centreX, centreY, centreZ, 0.0D, 0.0D, 0.0D, new int[0]);
		}
	}

	@Override
	public boolean isFlammableFluid() {
		// TrapDoorBlock.neighborChanged lets an unpowered open trapdoor close only when the
		// neighbour that changed returns true here.
		return true;
	}

	@Override
	public int tickRate(final World unused) {
		return 2;
	}

	@Override
	public boolean isSameBlock(Block block) {
		// Both swap targets count as the same block as this one.
		return block == Registry.dragon_egg || block == Registry.cactus;
	}

}
