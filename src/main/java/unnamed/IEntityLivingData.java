package unnamed;

/**
 * Data handed from one mob's first spawn setup to the next mobs of the same group (a shared
 * variant, a pack colour, ...); each kind of mob keeps its own implementation.
 */
public interface IEntityLivingData {
}
