package unnamed;

import java.util.List;

/**
 * A firework star. Its "Explosion" tag holds the shape ("Type"), the colours and fade colours as
 * RGB values, and the "Trail" and "Flicker" flags; its overlay is tinted with the average of the
 * colours, or grey when it has none.
 */
public class FireworkChargeItem extends Item {
    @Override
    public int getColorFromItemStack(ItemStack stack, int renderPass) {
        if (renderPass != 1) {
            return super.getColorFromItemStack(stack, renderPass);
        }
        CompoundTag explosion = getExplosion(stack);
        int[] colors = explosion == null ? new int[0] : explosion.getIntArray("Colors");
        if (colors.length == 0) {
            return 0x8A8A8A;
        }
        int r = 0;
        int g = 0;
        int b = 0;
        for (int color : colors) {
            r += (color & 0xFF0000) >> 16;
            g += (color & 0xFF00) >> 8;
            b += color & 0xFF;
        }
        return r / colors.length << 16 | g / colors.length << 8 | b / colors.length;
    }

    private static CompoundTag getExplosion(ItemStack stack) {
        return stack.hasTagCompound() && stack.getTagCompound().containsKey("Explosion") ? stack.getTagCompound().getCompound("Explosion") : null;
    }

    @Override
    public void addInformation(ItemStack stack, PlayerEntity player, List<String> list, boolean advanced) {
        CompoundTag explosion = getExplosion(stack);
        if (explosion != null) {
            addExplosionInfo(explosion, list);
        }
    }

    /**
     * One line for the shape, one for the colours and one for the fade colours (when there are
     * any), then a line each for trail and twinkle.
     */
    public static void addExplosionInfo(CompoundTag explosion, List<String> list) {
        byte type = explosion.getByte("Type");
        list.add(I18n.translate(type >= 0 && type <= 4 ? "item.fireworksCharge.type." + type : "item.fireworksCharge.type"));
        String colors = colorNames(explosion.getIntArray("Colors"));
        if (!colors.isEmpty()) {
            list.add(colors);
        }
        String fade = colorNames(explosion.getIntArray("FadeColors"));
        if (!fade.isEmpty()) {
            list.add(I18n.translate("item.fireworksCharge.fadeTo") + " " + fade);
        }
        if (explosion.getBoolean("Trail")) {
            list.add(I18n.translate("item.fireworksCharge.trail"));
        }
        if (explosion.getBoolean("Flicker")) {
            list.add(I18n.translate("item.fireworksCharge.flicker"));
        }
    }

    /** A palette colour is named after its dye; any other colour is "custom". */
    private static String colorNames(int[] colors) {
        StringBuilder names = new StringBuilder();
        for (int color : colors) {
            String name = "item.fireworksCharge.customColor";
            for (int damage = 0; damage < ColorPalette.colors.length; ++damage) {
                if (ColorPalette.colors[damage] == color) {
                    name = "item.fireworksCharge." + DyeColor.byDyeDamage(damage).getUnlocalizedName();
                    break;
                }
            }
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(I18n.translate(name));
        }
        return names.toString();
    }
}
