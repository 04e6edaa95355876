package unnamed;

import java.util.Collection;

/**
 * Container screen that lists the player's active effects to the left of the panel. While any
 * effect is active the panel is moved right so the list fits beside it.
 */
public abstract class ActivePotionOverlay extends AbstractContainerScreen {
    private boolean showingEffects;

    public ActivePotionOverlay(Container container) {
        super(container);
    }

    @Override
    public void initGui() {
        super.initGui();
        this.updateLayout();
    }

    /**
     * Centres the panel, or with active effects moves it so the 200 px wide panel-plus-list is
     * centred instead.
     */
    protected void updateLayout() {
        if (!this.minecraft.world.getActivePotionEffects().isEmpty()) {
            this.guiLeft = 160 + (this.width - this.xSize - 200) / 2;
            this.showingEffects = true;
        } else {
            this.guiLeft = (this.width - this.xSize) / 2;
            this.showingEffects = false;
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        super.drawScreen(mouseX, mouseY, partialTicks);
        if (this.showingEffects) {
            this.drawEffects();
        }
    }

    /**
     * One 140x32 box per effect, 33 px apart; more than five boxes are squeezed into 132 px.
     */
    private void drawEffects() {
        int x = this.guiLeft - 124;
        int y = this.guiTop;
        Collection<EffectInstance> effects = this.minecraft.world.getActivePotionEffects();
        if (effects.isEmpty()) {
            return;
        }
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.disableLighting();
        int step = 33;
        if (effects.size() > 5) {
            step = 132 / (effects.size() - 1);
        }
        for (EffectInstance instance : effects) {
            Effect effect = Effect.BY_ID[instance.getEffectId()];
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            this.minecraft.getRenderManager().bindTexture(backgroundTexture);
            this.drawTexturedModalRect(x, y, 0, 166, 140, 32);
            if (effect.hasIcon()) {
                int icon = effect.getIconIndex();
                this.drawTexturedModalRect(x + 6, y + 7, icon % 8 * 18, 198 + icon / 8 * 18, 18, 18);
            }
            String name = I18n2.translate(effect.getDescriptionId());
            // Amplifiers 1 to 3 show as levels II to IV; others show the bare name.
            if (instance.getAmplifier() >= 1 && instance.getAmplifier() <= 3) {
                name = name + " " + I18n2.translate(StringTable4.strings[0x18c] + (instance.getAmplifier() + 1));
            }
            this.fontRenderer.drawStringWithShadow(name, x + 28, y + 6, 0xffffff);
            this.fontRenderer.drawStringWithShadow(Effect.getDurationString(instance), x + 28, y + 16, 0x7f7f7f);
            y += step;
        }
    }
}
