package unnamed;

/**
 * What a player does at a block, sent by its ordinal in TileUpdate: start, abort or finish
 * breaking it, drop the whole held stack (START_SNEAKING) or one item of it (STOP_SNEAKING), or
 * release the item in use.
 */
public enum TileUpdateType {
	START_DESTROY_BLOCK,
	ABORT_DESTROY_BLOCK,
	STOP_DESTROY_BLOCK,
	START_SNEAKING,
	STOP_SNEAKING,
	RELEASE_USE_ITEM;
}
