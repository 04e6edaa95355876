/*
 * A slot button showing an effect icon cut from the container background: with icon index n, u =
 * n%8*18 and v = 198 + n/8*18, so n = 10 gives (36, 216). On hover, it shows the effect's
 * translated name as a tooltip.
 */
package unnamed;

class ItemSlotButton extends SlotButton
{
    private final int tier;
    /**
     * Reference to the owning screen.
     */
    final EnchantmentGui owner;
    private final int itemIndex;

    public ItemSlotButton(EnchantmentGui scr, int id, int x, int y, int icon, int tier)
    {
        super(id, x, y, AbstractContainerScreen.backgroundTexture, Effect.BY_ID[icon].getIconIndex() % 8 * 18, 198 + Effect.BY_ID[icon].getIconIndex() / 8 * 18);
        this.owner = scr;
        this.itemIndex = icon;
        this.tier = tier;
    }

    @Override
    public void mouseMoved(int mouseX, int mouseY)
    {
        String s = I18n.translate(Effect.BY_ID[this.itemIndex].getDescriptionId());

        // From tier 3 up, a table suffix is appended to the name, except for the regeneration
        // effect.
        if (this.tier >= 3 && this.itemIndex != Effect.REGENERATION.id)
        {
            s = s + MessageKeys.strings[0x17bd & 0x439c];
        }

        this.owner.drawTooltip(s, mouseX, mouseY);
    }
}
