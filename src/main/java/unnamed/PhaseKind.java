package unnamed;

/**
 * What a ray or a projectile hit: nothing, a block face or an entity.
 */
public enum PhaseKind {
    MISS,
    BLOCK,
    ENTITY;
}
