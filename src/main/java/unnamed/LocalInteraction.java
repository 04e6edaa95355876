package unnamed;

/**
 * The client's stand-in for a block the server opened a screen of that has no slots of its own
 * (a crafting table, an enchanting table, an anvil): it names the screen by its gui id and
 * carries the title the server sent. The screen it opens builds its own container, so this one
 * never builds any.
 */
public class LocalInteraction implements Spawnable {
    private final String guiId;
    private final TextComponent title;

    public LocalInteraction(String guiId, TextComponent title) {
        this.guiId = guiId;
        this.title = title;
    }

    @Override
    public String getDisplayName() {
        return this.guiId;
    }

    @Override
    public Container createInventory(PlayerInventory playerInventory, PlayerEntity player) {
        throw new IllegalStateException(LabelStrings.strings[0x19d] + this.guiId + LabelStrings.strings[0x19e]);
    }

    @Override
    public TextComponent getType() {
        return this.title;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getKey() {
        return this.title.getUnformattedText();
    }
}
