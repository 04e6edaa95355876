package unnamed;

/**
 * The kind of creature a living entity is, read by the damage enchantments (smite against the
 * undead, bane of arthropods) and by the healing and harming effects, which swap for the undead.
 */
public enum EnumCreatureAttribute {
	UNDEFINED,
	UNDEAD,
	ARTHROPOD;
}
