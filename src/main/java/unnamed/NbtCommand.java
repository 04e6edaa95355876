/*
 * Checks that an entity exists and, when more arguments follow, that its saved NBT matches a tag
 * parsed from them. It reports success or throws a CommandException.
 */
package unnamed;

import java.util.List;

public class NbtCommand extends CommandBase {
    @Override
    public String getName() {
        return AbilityKeys.strings[~0x6402 & 0x43f5];
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index) {
        return index == 0;
    }

    @Override
    public int getPermissionLevel() {
        return 0x00000002;
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new SyntaxException(AbilityKeys.strings[0x3f6 & ~0x7c08]);
        }

        Entity entity = getEntity(sender, args[0]);
        CompoundTag tag = null;
        if (args.length >= 2) {
            try {
                // Everything after the entity argument is joined back into one string so a tag
                // with spaces parses whole. A parse error becomes a CommandException carrying the
                // parser's message.
                tag = TagParser.parse(joinFrom(args, 1));
            } catch (TagParseException tagparseexception) {
                throw new CommandException(AbilityKeys.strings[0x13f7 & 0x67f7], tagparseexception.getMessage());
            }
        }

        if (tag != null) {
            CompoundTag nbtTag = new CompoundTag();
            // The entity's current state is written to a fresh tag, and NbtComparator.matches
            // checks it against the parsed tag with its flag set to true.
            entity.writeToNBT(nbtTag);
            if (!NbtComparator.matches(tag, nbtTag, true)) {
                throw new CommandException(AbilityKeys.strings[~0x3c05 & 0x13fc], entity.getName());
            }
        }

        sendFormatted(sender, this, AbilityKeys.strings[0x7fb & 0x3fd], entity.getName());
    }

    @Override
    public String getUsage(CommandSender sender) {
        return AbilityKeys.strings[0x77f6 & ~0x7c00];
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
        return args.length == 1 ? suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()) : null;
    }
}
