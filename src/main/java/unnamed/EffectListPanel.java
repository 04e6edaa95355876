/*
 * Lists status effects as rows, each with an optional atlas icon, a translated name with an
 * amplifier suffix and a duration line. render draws the world's active effects. If there are none
 * and the drag editor screen is open, it shows a fixed two-effect preview through onHover instead.
 * drawEffects also records contentWidth and contentHeight while drawing, and getWidth and
 * getHeight2 report those values. The reported size therefore reflects the most recent draw, not
 * the current list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class EffectListPanel extends AbstractElement {
    private final Setting showIconsToggle;
    private final Setting showTimersToggle;
    private int contentWidth;
    private int contentHeight;
    
    public EffectListPanel() {
        super(DialogMessages.strings[0x22c9 & ~0x191c & (~0x1b3e & ~0x3131)], 0x3014 & 0x4415);
        
        new Setting(this, StringTableQ.strings[~0x15e2 & ~0x53a2 & (0x417d & 0x50ff)]);
        // Despite the field name, this value is passed as the final flag of every drawString call
        // in this class, not used to decide whether icons appear.
        this.showIconsToggle = new Setting(this, DialogMessages.strings[~0x773c & 0x69e1 & (~0x4024 & 0x31db)]).setBoolean((0x21 & 0x7c9d) != 0);
        new Setting(this, DialogMessages.strings[0x60de & ~0x1d38 & (~0x7c1c & 0x5bf6)]);
        // Read in the inline branch of drawEffects and in isVisible to decide when the duration
        // line is drawn.
        this.showTimersToggle = new Setting(this, DialogMessages.strings[0x48d3 & 0x51c3 & (~0x3008 & 0xdd7)]).setBoolean((~0x7dfe & 0x3db5) != 0);
        
        this.setEnabled((0x1821 & ~0x3cb0) != 0);
        // Anchored to the top-left corner.
        this.setLook(new LookState(Anchor.TOP_LEFT, 1.0f, 25.333334F * 1.5F));
    }
    
    @Override
    public int getWidth() {
        return this.contentWidth;
    }
    
    @Override
    public int getHeight2() {
        return this.contentHeight;
    }
    
    @Override
    public void onHover(final float x, final float y) {
        // The size is reset to fixed values before the preview is drawn. The flag passed to
        // drawEffects decides whether those values are then recomputed.
        this.contentWidth = (0x61 & 0x21e3);
        this.contentHeight = (0x213c & ~0x3fd3);
        // sample effects shown as a preview
        final ArrayList<EffectInstance> effects = new ArrayList<EffectInstance>();
        effects.add(new EffectInstance(Effect.ABSORPTION.id, 0x23fc & ~0x7e0b, 0x4401 & 0x101));
        effects.add(new EffectInstance(Effect.SPEED.id, ~0x5741 & 0x117c));
        this.drawEffects(effects, x, y, (~0x3f7e & 0x217) != 0);
    }
    
    @Override
    public void render(final float x, final float y) {
        // A null or empty effect list falls through to the preview, but only in the drag editor.
        // Anywhere else nothing is drawn and the size from the last draw is kept.
        if (this.client.world.getActivePotionEffects() != null && !this.client.world.getActivePotionEffects().isEmpty()) {
            this.drawEffects(this.client.world.getActivePotionEffects(), x, y, (0x6d0 & 0x4800) != 0);
        }
        else if (this.client.currentScreen instanceof DragEditorScreen) {
            this.onHover(x, y);
        }
    }
    
    private boolean isVisible(final int i, final int i1) {
        // Returns true when timers are switched off, when the duration divided by a divisor
        // exceeds i1, or when the duration modulo another constant falls below a threshold. The
        // decision follows the duration value, not the clock.
        return !this.showTimersToggle.getBoolean() || i / (~0x7fa9 & 0x5e34) > i1 || i % (~0x43eb & 0x4094) < (0x30b & ~0x4bf5);
    }
    
    private void drawEffects(final Collection<EffectInstance> effects, final float x, final float y, final boolean measureOnly) {
        // Returning before pushMatrix keeps the push and pop balanced for null input.
        if (effects == null) {
            return;
        }
        GlStateManager.pushMatrix();
        GlStateManager.disableBlend();
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        int rowY = (int)y;
        // Every effect advances rowY by this fixed step, so rows stack downward from y in
        // iteration order.
        final int rowHeight = (0x3616 & ~0x7fc9);
        if (!measureOnly) {
            this.contentWidth = (0x4005 & 0x960);
            // Only when measureOnly is false is the height rebuilt as a per-row constant times the
            // effect count. For example, three effects give three times that constant.
            this.contentHeight = (0x2416 & 0x1116) * effects.size();
        }
        for (final EffectInstance instance : effects) {
            // The effect id is used directly as an index into BY_ID, so each instance's id must
            // map to a non-null slot.
            final Effect effect = Effect.BY_ID[instance.getEffectId()];
            if (effect.hasIcon()) {
                GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
                this.client.getRenderManager().bindTexture(AbstractContainerScreen.backgroundTexture);
                // The atlas cell comes from the icon index. The column is the index modulo the
                // number of columns and the row is the index divided by it, each scaled by the
                // cell size in pixels.
                this.client.hudController.drawTexturedRect(x + 28.0f * 0.21428572f, rowY + (0x2083 & ~0x6bb5), effect.getIconIndex() % (0x18 & 0x248) * (~0x77e5 & 0x36), (0x28e6 & 0x45c6) + effect.getIconIndex() / (~0x7567 & 0x3048) * (0x10b2 & 0x212), 0x3a & 0x653, 0x112 & ~0x2f64);
            }
            String label = I18n2.translate(effect.getDescriptionId(), new Object[0x10 & ~0x125e]);
            // Exactly three amplifier values add a separator and a translated suffix. Any other
            // amplifier leaves the bare effect name.
            if (instance.getAmplifier() == (0x1b19 & 0x1)) {
                label = label + StringTableQ.strings[0x5d5f & 0x9da & (~0x4d20 & ~0x4400)] + I18n2.translate(DialogMessages.strings[~0x7f2b & 0x4dc & (~0x1a1a & 0x6dd6)], new Object[0x848 & ~0x5fff]);
            }
            else if (instance.getAmplifier() == (0x3006 & 0xfca)) {
                label = label + StringTableQ.strings[~0x2921 & ~0x2d85 & (0x2c7a & 0x4c7b)] + I18n2.translate(DialogMessages.strings[0xfc5 & 0x4cdd & (0x42df & 0x4bdd)], new Object[0x401 & 0x7068]);
            }
            else if (instance.getAmplifier() == (~0x2d74 & 0x7)) {
                label = label + StringTableQ.strings[0x245e & 0x207a & (0x597a & ~0xc81)] + I18n2.translate(DialogMessages.strings[~0x2c21 & 0x1ac6 & (0x1ce7 & ~0x5419)], new Object[0x1c46 & 0x4201]);
            }
            RenderUtils.drawString(label, x + 17.916666f * 0.55813956f + 16.615383f * 1.0833334f, rowY + (~0x577c & 0x131b), 0xaaffffff & 0xffffff, this.showIconsToggle.getBoolean());
            // With measureOnly set, the clock-based test runs inline against the system time.
            // Otherwise isVisible decides from the instance's duration alone.
            if (measureOnly ? (!this.showTimersToggle.getBoolean() || instance.getDuration() / (~0x5669 & 0x4014) >= (0x10ce & 0x2e0b) || GameClient.getSystemTime() / (0xf159cfe20a068032L & 0x40910ff3L) % (0xd6e64fc09000069cL & 0x2919b03f0c0b1814L) < (0x6862126e3920010bL & 0x96783eL)) : this.isVisible(instance.getDuration(), 0x8e & ~0x1de5)) {
                RenderUtils.drawString(Effect.getDurationString(instance), x + 17.115385f * 0.58426964f + 7.0f * 2.5714285f, rowY + (0x5c2b & 0x2017) + (0x58ca & 0x220f), 0x17f7f7f & 0xa07f7f7f, this.showIconsToggle.getBoolean());
            }
            if (!measureOnly) {
                // The width grows to the widest label plus padding. The duration string's width is
                // not measured.
                this.contentWidth = Math.max(this.contentWidth, (0x5a1e & 0x4de) + this.client.fontRenderer.getStringWidth(label));
            }
            rowY += rowHeight;
        }
        GlStateManager.popMatrix();
    }
}
