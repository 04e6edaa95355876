/*
 * Stores which faces of a cube can see each other as a boolean matrix, kept in a BitSet of
 * FACING_COUNT squared bits. The pair (a, b) lives at bit a + b * FACING_COUNT. Writes always set
 * both (a, b) and (b, a), so the matrix stays symmetric.
 */
package unnamed;

import java.util.BitSet;
import java.util.Set;

/**
 * Represents all the connections between all the faces of a cube
 */
public class FaceConnectivity {
	/**
	 * Amount of faces (i.e. direction) that we have
	 */
    private static final int FACING_COUNT = Direction.values().length;
    private final BitSet connections = new BitSet(FACING_COUNT * FACING_COUNT);

    public void setConnected(Direction a, Direction b, boolean connect) {
        // With six directions, ordinals 1 and 3 set bits 19 and 9.
        this.connections.set(a.ordinal() + b.ordinal() * FACING_COUNT, connect);
        this.connections.set(b.ordinal() + a.ordinal() * FACING_COUNT, connect);
    }

    /**
     * Every face in the set is linked to every other and to itself, so the diagonal bits are set
     * too.
     */
    public void setAllConnected(Set<Direction> faces) {
        for (Direction face1 : faces) {
            for (Direction face2 : faces) {
                this.setConnected(face1, face2, true);
            }
        }
    }

    public void setAll(boolean allConnected) {
        // BitSet.size() is the allocated bit count and can exceed FACING_COUNT squared;
        // isConnected reads only indices inside the matrix.
        this.connections.set(0, this.connections.size(), allConnected);
    }

    public boolean isConnected(Direction a, Direction b) {
        return this.connections.get(a.ordinal() + b.ordinal() * FACING_COUNT);
    }

    @Override
    public String toString() {
        // The output is a grid headed by each direction's first letter: Y marks a connected pair,
        // n an unconnected one, and the diagonal uses a fixed string.
        StringBuilder letters = new StringBuilder();
        letters.append(' ');

        for (Direction facing : Direction.values()) {
            letters.append(' ').append(facing.toString().toUpperCase().charAt(0));
        }

        letters.append('\n');

        for (Direction facingA : Direction.values()) {
            letters.append(facingA.toString().toUpperCase().charAt(0));

            for (Direction facingB : Direction.values()) {
                if (facingA == facingB) {
                    letters.append(StringTableQ.strings[~0x2e01 & 0x21be]);
                } else {
                    boolean connected = this.isConnected(facingA, facingB);
                    letters.append(' ').append(connected ? 'Y' : 'n');
                }
            }

            letters.append('\n');
        }

        return letters.toString();
    }
}
