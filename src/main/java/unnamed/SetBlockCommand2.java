/*
 * Permission level 2 command that places a block. Arguments are x y z, a block id, optional
 * metadata 0–15, an optional mode keyword and an optional tag. Validation and tag parsing happen
 * before anything changes. Then the mode may break or reject the existing block, and any tile
 * entity is cleared and replaced by air. After that the new state is set, the tag is loaded into
 * the new tile entity with its coordinates overwritten, and neighbours are notified. The
 * AFFECTED_BLOCKS stat is 0 until the end and is set to 1 only on success.
 */
package unnamed;

import java.util.List;

public class SetBlockCommand2 extends CommandBase
{
	@Override
	public void processCommand(final CommandSender commandSender, final String[] array) throws CommandException {
		if (array.length < 4) {
			throw new SyntaxException(StringTable.strings[0x6c7 & 0x1bbf]);
		}
		// Reset first, so every failure path below leaves the stat at 0.
		commandSender.setCommandStat(CommandResult.AFFECTED_BLOCKS, 0);
		final BlockPos parseBlockPos = CommandBase.parseBlockPos(commandSender, array, 0, false);
		final Block registryValue = CommandBase.getRegistryValue(commandSender, array[3]);
		// parseIntBounded limits metadata to 0..15; without a fifth argument it is 0.
		final int n = (array.length >= 5) ? CommandBase.parseIntBounded(array[4], 0, 15) : 0;
		final World world = commandSender.getWorld();
		// Positions in unloaded areas are rejected before any change is made.
		if (!world.isLoaded(parseBlockPos)) {
			throw new CommandException(StringTable.strings[0x288 & ~0x6d12]);
		}
		CompoundTag tag = new CompoundTag();
		// Set only when a tag argument was given and parsed
		boolean hasTag = false;
		// The tag is read only when the block has a tile entity; for other blocks, words from
		// index 6 on are ignored. For example, arguments 6 to 9 are joined into one string before
		// parsing.
		if (array.length >= 7 && registryValue.isTileEntity()) {
			final String unformattedText = CommandBase.joinComponents(commandSender, array, 6).getUnformattedText();
			try {
				tag = TagParser.parse(unformattedText);
				hasTag = true;
            } catch(final TagParseException ex) {
                throw new CommandException(StringTable.strings[0x4ac9 & 0x37a9], new Object[] { ex.getMessage() });
            }
        }
        if(array.length >= 6) {
            // Index 5 is the mode. One keyword breaks the existing block first; if the requested
            // block is blockAir, the command stops after the break. The other keyword
            // refuses to touch a position that is not air.
            if(array[5].equals(StringTable.strings[0x26ca & ~0x6454])) {
                world.destroyBlock(parseBlockPos, true);
                if(registryValue == Registry.blockAir) {
                    CommandBase.sendFormatted(commandSender, this, StringTable.strings[~0x7974 & 0x1aff]);
                    return;
                }
            }  else if(array[5].equals(StringTable.strings[0x2dd & 0xaac]) && !world.isAirBlock(parseBlockPos)) {
                throw new CommandException(StringTable.strings[0x4a8d & 0x23cf]);
            }
        }
        final TileEntity tileEntity = world.getTileEntity(parseBlockPos);
        // An existing tile entity is replaced with blockAir first, after container contents
        // are cleared. The flag is 2 when the requested block is blockAir and 4 otherwise.
        if(tileEntity != null) {
            if(tileEntity instanceof Inventory) {
                ((Inventory)tileEntity).clear();
            }
            world.setBlockState(parseBlockPos, Registry.blockAir.getDefaultState(), (registryValue == Registry.blockAir) ? 2 : 4);
        }
        final BlockState2 state = registryValue.getStateFromMeta(n);
        // If setBlockState returns false this throws, although any break or air replacement above
        // has already been applied.
        if(!world.setBlockState(parseBlockPos, state, 2)) {
            throw new CommandException(StringTable.strings[0x468d & ~0x4570]);
        }
        if(hasTag) {
            final TileEntity placedTileEntity = world.getTileEntity(parseBlockPos);
            if(placedTileEntity != null) {
                // The tag's coordinates are overwritten with the target position whatever the user
                // wrote, so the tile entity loads the position it was placed at.
                tag.putInt(StringTableQ.strings[0x10fc & 0x449c], parseBlockPos.getX());
                tag.putInt(StringTableQ.strings[0x4d9e & ~0x7d60], parseBlockPos.getY());
                tag.putInt(StringTableQ.strings[0x25a6 & 0xe0], parseBlockPos.getZ());
                placedTileEntity.load(tag);
            }
        }
        // Neighbours are notified with the block of the state that was actually placed.
        world.notifyNeighborsOfChange(parseBlockPos, state.getBlock());
        commandSender.setCommandStat(CommandResult.AFFECTED_BLOCKS, 1);
        CommandBase.sendFormatted(commandSender, this, StringTable.strings[0xefb & 0x628f]);
    }

	@Override
	public String getName() {
		return StringTable.strings[0x2386 & 0x46b7];
	}
	
	@Override
	public int getPermissionLevel() {
		return 2;
	}
	
	@Override
	public List<String> addTabCompletionOptions(final CommandSender commandSender, final String[] array, final BlockPos blockPos) {
		// Suggestions by argument count: 1 to 3 give position parts, 4 gives block registry keys,
		// 6 gives the three mode keywords, and anything else gives null.
		return (array.length > 0 && array.length <= 3) ? CommandBase.suggestBlockPos(array, 0, blockPos) : ((array.length == 4) ? CommandBase.suggestMatches(array, Block.REGISTRY.getKeys()) : ((array.length == 6) ? CommandBase.suggestMatchesVarargs(array, DialogMessages.strings[0x4b9d & 0x79c], StringTable.strings[0xe9a & 0x42ea], StringTable.strings[0x4ace & 0x328c]) : null));
	}
	
	@Override
	public String getUsage(final CommandSender commandSender) {
		return StringTable.strings[0x6df & 0x52a7];
	}
}
