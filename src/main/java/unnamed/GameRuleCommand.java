/*
 * Lists, reads or sets the game rules of world 0. With no arguments it prints every rule name.
 * With one it prints that rule's value and stores it as the query result. With more it joins the
 * rest into a value, limits default-category rules to two allowed strings, writes the value and
 * calls notifyGameRuleChanged.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class GameRuleCommand extends CommandBase
{
  @Override
  public String getName()
  {
    return StringTable2.strings[(0x66C5 & ~0x7F2A)];
  }

  @Override
  public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
  {
    if (args.length == 1)
      return suggestMatchesVarargs(args, getGameRules().getKeys());
    // The two values are offered only for DEFAULT-category rules.
    if ((args.length == 2) && (getGameRules().matchesCategory(args[0], PropertyCategory.DEFAULT))) {
      return suggestMatchesVarargs(args, new String[] { StringTable.strings[(0x133C & ~0x7EC9)], StringTable.strings[(0x1D70 & ~0x5E4E)] });
    }
    return null;
  }

  @Override
  public int getPermissionLevel()
  {
    return 2;
  }

  @Override
  public String getUsage(CommandSender sender) { return StringTable2.strings[(0x62CE & 0x8E6)]; }

  private PropertyMap2 getGameRules() {
    return AbstractServer.getInstance().getWorld(0).getGameRules();
  }

  @Override
  public void processCommand(CommandSender sender, String[] args) throws CommandException
  {
    PropertyMap2 rules = getGameRules();
    String name = args.length > 0 ? args[0] : StringTableQ.strings[(0x5415 & ~0x57af)];
    // Everything after the name is joined into one value.
    String value = args.length > 1 ? joinFrom(args, 1) : StringTableQ.strings[(0xb8 & ~0x70ab)];

    switch (args.length) {
    case 0:
      sender.setPosition(new TextNode(joinWords(rules.getKeys())));

      break;
    case 1:
      if (!rules.contains(name)) {
        throw new CommandException(StringTable2.strings[(0x10CF & 0x44C7)], new Object[] { name });
      }
      String current = rules.getString(name);

      sender.setPosition(new TextNode(name).appendText(StringTable.strings[(0x2817 & 0x76)]).appendText(current));

      // Also stores the rule as a number, through getInt, as the query result.
      sender.setCommandStat(CommandResult.QUERY_RESULT, rules.getInt(name));

      break;
    default:
      // Only DEFAULT-category rules are limited to the two table strings; other rules accept any
      // value.
      if ((rules.matchesCategory(name, PropertyCategory.DEFAULT)) && (!StringTable.strings[(0x13C & 0x374)].equals(value)) && (!StringTable.strings[(0x93C & 0x4130)].equals(value)))
      {
        throw new CommandException(ShaderStrings.strings[(0x15C0 & 0x69C3)], new Object[] { value });
      }

      rules.setValue(name, value);
      notifyGameRuleChanged(rules, name);
      sendFormatted(sender, this, StringTable2.strings[(0x1df & ~0x1937)], new Object[0]);
    }
  }

  public static void notifyGameRuleChanged(PropertyMap2 rules, String name)
  {
    if (ShaderStrings.strings[(~0x2db4 & 0xb42)].equals(name)) {
      // Only this one rule sends packets: each online player gets status byte 22 when the rule is
      // true and 23 when it is false.
      byte status = (byte)(rules.getBoolean(name) ? 22 : 23);
      Iterator iterator = AbstractServer.getInstance().getPlayerList().getPlayers().iterator();
      while (iterator.hasNext()) {
        EntityPlayerMP player = (EntityPlayerMP)iterator.next();
        player.connection.sendPacket(new EntityStatusPacket(player, status));
      }
    }
  }
}
