package unnamed;

/**
 * Work that TaskRunner's background thread does a piece at a time, such as writing chunks to
 * disk.
 */
public interface ChunkListener {
	/**
	 * Does the next piece of work; false when nothing is left, which takes it out of the queue.
	 */
	boolean tick();
}
