package unnamed;

public class ChunkUtils {
    /**
     * True when any of the chunk's vertical entity slices holds an entity.
     */
    public static boolean hasEntities(Chunk chunk) {
        for (TypeIndexedSet<Entity> entities : chunk.getEntityLists()) {
            if (!entities.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
