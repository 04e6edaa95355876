package unnamed;

/**
 * Names of structure pieces as they are saved: the "id" of a piece's tag.
 */
public class StructureRegistry {
    /** A piece is saved under the name of its class, e.g. "unnamed.HallPiece". */
    public static String getName(StructurePiece piece) {
        return piece.getClass().getName();
    }

    /** The piece a tag of StructurePiece.createTag holds: one of the class named by its "id", loaded from the tag. */
    public static StructurePiece create(World world, CompoundTag tag) {
        try {
            StructurePiece piece = (StructurePiece) Class.forName(tag.getString(StringTableQ.strings[0xe0])).newInstance();
            piece.load(world, tag);
            return piece;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
