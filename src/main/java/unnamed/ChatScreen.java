/*
 * A chat input screen that owns a single-line text box, sends its trimmed contents on the submit
 * keys, and drives the shared chat HUD for scrolling, history and clickable components. Sent
 * history is browsed with an index whose value equal to the history size stands for the unsent
 * draft, kept in savedInput while older entries are shown. Completion works in two steps:
 * autocomplete sends the text before the cursor as a packet and marks suggestionsPending,
 * setSuggestions fills the list only while that flag is set, and later autocomplete calls cycle
 * through the list. Any key other than the completion key ends cycling, and every key clears the
 * pending flag.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ChatScreen extends GuiScreenBase
{
    private String defaultText;
    /**
     * Position in the HUD's sent history; -1 until initGui sets it to the history size.
     */
    private int historyIndex;
    protected TextBox inputField;
    /**
     * Draft text stashed when history browsing leaves the draft position and restored on returning
     * to it.
     */
    private String savedInput;
    /**
     * Set only after a suggestion request is sent and cleared on every key press; setSuggestions
     * ignores results while it is false.
     */
    private boolean suggestionsPending;
    /**
     * Next list entry autocomplete will insert; wraps to 0 once it passes the end.
     */
    private int suggestionIndex;
    /**
     * True while repeated completion presses cycle the current list instead of requesting a new
     * one.
     */
    private boolean usingSuggestions;
    private final List<String> suggestions;
    
    /**
     * Handles text click replace.
     *
     * @param text the text
     * @param replace whether to replace
     */
    @Override
    protected void handleTextClick(String text, boolean replace)
    {
    	// With replace the whole input becomes the clicked text; otherwise the text is written
    	// into the existing input.
    	if(replace) {
    		inputField.setText(text);
    	} else {
    		inputField.writeText(text);
    	}
    }
    
    /**
     * Whether this screen pauses the game.
     *
     * @return whether it pauses
     */
    @Override
    public boolean pausesGame()
    {
        return false;
    }
    
    /**
     * Initializes the GUI.
     *
     */
    @Override
    public void initGui()
    {
        Keyboard.enableRepeatEvents(true);
        // Starting at the history size puts the index on the draft, so the first step back in
        // history shows the latest sent message.
        this.historyIndex = this.minecraft.hudController.getChatHud().getSentHistory().size();
        this.inputField = new TextBox(0, this.fontRenderer, 4, this.height - 12, this.width - 4, 12);
        this.inputField.setMaxStringLength(100);
        // Background drawing is off because drawScreen paints its own strip behind the box.
        this.inputField.setEnableBackgroundDrawing(false);
        this.inputField.setFocused(true);
        this.inputField.setText(this.defaultText);
        this.inputField.setCanFocus(false);
    }
    
    /**
     * Handles mouse input.
     *
     */
    @Override
    public void handleMouseInput()
    {
        super.handleMouseInput();
        int i = Mouse.getEventDWheel();
        if (i != 0)
        {
            // The wheel delta is clamped to -1 or 1 and multiplied by 7 unless shift is held, so
            // one notch scrolls by 7, or by 1 with shift.
            if (i > 1)
            {
                i = 1;
            }
            if (i < -1)
            {
                i = -1;
            }
            if (!isShiftDown())
            {
                i *= 7;
            }
            this.minecraft.hudController.getChatHud().scrollBy(i);
        }
    }
    
    /**
     * Called when the mouse is clicked.
     *
     * @param mouseX the mouse x-position
     * @param mouseY the mouse y-position
     * @param mouseButton the button clicked
     */
    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton)
    {
        if (mouseButton == 0)
        {
            // Left clicks are offered to handleComponentClick first, using raw Mouse coordinates
            // rather than mouseX and mouseY; if it handles the click, neither the text box nor the
            // base screen sees it.
            if (this.handleComponentClick(this.minecraft.hudController.getChatHud().getComponentAt(Mouse.getX(), Mouse.getY())))
            {
                return;
            }
        }
        this.inputField.mouseClicked(mouseX, mouseY, mouseButton);
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }
    
    /**
     * Called when the GUI (or server) ticks.
     *
     */
    @Override
    public void onTick()
    {
        this.inputField.incrementUpdateCounter();
    }
    
    /**
     * Instantiates ChatScreen.
     *
     * @param defaultText the default input text
     */
    public ChatScreen(String defaultText)
    {
        super();
        this.savedInput = StringTableQ.strings[~0x6EC7 & 0x252];
        this.historyIndex = -1;
        this.suggestions = Lists.newArrayList();
        this.defaultText = StringTableQ.strings[~0x5AEC & 0x52D4];
        this.defaultText = defaultText;
    }
    
    /**
     * Instantiates ChatScreen.
     *
     */
    public ChatScreen()
    {
        super();
        this.savedInput = StringTableQ.strings[0x4EFA & 0x10];
        this.historyIndex = -1;
        this.suggestions = Lists.newArrayList();
        this.defaultText = StringTableQ.strings[0x4150 & ~0x7DE9];
    }
    
    /**
     * Called when a key is pressed.
     *
     * @param typedChar the typed key
     * @param keyCode the key code
     */
    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
        // Cleared on every key, so suggestions that arrive after further typing are dropped.
        this.suggestionsPending = false;
        // Key 15 runs autocomplete and then still reaches the text box below, because it matches
        // none of the other branches; any other key ends suggestion cycling.
        if (keyCode == 15)
        {
            this.autocomplete();
        }
        else
        {
            this.usingSuggestions = false;
        }
        if (keyCode == 1)
        {
            this.minecraft.displayGuiScreen(null);
        }
        else if (keyCode != 28 && keyCode != 156)
        {
            if (keyCode == 200)
            {
                this.cycleHistory(-1);
            }
            else if (keyCode == 208)
            {
                this.cycleHistory(1);
            }
            else if (keyCode == 201)
            {
                // Page scrolling moves one less than the visible line count, so with 20 visible
                // lines it scrolls by 19.
                this.minecraft.hudController.getChatHud().scrollBy(this.minecraft.hudController.getChatHud().getMaxVisibleLines() - 1);
            }
            else if (keyCode == 209)
            {
                this.minecraft.hudController.getChatHud().scrollBy(-this.minecraft.hudController.getChatHud().getMaxVisibleLines() + 1);
            }
            else
            {
                this.inputField.textboxKeyTyped(typedChar, keyCode);
            }
        }
        else
        {
            // The submit keys send only non-blank, trimmed text and close the screen either way.
            String s = this.inputField.getText().trim();
            if (s.length() > 0)
            {
                this.sendChatMessage(s);
            }
            this.minecraft.displayGuiScreen(null);
        }
    }
    
    /**
     * Called when the GUI is closed.
     *
     */
    @Override
    public void onGuiClosed()
    {
        Keyboard.enableRepeatEvents(false);
        this.minecraft.hudController.getChatHud().resetScroll();
    }
    
    /**
     * Requests suggestions for the given text.
     *
     * @param text the text
     */
    private void requestSuggestions(String text)
    {
        // Empty text sends nothing and does not set suggestionsPending.
        if (text.length() >= 1)
        {
            BlockPos blockpos = null;
            // The block under the crosshair is sent along when the target is a block; otherwise
            // the position is null.
            if (this.minecraft.crosshairTarget != null && this.minecraft.crosshairTarget.projectileType == PhaseKind.BLOCK)
            {
                blockpos = this.minecraft.crosshairTarget.getBlockPos();
            }
            this.minecraft.world.connection.sendPacket(new ChatMessage(text, blockpos));
            this.suggestionsPending = true;
        }
    }
    
    /**
     * Applies autocomplete for the input text.
     *
     */
    public void autocomplete()
    {
        int i;
        // When already cycling, the previously inserted word is removed back to the word boundary
        // and the index wraps: with three suggestions, successive calls insert entries 0, 1 and 2,
        // then index 3 is reset to 0.
        if (this.usingSuggestions)
        {
            // The count is the boundary minus the cursor, which is zero or negative: boundary 6
            // and cursor 10 give -4, the four characters of the word before the cursor.
            this.inputField.deleteFromCursor(this.inputField.findWordBoundary(-1, this.inputField.getCursorPosition(), false) - this.inputField.getCursorPosition());
            if (this.suggestionIndex >= this.suggestions.size())
            {
                this.suggestionIndex = 0;
            }
        }
        else
        {
            // The boundary is taken before the list is reset so the partial word can be deleted
            // once suggestions exist.
            i = this.inputField.findWordBoundary(-1, this.inputField.getCursorPosition(), false);
            this.suggestions.clear();
            this.suggestionIndex = 0;
            this.requestSuggestions(this.inputField.getText().substring(0, this.inputField.getCursorPosition()));
            // Returns when the list is still empty after the request, leaving usingSuggestions
            // false; results then arrive through setSuggestions.
            if (this.suggestions.isEmpty())
            {
                return;
            }
            this.usingSuggestions = true;
            this.inputField.deleteFromCursor(i - this.inputField.getCursorPosition());
        }
        // With several candidates, all of them are posted to the chat HUD joined with a separator
        // before the current one is inserted.
        if (this.suggestions.size() > 1)
        {
            StringBuilder stringbuilder = new StringBuilder();
            for (String s : this.suggestions)
            {
                if (stringbuilder.length() > 0)
                {
                    stringbuilder.append(StringTableQ.strings[0x42E7 & ~0x7F02]);
                }
                stringbuilder.append(s);
            }
            this.minecraft.hudController.getChatHud().addMessage(new TextNode(stringbuilder.toString()), 1);
        }
        // The post-increment inserts the entry at suggestionIndex and moves the index on for the
        // next call.
        this.inputField.writeText(this.suggestions.get(this.suggestionIndex++));
    }
    
    /**
     * Draws the screen.
     *
     * @param mouseX the mouse x-position
     * @param mouseY the mouse y-position
     * @param partialTicks the interpolation factor
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
		ChatHud chathud = this.minecraft.hudController.getChatHud();
        // Strip behind the input from height - 14 to height - 2; Integer.MIN_VALUE has alpha byte
        // 128 and zero colour bytes, so it draws as roughly half-transparent black.
        drawRect(2, this.height - 14, this.width - 2, this.height - 2, Integer.MIN_VALUE);
        this.inputField.drawTextBox();
        TextComponent chatcomponent = chathud.getComponentAt(Mouse.getX(), Mouse.getY());
        // Hover text is drawn only for a component that has a hover event.
        if (chatcomponent != null && chatcomponent.getStyle().getHoverEvent() != null)
        {
            this.drawHoverText(chatcomponent, mouseX, mouseY);
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
    
    /**
     * Sets suggested auto completions.
     *
     * @param autoCompletions the suggestions
     */
    public void setSuggestions(String[] autoCompletions)
    {
        // Results are ignored unless a request is outstanding; the flag is not cleared here, so it
        // stays set until the next key press.
        if (this.suggestionsPending)
        {
            this.usingSuggestions = false;
            this.suggestions.clear();
            for (String s : autoCompletions)
            {
                // Empty strings are left out of the list, but the common prefix below is still
                // computed over the full array.
                if (!s.isEmpty())
                {
                    this.suggestions.add(s);
                }
            }
            // s1 is the text from the word boundary to the end of the input.
            String s1 = this.inputField.getText().substring(this.inputField.findWordBoundary(-1, this.inputField.getCursorPosition(), false));
            String s2 = StringUtils.getCommonPrefix(autoCompletions);
            // If the completions share a prefix that differs from the current word, ignoring case,
            // the word is replaced by that prefix and no cycling starts: he with help and hello
            // becomes hel. Otherwise cycling starts through autocomplete's already-cycling branch.
            if (!s2.isEmpty() && !s1.equalsIgnoreCase(s2))
            {
                this.inputField.deleteFromCursor(this.inputField.findWordBoundary(-1, this.inputField.getCursorPosition(), false) - this.inputField.getCursorPosition());
                this.inputField.writeText(s2);
            }
            else if (!this.suggestions.isEmpty())
            {
                this.usingSuggestions = true;
                this.autocomplete();
            }
        }
    }
    
    /**
     * Cycles command history by the given amount.
     *
     * @param amount the amount
     */
    public void cycleHistory(int amount)
    {
        // The new index is clamped to the range 0 to the history size, where the size means the
        // draft. With 3 entries and index 3, amount -1 saves the draft and shows entry 2;
        // returning to 3 restores the draft; stepping back at 0 clamps to 0 and changes nothing.
        int i = this.historyIndex + amount;
        int j = this.minecraft.hudController.getChatHud().getSentHistory().size();
        i = MathHelper.clamp(i, 0, j);
        if (i != this.historyIndex)
        {
            if (i == j)
            {
                this.historyIndex = j;
                this.inputField.setText(this.savedInput);
            }
            else
            {
                if (this.historyIndex == j)
                {
                    this.savedInput = this.inputField.getText();
                }
                this.inputField.setText(this.minecraft.hudController.getChatHud().getSentHistory().get(i));
                this.historyIndex = i;
            }
        }
    }

}
