/*
 * Implements a command that attaches a CommandResult type to a value store held either by an
 * entity or by a tile entity at a block position. args[0] picks the target form: one names an
 * entity in args[1], the other reads a block position from args[1..3]. The next argument selects a
 * sub-action that either stores the result type with two non-empty strings or stores it with
 * nulls. Tab completion mirrors this layout by argument count, and getGameRuleNames supplies
 * objective names whose criteria are not read-only for the last argument.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

public class ModifyCommand extends CommandBase {

   /**
    * Returns the command's name.
    */
   @Override
   public String getName() {
      return MessageKeys.strings[0x2ff & 0x1a9f];
   }

   protected String[] getDefaultNames() {
      return AbstractServer.getInstance().getOnlinePlayerNames();
   }

   /**
    * Adds the strings available in this command to the given list of tab completion
    * options.
    */
   @Override
   public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
      // Suggestions depend on both the argument count and the form in args[0]; in the block form
      // each later slot sits two places further on, because the position takes three arguments
      // where the entity form takes one name.
      return args.length == 1 ? suggestMatchesVarargs(args, StringTable4.strings[0xfdd & ~0x7c63], StringTable.strings[0x117b & ~0x7f06])
            : args.length == 2 && args[0].equals(StringTable4.strings[~0x7c41 & 0x379c]) ? suggestMatchesVarargs(args, this.getDefaultNames())
            : args.length >= 2 && args.length <= 4 && args[0].equals(StringTable.strings[0x2679 & ~0x7f84]) ? suggestBlockPos(args, 1, pos)
            : args.length == 3 && args[0].equals(StringTable4.strings[0x43dc & 0x3bc])
            || args.length == 5 && args[0].equals(StringTable.strings[0x507d & ~0x7b06])
            ? suggestMatchesVarargs(args, StringTableQ.strings[0x2f1 & 0x5b55], DialogMessages.strings[0x1372 & 0x4363])
            : args.length == 4 && args[0].equals(StringTable4.strings[0x239c & ~0x7463])
            || args.length == 6 && args[0].equals(StringTable.strings[~0x7b80 & 0x79]) ? suggestMatchesVarargs(args, CommandResult.getNames())
            : args.length == 6 && args[0].equals(StringTable4.strings[0x3fd & 0x179e])
            || args.length == 8 && args[0].equals(StringTable.strings[~0x5f06 & 0x187d]) ? suggestMatches(args, this.getGameRuleNames()) : null;
   }

   /**
    * Returns the usage text.
    */
   @Override
   public String getUsage(CommandSender sender) {
      return MessageKeys.strings[0x26a4 & 0x12e1];
   }

   @Override
   public void processCommand(CommandSender sender, String[] args) throws CommandException {
      if (args.length < 1) {
         throw new SyntaxException(MessageKeys.strings[0x2a0 & 0x4ea5]);
      } else {
         int i;
         // i records the target form: 0 for the entity form and 1 for the block form; any other
         // args[0] is a syntax error.
         if (args[0].equals(StringTable4.strings[~0x3c23 & 0x2f9c])) {
            i = 0;
         } else {
            if (!args[0].equals(StringTable.strings[0x279 & 0xcf9])) {
               throw new SyntaxException(MessageKeys.strings[~0x7d5d & 0x1fec]);
            }

            i = 1;
         }

         int j;
         // j is the index of the sub-action: 2 after an entity name, or 4 after the three
         // coordinates.
         if (i != 0) {
            if (args.length < 5) {
               throw new SyntaxException(MessageKeys.strings[0x4aef & ~0x495e]);
            }

            j = 4;
         } else {
            if (args.length < 3) {
               throw new SyntaxException(MessageKeys.strings[~0x595d & 0x42a2]);
            }

            j = 2;
         }

         // j moves past the sub-action here, so args[j] is now the result type; in the block form
         // that is args[5].
         String s = args[j++];
         if (StringTableQ.strings[0x759 & ~0x7d8e].equals(s)) {
            // This sub-action needs the result type plus two strings, so args must reach index j +
            // 2; j == 5 only in the block form, which picks its own message.
            if (args.length < j + 3) {
               if (j == 5) {
                  throw new SyntaxException(MessageKeys.strings[0xbab & 0x42b3]);
               }

               throw new SyntaxException(MessageKeys.strings[0x26a4 & ~0x6553]);
            }
         } else {
            if (!DialogMessages.strings[0x4363 & 0x362].equals(s)) {
               throw new SyntaxException(MessageKeys.strings[0x53a3 & 0x22e8]);
            }

            // The other sub-action needs only the result type at args[j].
            if (args.length < j + 1) {
               if (j == 5) {
                  throw new SyntaxException(MessageKeys.strings[~0xd5a & 0x2bd]);
               }

               throw new SyntaxException(MessageKeys.strings[0x22b6 & 0x12e6]);
            }
         }

         // An unknown result name makes getByName return null, reported as a command error rather
         // than a syntax error.
         CommandResult commandresult = CommandResult.getByName(args[j++]);
         if (commandresult == null) {
            throw new CommandException(MessageKeys.strings[~0x7d58 & 0xfe7]);
         } else {
            World world = sender.getWorld();
            HotbarStore hotbarStore;
            // In the block form the store comes from a CommandTileEntity's command data or a
            // SignTileEntity's commandHandler; an empty position or any other tile entity type is
            // an error that reports the coordinates.
            if (i != 0) {
               PackedVec3 blockpos = parseBlockPos(sender, args, 1, false);
               TileEntity tileentity = world.getTileEntity(blockpos);
               if (tileentity == null) {
                  throw new CommandException(MessageKeys.strings[0x42a8 & 0x6ae], blockpos.getX(), blockpos.getY(), blockpos.getZ());
               }

               if (tileentity instanceof CommandTileEntity) {
                  hotbarStore = ((CommandTileEntity)tileentity).getCommand().getData();
               } else {
                  if (!(tileentity instanceof SignTileEntity)) {
                     throw new CommandException(MessageKeys.strings[0x42aa & 0x2a8], blockpos.getX(), blockpos.getY(), blockpos.getZ());
                  }

                  hotbarStore = ((SignTileEntity)tileentity).commandHandler;
               }
            } else {
               hotbarStore = getEntity(sender, args[1]).getCommandStats();
            }

            if (StringTableQ.strings[0x435b & 0x3271].equals(s)) {
               String s1 = args[j++];
               String s2 = args[j];
               // Empty strings are rejected, so store never gets an empty pair; note the success
               // message lists s2 before s1.
               if (s1.length() == 0 || s2.length() == 0) {
                  throw new CommandException(MessageKeys.strings[0x6a7 & 0x43a7]);
               }

               HotbarStore.store(hotbarStore, commandresult, s1, s2);
               sendFormatted(sender, this, MessageKeys.strings[0xbeb & ~0x5d56], new Object[]{commandresult.getTypeName(), s2, s1});
            } else {
               // The other sub-action stores the result type with null in place of both strings.
               HotbarStore.store(hotbarStore, commandresult, null, null);
               sendFormatted(sender, this, MessageKeys.strings[0x73ea & 0xeae], new Object[]{commandresult.getTypeName()});
            }

            // Parses the position again and calls markDirty on the tile entity there after the
            // change.
            if (i != 0) {
               world.getTileEntity(parseBlockPos(sender, args, 1, false)).markDirty();
            }

         }
      }
   }

   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      // Only the entity form's args[1] is a player name; in the block form that slot is a
      // coordinate.
      return args.length > 0 && args[0].equals(StringTable4.strings[0x1f9c & 0x3bd]) && index == 1;
   }

   @Override
   public int getPermissionLevel() {
      return 2;
   }

   protected List<String> getGameRuleNames() {
      // Reads objectives from world 0's scoreboard only and keeps those whose criteria are not
      // read-only.
      Collection<LevelKey> collection = AbstractServer.getInstance().getWorld(0).getScoreboard().getObjectives();
      List<String> list = Lists.newArrayList();

      for(LevelKey scoreobjective : collection) {
         if (!scoreobjective.getCriteria().isReadOnly()) {
            list.add(scoreobjective.getName());
         }
      }

      return list;
   }
}
