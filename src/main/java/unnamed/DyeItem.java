package unnamed;

import java.util.List;

/**
 * The sixteen dyes, by damage value (black 0 to white 15, see DyeColor.byDyeDamage). White is
 * bone meal and makes a growable block grow, brown is cocoa beans and is planted on the side of
 * a jungle log, and any dye recolours the fleece of a sheep it is used on.
 */
public class DyeItem extends Item {
    public DyeItem() {
        this.setHidden(true);
        this.setCreativeTab(Category.ELEVENTH);
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        return super.getUnlocalizedName(stack) + "." + DyeColor.byDyeDamage(stack.getItemDamage()).getUnlocalizedName();
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (!player.canPlaceBlock(pos.step(side), side, stack)) {
            return false;
        }
        DyeColor color = DyeColor.byDyeDamage(stack.getItemDamage());
        if (color == DyeColor.WHITE) {
            if (applyBoneMeal(stack, world, pos)) {
                if (!world.isRemote) {
                    world.playEvent(2005, pos, 0);
                }
                return true;
            }
        } else if (color == DyeColor.BROWN) {
            BlockState2 log = world.getBlockState(pos);
            if (log.getBlock() == Registry.blockRedstoneOre && log.getValue(BlockWoodLog.VARIANT) == WoodType.JUNGLE) {
                // Only the four sides of the log take beans.
                if (side == Direction.UP || side == Direction.DOWN) {
                    return false;
                }
                PackedVec3 target = pos.step(side);
                if (world.isAirBlock(target)) {
                    world.setBlockState(target, Registry.blockCocoa.getDefaultState().withProperty(CocoaBlock.facing, side.getOpposite()), 2);
                    if (!player.abilities.isCreativeMode) {
                        --stack.stackSize;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bone meal on a block that can still grow: true when the block accepts it, and then one item
     * is spent. The growth itself, which the block may refuse by chance, happens on the server.
     */
    public static boolean applyBoneMeal(ItemStack stack, World world, BlockPos target) {
        BlockState2 state = world.getBlockState(target);
        if (state.getBlock() instanceof CropGrowable) {
            CropGrowable growable = (CropGrowable) state.getBlock();
            PackedVec3 pos = new PackedVec3(target);
            if (growable.canGrowAt(world, pos, state, world.isRemote)) {
                if (!world.isRemote) {
                    if (growable.tryGrow(world, world.random, pos, state)) {
                        growable.grow(world, world.random, pos, state);
                    }
                    --stack.stackSize;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onEntityClick(ItemStack stack, PlayerEntity player, LivingEntity victim) {
        if (victim instanceof Sheep) {
            Sheep sheep = (Sheep) victim;
            DyeColor color = DyeColor.byDyeDamage(stack.getItemDamage());
            if (!sheep.getSheared() && sheep.getFleeceColor() != color) {
                sheep.setFleeceColor(color);
                --stack.stackSize;
            }
            return true;
        }
        return false;
    }

    @Override
    public void getSubItems(Item item, Category creativeTab, List<ItemStack> itemList) {
        for (int damage = 0; damage < 16; ++damage) {
            itemList.add(new ItemStack(item, 1, damage));
        }
    }
}
