package unnamed;

/**
 * What a player's entity does, sent by its ordinal in LinkPacket; START_HORSE_JUMP carries the
 * jump power (0 to 100) as the packet's extra value.
 */
public enum LinkTarget {
	START_SNEAKING,
	STOP_SNEAKING,
	STOP_SLEEPING,
	START_SPRINTING,
	STOP_SPRINTING,
	START_HORSE_JUMP,
	OPEN_HORSE_INVENTORY;
}
