/*
 * Handles RpcClient callbacks for a StatusReporter, reading and writing that reporter's connection
 * flag, StatusData and game client. onReady logs and subscribes to join and join-request activity.
 * onJoinRequest only posts a chat line with the session UUID when a world is loaded. onSpectate
 * acts only on a secret of three parts whose first two match fixed strings.
 */
package unnamed;

class ConnectionListener implements RpcListener {

	@Override
	public void onJoinRequest(RpcClient client, String secret, Session session) {
		if (owner.server.world != null) {
			owner.server.world.addChatMessage(new TextNode(StringTable3.strings[0xaa] + session.getUuid() + StringTable3.strings[0xab]));
		}
	}

	@Override
	public void onSpectate(RpcClient client, String secret) {
		// A secret with any other part count is ignored, and the third part becomes the world
		// name.
		String[] parts = secret.split(StringTableQ.strings[0x224]);
		if (parts.length != 3) {
			return;
		}
		String type = parts[0];
		String action = parts[1];
		String worldName = parts[2];
		if (type.equals(StringTable3.strings[0xa6])
				&& action.equals(StringTable3.strings[0xa7])) {
			owner.status.setDetail(secret);
			owner.status.setMessage(worldName);
			owner.status.setMinimum(1);
			owner.status.setMaximum(1);
			if (owner.server.world != null) {
				owner.server.world.addChatMessage(new TextNode(StringTable3.strings[0xa8] + worldName + StringTable3.strings[0xa9]));
			}
			owner.server.submit(() -> {
				BookBrowserGui browser = new BookBrowserGui(null);
				browser.minecraft = owner.server;
				browser.openBookEditor(new OptionBase(StringTableQ.strings[0x10], worldName, false));
			});
		}
	}

	final StatusReporter owner;

	ConnectionListener(StatusReporter owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void onReady(RpcClient client) {
		owner.connected = (0x636c & 0x10c8) != 0;
		owner.server.serviceContainer.getLogger().info(StringTable3.strings[0xa5]);
		client.subscribe(RpcCommand.ACTIVITY_JOIN);
		client.subscribe(RpcCommand.ACTIVITY_JOIN_REQUEST);
	}
}
