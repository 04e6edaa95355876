/*
 * Resolves a selector string into a list of entities. selectEntities matches the whole string
 * against selectorPattern, checks the source's permission, and turns the argument text into a
 * key/value map. It then validates the name argument and derives a reference position from the
 * source plus coordinate arguments. For each candidate world it builds Guava predicates from the
 * filter builders and gathers matches with collectEntities, and the merged result goes through
 * sortAndLimit. The static patterns and key set are only read, and selectPlayer, selectSingle,
 * selectItems and allowsMultiple reuse the same matching and parsing.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectorParser {
   /**
    * Group 1 of a match is the select type and group 2 the argument text, as selectEntities and
    * allowsMultiple read them.
    */
   private static final Pattern selectorPattern = Pattern.compile(StringTable.strings[15217 & 1909]);
   /**
    * Used by parseArguments to find the leading positional values; its group 1 holds the value.
    */
   private static final Pattern argumentPattern = Pattern.compile(StringTable.strings[26482 & 3062]);
   /**
    * Matches the key/value pairs that follow the positional values; group 1 is the key and group 2
    * the value.
    */
   private static final Pattern keyValuePattern = Pattern.compile(StringTable.strings[17267 & 7027]);
   /**
    * If any of these eight keys is present, selectTargets searches only the source's own world.
    */
   private static final Set<String> entityKeys = Sets.newHashSet(new String[]{StringTableQ.strings[4605 & 10396], StringTableQ.strings[~16161 & 5822], StringTableQ.strings[3504 & 16556], StringTable.strings[8043 & ~7184], StringTable.strings[23532 & ~30865], StringTable.strings[877 & 879], StringTable.strings[2934 & 9070], StringTable.strings[881 & 865]});

   /**
    * Maps any int into 0..359: -90 becomes 270, 400 becomes 40, and 359 passes the subtraction to
    * -1 and is then restored to 359.
    */
   public static int normalizeAngle(int angle) {
      angle %= 360;
      if (angle >= 160) {
         angle -= 360;
      }

      if (angle < 0) {
         angle += 360;
      }

      return angle;
   }

   /**
    * A missing key yields defaultValue; a present value is parsed by MathHelper.parseIntOrDefault,
    * which is given the same default as its fallback.
    */
   private static int getIntArg(Map arguments, String key, int defaultValue) {
      return arguments.containsKey(key) ? MathHelper.parseIntOrDefault((String)arguments.get(key), defaultValue) : defaultValue;
   }

   /**
    * Returns null when the key is absent, which every caller treats as the argument not being
    * given.
    */
   private static String getArg(Map arguments, String key) {
      return (String)arguments.get(key);
   }

   /**
    * Returns true as soon as any key of entityKeys is present in arguments; an empty argument map
    * gives false.
    */
   private static boolean hasSourceKey(Map arguments) {
      Iterator keyIterator = entityKeys.iterator();

      String argKey;
      do {
         if (!keyIterator.hasNext()) {
            return false;
         }

         argKey = (String)keyIterator.next();
      } while(!arguments.containsKey(argKey));

      return true;
   }

   /**
    * Null unless exactly one EntityPlayerMP matches, through selectSingle.
    */
   public static EntityPlayerMP selectPlayer(CommandSender commandSource, String selectorString) {
      return selectSingle(commandSource, selectorString, EntityPlayerMP.class);
   }

   /**
    * Returns null rather than an empty component when nothing matches; otherwise it joins the
    * display names in the order sortAndLimit left them.
    */
   public static TextComponent selectItems(CommandSender commandSource, String selectorString) {
      List entities = selectEntities(commandSource, selectorString, Entity.class);
      if (entities.isEmpty()) {
         return null;
      } else {
         List list = Lists.newArrayList();
         Iterator entityIterator = entities.iterator();

         while(entityIterator.hasNext()) {
            Entity entity = (Entity)entityIterator.next();
            list.add(entity.getDisplayName());
         }

         return CommandBase.joinComponentList(list);
      }
   }

   /**
    * Two or more matches give null just as zero matches do, so a selector whose limit allows
    * several results fails here if it finds more than one.
    */
   public static <T extends Entity> T selectSingle(CommandSender commandSource, String selectorString, Class<? extends T> targetClass) {
      List entities = selectEntities(commandSource, selectorString, targetClass);
      return entities.size() == 1 ? (T)entities.get(0) : null;
   }

   /**
    * Returns an empty list when the pattern fails, the level 1 permission check fails, or
    * validateName rejects the name. Each world is queried separately and the merged list is sorted
    * and limited once, so the limit counts across all worlds together.
    */
   public static <T extends Entity> List<T> selectEntities(CommandSender commandSource, String selectorString, Class<? extends T> targetClass) {
      Matcher matcher = selectorPattern.matcher(selectorString);
      if (matcher.matches() && commandSource.canUseCommand(1, StringTable.strings[~24608 & 17247])) {
         Map arguments = parseArguments(matcher.group(2));
         if (!validateName(commandSource, arguments)) {
            return Collections.emptyList();
         } else {
            String selectType = matcher.group(1);
            // Coordinate arguments override the source position one axis at a time; the result
            // feeds both the distance filter and the sorting.
            PackedVec3 sourcePos = applyOffsets(arguments, commandSource.getEntity());
            List searchWorlds = selectTargets(commandSource, arguments);
            List foundEntities = Lists.newArrayList();
            Iterator worldIterator = searchWorlds.iterator();

            while(worldIterator.hasNext()) {
               World world = (World)worldIterator.next();
               // Null entries in the world list are skipped.
               if (world != null) {
                  // The filter list is rebuilt for each world from the same arguments, so every
                  // world is tested with identical predicates.
                  List filters = Lists.newArrayList();
                  filters.addAll(typeAndNameFilters(arguments, selectType));
                  filters.addAll(levelFilters(arguments));
                  filters.addAll(blockTypeFilters(arguments));
                  filters.addAll(teamFilters(arguments));
                  filters.addAll(scoreFilters(arguments));
                  filters.addAll(displayNameFilters(arguments));
                  filters.addAll(distanceFilters(arguments, sourcePos));
                  filters.addAll(hueFilters(arguments));
                  foundEntities.addAll(collectEntities(arguments, targetClass, filters, selectType, world, sourcePos));
               }
            }

            return sortAndLimit(foundEntities, arguments, commandSource, targetClass, selectType, sourcePos);
         }
      } else {
         return Collections.emptyList();
      }
   }

   /**
    * Checks only the shape of the string, with no permission or name check.
    */
   public static boolean matchesSelector(String selectorString) {
      return selectorPattern.matcher(selectorString).matches();
   }

   /**
    * True when the resolved limit is not 1. For the two select types whose default is 0, this
    * holds unless the limit argument is 1; for the others it holds only when a limit such as 0 or
    * -3 is given.
    */
   public static boolean allowsMultiple(String selectorString) {
      Matcher matcher = selectorPattern.matcher(selectorString);
      if (!matcher.matches()) {
         return false;
      } else {
         Map arguments = parseArguments(matcher.group(2));
         String selectType = matcher.group(1);
         int defaultLimit = !StringTable.strings[~14481 & 878].equals(selectType) && !StringTable.strings[~31962 & 22308].equals(selectType) ? 1 : 0;
         return getIntArg(arguments, StringTable.strings[879 & ~23696], defaultLimit) != 1;
      }
   }

   /**
    * Returns at most one filter: a NameFilter when a name argument comes with one of the two
    * select types tested for it, otherwise a TypeFilter unless the select type equals the string
    * that disables type filtering.
    */
   private static List typeAndNameFilters(Map arguments, String selectType) {
      List filters = Lists.newArrayList();
      String nameArg = getArg(arguments, DialogMessages.strings[3838 & 446]);
      boolean invertName = nameArg != null && nameArg.startsWith(DialogMessages.strings[1943 & ~15481]);
      if (invertName) {
         // Only the first character is removed, and invertName records that the match is inverted.
         nameArg = nameArg.substring(1);
      }

      boolean filterType = !selectType.equals(StringTable.strings[~14489 & 2860]);
      boolean namedSelector = selectType.equals(StringTable.strings[~31772 & 881]) && nameArg != null;
      if (nameArg != null && selectType.equals(StringTable.strings[~11480 & 820]) || namedSelector) {
         filters.add(new NameFilter(nameArg, invertName));
      } else if (filterType) {
         filters.add(new TypeFilter());
      }

      return filters;
   }

   /**
    * Returns one TeamFilter when the team argument is present, with a leading inversion character
    * stripped and recorded as negated; otherwise it returns an empty list.
    */
   private static List teamFilters(Map arguments) {
      List filters = Lists.newArrayList();
      String teamName = getArg(arguments, StringTable.strings[8039 & 885]);
      boolean invertTeam = teamName != null && teamName.startsWith(DialogMessages.strings[19351 & 1926]);
      if (invertTeam) {
         teamName = teamName.substring(1);
      }

      if (teamName != null) {
         filters.add(new TeamFilter(teamName, invertTeam));
      }

      return filters;
   }

   /**
    * All score requirements share one ScoreMapFilter, and none is added when collectScores finds
    * no score keys.
    */
   private static List scoreFilters(Map arguments) {
      List filters = Lists.newArrayList();
      Map scores = collectScores(arguments);
      if (!scores.isEmpty()) {
         filters.add(new ScoreMapFilter(scores));
      }

      return filters;
   }

   /**
    * Both bounds default to -1, and a filter is added when either one is above -1;
    * LevelRangeFilter then treats a bound left at -1 as open.
    */
   private static List levelFilters(Map arguments) {
      List filters = Lists.newArrayList();
      int minLevel = getIntArg(arguments, StringTable.strings[~29717 & 10082], -1);
      int maxLevel = getIntArg(arguments, StringTable.strings[9087 & ~31900], -1);
      if (minLevel > -1 || maxLevel > -1) {
         filters.add(new LevelRangeFilter(minLevel, maxLevel));
      }

      return filters;
   }

   /**
    * The id of GameMode2.NOT_SET serves as both the default and the no-filter marker, so an
    * argument equal to that id adds nothing.
    */
   private static List blockTypeFilters(Map arguments) {
      List filters = Lists.newArrayList();
      int blockTypeId = getIntArg(arguments, StringTable.strings[29542 & 2028], GameMode2.NOT_SET.getId());
      if (blockTypeId != GameMode2.NOT_SET.getId()) {
         filters.add(new BlockTypeFilter(blockTypeId));
      }

      return filters;
   }

   /**
    * Follows the same steps as teamFilters but produces a DisplayNameFilter, which compares
    * against Entity.getName.
    */
   private static List displayNameFilters(Map arguments) {
      List filters = Lists.newArrayList();
      String displayArg = getArg(arguments, StringTableQ.strings[2692 & ~15225]);
      boolean invertName = displayArg != null && displayArg.startsWith(DialogMessages.strings[14263 & 910]);
      if (invertName) {
         displayArg = displayArg.substring(1);
      }

      if (displayArg != null) {
         filters.add(new DisplayNameFilter(displayArg, invertName));
      }

      return filters;
   }

   /**
    * Each pair of keys enables one filter when either key of the pair is present. A missing bound
    * defaults to 0 or 359 before normalizeAngle, so giving only a minimum of -45 yields the range
    * 315..359.
    */
   private static List hueFilters(Map arguments) {
      List filters = Lists.newArrayList();
      if (arguments.containsKey(StringTable.strings[~29848 & 9215]) || arguments.containsKey(StringTable.strings[872 & 28664])) {
         int minSpan = normalizeAngle(getIntArg(arguments, StringTable.strings[28647 & 4983], 0));
         int maxSpan = normalizeAngle(getIntArg(arguments, StringTable.strings[25578 & 5997], 359));
         filters.add(new HueSpanFilter(minSpan, maxSpan));
      }

      if (arguments.containsKey(StringTable.strings[~11282 & 2921]) || arguments.containsKey(StringTable.strings[~30864 & 13178])) {
         int minRange = normalizeAngle(getIntArg(arguments, StringTable.strings[7145 & 18297], 0));
         int maxRange = normalizeAngle(getIntArg(arguments, StringTable.strings[17258 & 2026], 359));
         filters.add(new HueRangeFilter(minRange, maxRange));
      }

      return filters;
   }

   /**
    * Bounds of -1 or below stay open. The squares are computed once here, so a maximum of 10
    * becomes 100, which is compared against squared distances.
    */
   private static List distanceFilters(Map arguments, PackedVec3 referencePos) {
      List filters = Lists.newArrayList();
      int minDist = getIntArg(arguments, StringTable.strings[3070 & 5990], -1);
      int maxDist = getIntArg(arguments, StringTable.strings[881 & 13165], -1);
      if (referencePos != null && (minDist >= 0 || maxDist >= 0)) {
         filters.add(new DistanceRangeFilter(referencePos, minDist, minDist * minDist, maxDist, maxDist * maxDist));
      }

      return filters;
   }

   /**
    * Rejects only a name that EntityRegistry.isKnownName does not accept once one leading
    * inversion character is dropped; an absent name passes. On rejection the error component,
    * colored with ChatColor.ERROR_COLOR, is passed to commandSource.setPosition, and
    * selectEntities then returns an empty list.
    */
   private static boolean validateName(CommandSender commandSource, Map arguments) {
      String nameArg = getArg(arguments, DialogMessages.strings[190 & 12478]);
      String processed = nameArg != null && nameArg.startsWith(DialogMessages.strings[17286 & 10119]) ? nameArg.substring(1) : nameArg;
      if (processed != null && !EntityRegistry.isKnownName(processed)) {
         FormatComponent tc = new FormatComponent(StringTable.strings[879 & 25440], new Object[]{processed});
         tc.getStyle().setColor(ChatColor.ERROR_COLOR);
         commandSource.setPosition(tc);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Each axis takes its own argument or falls back to the matching coordinate of basePos, so
    * giving one axis leaves the other two at the source's values.
    */
   private static PackedVec3 applyOffsets(Map arguments, BlockPos basePos) {
      return new PackedVec3(getIntArg(arguments, StringTableQ.strings[2716 & ~32611], basePos.getX()), getIntArg(arguments, StringTableQ.strings[5790 & ~7777], basePos.getY()), getIntArg(arguments, StringTableQ.strings[4786 & 24993], basePos.getZ()));
   }

   /**
    * With any entityKeys argument present only commandSource.getWorld() is searched; otherwise
    * every world in the server's worlds array is searched.
    */
   private static List selectTargets(CommandSender commandSource, Map arguments) {
      List worlds = Lists.newArrayList();
      if (hasSourceKey(arguments)) {
         worlds.add(commandSource.getWorld());
      } else {
         Collections.addAll(worlds, AbstractServer.getInstance().worlds);
      }

      return worlds;
   }

   /**
    * Orders the list by distance for three select types or shuffles it for a fourth, may then
    * narrow it to the source's own entity, and finally caps the count; a limit of 0 keeps
    * everything.
    */
   private static List sortAndLimit(List entities, Map arguments, CommandSender commandSource, Class targetClass, String selectType, PackedVec3 referencePos) {
      int defaultLimit = !selectType.equals(StringTable.strings[~20625 & 21374]) && !selectType.equals(StringTable.strings[804 & ~15577]) ? 1 : 0;
      int limit = getIntArg(arguments, StringTable.strings[~31888 & 17263], defaultLimit);
      if (!selectType.equals(DialogMessages.strings[16086 & 886]) && !selectType.equals(StringTable.strings[1902 & 1007]) && !selectType.equals(StringTable.strings[4926 & 9124])) {
         if (selectType.equals(StringTable.strings[1889 & ~31886])) {
            Collections.shuffle(entities);
         }
      } else if (referencePos != null) {
         Collections.sort(entities, new DistanceComparator2(referencePos));
      }

      // This runs after sorting, so when the caller's own entity qualifies and a single result is
      // wanted, it replaces the nearest or random pick for every select type but one.
      Entity scoredEntity = commandSource.getScoreboard();
      if (scoredEntity != null && targetClass.isAssignableFrom(scoredEntity.getClass()) && limit == 1 && entities.contains(scoredEntity) && !StringTable.strings[13163 & 19297].equals(selectType)) {
         entities = Lists.newArrayList(new Entity[]{scoredEntity});
      }

      // Five sorted entities with a limit of -2 are reversed and the first two taken, giving the
      // last two in reverse order; a limit of 7 on five entities keeps all five.
      if (limit != 0) {
         // A negative limit takes entries from the end of the list
         if (limit < 0) {
            Collections.reverse(entities);
         }

         entities = entities.subList(0, Math.min(Math.abs(limit), entities.size()));
      }

      return entities;
   }

   /**
    * Builds a block-aligned box that spans the base block and the offset: base (0,64,0) with
    * offsets -3, 2 and 0 gives minimum (-3,64,0) and maximum (1,67,1), with the maximum exclusive
    * as BoundsFilter expects.
    */
   private static AxisBox expandBox(PackedVec3 basePos, int minDx, int minDy, int minDz) {
      boolean negX = minDx < 0;
      boolean negY = minDy < 0;
      boolean negZ = minDz < 0;
      int negOffX = basePos.getX() + (negX ? minDx : 0);
      int negOffY = basePos.getY() + (negY ? minDy : 0);
      int negOffZ = basePos.getZ() + (negZ ? minDz : 0);
      int posOffX = basePos.getX() + (negX ? 0 : minDx) + 1;
      int posOffY = basePos.getY() + (negY ? 0 : minDy) + 1;
      int posOffZ = basePos.getZ() + (negZ ? 0 : minDz) + 1;
      return new AxisBox(negOffX, negOffY, negOffZ, posOffX, posOffY, posOffZ);
   }

   /**
    * Chooses between scanning all entities, scanning players or querying a box. The choice depends
    * on the select type, on whether the offset or radius arguments are present, and on how many
    * players the world holds compared to its loaded entities.
    */
   private static List collectEntities(Map arguments, Class targetClass, List typeFilters, String selectType, World world, PackedVec3 referencePos) {
      List result = Lists.newArrayList();
      String nameArg = getArg(arguments, DialogMessages.strings[~32577 & 1214]);
      String processed = nameArg != null && nameArg.startsWith(DialogMessages.strings[~25616 & 18310]) ? nameArg.substring(1) : nameArg;
      boolean filterType = !selectType.equals(StringTable.strings[10029 & 4900]);
      boolean namedSelector = selectType.equals(StringTable.strings[7013 & 2025]) && processed != null;
      int minDx = getIntArg(arguments, StringTable.strings[18283 & 9067], 0);
      int minDy = getIntArg(arguments, StringTable.strings[1900 & 5119], 0);
      int minDz = getIntArg(arguments, StringTable.strings[17279 & ~22674], 0);
      int radius = getIntArg(arguments, StringTable.strings[6113 & 9057], -1);
      // Every argument filter must pass; entityPredicate also requires
      // Predicates2.activePredicate, which the query for one select type leaves out.
      Predicate combinedPredicate = Predicates.and(typeFilters);
      Predicate entityPredicate = Predicates.and(Predicates2.activePredicate, combinedPredicate);
      if (referencePos != null) {
         // Scanning the player list is cheaper when it is small compared to the entity list
         boolean chunkCheap = world.players.size() < world.loadedEntities.size() / 16;
         // A radius query runs only when none of these three keys is present; otherwise the offset
         // box from expandBox is used.
         if (!arguments.containsKey(StringTable.strings[2027 & ~29844]) && !arguments.containsKey(StringTable.strings[10222 & 17260]) && !arguments.containsKey(StringTable.strings[~30866 & 877])) {
            if (radius >= 0) {
               // A cube of side 2*radius+1: radius 2 around (10,64,10) spans from (8,62,8)
               // inclusive to (13,67,13) exclusive.
               AxisBox searchBox = new AxisBox(referencePos.getX() - radius, referencePos.getY() - radius, referencePos.getZ() - radius, referencePos.getX() + radius + 1, referencePos.getY() + radius + 1, referencePos.getZ() + radius + 1);
               // With 3 players and 100 loaded entities, 100 / 16 = 6 and 3 < 6, so chunkCheap
               // holds; a named selector or the select type that skips type filtering takes the
               // box query instead.
               if (filterType && chunkCheap && !namedSelector) {
                  result.addAll(world.getEntities(targetClass, entityPredicate));
               } else {
                  // Only entities inside searchBox are returned on this path.
                  result.addAll(world.getEntitiesWithinAABB(targetClass, searchBox, entityPredicate));
               }
            } else if (selectType.equals(StringTable.strings[1902 & ~21505])) {
               result.addAll(world.getEntities(targetClass, combinedPredicate));
            } else if (selectType.equals(DialogMessages.strings[~32041 & 31575]) || selectType.equals(StringTable.strings[~14489 & 2860]) && !namedSelector) {
               result.addAll(world.getEntities(targetClass, entityPredicate));
            } else {
               result.addAll(world.getPlayers(targetClass, entityPredicate));
            }
         } else {
            AxisBox expandedBox = expandBox(referencePos, minDx, minDy, minDz);
            if (filterType && chunkCheap && !namedSelector) {
               // On the full-scan path, BoundsFilter applies the same box that the box query would
               // use.
               result.addAll(world.getEntities(targetClass, Predicates.and(entityPredicate, new BoundsFilter(expandedBox))));
            } else {
               result.addAll(world.getEntitiesWithinAABB(targetClass, expandedBox, entityPredicate));
            }
         }
      } else if (selectType.equals(StringTable.strings[17390 & ~30848])) {
         result.addAll(world.getEntities(targetClass, combinedPredicate));
      } else if (selectType.equals(DialogMessages.strings[~23977 & 735]) || selectType.equals(StringTable.strings[~14489 & 2860]) && !namedSelector) {
         result.addAll(world.getEntities(targetClass, entityPredicate));
      } else {
         result.addAll(world.getPlayers(targetClass, entityPredicate));
      }

      return result;
   }

   /**
    * Positional values come first, and keyed pairs are read only from the text after the last
    * positional match; a repeated key keeps its last value, and null input gives an empty map.
    */
   private static Map parseArguments(String input) {
      Map result = Maps.newHashMap();
      if (input == null) {
         return result;
      } else {
         int groupIndex = 0;
         int lastMatchEnd = -1;
         Matcher nameMatcher = argumentPattern.matcher(input);

         // Leading unnamed arguments are mapped to fixed keys by position
         while(nameMatcher.find()) {
            String argKey = null;
            switch(groupIndex++) {
            case 0:
               argKey = StringTableQ.strings[~23139 & 157];
               break;
            case 1:
               argKey = StringTableQ.strings[~27457 & 16798];
               break;
            case 2:
               argKey = StringTableQ.strings[21153 & 9632];
               break;
            case 3:
               argKey = StringTable.strings[~24726 & 865];
            }

            // Empty positional values and any beyond the fourth are dropped, but lastMatchEnd
            // still moves past them.
            if (argKey != null && nameMatcher.group(1).length() > 0) {
               result.put(argKey, nameMatcher.group(1));
            }

            lastMatchEnd = nameMatcher.end();
         }

         // When no positional value matched, lastMatchEnd is still -1 and the whole input is
         // scanned for key/value pairs.
         if (lastMatchEnd < input.length()) {
            nameMatcher = keyValuePattern.matcher(lastMatchEnd == -1 ? input : input.substring(lastMatchEnd));

            while(nameMatcher.find()) {
               result.put(nameMatcher.group(1), nameMatcher.group(2));
            }
         }

         return result;
      }
   }

   /**
    * Each key that starts with the score prefix and is longer than that prefix contributes one
    * entry, keyed by the text after the prefix; a value that cannot be parsed falls back to 1.
    */
   public static Map<String, Integer> collectScores(Map<String, String> arguments) {
      Map result = Maps.newHashMap();
      Iterator keyIterator = arguments.keySet().iterator();

      while(keyIterator.hasNext()) {
         String key = (String)keyIterator.next();
         if (key.startsWith(StringTable.strings[~25615 & 25465]) && key.length() > StringTable.strings[4985 & ~5263].length()) {
            result.put(key.substring(StringTable.strings[15344 & ~30858].length()), MathHelper.parseIntOrDefault(arguments.get(key), 1));
         }
      }

      return result;
   }
}
