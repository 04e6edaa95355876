/*
 * Lists resource pack repository entries in reverse order, each as an optional background bar and
 * icon, a name and up to a few wrapped description lines. render works in two passes over the same
 * reversed view. The first pass finds the widest name or line to set contentWidth. The second pass
 * draws every row using that width. getHeight2 derives the height from the entry count rather than
 * from drawing.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.awt.Color;
import java.util.List;

public class ItemListOverlay extends AbstractElement {
    private final Setting showIconsToggle;
    private final Setting showSubItemsToggle;
    private final Setting showBackgroundToggle;
    private final Setting backgroundColor;
    private final Setting shadowToggle;
    private int contentWidth;
    
    public ItemListOverlay() {
        super(AbilityKeys.strings[~0x4c08 & 0xbfd & (0x5fe & 0x2dff)]);
        
        new Setting(this, AbilityKeys.strings[~0x4600 & 0x31ff & (~0x7808 & ~0x6c0a)]);
        this.showIconsToggle = new Setting(this, AbilityKeys.strings[0x17f7 & 0x67fe & (0x6ff6 & 0x9f7)]).setBoolean((9 & ~0x2fbe) != 0);
        this.showSubItemsToggle = new Setting(this, AbilityKeys.strings[0x51ff & 0x79f7 & (~0x1608 & ~0x7208)]).setBoolean((5 & 0x2073) != 0);
        this.showBackgroundToggle = new Setting(this, StringTableQ.strings[0x5adf & 0xaff & (0x501f & 0x165b)]).setBoolean((0x919 & 0x601) != 0);
        this.backgroundColor = new Setting(this, StringTable.strings[~0x1d9c & 0x6afb & (0x306b & 0x50e3)]).setRange(new Color(0x5040 & ~0x7af6, 0x1044 & ~0x76fe, 0xef & 0x400, 0x244b & ~0x64b0).getRGB(), 0x44 & ~0x5fee);
        this.shadowToggle = new Setting(this, DialogMessages.strings[0x4fef & 0x73eb & (0x77ed & ~0x473a)]).setBoolean((0x4401 & 0x309b) != 0);
    }
    
    @Override
    public int getWidth() {
        return this.contentWidth;
    }
    
    @Override
    public int getHeight2() {
        // The height is the entry count times a row constant plus the count minus an offset times
        // a gap constant. Math.max keeps an empty list from giving a negative height.
        return Math.max(0, this.client.getResourcePackRepository().getEntries().size() * (0x40a1 & ~0x6c9b) + (this.client.getResourcePackRepository().getEntries().size() - (0x2019 & ~0x37fe)) * (0x252 & ~0x5255));
    }
    
    @Override
    public void render(final float x, final float y) {
        GlStateManager.pushMatrix();
        // The width is reset every frame, so it shrinks when the longest entry disappears.
        this.contentWidth = 0x1302 & 0x60;
        int offsetY = 0x2440 & 0x1020;
        // Lists.reverse gives a reversed view, so the last repository entry is drawn topmost.
        for (final CacheEntry2 world : Lists.reverse(this.client.getResourcePackRepository().getEntries())) {
            this.contentWidth = Math.max(this.contentWidth, this.client.fontRenderer.getStringWidth(world.getName()) + (this.showIconsToggle.getBoolean() ? (0xc76 & ~0x2fd1) : (0x4587 & 0x1004)));
            if (this.showSubItemsToggle.getBoolean()) {
                final List lines = this.client.fontRenderer.wrapText(world.getDescription(), 0x219d & 0x54fd);
                // The line count is capped both by a fixed maximum and by the wrapped list's size,
                // so short descriptions never index past their lines.
                for (int lineIndex = ~0x69ea & 0x49c0; lineIndex < (0x2023 & ~0x6fed) && lineIndex < lines.size(); ++lineIndex) {
                    this.contentWidth = Math.max(this.contentWidth, this.client.fontRenderer.getStringWidth((String) lines.get(lineIndex)) + (this.showIconsToggle.getBoolean() ? (~0x60d9 & 0x20ee) : (0x25 & ~0x6bf1)));
                }
            }
        }
        for (final CacheEntry2 world : Lists.reverse(this.client.getResourcePackRepository().getEntries())) {
            if (this.showBackgroundToggle.getBoolean()) {
                // Every bar uses the width found in the first pass, so all rows share one width.
                RenderUtils.drawRect(x, y + offsetY, x + this.contentWidth, y + offsetY + 0.71428573F * 44.8F, this.backgroundColor.getEffectiveInt());
            }
            if (this.showIconsToggle.getBoolean()) {
                // attach is called on the entry before drawTexture, and blending is enabled only
                // around that one draw and then disabled again.
                world.attach(this.client.getRenderManager());
                GlStateManager.enableBlend();
                GlStateManager.blendFunc(0x2b02 & 0x5382, ~0x7ccc & 0x2b43, 0x8cb & 0x3421, 0x4311 & 0x66);
                GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
                RenderUtils.drawTexture(x, y + offsetY, 0.0f, 0.0f, 0x24a1 & ~0x6fdf, 0x18b1 & ~0x5bdf, 1.051282F * 30.439024F, 0.5222222F * 61.276596F);
                GlStateManager.disableBlend();
            }
            RenderUtils.drawString(world.getName(), x + (this.showIconsToggle.getBoolean() ? (0x124 & 0x446c) : (0x5102 & ~0x557d)), y + (this.showSubItemsToggle.getBoolean() ? (~0x7fcf & 0xc8a) : (0x2a & ~0x6765)) + offsetY + 1.0f, 0xffffff & 0x90ffffff, this.shadowToggle.getBoolean());
            if (this.showSubItemsToggle.getBoolean()) {
                final List lines2 = this.client.fontRenderer.wrapText(world.getDescription(), 0xbf & 0x209d);
                for (int lineIndex2 = ~0x6a7f & 0x4038; lineIndex2 < (~0x382d & 0x2022) && lineIndex2 < lines2.size(); ++lineIndex2) {
                    RenderUtils.drawString(lines2.get(lineIndex2), x + (this.showIconsToggle.getBoolean() ? (0x1464 & 0x61a4) : (0xa & 0x7166)), y + offsetY + 20.465115F * 0.5375F + (0x540a & ~0x7fe1) * lineIndex2, 0xc380c092 & 0x3888a9c9, this.shadowToggle.getBoolean());
                }
            }
            // Each row advances by a fixed 34 pixels, independent of how many description lines
            // were drawn.
            offsetY += 34;
        }
        GlStateManager.popMatrix();
    }
}
