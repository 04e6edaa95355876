/*
 * Declares what commands ask of their issuer: world, name, operator status, a permission check by
 * level and command name, a statistic setter and typed accessors.
 */
package unnamed;

/**
 * Something that can run commands.
 */
public interface CommandSender
{
    void setCommandStat(CommandResult type, int value);

    World getWorld();

    boolean isOperator();

    boolean canUseCommand(int permissionLevel, String commandName);

    TextComponent getBlockPosition();

    Vec3 getChatComponent();

    Entity getScoreboard();

    void setPosition(TextComponent component);

    String getName();

    BlockPos getEntity();
}
