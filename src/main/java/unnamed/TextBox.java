/*
 * Implements a single-line editable text field. It holds the text, a cursor index, a selection
 * anchor (selectionEnd) and a scroll offset that keeps the anchor inside the visible width.
 * Keyboard and mouse input arrive through textboxKeyTyped and mouseClicked. Edits pass through
 * writeText or deleteFromCursor, which apply the predicate before committing and then tell the
 * responder the new text along with the box id. Cursor moves go through setCursorPosition, which
 * collapses the selection, or through setSelectionEnd, which clamps and rescrolls. drawTextBox
 * renders the border, the visible slice, a caret that blinks with updateCounter, and the selection
 * highlight.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

public class TextBox extends DrawUtils {
    private final int id;
    public final int width;
    public final int height;
    protected final FontRenderer fontRenderer;
    /**
     * Every edit is checked against this predicate and discarded if it fails. The constructor sets
     * it to alwaysTrue.
     */
    private Predicate<String> textPredicate;
    public int xPosition;
    public int yPosition;
    /**
     * Advanced only by incrementUpdateCounter and reset to 0 when focus is gained. The caret is
     * drawn while updateCounter / 6 is even.
     */
    protected int updateCounter;
    /**
     * The other end of the selection. It equals cursorPosition when nothing is selected, and it is
     * the end that shift-moves change.
     */
    private int selectionEnd;
    private int disabledColor;
    private boolean focused;
    private boolean canFocus;
    private boolean editable;
    private boolean enableBackgroundDrawing;
    private boolean visible;
    private OptionSink responder;
    private String text;
    private int maxLength;
    private int cursorPosition;
    private int enabledColor;
    /**
     * Index of the first character drawn. It is kept between 0 and the text length.
     */
    protected int scrollOffset;

    /**
     * Replaces the range between the cursor and selectionEnd with the sanitized input, cut down to
     * the room left under maxLength.
     */
    public void writeText(String textToWrite) {
        String text = StringTableQ.strings[~0x220e & 0x2010];
        String s1 = TextFilter.sanitize(textToWrite);
        int i = this.cursorPosition < this.selectionEnd ? this.cursorPosition : this.selectionEnd;
        int j = this.cursorPosition < this.selectionEnd ? this.selectionEnd : this.cursorPosition;
        // The room counts the selected characters as free. Example: maxLength 32, text length 30,
        // with 2 characters selected, gives k = 32 - 30 + 2 = 4.
        int k = this.maxLength - this.text.length() - (i - j);

        if (this.text.length() > 0) {
            text = text + this.text.substring(0, i);
        }

        
        // After this step k holds how many characters were actually inserted, and the cursor move
        // below uses it.
        if (k < s1.length()) {
            text = text + s1.substring(0, k);
        } else {
            text = text + s1;
            k = s1.length();
        }

        
        if (this.text.length() > 0 && j < this.text.length()) {
            text = text + this.text.substring(j);
        }

        // If the predicate rejects the result, the text, cursor and selection all stay unchanged
        // and the responder is not called.
        if (this.textPredicate.apply(text)) {
            this.text = text;
            // moveCursorBy counts from selectionEnd, so the offset i - selectionEnd + k puts the
            // cursor at i + k, just after the insert. Example: i = 3, selectionEnd = 5, k = 4
            // lands at 7.
            this.moveCursorBy(i - this.selectionEnd + k);

            if (this.responder != null) {
                this.responder.setText(this.id, this.text);
            }
        }
    }
    public int getNthWordFromCursor(int pos) {
        return this.getWordBoundary(pos, this.getCursorPosition());
    }
    /**
     * Steps |distance| words from pos, forward when distance is positive or zero and backward when
     * it is negative. Going forward, it jumps to the next space, or to the end of the text, and
     * then, if skip is set, past the run of spaces. Going backward, it first skips spaces before
     * pos when skip is set, then walks back to the start of the word. Example: in "ab  cd",
     * forward 1 from 0 gives 4, and backward 1 from 4 gives 0.
     */
    public int findWordBoundary(int distance, int pos, boolean skip) {
        int i = pos;
        boolean flag = distance < 0;
        int used = Math.abs(distance);

        for (int toUse = 0; toUse < used; ++toUse) {
            if (!flag) {
                int j = this.text.length();
                i = this.text.indexOf(32, i);

                if (i == -1) {
                    i = j;
                } else {
                    while (skip && i < j && this.text.charAt(i) == 32) {
                        ++i;
                    }
                }
            } else {
                while (skip && i > 0 && this.text.charAt(i - 1) == 32) {
                    --i;
                }

                while (i > 0 && this.text.charAt(i - 1) != 32) {
                    --i;
                }
            }
        }

        return i;
    }

        public void setResponder(OptionSink responderIn) {
        this.responder = responderIn;
    }

    public boolean getEnableBackgroundDrawing() {
        return this.enableBackgroundDrawing;
    }

    public void moveCursorToEnd() {
        this.setCursorPosition(this.text.length());
    }
    public void drawTextBox() {
        if (this.isVisible()) {
            if (this.getEnableBackgroundDrawing()) {
                // The outer rectangle is a 1-pixel border in 0xFFA0A0A0, with the black 0xFF000000
                // field drawn inside it.
                drawRect(this.xPosition - 1, this.yPosition - 1, this.xPosition + this.width + 1, this.yPosition + this.height + 1, -6250336);
                drawRect(this.xPosition, this.yPosition, this.xPosition + this.width, this.yPosition + this.height, -16777216);
            }

            int i = this.editable ? this.enabledColor : this.disabledColor;
            // Cursor and selection end are converted to indices within the visible slice, which
            // starts at scrollOffset.
            int j = this.cursorPosition - this.scrollOffset;
            int k = this.selectionEnd - this.scrollOffset;
            String s = this.fontRenderer.trimStringToWidth(this.text.substring(this.scrollOffset), this.getInnerWidth());
            // Flag is set when the cursor falls inside the trimmed visible slice. Flag1 also needs
            // focus and the on phase of the blink.
            boolean flag = j >= 0 && j <= s.length();
            boolean flag1 = this.focused && this.updateCounter / 6 % 2 == 0 && flag;
            // With a background, text is inset 4 pixels and centred vertically for an 8-pixel
            // line. For example, a height of 20 puts it 6 pixels down.
            int l = this.enableBackgroundDrawing ? this.xPosition + 4 : this.xPosition;
            int i1 = this.enableBackgroundDrawing ? this.yPosition + (this.height - 8) / 2 : this.yPosition;
            int j1 = l;

            if (k > s.length()) {
                k = s.length();
            }

            if (s.length() > 0) {
                // Draws the text before the cursor. The returned x is where the caret and the rest
                // of the text start.
                String s1 = flag ? s.substring(0, j) : s;
                j1 = this.fontRenderer.drawStringWithShadow(s1, (float)l, (float)i1, i);
            }

            // a thin caret line is used unless the cursor sits at the end of text that can still grow
            boolean flag2 = this.cursorPosition < this.text.length() || this.text.length() >= this.getMaxStringLength();
            int k1 = j1;

            // When the cursor is outside the slice, the caret x is pinned to the right side if the
            // cursor is past the slice and to the left start otherwise.
            if (!flag) {
                k1 = j > 0 ? l + this.width : l;
            } else if (flag2) {
                k1 = j1 - 1;
                --j1;
            }

            if (s.length() > 0 && flag && j < s.length()) {
                this.fontRenderer.drawStringWithShadow(s.substring(j), (float)j1, (float)i1, i);
            }

            if (flag1) {
                if (flag2) {
                    // The thin caret is a 1-pixel-wide bar in 0xFFD0D0D0, covering the font height
                    // plus one pixel above and one below.
                    drawRect(k1, i1 - 1, k1 + 1, i1 + 1 + this.fontRenderer.fontHeight, -3092272);
                } else {
                    // Otherwise a string from the table is drawn at the caret x in the text
                    // colour.
                    this.fontRenderer.drawStringWithShadow(StringTable.strings[0x287a & 0x4455], (float)k1, (float)i1, i);
                }
            }

            // A highlight is drawn only when there is a selection, from the caret x to the x of
            // the selection end, which was clamped to the slice length earlier.
            if (k != j) {
                int l1 = l + this.fontRenderer.getStringWidth(s.substring(0, k));
                drawSelectionBox(k1, i1 - 1, l1 - 1, i1 + 1 + this.fontRenderer.fontHeight);
            }
        }
    }

    /**
     * Existing text longer than the new limit is cut down to it.
     */
    public void setMaxStringLength(int length) {
        this.maxLength = length;

        if (this.text.length() > length) {
            this.text = this.text.substring(0, length);
        }
    }

    public boolean isFocused() {
        return this.focused;
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // The hit test is half-open, covering x from xPosition up to but not including xPosition +
        // width.
        boolean flag = mouseX >= this.xPosition && mouseX < this.xPosition + this.width && mouseY >= this.yPosition && mouseY < this.yPosition + this.height;

        // When canFocus is false a click never changes focus, but an already focused box still
        // moves its cursor.
        if (this.canFocus) {
            this.setFocused(flag);
        }

        if (this.focused && flag && mouseButton == 0) {
            // Converts the click to an x inside the text area. The cursor then goes to the number
            // of visible characters that fit within that x, plus scrollOffset.
            int i = mouseX - this.xPosition;

            if (this.enableBackgroundDrawing) {
                i -= 4;
            }

            String s = this.fontRenderer.trimStringToWidth(this.text.substring(this.scrollOffset), this.getInnerWidth());
            this.setCursorPosition(this.fontRenderer.trimStringToWidth(s, i).length() + this.scrollOffset);
        }
    }
    /**
     * Returns true when the key was handled, including when it was blocked because the box is not
     * editable. It returns false only when the box is unfocused or the character is not allowed.
     */
    public boolean textboxKeyTyped(char typedChar, int keyCode) {
        if (!this.focused) {
            return false;
        } else if (GuiScreenBase.isSelectAllKey(keyCode)) {
            // Select-all moves the cursor to the end first and only then anchors the selection at
            // 0, because setCursorPosition collapses the selection.
            this.moveCursorToEnd();
            this.setSelectionEnd(0);
            return true;
        } else if (GuiScreenBase.isCopyKey(keyCode)) {
            GuiScreenBase.copyToClipboard(this.getSelectedText());
            return true;
        } else if (GuiScreenBase.isPasteKey(keyCode)) {
            if (this.editable) {
                this.writeText(GuiScreenBase.getClipboardString());
            }

            return true;
        } else if (GuiScreenBase.isCutKey(keyCode)) {
            GuiScreenBase.copyToClipboard(this.getSelectedText());

            if (this.editable) {
                this.writeText(StringTableQ.strings[0x2030 & 0x2d0]);
            }

            return true;
        } else {
            switch (keyCode) {
                // Code 14 deletes backward: one character, or one word with Ctrl held.
                case 14:
                    if (GuiScreenBase.isCtrlDown()) {
                        if (this.editable) {
                            this.deleteWords(-1);
                        }
                    } else if (this.editable) {
                        this.deleteFromCursor(-1);
                    }

                    return true;
                // Code 199 goes to the start. With Shift it only moves selectionEnd, so the cursor
                // stays as the anchor.
                case 199:
                    if (GuiScreenBase.isShiftDown()) {
                        this.setSelectionEnd(0);
                    } else {
                        this.setCursorToStart();
                    }

                    return true;
                // Code 203 moves left by one character, or by one word with Ctrl. With Shift it
                // moves selectionEnd instead of the cursor, growing the selection.
                case 203:
                    if (GuiScreenBase.isShiftDown()) {
                        if (GuiScreenBase.isCtrlDown()) {
                            this.setSelectionEnd(this.getWordBoundary(-1, this.getSelectionEnd()));
                        } else {
                            this.setSelectionEnd(this.getSelectionEnd() - 1);
                        }
                    } else if (GuiScreenBase.isCtrlDown()) {
                        this.setCursorPosition(this.getNthWordFromCursor(-1));
                    } else {
                        this.moveCursorBy(-1);
                    }

                    return true;
                // Code 205 mirrors 203 in the rightward direction.
                case 205:
                    if (GuiScreenBase.isShiftDown()) {
                        if (GuiScreenBase.isCtrlDown()) {
                            this.setSelectionEnd(this.getWordBoundary(1, this.getSelectionEnd()));
                        } else {
                            this.setSelectionEnd(this.getSelectionEnd() + 1);
                        }
                    } else if (GuiScreenBase.isCtrlDown()) {
                        this.setCursorPosition(this.getNthWordFromCursor(1));
                    } else {
                        this.moveCursorBy(1);
                    }

                    return true;
                // Code 207 goes to the end of the text, or with Shift extends the selection to it.
                case 207:
                    if (GuiScreenBase.isShiftDown()) {
                        this.setSelectionEnd(this.text.length());
                    } else {
                        this.moveCursorToEnd();
                    }

                    return true;
                // Code 211 deletes forward: one character, or one word with Ctrl held.
                case 211:
                    if (GuiScreenBase.isCtrlDown()) {
                        if (this.editable) {
                            this.deleteWords(1);
                        }
                    } else if (this.editable) {
                        this.deleteFromCursor(1);
                    }

                    return true;
                default:
                    // Allowed characters are inserted one at a time through writeText, so they
                    // replace any selection and obey maxLength and the predicate.
                    if (TextFilter.isAllowedChar(typedChar)) {
                        if (this.editable) {
                            this.writeText(Character.toString(typedChar));
                        }

                        return true;
                    } else {
                        return false;
                    }
            }
        }
    }

    /**
     * Defaults are a 32-character limit, text colours 0xE0E0E0 when editable and 0x707070 when
     * not, visible, focusable, editable, and a predicate that accepts everything.
     */
    public TextBox(int componentId, FontRenderer fontrendererObj, int x, int y, int par5Width, int par6Height) {
        this.text =  StringTableQ.strings[~0x5f8f & 0x219];
        this.maxLength = 32;
        this.enableBackgroundDrawing = true;
        this.canFocus = true;
        this.editable = true;
        this.enabledColor = 14737632;
        this.disabledColor = 7368816;
        this.visible = true;
        this.textPredicate = Predicates.alwaysTrue();
        this.id = componentId;
        this.fontRenderer = fontrendererObj;
        this.xPosition = x;
        this.yPosition = y;
        this.width = par5Width;
        this.height = par6Height;
    }
    public void setEnabledColor(int color) {
        this.enabledColor = color;
    }

    public void setEditable(boolean enable) {
        this.editable = enable;
    }

    /**
     * If a selection exists, it is replaced through writeText. Otherwise it removes the characters
     * between the cursor and cursor + num, where a negative num deletes before the cursor.
     */
    public void deleteFromCursor(int num) {
        if (this.text.length() != 0) {
            if (this.selectionEnd != this.cursorPosition) {
                this.writeText( StringTableQ.strings[~0x7f87 & 0x3715]);
            } else {
                boolean flag = num < 0;
                // Example: text "hello", cursor 3, num -1 gives i = 2 and j = 3, so the result is
                // "he" + "lo" = "helo".
                int i = flag ? this.cursorPosition + num : this.cursorPosition;
                int j = flag ? this.cursorPosition : this.cursorPosition + num;
                String s =  StringTableQ.strings[0x4050 & ~0x7de2];

                if (i >= 0) {
                    s = this.text.substring(0, i);
                }

                if (j < this.text.length()) {
                    s = s + this.text.substring(j);
                }

                if (this.textPredicate.apply(s)) {
                    this.text = s;

                    // Only a backward delete moves the cursor back. After a forward delete the
                    // following characters slide into place under the cursor. With no selection,
                    // selectionEnd equals the cursor, so moveCursorBy is relative to it.
                    if (flag) {
                        this.moveCursorBy(num);
                    }

                    if (this.responder != null) {
                        this.responder.setText(this.id, this.text);
                    }
                }
            }
        }
    }

    public String getText() {
        return this.text;
    }

        public int getWordBoundary(int distance, int pos) {
        return this.findWordBoundary(distance, pos, true);
    }

            public void setDisabledColor(int color) {
        this.disabledColor = color;
    }

        public int getId() {
        return this.id;
    }

        public void setTextPredicate(Predicate<String> predicate) {
        this.textPredicate = predicate;
    }
    /**
     * Corners are swapped so that start is at least end on each axis, and both x values are
     * clamped to the box's right edge before the quad is drawn.
     */
    protected void drawSelectionBox(int startX, int startY, int endX, int endY) {
        if (startX < endX) {
            int i = startX;
            startX = endX;
            endX = i;
        }

        if (startY < endY) {
            int j = startY;
            startY = endY;
            endY = j;
        }

        if (endX > this.xPosition + this.width) {
            endX = this.xPosition + this.width;
        }

        if (startX > this.xPosition + this.width) {
            startX = this.xPosition + this.width;
        }

        VertexBufferHolder defaultInstance = VertexBufferHolder.getDefaultInstance();
        VertexBuilder bufferBuilder = defaultInstance.getBuffer();
        GlStateManager.color(0.0F, 0.0F, 255.0F, 255.0F);
        GlStateManager.disableTexture2D();
        GlStateManager.enableColorLogic();
        // the selection is drawn with a color logic op so it inverts the text below
        GlStateManager.colorLogicOp(5387);
        bufferBuilder.begin(7, VertexFormats.POSITION);
        bufferBuilder.addVertex(startX, endY, 0.0D).nextVertex();
        bufferBuilder.addVertex(endX, endY, 0.0D).nextVertex();
        bufferBuilder.addVertex(endX, startY, 0.0D).nextVertex();
        bufferBuilder.addVertex(startX, startY, 0.0D).nextVertex();
        defaultInstance.flushBuffer();
        GlStateManager.disableColorLogic();
        GlStateManager.enableTexture2D();
    }

    public void setCursorToStart() {
        this.setCursorPosition(0);
    }

    public void setEnableBackgroundDrawing(boolean enableBackgroundDrawingIn) {
        this.enableBackgroundDrawing = enableBackgroundDrawingIn;
    }

    /**
     * Unlike writeText, this bypasses sanitizing and does not call the responder. Accepted text is
     * cut to maxLength and the cursor goes to the end.
     */
    public void setText(String textIn) {
        if (this.textPredicate.apply(textIn)) {
            if (textIn.length() > this.maxLength) {
                this.text = textIn.substring(0, this.maxLength);
            } else {
                this.text = textIn;
            }

            this.moveCursorToEnd();
        }
    }

    public int getCursorPosition() {
        return this.cursorPosition;
    }

    public void setCanFocus(boolean canFocusIn) {
        this.canFocus = canFocusIn;
    }
    public int getSelectionEnd() {
        return this.selectionEnd;
    }

    public void incrementUpdateCounter() {
        ++this.updateCounter;
    }

    /**
     * Counts from selectionEnd rather than cursorPosition, and collapses any selection to the new
     * position.
     */
    public void moveCursorBy(int num) {
        this.setCursorPosition(this.selectionEnd + num);
    }

    public boolean isVisible() {
        return this.visible;
    }
    /**
     * The counter is reset only when focus is newly gained, so the caret starts in its visible
     * phase.
     */
    public void setFocused(boolean isFocusedIn) {
        if (isFocusedIn && !this.focused) {
            this.updateCounter = 0;
        }

        this.focused = isFocusedIn;
    }
    public int getMaxStringLength() {
        return this.maxLength;
    }
        public int getInnerWidth() {
        // With a background, the 4-pixel inset on each side takes 8 pixels from the usable width.
        return this.getEnableBackgroundDrawing() ? this.width - 8 : this.width;
    }

    public String getSelectedText() {
        int i = this.cursorPosition < this.selectionEnd ? this.cursorPosition : this.selectionEnd;
        int j = this.cursorPosition < this.selectionEnd ? this.selectionEnd : this.cursorPosition;
        return this.text.substring(i, j);
    }
    /**
     * Clamps to 0 through the text length, then sets selectionEnd to the same index. That
     * collapses the selection and updates scrolling.
     */
    public void setCursorPosition(int pos) {
        this.cursorPosition = pos;
        int i = this.text.length();
        this.cursorPosition = MathHelper.clamp(this.cursorPosition, 0, i);
        this.setSelectionEnd(this.cursorPosition);
    }

    /**
     * Clamps pos into 0 through the text length. Scrolling is recomputed only when a font renderer
     * is present.
     */
    public void setSelectionEnd(int pos) {
        int i = this.text.length();

        if (pos > i) {
            pos = i;
        }

        if (pos < 0) {
            pos = 0;
        }

        this.selectionEnd = pos;

        if (this.fontRenderer != null) {
            if (this.scrollOffset > i) {
                this.scrollOffset = i;
            }

            int j = this.getInnerWidth();
            String s = this.fontRenderer.trimStringToWidth(this.text.substring(this.scrollOffset), j);
            // k is the index just past the last character that fits in the inner width from the
            // current offset.
            int k = s.length() + this.scrollOffset;

            // When pos sits exactly at the left edge, the offset is pulled back by the length that
            // trimStringToWidth returns with its reverse flag set, so earlier text comes into
            // view. The clamp below keeps the offset at 0 or above.
            if (pos == this.scrollOffset) {
                this.scrollOffset -= this.fontRenderer.trimStringToWidth(this.text, j, true).length();
            }

            // Example: offset 0, with 10 characters fitting and pos 12, shifts the offset to 2. A
            // pos at or before the offset sets the offset to pos.
            if (pos > k) {
                this.scrollOffset += pos - k;
            } else if (pos <= this.scrollOffset) {
                this.scrollOffset -= this.scrollOffset - pos;
            }

            this.scrollOffset = MathHelper.clamp(this.scrollOffset, 0, i);
        }
    }

    /**
     * With a selection it replaces the selection through writeText. Otherwise it turns the
     * distance to the num-th word boundary into a signed character count for deleteFromCursor.
     */
    public void deleteWords(int num) {
        if (this.text.length() != 0) {
            if (this.selectionEnd != this.cursorPosition) {
                this.writeText( StringTableQ.strings[~0x7fef & 0x6210]);
            } else {
                this.deleteFromCursor(this.getNthWordFromCursor(num) - this.cursorPosition);
            }
        }
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }
}
