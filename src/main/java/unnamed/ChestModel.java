package unnamed;

/**
 * A single chest: a 14x10x14 base, a 14x5x14 lid hinged at its back edge, and a small lock on
 * the lid's front. The lid and lock turn together by the lid's rotateAngleX.
 */
public class ChestModel extends ModelBase {

	public ModelPart2 lid;
	public ModelPart2 base;
	public ModelPart2 lock;

	public ChestModel() {
		this.textureWidth = 64;
		this.textureHeight = 64;
		this.lid = new ModelPart2( this , 0 , 0 );
		this.lid.addBox( 0.0F , -5.0F , -14.0F , 14 , 5 , 14 , 0.0F );
		this.lid.rotationPointX = 1.0F;
		this.lid.rotationPointY = 7.0F;
		this.lid.rotationPointZ = 15.0F;
		this.lock = new ModelPart2( this , 0 , 0 );
		this.lock.addBox( -1.0F , -2.0F , -15.0F , 2 , 4 , 1 , 0.0F );
		this.lock.rotationPointX = 8.0F;
		this.lock.rotationPointY = 7.0F;
		this.lock.rotationPointZ = 15.0F;
		this.base = new ModelPart2( this , 0 , 19 );
		this.base.addBox( 0.0F , 0.0F , 0.0F , 14 , 10 , 14 , 0.0F );
		this.base.rotationPointX = 1.0F;
		this.base.rotationPointY = 6.0F;
		this.base.rotationPointZ = 1.0F;
	}

	public void render() {
		// The lock follows the lid as it opens.
		this.lock.rotateAngleX = this.lid.rotateAngleX;
		// 0.0625 is 1/16, so one model unit is one sixteenth of a block.
		this.lid.render( 0.0625F );
		this.lock.render( 0.0625F );
		this.base.render( 0.0625F );
	}
}
