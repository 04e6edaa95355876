/*
 * Draws the in-game heads-up display and keeps the timers that drive it. Each frame, render stacks
 * full-screen overlays, then the hotbar, crosshair, status bars, overlay text, titles, chat and
 * player list, restoring GlStateManager blend, depth, alpha and color state between steps. The
 * tick method advances the shared tick counter and counts down the overlay-message, title and
 * held-item tooltip timers; render reads these timers and fades by them, using partialTicks to
 * interpolate between ticks. Three services are fetched only when a GameEvent fires, so that event
 * must arrive before the first render.
 */
package unnamed;

import java.util.Random;

public class InGameHud extends DrawUtils
{
    private static final ResourceLocation vignetteTexture = new ResourceLocation(DialogMessages.strings[0x5779 & ~0x5c8e]);
    private static final ResourceLocation widgetsTexture = new ResourceLocation(ShaderStrings.strings[0x4f9a & 0x33d7]);
    private static final ResourceLocation pumpkinBlurTexture = new ResourceLocation(StringTable4.strings[0x117c & 0x2b75]);
    private final GameClient client;
    private final Random random = new Random();
    private final EntityCrashDetails itemRenderer;
    /**
     * Ticks left for the overlay message; set to 60 by setOverlayMessage and lowered by one per
     * tick.
     */
    public int overlayMessageTime;
    public String overlayMessage = StringTableQ.strings[0x6430 & ~0x6eef];
    private boolean animateOverlayMessage;
    /** The remaining time the title is shown for */
    private int titleRemainingTime;
    private String title = StringTableQ.strings[0x331 & ~0xbe7];
    private String subtitle = StringTableQ.strings[0x7070 & ~0x7e63];
    private int titleFadeInTime;
    private int titleFadeInTicks;
    private int titleFadeOutTicks;
    /**
     * Ticks left for the held-item name; set to 40 when the held stack changes and lowered each
     * tick while it stays the same.
     */
    private int heldItemTooltipTime;
    private ItemStack lastHeldStack;
    private final DebugInfoScreen mountOverlay;
    private final HotbarHud hotbarHud;
    /**
     * Increases once per tick and never resets. It drives the health blink, the regeneration wave,
     * the food shake and the random seed.
     */
    private int ticks;
    /**
     * Health as of the previous render; a drop or rise against it starts the heart blink.
     */
    private int lastHealth = 0;
    /**
     * Health shown in the blink highlight; it only catches up after more than 1000 ms pass without
     * a health change.
     */
    private int displayHealth = 0;
    private long lastHealthCheckTime = 0L;
    private long healthBlinkTime = 0L;
    /**
     * Eased toward the inverted light level by 1% per vignette frame, so the vignette darkens and
     * brightens slowly instead of jumping.
     */
    private float vignetteBrightness = 1.0F;
    private final PlayerListHud chatOverlay;
    private final ChatHud hotbarRenderer;
    /**
     * This field and the next two stay null until onPlayerLoaded runs; render calls methods on all
     * three without a null check.
     */
    private HighlightRenderer experienceBar;
    private EntryListHud hasExperienceBar;
    private OptionsScreen6 hasHealthBar;
    /**
     * Holds the last non-null objective chosen while the EntryListHud service is enabled; render
     * keeps the previous value when no new one is chosen.
     */
    public LevelKey sidebarObjective;

    public InGameHud(GameClient gameClient)
    {
        this.client = gameClient;
        this.itemRenderer = gameClient.getGuiRenderer();
        this.mountOverlay = new DebugInfoScreen(gameClient);
        this.hotbarHud = new HotbarHud(gameClient);
        this.hotbarRenderer = new ChatHud(gameClient);
        this.chatOverlay = new PlayerListHud(gameClient, this);
        // Sets the default fade timings of 10, 70 and 20 ticks before any title can be shown.
        this.resetTitleTimes();
        // Fills the three service fields later, once the event is posted, because they are not
        // available at construction.
        gameClient.serviceContainer.getEventBus().register(GameEvent.class, this::onPlayerLoaded);
    }

    /**
     * Returns true for any non-spectator. A spectator gets the crosshair only when it points at an
     * entity, or at a block whose tile entity is an Inventory.
     */
    public boolean shouldDrawCrosshair()
    {
        if (client.playerController.isSpectator())
        {
            if (this.client.pointedEntity != null)
            {
                return true;
            }
            else
            {
                if (this.client.crosshairTarget != null && this.client.crosshairTarget.projectileType == PhaseKind.BLOCK)
                {
                    BlockPos blockpos = this.client.crosshairTarget.getBlockPos();
                    return this.client.currentWorld.getTileEntity(blockpos) instanceof Inventory;
                }

                return false;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * Gets the hotbar renderer.
     */
    public ChatHud getChatHud()
    {
        return this.hotbarRenderer;
    }

    /**
     * Resets timings without touching titleRemainingTime, so a title that is already showing keeps
     * its current countdown.
     */
    public void resetTitleTimes()
    {
        this.titleFadeInTicks = 10;
        this.titleFadeInTime = 70;
        this.titleFadeOutTicks = 20;
    }

    /**
     * Each call restarts the 60-tick display. With the 20-tick fade in render, the message stays
     * fully opaque for about 40 ticks and then fades out.
     */
    public void setOverlayMessage(String message, boolean animateColor)
    {
        this.overlayMessage = message;
        this.overlayMessageTime = 60;
        this.animateOverlayMessage = animateColor;
    }

    /**
     * Runs every frame. partialTicks is the fraction of the current tick that has passed, and the
     * fades and the charge progress use it to interpolate.
     */
    public void render(float partialTicks)
    {
        ResolutionScaler scaledresolution = this.client.serviceContainer.getResolutionScaler();
        int i = scaledresolution.getWidth();
        int j = scaledresolution.getHeight();
        this.client.gameRenderer.setupOverlayProjection();
        GlStateManager.enableBlend();

        // With the vignette off, the else branch still restores depth and the standard blend,
        // which the vignette path would otherwise leave set.
        if (DisplayHelper.isVignetteEnabled())
        {
            this.renderVignette(this.client.world.getBrightness(partialTicks), scaledresolution);
        }
        else
        {
            GlStateManager.enableDepth();
            GlStateManager.blendFunc(770, 771, 1, 0);
        }

        ItemStack itemstack = this.client.world.inventory.getArmorItem(3);

        // Only in first-person view (thirdPersonView 0) and only while armor slot 3 holds the item
        // found for Registry.blockGlass.
        if (this.client.gameSettings.thirdPersonView == 0 && itemstack != null && itemstack.getItem() == Item.getByKey(Registry.blockGlass))
        {
            this.renderPumpkinBlur(scaledresolution);
        }

        if (!this.client.world.isPotionActive(Effect.NAUSEA))
        {
            // Interpolates chargeProgress: with prev 0.2, current 0.4 and partialTicks 0.5, f is
            // 0.3. The overlay is skipped while nausea is active or while f is 0.
            float f = this.client.world.prevChargeProgress + (this.client.world.chargeProgress - this.client.world.prevChargeProgress) * partialTicks;

            if (f > 0.0F)
            {
                this.renderPortalOverlay(f, scaledresolution);
            }
        }

        if (this.client.playerController.isSpectator())
        {
            this.hotbarHud.render(scaledresolution, partialTicks);
        }
        else
        {
            this.renderHotbar(scaledresolution, partialTicks);
        }

        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.client.getRenderManager().bindTexture(DrawUtils.borderTexture);
        GlStateManager.enableBlend();

        // While MapOverlayRenderer.rendering is set, both the crosshair and its blend reset are
        // skipped.
        if (!MapOverlayRenderer.rendering)
        {
            // When the HighlightRenderer service is enabled, it replaces the default crosshair and
            // gets the screen center.
            if (this.experienceBar.isEnabled())
            {
                GlStateManager.blendFunc(775, 769, 1, 0);
                GlStateManager.enableAlpha();
                this.experienceBar.render(scaledresolution, scaledresolution.getWidth() / 2, scaledresolution.getHeight() / 2);
            }
            else if (this.shouldDrawCrosshair())
            {
                GlStateManager.blendFunc(775, 769, 1, 0);
                GlStateManager.enableAlpha();
                // Draws the 16×16 crosshair sprite with its top-left at center minus 7, so it sits
                // at the middle of the screen.
                this.drawTexturedModalRect(i / 2 - 7, j / 2 - 7, 0, 0, 16, 16);
            }

            GlStateManager.enableAlpha();
            GlStateManager.blendFunc(770, 771, 1, 0);
        }

        if (this.client.playerController.shouldDrawHealth())
        {
            this.renderPlayerHealth(scaledresolution);
        }

        GlStateManager.disableBlend();

        // Sleep fade: the alpha rises over 100 timer ticks to a maximum of 220, then drops after
        // that. A timer of 50 gives f1 0.5 and alpha 110; a timer of 105 gives 1.05, which is
        // replaced by 1 − 5/10 = 0.5.
        if (this.client.world.getSleepTimer() > 0)
        {
            this.client.profiler.startSection(StringTable4.strings[0x4169 & 0x1579]);
            GlStateManager.disableDepth();
            GlStateManager.disableAlpha();
            int i1 = this.client.world.getSleepTimer();
            float f1 = i1 / 100.0F;

            if (f1 > 1.0F)
            {
                f1 = 1.0F - (float)(i1 - 100) / 10.0F;
            }

            // Puts the alpha into the top byte and keeps 1052704 as the fixed low 24-bit color.
            int k = (int)(220.0F * f1) << 24 | 1052704;
            drawRect(0, 0, i, j, k);
            GlStateManager.enableAlpha();
            GlStateManager.enableDepth();
            this.client.profiler.endSection();
        }

        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        // Left edge of the 182-pixel-wide bars, which are centered on the screen.
        int l1 = i / 2 - 91;

        // While riding a horse, the horse jump-power bar replaces the experience bar.
        if (this.client.world.isRidingHorse())
        {
            this.renderAirBar(scaledresolution, l1);
        }
        else if (this.client.playerController.shouldDrawExperience())
        {
            this.renderExperienceBar(scaledresolution, l1);
        }

        if (this.client.gameSettings.forceMipmaps && !this.client.playerController.isSpectator())
        {
            this.renderHeldItemTooltip(scaledresolution);
        }
        else if (this.client.world.isSpectator())
        {
            this.hotbarHud.renderSelectedName(scaledresolution);
        }

        if (this.client.gameSettings.debugMode)
        {
            this.mountOverlay.render(scaledresolution);
        }

        if (this.overlayMessageTime > 0)
        {
            this.client.profiler.startSection(StringTable4.strings[0x156e & 0x1fa]);
            // Alpha rises with the remaining time divided by 20 and is capped at 255. For example,
            // 10.5 ticks left gives (int)(10.5·255/20) = 133. At 8 or below, nothing is drawn.
            float f2 = (float)this.overlayMessageTime - partialTicks;
            int l = (int)(f2 * 255.0F / 20.0F);

            if (l > 255)
            {
                l = 255;
            }

            if (l > 8)
            {
                GlStateManager.pushMatrix();
                GlStateManager.translate(i / 2, j - 68, 0.0F);
                GlStateManager.enableBlend();
                GlStateManager.blendFunc(770, 771, 1, 0);
                int j1 = 16777215;

                if (this.animateOverlayMessage)
                {
                    // Turns the remaining time into a shifting hue and keeps only the RGB bits, so
                    // the alpha added below is not corrupted.
                    j1 = MathHelper.hsvToRgb(f2 / 50.0F, 0.7F, 0.6F) & 16777215;
                }

                // Adds the alpha as the top byte; the negative mask keeps only bits 24–31 of the
                // shifted alpha.
                this.getFontRenderer().drawString(this.overlayMessage, -this.getFontRenderer().getStringWidth(this.overlayMessage) / 2, -4, j1 + (l << 24 & -16777216));
                GlStateManager.disableBlend();
                GlStateManager.popMatrix();
            }

            this.client.profiler.endSection();
        }

        // Title fade with the defaults 10, 70 and 20 (total 100). At 95 ticks remaining, the
        // fade-in branch gives (5 + partialTicks)·255/10, about 127. Between 90 and 21, the alpha
        // stays 255. At 10 remaining, the fade-out gives about 10·255/20, or 127.
        if (this.titleRemainingTime > 0)
        {
            this.client.profiler.startSection(StringTable4.strings[~0x6e14 & 0x6b6b]);
            float f3 = (float)this.titleRemainingTime - partialTicks;
            int i2 = 255;

            if (this.titleRemainingTime > this.titleFadeOutTicks + this.titleFadeInTime)
            {
                float f4 = (float)(this.titleFadeInTicks + this.titleFadeInTime + this.titleFadeOutTicks) - f3;
                i2 = (int)(f4 * 255.0F / (float)this.titleFadeInTicks);
            }

            if (this.titleRemainingTime <= this.titleFadeOutTicks)
            {
                i2 = (int)(f3 * 255.0F / (float)this.titleFadeOutTicks);
            }

            i2 = MathHelper.clampInt(i2, 0, 255);

            if (i2 > 8)
            {
                GlStateManager.pushMatrix();
                GlStateManager.translate(i / 2, j / 2, 0.0F);
                GlStateManager.enableBlend();
                GlStateManager.blendFunc(770, 771, 1, 0);
                GlStateManager.pushMatrix();
                // The title is drawn at 4× scale and the subtitle at 2×; each uses its own push
                // and pop, so the scales do not add up.
                GlStateManager.scale(4.0F, 4.0F, 4.0F);
                int j2 = i2 << 24 & -16777216;
                this.getFontRenderer().drawString(this.title, (float)(-this.getFontRenderer().getStringWidth(this.title) / 2), -10.0F, 16777215 | j2, true);
                GlStateManager.popMatrix();
                GlStateManager.pushMatrix();
                GlStateManager.scale(2.0F, 2.0F, 2.0F);
                this.getFontRenderer().drawString(this.subtitle, (float)(-this.getFontRenderer().getStringWidth(this.subtitle) / 2), 5.0F, 16777215 | j2, true);
                GlStateManager.popMatrix();
                GlStateManager.disableBlend();
                GlStateManager.popMatrix();
            }

            this.client.profiler.endSection();
        }

        Scoreboard scoreboard = this.client.currentWorld.getScoreboard();
        LevelKey scoreobjective = null;
        ScoreTeam scoreplayerteam = scoreboard.getPlayerTeam(this.client.world.getName());

        // A team with a color index k2 of 0 or more checks objective slot 3 + k2 first. Without
        // one, slot 1 is used.
        if (scoreplayerteam != null)
        {
            int k2 = scoreplayerteam.getColor().getColorIndex();

            if (k2 >= 0)
            {
                scoreobjective = scoreboard.getObjectiveInSlot(3 + k2);
            }
        }

        LevelKey scoreobjective1 = scoreobjective != null ? scoreobjective : scoreboard.getObjectiveInSlot(1);

        if (this.hasExperienceBar.isEnabled() && scoreobjective1 != null)
        {
            this.sidebarObjective = scoreobjective1;
        }

        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 771, 1, 0);
        GlStateManager.disableAlpha();
        GlStateManager.pushMatrix();
        // Chat is drawn with its origin 48 pixels above the bottom edge.
        GlStateManager.translate(0.0F, (float)(j - 48), 0.0F);
        this.client.profiler.startSection(StringTable4.strings[0x21fe & 0x496c]);
        this.hotbarRenderer.renderChat(this.ticks);
        this.client.profiler.endSection();
        GlStateManager.popMatrix();
        this.client.profiler.startSection(StringTable4.strings[~0x3802 & 0x96d]);
        // Posts an ObjectAction with the current resolution so that registered listeners draw
        // their own HUD parts at this point in the order.
        this.client.serviceContainer.getEventBus().post(new ObjectAction(scaledresolution));
        this.client.profiler.endSection();
        LevelKey scoreobjective2 = scoreboard.getObjectiveInSlot(0);

        // The player list shows only while its key is held, and only if the game is not
        // integrated, has more than one player entry, or has an objective in slot 0.
        if (this.client.gameSettings.keyPlayerList.isKeyDown() && (!this.client.isIntegratedRunning() || this.client.world.connection.getPlayerInfos().size() > 1 || scoreobjective2 != null))
        {
            this.chatOverlay.setVisible(true);
            this.chatOverlay.renderPlayerList(i, scoreboard, scoreobjective2);
        }
        else
        {
            this.chatOverlay.setVisible(false);
        }

        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.disableLighting();
        GlStateManager.enableAlpha();
    }

    /**
     * Renders the tooltip for the currently selected item
     */
    private void renderHeldItemTooltip(ResolutionScaler resolution)
    {
        this.client.profiler.startSection(StringTable4.strings[0x4573 & 0x3f9]);

        // Draws the held item's name above the bars while its timer runs. A custom display name is
        // shown in italics.
        if (this.heldItemTooltipTime > 0 && this.lastHeldStack != null)
        {
            String s = this.lastHeldStack.getDisplayName();

            if (this.lastHeldStack.hasDisplayName())
            {
                s = ChatColor.ITALIC + s;
            }

            int i = (resolution.getWidth() - this.getFontRenderer().getStringWidth(s)) / 2;
            int j = resolution.getHeight() - 59;

            // Without the health bars, the name moves 14 pixels down into the freed space.
            if (!this.client.playerController.shouldDrawHealth())
            {
                j += 14;
            }

            // Alpha is time·256/10, capped at 255. This keeps it fully opaque until the last 10
            // ticks of the 40-tick display; at 5 ticks left it is 128.
            int k = (int)(this.heldItemTooltipTime * 256.0F / 10.0F);

            if (k > 255)
            {
                k = 255;
            }

            if (k > 0)
            {
                GlStateManager.pushMatrix();
                GlStateManager.enableBlend();
                GlStateManager.blendFunc(770, 771, 1, 0);
                this.getFontRenderer().drawString(s, (float)i, (float)j, 16777215 + (k << 24), false);
                GlStateManager.disableBlend();
                GlStateManager.popMatrix();
            }
        }

        this.client.profiler.endSection();
    }

    private void renderVignette(float lightLevel, ResolutionScaler scaledResolution)
    {
        // This path does nothing at all while MapOverlayRenderer.rendering is set, not even
        // restoring the blend.
        if (MapOverlayRenderer.rendering)
        {
            return;
        }
        else if (!DisplayHelper.isVignetteEnabled())
        {
            GlStateManager.enableDepth();
            GlStateManager.blendFunc(770, 771, 1, 0);
        }
        else
        {
            // Inverts the light level, so darker surroundings give a higher target value. It is
            // then clamped to 0 to 1 before easing.
            lightLevel = 1.0F - lightLevel;
            lightLevel = MathHelper.clampFloat(lightLevel, 0.0F, 1.0F);
            WorldBorder worldborder = this.client.currentWorld.getWorldBorder();
            float f = (float)worldborder.getClosestDistance(this.client.world);
            // Warning range: take the smaller of the remaining resize distance and speed ×
            // warningTime × 1000, then the larger of that and warningDistance. With
            // warningDistance 5 and a player 2 away, f1 is 1 − 2/5 = 0.6.
            double d0 = Math.min(worldborder.getResizeSpeed() * worldborder.getWarningTime() * 1000.0D, Math.abs(worldborder.getTargetSize() - worldborder.getCurrentSize()));
            double d1 = Math.max((double)worldborder.getWarningDistance(), d0);
            float f1;

            if ((double)f < d1)
            {
                f1 = 1.0F - (float)((double)f / d1);
            }
            else
            {
                f1 = 0.0F;
            }

            // Moves 1% of the way toward the target each frame. From 1.0 toward 0.0, one frame
            // gives 0.99.
            this.vignetteBrightness = (float)((double)this.vignetteBrightness + (double)(lightLevel - this.vignetteBrightness) * 0.01D);
            GlStateManager.disableDepth();
            GlStateManager.depthMask(false);
            GlStateManager.blendFunc(0, 769, 1, 0);

            // Close to the world border the vignette is tinted instead of dimmed
            if (f1 > 0.0F)
            {
                GlStateManager.color(0.0F, f1, f1, 1.0F);
            }
            else
            {
                GlStateManager.color(this.vignetteBrightness, this.vignetteBrightness, this.vignetteBrightness, 1.0F);
            }

            this.client.getRenderManager().bindTexture(vignetteTexture);
            VertexBufferHolder vertexBufferHolder = VertexBufferHolder.getDefaultInstance();
            VertexBuilder vertexBuilder = vertexBufferHolder.getBuffer();
            // Mode 7 quads. The four corners span the whole scaled screen at z −90, with texture
            // coordinates 0 to 1.
            vertexBuilder.begin(7, VertexFormats.POSITION_TEX);
            vertexBuilder.addVertex(0.0D, (double)scaledResolution.getHeight(), -90.0D).setTexCoord(0.0D, 1.0D).nextVertex();
            vertexBuilder.addVertex((double)scaledResolution.getWidth(), (double)scaledResolution.getHeight(), -90.0D).setTexCoord(1.0D, 1.0D).nextVertex();
            vertexBuilder.addVertex((double)scaledResolution.getWidth(), 0.0D, -90.0D).setTexCoord(1.0D, 0.0D).nextVertex();
            vertexBuilder.addVertex(0.0D, 0.0D, -90.0D).setTexCoord(0.0D, 0.0D).nextVertex();
            vertexBufferHolder.flushBuffer();
            GlStateManager.depthMask(true);
            GlStateManager.enableDepth();
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.blendFunc(770, 771, 1, 0);
        }
    }

    /**
     * Draws a 182×5 background strip, then fills it in proportion to getHorseJumpPower. Power 0.5
     * gives (int)(0.5·183) = 91 filled pixels.
     */
    private void renderAirBar(ResolutionScaler resolution, int x)
    {
        this.client.profiler.startSection(StringTable4.strings[0x77ee & ~0x7e81]);
        this.client.getRenderManager().bindTexture(DrawUtils.borderTexture);
        float f = this.client.world.getHorseJumpPower();
        int i = 182;
        int j = (int)(f * (float)(i + 1));
        int k = resolution.getHeight() - 32 + 3;
        this.drawTexturedModalRect(x, k, 0, 84, i, 5);

        if (j > 0)
        {
            this.drawTexturedModalRect(x, k, 0, 89, j, 5);
        }

        this.client.profiler.endSection();
    }

    /**
     * Stretches pumpkinBlurTexture over the whole screen with depth and alpha testing off, then
     * turns them back on.
     */
    private void renderPumpkinBlur(ResolutionScaler scaledRes)
    {
        GlStateManager.disableDepth();
        GlStateManager.depthMask(false);
        GlStateManager.blendFunc(770, 771, 1, 0);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.disableAlpha();
        this.client.getRenderManager().bindTexture(pumpkinBlurTexture);
        VertexBufferHolder vertexBufferHolder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vertexBuilder = vertexBufferHolder.getBuffer();
        vertexBuilder.begin(7, VertexFormats.POSITION_TEX);
        vertexBuilder.addVertex(0.0D, (double)scaledRes.getHeight(), -90.0D).setTexCoord(0.0D, 1.0D).nextVertex();
        vertexBuilder.addVertex((double)scaledRes.getWidth(), (double)scaledRes.getHeight(), -90.0D).setTexCoord(1.0D, 1.0D).nextVertex();
        vertexBuilder.addVertex((double)scaledRes.getWidth(), 0.0D, -90.0D).setTexCoord(1.0D, 0.0D).nextVertex();
        vertexBuilder.addVertex(0.0D, 0.0D, -90.0D).setTexCoord(0.0D, 0.0D).nextVertex();
        vertexBufferHolder.flushBuffer();
        GlStateManager.depthMask(true);
        GlStateManager.enableDepth();
        GlStateManager.enableAlpha();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Renders the player's health to the HUD
     */
    private void renderPlayerHealth(ResolutionScaler resolution)
    {
        // Draws nothing unless the focused entity is a PlayerEntity.
        if (this.client.getCurrentFocus() instanceof PlayerEntity)
        {
            PlayerEntity entityplayer = (PlayerEntity)this.client.getCurrentFocus();
            int i = MathHelper.ceilFloat(entityplayer.getHealth());
            // True for the ticks before healthBlinkTime. It toggles every 3 ticks: 20 ticks before
            // the end gives 20/3 = 6, which is even, so it is off; 17 ticks before gives 5, which
            // is odd, so it is on.
            boolean flag = this.healthBlinkTime > (long)this.ticks && (this.healthBlinkTime - (long)this.ticks) / 3L % 2L == 1L;

            // A drop while hurtResistantTime is positive blinks for 20 ticks; a rise blinks for
            // 10.
            if (i < this.lastHealth && entityplayer.hurtResistantTime > 0)
            {
                this.lastHealthCheckTime = GameClient.getSystemTime();
                this.healthBlinkTime = (long)(this.ticks + 20);
            }
            else if (i > this.lastHealth && entityplayer.hurtResistantTime > 0)
            {
                this.lastHealthCheckTime = GameClient.getSystemTime();
                this.healthBlinkTime = (long)(this.ticks + 10);
            }

            if (GameClient.getSystemTime() - this.lastHealthCheckTime > 1000L)
            {
                this.lastHealth = i;
                this.displayHealth = i;
                this.lastHealthCheckTime = GameClient.getSystemTime();
            }

            this.lastHealth = i;
            int j = this.displayHealth;
            // Seeds the generator from the tick counter. Every frame in the same tick then gets
            // the same jitter offsets, so the hearts move once per tick instead of every frame.
            this.random.setSeed((long)(this.ticks * 312871));
            int k = entityplayer.getFoodStats().getFoodLevel();
            AttributeInstance iattributeinstance = entityplayer.getEntityAttribute(AttributeSerializer.MAX_HEALTH);
            int l = resolution.getWidth() / 2 - 91;
            int i1 = resolution.getWidth() / 2 + 91;
            int j1 = resolution.getHeight() - 39;
            float f = (float) iattributeinstance.getValue();
            float f1 = entityplayer.getAbsorptionAmount();
            // Rows of hearts: half of max health plus absorption, split into rows of 10. For 40
            // max and 20 absorption, that is ceil(60/2/10) = 3 rows.
            int k1 = MathHelper.ceilFloat((f + f1) / 2.0F / 10.0F);
            // Row spacing shrinks as rows are added, with a floor of 3. One row gives 11, three
            // rows give 9.
            int l1 = Math.max(10 - (k1 - 2), 3);
            // The armor row sits 10 pixels above the top heart row. With 3 rows and spacing 9,
            // that is j1 − 28.
            int i2 = j1 - (k1 - 1) * l1 - 10;
            float f2 = f1;
            int j2 = entityplayer.getTotalArmorValue();
            int k2 = -1;

            if (entityplayer.isPotionActive(Effect.REGENERATION))
            {
                // Under regeneration, the heart whose index equals ticks mod ceil(max + 5) is
                // raised. For max 20, the cycle is 25 ticks, and indexes 10 to 24 match no heart.
                k2 = this.ticks % MathHelper.ceilFloat(f + 5.0F);
            }

            this.client.profiler.startSection(StringTable.strings[~0x5640 & 0x633]);

            // Each icon stands for 2 armor points. For armor 7, icons 0 to 2 are full (1, 3 and 5
            // are below 7), icon 3 is half, and the rest are empty. Nothing is drawn when armor is
            // 0.
            for (int i3 = 0; i3 < 10; ++i3)
            {
                if (j2 > 0)
                {
                    int j3 = l + i3 * 8;

                    if (i3 * 2 + 1 < j2)
                    {
                        this.drawTexturedModalRect(j3, i2, 34, 9, 9, 9);
                    }

                    if (i3 * 2 + 1 == j2)
                    {
                        this.drawTexturedModalRect(j3, i2, 25, 9, 9, 9);
                    }

                    if (i3 * 2 + 1 > j2)
                    {
                        this.drawTexturedModalRect(j3, i2, 16, 9, 9, 9);
                    }
                }
            }

            this.client.profiler.endStartSection(StringTableQ.strings[0x12f7 & 0x42b7]);

            // Walks hearts from the highest index down. This lets absorption, which uses up f2,
            // take the highest positions, while normal health fills the lower ones.
            for (int k3 = MathHelper.ceilFloat((f + f1) / 2.0F) - 1; k3 >= 0; --k3)
            {
                int j4 = 16;

                // Poison takes priority over wither when choosing the icon column offset.
                if (entityplayer.isPotionActive(Effect.POISON))
                {
                    j4 += 36;
                }
                else if (entityplayer.isPotionActive(Effect.WITHER))
                {
                    j4 += 72;
                }

                int k5 = 0;

                if (flag)
                {
                    k5 = 1;
                }

                // Row of the heart: index 9 gives ceil(1.0) − 1 = 0, and index 10 gives ceil(1.1)
                // − 1 = 1. The x position repeats every 10 hearts.
                int l5 = MathHelper.ceilFloat((k3 + 1) / 10.0F) - 1;
                int i6 = l + k3 % 10 * 8;
                int j5 = j1 - l5 * l1;

                // At 4 health or less, each heart shakes randomly by 0 or 1 pixel.
                if (i <= 4)
                {
                    j5 += this.random.nextInt(2);
                }

                if (k3 == k2)
                {
                    j5 -= 2;
                }

                int l6 = 0;

                if (entityplayer.world.getWorldInfo().isHardcore())
                {
                    l6 = 5;
                }

                this.drawTexturedModalRect(i6, j5, 16 + k5 * 9, 9 * l6, 9, 9);

                // While blinking, and unless the rightToggle option is on, the older displayHealth
                // is drawn first. The current health then covers the part that is still left.
                if (!this.hasHealthBar.rightToggle.getBoolean() && flag)
                {
                    if (k3 * 2 + 1 < j)
                    {
                        this.drawTexturedModalRect(i6, j5, j4 + 54, 9 * l6, 9, 9);
                    }

                    if (k3 * 2 + 1 == j)
                    {
                        this.drawTexturedModalRect(i6, j5, j4 + 63, 9 * l6, 9, 9);
                    }
                }

                if (f2 <= 0.0F)
                {
                    // The same 2-points-per-icon rule as armor applies: health 7 gives full hearts
                    // at indexes 0 to 2 and a half heart at index 3.
                    if (k3 * 2 + 1 < i)
                    {
                        this.drawTexturedModalRect(i6, j5, j4 + 36, 9 * l6, 9, 9);
                    }

                    if (k3 * 2 + 1 == i)
                    {
                        this.drawTexturedModalRect(i6, j5, j4 + 45, 9 * l6, 9, 9);
                    }
                }
                else
                {
                    // If absorption is odd, only the first absorption heart drawn is a half. For
                    // f1 3, the top heart is half, the next is full, and then f2 drops below 0.
                    if (f2 == f1 && f1 % 2.0F == 1.0F)
                    {
                        this.drawTexturedModalRect(i6, j5, j4 + 153, 9 * l6, 9, 9);
                    }
                    else
                    {
                        this.drawTexturedModalRect(i6, j5, j4 + 144, 9 * l6, 9, 9);
                    }

                    // Each absorption heart uses 2 points. Once f2 reaches 0 or below, later
                    // hearts show normal health.
                    f2 -= 2.0F;
                }
            }

            Entity entity = entityplayer.ridingEntity;

            if (entity == null)
            {
                this.client.profiler.endStartSection(DialogMessages.strings[~0x75d3 & 0x266f]);

                // Food is drawn from the right edge leftward, 2 food points per icon, in the same
                // full and half pattern as the hearts.
                for (int k4 = 0; k4 < 10; ++k4)
                {
                    int i5 = j1;
                    int k5 = 16;
                    int i7 = 0;

                    if (entityplayer.isPotionActive(Effect.HUNGER))
                    {
                        k5 += 36;
                        i7 = 13;
                    }

                    // With no saturation, the icons shake once every food×3+1 ticks. At food 0
                    // that is every tick; at food 20 it is every 61 ticks.
                    if (entityplayer.getFoodStats().getSaturationLevel() <= 0.0F && this.ticks % (k * 3 + 1) == 0)
                    {
                        i5 = j1 + (this.random.nextInt(3) - 1);
                    }

                    int l7 = i1 - k4 * 8 - 9;
                    this.drawTexturedModalRect(l7, i5, 16 + i7 * 9, 27, 9, 9);

                    if (k4 * 2 + 1 < k)
                    {
                        this.drawTexturedModalRect(l7, i5, k5 + 36, 27, 9, 9);
                    }

                    if (k4 * 2 + 1 == k)
                    {
                        this.drawTexturedModalRect(l7, i5, k5 + 45, 27, 9, 9);
                    }
                }
            }
            else if (entity instanceof LivingEntity)
            {
                this.client.profiler.endStartSection(StringTable4.strings[0x51f3 & 0x772]);
                LivingEntity entitylivingbase = (LivingEntity)entity;
                int l4 = (int) Math.ceil((double) entitylivingbase.getHealth());
                // Mount hearts are half of max health, rounded to the nearest whole, with a cap of
                // 30. Max 53 gives (int)53.5 / 2 = 26 hearts, drawn in rows of 10, 10 and 6.
                int j6 = (int)(entitylivingbase.getMaxHealth() + 0.5F) / 2;

                if (j6 > 30)
                {
                    j6 = 30;
                }

                int i4 = j1;

                // Each row moves 10 pixels up, and j7 adds 20 health points per row. Health
                // comparisons in a later row are therefore offset by what the earlier rows
                // covered.
                for (int j7 = 0; j6 > 0; i4 -= 10)
                {
                    int k7 = Math.min(j6, 10);
                    j6 -= k7;

                    for (int l2 = 0; l2 < k7; ++l2)
                    {
                        int i8 = 52;
                        int j8 = 0;
                        int k8 = i1 - l2 * 8 - 9;
                        this.drawTexturedModalRect(k8, i4, i8 + j8 * 9, 9, 9, 9);

                        if (l2 * 2 + 1 + j7 < l4)
                        {
                            this.drawTexturedModalRect(k8, i4, i8 + 36, 9, 9, 9);
                        }

                        if (l2 * 2 + 1 + j7 == l4)
                        {
                            this.drawTexturedModalRect(k8, i4, i8 + 45, 9, 9, 9);
                        }
                    }

                    j7 += 20;
                }
            }

            this.client.profiler.endStartSection(DialogMessages.strings[0x6ed & 0x8ee]);

            if (entityplayer.isInsideOfMaterial(Material.WATER_DECOR))
            {
                int l9 = this.client.world.getCurrentAir();
                // j10 counts full bubbles and i11 counts bubbles that are popping. At air 300 this
                // gives 10 full and 0 popping. At air 31 it gives ceil(0.97) = 1 full and
                // ceil(1.03) − 1 = 1 popping.
                int j10 = MathHelper.ceilDouble((l9 - 2) * 10.0D / 300.0D);
                int i11 = MathHelper.ceilDouble(l9 * 10.0D / 300.0D) - j10;

                for (int i9 = 0; i9 < j10 + i11; ++i9)
                {
                    if (i9 < j10)
                    {
                        // Air bubbles share the armor row's height, i2, and are laid out from the
                        // right edge.
                        this.drawTexturedModalRect(i1 - i9 * 8 - 9, i2, 16, 18, 9, 9);
                    }
                    else
                    {
                        this.drawTexturedModalRect(i1 - i9 * 8 - 9, i2, 25, 18, 9, 9);
                    }
                }
            }

            this.client.profiler.endSection();
        }
    }

    /**
     * Runs on each GameEvent and re-fetches the three services, replacing any earlier instances.
     */
    private void onPlayerLoaded(GameEvent event) {
        this.experienceBar = this.client.serviceContainer.getService(HighlightRenderer.class);
        this.hasExperienceBar = this.client.serviceContainer.getService(EntryListHud.class);
        this.hasHealthBar = this.client.serviceContainer.getService(OptionsScreen6.class);
    }

    public HotbarHud getStatusBars()
    {
        return this.hotbarHud;
    }

    /**
     * Renders the experience bar on the HUD
     */
    private void renderExperienceBar(ResolutionScaler resolution, int x)
    {
        this.client.profiler.startSection(StringTable4.strings[0x16f & 0x296f]);
        this.client.getRenderManager().bindTexture(DrawUtils.borderTexture);

        // The progress bar is drawn only when the level cap is above 0. It is filled by
        // experienceProgress × 183 pixels, so 0.25 fills 45.
        if (this.client.world.getXpBarCap() > 0)
        {
            int i = 182;
            int j = (int)(this.client.world.experienceProgress * (i + 1));
            int k = resolution.getHeight() - 32 + 3;
            this.drawTexturedModalRect(x, k, 0, 64, i, 5);

            if (j > 0)
            {
                this.drawTexturedModalRect(x, k, 0, 69, j, 5);
            }
        }

        this.client.profiler.endSection();

        // The level number is drawn four times in black, offset by one pixel in each direction, to
        // give an outline. The colored text is drawn last, on top.
        if (this.client.world.experienceLevel > 0)
        {
            this.client.profiler.startSection(StringTable4.strings[~0x628c & 0x41f8]);
            int i1 = 8453920;

            if (DisplayHelper.isCustomColorsEnabled())
            {
                // The fixed level color may be replaced by a hue override when custom colors are
                // enabled.
                i1 = BiomeColorMaps.applyHueOverride(i1);
            }

            String s = StringTableQ.strings[0x4899 & ~0x5d8f] + this.client.world.experienceLevel;
            int l = (resolution.getWidth() - this.getFontRenderer().getStringWidth(s)) / 2;
            int i2 = resolution.getHeight() - 31 - 4;
            this.getFontRenderer().drawString(s, l + 1, i2, 0);
            this.getFontRenderer().drawString(s, l - 1, i2, 0);
            this.getFontRenderer().drawString(s, l, i2 + 1, 0);
            this.getFontRenderer().drawString(s, l, i2 - 1, 0);
            this.getFontRenderer().drawString(s, l, i2, i1);
            this.client.profiler.endSection();
        }
    }

    public void setRecordPlayingMessage(String key)
    {
        // Shows the translated text as an overlay message with animated color, for the usual 60
        // ticks.
        this.setOverlayMessage(TextUtil.translate(StringTable4.strings[0x557b & ~0x5c88], key), true);
    }

    public void setTitles(String titleIn, String subtitleIn, int timeFadeIn, int displayTime, int timeFadeOut)
    {
        // All null and all negative clears both texts and stops the title right away.
        if (titleIn == null && subtitleIn == null && timeFadeIn < 0 && displayTime < 0 && timeFadeOut < 0)
        {
            this.title = StringTableQ.strings[0x1a92 & 0x6130];
            this.subtitle = StringTableQ.strings[~0x3fed & 0x3d];
            this.titleRemainingTime = 0;
        }
        else if (titleIn != null)
        {
            this.title = titleIn;
            this.titleRemainingTime = this.titleFadeInTicks + this.titleFadeInTime + this.titleFadeOutTicks;
        }
        else if (subtitleIn != null)
        {
            this.subtitle = subtitleIn;
        }
        else
        {
            // Negative values keep the current timing. A title that is showing restarts with the
            // new total, while a hidden one stays hidden.
            if (timeFadeIn >= 0)
            {
                this.titleFadeInTicks = timeFadeIn;
            }

            if (displayTime >= 0)
            {
                this.titleFadeInTime = displayTime;
            }

            if (timeFadeOut >= 0)
            {
                this.titleFadeOutTicks = timeFadeOut;
            }

            if (this.titleRemainingTime > 0)
            {
                this.titleRemainingTime = this.titleFadeInTicks + this.titleFadeInTime + this.titleFadeOutTicks;
            }
        }
    }

    /**
     * Renders the hotbar in the center bottom of the screen
     */
    private void renderHotbar(ResolutionScaler resolution, float partialTicks)
    {
        if (this.client.getCurrentFocus() instanceof PlayerEntity)
        {
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            this.client.getRenderManager().bindTexture(widgetsTexture);
            PlayerEntity entityplayer = (PlayerEntity)this.client.getCurrentFocus();
            int i = resolution.getWidth() / 2;
            // Draws the hotbar background at z −90 so that items drawn later appear in front of
            // it, then puts the previous zLevel back.
            float f = this.zLevel;
            this.zLevel = -90.0F;
            this.drawTexturedModalRect(i - 91, resolution.getHeight() - 22, 0, 0, 182, 22);
            // The selection frame moves 20 pixels per slot. It is 24 pixels wide, starting 1 pixel
            // left of and above the bar, so it frames the chosen slot.
            this.drawTexturedModalRect(i - 91 - 1 + entityplayer.inventory.currentItem * 20, resolution.getHeight() - 22 - 1, 0, 22, 24, 22);
            this.zLevel = f;
            GlStateManager.enableRescaleNormal();
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(770, 771, 1, 0);
            LightingSetup.applyGuiLighting();

            for (int j = 0; j < 9; ++j)
            {
                // Places 9 slots 20 pixels apart, inset 2 pixels from the bar's left edge at
                // center − 90.
                int k = resolution.getWidth() / 2 - 90 + j * 20 + 2;
                int l = resolution.getHeight() - 16 - 3;
                this.renderHotbarSlot(j, k, l, partialTicks, entityplayer);
            }

            LightingSetup.disableLighting();
            GlStateManager.disableRescaleNormal();
            GlStateManager.disableBlend();
        }
    }

    /**
     * Call once per game tick. The countdowns here set how long the overlay message, title and
     * held-item name last in render.
     */
    public void tick()
    {
        if (this.overlayMessageTime > 0)
        {
            --this.overlayMessageTime;
        }

        if (this.titleRemainingTime > 0)
        {
            --this.titleRemainingTime;

            // When the title countdown runs out, both texts are reset, so a later subtitle-only
            // call does not bring back the old title.
            if (this.titleRemainingTime <= 0)
            {
                this.title = StringTableQ.strings[0x4010 & ~0x7747];
                this.subtitle = StringTableQ.strings[~0x7dcd & 0x7091];
            }
        }

        ++this.ticks;

        if (this.client.world != null)
        {
            ItemStack itemstack = this.client.world.inventory.getCurrentItem();

            // An empty hand stops the item name from showing.
            if (itemstack == null)
            {
                this.heldItemTooltipTime = 0;
            }
            else if (this.lastHeldStack != null && itemstack.getItem() == this.lastHeldStack.getItem() && ItemStack.areTagsEqual(itemstack, this.lastHeldStack) && (itemstack.isDamageable() || itemstack.getMetadata() == this.lastHeldStack.getMetadata()))
            {
                if (this.heldItemTooltipTime > 0)
                {
                    --this.heldItemTooltipTime;
                }
            }
            else
            {
                this.heldItemTooltipTime = 40;
            }

            // Stores the stack reference every tick so the next tick can compare against it.
            this.lastHeldStack = itemstack;
        }
    }

    public int getTicks()
    {
        return this.ticks;
    }

    public void clearChat()
    {
        this.chatOverlay.clearHeaderFooter();
    }

    /**
     * Renders the portal overlay
     */
    private void renderPortalOverlay(float timeInPortal, ResolutionScaler scaledRes)
    {
        // Below 1, the alpha is t⁴·0.8 + 0.2. For example, 0.5 gives 0.0625·0.8 + 0.2 = 0.25, so a
        // visible overlay never goes below 0.2 alpha.
        if (timeInPortal < 1.0F)
        {
            timeInPortal = timeInPortal * timeInPortal;
            timeInPortal = timeInPortal * timeInPortal;
            timeInPortal = timeInPortal * 0.8F + 0.2F;
        }

        GlStateManager.disableAlpha();
        GlStateManager.disableDepth();
        GlStateManager.depthMask(false);
        GlStateManager.blendFunc(770, 771, 1, 0);
        GlStateManager.color(1.0F, 1.0F, 1.0F, timeInPortal);
        this.client.getRenderManager().bindTexture(TextureMap.itemsLocation);
        // Texture coordinates come from the sprite bounds that the model map resolves for
        // Registry.itemTotem, not from 0 to 1, so only that region of the items atlas is stretched
        // across the screen.
        ModelReference textureatlassprite = this.client.getEffectRenderer().getModelMap().resolveModel(Registry.itemTotem.getDefaultState());
        float f = textureatlassprite.getLeft();
        float f1 = textureatlassprite.getTop();
        float f2 = textureatlassprite.getRight();
        float f3 = textureatlassprite.getBottom();
        VertexBufferHolder vertexBufferHolder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vertexBuilder = vertexBufferHolder.getBuffer();
        vertexBuilder.begin(7, VertexFormats.POSITION_TEX);
        vertexBuilder.addVertex(0.0D, (double)scaledRes.getHeight(), -90.0D).setTexCoord(f, f3).nextVertex();
        vertexBuilder.addVertex((double)scaledRes.getWidth(), (double)scaledRes.getHeight(), -90.0D).setTexCoord(f2, f3).nextVertex();
        vertexBuilder.addVertex((double)scaledRes.getWidth(), 0.0D, -90.0D).setTexCoord(f2, f1).nextVertex();
        vertexBuilder.addVertex(0.0D, 0.0D, -90.0D).setTexCoord(f, f1).nextVertex();
        vertexBufferHolder.flushBuffer();
        GlStateManager.depthMask(true);
        GlStateManager.enableDepth();
        GlStateManager.enableAlpha();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Renders a single hotbar slot
     */
    private void renderHotbarSlot(int index, int xPos, int yPos, float partialTicks, PlayerEntity player)
    {
        ItemStack itemstack = player.inventory.mainInventory[index];

        if (itemstack != null)
        {
            // A positive cooldown plays a pop: f1 = 1 + f/5 squeezes the width and stretches the
            // height around the item's center. At f 5, f1 is 2, giving an x scale of 0.5 and a y
            // scale of 1.5.
            float f = itemstack.cooldown - partialTicks;

            if (f > 0.0F)
            {
                GlStateManager.pushMatrix();
                float f1 = 1.0F + f / 5.0F;
                GlStateManager.translate((float)(xPos + 8), (float)(yPos + 12), 0.0F);
                GlStateManager.scale(1.0F / f1, (f1 + 1.0F) / 2.0F, 1.0F);
                GlStateManager.translate((float)(-(xPos + 8)), (float)(-(yPos + 12)), 0.0F);
            }

            this.itemRenderer.renderSafely(itemstack, xPos, yPos);

            if (f > 0.0F)
            {
                // The matrix is popped before the overlay is drawn, so the count and durability
                // overlay is never scaled by the pop.
                GlStateManager.popMatrix();
            }

            this.itemRenderer.renderItemOverlayAt(this.client.fontRenderer, itemstack, xPos, yPos);
        }
    }

    public void setOverlayComponent(TextComponent chatComponent, boolean animateColor)
    {
        // Only the unformatted text is kept, so any formatting on the component is dropped from
        // the overlay.
        this.setOverlayMessage(chatComponent.getUnformattedText(), animateColor);
    }

    public PlayerListHud getTabList()
    {
        return this.chatOverlay;
    }

    private FontRenderer getFontRenderer()
    {
        return this.client.fontRenderer;
    }
}
