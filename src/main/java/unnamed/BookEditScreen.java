/*
 * Shows a book item as a page view that can be read page by page and, when editable, typed into
 * and signed with a title. The constructor copies the stack's page list, or makes one blank page
 * for an editable book. Keys go through keyTyped to handleEditKey or handleSignInput, which change
 * the page list or the title and set modified. Clicks and page links move currentPage, and
 * updateButtons must run after any change to currentPage, pageCount or signing. sendBook writes
 * the pages back into the stack and sends it in a packet, while drawScreen renders from this
 * shared state every frame.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonParseException;

import io.netty.buffer.Unpooled;

import java.util.List;

import org.lwjgl.input.Keyboard;

public class BookEditScreen extends GuiScreenBase {
	/**
	 * Static and package-visible so that PageButton binds the same texture sheet and draws its
	 * arrows from below the 192-pixel book image.
	 */
	static final ResourceLocation bookTexture = new ResourceLocation(StringTable4.strings[0x46a3 & 0x2eb]);

	/**
	 * Fixed at construction; when false, keys are ignored, no page can be added and sendBook sends
	 * nothing.
	 */
	private final boolean editable;
	private final PlayerEntity player;
	private final ItemStack bookStack;
	/**
	 * Set by page edits, page additions and typed title characters; sendBook does nothing unless
	 * it is true.
	 */
	private boolean modified;
	/**
	 * True while the title is being typed; it switches key handling, the drawn content and which
	 * buttons updateButtons shows.
	 */
	private boolean signing;

	/** Update ticks since the gui was opened */
	private int ticks;
	private int currentPage;
	/**
	 * Page total used for navigation and the indicator; it is at least 1 even when the list is
	 * empty or absent, so it can exceed pages.size(), and such pages draw as blank text.
	 */
	private int pageCount;
	/**
	 * Private copy of the stack's pages; null only when the stack gives no page list and the book
	 * is not editable.
	 */
	private ListTag pages;
	/**
	 * Title typed while signing, kept under 16 characters by handleSignInput.
	 */
	private String currentText;
	private PageButton nextPageButton;
	private PageButton prevPageButton;
	private Button doneButton;
	private Button signButton;
	private Button finalizeButton;
	private Button cancelButton;
	private final int bookWidth;
	private final int bookHeight;
	/**
	 * Eased value that scales the whole screen in from its centre when the settings toggle is on;
	 * initGui resets it.
	 */
	private final SmoothAnimation pageTurnAnimation;
	/**
	 * Wrapped lines of the current page for read-only books; null means the raw page text is
	 * drawn, and hover and click lookups find nothing.
	 */
	private List<TextComponent> pageLines;
	/**
	 * Page whose lines are held in pageLines; starting at -1 makes the first frame always build
	 * them.
	 */
	private int lastPage;
	/**
	 * Looked up in initGui, so drawScreen depends on initGui having run first.
	 */
	private OptionsScreen settings;

	/**
	 * Processes keystrokes while the title of the book is being entered.
	 */
	private void handleSignInput(char character, int keyCode) {
		// Key codes follow LWJGL: 14 is Backspace, which drops the last title character; 28 and
		// 156 are Enter and numpad Enter, which sign and close only when the title is non-empty;
		// any other allowed character is appended while the title is under 16 characters.
		switch(keyCode) {
			case 14:
				if(!this.currentText.isEmpty()) {
					this.currentText = this.currentText.substring(0, this.currentText.length() - 1);
					this.updateButtons();
				}
				break;
			case 28:
			case 156:
				if(!this.currentText.isEmpty()) {
					// The book is sent before the screen closes; sendBook(true) turns the stack
					// into a written book.
					this.sendBook(true);
					this.minecraft.displayGuiScreen(null);
				}
				break;
			default:
				if(this.currentText.length() < 16 && TextFilter.isAllowedChar(character)) {
					this.currentText = this.currentText + character;
					this.updateButtons();
					this.modified = true;
				}
		}
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		// Translates and scales about the screen centre by the eased value so the view grows from
		// the middle; with value 0.5 on a 400-pixel-wide screen the x offset is 200 - 100 = 100
		// and the scale is 0.5.
		if (this.settings.clearButton.getBoolean()) {
			this.pageTurnAnimation.update(this.settings.volumeSlider.getInt());
			GlStateManager.translateDouble(this.width / 2.0D - (this.pageTurnAnimation.getEasedValue() * this.width / 2.0F), this.height / 2.0D - (this.pageTurnAnimation.getEasedValue() * this.height / 2.0F), 0.0D);
			GlStateManager.scale(this.pageTurnAnimation.getEasedValue() * this.width / this.width, this.pageTurnAnimation.getEasedValue() * this.height / this.height, 1.0F);
		}

		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		this.minecraft.getRenderManager().bindTexture(bookTexture);
		// Centres the 192-pixel book horizontally; a 400-pixel screen gives a left edge of 104.
		int leftEdge = (this.width - this.bookWidth) / 2;
		byte topEdge = 2;
		this.drawTexturedModalRect(leftEdge, topEdge, 0, 0, this.bookWidth, this.bookHeight);
		String translated;
		if(this.signing) {
			String titleText = this.currentText;
			if(this.editable) {
				// ticks / 6 % 2 flips every 6 ticks, so ticks 0-5 show one cursor marker and ticks
				// 6-11 show the other, which makes it blink.
				if(this.ticks / 6 % 2 == 0) {
					titleText = titleText + StringTableQ.strings[0x651 & 0x94] + ChatColor.CURSOR_ON + StringTable.strings[0x150 & ~0x69ac];
				} else {
					titleText = titleText + StringTableQ.strings[0x4613 & ~0x66af] + ChatColor.CURSOR_OFF + StringTable.strings[0x4150 & 0x1c56];
				}
			}

			translated = TextUtil.translate(StringTable4.strings[~0x395d & 0x3b0]);
			int lineWidth = this.fontRenderer.getStringWidth(translated);
			// The text column starts 36 pixels into the book and is 116 wide; a 40-pixel string is
			// centred at leftEdge + 36 + 38.
			this.fontRenderer.drawString(translated, leftEdge + 36 + (116 - lineWidth) / 2, topEdge + 16 + 16, 0);
			int textWidth = this.fontRenderer.getStringWidth(titleText);
			this.fontRenderer.drawString(titleText, leftEdge + 36 + (116 - textWidth) / 2, topEdge + 48, 0);
			String translatedAuthorText = TextUtil.translate(DialogMessages.strings[0x63cb & 0x16fe], new Object[]{this.player.getName()});
			int authorTextWidth = this.fontRenderer.getStringWidth(translatedAuthorText);
			this.fontRenderer.drawString(ChatColor.AUTHOR_TEXT + translatedAuthorText, leftEdge + 36 + (116 - authorTextWidth) / 2, topEdge + 48 + 10, 0);
			String translatedSignText = TextUtil.translate(StringTable4.strings[0x26f1 & 0x42af]);
			this.fontRenderer.drawSplitString(translatedSignText, leftEdge + 36, topEdge + 80, 116, 0);
		} else {
			String pageIndicator = TextUtil.translate(StringTable3.strings[0xaf8 & 0x4fa], new Object[]{Integer.valueOf(this.currentPage + 1), Integer.valueOf(this.pageCount)});
			String pageText = StringTableQ.strings[~0x63eb & 0x2110];
			// Bounds-checked because pages may be null or shorter than pageCount.
			if(this.pages != null && this.currentPage >= 0 && this.currentPage < this.pages.size()) {
				pageText = this.pages.getStringAt(this.currentPage);
			}

			if(this.editable) {
				// With Arabic shaping on, a fixed suffix replaces the blinking cursor.
				if(this.fontRenderer.isArabicShaping()) {
					pageText += StringTable.strings[0xd0 & 0x6775];
				} else if(this.ticks / 6 % 2 == 0) {
					pageText += StringTableQ.strings[0x810 & 0x1210] + ChatColor.CURSOR_ON + StringTable.strings[0x4250 & ~0x7e2d];
				} else {
					pageText += StringTableQ.strings[0x4113 & ~0x4bef] + ChatColor.CURSOR_OFF + StringTable.strings[~0x3fa7 & 0x1e77];
				}
			} else if(this.lastPage != this.currentPage) {
				// A stack that fails the written-book tag check gets a single error line. A JSON
				// parse failure or a null component leaves pageLines null, so the raw text is
				// drawn instead.
				if(WrittenBookItem.isValidBookTag(this.bookStack.getTagCompound())) {
					try {
						TextComponent component = ComponentSerializer.fromJson(pageText);
						this.pageLines = component != null?TextWrapper.wrapText(component, 116, this.fontRenderer, true, true):null;
					} catch (JsonParseException e) {
						this.pageLines = null;
					}
				} else {
					TextNode errorNode = new TextNode(ChatColor.ERROR_TEXT + StringTable4.strings[~0x7d5c & 0x52b2]);
					this.pageLines = Lists.newArrayList(new TextNode[]{errorNode});
				}

				this.lastPage = this.currentPage;
			}

			int indicatorWidth = this.fontRenderer.getStringWidth(pageIndicator);
			// Right-aligns the indicator 44 pixels in from the book's right edge.
			this.fontRenderer.drawString(pageIndicator, leftEdge - indicatorWidth + this.bookWidth - 44, topEdge + 16, 0);
			if(this.pageLines == null) {
				this.fontRenderer.drawSplitString(pageText, leftEdge + 36, topEdge + 16 + 16, 116, 0);
			} else {
				// Draws at most 128 pixels of lines; with a font height of 9 that is 14 lines.
				int lineCount = Math.min(128 / this.fontRenderer.fontHeight, this.pageLines.size());

				for(int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
					TextComponent lineText = this.pageLines.get(lineIndex);
					this.fontRenderer.drawString(lineText.getUnformattedText(), leftEdge + 36, topEdge + 16 + 16 + lineIndex * this.fontRenderer.fontHeight, 0);
				}

				TextComponent hovered = this.getTextComponentAt(mouseX, mouseY);
				if(hovered != null) {
					this.drawHoverText(hovered, mouseX, mouseY);
				}
			}
		}

		// The base class draws the buttons over the page.
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	/**
	 * Appends text to the current page if the result still fits on the page.
	 */
	private void appendText(String text) {
		String currentPageText = this.getCurrentPageText();
		String resultant = currentPageText + text;
		// The fit check measures the text plus a cursor marker at width 118, so input is kept only
		// if it still fits with the cursor shown. The result must wrap to at most 128 pixels and
		// stay under 256 characters; otherwise the whole input is dropped without notice.
		int lineHeight = this.fontRenderer.getWordWrappedHeight(resultant + StringTableQ.strings[~0x7f6f & 0x910] + ChatColor.CURSOR_ON + StringTable.strings[0x425c & 0x1451], 118);
		if(lineHeight <= 128 && resultant.length() < 256) {
			this.setPageText(resultant);
		}

	}

	/**
	 * Replaces the text of the current page.
	 */
	private void setPageText(String text) {
		// Does nothing when the current page lies outside the list.
		if(this.pages != null && this.currentPage >= 0 && this.currentPage < this.pages.size()) {
			this.pages.set(this.currentPage, new StringTag(text));
			this.modified = true;
		}

	}

	private void addPageIfRoom() {
		// Caps the book at 50 pages; a full or null list leaves pageCount unchanged, which
		// actionPerformed relies on to keep currentPage in range.
		if(this.pages != null && this.pages.size() < 50) {
			this.pages.add(new StringTag(StringTableQ.strings[0x1018 & ~0x5f4f]));
			++this.pageCount;
			this.modified = true;
		}
	}

	@Override
	public void initGui() {
		// Buttons are rebuilt on every call and the fields are pointed at the new instances.
		this.buttons.clear();
		Keyboard.enableRepeatEvents(true);
		// Buttons 3 and 0 sit at the same positions as buttons 5 and 4; updateButtons shows only
		// one pair at a time, chosen by signing.
		if(this.editable) {
			this.buttons.add(this.signButton = new Button(3, this.width / 2 - 100, 4 + this.bookHeight, 98, 20, TextUtil.translate(StringTable4.strings[0x129c & 0x79d])));
			this.buttons.add(this.doneButton = new Button(0, this.width / 2 + 2, 4 + this.bookHeight, 98, 20, TextUtil.translate(StringTableQ.strings[0x42da & 0x38ae])));
			this.buttons.add(this.finalizeButton = new Button(5, this.width / 2 - 100, 4 + this.bookHeight, 98, 20, TextUtil.translate(StringTable4.strings[0x22bd & 0xb9d])));
			this.buttons.add(this.cancelButton = new Button(4, this.width / 2 + 2, 4 + this.bookHeight, 98, 20, TextUtil.translate(StringTableQ.strings[0x206e & ~0x6b19])));
		} else {
			// A read-only book gets a single 200-pixel-wide done button.
			this.buttons.add(this.doneButton = new Button(0, this.width / 2 - 100, 4 + this.bookHeight, 200, 20, TextUtil.translate(StringTableQ.strings[0x6ea & 0x208e])));
		}

		int left = (this.width - this.bookWidth) / 2;
		byte top = 2;
		this.buttons.add(this.nextPageButton = new PageButton(1, left + 120, top + 154, true));
		this.buttons.add(this.prevPageButton = new PageButton(2, left + 38, top + 154, false));
		// Runs only after every button field is assigned, since updateButtons dereferences them.
		this.updateButtons();
		this.pageTurnAnimation.reset();
		this.settings = this.minecraft.serviceContainer.getService(OptionsScreen.class);
	}

	@Override
	protected void actionPerformed(Button button) {
		// Disabled buttons are ignored; every enabled click ends with updateButtons.
		if(button.enabled) {
			if(button.id == 0) {
				// Closes the screen and then sends the pages without signing.
				this.minecraft.displayGuiScreen(null);
				this.sendBook(false);
			} else if(button.id == 3 && this.editable) {
				this.signing = true;
			} else if(button.id == 1) {
				// On the last page of an editable book, a page is added and shown. At 50 pages
				// addPageIfRoom leaves pageCount unchanged, so the second check keeps currentPage
				// where it is.
				if(this.currentPage < this.pageCount - 1) {
					++this.currentPage;
				} else if(this.editable) {
					this.addPageIfRoom();
					if(this.currentPage < this.pageCount - 1) {
						++this.currentPage;
					}
				}
			} else if(button.id == 2) {
				if(this.currentPage > 0) {
					--this.currentPage;
				}
			} else if(button.id == 5 && this.signing) {
				this.sendBook(true);
				this.minecraft.displayGuiScreen(null);
			} else if(button.id == 4 && this.signing) {
				this.signing = false;
			}

			this.updateButtons();
		}
	}

	/**
	 * Handles a click on a text component; page links switch to the given page.
	 */
	@Override
	protected boolean handleComponentClick(TextComponent component) {
		// A null component, or one with no click event, is not handled, so mouseClicked passes the
		// click on.
		NamedKey clickEvent = component == null?null:component.getStyle().getClickEvent();
		if(clickEvent == null) {
			return false;
		} else if(clickEvent.getType() == ResourceKind.PAGE_INDEX) {
			String value = clickEvent.getName();

			try {
				// Link values are one-based, so "3" moves to index 2. Values that are out of
				// range, equal to the current page or not a number return false.
				int page = Integer.parseInt(value) - 1;
				if(page >= 0 && page < this.pageCount && page != this.currentPage) {
					this.currentPage = page;
					this.updateButtons();
					return true;
				}
			} catch (Throwable e) {
				// not a valid page number
			}

			return false;
		} else {
			// Other click types go to the base class; a handled close-screen event also closes
			// this screen.
			boolean handled = super.handleComponentClick(component);
			if(handled && clickEvent.getType() == ResourceKind.CLOSE_SCREEN) {
				this.minecraft.displayGuiScreen(null);
			}

			return handled;
		}
	}

	/**
	 * Returns the text for the current page, or a default text if the current
	 * page does not exist.
	 */
	private String getCurrentPageText() {
		return this.pages != null && this.currentPage >= 0 && this.currentPage < this.pages.size()?this.pages.getStringAt(this.currentPage):StringTableQ.strings[0x2110 & ~0x756e];
	}

	/**
	 * Converts the key press into a useful function, such as adding or deleting
	 * text.
	 */
	@Override
	protected void keyTyped(char character, int keyCode) {
		// The base class sees every key first; only editable books then route the key to title or
		// page editing, depending on signing.
		super.keyTyped(character, keyCode);
		if(this.editable) {
			if(this.signing) {
				this.handleSignInput(character, keyCode);
			} else {
				this.handleEditKey(character, keyCode);
			}

		}
	}

	private void updateButtons() {
		// Next stays visible on the last page of an editable book because pressing it adds a page;
		// for read-only books it hides there.
		this.nextPageButton.visible = !this.signing && (this.currentPage < this.pageCount - 1 || this.editable);
		this.prevPageButton.visible = !this.signing && this.currentPage > 0;
		this.doneButton.visible = !this.editable || !this.signing;
		// The sign-related buttons exist only for editable books, so they are touched only then.
		if(this.editable) {
			this.signButton.visible = !this.signing;
			this.cancelButton.visible = this.signing;
			this.finalizeButton.visible = this.signing;
			// Enabled only when the title has non-blank characters; "  " trims to empty and keeps
			// it disabled.
			this.finalizeButton.enabled = this.currentText.trim().length() > 0;
		}

	}

	public BookEditScreen(PlayerEntity player, ItemStack book, boolean editable) {
		super();
		this.bookWidth = 192;
		this.bookHeight = 192;
		// Defaults to 1 so navigation and the indicator work even with no pages.
		this.pageCount = 1;
		this.currentText = StringTableQ.strings[~0x7b27 & 0x7212];
		this.lastPage = -1;
		this.player = player;
		this.bookStack = book;
		this.editable = editable;
		if(book.hasTagCompound()) {
			this.pages = book.getTagCompound().getList(DialogMessages.strings[0x42cd & 0x2bef], 8);
			if(this.pages != null) {
				// Works on a copy so edits stay off the stack until sendBook writes them back.
				this.pages = (ListTag)this.pages.copy();
				this.pageCount = this.pages.size();
				if(this.pageCount < 1) {
					this.pageCount = 1;
				}
			}
		}

		// An editable book without a page list starts with one blank page.
		if(this.pages == null && editable) {
			this.pages = new ListTag();
			this.pages.add(new StringTag(StringTableQ.strings[0x170 & 0x296]));
			this.pageCount = 1;
		}

		this.pageTurnAnimation = new SmoothAnimation();
	}

	/**
	 * Called when the screen is unloaded. Used to disable keyboard repeat events
	 */
	@Override
	public void onGuiClosed() {
		Keyboard.enableRepeatEvents(false);
	}

	/**
	 * Called from the main game loop to update the screen.
	 */
	@Override
	public void onTick() {
		super.onTick();
		++this.ticks;
	}

	private void sendBook(boolean merge) {
		// Does nothing for read-only or unchanged books.
		if(this.editable && this.modified && this.pages != null) {
			// Trims trailing empty pages but always keeps one; pages [a, "", ""] become [a].
			while(this.pages.size() > 1 && this.pages.getStringAt(this.pages.size() - 1).length() == 0) {
				this.pages.remove(this.pages.size() - 1);
			}

			if(this.bookStack.hasTagCompound()) {
				this.bookStack.getTagCompound().put(DialogMessages.strings[~0x3922 & 0xaed], this.pages);
			} else {
				this.bookStack.setTagField(DialogMessages.strings[0x33cd & 0x42fd], this.pages);
			}

			// The packet channel depends on whether the book is being signed.
			String channel = StringTable4.strings[0x26be & 0xadf];
			if(merge) {
				channel = StringTable4.strings[0xa9f & ~0x7c00];
				// Signing stores the author name and trimmed title, then rewrites each page as
				// serialized JSON text, the form drawScreen parses when a read-only book is read.
				this.bookStack.setTagField(DialogMessages.strings[0x13e9 & ~0x7d34], new StringTag(this.player.getName()));
				this.bookStack.setTagField(DialogMessages.strings[0x2c8 & 0x33cc], new StringTag(this.currentText.trim()));

				for(int i = 0; i < this.pages.size(); ++i) {
					String pageText = this.pages.getStringAt(i);
					String componentData = ComponentSerializer.toJson(new TextNode(pageText));
					this.pages.set(i, new StringTag(componentData));
				}

				this.bookStack.setItem(Items.WRITTEN_BOOK);
			}

			// The whole stack is written into the buffer and sent to the integrated world.
			PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
			buffer.writeItemStack(this.bookStack);
			this.minecraft.getIntegratedWorld().sendPacket(new ByteBufPacket(channel, buffer));
		}
	}

	/**
	 * Processes keystrokes when editing the text of a book
	 */
	private void handleEditKey(char character, int keyCode) {
		// Pasted clipboard text goes through appendText, so an oversized paste is dropped whole.
		if(GuiScreenBase.isPasteKey(keyCode)) {
			this.appendText(GuiScreenBase.getClipboardString());
		} else {
			String pageText;
			switch(keyCode) {
				// Backspace removes the last character of the page.
				case 14:
					pageText = this.getCurrentPageText();
					if(pageText.length() > 0) {
						this.setPageText(pageText.substring(0, pageText.length() - 1));
					}

					return;
				case 28:
				case 156:
					// Enter appends a fixed string, subject to the same fit check as typed text.
					this.appendText(StringTableQ.strings[0x86e & 0x656e]);
					return;
				default:
					if(TextFilter.isAllowedChar(character)) {
						this.appendText(Character.toString(character));
					}
			}

		}
	}

	/**
	 * Called when the mouse is clicked.
	 */
	@Override
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
		// A left click on a link that handleComponentClick accepts is consumed; other clicks reach
		// the base class and its buttons.
		if(mouseButton == 0) {
			TextComponent clicked = this.getTextComponentAt(mouseX, mouseY);
			if(this.handleComponentClick(clicked)) {
				return;
			}
		}

		super.mouseClicked(mouseX, mouseY, mouseButton);
	}

	/**
	 * Returns the text component under the given mouse position, or null.
	 */
	public TextComponent getTextComponentAt(int mouseX, int mouseY) {
		if(this.pageLines == null) {
			return null;
		} else {
			// Makes the mouse position relative to the text origin, which is 36 pixels into the
			// book and 2 + 16 + 16 = 34 pixels down.
			int leftEdge = mouseX - (this.width - this.bookWidth) / 2 - 36;
			int topEdge = mouseY - 2 - 16 - 16;
			if(leftEdge >= 0 && topEdge >= 0) {
				int lineCount = Math.min(128 / this.fontRenderer.fontHeight, this.pageLines.size());
				// Only positions inside the 116-pixel column and the drawn line area count.
				if(leftEdge <= 116 && topEdge < this.minecraft.fontRenderer.fontHeight * lineCount + lineCount) {
					int lineIndex = topEdge / this.minecraft.fontRenderer.fontHeight;
					if(lineIndex >= 0 && lineIndex < this.pageLines.size()) {
						TextComponent line = this.pageLines.get(lineIndex);
						int lineWidth = 0;

						// Adds up the widths of the line's text parts and returns the first part
						// whose right edge passes the mouse x; with parts 30 and 50 wide, x = 40
						// returns the second. Non-TextNode parts add no width.
						for(TextComponent component : line) {
							if(component instanceof TextNode) {
								lineWidth += this.minecraft.fontRenderer.getStringWidth(((TextNode)component).getText3());
								if(lineWidth > leftEdge) {
									return component;
								}
							}
						}
					}

					// A position past the end of the line's text finds nothing.
					return null;
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
	}
}
