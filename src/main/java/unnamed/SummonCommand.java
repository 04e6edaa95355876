/*
 * Sets the game mode of the sender or of a named player, resets that player's fall distance and
 * reports the change. parseGameType accepts each mode's name, a table alias for it or a number.
 * isUsernameIndex marks argument 1, so a selector there runs the command once per matching entity.
 */
package unnamed;

import java.util.List;

public class SummonCommand extends CommandBase
{
  @Override
  public String getName()
  {
    return MessageKeys.strings[(~0x7d43 & 0x6d5)];
  }

  @Override
  public String getUsage(CommandSender sender)
  {
    return MessageKeys.strings[(0x1795 & 0x6295)];
  }

  @Override
  public void processCommand(CommandSender sender, String[] args)
    throws UnformattedErrorA, UnformattedErrorB, SyntaxException
  {
    if (args.length <= 0) {
      throw new SyntaxException(MessageKeys.strings[(~0x7d6a & 0x47fd)], new Object[0]);
    }
    GameMode2 material = parseGameType(sender, args[0]);
    // Without a second argument, asPlayer takes the sender itself as the target.
    PlayerEntity player = args.length >= 2 ? getPlayer(sender, args[1]) : asPlayer(sender);

    player.setGameMode(material);
    player.fallDistance = 0.0F;
    // The extra message goes to the target only when this world game rule is true.
    if (sender.getWorld().getGameRules().getBoolean(StringTableQ.strings[(~0x7518 & 0x26e7)])) {
      player.sendMessage(new FormatComponent(MessageKeys.strings[(0x296 & 0x6E96)]));
    }
    FormatComponent modeName = new FormatComponent(StringTableQ.strings[(0x44ED & 0x20E9)] + material.getName());
    // Uses one message naming the target when another player changed, and a second one for a
    // change to the sender.
    if (player != sender) {
      notifyListener(sender, this, 1, MessageKeys.strings[(~0x2d48 & 0x2fd7)], new Object[] { player.getName(), modeName });
    }
    else notifyListener(sender, this, 1, MessageKeys.strings[(0x69C & 0x22DB)], new Object[] { modeName });
  }

  protected String[] getOnlinePlayerNames()
  {
    return AbstractServer.getInstance().getOnlinePlayerNames();
  }

  @Override
  public int getPermissionLevel()
  {
    return 2;
  }

  @Override
  public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
  {
    return args.length == 1 ? suggestMatchesVarargs(args, new String[] { ShaderStrings.strings[(0x3E7 & 0x33A6)], ShaderStrings.strings[(0x23B8 & ~0x3843)], StringTable3.strings[(0x2182 & ~0x6D7F)], ShaderStrings.strings[(0x3BB & ~0x7806)] }) : args.length == 2 ? suggestMatchesVarargs(args, getOnlinePlayerNames()) : null;
  }

  @Override
  public boolean isUsernameIndex(String[] args, int index)
  {
    return index == 1;
  }

  protected GameMode2 parseGameType(CommandSender sender, String name) throws UnformattedErrorA
  {
    // Tests survival, creative, adventure and spectator in that order, each by name or alias
    // ignoring case; failing all four, it parses a number from 0 to values().length - 2, so the
    // last enum value cannot be picked by number.
    return (!name.equalsIgnoreCase(GameMode2.SURVIVAL.getName())) && (!name.equalsIgnoreCase(ShaderStrings.strings[(0x2E76 & ~0x6DA3)])) ? (!name.equalsIgnoreCase(GameMode2.CREATIVE.getName())) && (!name.equalsIgnoreCase(StringTable.strings[(0x13EF & 0x277F)])) ? (!name.equalsIgnoreCase(GameMode2.ADVENTURE.getName())) && (!name.equalsIgnoreCase(StringTable.strings[(0x236E & 0x476E)])) ? (!name.equalsIgnoreCase(GameMode2.SPECTATOR.getName())) && (!name.equalsIgnoreCase(MessageKeys.strings[(0x56F9 & 0x299)])) ? ItemProperties.materialById(parseIntBounded(name, 0, GameMode2.values().length - 2)) : GameMode2.SPECTATOR : GameMode2.ADVENTURE : GameMode2.CREATIVE : GameMode2.SURVIVAL;
  }
}
