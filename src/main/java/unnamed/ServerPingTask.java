/*
 * Runs on ServerListEntry's executor and pings through the parent screen. On any failure it sets
 * the ping to -1 and puts a dark-red message into the description, which render() then shows as
 * signal row 5.
 */
package unnamed;

import java.net.UnknownHostException;

class ServerPingTask implements Runnable {
   final ServerListEntry entry;

   ServerPingTask(ServerListEntry owner) {
      this.entry = owner;
   }

   @Override
   public void run() {
      try {
         this.entry.parentScreen.getPendingActions().ping(this.entry.serverData);
      } catch (UnknownHostException unknownHost) {
         this.entry.serverData.pingToServer = -1L;
         this.entry.serverData.description = ChatColor.DARK_RED + StringTable3.strings[179];
      } catch (Exception error) {
         this.entry.serverData.pingToServer = -1L;
         this.entry.serverData.description = ChatColor.DARK_RED + StringTable3.strings[180];
      }

   }
}
