/*
 * Implements a command, open at permission level 0, that lets a player change their own score on
 * an objective whose criteria is TRIGGER. The player is the sender itself or, failing that, the
 * entity returned by sender.getScoreboard(). The score must already exist and be unlocked, and
 * args[1] chooses between setting it to the integer in args[2] and adding that integer. Each
 * successful use locks the score, so a repeat fails until it is unlocked. Tab completion lists
 * world 0's TRIGGER objectives, then the two mode words.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class SetCommand extends CommandBase {

   /**
    * Adds the strings available in this command to the given list of tab completion options.
    */
   @Override
   public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
      if (args.length == 1) {
         Scoreboard scoreboard = AbstractServer.getInstance().getWorld(0).getScoreboard();
         List<String> list = Lists.newArrayList();

         for(LevelKey scoreobjective : scoreboard.getObjectives()) {
            if (scoreobjective.getCriteria() == ObjectiveCriteria.TRIGGER) {
               list.add(scoreobjective.getName());
            }
         }

         return suggestMatchesVarargs(args, list.toArray(new String[0]));
      } else {
         return args.length == 2 ? suggestMatchesVarargs(args, StringTableQ.strings[0x255 & ~0x6caa], StringTableQ.strings[~0x2cae & 0x2a51]) : null;
      }
   }

   @Override
   public void processCommand(CommandSender sender, String[] args) throws CommandException {
      if (args.length < 3) {
         throw new SyntaxException(DialogMessages.strings[0x12e5 & ~0x310a]);
      } else {
         EntityPlayerMP serverplayerentity;
         if (sender instanceof EntityPlayerMP) {
            serverplayerentity = (EntityPlayerMP)sender;
         } else {
            Entity entity = sender.getScoreboard();
            if (!(entity instanceof EntityPlayerMP)) {
               throw new CommandException(DialogMessages.strings[0x62f6 & 0x16e6]);
            }

            serverplayerentity = (EntityPlayerMP)entity;
         }

         Scoreboard scoreboard = AbstractServer.getInstance().getWorld(0).getScoreboard();
         LevelKey scoreobjective = scoreboard.getObjective(args[0]);
         if (scoreobjective != null && scoreobjective.getCriteria() == ObjectiveCriteria.TRIGGER) {
            // The number is parsed before the score checks, so a malformed value is reported even
            // for a player who has no score.
            int i = parseInt(args[2]);
            // hasScore is checked first because getOrCreateScore alone would create a missing
            // entry; here it only fetches an existing one.
            if (!scoreboard.hasScore(serverplayerentity.getName(), scoreobjective)) {
               throw new CommandException(DialogMessages.strings[0x22e7 & 0x42e7], args[0]);
            } else {
               Score score = scoreboard.getOrCreateScore(serverplayerentity.getName(), scoreobjective);
               if (score.isLocked()) {
                  throw new CommandException(DialogMessages.strings[0xef8 & 0x12ec], args[0]);
               } else {
                  if (StringTableQ.strings[0x6a57 & ~0x7d86].equals(args[1])) {
                     score.setScorePoints(i);
                  } else {
                     if (!StringTableQ.strings[0xfd5 & 0x125f].equals(args[1])) {
                        throw new CommandException(DialogMessages.strings[0x3e9 & ~0x2d04], args[1]);
                     }

                     score.increaseScore(i);
                  }

                  // Locking after the change makes the next use hit the isLocked error above.
                  score.setLocked(true);
                  // Success feedback goes only to players in creative mode; others get no message.
                  if (serverplayerentity.gameModeManager.isCreative()) {
                     sendFormatted(sender, this, DialogMessages.strings[~0x7d05 & 0xbeb], args[0], args[1], args[2]);
                  }

               }
            }
         } else {
            // A missing objective and one whose criteria is not TRIGGER share this error.
            throw new CommandException(DialogMessages.strings[~0x3000 & 0x22e7], args[0]);
         }
      }
   }

   @Override
   public int getPermissionLevel() {
      return 0;
   }

   /**
    * Returns the usage text.
    */
   @Override
   public String getUsage(CommandSender sender) {
      return DialogMessages.strings[0x3e7 & 0x46ed];
   }

   /**
    * Returns the command's name.
    */
   @Override
   public String getName() {
      return StringTableQ.strings[0x4bb7 & ~0x6d04];
   }
}
