/*
 * Humanoid model that, for armor stands only, copies every limb angle from the stand's stored
 * poses instead of animating. Poses are in degrees and are multiplied by 0.017453292 (radians per
 * degree), so a 90 degree pose becomes about 1.5708 radians. Other entities get no angles set
 * here. The public constructors default to scale 0 and a 64x32 texture, and they pass a second
 * scale of 0 to the parent.
 */
package unnamed;

public class ModelHumanoid extends ModelHumanoidBase {

	public ModelHumanoid() {
		this( 0.0F );
	}

	@Override
	public void setRotationAngles( float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale , Entity entity ) {
		if ( entity instanceof ArmorStand ) {
			ArmorStand entityarmorstand = (ArmorStand) entity;
			this.head.rotateAngleX = 0.017453292F * entityarmorstand.getHeadPose().getX();
			this.head.rotateAngleY = 0.017453292F * entityarmorstand.getHeadPose().getY();
			this.head.rotateAngleZ = 0.017453292F * entityarmorstand.getHeadPose().getZ();
			// The head pivot is fixed at y 1 and, below, the leg pivots at y 11 with x of plus or
			// minus 1.9; this overwrites earlier values every frame.
			this.head.setRotationPoint( 0.0F , 1.0F , 0.0F );
			this.body.rotateAngleX = 0.017453292F * entityarmorstand.getBodyPose().getX();
			this.body.rotateAngleY = 0.017453292F * entityarmorstand.getBodyPose().getY();
			this.body.rotateAngleZ = 0.017453292F * entityarmorstand.getBodyPose().getZ();
			this.leftArm.rotateAngleX = 0.017453292F * entityarmorstand.getLeftArmPose().getX();
			this.leftArm.rotateAngleY = 0.017453292F * entityarmorstand.getLeftArmPose().getY();
			this.leftArm.rotateAngleZ = 0.017453292F * entityarmorstand.getLeftArmPose().getZ();
			this.rightArm.rotateAngleX = 0.017453292F * entityarmorstand.getRightArmPose().getX();
			this.rightArm.rotateAngleY = 0.017453292F * entityarmorstand.getRightArmPose().getY();
			this.rightArm.rotateAngleZ = 0.017453292F * entityarmorstand.getRightArmPose().getZ();
			this.leftLeg.rotateAngleX = 0.017453292F * entityarmorstand.getLeftLegPose().getX();
			this.leftLeg.rotateAngleY = 0.017453292F * entityarmorstand.getLeftLegPose().getY();
			this.leftLeg.rotateAngleZ = 0.017453292F * entityarmorstand.getLeftLegPose().getZ();
			this.leftLeg.setRotationPoint( 1.9F , 11.0F , 0.0F );
			this.rightLeg.rotateAngleX = 0.017453292F * entityarmorstand.getRightLegPose().getX();
			this.rightLeg.rotateAngleY = 0.017453292F * entityarmorstand.getRightLegPose().getY();
			this.rightLeg.rotateAngleZ = 0.017453292F * entityarmorstand.getRightLegPose().getZ();
			this.rightLeg.setRotationPoint( -1.9F , 11.0F , 0.0F );
			// The hat overlay takes the head's final angles and pivot, so this call must stay
			// after the head is posed.
			copyRotation( this.head , this.hat );
		}

	}

	public ModelHumanoid( float scale ) {
		this( scale , 64 , 32 );
	}

	/**
	 * Lets subclasses choose another texture size, such as 64x64.
	 */
	protected ModelHumanoid( float scale , int textureWidth , int textureHeight ) {
		super( scale , 0.0F , textureWidth , textureHeight );
	}
}
