/*
 * Extends PlayerController so that a flag is raised around four interaction calls: clickBlock,
 * useItem, canClickBlock and useItemOnBlock. Each one sets the flag, delegates to the superclass,
 * clears the flag and returns the superclass result. isRendering lets other code ask whether it is
 * currently running inside one of these calls.
 */
package unnamed;

public class GuardedRenderer
extends PlayerController
{
    /**
     * Set just before and cleared just after each wrapped super call.
     */
    private boolean rendering = false;

    @Override
    public boolean clickBlock(BlockPos par1, Direction par2)
    {
        rendering = true;
        boolean flag = super.clickBlock(par1, par2);
        rendering = false;
        return flag;
    }

    @Override
    public boolean useItem(PlayerEntity par1EntityPlayer, World par2World, ItemStack par3ItemStack)
    {
        rendering = true;
        boolean flag = super.useItem(par1EntityPlayer, par2World, par3ItemStack);
        rendering = false;
        return flag;
    }

    @Override
    public boolean canClickBlock(BlockPos par1, Direction par2)
    {
        rendering = true;
        boolean flag = super.canClickBlock(par1, par2);
        rendering = false;
        return flag;
    }

    public boolean isRendering()
    {
        return rendering;
    }

    public GuardedRenderer(GameClient par1Minecraft, PlayPacketHandler par2NetClientHandler)
    {
        super(par1Minecraft, par2NetClientHandler);
    }

	@Override
	public boolean useItemOnBlock(ClientPlayer par5EntityPlayerSP, ClientWorld par6World, ItemStack par7ItemStack, BlockPos par1, Direction par2, Vec3 par3)
	{
		rendering = true;
		boolean flag = super.useItemOnBlock(par5EntityPlayerSP, par6World, par7ItemStack, par1, par2, par3);
		rendering = false;
		return flag;
	}
}
