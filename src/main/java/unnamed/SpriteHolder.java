/*
 * Wraps one sprite for atlas packing, keeping its frame size, a scale factor and a rotation flag.
 * The stitched width and height apply the scale, swap axes when rotated, and round up to a
 * multiple of 2^mipmapLevel. The constructor rotates sprites whose rounded height exceeds their
 * rounded width. compareSize orders holders by stitched height and then width, both descending,
 * and then by base path, so sorting puts the largest sprites first.
 */
package unnamed;

public class SpriteHolder implements Comparable
{
    private final ModelReference info;
    private final int mipmapLevel;
    private final int originalWidth;
    private final int originalHeight;
    private boolean rotated;
    private float scale=1.0F;
    public ModelReference getInfo()
    {
        return this.info;
    }
    public int getStitchedWidth()
    {
        return this.rotated ? TextureStitcher.roundUpTo((int)((float)this.originalHeight*this.scale),mipmapLevel) : TextureStitcher.roundUpTo((int)((float)this.originalWidth*this.scale),this.mipmapLevel);
    }
    public int getStitchedHeight()
    {
        return this.rotated ? TextureStitcher.roundUpTo((int)((float)this.originalWidth*this.scale),this.mipmapLevel) : TextureStitcher.roundUpTo((int)((float)this.originalHeight*this.scale),this.mipmapLevel);
    }
    public void rotate()
    {
        this.rotated=!this.rotated;
    }
    public boolean isRotated()
    {
        return this.rotated;
    }
    public void setMaxDimension(final int int_1)
    {
        // Scales only when both sides exceed the limit, bringing the shorter side down to it. For
        // example, 64x32 with a limit of 16 gives scale 0.5, so the sprite stitches as 32x16.
        if (this.originalWidth>int_1&&this.originalHeight>int_1)
        {
            this.scale=(float)int_1/(float)Math.min(this.originalWidth,this.originalHeight);
        }
    }
    public SpriteHolder(final ModelReference textureatlassprite_1,final int int_1)
    {
        this.info=textureatlassprite_1;
        this.originalWidth=textureatlassprite_1.getFrameWidth();
        this.originalHeight=textureatlassprite_1.getFrameHeight();
        this.mipmapLevel=int_1;
        this.rotated=TextureStitcher.roundUpTo(this.originalHeight,this.mipmapLevel)>TextureStitcher.roundUpTo(this.originalWidth,this.mipmapLevel);
    }
    @Override
    public String toString()
    {
        return StringTable3.strings[0x2275&0x4c6d]+this.originalWidth+DialogMessages.strings[0xe6f&0x23eb]+this.originalHeight+StringTable3.strings[~0x1399&0x76]+this.info.getBasePath()+'}';
    }
    @Override
    public int compareTo(final Object object_1)
    {
        return this.compareSize((SpriteHolder)object_1);
    }
    public int compareSize(final SpriteHolder texturestitcher$holder_1)
    {
        int i;
        if(this.getStitchedHeight()==texturestitcher$holder_1.getStitchedHeight())
        {
            if(this.getStitchedWidth()==texturestitcher$holder_1.getStitchedWidth())
            {
                if(this.info.getBasePath()==null)
                {
                    return texturestitcher$holder_1.info.getBasePath()==null?0:-1;
                }
                return this.info.getBasePath().compareTo(texturestitcher$holder_1.info.getBasePath());
            }
            // Returning 1 for the smaller width puts larger widths first.
            i=this.getStitchedWidth()<texturestitcher$holder_1.getStitchedWidth()?1:-1;
        }
        else
        {
            i=this.getStitchedHeight()<texturestitcher$holder_1.getStitchedHeight()?1:-1;
        }
        return i;
    }
}
