package unnamed;

/**
 * Where a kind of mob may spawn (MobSpawner.canSpawn): STANDARD on solid ground with open space
 * above, UNGROUNDED in liquid.
 */
public enum EntityCategory {
    STANDARD,
    UNGROUNDED
}
