/*
 * Holds one parsed face: cull direction, tint index, texture string and UV data, all set once by
 * the constructor.
 */
package unnamed;

public class BlockPartFace {
	public final FaceUv uvs;
	public static final Direction nullFacing = null;
	public final Direction cullFace;
	public final int tintIndex;
	public final String texture;

	public BlockPartFace(Direction cullFace, int tintIndex, String texture, FaceUv uvs) {
		this.cullFace = cullFace;
		this.tintIndex = tintIndex;
		this.texture = texture;
		this.uvs = uvs;
	}
}
