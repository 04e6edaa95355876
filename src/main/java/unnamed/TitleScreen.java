/*
 * Draws the title menu. Each frame renders a blurred, rotating panorama, then the header bar and
 * text, a rounded panel, the buttons, an optional white fade, the spinning logo and a bottom bar.
 * initGui rebuilds the buttons, the scaler and a 256x256 blur texture, and increments a static
 * counter; only the first initialization counts as animating, which gates the intro curves and the
 * announcement fetch. onTick advances tickCount and starts the curves in order: spinnerB first,
 * then backgroundA and fadeEffect once spinnerB finishes or no intro is running. drawScreen only
 * reads these curve values.
 */
package unnamed;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.Project;

public class TitleScreen extends GuiScreenBase {
    // Panorama textures, one per cube face
    private static final ResourceLocation[] PANORAMA_TEXTURES = {
            new ResourceLocation(StringTable4.strings[0x224]),
            new ResourceLocation(StringTable4.strings[0x225]),
            new ResourceLocation(StringTable4.strings[0x226]),
            new ResourceLocation(StringTable4.strings[0x227]),
            new ResourceLocation(StringTable4.strings[0x228]),
            new ResourceLocation(StringTable4.strings[0x229]),
    };

    // Optional overlay, null when disabled in the settings
    private ParticleRenderer tutorialOverlay;

    // Title texture handles
    protected ResourceLocation titleLogo = new ResourceLocation(StringTable4.strings[0x217]);
    /**
     * Drawn unrotated at the logo's position after the rotated logo in drawLogo.
     */
    protected ResourceLocation subtitleTexture = new ResourceLocation(ExtraStringTable.strings[0x19b]);

    // Background blur texture
    private ResourceLocation blurTexture;

    // Logo texture
    public ResourceLocation logoTexture = new ResourceLocation(StringTable4.strings[0x216]);

    // Ticks elapsed, drives the panorama rotation
    public int tickCount = 0;
    /**
     * Built with length 4000; drawLogo turns the logo by 180 degrees times its value, and onTick
     * starts it after the intro.
     */
    private final CosineFade fadeEffect;

    /**
     * Built with length 750; while animating, its value lifts the logo by 35 px times the value
     * and sets the bottom bar's alpha to 255 times (1 - value).
     */
    protected final DecayCurve spinnerB;
    /**
     * Built with length 400; the white overlay's alpha is 1 minus its value, and onTick starts it
     * only after spinnerB finishes.
     */
    protected final DecayCurve backgroundA;

    // Scaled screen resolution
    protected ResolutionScaler scaler;

    // Number of times the screen has been initialized
    private static int animTicks = 0;

    @Override
    public boolean pausesGame() {
        return false;
    }

    // True only while the screen is shown for the first time
    public boolean isAnimating() {
        // The counter is 0 before the first initGui and 2 or more after a re-init, so only exactly
        // 1 yields true.
        switch (animTicks) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * The empty body means typed keys do nothing on this screen, including any handling the base
     * class would do.
     */
    @Override
    protected void keyTyped(char typedChar, int keyCode) {
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The flag is cleared before the download so it is requested once, and the rest of the
        // frame is skipped.
        if (minecraft.serviceContainer.updateRequired) {
            minecraft.serviceContainer.updateRequired = false;
            minecraft.serviceContainer.downloadUpdate();
            return;
        }

        // Alpha testing is off so that faint panorama layers (alpha as low as 3) are not
        // discarded.
        GlStateManager.disableAlpha();

        // Renders the panorama background
        render(mouseX, mouseY, partialTicks);

        GlStateManager.enableAlpha();

        // Renders the overlay if available
        if (tutorialOverlay != null) {
            tutorialOverlay.renderParticles(minecraft, scaler);
        }

        // Renders the top gradient bar, the logo and the text lines
        drawGradientRect(0, 0, scaler.getWidth(), 160, 0xDF000000, 0);

        // Resets the color to opaque white so earlier color state does not tint the logo texture.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        DrawUtils2.drawTexturedQuad(logoTexture, 10.0F, 8.0F, 6.0F);

        minecraft.serviceContainer.primaryDisplay.drawString(StringTable4.strings[0x21f], 36.0F, 8.0F, -1);

        // The version line is concatenated from table pieces and drawn 12 px above the bottom-left
        // in translucent white.
        StringBuilder versionBuilder = new StringBuilder();
        versionBuilder.append(StringTable4.strings[0x220]);
        versionBuilder.append(ExtraStringTable.strings[0x142]).append(ExtraStringTable.strings[0x7]);
        versionBuilder.append(ExtraStringTable.strings[0x145]).append(ExtraStringTable.strings[0x6]);
        versionBuilder.append(ExtraStringTable.strings[0x146]).append(ExtraStringTable.strings[0x6]);
        versionBuilder.append(ExtraStringTable.strings[0x147]).append(ExtraStringTable.strings[0x58]);

        minecraft.serviceContainer.secondaryDisplay.drawString(versionBuilder.toString(), 5.0F, scaler.getHeight() - 12.0F, 0x8FFFFFFF);

        // Right-aligned: x = screen width - text width - 5, on the same baseline as the version
        // line.
        String debugString = StringTable4.strings[0x221];
        minecraft.serviceContainer.secondaryDisplay.drawString(debugString,
                scaler.getWidth() - minecraft.serviceContainer.secondaryDisplay.getStringWidth(debugString) - 5.0F,
                scaler.getHeight() - 12.0F, 0x8FFFFFFF);

        // Animation progress, 1 when not animating
        float animIntensity = isAnimating() ? spinnerB.getValue() : 1.0F;

        // A 140 px wide translucent panel centered behind the two text buttons, which sit at
        // height/2 and height/2 + 19; its top uses the scaled height and its bottom the raw
        // height.
        ShapeRenderer.drawRoundedRect(width / 2 - 70, scaler.getHeight() / 2 - 80, width / 2 + 70, height / 2 + 51, 10.0F, 0x2F000000);

        // Renders gui buttons
        super.drawScreen(mouseX, mouseY, partialTicks);

        // Renders fade-from-white overlay during animation
        if (isAnimating()) {
            // java.awt.Color rejects float components outside 0..1, so backgroundA's value must
            // stay in that range.
            drawRect(0, 0, scaler.getWidth(), scaler.getHeight(), new Color(1.0F, 1.0F, 1.0F, 1.0F - backgroundA.getValue()).getRGB());
        }

        // Drawn after the white overlay so the fade never covers the logo.
        drawLogo(scaler.getWidth(), scaler.getHeight(), animIntensity);

        float barX = scaler.getWidth() / 2.0F - 80.0F;
        float barY = scaler.getHeight() - 40.0F;
        // At intensity 1 (no intro) the alpha is 0, so the bar is invisible; the int Color
        // constructor requires 0..255.
        DrawUtils2.drawRoundedRect(barX, barY, barX + 160.0F, barY + 10.0F, 8.0, new Color(218, 66, 83, (int) (255.0F * (1.0F - animIntensity))).getRGB());
    }

    /**
     * Copies the 256x256 corner of the bound framebuffer into blurTexture, then draws it back over
     * the screen three times with alphas 1, 1/2 and 1/3. Repeated calls accumulate the smoothing.
     */
    private void captureBlur(float partialTicks) {
        minecraft.getRenderManager().bindTexture(blurTexture);
        // Linear min and mag filtering makes the offset samples blend neighbouring texels.
        GL11.glTexParameteri(3553, 10241, 9729);
        GL11.glTexParameteri(3553, 10240, 9729);
        GL11.glCopyTexSubImage2D(3553, 0, 0, 0, 0, 0, 256, 256);
        GlStateManager.enableBlend();
        // Standard source-alpha blending; the color mask leaves the framebuffer's alpha untouched.
        GlStateManager.blendFunc(770, 771, 1, 0);
        GlStateManager.colorMask(true, true, true, false);

        VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vertexBuilder = bufferHolder.getBuffer();
        // Mode 7 is quads.
        vertexBuilder.begin(7, VertexFormats.POSITION_TEX_COLOR);

        GlStateManager.disableAlpha();

        int blurPasses = 3;
        int count = 3;

        for (int i = 0; i < count; ++i) {
            float alpha = 1.0F / (i + 1);
            // blurPasses / 2 is integer 1, so passes 0, 1 and 2 shift u by -1/256, 0 and +1/256,
            // one texel each.
            float uvOffset = (i - blurPasses / 2) / 256.0F;
            int width = this.width;
            int height = this.height;
            // u runs along screen y and v along x, the same swapped mapping the final quad in
            // render uses.
            vertexBuilder.addVertex(width, height, zLevel).setTexCoord(uvOffset + 0.0F, 1.0).setColor(1.0F, 1.0F, 1.0F, alpha).nextVertex();
            vertexBuilder.addVertex(width, 0.0, zLevel).setTexCoord(uvOffset + 1.0F, 1.0).setColor(1.0F, 1.0F, 1.0F, alpha).nextVertex();
            vertexBuilder.addVertex(0.0, 0.0, zLevel).setTexCoord(uvOffset + 1.0F, 0.0).setColor(1.0F, 1.0F, 1.0F, alpha).nextVertex();
            vertexBuilder.addVertex(0.0, height, zLevel).setTexCoord(uvOffset + 0.0F, 0.0).setColor(1.0F, 1.0F, 1.0F, alpha).nextVertex();
        }

        bufferHolder.flushBuffer();

        GlStateManager.enableAlpha();
        // Restores alpha writes that were turned off above.
        GlStateManager.colorMask(true, true, true, true);
    }

    /**
     * Renders the panorama into a 256x256 viewport of the default framebuffer and blurs it 7 times
     * (1 + 3 × 2). It then rebinds the game framebuffer and stretches the blurred texture over the
     * screen.
     */
    public void render(int mouseX, int mouseY, float partialTicks) {
        minecraft.getFramebuffer().unbindFramebuffer();
        GlStateManager.viewport(0, 0, 256, 256);

        renderBackground3D(mouseX, mouseY, partialTicks);
        captureBlur(partialTicks);

        int count = 3;
        for (int r = 0; r < count; ++r) {
            captureBlur(partialTicks);
            captureBlur(partialTicks);
        }

        minecraft.getFramebuffer().bindFramebuffer(true);
        GlStateManager.viewport(0, 0, minecraft.displayWidth, minecraft.displayHeight);

        // The larger dimension always spans 120/256 of the texture around its center. For 854x480:
        // scale ≈ 0.1405, uSpan ≈ 0.263 and vSpan ≈ 0.469, so sampling stays within 0.031..0.969
        // of the 256 px capture.
        float scale = this.width > this.height ? 120.0F / this.width : 120.0F / this.height;
        float uSpan = this.height * scale / 256.0F;
        float vSpan = this.width * scale / 256.0F;

        int width = this.width;
        int height = this.height;

        VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vertexBuilder = bufferHolder.getBuffer();
        vertexBuilder.begin(7, VertexFormats.POSITION_TEX_COLOR);
        // u goes from 0.5 + uSpan at the top to 0.5 - uSpan at the bottom, and v from 0.5 + vSpan
        // on the left to 0.5 - vSpan on the right.
        vertexBuilder.addVertex(0.0, height, zLevel).setTexCoord(0.5F - uSpan, 0.5F + vSpan).setColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
        vertexBuilder.addVertex(width, height, zLevel).setTexCoord(0.5F - uSpan, 0.5F - vSpan).setColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
        vertexBuilder.addVertex(width, 0.0, zLevel).setTexCoord(0.5F + uSpan, 0.5F - vSpan).setColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
        vertexBuilder.addVertex(0.0, 0.0, zLevel).setTexCoord(0.5F + uSpan, 0.5F + vSpan).setColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
        bufferHolder.flushBuffer();
    }

    @Override
    public void onTick() {
        // Drives the pitch and yaw in renderBackground3D together with partialTicks.
        tickCount += 1;

        // The running and finished checks ensure spinnerB starts only once rather than restarting
        // every tick.
        if (isAnimating() && !spinnerB.isRunning() && !spinnerB.isFinished()) {
            spinnerB.start();
        }

        // This block runs on every tick where fadeEffect reports not running, so fadeEffect is
        // started again whenever it stops. backgroundA is restarted only while it has not
        // finished.
        if ((!isAnimating() || spinnerB.isFinished()) && !fadeEffect.isRunning()) {
            if (!backgroundA.isFinished()) backgroundA.start();
            fadeEffect.start();
            fadeEffect.trigger();
        }
    }

    /**
     * The three curves get lengths of 750, 400 and 4000.
     */
    public TitleScreen() {
        spinnerB = new DecayCurve(750L);
        backgroundA = new DecayCurve(400L);
        fadeEffect = new CosineFade(4000L);
    }

    /**
     * Draws 64 slightly shifted copies of a six-faced cube around the camera, with alpha falling
     * as 255/(cube+1). Blended together, they give a soft panorama.
     */
    private void renderBackground3D(int mouseX, int mouseY, float partialTicks) {
        VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vertexBuilder = bufferHolder.getBuffer();

        GlStateManager.matrixMode(5889);
        GlStateManager.pushMatrix();
        GlStateManager.loadIdentity();

        // A 120 degree field of view with aspect 1 matches the square 256x256 viewport set in
        // render.
        Project.gluPerspective(120.0F, 1.0F, 0.05F, 10.0F);
        GlStateManager.matrixMode(5888);
        GlStateManager.pushMatrix();
        GlStateManager.loadIdentity();

        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.rotate(180.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.rotate(90.0F, 0.0F, 0.0F, 1.0F);

        GlStateManager.enableBlend();
        GlStateManager.disableAlpha();
        GlStateManager.disableCull();
        // With depth writes off, no layer occludes another, and with culling off the inward-facing
        // quads stay visible.
        GlStateManager.depthMask(false);
        GlStateManager.blendFunc(770, 771, 1, 0);

        int columns = 8;
        int total = 64;

        for (int cube = 0; cube < total; ++cube) {
            GlStateManager.pushMatrix();

            // An 8x8 grid of tiny offsets between -0.5/64 and 0.375/64. For example, cube 9
            // (column 1, row 1) gets (0.125 - 0.5)/64 ≈ -0.0059 on both axes.
            float offsetX = ((float) (cube % columns) / columns - 0.5F) / 64.0F;
            float offsetY = ((float) (cube / columns) / columns - 0.5F) / 64.0F;
            float offsetZ = 0.0F;

            GlStateManager.translate(offsetX, offsetY, offsetZ);
            // The pitch oscillates between -5 and 45 degrees (sin times 25, plus 20), and the yaw
            // turns 0.1 degree per tick.
            GlStateManager.rotate(MathHelper.sin((tickCount + partialTicks) / 400.0F) * 25.0F + 20.0F, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(-(tickCount + partialTicks) * 0.1F, 0.0F, 1.0F, 0.0F);

            // Face 0 faces forward, faces 1-3 turn about y and faces 4-5 about x; the index also
            // selects PANORAMA_TEXTURES.
            for (int face = 0; face < 6; ++face) {
                GlStateManager.pushMatrix();

                if (face == 1) GlStateManager.rotate(90.0F, 0.0F, 1.0F, 0.0F);
                if (face == 2) GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
                if (face == 3) GlStateManager.rotate(-90.0F, 0.0F, 1.0F, 0.0F);
                if (face == 4) GlStateManager.rotate(90.0F, 1.0F, 0.0F, 0.0F);
                if (face == 5) GlStateManager.rotate(-90.0F, 1.0F, 0.0F, 0.0F);

                minecraft.getRenderManager().bindTexture(PANORAMA_TEXTURES[face]);
                vertexBuilder.begin(7, VertexFormats.POSITION_TEX_COLOR);

                // Integer division: cube 0 gets 255, cube 1 gets 127 and cube 63 gets 3.
                int alpha = 255 / (cube + 1);

                vertexBuilder.addVertex(-1.0, -1.0, 1.0).setTexCoord(0.0, 0.0).setColorBytes(255, 255, 255, alpha).nextVertex();
                vertexBuilder.addVertex(1.0, -1.0, 1.0).setTexCoord(1.0, 0.0).setColorBytes(255, 255, 255, alpha).nextVertex();
                vertexBuilder.addVertex(1.0, 1.0, 1.0).setTexCoord(1.0, 1.0).setColorBytes(255, 255, 255, alpha).nextVertex();
                vertexBuilder.addVertex(-1.0, 1.0, 1.0).setTexCoord(0.0, 1.0).setColorBytes(255, 255, 255, alpha).nextVertex();

                bufferHolder.flushBuffer();

                GlStateManager.popMatrix();
            }

            GlStateManager.popMatrix();
            // From the second cube onward the alpha channel is not written, so only the first
            // layer sets framebuffer alpha.
            GlStateManager.colorMask(true, true, true, false);
        }

        vertexBuilder.setOffset(0.0, 0.0, 0.0);

        // Restores the masks, both matrix stacks, depth and culling so later 2D drawing is
        // unaffected.
        GlStateManager.colorMask(true, true, true, true);
        GlStateManager.matrixMode(5889);
        GlStateManager.popMatrix();
        GlStateManager.matrixMode(5888);
        GlStateManager.popMatrix();
        GlStateManager.depthMask(true);
        GlStateManager.enableCull();
        GlStateManager.enableDepth();
    }

    // Draws the rotating title logo, moving it up as the animation progresses
    protected void drawLogo(double x, double y, float animProgress) {
        // The logo's center is the screen center, raised by 35 px times animProgress. For example,
        // with a scaled height of 480 and progress 1, logoY = 240 - 27 - 35 = 178.
        float size = 27.0F;
        double logoX = x / 2.0 - size;
        double logoY = y / 2.0 - size - 35.0F * animProgress;

        GL11.glPushMatrix();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // Translating by size, rotating, and translating back makes the rotation pivot at (27, 27)
        // inside the logo.
        GL11.glTranslatef((float) logoX, (float) logoY, 1.0F);
        GL11.glTranslatef(size, size, size);
        GL11.glRotatef(180.0F * fadeEffect.getValue(), 0.0F, 0.0F, 1.0F);
        GL11.glTranslatef(-size, -size, -size);

        DrawUtils2.drawTexturedQuad(titleLogo, size, 0.0F, 0.0F);

        GL11.glPopMatrix();
        // Drawn after the pop, so the subtitle is unrotated, at the same logoX and logoY.
        DrawUtils2.drawTexturedQuad(subtitleTexture, size, (float) logoX, (float) logoY);
    }

    @Override
    protected void actionPerformed(Button button) {
        // Ids match those assigned in initGui; 4 and 6 pass table strings to performAction instead
        // of opening a screen.
        switch (button.id) {
            case 1:
                minecraft.displayGuiScreen(new WorldListScreen(this));
                break;
            case 2:
                minecraft.displayGuiScreen(new BookBrowserGui(this));
                break;
            case 3:
                minecraft.displayGuiScreen(new OptionsScreen7(this, minecraft.gameSettings));
                break;
            case 4:
                minecraft.serviceContainer.performAction(StringTable4.strings[0x222]);
                break;
            case 5:
                minecraft.displayGuiScreen(new WorldSelectScreen(this, minecraft.gameSettings, minecraft.getResourcePackList()));
                break;
            case 6:
                minecraft.serviceContainer.performAction(StringTable4.strings[0x223]);
                break;
            case 7:
                minecraft.displayGuiScreen(new ReturnScreen(this));
                break;
            case 8:
                minecraft.stopRunning();
                break;
        }

        // Runs for every id, after this screen's own handling.
        super.actionPerformed(button);
    }

    // Sets up the overlay, the blur texture and the buttons
    @Override
    public void initGui() {
        // Creates the overlay only when it is enabled
        tutorialOverlay = minecraft.serviceContainer.componentManager.gameState.invertMouseToggle.getBoolean() ? new ParticleRenderer() : null;
        // Rebuilt on each init so sizes follow the current window.
        scaler = new ResolutionScaler(minecraft);

        // Allocates the blur texture and registers it
        DynamicTexture texture = new DynamicTexture(256, 256);
        // The texture is 256x256 to match the area captureBlur copies; a new one is registered on
        // each init.
        blurTexture = minecraft.getRenderManager().registerTexture(StringTable4.strings[0x218], texture);

        // Clearing prevents duplicate buttons when the screen is initialized again.
        buttons.clear();

        buttons.add(new TriStateButton(1, width / 2 - 50, height / 2, 100, 12, StringTable4.strings[0x219]));
        buttons.add(new TriStateButton(2, width / 2 - 50, height / 2 + 19, 100, 12, StringTable4.strings[0x21a]));

        // The top-right icons are 26 px apart at offsets -134, -108, -82, -56 and -30 (ids 3, 4,
        // 6, 7, 8); id 5 sits at the bottom center.
        buttons.add(new IconButton(3, scaler.getWidth() - 134, 7, 23, 17,
                new ResourceLocation(StringTable4.strings[0x21b])));

        buttons.add(new IconButton(4, scaler.getWidth() - 108, 7, 23, 17,
                new ResourceLocation(StringTable4.strings[0x21c])));

        buttons.add(new IconButton(5, scaler.getWidth() / 2 - 13, scaler.getHeight() - 17, 26, 18, 6.0F,
                new ResourceLocation(StringTable4.strings[0x21d])));

        buttons.add(new IconButton(6, scaler.getWidth() - 82, 7, 23, 17,
                new ResourceLocation(StringTable4.strings[0x21e])));

        buttons.add(new IconButton(7, scaler.getWidth() - 56, 7, 23, 17, 5.0F, GameLauncher.LOGO_KEY));

        buttons.add(new IconButton(8, scaler.getWidth() - 30, 7, 23, 17,
                new ResourceLocation(ExtraStringTable.strings[0xa9])));

        // Counts how often the screen has been initialized
        animTicks += 1;

        // Only on the first initialization
        if (isAnimating()) {
            // Announcements are fetched only on the first initialization, when the counter is
            // exactly 1.
            minecraft.serviceContainer.fetchAnnouncements();
        }
    }
}
