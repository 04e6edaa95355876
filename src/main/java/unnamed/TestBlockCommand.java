/*
 * Tests that the block at x y z is a given block, optionally with a given metadata value and
 * matching tile-entity NBT. It records 1 or 0 as the sender's success count. Each failed check
 * throws, so only a full match reaches the final stat and message.
 */
package unnamed;

import java.util.List;

public class TestBlockCommand extends CommandBase {
    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException {
        if (args.length < 4) {
            throw new SyntaxException(MessageKeys.strings[0x3f7 & 0x3e7]);
        } else {
            // Set to 0 first, so every failure path below leaves the success count at 0.
            sender.setCommandStat(CommandResult.SUCCESS_COUNT, 0);
            PackedVec3 blockpos = parseBlockPos(sender, args, 0, false);
            Block block = Block.getByName(args[3]);
            if (block == null) {
                throw new UnformattedErrorA(MessageKeys.strings[0x7e9 & 0x2bfc], args[3]);
            } else {
                int i = -1;
                if (args.length >= 5) {
                    // A fifth argument must lie between -1 and 15. -1, which is also the default,
                    // skips the metadata check, while "7" accepts only a state whose meta is 7.
                    i = parseIntBounded(args[4], -1, 15);
                }

                World world = sender.getWorld();
                // An unloaded position fails before any block is read.
                if (!world.isLoaded(blockpos)) {
                    throw new CommandException(MessageKeys.strings[0x3fb & 0x33ed]);
                } else {
                    CompoundTag nbttagcompound = new CompoundTag();
                    boolean divarg = false;
                    // A tag argument is parsed only when block.hasTileEntity() is true. Otherwise
                    // any arguments from the sixth on are ignored.
                    if (args.length >= 6 && block.hasTileEntity()) {
                        String input = joinComponents(sender, args, 5).getUnformattedText();
                        try {
                            nbttagcompound = TagParser.parse(input);
                            divarg = true;
                        } catch (TagParseException exception) {
                            throw new CommandException(StringTable.strings[0x68d & 0x389], exception.getMessage());
                        }
                    }

                    BlockState2 state = world.getBlockState(blockpos);
                    Block block1 = state.getBlock();
                    // Blocks are compared by identity, so the found block must be the same
                    // instance that was looked up by name.
                    if (block1 != block) {
                        throw new CommandException(MessageKeys.strings[0x43fa & 0x37ee], blockpos.getX(), blockpos.getY(), blockpos.getZ(), block1.getDisplayName(), block.getDisplayName());
                    } else {
                        if (i > -1) {
                            int j = state.getBlock().getMetaFromState(state);
                            if (j != i) {
                                throw new CommandException(MessageKeys.strings[0x2beb & 0x3eb], blockpos.getX(), blockpos.getY(), blockpos.getZ(), j, i);
                            }
                        }

                        // Runs only when a tag was parsed, which needs six or more arguments and a
                        // block that has a tile entity.
                        if (divarg) {
                            TileEntity tileentity = world.getTileEntity(blockpos);
                            if (tileentity == null) {
                                throw new CommandException(MessageKeys.strings[~0x7c13 & 0x1fee], blockpos.getX(), blockpos.getY(), blockpos.getZ());
                            }

                            CompoundTag nbttagcompound1 = new CompoundTag();
                            // The tile entity's saved NBT must satisfy NbtComparator.matches
                            // against the parsed tag with its flag true. A missing tile entity
                            // fails earlier with its own message.
                            tileentity.saveToNbt(nbttagcompound1);
                            if (!NbtComparator.matches(nbttagcompound, nbttagcompound1, true)) {
                                throw new CommandException(MessageKeys.strings[~0x5c12 & 0x1bed], blockpos.getX(), blockpos.getY(), blockpos.getZ());
                            }
                        }

                        sender.setCommandStat(CommandResult.SUCCESS_COUNT, 1);
                        sendFormatted(sender, this, MessageKeys.strings[0xffe & 0x13ee], blockpos.getX(), blockpos.getY(), blockpos.getZ());
                    }
                }
            }
        }
    }

    @Override
    public String getUsage(CommandSender sender) {
        return MessageKeys.strings[~0x3410 & 0x3e7];
    }

    @Override
    public int getPermissionLevel() {
        return 0x00000002;
    }

    @Override
    public String getName() {
        return MessageKeys.strings[0x13e6 & ~0x7c19];
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
        // Positions one to three get block-position suggestions based on pos, and the fourth gets
        // registered block names.
        return args.length > 0 && args.length <= 3 ? suggestBlockPos(args, 0, pos) : args.length == 4 ? suggestMatches(args, Block.REGISTRY.getKeys()) : null;
    }
}
