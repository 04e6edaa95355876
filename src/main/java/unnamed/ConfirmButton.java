/*
 * A slot button that takes its icon from the enchantment screen's shared background at (90, 220)
 * and, while hovered, has its owning screen draw a translated tooltip.
 */
package unnamed;

class ConfirmButton extends SlotButton
{
    /**
     * Reference to the owning screen.
     */
    final EnchantmentGui owner;

    public ConfirmButton(EnchantmentGui scr, int id, int x, int y)
    {
        super(id, x, y, EnchantmentGui.background, 90, 220);
        this.owner = scr;
    }

    @Override
    public void mouseMoved(int mouseX, int mouseY)
    {
        this.owner.drawTooltip(I18n.translate(StringTableQ.strings[0x388a & 0xba]), mouseX, mouseY);
    }
}
