/*
 * Forwards changes to the first world's border, registered in PlayerList.setWorlds, to every
 * connected player as a WorldBorderPacket carrying the matching action. Changes to damage per
 * block and the damage buffer are received but not sent.
 */
package unnamed;

class PlayerListWorldListener implements WorldBorderListener {

	/**
	 * List whose sendToAllPlayers does all sending; set once by the constructor.
	 */
	final PlayerList playerList;

	@Override
	public void onSizeChanged(final WorldBorder border, final double newSize) {
		this.playerList.sendToAllPlayers(new WorldBorderPacket(border,
				WorldBorderAction.SET_SIZE));
	}

	@Override
	public void onCenterChanged(final WorldBorder border, final double x,
			final double z) {
		this.playerList.sendToAllPlayers(new WorldBorderPacket(border,
				WorldBorderAction.SET_CENTER));
	}

	/**
	 * Left empty, so clients are not told of this change.
	 */
	@Override
	public void onDamagePerBlockChanged(final WorldBorder border,
			final double amount) {
	}

	@Override
	public void onSizeLerpStarted(final WorldBorder border, final double oldSize,
			final double newSize, final long time) {
		this.playerList.sendToAllPlayers(new WorldBorderPacket(border,
				WorldBorderAction.LERP_SIZE));
	}

	@Override
	public void onDamageBufferChanged(final WorldBorder border,
			final double damageBuffer) {
	}

	@Override
	public void onWarningTimeChanged(final WorldBorder border, final int newTime) {
		this.playerList.sendToAllPlayers(new WorldBorderPacket(border,
				WorldBorderAction.SET_WARNING_TIME));
	}

	@Override
	public void onWarningDistanceChanged(final WorldBorder border,
			final int newDistance) {
		this.playerList.sendToAllPlayers(new WorldBorderPacket(border,
				WorldBorderAction.SET_WARNING_DISTANCE));
	}

	PlayerListWorldListener(final PlayerList playerList) {
		this.playerList = playerList;
	}

}
