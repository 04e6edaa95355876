/*
 * Tests a block at a position in two parts: isSolidBlock checks the block and its state, and
 * touchesAir checks its neighbours. The class also holds one model looked up for
 * Registry.blockBubbleColumn's default state, which getIcon returns once initIcon has run.
 */
package unnamed;

public class SolidFaceChecker
{
    /**
     * Checks run in order. Blocks that are solid or visible, and snow layers, fail first, so a
     * solid fence still fails. The listed plant, crop, mushroom and sapling types pass, as do
     * fences, gates, panes and vines. A redstone torch passes only when facing UP, and a lever
     * only in UP_X or UP_Z. Anything else fails.
     */
    private static boolean isSolidBlock(Block block, BlockState2 px)
    {
    	if(block.isSolid())
    	{
    		return false;
    	}
    	else if (block.isVisible())
    	{
    		return false;
    	}
    	else if (block instanceof SnowLayerBlock)
    	{
    		return false;
    	}
    	else if (!(block instanceof StackedPlantBlock) && !(block instanceof AbstractCropBlock) && !(block instanceof MushroomBlock) && !(block instanceof BigSaplingBlock) && !(block instanceof MushroomBlock2))
    	{
    		if (!(block instanceof FenceBlock) && !(block instanceof FenceGateBlock) && !(block instanceof BlockPane) && !(block instanceof BlockVine) && !(block instanceof BlockConnectingPane))
    		{
    			if (block instanceof RedstoneTorch2 && px.getValue(TorchBase.FACING) == Direction.UP)
    			{
    				return true;
    			}
    			else if (block instanceof BlockLever)
    			{
    				Comparable modeO = px.getValue(BlockLever.FACING);
    				return modeO == BlockLever.Orientation.UP_X || modeO == BlockLever.Orientation.UP_Z;
    			}

    			return false;
    		}

    		return true;
    	}

    	return true;
    }
    
    /**
     * Null until initIcon runs.
     */
    private static ModelSource solidIcon = null;
    
    public static void initIcon()
    {
    	solidIcon = DisplayHelper.getGame().getEffectRenderer().getModelMap().lookupModel(Registry.blockBubbleColumn.getDefaultState());
    }

    public static boolean shouldRenderFace(WorldView reader, Block block, BlockState2 px, PackedVec3 pos)
    {
    	// isSolidBlock runs first, so neighbours are read only for blocks it accepts.
    	return isSolidBlock(block, px) && touchesAir(reader, pos);
    }

    public static BlockState2 getAirState()
    {
        return Registry.blockBubbleColumn.getDefaultState();
    }
    
    private static boolean touchesAir(WorldView reader, PackedVec3 pos)
    {
        Block air = Registry.blockBubbleColumn;
        // Needs one of north, south, east or west to be Registry.blockBubbleColumn, and also needs
        // the neighbour below to be visible.
        return (reader.getBlockStateAt(pos.north()).getBlock() == air || reader.getBlockStateAt(pos.south()).getBlock() == air || reader.getBlockStateAt(pos.east()).getBlock() == air || reader.getBlockStateAt(pos.west()).getBlock() == air) && reader.getBlockStateAt(pos.down()).getBlock().isVisible();
    }

    public static ModelSource getIcon()
    {
        return solidIcon;
    }
}
