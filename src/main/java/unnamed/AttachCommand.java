/*
 * Implements a command that sends one player a TitlePacket chosen by an action argument.
 * processCommand checks the argument counts, finds the player from args[0] and the TitleType from
 * args[1], then builds one of three packet shapes: no payload for CLEAR and RESET, three parsed
 * integers for TIMES, or a text component parsed as JSON for any other action. Tab completion
 * offers online player names for the first argument and TitleType names for the second. Every
 * exception raised inside processCommand, checked or not, leaves through sneakyThrow unchanged.
 */
package unnamed;

import com.google.gson.JsonParseException;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Sends a TitlePacket to one player, carrying no argument, three integers, or a JSON text
 * component.
 */
public class AttachCommand extends CommandBase {

   @Override
   public void processCommand(CommandSender sender, String[] args) {
      try {
         // These count checks run before the player lookup, so a command that is too short fails
         // with a syntax error even when the player name is unknown.
         if (args.length < 2) {
            throw new SyntaxException(StringTable2.strings[~0x7460 & 0x638f]);
         } else if (args.length < 3 && (DialogMessages.strings[0x2d9 & ~0x6537].equals(args[1]) || StringTable2.strings[~0x7825 & 0x5394].equals(args[1]))) {
            throw new SyntaxException(StringTable2.strings[0x399 & 0x4bf7]);
         } else if (args.length < 3 && StringTable2.strings[~0x5c6c & 0x1796].equals(args[1])) {
            throw new SyntaxException(StringTable2.strings[0x63b3 & 0xb9b]);
         } else {
            EntityPlayerMP serverplayerentity = getPlayer(sender, args[0]);
            // Any value other than CLEAR, RESET or TIMES, including whatever getByName returns for
            // an unmatched name, falls through to the JSON text branch.
            TitleType action = TitleType.getByName(args[1]);
            if (action != TitleType.CLEAR && action != TitleType.RESET) {
               if (action == TitleType.TIMES) {
                  // TIMES needs exactly three integers after the player and action, e.g. args
                  // {name, action, 10, 70, 20} yields TitlePacket(10, 70, 20); one number more or
                  // less is a syntax error.
                  if (args.length != 5) {
                     throw new SyntaxException(StringTable2.strings[0x238f & ~0x6830]);
                  }

                  int i = parseInt(args[2]);
                  int j = parseInt(args[3]);
                  int k = parseInt(args[4]);
                  TitlePacket packet = new TitlePacket(i, j, k);
                  serverplayerentity.connection.sendPacket(packet);
                  sendFormatted(sender, this, StringTable2.strings[0x3b5 & 0x4794]);
               } else {
                  if (args.length < 3) {
                     throw new SyntaxException(StringTable2.strings[0x23af & 0xb9f]);
                  }

                  String s = joinFrom(args, 2);
                  TextComponent component;

                  try {
                     component = ComponentSerializer.fromJson(s);
                  } catch (JsonParseException jsonparseexception) {
                     // If getRootCause returns null, a fixed table message replaces the cause's
                     // own message in the usage error.
                     Throwable throwable = ExceptionUtils.getRootCause(jsonparseexception);
                     throw new UsageException(DialogMessages.strings[~0x7da1 & 0x2d], throwable == null ? StringTableQ.strings[0x6017 & 0x8d0] : throwable.getMessage());
                  }

                  TitlePacket packet = new TitlePacket(action, NodeRewriter.rewrite(sender, component, serverplayerentity));
                  serverplayerentity.connection.sendPacket(packet);
                  sendFormatted(sender, this, StringTable2.strings[0x4794 & 0x1b95]);
               }
            } else {
               // CLEAR and RESET carry no text, so exactly two arguments are required and the
               // packet gets a null component.
               if (args.length != 2) {
                  throw new SyntaxException(StringTable2.strings[0xbcf & ~0x4c70]);
               }

               TitlePacket packet = new TitlePacket(action, null);
               serverplayerentity.connection.sendPacket(packet);
               sendFormatted(sender, this, StringTable2.strings[~0x446b & 0x4394]);
            }

         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Gets the required permission level for this command.
    */
   @Override
   public int getPermissionLevel() {
      return 2;
   }

   /**
    * Returns the usage text.
    */
   @Override
   public String getUsage(CommandSender sender) {
      return StringTable2.strings[~0x3c70 & 0x278f];
   }

   /**
    * Returns the command's name.
    */
   @Override
   public String getName() {
      return DialogMessages.strings[0x22c8 & ~0x7134];
   }

   /**
    * Adds the strings available in this command to the given list of tab completion options.
    */
   @Override
   public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
      return args.length == 1 ? suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()) : (args.length == 2 ? suggestMatches(args, TitleType.getNames()) : null);
   }

   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      return index == 0;
   }

   // Rethrows any throwable, checked or not, without wrapping it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast to the erased T lets a checked Throwable escape without a throws
      // clause; the RuntimeException return type only lets callers write throw sneakyThrow(...),
      // since the method never returns.
      throw (T) thrown;
   }
}
