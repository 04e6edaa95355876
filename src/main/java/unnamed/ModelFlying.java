package unnamed;

/**
 * A small crawling bug: seven body segments in a row, widest in the middle, that sway from side
 * to side in a wave running down the body.
 */
public class ModelFlying extends ModelBase {
	/**
	 * Width, height and depth of each segment, head first; the texture rows follow one another
	 * down the left edge.
	 */
	private static final int[][] segmentSizes = { { 3 , 2 , 2 } , { 4 , 3 , 2 } , { 6 , 4 , 3 } , { 3 , 3 , 3 } , { 2 , 2 , 3 } , { 2 , 1 , 2 } , { 1 , 1 , 2 } };
	private final ModelPart2[] segments = new ModelPart2[segmentSizes.length];

	public ModelFlying() {
		float z = -3.5F;
		int v = 0;
		for ( int i = 0 ; i < this.segments.length ; i++ ) {
			int[] size = segmentSizes[i];
			this.segments[i] = new ModelPart2( this , 0 , v );
			this.segments[i].addBox( size[0] * -0.5F , 0.0F , size[2] * -0.5F , size[0] , size[1] , size[2] );
			// Every segment's bottom rests on the ground at y 24.
			this.segments[i].setRotationPoint( 0.0F , 24 - size[1] , z );
			v += size[1] + size[2];
			if ( i < this.segments.length - 1 ) {
				// Segments touch end to end.
				z += ( size[2] + segmentSizes[i + 1][2] ) * 0.5F;
			}
		}
	}

	@Override
	public void render( Entity entity , float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale ) {
		this.setRotationAngles( limbSwing , limbSwingAmount , ageInTicks , netHeadYaw , headPitch , scale , entity );
		for ( ModelPart2 segment : this.segments ) {
			segment.render( scale );
		}
	}

	@Override
	public void setRotationAngles( float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale , Entity entity ) {
		for ( int i = 0 ; i < this.segments.length ; i++ ) {
			// Each segment lags the one before by 0.15 pi; the tail swings furthest.
			float phase = ageInTicks * 0.9F + i * 0.15F * 3.1415927F;
			this.segments[i].rotateAngleY = MathHelper.cos( phase ) * 3.1415927F * 0.05F * ( 1 + Math.abs( i - 2 ) );
			this.segments[i].rotationPointX = MathHelper.sin( phase ) * 3.1415927F * 0.2F * Math.abs( i - 2 );
		}
	}
}
