/*
 * Moves an entity either onto another entity or to coordinates with an optional yaw and pitch. An
 * even argument count means the first argument names the entity to move; otherwise the sender,
 * taken as a player, is moved. One or two arguments select the entity-to-entity form, and three or
 * more select coordinates. Players move through their connection with per-axis relative flags, and
 * other entities get their location and angles set directly.
 */
package unnamed;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MoveCommand extends CommandBase {
    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
        // Player names are offered in the two positions where the moved entity or the destination
        // entity can be named.
        return args.length == 1 || args.length == 2 ?
                suggestMatchesVarargs(args, AbstractServer.getInstance().getOnlinePlayerNames()) : null;
    }

    @Override
    public String getUsage(CommandSender sender) {
        return ShaderStrings.strings[0xbde & 0x47fa];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new SyntaxException(ShaderStrings.strings[0x23da & ~0x7821]);
        }

        Entity entity;
        int nextArg = 0;
        // Examples: "a b" moves a to b, "b" moves the sender to b, "1 2 3" moves the sender, and
        // "a 1 2 3" moves a. Seven or more arguments move the sender and read only the first five.
        if (args.length == 2 || args.length == 4 || args.length == 6) {
            entity = getEntity(sender, args[0]);
            nextArg = 1;
        } else {
            entity = asPlayer(sender);
        }

        if (args.length != 1 && args.length != 2) {
            if (args.length < nextArg + 3) {
                throw new SyntaxException(ShaderStrings.strings[0x23fa & 0x5fdb]);
            }

            // An entity with no world is left in place, and no feedback is sent.
            if (entity.world != null) {
                int k1 = nextArg + 1;
                ParsedCoordinate coordinate = parseCoordinate(entity.posX, args[nextArg], true);
                ParsedCoordinate coordinate1 = parseRelativeCoordinate(entity.posY, args[k1++], 0, 0, false);
                ParsedCoordinate coordinate2 = parseCoordinate(entity.posZ, args[k1++], true);
                // Yaw and pitch fall back to fixed table entries when their arguments are absent,
                // and they are parsed against the entity's current rotation.
                ParsedCoordinate coordinate3 = parseCoordinate(entity.rotationYaw, args.length > k1 ? args[k1++] : ShaderStrings.strings[0x1c3 & 0x39e3], false);
                ParsedCoordinate coordinate4 = parseCoordinate(entity.rotationPitch, args.length > k1 ? args[k1] : ShaderStrings.strings[0x35c7 & 0x9cb], false);
                if (entity instanceof EntityPlayerMP) {
                    Set set = EnumSet.noneOf(EntityRotationFlag.class);
                    if (coordinate.isRelative()) {
                        set.add(EntityRotationFlag.X);
                    }

                    if (coordinate1.isRelative()) {
                        set.add(EntityRotationFlag.Y);
                    }

                    if (coordinate2.isRelative()) {
                        set.add(EntityRotationFlag.Z);
                    }

                    if (coordinate4.isRelative()) {
                        set.add(EntityRotationFlag.PITCH);
                    }

                    if (coordinate3.isRelative()) {
                        set.add(EntityRotationFlag.YAW);
                    }

                    // Absolute angles are wrapped, while relative ones stay as raw deltas and are
                    // passed with their flag set.
                    float yaw = (float) coordinate3.getBase();
                    if (!coordinate3.isRelative()) {
                        yaw = MathHelper.wrapDegrees(yaw);
                    }

                    float pitch = (float) coordinate4.getBase();
                    if (!coordinate4.isRelative()) {
                        pitch = MathHelper.wrapDegrees(pitch);
                    }

                    // A pitch outside -90 to 90 is folded back by turning yaw half round: pitch
                    // 120 with yaw 10 becomes pitch 60 and yaw 190 before wrapping. For a relative
                    // pitch, the test applies to the delta.
                    if (pitch > 90.0F || pitch < -90.0F) {
                        pitch = MathHelper.wrapDegrees(180.0F - pitch);
                        yaw = MathHelper.wrapDegrees(yaw + 180.0F);
                    }

                    entity.mountEntity(null);
                    ((EntityPlayerMP) entity).connection.applyRelativeTeleport(coordinate.getBase(), coordinate1.getBase(), coordinate2.getBase(), yaw, pitch, set);
                    entity.setRotationYawHead(yaw);
                } else {
                    // Non-players get absolute totals, because setLocationAndAngles takes no
                    // relative flags.
                    float f3 = (float) MathHelper.wrapDegrees(coordinate3.getTotal());
                    float f2 = (float) MathHelper.wrapDegrees(coordinate4.getTotal());
                    if (f2 > 90.0F || f2 < -90.0F) {
                        f2 = MathHelper.wrapDegrees(180.0F - f2);
                        f3 = MathHelper.wrapDegrees(f3 + 180.0F);
                    }

                    entity.setLocationAndAngles(coordinate.getTotal(), coordinate1.getTotal(), coordinate2.getTotal(), f3, f2);
                    entity.setRotationYawHead(f3);
                }

                sendFormatted(sender, this, ShaderStrings.strings[0x73fb & 0x7db], entity.getName(), coordinate.getTotal(), coordinate1.getTotal(), coordinate2.getTotal());
            }
        } else {
            Entity entity1 = getEntity(sender, args[args.length - 1]);
            // Both entities must share the same world object.
            if (entity1.world != entity.world) {
                throw new CommandException(ShaderStrings.strings[0x13dd & 0x4bfc]);
            }

            entity.mountEntity(null);
            if (entity instanceof EntityPlayerMP) {
                ((EntityPlayerMP) entity).connection.resetPosition(entity1.posX, entity1.posY, entity1.posZ, entity1.rotationYaw, entity1.rotationPitch);
            } else {
                entity.setLocationAndAngles(entity1.posX, entity1.posY, entity1.posZ, entity1.rotationYaw, entity1.rotationPitch);
            }

            sendFormatted(sender, this, ShaderStrings.strings[0x23fd & 0x1bdf], entity.getName(), entity1.getName());
        }
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index) {
        return index == 0;
    }

    @Override
    public int getPermissionLevel() {
        return 0x00000002;
    }

    @Override
    public String getName() {
        return ShaderStrings.strings[0x73db & 0x3dd];
    }
}
