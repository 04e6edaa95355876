/*
 * Packs sprites into an atlas that grows from zero size within a maximum width and height.
 * addSprite wraps each sprite in a SpriteHolder and caps its size when a limit is set. stitch
 * sorts the holders largest first and tries each one in the existing slot trees in both
 * orientations. If none fits, it opens a new column or row slot along one edge. After stitching,
 * the atlas size may be rounded up to powers of two. getStitchedSprites then writes each sprite's
 * position and rotation back into its ModelReference.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class TextureStitcher
{
    /**
     * Each addSprite creates a new holder and SpriteHolder keeps Object equality, so adding the
     * same sprite twice stores it twice.
     */
    private final Set sprites=Sets.newHashSetWithExpectedSize(256);
    /**
     * Top-level slots, one for each column or row opened by placeSprite.
     */
    private final List stitchSlots=Lists.newArrayListWithCapacity(256);
    private int currentWidth;
    private int currentHeight;
    private final int maxWidth;
    private final int maxHeight;
    private final boolean forcePowerOfTwo;
    private final int maxSpriteSize;
    private final int mipmapLevel;
    public int getCurrentWidth()
    {
        return this.currentWidth;
    }
    public int getCurrentHeight()
    {
        return this.currentHeight;
    }
    public TextureStitcher(final int int_1,final int int_2,final boolean boolean_1,final int int_3,final int int_4)
    {
        this.mipmapLevel=int_4;
        this.maxWidth=int_1;
        this.maxHeight=int_2;
        this.forcePowerOfTwo=boolean_1;
        this.maxSpriteSize=int_3;
    }
    public void addSprite(final ModelReference textureatlassprite_1)
    {
        final SpriteHolder texturestitcher$holder_1=new SpriteHolder(textureatlassprite_1,this.mipmapLevel);
        if (this.maxSpriteSize>0) texturestitcher$holder_1.setMaxDimension(this.maxSpriteSize);
        this.sprites.add(texturestitcher$holder_1);
    }
    public void stitch()
    {
        final SpriteHolder[] atextureatlassprite=(SpriteHolder[])this.sprites.toArray(new SpriteHolder[this.sprites.size()]);
        // Sorting by compareSize places the tallest and then widest sprites first, leaving smaller
        // ones to fill gaps.
        Arrays.sort(atextureatlassprite);
        for(final SpriteHolder texturestitcher$holder_1:atextureatlassprite)
        {
			if (!this.tryPlaceInSlots(texturestitcher$holder_1))
            {
                final String string_1=String.format(StringTable4.strings[0x1d1&~0x6e8a],texturestitcher$holder_1.getInfo().getBasePath(),texturestitcher$holder_1.getInfo().getFrameWidth(),texturestitcher$holder_1.getInfo().getFrameHeight(),this.currentWidth,currentHeight,this.maxWidth,this.maxHeight);
                // A sprite that fits nowhere aborts the whole stitch; the message carries its size
                // and the atlas sizes.
                throw new ResourceException(texturestitcher$holder_1,string_1);
            }
        }
        if (this.forcePowerOfTwo)
        {
            // Rounding happens only after packing, so slot coordinates stay as packed while the
            // reported size grows to cover them.
            this.currentWidth=MathHelper.roundUpToPowerOfTwo(this.currentWidth);
            this.currentHeight=MathHelper.roundUpToPowerOfTwo(this.currentHeight);
        }
    }
    public List getStitchedSprites()
    {
        final List list_1=Lists.newArrayList();
        for(final StitchSlot texturestitcher$slot_1:(List<StitchSlot>)this.stitchSlots)
        {
            texturestitcher$slot_1.collectLeaves(list_1);
        }
        final ArrayList arraylist_1=Lists.newArrayList();
        for(final StitchSlot texturestitcher$slot_2:(List<StitchSlot>)list_1)
        {
            final SpriteHolder texturestitcher$holder_1=texturestitcher$slot_2.getSprite();
            final ModelReference textureatlassprite_1=texturestitcher$holder_1.getInfo();
            // Every sprite receives the final atlas size, so this needs to run after stitch for
            // the rounded size to be used.
            textureatlassprite_1.setViewport(currentWidth,currentHeight,texturestitcher$slot_2.getOriginX(),texturestitcher$slot_2.getOriginY(),texturestitcher$holder_1.isRotated());
            arraylist_1.add(textureatlassprite_1);
        }
        return arraylist_1;
    }
    // Rounds int_1 up to the next multiple of 2^int_2
    static int roundUpTo(final int int_1,final int int_2)
    {
        // Example: roundUpTo(17, 2) takes 17>>2 = 4, adds 1 for the remainder 1, then shifts left
        // by 2 to give 20.
        return(int_1>>int_2)+((int_1&(1<<int_2)-1)==0?0:1)<<int_2;
    }
    private boolean tryPlaceInSlots(final SpriteHolder texturestitcher$holder_1)
    {
        for (int i=0;i<this.stitchSlots.size();++i)
    	{
            if (((StitchSlot)this.stitchSlots.get(i)).insert(texturestitcher$holder_1)) return true;
            // Tries the slot in the current orientation, then rotated. The second rotate restores
            // the orientation, so a failed attempt leaves the holder as it was.
            texturestitcher$holder_1.rotate();
            if (((StitchSlot)this.stitchSlots.get(i)).insert(texturestitcher$holder_1)) return true;
            texturestitcher$holder_1.rotate();
    	}
        return this.placeSprite(texturestitcher$holder_1);
    }
    private boolean placeSprite(final SpriteHolder texturestitcher$holder_1)
    {
        // The shorter side decides whether either edge can grow at all; the longer side is checked
        // against the limit further down.
        final int i=Math.min(texturestitcher$holder_1.getStitchedWidth(),texturestitcher$holder_1.getStitchedHeight());
        final boolean flag=this.currentWidth==0&&this.currentHeight==0;
        boolean flag_1;
        if (this.forcePowerOfTwo)
        {
            final int j=MathHelper.roundUpToPowerOfTwo(this.currentWidth);
            final int k=MathHelper.roundUpToPowerOfTwo(this.currentHeight);
            final int l=MathHelper.roundUpToPowerOfTwo(this.currentWidth+i);
            final int i_1=MathHelper.roundUpToPowerOfTwo(this.currentHeight+i);
            final boolean flag_2=l<=this.maxWidth;
            final boolean flag_3=i_1<=this.maxHeight;
            if (!flag_2&&!flag_3) return false;
            final boolean flag_4=j!=l;
            final boolean flag_5=k!=i_1;
            // Prefers the direction whose rounded size would not change: if only the width would
            // jump to the next power, the height grows, and vice versa. If both or neither would
            // jump, the width grows when it fits and is not larger than the height.
            if (flag_4^flag_5) flag_1=!flag_4;
            else flag_1=flag_2&&j<=k;
        }
        else
        {
            final boolean flag_6=this.currentWidth+i<=this.maxWidth;
            final boolean flag_7=this.currentHeight+i<=this.maxHeight;
            if (!flag_6&&!flag_7) return false;
            // Without rounding, the width grows when it fits and is not greater than the height;
            // for the first sprite, fitting is enough.
            flag_1=flag_6&&(flag||this.currentWidth<=this.currentHeight);
        }
        final int j_1=Math.max(texturestitcher$holder_1.getStitchedWidth(),texturestitcher$holder_1.getStitchedHeight());
        // Rejects the growth if the sprite's longer side would push the chosen edge, rounded to a
        // power of two, past its limit.
        if(MathHelper.roundUpToPowerOfTwo((flag_1?this.currentWidth:this.currentHeight)+j_1)>(flag_1?this.maxWidth:this.maxHeight)) return false;
        StitchSlot texturestitcher$slot_1;
        if(flag_1)
        {
            // New columns hold the sprite with its width as the smaller side.
            if (texturestitcher$holder_1.getStitchedWidth()>texturestitcher$holder_1.getStitchedHeight())
            {
                texturestitcher$holder_1.rotate();
            }
            if (this.currentHeight==0)
            {
                // The first column sets the atlas height; later columns span that full height.
                this.currentHeight=texturestitcher$holder_1.getStitchedHeight();
            }
            texturestitcher$slot_1=new StitchSlot(this.currentWidth,0,texturestitcher$holder_1.getStitchedWidth(),this.currentHeight);
            this.currentWidth+=texturestitcher$holder_1.getStitchedWidth();
        }
        else
        {
            // A new row spans the full current width and starts below everything placed so far.
            texturestitcher$slot_1=new StitchSlot(0,this.currentHeight,this.currentWidth,texturestitcher$holder_1.getStitchedHeight());
            this.currentHeight+=texturestitcher$holder_1.getStitchedHeight();
        }
        // Any space in the fresh slot beyond the sprite's size becomes child slots for later
        // sprites.
        texturestitcher$slot_1.insert(texturestitcher$holder_1);
        this.stitchSlots.add(texturestitcher$slot_1);
        return true;
    }
}
