/*
 * Implements a command that scatters entities at random over a square area around a centre,
 * keeping their target points at least a minimum distance apart. processCommand parses the centre,
 * minimum spacing, maximum range, a team flag and the targets. spreadEntities then creates one
 * random point per entity or per team, relax pushes crowded points apart and re-rolls points over
 * invalid ground, and averageNearestDistance moves each entity onto its point while measuring the
 * spacing. The points array is shared state: relax changes it in place and placement reads it
 * afterwards, so the calls must run in that order.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SpreadCommand extends CommandBase {

   @Override
   public int getPermissionLevel() {
      return 2;
   }

   /**
    * Repeats rounds, at most 10000, until no point moves: each point closer than minDistance to
    * others steps one unit away from the average offset to those neighbours, or is re-rolled when
    * that offset is zero, then is clamped into the bounds. Returns the number of rounds; reaching
    * the limit throws with the closest gap seen. Example: a point at (0,0) with one neighbour at
    * (3,4) and minDistance 10 gets push (3,4), normalized to (0.6,0.8), and moves to (-0.6,-0.8).
    */
   private int relax(SpreadPoint center, double minDistance, World world, Random random, double minX, double minZ, double maxX, double maxZ, SpreadPoint[] points, boolean respectTeams) throws CommandException {
      boolean flag = true;
      double closest = Float.MAX_VALUE;
      int i;
      for(i = 0; i < 10000 && flag; ++i) {
         flag = false;
         // closest is reset each round, so the error reports the smallest gap of the final round
         // only.
         closest = Float.MAX_VALUE;

         for(int j = 0; j < points.length; ++j) {
            SpreadPoint point = points[j];
            int k = 0;
            SpreadPoint push = new SpreadPoint();

            for(int l = 0; l < points.length; ++l) {
               if (j != l) {
                  SpreadPoint other = points[l];
                  double distance = point.distanceTo(other);
                  closest = Math.min(distance, closest);
                  if (distance < minDistance) {
                     ++k;
                     push.posX += other.posX - point.posX;
                     push.posZ += other.posZ - point.posZ;
                  }
               }
            }

            if (k > 0) {
               push.posX /= (double)k;
               push.posZ /= (double)k;
               // A zero push, as when neighbours cancel out or share the point's spot, can't be
               // normalized without dividing by zero, so the point is re-rolled instead.
               if (push.length() > 0.0F) {
                  push.normalize();
                  point.subtract(push);
               } else {
                  point.randomize(random, minX, minZ, maxX, maxZ);
               }

               flag = true;
            }

            if (point.clampTo(minX, minZ, maxX, maxZ)) {
               flag = true;
            }
         }

         // Ground is checked only in a round where no point moved; any re-roll sets flag again, so
         // spacing is checked once more.
         if (!flag) {
            for(SpreadPoint point : points) {
               if (!point.isValidSpawn(world)) {
                  point.randomize(random, minX, minZ, maxX, maxZ);
                  flag = true;
               }
            }
         }
      }

      if (i >= 10000) {
         throw new CommandException(StringTable3.strings[0x1fe & ~0x7881] + (respectTeams ? StringTable3.strings[0x617a & 0xf7a] : DialogMessages.strings[0x40f5 & ~0x7d10]), points.length, center.posX, center.posZ, String.format(StringTable3.strings[0x197d & 0x417d], closest));
      } else {
         return i;
      }
   }

   /**
    * Callback when the command is invoked
    */
   @Override
   public void processCommand(CommandSender sender, String[] args) {
      try {
         if (args.length < 6) {
            throw new SyntaxException(StringTable3.strings[0xb78 & 0x11f9]);
         } else {
            int i = 0;
            BlockPos pos = sender.getEntity();
            double centerX = parseRelativeDouble(pos.getX(), args[i++], true);
            double centerZ = parseRelativeDouble(pos.getZ(), args[i++], true);
            double spreadDistance = parseDoubleMin(args[i++], 0.0D);
            // maxRange must exceed spreadDistance by at least 1; e.g. a spacing of 4 requires a
            // range of at least 5.
            double maxRange = parseDoubleMin(args[i++], spreadDistance + 1.0D);
            boolean respectTeams = parseBooleanArg(args[i++]);
            List<Entity> list = Lists.newArrayList();

            // Each remaining argument is a selector that must match at least one entity or an
            // exact online player name; either failure aborts before anything moves. An entity
            // named by two arguments is added twice.
            while(i < args.length) {
               String s = args[i++];
               if (SelectorParser.matchesSelector(s)) {
                  List<Entity> list1 = SelectorParser.selectEntities(sender, s, Entity.class);
                  if (list1.size() == 0) {
                     throw new CommandUsageException();
                  }

                  list.addAll(list1);
               } else {
                  EntityPlayerMP serverplayerentity = AbstractServer.getInstance().getPlayerList().getPlayerByName(s);
                  if (serverplayerentity == null) {
                     throw new UnformattedErrorB();
                  }

                  list.add(serverplayerentity);
               }
            }

            sender.setCommandStat(CommandResult.AFFECTED_ENTITIES, list.size());
            if (list.isEmpty()) {
               throw new CommandUsageException();
            } else {
               sender.setPosition(new FormatComponent(StringTable3.strings[~0x7684 & 0x2179] + (respectTeams ? StringTable3.strings[0x217e & 0x77a] : DialogMessages.strings[0x20f5 & ~0x2f1a]), list.size(), maxRange, centerX, centerZ, spreadDistance));
               // The world comes from the first target, so every point is checked and placed in
               // that world.
               this.spreadEntities(sender, list, new SpreadPoint(centerX, centerZ), spreadDistance, maxRange, list.get(0).world, respectTeams);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the command's name.
    */
   @Override
   public String getName() {
      return StringTable3.strings[0x2b77 & ~0x2a88];
   }

   private void spreadEntities(CommandSender sender, List<Entity> entities, SpreadPoint center, double spreadDistance, double maxRange, World world, boolean respectTeams) throws CommandException {
      Random random = new Random();
      // The bounds are a square of side 2 * maxRange; e.g. centre (100, -20) with range 50 gives X
      // 50..150 and Z -70..30.
      double minX = center.posX - maxRange;
      double minZ = center.posZ - maxRange;
      double maxX = center.posX + maxRange;
      double maxZ = center.posZ + maxRange;
      // With respectTeams one point is made per distinct team key, so teammates share a
      // destination.
      SpreadPoint[] points = this.randomPoints(random, respectTeams ? this.countDistinctKeys(entities) : entities.size(), minX, minZ, maxX, maxZ);
      int i = this.relax(center, spreadDistance, world, random, minX, minZ, maxX, maxZ, points, respectTeams);
      double averageDistance = this.averageNearestDistance(entities, world, points, respectTeams);
      sendFormatted(sender, this, StringTable3.strings[0x3fb & 0x17b] + (respectTeams ? StringTable3.strings[~0x2a05 & 0x97e] : DialogMessages.strings[0x26f5 & 0x1e5]), points.length, center.posX, center.posZ);
      // With a single point there is no other point, so every nearest distance stays
      // Double.MAX_VALUE; the average is reported only for two or more points.
      if (points.length > 1) {
         sender.setPosition(new FormatComponent(StringTable3.strings[0x457c & 0x17d] + (respectTeams ? StringTable3.strings[0x41fe & ~0x7e85] : DialogMessages.strings[0x11f5 & ~0x7b18]), String.format(StringTable3.strings[~0x5282 & 0x17d], averageDistance), i));
      }

   }

   /**
    * All non-players fall under the null key, which HashSet accepts, and a player whose getTeam
    * returns null joins that key; e.g. players on teams A, A and B plus two non-players give {A,
    * B, null}, three points.
    */
   private int countDistinctKeys(List<Entity> entities) {
      Set<TeamBase> set = Sets.newHashSet();

      for(Entity entity : entities) {
         if (entity instanceof PlayerEntity) {
            set.add(((PlayerEntity)entity).getTeam());
         } else {
            set.add(null);
         }
      }

      return set.size();
   }

   @Override
   public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
      return args.length >= 1 && args.length <= 2 ? suggestXZ(args, 0, pos) : null;
   }

   /**
    * Hands out points in list order: without teams each entity takes the next point; with teams
    * the first member of each team claims the next point and later members reuse it, matching
    * countDistinctKeys. Each entity goes to its block column's centre, one block above the highest
    * non-air block, and the result is the mean over entities of the distance from its point to the
    * nearest other point.
    */
   private double averageNearestDistance(List<Entity> entities, World world, SpreadPoint[] points, boolean respectTeams) {
      double total = 0.0D;
      int i = 0;
      Map<TeamBase, SpreadPoint> map = Maps.newHashMap();

      for(int j = 0; j < entities.size(); ++j) {
         Entity entity = entities.get(j);
         SpreadPoint point;
         if (respectTeams) {
            TeamBase team = entity instanceof PlayerEntity ? ((PlayerEntity)entity).getTeam() : null;
            if (!map.containsKey(team)) {
               map.put(team, points[i++]);
            }

            point = map.get(team);
         } else {
            point = points[i++];
         }

         // floor + 0.5 centres the entity in its block, e.g. posX -3.2 floors to -4 and places it
         // at -3.5.
         entity.setPosition((double)(MathHelper.floor(point.posX) + 0.5F), (double)point.findSafeY(world), MathHelper.floor(point.posZ) + 0.5D);
         if (entity instanceof EntityPlayerMP) {
            ((EntityPlayerMP)entity).setPositionAndUpdate(entity.posX, entity.posY, entity.posZ);
         }
         double nearest = Double.MAX_VALUE;

         for(int k = 0; k < points.length; ++k) {
            // The identity check skips only the entity's own point; other teams' points are still
            // measured.
            if (point != points[k]) {
               double distance = point.distanceTo(points[k]);
               nearest = Math.min(distance, nearest);
            }
         }

         total += nearest;
      }

      // Dividing by the entity count, not the point count, weights each team's distance by its
      // number of members.
      return total / entities.size();
   }

   private SpreadPoint[] randomPoints(Random random, int count, double minX, double minZ, double maxX, double maxZ) {
      SpreadPoint[] points = new SpreadPoint[count];

      for(int i = 0; i < points.length; ++i) {
         SpreadPoint point = new SpreadPoint();
         point.randomize(random, minX, minZ, maxX, maxZ);
         points[i] = point;
      }

      return points;
   }

   /**
    * Returns the usage text.
    */
   @Override
   public String getUsage(CommandSender sender) {
      return StringTable3.strings[0x178 & 0x137e];
   }

   // Rethrows any throwable, checked or not, without wrapping it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
