/*
 * processCommand checks the arguments and both boxes before touching the world. It then reads the
 * source into four parallel lists (source position, target position, state, saved tile data),
 * clears the source in move mode, writes each target with its state and retargeted tile data, and
 * only then notifies neighbours. The affected-block count is set to 0 first and to the number
 * written at the end. addTabCompletionOptions suggests by argument position: coordinates, then
 * mask, mode and block name.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Copies the blocks of one box to another place: /clone x1 y1 z1 x2 y2 z2 x y z [mask] [mode]
 * [block]. The mask "replace" copies every block, "masked" leaves out air and "filtered" copies
 * only the given block. The mode "normal" refuses overlapping boxes, "force" allows them and
 * "move" also empties the source. Tile entities keep their saved data.
 */
public class CloneCommand extends CommandBase {
    @Override
    public String getName() {
        return StringTable.strings[0x186];
    }

    @Override
    public int getPermissionLevel() {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender) {
        return StringTable.strings[0x187];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException {
        // Fewer than nine words means a missing coordinate, so the usage message is thrown.
        if (args.length < 9) {
            throw new SyntaxException(StringTable.strings[0x187], new Object[0]);
        }
        sender.setCommandStat(CommandResult.AFFECTED_BLOCKS, 0);
        BlockPos corner1 = parseBlockPos(sender, args, 0, false);
        BlockPos corner2 = parseBlockPos(sender, args, 3, false);
        BlockPos target = parseBlockPos(sender, args, 6, false);
        // Corners may come in any order: (5, 70, 2) and (1, 64, 8) give min (1, 64, 2) and max (5,
        // 70, 8).
        BlockPos min = new BlockPos(Math.min(corner1.getX(), corner2.getX()), Math.min(corner1.getY(), corner2.getY()), Math.min(corner1.getZ(), corner2.getZ()));
        BlockPos max = new BlockPos(Math.max(corner1.getX(), corner2.getX()), Math.max(corner1.getY(), corner2.getY()), Math.max(corner1.getZ(), corner2.getZ()));
        // The target names where the min corner lands; a target of (10, 64, 2) gives an offset of
        // (9, 0, 0), which is applied to every block.
        int dx = target.getX() - min.getX();
        int dy = target.getY() - min.getY();
        int dz = target.getZ() - min.getZ();
        // The size is inclusive on each axis: the box above is 5 * 7 * 7 = 245 blocks, well under
        // the 32768 cap.
        int volume = (max.getX() - min.getX() + 1) * (max.getY() - min.getY() + 1) * (max.getZ() - min.getZ() + 1);
        if (volume > 32768) {
            throw new CommandException(StringTable.strings[0x188], new Object[] {volume, 32768});
        }
        String mask = args.length >= 10 ? args[9] : DialogMessages.strings[0x39c];
        String mode = args.length >= 11 ? args[10] : StringTableQ.strings[0x2f9];
        // Since && binds tighter than ||, an unknown mask or an unknown mode alone is enough to
        // fail.
        if (!mask.equals(DialogMessages.strings[0x39c]) && !mask.equals(StringTable.strings[0x18c]) && !mask.equals(StringTable.strings[0x18d])
                || !mode.equals(StringTableQ.strings[0x2f9]) && !mode.equals(StringTable.strings[0x189]) && !mode.equals(StringTable.strings[0x18a])) {
            throw new SyntaxException(StringTable.strings[0x187], new Object[0]);
        }
        Block filter = null;
        // -1 means any metadata; a value from 0 to 15 is read only when a thirteenth word is
        // given.
        int filterMeta = -1;
        if (mask.equals(StringTable.strings[0x18d])) {
            if (args.length < 12) {
                throw new SyntaxException(StringTable.strings[0x187], new Object[0]);
            }
            filter = getRegistryValue(sender, args[11]);
            if (args.length >= 13) {
                filterMeta = parseIntBounded(args[12], 0, 15);
            }
        }
        // The boxes overlap when their ranges intersect on all three axes; with x 1 to 5 and dx 3,
        // the target covers 4 to 8, so they meet.
        boolean overlaps = min.getX() + dx <= max.getX() && max.getX() + dx >= min.getX()
                && min.getY() + dy <= max.getY() && max.getY() + dy >= min.getY()
                && min.getZ() + dz <= max.getZ() && max.getZ() + dz >= min.getZ();
        // Only force mode accepts an overlap; move mode refuses it just as normal mode does.
        if (overlaps && !mode.equals(StringTable.strings[0x189])) {
            throw new CommandException(StringTable.strings[0x18b], new Object[0]);
        }
        // Both boxes must lie within y 0 to 255.
        if (min.getY() < 0 || max.getY() >= 256 || min.getY() + dy < 0 || max.getY() + dy >= 256) {
            throw new CommandException(StringTable.strings[0x190], new Object[0]);
        }
        World world = sender.getWorld();
        if (!world.isAreaLoaded(min.offset(0, 0, 0), max.offset(0, 0, 0)) || !world.isAreaLoaded(min.offset(dx, dy, dz), max.offset(dx, dy, dz))) {
            throw new CommandException(StringTable.strings[0x190], new Object[0]);
        }

        // Everything is read first, so an overlapping copy reads the source as it was.
        List<BlockPos> targets = Lists.newArrayList();
        List<BlockState2> states = Lists.newArrayList();
        List<CompoundTag> tags = Lists.newArrayList();
        List<BlockPos> sources = Lists.newArrayList();
        // With z outermost and x innermost, this loop fixes the order of the lists and so the
        // order of the writes.
        for (int z = min.getZ(); z <= max.getZ(); ++z) {
            for (int y = min.getY(); y <= max.getY(); ++y) {
                for (int x = min.getX(); x <= max.getX(); ++x) {
                    BlockPos from = new BlockPos(x, y, z);
                    BlockState2 state = world.getBlockState(from);
                    if (mask.equals(StringTable.strings[0x18c]) && state.getBlock() == Registry.blockAir) {
                        continue;
                    }
                    // In filtered mode a block is kept when it is the chosen one and, if a
                    // metadata was given, also has that metadata.
                    if (filter != null && (state.getBlock() != filter || filterMeta >= 0 && state.getBlock().getMetaFromState(state) != filterMeta)) {
                        continue;
                    }
                    // A null tag marks a block without a tile entity; each kept block adds one
                    // entry to every list, so the lists stay aligned by index.
                    CompoundTag tag = null;
                    TileEntity tileEntity = world.getTileEntity(from);
                    if (tileEntity != null) {
                        tag = new CompoundTag();
                        tileEntity.saveToNbt(tag);
                    }
                    sources.add(from);
                    targets.add(from.offset(dx, dy, dz));
                    states.add(state);
                    tags.add(tag);
                }
            }
        }

        // In move mode the sources become air with flag 2, leaving neighbour updates to the loops
        // at the end.
        if (mode.equals(StringTable.strings[0x18a])) {
            for (BlockPos from : sources) {
                TileEntity tileEntity = world.getTileEntity(from);
                if (tileEntity instanceof Inventory) {
                    ((Inventory) tileEntity).clear();
                }
                world.setBlockState(from, Registry.blockAir.getDefaultState(), 2);
            }
        }

        int count = 0;
        for (int i = 0; i < targets.size(); ++i) {
            BlockPos to = targets.get(i);
            TileEntity old = world.getTileEntity(to);
            if (old instanceof Inventory) {
                ((Inventory) old).clear();
            }
            // A position counts when the block changed or when it carries tile data, so a tile
            // entity counts even when setBlockState reports no change.
            if (world.setBlockState(to, states.get(i), 2) || tags.get(i) != null) {
                ++count;
            }
            CompoundTag tag = tags.get(i);
            TileEntity placed = world.getTileEntity(to);
            if (tag != null && placed != null) {
                // The saved tag holds the source's coordinates; they are replaced by the target's
                // before loading, so the tile entity takes its new position.
                tag.putInt(StringTableQ.strings[0x1be & ~0x4963], to.getX());
                tag.putInt(StringTableQ.strings[0x4ade & 0x109f], to.getY());
                tag.putInt(StringTableQ.strings[~0x6f59 & 0x64b0], to.getZ());
                placed.load(tag);
            }
        }
        // Neighbours are told once the whole box is written.
        for (BlockPos to : targets) {
            world.notifyNeighborsOfChange(to, world.getBlockState(to).getBlock());
        }
        // Move mode also tells the neighbours of the emptied source.
        if (mode.equals(StringTable.strings[0x18a])) {
            for (BlockPos from : sources) {
                world.notifyNeighborsOfChange(from, world.getBlockState(from).getBlock());
            }
        }
        // When nothing is kept or written, as with masked mode over pure air, the command ends in
        // an error after the writes and the count stays 0.
        if (count <= 0) {
            throw new CommandException(StringTable.strings[0x18e], new Object[0]);
        }
        sender.setCommandStat(CommandResult.AFFECTED_BLOCKS, count);
        sendFormatted(sender, this, StringTable.strings[0x18f], new Object[] {count});
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
        // args.length includes the word being typed: words 1 to 3 get the first corner, 4 to 6 the
        // second and 7 to 9 the target.
        if (args.length > 0 && args.length <= 3) {
            return suggestBlockPos(args, 0, pos);
        }
        if (args.length > 3 && args.length <= 6) {
            return suggestBlockPos(args, 3, pos);
        }
        if (args.length > 6 && args.length <= 9) {
            return suggestBlockPos(args, 6, pos);
        }
        if (args.length == 10) {
            return suggestMatchesVarargs(args, DialogMessages.strings[0x39c], StringTable.strings[0x18c], StringTable.strings[0x18d]);
        }
        if (args.length == 11) {
            return suggestMatchesVarargs(args, StringTableQ.strings[0x2f9], StringTable.strings[0x189], StringTable.strings[0x18a]);
        }
        // Block names are offered only after the filtered mask.
        if (args.length == 12 && StringTable.strings[0x18d].equals(args[9])) {
            return suggestMatches(args, Block.REGISTRY.getKeys());
        }
        return null;
    }
}
