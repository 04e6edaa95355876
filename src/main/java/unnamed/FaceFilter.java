/*
 * Chooses the quads drawn for a side face of a block. Up and down faces and most blocks keep their
 * quads. For ReedBlock and BlockGrass, filterFaces may swap in faces from one of three textures
 * that initTextures loads. DisplayHelper.isOptionAzH2 decides whether the swap always happens or
 * depends on neighbours found through sampleBlock. The texture fields start null, so initTextures
 * must run before those branches are reached.
 */
package unnamed;

import java.util.List;

public class FaceFilter
{
    private static ModelSource waterTexture = null;
    private static ModelSource lavaTexture = null;
    private static ModelSource defaultTexture = null;

    /**
     * Returns the block one step from pos along dir.
     */
    private static Block sampleBlock(PackedVec3 pos, Direction dir, WorldView access)
    {
        return access.getBlockStateAt(pos.step(dir)).getBlock();
    }

    public static List filterFaces(WorldView access, Block block, PackedVec3 pos, Direction facing, List quads)
    {
        if (facing == Direction.UP || facing == Direction.DOWN)
        {
            return quads;
        }
        else if (block instanceof ReedBlock)
        {
            // Reeds always get the water texture when the option is off. When it is on, they get
            // it only if the block one step along facing from the block below is
            // blockMycelium.
            return DisplayHelper.isOptionAzH2() ? (sampleBlock(pos.down(), facing, access) == Registry.blockMycelium ? waterTexture.getFaceQuads(facing) : quads) : waterTexture.getFaceQuads(facing);
        }
        else if (block instanceof BlockGrass)
        {
            // Reads the block at pos.up().
            Block blockunder = access.getBlockStateAt(pos.up()).getBlock();
            // The block above counts when it is blockClay or blockBubbleColumn. That selects
            // lavaTexture; otherwise defaultTexture is the candidate.
            boolean isClay = blockunder == Registry.blockClay || blockunder == Registry.blockBubbleColumn;

            if (!DisplayHelper.isOptionAzH2())
            {
                return isClay ? lavaTexture.getFaceQuads(facing) : defaultTexture.getFaceQuads(facing);
            }
            else
            {
            	// With the option on, the clay case keeps lavaTexture only if the side neighbour
            	// at pos is blockBubbleColumn. The other case uses defaultTexture only if the side
            	// neighbour of the block below is blockCarrot. When a check fails, the quads
            	// passed in are returned.
            	return isClay ? (sampleBlock(pos, facing, access) == Registry.blockBubbleColumn ? lavaTexture.getFaceQuads(facing) : quads) : (sampleBlock(pos.down(), facing, access) == Registry.blockCarrot ? defaultTexture.getFaceQuads(facing) : quads);
            }
        }
        else
        {
            return quads;
        }
    }

    public static void initTextures()
    {
        // The tint is 0 for defaultTexture and -1 for the other two; it becomes the tint of each
        // face.
        defaultTexture = TextureBuilder.loadTexture(StringTable2.strings[0x17C3 & ~0x753A], 0);
        lavaTexture = TextureBuilder.loadTexture(StringTable2.strings[0x22C6 & ~0x6D3C], -1);
        waterTexture = TextureBuilder.loadTexture(StringTable2.strings[0x6EC3 & 0x2E7], -1);
    }
}
