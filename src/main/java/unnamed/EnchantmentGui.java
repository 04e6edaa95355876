/*
 * A container screen that lets the player pick effects from rows built from
 * BeaconBlockEntity.effectsByLevel, driven by three fields of its data inventory. Field 0 sets how
 * many rows are enabled, field 1 holds the choice for rows 0–2 and field 2 the choice for row 3.
 * initGui adds the confirm and cancel buttons and raises pendingInit, and the next onTick builds
 * the effect buttons once. Clicking an effect writes field 1 or 2 and then rebuilds every button.
 * Confirm sends both fields in a packet and closes the screen.
 */
package unnamed;

import io.netty.buffer.Unpooled;

public class EnchantmentGui extends AbstractContainerScreen
{
    /**
     * Shared texture: SlotButton.render binds it for every button frame, and the confirm and
     * cancel icons are cut from it.
     */
    static final ResourceLocation background = new ResourceLocation(StringTable4.strings[0x23f6 & ~0x3888]);
    private ConfirmButton confirmButton;
    /**
     * Set by initGui and cleared by the first onTick that sees field 0 non-negative, so the effect
     * buttons are built once per initGui.
     */
    private boolean pendingInit;
    private final Inventory dataSource;

    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY)
    {
        LightingSetup.disableLighting();
        // Both headers are drawn in panel-local coordinates, centred at x 62 and x 169.
        this.drawCenteredString(this.fontRenderer, I18n.translate(StringTable4.strings[~0x5889 & 0x3fd]), 62, 10, 14737632);
        this.drawCenteredString(this.fontRenderer, I18n.translate(StringTable4.strings[0x3ff & 0x5b75]), 169, 10, 14737632);

        // Only the first hovered button gets a tooltip. The mouse position is shifted by guiLeft
        // and guiTop so the tooltip lines up with the panel-local text above.
        for (Button slotButton : this.buttons)
        {
            if (slotButton.isHovered())
            {
                slotButton.mouseMoved(mouseX - this.guiLeft, mouseY - this.guiTop);
                break;
            }
        }

        LightingSetup.applyGuiLighting();
    }

    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY)
    {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getRenderManager().bindTexture(background);
        int i = (this.width - this.xSize) / 2;
        int j = (this.height - this.ySize) / 2;
        this.drawTexturedModalRect(i, j, 0, 0, this.xSize, this.ySize);
        // Raising the depth offset draws the four item icons above the background. It is reset to
        // 0 afterwards so later item rendering is not offset.
        this.renderer.depthOffset = 100.0F;
        this.renderer.renderSafely(new ItemStack(Items.EMERALD), i + 42, j + 109);
        this.renderer.renderSafely(new ItemStack(Items.bjf), i + 42 + 22, j + 109);
        this.renderer.renderSafely(new ItemStack(Items.goldIngot), i + 42 + 44, j + 109);
        this.renderer.renderSafely(new ItemStack(Items.ironIngot), i + 42 + 66, j + 109);
        this.renderer.depthOffset = 0.0F;
    }

    @Override
    public void onTick()
    {
        super.onTick();
        // i caps the enabled rows (a row index >= i is disabled), j is the rows 0–2 selection and
        // k is the row 3 selection.
        int i = this.dataSource.getField(0);
        int j = this.dataSource.getField(1);
        int k = this.dataSource.getField(2);

        // A negative field 0 postpones building to a later tick while pendingInit stays set.
        if (this.pendingInit && i >= 0)
        {
            this.pendingInit = false;

            for (int l = 0; l <= 2; ++l)
            {
                int j1 = BeaconBlockEntity.effectsByLevel[l].length;
                // Row width counts 22-pixel buttons with 2-pixel gaps. For example, 2 buttons give
                // 2*22+1*2 = 46, so the buttons start at guiLeft+76-23 = 53 and 77, centred on 76.
                int i1 = j1 * 22 + (j1 - 1) * 2;

                for (int k1 = 0; k1 < j1; ++k1)
                {
                    int l1 = BeaconBlockEntity.effectsByLevel[l][k1].id;
                    // The id packs the row into the high bits and the effect id into the low byte:
                    // row 1 with effect 5 gives 1<<8|5 = 261. actionPerformed unpacks it with &255
                    // and >>8.
                    ItemSlotButton slotButton = new ItemSlotButton(this, l << 8 | l1, this.guiLeft + 76 + k1 * 24 - i1 / 2, this.guiTop + 22 + l * 25, l1, l);
                    this.buttons.add(slotButton);

                    // Rows at or beyond field 0 are disabled. In an enabled row, a button whose
                    // effect equals field 1 is marked selected, so the same id in two rows selects
                    // both.
                    if (l >= i)
                    {
                        slotButton.enabled = false;
                    }
                    else if (l1 == j)
                    {
                        slotButton.setSelected(true);
                    }
                }
            }

            int i2 = 3;
            // Row 3 reserves one extra slot for the field-1 effect. The width includes that slot,
            // so the row keeps the same centre (guiLeft+167) even when the extra button is not
            // added.
            int j2 = BeaconBlockEntity.effectsByLevel[i2].length + 1;
            int k2 = j2 * 22 + (j2 - 1) * 2;

            for (int l2 = 0; l2 < j2 - 1; ++l2)
            {
                int i3 = BeaconBlockEntity.effectsByLevel[i2][l2].id;
                ItemSlotButton slotButton1 = new ItemSlotButton(this, i2 << 8 | i3, this.guiLeft + 167 + l2 * 24 - k2 / 2, this.guiTop + 47, i3, i2);
                this.buttons.add(slotButton1);

                if (i2 >= i)
                {
                    slotButton1.enabled = false;
                }
                else if (i3 == k)
                {
                    slotButton1.setSelected(true);
                }
            }

            // When field 1 is positive, the last slot of row 3 repeats that effect. Its id has row
            // 3, so clicking it writes field 2, and it is selected when field 2 matches.
            if (j > 0)
            {
                int j3 = j;
                ItemSlotButton slotButton2 = new ItemSlotButton(this, i2 << 8 | j3, this.guiLeft + 167 + (j2 - 1) * 24 - k2 / 2, this.guiTop + 47, j3, i2);
                this.buttons.add(slotButton2);

                if (i2 >= i)
                {
                    slotButton2.enabled = false;
                }
                else if (j3 == k)
                {
                    slotButton2.setSelected(true);
                }
            }
        }

        // Recomputed on every tick, whether or not buttons were built: confirm is usable only with
        // a stack in slot 0 and a positive field 1.
        this.confirmButton.enabled = this.dataSource.getStack(0) != null && j > 0;
    }

    public EnchantmentGui(PlayerInventory playerInventory, Inventory iInventory)
    {
        super(new ContainerWorkbench(playerInventory, iInventory));
        this.dataSource = iInventory;
        this.xSize = 230;
        this.ySize = 219;
    }

    @Override
    public void initGui()
    {
        super.initGui();
        // The negative ids let actionPerformed tell confirm (-1) and cancel (-2) apart before it
        // reaches the ItemSlotButton branch.
        this.buttons.add(this.confirmButton = new ConfirmButton(this, -1, this.guiLeft + 164, this.guiTop + 107));
        this.buttons.add(new CancelButton(this, -2, this.guiLeft + 190, this.guiTop + 107));
        // Effect buttons wait for onTick, which reads the field values. Confirm starts disabled
        // until that tick recomputes it.
        this.pendingInit = true;
        this.confirmButton.enabled = false;
    }

    @Override
    protected void actionPerformed(Button slotButton)
    {
        if (slotButton.id == -2)
        {
            this.minecraft.displayGuiScreen(null);
        }
        else if (slotButton.id == -1)
        {
            // Writes fields 1 and 2, in that order, as two ints on the channel named by s, then
            // closes the screen.
            String s = StringTable4.strings[0x4b7f & ~0x480c];
            PacketBuffer packetbuffer = new PacketBuffer(Unpooled.buffer());
            packetbuffer.writeInt(this.dataSource.getField(1));
            packetbuffer.writeInt(this.dataSource.getField(2));
            this.minecraft.getIntegratedWorld().sendPacket(new ByteBufPacket(s, packetbuffer));
            this.minecraft.displayGuiScreen(null);
        }
        else if (slotButton instanceof ItemSlotButton)
        {
            // Clicking the already-selected effect does nothing, which avoids a needless rebuild.
            if (((ItemSlotButton)slotButton).isSelected())
            {
                return;
            }

            int k = slotButton.id;
            int l = k & 255;
            int i = k >> 8;

            // Rows 0–2 write field 1 and row 3 writes field 2. For example, id 261 decodes to row
            // 1, effect 5, so field 1 becomes 5.
            if (i < 3)
            {
                this.dataSource.setField(1, l);
            }
            else
            {
                this.dataSource.setField(2, l);
            }

            // clear() also removes confirm and cancel. initGui re-adds them and sets pendingInit,
            // and the direct onTick call rebuilds the effect buttons at once with the new
            // selection.
            this.buttons.clear();
            this.initGui();
            this.onTick();
        }
    }
}
