package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The text formatting codes: sixteen colours (index 0 to 15) and six styles. Each writes as the
 * section sign followed by its code character, which the font renderer reads inside a string.
 */
public enum ChatColor
{
    BLACK('0', 0),
    DARK_BLUE('1', 1),
    DARK_GREEN('2', 2),
    DARK_AQUA('3', 3),
    DARK_RED('4', 4),
    DARK_PURPLE('5', 5),
    GOLD('6', 6),
    GRAY('7', 7),
    DARK_GRAY('8', 8),
    BLUE('9', 9),
    GREEN('a', 10),
    AQUA('b', 11),
    RED('c', 12),
    LIGHT_PURPLE('d', 13),
    YELLOW('e', 14),
    WHITE('f', 15),
    OBFUSCATED('k', true),
    BOLD('l', true),
    STRIKETHROUGH('m', true),
    UNDERLINE('n', true),
    ITALIC('o', true),
    RESET('r', -1);

    // The roles the callers give a formatting, each one of the codes above
    public static final ChatColor HEADER = DARK_GREEN;
    public static final ChatColor HINT = GREEN;
    public static final ChatColor HIDDEN_COLOR = DARK_PURPLE;
    public static final ChatColor VISIBLE_COLOR = GREEN;
    public static final ChatColor STAT_COLOR = GRAY;
    public static final ChatColor ERROR_COLOR = RED;
    public static final ChatColor WARNING = RED;
    public static final ChatColor WARNING_COLOR = RED;
    public static final ChatColor NEUTRAL = GRAY;
    public static final ChatColor POSITIVE = BLUE;
    public static final ChatColor NEGATIVE = RED;
    public static final ChatColor PREFIX = RED;
    public static final ChatColor prefix = RED;
    public static final ChatColor CONFLICT_COLOR = RED;
    public static final ChatColor EMPHASIS = ITALIC;
    public static final ChatColor QUOTE = WHITE;
    public static final ChatColor BRACKET_COLOR = WHITE;
    public static final ChatColor SECONDARY = YELLOW;
    public static final ChatColor PENDING_COLOR = YELLOW;
    public static final ChatColor JOIN_COLOR = YELLOW;
    public static final ChatColor HEADING = GRAY;
    public static final ChatColor DETAIL = DARK_GRAY;
    public static final ChatColor LORE = DARK_PURPLE;
    public static final ChatColor AUTHOR_TEXT = DARK_GRAY;
    public static final ChatColor ERROR_TEXT = DARK_RED;
    public static final ChatColor CURSOR_ON = BLACK;
    public static final ChatColor CURSOR_OFF = GRAY;
    public static final ChatColor SEPARATOR_COLOR = GRAY;
    public static final ChatColor VALUE_COLOR = WHITE;
    public static final ChatColor tooltipHeaderColor = BOLD;
    public static final ChatColor tooltipCategoryColor = BLUE;
    public static final ChatColor tooltipBodyColor = GRAY;

    private static final Map<String, ChatColor> BY_NAME = Maps.newHashMap();
    private static final Pattern FORMATTING_CODE = Pattern.compile(AttributeKeys.strings[0x3c9]);
    private final char code;
    private final boolean fancyStyling;
    private final String text;
    private final int colorIndex;

    private ChatColor(char code, int colorIndex)
    {
        this(code, false, colorIndex);
    }

    private ChatColor(char code, boolean fancyStyling)
    {
        this(code, fancyStyling, -1);
    }

    private ChatColor(char code, boolean fancyStyling, int colorIndex)
    {
        this.code = code;
        this.fancyStyling = fancyStyling;
        this.colorIndex = colorIndex;
        this.text = LabelStrings.strings[0x328] + code;
    }

    public int getColorIndex()
    {
        return this.colorIndex;
    }

    public boolean isFormat()
    {
        return this.fancyStyling;
    }

    public boolean isColor()
    {
        return !this.fancyStyling && this != RESET;
    }

    /**
     * The lower-case name, as written in saved teams and commands.
     */
    public String getName()
    {
        return this.name().toLowerCase();
    }

    @Override
    public String toString()
    {
        return this.text;
    }

    /**
     * The text without any formatting codes; null stays null.
     */
    public static String stripColor(String text)
    {
        return text == null ? null : FORMATTING_CODE.matcher(text).replaceAll(StringTable3.strings[0x2d]);
    }

    /**
     * The formatting with the given name in any case, or null.
     */
    public static ChatColor getByName(String friendlyName)
    {
        return friendlyName == null ? null : BY_NAME.get(friendlyName.toLowerCase().replaceAll(AttributeKeys.strings[0x3ca], StringTable3.strings[0x2d]));
    }

    public static ChatColor fromName(String friendlyName)
    {
        return getByName(friendlyName);
    }

    /**
     * The colour with the given index from 0 to 15, RESET for -1, else null.
     */
    public static ChatColor getByColorIndex(int index)
    {
        if (index < 0)
        {
            return RESET;
        }

        for (ChatColor color : values())
        {
            if (color.getColorIndex() == index)
            {
                return color;
            }
        }

        return null;
    }

    /**
     * The friendly names of the colours (with RESET) when colors is set, and of the styles when
     * fancyStyling is set.
     */
    public static Collection<String> getValidNames(boolean colors, boolean fancyStyling)
    {
        List<String> names = Lists.newArrayList();

        for (ChatColor color : values())
        {
            if ((!color.isColor() || colors) && (!color.isFormat() || fancyStyling))
            {
                names.add(color.getName());
            }
        }

        return names;
    }

    static
    {
        for (ChatColor color : values())
        {
            BY_NAME.put(color.getName().replaceAll(AttributeKeys.strings[0x3ca], StringTable3.strings[0x2d]), color);
        }
    }
}
