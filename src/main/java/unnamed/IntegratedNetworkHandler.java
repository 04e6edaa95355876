package unnamed;

/**
 * Adds nothing to CommandRegistry; IntegratedServer returns one from createTaskHandler.
 */
public class IntegratedNetworkHandler extends CommandRegistry
{
}
