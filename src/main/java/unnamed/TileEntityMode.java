package unnamed;

/**
 * How a chunk looks up a block entity that is not stored yet: IMMEDIATE creates it at once,
 * QUEUED queues the position to be created later, CHECK only looks.
 */
public enum TileEntityMode {
   IMMEDIATE,
   QUEUED,
   CHECK;
}
