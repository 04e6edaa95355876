/*
 * One loaded model: a texture choice plus the layers to draw. render binds the player's skin when
 * the model is entity-textured; otherwise it binds the override texture, uploading the downloaded
 * image the first time both are present, or else a fixed default. It then draws each layer in its
 * own pushed matrix, lifted by an animator value when a graphics option is on, or by a fixed
 * amount when the player sneaks. getPartByIndex maps layer indices 0 to 5 to the player model's
 * body, head, arms and legs.
 */
package unnamed;

import java.awt.image.BufferedImage;

public class TexturedModel
{
    private final ResourceLocation defaultTexture;
    private DynamicTexture textureHandle;
    private BufferedImage image;
    private final boolean entityTextured;
    private ResourceLocation overrideTexture;
    private final ModelLayer[] parts;

	public boolean usesEntityTexture()
    {
        return entityTextured;
    }

    public void render(ModelPlayer par1PlayerModel, AbstractClientPlayer par2AbstractClientPlayer, float par3)
    {
        TextureManager renderengine = DisplayHelper.getWorld();

        if(entityTextured)
        {
            renderengine.bindTexture(par2AbstractClientPlayer.getSkinOrDefault());
        }
        else if(overrideTexture != null)
        {
            // upload the downloaded image lazily on first use
            if(textureHandle == null && image != null)
            {
                // Once textureHandle is set, this branch is never taken again, so later setImage
                // calls do not re-upload.
                textureHandle = new DynamicTexture(image);
                GameClient.getInstance().getRenderManager().loadTexture(overrideTexture, textureHandle);
            }

            renderengine.bindTexture(overrideTexture);
        }
        else
        {
            renderengine.bindTexture(defaultTexture);
        }

        for(int i = 0; i < parts.length; i++)
        {
            ModelLayer powerpart = parts[i];
            GlStateManager.pushMatrix();

            // The option takes priority over sneaking: an animator value of 0.5 lifts the layer by
            // about 0.1, while without the option a sneaking player gets a fixed lift of 0.2.
            if(OptionsScreen.instance.graphicsToggle.getBoolean())
            {
                GlStateManager.translateDouble(0.0D, 0.20000000298023224D * par2AbstractClientPlayer.getAnimator().getCurrent(), 0.0D);
            }
            else if(par2AbstractClientPlayer.isSneaking())
            {
                GlStateManager.translate(0.0F, 0.2F, 0.0F);
            }

            powerpart.render(par1PlayerModel, par3);
            GlStateManager.popMatrix();
        }
    }

    public static ModelPart2 getPartByIndex(ModelPlayer par0PlayerModel, int par1Int)
    {
        switch(par1Int)
        {
        case 0:
            return par0PlayerModel.body;

        case 1:
            return par0PlayerModel.head;

        case 2:
            return par0PlayerModel.leftArm;

        case 3:
            return par0PlayerModel.rightArm;

        case 4:
            return par0PlayerModel.leftLeg;

        case 5:
            return par0PlayerModel.rightLeg;

        // Any other index, including the 6 that parseFace can return, gives null, and the layer
        // then renders without following a body part.
        default:
            return null;
        }
    }

    public TexturedModel(boolean par1, ModelLayer[] par2ArrayOfPowerPart)
    {
        image = null;
        textureHandle = null;
        defaultTexture = new ResourceLocation(AttributeKeys.strings[0x42be & ~0x6d71]);
        entityTextured = par1;
        parts = par2ArrayOfPowerPart;
    }

    public void setImage(BufferedImage par1BufferedImage)
    {
        image = par1BufferedImage;
    }

    public void setOverrideTexture(ResourceLocation par1ResourceLocation)
    {
        overrideTexture = par1ResourceLocation;
    }

    public DynamicTexture getTextureHandle()
    {
        return textureHandle;
    }
}
