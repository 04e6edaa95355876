package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A firework rocket: used on a block it launches a FireworkRocketEntity from the clicked point,
 * and its tooltip gives the flight duration and each explosion of its "Fireworks" tag.
 */
public class FireworkItem extends Item {
    public FireworkItem() {
        this.setCreativeTab(Category.FIFTH);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (!world.isRemote) {
            world.spawnEntity(new FireworkRocketEntity(world, pos.getX() + hitX, pos.getY() + hitY, pos.getZ() + hitZ, stack));
            if (!player.abilities.isCreativeMode) {
                --stack.stackSize;
            }
        }
        return true;
    }

    @Override
    public void addInformation(ItemStack stack, PlayerEntity player, List<String> list, boolean advanced) {
        if (!stack.hasTagCompound() || !stack.getTagCompound().containsKey(StringTable3.strings[0x3bf])) {
            return;
        }
        CompoundTag fireworks = stack.getTagCompound().getCompound(StringTable3.strings[0x3bf]);
        if (fireworks.containsKey(StringTable3.strings[0x3c0])) {
            list.add(I18n.translate(StringTable3.strings[0x3c1]) + " " + fireworks.getByte(StringTable3.strings[0x3c0]));
        }
        ListTag explosions = fireworks.getList(StringTable.strings[0x306], 10);
        for (int i = 0; i < explosions.size(); ++i) {
            List<String> lines = new ArrayList<String>();
            FireworkChargeItem.addExplosionInfo(explosions.get(i), lines);
            // The first line of each explosion is its shape; the rest are indented under it.
            for (int j = 1; j < lines.size(); ++j) {
                lines.set(j, LabelStrings.strings[0x15f] + lines.get(j));
            }
            list.addAll(lines);
        }
    }
}
