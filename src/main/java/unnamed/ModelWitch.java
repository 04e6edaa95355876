/*
 * Model that replaces ModelHumanoid's limbs with thin boxes and adds two robe strips, a robe hem
 * and a wide flat brim, on a 64x64 texture. setRotationAngles first runs the parent's armor stand
 * posing. Then, for armor stands, it ties arm visibility to showsArms and brim visibility to the
 * base plate flag, and it turns the robe pieces with the body pose. render draws the parent parts,
 * then the four extra pieces inside a pushed matrix, at half size for child models.
 */
package unnamed;

public class ModelWitch extends ModelHumanoid {

	public ModelPart2 rightRobe;
	public ModelPart2 leftRobe;
	public ModelPart2 hatBrim;
	public ModelPart2 robeHem;

	@Override
	public void renderWithArms( float scale ) {
		// The right arm is forced visible for the parent's renderWithArms call and the saved flag
		// is restored afterwards, so a hidden arm stays hidden elsewhere.
		boolean flag = this.rightArm.showModel;
		this.rightArm.showModel = true;
		super.renderWithArms( scale );
		this.rightArm.showModel = flag;
	}

	@Override
	public void setRotationAngles( float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale , Entity entity ) {
		// The parent runs first, so the leg pivots below replace its y 11 with y 12.
		super.setRotationAngles( limbSwing , limbSwingAmount , ageInTicks , netHeadYaw , headPitch , scale , entity );
		if ( entity instanceof ArmorStand ) {
			ArmorStand entityarmorstand = (ArmorStand) entity;
			this.leftArm.showModel = entityarmorstand.showsArms();
			this.rightArm.showModel = entityarmorstand.showsArms();
			// The brim shows only when the stand has a base plate.
			this.hatBrim.showModel = !entityarmorstand.hasNoBasePlate();
			this.leftLeg.setRotationPoint( 1.9F , 12.0F , 0.0F );
			this.rightLeg.setRotationPoint( -1.9F , 12.0F , 0.0F );
			// All three robe pieces take the body pose in radians, so they turn together with the
			// body.
			this.leftRobe.rotateAngleX = 0.017453292F * entityarmorstand.getBodyPose().getX();
			this.leftRobe.rotateAngleY = 0.017453292F * entityarmorstand.getBodyPose().getY();
			this.leftRobe.rotateAngleZ = 0.017453292F * entityarmorstand.getBodyPose().getZ();
			this.rightRobe.rotateAngleX = 0.017453292F * entityarmorstand.getBodyPose().getX();
			this.rightRobe.rotateAngleY = 0.017453292F * entityarmorstand.getBodyPose().getY();
			this.rightRobe.rotateAngleZ = 0.017453292F * entityarmorstand.getBodyPose().getZ();
			this.robeHem.rotateAngleX = 0.017453292F * entityarmorstand.getBodyPose().getX();
			this.robeHem.rotateAngleY = 0.017453292F * entityarmorstand.getBodyPose().getY();
			this.robeHem.rotateAngleZ = 0.017453292F * entityarmorstand.getBodyPose().getZ();
			float f = (entityarmorstand.getLeftLegPose().getX() + entityarmorstand.getRightLegPose().getX()) / 2.0F;
			float f1 = (entityarmorstand.getLeftLegPose().getY() + entityarmorstand.getRightLegPose().getY()) / 2.0F;
			float f2 = (entityarmorstand.getLeftLegPose().getZ() + entityarmorstand.getRightLegPose().getZ()) / 2.0F;
			this.hatBrim.rotateAngleX = 0.0F;
			// The brim turns opposite to the render yaw offset and keeps zero X and Z angles. For
			// example, a 90 degree offset gives about -1.5708 radians.
			this.hatBrim.rotateAngleY = 0.017453292F * -entityarmorstand.renderYawOffset;
			this.hatBrim.rotateAngleZ = 0.0F;
		}

	}

	public ModelWitch() {
		this( 0.0F );
	}

	public ModelWitch( float scale ) {
		super( scale , 64 , 64 );
		this.head = new ModelPart2( this , 0 , 0 );
		this.head.addBox( -1.0F , -7.0F , -1.0F , 2 , 7 , 2 , scale );
		this.head.setRotationPoint( 0.0F , 0.0F , 0.0F );
		this.body = new ModelPart2( this , 0 , 26 );
		this.body.addBox( -6.0F , 0.0F , -1.5F , 12 , 3 , 3 , scale );
		this.body.setRotationPoint( 0.0F , 0.0F , 0.0F );
		this.rightArm = new ModelPart2( this , 24 , 0 );
		this.rightArm.addBox( -2.0F , -2.0F , -1.0F , 2 , 12 , 2 , scale );
		this.rightArm.setRotationPoint( -5.0F , 2.0F , 0.0F );
		this.leftArm = new ModelPart2( this , 32 , 16 );
		this.leftArm.mirror = true;
		this.leftArm.addBox( 0.0F , -2.0F , -1.0F , 2 , 12 , 2 , scale );
		this.leftArm.setRotationPoint( 5.0F , 2.0F , 0.0F );
		this.rightLeg = new ModelPart2( this , 8 , 0 );
		this.rightLeg.addBox( -1.0F , 0.0F , -1.0F , 2 , 11 , 2 , scale );
		this.rightLeg.setRotationPoint( -1.9F , 12.0F , 0.0F );
		this.leftLeg = new ModelPart2( this , 40 , 16 );
		this.leftLeg.mirror = true;
		this.leftLeg.addBox( -1.0F , 0.0F , -1.0F , 2 , 11 , 2 , scale );
		this.leftLeg.setRotationPoint( 1.9F , 12.0F , 0.0F );
		this.leftRobe = new ModelPart2( this , 16 , 0 );
		this.leftRobe.addBox( -3.0F , 3.0F , -1.0F , 2 , 7 , 2 , scale );
		this.leftRobe.setRotationPoint( 0.0F , 0.0F , 0.0F );
		this.leftRobe.showModel = true;
		this.rightRobe = new ModelPart2( this , 48 , 16 );
		this.rightRobe.addBox( 1.0F , 3.0F , -1.0F , 2 , 7 , 2 , scale );
		this.rightRobe.setRotationPoint( 0.0F , 0.0F , 0.0F );
		this.robeHem = new ModelPart2( this , 0 , 48 );
		this.robeHem.addBox( -4.0F , 10.0F , -1.0F , 8 , 2 , 2 , scale );
		this.robeHem.setRotationPoint( 0.0F , 0.0F , 0.0F );
		this.hatBrim = new ModelPart2( this , 0 , 32 );
		this.hatBrim.addBox( -6.0F , 11.0F , -6.0F , 12 , 1 , 12 , scale );
		// The brim pivots at y 12 and its box starts 11 below that, so it spans y 23 to 24.
		this.hatBrim.setRotationPoint( 0.0F , 12.0F , 0.0F );
	}

	@Override
	public void render( Entity entity , float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale ) {
		super.render( entity , limbSwing , limbSwingAmount , ageInTicks , netHeadYaw , headPitch , scale );
		GlStateManager.pushMatrix();
		// For children the extra pieces are halved and shifted by 24 * scale on y; with scale
		// 0.0625 the shift is 1.5.
		if ( this.isChild ) {
			float f = 2.0F;
			GlStateManager.scale( 1.0F / f , 1.0F / f , 1.0F / f );
			GlStateManager.translate( 0.0F , 24.0F * scale , 0.0F );
			this.leftRobe.render( scale );
			this.rightRobe.render( scale );
			this.robeHem.render( scale );
			this.hatBrim.render( scale );
		} else {
			// Sneaking entities get the extra pieces shifted by 0.2 on y before drawing.
			if ( entity.isSneaking() ) {
				GlStateManager.translate( 0.0F , 0.2F , 0.0F );
			}

			this.leftRobe.render( scale );
			this.rightRobe.render( scale );
			this.robeHem.render( scale );
			this.hatBrim.render( scale );
		}

		// The pop pairs with the earlier push, so the scale and translation do not carry into
		// later rendering.
		GlStateManager.popMatrix();
	}
}
