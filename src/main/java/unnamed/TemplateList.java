/*
 * Scrollable list over the shared TemplateScreen.templates, 38 pixels per row, each drawn as a
 * framed 32-pixel icon and a label. selectedIndex starts at -1, meaning no selection. Clicking a
 * row selects it, refreshes the owner's save button and puts the preset's settings text into the
 * owner's text field.
 */
package unnamed;

class TemplateList extends SlotScrollList {
    final TemplateScreen owner;
    public int selectedIndex = -1;

    @Override
    protected int getSlotCount() {
        return TemplateScreen.templates.size();
    }

    @Override
    protected boolean isSlotSelected(final int slotIndex) {
        return slotIndex == this.selectedIndex;
    }

    @Override
    protected void prepareSlots() {
    }

    @Override
    protected void drawSlot(final int slotIndex, final int xPosition, final int yPosition, final int heightIn, final int mouseXIn, final int mouseYIn) {
        final TemplateEntry entry = TemplateScreen.templates.get(slotIndex);
        this.drawTemplateIcon(xPosition, yPosition, entry.icon);
        this.owner.fontRenderer.drawString(entry.label, xPosition + 32 + 10, yPosition + 14, 16777215);
    }

    public TemplateList(final TemplateScreen owner)
    {
       // Spans the owner's full size, with rows running from 80 pixels down to 32 pixels above the
       // bottom.
       super(owner.minecraft, owner.width, owner.height, 80, owner.height - 32, 38);
       this.owner = owner;
    }

    @Override
    protected void onSlotClicked(final int slotIndex, final boolean isDoubleClick, final int mouseX, final int mouseY) {
        this.selectedIndex = slotIndex;
        this.owner.updateSaveButton();
        // Reads the selection back through owner.templateList, so the owner's list must be this
        // instance, which initGui ensures.
        this.owner.nameField.setText((TemplateScreen.templates.get((owner.templateList.selectedIndex))).pattern.toString());
    }

    /** Draws a preset's icon with a frame around it. */
    private void drawTemplateIcon(final int xPosition, final int yPosition, final ResourceLocation icon)
    {
        int i = xPosition + 5;
        // Frames the icon one pixel outside its 32-pixel square, lighter on the top and left and
        // darker on the bottom and right.
        this.owner.drawHorizontalLine(i - 1, i + 32, yPosition - 1, -2039584);
        this.owner.drawHorizontalLine(i - 1, i + 32, yPosition + 32, -6250336);
        this.owner.drawVerticalLine(i - 1, yPosition - 1, yPosition + 32, -2039584);
        this.owner.drawVerticalLine(i + 32, yPosition - 1, yPosition + 32, -6250336);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        game.getRenderManager().bindTexture(icon);
        VertexBufferHolder tessellator = VertexBufferHolder.getDefaultInstance();
        VertexBuilder bufferbuilder = tessellator.getBuffer();
        // Stretches the whole texture over one 32 by 32 quad with texture coordinates from 0 to 1.
        bufferbuilder.begin(7, VertexFormats.POSITION_TEX);
        bufferbuilder.addVertex(i, (double)(yPosition + 32), 0.0D).setTexCoord(0.0D, 1.0D).nextVertex();
        bufferbuilder.addVertex(i + 32, (double)(yPosition + 32), 0.0D).setTexCoord(1.0D, 1.0D).nextVertex();
        bufferbuilder.addVertex(i + 32, (double)yPosition, 0.0D).setTexCoord(1.0D, 0.0D).nextVertex();
        bufferbuilder.addVertex(i, (double)yPosition, 0.0D).setTexCoord(0.0D, 0.0D).nextVertex();
        tessellator.flushBuffer();
    }
}
