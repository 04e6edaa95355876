/*
 * Maps a single argument to a Difficulty, trying names before numbers, applies it to the running
 * server and reports the new difficulty's name key to the sender. processCommand drives the work
 * and parseDifficulty does the matching.
 */
package unnamed;

import java.util.List;

/**
 * /difficulty: sets the server's difficulty, given by name (peaceful, easy, normal or hard, or
 * their first letters) or by number from 0 to 3.
 */
public class GameModeCommand extends CommandBase
{
  @Override
  public String getName()
  {
    return StringTable.strings[0x31f];
  }

  @Override
  public int getPermissionLevel()
  {
    return 2;
  }

  @Override
  public String getUsage(CommandSender sender)
  {
    return StringTable.strings[0x320];
  }

  @Override
  public void processCommand(CommandSender sender, String[] args)
    throws UnformattedErrorA, UnformattedErrorB, SyntaxException
  {
    // A missing argument is refused with the usage text before any parsing happens.
    if (args.length <= 0) {
      throw new SyntaxException(StringTable.strings[0x320], new Object[0]);
    }
    // Parsing comes before setDifficulty, so an argument that fails to parse throws and leaves the
    // server's difficulty unchanged.
    Difficulty difficulty = this.parseDifficulty(args[0]);
    AbstractServer.getInstance().setDifficulty(difficulty);
    notifyListener(sender, this, 0, StringTable.strings[0x321], new Object[] { new FormatComponent(difficulty.getNameKey()) });
  }

  protected Difficulty parseDifficulty(String name) throws UnformattedErrorA
  {
    // Each level accepts two spellings, compared without regard to case.
    if (name.equalsIgnoreCase(StringTable.strings[0x322]) || name.equalsIgnoreCase(DialogMessages.strings[0x256])) {
      return Difficulty.PEACEFUL;
    }
    if (name.equalsIgnoreCase(StringTable.strings[0x323]) || name.equalsIgnoreCase(StringTable.strings[0x324])) {
      return Difficulty.EASY;
    }
    if (name.equalsIgnoreCase(StringTableQ.strings[0x2f9]) || name.equalsIgnoreCase(StringTable.strings[0x325])) {
      return Difficulty.NORMAL;
    }
    if (name.equalsIgnoreCase(StringTable.strings[0x326]) || name.equalsIgnoreCase(StringTable.strings[0x327])) {
      return Difficulty.HARD;
    }
    // Only text matching none of the eight spellings reaches this numeric parse, which is bounded
    // to 0 through 3.
    return Difficulty.fromId(parseIntBounded(name, 0, 3));
  }

  @Override
  public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
  {
    // Completion covers the first argument only and suggests the four full names, not the short
    // forms or numbers.
    return args.length == 1 ? suggestMatchesVarargs(args, new String[] { StringTable.strings[0x322], StringTable.strings[0x323], StringTableQ.strings[0x2f9], StringTable.strings[0x326] }) : null;
  }
}
