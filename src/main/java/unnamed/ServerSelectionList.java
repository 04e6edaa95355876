/*
 * A scrolling list whose slots are ordered as all server entries, then one fixed entry, then the
 * extra entries. getEntry() maps an index into that order and getSlotCount() returns
 * servers+1+extras to match. Example with 3 servers: indexes 0-2 are servers, 3 is the fixed
 * entry, and index 5 maps to extras[1]. Selection is a stored index, -1 for none.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class ServerSelectionList extends AbstractEntryList {
   private final BookBrowserGui parentScreen;
   private final List<ServerListEntry> serverEntries = Lists.newArrayList();
   private final List<SaveSlotEntry> extraEntries = Lists.newArrayList();
   private final ListEntry createEntry = new LoadingSlotEntry();
   private int selectedIndex;

   @Override
   public ListEntry getEntry(int index) {
      if(index < this.serverEntries.size()) {
         return (ListEntry)this.serverEntries.get(index);
      } else {
         int offset = index - this.serverEntries.size();
         if(offset == 0) {
            return this.createEntry;
         } else {
            --offset;
            return (ListEntry)this.extraEntries.get(offset);
         }
      }
   }

   /**
    * Rebuilds every entry from scratch; each new entry looks up its icon texture again in its
    * constructor.
    */
   public void setServers(ServerList3 servers) {
      this.serverEntries.clear();

      for(int index = 0; index < servers.size(); ++index) {
         this.serverEntries.add(new ServerListEntry(this.parentScreen, servers.get(index)));
      }

   }

   public ServerSelectionList(BookBrowserGui screen, GameClient client, int width, int height, int top, int bottom, int slotHeight) {
      super(client, width, height, top, bottom, slotHeight);
      this.selectedIndex = -1;
      this.parentScreen = screen;
   }

   /**
    * Replaces the extra entries, wrapping each one for the parent screen.
    */
   public void setExtraEntries(List<ServerEntry> entries) {
      this.extraEntries.clear();
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         ServerEntry entry = (ServerEntry)iterator.next();
         this.extraEntries.add(new SaveSlotEntry(this.parentScreen, entry));
      }

   }

   public void setSelectedIndex(int index) {
      this.selectedIndex = index;
   }

   public int getSelectedIndex() {
      return this.selectedIndex;
   }

   @Override
   protected boolean isSlotSelected(int index) {
      return index == this.selectedIndex;
   }

   @Override
   protected int getSlotCount() {
      return this.serverEntries.size() + 1 + this.extraEntries.size();
   }

   @Override
   protected int getListLeft() {
      // Shifts the list 30 px right of the base position.
      return super.getListLeft() + 30;
   }

   @Override
   public int getListWidth() {
      // Widens rows by 85 px beyond the base width.
      return super.getListWidth() + 85;
   }
}
