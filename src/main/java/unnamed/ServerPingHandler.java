/*
 * Fills a server list entry from a STATUS connection. The first status response sets the
 * description, version, protocol, player counts, sample names and icon, then sends a timestamp.
 * The reply to that timestamp gives the ping time and closes the connection. A disconnect before
 * any status response is logged and marks the entry with fixed text.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import org.apache.commons.lang3.ArrayUtils;

class ServerPingHandler implements ClientPacketHandlerA {
    final OptionBase option;
    /**
     * Becomes true once a status response has been handled, so later disconnects do not overwrite
     * the entry.
     */
    private boolean loaded;
    final Connection connection;
    private long startTime;
    /**
     * Despite its name, this marks that a status response was already received; a second one only
     * disconnects.
     */
    private boolean failed;
    final ConnectionManager manager;

    @Override
    public void visit(SerializedState packet) {
        if (this.failed) {
            this.connection.disconnect(new TextNode(StringTable4.strings[0xae & 0x110e]));
        } else {
            this.failed = true;
            ServerStatus serverstatusresponse = packet.getState();

            // Missing parts of the response fall back to fixed values, and a missing version sets
            // the protocol to 0.
            if (serverstatusresponse.getDescription() != null) {
                this.option.description = serverstatusresponse.getDescription().getText();
            } else {
                this.option.description = StringTableQ.strings[0x5212 & 0x810];
            }

            if (serverstatusresponse.getVersion() != null) {
                this.option.version = serverstatusresponse.getVersion().getName();
                this.option.protocol = serverstatusresponse.getVersion().getProtocol();
            } else {
                this.option.version = StringTable4.strings[0x7cf & 0x1f];
                this.option.protocol = 0;
            }

            if (serverstatusresponse.getPlayers() != null) {
                // The players line shows the online count and the maximum count, with color codes
                // around the separator between them.
                this.option.players = ChatColor.GRAY + StringTableQ.strings[0x2011 & ~0x75ab] + serverstatusresponse.getPlayers().getOnline() + StringTableQ.strings[0x4a90 & ~0x7ba7] + ChatColor.DARK_GRAY + StringTableQ.strings[0x967 & 0x401e] + ChatColor.GRAY + serverstatusresponse.getPlayers().getMax();

                // For example, a sample of two names with five online gives both names joined by
                // the separator, then a suffix built around the remaining count of 3.
                if (ArrayUtils.isNotEmpty(serverstatusresponse.getPlayers().getSample())) {
                    StringBuilder stringbuilder = new StringBuilder();

                    for (GameProfile gameprofile : serverstatusresponse.getPlayers().getSample()) {
                        if (stringbuilder.length() > 0) {
                            stringbuilder.append(StringTableQ.strings[0x2f7e & 0x50ee]);
                        }

                        stringbuilder.append(gameprofile.getName());
                    }

                    if (serverstatusresponse.getPlayers().getSample().length < serverstatusresponse.getPlayers().getOnline()) {
                        if (stringbuilder.length() > 0) {
                            stringbuilder.append(StringTableQ.strings[0x126e & 0x86f]);
                        }

                        stringbuilder.append(StringTable4.strings[0x3c & 0x812]).append(serverstatusresponse.getPlayers().getOnline() - serverstatusresponse.getPlayers().getSample().length).append(StringTable4.strings[0x7011 & 0x511]);
                    }

                    this.option.playerNames = stringbuilder.toString();
                }
            } else {
                this.option.players = ChatColor.DARK_GRAY + StringTableQ.strings[0x697b & 0x131];
            }

            if (serverstatusresponse.getFavicon() != null) {
                String s = serverstatusresponse.getFavicon();

                // Only an icon string with the expected prefix is stored, with that prefix
                // removed; otherwise an error is logged and the old icon data is kept.
                if (s.startsWith(StringTable.strings[0x29b9 & ~0x6946])) {
                    this.option.setIconData(s.substring(StringTable.strings[0x6fd & 0x40bb].length()));
                } else {
                    ConnectionManager.logger.error(StringTable4.strings[0x92 & ~0x2fed]);
                }
            } else {
                this.option.setIconData(null);
            }

            // The start time is taken just before the timestamp is queued, and the reply is
            // measured against it.
            this.startTime = GameClient.getSystemTime();
            this.connection.sendPacketQueued(new TimestampPacket(this.startTime));
            this.loaded = true;
        }
    }

    @Override
    public void visit(LongValue packetPing) {
        long i = this.startTime;
        long j = GameClient.getSystemTime();
        // For example, a start time of 1000 and a reply at 1042 give a ping of 42.
        this.option.pingToServer = j - i;
        this.connection.disconnect(new TextNode(StringTable4.strings[0x1013 & ~0x3864]));
    }

    ServerPingHandler(ConnectionManager serverPinger, Connection networkManager, OptionBase serverData) {
        this.manager = serverPinger;
        this.connection = networkManager;
        this.option = serverData;
        this.loaded = false;
        this.failed = false;
        this.startTime = 0L;
    }

    @Override
    public void handleDisconnect(TextComponent reason) {
        // Once a status response has arrived, a disconnect changes nothing, including the one this
        // handler makes itself after the ping.
        if (!this.loaded) {
            ConnectionManager.logger.error(StringTable4.strings[~0x37ea & 0x1416] + this.option.address + StringTableQ.strings[0x1dae & ~0x5e55] + reason.getUnformattedText());
            this.option.description = ChatColor.DARK_RED + StringTable3.strings[0xb7 & ~0x1f0b];
            this.option.players = StringTableQ.strings[0x4614 & 0x818];
        }
    }
}
