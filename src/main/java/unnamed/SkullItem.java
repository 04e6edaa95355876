/*
 * Skull item whose damage value picks one of the TYPES variants, with variant 3 carrying an
 * optional profile in its tag. Using it places Registry.blockSkull, sets rotation and type or
 * profile on the SkullBlockEntity, and then tries to spawn a golem. Both the display name and the
 * stored tag can draw on the profile data.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public class SkullItem extends Item
{
    /**
     * There are five entries, indexed by damage value 0 to 4.
     */
    private static final String[] TYPES = new String[] {StringTable3.strings[0x3fc & 0xff9], StringTable3.strings[0x5e & 0xb5c], StringTable3.strings[0x2bf9 & ~0x7806], DialogMessages.strings[0xeb3 & 0x12b3], StringTable3.strings[0x3fa & ~0x5c04]};
    @Override
    public boolean onEntitySwing(CompoundTag stack)
    {
        // When a non-empty string tag is present, its value is resolved into a full GameProfile
        // and written as a compound under another key, returning true. Otherwise it returns false.
        super.onEntitySwing(stack);

        if (stack.typeMatches(StringTable3.strings[~0x4809 & 0x4bf6], 8) && stack.getString(StringTable3.strings[~0x3c09 & 0x23f7]).length() > 0)
        {
            GameProfile gameprofile = SkullBlockEntity.ensureProfileProperties(new GameProfile(null, stack.getString(StringTable3.strings[~0x2409 & 0x3f6])));
            stack.put(StringTable3.strings[~0x7c09 & 0x3fe], NbtComparator.writeGameProfile(new CompoundTag(), gameprofile));
            return true;
        }
        else
        {
            return false;
        }
    }
    @Override
    public boolean onItemUseFirst(ItemStack item, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ)
    {
        // A bottom face is refused. A replaceable clicked block is placed into directly; otherwise
        // it must block light, and placement moves one step along side.
        if (side == Direction.DOWN)
        {
            return false;
        }
        else
        {
            if (!world.getBlockState(pos).getBlock().isReplaceable(world, pos))
            {
                if (!world.getBlockState(pos).getBlock().getMaterial().blocksLight())
                {
                    return false;
                }

                pos = pos.step(side);
            }

            if (!player.canPlaceBlock(pos, side, item))
            {
                return false;
            }
            else if (!Registry.blockSkull.canPlaceBlockAt(world, pos))
            {
                return false;
            }
            else
            {
                // The client returns true with no change; all placement happens only where
                // world.isRemote is false.
                if (!world.isRemote)
                {
                    // VARIANT gets the clicked side.
                    world.setBlockState(pos, Registry.blockSkull.getDefaultState().withProperty(GolemSpawnBlock.VARIANT, side), 3);
                    int i = 0;

                    // Rotation is used only for UP placement and otherwise stays 0. There is no
                    // 180 offset here, so yaw 90 gives floor(4.5) = 4.
                    if (side == Direction.UP)
                    {
                        // rotation from the player's yaw, in sixteenths of a turn
                        i = MathHelper.floor(player.rotationYaw * 16.0F / 360.0F + 0.5D) & 15;
                    }

                    TileEntity tileentity = world.getTileEntity(pos);

                    if (tileentity instanceof SkullBlockEntity)
                    {
                        SkullBlockEntity tileentityskull = (SkullBlockEntity)tileentity;

                        // Damage 3 sets a profile instead of a type. A type-10 compound is
                        // preferred to a type-8 string, and the string is used only when
                        // non-empty. With neither, the profile stays null.
                        if (item.getItemDamage() == 3)
                        {
                            GameProfile gameprofile = null;

                            if (item.hasTagCompound())
                            {
                                CompoundTag nbttagcompound = item.getTagCompound();

                                if (nbttagcompound.typeMatches(StringTable3.strings[0x3f7 & 0x33fe], 10))
                                {
                                    gameprofile = NbtComparator.readGameProfile(nbttagcompound.getCompound(StringTable3.strings[0x17f6 & 0x43f6]));
                                }
                                else if (nbttagcompound.typeMatches(StringTable3.strings[0x3f7 & ~0x5409], 8) && nbttagcompound.getString(StringTable3.strings[0x3f6 & 0xbf6]).length() > 0)
                                {
                                    gameprofile = new GameProfile(null, nbttagcompound.getString(StringTable3.strings[0x3f6 & 0x13f6]));
                                }
                            }

                            tileentityskull.setPlayerProfile(gameprofile);
                        }
                        else
                        {
                            tileentityskull.setSkullType(item.getItemDamage());
                        }

                        // The rotation is set before the golem attempt, which then sees the
                        // finished skull.
                        tileentityskull.setRotation(i);
                        Registry.blockSkull.trySpawnGolem(world, pos, tileentityskull);
                    }

                    // The item is used even when no SkullBlockEntity was found.
                    --item.stackSize;
                }

                return true;
            }
        }
    }
    @Override
    public String getUnlocalizedName(ItemStack item)
    {
        int i = item.getItemDamage();

        // Damage outside 0 to 4 falls back to index 0; for example, 7 names the TYPES[0] variant.
        if (i < 0 || i >= TYPES.length)
        {
            i = 0;
        }

        return super.getTranslationKey() + StringTableQ.strings[0x49a & ~0x6f7d] + TYPES[i];
    }
    public SkullItem()
    {
        this.setCreativeTab(Category.SECOND);
        this.setStackSize(0);
        this.setHidden(true);
    }
    @Override
    public int getBurnTime(int damage)
    {
        // Returns the damage argument unchanged.
        return damage;
    }
    @Override
    public void getSubItems(Item itemIn, Category tab, List<ItemStack> subItems)
    {
        // Adds one stack per TYPES entry, with damage values 0 to 4.
        for (int i = 0; i < TYPES.length; ++i)
        {
            subItems.add(new ItemStack(itemIn, 1, i));
        }
    }
    @Override
    public String getFullDisplayName(ItemStack item)
    {
        // Only damage 3 with a tag gets a custom name. A type-8 string entry wins; otherwise a
        // type-10 compound's string entry is used. If neither is found, it falls back to the base
        // name.
        if (item.getItemDamage() == 3 && item.hasTagCompound())
        {
            if (item.getTagCompound().typeMatches(StringTable3.strings[~0x3c09 & 0x27f6], 8))
            {
                return I18n.format(StringTable3.strings[0x37f7 & 0xbf7], item.getTagCompound().getString(StringTable3.strings[0x3f6 & 0x3ff]));
            }

            if (item.getTagCompound().typeMatches(StringTable3.strings[0x4ffe & 0x3f6], 10))
            {
                CompoundTag nbttagcompound = item.getTagCompound().getCompound(StringTable3.strings[0x3f7 & 0x7f6]);

                if (nbttagcompound.typeMatches(StringTableQ.strings[0x52cb & 0x709], 8))
                {
                    return I18n.format(StringTable3.strings[~0x3400 & 0x3f7], nbttagcompound.getString(StringTableQ.strings[0x420b & 0x3e49]));
                }
            }
        }

        return super.getFullDisplayName(item);
    }
}
