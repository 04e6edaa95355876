/*
 * Carries player-list changes from server to client in one action applied to many entries. The
 * server builds it from its players; write sends the action's ordinal, the entry count, then each
 * entry's id and only the fields that action needs. read mirrors that order field for field, so
 * the two switches must change together. Whichever constructor or read filled the entries,
 * getEntries hands the list on to the visitor's handler.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.List;

/**
 * Adds, updates or removes entries of the client's player list. Every entry carries the
 * profile's id; what follows depends on the action.
 */
public class PlayerListPacket implements Packet2
{
    private PlayerListAction action;
    /**
     * read appends to this list rather than replacing it, so a received packet is read once,
     * straight after the no-argument constructor.
     */
    private final List<ProfileEntry> entries = Lists.newArrayList();

    /**
     * Used on the receiving side; action stays null until read sets it.
     */
    public PlayerListPacket()
    {
    }

    public PlayerListPacket(PlayerListAction action, EntityPlayerMP... players)
    {
        this.action = action;

        for (EntityPlayerMP player : players)
        {
            // Each player gives its profile, its ping counter as latency, its current game mode
            // and its tab-list display name.
            this.entries.add(new ProfileEntry(player.getGameProfile(), player.pingCounter, player.gameModeManager.getGameMode(), player.getTabListDisplayName()));
        }
    }

    public PlayerListPacket(PlayerListAction action, Iterable<EntityPlayerMP> players)
    {
        this.action = action;

        for (EntityPlayerMP player : players)
        {
            this.entries.add(new ProfileEntry(player.getGameProfile(), player.pingCounter, player.gameModeManager.getGameMode(), player.getTabListDisplayName()));
        }
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        // The reader indexes PlayerListAction.values() with this number, so the enum's order is
        // part of the wire format.
        buffer.writeVarInt(this.action.ordinal());
        buffer.writeVarInt(this.entries.size());

        for (ProfileEntry entry : this.entries)
        {
            // The id goes first for every action, including REMOVE_PLAYER, which sends nothing
            // else.
            buffer.writeUuid(entry.getProfile().getId());

            switch (this.action)
            {
                case ADD_PLAYER:
                    buffer.writeString(entry.getProfile().getName());
                    buffer.writeVarInt(entry.getProfile().getProperties().size());

                    for (Property property : entry.getProfile().getProperties().values())
                    {
                        buffer.writeString(property.getName());
                        buffer.writeString(property.getValue());
                        // Marks that no signature follows, so the reader's skip branch is never
                        // taken for packets written here.
                        buffer.writeBoolean(false);
                    }

                    buffer.writeVarInt(entry.getGameType().getId());
                    buffer.writeVarInt(entry.getPing());
                    this.writeDisplayName(buffer, entry.getItem());
                    break;
                case UPDATE_GAME_MODE:
                    buffer.writeVarInt(entry.getGameType().getId());
                    break;
                case UPDATE_LATENCY:
                    buffer.writeVarInt(entry.getPing());
                    break;
                case UPDATE_DISPLAY_NAME:
                    this.writeDisplayName(buffer, entry.getItem());
                    break;
                case REMOVE_PLAYER:
                    break;
            }
        }
    }

    private void writeDisplayName(PacketBuffer buffer, TextComponent name)
    {
        // A presence flag precedes the optional name; the reader checks it before reading a
        // component.
        buffer.writeBoolean(name != null);

        if (name != null)
        {
            buffer.writeTextComponent(name);
        }
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        this.action = PlayerListAction.values()[buffer.readVarInt()];
        int count = buffer.readVarInt();

        for (int i = 0; i < count; ++i)
        {
            // Fields the action does not carry keep these defaults (0 or null), so a consumer must
            // check the action before using them.
            GameProfile profile = null;
            int ping = 0;
            GameMode2 gameType = null;
            TextComponent name = null;

            switch (this.action)
            {
                case ADD_PLAYER:
                    // Arguments are evaluated left to right, so the id is read before the name,
                    // matching the order write used; names longer than 16 characters are rejected
                    // by the limit.
                    profile = new GameProfile(buffer.readUuid(), buffer.readString(16));
                    int properties = buffer.readVarInt();

                    for (int j = 0; j < properties; ++j)
                    {
                        String key = buffer.readString(32767);
                        String value = buffer.readString(32767);

                        // The stand-in property keeps no signature, so a sent one is read and dropped.
                        if (buffer.readBoolean())
                        {
                            buffer.readString(32767);
                        }

                        profile.getProperties().put(key, new Property(key, value));
                    }

                    gameType = GameMode2.getById(buffer.readVarInt());
                    ping = buffer.readVarInt();
                    name = buffer.readBoolean() ? buffer.readTextComponent() : null;
                    break;
                case UPDATE_GAME_MODE:
                    // Update and remove entries get a profile with only the id and a null name;
                    // the client matches them to existing entries by that id.
                    profile = new GameProfile(buffer.readUuid(), null);
                    gameType = GameMode2.getById(buffer.readVarInt());
                    break;
                case UPDATE_LATENCY:
                    profile = new GameProfile(buffer.readUuid(), null);
                    ping = buffer.readVarInt();
                    break;
                case UPDATE_DISPLAY_NAME:
                    profile = new GameProfile(buffer.readUuid(), null);
                    name = buffer.readBoolean() ? buffer.readTextComponent() : null;
                    break;
                case REMOVE_PLAYER:
                    profile = new GameProfile(buffer.readUuid(), null);
                    break;
            }

            this.entries.add(new ProfileEntry(profile, ping, gameType, name));
        }
    }

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        // The listener must be a PacketVisitor, or the cast throws ClassCastException.
        this.handle((PacketVisitor)listener);
    }

    public List<ProfileEntry> getEntries()
    {
        // The list itself is returned, not a copy.
        return this.entries;
    }

    public PlayerListAction getAction()
    {
        return this.action;
    }
}
