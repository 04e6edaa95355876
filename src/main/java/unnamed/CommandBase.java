/*
 * Shared helpers and default behaviour for commands. The helpers turn argument strings into
 * numbers, booleans, registry entries, players and entities, and absolute or sender-relative
 * coordinates, and they build joined strings or text components and tab-completion lists.
 * Instances default to permission level 4, no aliases and no completions, and they sort by name.
 * One static listener, installed with setListener, receives every notification from sendFormatted
 * and notifyListener. Until it is set, those notifications are silently dropped. Parse failures
 * surface as UnformattedErrorA, UnformattedErrorB, CommandUsageException or CommandException, and
 * two methods route checked exceptions through sneakyThrow.
 */
package unnamed;

import com.google.common.base.Functions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.primitives.Doubles;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class CommandBase implements Command {
    /**
     * Shared by every command through the static methods. It stays null until setListener is
     * called, and notifyListener checks for that.
     */
    private static CommandNotifier listener;

    /**
     * Delegates to getEntityOfType with no type restriction, so a CommandUsageException can escape
     * here without being declared.
     */
    public static Entity getEntity(CommandSender sender, final String input) {
        return getEntityOfType(sender, input, Entity.class);
    }

    /**
     * Notifies at level 0; the meaning of the level is left to the listener.
     */
    public static void sendFormatted(final CommandSender sender, final Command command, final String s, final Object... arguments) {
        notifyListener(sender, command, 0, s, arguments);
    }

    /**
     * Completes the argument being typed, which is the last one (arguments.length - 1), from the
     * sender's position. At index it suggests X, at index + 1 it suggests Z, and Y is never
     * offered. For example, with index 0, {"5"} suggests X and {"5", ""} suggests Z. Any other
     * position, or a null pos, yields null.
     */
    public static List<String> suggestBlockPos(final String[] arguments, final int index, final BlockPos pos) {
        if (pos == null) {
            return null;
        }
        final int length = arguments.length - 1;
        String s;
        if (length == index) {
            s = Integer.toString(pos.getX());
        } else {
            if (length != index + 1) {
                return null;
            }
            s = Integer.toString(pos.getZ());
        }
        return Lists.newArrayList(new String[] { s });
    }

    /**
     * Tries a selector first, then a UUID lookup, then a name lookup, and the first non-null
     * result wins. If all three fail it throws UnformattedErrorB with no message arguments.
     */
    public static EntityPlayerMP getPlayer(final CommandSender sender, final String input) throws UnformattedErrorB {
        EntityPlayerMP entityPlayerMP = SelectorParser.selectPlayer(sender, input);
        if (entityPlayerMP == null) {
            try {
                // UUID.fromString throws IllegalArgumentException for anything not shaped like a
                // UUID. That exception is swallowed so a plain name still reaches the name lookup.
                entityPlayerMP = AbstractServer.getInstance().getPlayerList().findPlayerByUuid(UUID.fromString(input));
            }
            catch (IllegalArgumentException ex) {}
        }
        if (entityPlayerMP == null) {
            entityPlayerMP = AbstractServer.getInstance().getPlayerList().findPlayerByName(input);
        }
        if (entityPlayerMP == null) {
            throw new UnformattedErrorB();
        }
        return entityPlayerMP;
    }

    /**
     * Fixed horizontal range of ±30,000,000, which is checked against the parsed offset only (see
     * parseRelativeCoordinate).
     */
    public static ParsedCoordinate parseCoordinate(final double value, final String input, final boolean defaulting) throws UnformattedErrorA {
        return parseRelativeCoordinate(value, input, -30000000, 30000000, defaulting);
    }

    /**
     * Builds an empty root node and attaches each argument from index onward as a sibling,
     * appending separator text to the root before every argument after the first. When defaulting
     * is set, each argument is first resolved as a selector. A null result is an error only when
     * the argument matches selector syntax; otherwise the literal text is kept.
     */
    public static TextComponent joinComponentsChecked(final CommandSender sender, final String[] arguments, final int index, final boolean defaulting) throws UnformattedErrorB {
        final TextComponent textComponent = new TextNode(StringTableQ.strings[0x1832 & 0x6255]);
        for (int i = index; i < arguments.length; ++i) {
            if (i > index) {
                textComponent.appendText(StringTableQ.strings[0x7b & 0x205e]);
            }
            TextComponent part = new TextNode(arguments[i]);
            if (defaulting) {
                final TextComponent selectItems = SelectorParser.selectItems(sender, arguments[i]);
                if (selectItems == null) {
                    if (SelectorParser.matchesSelector(arguments[i])) {
                        throw new UnformattedErrorB();
                    }
                }
                else {
                    part = selectItems;
                }
            }
            textComponent.addSibling(part);
        }
        return textComponent;
    }

    /**
     * Reads three consecutive arguments starting at index, each relative to the sender's position,
     * so arguments must hold at least index + 3 entries. X and Z use ±30,000,000 and may get the
     * +0.5 centring. Y is limited to 0..256 and is always parsed with defaulting false, so it is
     * never centred.
     */
    public static PackedVec3 parseBlockPos(final CommandSender sender, final String[] arguments, final int index, final boolean defaulting) throws UnformattedErrorA {
        final BlockPos blockPos = sender.getEntity();
        return new PackedVec3(parseDoubleRange(blockPos.getX(), arguments[index], -30000000, 30000000, defaulting), parseDoubleRange(blockPos.getY(), arguments[index + 1], 0, 256, false), parseDoubleRange(blockPos.getZ(), arguments[index + 2], -30000000, 30000000, defaulting));
    }

    /**
     * Uses one separator before the final element and another between the earlier ones. For
     * example, {a, b, c} becomes a, separator, b, final separator, c. An empty array gives "", and
     * a null element throws NullPointerException at toString.
     */
    public static String joinWords(final Object[] array) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            final String string = array[i].toString();
            if (i > 0) {
                if (i == array.length - 1) {
                    sb.append(ShaderStrings.strings[0x51c6 & 0x3d6]);
                }
                else {
                    sb.append(StringTableQ.strings[0x2ef & ~0x2f1a]);
                }
            }
            sb.append(string);
        }
        return sb.toString();
    }

    public static List<String> suggestMatchesVarargs(final String[] array, final String... options) {
        return suggestMatches(array, Arrays.asList(options));
    }

    /**
     * Joins the elements from index onward with a single separator; an index at or past the end
     * gives "".
     */
    public static String joinFrom(final String[] array, final int index) {
        final StringBuilder sb = new StringBuilder();
        for (int i = index; i < array.length; ++i) {
            if (i > index) {
                sb.append(StringTableQ.strings[0x295b & ~0x2b25]);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    // UnformattedErrorA reaches the caller without being declared
    public static double parseDouble(final String s) {
        // Double.parseDouble accepts forms such as "NaN" and "Infinity", so a separate finiteness
        // check rejects them with their own message. The outer catch passes every throwable on
        // unchanged through sneakyThrow.
        try {
            double value;
            try {
                value = Double.parseDouble(s);
                if (!Doubles.isFinite(value)) {
                    throw new UnformattedErrorA(ShaderStrings.strings[0x3bb & 0x19bb], new Object[] { s });
                }
            }
            catch (NumberFormatException ex) {
                throw new UnformattedErrorA(ShaderStrings.strings[~0x7e04 & 0x29bf], new Object[] { s });
            }
            return value;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Default level used by canCommandSenderUse. Both subclasses shown override it with 2.
     */
    public int getPermissionLevel() {
        return 4;
    }

    public static long parseLong(final String s) throws UnformattedErrorA {
        try {
            return Long.parseLong(s);
        }
        catch (NumberFormatException ex) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x1bf & 0x37bb], new Object[] { s });
        }
    }

    /**
     * Unlike parseCoordinate, the range check here applies after the sender's value is added (see
     * parseDoubleRange).
     */
    public static double parseRelativeDouble(final double value, final String input, final boolean defaulting) throws UnformattedErrorA {
        return parseDoubleRange(value, input, -30000000, 30000000, defaulting);
    }

    /**
     * Lower bound only; the upper limit is Double.MAX_VALUE, so in practice it cannot be exceeded.
     */
    public static double parseDoubleMin(final String input, final double value) throws UnformattedErrorA {
        return parseDoubleBounded(input, value, Double.MAX_VALUE);
    }

    /**
     * Same separator rule as joinWords, but applied to components. Each list entry becomes a
     * sibling of a fresh empty root node.
     */
    public static TextComponent joinComponentList(final List<TextComponent> list) {
        final TextComponent textComponent = new TextNode(StringTableQ.strings[0x4414 & 0x9b]);
        for (int i = 0; i < list.size(); ++i) {
            if (i > 0) {
                if (i == list.size() - 1) {
                    textComponent.appendText(ShaderStrings.strings[0x5e7 & ~0x7439]);
                }
                else if (i > 0) {
                    textComponent.appendText(StringTableQ.strings[0x1f5 & ~0x751a]);
                }
            }
            textComponent.addSibling(list.get(i));
        }
        return textComponent;
    }

    /**
     * Same scheme as suggestBlockPos, but all three axes are offered. The last argument at index
     * suggests X, at index + 1 suggests Y, and at index + 2 suggests Z. For example, index 0 with
     * two arguments suggests Y.
     */
    public static List<String> suggestXZ(final String[] arguments, final int index, final BlockPos pos) {
        if (pos == null) {
            return null;
        }
        final int length = arguments.length - 1;
        String s;
        if (length == index) {
            s = Integer.toString(pos.getX());
        }
        else if (length == index + 1) {
            s = Integer.toString(pos.getY());
        }
        else {
            if (length != index + 2) {
                return null;
            }
            s = Integer.toString(pos.getZ());
        }
        return Lists.newArrayList(new String[] { s });
    }

    /**
     * Both bounds are inclusive. Each failure message receives the value together with the bound
     * it broke.
     */
    public static int parseIntBounded(final String input, final int min, final int max) throws UnformattedErrorA {
        final int value = parseInt(input);
        if (value < min) {
            throw new UnformattedErrorA(ShaderStrings.strings[0xbbc & 0x31bf], new Object[] { value, min });
        }
        if (value > max) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x29bd & ~0x6802], new Object[] { value, max });
        }
        return value;
    }

    @Override
    public boolean isUsernameIndex(final String[] array, final int n) {
        return false;
    }

    /**
     * A leading marker string makes the input relative to value. A NaN value with a relative input
     * is rejected. The marker alone, for example, gives an offset of 0 and a total equal to value.
     * A plain number with defaulting set gets +0.5 only if the input lacks the second looked-up
     * substring, so "5" can become 5.5. Bounds are skipped when min and max are both 0. Here they
     * apply to the offset before value is added. For example, value 100 with the marker and "5"
     * passes as 5 and gives a total of 105.
     */
    public static ParsedCoordinate parseRelativeCoordinate(final double value, String input, final int min, final int max, final boolean defaulting) throws UnformattedErrorA {
        final boolean startsWith = input.startsWith(ShaderStrings.strings[0x49c3 & 0x13ff]);
        if (startsWith && Double.isNaN(value)) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x5bfb & ~0x5e44], new Object[] { value });
        }
        double coordinate = 0.0;
        if (!startsWith || input.length() > 1) {
            final boolean contains = input.contains(StringTableQ.strings[0x93 & 0x4182]);
            if (startsWith) {
                input = input.substring(1);
            }
            coordinate += parseDouble(input);
            if (!contains && !startsWith && defaulting) {
                coordinate += 0.5;
            }
        }
        if (min != 0 || max != 0) {
            if (coordinate < min) {
                throw new UnformattedErrorA(ShaderStrings.strings[~0x6e01 & 0xbbe], new Object[] { coordinate, min });
            }
            if (coordinate > max) {
                throw new UnformattedErrorA(ShaderStrings.strings[0x5bf & 0x7bff], new Object[] { coordinate, max });
            }
        }
        return new ParsedCoordinate(coordinate + (startsWith ? value : 0.0), coordinate, startsWith);
    }

    /**
     * Argument order matters: it is true when s2 begins with s, ignoring case. If s is longer than
     * s2, the result is false.
     */
    public static boolean startsWithIgnoreCase(final String s, final String s2) {
        return s2.regionMatches(true, 0, s, 0, s.length());
    }

    /**
     * Reports a missing key and a key mapped to null with different messages.
     */
    public static Block getRegistryValue(final CommandSender sender, final String s) throws UnformattedErrorA {
        final ResourceLocation key = new ResourceLocation(s);
        if (!Block.REGISTRY.containsKey(key)) {
            throw new UnformattedErrorA(ShaderStrings.strings[~0x6c30 & 0x5c5], new Object[] { key });
        }
        final Block object = Block.REGISTRY.get(key);
        if (object == null) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x4be5 & 0x1cf], new Object[] { key });
        }
        return object;
    }

    /**
     * Inclusive long range, checked the same way as parseIntBounded.
     */
    public static long parseLongRange(final String s, final long min, final long max) throws UnformattedErrorA {
        final long value = parseLong(s);
        if (value < min) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x1fc & ~0x5843], new Object[] { value, min });
        }
        if (value > max) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x35bf & 0x1bd], new Object[] { value, max });
        }
        return value;
    }

    // CommandUsageException reaches the caller without being declared
    public static <T extends Entity> T getEntityOfType(final CommandSender sender, String input, final Class<? extends T> clazz) {
        // Tries a selector first, then a player name, then a UUID. A UUID is matched against the
        // server's entity lookup first and the player list second. Input that is not UUID-shaped
        // fails with a usage message. The casts to T are unchecked, so the isAssignableFrom test
        // is the only type check. A match of the wrong type fails like no match at all.
        try {
            T t = SelectorParser.selectSingle(sender, input, clazz);
            final AbstractServer instance = AbstractServer.getInstance();
            if (t == null) {
                t = (T)instance.getPlayerList().findPlayerByName(input);
            }
            if (t == null) {
                try {
                    final UUID fromString = UUID.fromString(input);
                    t = (T)instance.getPlayerByUuid(fromString);
                    if (t == null) {
                        t = (T)instance.getPlayerList().findPlayerByUuid(fromString);
                    }
                }
                catch (IllegalArgumentException ex) {
                    throw new CommandUsageException(ShaderStrings.strings[~0x5a34 & 0x9e2], new Object[0]);
                }
            }
            if (t == null || !clazz.isAssignableFrom(t.getClass())) {
                throw new CommandUsageException();
            }
            return t;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Works only when the sender object is itself a player; any other sender gets
     * UnformattedErrorB.
     */
    public static EntityPlayerMP asPlayer(final CommandSender sender) throws UnformattedErrorB {
        if (sender instanceof EntityPlayerMP) {
            return (EntityPlayerMP)sender;
        }
        throw new UnformattedErrorB(ShaderStrings.strings[0x15c1 & 0x49ff], new Object[0]);
    }

    /**
     * Looks the name up in the item registry. There is no containsKey check, so only a null result
     * from get is reported.
     */
    public static Item getBlock(final CommandSender sender, final String s) throws UnformattedErrorA {
        final ResourceLocation key = new ResourceLocation(s);
        final Item item = Item.registry.get(key);
        if (item == null) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x21c5 & 0x13d4], new Object[] { key });
        }
        return item;
    }

    /**
     * No selector resolution, so every argument is kept as literal text.
     */
    public static TextComponent joinComponents(final CommandSender sender, final String[] array, final int n) throws UnformattedErrorB {
        return joinComponentsChecked(sender, array, n, false);
    }

    @Override
    public int compareTo(final Command o) {
        return compareByName(o);
    }

    @Override
    public boolean canCommandSenderUse(final CommandSender sender) {
        // The sender decides, based on this command's permission level and name.
        return sender.canUseCommand(this.getPermissionLevel(), this.getName());
    }

    /**
     * Falls back in stages: a player's name, then an entity's display text, then the raw input.
     * The raw input is used only when it does not look like a selector; a selector that matched
     * nothing rethrows the entity error.
     */
    public static String resolveName(final CommandSender sender, final String s) throws CommandUsageException {
        try {
            return getPlayer(sender, s).getName();
        }
        catch (UnformattedErrorB ex) {
            try {
                // getEntity throws CommandUsageException without declaring it
                if (false) {
                    throw (CommandUsageException)null;
                }
                return getEntity(sender, s).getDisplayName().toString();
            }
            catch (CommandUsageException entityException) {
                if (SelectorParser.matchesSelector(s)) {
                    throw entityException;
                }
                return s;
            }
        }
    }

    public static void notifyListener(final CommandSender sender, final Command command, final int level, final String s, final Object... arguments) {
        if (CommandBase.listener != null) {
            CommandBase.listener.notifyOperators(sender, command, level, s, arguments);
        }
    }

    /**
     * Same parsing as parseRelativeCoordinate, except that value is added before the bounds check.
     * The range therefore limits the absolute result: value 250 with the marker and "10", in the
     * range 0..256, gives 260 and fails.
     */
    public static double parseDoubleRange(final double value, String input, final int min, final int max, final boolean defaulting) throws UnformattedErrorA {
        boolean startsWith = input.startsWith(ShaderStrings.strings[0xdf3 & ~0x7e3c]);
        if (startsWith && Double.isNaN(value)) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x1fb & ~0x4840], new Object[] { value });
        }
        double coordinate = startsWith ? value : 0.0;
        if (!startsWith || input.length() > 1) {
            final boolean contains = input.contains(StringTableQ.strings[~0x6e6d & 0xc8a]);
            if (startsWith) {
                input = input.substring(1);
            }
            coordinate += parseDouble(input);
            if (!contains && !startsWith && defaulting) {
                coordinate += 0.5;
            }
        }
        if (min != 0 || max != 0) {
            if (coordinate < min) {
                throw new UnformattedErrorA(ShaderStrings.strings[0x19be & ~0x7e01], new Object[] { coordinate, min });
            }
            if (coordinate > max) {
                throw new UnformattedErrorA(ShaderStrings.strings[0x19ff & 0x7bf], new Object[] { coordinate, max });
            }
        }
        return coordinate;
    }

    /**
     * The prefix is the last element, so array must be non-empty. The first pass matches each
     * entry's string form. Only if nothing matched does a second pass try resource locations by
     * their path alone, so a name typed without its namespace still completes to the full form. An
     * empty collection gives an empty list, not null.
     */
    public static List<String> suggestMatches(final String[] array, final Collection<?> collection) {
        final String prefix = array[array.length - 1];
        final List<String> list = Lists.newArrayList();
        if (!collection.isEmpty()) {
            for (final String s : Iterables.transform(collection, Functions.toStringFunction())) {
                if (startsWithIgnoreCase(prefix, s)) {
                    list.add(s);
                }
            }
            if (list.isEmpty()) {
                for (final Object next : collection) {
                    if (next instanceof ResourceLocation && startsWithIgnoreCase(prefix, ((ResourceLocation)next).getPath())) {
                        list.add(String.valueOf(next));
                    }
                }
            }
        }
        return list;
    }

    @Override
    public List<String> getAliases() {
        return Collections.emptyList();
    }

    /**
     * Accepts exactly two spellings for true and two for false, compared case-sensitively.
     * Anything else throws CommandException naming the input.
     */
    public static boolean parseBooleanArg(final String s) throws CommandException {
        if (s.equals(StringTable.strings[0x13fe & ~0x76cb]) || s.equals(DialogMessages.strings[~0x3cbc & 0x3e6])) {
            return true;
        }
        if (s.equals(StringTable.strings[0x293a & ~0x2eca]) || s.equals(StringTableQ.strings[~0x7a24 & 0x125b])) {
            return false;
        }
        throw new CommandException(ShaderStrings.strings[0x13e0 & 0x65c2], new Object[] { s });
    }

    /**
     * Inclusive range on a finite double; parseDouble has already rejected NaN and infinity.
     */
    public static double parseDoubleBounded(final String input, final double min, final double max) throws UnformattedErrorA {
        final double value = parseDouble(input);
        if (value < min) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x9be & 0x61bf], new Object[] { value, min });
        }
        if (value > max) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x51bf & ~0x7c00], new Object[] { value, max });
        }
        return value;
    }

    @Override
    public List<String> addTabCompletionOptions(final CommandSender sender, final String[] array, final BlockPos blockPos) {
        return null;
    }

    /**
     * The collection's iteration order decides the word order.
     */
    public static String joinStrings(final Collection<String> collection) {
        return joinWords(collection.toArray(new String[0]));
    }

    public static int parseIntMin(final String input, final int i) throws UnformattedErrorA {
        return parseIntBounded(input, i, Integer.MAX_VALUE);
    }

    public static int parseInt(final String s) throws UnformattedErrorA {
        try {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException ex) {
            throw new UnformattedErrorA(ShaderStrings.strings[0x51bb & 0x5bf], new Object[] { s });
        }
    }

    /**
     * Selector syntax may yield any number of entities, including none. Otherwise the result is a
     * single-element list, and getEntity throws if nothing matches.
     */
    public static List<Entity> getEntities(final CommandSender sender, final String input) {
        return SelectorParser.matchesSelector(input) ? SelectorParser.selectEntities(sender, input, Entity.class) : Lists.newArrayList(new Entity[] { getEntity(sender, input) });
    }

    /**
     * Case-sensitive natural ordering of names, which compareTo uses.
     */
    public int compareByName(final Command command) {
        return this.getName().compareTo(command.getName());
    }

    public static void setListener(final CommandNotifier listener) {
        CommandBase.listener = listener;
    }

    /**
     * Like resolveName but without the entity fallback: a non-selector input that matches no
     * player is returned as given.
     */
    public static String getPlayerName(final CommandSender sender, final String input) throws UnformattedErrorB {
        try {
            return getPlayer(sender, input).getName();
        }
        catch (UnformattedErrorB ex) {
            if (SelectorParser.matchesSelector(input)) {
                throw ex;
            }
            return input;
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to the erased type T performs no check, so the original throwable is rethrown
        // as is. The RuntimeException return type lets callers write throw sneakyThrow(x) so the
        // enclosing method's paths end in a throw.
        throw (T)thrown;
    }
}
