/*
 * Immutable count, offset and stride triple, constructible only from within this package.
 */
package unnamed;

public class BufferRange {
	public final int offset;
	public final int stride;
	public final int count;

	BufferRange(int count, int offset, int stride) {
		this.count = count;
		this.offset = offset;
		this.stride = stride;
	}
}
