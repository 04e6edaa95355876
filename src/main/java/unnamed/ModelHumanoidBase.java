package unnamed;

/**
 * Humanoid model: a head with a hat shell, a body, two arms and two legs. Walking swings each leg
 * against the other and each arm with the opposite leg; sneaking leans the body forward.
 */
public class ModelHumanoidBase extends ModelBase {

	public ModelPart2 head;
	public ModelPart2 hat;
	public ModelPart2 body;
	public ModelPart2 rightArm;
	public ModelPart2 leftArm;
	public ModelPart2 rightLeg;
	public ModelPart2 leftLeg;

	public ModelHumanoidBase() {
		this( 0.0F );
	}

	public ModelHumanoidBase( float scale ) {
		this( scale , 0.0F , 64 , 32 );
	}

	/**
	 * scale grows every box on all sides (armor layers pass 0.5 and 1.0); yOffset moves every
	 * pivot down. The texture size is set before the parts are made, as they copy it.
	 */
	public ModelHumanoidBase( float scale , float yOffset , int textureWidth , int textureHeight ) {
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		this.head = new ModelPart2( this , 0 , 0 );
		this.head.addBox( -4.0F , -8.0F , -4.0F , 8 , 8 , 8 , scale );
		this.head.setRotationPoint( 0.0F , yOffset , 0.0F );
		this.hat = new ModelPart2( this , 32 , 0 );
		// Half a unit larger than the head, so the hat shell encloses it.
		this.hat.addBox( -4.0F , -8.0F , -4.0F , 8 , 8 , 8 , scale + 0.5F );
		this.hat.setRotationPoint( 0.0F , yOffset , 0.0F );
		this.body = new ModelPart2( this , 16 , 16 );
		this.body.addBox( -4.0F , 0.0F , -2.0F , 8 , 12 , 4 , scale );
		this.body.setRotationPoint( 0.0F , yOffset , 0.0F );
		this.rightArm = new ModelPart2( this , 40 , 16 );
		this.rightArm.addBox( -3.0F , -2.0F , -2.0F , 4 , 12 , 4 , scale );
		this.rightArm.setRotationPoint( -5.0F , 2.0F + yOffset , 0.0F );
		this.leftArm = new ModelPart2( this , 40 , 16 );
		this.leftArm.mirror = true;
		this.leftArm.addBox( -1.0F , -2.0F , -2.0F , 4 , 12 , 4 , scale );
		this.leftArm.setRotationPoint( 5.0F , 2.0F + yOffset , 0.0F );
		this.rightLeg = new ModelPart2( this , 0 , 16 );
		this.rightLeg.addBox( -2.0F , 0.0F , -2.0F , 4 , 12 , 4 , scale );
		this.rightLeg.setRotationPoint( -1.9F , 12.0F + yOffset , 0.0F );
		this.leftLeg = new ModelPart2( this , 0 , 16 );
		this.leftLeg.mirror = true;
		this.leftLeg.addBox( -2.0F , 0.0F , -2.0F , 4 , 12 , 4 , scale );
		this.leftLeg.setRotationPoint( 1.9F , 12.0F + yOffset , 0.0F );
	}

	@Override
	public void render( Entity entity , float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale ) {
		this.setRotationAngles( limbSwing , limbSwingAmount , ageInTicks , netHeadYaw , headPitch , scale , entity );
		GlStateManager.pushMatrix();
		if ( this.isChild ) {
			// Children are halved and shifted down 24*scale so they still stand on the ground.
			GlStateManager.scale( 0.5F , 0.5F , 0.5F );
			GlStateManager.translate( 0.0F , 24.0F * scale , 0.0F );
		} else if ( entity.isSneaking() ) {
			GlStateManager.translate( 0.0F , 0.2F , 0.0F );
		}
		this.head.render( scale );
		this.body.render( scale );
		this.rightArm.render( scale );
		this.leftArm.render( scale );
		this.rightLeg.render( scale );
		this.leftLeg.render( scale );
		this.hat.render( scale );
		GlStateManager.popMatrix();
	}

	/**
	 * Angles are in radians; the head's yaw and pitch come in degrees.
	 */
	@Override
	public void setRotationAngles( float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale , Entity entity ) {
		this.head.rotateAngleY = netHeadYaw / 57.295776F;
		this.head.rotateAngleX = headPitch / 57.295776F;
		this.rightLeg.rotateAngleX = MathHelper.cos( limbSwing * 0.6662F ) * 1.4F * limbSwingAmount;
		this.leftLeg.rotateAngleX = MathHelper.cos( limbSwing * 0.6662F + 3.1415927F ) * 1.4F * limbSwingAmount;
		this.rightArm.rotateAngleX = MathHelper.cos( limbSwing * 0.6662F + 3.1415927F ) * limbSwingAmount;
		this.leftArm.rotateAngleX = MathHelper.cos( limbSwing * 0.6662F ) * limbSwingAmount;
		this.rightArm.rotateAngleY = 0.0F;
		this.leftArm.rotateAngleY = 0.0F;
		// The arms sway a little with age, even standing still.
		this.rightArm.rotateAngleZ = MathHelper.cos( ageInTicks * 0.09F ) * 0.05F + 0.05F;
		this.leftArm.rotateAngleZ = -( MathHelper.cos( ageInTicks * 0.09F ) * 0.05F + 0.05F );
		if ( this.swingProgress > 0.0F ) {
			// An attack swings the right arm down and forward, turning the body with it.
			float swing = MathHelper.sin( this.swingProgress * 3.1415927F );
			this.body.rotateAngleY = swing * 0.2F;
			this.rightArm.rotateAngleX -= swing * 1.2F;
			this.rightArm.rotateAngleY = this.body.rotateAngleY;
		} else {
			this.body.rotateAngleY = 0.0F;
		}
		if ( this.isSneak ) {
			// The body leans forward and the legs step back under it.
			this.body.rotateAngleX = 0.5F;
			this.rightArm.rotateAngleX += 0.4F;
			this.leftArm.rotateAngleX += 0.4F;
			this.rightLeg.rotationPointZ = 4.0F;
			this.leftLeg.rotationPointZ = 4.0F;
		} else {
			this.body.rotateAngleX = 0.0F;
			this.rightLeg.rotationPointZ = 0.0F;
			this.leftLeg.rotationPointZ = 0.0F;
		}
		copyRotation( this.head , this.hat );
	}

	/**
	 * Moves the matrix to the right arm, for an item drawn in that hand. A hidden arm moves
	 * nothing.
	 */
	public void renderWithArms( float scale ) {
		this.rightArm.applyTransform( scale );
	}

	/**
	 * Shows or hides every part at once.
	 */
	public void setVisible( boolean visible ) {
		this.head.showModel = visible;
		this.hat.showModel = visible;
		this.body.showModel = visible;
		this.rightArm.showModel = visible;
		this.leftArm.showModel = visible;
		this.rightLeg.showModel = visible;
		this.leftLeg.showModel = visible;
	}
}
