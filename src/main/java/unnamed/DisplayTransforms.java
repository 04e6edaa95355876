/*
 * Holds one model transform per display context and applies the one picked by a TransformType to
 * the current GL matrix. Instances are built from six Transform values in a fixed order, by
 * sharing another instance's Transform references, or as IDENTITY with every slot set to
 * Transform.DEFAULT. The static offsets are read inside apply, so changing them affects the next
 * apply call of every instance at once.
 */
package unnamed;

public class DisplayTransforms {
	/**
	 * Shared instance whose six slots all hold the DEFAULT object itself, so apply on it issues no
	 * GL calls.
	 */
	public static final DisplayTransforms IDENTITY = new DisplayTransforms();
	// Uygulanan her dönüşüme eklenen genel ofsetler
	public static float scaleXOffset = 0;
	public static float scaleYOffset = 0;
	public static float scaleZOffset = 0;
	public static float rotationXOffset = 0;
	public static float rotationYOffset = 0;
	public static float rotationZOffset = 0;
	public static float translateXOffset = 0;
	public static float translateYOffset = 0;
	public static float translateZOffset = 0;
	public final Transform thirdPersonRight;
	public final Transform thirdPersonLeft;
	public final Transform firstPersonRight;
	public final Transform firstPersonLeft;
	public final Transform head;
	public final Transform gui;

	/**
	 * Shares the six Transform references of the given instance instead of copying them.
	 */
	public DisplayTransforms(DisplayTransforms transforms) {
		this.thirdPersonRight = transforms.thirdPersonRight;
		this.thirdPersonLeft = transforms.thirdPersonLeft;
		this.firstPersonRight = transforms.firstPersonRight;
		this.firstPersonLeft = transforms.firstPersonLeft;
		this.head = transforms.head;
		this.gui = transforms.gui;
	}

	private DisplayTransforms() {
		this(Transform.DEFAULT, Transform.DEFAULT, Transform.DEFAULT, Transform.DEFAULT, Transform.DEFAULT, Transform.DEFAULT);
	}

	public DisplayTransforms(Transform thirdpersonRight, Transform thirdpersonLeft, Transform firstpersonRight, Transform firstpersonLeft, Transform head, Transform gui) {
		this.thirdPersonRight = thirdpersonRight;
		this.thirdPersonLeft = thirdpersonLeft;
		this.firstPersonRight = firstpersonRight;
		this.firstPersonLeft = firstpersonLeft;
		this.head = head;
		this.gui = gui;
	}

	/**
	 * Compares with equals, so a slot holding a Transform equal to DEFAULT counts as absent; types
	 * that reach the default branch of getTransform also report false.
	 */
	public boolean hasTransform(TransformType type) {
		return !getTransform(type).equals(Transform.DEFAULT);
	}

	public Transform getTransform(TransformType cameraTransformType) {
		switch (cameraTransformType) {
			case THIRD_PERSON:
				return thirdPersonRight;
			case THIRD_PERSON_LEFT:
				return thirdPersonLeft;
			case FIRST_PERSON:
				return firstPersonRight;
			case FIRST_PERSON_LEFT:
				return firstPersonLeft;
			case HEAD:
				return head;
			case GUI:
				return gui;
			// Any type not listed here maps to DEFAULT, which apply then skips.
			default:
				return Transform.DEFAULT;
		}
	}

	public void apply(TransformType cameraTransformType) {
		Transform transform = getTransform(cameraTransformType);
		// This is a reference comparison: only the DEFAULT object itself is skipped, so a distinct
		// Transform that is equal to it still issues the GL calls below.
		if (transform != Transform.DEFAULT) {
			// The calls run translate, then rotate about Y, X and Z, then scale; reordering them
			// changes the resulting matrix because these operations do not commute.
			GlStateManager.translate(transform.translation.x + translateXOffset, transform.translation.y + translateYOffset, transform.translation.z + translateZOffset);
			GlStateManager.rotate(transform.rotation.y + rotationYOffset, 0, 1, 0);
			GlStateManager.rotate(transform.rotation.x + rotationXOffset, 1, 0, 0);
			GlStateManager.rotate(transform.rotation.z + rotationZOffset, 0, 0, 1);
			GlStateManager.scale(transform.scale.x + scaleXOffset, transform.scale.y + scaleYOffset, transform.scale.z + scaleZOffset);
		}
	}
}
