/*
 * Fills the box between two corners with one block and an optional data value. A mode argument can
 * destroy existing blocks, keep non-air blocks, touch only the shell or replace only matching
 * blocks, and an optional tag is loaded into placed tile entities. The command first checks
 * volume, height and loaded areas, then writes the box. After that it notifies the neighbors of
 * every changed position and reports how many blocks were placed.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class FillCommand extends CommandBase
{
  @Override
  public String getName()
  {
    return StringTable.strings[(0x637b & ~0x7cc2)];
  }

  @Override
  public int getPermissionLevel()
  {
    return 2;
  }

  @Override
  public String getUsage(CommandSender sender)
  {
    return StringTable.strings[(~0x6cc5 & 0x4bfa)];
  }

  @Override
  public void processCommand(CommandSender sender, String[] args)
    throws CommandException
  {
    // Layout: 0-2 and 3-5 are the corners, 6 the block, 7 an optional data value from 0 to 15, 8 a
    // mode, 9 onward a tag or a filter block, and 10 a filter data value.
    if (args.length < 7) {
      throw new SyntaxException(StringTable.strings[(0x33a & ~0x7445)], new Object[0]);
    }
    // Reset first, so a failure below leaves no stale count.
    sender.setCommandStat(CommandResult.AFFECTED_BLOCKS, 0);
    BlockPos corner1 = parseBlockPos(sender, args, 0, false);
    BlockPos corner2 = parseBlockPos(sender, args, 3, false);
    Block block = getRegistryValue(sender, args[6]);
    int i = 0;
    if (args.length >= 8) {
      i = parseIntBounded(args[7], 0, 15);
    }
    // Normalizing lets the corners come in any order; (5,70,-3) and (1,64,2) give min (1,64,-3)
    // and max (5,70,2).
    BlockPos min = new BlockPos(Math.min(corner1.getX(), corner2.getX()), Math.min(corner1.getY(), corner2.getY()), Math.min(corner1.getZ(), corner2.getZ()));

    BlockPos max = new BlockPos(Math.max(corner1.getX(), corner2.getX()), Math.max(corner1.getY(), corner2.getY()), Math.max(corner1.getZ(), corner2.getZ()));

    // Both ends are inclusive, so the example above covers 5*7*6 = 210 blocks; a 32x32x32 cube, at
    // 32768, is the largest cube allowed.
    int j = (max.getX() - min.getX() + 1) * (max.getY() - min.getY() + 1) * (max.getZ() - min.getZ() + 1);

    if (j > 32768) {
      throw new CommandException(StringTable.strings[(0x3bb & 0x273b)], new Object[] { Integer.valueOf(j), Integer.valueOf(32768) });
    }
    if ((min.getY() < 0) || (max.getY() >= 256)) {
      throw new CommandException(StringTable.strings[(0x233c & 0x433c)], new Object[0]);
    }
    World world = sender.getWorld();
    // Steps of 16 along x and z probe the area; the bound max+16 adds one probe past the end, so x
    // from 5 to 20 probes 5 and 21.
    for (int m = min.getZ(); m < max.getZ() + 16; m += 16) {
      for (int n = min.getX(); n < max.getX() + 16; n += 16)
      {
        if (!world.isLoaded(new BlockPos(n, max.getY() - min.getY(), m)))
        {
          throw new CommandException(StringTable.strings[(0x33c & 0x57bd)], new Object[0]);
        }
      }
    }
    CompoundTag tag = new CompoundTag();
    boolean hasTag = false;

    // A tag is read only with ten or more arguments and when block.hasTileEntity() is true. The
    // filter branch below needs the opposite, so arguments from index 9 on are used one way or the
    // other, never both.
    if ((args.length >= 10) && (block.hasTileEntity())) {
      hasTag = true;
      String tagText = joinComponents(sender, args, 9).getUnformattedText();
      try {
        tag = TagParser.parse(tagText);
      } catch (TagParseException e) {
        throw new CommandException(StringTable.strings[(0x73d & 0x37f)], new Object[] { e.getMessage() });
      }
    }

    // changed collects every written position for the neighbor updates; j now counts placed
    // blocks, and cleared interior positions go into changed but not into j.
    List changed = Lists.newArrayList();
    j = 0;
    for (int z = min.getZ(); z <= max.getZ(); z++) {
      for (int y = min.getY(); y <= max.getY(); y++) {
        for (int x = min.getX(); x <= max.getX(); x++) {
          BlockPos pos = new BlockPos(x, y, z);

          if (args.length >= 9) {
            // The two shell modes go to the face test below; an unrecognized mode falls through
            // and places blocks as if no mode were given.
            if ((!args[8].equals(StringTable.strings[(0x173e & 0x4bfe)])) && (!args[8].equals(StringTable.strings[(~0x7840 & 0x437f)])))
            {
              if (args[8].equals(StringTable.strings[(0x428a & ~0x4125)]))
              {
                // The existing block is destroyed, with drops, before it is overwritten.
                world.destroyBlock(pos, true);
              }
              else if (args[8].equals(StringTable.strings[(0x68c & ~0x1d32)]))
              {
                // Non-air positions are kept, so blocks go only into air.
                if (!world.isAirBlock(pos)) {
                  continue;
                }
              }
              else if ((args[8].equals(DialogMessages.strings[(0x39c & ~0x41)])) &&
                (!block.hasTileEntity())) {
                // Filters by the block at index 9 and then by the data value at index 10;
                // positions that don't match are left alone.
                if (args.length > 9) {
                  Block filterBlock = getRegistryValue(sender, args[9]);
                  if (world.getBlockState(pos).getBlock() != filterBlock)
                  {
                    continue;
                  }
                }
                if (args.length > 10) {
                  int filterMeta = CommandBase.parseInt(args[10]);
                  BlockState2 state = world.getBlockState(pos);
                  if (state.getBlock().getMetaFromState(state) != filterMeta)
                  {
                    continue;
                  }
                }
              }
            } else if ((x != min.getX()) && (x != max.getX()) && (y != min.getY()) && (y != max.getY()) && (z != min.getZ()) && (z != max.getZ()))
            {
              // interior of an outline or hollow fill
              if (args[8].equals(StringTable.strings[(~0x7c40 & 0x173f)])) {
                // Only one of the two shell modes clears the interior to air; the other leaves it
                // untouched.
                world.setBlockState(pos, Registry.blockAir.getDefaultState(), 2);
                changed.add(pos);
              }
              continue;
            }
          }
          // An existing tile entity has its inventory cleared and its block replaced by a barrier
          // before the final block is set; the flag is 2 when the fill block is the barrier
          // itself, otherwise 4.
          TileEntity tileEntity = world.getTileEntity(pos);
          if (tileEntity != null) {
            if ((tileEntity instanceof Inventory)) {
              ((Inventory)tileEntity).clear();
            }
            world.setBlockState(pos, Registry.blockBarrier.getDefaultState(), block == Registry.blockBarrier ? 2 : 4);
          }
          if (world.setBlockState(pos, block.getStateFromMeta(i), 2)) {
            changed.add(pos);
            j++;
            if (hasTag) {
              TileEntity placedTileEntity = world.getTileEntity(pos);
              if (placedTileEntity != null) {
                // The one shared tag gets this position's coordinates before each load, so each
                // tile entity reads its own position.
                tag.putInt(StringTableQ.strings[(0x529c & ~0x5341)], pos.getX());
                tag.putInt(StringTableQ.strings[(~0x7e61 & 0x509e)], pos.getY());
                tag.putInt(StringTableQ.strings[(0x50a0 & ~0x781e)], pos.getZ());
                placedTileEntity.load(tag);
              }
            }
          }
        }
      }
    }
    // Neighbor updates run only after the whole box is written.
    Iterator iterator = changed.iterator();
    while (iterator.hasNext()) {
      BlockPos changedPos = (BlockPos)iterator.next();
      Block changedBlock = world.getBlockState(changedPos).getBlock();
      world.notifyNeighborsOfChange(changedPos, changedBlock);
    }
    // Fails when no setBlockState call reported a change, even if shell interiors were cleared.
    if (j <= 0) {
      throw new CommandException(StringTable.strings[(0x4b40 & ~0x5c37)], new Object[0]);
    }
    sender.setCommandStat(CommandResult.AFFECTED_BLOCKS, j);
    sendFormatted(sender, this, StringTable.strings[(~0x74ba & 0x2351)], new Object[] { Integer.valueOf(j) });
  }

  @Override
  public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
    // Suggestions follow the layout: coordinates near pos for both corners, block names at index
    // 6, modes at index 8, and filter block names at index 9 only in the filter mode; index 7 gets
    // none.
    if (args.length > 0) {
      if (args.length <= 3) {
        return suggestBlockPos(args, 0, pos);
      }
      if (args.length <= 6)
        return suggestBlockPos(args, 3, pos);
      if (args.length == 7)
        return suggestMatches(args, Block.REGISTRY.getKeys());
      if (args.length == 9)
        return suggestMatchesVarargs(args, new String[] { DialogMessages.strings[(~0x7061 & 0x439d)], StringTable.strings[(0x4f9a & ~0x7d14)], StringTable.strings[(0xa9c & 0x46ae)], StringTable.strings[(0x133f & ~0x70c0)], StringTable.strings[(0x133f & ~0x3801)] });
      if ((args.length == 10) && (DialogMessages.strings[(~0x2c61 & 0xb9c)].equals(args[8]))) {
        return suggestMatches(args, Block.REGISTRY.getKeys());
      }
    }
    return null;
  }
}
