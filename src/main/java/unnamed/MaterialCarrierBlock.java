/*
 * A zero-hardness block with a single CONTENTS property, stored directly as its metadata. Its
 * normal drop count is 0. When a game rule is true, breaking it on the server spawns a
 * BlockShedder entity instead of items. createStackedBlock turns each CONTENTS value into a
 * matching item stack.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * A zero-hardness block whose CONTENTS value picks the item returned by createStackedBlock.
 */
public class MaterialCarrierBlock extends Block
{
    /**
     * Its meta is the whole metadata value, with no other bits packed in.
     */
    public static final EnumProperty<MaterialType> CONTENTS;

    @Override
    public int quantityDropped(final Random random)
    { return 0; }

    @Override
    public int getLightOpacity(final World world, final BlockPos pos) {
        final BlockState2 state = world.getBlockStateAt(pos);
        // Returns the metadata of whatever block stands at pos. For this block that is the
        // CONTENTS meta.
        return state.getBlock().getMetaFromState(state);
    }

    public static boolean isMaterialCarrier(final BlockState2 state) {
        // Static and independent of this block, so callers can test any state.
        Block block = state.getBlock();
        // The chest only matches as its ANVIL-variant default state, compared by reference.
        // Anvil and diamond block match in any state.
        return state == Registry.blockChest.getDefaultState().withProperty(VariantBlock3.variant, BlockVariant.ANVIL) || block == Registry.blockAnvil || block == Registry.blockDiamondBlock;
    }

    @Override
    public void getSubBlocks(final Item itemIn, final Category tab, final List<ItemStack> subItems) {
        // Adds one stack per MaterialType, with its meta as the damage.
        for (final MaterialType type : MaterialType.values()) {
            subItems.add(new ItemStack(itemIn, 1, type.getMeta()));
        }
    }

    @Override
    protected StateDefinition createBlockState()
    { return new StateDefinition(this, CONTENTS); }

    @Override
    protected ItemStack createStackedBlock(final BlockState2 state) {
        switch (state.getValue(MaterialCarrierBlock.CONTENTS)) {
            case ANVIL: {
                return new ItemStack(Registry.blockAnvil);
            }
            case DIAMOND_BLOCK: {
                return new ItemStack(Registry.blockDiamondBlock);
            }
            case DIAMOND_B: {
                return new ItemStack(Registry.blockDiamondBlock, 1, PairedVariant.ALT.getMeta());
            }
            case DIAMOND_C: {
                return new ItemStack(Registry.blockDiamondBlock, 1, PairedVariant.FIRST.getMeta());
            }
            case DIAMOND_D: {
                return new ItemStack(Registry.blockDiamondBlock, 1, PairedVariant.SECOND.getMeta());
            }
            default: {
                // Covers CHEST and any other CONTENTS value not listed above.
                return new ItemStack(Registry.blockChest);
            }
        }
    }

    public MaterialCarrierBlock() {
        super(Material.CLAY);
        // A new block holds CHEST, and hardness 0 lets it break at once.
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(MaterialCarrierBlock.CONTENTS, MaterialType.CHEST));
        this.setHardness(0.0f);
        this.setCreativeTab(Category.FIRST);
    }

    @Override
    public BlockState2 getStateFromMeta(final int meta)
    { return this.getDefaultState().withProperty(MaterialCarrierBlock.CONTENTS, MaterialType.fromMeta(meta)); }

    @Override
    public void dropBlockAsItemWithChance(final World worldIn, final BlockPos pos, final BlockState2 state, final float fallDistance, final int duration) {
        // Acts only on the server and only when the named game rule reads true. The chance and
        // fallDistance arguments are ignored.
        if (!worldIn.isRemote && worldIn.getGameRules().getBoolean(unnamed.DialogMessages.strings[0x9e9 & 0x2fa])) {
            final BlockShedder shedder = new BlockShedder(worldIn);
            // The entity spawns at the block's horizontal centre, at its bottom y.
            shedder.setPositionAndRotation(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0f, 0.0f);
            worldIn.spawnEntity(shedder);
            shedder.spawnParticles();
        }
    }

    @Override
    public int getMetaFromState(final BlockState2 state)
    { return state.getValue(MaterialCarrierBlock.CONTENTS).getMeta(); }

    static {
        CONTENTS = EnumProperty.create(unnamed.StringTableQ.strings[0x521d & 0xa1d], MaterialType.class);
    }
}
