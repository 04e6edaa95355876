/*
 * matches scans the grid twice: once to count each kind of ingredient, then to build the output
 * for whichever recipe the counts fit. Rocket is tried first, then star, then faded star. The
 * built stack is kept in result, which assemble and getResult read. So matches must run on the
 * same grid before either of them, and a failed match leaves result null.
 */
package unnamed;

/**
 * The firework recipes, worked out from the whole grid:
 * a rocket from one paper, one to three gunpowder (its flight) and any firework stars (its
 * explosions); a star from one gunpowder, one or more dyes (its colours), at most one shape item
 * (fire charge: large ball, gold nugget: star, head: creeper face, feather: burst), a diamond for
 * a trail and glowstone dust for twinkling; and a faded star from one star and one or more dyes
 * (the colours it fades to).
 */
public class FireworkRocketRecipe implements Recipe
{
    /**
     * Written only by matches, and null whenever the last grid did not match.
     */
    private ItemStack result;

    @Override
    public boolean matches(GridInventory grid, World world)
    {
        // Cleared first, so every early return leaves no stale output.
        this.result = null;
        int paper = 0, gunpowder = 0, stars = 0, dyes = 0, shapes = 0, trails = 0, flickers = 0;
        for (int slot = 0; slot < grid.getSize(); ++slot)
        {
            ItemStack stack = grid.getStack(slot);
            if (stack == null)
            {
                continue;
            }
            Item item = stack.getItem();
            // Each filled slot adds one to exactly one count, whatever its stack size. Any other
            // item rejects the whole grid.
            if (item == Items.paper) ++paper;
            else if (item == Items.gunpowder) ++gunpowder;
            else if (item == Items.bjD) ++stars;
            else if (item == Items.DYE) ++dyes;
            else if (item == Items.fireCharge || item == Items.goldNugget || item == Items.SKULL || item == Items.feather) ++shapes;
            else if (item == Items.bjf) ++trails;
            else if (item == Items.GLOWING_ITEM) ++flickers;
            else return false;
        }

        // Any number of stars may join a rocket, even none. Example: one paper, two gunpowder and
        // one star give Flight 2 with one explosion.
        if (paper == 1 && gunpowder >= 1 && gunpowder <= 3 && dyes + shapes + trails + flickers == 0)
        {
            CompoundTag fireworks = new CompoundTag();
            ListTag explosions = new ListTag();
            for (int slot = 0; slot < grid.getSize(); ++slot)
            {
                ItemStack stack = grid.getStack(slot);
                // Stars without an explosion tag are accepted by the count but add nothing to the
                // list.
                if (stack != null && stack.getItem() == Items.bjD && stack.hasTagCompound() && stack.getTagCompound().containsKey(LabelStrings.strings[0x157]))
                {
                    explosions.add(stack.getTagCompound().getCompound(LabelStrings.strings[0x157]).copy());
                }
            }
            fireworks.put(StringTable.strings[0x306], explosions);
            fireworks.putByte(StringTable3.strings[0x3c0], (byte) gunpowder);
            CompoundTag tag = new CompoundTag();
            tag.put(StringTable3.strings[0x3bf], fireworks);
            // Each craft yields three rockets sharing one tag.
            this.result = new ItemStack(Items.seventhDispensable, 3);
            this.result.setTagCompound(tag);
            return true;
        }

        // Example: gunpowder, two dyes, a gold nugget and a diamond give two colours, type 2,
        // trail on and flicker off.
        if (gunpowder == 1 && dyes >= 1 && paper + stars == 0 && shapes <= 1 && trails <= 1 && flickers <= 1)
        {
            CompoundTag explosion = new CompoundTag();
            // Sized by the dye count and filled in slot order, so the colours keep the grid's
            // left-to-right, top-to-bottom order.
            int[] colors = new int[dyes];
            int next = 0;
            // Stays 0 when no shape item is present.
            byte type = 0;
            for (int slot = 0; slot < grid.getSize(); ++slot)
            {
                ItemStack stack = grid.getStack(slot);
                if (stack == null)
                {
                    continue;
                }
                Item item = stack.getItem();
                // Masking the damage to its low 4 bits keeps the palette index within 0..15.
                if (item == Items.DYE) colors[next++] = ColorPalette.colors[stack.getItemDamage() & 15];
                else if (item == Items.fireCharge) type = 1;
                else if (item == Items.goldNugget) type = 2;
                else if (item == Items.SKULL) type = 3;
                else if (item == Items.feather) type = 4;
            }
            explosion.putBoolean(StringTable.strings[0x30c], trails > 0);
            explosion.putBoolean(StringTable.strings[0x307], flickers > 0);
            explosion.putIntArray(StringTable.strings[0x30d], colors);
            explosion.putByte(StringTableQ.strings[0x21b], type);
            CompoundTag tag = new CompoundTag();
            tag.put(LabelStrings.strings[0x157], explosion);
            this.result = new ItemStack(Items.bjD);
            this.result.setTagCompound(tag);
            return true;
        }

        // The counts here admit only dyes and the one star, so the scan below always finds the
        // star.
        if (stars == 1 && dyes >= 1 && paper + gunpowder + shapes + trails + flickers == 0)
        {
            int[] fade = new int[dyes];
            int next = 0;
            ItemStack star = null;
            for (int slot = 0; slot < grid.getSize(); ++slot)
            {
                ItemStack stack = grid.getStack(slot);
                if (stack == null)
                {
                    continue;
                }
                if (stack.getItem() == Items.DYE)
                {
                    fade[next++] = ColorPalette.colors[stack.getItemDamage() & 15];
                }
                else
                {
                    // Any stack that is not a dye can only be the star at this point.
                    star = stack;
                }
            }
            // A star without an explosion tag cannot fade, so the grid does not match and result
            // stays null.
            if (!star.hasTagCompound() || !star.getTagCompound().containsKey(LabelStrings.strings[0x157]))
            {
                return false;
            }
            this.result = star.copy();
            // One faded star per craft, whatever the star stack's size.
            this.result.stackSize = 1;
            this.result.getTagCompound().getCompound(LabelStrings.strings[0x157]).putIntArray(StringTable.strings[0x30e], fade);
            return true;
        }
        return false;
    }

    @Override
    public ItemStack assemble(GridInventory grid)
    {
        // Hands out a copy, so changes to the crafted stack cannot reach the stored result.
        return this.result == null ? null : this.result.copy();
    }

    @Override
    public int getPriority()
    {
        return 10;
    }

    @Override
    public ItemStack getResult()
    {
        // The stored stack itself, not a copy, and null after a failed match.
        return this.result;
    }

    @Override
    public ItemStack[] getRemainingItems(GridInventory grid)
    {
        // Slots left null give nothing back.
        ItemStack[] remaining = new ItemStack[grid.getSize()];
        for (int slot = 0; slot < remaining.length; ++slot)
        {
            ItemStack stack = grid.getStack(slot);
            if (stack != null && stack.getItem().hasParent())
            {
                // An item with a parent leaves one fresh stack of that parent in its slot.
                remaining[slot] = new ItemStack(stack.getItem().getParent());
            }
        }
        return remaining;
    }
}
