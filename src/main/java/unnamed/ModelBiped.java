package unnamed;

/**
 * Humanoid that holds both arms straight forward at shoulder height, as a mob reaching for its
 * target does. Its armor layers use the same pose, so the armor follows the arms.
 */
public class ModelBiped extends ModelHumanoidBase {

	public ModelBiped() {
		this( 0.0F , false );
	}

	/**
	 * Armor textures are 64x32; the mob's own texture is 64x64.
	 */
	public ModelBiped( float scale , boolean armor ) {
		super( scale , 0.0F , 64 , armor ? 32 : 64 );
	}

	@Override
	public void setRotationAngles( float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale , Entity entity ) {
		super.setRotationAngles( limbSwing , limbSwingAmount , ageInTicks , netHeadYaw , headPitch , scale , entity );
		// Both arms point forward (a quarter turn) and dip as an attack swings; they splay
		// slightly outward.
		float swing = MathHelper.sin( this.swingProgress * 3.1415927F );
		this.rightArm.rotateAngleX = -1.5707964F + swing * 0.8F;
		this.leftArm.rotateAngleX = -1.5707964F + swing * 0.8F;
		this.rightArm.rotateAngleY = -0.1F;
		this.leftArm.rotateAngleY = 0.1F;
	}
}
