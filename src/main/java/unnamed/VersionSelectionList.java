/*
 * Builds the key binding editor's rows from a sorted copy of every key binding. A CategoryEntry
 * header is inserted whenever getKeyName differs from the previous sorted binding, and a
 * VersionEntry follows for each binding. The widest translated description is recorded so rows can
 * align their names.
 */
package unnamed;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class VersionSelectionList extends AbstractEntryList {
   /**
    * Sized for every binding plus one slot per name returned by getKeyNames.
    */
   private final ListEntry[] entries;
   int maxNameWidth = 0;
   final ChatSettingsScreen parentScreen;
   final GameClient game2;

   public int getListWidth() {
      return super.getListWidth() + 32;
   }

   public ListEntry getEntry(int index) {
      return this.entries[index];
   }

   protected int getSlotCount() {
      return this.entries.length;
   }

   public VersionSelectionList(ChatSettingsScreen screen, GameClient game) {
      super(game, screen.width, screen.height, 63, screen.height - 32, 20);
      this.parentScreen = screen;
      this.game2 = game;
      // Cloned so the sort does not reorder the settings' own array.
      KeyBinding[] providers = ArrayUtils.clone(game.gameSettings.allKeyBindings);
      this.entries = new ListEntry[providers.length + KeyBinding.getKeyNames().size()];
      Arrays.sort(providers);
      int c = 0;
      String lastCategory = null;
      KeyBinding[] sortedKeys = providers;
      int keyCount = providers.length;

      for(int index = 0; index < keyCount; ++index) {
         KeyBinding key = sortedKeys[index];
         String category = key.getKeyName();
         // Only a change from the previous name adds a header, so each run of equal names gets one
         // header. A name that came back after a different one would get a second header.
         if(!category.equals(lastCategory)) {
            lastCategory = category;
            this.entries[c++] = new CategoryEntry(this, category);
         }

         int stringWidth = game.fontRenderer.getStringWidth(TextUtil.translate(key.getKeyDescription()));
         if(stringWidth > this.maxNameWidth) {
            this.maxNameWidth = stringWidth;
         }

         this.entries[c++] = new VersionEntry(this, key);
      }

   }

   /**
    * Shifts the list 15 pixels right; getListWidth also widens it by 32.
    */
   protected int getListLeft() {
      return super.getListLeft() + 15;
   }
}
