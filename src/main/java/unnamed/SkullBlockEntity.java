/*
 * Skull tile entity holding a type, a rotation and, for type 3, a player profile, persisted
 * through NBT tags and sent as an update packet. Profiles pass through ensureProfileProperties,
 * which completes them from the server's profile cache and session service when it can.
 */
package unnamed;

import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import org.apache.commons.lang3.StringUtils;

public class SkullBlockEntity extends TileEntity {

	private int skullType;
	private int rotation;
	private GameProfile playerProfile = null;
	
	/**
	 * Returns the input unchanged if it is null or unnamed, already complete with the string-table
	 * property key, or if there is no server or no cached profile. Otherwise it returns the cached
	 * profile, first filling its properties through the session service when that key is missing.
	 */
	public static GameProfile ensureProfileProperties(GameProfile profile) {
		if (profile == null || StringUtils.isEmpty(profile.getName()))
			return profile;
		
		if (profile.isComplete() && profile.getProperties().containsKey(StringTable3.strings[39]))
			return profile;
		
		if (AbstractServer.getInstance() == null)
			return profile;
		else {
			GameProfile cachedProfile = AbstractServer
				.getInstance().getWorldStorage().getProfileByName(profile.getName());

			if (cachedProfile == null)
				return profile;
			else {
				Property textures = Iterables.getFirst(
					cachedProfile.getProperties().get(StringTable3.strings[39]), null
				);

				if (textures == null) {
					cachedProfile = AbstractServer.getInstance()
						.getSessionService().fillProfileProperties(cachedProfile, true);
				}

				return cachedProfile;
			}
		}
	}
	
	public void setSkullType(int type) {
		skullType = type;
		playerProfile = null;
	}

	/**
	 * Setting a profile forces type 3, the only type for which load reads a profile.
	 */
	public void setPlayerProfile(GameProfile profile) {
		skullType = 3;
		playerProfile = profile;
		refreshProfile();
	}

	public int getSkullType() {
		return skullType;
	}

	public GameProfile getPlayerProfile() {
		return playerProfile;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	@Override
	public void load(CompoundTag tag) {
		super.load(tag);
		skullType = tag.getByte(StringTable3.strings[36]);
		rotation = tag.getByte(StringTable3.strings[37]);

		if (skullType == 3) {
			// NBT type 10 is a compound holding a full profile; type 8 is a string holding only a
			// name, which becomes a profile with a null id and is then completed.
			if (tag.typeMatches(StringTable.strings[364], 10))
				playerProfile = NbtComparator.readGameProfile(
					tag.getCompound(StringTable.strings[364])
				);
			else if (tag.typeMatches(StringTable3.strings[38], 8)) {
				String profileName = tag.getString(StringTable3.strings[38]);
				if (!StringUtils.isEmpty(profileName)) {
					playerProfile = new GameProfile(null, profileName);
					refreshProfile();
				}
			}
		}
	}

	@Override
	public Packet2 getUpdatePacket() {
		CompoundTag tag = new CompoundTag();
		saveToNbt(tag);
		return new UpdatePacket(pos, 4, tag);
	}

	private void refreshProfile() {
		playerProfile = ensureProfileProperties(playerProfile);
		markDirty();
	}

	@Override
	public void saveToNbt(CompoundTag tag) {
		super.saveToNbt(tag);
		// Only the low eight bits of each value are stored.
		tag.putByte(StringTable3.strings[36], (byte)(0xFF & skullType));
		tag.putByte(StringTable3.strings[37], (byte)(0xFF & rotation));
		
		if (playerProfile != null) {
			CompoundTag profileTag = new CompoundTag();
			NbtComparator.writeGameProfile(profileTag, playerProfile);
			tag.put(StringTable.strings[364], profileTag);
		}
	}

	public int getRotation() {
		return rotation;
	}
}
