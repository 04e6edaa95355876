package unnamed;

/**
 * Dyes leather armour: one piece of leather armour and one or more dyes anywhere in the grid. The
 * new colour is the average of the piece's present colour (if it has one) and the dyes' colours,
 * brightened back to the average brightness of the colours mixed.
 */
public class ArmorDyeRecipe implements Recipe
{
    /** The leather piece of the grid when it holds exactly one and at least one dye besides only that, else null. */
    private static ItemStack findArmor(GridInventory grid)
    {
        ItemStack armor = null;
        int dyes = 0;
        for (int slot = 0; slot < grid.getSize(); ++slot)
        {
            ItemStack stack = grid.getStack(slot);
            if (stack == null)
            {
                continue;
            }
            if (stack.getItem() instanceof LeveledTierItem && ((LeveledTierItem)stack.getItem()).getTier() == ItemKind.LEATHER)
            {
                if (armor != null)
                {
                    return null;
                }
                armor = stack;
            }
            else if (stack.getItem() == Items.DYE)
            {
                ++dyes;
            }
            else
            {
                return null;
            }
        }
        return dyes > 0 ? armor : null;
    }

    @Override
    public boolean matches(GridInventory grid, World world)
    {
        return findArmor(grid) != null;
    }

    @Override
    public ItemStack assemble(GridInventory grid)
    {
        ItemStack armor = findArmor(grid);
        if (armor == null)
        {
            return null;
        }
        LeveledTierItem item = (LeveledTierItem)armor.getItem();
        ItemStack result = armor.copy();
        result.stackSize = 1;
        int[] sum = new int[3];
        int brightness = 0;
        int colours = 0;
        if (item.isTierMatch(armor))
        {
            int colour = item.getColor(armor);
            int r = colour >> 16 & 255;
            int g = colour >> 8 & 255;
            int b = colour & 255;
            brightness += Math.max(r, Math.max(g, b));
            sum[0] += r;
            sum[1] += g;
            sum[2] += b;
            ++colours;
        }
        for (int slot = 0; slot < grid.getSize(); ++slot)
        {
            ItemStack stack = grid.getStack(slot);
            if (stack != null && stack.getItem() == Items.DYE)
            {
                float[] rgb = Sheep.getDyeRgb(DyeColor.byDyeDamage(stack.getItemDamage()));
                int r = (int)(rgb[0] * 255.0F);
                int g = (int)(rgb[1] * 255.0F);
                int b = (int)(rgb[2] * 255.0F);
                brightness += Math.max(r, Math.max(g, b));
                sum[0] += r;
                sum[1] += g;
                sum[2] += b;
                ++colours;
            }
        }
        int r = sum[0] / colours;
        int g = sum[1] / colours;
        int b = sum[2] / colours;
        float targetBrightness = (float)brightness / (float)colours;
        float mixedBrightness = (float)Math.max(r, Math.max(g, b));
        if (mixedBrightness > 0.0F)
        {
            r = (int)(r * targetBrightness / mixedBrightness);
            g = (int)(g * targetBrightness / mixedBrightness);
            b = (int)(b * targetBrightness / mixedBrightness);
        }
        item.setPower(result, r << 16 | g << 8 | b);
        return result;
    }

    @Override
    public int getPriority()
    {
        return 10;
    }

    @Override
    public ItemStack getResult()
    {
        // The output depends on the grid.
        return null;
    }

    /** Everything in the grid is used up. */
    @Override
    public ItemStack[] getRemainingItems(GridInventory grid)
    {
        return new ItemStack[grid.getSize()];
    }
}
