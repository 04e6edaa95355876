package unnamed;

/**
 * Names of structure pieces as they are saved: the "id" of a piece's tag.
 */
public class StructureRegistry {
    /** A piece is saved under the simple name of its class, e.g. "HallPiece". */
    public static String getName(StructurePiece piece) {
        return piece.getClass().getSimpleName();
    }
}
