package unnamed;

/**
 * An eye of ender. Used on an empty end portal frame it fills the frame, and when that completes
 * a ring of twelve filled frames around a 3x3 space, the space becomes end portal. A right click
 * anywhere else throws the eye toward the nearest stronghold, if the world knows one.
 */
public class EnderEyeItem extends Item {
    public EnderEyeItem() {
        this.setCreativeTab(Category.FIFTH);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        BlockState2 state = world.getBlockState(pos);
        if (!player.canPlaceBlock(pos, side, stack) || state.getBlock() != Registry.blockGoldBlock || state.getValue(GateBlock.POWERED)) {
            return false;
        }
        if (world.isRemote) {
            return true;
        }
        world.setBlockState(pos, state.withProperty(GateBlock.POWERED, true), 2);
        --stack.stackSize;
        for (int i = 0; i < 16; ++i) {
            double x = pos.getX() + (5.0D + random.nextDouble() * 6.0D) / 16.0D;
            double y = pos.getY() + 0.8125D;
            double z = pos.getZ() + (5.0D + random.nextDouble() * 6.0D) / 16.0D;
            world.spawnParticle(ParticleType.SMOKE_NORMAL, x, y, z, 0.0D, 0.0D, 0.0D);
        }
        // A frame faces into its ring, so the ring's centre is two steps along its facing, at most one step sideways.
        Direction facing = state.getValue(GateBlock.FACING);
        BlockPos ahead = pos.step(facing).step(facing);
        BlockPos centre = null;
        for (BlockPos candidate : new BlockPos[] {ahead, ahead.step(facing.rotateY()), ahead.step(facing.rotateY().getOpposite())}) {
            if (centre == null && isRingComplete(world, candidate)) {
                centre = candidate;
            }
        }
        if (centre != null) {
            for (int dx = -1; dx <= 1; ++dx) {
                for (int dz = -1; dz <= 1; ++dz) {
                    world.setBlockState(centre.offset(dx, 0, dz), Registry.blockEndPortal.getDefaultState(), 2);
                }
            }
        }
        return true;
    }

    /**
     * Each of the four sides holds three filled frames, two blocks from the centre, all facing
     * the centre.
     */
    private static boolean isRingComplete(World world, BlockPos centre) {
        for (int i = 0; i < 4; ++i) {
            Direction side = Direction.byHorizontalIndex(i);
            BlockPos middle = centre.step(side).step(side);
            Direction across = side.rotateY();
            for (int k = -1; k <= 1; ++k) {
                BlockPos framePos = k < 0 ? middle.step(across.getOpposite()) : (k > 0 ? middle.step(across) : middle);
                BlockState2 frame = world.getBlockState(framePos);
                if (frame.getBlock() != Registry.blockGoldBlock || !frame.getValue(GateBlock.POWERED) || frame.getValue(GateBlock.FACING) != side.getOpposite()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        if (world.isRemote) {
            return stack;
        }
        BlockPos target = world.findNearestStructure(StringTableQ.strings[0x27f], new PackedVec3(player));
        if (target != null) {
            EnderEyeEntity eye = new EnderEyeEntity(world, player.posX, player.posY + player.getEyeHeight() - 0.1D, player.posZ);
            eye.moveTowards(target);
            world.spawnEntity(eye);
            world.playSoundAtEntity(player, StringTableQ.strings[0x21e], 0.5F, 0.4F / (random.nextFloat() * 0.4F + 0.8F));
            world.playEvent(1002, new PackedVec3(player), 0);
            if (!player.abilities.isCreativeMode) {
                --stack.stackSize;
            }
            player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        }
        return stack;
    }
}
