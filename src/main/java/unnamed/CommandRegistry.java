/*
 * Builds the command table by registering a fixed list of commands, then either a set meant for a
 * dedicated server or CurrentStatusCommand alone, and finally passes itself to
 * CommandBase.setListener. notifyOperators builds one gray, bold message naming the sender and
 * sends it to other operator players. It echoes that message to the server when a game rule
 * allows. It then returns plain feedback to the sender, depending on the flags and a second rule.
 */
package unnamed;

public class CommandRegistry extends CommandManager implements CommandNotifier {

    public CommandRegistry() {
        register(new TimeCommand2());
        register(new SummonCommand());
        register(new GameModeCommand());
        register(new ResetCommand());
        register(new CommandStats());
        register(new ToggleCommand());
        register(new TimeCommand());
        register(new ExperienceCommand());
        register(new MoveCommand());
        register(new GiveCommand());
        register(new CommandSetBlock());
        register(new ModifyCommand());
        register(new EffectCommand());
        register(new SetPropertyCommand());
        register(new CommandFill());
        register(new MeCommand());
        register(new CommandSeed());
        register(new CommandHelp());
        register(new ProfileCommand());
        register(new TellCommand());
        register(new SayCommand());
        register(new CommandMove());
        register(new TeleportCommand());
        register(new GameRuleCommand());
        register(new SetBlockCommand());
        register(new NbtCommand());
        register(new SpreadCommand());
        register(new CommandSphere());
        register(new ScoreboardCommand());
        register(new TestCommand());
        register(new SetCommand());
        register(new PermissionCommand());
        register(new SummonCommand2());
        register(new SetBlockCommand2());
        register(new FillCommand());
        register(new CloneCommand());
        register(new CompareCommand());
        register(new DataCommand());
        register(new TestBlockCommand());
        register(new JsonCommand());
        register(new WorldBorderCommand());
        register(new AttachCommand());
        register(new NbtDataCommand());

        // The block below is registered only when isDedicatedServer() is true; otherwise
        // CurrentStatusCommand is the only extra command. Order matters for aliases, because
        // register never lets an alias replace a command whose own name is that alias.
        if (AbstractServer.getInstance().isDedicatedServer()) {
            register(new DeopCommand());
            register(new OpCommand());
            register(new ResetCommand2());
            register(new SaveAllCommand());
            register(new SaveOnCommand());
            register(new SaveOffCommand());
            register(new BanListCommand());
            register(new ServerNameCommand());
            register(new WhitelistAddCommand());
            register(new SaveToggleCommand());
            register(new WhitelistAddCommand2());
            register(new CommandSetName());
            register(new TickStatusCommand());
            register(new WhitelistCommand());
            register(new CommandSetSeed());
        } else {
            register(new CurrentStatusCommand());
        }
        // Runs after every command is registered, handing this object over as the CommandNotifier.
        CommandBase.setListener(this);
    }

    @Override
    public void notifyOperators(CommandSender sender, Command command, int flags, String format, Object... args)
    {
        // Other operators hear of a command only when its sender is an operator; otherwise only
        // the server echo and the sender's feedback below can happen.
        int notifyOps = 1;
        AbstractServer server = AbstractServer.getInstance();

        if (!sender.isOperator()) {
            notifyOps = 0;
        }

        TextComponent message = new FormatComponent(StringTable3.strings[0x30ba & 0x39a], new Object[] { sender.getName(), new FormatComponent(format, args) });

        message.getStyle().setColor(ChatColor.GRAY);
        message.getStyle().setBold(Boolean.valueOf(true));

        if (notifyOps != 0) {
            // Goes to every online operator except the sender; the canCommandSenderUse check tests
            // the sender, so its result is the same for each player.
            for (PlayerEntity player : server.getPlayerList().getPlayers())
                if ((player != sender) && (server.getPlayerList().isOp(player.getGameProfile())) && (command.canCommandSenderUse(sender))) {
                    boolean fromServer = ((sender instanceof AbstractServer)) && (AbstractServer.getInstance().hasGui());
                    boolean fromTab = ((sender instanceof Tab)) && (AbstractServer.getInstance().isNetherEnabled());

                    // A server sender reaches operators only when hasGui is true, and a Tab sender
                    // only when isNetherEnabled is true; any other sender always does.
                    if ((fromServer) || (fromTab) || ((!(sender instanceof Tab)) && (!(sender instanceof AbstractServer))))
                        player.sendMessage(message);
                }
        }
        // The server gets this copy only when it is not the sender, so a server sender receives
        // only the plain feedback below.
        if ((sender != server) && (server.worlds[0].getGameRules().getBoolean(ShaderStrings.strings[(~0x3dc0 & 0x2fe)]))) {
            server.setPosition(message);
        }
        boolean sendFeedback = server.worlds[0].getGameRules().getBoolean(StringTableQ.strings[(0x13F7 & 0x42EF)]);

        // For a BaseCommand sender, its own isEnabled flag replaces the game rule.
        if ((sender instanceof BaseCommand)) {
            sendFeedback = ((BaseCommand)sender).isEnabled();
        }
        // Bit 0 of flags suppresses plain feedback, except for a server sender, which always gets
        // it; for example, flags 1 with sendFeedback true sends nothing back to a player.
        if ((((flags & 0x1) != 1) && (sendFeedback)) || ((sender instanceof AbstractServer)))
            sender.setPosition(new FormatComponent(format, args));
    }
}
