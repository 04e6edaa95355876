/*
 * Bat model whose wings are children of the body and whose wing tips are children of the wings, so
 * rendering head and body draws every part. setRotationAngles picks one of two poses. In the
 * resting pose the head and body are turned by pi and the wings are folded. In the flying pose the
 * body bobs and the wings flap, both driven by ageInTicks. render always poses the model before
 * drawing.
 */
package unnamed;

public class ModelBat extends ModelBase {

	private final ModelPart2 rightWingTip;
	private final ModelPart2 head;
	private final ModelPart2 leftWing;
	private final ModelPart2 body;
	private final ModelPart2 rightWing;
	private final ModelPart2 leftWingTip;

	@Override
	public void setRotationAngles( float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale , Entity entity ) {
		// Any entity other than Bat throws ClassCastException here.
		if ( ( (Bat) entity ).isResting() ) {
			float f = 57.295776F;
			// Dividing by 57.295776 (degrees per radian) turns degree angles into radians; the yaw
			// is subtracted from pi because the head is flipped upside down.
			this.head.rotateAngleX = headPitch / 57.295776F;
			this.head.rotateAngleY = 3.1415927F - netHeadYaw / 57.295776F;
			this.head.rotateAngleZ = 3.1415927F;
			this.head.setRotationPoint( 0.0F , -2.0F , 0.0F );
			this.leftWing.setRotationPoint( -3.0F , 0.0F , 3.0F );
			this.rightWing.setRotationPoint( 3.0F , 0.0F , 3.0F );
			this.body.rotateAngleX = 3.1415927F;
			this.leftWing.rotateAngleX = -0.15707964F;
			this.leftWing.rotateAngleY = -1.2566371F;
			this.leftWingTip.rotateAngleY = -1.7278761F;
			// The right side mirrors the left: the same X tilt and negated Y angles.
			this.rightWing.rotateAngleX = this.leftWing.rotateAngleX;
			this.rightWing.rotateAngleY = -this.leftWing.rotateAngleY;
			this.rightWingTip.rotateAngleY = -this.leftWingTip.rotateAngleY;
		} else {
			float f1 = 57.295776F;
			this.head.rotateAngleX = headPitch / 57.295776F;
			this.head.rotateAngleY = netHeadYaw / 57.295776F;
			this.head.rotateAngleZ = 0.0F;
			// The rotation points the resting branch moved are reset here, because parts keep
			// their last values between frames.
			this.head.setRotationPoint( 0.0F , 0.0F , 0.0F );
			this.leftWing.setRotationPoint( 0.0F , 0.0F , 0.0F );
			this.rightWing.setRotationPoint( 0.0F , 0.0F , 0.0F );
			// The body pitches about pi/4 and bobs by up to 0.15 radians; at ageInTicks 0 the sine
			// is 0, so the angle is exactly 0.785.
			this.body.rotateAngleX = 0.7853982F + MathHelper.sin( ageInTicks * 0.1F ) * 0.15F;
			this.body.rotateAngleY = 0.0F;
			// The wings swing between -pi/4 and pi/4, and the tips follow at half that angle. For
			// example, a wing at 0.6 radians gives a tip at 0.3, with the right side negated.
			this.leftWing.rotateAngleY = MathHelper.sin( ageInTicks * 1.3F ) * 3.1415927F * 0.25F;
			this.rightWing.rotateAngleY = -this.leftWing.rotateAngleY;
			this.leftWingTip.rotateAngleY = this.leftWing.rotateAngleY * 0.5F;
			this.rightWingTip.rotateAngleY = -this.leftWing.rotateAngleY * 0.5F;
		}

	}

	@Override
	public void render( Entity entity , float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale ) {
		this.setRotationAngles( limbSwing , limbSwingAmount , ageInTicks , netHeadYaw , headPitch , scale , entity );
		this.head.render( scale );
		this.body.render( scale );
	}

	public ModelBat() {
		this.textureWidth = 64;
		this.textureHeight = 64;
		this.head = new ModelPart2( this , 0 , 0 );
		this.head.addBox( -3.0F , -3.0F , -3.0F , 6 , 6 , 6 );
		// Two ear boxes hang from the head; the second is mirrored so one texture region serves
		// both.
		ModelPart2 modelPart2 = new ModelPart2( this , 24 , 0 );
		modelPart2.addBox( -4.0F , -6.0F , -2.0F , 3 , 4 , 1 );
		this.head.addChild( modelPart2 );
		ModelPart2 modelPart21 = new ModelPart2( this , 24 , 0 );
		modelPart21.mirror = true;
		modelPart21.addBox( 1.0F , -6.0F , -2.0F , 3 , 4 , 1 );
		this.head.addChild( modelPart21 );
		this.body = new ModelPart2( this , 0 , 16 );
		this.body.addBox( -3.0F , 4.0F , -3.0F , 6 , 12 , 6 );
		this.body.setTextureOffset( 0 , 34 ).addBox( -5.0F , 16.0F , 0.0F , 10 , 6 , 1 );
		this.leftWing = new ModelPart2( this , 42 , 0 );
		this.leftWing.addBox( -12.0F , 1.0F , 1.5F , 10 , 16 , 1 );
		this.leftWingTip = new ModelPart2( this , 24 , 16 );
		// Each tip pivots at its wing's outer edge, x -12 or x 12, which is where the wing boxes
		// end.
		this.leftWingTip.setRotationPoint( -12.0F , 1.0F , 1.5F );
		this.leftWingTip.addBox( -8.0F , 1.0F , 0.0F , 8 , 12 , 1 );
		this.rightWing = new ModelPart2( this , 42 , 0 );
		this.rightWing.mirror = true;
		this.rightWing.addBox( 2.0F , 1.0F , 1.5F , 10 , 16 , 1 );
		this.rightWingTip = new ModelPart2( this , 24 , 16 );
		this.rightWingTip.mirror = true;
		this.rightWingTip.setRotationPoint( 12.0F , 1.0F , 1.5F );
		this.rightWingTip.addBox( 0.0F , 1.0F , 0.0F , 8 , 12 , 1 );
		this.body.addChild( this.leftWing );
		this.body.addChild( this.rightWing );
		this.leftWing.addChild( this.leftWingTip );
		this.rightWing.addChild( this.rightWingTip );
	}
}
