/*
 * Sends a named shape packet, built from a centre, radius and precision, to one player's
 * connection and reports the name and player back to the sender. Only the name and target are
 * required; the centre defaults to the sender's position, the radius and precision to 1, and the
 * fallback radius to 0. A centre farther from the target than a radius-based limit is either
 * rejected or pulled in next to the target, depending on the fallback radius.
 */
package unnamed;

import java.util.List;

public class CommandSphere extends CommandBase {

    @Override
    public String getName() {
        return MessageKeys.strings[0x5bb8 & ~0x58dc];
    }

    @Override
    public String getUsage(CommandSender sourceAdapter) {
        return MessageKeys.strings[0xb21 & ~0x5c9c];
    }

    @Override
    public int getPermissionLevel() {
        return 2;
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index) {
        return index == 1;
    }

    @Override
    public void processCommand(CommandSender sourceAdapter, String[] args) throws CommandException {
        if(args.length < 2) {
            throw new SyntaxException(getUsage(sourceAdapter));
        }
        // The index walks the optional arguments in a fixed order: x, y, z, radius, precision,
        // fallback radius. An omitted argument also drops every argument after it.
        int idx = 0;
        String name = args[idx++];
        EntityPlayerMP target = getPlayer(sourceAdapter, args[idx++]);
        Vec3 pos = sourceAdapter.getChatComponent();
        double x = pos.x;
        if(args.length > idx) {
            x = parseRelativeDouble(x, args[idx++], true);
        }
        double y = pos.y;
        if(args.length > idx) {
            y = parseDoubleRange(y, args[idx++], 0,0,false);
        }
        double z = pos.z;
        if(args.length > idx) {
            z = parseRelativeDouble(z, args[idx++], true);
        }
        double radius = 1d;
        if(args.length > idx) {
            // The radius must lie between 0 and the largest float, because it is narrowed to float
            // when the packet is built.
            radius = parseDoubleBounded(args[idx++], 0, Float.MAX_VALUE);
        }
        double precision = 1d;
        if(args.length > idx) {
            // Precision is limited to 0 to 2 and the fallback radius to 0 to 1. The fallback is
            // the last argument, so the index is not advanced after it.
            precision = parseDoubleBounded(args[idx++], 0d, 2d);
        }
        double fallbackRadius = 0d;
        if(args.length > idx) {
            fallbackRadius = parseDoubleBounded(args[idx], 0d, 1d);
        }
        // The allowed distance is 16 blocks per unit of radius, and never less than 16. For
        // example, a radius of 3 allows 48, while a radius of 0.5 still allows 16.
        double maxDist = radius > 1d ? radius*16d : 16d;
        if(target.getDistance(x,y,z) > maxDist) {
            if(fallbackRadius <= 0d) {
                throw new CommandException(MessageKeys.strings[0x4f7b & ~0x7cd9], target.getName());
            } else {
                // Out of range: move the point to 2 blocks from the target, in the same direction
                double vx = x - target.posX;
                double vy = y - target.posY;
                double vz = z - target.posZ;
                double mag = Math.sqrt(vx * vx + vy * vy + vz * vz);
                // The centre is moved along the unit vector from the target. For example, a target
                // at the origin and a centre at (30, 0, 40) give a magnitude of 50 and a new
                // centre of (1.2, 0, 1.6).
                if(mag > 0d) {
                    x = target.posX + vx / mag * 2d;
                    y = target.posY + vy / mag * 2d;
                    z = target.posZ + vz / mag * 2d;
                }
                // After relocation the fallback radius replaces the requested one.
                radius = fallbackRadius;
            }
        }
        NamedBox sphere = new NamedBox(name, x, y, z, (float)radius, (float)precision);
        // The packet is sent only to the target's connection.
        target.connection.sendPacket(sphere);
        sendFormatted(sourceAdapter, this, MessageKeys.strings[0x5377 & ~0x705c], new Object[]{name, target.getName()});
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sourceAdapter, String[] args, BlockPos pos) {
        // The second argument completes with online player names, and arguments 3 to 5 complete as
        // a block position starting at index 2.
        return args.length == 2 ? suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames())
                : args.length > 2 && args.length <= 5 ? suggestBlockPos(args, 2, pos) 
                : null;
    }
}
