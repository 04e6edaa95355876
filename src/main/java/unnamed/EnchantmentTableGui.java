/*
 * Both the click handler and the background painter read the container's enchantLevels and pass
 * each row through canTake, so a row is drawn lit only when a click on it would be tried. The
 * public constructor builds the container from the world and position, and the private one only
 * stores the parts. A click enchants through the container first and sends the WindowClick packet
 * only when that succeeds.
 */
package unnamed;

/**
 * The enchanting table's screen over SwimmingMobContainer: the item and lapis slots, and three
 * offer rows showing the level each offer needs. A row is lit when the player may take it (enough
 * levels and lapis, or creative mode); clicking a lit row enchants here and tells the server
 * which offer was chosen.
 */
public class EnchantmentTableGui extends AbstractContainerScreen {
    private static final ResourceLocation TEXTURE = new ResourceLocation(LabelStrings.strings[0x14f]);
    private final PlayerInventory playerInventory;
    private final SwimmingMobContainer table;
    private final DisplayNameable name;

    public EnchantmentTableGui(PlayerInventory playerInventory, World world, BlockPos pos, DisplayNameable name) {
        this(playerInventory, new SwimmingMobContainer(playerInventory, world, pos), name);
    }

    private EnchantmentTableGui(PlayerInventory playerInventory, SwimmingMobContainer table, DisplayNameable name) {
        super(table);
        this.playerInventory = playerInventory;
        this.table = table;
        this.name = name;
    }

    /** Whether offer row i can be taken now. */
    private boolean canTake(int i) {
        // A level of zero or less marks an empty row, which nothing can take.
        int level = this.table.enchantLevels[i];
        if (level <= 0) {
            return false;
        }
        PlayerEntity player = this.minecraft.world;
        if (player.abilities.isCreativeMode) {
            return true;
        }
        ItemStack lapis = this.table.getSlot(1).getStack();
        // An empty lapis slot holds null and counts as zero lapis.
        int lapisCount = lapis == null ? 0 : lapis.stackSize;
        // Row i costs i+1 lapis and also needs at least i+1 levels besides the shown level: the
        // third row (i = 2) showing 30 needs 30 levels and 3 lapis, while one showing 2 still
        // needs 3 levels.
        return player.experienceLevel >= level && player.experienceLevel >= i + 1 && lapisCount >= i + 1;
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        for (int i = 0; i < 3; ++i) {
            // Each row's hit box is the 108x19 strip drawn for it at 60, 14 + 19*i; for i = 1 it
            // spans y 33 up to but not including 52.
            if (this.isPointInRegion(60, 14 + 19 * i, 108, 19, mouseX, mouseY) && this.canTake(i) && this.table.enchantItem(this.minecraft.world, i)) {
                this.minecraft.getIntegratedWorld().sendPacket(new WindowClick(this.table.windowId, i));
            }
        }
    }

    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY) {
        this.fontRenderer.drawString(this.name.getType().getUnformattedText(), 12, 5, 4210752);
        this.fontRenderer.drawString(this.playerInventory.getType().getUnformattedText(), 8, this.ySize - 96 + 2, 4210752);
    }

    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getRenderManager().bindTexture(TEXTURE);
        int left = (this.width - this.xSize) / 2;
        int top = (this.height - this.ySize) / 2;
        this.drawTexturedModalRect(left, top, 0, 0, this.xSize, this.ySize);
        for (int i = 0; i < 3; ++i) {
            int rowX = left + 60;
            int rowY = top + 14 + 19 * i;
            int level = this.table.enchantLevels[i];
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            if (level <= 0) {
                // An empty row.
                this.drawTexturedModalRect(rowX, rowY, 0, 185, 108, 19);
                continue;
            }
            boolean lit = this.canTake(i);
            boolean hovered = lit && mouseX >= rowX && mouseX < rowX + 108 && mouseY >= rowY && mouseY < rowY + 19;
            // Texture rows: v 166 when lit, 204 when lit and under the mouse, and 185 when unlit,
            // the same strip as an empty row.
            this.drawTexturedModalRect(rowX, rowY, 0, lit ? (hovered ? 204 : 166) : 185, 108, 19);
            String cost = String.valueOf(level);
            // The cost is right-aligned two pixels in from the row's right edge (106 of its 108),
            // with its colour set by whether the row is lit.
            this.fontRenderer.drawString(cost, rowX + 106 - this.fontRenderer.getStringWidth(cost), rowY + 8, lit ? 8453920 : 4226832);
        }
    }
}
