/*
 * Tracks one player's block breaking and item use on the server, and its behaviour depends on the
 * current game mode. startDigging either breaks a block at once or starts a dig. tick then
 * advances either that dig or a pending finish, sending crack stages to the world. finishDigging
 * decides whether a released dig completes now or carries on in the repairing state. The
 * constructor does not set the player field, so it must be assigned before setGameType or any
 * digging call.
 */
package unnamed;

public class BlockBreakManager
{
	private GameMode2 gameMode;
	public World world;
	public EntityPlayerMP player;
	/**
	 * Start tick of a dig handed over to the repairing state, copied from blockStartTick.
	 */
	private int startTick;
	/**
	 * True after finishDigging released a block too early; tick then finishes the break at
	 * lastBlockPos.
	 */
	private boolean repairing;
	private int blockStartTick;
	private boolean digging;
	private BlockPos blockPos;
	/**
	 * Counts calls to tick, and every elapsed time is a difference of this counter.
	 */
	private int tickCount;
	/**
	 * Last crack stage sent, so tick only sends changes; -1 means no cracks are shown.
	 */
	private int lastProgress;
	private BlockPos lastBlockPos;

	public BlockBreakManager(World world)
	{
		// NOT_SET lets setDefaultGameType tell whether a mode was already chosen.
		gameMode = GameMode2.NOT_SET;
		blockPos = PackedVec3.ZERO2;
		lastBlockPos = PackedVec3.ZERO2;
		lastProgress = -1;
		this.world = world;
	}

	public void setGameType(GameMode2 mode)
	{
		gameMode = mode;
		// Applies the mode's abilities to the player and sends them, then tells every listed
		// player about the change.
		mode.applyAbilities(player.abilities);
		player.sendAbilities();
		player.server.getPlayerList().sendToAllPlayers(new PlayerListPacket(PlayerListAction.UPDATE_GAME_MODE, player));
	}

	public GameMode2 getGameMode()
	{
		return gameMode;
	}

	public boolean isSurvivalOrAdventure()
	{
		return gameMode.isSurvivalLike();
	}

	public boolean isCreative()
	{
		return gameMode.isCreative();
	}

	public void setDefaultGameType(GameMode2 mode)
	{
		// The given mode is used only when none was set, but the resulting mode is always
		// reapplied and broadcast.
		if (gameMode == GameMode2.NOT_SET)
		{
			gameMode = mode;
		}

		setGameType(gameMode);
	}

	public void tick()
	{
		++tickCount;
		int elapsed;
		float progress;

		if (repairing)
		{
			elapsed = tickCount - startTick;
			Block block = world.getBlockState(lastBlockPos).getBlock();

			if (block.getMaterial() == Material.AIR)
			{
				repairing = false;
			}
			else
			{
				// Progress is the per-tick hardness times the ticks including the current one; for
				// example, hardness 0.05 after 9 elapsed ticks gives 0.5, which is crack stage 5.
				progress = block.getPlayerHardness(player, player.world, lastBlockPos) * (elapsed + 1);
				int stage = (int) (progress * 10.0F);

				if (stage != lastProgress)
				{
					world.sendBlockBreakProgress(player.getEntityId(), lastBlockPos, stage);
					lastProgress = stage;
				}

				// Repairing is cleared before breakBlock, so a refused break is not tried again.
				if (progress >= 1.0F)
				{
					repairing = false;
					breakBlock(lastBlockPos);
				}
			}
		}
		else if (digging)
		{
			Block block = world.getBlockState(blockPos).getBlock();

			if (block.getMaterial() == Material.AIR)
			{
				// The block vanished mid-dig, so the cracks are cleared and the dig stops.
				world.sendBlockBreakProgress(player.getEntityId(), blockPos, -1);
				lastProgress = -1;
				digging = false;
			}
			else
			{
				elapsed = tickCount - blockStartTick;
				progress = block.getPlayerHardness(player, player.world, blockPos) * (elapsed + 1);
				int stage = (int) (progress * 10.0F);

				if (stage != lastProgress)
				{
					world.sendBlockBreakProgress(player.getEntityId(), blockPos, stage);
					lastProgress = stage;
				}
			}
		}
	}

	public void startDigging(BlockPos pos, Direction side)
	{
		// In creative mode the block breaks at once unless extinguishFire returns true.
		if (isCreative())
		{
			if (!world.extinguishFire(null, pos, side))
			{
				breakBlock(pos);
			}
		}
		else
		{
			Block block = world.getBlockState(pos).getBlock();

			// Modes that restrict breaking require a held item that can harvest the block, unless
			// the player's isCreative is true; spectators can never dig.
			if (gameMode.restrictsBreaking())
			{
				if (gameMode == GameMode2.SPECTATOR)
				{
					return;
				}

				if (!player.isCreative())
				{
					ItemStack held = player.getHeldItem();

					if (held == null)
					{
						return;
					}

					if (!held.canHarvestWithCache(block))
					{
						return;
					}
				}
			}

			world.extinguishFire(null, pos, side);
			// Recorded even for an instant break; finishDigging measures elapsed time from
			// here.
			blockStartTick = tickCount;
			float hardness = 1.0F;

			if (block.getMaterial() != Material.AIR)
			{
				block.onBlockClicked(world, pos, player);
				hardness = block.getPlayerHardness(player, player.world, pos);
			}

			// A hardness of 1.0 or more breaks the block in the same click, and anything less
			// starts a dig whose first stage is sent now; for example, hardness 0.25 sends stage
			// 2. Clicking air also lands here with stage 10, and the next tick clears it.
			if (block.getMaterial() != Material.AIR && hardness >= 1.0F)
			{
				breakBlock(pos);
			}
			else
			{
				digging = true;
				blockPos = pos;
				int stage = (int) (hardness * 10.0F);
				world.sendBlockBreakProgress(player.getEntityId(), pos, stage);
				lastProgress = stage;
			}
		}
	}

	public void cancelDigging()
	{
		digging = false;
		// Stage -1 removes the cracks at blockPos; the repairing state is left as it is.
		world.sendBlockBreakProgress(player.getEntityId(), blockPos, -1);
	}

	private boolean removeBlock(BlockPos pos)
	{
		BlockState2 state = world.getBlockState(pos);
		// onBlockHarvested runs before removal, and onBlockDestroyed runs only when setBlockToAir
		// reports success.
		state.getBlock().onBlockHarvested(world, pos, state, player);
		boolean removed = world.setBlockToAir(pos);

		if (removed)
		{
			state.getBlock().onBlockDestroyed(world, pos, state);
		}

		return removed;
	}

	public boolean breakBlock(BlockPos pos)
	{
		// A creative player holding an ItemPotion cannot break blocks.
		if (gameMode.isCreative() && player.getHeldItem() != null && player.getHeldItem().getItem() instanceof ItemPotion)
		{
			return false;
		}
		else
		{
			// State and tile entity are read before removal because harvestBlock still needs them
			// after the block is gone.
			BlockState2 state = world.getBlockState(pos);
			TileEntity tileEntity = world.getTileEntity(pos);

			if (gameMode.restrictsBreaking())
			{
				if (gameMode == GameMode2.SPECTATOR)
				{
					return false;
				}

				if (!player.isCreative())
				{
					ItemStack held = player.getHeldItem();

					if (held == null)
					{
						return false;
					}

					if (!held.canHarvestWithCache(state.getBlock()))
					{
						return false;
					}
				}
			}

			world.playEvent(player, 2001, pos, Block.getStateId(state));
			boolean removed = removeBlock(pos);

			// Creative breaks resend the block to the player and cause no tool use and no drops.
			if (isCreative())
			{
				player.connection.sendPacket(new SPacketBlockChange(world, pos));
			}
			else
			{
				ItemStack held = player.getHeldItem();
				// Read before the tool is used, so wear from this break cannot change whether the
				// block drops.
				boolean canHarvest = player.canHarvestBlock(state.getBlock());

				if (held != null)
				{
					held.onBlockUse(world, state.getBlock(), pos, player);

					// A tool used up by this break is taken out of the hand.
					if (held.stackSize == 0)
					{
						player.removeHeldItem();
					}
				}

				if (removed && canHarvest)
				{
					state.getBlock().harvestBlock(world, player, pos, state, tileEntity);
				}
			}

			return removed;
		}
	}

	public boolean tryUseItem(PlayerEntity user, World worldIn, ItemStack stack)
	{
		if (gameMode == GameMode2.SPECTATOR)
		{
			return false;
		}
		else
		{
			int size = stack.stackSize;
			int damage = stack.getItemDamage();
			ItemStack result = stack.onFinishUsing(worldIn, user);

			// When onFinishUsing returns the same stack with the same size and damage and an
			// enchantability of zero or less, nothing counts as used.
			if (result == stack && (result == null || result.stackSize == size && result.getItemEnchantability() <= 0 && result.getItemDamage() == damage))
			{
				return false;
			}
			else
			{
				user.inventory.mainInventory[user.inventory.currentItem] = result;

				// Creative use restores the original size, and the damage for damageable items, so
				// creative items are not consumed.
				if (isCreative())
				{
					result.stackSize = size;

					if (result.isDamageable())
					{
						result.setItemDamage(damage);
					}
				}

				if (result.stackSize == 0)
				{
					user.inventory.mainInventory[user.inventory.currentItem] = null;
				}

				if (!user.isUsingItem())
				{
					((EntityPlayerMP) user).sendContainerUpdate(user.inventoryContainer);
				}

				return true;
			}
		}
	}

	public boolean tryUseItemOnBlock(PlayerEntity user, World worldIn, ItemStack stack, BlockPos pos, Direction side, float hitX, float hitY, float hitZ)
	{
		// Spectators can only open containers. A Configurable tile entity is used, or whatever
		// getInventoryAt returns when the block is a ChestBlock, or any other Inventory tile
		// entity.
		if (gameMode == GameMode2.SPECTATOR)
		{
			TileEntity tileEntity = worldIn.getTileEntity(pos);

			if (tileEntity instanceof Configurable)
			{
				Block block = worldIn.getBlockState(pos).getBlock();
				Configurable configurable = (Configurable) tileEntity;

				if (configurable instanceof Configurable && block instanceof ChestBlock)
				{
					configurable = ((ChestBlock) block).getInventoryAt(worldIn, pos);
				}

				if (configurable != null)
				{
					user.openContainer((Inventory) configurable);
					return true;
				}
			}
			else if (tileEntity instanceof Inventory)
			{
				user.openContainer((Inventory) tileEntity);
				return true;
			}

			return false;
		}
		else
		{
			// Sneaking with an item in hand skips the block's own activation, so the item is used
			// instead.
			if (!user.isSneaking() || user.getHeldItem() == null)
			{
				BlockState2 state = worldIn.getBlockState(pos);

				if (state.getBlock().onBlockActivated(worldIn, pos, state, user, side, hitX, hitY, hitZ))
				{
					return true;
				}
			}

			if (stack == null)
			{
				return false;
			}
			else if (isCreative())
			{
				// Damage and size are saved and restored around onUseOnBlock, so in creative the
				// stack ends unchanged whatever the item does.
				int damage = stack.getItemDamage();
				int size = stack.stackSize;
				boolean used = stack.onUseOnBlock(user, worldIn, pos, side, hitX, hitY, hitZ);
				stack.setItemDamage(damage);
				stack.stackSize = size;
				return used;
			}
			else
			{
				return stack.onUseOnBlock(user, worldIn, pos, side, hitX, hitY, hitZ);
			}
		}
	}

	public void setWorld(ServerWorld world)
	{
		this.world = world;
	}

	public void finishDigging(BlockPos pos)
	{
		// A release at any position other than the current dig is ignored.
		if (pos.equals(blockPos))
		{
			int elapsed = tickCount - blockStartTick;
			Block block = world.getBlockState(pos).getBlock();

			if (block.getMaterial() != Material.AIR)
			{
				float progress = block.getPlayerHardness(player, player.world, pos) * (elapsed + 1);

				// A progress of 0.7 or more completes the break now; for example, hardness 0.25
				// with 2 elapsed ticks gives 0.75.
				if (progress >= 0.7F)
				{
					digging = false;
					world.sendBlockBreakProgress(player.getEntityId(), pos, -1);
					breakBlock(pos);
				}
				else if (!repairing)
				{
					// Below 0.7, the repairing branch of tick keeps advancing from the
					// original start tick and breaks the block at 1.0.
					digging = false;
					repairing = true;
					lastBlockPos = pos;
					startTick = blockStartTick;
				}
			}
		}
	}
}
