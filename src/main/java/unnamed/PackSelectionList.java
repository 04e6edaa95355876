/*
 * Lists the languages offered by the owner screen's LanguageManager, one 18-pixel row each, in
 * that manager's iteration order. The constructor builds a code-to-LanguageInfo map plus an
 * ordered code list, and slot indexes point into that list. A row shows as selected when its code
 * equals the current language's code. Clicking a row applies that language, stores its code in the
 * options, reloads resources, resets font flags, relabels the owner's buttons and saves the
 * options.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PackSelectionList extends SlotScrollList {
    final WorldSelectScreen screen;
   /**
    * The map gives lookup by code, and packNames fixes the display order.
    */
   private final Map<String, LanguageInfo> packsByName;
   private final List<String> packNames = Lists.newArrayList();

   protected boolean isSlotSelected(int slot) {
      return this.packNames.get(slot).equals(this.screen.selection.getLanguage().getCode());
   }

   protected int getSlotCount() {
      return this.packNames.size();
   }

   public PackSelectionList(WorldSelectScreen owner, GameClient game) {
      // The list spans from y 32 to height - 61, with 18-pixel slots.
      super(game, owner.width, owner.height, 32, owner.height - 65 + 4, 18);
      this.screen = owner;
      this.packsByName = Maps.newHashMap();
      Iterator languageIterator = owner.selection.getLanguages().iterator();

      while(languageIterator.hasNext()) {
         LanguageInfo option = (LanguageInfo)languageIterator.next();
         // If two languages share a code, the map keeps the last one while the list holds the code
         // twice, so both rows show that last entry.
         this.packsByName.put(option.getCode(), option);
         this.packNames.add(option.getCode());
      }

   }

   protected int getContentHeight() {
      return this.getSlotCount() * 18;
   }

   protected void prepareSlots() {
      this.screen.renderBackground();
   }

   protected void drawSlot(int entryID, int x, int y, int slotHeight, int mouseX, int mouseY) {
      // Shaping is forced on for the language name and then set back to what the current language
      // needs, so later text keeps the current setting.
      this.screen.fontRenderer.setArabicShaping(true);
      this.screen.drawCenteredString(this.screen.fontRenderer, this.packsByName.get(this.packNames.get(entryID)).toString(), this.width / 2, y + 1, 16777215);
      this.screen.fontRenderer.setArabicShaping(this.screen.selection.getLanguage().isRightToLeft());
   }

   protected void onSlotClicked(int entryID, boolean doubleClick, int mouseEvent, int left) {
      LanguageInfo language = this.packsByName.get(this.packNames.get(entryID));
      // The new language is set on the manager and in the options before reloadResources runs.
      this.screen.selection.setLanguage(language);
      this.screen.packManager.languageCode = language.getCode();
      GameClient.getInstance().reloadResources();
      // Unicode rendering is switched on if either the new language needs it or simplifiedMode is
      // set.
      this.screen.fontRenderer.setUnicodeFlag(this.screen.selection.isUnicode() || this.screen.packManager.simplifiedMode);
      this.screen.fontRenderer.setArabicShaping(this.screen.selection.isRightToLeft());
      // Both button labels are rebuilt so they show text in the newly chosen language.
      this.screen.backButton.label = TextUtil.translate(StringTableQ.strings[395 & ~31569]);
      this.screen.useButton.label = this.screen.packManager.getOptionLabel(OptionKey.SIMPLIFIED);
      // Saved last, after the options already hold the new code.
      this.screen.packManager.saveOptions();
   }

}
