/*
 * Player inventory screen that draws the player model turned toward the cursor and, for button ids
 * 0 and 1, opens MapScreen or TabScreen with itself as parent. In creative mode it hands over to
 * CreativeInventoryScreen on init and on every tick. The static drawPlayerModel, also used by
 * PlayerInventoryScreen, overwrites an entity's rotation fields, renders it and then restores
 * them.
 */
package unnamed;

public class PlayerPreviewScreen extends ActivePotionOverlay {
    private float mouseX;
    private float mouseY;

    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY) {
        this.fontRenderer.drawString(I18n2.translate(StringTable.strings[~0x3da1 & 0x334e]), 86, 16, 4210752);
    }

    public PlayerPreviewScreen(PlayerEntity player) {
        super(player.inventoryContainer);
        this.deferredClose = true;
    }

    @Override
    public void initGui() {
        // Buttons are cleared first, so the creative branch leaves none and super.initGui starts
        // from an empty list.
        this.buttons.clear();
        if (this.minecraft.playerController.isCreative()) {
            this.minecraft.displayGuiScreen(new CreativeInventoryScreen(this.minecraft.world));
        } else {
            super.initGui();
        }
    }

    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        this.minecraft.getRenderManager().bindTexture(this.backgroundTexture);
        int oldLeft = this.guiLeft;
        int oldTop = this.guiTop;
        this.drawTexturedModalRect(oldLeft, oldTop, 0, 0, this.xSize, this.ySize);
        PlayerPreviewScreen.drawPlayerModel(oldLeft + 51, oldTop + 75, 30, oldLeft + 51 - this.mouseX, oldTop + 75 - 50 - this.mouseY, this.minecraft.world);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The cursor is saved after delegating, so a drawBackground call made inside
        // super.drawScreen reads the previous frame's cursor.
        super.drawScreen(mouseX, mouseY, partialTicks);
        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    @Override
    public void onTick() {
        if (this.minecraft.playerController.isCreative()) {
            this.minecraft.displayGuiScreen(new CreativeInventoryScreen(this.minecraft.world));
        }
        this.updateLayout();
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.id == 0) {
            this.minecraft.displayGuiScreen(new MapScreen(this, this.minecraft.world.getStatTracker()));
        }
        if (button.id == 1) {
            this.minecraft.displayGuiScreen(new TabScreen(this, this.minecraft.world.getStatTracker()));
        }
    }

    /**
     * mouseX and mouseY are offsets from the model's reference point, not screen positions.
     */
    public static void drawPlayerModel(int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        GlStateManager.pushMatrix();
        GlStateManager.enableRescaleNormal();
        GlStateManager.translate(x, y, 50.0f);
        // Mirroring x and then turning 180 degrees about z together flip only y, so the model
        // stands upright in screen space.
        GlStateManager.scale(-scale, scale, scale);
        GlStateManager.rotate(180.0f, 0.0f, 0.0f, 1.0f);
        float renderYawOffset = entity.renderYawOffset;
        float rotationYawHead = entity.rotationYawHead;
        float pitch = entity.rotationPitch;
        float prevRotationYawHead = entity.prevRotationYawHead;
        float prevRenderYawOffset = entity.prevRenderYawOffset;
        // LightingSetup.setupLighting runs while the view is turned 135 degrees about y, and the
        // turn is then undone, so the light comes from an angle while the model faces the screen.
        GlStateManager.rotate(135.0f, 0.0f, 1.0f, 0.0f);
        LightingSetup.setupLighting();
        GlStateManager.rotate(-135.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(-(float) Math.atan(mouseY / 40.0f) * 20.0f, 1.0f, 0.0f, 0.0f);
        // atan bounds the angles, keeping body yaw within about ±31.4 and head yaw within about
        // ±62.8. For example, mouseX = 40 gives atan(1) ≈ 0.785, so 15.7 and 31.4.
        entity.renderYawOffset = (float) Math.atan(mouseX / 40.0f) * 20.0f;
        entity.rotationYawHead = (float) Math.atan(mouseX / 40.0f) * 40.0f;
        entity.rotationPitch = -(float) Math.atan(mouseY / 40.0f) * 20.0f;
        entity.prevRenderYawOffset = entity.rotationYawHead;
        entity.prevRotationYawHead = entity.rotationYawHead;
        GlStateManager.translate(0.0f, 0.0f, 0.0f);
        EntityRenderManager renderEntityManager = GameClient.getInstance().getEntityRenderManager();
        renderEntityManager.setViewYaw(180.0f);
        renderEntityManager.setRenderEnabled(false);
        renderEntityManager.renderEntityInView(entity, 0.0, 0.0, 0.0, 0.0f, 1.0f);
        renderEntityManager.setRenderEnabled(true);
        // Restoring the saved values leaves the entity's real rotation untouched by the preview.
        entity.renderYawOffset = renderYawOffset;
        entity.rotationYawHead = rotationYawHead;
        entity.rotationPitch = pitch;
        entity.prevRotationYawHead = prevRotationYawHead;
        entity.prevRenderYawOffset = prevRenderYawOffset;
        GlStateManager.popMatrix();
        GlStateManager.disableRescaleNormal();
        LightingSetup.disableLighting();
        GlStateManager.disableColorMaterial();
        GlStateManager.setActiveTexture(GlCompat.textureUnit1);
        GlStateManager.disableTexture2D();
        GlStateManager.setActiveTexture(GlCompat.textureUnit0);
    }
}
