/*
 * Base for entity models. It holds the texture size, pose flags that copyPropertiesFrom passes
 * between models, a list of boxes and a map from part names to texture offsets. render,
 * setLivingAnimations and setRotationAngles do nothing here and are meant to be overridden.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class ModelBase {

	private final Map<String, TextureOffset> textureOffsets = Maps.newHashMap();
	public int textureWidth = 64;
	public int textureHeight = 32;
	public float swingProgress;
	public boolean isSneak;
	/**
	 * isChild starts true, so child-only drawing paths in subclasses run until a caller clears it.
	 */
	public boolean isChild = true;
	public List<ModelPart2> boxes = Lists.newArrayList();

	public void copyPropertiesFrom( ModelBase other ) {
		this.swingProgress = other.swingProgress;
		this.isSneak = other.isSneak;
		this.isChild = other.isChild;
	}

	public void render( Entity entityIn , float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale ) {
	}
	/**
	 * Both the angles and the rotation point are copied, so the target is posed exactly like the
	 * source; box geometry is untouched.
	 */
	public static void copyRotation( ModelPart2 source , ModelPart2 target ) {
		target.rotateAngleX = source.rotateAngleX;
		target.rotateAngleY = source.rotateAngleY;
		target.rotateAngleZ = source.rotateAngleZ;
		target.rotationPointX = source.rotationPointX;
		target.rotationPointY = source.rotationPointY;
		target.rotationPointZ = source.rotationPointZ;
	}

	public void setLivingAnimations( LivingEntity entitylivingbaseIn , float limbSwing , float limbSwingAmount , float partialTickTime ) {
	}

	public TextureOffset getTextureOffset( String partName ) {
		// Returns null for a part name never registered through addTextureOffset.
		return this.textureOffsets.get( partName );
	}

	protected void addTextureOffset( String partName , int x , int y ) {
		this.textureOffsets.put( partName , new TextureOffset( x , y ) );
	}

	public void setRotationAngles( float limbSwing , float limbSwingAmount , float ageInTicks , float netHeadYaw , float headPitch , float scale , Entity entityIn ) {
	}

	public ModelPart2 getRandomBox( Random rand ) {
		// An empty boxes list makes nextInt throw, because its bound must be positive.
		return this.boxes.get( rand.nextInt( this.boxes.size() ) );
	}
}
