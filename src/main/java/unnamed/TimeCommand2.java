/*
 * Implements a command that sets, advances or queries world time, with args[0] choosing the mode
 * and args[1] its value. Setting takes one of two preset names (1000 and 13000) or a non-negative
 * integer and applies it to every server world; adding advances each world by a non-negative
 * amount. Querying reports either the sender's world time or its total world time and stores it as
 * the QUERY_RESULT stat. Any other shape, including fewer than two arguments, ends in the single
 * syntax error at the end.
 */
package unnamed;

import java.util.List;

public class TimeCommand2 extends CommandBase {

   /**
    * Returns the command's name.
    */
   @Override
   public String getName() {
      return StringTableQ.strings[0x393 & ~0x3e26];
   }

   /**
    * Adds the strings available in this command to the given list of tab completion options.
    */
   @Override
   public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
      return args.length == 1 ? suggestMatchesVarargs(args, StringTableQ.strings[0x4373 & 0x251], StringTableQ.strings[0x25f & 0x4655], StringTableQ.strings[~0x7488 & 0x3257]) : (args.length == 2 && args[0].equals(StringTableQ.strings[0x357 & 0xa71]) ? suggestMatchesVarargs(args, StringTableQ.strings[~0x3d8c & 0x27d2], StringTableQ.strings[0x1b77 & ~0x59ac]) : (args.length == 2 && args[0].equals(StringTableQ.strings[~0x5188 & 0x2d7]) ? suggestMatchesVarargs(args, StringTableQ.strings[0x165d & ~0x7587], StringTableQ.strings[0x225b & 0xa5a]) : null));
   }

   @Override
   public void processCommand(CommandSender sender, String[] args) throws UnformattedErrorA, SyntaxException {
      if (args.length > 1) {
         int i;
         if (args[0].equals(StringTableQ.strings[0xe53 & 0x52d5])) {
            if (args[1].equals(StringTableQ.strings[0x42ff & 0x1a52])) {
               i = 1000;
            } else if (args[1].equals(StringTableQ.strings[0x253 & 0x3db])) {
               i = 13000;
            } else {
               // Anything other than the two preset names must parse as an integer of at least 0.
               i = parseIntMin(args[1], 0);
            }

            this.setTime(sender, i);
            sendFormatted(sender, this, StringTableQ.strings[0x3d4 & 0x275], i);
            return;
         }

         if (args[0].equals(StringTableQ.strings[0x2257 & 0x4b55])) {
            i = parseIntMin(args[1], 0);
            this.addTime(sender, i);
            sendFormatted(sender, this, StringTableQ.strings[0x3f5e & ~0x7d29], i);
            return;
         }

         if (args[0].equals(StringTableQ.strings[0x3657 & 0x2df])) {
            if (args[1].equals(StringTableQ.strings[0x258 & ~0x7183])) {
               // The long time is reduced modulo Integer.MAX_VALUE to fit the int stat; e.g.
               // 5,000,000,000 becomes 705,032,706.
               i = (int)(sender.getWorld().getWorldTime() % 2147483647L);
               sender.setCommandStat(CommandResult.QUERY_RESULT, i);
               sendFormatted(sender, this, StringTableQ.strings[0x279 & ~0x78a6], i);
               return;
            }

            if (args[1].equals(StringTableQ.strings[~0x39a1 & 0x35a])) {
               i = (int)(sender.getWorld().getTotalWorldTime() % 2147483647L);
               sender.setCommandStat(CommandResult.QUERY_RESULT, i);
               sendFormatted(sender, this, StringTableQ.strings[0x4a7d & 0x25b], i);
               return;
            }
         }
      }

      // Every successful branch returns early, so reaching this line means an unmatched mode or
      // value.
      throw new SyntaxException(StringTableQ.strings[~0x7ca5 & 0x5671]);
   }

   /**
    * Returns the usage text.
    */
   @Override
   public String getUsage(CommandSender sender) {
      return StringTableQ.strings[0x2d2 & 0x7b50];
   }

   /**
    * Each world advances from its own current time, so worlds that differ keep their offset, while
    * setTime gives all worlds one value.
    */
   protected void addTime(CommandSender sender, int amount) {
      for(int i = 0; i < AbstractServer.getInstance().worlds.length; ++i) {
         ServerWorld world = AbstractServer.getInstance().worlds[i];
         world.setWorldTime(world.getWorldTime() + (long)amount);
      }

   }

   @Override
   public int getPermissionLevel() {
      return 2;
   }

   protected void setTime(CommandSender sender, int value) {
      for(int i = 0; i < AbstractServer.getInstance().worlds.length; ++i) {
         AbstractServer.getInstance().worlds[i].setWorldTime((long)value);
      }

   }
}
