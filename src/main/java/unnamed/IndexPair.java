/*
 * Immutable pair of a primary index and an optional extra value, where -1 marks the extra as
 * absent; new IndexPair(3) gives primary 3 and hasNoExtra true.
 */
package unnamed;

public class IndexPair {

    private final int extra;

    private final int primary;

    public int getExtra() {
        return this.extra;
    }

    public IndexPair(int primary) {
        this(primary, -1);
    }

    public IndexPair(int primary, int extra) {
        this.primary = primary;
        this.extra = extra;
    }

    public int getPrimary() {
        return this.primary;
    }

    public boolean hasNoExtra() {
        return this.extra == -1;
    }

}
