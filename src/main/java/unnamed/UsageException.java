/*
 * CommandException subtype; the no-argument constructor supplies a fixed table message.
 */
package unnamed;

public class UsageException extends CommandException
{
  public UsageException(String string, Object... objects)
  {
    super(string, objects);
  }

  public UsageException()
  {
    this(AbilityKeys.strings[(0x12FB & 0x2E8B)], new Object[0]);
  }
}
