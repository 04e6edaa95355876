/*
 * Tests a value inside a CompoundTag tree against an expected string. The constructor splits a tag
 * path, on a separator from a string table, into parent elements and a final key, and takes a
 * match mode from a prefix of the match value. matches walks the parents with descend, which steps
 * into compound children by name and list elements by numeric index. It then passes the key's tag,
 * or for one special key every direct child, to valueMatches, which turns the tag into text before
 * comparing.
 */
package unnamed;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class SubRule {
	/**
	 * The tag path without its last part; this is empty when the path has one part.
	 */
	private final String[] path;
	private final String expected;
	private final String key;
	/**
	 * Mode 0 is exact, 1 wildcard, 2 lowercase wildcard, 3 regex and 4 case-insensitive regex. It
	 * is set once by the constructor.
	 */
	private final int matchMode;

	/**
	 * Numeric tags are printed with their Java type's toString, so a float tag holding 1 becomes
	 * "1.0" and must be matched as that text. Other tags fall back to their own toString.
	 */
	private static String valueToString(Tag nbt) {
		if (nbt == null) {
			return null;
		} else if (nbt instanceof StringTag) {
			return ((StringTag) nbt).getString();
		} else if (nbt instanceof IntTag) {
			return Integer.toString(((IntTag) nbt).asInt());
		} else if (nbt instanceof ByteTag) {
			return Byte.toString(((ByteTag) nbt).asByte());
		} else if (nbt instanceof ShortTag) {
			return Short.toString(((ShortTag) nbt).asShort());
		} else if (nbt instanceof LongTag) {
			return Long.toString(((LongTag) nbt).asLong());
		} else if (nbt instanceof FloatTag) {
			return Float.toString(((FloatTag) nbt).asFloat());
		} else {
			return nbt instanceof DoubleTag ? Double.toString(((DoubleTag) nbt).asDouble()) : nbt.toString();
		}
	}

	private boolean regexMatches(String valueLc, String regex) {
		return valueLc.matches(regex);
	}

	private static Tag descend(Tag nbt, String key) {
		if (nbt instanceof CompoundTag) {
			return ((CompoundTag) nbt).get(key);
		}

		if (nbt instanceof ListTag) {
			ListTag list = (ListTag) nbt;
			// A key that parses below 0 (-1 is the fallback passed in) yields null, which ends the
			// walk without a match.
			int i = DisplayHelper.parseIntOr(key, -1);
			return i < 0 ? null : list.getTag(i);
		}

		// Any tag other than a compound or list has no children to descend into.
		return null;
	}

	private boolean wildcardMatches(String value, String pattern) {
		return StringUtil.wildcardMatch(value, pattern, '*', '?');
	}

	private boolean anyChildMatches(Tag nbt) {
		// Only direct children are tested, never deeper ones; an empty compound or list gives
		// false.
		if (nbt instanceof CompoundTag) {
			CompoundTag tag = (CompoundTag) nbt;
			for (String key : tag.keySet()) {
				if (valueMatches(tag.get(key))) {
					return true;
				}
			}
		}

		if (nbt instanceof ListTag) {
			ListTag list = (ListTag) nbt;
			int n = list.size();

			for (int i = 0; i < n; ++i) {
				if (valueMatches(list.getTag(i))) {
					return true;
				}
			}
		}

		return false;
	}

	private boolean valueMatches(Tag nbt) {
		if (nbt == null) {
			return false;
		}

		String value = valueToString(nbt);

		if (value == null) {
			return false;
		}

		// Mode 2 lowercases the value because the constructor lowercased the pattern; mode 4 compiles
		// the pattern case-insensitively. Regex modes must match the whole value.
		switch (this.matchMode) {
			case 0:
				return value.equals(this.expected);

			case 1:
				return wildcardMatches(value, this.expected);

			case 2:
				return wildcardMatches(value.toLowerCase(), this.expected);

			case 3:
				return regexMatches(value, this.expected);

			case 4:
				return Pattern.compile(this.expected, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(value).matches();

			default:
				// The constructor assigns only modes 0 to 4, so a constructed rule does not reach
				// this branch.
				throw new IllegalArgumentException(AttributeKeys.strings[0x4abf & ~0x7d01] + this.matchMode);
		}
	}

	public boolean matches(CompoundTag tag) {
		if (tag == null) {
			return false;
		}

		Tag tagLocal = tag;

		// Any missing step returns false. With path elements a and b and key c, matching reads c
		// inside b inside a.
		for (String pathElem : this.path) {
			Tag child = descend(tagLocal, pathElem);
			if (child == null) {
				return false;
			}

			tagLocal = child;
		}

		// A special key string from the table switches to testing every direct child of the
		// reached tag instead of one named child.
		if (this.key.equals(StringTableQ.strings[0x419d & 0x9dd])) {
			return anyChildMatches(tagLocal);
		} else {
			Tag key = descend(tagLocal, this.key);
			if (key == null) {
				return false;
			}

			return valueMatches(key);
		}
	}

	@Override
	public String toString() {
		// Rebuilds the rule as path elements joined by a separator, then a separator and the key,
		// then another separator and the expected value. The value is shown unescaped and without
		// its mode prefix.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < this.path.length; ++i) {
			String pathElem = this.path[i];

			if (i > 0) {
				sb.append(StringTableQ.strings[~0x745d & 0x208a]);
			}

			sb.append(pathElem);
		}

		if (sb.length() > 0) {
			sb.append(StringTableQ.strings[0x45b6 & 0x20c3]);
		}

		sb.append(this.key);
		sb.append(StringTable.strings[0x417 & 0xb6]);
		sb.append(this.expected);
		return sb.toString();
	}

	public SubRule(String tagPath, String matchValue) {
		// The last part becomes the key and the rest the path; three parts give a two-element
		// path. An empty split result would make copyOfRange throw.
		String[] parts = DisplayHelper.splitString(tagPath, StringTableQ.strings[0x59a & 0x60c7]);
		this.path = Arrays.copyOfRange(parts, 0, parts.length - 1);
		this.key = parts[parts.length - 1];

		// a known prefix selects wildcard or regex matching, optionally case-insensitive
		if (matchValue.startsWith(AttributeKeys.strings[0x42ba & 0xbbe])) {
			this.matchMode = 1;
			matchValue = matchValue.substring(AttributeKeys.strings[0x12fa & ~0x7c41].length());
		} else if (matchValue.startsWith(AttributeKeys.strings[0x22bb & 0xaff])) {
			this.matchMode = 2;
			matchValue = matchValue.substring(AttributeKeys.strings[0x66bb & ~0x6c44].length()).toLowerCase();
		} else if (matchValue.startsWith(AttributeKeys.strings[~0x3841 & 0x1abc])) {
			this.matchMode = 3;
			matchValue = matchValue.substring(AttributeKeys.strings[0x2bc & ~0x803].length());
		} else if (matchValue.startsWith(AttributeKeys.strings[0x1abd & 0x2ff])) {
			this.matchMode = 4;
			matchValue = matchValue.substring(AttributeKeys.strings[0x3bf & 0x36bd].length());
		} else {
			this.matchMode = 0;
		}

		// Escapes are decoded only after the prefix test, so the mode prefix is matched against
		// the raw text.
		this.expected = StringEscapeUtils.unescapeJava(matchValue);
	}
}
