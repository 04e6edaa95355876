/*
 * Acts as one row of a StoredEntryScreen list that edits a SignData: a text box edits its text,
 * entries[0] with id -sign.id shows and captures its key, and entries[1] with id sign.id deletes
 * it. Clicking the key button makes it the screen's selectedButton and shows a prompt label;
 * typeChar then stores the pressed key and relabels the button. A key counts as conflicting, shown
 * with ChatColor.PREFIX, when a KeyBinding already uses that code and the code differs from the
 * sign's originalKey.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class SignEditor implements ListEntry {
   public StoredEntryScreen screen;
   public SignData sign;
   public boolean usePrefix;
   public GameClient game;
   public Button[] entries;
   public TextBox textField;

   public SignEditor(StoredEntryScreen browser, SignData sign, GameClient game) {
      this.screen = browser;
      this.sign = sign;
      this.game = game;
      // Index 0 must stay the key button: render places index 0 at +50 and any later one at +100,
      // matching the positions given here.
      this.entries = new Button[2];
      Iterator bindingIterator = KeyBinding.allBindings.iterator();

      // A key already used by another binding is shown with a prefix
      while(bindingIterator.hasNext()) {
         KeyBinding kb = (KeyBinding)bindingIterator.next();
         if (kb.getKeyCode() == sign.keyCode && kb.getKeyCode() != sign.originalKey) {
            this.usePrefix = true;
            break;
         }
      }

      this.entries[0] = new Button(-sign.id, browser.width / 2 + 50, 0, 50, 20, sign.originalKey == 0 ? StringTableQ.strings[53] : (sign.keyCode == 1 ? ShaderStrings.strings[431] : (this.usePrefix ? ChatColor.PREFIX : StringTableQ.strings[16]) + OptionsStore.getKeyDisplayName(sign.keyCode)));
      this.entries[1] = new Button(sign.id, browser.width / 2 + 100, 0, 50, 20, ShaderStrings.strings[432]);
      this.textField = new TextBox(sign.id, game.fontRenderer, browser.width / 2 - 165, 0, 200, 20);
      this.textField.setMaxStringLength(100);
      this.textField.setText(sign.text);
   }

   @Override
   public void mouseReleased(int x, int y, int mouseButton) {
   }

   public void typeChar(char typedChar, int keyCode) {
      this.textField.textboxKeyTyped(typedChar, keyCode);
      // The sign's text follows the box on every keystroke, with surrounding whitespace trimmed.
      this.sign.text = this.textField.getText().trim();
      if (this.screen.selectedButton != null) {
         Button[] buttons = this.entries;
         int count = buttons.length;

         for(int i = 0; i < count; ++i) {
            Button button = buttons[i];
            // selectedButton is a key button with id -X, and negating it gives X; with positive
            // ids this equals a delete button id only in the row that owns the selected key
            // button, so only that row stores the key.
            if (-this.screen.selectedButton.id == button.id) {
               int finalKey = 0;
               if (keyCode != 0) {
                  finalKey = keyCode;
               } else if (typedChar > 0) {
                  // With no key code the character is stored offset by 256, so typing 'a' (97)
                  // stores 353.
                  finalKey = typedChar + 256;
               }

               this.usePrefix = false;
               this.sign.keyCode = finalKey;
               Iterator bindingIterator = KeyBinding.allBindings.iterator();

               while(bindingIterator.hasNext()) {
                  KeyBinding kb = (KeyBinding)bindingIterator.next();
                  if (kb.getKeyCode() == this.sign.keyCode && kb.getKeyCode() != this.sign.originalKey) {
                     this.usePrefix = true;
                     break;
                  }
               }

               // originalKey becomes -1 on a conflict and the new key otherwise.
               this.sign.originalKey = this.usePrefix ? -1 : finalKey;
               this.screen.selectedButton.label = this.sign.originalKey == 1 ? ShaderStrings.strings[431] : (this.usePrefix ? ChatColor.PREFIX : StringTableQ.strings[16]) + OptionsStore.getKeyDisplayName(this.sign.keyCode);
               // Clearing selectedButton ends key capture after one key.
               this.screen.selectedButton = null;
               break;
            }
         }
      }

   }

   @Override
   public void mouseDragged(int index, int mx, int my, int tickElapsed, int relX, int relY) {
      Button[] buttons = this.entries;
      int count = buttons.length;

      for(int i = 0; i < count; ++i) {
         // Each drag is forwarded to every button as a release at the cursor.
         buttons[i].mouseReleased(mx, my);
      }

   }

   @Override
   public boolean mouseClicked(int index, int mx, int my, int mouseButton, int relX, int relY) {
      boolean prevFocus = this.textField.isFocused();
      this.textField.mouseClicked(mx, my, mouseButton);
      // Only a change into focus counts; the screen's previously focused field is unfocused so
      // just one field holds focus.
      if (this.textField.isFocused() != prevFocus && this.textField.isFocused()) {
         if (this.screen.focusedField != null) {
            this.screen.focusedField.setFocused(false);
         }

         this.screen.focusedField = this.textField;
      }

      Button[] buttons = this.entries;
      int count = buttons.length;

      for(int i = 0; i < count; ++i) {
         Button bt = buttons[i];
         bt.mousePressed(this.game, mx, my);
         // A button acts only if mousePressed leaves it hovered; both buttons are checked in turn.
         if (bt.isHovered()) {
            String keyName;
            if (this.screen.focusedField != null) {
               this.screen.focusedField.setFocused(false);
            }

            List signs = this.game.serviceContainer.getService(StoredEntryList.class).entries;
            // Non-negative ids are delete buttons: the sign is removed from StoredEntryList, its
            // originalKey reset to 0, and a new screen on the same parent replaces this one,
            // ending the loop.
            if (bt.id >= 0) {
               signs.remove(this.sign);
               this.sign.originalKey = 0;
               this.game.displayGuiScreen(new StoredEntryScreen(this.screen.parent));
               break;
            }

            // Restore the label of the previously selected button
            if (this.screen.selectedButton != null) {
               Iterator signIterator = signs.iterator();

               SignData ed;
               while(signIterator.hasNext()) {
                  ed = (SignData)signIterator.next();
                  // The previous button's sign is found by negating its id; its conflict check
                  // reuses this row's usePrefix, overwriting it.
                  if (ed.id == -this.screen.selectedButton.id) {
                     this.usePrefix = false;
                     Iterator bindingIterator = KeyBinding.allBindings.iterator();

                     while(bindingIterator.hasNext()) {
                        KeyBinding kb = (KeyBinding)bindingIterator.next();
                        if (kb.getKeyCode() == ed.keyCode && kb.getKeyCode() != ed.originalKey) {
                           this.usePrefix = true;
                           break;
                        }
                     }

                     this.screen.selectedButton.label = ed.originalKey == 0 ? StringTableQ.strings[53] : (ed.keyCode == 1 ? ShaderStrings.strings[431] : (this.usePrefix ? ChatColor.PREFIX : StringTableQ.strings[16]) + OptionsStore.getKeyDisplayName(ed.keyCode));
                     break;
                  }
               }
            }

            // The clicked key button becomes the capture target and shows a prompt around the
            // current key name.
            this.screen.selectedButton = bt;
            if (this.sign.originalKey == 0) {
               keyName = StringTableQ.strings[53];
            } else if (this.sign.keyCode == 1) {
               keyName = ShaderStrings.strings[431];
            } else {
               keyName = OptionsStore.getKeyDisplayName(this.sign.keyCode);
            }

            bt.label = ChatColor.QUOTE + StringTableQ.strings[46] + ChatColor.SECONDARY + keyName + ChatColor.QUOTE + StringTableQ.strings[47];
         }
      }

      // Returns false in every case, even after a click was handled.
      return false;
   }

   @Override
   public void render(int index, int x, int y, int listWidth, int slotHeight, int mx, int my, boolean selected) {
      if (my > this.screen.list.bottom) {
         // A cursor below the list is moved far off so button drawing treats it as outside every
         // button.
         my = Integer.MAX_VALUE;
      }

      int buttonIdx = 0;
      Button[] buttons = this.entries;
      int count = buttons.length;

      for(int i = 0; i < count; ++i) {
         Button bt = buttons[i];
         // Buttons take x from the current screen width and y from the row, so they follow resizes
         // and scrolling; the text box keeps the x set in the constructor.
         bt.x = this.screen.width / 2 + (buttonIdx == 0 ? 50 : 100);
         bt.y = y;
         bt.render(this.game, mx, my);
         ++buttonIdx;
      }

      this.textField.yPosition = y;
      this.textField.drawTextBox();
   }
}
