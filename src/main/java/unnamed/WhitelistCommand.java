/*
 * Runs one subcommand chosen by comparing the first argument with fixed table entries: enabling or
 * disabling the whitelist, listing it, adding or removing a player by name, or reloading it. A
 * first argument that matches none does nothing and sends no feedback, and the command needs
 * permission level 3.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public class WhitelistCommand extends CommandBase {
    @Override
    public String getName() {
        return StringTable.strings[~0x5ae6 & 0x49b9];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new SyntaxException(StringTable.strings[0x391f & 0x35a]);
        } else {
            AbstractServer server = AbstractServer.getInstance();
            if (args[0].equals(StringTable.strings[0xb5b & 0x1bb])) {
                server.getPlayerList().setWhitelistEnabled(true);
                sendFormatted(sender, this, StringTable.strings[0xd1c & ~0x4c63]);
            } else if (args[0].equals(StringTable.strings[0x79d & 0x311d])) {
                server.getPlayerList().setWhitelistEnabled(false);
                sendFormatted(sender, this, StringTable.strings[0x91e & ~0x3ce1]);
            } else if (args[0].equals(StringTable.strings[0x91f & 0x117f])) {
                // Sends two lines: a count line formatted with the number of whitelisted names and
                // the length of getOpNames, then the whitelisted names joined into one line.
                sender.setPosition(new FormatComponent(StringTable.strings[0x4165 & ~0x6a5f], server.getPlayerList().getWhitelistedNames().length, server.getPlayerList().getOpNames().length));
                String[] names = server.getPlayerList().getWhitelistedNames();
                sender.setPosition(new TextNode(joinWords(names)));
            } else if (args[0].equals(StringTableQ.strings[0x357 & 0x32d5])) {
                if (args.length < 2) {
                    throw new SyntaxException(StringTable.strings[0xba9 & ~0x3e8e]);
                }

                // Names are resolved through world storage, so an unknown name fails before the
                // whitelist is touched; arguments after the second are ignored.
                GameProfile profile = server.getWorldStorage().getProfileByName(args[1]);
                if (profile == null) {
                    throw new CommandException(StringTable.strings[0x532 & ~0x36dd], args[1]);
                }

                server.getPlayerList().addToWhitelist(profile);
                sendFormatted(sender, this, StringTable.strings[0x1133 & ~0x5e90], args[1]);
            } else if (args[0].equals(StringTable.strings[~0x665a & 0x164])) {
                if (args.length < 2) {
                    throw new SyntaxException(StringTable.strings[0x1125 & ~0x3c18]);
                }

                // Removal resolves the name the same way, so a name with no stored profile cannot
                // be removed here.
                GameProfile profile = server.getWorldStorage().getProfileByName(args[1]);
                if (profile == null) {
                    throw new CommandException(StringTable.strings[0x936 & ~0x4e58], args[1]);
                }

                server.getPlayerList().removeFromWhitelist(profile);
                sendFormatted(sender, this, StringTable.strings[0x7a7 & 0x3167], args[1]);
            } else if (args[0].equals(StringTable.strings[0x4128 & 0x129])) {
                server.getPlayerList().reloadWhitelist();
                sendFormatted(sender, this, StringTable.strings[~0x1ad6 & 0x3f9]);
            }
        }
    }

    @Override
    public int getPermissionLevel() {
        return 0x00000003;
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
        if (args.length == 1) {
            // The first argument is completed from six fixed subcommand entries.
            return suggestMatchesVarargs(args, StringTable.strings[~0x2ce4 & 0x51b], StringTable.strings[0x45dd & 0x211d], StringTable.strings[0x231f & 0x591f], StringTableQ.strings[0x355 & ~0x7d02], StringTable.strings[~0x7a93 & 0x124], StringTable.strings[0x7a8 & 0x4929]);
        } else if (args.length == 2) {
            // For the second argument, one subcommand is completed from the current whitelisted
            // names and another from the usernames world storage returns. Any other subcommand
            // gets no suggestions.
            if (args[0].equals(StringTable.strings[0x152d & 0x2966])) {
                return suggestMatchesVarargs(args, AbstractServer.getInstance().getPlayerList().getWhitelistedNames());
            }

            if (args[0].equals(StringTableQ.strings[0x7d5 & ~0x7da8])) {
                return suggestMatchesVarargs(args, AbstractServer.getInstance().getWorldStorage().getUsernames());
            }
        }

        return null;
    }

    @Override
    public String getUsage(CommandSender sender) {
        return StringTable.strings[~0x7685 & 0x139b];
    }
}
