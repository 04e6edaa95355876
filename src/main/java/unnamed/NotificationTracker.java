package unnamed;

/**
 * The first-person view of the local player's hand: the held item (or the bare arm) with the
 * swing of an attack and the dip when the held item changes, and the fire overlay while the
 * player burns. renderItem draws any entity's held item at the transform its caller has set up.
 */
public class NotificationTracker {
    private final GameClient game;
    /**
     * The stack the hand shows; it lags behind the real held stack while the hand dips to change.
     */
    private ItemStack shownStack;
    /**
     * How far the hand is raised, 0 (down) to 1 (up), this tick and the previous one.
     */
    private float equippedProgress;
    private float prevEquippedProgress;
    private int shownSlot = -1;

    public NotificationTracker(GameClient game) {
        this.game = game;
    }

    /**
     * Draws the stack with the model of the transform; does nothing without a stack.
     */
    public void renderItem(LivingEntity entity, ItemStack stack, TransformType transform) {
        if (stack == null) {
            return;
        }
        GlStateManager.pushMatrix();
        this.game.getGuiRenderer().renderBlockEntity(stack, entity, transform);
        GlStateManager.popMatrix();
    }

    /**
     * Once a tick: the hand goes down while the shown stack differs from the held one, swaps it
     * when fully down, and comes back up, at most 0.4 a tick either way.
     */
    public void update() {
        this.prevEquippedProgress = this.equippedProgress;
        ClientPlayer player = this.game.world;
        ItemStack held = player.inventory.getCurrentItem();
        boolean same = this.shownSlot == player.inventory.currentItem && held == this.shownStack;
        if (this.shownStack == null && held == null) {
            same = true;
        }
        float target = same ? 1.0F : 0.0F;
        this.equippedProgress += MathHelper.clamp(target - this.equippedProgress, -0.4F, 0.4F);
        if (this.equippedProgress < 0.1F) {
            this.shownStack = held;
            this.shownSlot = player.inventory.currentItem;
        }
    }

    /**
     * Drops the hand at once, so it rises again as after changing items (a placed stack that
     * changed size, or any placement in creative).
     */
    public void resetEquippedProgress() {
        this.equippedProgress = 0.0F;
    }

    /**
     * The same dip after the held item was used.
     */
    public void swingItem() {
        this.resetEquippedProgress();
    }

    /**
     * Draws the hand in front of the camera, lowered while it changes items and moved by the
     * attack swing.
     */
    public void render(float partialTicks) {
        ClientPlayer player = this.game.world;
        float equip = 1.0F - (this.prevEquippedProgress + (this.equippedProgress - this.prevEquippedProgress) * partialTicks);
        float swing = player.getSwingProgress(partialTicks);
        GlStateManager.pushMatrix();
        GlStateManager.enableRescaleNormal();
        float swingRoot = MathHelper.sqrt(swing);
        GlStateManager.translate(-0.4F * MathHelper.sin(swingRoot * (float) Math.PI), 0.2F * MathHelper.sin(swingRoot * (float) Math.PI * 2.0F), -0.2F * MathHelper.sin(swing * (float) Math.PI));
        GlStateManager.translate(0.56F, -0.52F - equip * 0.6F, -0.72F);
        GlStateManager.rotate(-20.0F * MathHelper.sin(swing * swing * (float) Math.PI), 0.0F, 1.0F, 0.0F);
        GlStateManager.rotate(-80.0F * MathHelper.sin(swingRoot * (float) Math.PI), 1.0F, 0.0F, 0.0F);
        if (this.shownStack != null) {
            GlStateManager.rotate(45.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.scale(0.4F, 0.4F, 0.4F);
            this.renderItem(player, this.shownStack, TransformType.FIRST_PERSON);
        } else if (!player.isInvisible()) {
            this.game.getRenderManager().bindTexture(player.getSkinOrDefault());
            GlStateManager.rotate(45.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(100.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.translate(-1.0F, 3.6F, 3.5F);
            ((PlayerRenderer) this.game.getEntityRenderManager().getRenderer(player)).renderRightArm(player);
        }
        GlStateManager.disableRescaleNormal();
        GlStateManager.popMatrix();
    }

    /**
     * While the player burns, the block atlas's fire is drawn low across both sides of the view.
     */
    public void renderOverlay(float partialTicks) {
        if (!this.game.world.isBurning()) {
            return;
        }
        ModelReference fire = this.game.getTextureMap().getSprite(StringTable2.strings[0x5d]);
        this.game.getRenderManager().bindTexture(TextureMap.itemsLocation);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 0.9F);
        GlStateManager.depthFunc(519);
        GlStateManager.depthMask(false);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 771, 1, 0);
        VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder builder = holder.getBuffer();
        for (int side = 0; side < 2; ++side) {
            GlStateManager.pushMatrix();
            GlStateManager.translate(-(side * 2 - 1) * 0.24F, -0.3F, 0.0F);
            GlStateManager.rotate((side * 2 - 1) * 10.0F, 0.0F, 1.0F, 0.0F);
            float u0 = side == 0 ? fire.getLeft() : fire.getRight();
            float u1 = side == 0 ? fire.getRight() : fire.getLeft();
            builder.begin(7, VertexFormats.POSITION_TEX);
            builder.addVertex(-0.5, -0.5, -0.5).setTexCoord(u1, fire.getBottom()).nextVertex();
            builder.addVertex(0.5, -0.5, -0.5).setTexCoord(u0, fire.getBottom()).nextVertex();
            builder.addVertex(0.5, 0.5, -0.5).setTexCoord(u0, fire.getTop()).nextVertex();
            builder.addVertex(-0.5, 0.5, -0.5).setTexCoord(u1, fire.getTop()).nextVertex();
            holder.flushBuffer();
            GlStateManager.popMatrix();
        }
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.disableBlend();
        GlStateManager.depthMask(true);
        GlStateManager.depthFunc(515);
    }
}
