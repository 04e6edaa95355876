/*
 * Shows a layout component as an editable box in the drag editor. Each render works out the
 * component's screen rectangle from its scale and layout offsets and hit-tests the mouse against
 * it, making the component the editor's selection while hovered. It then draws a filled box and
 * outline and renders the component inside a scaled GL matrix. When the component has listeners
 * and is hovered, a corner icon with a shadow is drawn, and holding the left mouse button over
 * that icon calls registerGoals on the component.
 */
package unnamed;

import java.awt.Color;
import java.util.function.Consumer;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class ItemSlot2 extends Widget2 {

    private final ResourceLocation label;
    private final Component slot;

    /**
     * Replaces the base render entirely. Bounds come from the slot's scaled size and offsets, not
     * this widget's x, y, width or height, which are zero. The slot must be an AbstractElement.
     */
    @Override
    public void render(int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        // The scale is read on every frame, so changes to the component's scale setting show up
        // immediately.
        float scale = ((AbstractElement) slot).scale.getFloat();

        int width = (int) (((AbstractElement) slot).getWidth() * scale);
        int height = (int) (((AbstractElement) slot).getHeight2() * scale);

        // Offsets come from LayoutMath, given the component, its getHeight and getEyeHeight values
        // truncated to int, and the scaled size.
        float blockX = LayoutMath.getXOffset(slot, (int) slot.getHeight(), width);
        float blockY = LayoutMath.getYOffset(slot, (int) slot.getEyeHeight(), height);

        // Edges count as inside. selected is only ever assigned here on hover, and nothing in this
        // method clears it when the mouse leaves.
        if (mouseX >= blockX && mouseY >= blockY && mouseX <= blockX + width && mouseY <= blockY + height) {
            hovered = true;
            DragEditorScreen.selected = slot;
        } else hovered = false;

        // The push and pop keep the scale transform below from affecting whatever is drawn after
        // this widget.
        GL11.glPushMatrix();
        {
            RenderUtils.drawRect(blockX, blockY, blockX + width, blockY + height, hovered ? GameClient2.applyScaleB(0x32) : new Color(20, 20, 20, 50).getRGB());
            RenderUtils.drawOutline(blockX, blockY, blockX + width, blockY + height, hovered ? GameClient2.applyScaleB(0xFF) : new Color(0, 0, 0, 255).getRGB());

            // Scales around the box's top-left corner: translate to it, scale, translate back. The
            // element drawn at blockX, blockY therefore stays anchored there while growing or
            // shrinking.
            if (scale != 1F) {
                GL11.glTranslatef(blockX, blockY, 0);
                GL11.glScalef(scale, scale, 0);

                GL11.glTranslatef(-blockX, -blockY, 0);
            }
            ((AbstractElement) slot).render(blockX, blockY);

            if (!slot.listeners.isEmpty() && hovered) {
                // The icon is 10 pixels when the scaled height exceeds 10, and 8 otherwise.
                int iconSize = height > 10 ? 10 : 8;
                GlStateManager.enableBlend();
                RenderUtils.applyColor(new Color(0, 0, 0, 150).getRGB());
                renderer.getRenderManager().bindTexture(label);
                // This first copy is a dark translucent shadow, shifted one pixel right and down
                // from the main icon.
                RenderUtils.drawTexture(blockX + width - iconSize + 1, blockY + height - iconSize + 1, 0, 0, iconSize, iconSize, iconSize, iconSize);

                // Strict comparisons, so the icon's outer edges do not count as hovering it.
                if (mouseX > blockX + width - iconSize && mouseX < blockX + width && mouseY > blockY + height - iconSize && mouseY < blockY + height) {
                    RenderUtils.applyColor(GameClient2.applyScaleB(0xFF));
                    // Mouse.isButtonDown polls the live button state, so registerGoals runs on
                    // every frame the button is held over the icon, not once per click.
                    if (Mouse.isButtonDown(0)) slot.registerGoals();
                } else {
                    // Resets the colour to opaque white so the icon draws untinted when not
                    // hovered.
                    GlStateManager.color(1, 1, 1, 1);
                }
                renderer.getRenderManager().bindTexture(label);
                RenderUtils.drawTexture(blockX + width - iconSize, blockY + height - iconSize, 0, 0, iconSize, iconSize, iconSize, iconSize);
            }
        }
        GL11.glPopMatrix();
    }

    public ItemSlot2(Component slot, Consumer onClick) {
        super(0, 0, 0, 0, onClick);
        this.slot = slot;
        // The corner icon texture is fixed for every instance.
        label = new ResourceLocation(StringTable2.strings[702]);
    }
}
