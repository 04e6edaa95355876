package unnamed;

/**
 * What a chunk compile task does: rebuild all of the chunk's geometry, or only re-sort its
 * translucent faces for the new view position.
 */
public enum TaskType {
    FULL_REBUILD,
    TRANSLUCENT_UPDATE;
}
