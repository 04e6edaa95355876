/*
 * Command that merges a parsed tag string into an entity's saved data and loads the result back
 * into the entity. It needs at least two arguments: the entity selector, then the tag text, which
 * may span all remaining arguments. Player entities are refused with an error naming their block
 * position. A merge that leaves the data unchanged is reported as an error instead of being
 * applied.
 */
package unnamed;

public class NbtDataCommand extends CommandBase {
   @Override
   public String getName() {
      return DialogMessages.strings[~0x52d2 & 0x406d];
   }

   @Override
   public int getPermissionLevel() {
      return 2;
   }

   @Override
   public void processCommand(CommandSender sender, String[] args) throws CommandException {
      if(args.length < 2) {
         throw new SyntaxException(DialogMessages.strings[0x603f & 0x1d6e]);
      } else {
         Entity entity = getEntity(sender, args[0]);
         if(entity instanceof EntityPlayerMP) {
            throw new CommandException(DialogMessages.strings[0x123f & ~0x7e90], new Object[]{entity.getBlockPosition()});
         } else {
            CompoundTag tag = new CompoundTag();
            entity.writeToNBT(tag);
            // The data is copied before merging so the merged tag can be compared with what the
            // entity had.
            CompoundTag original = (CompoundTag)tag.copy();

            CompoundTag parsed;
            try {
               // Arguments from index 1 on are joined, so tag text containing spaces still parses.
               // A parse failure becomes a CommandException carrying the parser's message.
               parsed = TagParser.parse(joinComponents(sender, args, 1).getUnformattedText());
            } catch (TagParseException e) {
               throw new CommandException(DialogMessages.strings[0x870 & ~0x6fcd], new Object[]{e.getMessage()});
            }

            // These two keys are dropped from the user's input before merging, so the merge cannot
            // take new values for them from the command.
            parsed.remove(DialogMessages.strings[0x931 & 0x1273]);
            parsed.remove(DialogMessages.strings[0x3b6 & 0x1032]);
            tag.merge(parsed);
            // Equal tags mean the input changed nothing. The error reports the unchanged data, and
            // readFromNBT is skipped.
            if(tag.equals(original)) {
               throw new CommandException(DialogMessages.strings[~0x7348 & 0x723b], new Object[]{tag.toString()});
            } else {
               entity.readFromNBT(tag);
               sendFormatted(sender, this, DialogMessages.strings[0x76 & 0x143c], new Object[]{tag.toString()});
            }
         }
      }
   }

   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      return index == 0;
   }

   @Override
   public String getUsage(CommandSender sender) {
      return DialogMessages.strings[~0x67d1 & 0x413e];
   }
}
