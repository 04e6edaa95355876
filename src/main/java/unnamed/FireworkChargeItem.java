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
        int[] colors = explosion == null ? new int[0] : explosion.getIntArray(StringTable.strings[0x30d]);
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
        return stack.hasTagCompound() && stack.getTagCompound().containsKey(LabelStrings.strings[0x157]) ? stack.getTagCompound().getCompound(LabelStrings.strings[0x157]) : null;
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
        byte type = explosion.getByte(StringTableQ.strings[0x21b]);
        list.add(I18n.translate(type >= 0 && type <= 4 ? LabelStrings.strings[0x158] + type : LabelStrings.strings[0x159]));
        String colors = colorNames(explosion.getIntArray(StringTable.strings[0x30d]));
        if (!colors.isEmpty()) {
            list.add(colors);
        }
        String fade = colorNames(explosion.getIntArray(StringTable.strings[0x30e]));
        if (!fade.isEmpty()) {
            list.add(I18n.translate(LabelStrings.strings[0x15a]) + " " + fade);
        }
        if (explosion.getBoolean(StringTable.strings[0x30c])) {
            list.add(I18n.translate(LabelStrings.strings[0x15b]));
        }
        if (explosion.getBoolean(StringTable.strings[0x307])) {
            list.add(I18n.translate(LabelStrings.strings[0x15c]));
        }
    }

    /** A palette colour is named after its dye; any other colour is "custom". */
    private static String colorNames(int[] colors) {
        StringBuilder names = new StringBuilder();
        for (int color : colors) {
            String name = LabelStrings.strings[0x15d];
            for (int damage = 0; damage < ColorPalette.colors.length; ++damage) {
                if (ColorPalette.colors[damage] == color) {
                    name = LabelStrings.strings[0x15e] + DyeColor.byDyeDamage(damage).getUnlocalizedName();
                    break;
                }
            }
            if (names.length() > 0) {
                names.append(ExtraStringTable.strings[0xe5]);
            }
            names.append(I18n.translate(name));
        }
        return names.toString();
    }
}
