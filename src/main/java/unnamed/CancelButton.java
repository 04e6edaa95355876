/*
 * A 22-pixel slot button that takes its icon from the enchantment screen's shared background at
 * (112, 220) and, while hovered, has its owning screen draw a translated tooltip.
 */
package unnamed;

class CancelButton extends SlotButton
{
    /**
     * Reference to the owning screen.
     */
    final EnchantmentGui owner;

    @Override
    public void mouseMoved(int mouseX, int mouseY)
    {
        this.owner.drawTooltip(I18n.translate(StringTableQ.strings[0x2066 & ~0x7b19]), mouseX, mouseY);
    }

    public CancelButton(EnchantmentGui scr, int id, int x, int y)
    {
        super(id, x, y, EnchantmentGui.background, 112, 220);
        this.owner = scr;
    }
}
