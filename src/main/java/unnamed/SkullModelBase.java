package unnamed;

/**
 * A mob head on its own, as a skull block or worn skull: one 8x8x8 box turned by the yaw and
 * pitch passed to render, in degrees.
 */
public class SkullModelBase extends ModelBase {

	public ModelPart2 head;

	public SkullModelBase(int textureOffsetX, int textureOffsetY, int textureWidth, int textureHeight) {
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		this.head = new ModelPart2( this , textureOffsetX , textureOffsetY );
		this.head.addBox( -4.0F , -8.0F , -4.0F , 8 , 8 , 8 , 0.0F );
		this.head.setRotationPoint( 0.0F , 0.0F , 0.0F );
	}

	@Override
	public void render( Entity entityIn , float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale ) {
		this.setRotationAngles( limbSwing , limbSwingAmount , ageInTicks , netHeadYaw , headPitch , scale , entityIn );
		this.head.render( scale );
	}

	@Override
	public void setRotationAngles( float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale , Entity entityIn ) {
		super.setRotationAngles( limbSwing , limbSwingAmount , ageInTicks , netHeadYaw , headPitch , scale , entityIn );
		this.head.rotateAngleY = netHeadYaw * ((float) Math.PI / 180.0F);
		this.head.rotateAngleX = headPitch * ((float) Math.PI / 180.0F);
	}
}
