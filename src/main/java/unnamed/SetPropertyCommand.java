/*
 * Command that adds an enchantment to the item a target player holds. Its arguments are the
 * player, the enchantment as a numeric id or a name, and an optional level limited to that
 * enchantment's minimum and maximum, defaulting to 1. It checks in turn for a held item, a known
 * enchantment, fit with the item, and compatibility with each enchantment already on it. Only
 * after all four checks does it apply the enchantment and set the success count to 1.
 */
package unnamed;

import java.util.List;

public class SetPropertyCommand extends CommandBase {
   protected String[] getCompletionNames() {
      return AbstractServer.getInstance().getOnlinePlayerNames();
   }

   @Override
   public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
      // Offers online player names for the first argument and enchantment keys for the second;
      // other positions get null.
      return args.length == 1?suggestMatchesVarargs(args, this.getCompletionNames()):(args.length == 2?suggestMatches(args, Enchantment.keySet()):null);
   }

   @Override
   public void processCommand(CommandSender sender, String[] args) throws CommandException {
      byte argIndex = 0;
      if(args.length < 2) {
         throw new SyntaxException(MessageKeys.strings[0x93e & ~0x7ac0]);
      } else {
         EntityPlayerMP player = getPlayer(sender, args[argIndex++]);
         // The success count is reset to 0 before any further check, so every later failure leaves
         // it at zero.
         sender.setCommandStat(CommandResult.SUCCESS_COUNT, 0);

         int enchantmentId;
         try {
            // A non-negative integer is tried first. If parsing throws, the text is looked up as a
            // name, and the original exception is rethrown only when no enchantment has that name.
            // For example, "-1" fails the minimum and is then tried as a name.
            enchantmentId = parseIntMin(args[argIndex], 0);
         } catch (UnformattedErrorA e) {
            Enchantment byName = Enchantment.byName(args[argIndex]);
            if(byName == null) {
               throw e;
            }

            enchantmentId = byName.id;
         }

         int level = 1;
         ItemStack stack = player.getHeldItem();
         if(stack == null) {
            throw new CommandException(MessageKeys.strings[0x17f & 0x13f]);
         } else {
            // A parsed number is not checked against known ids, so an unknown id is caught here
            // and reported with its value.
            Enchantment enchantment = Enchantment.byId(enchantmentId);
            if(enchantment == null) {
               throw new UnformattedErrorA(MessageKeys.strings[0x2944 & 0x5140], new Object[]{Integer.valueOf(enchantmentId)});
            } else if(!enchantment.canApplyTo(stack)) {
               throw new CommandException(MessageKeys.strings[~0x349a & 0x21d9]);
            } else {
               if(args.length >= 3) {
                  // Only the third argument sets the level; with exactly two arguments it stays 1.
                  level = parseIntBounded(args[2], enchantment.getMinLevel(), enchantment.getMaxLevel());
               }

               if(stack.hasTagCompound()) {
                  ListTag enchantments = stack.getEnchantTagList();
                  if(enchantments != null) {
                     // Reads each existing entry's id and skips ids with no Enchantment. The first
                     // incompatible one aborts with both full names, the existing one shown at its
                     // stored level.
                     for(int i = 0; i < enchantments.size(); ++i) {
                        short existingId = enchantments.get(i).getShort(StringTableQ.strings[0x30e0 & 0x49fa]);
                        if(Enchantment.byId(existingId) != null) {
                           Enchantment existing = Enchantment.byId(existingId);
                           if(!existing.isCompatible(enchantment)) {
                              throw new CommandException(MessageKeys.strings[0x152 & ~0x5cbc], new Object[]{enchantment.getFullName(level), existing.getFullName(enchantments.get(i).getShort(AbilityKeys.strings[0x13bf & ~0x1cc1]))});
                           }
                        }
                     }
                  }
               }

               stack.addEnchantment(enchantment, level);
               sendFormatted(sender, this, MessageKeys.strings[~0x78bc & 0x943], new Object[0]);
               sender.setCommandStat(CommandResult.SUCCESS_COUNT, 1);
            }
         }
      }
   }

   @Override
   public String getUsage(CommandSender sender) {
      return MessageKeys.strings[0x3be & 0x13e];
   }

   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      return index == 0;
   }

   @Override
   public String getName() {
      return MessageKeys.strings[0x21bd & 0x197f];
   }

   @Override
   public int getPermissionLevel() {
      return 2;
   }
}
