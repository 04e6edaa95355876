package unnamed;

/**
 * Humanoid with thin bone limbs. Armor layers ask for full-width limbs, so the armor keeps the
 * usual humanoid shape around the bones.
 */
public class ModelSkeleton extends ModelHumanoidBase {

	public ModelSkeleton() {
		this( 0.0F , false );
	}

	public ModelSkeleton( float scale , boolean fullLimbs ) {
		super( scale , 0.0F , 64 , 32 );
		if ( !fullLimbs ) {
			// Each limb's box is swapped for a 2x12x2 bone at the same pivot.
			this.rightArm.cubeList.clear();
			this.rightArm.addBox( -1.0F , -2.0F , -1.0F , 2 , 12 , 2 , scale );
			this.leftArm.cubeList.clear();
			this.leftArm.addBox( -1.0F , -2.0F , -1.0F , 2 , 12 , 2 , scale );
			this.rightLeg.cubeList.clear();
			this.rightLeg.addBox( -1.0F , 0.0F , -1.0F , 2 , 12 , 2 , scale );
			this.leftLeg.cubeList.clear();
			this.leftLeg.addBox( -1.0F , 0.0F , -1.0F , 2 , 12 , 2 , scale );
		}
	}
}
