package unnamed;

/**
 * Two chests side by side: the same parts as ChestModel, twice as wide, on a 128x64 texture.
 */
public class LargeChestModel extends ChestModel {

	public LargeChestModel() {
		this.textureWidth = 128;
		this.textureHeight = 64;
		this.lid = new ModelPart2( this , 0 , 0 );
		this.lid.addBox( 0.0F , -5.0F , -14.0F , 30 , 5 , 14 , 0.0F );
		this.lid.rotationPointX = 1.0F;
		this.lid.rotationPointY = 7.0F;
		this.lid.rotationPointZ = 15.0F;
		this.lock = new ModelPart2( this , 0 , 0 );
		this.lock.addBox( -1.0F , -2.0F , -15.0F , 2 , 4 , 1 , 0.0F );
		this.lock.rotationPointX = 16.0F;
		this.lock.rotationPointY = 7.0F;
		this.lock.rotationPointZ = 15.0F;
		this.base = new ModelPart2( this , 0 , 19 );
		this.base.addBox( 0.0F , 0.0F , 0.0F , 30 , 10 , 14 , 0.0F );
		this.base.rotationPointX = 1.0F;
		this.base.rotationPointY = 6.0F;
		this.base.rotationPointZ = 1.0F;
	}
}
