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
    return "difficulty";
  }

  @Override
  public int getPermissionLevel()
  {
    return 2;
  }

  @Override
  public String getUsage(CommandSender sender)
  {
    return "commands.difficulty.usage";
  }

  @Override
  public void processCommand(CommandSender sender, String[] args)
    throws UnformattedErrorA, UnformattedErrorB, SyntaxException
  {
    if (args.length <= 0) {
      throw new SyntaxException("commands.difficulty.usage", new Object[0]);
    }
    Difficulty difficulty = this.parseDifficulty(args[0]);
    AbstractServer.getInstance().setDifficulty(difficulty);
    notifyListener(sender, this, 0, "commands.difficulty.success", new Object[] { new FormatComponent(difficulty.getNameKey()) });
  }

  protected Difficulty parseDifficulty(String name) throws UnformattedErrorA
  {
    if (name.equalsIgnoreCase("peaceful") || name.equalsIgnoreCase("p")) {
      return Difficulty.PEACEFUL;
    }
    if (name.equalsIgnoreCase("easy") || name.equalsIgnoreCase("e")) {
      return Difficulty.EASY;
    }
    if (name.equalsIgnoreCase("normal") || name.equalsIgnoreCase("n")) {
      return Difficulty.NORMAL;
    }
    if (name.equalsIgnoreCase("hard") || name.equalsIgnoreCase("h")) {
      return Difficulty.HARD;
    }
    return Difficulty.fromId(parseIntBounded(name, 0, 3));
  }

  @Override
  public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
  {
    return args.length == 1 ? suggestMatchesVarargs(args, new String[] { "peaceful", "easy", "normal", "hard" }) : null;
  }
}
