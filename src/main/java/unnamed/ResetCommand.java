package unnamed;

/**
 * /defaultgamemode: sets the game mode that every world gives new players. When the server forces
 * its game mode, every player online is switched to it at once.
 */
public class ResetCommand extends SummonCommand
{
  @Override
  public String getName()
  {
    return LabelStrings.strings[0x295];
  }

  @Override
  public String getUsage(CommandSender sender)
  {
    return LabelStrings.strings[0x296];
  }

  @Override
  public void processCommand(CommandSender sender, String[] args)
    throws UnformattedErrorA, UnformattedErrorB, SyntaxException
  {
    if (args.length <= 0) {
      throw new SyntaxException(LabelStrings.strings[0x296], new Object[0]);
    }
    GameMode2 mode = parseGameType(sender, args[0]);
    AbstractServer server = AbstractServer.getInstance();
    server.sendToAllWorlds(mode);
    if (server.getForceGamemode()) {
      for (EntityPlayerMP player : server.getPlayerList().getPlayers()) {
        player.setGameMode(mode);
        player.fallDistance = 0.0F;
      }
    }
    notifyListener(sender, this, 0, LabelStrings.strings[0x297], new Object[] { new FormatComponent(StringTableQ.strings[0xe9] + mode.getName()) });
  }

  @Override
  public boolean isUsernameIndex(String[] args, int index)
  {
    return false;
  }

  @Override
  public java.util.List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
  {
    // Only the mode is completed; there is no player argument.
    return args.length == 1 ? super.addTabCompletionOptions(sender, args, pos) : null;
  }
}
