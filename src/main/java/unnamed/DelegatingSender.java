/*
 * A CommandSender that forwards every query and message to a wrapped sender while reporting
 * permission for any command. HotbarStore.apply uses it to resolve stored names on behalf of the
 * original source.
 */
package unnamed;

class DelegatingSender implements CommandSender {
    final CommandSender delegate;
    final HotbarStore owner;

    @Override
    public Entity getScoreboard() {
        return this.delegate.getScoreboard();
    }

    @Override
    public boolean isOperator() {
        return this.delegate.isOperator();
    }

    @Override
    public TextComponent getBlockPosition() {
        return this.delegate.getBlockPosition();
    }

    @Override
    public void setPosition(final TextComponent key) {
        this.delegate.setPosition(key);
    }

    @Override
    public void setCommandStat(final CommandResult type, final int amount) {
        this.delegate.setCommandStat(type, amount);
    }

    /**
     * Always true, whatever the level or command name, so name resolution through this sender is
     * not limited by the delegate's permissions.
     */
    @Override
    public boolean canUseCommand(final int permissionLevel, final String commandName) {
        return true;
    }

    @Override
    public World getWorld() {
        return this.delegate.getWorld();
    }

    @Override
    public BlockPos getEntity() {
        return this.delegate.getEntity();
    }

    @Override
    public Vec3 getChatComponent() {
        return this.delegate.getChatComponent();
    }

    @Override
    public String getName() {
        return this.delegate.getName();
    }

    DelegatingSender(final HotbarStore commandStatStore, final CommandSender delegate) {
        this.owner = commandStatStore;
        this.delegate = delegate;
    }
}
