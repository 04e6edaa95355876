/*
 * Runs the box comparison. It parses three positions, sorts the first two into a min/max box, and
 * takes the offset from that box's minimum corner to the third position. Size, height and
 * loaded-area limits are checked before any block is read. The scan stops with an error at the
 * first mismatch. On success it sets AFFECTED_BLOCKS to the number of blocks compared and reports
 * it.
 */
package unnamed;

import java.util.List;

/**
 * Tests whether two boxes hold the same blocks: /testforblocks x1 y1 z1 x2 y2 z2 x y z [mode].
 * The mode "all" compares every block, "masked" leaves out the air of the first box. Blocks must
 * match in state, and tile entities in their saved data apart from their position.
 */
public class CompareCommand extends CommandBase {
    @Override
    public String getName() {
        return ShaderStrings.strings[0x328];
    }

    @Override
    public int getPermissionLevel() {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender) {
        return ShaderStrings.strings[0x329];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException {
        // Nine coordinates are required; a tenth argument is the optional mode.
        if (args.length < 9) {
            throw new SyntaxException(ShaderStrings.strings[0x329], new Object[0]);
        }
        // Set to zero first, so any failure below leaves the stat at zero.
        sender.setCommandStat(CommandResult.AFFECTED_BLOCKS, 0);
        BlockPos corner1 = parseBlockPos(sender, args, 0, false);
        BlockPos corner2 = parseBlockPos(sender, args, 3, false);
        BlockPos target = parseBlockPos(sender, args, 6, false);
        // Corners may be given in either order, e.g. x values 5 and 2 give min 2 and max 5.
        BlockPos min = new BlockPos(Math.min(corner1.getX(), corner2.getX()), Math.min(corner1.getY(), corner2.getY()), Math.min(corner1.getZ(), corner2.getZ()));
        BlockPos max = new BlockPos(Math.max(corner1.getX(), corner2.getX()), Math.max(corner1.getY(), corner2.getY()), Math.max(corner1.getZ(), corner2.getZ()));
        // The offset maps each block of the first box onto the second, e.g. min (2,64,2) and
        // target (10,70,2) give (8,6,0).
        int dx = target.getX() - min.getX();
        int dy = target.getY() - min.getY();
        int dz = target.getZ() - min.getZ();
        // Corners (0,0,0) and (79,79,79) give 80*80*80 = 512000, just under the 524288 cap.
        int volume = (max.getX() - min.getX() + 1) * (max.getY() - min.getY() + 1) * (max.getZ() - min.getZ() + 1);
        if (volume > 524288) {
            throw new CommandException(ShaderStrings.strings[0x32a], new Object[] {volume, 524288});
        }
        boolean masked = false;
        // Any mode word other than the two accepted ones is a syntax error.
        if (args.length > 9) {
            if (args[9].equals(StringTable.strings[0x18c])) {
                masked = true;
            } else if (!args[9].equals(StringTable.strings[0x167])) {
                throw new SyntaxException(ShaderStrings.strings[0x329], new Object[0]);
            }
        }
        // Both boxes must lie within heights 0 to 255, and the offset can push the second box out
        // of range.
        if (min.getY() < 0 || max.getY() >= 256 || min.getY() + dy < 0 || max.getY() + dy >= 256) {
            throw new CommandException(ShaderStrings.strings[0x32d], new Object[0]);
        }
        World world = sender.getWorld();
        if (!world.isAreaLoaded(min.offset(0, 0, 0), max.offset(0, 0, 0)) || !world.isAreaLoaded(min.offset(dx, dy, dz), max.offset(dx, dy, dz))) {
            throw new CommandException(ShaderStrings.strings[0x32d], new Object[0]);
        }
        int count = 0;
        for (int z = min.getZ(); z <= max.getZ(); ++z) {
            for (int y = min.getY(); y <= max.getY(); ++y) {
                for (int x = min.getX(); x <= max.getX(); ++x) {
                    BlockPos first = new BlockPos(x, y, z);
                    BlockPos second = first.offset(dx, dy, dz);
                    BlockState2 state = world.getBlockState(first);
                    // In masked mode, air in the first box is skipped and not counted, so the
                    // count covers only non-air blocks.
                    if (masked && state.getBlock() == Registry.blockAir) {
                        continue;
                    }
                    // States are compared with !=, so they match only when they are the same
                    // object.
                    if (state != world.getBlockState(second) || !sameData(world.getTileEntity(first), world.getTileEntity(second))) {
                        throw new CommandException(ShaderStrings.strings[0x32b], new Object[0]);
                    }
                    ++count;
                }
            }
        }
        sender.setCommandStat(CommandResult.AFFECTED_BLOCKS, count);
        sendFormatted(sender, this, ShaderStrings.strings[0x32c], new Object[] {count});
    }

    /**
     * Two tile entities match when their saved data is the same without the position keys; two
     * missing ones match too.
     */
    private static boolean sameData(TileEntity first, TileEntity second) {
        // A missing tile entity on one side and a present one on the other is a mismatch.
        if (first == null || second == null) {
            return first == second;
        }
        return withoutPosition(first).equals(withoutPosition(second));
    }

    private static CompoundTag withoutPosition(TileEntity tileEntity) {
        CompoundTag tag = new CompoundTag();
        tileEntity.saveToNbt(tag);
        // The tag is freshly saved for this comparison, so removing keys leaves the tile entity
        // itself untouched.
        tag.remove(StringTableQ.strings[0x1be & ~0x4963]);
        tag.remove(StringTableQ.strings[0x4ade & 0x109f]);
        tag.remove(StringTableQ.strings[~0x6f59 & 0x64b0]);
        return tag;
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
        // Each group of three argument slots completes one position, and the tenth slot completes
        // the mode.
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
            return suggestMatchesVarargs(args, StringTable.strings[0x18c], StringTable.strings[0x167]);
        }
        return null;
    }
}
