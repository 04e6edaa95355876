/*
 * Command sender that takes its name, entity, text and world from a player but its position from a
 * sign tile entity, passing command results to that tile entity's handler.
 */
package unnamed;

class ForwardingEntity implements CommandSender {
	
	final SignTileEntity world;
	final PlayerEntity player;

	ForwardingEntity(SignTileEntity world, PlayerEntity player) {
		this.world = world;
		this.player = player;
	}
	
	@Override
	public String getName() {
		return player.getName();
	}
	
	@Override
	public boolean canUseCommand(int level, String command) {
		// Allows every level up to 2, whatever the command text.
		return level <= 2;
	}
	
	@Override
	public void setCommandStat(CommandResult result, int value) {
		world.commandHandler.apply(this, result, value);
	}
	
	@Override
	public Entity getScoreboard() {
		return player;
	}
	
	@Override
	public PackedVec3 getEntity() {
		return world.pos;
	}

	@Override
	public Vec3 getChatComponent() {
		// Center of the sign's block: each coordinate plus 0.5.
		return new Vec3(
			world.pos.getX() + 0.5D,
			world.pos.getY() + 0.5D,
			world.pos.getZ() + 0.5D
		);
	}

	@Override
	public boolean isOperator() {
		return false;
	}
	
	@Override
	public void setPosition(TextComponent text) {
		
	}
	
	@Override
	public TextComponent getBlockPosition() {
		return player.getBlockPosition();
	}

	@Override
	public World getWorld() {
		return player.getWorld();
	}
}
