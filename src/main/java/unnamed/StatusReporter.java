/*
 * Keeps an RpcClient connected on a background thread while the settings enable it, and once a
 * second sends an activity built from the shared StatusData and the game client's screen, world
 * and server state. run is the only loop. When disabled, it drops any connection. When enabled but
 * not connected, it calls init. When connected, it builds an EventBuilder and calls sendActivity.
 * updateStatus and ConnectionListener both write into the shared status and connected fields that
 * run reads. An unexpected Throwable stops the client and ends the thread.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.Map;

public final class StatusReporter extends Thread {

	final GameClient server;
	final StatusData status;
	private final OffsetDateTime startedAt;
	private final OptionsScreen2 settings;
	/**
	 * Consulted for the secondary key only when rightButton is on. This class never adds entries,
	 * so the default string applies when no entry matches.
	 */
	private final Map<String, String> nameMap;
	private RpcClient client;
	/**
	 * Set by ConnectionListener.onReady and cleared by stop and init. isConnected also requires a
	 * live thread and a CONNECTED client.
	 */
	boolean connected;
	/**
	 * Keeps init's disabled message to a single log line.
	 */
	private boolean warned;
	
	public StatusReporter(GameClient server, OptionsScreen2 settings) {
		super(StringTable2.strings[0x395]);
		status = new StatusData();
		this.server = server;
		this.settings = settings;
		this.nameMap = new LowerCaseNameMap(this);
		this.startedAt = OffsetDateTime.now();
	}
	
	public boolean isEnabled() {
		return settings.isEnabled();
	}
	
	/**
	 * Stops the RPC client.
	 * 
	 * @param interrupt Whether this thread should be interrupted
	 */
	
	public void stop(boolean interrupt) {
		server.serviceContainer.getLogger().info(StringTable2.strings[0x3ac]);
		// Closes only a fully connected client, but the flag is cleared either way, so isConnected
		// returns false afterwards.
		if (isConnected()) {
			client.close();
		}
		connected = false;
		if (interrupt) {
			interrupt();
		}
	}
	
	/**
	 * Updates the status sent to the RPC client. Has no effect unless RPC is
	 * enabled and connected. If {@code info} is {@code null}, the status is reset.
	 * 
	 * @param info the server whose data is shown, or {@code null}
	 */
	
	public void updateStatus(OptionBase info) {
		if (!isEnabled()) {
			return;
		}
		if (!isConnected()) {
			return;
		}
		if (info == null) {
			this.status.setDetail(null);
			this.status.setTitle(null);
			this.status.setMessage(null);
			// Because the setters clamp, a reset stores 1 and 1, not 0 and 0.
			this.status.setMinimum(0);
			this.status.setMaximum(0);
			return;
		}
		this.status.setDetail(StringTable2.strings[0x396] + info.address);
		this.status.setTitle(StringTable2.strings[0x397] + info.address);
		this.status.setMessage(info.address);
		// The player text is stripped of colours, has a pattern replaced and is split. Parts "3"
		// and "20" give a minimum of 3 and a maximum of 20. A non-numeric part parses to 0 and is
		// stored as 1.
		String progress = ChatColor.stripColor(info.players).replaceAll(StringTable2.strings[0x398], StringTableQ.strings[0x10]).trim();
		String[] parts = progress.split(StringTableQ.strings[0x6]);
		if (parts.length == 2) {
			this.status.setMinimum(this.parseIntOrZero(parts[0]));
			this.status.setMaximum(this.parseIntOrZero(parts[1]));
		} else {
			this.status.setMinimum(0);
			this.status.setMaximum(0);
		}
	}
	
	@Override
	public void run() {
		while (!isInterrupted()) {
			try {
				boolean isEnabled = isEnabled();
				boolean wasConnected = isConnected();
				if (!isEnabled) {
					if (wasConnected) {
						// No interrupt is sent here, so the loop keeps polling and reconnects once
						// the setting is enabled again.
						stop(false);
					}
					Thread.sleep(1000L);
				} else {
					if (!wasConnected) {
						init();
						Thread.sleep(1000L);
					} else {
						EventBuilder status = new EventBuilder();
						status.setStartTime(startedAt);
						if (this.status.getMessage() != null && !this.status.getMessage().isEmpty()) {
							// A minimum and maximum of 5 and 5 send a total of 6. After a reset, 1
							// and 1 send a total of 2.
							status.setCodeAndLevels(
									this.status.getMessage(),
									this.status.getMinimum(), // level
									Math.max(this.status.getMinimum() + 1, this.status.getMaximum()) // levelTotal, must be larger than level
							);
						}
						if (this.status.getDetail() != null && !this.status.getDetail().isEmpty()) {
							status.setSource(this.status.getDetail());
						}
						// This translation decides between the full activity and the minimal one
						// that sends only a summary and a key.
						String country = I18n2.translate(StringTable2.strings[0x399]);
						// a translation equal to its key means there is none
						if (country != null && !country.equals(StringTable2.strings[0x399])) {
							// True only when a multiplayer world is loaded and the open screen is
							// none of the six listed types. In that case fixed strings replace the
							// server-specific text.
							boolean showScreenStatus = server.getCurrentServer() != null && server.currentScreen != null && server.world != null && !(server.currentScreen instanceof TimedRedirectScreen) && !(server.currentScreen instanceof ChatScreen) && !(server.currentScreen instanceof AbstractContainerScreen) && !(server.currentScreen instanceof TitleScreen2) && !(server.currentScreen instanceof SettingsScreen) && !(server.currentScreen instanceof DragEditorScreen);
							String debugInfo;
							if (showScreenStatus) {
								debugInfo = StringTable2.strings[0x39c];
							} else if (server.getCurrentServer() == null) {
								if (server.isIntegratedRunning() && server.world != null) {
									debugInfo = LocaleUtil.translateOrDefault(
											StringTable2.strings[0x39d],
											StringTableQ.strings[0x2f6],
											I18n2.translate(
													StringTableQ.strings[0xe9] + server.playerController.getGameMode().getName()
											)
									);
								} else {
									debugInfo = LocaleUtil.translateKey(StringTable2.strings[0x39e]);
									if (this.status.isUnset()) {
										this.updateStatus(null);
									}
								}
							} else if (server.world != null) {
								debugInfo = LocaleUtil.translateOrDefault(
										StringTable2.strings[0x39f],
										StringTableQ.strings[0x2f6],
										settings.rightButton.getBoolean() ? server.getCurrentServer().address : LocaleUtil.translateKey(StringTable2.strings[0x3a0])
								);
							} else {
								debugInfo = LocaleUtil.translateKey(StringTable2.strings[0x39e]);
								if (this.status.isUnset()) {
									this.updateStatus(null);
								}
							}
							
							// Chosen in this order: the screen-status case, a running integrated
							// server, a multiplayer server (with the nameMap lookup only when
							// rightButton is on), and finally a fallback string.
							String detail = (showScreenStatus ? StringTable2.strings[0x3a1] : (server.isIntegratedRunning() ? StringTable2.strings[0x3a2] : (server.getCurrentServer() != null ? (settings.rightButton.getBoolean() ? nameMap.getOrDefault(server.getCurrentServer().address.toLowerCase(), StringTable2.strings[0x3a3]) : StringTable2.strings[0x3a3]) : StringTable2.strings[0x3a4])));
							String icon = StringTable2.strings[0x3a5];
							String text = LocaleUtil.translateOrDefault(
									icon,
									StringTableQ.strings[0x2f6],
									StringTableQ.strings[0x145], StringTableQ.strings[0x146]
							);
							
							status.setKeyAndExtra(StringTable2.strings[0x39b], reencodeUtf8(text));
							status.setSecondaryKeyAndExtra(detail, reencodeUtf8(debugInfo));
							status.setSummary(reencodeUtf8(country)).setTitle(reencodeUtf8(
									LocaleUtil.translateOrDefault(
											StringTable2.strings[0x3a6],
											StringTableQ.strings[0x2f6],
											settings.leftButton.getBoolean() ? server.getSession().getUsername() : LocaleUtil.translateKey(StringTable2.strings[0x3a0])
									)
							));
							client.sendActivity(status.build());
							Thread.sleep(1000L);
						} else {
							status.setSummary(StringTable2.strings[0x39a]);
							status.setKey(StringTable2.strings[0x39b]);
							client.sendActivity(status.build());
							Thread.sleep(1000L);
						}
					}
				}
			} catch (InterruptedException e) {
				// An interrupt ends the thread quietly, while any other Throwable is logged, stops
				// the client with an interrupt and also ends the thread.
				return;
			} catch (Throwable e) {
				server.serviceContainer.getLogger().warn(StringTable2.strings[0x3a7], e);
				stop(true);
				return;
			}
		}
	}
	
	private int parseIntOrZero(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public void init() {
		connected = false;
		if (isConnected()) {
			client.close();
		}
		if (!isEnabled()) {
			if (!warned) {
				server.serviceContainer.getLogger().info(StringTable2.strings[0x3a8]);
				warned = true;
			}
			return;
		}
		server.serviceContainer.getLogger().info(StringTable2.strings[0x3a9]);
		client = new RpcClient(0L); // RPC application id
		client.setListener(new ConnectionListener(this));
		try {
			// A return from connect does not mark the reporter connected. connected is set only
			// later, by ConnectionListener.onReady.
			client.connect(new ConnectionType[0]);
		} catch (ConnectionException e) {
			// A ConnectionException backs off for 60 seconds and any other exception for 5
			// minutes, both before the run loop's own one-second sleep.
			client = null;
			connected = false;
			server.serviceContainer.getLogger().warn(StringTable2.strings[0x3aa]);
			try {
				Thread.sleep(60000L);
			} catch (InterruptedException ignored) {
			}
		} catch (Exception e) {
			client = null;
			connected = false;
			server.serviceContainer.getLogger().error(StringTable2.strings[0x3ab], e);
			try {
				Thread.sleep(300000L);
			} catch (InterruptedException ignored) {
			}
		}
		if (!warned) {
			warned = (0x1c95 & ~0x24d0) != 0;
		}
	}
	
	public boolean isConnected() {
		// True only when the connected flag is set, this thread is alive, client is non-null and
		// its status is CONNECTED.
		return !(!connected || !isAlive() || client == null || client.getStatus() != ConnectionState.CONNECTED);
	}
	
	/**
	 * For example, "é" is two UTF-8 bytes and comes back as the two characters "Ã©".
	 */
	private String reencodeUtf8(String value) {
		// Reinterprets the UTF-8 bytes as ISO-8859-1 characters
		return new String(value.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}
	
}
