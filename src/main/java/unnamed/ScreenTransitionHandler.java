/*
 * Applies a post-processing shader while a screen is open and drives a fade uniform in it.
 * onScreenOpened registers a ScaledResourcePack under the shader's namespace the first time,
 * refreshes its scale, starts the fade clock if it is idle and loads the shader when a world is
 * present. updateFade then sets the uniform on each call to the share of the fade that has
 * elapsed. onScreenClosed removes the shader and resets the clock once no screen is left. None of
 * the three methods touches the shader while showMapOverlay is set.
 */
package unnamed;

import java.util.Map;

public class ScreenTransitionHandler
{
    private final GameClient client;
    private Map<String, MultiPackResourceManager> packMap;
    private final ResourceLocation packId;
    private long startTime;
    private ScaledResourcePack pack;
    
    public void onScreenClosed(final GuiScreenBase screen) {
        if (this.client.gameSettings.showMapOverlay) {
            return;
        }
        if (this.client.currentWorld != null && this.client.gameRenderer.isShaderActive()) {
            this.client.gameRenderer.clearShader();
        }
        if (screen == null) {
            // Only a switch to no screen resets the clock, so moving between screens keeps the
            // fade going.
            this.startTime = 0L;
        }
    }
    
    public void onScreenOpened(final GuiScreenBase screen) {
        if (!this.client.serviceContainer.componentManager.gameState.subtitleToggle.getBoolean() || this.client.gameSettings.showMapOverlay || screen instanceof ChatScreen) {
            return;
        }
        if (this.packMap == null) {
            // Taken once from the resource manager and reused after that.
            this.packMap = ((ResourceManager3)this.client.getResourceManager()).byName;
        }
        if (!this.packMap.containsKey(StringTableQ.strings[373])) {
            // The key matches packId's namespace, so shader resources under that namespace are
            // served by this pack.
            this.pack = new ScaledResourcePack();
            this.packMap.put(StringTableQ.strings[373], this.pack);
        }
        // Set before the shader is loaded below, so any read of the pack during that load sees
        // this value.
        this.pack.scale = this.client.serviceContainer.componentManager.gameState.widthSlider.getFloat();
        if (this.startTime == 0L) {
            // 0 means idle, so a running fade is not restarted.
            this.startTime = System.currentTimeMillis();
        }
        if (this.client.currentWorld != null && !this.client.gameRenderer.isShaderActive()) {
            this.client.gameRenderer.loadShader(this.packId);
        }
    }
    
    private float computeFade() {
        final long delta = System.currentTimeMillis() - this.startTime;
        // Elapsed ms divided by a duration proportional to the scale slider, capped at 1. The
        // value rises linearly and is 0.5 halfway through the duration; a larger slider gives a
        // slower fade.
        return Math.min(delta / (0.21052632F * 47.5F * this.client.serviceContainer.componentManager.gameState.scaleSlider.getFloat()), 1.0f);
    }
    
    public void updateFade() {
        if (this.client.currentScreen != null && !this.client.gameSettings.showMapOverlay && this.client.gameRenderer.isShaderActive()) {
            for (final PostPass p : this.client.gameRenderer.getActiveShader().sprites) {
                final ShaderUniform uniform = p.getShader().getUniform(StringTable3.strings[142]);
                if (uniform == null) {
                    // Passes without this uniform are skipped.
                    continue;
                }
                uniform.setFloat(this.computeFade());
            }
        }
    }
    
    public ScreenTransitionHandler(final GameClient client) {
        super();
        this.client = client;
        this.packId = new ResourceLocation(StringTableQ.strings[373], StringTable3.strings[141]);
    }
}
