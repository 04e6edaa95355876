/*
 * Implements a command that spawns an entity by name at the sender's position or at given
 * coordinates. The arguments are the name, then optionally x, y and z, then optional tag text
 * joined from the remaining words. One specific name spawns a FangSpell directly. Every other name
 * is built from a tag compound through EntityRegistry, positioned and spawned, and then followed
 * by a chain of further entities read from nested compounds and linked with mountEntity.
 */
package unnamed;

import java.util.List;

/**
 * Spawns entities
 */
public class SummonCommand2 extends CommandBase {
    /**
     * Returns valid tab completions for the current command input string: entity names for the first argument,
     * coordinates for the next three, otherwise null.
     */
    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
        return args.length == 1 ? suggestMatches(args, EntityRegistry.getSpawnableNames()) : (args.length > 1 && args.length <= 4 ? suggestBlockPos(args, 1, pos) : null);
    }

    /**
     * Gets the name of the command
     */
    @Override
    public String getName() {
        return StringTableQ.strings[0x6de & 0x18fb];
    }

    /**
     * Get the permission level required to use this command.
     */
    @Override
    public int getPermissionLevel() {
        return 2;
    }

    /**
     * Gets the usage string for the command.
     */
    @Override
    public String getUsage(CommandSender sender) {
        return StringTableQ.strings[0xdf & 0x15db];
    }

    /**
     * Callback when the command is invoked
     */
    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new SyntaxException(StringTableQ.strings[0x2fb & 0x4db]);
        } else {
            String name = args[0];
            // The defaults come from the sender: the BlockPos from getEntity is used for the load
            // check, and the Vec3 from getChatComponent is used for the spawn point. Both are
            // replaced once coordinates are given.
            BlockPos pos = sender.getEntity();
            Vec3 vec = sender.getChatComponent();
            double x = vec.x;
            double y = vec.y;
            double z = vec.z;

            // Coordinates take effect only when all three are present. With two or three
            // arguments, the extra words are ignored.
            if (args.length >= 4) {
                x = parseRelativeDouble(x, args[1], true);
                y = parseRelativeDouble(y, args[2], false);
                z = parseRelativeDouble(z, args[3], true);
                pos = new BlockPos(x, y, z);
            }

            World world = sender.getWorld();

            // The load check uses the possibly updated pos, so an unloaded target fails before any
            // entity is built.
            if (!world.isLoaded(pos)) {
                throw new CommandException(StringTableQ.strings[0x25dc & ~0x2d23]);
            } else if (StringTableQ.strings[0xdf & 0x29dd].equals(name)) {
                world.spawnEntity(new FangSpell(world, x, y, z));
                sendFormatted(sender, this, StringTableQ.strings[0x22de & 0x18df]);
            } else {
                CompoundTag compoundTag = new CompoundTag();
                boolean isValid = false;

                // Everything from the fifth word on is joined and parsed as one tag. A parse error
                // aborts with the parser's message. isValid records that tag text was given.
                if (args.length >= 5) {
                    TextComponent component = joinComponents(sender, args, 4);

                    try {
                        compoundTag = TagParser.parse(component.getUnformattedText());
                        isValid = true;
                    } catch (TagParseException nbtParseException) {
                        throw new CommandException(StringTableQ.strings[~0x6720 & 0x4ff], nbtParseException.getMessage());
                    }
                }

                // The name is written after parsing, so it overrides any value under the same key
                // in the supplied tag.
                compoundTag.putString(StringTableQ.strings[0x22e6 & ~0x2f07], name);
                Entity entity;

                // Any runtime failure while loading becomes a command error, and a null result
                // raises a separate error.
                try {
                    entity = EntityRegistry.loadEntity(compoundTag, world);
                } catch (RuntimeException e) {
                    throw new CommandException(StringTableQ.strings[0x1e1 & ~0x1f1c]);
                }

                if (entity == null) {
                    throw new CommandException(StringTableQ.strings[~0x371e & 0xe1]);
                } else {
                    // Moves the entity to the spawn coordinates while keeping its loaded rotation.
                    entity.setLocationAndAngles(x, y, z, entity.rotationYaw, entity.rotationPitch);

                    // Spawn initialisation runs only when no tag text was supplied, and only for a
                    // TameableEntity.
                    if (!isValid && entity instanceof TameableEntity) {
                        ((TameableEntity) entity).onInitialSpawn(world.getDifficultyForLocation(new BlockPos(entity)), null);
                    }

                    world.spawnEntity(entity);
                    Entity entity2 = entity;
                    CompoundTag compoundTag2 = compoundTag;

                    // Walks nested compounds. Each level whose key holds a compound (tag type 10)
                    // loads one more entity at the same spot, spawns it and calls mountEntity on
                    // the previous entity with it. The walk ends when a compound lacks that nested
                    // key or when a load returns null, because entity2 then becomes null.
                    while (entity2 != null && compoundTag2.typeMatches(StringTableQ.strings[~0x4d1c & 0xea], 10)) {
                        Entity entity3 = EntityRegistry.loadEntity(compoundTag2.getCompound(StringTableQ.strings[0x5df6 & ~0x5d15]), world);

                        if (entity3 != null) {
                            entity3.setLocationAndAngles(x, y, z, entity3.rotationYaw, entity3.rotationPitch);
                            world.spawnEntity(entity3);
                            entity2.mountEntity(entity3);
                        }

                        entity2 = entity3;
                        compoundTag2 = compoundTag2.getCompound(StringTableQ.strings[~0x5e15 & 0x46e6]);
                    }

                    sendFormatted(sender, this, StringTableQ.strings[0xde & 0x2dfe]);
                }
            }
        }
    }
}
