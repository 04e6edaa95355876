/*
 * Draws item stacks using a registry of baked models: in GUI slots, held by living entities, and
 * with count labels and durability bars over slots. Model drawing for a stack goes through
 * renderEntityModel. It either hands built-in models to ItemStackRenderer2 or streams the model's
 * face and general quads into one vertex batch through renderLayers, renderQuads and renderQuad,
 * and may follow that with two scrolling glint passes. Callers around it (renderInGui,
 * renderModelWithState) bind the item atlas, set alpha, blend and filter state and push a matrix
 * before the draw, then undo them after. The constructor fills the registry with
 * item-plus-metadata to model-key entries, and reload rebakes those models. Per-render state lives
 * in depthOffset, isPreviewing and activeResourceLocation, which are set around one draw and put
 * back after it.
 */
package unnamed;

import java.util.List;

/**
 * Implements ReloadListener only so its registry can be rebaked on reload; every other member is a
 * drawing or registration helper used on one long-lived instance.
 */
public class EntityCrashDetails implements ReloadListener {
    /**
     * Public and non-final. The constructor hands this same object to the ModelRegistry it builds,
     * so assigning a new value here later does not change the reference that registry already
     * holds.
     */
    public ModelRegistry2 renderContext;
    /**
     * Set once in the static block and bound by renderGlint for both glint passes; renderGlint
     * rebinds the items atlas afterwards because later quads expect the atlas to be bound.
     */
    private static final ResourceLocation glintTexture;
    /**
     * Holds the override model key that renderBlockEntity picks for a player's cast fishing rod or
     * drawn bow. It is only meaningful during that call and is set back to null once
     * renderModelWithState returns.
     */
    private ItemKey activeResourceLocation;
    /**
     * Built in the constructor and filled by registerRenderers; every model lookup and
     * registration in this class goes through it, and reload rebakes it.
     */
    private final ModelRegistry modelManager;
    /**
     * Extra z added to the GUI translation in applyGuiTransform. renderSafely raises it by 50
     * before a draw and lowers it by 50 after a normal return, so starting from 0 the item sits at
     * z = 100 + 50 = 150. It is public, so other code can shift item layers as well.
     */
    public float depthOffset;
    /**
     * Binds the items atlas and the glint texture, and switches the atlas's filtering off and back
     * on around each model draw.
     */
    private final TextureManager renderState;
    /**
     * True only while renderInGui runs; renderGlint reads it so that the shader glint hooks
     * Constants.beginGlint and endGlint are skipped for GUI drawings.
     */
    private boolean isPreviewing;

    /**
     * Switches only 2D texturing and nothing else, so the caller has to turn it back on itself
     * after drawing untextured.
     */
    public void setTextured(final boolean b) {
        // Off, an item is drawn as a plain shape in the current colour (a locked achievement's icon).
        if (b) {
            GlStateManager.enableTexture2D();
        } else {
            GlStateManager.disableTexture2D();
        }
    }

    @Override
    public void reload(final ResourceManager guiScreen) {
        // Runs when resources reload; rebaking makes later getModel lookups return models built
        // from the new resources. The resource manager argument is not used here.
        this.modelManager.rebake();
    }

    /**
     * Core draw for one stack with a model already chosen. Callers must have bound the atlas and
     * applied the model transform. A null stack returns before any matrix push. The 0.5 scale
     * followed by the -0.5 translate maps a model spanning 0..1 onto -0.25..0.25, that is 0.5 * (p
     * - 0.5), so the callers' transforms act on a model centred at the origin.
     */
    public void renderEntityModel(final ItemStack itemStack, ModelSource model) {
        if (itemStack == null) {
            return;
        }
        GlStateManager.pushMatrix();
        GlStateManager.scale(0.5f, 0.5f, 0.5f);
        // Built-in models have no quads to stream, so ItemStackRenderer2 draws them from the stack
        // itself. The half turn about Y and the white colour come first so that no earlier tint
        // carries over into that draw.
        if (model.isBuiltin()) {
            GlStateManager.rotate(180.0f, 0.0f, 1.0f, 0.0f);
            GlStateManager.translate(-0.5f, -0.5f, -0.5f);
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            GlStateManager.enableRescaleNormal();
            ItemStackRenderer2.INSTANCE.renderItemStack(itemStack);
        }
        else {
            // With the DisplayHelper option on, the model goes through ModelFlags.passThrough
            // first, and the returned model is the one both drawn and glinted.
            if (DisplayHelper.isOptionActive()) {
                model = ModelFlags.passThrough(model);
            }
            GlStateManager.translate(-0.5f, -0.5f, -0.5f);
            this.renderHeldModel(model, itemStack);
            // The glint comes after the base draw because it is blended over a surface that is
            // already drawn. It runs only when the stack's isFull3D() is true, and while the
            // DisplayHelper option is on, only if ModelFlags.isNeverUsed() is false. renderGlint
            // then applies its own checks.
            if (itemStack.isFull3D() && (!DisplayHelper.isOptionActive() || !ModelFlags.isNeverUsed())) {
                this.renderGlint(model);
            }
        }
        // Pops the matrix pushed at the start, undoing the scale, rotation and translation of both
        // branches.
        GlStateManager.popMatrix();
    }

    /**
     * True only when the registry has a model for the stack and that model reports
     * isAmbientOcclusion(). The same flag picks the 3D or flat placement in renderInGui and the
     * doubled scale in applyGuiScale.
     */
    public boolean hasModel(final ItemStack itemStack) {
        final ModelSource model = this.modelManager.getModel(itemStack);
        return model != null && model.isAmbientOcclusion();
    }

    /**
     * Draws the decorations for a slot whose corner is (n, n2): first the count or a custom label
     * s, then a durability bar. A null stack draws nothing. Each part turns off the state it needs
     * and turns lighting and depth back on when done.
     */
    public void renderItemOverlay(final FontRenderer fontRenderer, final ItemStack itemStack, final int n, final int n2, final String s) {
        if (itemStack == null) {
            return;
        }
        // Text appears when a label is given or when the count is anything other than 1, so a
        // single item with no label shows no number.
        if (itemStack.stackSize != 1 || s != null) {
            String s2 = (s == null) ? String.valueOf(itemStack.stackSize) : s;
            // With no label, a count below 1 (zero or negative) gets the warning colour prefix; a
            // custom label is never recoloured.
            if (s == null && itemStack.stackSize < 1) {
                s2 = ChatColor.WARNING_COLOR + String.valueOf(itemStack.stackSize);
            }
            GlStateManager.disableLighting();
            GlStateManager.disableDepth();
            GlStateManager.disableBlend();
            // Right-aligns the text so its right edge is at n + 17, with its top at n2 + 9. A
            // label 12 pixels wide gives x = n + 19 - 2 - 12 = n + 5. Depth testing is off, so the
            // text draws over the item model.
            fontRenderer.drawStringWithShadow(s2, (float)(n + 19 - 2 - fontRenderer.getStringWidth(s2)), (float)(n2 + 6 + 3), 16777215);
            GlStateManager.enableLighting();
            GlStateManager.enableDepth();
        }
        if (itemStack.isDamaged()) {
            // Bar width and colour come from damage (metadata) over max damage. With max 250 and
            // damage 50, width = round(13 - 50 * 13 / 250) = round(10.4) = 10 pixels and n4 =
            // round(255 - 51) = 204. An undamaged item gives width 13 and n4 255; full damage
            // gives 0 and 0.
            final int n3 = (int)Math.round(13.0 - itemStack.getMetadata() * 13.0 / itemStack.getMaxDamage());
            final int n4 = (int)Math.round(255.0 - itemStack.getMetadata() * 255.0 / itemStack.getMaxDamage());
            GlStateManager.disableLighting();
            GlStateManager.disableDepth();
            // Texturing and alpha testing go off so the three quads draw in plain vertex colours.
            GlStateManager.disableTexture2D();
            GlStateManager.disableAlpha();
            GlStateManager.disableBlend();
            final VertexBuilder buffer = VertexBufferHolder.getDefaultInstance().getBuffer();
            // Three layers at (n + 2, n2 + 13): a black 13x2 backing, then a 12x1 strip coloured
            // ((255 - n4) / 4, 64, 0), then the foreground of width n3 coloured (255 - n4, n4, 0).
            // With n4 = 204 the strip is (12, 64, 0) and the foreground (51, 204, 0). Each later
            // quad covers the earlier ones, so the order matters.
            this.drawQuad(buffer, n + 2, n2 + 13, 13, 2, 0, 0, 0, 255);
            this.drawQuad(buffer, n + 2, n2 + 13, 12, 1, (255 - n4) / 4, 64, 0, 255);
            this.drawQuad(buffer, n + 2, n2 + 13, n3, 1, 255 - n4, n4, 0, 255);
            GlStateManager.enableAlpha();
            GlStateManager.enableTexture2D();
            GlStateManager.enableLighting();
            GlStateManager.enableDepth();
        }
    }

    /**
     * Sets the builder's quad normal from the normal vector of the baked quad's face, not from its
     * vertex positions. renderQuad calls it last, after the vertex data and colour.
     */
    private void bindLayerSprite(final VertexBuilder vertexBuilder, final BakedQuad quad) {
        final Vec3 normal = quad.getFace().getNormalVector();
        vertexBuilder.setQuadNormal((float) normal.x, (float) normal.y, (float) normal.z);
    }

    /**
     * Streams every quad of a model into one batch and flushes it once. The colour n is -1
     * together with a stack for per-quad tints (renderHeldModel), or a fixed colour with a null
     * stack (renderModelPass for the glint). renderQuads makes the choice.
     */
    private void renderLayers(final ModelSource model, final int n, final ItemStack itemStack) {
        final VertexBufferHolder defaultInstance = VertexBufferHolder.getDefaultInstance();
        final VertexBuilder buffer = defaultInstance.getBuffer();
        final boolean texturedStored = GameClient.getInstance().getTextureMap().isDefaultMipmap();
        // The special render mode is used only when DisplayHelper reports multisampling and the
        // texture map uses its default mipmap. The same flag decides the reset after the flush, so
        // setting and clearing the mode always come as a pair.
        final boolean b2 = DisplayHelper.isMultisampled() && texturedStored;
        if (b2) {
            buffer.setRenderMode(BlockRenderType.bNI);
        }
        // Face quads for each direction go in first and the general quads last, all into the same
        // batch; nothing reaches the screen until flushBuffer.
        buffer.begin(7, VertexFormats.entityFormat);
        for (final Direction direction : Direction.VALUES) {
            this.renderQuads(buffer, model.getFaceQuads(direction), n, itemStack);
        }
        this.renderQuads(buffer, model.getGeneralQuads(), n, itemStack);
        // A single flush draws everything gathered above. The render mode is reset only after it,
        // so the whole batch is drawn in that mode.
        defaultInstance.flushBuffer();
        if (b2) {
            buffer.setRenderMode(null);
            GlStateManager.rebindTexture();
        }
    }

    /**
     * Draws a stack held by a living entity using the given transform type; a null stack or entity
     * draws nothing. For players, a rod with a cast line or a bow being drawn swaps in a model
     * looked up by ItemKey; in every other case the registry's model for the stack is kept.
     */
    public void renderBlockEntity(final ItemStack activeResourceLocation, final LivingEntity livingEntity, final TransformType transformType) {
        if (activeResourceLocation == null || livingEntity == null) {
            return;
        }
        ModelSource model = this.modelManager.getModel(activeResourceLocation);
        if (livingEntity instanceof PlayerEntity) {
            final PlayerEntity entityPlayer = (PlayerEntity)livingEntity;
            final Item item = activeResourceLocation.getItem();
            ItemKey activeResourceLocation2 = null;
            // Needs both the rod item and a non-null fishEntity on the player; a rod that has not
            // been cast keeps its normal model.
            if (item == Items.fishingRod && entityPlayer.fishEntity != null) {
                activeResourceLocation2 = new ItemKey(StringTableQ.strings[0x67be & 0x13fb], StringTableQ.strings[~0x1421 & 0x3de]);
            }
            else if (item == Items.BOW && entityPlayer.getItemInUse() != null) {
                // Draw progress is the stack's getItemEnchantability() minus the remaining use
                // count. 18 or more picks the first key, 14 to 17 the second, 1 to 13 the third,
                // and 0 or below picks none, so the normal bow model stays. For example 20 - 5 =
                // 15 picks the second key.
                final int itemEnchantability = activeResourceLocation.getItemEnchantability() - entityPlayer.getItemInUseCount();
                if (itemEnchantability >= 18) {
                    activeResourceLocation2 = new ItemKey(StringTableQ.strings[0x43b6 & 0xbbf], StringTableQ.strings[0x23de & 0xbde]);
                }
                else if (itemEnchantability > 13) {
                    activeResourceLocation2 = new ItemKey(StringTableQ.strings[0x3bb5 & ~0x3c48], StringTableQ.strings[0x7de & 0x43fe]);
                }
                else if (itemEnchantability > 0) {
                    activeResourceLocation2 = new ItemKey(StringTableQ.strings[0xbb4 & 0x3be], StringTableQ.strings[0x7de & ~0x1421]);
                }
            }
            // Written for every player, even as null when no override applies, then cleared after
            // the draw, so an override never carries into the next call.
            this.activeResourceLocation = activeResourceLocation2;
            if (activeResourceLocation2 != null) {
                // The override is fetched from the model store by key rather than by
                // getModel(stack), because the key names a model directly.
                model = this.modelManager.getModelStore().getModel(activeResourceLocation2);
            }
        }
        this.renderModelWithState(activeResourceLocation, model, transformType);
        this.activeResourceLocation = null;
    }

    /**
     * With n == -1 and a non-null stack, each quad that has a tint index asks the item for its
     * colour for that index, and untinted quads keep -1. In any other call every quad gets n
     * unchanged, which is how the glint passes draw in one colour.
     */
    private void renderQuads(final VertexBuilder vertexBuilder, final List list, final int n, final ItemStack itemStack) {
        final boolean b = n == -1 && itemStack != null;
        for (int i = 0, size = list.size(); i < size; ++i) {
            final BakedQuad quad = (BakedQuad)list.get(i);
            int n2 = n;
            if (b && quad.hasTintIndex()) {
                int k = itemStack.getItem().getColorFromItemStack(itemStack, quad.getTintIndex());
                // When custom colours are on, BiomeColorMaps receives the item's colour as its
                // last argument, and its result replaces that colour.
                if (DisplayHelper.isCustomColorsEnabled()) {
                    k = BiomeColorMaps.itemColorAt(itemStack, quad.getTintIndex(), k);
                }
                // OR-ing 0xFF000000 sets the top eight bits, so a tint of 0x00336699 becomes
                // 0xFF336699 and never keeps a zero top byte.
                n2 = ((k | 0xFF000000));
            }
            this.renderQuad(vertexBuilder, quad, n2);
        }
    }

    /**
     * Draws a stack in a GUI slot whose top-left corner is (n, n2). State is undone in reverse at
     * the end: alpha, rescaled normals and lighting are switched off, the matrix is popped, and
     * the atlas filter is restored.
     */
    public void renderInGui(final ItemStack itemStack, final int n, final int n2) {
        this.isPreviewing = true;
        final ModelSource model = this.modelManager.getModel(itemStack);
        GlStateManager.pushMatrix();
        this.renderState.bindTexture(TextureMap.itemsLocation);
        // Filtering on the atlas is off for this draw and comes back through reapplyFilter at the
        // end.
        this.renderState.getTexture(TextureMap.itemsLocation).setFilter(false, false);
        GlStateManager.enableRescaleNormal();
        GlStateManager.enableAlpha();
        // Alpha test 516 at 0.1 and blend 770, 771 match what renderGlint restores after its
        // passes, so they still hold if a glint was drawn.
        GlStateManager.alphaFunc(516, 0.1f);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 771);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        // The model's isAmbientOcclusion flag chooses the 3D or flat placement. The model's own
        // GUI transform is applied after that, and renderEntityModel's half scale after both.
        this.applyGuiTransform(n, n2, model.isAmbientOcclusion());
        model.getTransform().apply(TransformType.GUI);
        this.renderEntityModel(itemStack, model);
        GlStateManager.disableAlpha();
        GlStateManager.disableRescaleNormal();
        GlStateManager.disableLighting();
        GlStateManager.popMatrix();
        // Rebinds the atlas first because the glint passes may have left another texture bound,
        // and the filter reset has to reach the atlas.
        this.renderState.bindTexture(TextureMap.itemsLocation);
        this.renderState.getTexture(TextureMap.itemsLocation).reapplyFilter();
        this.isPreviewing = false;
    }

    /**
     * Entry point for slot drawing. Null stacks and stacks with a null item return before
     * depthOffset changes. A normal return leaves depthOffset where it started, after being 50
     * higher during the draw.
     */
    public void renderSafely(final ItemStack itemStack, final int n, final int n2) {
        if (itemStack == null || itemStack.getItem() == null) {
            return;
        }
        this.depthOffset += 50.0f;
        try {
            this.renderInGui(itemStack, n, n2);
        }
        catch (Throwable t) {
            // Any Throwable, including errors from a null model lookup, is wrapped with four
            // detail sections about the stack. It then leaves as ErrorWrapperException and is never
            // swallowed.
            final CrashReport wrap = CrashReport.wrap(t, StringTable3.strings[0x1c6 & 0x45f4]);
            // Each of the four detail sections is given an object built from this renderer and the
            // failing stack, which supplies that section's contents.
            final CrashReportCategory addCategory = wrap.addCategory(StringTable3.strings[0x15cf & 0x41e5]);
            addCategory.addSection(StringTable3.strings[~0x4e39 & 0x43d6], new CrashDetailItem(this, itemStack));
            addCategory.addSection(StringTable3.strings[0x7e7 & ~0x1e30], new CrashDetailItemDamage(this, itemStack));
            addCategory.addSection(StringTable3.strings[0x63cc & ~0x6a37], new CrashDetailTagCompound(this, itemStack));
            addCategory.addSection(StringTable3.strings[~0x7e36 & 0x19c9], new CrashDetailFull3D(this, itemStack));
            throw new ErrorWrapperException(wrap);
        }
        this.depthOffset -= 50.0f;
    }

    /**
     * Fields are assigned before registerRenderers runs, because registration writes into
     * modelManager and would throw a NullPointerException if it were still unset.
     */
    public EntityCrashDetails(final TextureManager renderState, final ModelRegistry2 renderContext) {
        this.activeResourceLocation = null;
        this.isPreviewing = false;
        this.renderState = renderState;
        this.renderContext = renderContext;
        this.modelManager = new ModelRegistry(renderContext);
        this.registerRenderers();
    }

    /**
     * Overlays the glint texture in two passes that scroll at different speeds and angles. It
     * returns without drawing when the game-state cloudsToggle is off, when the DisplayHelper
     * option is on but ModelFlags.isAlwaysEnabled() is false, or when shaders are on and
     * Constants.skipGlint is set.
     */
    private void renderGlint(final ModelSource model) {
        if (!GameLauncher.getInstance().componentManager.gameState.cloudsToggle.getBoolean()) {
            return;
        }
        if (DisplayHelper.isOptionActive() && !ModelFlags.isAlwaysEnabled()) {
            return;
        }
        if (DisplayHelper.isShaders() && Constants.skipGlint) {
            return;
        }
        // Depth writes go off and the depth function changes so the overlay is tested against the
        // surface just drawn without changing the depth buffer. Lighting is off and blend is 768,
        // 1. All of these are restored after the passes: blend 770, 771, lighting, depth function
        // 515 and depth writes.
        GlStateManager.depthMask(false);
        GlStateManager.depthFunc(514);
        GlStateManager.disableLighting();
        GlStateManager.blendFunc(768, 1);
        this.renderState.bindTexture(EntityCrashDetails.glintTexture);
        // The shader hooks run only outside renderInGui. endGlint below checks the same condition,
        // so begin and end stay paired.
        if (DisplayHelper.isShaders() && !this.isPreviewing) {
            Constants.beginGlint();
        }
        // Matrix mode 5890 makes the push, scale, translate, rotate and pop that follow act on
        // that matrix; 5888 is selected again once both passes are done.
        GlStateManager.matrixMode(5890);
        GlStateManager.pushMatrix();
        GlStateManager.scale(8.0f, 8.0f, 8.0f);
        // time % 3000 / 3000 gives a fraction from 0 up to just under 1 that repeats every 3000
        // time units. Dividing by 8 cancels the 8x scale. At time 1500 the shift is 0.5 / 8 =
        // 0.0625.
        GlStateManager.translate(GameClient.getSystemTime() % 3000L / 3000.0f / 8.0f, 0.0f, 0.0f);
        GlStateManager.rotate(-50.0f, 0.0f, 0.0f, 1.0f);
        // One colour from RootNode.instance.primary is used for both passes; renderModelPass
        // applies it to every quad and ignores tint indices.
        final int glintColor = RootNode.instance.primary.getEffectiveInt();
        this.renderModelPass(model, glintColor);
        GlStateManager.popMatrix();
        GlStateManager.pushMatrix();
        GlStateManager.scale(8.0f, 8.0f, 8.0f);
        // Second pass: period 4873 instead of 3000, negated so it moves the other way, and rotated
        // 10 degrees instead of -50, so the two layers drift across each other.
        GlStateManager.translate(-(GameClient.getSystemTime() % 4873L / 4873.0f / 8.0f), 0.0f, 0.0f);
        GlStateManager.rotate(10.0f, 0.0f, 0.0f, 1.0f);
        this.renderModelPass(model, glintColor);
        GlStateManager.popMatrix();
        GlStateManager.matrixMode(5888);
        GlStateManager.blendFunc(770, 771);
        GlStateManager.enableLighting();
        GlStateManager.depthFunc(515);
        GlStateManager.depthMask(true);
        // Rebinds the atlas because the glint texture was bound for the passes and later draws
        // expect the atlas.
        this.renderState.bindTexture(TextureMap.itemsLocation);
        if (DisplayHelper.isShaders() && !this.isPreviewing) {
            Constants.endGlint();
        }
    }

    /**
     * Used by renderModelWithState. A model whose isAmbientOcclusion flag is false is drawn twice
     * as large, and the colour is reset to white either way. When the stack's item is null it
     * returns before both the scaling and the colour reset.
     */
    private void applyGuiScale(final ItemStack itemStack) {
        final ModelSource model = this.modelManager.getModel(itemStack);
        if (itemStack.getItem() == null) {
            return;
        }
        if (!model.isAmbientOcclusion()) {
            GlStateManager.scale(2.0f, 2.0f, 2.0f);
        }
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Draws every quad of the model in the single colour n; passing a null stack turns off the
     * per-quad tint path in renderQuads. renderGlint uses it for both passes.
     */
    public void renderModelPass(final ModelSource model, final int n) {
        this.renderLayers(model, n, null);
    }

    public ModelRegistry getModelManager() {
        return this.modelManager;
    }

    /**
     * Shared path for entity-held and overlay drawing. It binds the atlas with filtering off,
     * applies applyGuiScale, sets blend with separate alpha factors 770, 771, 1, 0, and draws with
     * renderEntityModel inside a pushed matrix that carries the model's transform for
     * transformType.
     */
    protected void renderModelWithState(final ItemStack itemStack, final ModelSource model, final TransformType transformType) {
        this.renderState.bindTexture(TextureMap.itemsLocation);
        this.renderState.getTexture(TextureMap.itemsLocation).setFilter(false, false);
        this.applyGuiScale(itemStack);
        GlStateManager.enableRescaleNormal();
        GlStateManager.alphaFunc(516, 0.1f);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 771, 1, 0);
        GlStateManager.pushMatrix();
        final DisplayTransforms transform = model.getTransform();
        transform.apply(transformType);
        // A mirroring transform reverses the winding of the geometry, so the culled face is
        // switched to 1028 for the draw. 1029 is set afterwards whether or not it was changed.
        if (this.isMirrored(transform.getTransform(transformType))) {
            GlStateManager.cullFace(1028);
        }
        this.renderEntityModel(itemStack, model);
        GlStateManager.cullFace(1029);
        GlStateManager.popMatrix();
        GlStateManager.disableRescaleNormal();
        GlStateManager.disableBlend();
        // Rebinds the atlas before reapplyFilter so the filter reset reaches the atlas whatever
        // the draw left bound.
        this.renderState.bindTexture(TextureMap.itemsLocation);
        this.renderState.getTexture(TextureMap.itemsLocation).reapplyFilter();
    }

    /**
     * Registers the block's item at metadata 0 only; blocks with several variants use
     * registerModelVariant for each one.
     */
    private void registerModel(final Block block, final String s) {
        this.registerModelVariant(block, 0, s);
    }

    /**
     * The XOR of the three sign tests is true when one or three components are negative and false
     * for zero or two. (-1, 1, 1) mirrors; (1, -2, -3) does not. A zero component does not count
     * as negative.
     */
    private boolean isMirrored(final Transform transform) {
        return (transform.scale.x < 0.0f ^ transform.scale.y < 0.0f) ^ transform.scale.z < 0.0f;
    }

    /**
     * Uses the registry's model for the stack, with none of the player overrides that
     * renderBlockEntity applies; a null stack draws nothing.
     */
    public void renderOverlay(final ItemStack itemStack, final TransformType transformType) {
        if (itemStack == null) {
            return;
        }
        this.renderModelWithState(itemStack, this.modelManager.getModel(itemStack), transformType);
    }

    /**
     * Places the model in a 16x16 slot at (n, n2). It moves to the slot centre (n + 8, n2 + 8) at
     * z = 100 + depthOffset, flips z and halves the scale. Flat models then get 64x and a half
     * turn about X with lighting off. 3D models get 40x, a 210-degree turn about X and -135 about
     * Y, with lighting on. Before any scale from the model's GUI transform, a flat model spanning
     * 0..1 covers 0.5 * 64 * 0.5 = 16 units, once renderEntityModel's 0.5 is included.
     */
    private void applyGuiTransform(final int n, final int n2, final boolean b) {
        GlStateManager.translate(n, n2, 100.0f + this.depthOffset);
        GlStateManager.translate(8.0f, 8.0f, 0.0f);
        GlStateManager.scale(1.0f, 1.0f, -1.0f);
        GlStateManager.scale(0.5f, 0.5f, 0.5f);
        if (b) {
            GlStateManager.scale(40.0f, 40.0f, 40.0f);
            GlStateManager.rotate(210.0f, 1.0f, 0.0f, 0.0f);
            GlStateManager.rotate(-135.0f, 0.0f, 1.0f, 0.0f);
            GlStateManager.enableLighting();
        }
        else {
            GlStateManager.scale(64.0f, 64.0f, 64.0f);
            GlStateManager.rotate(180.0f, 1.0f, 0.0f, 0.0f);
            GlStateManager.disableLighting();
        }
    }

    /**
     * Every registration ends here. The item and metadata n map to an ItemKey built from the path
     * s and one fixed second string from StringTableQ that all these entries share.
     */
    protected void registerResourceVariant(final Item item, final int n, final String s) {
        this.modelManager.registerModel(item, n, new ItemKey(s, StringTableQ.strings[0x57de & ~0x7c00]));
    }

    /**
     * Draws one axis-aligned filled rectangle with corner (n, n2), width n3, height n4 and colour
     * bytes n5 to n8, as its own batch flushed straight away. Vertices go (x, y), (x, y + h), (x +
     * w, y + h), (x + w, y). A width of 0, as in the foreground bar of a fully damaged item, gives
     * a quad with no area.
     */
    private void drawQuad(final VertexBuilder vertexBuilder, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
        vertexBuilder.begin(7, VertexFormats.POSITION_COLOR);
        vertexBuilder.addVertex(n, n2, 0.0).setColorBytes(n5, n6, n7, n8).nextVertex();
        vertexBuilder.addVertex(n, n2 + n4, 0.0).setColorBytes(n5, n6, n7, n8).nextVertex();
        vertexBuilder.addVertex(n + n3, n2 + n4, 0.0).setColorBytes(n5, n6, n7, n8).nextVertex();
        vertexBuilder.addVertex(n + n3, n2, 0.0).setColorBytes(n5, n6, n7, n8).nextVertex();
        VertexBufferHolder.getDefaultInstance().flushBuffer();
    }

    /**
     * Builders with textures get the quad's rotated vertex data and a record of its sprite; others
     * get the plain vertex data. The colour and the face normal are then set for the quad just
     * added.
     */
    private void renderQuad(final VertexBuilder vertexBuilder, final BakedQuad quad, final int baseColor) {
        if (vertexBuilder.hasTextures()) {
            vertexBuilder.addRawData(quad.getRotatedVertexData());
            vertexBuilder.setLastTexture(quad.getSprite());
        }
        else {
            vertexBuilder.addRawData(quad.getVertexData());
        }
        vertexBuilder.setQuadColorPacked(baseColor);
        this.bindLayerSprite(vertexBuilder, quad);
    }

    /**
     * Colour -1 paired with the stack turns on per-quad tinting in renderQuads.
     */
    private void renderHeldModel(final ModelSource model, final ItemStack itemStack) {
        this.renderLayers(model, -1, itemStack);
    }

    /**
     * Fills the registry once, from the constructor. Each call maps an item, or a block's item,
     * plus a metadata value to a model key. Variant groups pass the metadata of the enum constant
     * they list, so reordering these calls does not change which metadata gets which key.
     */
    private void registerRenderers() {
        this.registerModel(Registry.blockRedMushroom, StringTableQ.strings[0x6371 & 0x1778]);
        this.registerModelVariant(Registry.blockRedMushroom, 1, StringTableQ.strings[0xb75 & 0x773]);
        this.registerModelVariant(Registry.blockRedMushroom, 2, StringTableQ.strings[0x2f76 & 0x3f2]);
        // Sixteen entries, one for each DyeColor constant listed, keyed by getMetadata(). The same
        // sixteen-constant pattern repeats below for blockColored, itemCompass, blockBed and
        // blockDoubleSlab.
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmZ.getMetadata(), StringTableQ.strings[0x27dd & 0xbbd]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmV.getMetadata(), StringTableQ.strings[0x7ba9 & ~0x7c48]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmW.getMetadata(), StringTableQ.strings[~0x5c57 & 0x1be5]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmT.getMetadata(), StringTableQ.strings[~0x385c & 0x3bb7]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmR.getMetadata(), StringTableQ.strings[0x2ba7 & ~0x281a]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmX.getMetadata(), StringTableQ.strings[0x63df & 0x39f]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmN.getMetadata(), StringTableQ.strings[0x63b9 & 0x3eb]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmP.getMetadata(), StringTableQ.strings[0x3af & 0x63a7]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmM.getMetadata(), StringTableQ.strings[0x3ea & 0x17ab]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmL.getMetadata(), StringTableQ.strings[0x63af & 0x7ab]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmQ.getMetadata(), StringTableQ.strings[0x3b6 & ~0x1c18]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmU.getMetadata(), StringTableQ.strings[0x3a2 & 0x43a7]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmY.getMetadata(), StringTableQ.strings[0x39f & 0x479e]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmS.getMetadata(), StringTableQ.strings[0x3ee & 0x23a4]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmK.getMetadata(), StringTableQ.strings[0x7ae & 0x4bbc]);
        this.registerModelVariant(Registry.blockPrismarine, DyeColor.bmO.getMetadata(), StringTableQ.strings[0x7a8 & 0x63fe]);
        this.registerModelVariant(Registry.blockConcrete, PaneVariant.MOSSY.getMeta(), StringTableQ.strings[0x3ef & ~0x3c80]);
        this.registerModelVariant(Registry.blockConcrete, PaneVariant.DEFAULT.getMeta(), StringTableQ.strings[0x1bee & ~0x3c91]);
        this.registerModelVariant(Registry.blockPoweredRail, DirtVariant.DIRT.getMetadata(), StringTableQ.strings[0xa5f & 0x66df]);
        this.registerModelVariant(Registry.blockPoweredRail, DirtVariant.COARSE_DIRT.getMetadata(), StringTableQ.strings[~0x7ca2 & 0x27d]);
        this.registerModelVariant(Registry.blockPoweredRail, DirtVariant.PODZOL.getMetadata(), StringTableQ.strings[~0x791d & 0x1263]);
        this.registerModelVariant(Registry.blockFlowerBush, PlantVariant.nO.getMeta(), StringTableQ.strings[~0x7c49 & 0x23b9]);
        this.registerModelVariant(Registry.blockFlowerBush, PlantVariant.nN.getMeta(), StringTableQ.strings[~0x6c50 & 0x4baf]);
        this.registerModelVariant(Registry.blockFlowerBush, PlantVariant.nQ.getMeta(), StringTableQ.strings[0x3bb2 & 0x7be]);
        this.registerModelVariant(Registry.blockFlowerBush, PlantVariant.nP.getMeta(), StringTableQ.strings[0x47b1 & 0x33b5]);
        this.registerModelVariant(Registry.blockFlowerBush, PlantVariant.nL.getMeta(), StringTableQ.strings[0x3bd & 0x3ad]);
        this.registerModelVariant(Registry.blockFlowerBush, PlantVariant.nM.getMeta(), StringTableQ.strings[~0x7851 & 0x43ae]);
        this.registerModelVariant(Registry.blockRedstoneOre, WoodType.rr.getMetadata(), StringTableQ.strings[0x2f29 & 0x537f]);
        this.registerModelVariant(Registry.blockRedstoneOre, WoodType.rs.getMetadata(), StringTableQ.strings[0x133a & ~0x1815]);
        this.registerModelVariant(Registry.blockRedstoneOre, WoodType.rp.getMetadata(), StringTableQ.strings[0x4327 & 0x7ef]);
        this.registerModelVariant(Registry.blockRedstoneOre, WoodType.rq.getMetadata(), StringTableQ.strings[0x1368 & 0xb28]);
        // Only two wood types appear for this block, and their metadata is lowered by 4, so a type
        // whose getMetadata() is 4 maps to 0. blockLog2 uses the same shift, while planks,
        // saplings and itemCarrot use the values unshifted.
        this.registerModelVariant(Registry.blockLeaves2, WoodType.rt.getMetadata() - 4, StringTableQ.strings[0x3397 & 0x39e]);
        this.registerModelVariant(Registry.blockLeaves2, WoodType.ru.getMetadata() - 4, StringTableQ.strings[0x3f7 & 0x3b9f]);
        this.registerModelVariant(Registry.blockFrostedIce, WoodType.rr.getMetadata(), StringTableQ.strings[0x325 & 0x7325]);
        this.registerModelVariant(Registry.blockFrostedIce, WoodType.rs.getMetadata(), StringTableQ.strings[~0x5898 & 0x4326]);
        this.registerModelVariant(Registry.blockFrostedIce, WoodType.rp.getMetadata(), StringTableQ.strings[0x3e3 & ~0x78d4]);
        this.registerModelVariant(Registry.blockFrostedIce, WoodType.rq.getMetadata(), StringTableQ.strings[~0x5cc9 & 0x1bac]);
        this.registerModelVariant(Registry.blockLog2, WoodType.rt.getMetadata() - 4, StringTableQ.strings[0x27b9 & ~0x7c27]);
        this.registerModelVariant(Registry.blockLog2, WoodType.ru.getMetadata() - 4, StringTableQ.strings[0x5b99 & 0x3d9]);
        this.registerModelVariant(Registry.blockMonsterEgg, MaterialType.DIAMOND_D.getMeta(), StringTableQ.strings[0x36b & 0x363]);
        this.registerModelVariant(Registry.blockMonsterEgg, MaterialType.ANVIL.getMeta(), StringTableQ.strings[0x27ff & 0xb5f]);
        this.registerModelVariant(Registry.blockMonsterEgg, MaterialType.DIAMOND_C.getMeta(), StringTableQ.strings[0x3e3 & ~0x4499]);
        this.registerModelVariant(Registry.blockMonsterEgg, MaterialType.DIAMOND_B.getMeta(), StringTableQ.strings[0x2361 & ~0x2406]);
        this.registerModelVariant(Registry.blockMonsterEgg, MaterialType.CHEST.getMeta(), StringTableQ.strings[0x2bde & 0x75f]);
        this.registerModelVariant(Registry.blockMonsterEgg, MaterialType.DIAMOND_BLOCK.getMeta(), StringTableQ.strings[0x2365 & 0x372]);
        this.registerModelVariant(Registry.planks, WoodType.rt.getMetadata(), StringTableQ.strings[~0x3ce6 & 0x339]);
        this.registerModelVariant(Registry.planks, WoodType.rr.getMetadata(), StringTableQ.strings[0x1317 & ~0x7420]);
        this.registerModelVariant(Registry.planks, WoodType.ru.getMetadata(), StringTableQ.strings[0x79e & 0x431b]);
        this.registerModelVariant(Registry.planks, WoodType.rs.getMetadata(), StringTableQ.strings[0x2318 & ~0x30e0]);
        this.registerModelVariant(Registry.planks, WoodType.rp.getMetadata(), StringTableQ.strings[0x1337 & 0x4755]);
        this.registerModelVariant(Registry.planks, WoodType.rq.getMetadata(), StringTableQ.strings[0x1b16 & 0x756]);
        this.registerModelVariant(Registry.blockQuartzOre, StoneSlabVariant.SECOND.getMeta(), StringTableQ.strings[0x439b & 0x339f]);
        this.registerModelVariant(Registry.blockQuartzOre, StoneSlabVariant.THIRD.getMeta(), StringTableQ.strings[~0x7423 & 0x79c]);
        this.registerModelVariant(Registry.blockQuartzOre, StoneSlabVariant.DEFAULT.getMeta(), StringTableQ.strings[0xf9a & ~0x7c41]);
        this.registerModelVariant(Registry.blockEndBricks, Stage.ALTERNATE.getMeta(), StringTableQ.strings[0x43fc & ~0x788b]);
        this.registerModelVariant(Registry.blockEndBricks, Stage.DEFAULT.getMeta(), StringTableQ.strings[0x3fb & 0x5373]);
        this.registerModelVariant(Registry.blockEndBricks, Stage.PILLAR_Y.getMeta(), StringTableQ.strings[0x23ff & 0xb75]);
        this.registerModelVariant(Registry.blockRose, BlockState.ALLIUM.getMetadata(), StringTableQ.strings[0x26d2 & 0x42f2]);
        this.registerModelVariant(Registry.blockRose, BlockState.DESERT_FLOWER.getMetadata(), StringTableQ.strings[~0x7d30 & 0xacf]);
        this.registerModelVariant(Registry.blockRose, BlockState.MIXED_FLOWER_SECOND.getMetadata(), StringTableQ.strings[~0x740b & 0x12dc]);
        this.registerModelVariant(Registry.blockRose, BlockState.PATCH_FLOWER_SECOND.getMetadata(), StringTableQ.strings[0x12db & 0x42d9]);
        this.registerModelVariant(Registry.blockRose, BlockState.MIXED_FLOWER_LAST.getMetadata(), StringTableQ.strings[~0x6d1d & 0x2fa]);
        this.registerModelVariant(Registry.blockRose, BlockState.PATCH_FLOWER_LAST.getMetadata(), StringTableQ.strings[0x22df & ~0x7920]);
        this.registerModelVariant(Registry.blockRose, BlockState.DEFAULT_VARIANT.getMetadata(), StringTableQ.strings[~0x1d30 & 0x1fcd]);
        this.registerModelVariant(Registry.blockRose, BlockState.PATCH_FLOWER_FIRST.getMetadata(), StringTableQ.strings[~0x2521 & 0x22d6]);
        this.registerModelVariant(Registry.blockRose, BlockState.PATCH_FLOWER_THIRD.getMetadata(), StringTableQ.strings[~0x7823 & 0x2dc]);
        this.registerModelVariant(Registry.blockCoalBlock, CoalBlockType.tN.getMetadata(), StringTableQ.strings[0x3aa & 0x5737]);
        this.registerModelVariant(Registry.blockCoalBlock, CoalBlockType.tM.getMetadata(), StringTableQ.strings[0x2325 & ~0x7ccc]);
        this.registerModelVariant(Registry.blockMelon, RailType.CHISELED.getMeta(), StringTableQ.strings[0x432e & ~0x7c51]);
        this.registerModelVariant(Registry.blockMelon, RailType.DEFAULT.getMeta(), StringTableQ.strings[0x573d & 0x36f]);
        this.registerModelVariant(Registry.blockMelon, RailType.SMOOTH.getMeta(), StringTableQ.strings[0xb3f & 0x72f]);
        this.registerModelVariant(Registry.blockRail, RailType.CHISELED.getMeta(), StringTableQ.strings[0x331 & 0xfb7]);
        this.registerModelVariant(Registry.blockRail, RailType.DEFAULT.getMeta(), StringTableQ.strings[0x330 & ~0x5804]);
        this.registerModelVariant(Registry.blockRail, RailType.SMOOTH.getMeta(), StringTableQ.strings[~0x6c84 & 0x3b6]);
        this.registerModelVariant(Registry.blockSapling, WoodType.rt.getMetadata(), StringTableQ.strings[0x71f & ~0x64e0]);
        this.registerModelVariant(Registry.blockSapling, WoodType.rr.getMetadata(), StringTableQ.strings[0x33f & 0x571d]);
        this.registerModelVariant(Registry.blockSapling, WoodType.ru.getMetadata(), StringTableQ.strings[~0x7cdf & 0x2735]);
        this.registerModelVariant(Registry.blockSapling, WoodType.rs.getMetadata(), StringTableQ.strings[0x431e & 0x3de]);
        this.registerModelVariant(Registry.blockSapling, WoodType.rp.getMetadata(), StringTableQ.strings[0x177b & ~0x7ce4]);
        this.registerModelVariant(Registry.blockSapling, WoodType.rq.getMetadata(), StringTableQ.strings[0x475c & ~0x74c1]);
        // Plain metadata 0 and 1 are used here instead of enum constants.
        this.registerModelVariant(Registry.blockBirchDoor, 0, StringTableQ.strings[0xbef & 0x132b]);
        this.registerModelVariant(Registry.blockBirchDoor, 1, StringTableQ.strings[~0x14d3 & 0x136e]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmZ.getMetadata(), StringTableQ.strings[0x235f & 0xfce]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmV.getMetadata(), StringTableQ.strings[0x23fa & 0x1353]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmW.getMetadata(), StringTableQ.strings[0x351 & ~0x7802]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmT.getMetadata(), StringTableQ.strings[0x2354 & 0x4b56]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmR.getMetadata(), StringTableQ.strings[0x535e & 0x356]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmX.getMetadata(), StringTableQ.strings[0x354 & 0xf70]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmN.getMetadata(), StringTableQ.strings[0x3b5f & 0x435a]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmP.getMetadata(), StringTableQ.strings[0x7d8 & ~0x1ca7]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmM.getMetadata(), StringTableQ.strings[0x2bfb & 0x175b]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmL.getMetadata(), StringTableQ.strings[0x435f & 0x37c]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmQ.getMetadata(), StringTableQ.strings[0x757 & 0xbdf]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmU.getMetadata(), StringTableQ.strings[~0x7c28 & 0x475b]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmY.getMetadata(), StringTableQ.strings[0x134f & ~0x50b0]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmS.getMetadata(), StringTableQ.strings[~0x42a & 0x355]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmK.getMetadata(), StringTableQ.strings[0xb5f & 0x335d]);
        this.registerModelVariant(Registry.blockColored, DyeColor.bmO.getMetadata(), StringTableQ.strings[0x475d & ~0x5406]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmZ.getMetadata(), StringTableQ.strings[0xfbe & 0x2386]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmV.getMetadata(), StringTableQ.strings[0x6faa & 0x3da]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmW.getMetadata(), StringTableQ.strings[0xf89 & 0x23cb]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmT.getMetadata(), StringTableQ.strings[~0x7862 & 0x3ac]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmR.getMetadata(), StringTableQ.strings[0x23ce & ~0x6c61]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmX.getMetadata(), StringTableQ.strings[0x13eb & ~0x3873]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmN.getMetadata(), StringTableQ.strings[0x7f2 & 0x39e]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmP.getMetadata(), StringTableQ.strings[~0x5c47 & 0x793]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmM.getMetadata(), StringTableQ.strings[0x6b97 & 0x1793]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmL.getMetadata(), StringTableQ.strings[0x796 & 0x2bb4]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmQ.getMetadata(), StringTableQ.strings[0x13cf & 0x2f8f]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmU.getMetadata(), StringTableQ.strings[0x139b & 0x38b]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmY.getMetadata(), StringTableQ.strings[0x2787 & 0x387]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmS.getMetadata(), StringTableQ.strings[~0x7c72 & 0x678f]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmK.getMetadata(), StringTableQ.strings[0x395 & 0x3bd]);
        this.registerModelVariant(Registry.itemCompass, DyeColor.bmO.getMetadata(), StringTableQ.strings[0x6791 & 0x39d]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmZ.getMetadata(), StringTableQ.strings[0x2376 & ~0x7089]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmV.getMetadata(), StringTableQ.strings[0x37a & 0x77f]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmW.getMetadata(), StringTableQ.strings[0xb79 & 0x277d]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmT.getMetadata(), StringTableQ.strings[0x13fd & ~0x3883]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmR.getMetadata(), StringTableQ.strings[0x137e & ~0x5481]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmX.getMetadata(), StringTableQ.strings[0x27f8 & 0xb78]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmN.getMetadata(), StringTableQ.strings[0x7c6 & 0xb82]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmP.getMetadata(), StringTableQ.strings[0x2381 & ~0x780f]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmM.getMetadata(), StringTableQ.strings[0x53e3 & ~0x787c]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmL.getMetadata(), StringTableQ.strings[0x4f85 & 0x3ec]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmQ.getMetadata(), StringTableQ.strings[0x477f & 0x237f]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmU.getMetadata(), StringTableQ.strings[0x377b & 0x4b7b]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmY.getMetadata(), StringTableQ.strings[~0x7c80 & 0x7777]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmS.getMetadata(), StringTableQ.strings[0x3fd & 0x277d]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmK.getMetadata(), StringTableQ.strings[~0x7812 & 0xb87]);
        this.registerModelVariant(Registry.blockBed, DyeColor.bmO.getMetadata(), StringTableQ.strings[0x47f1 & ~0x7c70]);
        this.registerModelVariant(Registry.blockChest, BlockVariant.VARIANT_3.getMeta(), StringTableQ.strings[0x2313 & ~0x288c]);
        this.registerModelVariant(Registry.blockChest, BlockVariant.VARIANT_3_SMOOTH.getMeta(), StringTableQ.strings[0xb15 & 0x475c]);
        this.registerModelVariant(Registry.blockChest, BlockVariant.VARIANT_2.getMeta(), StringTableQ.strings[0x2311 & 0xbf3]);
        this.registerModelVariant(Registry.blockChest, BlockVariant.VARIANT_2_SMOOTH.getMeta(), StringTableQ.strings[0x4b7a & 0x2396]);
        this.registerModelVariant(Registry.blockChest, BlockVariant.VARIANT_1.getMeta(), StringTableQ.strings[~0x7cb0 & 0x230f]);
        this.registerModelVariant(Registry.blockChest, BlockVariant.VARIANT_1_SMOOTH.getMeta(), StringTableQ.strings[0x6335 & ~0x6caf]);
        this.registerModelVariant(Registry.blockChest, BlockVariant.ANVIL.getMeta(), StringTableQ.strings[0x334e & 0xb2e]);
        this.registerModelVariant(Registry.blockDiamondBlock, PairedVariant.FIRST.getMeta(), StringTableQ.strings[0x3f6 & ~0x6098]);
        this.registerModelVariant(Registry.blockDiamondBlock, PairedVariant.DEFAULT.getMeta(), StringTableQ.strings[0x364 & 0x3f4]);
        this.registerModelVariant(Registry.blockDiamondBlock, PairedVariant.SECOND.getMeta(), StringTableQ.strings[0xbf7 & ~0x7c90]);
        this.registerModelVariant(Registry.blockDiamondBlock, PairedVariant.ALT.getMeta(), StringTableQ.strings[0x3e5 & 0x7375]);
        this.registerModelVariant(Registry.itemSign, StoneSlabType.BRICK.getMetadata(), StringTableQ.strings[0x2b49 & 0x35b]);
        this.registerModelVariant(Registry.itemSign, StoneSlabType.COBBLESTONE.getMetadata(), StringTableQ.strings[~0x5cb6 & 0x37c]);
        this.registerModelVariant(Registry.itemSign, StoneSlabType.WOOD.getMetadata(), StringTable3.strings[~0x2e35 & 0x2bce]);
        this.registerModelVariant(Registry.itemSign, StoneSlabType.NETHER_BRICK.getMetadata(), StringTableQ.strings[~0x78b4 & 0x36f]);
        this.registerModelVariant(Registry.itemSign, StoneSlabType.QUARTZ.getMetadata(), StringTableQ.strings[~0x5cb3 & 0x4f4c]);
        this.registerModelVariant(Registry.itemSign, StoneSlabType.SAND.getMetadata(), StringTableQ.strings[0x4747 & 0x2b5f]);
        this.registerModelVariant(Registry.itemSign, StoneSlabType.SMOOTH_BRICK.getMetadata(), StringTableQ.strings[0x36a & 0x3ca]);
        this.registerModelVariant(Registry.itemSign, StoneSlabType.STONE.getMetadata(), StringTableQ.strings[0x347 & 0x1356]);
        this.registerModelVariant(Registry.blockStoneSlab2, StoneSlab2Type.RED_SANDSTONE.getMetadata(), StringTableQ.strings[0x34d & ~0x7882]);
        this.registerModelVariant(Registry.blockJackOLantern, ActionQueue.NONE.getMeta(), StringTableQ.strings[0x7333 & ~0x78cc]);
        this.registerModelVariant(Registry.blockJackOLantern, ActionQueue.FERN.getMeta(), StringTableQ.strings[0x1375 & 0x43bd]);
        this.registerModelVariant(Registry.blockJackOLantern, ActionQueue.GRASS.getMeta(), StringTableQ.strings[0xbbe & 0x5734]);
        this.registerModelVariant(Registry.itemCarrot, WoodType.rt.getMetadata(), StringTableQ.strings[0x4f6c & ~0x7c80]);
        this.registerModelVariant(Registry.itemCarrot, WoodType.rr.getMetadata(), StringTableQ.strings[~0x6c15 & 0x36a]);
        this.registerModelVariant(Registry.itemCarrot, WoodType.ru.getMetadata(), StringTableQ.strings[0x37d & 0x73ed]);
        this.registerModelVariant(Registry.itemCarrot, WoodType.rs.getMetadata(), StringTableQ.strings[0x236b & 0x36f]);
        this.registerModelVariant(Registry.itemCarrot, WoodType.rp.getMetadata(), StringTableQ.strings[0x4368 & 0x23fc]);
        this.registerModelVariant(Registry.itemCarrot, WoodType.rq.getMetadata(), StringTableQ.strings[0x1379 & 0x23eb]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmZ.getMetadata(), StringTableQ.strings[~0x3cc0 & 0x1fb6]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmV.getMetadata(), StringTableQ.strings[0x273e & 0x437a]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmW.getMetadata(), StringTableQ.strings[0x533d & 0xbb9]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmT.getMetadata(), StringTableQ.strings[0x173c & 0x437d]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmR.getMetadata(), StringTableQ.strings[~0x7cc1 & 0x3ff]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmX.getMetadata(), StringTableQ.strings[~0x6cc6 & 0x338]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmN.getMetadata(), StringTableQ.strings[0x4fd2 & ~0x7cb8]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmP.getMetadata(), StringTableQ.strings[0x2345 & ~0x741f]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmM.getMetadata(), StringTableQ.strings[0xb43 & 0x4347]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmL.getMetadata(), StringTableQ.strings[0x37c & ~0x6c39]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmQ.getMetadata(), StringTableQ.strings[~0x78c0 & 0xb7f]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmU.getMetadata(), StringTableQ.strings[0x37b & 0x1f3b]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmY.getMetadata(), StringTableQ.strings[~0x3c08 & 0xb3f]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmS.getMetadata(), StringTableQ.strings[0x23ff & ~0x3cc2]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmK.getMetadata(), StringTableQ.strings[0xbc5 & 0x345]);
        this.registerModelVariant(Registry.blockDoubleSlab, DyeColor.bmO.getMetadata(), StringTableQ.strings[0x1353 & 0x23e9]);
        // From here most blocks register a single model at metadata 0 through registerModel, with
        // keys from DialogMessages or StringTableQ.
        this.registerModel(Registry.blockAcaciaStairs, DialogMessages.strings[0x19fb & 0x1de]);
        this.registerModel(Registry.blockDriedKelp, DialogMessages.strings[~0x2e26 & 0x9f5]);
        this.registerModel(Registry.blockBeacon, DialogMessages.strings[~0x7009 & 0x41be]);
        this.registerModel(Registry.blockBedrock, DialogMessages.strings[~0x7f0d & 0x1f7]);
        this.registerModel(Registry.blockBirchStairs, DialogMessages.strings[~0x760f & 0x15b6]);
        this.registerModel(Registry.blockNetherWartBlock, DialogMessages.strings[0x72c & ~0x3ed7]);
        this.registerModel(Registry.blockBrick, DialogMessages.strings[0x536e & ~0x5ec8]);
        this.registerModel(Registry.blockBrick, DialogMessages.strings[0x527 & 0x416e]);
        this.registerModel(Registry.blockBrickStairs, DialogMessages.strings[0x15ca & ~0x5e7b]);
        this.registerModel(Registry.itemFishing, DialogMessages.strings[0x5d9d & 0x11f]);
        this.registerModel(Registry.blockCactus, DialogMessages.strings[0x15b & 0x9fa]);
        this.registerModel(Registry.blockKelp, DialogMessages.strings[~0x3ea4 & 0x75f]);
        this.registerModel(Registry.blockNetherFence, DialogMessages.strings[~0x5e11 & 0x3fa]);
        this.registerModel(Registry.blockCoalOre, DialogMessages.strings[0xfc & 0x40fe]);
        this.registerModel(Registry.blockAnvil, DialogMessages.strings[~0x6d11 & 0x68fe]);
        this.registerModel(Registry.blockCraftingTable, DialogMessages.strings[0x539 & 0x217b]);
        this.registerModel(Registry.blockDarkOakStairs, DialogMessages.strings[0x53dd & 0x5dc]);
        this.registerModel(Registry.blockRedNetherBrick, DialogMessages.strings[0x41dc & 0x1ea]);
        this.registerModel(Registry.blockSoulSand, StringTableQ.strings[~0x3cc4 & 0x7b3]);
        this.registerModel(Registry.blockDetectorRail, DialogMessages.strings[0x19f & 0x12b]);
        this.registerModel(Registry.blockTubeCoral, DialogMessages.strings[0x4537 & 0x2937]);
        this.registerModel(Registry.blockDiamondOre, DialogMessages.strings[0x535 & 0x5935]);
        this.registerModel(Registry.blockDispenser, DialogMessages.strings[0x1584 & 0x493e]);
        this.registerModel(Registry.blockWheat, DialogMessages.strings[~0x7e2c & 0x43d3]);
        this.registerModel(Registry.blockEmeraldBlock, DialogMessages.strings[~0x5853 & 0x41bc]);
        this.registerModel(Registry.blockEndGateway, DialogMessages.strings[0x1a4 & 0x3ad]);
        this.registerModel(Registry.blockTripwire, DialogMessages.strings[0x21ff & 0x198f]);
        this.registerModel(Registry.blockGoldBlock, DialogMessages.strings[~0x6e2a & 0x49bd]);
        this.registerModel(Registry.blockEndStone, DialogMessages.strings[0x2797 & 0x197]);
        this.registerModel(Registry.blockFence, StringTableQ.strings[~0x7c26 & 0xbdb]);
        this.registerModel(Registry.blockSpruceFence, DialogMessages.strings[0x293 & ~0x5ddc]);
        this.registerModel(Registry.blockBirchFence, DialogMessages.strings[0x2a05 & ~0x7c58]);
        this.registerModel(Registry.blockCoralFan, DialogMessages.strings[0x2a7 & 0x1347]);
        this.registerModel(Registry.blockStickyPiston, DialogMessages.strings[0x134f & 0x6209]);
        this.registerModel(Registry.blockAcaciaFence, DialogMessages.strings[0x5e8b & ~0x5db4]);
        this.registerModel(Registry.blockFenceGate, StringTableQ.strings[0x3dc & ~0x5c06]);
        this.registerModel(Registry.blockSpruceFenceGate, DialogMessages.strings[~0x7e06 & 0x9f9]);
        this.registerModel(Registry.blockBirchFenceGate, DialogMessages.strings[0x9ff & 0x7fb]);
        this.registerModel(Registry.blockJungleFenceGate, DialogMessages.strings[0x3fd & ~0x7a02]);
        this.registerModel(Registry.blockDarkOakFenceGate, DialogMessages.strings[0x21ff & 0x5ff]);
        this.registerModel(Registry.blockAcaciaFenceGate, DialogMessages.strings[0x2241 & 0x4617]);
        this.registerModel(Registry.blockFurnace, DialogMessages.strings[~0x4e41 & 0x13e]);
        this.registerModel(Registry.blockCarpet, StringTableQ.strings[~0x7741 & 0x41be]);
        this.registerModel(Registry.blockGlassPane, DialogMessages.strings[0x57e & 0xb77]);
        this.registerModel(Registry.blockGlowstone, DialogMessages.strings[0x5165 & 0x966]);
        this.registerModel(Registry.blockCobble, DialogMessages.strings[0x294b & 0x1109]);
        this.registerModel(Registry.blockQuartzBlock, DialogMessages.strings[0x295f & ~0x7ce0]);
        this.registerModel(Registry.blockGoldOre, DialogMessages.strings[0x36f8 & ~0x7706]);
        this.registerModel(Registry.blockCarrot, DialogMessages.strings[0x60ed & 0xeff]);
        this.registerModel(Registry.blockGravel, DialogMessages.strings[~0x7d08 & 0x1ff]);
        this.registerModel(Registry.blockBlastFurnace, DialogMessages.strings[0x51e8 & ~0x7613]);
        this.registerModel(Registry.blockHayBale, DialogMessages.strings[~0x7c1b & 0x21ec]);
        this.registerModel(Registry.blockIronPlate, DialogMessages.strings[0x33c3 & 0x41ef]);
        this.registerModel(Registry.hopper, DialogMessages.strings[0x11ed & 0x41cf]);
        this.registerModel(Registry.blockStoneButton, DialogMessages.strings[0x2179 & ~0x68a0]);
        this.registerModel(Registry.blockIronBars, DialogMessages.strings[~0x660a & 0x2174]);
        this.registerModel(Registry.blockSlime, DialogMessages.strings[0x1121 & 0x2123]);
        this.registerModel(Registry.blockIronOre, DialogMessages.strings[0x1fe & 0x42fa]);
        this.registerModel(Registry.blockIronTrapdoor, DialogMessages.strings[~0x721f & 0x1e1]);
        this.registerModel(Registry.blockJukebox, DialogMessages.strings[0xd5d & ~0x4ca2]);
        this.registerModel(Registry.blockJungleStairs, DialogMessages.strings[~0x2245 & 0x1b2]);
        this.registerModel(Registry.blockLadder, DialogMessages.strings[0x1145 & 0x7c6]);
        this.registerModel(Registry.blockLapis, DialogMessages.strings[~0x5ccd & 0x106]);
        this.registerModel(Registry.blockLapisOre, DialogMessages.strings[0x101 & 0x2580]);
        this.registerModel(Registry.blockLever, DialogMessages.strings[0x1159 & 0x214d]);
        this.registerModel(Registry.blockAcaciaDoor, DialogMessages.strings[~0x5402 & 0x1c1]);
        this.registerModel(Registry.blockLitPumpkin, DialogMessages.strings[0x566 & 0x2b66]);
        this.registerModel(Registry.blockJungleFence, DialogMessages.strings[0x1f79 & 0x17d]);
        this.registerModel(Registry.blockMossyCobble, DialogMessages.strings[~0x7ad2 & 0x1179]);
        this.registerModel(Registry.blockMycelium, DialogMessages.strings[0x4585 & 0x184]);
        this.registerModel(Registry.blockBrownMushroom, DialogMessages.strings[0x5160 & 0x96c]);
        this.registerModel(Registry.blockStone, DialogMessages.strings[~0x7c27 & 0x2189]);
        this.registerModel(Registry.blockBookshelf, DialogMessages.strings[0xdfd & 0x1389]);
        this.registerModel(Registry.blockNetherBrickStairs, DialogMessages.strings[0x478b & ~0x5e24]);
        this.registerModel(Registry.blockNoteBlock, DialogMessages.strings[0x6596 & 0x110e]);
        this.registerModel(Registry.blockOakStairs, DialogMessages.strings[0x534 & 0x1b8]);
        this.registerModel(Registry.blockObsidian, DialogMessages.strings[0x12b & 0x1ab]);
        this.registerModel(Registry.blockDeadBush, DialogMessages.strings[0x5fd & 0x3ec]);
        this.registerModel(Registry.itemBucket, DialogMessages.strings[~0x4e6c & 0x156]);
        this.registerModel(Registry.blockGlass, DialogMessages.strings[0x1df & 0x275f]);
        this.registerModel(Registry.blockStoneBrickStairs, DialogMessages.strings[~0x7e10 & 0x51cb]);
        this.registerModel(Registry.blockQuartzStairs, DialogMessages.strings[0x45cf & 0x13cf]);
        this.registerModel(Registry.blockSandstone, DialogMessages.strings[0x61c5 & ~0x6e8a]);
        this.registerModel(Registry.blockRedstoneBlock, DialogMessages.strings[0x47cb & 0x1d9]);
        this.registerModel(Registry.blockRedstoneLamp, DialogMessages.strings[0x61fb & 0xb9b]);
        this.registerModel(Registry.blockNetherrack, DialogMessages.strings[0x172 & 0x1d9]);
        this.registerModel(Registry.cactus, DialogMessages.strings[0x175 & ~0x1e22]);
        this.registerModel(Registry.itemElytra, DialogMessages.strings[0x51f & 0x35e]);
        this.registerModel(Registry.blockSandstoneStairs, DialogMessages.strings[0x35a2 & ~0x3e55]);
        this.registerModel(Registry.blockRedSandstoneStairs, DialogMessages.strings[0x11fc & 0x5f6]);
        this.registerModel(Registry.blockSeaLantern, DialogMessages.strings[0x59ea & 0x3e2]);
        this.registerModel(Registry.blockTripwireHook, DialogMessages.strings[0x53de & ~0x7e20]);
        this.registerModel(Registry.blockClay, StringTableQ.strings[0x38b7 & 0x2b3]);
        this.registerModel(Registry.blockBubbleColumn, DialogMessages.strings[0x4158 & ~0x7a86]);
        this.registerModel(Registry.blockPortal, DialogMessages.strings[0x23e6 & 0x116b]);
        this.registerModel(Registry.blockSpruceStairs, DialogMessages.strings[0x61be & 0x7ae]);
        this.registerModel(Registry.blockEndPortalFrame, DialogMessages.strings[~0x3872 & 0x210d]);
        this.registerModel(Registry.blockPurpur, DialogMessages.strings[~0x7c7d & 0x19a2]);
        this.registerModel(Registry.blockCoralBlock, DialogMessages.strings[0x415e & 0x156]);
        this.registerModel(Registry.blockTurtleEgg, DialogMessages.strings[0xb6a & ~0x7a35]);
        this.registerModel(Registry.blockStoneStairs, DialogMessages.strings[0x547 & ~0x3e19]);
        this.registerModel(Registry.blockTorch2, DialogMessages.strings[0x927 & ~0x5e98]);
        this.registerModel(Registry.blockWhiteTerracotta, DialogMessages.strings[~0x4ed3 & 0xf3c]);
        this.registerModel(Registry.blockTrapdoor, DialogMessages.strings[~0x7e91 & 0x49fe]);
        this.registerModel(Registry.blockDaylightSensor, DialogMessages.strings[0x31a8 & ~0x3841]);
        this.registerModel(Registry.blockVine, DialogMessages.strings[0xd7d & 0x617d]);
        this.registerModel(Registry.blockTnt, DialogMessages.strings[~0x7a59 & 0x1c7]);
        this.registerModel(Registry.blockCobweb, DialogMessages.strings[0x4bdf & ~0x7ed0]);
        this.registerModel(Registry.blockWoodButton, DialogMessages.strings[0x59bc & 0x21bd]);
        this.registerModel(Registry.blockEnchantingTable, DialogMessages.strings[0x3b6e & ~0x7eb1]);
        // A single variant, registered at BlockState.DEFAULT_FLOWER's metadata rather than at 0.
        this.registerModelVariant(Registry.blockActivatorRail, BlockState.DEFAULT_FLOWER.getMetadata(), StringTableQ.strings[0x26df & 0xbcb]);
        this.registerModel(Registry.blockCauldron, DialogMessages.strings[~0x7a88 & 0x2132]);
        this.registerModel(Registry.blockTrappedChest, DialogMessages.strings[0x41bf & 0x2fff]);
        this.registerModel(Registry.blockEnderChest, DialogMessages.strings[0x49ae & 0x11b6]);
        // Items registered directly: registerResource always uses metadata 0, and
        // registerResourceVariant gives the metadata explicitly.
        this.registerResource(Items.ironShovel, StringTable3.strings[0x49eb & 0x11cb]);
        this.registerResource(Items.ironPickaxe, StringTable3.strings[~0x3c33 & 0x11cc]);
        this.registerResource(Items.ironAxe, StringTable3.strings[0x1cd & 0x7cf]);
        this.registerResource(Items.flintAndSteel, StringTable3.strings[0x41ce & 0x9ee]);
        this.registerResource(Items.APPLE, StringTable3.strings[0x21ef & 0x45cf]);
        // Bow entries for metadata 0 to 3. The draw-progress models in renderBlockEntity are
        // fetched by key from the model store, not through these entries.
        this.registerResourceVariant(Items.BOW, 0, StringTableQ.strings[0x7fb & 0x43b3]);
        this.registerResourceVariant(Items.BOW, 1, StringTableQ.strings[0x47b4 & ~0x6c49]);
        this.registerResourceVariant(Items.BOW, 2, StringTableQ.strings[0x7f5 & 0x43b5]);
        this.registerResourceVariant(Items.BOW, 3, StringTableQ.strings[0x3bf & 0x3fb6]);
        this.registerResource(Items.ARROW, StringTable3.strings[0x93f & ~0x2fc0]);
        this.registerResourceVariant(Items.coal, 0, StringTableQ.strings[~0x7448 & 0x33bf]);
        this.registerResourceVariant(Items.coal, 1, StringTableQ.strings[~0x3847 & 0x33ba]);
        this.registerResource(Items.bjf, DialogMessages.strings[0x2fe & 0x5376]);
        this.registerResource(Items.ironIngot, StringTable3.strings[0x11f0 & ~0x522c]);
        this.registerResource(Items.goldIngot, StringTable3.strings[0x1d9 & 0x59f3]);
        this.registerResource(Items.ironSword, StringTable3.strings[0x9f3 & 0x31d2]);
        this.registerResource(Items.woodenSword, StringTable3.strings[0x1d3 & 0x33d7]);
        this.registerResource(Items.woodenShovel, StringTable3.strings[~0x7a2b & 0x49f4]);
        this.registerResource(Items.woodenPickaxe, StringTable3.strings[0x1dd & 0x41d7]);
        this.registerResource(Items.woodenAxe, StringTable3.strings[~0x7609 & 0x11d6]);
        this.registerResource(Items.stoneSword, StringTable3.strings[0x3d7 & ~0x7e08]);
        this.registerResource(Items.stoneShovel, StringTable3.strings[0x61dd & ~0x7e05]);
        this.registerResource(Items.stonePickaxe, StringTable3.strings[0x1dd & 0x5f9]);
        this.registerResource(Items.stoneAxe, StringTable3.strings[0x13da & 0x41fb]);
        this.registerResource(Items.diamondSword, StringTable3.strings[~0x7e24 & 0x7df]);
        this.registerResource(Items.diamondShovel, StringTable3.strings[0x57dc & 0x9dc]);
        this.registerResource(Items.diamondPickaxe, StringTable3.strings[~0x5602 & 0x5dd]);
        this.registerResource(Items.diamondAxe, StringTable3.strings[0x23de & ~0x6601]);
        this.registerResource(Items.stick, StringTable3.strings[0x9df & 0x21df]);
        this.registerResource(Items.bowl, StringTable3.strings[0x1be0 & ~0x3a1c]);
        this.registerResource(Items.mushroomStew, StringTable3.strings[0x29ed & ~0x781e]);
        this.registerResource(Items.goldenSword, StringTable3.strings[0x11e2 & ~0x7a19]);
        this.registerResource(Items.goldenShovel, StringTable3.strings[0x5e3 & 0x1e3]);
        this.registerResource(Items.goldenPickaxe, StringTable3.strings[0x1e4 & 0x3f6]);
        this.registerResource(Items.goldenAxe, StringTable3.strings[~0x6c0a & 0x5e7]);
        this.registerResource(Items.string, StringTable3.strings[~0x7e09 & 0x21ee]);
        this.registerResource(Items.feather, StringTable3.strings[0x1ef & 0x33f7]);
        this.registerResource(Items.gunpowder, StringTable3.strings[~0x2807 & 0x29ed]);
        this.registerResource(Items.woodenHoe, StringTable3.strings[~0x7e04 & 0x51ed]);
        this.registerResource(Items.stoneHoe, StringTable3.strings[~0x5a11 & 0x1ea]);
        this.registerResource(Items.ironHoe, StringTable3.strings[0x31eb & 0x3fb]);
        this.registerResource(Items.diamondHoe, StringTable3.strings[~0x7613 & 0x13ec]);
        this.registerResource(Items.goldenHoe, StringTable3.strings[0x13ef & ~0x7e12]);
        this.registerResource(Items.WHEAT_SEEDS, StringTable3.strings[0x51ee & 0x23ef]);
        this.registerResource(Items.WHEAT, DialogMessages.strings[~0x5e44 & 0x13b]);
        this.registerResource(Items.bread, StringTable3.strings[~0x7600 & 0x1ef]);
        this.registerResource(Items.HELMET_TIER_0, StringTable3.strings[0x1fa & 0x17f0]);
        this.registerResource(Items.CHEST_TIER_0, StringTable3.strings[0x3f3 & 0x45f1]);
        this.registerResource(Items.LEGS_TIER_0, StringTable3.strings[0x1f6 & ~0x7e0c]);
        this.registerResource(Items.BOOTS_TIER_0, StringTable3.strings[0x5ff & 0x3f3]);
        this.registerResource(Items.CHAINMAIL_HELMET, StringTable3.strings[0x3f4 & 0x39f5]);
        this.registerResource(Items.CHEST_TIER_2, StringTable3.strings[0x61f7 & ~0x7e0a]);
        this.registerResource(Items.LEGS_TIER_2, StringTable3.strings[0x49fe & 0x23f7]);
        this.registerResource(Items.BOOTS_TIER_2, StringTable3.strings[0x15f7 & 0x9f7]);
        this.registerResource(Items.HELMET_TIER_3, StringTable3.strings[~0x205 & 0x1f8]);
        this.registerResource(Items.CHEST_TIER_3, StringTable3.strings[0x1fd & ~0x7e06]);
        this.registerResource(Items.LEGS_TIER_3, StringTable3.strings[~0x6601 & 0x21fa]);
        this.registerResource(Items.BOOTS_TIER_3, StringTable3.strings[0x1fb & 0x11fb]);
        this.registerResource(Items.HELMET_TIER_4, StringTable3.strings[~0x7a02 & 0x51fe]);
        this.registerResource(Items.CHEST_TIER_4, StringTable3.strings[~0x5e02 & 0xbfd]);
        this.registerResource(Items.LEGS_TIER_4, StringTable3.strings[0xdff & ~0x3c01]);
        this.registerResource(Items.BOOTS_TIER_4, StringTable3.strings[0xdff & ~0x6c00]);
        this.registerResource(Items.HELMET_TIER_1, StringTable3.strings[~0x7def & 0x274c]);
        this.registerResource(Items.CHEST_TIER_1, StringTable3.strings[0x703 & 0x2a9]);
        this.registerResource(Items.LEGS_TIER_1, StringTable3.strings[0x1b12 & 0x46c2]);
        this.registerResource(Items.BOOTS_TIER_1, StringTable3.strings[0x2207 & 0x613]);
        this.registerResource(Items.flint, StringTable3.strings[0x438c & 0x217]);
        this.registerResource(Items.porkchop, StringTable3.strings[0xa0d & 0x4657]);
        this.registerResource(Items.cookedPorkchop, StringTable3.strings[0x4366 & 0x3a96]);
        this.registerResource(Items.painting, StringTable3.strings[0xe97 & 0x420f]);
        this.registerResource(Items.goldenApple, StringTable3.strings[~0x6463 & 0x208]);
        // The golden apple gets two entries, metadata 0 above and 1 here, each with its own key.
        this.registerResourceVariant(Items.goldenApple, 1, StringTable3.strings[~0x79b2 & 0x1b88]);
        this.registerResource(Items.BLOCK_ITEM, DialogMessages.strings[0x3c1 & 0x4555]);
        this.registerResource(Items.OAK_DOOR, StringTableQ.strings[0x33da & ~0x7c25]);
        this.registerResource(Items.spruceDoor, DialogMessages.strings[0x222d & 0x561d]);
        this.registerResource(Items.birchDoor, DialogMessages.strings[~0x5d30 & 0x5b3f]);
        this.registerResource(Items.jungleDoor, DialogMessages.strings[0x251 & 0x4211]);
        this.registerResource(Items.acaciaDoor, DialogMessages.strings[0x223f & 0x4753]);
        this.registerResource(Items.darkOakDoor, DialogMessages.strings[~0x75ea & 0x121d]);
        this.registerResource(Items.bucket, StringTable3.strings[0x64b & 0x6329]);
        this.registerResource(Items.waterBucket, StringTable3.strings[0x26a & ~0x6071]);
        this.registerResource(Items.lavaBucket, StringTable3.strings[~0x3cf4 & 0xaab]);
        this.registerResource(Items.minecart, StringTable3.strings[0x4a3e & ~0x7db3]);
        this.registerResource(Items.SADDLE, StringTable3.strings[~0x61f2 & 0x30d]);
        this.registerResource(Items.ironDoor, DialogMessages.strings[0x5cd & ~0x5eb3]);
        this.registerResource(Items.redstone, DialogMessages.strings[0x4627 & 0xa27]);
        this.registerResource(Items.SNOWBALL, StringTable3.strings[0x4a1e & ~0x69f1]);
        this.registerResource(Items.boat, StringTable3.strings[~0x7530 & 0x22f]);
        this.registerResource(Items.leather, DialogMessages.strings[0x2ef & ~0x6980]);
        this.registerResource(Items.milkBucket, StringTable3.strings[0x1214 & 0x292]);
        this.registerResource(Items.brick, DialogMessages.strings[0x4125 & ~0x7e90]);
        this.registerResource(Items.clayBall, StringTable3.strings[0xa13 & 0x4311]);
        this.registerResource(Items.reeds, DialogMessages.strings[~0x6c23 & 0x55e]);
        this.registerResource(Items.paper, StringTable3.strings[0xb12 & ~0x7ded]);
        this.registerResource(Items.book, StringTable3.strings[~0x79a8 & 0x5213]);
        this.registerResource(Items.slimeBall, StringTable3.strings[0xa55 & 0x76b4]);
        this.registerResource(Items.chestMinecart, StringTable3.strings[0x67d & 0x2a17]);
        this.registerResource(Items.furnaceMinecart, StringTable3.strings[0xa36 & 0x1296]);
        this.registerResource(Items.egg, StringTable3.strings[0x4adf & ~0x6dc8]);
        this.registerResource(Items.compass, StringTableQ.strings[~0x6f3e & 0x22d5]);
        // Metadata 0 and 1 for the fishing rod; the cast-line model in renderBlockEntity is looked
        // up separately by key.
        this.registerResource(Items.fishingRod, StringTableQ.strings[0x43bd & 0x13f9]);
        this.registerResourceVariant(Items.fishingRod, 1, StringTableQ.strings[0x13fa & 0x43bb]);
        this.registerResource(Items.clock, StringTableQ.strings[0x48c3 & ~0x6f29]);
        this.registerResource(Items.GLOWING_ITEM, StringTable3.strings[0x4258 & 0xa9c]);
        this.registerResourceVariant(Items.FISH, FishType.COMMON.getMetadata(), StringTableQ.strings[0x3bf & 0x2fbb]);
        this.registerResourceVariant(Items.FISH, FishType.UNCOMMON.getMetadata(), StringTableQ.strings[~0x3443 & 0x13bc]);
        this.registerResourceVariant(Items.FISH, FishType.RARE.getMetadata(), StringTableQ.strings[0x2bbd & 0x13bf]);
        this.registerResourceVariant(Items.FISH, FishType.SCARCE.getMetadata(), StringTableQ.strings[0x27be & ~0x7401]);
        this.registerResourceVariant(Items.COOKED_FISH, FishType.COMMON.getMetadata(), StringTableQ.strings[~0x6c40 & 0x47ff]);
        this.registerResourceVariant(Items.COOKED_FISH, FishType.UNCOMMON.getMetadata(), StringTableQ.strings[~0x7c31 & 0x13d0]);
        // Dye entries use getDyeDamage() rather than getMetadata(), so they follow the dye item's
        // own numbering, not the blocks' colour metadata.
        this.registerResourceVariant(Items.DYE, DyeColor.bmZ.getDyeDamage(), StringTableQ.strings[0x1bc3 & ~0x7c2a]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmY.getDyeDamage(), StringTableQ.strings[0x23c2 & 0x1bc3]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmX.getDyeDamage(), StringTableQ.strings[0x7fe3 & 0x3d7]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmW.getDyeDamage(), StringTableQ.strings[~0x7c3b & 0x3bdc]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmV.getDyeDamage(), StringTableQ.strings[0x53d5 & 0x3e7]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmU.getDyeDamage(), StringTableQ.strings[~0x7c29 & 0x33ce]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmT.getDyeDamage(), StringTableQ.strings[0x63c7 & 0x3c7]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmS.getDyeDamage(), StringTableQ.strings[0x3ce & 0x17e9]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmR.getDyeDamage(), StringTableQ.strings[0x43c9 & 0x23cb]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmQ.getDyeDamage(), StringTableQ.strings[0x2bda & 0x7cb]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmP.getDyeDamage(), StringTableQ.strings[~0x7434 & 0x73cb]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmO.getDyeDamage(), StringTableQ.strings[~0x7430 & 0x3ec]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmN.getDyeDamage(), StringTableQ.strings[0x47cd & ~0x7432]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmM.getDyeDamage(), StringTableQ.strings[0x3cf & 0x3ce]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmL.getDyeDamage(), StringTableQ.strings[0x6fdf & 0x3cf]);
        this.registerResourceVariant(Items.DYE, DyeColor.bmK.getDyeDamage(), StringTableQ.strings[0x47f2 & ~0x5c27]);
        this.registerResource(Items.BONE, StringTable3.strings[0x6a9b & 0x161d]);
        this.registerResource(Items.SUGAR, StringTable3.strings[0x63a & 0x321e]);
        this.registerResource(Items.cake, DialogMessages.strings[~0x1e97 & 0x36d]);
        this.registerResource(Items.bjE, DialogMessages.strings[0x4109 & ~0x58c5]);
        this.registerResource(Items.repeater, StringTable3.strings[~0x5584 & 0x61f]);
        this.registerResource(Items.COOKIE, StringTable3.strings[0x63c & ~0x75e0]);
        this.registerResource(Items.SHEARS, StringTable3.strings[0x21f & 0x2ebd]);
        this.registerResource(Items.melon, DialogMessages.strings[0x37a & 0x6178]);
        this.registerResource(Items.bkt, StringTable3.strings[0x221e & 0xaff]);
        this.registerResource(Items.bkk, StringTable3.strings[~0x5da0 & 0x429f]);
        this.registerResource(Items.rawBeef, StringTable3.strings[~0x7ddf & 0x2a32]);
        this.registerResource(Items.cookedBeef, StringTable3.strings[0x1275 & ~0x7cd4]);
        this.registerResource(Items.rawChicken, StringTable3.strings[0x6a23 & 0x12a2]);
        this.registerResource(Items.cookedChicken, StringTable3.strings[0x4a23 & 0x3ab]);
        this.registerResource(Items.rabbit, StringTable3.strings[0x224 & ~0x6d92]);
        this.registerResource(Items.cookedRabbit, StringTable3.strings[~0x3d9a & 0x33d]);
        this.registerResource(Items.RAW_MEAT, StringTable3.strings[~0x7c99 & 0x46b6]);
        this.registerResource(Items.COOKED_MEAT, StringTable3.strings[0x337 & ~0x31d8]);
        this.registerResource(Items.rabbitFoot, StringTable3.strings[0x473c & 0x268]);
        this.registerResource(Items.rabbitHide, StringTable3.strings[0xf3b & ~0x3dd2]);
        this.registerResource(Items.bhP, StringTable3.strings[0x72b & 0x7a2e]);
        this.registerResource(Items.ROTTEN_FLESH, StringTable3.strings[0x36b & ~0x59d4]);
        this.registerResource(Items.enderPearl, StringTable3.strings[~0x5dd3 & 0x27d]);
        this.registerResource(Items.WISP_DROP, StringTable3.strings[~0x1992 & 0xa2f]);
        this.registerResource(Items.iconAtXMinus4Y8, StringTable3.strings[0x32e & 0x322e]);
        this.registerResource(Items.goldNugget, StringTable3.strings[~0x54d0 & 0x46af]);
        this.registerResource(Items.bhv, DialogMessages.strings[0x418f & ~0x6e52]);
        // Potions are not tied to one metadata key: registerItemMesh takes an object built from
        // this renderer. SPAWN_EGG, banner, filledMap and ENCHANTED_BOOK are registered the same
        // way.
        this.modelManager.registerItemMesh(Items.POTION, new ConditionalTextureSelector(this));
        this.registerResource(Items.glassBottle, StringTable3.strings[~0x150c & 0x1630]);
        this.registerResource(Items.SPIDER_EYE, StringTable3.strings[0x2b7 & 0x2639]);
        this.registerResource(Items.bji, StringTable3.strings[~0x7ccc & 0x3672]);
        this.registerResource(Items.blazePowder, StringTable3.strings[0x6673 & 0x233]);
        this.registerResource(Items.SHIMMERING_ITEM, StringTable3.strings[0x2734 & 0x23e]);
        this.registerResource(Items.bhK, DialogMessages.strings[0x139f & ~0x324e]);
        this.registerResource(Items.cauldron, DialogMessages.strings[0x4197 & ~0x4e6c]);
        this.registerResource(Items.enderEye, StringTable3.strings[0xe3f & 0x4235]);
        this.registerResource(Items.speckledMelon, StringTable3.strings[0x2376 & 0x5a3e]);
        this.modelManager.registerItemMesh(Items.SPAWN_EGG, new FixedTextureSelectorA(this));
        this.registerResource(Items.EXPERIENCE_BOTTLE, StringTable3.strings[0x2237 & 0x337]);
        this.registerResource(Items.fireCharge, StringTable3.strings[~0x7dc6 & 0x233c]);
        this.registerResource(Items.WRITABLE_BOOK, StringTable3.strings[0x2239 & 0x4e3d]);
        this.registerResource(Items.EMERALD, StringTable3.strings[0xa7a & 0x163a]);
        this.registerResource(Items.itemFrame, StringTableQ.strings[0x56f9 & 0x2f8]);
        this.registerResource(Items.flowerPot, DialogMessages.strings[0x7f8 & 0x1b9]);
        this.registerResource(Items.carrot, StringTable3.strings[0x227b & 0x4abb]);
        this.registerResource(Items.POTATO, StringTable3.strings[0x423c & ~0x7d41]);
        this.registerResource(Items.biX, StringTable3.strings[0x23f & 0x7b3d]);
        this.registerResource(Items.biZ, StringTable3.strings[0x123e & 0x6efe]);
        this.registerResource(Items.emptyMap, StringTableQ.strings[0x46fa & 0x12fa]);
        this.registerResource(Items.goldenCarrot, StringTable3.strings[~0x3c80 & 0x223f]);
        // Five skull entries, metadata 0 to 4.
        this.registerResourceVariant(Items.SKULL, 0, StringTableQ.strings[0x3d3 & ~0x582c]);
        this.registerResourceVariant(Items.SKULL, 1, StringTableQ.strings[0x47d4 & 0x23fc]);
        this.registerResourceVariant(Items.SKULL, 2, StringTableQ.strings[0x3df & 0x7d5]);
        this.registerResourceVariant(Items.SKULL, 3, StringTableQ.strings[0x47fe & 0x3d6]);
        this.registerResourceVariant(Items.SKULL, 4, StringTableQ.strings[0x23df & ~0x6c28]);
        this.registerResource(Items.carrotOnAStick, StringTable3.strings[~0x2dbf & 0x363]);
        this.registerResource(Items.BANNER_GLOW_ITEM, StringTable3.strings[0x255 & ~0x59b6]);
        this.registerResource(Items.PUMPKIN_PIE, StringTable3.strings[0x4342 & 0x1ac3]);
        this.registerResource(Items.bjD, StringTable3.strings[0x4247 & 0xa43]);
        this.registerResource(Items.comparator, DialogMessages.strings[0x7ee & 0x1d6]);
        this.registerResource(Items.NETHER_BRICK, StringTable3.strings[0x1a54 & 0x624c]);
        this.registerResource(Items.quartz, StringTable3.strings[0x255 & ~0x48b2]);
        this.registerResource(Items.tntMinecart, StringTable3.strings[0x24e & ~0x68b9]);
        this.registerResource(Items.hopperMinecart, StringTable3.strings[0x1a5f & ~0x7c38]);
        this.registerResource(Items.armorStand, StringTable3.strings[~0x6d33 & 0x6258]);
        this.registerResource(Items.IRON_HORSE_ARMOR, StringTable3.strings[0x43e9 & ~0x75a4]);
        this.registerResource(Items.GOLDEN_HORSE_ARMOR, StringTable3.strings[0x464e & 0x126a]);
        this.registerResource(Items.DIAMOND_HORSE_ARMOR, StringTable3.strings[0x24b & ~0x4814]);
        this.registerResource(Items.LEAD, StringTable3.strings[0x234d & ~0x6133]);
        this.registerResource(Items.NAME_TAG, StringTable3.strings[0x64d & 0x1b4d]);
        this.modelManager.registerItemMesh(Items.banner, new FixedTextureSelectorB(this));
        this.registerResource(Items.DROP_RANGE_START, StringTable3.strings[0xbce & ~0x3da1]);
        this.registerResource(Items.bjk, StringTable3.strings[0x67f & 0x12cf]);
        this.registerResource(Items.bjx, StringTable3.strings[~0x3da4 & 0x1a70]);
        this.registerResource(Items.bja, StringTable3.strings[0x1a51 & ~0x5d0a]);
        this.registerResource(Items.bhF, StringTable3.strings[0x2256 & ~0x602c]);
        this.registerResource(Items.bjg, StringTable3.strings[0x353 & 0x22f7]);
        this.registerResource(Items.bkw, StringTable3.strings[0x35c & 0x6255]);
        this.registerResource(Items.bkj, StringTable3.strings[0xad5 & 0x255]);
        this.registerResource(Items.bka, StringTable3.strings[0x2256 & 0x52f6]);
        this.registerResource(Items.biu, StringTable3.strings[0x277 & 0x3d7]);
        this.registerResource(Items.bjs, StringTable3.strings[0x3659 & ~0x3d25]);
        this.registerResource(Items.DROP_RANGE_END, StringTable3.strings[0xadd & ~0x79a6]);
        this.registerResource(Items.PRISMARINE_SHARD, StringTable3.strings[~0x7921 & 0x425b]);
        this.registerResource(Items.PRISMARINE_CRYSTALS, StringTable3.strings[0x1a5b & 0x625b]);
        this.modelManager.registerItemMesh(Items.filledMap, new SimpleTextureSelector(this));
        this.modelManager.registerItemMesh(Items.ENCHANTED_BOOK, new FixedTextureSelectorC(this));
        this.registerModel(Registry.blockCommandBlock, DialogMessages.strings[~0x3e43 & 0x3b7]);
        this.registerResource(Items.seventhDispensable, StringTable3.strings[0x425d & ~0x6581]);
        this.registerResource(Items.COMMAND_BLOCK_MINECART, StringTable3.strings[0x375d & ~0x7502]);
        this.registerModel(Registry.blockBarrier, DialogMessages.strings[~0x3e00 & 0x1df]);
        this.registerModel(Registry.blockMobSpawner, DialogMessages.strings[0x1ee & ~0x54d1]);
        this.registerResource(Items.WRITTEN_BOOK, StringTable3.strings[0x725f & 0x27e]);
        // Both mushroom blocks register only their GrowthType.ALL_INSIDE value.
        this.registerModelVariant(Registry.blockBrownMushroomBlock, GrowthType.ALL_INSIDE.getMeta(), DialogMessages.strings[~0x3e0d & 0x2573]);
        this.registerModelVariant(Registry.blockRedMushroomBlock, GrowthType.ALL_INSIDE.getMeta(), DialogMessages.strings[0xf73 & 0x4173]);
        this.registerModel(Registry.blockDragonEgg, DialogMessages.strings[~0x1c46 & 0x9dd]);
    }

    /**
     * Converts the block to its item with Item.getByKey and forwards it, so block and item
     * registrations end up in the same item-plus-metadata mapping.
     */
    protected void registerModelVariant(final Block block, final int n, final String s) {
        this.registerResourceVariant(Item.getByKey(block), n, s);
    }

    private void registerResource(final Item item, final String s) {
        this.registerResourceVariant(item, 0, s);
    }

    /**
     * Passes a null label, so the stack size alone decides whether a number is drawn.
     */
    public void renderItemOverlayAt(final FontRenderer fontRenderer, final ItemStack itemStack, final int n, final int n2) {
        this.renderItemOverlay(fontRenderer, itemStack, n, n2, null);
    }
    
    static {
        // Set once when the class loads; every renderGlint call binds this same location.
        glintTexture = new ResourceLocation(StringTable3.strings[0xe7f & ~0x5da0]);
    }
}
