/*
 * Builds a stack from an item, count, data value and optional tag, puts it into a player's
 * inventory and drops whatever does not fit. isUsernameIndex marks argument 0, so CommandManager
 * runs the command once for each player a selector there matches.
 */
package unnamed;

import java.util.List;

public class GiveCommand extends CommandBase
{
  @Override
  public String getName()
  {
    return AbilityKeys.strings[(0x5EF & 0x59F7)];
  }

  @Override
  public String getUsage(CommandSender sender)
  {
    return AbilityKeys.strings[(~0x3e17 & 0x3eb)];
  }

  @Override
  public void processCommand(CommandSender sender, String[] args)
    throws CommandException
  {
    if (args.length < 2) {
      throw new SyntaxException(AbilityKeys.strings[(~0x5c17 & 0x5ee)], new Object[0]);
    }
    PlayerEntity player = getPlayer(sender, args[0]);
    Item item = getBlock(sender, args[1]);
    // The count is limited to 1-64 with a default of 1; the data value defaults to 0 and has no
    // bounds.
    int i = args.length >= 3 ? parseIntBounded(args[2], 1, 64) : 1;
    int j = args.length >= 4 ? parseInt(args[3]) : 0;
    ItemStack stack = new ItemStack(item, i, j);
    if (args.length >= 5) {
      String tagText = joinComponents(sender, args, 4).getUnformattedText();
      try {
        stack.setTagCompound(TagParser.parse(tagText));
      } catch (TagParseException e) {
        throw new CommandException(AbilityKeys.strings[(0x5f9 & ~0xc10)], new Object[] { e.getMessage() });
      }
    }

    boolean added = player.inventory.addItemStackToInventory(stack);
    if (added) {
      // Pitch is ((a-b)*0.7+1)*2 for two random floats, so it falls between 0.6 and 3.4.
      player.world.playSoundAtEntity((Entity)player, StringTable.strings[(0x536f & ~0x5e92)], 0.2F, ((player.getRandom().nextFloat() - player.getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
      player.inventoryContainer.detectAndSendChanges();
    }
    // When the whole stack fit, a one-item copy is dropped and marked near despawn, and all i
    // items count as given.
    if ((added) && (stack.stackSize <= 0)) {
      stack.stackSize = 1;
      sender.setCommandStat(CommandResult.AFFECTED_ITEMS, i);
      DroppedItemEntity droppedItem = player.dropItem(stack, false);
      if (droppedItem != null)
        droppedItem.setNearDespawn();
    } else {
      // Otherwise the stat is i minus what remains in the stack, so 64 requested with 24 left
      // counts 40; the rest drops with no pickup delay and the player as owner.
      sender.setCommandStat(CommandResult.AFFECTED_ITEMS, i - stack.stackSize);
      DroppedItemEntity droppedItem = player.dropItem(stack, false);
      if (droppedItem != null) {
        droppedItem.clearPickupDelay();
        droppedItem.setOwner(player.getName());
      }
    }
    sendFormatted(sender, this, AbilityKeys.strings[(0x71EE & 0x1EB)], new Object[] { stack.createHoverText(), Integer.valueOf(i), player.getName() });
  }

  @Override
  public int getPermissionLevel() { return 2; }

  @Override
  public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
  {
    return args.length == 1 ? suggestMatchesVarargs(args, getOnlinePlayerNames()) : args.length == 2 ? suggestMatches(args, Item.registry.getKeys()) : null;
  }

  protected String[] getOnlinePlayerNames()
  {
    return AbstractServer.getInstance().getOnlinePlayerNames();
  }

  @Override
  public boolean isUsernameIndex(String[] args, int index) { return index == 0; }
}
