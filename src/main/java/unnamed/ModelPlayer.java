package unnamed;

/**
 * The player's model on a 64x64 skin: the humanoid parts, an outer wear layer over each limb and
 * the body (jacket, sleeves, trousers) that the skin parts switch on and off, and the cape and
 * ears that their layers draw on their own. Slim skins have arms 3 wide instead of 4.
 */
public class ModelPlayer extends ModelHumanoidBase {

	public final ModelPart2 bipedHead;
	public final ModelPart2 bipedHeadwear;
	public final ModelPart2 bipedBodyWear;
	public final ModelPart2 bipedLeftArmwear;
	public final ModelPart2 bipedRightArmwear;
	public final ModelPart2 bipedLeftLegwear;
	public final ModelPart2 bipedRightLegwear;
	/**
	 * The part head cosmetics are drawn on.
	 */
	public final ModelPart2 modelPart;
	/**
	 * The cape, on its own 64x32 texture.
	 */
	public final ModelPart2 attachmentPart;
	private final ModelPart2 ears;
	/**
	 * What each hand holds: 0 nothing, 1 an item, 3 an item raised to block.
	 */
	public int heldItemLeft;
	public int heldItemRight;
	public boolean aimedBow;
	public boolean sneaking;

	public ModelPlayer( float scale , boolean smallArms ) {
		super( scale , 0.0F , 64 , 64 );
		this.bipedHead = this.head;
		this.bipedHeadwear = this.hat;
		this.modelPart = this.head;
		int armWidth = smallArms ? 3 : 4;
		float armY = smallArms ? 2.5F : 2.0F;
		this.rightArm.cubeList.clear();
		this.rightArm.addBox( -armWidth + 1.0F , -2.0F , -2.0F , armWidth , 12 , 4 , scale );
		this.rightArm.setRotationPoint( -5.0F , armY , 0.0F );
		// On a 64x64 skin the left limbs have their own texture instead of mirroring the right.
		this.leftArm.cubeList.clear();
		this.leftArm.mirror = false;
		this.leftArm.setTextureOffset( 32 , 48 );
		this.leftArm.addBox( -1.0F , -2.0F , -2.0F , armWidth , 12 , 4 , scale );
		this.leftArm.setRotationPoint( 5.0F , armY , 0.0F );
		this.leftLeg.cubeList.clear();
		this.leftLeg.mirror = false;
		this.leftLeg.setTextureOffset( 16 , 48 );
		this.leftLeg.addBox( -2.0F , 0.0F , -2.0F , 4 , 12 , 4 , scale );
		// Each wear part is a child of its part, a quarter unit larger, so it moves with it.
		this.bipedBodyWear = this.wear( this.body , 16 , 32 , -4.0F , 0.0F , 8 , 4 , scale );
		this.bipedRightArmwear = this.wear( this.rightArm , 40 , 32 , -armWidth + 1.0F , -2.0F , armWidth , 4 , scale );
		this.bipedLeftArmwear = this.wear( this.leftArm , 48 , 48 , -1.0F , -2.0F , armWidth , 4 , scale );
		this.bipedRightLegwear = this.wear( this.rightLeg , 0 , 32 , -2.0F , 0.0F , 4 , 4 , scale );
		this.bipedLeftLegwear = this.wear( this.leftLeg , 0 , 48 , -2.0F , 0.0F , 4 , 4 , scale );
		this.attachmentPart = new ModelPart2( this , 0 , 0 );
		this.attachmentPart.setTextureSize( 64 , 32 );
		this.attachmentPart.addBox( -5.0F , 0.0F , -1.0F , 10 , 16 , 1 , scale );
		this.ears = new ModelPart2( this , 24 , 0 );
		this.ears.addBox( -3.0F , -6.0F , -1.0F , 6 , 6 , 1 , scale );
	}

	private ModelPart2 wear( ModelPart2 parent , int u , int v , float x , float y , int width , int depth , float scale ) {
		ModelPart2 part = new ModelPart2( this , u , v );
		part.addBox( x , y , -2.0F , width , 12 , depth , scale + 0.25F );
		parent.addChild( part );
		return part;
	}

	@Override
	public void setRotationAngles( float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale , Entity entity ) {
		// The player renderer sets sneaking for each draw (and clears it for the first-person arm).
		this.isSneak = this.sneaking;
		super.setRotationAngles( limbSwing , limbSwingAmount , ageInTicks , netHeadYaw , headPitch , scale , entity );
		// A held item lifts its arm a tenth of a turn; blocking (3) lifts it three times as far.
		if ( this.heldItemLeft != 0 ) {
			this.leftArm.rotateAngleX = this.leftArm.rotateAngleX * 0.5F - 0.31415927F * this.heldItemLeft;
		}
		if ( this.heldItemRight != 0 ) {
			this.rightArm.rotateAngleX = this.rightArm.rotateAngleX * 0.5F - 0.31415927F * this.heldItemRight;
		}
		if ( this.aimedBow ) {
			// Both arms point where the head looks, the left one crossing over to draw the string.
			this.rightArm.rotateAngleX = -1.5707964F + this.head.rotateAngleX;
			this.leftArm.rotateAngleX = -1.5707964F + this.head.rotateAngleX;
			this.rightArm.rotateAngleY = -0.1F + this.head.rotateAngleY;
			this.leftArm.rotateAngleY = 0.5F + this.head.rotateAngleY;
			this.rightArm.rotateAngleZ = 0.0F;
			this.leftArm.rotateAngleZ = 0.0F;
		}
	}

	@Override
	public void setVisible( boolean visible ) {
		super.setVisible( visible );
		this.bipedBodyWear.showModel = visible;
		this.bipedLeftArmwear.showModel = visible;
		this.bipedRightArmwear.showModel = visible;
		this.bipedLeftLegwear.showModel = visible;
		this.bipedRightLegwear.showModel = visible;
	}

	/**
	 * The first-person arms, with their sleeves.
	 */
	public void renderRightArm() {
		this.rightArm.render( 0.0625F );
	}

	public void renderLeftArm() {
		this.leftArm.render( 0.0625F );
	}

	/**
	 * The cape layer has already moved and turned the matrix.
	 */
	public void renderCape( float scale ) {
		this.attachmentPart.render( scale );
	}

	/**
	 * One ear; the layer places each of the two beside the head.
	 */
	public void renderElytra( float scale ) {
		this.ears.render( scale );
	}
}
