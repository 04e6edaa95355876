/*
 * Scrollable list of the templates in TemplateListScreen's static list; each row is an item icon
 * in an 18-pixel frame followed by the template's name. Clicking a row records its index, asks the
 * owning screen to refresh its confirm state, and copies a template's json into the owner's name
 * field.
 */
package unnamed;

class SelectionList2 extends SlotScrollList
{
  /**
   * -1 means nothing is selected; isSlotSelected compares against it.
   */
  public int selectedIndex = -1;
  final TemplateListScreen owner;

  public SelectionList2(TemplateListScreen owner)
  {
    super(owner.minecraft, owner.width, owner.height, 80, owner.height - 37, 24);
    this.owner = owner;
  }

  private void drawEntry(int x, int y, Item item, int meta)
  {
    this.drawSlotFrame(x + 1, y + 1);

    // Rescaled normals and GUI lighting are turned on only around the item render and off right
    // after, so the frame and text drawn next are not lit.
    GlStateManager.enableRescaleNormal();
    LightingSetup.applyGuiLighting();

    // The template's type is passed as the item and its count as the item metadata; the icon sits
    // 2 pixels inside the row origin, 1 inside the frame.
    this.owner.renderer.renderInGui(new ItemStack(item, 1, meta), x + 2, y + 2);

    LightingSetup.disableLighting();
    GlStateManager.disableRescaleNormal();
  }

  @Override
  protected void prepareSlots()
  {
  }

  @Override
  protected void drawSlot(int slotIndex, int screenX, int screenY, int unused1, int unused2, int unused3)
  {
    WorldTemplate template = TemplateListScreen.templates.get(slotIndex);
    this.drawEntry(screenX, screenY, template.type, template.count);
    // The name starts 23 pixels right of the row's left edge (the 18-pixel frame plus a 5-pixel
    // gap) and 6 pixels down.
    this.owner.fontRenderer.drawString(template.name, screenX + 18 + 5, screenY + 6, 16777215);
  }

  private void drawSlotBox(int x, int y, int texOffsetX, int texOffsetY)
  {
    GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);

    GameClient.getInstance().getRenderManager().bindTexture(DrawUtils.shadowTexture);

    VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
    VertexBuilder builder = holder.getBuffer();

    // texture coordinates are scaled by 1/128
    builder.begin(7, VertexFormats.POSITION_TEX);
    // The four vertices, in order bottom-left, bottom-right, top-right, top-left, make one 18 by
    // 18 quad. With offset 0,0 the UVs span 0 to 18/128 = 0.140625 on both axes.
    builder.addVertex(x, y + 18, this.owner.zLevel).setTexCoord((texOffsetX + 0) * 0.0078125F, (texOffsetY + 18) * 0.0078125F).nextVertex();
    builder.addVertex(x + 18, y + 18, this.owner.zLevel).setTexCoord((texOffsetX + 18) * 0.0078125F, (texOffsetY + 18) * 0.0078125F).nextVertex();
    builder.addVertex(x + 18, y, this.owner.zLevel).setTexCoord((texOffsetX + 18) * 0.0078125F, (texOffsetY + 0) * 0.0078125F).nextVertex();
    builder.addVertex(x, y, this.owner.zLevel).setTexCoord((texOffsetX + 0) * 0.0078125F, (texOffsetY + 0) * 0.0078125F).nextVertex();

    holder.flushBuffer();
  }

  private void drawSlotFrame(int x, int y)
  {
    // The frame always uses the texture's top-left 18 by 18 cell.
    this.drawSlotBox(x, y, 0, 0);
  }

  @Override
  protected int getSlotCount()
  {
    return TemplateListScreen.templates.size();
  }

  @Override
  protected boolean isSlotSelected(int slotIndex)
  {
    return slotIndex == this.selectedIndex;
  }

  @Override
  protected void onSlotClicked(int slotIndex, boolean doubleClick, int mouseX, int mouseY)
  {
    this.selectedIndex = slotIndex;
    this.owner.refreshConfirmState();
    // The text comes from the index selected in owner.templateList, read after this list's index
    // is updated.
    this.owner.nameField.setText(TemplateListScreen.templates.get(this.owner.templateList.selectedIndex).json);
  }
}
