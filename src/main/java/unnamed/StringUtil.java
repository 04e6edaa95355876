/*
 * Static string helpers for prefix and suffix tests and removal, character splitting, substring
 * extraction, integer parsing with a default, and wildcard matching. wildcardMatch splits the
 * pattern at the asterisk character and checks the literal tokens against the string. It uses
 * private helpers in which the qm character stands for any single character.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtil {

    public static boolean endsWithAny(String str, String[] a) {
        if (str == null) {
            return false;
        }
        if (a == null) {
            return false;
        }
        for (String b : a) {
            if (str.endsWith(b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always appends toSuf, even when fromSuf is absent. For example, "a.txt" gives "a.png", and
     * "a" also gives "a.png". A null toSuf becomes StringTableQ.strings[16].
     */
    public static String replaceSuffix(String str, String fromSuf, String toSuf) {
        // A null str or fromSuf returns str as is, without appending toSuf.
        if (str == null){
            return str;
        }
        
        if (fromSuf == null) {
            return str;
        }
        
        if (toSuf == null) {
            toSuf = StringTableQ.strings[16];
        }
        
        if (str.endsWith(fromSuf)) {
            str = str.substring(0, str.length() - fromSuf.length());
        }
        return str + toSuf;
    }

    /**
     * Lengths must be equal, and every position must match exactly unless the pattern holds qm
     * there. With qm '?', 'a?c' matches 'abc' but not 'abcd'. Two nulls count as equal; one null
     * does not.
     */
    private static boolean equalsWildcard(String str, String regex, char qm) {
        if ((str == null)||(regex == null)) {
            return str == regex;
        }
        
        if (str.length() != regex.length()) {
            return false;
        }
        
        for (int i = 0; i < regex.length(); i++) {
            char chr1 = regex.charAt(i);
            if (chr1 != qm && str.charAt(i) != chr1) {
                return false;
            }
        }
        return true;
    }

   

    /**
     * Removes at most one prefix and then at most one suffix, each being the first match in its
     * array.
     */
    public static String stripPrefixesAndSuffixes(String str, String[] prefixes, String[] suffixes) {
        return removeSuffixes(removePrefixes(str, prefixes), suffixes);
    }

    private static boolean endsWithWildcard(String str, String ends, char qm) {
        if ((str == null)||(ends == null)) {
            return str == ends;
        }
        
        if (str.length() < ends.length()) {
            return false;
        }
        
        return equalsWildcard(str.substring(str.length() - ends.length()), ends, qm);
    }

    

   

    /**
     * Returns a new array without indices minIndex (inclusive) to maxIndex (exclusive): {a,b,c,d}
     * with 1 and 3 gives {a,d}. Empty or fully out-of-range ranges return the same array object.
     * Ranges that lie partly outside are clipped.
     */
    public static String[] removeRange(String[] array, int minIndex, int maxIndex) {
        if (array == null) {
            return array;
        }
        
        if ((maxIndex <= 0) || (minIndex >= array.length)) {
            return array;
        }
        
        if (minIndex >= maxIndex) {
            return array;
        }
        
        List temp = new ArrayList(array.length);
        for (int i = 0; i < array.length; i++) {
            String str = array[i];
            if ((i < minIndex) || (i >= maxIndex)) {
                temp.add(str);
            }
        }
        return (String[]) temp.toArray(new String[0]);
    }

   

    private static boolean startsWithWildcard(String str, String regex, char qm) {
        if ((str == null)||(regex == null)){
            return str == regex;
        }
        if (str.length() < regex.length()){
            return false;
        }
        
        return equalsWildcard(str.substring(0, regex.length()), regex, qm);
    }

    public static String stripPrefixAndSuffix(String str, String begin, String end) {
        return stripPrefixesAndSuffixes(str, new String[]{begin}, new String[]{end});
    }

    /**
     * Splits at every character contained in chars, with no regex and keeping empty pieces. For
     * example, 'a,,b' on ',' gives 'a', an empty string and 'b', and a trailing separator adds a
     * trailing empty entry. A null chars returns the whole string as one element.
     */
    public static String[] splitChars(String str, String chars) {
        if ((str == null)||(str.length() <= 0)){
            return new String[0];
        }
        
        if (chars == null) {
            return new String[]{str};
        }
        List<String> tokens = new ArrayList();
        int start = 0;
        for (int i = 0; i < str.length(); i++) {
            if (containsChar(str.charAt(i), chars)) {
                tokens.add(str.substring(start, i));
                start = i + 1;
            }
        }
        tokens.add(str.substring(start));
        return tokens.toArray(new String[0]);
    }

    /**
     * Returns the span including both markers, not only the text between them: 'x[ab]y' with '['
     * and ']' gives '[ab]'. The search for end starts at begin's position, so when begin and end
     * are equal the result is that first occurrence alone.
     */
    public static String substringBetween(String str, String begin, String end) {
        if ((str == null)||(begin == null)||(end == null)){
            return null;
        }

        int pos1 = str.indexOf(begin);
        if (pos1 < 0) {
            return null;
        }
        int pos2 = str.indexOf(end, pos1);
        if (pos2 < 0) {
            return null;
        }
        
        return str.substring(pos1, pos2 + end.length());
    }

    public static String removePrefix(String str, String prefix) {
        if ((str == null)||(prefix == null)){
            return str;
        }
        
        if (str.startsWith(prefix)) {
            str = str.substring(prefix.length());
        }
        return str;
    }

    /**
     * Also true when either object's equals accepts the other, so a one-sided equals still yields
     * a match.
     */
    public static boolean equalsNullSafe(Object obj1, Object obj2) {
        return obj1 == obj2 || obj1 != null && obj1.equals(obj2) || obj2 != null && obj2.equals(obj1);
    }

    public static String removeSuffix(String str, String suffix) {
        if ((str == null)||(suffix == null)){
            return str;
        }
        
        if (str.endsWith(suffix)) {
            str = str.substring(0, str.length() - suffix.length());
        }
        return str;
    }

    /**
     * Removal is detected by a change in length, and the loop returns after the first prefix that
     * shortens str, so at most one is removed. For example, 'abc' with {'a', 'ab'} gives 'bc'.
     */
    public static String removePrefixes(String str, String[] prefixes) {
        if ((str == null)||(prefixes == null)) {
            return str;
        }
        int len = str.length();
        for (String prefix : prefixes) {
            str = removePrefix(str, prefix);
            if (str.length() != len) {
                return str;
            }
        }
        return str;
    }

    public static boolean startsWithAny(String str, String[] a) {
        if (str == null) {
            return false;
        }
        
        if (a == null) {
            return false;
        }
        
        for (String b : a) {
            if (str.startsWith(b)) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Without the asterisk character, the pattern is compared exactly, or position by position if
     * it holds qm. Otherwise the first token must match the start of str and the last token its
     * end. Then every non-empty token must be found from left to right.
     */
    public static boolean wildcardMatch(String str, String regex, char asterisk, char qm) {
        if ((regex == null)||(str == null)) {
            return str == regex;
        }
        
        if ((regex.indexOf(asterisk) < 0)) {
            if ((regex.indexOf(qm) < 0)) {
                return regex.equals(str);
            }
            return equalsWildcard(str, regex, qm);
        }
        
        List tokens = new ArrayList();
        String delimiters = StringTableQ.strings[16] + asterisk;
        
        // Where the pattern begins or ends with the delimiter string, an extra token is added at
        // that end. The start and end checks below then test that token instead of the
        // neighbouring literal.
        if (regex.startsWith(delimiters)) {
            tokens.add(StringTableQ.strings[16]);
        }
        
        StringTokenizer tokenizer = new StringTokenizer(regex, delimiters);
        while (tokenizer.hasMoreElements()) {
            tokens.add(tokenizer.nextToken());
        }
        
        if (regex.endsWith(delimiters)) {
            tokens.add(StringTableQ.strings[16]);
        }
        
        if (!startsWithWildcard(str, (String) tokens.get(0), qm)) {
            return false;
        }
        
        if (!endsWithWildcard(str, (String) tokens.get(tokens.size() - 1), qm)) {
            return false;
        }
        
        // index moves past each match, so tokens must appear in pattern order and may not overlap.
        int index = 0;
        
        for (String token : (List<String>) tokens) {
            if (token.length() > 0) {
                int index2 = indexOfWildcard(str, token, index, qm);
                if (index2 < 0) {
                    return false;
                }
                index = index2 + token.length();
            }
        }
        return true;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() <= 0;
    }

    private static boolean containsChar(char ch, String chars) {
        for (int i = 0; i < chars.length(); i++) {
            if (chars.charAt(i) == ch) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same first-match rule as removePrefixes, applied at the end of str.
     */
    public static String removeSuffixes(String str, String[] suffixes) {
        if ((str == null)||(suffixes == null)){
            return str;
        }
        
        int len = str.length();
        for (String suffix : suffixes) {
            str = removeSuffix(str, suffix);
            if (str.length() != len){
                return str;
            }
        }
        
        return str;
    }

    /**
     * Tries each window of substr's length from startPos onward with equalsWildcard and returns
     * the first start index. Returns -1 if none matches or startPos lies outside 0..length.
     */
    private static int indexOfWildcard(String str, String substr, int startPos, char qm) {
        if ((str == null)||(substr == null)) {
            return -1;
        }
        
        if ((startPos < 0) || (startPos > str.length())) {
            return -1;
        }
        if (str.length() < startPos + substr.length()) {
            return -1;
        }
        for (int i = startPos; i + substr.length() <= str.length(); i++) {
            if (equalsWildcard(str.substring(i, i + substr.length()), substr, qm)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns defaultVal for null or any text Integer.parseInt rejects, such as surrounding spaces
     * or a value beyond int range.
     */
    public static int parseIntOr(String str, int defaultVal) {
        if (str == null){
            return defaultVal;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            return defaultVal;
        }
    }

}
