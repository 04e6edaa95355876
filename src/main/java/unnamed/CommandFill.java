/*
 * Parses a particle command and asks the server world to spawn particles. The first argument picks
 * a ParticleType, the next seven give a position relative to the sender plus offsets and speed,
 * and optional ninth and tenth arguments give the count and a long-distance flag. Types that take
 * arguments are matched by name prefix, and their integer parameters are split off that same first
 * argument. Spawning and the feedback message happen only when the sender's world is a
 * ServerWorld; otherwise the command parses its input and then does nothing.
 */
package unnamed;

import java.util.List;

public class CommandFill extends CommandBase {

    @Override
    public String getName() {
        return StringTableQ.strings[0x7df & 0x4bff];
    }

    @Override
    public int getPermissionLevel() {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sourceAdapter) {
        return StringTable2.strings[0x20e5 & 0x54e4];
    }

    /**
     * Adds the tab-completion options for this command
     */
    @Override
    public List<String> addTabCompletionOptions(CommandSender sourceAdapter, String[] args, BlockPos pos) {
        // The first argument completes against particle names and the second to fourth against a
        // block position starting at index 1. A tenth argument completes against two fixed
        // choices, and every other position gets null.
        return args.length == 1 ? suggestMatchesVarargs(args, ParticleType.getNames()) : (args.length > 1 && args.length <= 4 ? suggestBlockPos(args, 1, pos) : (args.length == 10 ? suggestMatchesVarargs(args, new String[]{StringTableQ.strings[0x36fd & ~0x7506], StringTable.strings[0x6189 & 0x118d]}) : null));
    }

    /**
     * Callback for when the command is executed
     */
    @Override
    public void processCommand(CommandSender sourceAdapter, String[] args) throws CommandException {
        if (args.length < 8) {
            throw new SyntaxException(StringTable2.strings[~0x6f1b & 0x1e7]);
        } else {
            boolean foundParticleType = false;
            ParticleType parType = null;
            // A type that takes arguments matches by prefix, since its parameters are appended to
            // the name. A type without arguments must match the whole first argument exactly. The
            // first match in values() order wins.
            for (ParticleType next : ParticleType.values()) {
                if (next.hasArguments()) {
                    if (args[0].startsWith(next.getName())) {
                        foundParticleType = true;
                        parType = next;
                        break;
                    }
                } else if (args[0].equals(next.getName())) {
                    foundParticleType = true;
                    parType = next;
                    break;
                }
            }
            if (!foundParticleType) {
                throw new CommandException(StringTable2.strings[0x13e5 & 0x40f5], args[0]);
            } else {
                final String parName = args[0];
                final Vec3 position = sourceAdapter.getChatComponent();
                // Each number is parsed as a double, narrowed to float and widened back, so
                // coordinates, offsets and speed carry only float precision.
                final double posX = (float)parseRelativeDouble(position.x, args[1], true);
                final double posY = (float)parseRelativeDouble(position.y, args[2], true);
                final double posZ = (float)parseRelativeDouble(position.z, args[3], true);
                final double mX = (float)parseDouble(args[4]);
                final double mY = (float)parseDouble(args[5]);
                final double mZ = (float)parseDouble(args[6]);
                final double speed = (float)parseDouble(args[7]);
                int amount = 0;
                // With no ninth argument the count stays 0, and parseIntMin rejects negative
                // values.
                if (args.length > 8) {
                    amount = parseIntMin(args[8], 0);
                }
                // The flag is set only when a tenth argument is present and equals one fixed
                // string; any other text leaves it false without an error.
                boolean longDistance = args.length > 9 && StringTable.strings[~0x6a74 & 0x9e9].equals(args[9]);
                final World worldBase = sourceAdapter.getWorld();
                if (worldBase instanceof ServerWorld) {
                    ServerWorld WorldServer = (ServerWorld) worldBase;
                    // The array is sized by the type's argument count even when the type takes
                    // none, so a plain type passes an array of that length to the world.
                    final int[] blockIds = new int[parType.getArgumentCount()];
                    if (parType.hasArguments()) {
                        // The limit of 3 yields at most the name plus two parts. Every part after
                        // the first is parsed as an int into the slot one lower, and a non-numeric
                        // part is reported with the whole first argument.
                        String[] arr = args[0].split(StringTable.strings[0x2251 & ~0x6ba7], 3);
                        for (int i = 1; i < arr.length; ++i) {
                            try {
                                blockIds[i - 1] = Integer.parseInt(arr[i]);
                            } catch (NumberFormatException e) {
                                throw new CommandException(StringTable2.strings[0x31e7 & 0x4ced], args[0]);
                            }
                        }
                    }

                    WorldServer.sendParticlesNearby(parType, longDistance, posX, posY, posZ, amount, mX, mY, mZ, speed, blockIds);

                    // The reported count is at least 1, so a count of 0 is shown to the sender as
                    // 1.
                    sendFormatted(sourceAdapter, this, StringTable2.strings[0x40e6 & 0x1ee6], new Object[]{parName, Integer.valueOf(Math.max(amount, 1))});
                }
            }
        }
    }
}
