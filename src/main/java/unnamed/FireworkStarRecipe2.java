/*
 * A 3×3 shaped recipe with eight Items.paper around an Items.filledMap of any damage. matches
 * first uses the shaped check, then requires the map's interactor level to be below 4. assemble
 * returns a one-item copy of that map with a boolean tag set, instead of the placeholder output
 * passed to the constructor.
 */
package unnamed;

public class FireworkStarRecipe2 extends ShapedRecipe
{
    @Override
    public ItemStack assemble(final GridInventory grid) {
        ItemStack paper = null;
        // The loop stops at the first filled map. assemble is meant to run only after matches
        // succeeded, so paper is non-null here.
        for (int slot = 0; slot < grid.getSize() && paper == null; ++slot) {
            final ItemStack slotStack = grid.getStack(slot);
            if (slotStack != null && slotStack.getItem() == Items.filledMap) {
                paper = slotStack;
            }
        }
        // Copies the map so the stack in the grid is not changed. A tag compound is created when
        // missing so the flag can be written.
        final ItemStack star = paper.copy();
        star.stackSize = 1;
        if (star.getTagCompound() == null) {
            star.setTagCompound(new CompoundTag());
        }
        star.getTagCompound().putBoolean(ShaderStrings.strings[0xef8 & 0x726b], true);
        return star;
    }
    
    @Override
    public boolean matches(final GridInventory grid, final World world) {
        if (!super.matches(grid, world)) {
            return false;
        }
        ItemStack paper = null;
        for (int slot = 0; slot < grid.getSize() && paper == null; ++slot) {
            final ItemStack slotStack = grid.getStack(slot);
            if (slotStack != null && slotStack.getItem() == Items.filledMap) {
                paper = slotStack;
            }
        }
        if (paper == null) {
            return false;
        }
        final ItemInteractor interactor = Items.filledMap.getInteractor(paper, world);
        // A null interactor rejects the grid, and so does a level of 4 or more.
        return interactor != null && interactor.level < 4;
    }
    
    public FireworkStarRecipe2() {
        // Damage 32767 in the centre slot acts as a wildcard in ShapedRecipe, so a filled map of
        // any damage fits.
        super(3, 3, new ItemStack[] { new ItemStack(Items.paper), new ItemStack(Items.paper), new ItemStack(Items.paper), new ItemStack(Items.paper), new ItemStack(Items.filledMap, 0, 32767), new ItemStack(Items.paper), new ItemStack(Items.paper), new ItemStack(Items.paper), new ItemStack(Items.paper) }, new ItemStack(Items.emptyMap, 0, 0));
    }
}
