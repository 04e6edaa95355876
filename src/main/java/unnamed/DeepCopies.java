/*
 * Builds a copy of a model in which every quad list is a new list and every quad is a new
 * BakedQuad with a cloned vertex array. Changing vertex data in the copy therefore leaves the
 * source untouched. The general quads are copied first, then one list per entry of
 * Direction.VALUES, in that order. The flags, texture and transform are handed over as the source
 * returns them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DeepCopies {
	public static ModelSource copyModel(ModelSource src) {
		List<BakedQuad> generalQuads = copyQuads(src.getGeneralQuads());
		Direction[] facings = Direction.VALUES;
		List<List<BakedQuad>> faceQuads = new ArrayList<List<BakedQuad>>();

		for (Direction facing : facings) {
			faceQuads.add(copyQuads(src.getFaceQuads(facing)));
		}

		BasicModelSource dst = new BasicModelSource(
			generalQuads,
			faceQuads,
			src.isGui3d(),
			src.isAmbientOcclusion(),
			src.getTexture(),
			src.getTransform()
		);
		return dst;
	}

	public static BakedQuad copyQuad(BakedQuad src) {
		BakedQuad dst = new BakedQuad(
			src.getVertexData().clone(),
			src.getTintIndex(),
			src.getFace(),
			src.getSprite());
		return dst;
	}

	public static List<BakedQuad> copyQuads(List<BakedQuad> src) {
		List<BakedQuad> dst = new ArrayList<BakedQuad>();

		for (BakedQuad p : src) {
			dst.add(copyQuad(p));
		}

		return dst;
	}
}
