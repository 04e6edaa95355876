package unnamed;

/**
 * A single-item hoe whose durability is the material's max uses. Used on the top or a side of
 * grass or dirt with air above, it tills the block to farmland; coarse dirt turns to plain dirt
 * first. Podzol and other blocks are left alone.
 */
public class HoeItem extends Item
{
    protected final ToolMaterial material;

    public HoeItem(ToolMaterial material)
    {
        this.material = material;
        this.maxStackSize = 1;
        this.setStackSize(material.getMaxUses());
        this.setCreativeTab(Category.EIGHTH);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ)
    {
        if (!player.canPlaceBlock(pos.step(side), side, stack))
        {
            return false;
        }

        BlockState2 state = world.getBlockState(pos);
        Block block = state.getBlock();

        if (side != Direction.DOWN && world.isAirBlock(pos.up()))
        {
            // grass is block 2, dirt block 3 and farmland block 60
            if (block == Block.getById(2))
            {
                return this.till(stack, player, world, pos, Block.getById(60).getDefaultState());
            }

            if (block == Block.getById(3))
            {
                DirtVariant variant = state.getValue(SlabBlock.type);

                if (variant == DirtVariant.DIRT)
                {
                    return this.till(stack, player, world, pos, Block.getById(60).getDefaultState());
                }

                if (variant == DirtVariant.COARSE_DIRT)
                {
                    return this.till(stack, player, world, pos, block.getDefaultState().withProperty(SlabBlock.type, DirtVariant.DIRT));
                }
            }
        }

        return false;
    }

    /**
     * Plays the new block's step sound; only the server sets the block and wears the hoe.
     */
    protected boolean till(ItemStack stack, PlayerEntity player, World world, BlockPos pos, BlockState2 newState)
    {
        NamedBounds sound = newState.getBlock().soundType;
        world.playSound(pos.getX() + 0.5F, pos.getY() + 0.5F, pos.getZ() + 0.5F, sound.getDisplayName(), (sound.getWidth() + 1.0F) / 2.0F, sound.getHeight() * 0.8F);

        if (world.isRemote)
        {
            return true;
        }

        world.setBlockState(pos, newState);
        stack.damageItem(1, player);
        return true;
    }

    @Override
    public boolean isFull3D()
    {
        return true;
    }

    public String getMaterialName()
    {
        return this.material.toString();
    }
}
