/*
 * Overwrites part of a block entity's stored data at a coordinate given as the first three
 * arguments. The tag text from the remaining arguments is merged in, the position entries are
 * rewritten, and the result is loaded back. It fails if the position is unloaded, holds no block
 * entity, the tag does not parse, or the merge changes nothing. The success stat goes from 0 to 1
 * only after the data has been applied and the block marked for update.
 */
package unnamed;

import java.util.List;

public class DataCommand extends CommandBase
{
    @Override
    public String getName() {
        return StringTableQ.strings[~0x5e05 & 0x9f8];
    }
    
    @Override
    public String getUsage(final CommandSender sender) {
        return StringTableQ.strings[0x1f9 & 0xdfd];
    }
    
    @Override
    public int getPermissionLevel() {
        return 2;
    }
    
    @Override
    public List<String> addTabCompletionOptions(final CommandSender sender, final String[] array, final BlockPos blockPos) {
        // Only the first three arguments complete, offering the sender's X, Y and Z in turn.
        return (array.length > 0 && array.length <= 3) ? suggestXZ(array, 0, blockPos) : null;
    }
    
    @Override
    public void processCommand(final CommandSender sender, final String[] array) throws CommandException {
        // Three coordinates plus at least one word of tag text.
        if (array.length < 4) {
            throw new SyntaxException(StringTableQ.strings[0x1f9 & 0x15fd]);
        }
        // Reset first, so every failure below leaves the stat at 0.
        sender.setCommandStat(CommandResult.SUCCESS_COUNT, 0);
        // Defaulting is false, so plain numbers are used as typed with no +0.5.
        final BlockPos blockPos = parseBlockPos(sender, array, 0, false);
        final World world = sender.getWorld();
        if (!world.isLoaded(blockPos)) {
            throw new CommandException(StringTableQ.strings[0x5fa & ~0x3c01]);
        }
        final TileEntity tileEntity = world.getTileEntity(blockPos);
        if (tileEntity == null) {
            throw new CommandException(StringTableQ.strings[~0x1604 & 0x5ff]);
        }
        final CompoundTag nbtTagCompound = new CompoundTag();
        tileEntity.saveToNbt(nbtTagCompound);
        // The snapshot is taken before merging; the equality test below depends on it.
        final CompoundTag previous = (CompoundTag)nbtTagCompound.copy();
        CompoundTag parse;
        try {
            // Words from index 3 are rejoined with separators so a tag containing spaces survives
            // the argument split. They stay literal, without selector resolution.
            parse = TagParser.parse(joinComponents(sender, array, 3).getUnformattedText());
        }
        catch (TagParseException ex) {
            throw new CommandException(StringTableQ.strings[0x1fd & 0x1fc], new Object[] { ex.getMessage() });
        }
        nbtTagCompound.merge(parse);
        // Written after the merge, so a merged tag cannot change these three position entries.
        nbtTagCompound.putInt(StringTableQ.strings[0x29de & 0x10bc], blockPos.getX());
        nbtTagCompound.putInt(StringTableQ.strings[~0x3f41 & 0x1e9e], blockPos.getY());
        nbtTagCompound.putInt(StringTableQ.strings[0x2a2 & ~0x7f17], blockPos.getZ());
        // The tag already matched after merging and position rewrite, so nothing is applied.
        if (nbtTagCompound.equals(previous)) {
            throw new CommandException(StringTableQ.strings[0x51ff & ~0x7c02], new Object[] { nbtTagCompound.toString() });
        }
        tileEntity.load(nbtTagCompound);
        tileEntity.markDirty();
        world.markBlockForUpdate(blockPos);
        sender.setCommandStat(CommandResult.SUCCESS_COUNT, 1);
        sendFormatted(sender, this, StringTableQ.strings[0x53ff & 0x5fe], new Object[] { nbtTagCompound.toString() });
    }
}
