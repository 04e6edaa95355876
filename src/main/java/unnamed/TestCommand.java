/*
 * Command that builds a sender placed at a chosen entity and position, optionally tests a block
 * first, and checks whether a further command may run from there. Its arguments are the entity and
 * three coordinates relative to it. After them comes either the command text, or a keyword with
 * three coordinates relative to the first position, a block name and a metadata value before the
 * text. The block test aborts unless the block matches and, when meta is 0 to 15, its metadata
 * matches too; -1 accepts any metadata.
 */
package unnamed;

import java.util.List;

public class TestCommand extends CommandBase {
   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      return index == 0;
   }

   @Override
   public void processCommand(CommandSender sender, String[] args) throws CommandException {
      byte entityIndex = 0;
      // Five arguments is the minimum: entity, x, y, z and at least one word of command text.
      if(args.length < 5) {
         throw new SyntaxException(StringTable3.strings[0x4891 & 0x29b]);
      } else {
         int index = entityIndex + 1;
         Entity entity = getEntityOfType(sender, args[entityIndex], Entity.class);
         // Each coordinate is relative to the entity's position; after the three reads, index is
         // 4.
         double x = parseRelativeDouble(entity.posX, args[index++], false);
         double y = parseRelativeDouble(entity.posY, args[index++], false);
         double z = parseRelativeDouble(entity.posZ, args[index++], false);
         PackedVec3 pos = new PackedVec3(x, y, z);
         // The block form is taken only when args[4] is the keyword and more than ten arguments
         // exist. That leaves at least one word after the meta value at index 9.
         if(StringTable3.strings[0x4092 & ~0x7f0c].equals(args[index]) && args.length > 10) {
            World world = entity.getWorld();
            // Pre-increment moves index through 5 to 9. The block coordinates are relative to the
            // x, y and z just parsed, not to the entity.
            double blockX = parseRelativeDouble(x, args[++index], false);
            double blockY = parseRelativeDouble(y, args[++index], false);
            double blockZ = parseRelativeDouble(z, args[++index], false);
            Block block = getRegistryValue(sender, args[++index]);
            int meta = parseIntBounded(args[++index], -1, 15);
            PackedVec3 blockPos = new PackedVec3(blockX, blockY, blockZ);
            BlockState2 state = world.getBlockState(blockPos);
            if(state.getBlock() != block || meta >= 0 && state.getBlock().getMetaFromState(state) != meta) {
               throw new CommandException(StringTable3.strings[0x49b & 0x4ab3], new Object[]{StringTable3.strings[0x47b6 & 0x92], entity.getName()});
            }

            // Skips the keyword, three coordinates, block and meta, so the command text starts at
            // index 10; without the block form it starts at index 4.
            index = 10;
         }

         String command = joinFrom(args, index);
         // The located sender carries both the packed position and the separate x, y and z values.
         LocatedSender locatedSender = new LocatedSender(this, entity, sender, pos, x, y, z);
         CommandHandler handler = AbstractServer.getInstance().getCommandHandler();

         try {
            if(handler.getPermissionLevel(locatedSender, command) < 1) {
               throw new CommandException(StringTable3.strings[0x9bc & 0x2d5], new Object[]{command});
            }
         } catch (Throwable e) {
            throw new CommandException(StringTable3.strings[0x93 & 0x75d7], new Object[]{command, entity.getName()});
         }
      }
   }

   @Override
   public int getPermissionLevel() {
      return 2;
   }

   @Override
   public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
      // Completion follows the argument layout. The first position gets player names and positions
      // 2 to 4 get block coordinates. When args[4] is the keyword, positions 6 to 8 get
      // coordinates again and position 9 gets block names.
      return args.length == 1?suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()):(args.length > 1 && args.length <= 4?suggestBlockPos(args, 1, pos):(args.length > 5 && args.length <= 8 && StringTable3.strings[~0x732d & 0x2ba].equals(args[4])?suggestBlockPos(args, 5, pos):(args.length == 9 && StringTable3.strings[0x47b2 & 0x9b].equals(args[4])?suggestMatches(args, Block.REGISTRY.getKeys()):null)));
   }

   @Override
   public String getUsage(CommandSender sender) {
      return StringTable3.strings[0x299 & ~0x7f6c];
   }

   @Override
   public String getName() {
      return StringTable3.strings[0x1992 & 0x20b1];
   }
}
