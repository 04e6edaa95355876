/*
 * Puts an item stack into one slot, either of an entity or of a block entity that is an Inventory.
 * The first argument picks the mode, which fixes where the slot name, item, count, metadata and
 * optional tag text begin. Slot names are turned into numbers through a static table built once at
 * class load, and the affected-items statistic is reset to 0 before the write and set to the stack
 * size only after success.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class CommandSetBlock extends CommandBase
{
    /**
     * This maps each slot name to its numeric slot index. It is filled only by the static block
     * and read by parseBlockId and by tab completion.
     */
    private static final Map<String, Integer> blockIds = Maps.<String, Integer>newHashMap();

    /**
     * Despite the name, this returns online player names and is used only to complete the entity
     * argument in entity mode.
     */
    protected String[] getBlockIdNames()
    {
        return AbstractServer.getInstance().getOnlinePlayerNames();
    }

    /**
     * Return the name for this command.
     */
    @Override
    public String getName()
    {
        return StringTable4.strings[0x239b & ~0x7c61];
    }

    @Override
    public int getPermissionLevel()
    {
        return 2;
    }

    /**
     * Gets the usage for this command for the specified command sender
     */
    @Override
    public String getUsage(CommandSender sender)
    {
        return StringTable4.strings[~0x7c60 & 0x639b];
    }

    /**
     * Returns whether the argument at the given index is a username.
     */
    @Override
    public boolean isUsernameIndex(String[] args, int index)
    {
        // Index 1 counts as a username only in entity mode, when the first argument is the entity
        // keyword.
        return args.length > 0 && args[0].equals(StringTable4.strings[~0x7461 & 0x3bc]) && index == 1;
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException
    {
        if (args.length < 1)
        {
            throw new SyntaxException(StringTable4.strings[0x39b & ~0x3c44]);
        }
        else
        {
            // The mode is 0 for the entity keyword and 1 for the block keyword. Any other first
            // argument gets -1 and is rejected below.
            int group = args[0].equals(StringTable4.strings[~0x3403 & 0x39c]) ? 0 : (args[0].equals(StringTable.strings[0x10f9 & 0x27d]) ? 1 : -1);
            int argIndex;

            if (group < 0)
            {
                throw new SyntaxException(StringTable4.strings[~0x6444 & 0x3df]);
            }

            // Entity mode needs the keyword, the target, the slot and the item, so the slot is at
            // index 2.
            if (group == 0)
            {
                if (args.length < 4)
                {
                    throw new SyntaxException(StringTable4.strings[~0x7c61 & 0x33fe]);
                }

                argIndex = 2;
            }
            else
            {
                // Block mode puts three coordinates before the slot, so it needs at least six
                // arguments and the slot is at index 4.
                if (args.length < 6)
                {
                    throw new SyntaxException(StringTable4.strings[0x43dd & 0x27bd]);
                }

                argIndex = 4;
            }

            // The index advances past the slot so that it now points at the item name.
            int blockId = this.parseBlockId(args[argIndex++]);
            Item block;

            // An unknown item is tolerated only when the same name resolves to Registry.blockAir.
            // The stack then gets a null item, which is later turned into a null stack that
            // empties the slot.
            try {
                block = getBlock(sender, args[argIndex]);
            } catch (final UnformattedErrorA e) {
                if (Block.getByName(args[argIndex]) != Registry.blockAir)
                    throw e;
                block = null;
            }

            argIndex++;
            // The optional count is limited to 1 to 64 and defaults to 1, and the optional
            // metadata defaults to 0. Each one consumes an argument only if it is present.
            int stackSize = args.length > argIndex ? parseIntBounded(args[argIndex++], 1, 64) : 1;
            int metadata = args.length > argIndex ? parseInt(args[argIndex++]) : 0;
            ItemStack itemStack = new ItemStack(block, stackSize, metadata);
            // All remaining arguments are joined into one text and parsed as tag data. A parse
            // failure is reported with the parser's message.
            if (args.length > argIndex)
            {
                String string = joinComponents(sender, args, argIndex).getUnformattedText();
                try
                {
                    itemStack.setTagCompound(TagParser.parse(string));
                }
                catch (TagParseException parseException)
                {
                    throw new CommandException(StringTable4.strings[0x27bf & 0xbdf], parseException.getMessage());
                }
            }

            // A stack without an item is replaced by null, so both write paths receive null for an
            // empty slot.
            if (itemStack.getItem() == null)
            {
                itemStack = null;
            }
            if (group != 0)
            {
                // The statistic is zeroed first, so a failure thrown below leaves it at 0.
                sender.setCommandStat(CommandResult.AFFECTED_ITEMS, 0);
                PackedVec3 packedVec = parseBlockPos(sender, args, 1, false);
                TileEntity blockEntity = sender.getWorld().getTileEntity(packedVec);
                if (!(blockEntity instanceof Inventory))
                {
                    throw new CommandException(StringTable4.strings[0x13a1 & 0x3bc], packedVec.getX(), packedVec.getY(), packedVec.getZ());
                }
                Inventory inventory = (Inventory) blockEntity;

                // A slot number outside the inventory's size is skipped without an error, yet the
                // success message and statistic below are still produced.
                if (blockId >= 0 && blockId < inventory.getSize())
                {
                    inventory.setStack(blockId, itemStack);
                }
            }
            else
            {
                // In entity mode the target is resolved before the statistic is reset. When the
                // target is a player, its container is synced both before and after the slot
                // change.
                Entity entity = getEntity(sender, args[1]);
                sender.setCommandStat(CommandResult.AFFECTED_ITEMS, 0);
                if (entity instanceof PlayerEntity) {
                    ((PlayerEntity) entity).inventoryContainer.detectAndSendChanges();
                }
                // If the entity refuses the slot write, the error reports the slot, the count and
                // either the stack's hover text or a placeholder for an empty stack.
                if (!entity.interactWithItem(blockId, itemStack))
                    throw new CommandException(StringTable4.strings[0x7b7 & ~0x5c56], blockId, stackSize, itemStack == null ? StringTableQ.strings[~0x6fc5 & 0x463a] : itemStack.createHoverText());
                if (entity instanceof PlayerEntity) {
                    ((PlayerEntity) entity).inventoryContainer.detectAndSendChanges();
                }
            }
            // On success the statistic records the requested stack size, not the number of items
            // actually placed.
            sender.setCommandStat(CommandResult.AFFECTED_ITEMS, stackSize);
            sendFormatted(sender, this, StringTable4.strings[0x23aa & 0xbe2], blockId, stackSize, itemStack == null ? StringTableQ.strings[~0x3fc5 & 0x83e] : itemStack.createHoverText());
        }
    }

    /**
     * Looks the name up in the static slot table and throws a command error naming the text when
     * it is missing. Lookup is exact, with no trimming or case folding.
     */
    private int parseBlockId(String id) throws CommandException
    {
        if (!blockIds.containsKey(id))
        {
            throw new CommandException(StringTable4.strings[0x43a3 & 0x7b7], id);
        }
        else
        {
            return blockIds.get(id).intValue();
        }
    }

    /**
     * Adds the strings available in this command to the given list of tab completion options.
     */
    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
    {
        // The first argument completes against the two mode keywords. Entity mode completes its
        // second argument with player names, its third with slot names and its fourth with item
        // registry keys. Block mode completes arguments 2 to 4 as a block position, the fifth with
        // slot names and the sixth with item keys.
        return args.length == 1 ? suggestMatchesVarargs(args, new String[] {StringTable4.strings[~0x2461 & 0x39c], StringTable.strings[~0x1f86 & 0x1079]}) : (args.length == 2 && args[0].equals(StringTable4.strings[0x539c & ~0x7863]) ? suggestMatchesVarargs(args, this.getBlockIdNames()) : (args.length >= 2 && args.length <= 4 && args[0].equals(StringTable.strings[0x7f & 0x30f9]) ? suggestBlockPos(args, 1, pos) : ((args.length != 3 || !args[0].equals(StringTable4.strings[~0x6c63 & 0x39c])) && (args.length != 5 || !args[0].equals(StringTable.strings[0x11fd & ~0x7186])) ? ((args.length != 4 || !args[0].equals(StringTable4.strings[0x63de & ~0x7443])) && (args.length != 6 || !args[0].equals(StringTable.strings[0x179 & 0x2479])) ? null : suggestMatches(args, Item.registry.getKeys())) : suggestMatches(args, blockIds.keySet()))));
    }

    /**
     * Each loop joins a name prefix with a counter to build keys that map to a numeric range. For
     * example, the third loop maps its prefix plus 0 to slot 9 and its prefix plus 26 to slot 35.
     * If two puts share a key, the later value replaces the earlier one.
     */
    static
    {
        int i;

        // Fifty-four keys cover slots 0 to 53 one-to-one.
        for (i = 0; i < 54; ++i)
        {
            blockIds.put(StringTable4.strings[0x3ae & ~0x445a] + i, Integer.valueOf(i));
        }

        // This second family covers slots 0 to 8, and the next one continues the numbering from 9
        // up to 35.
        for (i = 0; i < 9; ++i)
        {
            blockIds.put(StringTable4.strings[0x7a5 & ~0x2c10] + i, Integer.valueOf(i));
        }

        for (i = 0; i < 27; ++i)
        {
            blockIds.put(StringTable4.strings[0x23b6 & 0x17a6] + i, Integer.valueOf(9 + i));
        }

        for (i = 0; i < 27; ++i)
        {
            // The following loops place families at offsets 200, 300 and 500, giving the ranges
            // 200 to 226, 300 to 307 and 500 to 514.
            blockIds.put(StringTable4.strings[0xba7 & 0x3e7] + i, Integer.valueOf(200 + i));
        }

        for (i = 0; i < 8; ++i)
        {
            blockIds.put(StringTable4.strings[~0x3c46 & 0x7ac] + i, Integer.valueOf(300 + i));
        }

        for (i = 0; i < 15; ++i)
        {
            blockIds.put(StringTable4.strings[~0x7852 & 0x63e9] + i, Integer.valueOf(500 + i));
        }

        // Single named slots take fixed numbers: 99, 100 to 103, 400, 401 and 499.
        blockIds.put(StringTable4.strings[~0x7c54 & 0x3be], Integer.valueOf(99));
        blockIds.put(StringTable4.strings[0x63ab & 0x1bab], Integer.valueOf(103));
        blockIds.put(StringTable4.strings[0x27ac & 0x5bac], Integer.valueOf(102));
        blockIds.put(StringTable4.strings[0x4bad & 0x27af], Integer.valueOf(101));
        blockIds.put(StringTable4.strings[0x23ee & 0x43ae], Integer.valueOf(100));
        blockIds.put(StringTable4.strings[~0x3c40 & 0xbef], Integer.valueOf(400));
        blockIds.put(StringTable4.strings[~0x784f & 0x3b0], Integer.valueOf(401));
        blockIds.put(StringTable4.strings[0x63f1 & ~0x7c46], Integer.valueOf(499));
    }
}
