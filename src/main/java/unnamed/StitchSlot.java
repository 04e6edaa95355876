/*
 * Node of a guillotine-style packing tree. Each slot is a rectangle at an origin that either holds
 * one sprite of exactly its size or is split into child slots. insert fills a free slot only on an
 * exact size match. On first use it creates children by cutting the slot into a sprite-sized
 * corner and the leftover strips, and it tries each child in order. collectLeaves walks the tree
 * and gathers every slot that holds a sprite.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class StitchSlot
{
    private final int originX;
    private final int originY;
    private final int slotWidth;
    private final int slotHeight;
    private List children;
    private SpriteHolder sprite;
    public StitchSlot(final int int_1,final int int_2,final int int_3,final int int_4)
    {
        this.originX=int_1;
        this.originY=int_2;
        this.slotWidth=int_3;
        this.slotHeight=int_4;
    }
    public int getOriginX()
    {
        return this.originX;
    }
    public int getOriginY()
    {
        return this.originY;
    }
    public SpriteHolder getSprite()
    {
        return this.sprite;
    }
     public boolean insert(final SpriteHolder texturestitcher$holder_1)
    {
        if(this.sprite!=null) return false;
        final int i=texturestitcher$holder_1.getStitchedWidth();
        final int j=texturestitcher$holder_1.getStitchedHeight();
        if(i>this.slotWidth||j>this.slotHeight) return false;
        if(i==this.slotWidth&&j==this.slotHeight)
        {
            this.sprite=texturestitcher$holder_1;
            return true;
        }
        // Children are built once, from the first sprite that reaches this slot; later sprites
        // only reuse that split.
        if(this.children==null)
        {
            this.children=Lists.newArrayListWithCapacity(1);
            this.children.add(new StitchSlot(this.originX,this.originY,i,j));
            final int k=this.slotWidth-i;
            final int l=this.slotHeight-j;
            if(l>0&&k>0)
            {
                // Compares the two possible cuts by the larger extent each would keep. Example: a
                // 16x16 slot with a 4x4 sprite gives k = l = 12 and i_1 = j_1 = 16. That picks the
                // first layout: a 4x12 strip below the sprite and a 12x16 strip to its right.
                final int i_1=Math.max(this.slotHeight,k);
                final int j_1=Math.max(this.slotWidth,l);
                if(i_1>=j_1)
                {
                    this.children.add(new StitchSlot(this.originX,this.originY+j,i,l));
                    this.children.add(new StitchSlot(this.originX+i,this.originY,k,this.slotHeight));
                }
                else
                {
                    this.children.add(new StitchSlot(this.originX+i,this.originY,k,j));
                    this.children.add(new StitchSlot(this.originX,this.originY+j,this.slotWidth,l));
                }
            }
            else if(k==0) this.children.add(new StitchSlot(this.originX,this.originY+j,i,l));
            else if(l==0) this.children.add(new StitchSlot(this.originX+i,this.originY,k,j));
        }
        for(final StitchSlot texturestitcher$slot_1:(List<StitchSlot>)this.children)
        {
            if(texturestitcher$slot_1.insert(texturestitcher$holder_1)) return true;
        }
        return false;
    }
     public void collectLeaves(final List list_1)
    {
        if(this.sprite!=null) list_1.add(this);
        else if(this.children!=null)
        {
            for(final StitchSlot texturestitcher$slot_1:(List<StitchSlot>)this.children)
            {
                texturestitcher$slot_1.collectLeaves(list_1);
            }
        }
    }
    @Override
    public String toString()
    {
        return DialogMessages.strings[0x466a&~0x6c96]+this.originX+DialogMessages.strings[~0x7d94&0x6f69]+this.originY+DialogMessages.strings[0x2eb&0x4e6a]+this.slotWidth+DialogMessages.strings[0x36b&~0x7d14]+this.slotHeight+DialogMessages.strings[0xe7c&0x136c]+this.sprite+DialogMessages.strings[0x476f&0x27d]+this.children+'}';
    }
}
