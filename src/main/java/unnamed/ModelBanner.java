/*
 * Banner model made of three boxes on a 64x64 texture: a 20x40 panel, a 2x42 pole and a 20x2
 * crossbar.
 */
package unnamed;

public class ModelBanner extends ModelBase {

	public ModelPart2 crossbar;
	public ModelPart2 pole;
	public ModelPart2 panel;

	public ModelBanner() {
		this.textureWidth = 64;
		this.textureHeight = 64;
		this.panel = new ModelPart2( this , 0 , 0 );
		this.panel.addBox( -10.0F , 0.0F , -2.0F , 20 , 40 , 1 , 0.0F );
		this.pole = new ModelPart2( this , 44 , 0 );
		this.pole.addBox( -1.0F , -30.0F , -1.0F , 2 , 42 , 2 , 0.0F );
		this.crossbar = new ModelPart2( this , 0 , 42 );
		this.crossbar.addBox( -10.0F , -32.0F , -1.0F , 20 , 2 , 2 , 0.0F );
	}

	public void render() {
		// The panel pivot is moved to y -32 so its top edge meets the crossbar top; 0.0625 is 1/16
		// per unit.
		this.panel.rotationPointY = -32.0F;
		this.panel.render( 0.0625F );
		this.pole.render( 0.0625F );
		this.crossbar.render( 0.0625F );
	}
}
