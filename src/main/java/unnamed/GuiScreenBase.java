package unnamed;

import com.google.common.collect.Lists;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * A full screen over the game: it is sized by setup, lays out its buttons in initGui, draws them
 * after whatever the subclass draws, and sends clicks and keys to them and to the subclass.
 */
public class GuiScreenBase extends DrawUtils {
    public GameClient minecraft;
    public int width;
    public int height;
    protected final List<Button> buttons = Lists.newArrayList();
    public FontRenderer fontRenderer;
    /**
     * While true the game keeps reading mouse and keyboard input as if no screen were open.
     */
    public boolean deferredClose;
    // the button pressed by the last left click, told of the release
    private Button selectedButton;
    private int eventButton;
    private long lastMouseEvent;

    /**
     * Called when the screen is opened and on every resize: the old buttons go and initGui lays
     * them out again for the new size.
     */
    public void setup(GameClient minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.fontRenderer = minecraft.fontRenderer;
        this.width = width;
        this.height = height;
        this.buttons.clear();
        this.initGui();
    }

    public void initGui() {
    }

    public void onResize(GameClient minecraft, int width, int height) {
        this.setup(minecraft, width, height);
    }

    /**
     * Draws the buttons; subclasses draw their own content first and call this last.
     */
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (Button button : this.buttons) {
            button.render(this.minecraft, mouseX, mouseY);
        }
    }

    /**
     * Escape closes the screen back to the game.
     */
    protected void keyTyped(char typedChar, int keyCode) {
        if (keyCode == 1) {
            this.minecraft.displayGuiScreen(null);
        }
    }

    /**
     * A left click presses the first button under the pointer: it plays the click sound and goes
     * to actionPerformed.
     */
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton == 0) {
            for (int i = 0; i < this.buttons.size(); ++i) {
                Button button = this.buttons.get(i);
                if (button.mousePressed(this.minecraft, mouseX, mouseY)) {
                    this.selectedButton = button;
                    button.playPressSound(this.minecraft.getSoundHandler());
                    this.actionPerformed(button);
                    break;
                }
            }
        }
    }

    protected void mouseReleased(int mouseX, int mouseY, int state) {
        if (this.selectedButton != null && state == 0) {
            this.selectedButton.mouseReleased(mouseX, mouseY);
            this.selectedButton = null;
        }
    }

    protected void mouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
    }

    protected void actionPerformed(Button button) {
    }

    /**
     * Reads every waiting mouse and keyboard event.
     */
    public void handleInput() {
        if (Mouse.isCreated()) {
            while (Mouse.next()) {
                this.handleMouseInput();
            }
        }
        if (Keyboard.isCreated()) {
            while (Keyboard.next()) {
                this.handleKeyboardInput();
            }
        }
    }

    /**
     * Turns the current mouse event into screen coordinates (origin top left) and dispatches a
     * press, a release or a drag.
     */
    public void handleMouseInput() {
        int mouseX = Mouse.getEventX() * this.width / this.minecraft.displayWidth;
        int mouseY = this.height - Mouse.getEventY() * this.height / this.minecraft.displayHeight - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            this.eventButton = button;
            this.lastMouseEvent = GameClient.getSystemTime();
            this.mouseClicked(mouseX, mouseY, this.eventButton);
        } else if (button != -1) {
            this.eventButton = -1;
            this.mouseReleased(mouseX, mouseY, button);
        } else if (this.eventButton != -1 && this.lastMouseEvent > 0L) {
            this.mouseClickMove(mouseX, mouseY, this.eventButton, GameClient.getSystemTime() - this.lastMouseEvent);
        }
    }

    public void handleKeyboardInput() {
        if (Keyboard.getEventKeyState()) {
            this.keyTyped(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    public void onTick() {
    }

    public void onGuiClosed() {
    }

    /**
     * The answer from a confirmation screen opened by this one; id tells which question it was.
     * Screens that ask something override this.
     */
    public void onConfirm(boolean confirmed, int id) {
    }

    /**
     * Called when a clicked chat link suggests text; screens with a text field override this.
     */
    protected void handleTextClick(String text, boolean replace) {
    }

    /**
     * Acts on a clicked chat component: suggested text goes to the screen's text field and a
     * command is sent as the player's chat. Returns whether the click did anything.
     */
    protected boolean handleComponentClick(TextComponent component) {
        NamedKey clickEvent = component == null ? null : component.getStyle().getClickEvent();
        if (clickEvent == null) {
            return false;
        }
        if (clickEvent.getType() == ResourceKind.SUGGEST_COMMAND) {
            this.handleTextClick(clickEvent.getName(), true);
            return true;
        }
        if (clickEvent.getType() == ResourceKind.CLOSE_SCREEN) {
            this.sendChatMessage(clickEvent.getName());
            return true;
        }
        return false;
    }

    /**
     * Sends the text as the player's chat (a leading slash makes it a command) and keeps it in the
     * chat's sent history.
     */
    public void sendChatMessage(String message) {
        this.minecraft.hudController.getChatHud().addSentHistory(message);
        this.minecraft.world.sendChatMessage(message);
    }

    /**
     * Shows the text of a component's hover event beside the pointer, one tooltip line per line.
     */
    protected void drawHoverText(TextComponent component, int mouseX, int mouseY) {
        Pair2 hoverEvent = component == null ? null : component.getStyle().getHoverEvent();
        if (hoverEvent != null) {
            this.drawTooltipLines(Arrays.asList(((TextComponent) hoverEvent.getRight()).getUnformattedText().split("\n")), mouseX, mouseY);
        }
    }

    public boolean pausesGame() {
        return true;
    }

    /**
     * Darkens the world behind the screen, or tiles the plain background when there is no world.
     */
    public void renderBackground() {
        this.drawBackground();
    }

    public void drawBackground() {
        if (this.minecraft.currentWorld != null) {
            this.drawGradientRect(0, 0, this.width, this.height, 0xC0101010, 0xD0101010);
        } else {
            drawRect(0, 0, this.width, this.height, 0xFF202020);
        }
    }

    public static boolean isCtrlDown() {
        return Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
    }

    public static boolean isShiftDown() {
        return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
    }

    public static boolean isAltDown() {
        return Keyboard.isKeyDown(Keyboard.KEY_LMENU) || Keyboard.isKeyDown(Keyboard.KEY_RMENU);
    }

    public static boolean isCutKey(int keyCode) {
        return keyCode == Keyboard.KEY_X && isCtrlDown() && !isShiftDown() && !isAltDown();
    }

    public static boolean isCopyKey(int keyCode) {
        return keyCode == Keyboard.KEY_C && isCtrlDown() && !isShiftDown() && !isAltDown();
    }

    public static boolean isPasteKey(int keyCode) {
        return keyCode == Keyboard.KEY_V && isCtrlDown() && !isShiftDown() && !isAltDown();
    }

    public static boolean isSelectAllKey(int keyCode) {
        return keyCode == Keyboard.KEY_A && isCtrlDown() && !isShiftDown() && !isAltDown();
    }

    /**
     * Draws the lines in a dark box beside the pointer, moved left or up so it stays on the
     * screen.
     */
    protected void drawTooltipLines(List<String> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) {
            return;
        }
        int boxWidth = 0;
        for (String line : lines) {
            boxWidth = Math.max(boxWidth, this.fontRenderer.getStringWidth(line));
        }
        int boxHeight = 8 + (lines.size() - 1) * 10;
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + boxWidth > this.width) {
            x -= 28 + boxWidth;
        }
        if (y + boxHeight + 6 > this.height) {
            y = this.height - boxHeight - 6;
        }
        GlStateManager.disableDepth();
        this.zLevel = 300.0F;
        this.drawGradientRect(x - 3, y - 4, x + boxWidth + 3, y + boxHeight + 4, 0xF0100010, 0xF0100010);
        this.drawGradientRect(x - 4, y - 3, x + boxWidth + 4, y + boxHeight + 3, 0xF0100010, 0xF0100010);
        this.drawGradientRect(x - 3, y - 3, x + boxWidth + 3, y + boxHeight + 3, 0x505000FF, 0x5028007F);
        for (int i = 0; i < lines.size(); ++i) {
            this.fontRenderer.drawStringWithShadow(lines.get(i), x, y, -1);
            // the first line is the title and stands a little apart
            y += i == 0 ? 12 : 10;
        }
        this.zLevel = 0.0F;
        GlStateManager.enableDepth();
    }

    /**
     * The system clipboard's text, or an empty string when it holds none.
     */
    public static String getClipboardString() {
        try {
            Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return (String) contents.getTransferData(DataFlavor.stringFlavor);
            }
        } catch (Exception e) {
            // no clipboard in this environment
        }
        return StringTable3.strings[0x2d];
    }

    public static void copyToClipboard(String text) {
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        } catch (Exception e) {
            // no clipboard in this environment
        }
    }
}
