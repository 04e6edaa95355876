/*
 * Holds one box-shaped block element, spanning positionFrom to positionTo, with its rotation,
 * shade flag and per-direction faces. Once the fields are set, the constructor gives every face
 * with no UVs of its own a rectangle projected from the box.
 */
package unnamed;

import java.util.Map;

import org.lwjgl.util.vector.Vector3f;

public class BlockPart {
	public final boolean shade;
	public final Vector3f positionTo;
	public final Vector3f positionFrom;
	public final BlockPartRotation rotation;
	public final Map<Direction, BlockPartFace> mapFaces;

	/**
	 * Returns {u1, v1, u2, v2} by projecting the box onto the face's plane. Side faces flip V with
	 * 16 - y so the top of the box maps to the smaller V. For example, NORTH with y from 0 to 8
	 * gives v1 = 8 and v2 = 16.
	 */
	private float[] getFaceUvs(Direction facing) {
		float f;
		float f1;
		float f2;
		float f3;
		switch(facing) {
			case DOWN:
			case UP:
				f = this.positionFrom.x;
				f1 = this.positionFrom.z;
				f2 = this.positionTo.x;
				f3 = this.positionTo.z;
				break;
			case NORTH:
			case SOUTH:
				f = this.positionFrom.x;
				f1 = 16.0F - this.positionTo.y;
				f2 = this.positionTo.x;
				f3 = 16.0F - this.positionFrom.y;
				break;
			case WEST:
			case EAST:
				f = this.positionFrom.z;
				f1 = 16.0F - this.positionTo.y;
				f2 = this.positionTo.z;
				f3 = 16.0F - this.positionFrom.y;
				break;
			default:
				throw new NullPointerException();
		}

		return new float[]{f, f1, f2, f3};
	}

	private void applyFaceUvs() {
		for(Map.Entry<Direction, BlockPartFace> entry : this.mapFaces.entrySet()) {
			float[] afloat = this.getFaceUvs(entry.getKey());
			// setUvs keeps any UVs already present, so a uv array given in the JSON wins over this
			// projection.
			entry.getValue().uvs.setUvs(afloat);
		}
	}

	public BlockPart(Vector3f positionFrom, Vector3f positionTo, Map<Direction, BlockPartFace> mapFaces, BlockPartRotation rotation, boolean shade) {
		this.positionFrom = positionFrom;
		this.positionTo = positionTo;
		this.mapFaces = mapFaces;
		this.rotation = rotation;
		this.shade = shade;
		// Must run after the positions are assigned, because getFaceUvs reads them.
		this.applyFaceUvs();
	}
}
