/*
 * Builds a BlockPattern from text. Each aisle call adds a slice of equal-length strings, and where
 * binds a character to a BlockInfo predicate. The first aisle fixes height (strings per aisle) and
 * width (characters per string), and later aisles must match both. Characters that appear in
 * aisles before they are bound are stored with a null predicate, and build fails until every one
 * is bound. Aisles become the depth index, strings the height index and characters the width
 * index.
 */
package unnamed;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class PatternBuilder
{
    private final List<String[]> rows = Lists.newArrayList();
    private static final Joiner joiner = Joiner.on(StringTableQ.strings[~0x1c40 & 0x19bf]);
    private int height;
    private final Map<Character, Predicate<BlockInfo>> charPredicates = Maps.newHashMap();
    private int width;

    private void checkAllKeysDefined()
    {
        List<Character> list = Lists.newArrayList();

        for (Map.Entry<Character, Predicate<BlockInfo>> entry : this.charPredicates.entrySet())
        {
            // null marks a character used in an aisle but never given a predicate through where.
            if (entry.getValue() == null)
            {
                list.add(entry.getKey());
            }
        }

        if (!list.isEmpty())
        {
            // The message lists the unbound characters, joined by a fixed separator.
            throw new IllegalStateException(AbilityKeys.strings[~0x2700 & 0x24f2] + joiner.join(list) + AbilityKeys.strings[0xf3 & 0x8f7]);
        }
    }

    public PatternBuilder where(char symbol, Predicate < BlockInfo > blockMatcher)
    {
        // Replaces any earlier predicate for the symbol, including the default for space. Passing
        // null leaves the symbol unbound, and build will then reject it.
        this.charPredicates.put(symbol, blockMatcher);
        return this;
    }

    @SuppressWarnings({"unchecked" })
	private Predicate<BlockInfo>[][][] createPredicates()
    {
        // Runs first so that no array cell is left holding null.
        this.checkAllKeysDefined();
        Predicate[][][] apredicateblockworldpos = (Predicate[][][])
        		Array.newInstance(Predicate.class, this.rows.size(), this.height, this.width);

        for (int i = 0; i < this.rows.size(); ++i)
        {
            for (int j = 0; j < this.height; ++j)
            {
                for (int k = 0; k < this.width; ++k)
                {
                    // Fills cell [aisle][string][character]. For a single aisle {"ab","cd"}, cell
                    // [0][1][0] gets the predicate for 'c'.
                    apredicateblockworldpos[i][j][k] = this.charPredicates.get(this.rows.get(i)[j].charAt(k));
                }
            }
        }

        return (Predicate<BlockInfo>[][][]) apredicateblockworldpos;
    }

    public BlockPattern build()
    {
        return new BlockPattern(this.createPredicates());
    }

    private PatternBuilder()
    {
        // Space matches any position unless where rebinds it.
        this.charPredicates.put(' ', Predicates.alwaysTrue());
    }

    public static PatternBuilder create()
    {
        return new PatternBuilder();
    }

    public static PatternBuilder start()
    {
        return create();
    }

    public PatternBuilder aisle(String... aisile)
    {
        // An empty aisle or an empty first string is rejected.
        if (!ArrayUtils.isEmpty(aisile) && !StringUtils.isEmpty(aisile[0]))
        {
            // Only the first aisle sets the sizes; every later aisle is checked against them.
            if (this.rows.isEmpty())
            {
                this.height = aisile.length;
                this.width = aisile[0].length();
            }

            if (aisile.length != this.height)
            {
                throw new IllegalArgumentException(AbilityKeys.strings[0x4ded & 0x30ed] + this.height + AbilityKeys.strings[0x18ee & ~0x7e11] + aisile.length + StringTableQ.strings[0x305d & ~0x3fa7]);
            }
            else
            {
                for (String s : aisile)
                {
                    if (s.length() != this.width)
                    {
                        throw new IllegalArgumentException(AbilityKeys.strings[0x40ff & 0x22ef] + this.width + AbilityKeys.strings[0x44f3 & 0x22f4] + s.length() + StringTableQ.strings[0x458 & 0x358]);
                    }

                    for (char c0 : s.toCharArray())
                    {
                        // Registered as null so that checkAllKeysDefined reports the character if
                        // where is never called for it. Characters already bound keep their
                        // predicate.
                        if (!this.charPredicates.containsKey(Character.valueOf(c0)))
                        {
                            this.charPredicates.put(Character.valueOf(c0), (Predicate<BlockInfo>)null);
                        }
                    }
                }

                this.rows.add(aisile);
                return this;
            }
        }
        else
        {
            throw new IllegalArgumentException(AbilityKeys.strings[0xf1 & ~0x730c]);
        }
    }
}
