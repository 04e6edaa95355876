/*
 * A paged list of option widgets shown two per row. The constructor builds a widget for every
 * option on every page, records each under its option id in widgetsById and adds each text box to
 * textFields in page order. rebuildPairs then fills pairs with the current page's rows, which
 * getEntry and getSlotCount serve. setPage hides the old page's widgets, shows the new page's and
 * resets the scroll; handleClick sets the focused widget, and keyTyped sends keys to it when it is
 * a text box.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class PagedOptionsScreen extends AbstractEntryList {

    private final IntHashMap<DrawUtils> widgetsById;
    private int pageIndex;
    /**
     * Holds the text boxes from all pages in creation order; paste and focus cycling in keyTyped
     * walk this list by index.
     */
    private final List<TextBox> textFields;
    /**
     * Once the constructor finishes, this holds only the current page's rows, each pairing the
     * widgets of two consecutive options.
     */
    private final List<CompositeWidget> pairs = Lists.newArrayList();
    private final OptionSink handler;
    private final Option[][] pages;
    private DrawUtils focusedWidget;

    private MultiLineLabel createButton(int x, int y, PlainOption option, boolean fullWidth) {
        MultiLineLabel label;
        // A full-width label spans width - 2 * x. With x = width / 2 - 155 and a width of 400 that
        // is 310, the two 150-wide columns plus the 10-unit gap between them.
        if (!fullWidth)
            label = new MultiLineLabel(game.fontRenderer, option.getId(), x, y, 150, 20, -1);
        else
            label = new MultiLineLabel(game.fontRenderer, option.getId(), x, y, width - x * 2, 20, -1);
        label.visible = option.getEnabled();
        label.addLine(option.getName());
        label.setCentered();
        return label;
    }

    @Override
    protected int getListLeft() {
        return super.getListLeft() + 32;
    }

    @Override
    public ListEntry getEntry(int index) {
        return getPair(index);
    }

    public PagedOptionsScreen(GameClient client, int width, int height, int top, int bottom, int slotHeight, OptionSink handler, Option[]... pages) {
        super(client, width, height, top, bottom, slotHeight);
        this.widgetsById = new IntHashMap<>();
        this.textFields = Lists.newArrayList();
        this.handler = handler;
        this.pages = pages;
        this.visible = false;
        // buildWidgets must run first: it fills widgetsById, which rebuildPairs reads, and it
        // leaves rows for every page in pairs, which rebuildPairs then clears.
        this.buildWidgets();
        this.rebuildPairs();
    }

    public DrawUtils getFocusedWidget() {
        return focusedWidget;
    }

    private TextBox createTextField(int x, int y, ValidatedTextOption option) {
        TextBox textBox = new TextBox(option.getId(), game.fontRenderer, x, y, 150, 20);
        textBox.setText(option.getName());
        textBox.setResponder(this.handler);
        textBox.setVisible(option.getEnabled());
        textBox.setTextPredicate(option.getValidator());
        return textBox;
    }

    private void setWidgetEnabled(DrawUtils widget, boolean visible) {
        // Other widget types, and null, are left unchanged.
        if (widget instanceof Button)
            ((Button) widget).visible = visible;
        else if (widget instanceof TextBox)
            ((TextBox) widget).setVisible(visible);
        else if (widget instanceof MultiLineLabel)
            ((MultiLineLabel) widget).visible = visible;
    }

    private void rebuildPairs() {
        this.pairs.clear();
        int i = 0;
        while (i < this.pages[this.pageIndex].length) {
            Option first = this.pages[this.pageIndex][i];
            // An odd-length page ends with a pair whose second widget is null; a page of 5 options
            // gives 3 pairs.
            Option second = (i < this.pages[this.pageIndex].length - 1) ? this.pages[this.pageIndex][i + 1] : null;
            DrawUtils firstWidget = this.widgetsById.get(first.getId());
            DrawUtils secondWidget = (second != null) ? this.widgetsById.get(second.getId()) : null;
            CompositeWidget pair = new CompositeWidget(firstWidget, secondWidget);
            this.pairs.add(pair);
            i += 2;
        }
    }

    @Override
    public int getListWidth() {
        return 400;
    }

    @Override
    public boolean handleClick(int mouseX, int mouseY, int button) {
        boolean handled = super.handleClick(mouseX, mouseY, button);
        int slot = getSlotAt(mouseX, mouseY);
        if (slot >= 0) {
            CompositeWidget pair = this.getPair(slot);
            // Moving to a different row takes focus off the previously focused text box; a click
            // outside every row (slot below 0) keeps the current focus.
            if (this.focusedWidget != pair.activeControl && this.focusedWidget != null && this.focusedWidget instanceof TextBox) {
                ((TextBox) this.focusedWidget).setFocused(false);
            }
            this.focusedWidget = pair.activeControl;
        }
        return handled;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * The list's scroll position in whole pixels, so a rebuilt page can return to it.
     */
    public int getScrollOffset() {
        return (int) this.scrollAmount;
    }

    public void setScrollOffset(int offset) {
        this.scrollAmount = offset;
    }

    public void previousPage() {
        if (this.pageIndex > 0) {
            this.setPage(this.pageIndex - 1);
        }
    }

    private DrawUtils createWidget(Option option, int offset, boolean fullWidth) {
        // Both columns start at width / 2 - 155, and the right one is shifted by 160. The
        // instanceof tests run in this order, and an option of none of these four kinds, or a null
        // option, yields null.
        return ((option instanceof SliderOption) ? this.createCycleButton(this.width / 2 - 155 + offset, 0, (SliderOption) option) : (option instanceof FlaggedOption) ? this.createSlider(this.width / 2 - 155 + offset, 0, (FlaggedOption) option) : (option instanceof ValidatedTextOption) ? this.createTextField(this.width / 2 - 155 + offset, 0, (ValidatedTextOption) option) : (option instanceof PlainOption) ? this.createButton(this.width / 2 - 155 + offset, 0, (PlainOption) option, fullWidth) : null);
    }

    public CompositeWidget getPair(int index) {
        return this.pairs.get(index);
    }

    @Override
    public int getSlotCount() {
        return this.pairs.size();
    }

    private ToggleButton createSlider(int x, int y, FlaggedOption property) {
        ToggleButton toggleButton = new ToggleButton(this.handler, property.getId(), x, y, property.getName(), property.getFlag());
        toggleButton.visible = property.getEnabled();
        return toggleButton;
    }

    private SliderButton createCycleButton(int x, int y, SliderOption option) {
        SliderButton slider = new SliderButton(this.handler, option.getId(), x, y, option.getName(), option.getMin(), option.getMax(), option.getStep(), option.getType());
        slider.visible = option.getEnabled();
        return slider;
    }

    public void setPage(int page) {
        // Asking for the current page does nothing, so the scroll is not reset. pageIndex is
        // updated before rebuildPairs because rebuildPairs reads it; previousPage and nextPage
        // keep the index between 0 and pages.length - 1.
        if (page != this.pageIndex) {
            int oldPage = this.pageIndex;
            this.pageIndex = page;
            this.rebuildPairs();
            this.swapPageWidgets(oldPage, page);
            this.scrollAmount = 0.0f;
        }
    }

    public void nextPage() {
        if (this.pageIndex < this.pages.length - 1) {
            this.setPage(this.pageIndex + 1);
        }
    }

    private void swapPageWidgets(int oldPage, int newPage) {
        // Hides the old page's widgets before showing the new page's, so a widget listed on both
        // pages ends up visible; null options are skipped.
        for (Option option : this.pages[oldPage]) {
            if (option == null)
                continue;
            this.setWidgetEnabled(this.widgetsById.get(option.getId()), false);
        }
        for (Option option : this.pages[newPage]) {
            if (option == null)
                continue;
            this.setWidgetEnabled(this.widgetsById.get(option.getId()), true);
        }
    }

    public void setPairsHovered(boolean hovered) {
        for (CompositeWidget pair : this.pairs) {
            // Only Button members change; other widget types ignore the flag.
            if (pair.first instanceof Button) {
                ((Button) pair.first).enabled = hovered;
            }
            if (!(pair.second instanceof Button))
                continue;
            ((Button) pair.second).enabled = hovered;
        }
    }

    public int getPageCount() {
        return this.pages.length;
    }

    public DrawUtils getWidget(int id) {
        return this.widgetsById.get(id);
    }

    public void keyTyped(char typedChar, int keyCode) {
        if (this.focusedWidget instanceof TextBox) {
            TextBox box = (TextBox) this.focusedWidget;
            if (GuiScreenBase.isPasteKey(keyCode)) {
                // spread the pasted parts over the following text fields, wrapping around once
                String[] parts = GuiScreenBase.getClipboardString().split(AbilityKeys.strings[~0x5d82 & 0x4afd]);
                // The parts fill text fields from the focused one onward, wrap to index 0 after
                // the last, and stop on returning to the focused one, so each field is set at most
                // once. With 3 fields, focus on 1 and parts a, b, c, d: field 1 gets a, field 2
                // gets b, field 0 gets c, and d is dropped.
                int focusedIndex = this.textFields.indexOf(this.focusedWidget);
                int i = focusedIndex;
                for (String string : parts) {
                    this.textFields.get(i).setText(string);
                    i = ((i != this.textFields.size() - 1) ? ++i : 0);
                    if (i != focusedIndex)
                        continue;
                    break;
                }
            } else if (keyCode == 15) {
                // Moves focus back one field when shift is down and forward otherwise, wrapping at
                // both ends of textFields.
                box.setFocused(false);
                int focused = this.textFields.indexOf(this.focusedWidget);
                if (GuiScreenBase.isShiftDown()) {
                    if (focused == 0) {
                        focused = this.textFields.size() - 1;
                    } else {
                        --focused;
                    }
                } else if (focused == this.textFields.size() - 1) {
                    focused = 0;
                } else {
                    ++focused;
                }
                this.focusedWidget = this.textFields.get(focused);
                TextBox next = (TextBox) this.focusedWidget;
                next.setFocused(true);
                int bottomEdge = next.yPosition + this.slotHeight;
                int topEdge = next.yPosition;
                // Scrolls just enough to show a field that lies below the list: with bottom 200,
                // yPosition 190 and slotHeight 20 the scroll grows by 10. A field above the top
                // sets the scroll to its yPosition.
                if (bottomEdge > this.bottom) {
                    this.scrollAmount += (float) (bottomEdge - this.bottom);
                } else if (topEdge < this.top) {
                    this.scrollAmount = topEdge;
                }
            } else {
                // Any other key goes to the focused box itself.
                box.textboxKeyTyped(typedChar, keyCode);
            }
        }
    }

    private void buildWidgets() {
        for (Option[] row : this.pages) {
            int i = 0;
            while (i < row.length) {
                Option left = row[i];
                Option right = (i < row.length - 1) ? row[i + 1] : null;
                // The left widget spans both columns when there is no right option, and the right
                // widget does when the left option is null.
                DrawUtils leftWidget = this.createWidget(left, 0, right == null);
                DrawUtils rightWidget = this.createWidget(right, 160, left == null);
                CompositeWidget pair = new CompositeWidget(leftWidget, rightWidget);
                this.pairs.add(pair);
                if (left != null && leftWidget != null) {
                    // A repeated option id overwrites the earlier widget in widgetsById, so
                    // getWidget returns the last one built.
                    this.widgetsById.put(left.getId(), leftWidget);
                    if (leftWidget instanceof TextBox) {
                        this.textFields.add((TextBox) leftWidget);
                    }
                }
                if (right != null && rightWidget != null) {
                    this.widgetsById.put(right.getId(), rightWidget);
                    if (rightWidget instanceof TextBox) {
                        this.textFields.add((TextBox) rightWidget);
                    }
                }
                i += 2;
            }
        }
    }
}
