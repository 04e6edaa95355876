/*
 * Reads a boolean inside Chunk that setNeedsSaveCheck controls, finding it by reflection on first
 * use and caching the Field in static state. readFlag runs the search and answers true whenever no
 * field is found or the read throws.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlagFieldLocator
{
    private static Field flagField;
    static {
        FlagFieldLocator.flagField = null;
    }
    /**
     * Checked only while no field is cached; once set, readFlag returns true without searching
     * again.
     */
    private static boolean searchFailed = false;

    // Falls back to true whenever the flag cannot be located or read
    public static boolean readFlag(final Chunk chunk) {
        if (FlagFieldLocator.flagField == null) {
            if (FlagFieldLocator.searchFailed) {
                return true;
            }
            // The chunk passed on the first call is the one whose fields are toggled during the
            // search.
            FlagFieldLocator.flagField = findFlagField(chunk);
            if (FlagFieldLocator.flagField == null) {
                FlagFieldLocator.searchFailed = true;
                return true;
            }
        }
        try {
            return FlagFieldLocator.flagField.getBoolean(chunk);
        }
        catch (Exception ex) {
            DisplayHelper.logWarning(ShaderStrings.strings[594]);
            DisplayHelper.logWarning(ex.getClass().getName() + StringTableQ.strings[90] + ex.getMessage());
            // The cached field is kept, so a later call tries the read again.
            FlagFieldLocator.searchFailed = true;
            return true;
        }
    }
    
    // Finds the single boolean field that follows setNeedsSaveCheck, restoring the original values afterwards
    private static Field findFlagField(final Chunk chunk) {
        try {
            final List<Field> fields = new ArrayList<Field>();
            final List<Boolean> originalValues = new ArrayList<Boolean>();
            // Only primitive boolean fields are candidates, and their values are recorded before
            // the chunk is altered.
            for (final Field field : Chunk.class.getDeclaredFields()) {
                if (field.getType() == Boolean.TYPE) {
                    field.setAccessible(true);
                    fields.add(field);
                    originalValues.add((Boolean)field.get(chunk));
                }
            }
            chunk.setNeedsSaveCheck(false);
            final List<Boolean> valuesWhenFalse = new ArrayList<Boolean>();
            final Iterator<Field> falseIterator = fields.iterator();
            while (falseIterator.hasNext()) {
                valuesWhenFalse.add((Boolean)falseIterator.next().get(chunk));
            }
            chunk.setNeedsSaveCheck(true);
            final List<Boolean> valuesWhenTrue = new ArrayList<Boolean>();
            final Iterator<Field> trueIterator = fields.iterator();
            while (trueIterator.hasNext()) {
                valuesWhenTrue.add((Boolean)trueIterator.next().get(chunk));
            }
            final List<Field> matches = new ArrayList<Field>();
            for (int i = 0; i < fields.size(); ++i) {
                final Field field = fields.get(i);
                final Boolean whenFalse = valuesWhenFalse.get(i);
                final Boolean whenTrue = valuesWhenTrue.get(i);
                // A candidate must read false after setNeedsSaveCheck(false) and true after
                // setNeedsSaveCheck(true); each match is reset to its recorded value.
                if (!whenFalse && whenTrue) {
                    matches.add(field);
                    field.set(chunk, originalValues.get(i));
                }
            }
            // Zero matches, or two or more, count as failure, since the flag cannot then be told
            // apart.
            if (matches.size() == 1) {
                return matches.get(0);
            }
        }
        catch (Exception ex) {
            DisplayHelper.logWarning(ex.getClass().getName() + StringTableQ.strings[90] + ex.getMessage());
        }
        DisplayHelper.logWarning(ShaderStrings.strings[595]);
        return null;
    }
}
