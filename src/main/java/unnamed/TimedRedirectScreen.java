package unnamed;

/**
 * Shown while the client waits for the terrain of the world it joins. It cannot be closed by a
 * key, keeps the connection alive once a second, and is replaced once the server places the
 * player.
 */
public class TimedRedirectScreen extends GuiScreenBase {
    private final PlayPacketHandler handler;
    private int ticks;

    public TimedRedirectScreen(PlayPacketHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
    }

    @Override
    public void onTick() {
        ++this.ticks;

        if (this.ticks % 20 == 0) {
            this.handler.sendPacket(new KeepAlivePacket());
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawBackground();
        this.drawCenteredString(this.fontRenderer, LabelStrings.strings[0x2fc], this.width / 2, this.height / 2 - 50, 0xFFFFFF);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean pausesGame() {
        return false;
    }
}
