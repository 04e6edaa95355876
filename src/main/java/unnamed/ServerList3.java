package unnamed;

import com.google.common.collect.Lists;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The saved multiplayer servers, in list order. They are kept in servers.dat in the game folder
 * as an uncompressed tag: a list under "servers" of compounds with the name, the address and,
 * when present, the icon and the resource pack answer. Changes reach the file only through save.
 */
public class ServerList3 {
   private static final Logger LOGGER = LogManager.getLogger();
   private final GameClient client;
   private final List<OptionBase> servers = Lists.newArrayList();

   public ServerList3(GameClient client) {
      this.client = client;
   }

   /**
    * Writes a changed entry (the player's answer about its resource pack) back to the saved
    * entry with the same name and address, if there is one.
    */
   public static void notifyScreen(OptionBase changed) {
      if (changed == null) {
         return;
      }
      ServerList3 list = new ServerList3(GameClient.getInstance());
      list.load();
      for (OptionBase server : list.servers) {
         if (server.serverName.equals(changed.serverName) && server.address.equals(changed.address)) {
            server.copyFrom(changed);
            list.save();
            return;
         }
      }
   }

   /**
    * Replaces the list with the file's content. A missing file leaves the list empty, and a file
    * that cannot be read is logged and also leaves it empty.
    */
   public void load() {
      this.servers.clear();
      File file = new File(this.client.gameDir, StringTable3.strings[0x131]);
      if (!file.exists()) {
         return;
      }

      try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
         ListTag list = TagIo.read(input).getList(StringTable3.strings[0x132], 10);

         for (int i = 0; i < list.size(); ++i) {
            CompoundTag entry = list.get(i);
            OptionBase server = new OptionBase(entry.getString(ExtraStringTable.strings[0x84]), entry.getString(ShaderStrings.strings[0x343]), false);
            if (entry.typeMatches(ShaderStrings.strings[0x344], 8)) {
               server.setIconData(entry.getString(ShaderStrings.strings[0x344]));
            }
            if (entry.typeMatches(ShaderStrings.strings[0x345], 1)) {
               server.setState(entry.getBoolean(ShaderStrings.strings[0x345]) ? ResourcePackMode.ENABLED : ResourcePackMode.DISABLED);
            }
            this.servers.add(server);
         }
      } catch (Exception e) {
         LOGGER.error(StringTable3.strings[0x133], e);
      }
   }

   /**
    * Writes the whole list; a failure is logged and the old file may be left as it was.
    */
   public void save() {
      ListTag list = new ListTag();

      for (OptionBase server : this.servers) {
         CompoundTag entry = new CompoundTag();
         entry.putString(ExtraStringTable.strings[0x84], server.serverName);
         entry.putString(ShaderStrings.strings[0x343], server.address);
         if (server.getIconData() != null) {
            entry.putString(ShaderStrings.strings[0x344], server.getIconData());
         }
         if (server.getResourceMode() != ResourcePackMode.PROMPT) {
            entry.putBoolean(ShaderStrings.strings[0x345], server.getResourceMode() == ResourcePackMode.ENABLED);
         }
         list.add(entry);
      }

      CompoundTag root = new CompoundTag();
      root.put(StringTable3.strings[0x132], list);

      try (DataOutputStream output = new DataOutputStream(new FileOutputStream(new File(this.client.gameDir, StringTable3.strings[0x131])))) {
         TagIo.write(root, output);
      } catch (Exception e) {
         LOGGER.error(StringTable3.strings[0x134], e);
      }
   }

   public OptionBase get(int index) {
      return this.servers.get(index);
   }

   public void removeAt(int index) {
      this.servers.remove(index);
   }

   public void add(OptionBase server) {
      this.servers.add(server);
   }

   public int size() {
      return this.servers.size();
   }

   /**
    * Exchanges the entries at the two positions.
    */
   public void swap(int first, int second) {
      OptionBase server = this.servers.get(first);
      this.servers.set(first, this.servers.get(second));
      this.servers.set(second, server);
   }
}
