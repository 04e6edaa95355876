/*
 * Holds a player's ability flags and two movement speeds, and saves and loads them through one
 * nested compound tag. writeToNBT always writes every field. readFromNBT changes nothing unless
 * that nested entry passes its type check, so any fields it does not read keep their current
 * values.
 */
package unnamed;

public class PlayerAbilities
{
	public boolean isCreativeMode;
	public boolean isFlying;
	public boolean allowEdit = true;
	public boolean disableDamage;
	private float flySpeed;
	/**
	 * Starts at 0.05; the constructor sets flySpeed to 0.1. Loading keeps these values when the
	 * saved speeds fail their type check.
	 */
	private float walkSpeed = 0.05f;
	public boolean allowFlying;
	
	public void setFlySpeed(float speed) {
		flySpeed = speed;
	}
	
	public PlayerAbilities() {
		flySpeed = 0.1f;
	}
	
	public float getWalkSpeed() {
		return walkSpeed;
	}
	
	public float getFlySpeed() {
		return flySpeed;
	}
	
	public void writeToNBT(CompoundTag nbt) {
		CompoundTag nbt2 = new CompoundTag();
		nbt2.putBoolean(AbilityKeys.strings[~0x54AA & 0x6C5], allowFlying);
		nbt2.putBoolean(AbilityKeys.strings[0x5646 & 0x2347], isFlying);
		nbt2.putBoolean(AbilityKeys.strings[~0x7990 & 0x2A57], disableDamage);
		nbt2.putBoolean(AbilityKeys.strings[0x326A & 0x649], isCreativeMode);
		nbt2.putBoolean(AbilityKeys.strings[0x6EB & 0x1B59], allowEdit);
		nbt2.putFloat(AbilityKeys.strings[0x127E & 0xA4B], walkSpeed);
		nbt2.putFloat(AbilityKeys.strings[0x4A4F & ~0x69B4], flySpeed);
		nbt.put(AbilityKeys.strings[0x3CC & 0x225C], nbt2);
	}
	
	public void setWalkSpeed(float speed) {
		walkSpeed = speed;
	}
	
	public void readFromNBT(CompoundTag nbt) {
		// Type code 10 must match before the nested compound is read; otherwise every field stays
		// as it was.
		if (nbt.typeMatches(AbilityKeys.strings[0x42EC & 0x1B4E], 10)) {
			CompoundTag nbt2 = nbt.getCompound(AbilityKeys.strings[~0x75B1 & 0x46FC]);
			allowFlying = nbt2.getBoolean(AbilityKeys.strings[0x245 & ~0x7432]);
			isFlying = nbt2.getBoolean(AbilityKeys.strings[~0x7DB9 & 0x575F]);
			disableDamage = nbt2.getBoolean(AbilityKeys.strings[0x1AE7 & ~0x7DB0]);
			isCreativeMode = nbt2.getBoolean(AbilityKeys.strings[0x268 & ~0x437]);
			// Both speeds depend on this single check on the walk key, so they are loaded together
			// or not at all.
			if (nbt2.typeMatches(AbilityKeys.strings[~0x74B5 & 0x16CA], 99)) {
				walkSpeed = nbt2.getFloat(AbilityKeys.strings[0x2B4B & 0x6DA]);
				flySpeed = nbt2.getFloat(AbilityKeys.strings[0x224F & 0x4A5B]);
			}
			// When this check fails, allowEdit keeps its current value, which is true on a new
			// instance.
			if (nbt2.typeMatches(AbilityKeys.strings[0x269 & ~0x3DB4], 1))
				allowEdit = nbt2.getBoolean(AbilityKeys.strings[0x26DB & 0x1249]);
		}
	}
}
