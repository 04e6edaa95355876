/*
 * Progress callback for world conversion that logs the percentage it receives at most once per
 * second and ignores titles, descriptions, status text and completion.
 */
package unnamed;

class ServerProgressListener implements DownloadListener {
	private long lastProgressTime;

	final AbstractServer server;

	ServerProgressListener(AbstractServer s) {
		this.server = s;
		this.lastProgressTime = System.currentTimeMillis();
	}

	@Override
	public void setProgress(int i) {
		// The first report is held back until a second has passed since construction.
		if (System.currentTimeMillis() - this.lastProgressTime >= 1000L) {
			this.lastProgressTime = System.currentTimeMillis();
			AbstractServer.LOGGER.info(MessageKeys.strings[0x23f8 & ~0x2c53] + i + StringTable.strings[~0x7fd0 & 0x4437]);
		}

	}

	@Override
	public void setTitle(String string) {
	}

	@Override
	public void setDescription(String string1) {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void setStatus(String string) {
	}
}
