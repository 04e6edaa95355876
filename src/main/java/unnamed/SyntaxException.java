/*
 * Usage error for malformed arguments, wrapped specially by CommandManager.tryExecute.
 */
package unnamed;

public class SyntaxException extends UsageException
{
  public SyntaxException(String string, Object... objects)
  {
    super(string, objects);
  }
}
