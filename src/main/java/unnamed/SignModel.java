package unnamed;

/**
 * Sign with a 24x12 board above a 2x14 stick. The stick is hidden for signs on a wall.
 */
public class SignModel extends ModelBase {

	public ModelPart2 signBoard;
	public ModelPart2 signStick;

	public SignModel() {
		this.textureWidth = 64;
		this.textureHeight = 32;
		this.signBoard = new ModelPart2( this , 0 , 0 );
		this.signBoard.addBox( -12.0F , -14.0F , -1.0F , 24 , 12 , 2 , 0.0F );
		this.signStick = new ModelPart2( this , 0 , 14 );
		this.signStick.addBox( -1.0F , -2.0F , -1.0F , 2 , 14 , 2 , 0.0F );
	}

	public void renderBoard() {
		// 0.0625 is 1/16, so one model unit is one sixteenth of a block.
		this.signBoard.render( 0.0625F );
		this.signStick.render( 0.0625F );
	}
}
