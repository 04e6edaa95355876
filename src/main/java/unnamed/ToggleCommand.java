/*
 * Implements an argument-free command that flips the raining flag of the first server world and
 * reports success.
 */
package unnamed;

public class ToggleCommand extends CommandBase {

   /**
    * Returns the usage text.
    */
   @Override
   public String getUsage(CommandSender sender) {
      return AbilityKeys.strings[0x26d & ~0x3ad2];
   }

   /**
    * Only worlds[0]'s SaveState changes; other worlds keep their raining state.
    */
   protected void toggleDaylightCycle() {
      SaveState worldinfo = AbstractServer.getInstance().worlds[0].getWorldInfo();
      worldinfo.setRaining(!worldinfo.isRaining());
   }

   @Override
   public void processCommand(CommandSender sender, String[] args) {
      this.toggleDaylightCycle();
      sendFormatted(sender, this, AbilityKeys.strings[0x112e & ~0x7f10]);
   }

   @Override
   public int getPermissionLevel() {
      return 2;
   }

   @Override
   public String getName() {
      return AbilityKeys.strings[0x62c & 0x13c];
   }
}
