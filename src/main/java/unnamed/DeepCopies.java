package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DeepCopies {
	/**
	 * Returns a copy whose quads have their own vertex arrays; texture, transform and flags are
	 * passed through as they are.
	 */
	public static ModelSource copyModel(ModelSource src) {
		List<ModelElement> generalQuads = copyQuads(src.getGeneralQuads());
		Direction[] facings = Direction.VALUES;
		List<List<ModelElement>> faceQuads = new ArrayList<List<ModelElement>>();

		// One list per Direction.VALUES entry, in that order.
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

	public static ModelElement copyQuad(ModelElement src) {
		// Cloning vertex data keeps edits to the copy out of src; the sprite is shared.
		ModelElement dst = new ModelElement(
			src.getVertexData().clone(),
			src.getTintIndex(),
			src.getFace(),
			src.getSprite());
		return dst;
	}

	public static List<ModelElement> copyQuads(List<ModelElement> src) {
		List<ModelElement> dst = new ArrayList<ModelElement>();

		for (ModelElement p : src) {
			dst.add(copyQuad(p));
		}

		return dst;
	}
}
