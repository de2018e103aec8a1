package com.ibm.lt.udmjp.base;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Stable merge sorts for ints, Strings and dictionary entry indexes. Every sort works in place on
 * the caller's array, and equal items keep their input order.
 */
public class MTSort implements MTConst {

    /**
     * Indexed first by language ID, then by the entry's posID. A true cell makes the sinfl/tinfl
     * column be read from sicode/ticode instead. A null row means no remapping. Language IDs above
     * 5 throw ArrayIndexOutOfBoundsException, and so do posIDs above 4 for a non-null row.
     */
    private static final boolean[][] MAP_INFLECTION_KEYS =
    {
        null, null,
        { false, false, true, true, false }, null, null,
        { false, false, false, true, false }
    };

    /**
     * Sorts integers in the input int array in place, using a stable merge sort algorithm
     */

    public static void sortInts(int[] _indexes)
    {
        // The merge alternates between the array and a clone, so both must start with identical
        // contents. The sorted result lands in the caller's array.
        if (_indexes == null || _indexes.length <= 1)
            return;

        // Prepare the buffer for shuttle sorting

        int[] buf = (int[]) _indexes.clone();

        // Sort the input integer array in place

        shuttlesort(buf, _indexes, 0, _indexes.length);

        return;

    } // end sortInts

    /**
     * Sorts the input Vector which is filled with Strings, using the stable merge sort algorithm
     */

    public static void sortStrings(Vector vect, Locale locale, boolean ignoreDoubleQuotes, boolean ascending)
    {
        // Every element must be a String, because copyInto a String[] throws ArrayStoreException
        // otherwise. The sorted order is written back into the same Vector.
        if (vect == null || vect.size() < 2)
            return;

        int length = vect.size();
        String[] array = new String[length];
        vect.copyInto(array);
        sortStrings(array, locale, ignoreDoubleQuotes, ascending);
        for (int i = 0; i < length; i++)
            vect.setElementAt(array[i], i);
        return;

    }   // end sortStrings

    /**
     * Sorts Strings in the input String[] in place, using a stable merge sort algorithm, with Locale-specific sorting rules
     */

    public static void sortStrings(String[] _src, Locale locale, boolean ignoreDoubleQuotes, boolean ascending)
    {
        // With null or one element nothing is touched, and quotes are not stripped either.
        if (_src == null || _src.length <= 1)
            return;

        // PRIMARY strength ignores case and accent differences, so such strings tie and keep their
        // input order. A null locale falls back to String.compareTo.
        RuleBasedCollator ruleCollator = null;
        if (locale != null)
        {
            ruleCollator = (RuleBasedCollator) Collator.getInstance(locale);
            ruleCollator.setStrength(Collator.PRIMARY);
        }

        int length = _src.length;

        // This rewrites the caller's array before sorting. A value starting with a double quote
        // loses its first and last character, so abc wrapped in quotes becomes abc. Elements must
        // be non-null and non-empty here.
        if (ignoreDoubleQuotes)
            for (int i = 0; i < length; i++)
                if (_src[i].charAt(0) == '"')
                    _src[i] = _src[i].substring(1, _src[i].length() - 1);

        // Prepare the buffer for shuttle sorting

        String[] buf = (String[]) _src.clone();

        // Sort the input string array in place

        shuttlesort(buf, _src, 0, length, ruleCollator, ascending);

        return;

    }    // end sortStrings

    /**
     * Returns a sorted integer array of dictionary entry indices, sorted by the input column key, according to the Locale-specific sort rules
     * NB: The second parameter int[] _indexes, which is a list of entry indexes to sort,
     *     may be either a null, meaning to sort all entries of the dictionary (in this case I create the list internally), or
     *     otherwise a shorter integer array containing the subset to sort (eg. for a user selection of several entries in a JTable).
     */

    static public int[] sortDictEntries(MTDictionary dict, int[] _indexes, String columnKey, Locale locale, boolean ascending)
    {
        // Without a dictionary or column, the caller's indexes come back as given, possibly null.
        if (dict == null || columnKey == null)
            return _indexes;

        // Fix the entry indexes (as reference by the indexes array) to sort, or if null then create the indexes array as incrementing

        int entryCount = dict.getEntryCount();
        int[] indexes = (int[]) null;
        // A null list means every entry, 0 to entryCount-1, in a new array. A given list of two or
        // more is sorted in place, and the same array is returned.
        if (_indexes == null)
        {
            indexes = new int[entryCount];
            for (int i = 0; i < entryCount; i++)
                indexes[i] = i;
        }
        else if (_indexes.length < 2)
            return _indexes;
        else
            indexes = _indexes;
        int indexesCount = indexes.length;

        // Only the src and tar columns have inflection markers stripped before comparison.
        boolean stripInflectionMarker = "src".equals(columnKey) || "tar".equals(columnKey);

        MTDictHeader header = dict.getDictHeader();
        int langSrcID = header.getSrcLangID();
        int langTarID = header.getTarLangID();
        boolean[] mapInflectKeys = (boolean[]) null;
        if ("sinfl".equals(columnKey))
            mapInflectKeys = MAP_INFLECTION_KEYS[langSrcID];
        else if ("tinfl".equals(columnKey))
            mapInflectKeys = MAP_INFLECTION_KEYS[langTarID];
        // With a locale, entries with posID 4 get a null key when the column is sinfl and the
        // source language ID is 2, or tinfl and the target language ID is 2. A null key sorts
        // first when ascending and last when descending.
        boolean inflectWithVerbDefID = langSrcID == 2 && "sinfl".equals(columnKey) || langTarID == 2 && "tinfl".equals(columnKey);

        CollationKey[] collationKeys;
        if (locale != null)
        {
            RuleBasedCollator ruleCollator = (RuleBasedCollator) Collator.getInstance(locale);
            ruleCollator.setStrength(Collator.PRIMARY);
            // Keys are indexed by entry index, not by position in indexes, so the array spans the
            // whole dictionary. Only listed entries get keys, and only those are ever compared.
            // Each value is collated once here rather than on every comparison.
            collationKeys = new CollationKey[dict.getEntryCount()];
            for (int i = 0; i < indexesCount; i++)
            {
                MTEntry entry = dict.getDictEntry(indexes[i]);
                int posID = entry.getPosID();
                if (inflectWithVerbDefID && posID == 4)
                {
                    collationKeys[indexes[i]] = null;
                    continue;
                }
                String _colKey = columnKey;
                if (mapInflectKeys != null && mapInflectKeys[posID])
                {
                    if ("sinfl".equals(_colKey))
                        _colKey = "sicode";
                    else if ("tinfl".equals(_colKey))
                        _colKey = "ticode";
                }
                // The attribute is cast to String, so the column must hold Strings. A null value
                // gives a null key.
                Object value1 = entry.getAttribute(_colKey);
                if (stripInflectionMarker)
                    collationKeys[indexes[i]] = ruleCollator.getCollationKey(entry.stripInflectionMarkers((String) value1, _colKey));
                else
                    collationKeys[indexes[i]] = ruleCollator.getCollationKey((String) value1);
            }
        }
        else
            collationKeys = (CollationKey[]) null;

        // Prepare the buffer for shuttle sorting

        int[] buf = (int[]) indexes.clone();

        // Sort

        shuttlesortSingleKey(buf, indexes, 0, indexesCount, dict, columnKey, stripInflectionMarker, collationKeys, ascending);

        return indexes;

    }   // end sortDictEntries

    /**
     * Returns a sorted integer array of dictionary entry indices, sorted by the input column keys, according to the Locale-specific sort rules
     * NB: The second parameter int[] _indexes, which is a list of entry indexes to sort,
     *     may be either a null, meaning to sort all entries of the dictionary (in this case I create the list internally), or
     *     otherwise a shorter integer array containing the subset to sort (eg. for a user selection of several entries in a JTable).
     */

    static public int[] sortDictEntries(MTDictionary dict, int[] _indexes, Vector columnKeys, Vector locales, boolean[] ascending)
    {
        if (dict == null || columnKeys == null)
            return _indexes;

        // Fix the entry indexes (as reference by the indexes array) to sort, or if null then create the indexes array as incrementing

        int entryCount = dict.getEntryCount();
        int[] indexes = (int[]) null;
        if (_indexes == null)
        {
            indexes = new int[entryCount];
            for (int i = 0; i < entryCount; i++)
                indexes[i] = i;
        }
        else if (_indexes.length < 2)
            return _indexes;
        else
            indexes = _indexes;

        boolean inflectWithVerbDefID = false;
        // Locales pair with column keys by position. A key past the end of locales, or with a null
        // locale, is compared value by value without collation. ascending needs at least keyCount
        // entries.
        int keyCount = columnKeys.size();
        int localeCount = locales == null ? 0 : locales.size();

        CollationKey[][] collationKeys = new CollationKey[keyCount][];

        MTDictHeader header = dict.getDictHeader();
        int langSrcID = header.getSrcLangID();
        int langTarID = header.getTarLangID();

        boolean[] stripInflectionMarkers = new boolean[keyCount];

        for (int i = 0; i < keyCount; i++)
        {
            if (i < localeCount && locales.elementAt(i) != null)
            {
                RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance((Locale) locales.elementAt(i));
                collator.setStrength(Collator.PRIMARY);
                // Unlike the single-key sort, keys are built for every dictionary entry, not only
                // the listed ones.
                collationKeys[i] = new CollationKey[entryCount];
                String colKey = (String) columnKeys.elementAt(i);
                stripInflectionMarkers[i] = "src".equals(colKey) || "tar".equals(colKey);
                inflectWithVerbDefID = langSrcID == 2 && "sinfl".equals(colKey) || langTarID == 2 && "tinfl".equals(colKey);
                boolean[] mapInflectKeys = (boolean[]) null;
                if ("sinfl".equals(colKey))
                    mapInflectKeys = MAP_INFLECTION_KEYS[langSrcID];
                else if ("tinfl".equals(colKey))
                    mapInflectKeys = MAP_INFLECTION_KEYS[langTarID];
                for (int j = 0; j < entryCount; j++)
                {
                    MTEntry entry = (MTEntry) dict.getDictEntry(j);
                    int posID = entry.getPosID();
                    if (inflectWithVerbDefID && posID == 4)
                    {
                        collationKeys[i][j] = null;
                        continue;
                    }
                    String _colKey = colKey;
                    if (mapInflectKeys != null && mapInflectKeys[posID])
                    {
                        if ("sinfl".equals(_colKey))
                            _colKey = "sicode";
                        else if ("tinfl".equals(_colKey))
                            _colKey = "ticode";
                    }
                    Object value1 = entry.getAttribute(_colKey);
                    if (stripInflectionMarkers[i])
                        collationKeys[i][j] = collator.getCollationKey(entry.stripInflectionMarkers((String) value1, _colKey));
                    else
                        collationKeys[i][j] = collator.getCollationKey((String) value1);
                }
            }
            else
                collationKeys[i] = null;
        }

        String[] colKeys = new String[columnKeys.size()];
        columnKeys.copyInto(colKeys);

        // Prepare the buffer for shuttle sorting

        int[] buf = (int[]) indexes.clone();

        // Sort

        shuttlesortMultiKeys(buf, indexes, 0, indexes.length, dict, colKeys, stripInflectionMarkers, collationKeys, ascending);

        return indexes;

    }    // end sortDictEntries

    /**
     * Core of the stable merge sort algorithm to use for Integer items in an int[] array
     */

    private static void shuttlesort(int[] from, int[] to, int low, int high)
    {
        // Ranges are low inclusive, high exclusive. Each level sorts its halves with the arrays'
        // roles swapped, then merges from into to, so to always receives the sorted range.
        if (high - low < 2)
            return;

        // For low 0 and high 5, the halves are [0,2) and [2,5).
        int middle = (low + high) >> 1;

        shuttlesort(to, from, low, middle);
        shuttlesort(to, from, middle, high);

        int p = low;
        int q = middle;

        // Skip the merge when both halves are already in order

        if (high - low >= 4 && from[middle - 1] <= from[middle])
        {
            // Ranges under 4 always go through the merge loop.
            System.arraycopy(from, low, to, low, high - low);

            return;
        }

        for (int i = low; i < high; i++)
        {
            // Taking the left element on ties (<=) is what keeps the sort stable.
            if (q >= high || p < middle && from[p] <= from[q])
                to[i] = from[p++];
            else
                to[i] = from[q++];
        }

    }    // end shuttlesort

    /**
     * Core of the stable merge sort algorithm to use for String items in a String[] array, with Locale-specific sorting rules
     */

    private static void shuttlesort(String[] from, String[] to, int low, int high, RuleBasedCollator collator, boolean ascending)
    {
        // Same scheme as the int version, with the order coming from compare, including the
        // descending flag.
        if (high - low < 2)
            return;

        int middle = (low + high) >> 1;

        shuttlesort(to, from, low, middle, collator, ascending);
        shuttlesort(to, from, middle, high, collator, ascending);

        int p = low;
        int q = middle;

        // Skip the merge when both halves are already in order

        if (high - low >= 4 && compare(from[middle - 1], from[middle], collator, ascending) <= 0)
        {
            System.arraycopy(from, low, to, low, high - low);

            return;
        }

        for (int i = low; i < high; i++)
        {
            if (q >= high || p < middle && compare(from[p], from[q], collator, ascending) <= 0)
                to[i] = from[p++];
            else
                to[i] = from[q++];
        }

    }    // end shuttlesort

    /**
     * Core of the stable merge sort algorithm to use for Integer items in an int[] array, based on a single key of dictionary entry values
     */

    private static void shuttlesortSingleKey(int[] from, int[] to, int low, int high, MTDictionary dict, String columnKey, boolean stripInflectionMarker, CollationKey[] collationKeys, boolean ascending)
    {
        // Same scheme, where the elements are entry indexes ordered by compareSingleKey.
        if (high - low < 2)
            return;

        int middle = (low + high) >> 1;

        shuttlesortSingleKey(to, from, low, middle, dict, columnKey, stripInflectionMarker, collationKeys, ascending);
        shuttlesortSingleKey(to, from, middle, high, dict, columnKey, stripInflectionMarker, collationKeys, ascending);

        int p = low;
        int q = middle;

        // Skip the merge when both halves are already in order

        if (high - low >= 4 && compareSingleKey(from[middle - 1], from[middle], dict, columnKey, stripInflectionMarker, collationKeys, ascending) <= 0)
        {
            System.arraycopy(from, low, to, low, high - low);

            return;
        }

        for (int i = low; i < high; i++)
        {
            if (q >= high || p < middle && compareSingleKey(from[p], from[q], dict, columnKey, stripInflectionMarker, collationKeys, ascending) <= 0)
                to[i] = from[p++];
            else
                to[i] = from[q++];
        }

    }    // end shuttlesortSingleKey

    /**
     * Core of the stable merge sort algorithm to use for Integer items in an int[] array, based on multiple keys of dictionary entry values
     */

    private static void shuttlesortMultiKeys(int[] from, int[] to, int low, int high, MTDictionary dict, String[] columnKeys, boolean[] stripInflectionMarkers, CollationKey[][] collationKeys, boolean[] ascending)
    {
        // Same scheme, where the elements are entry indexes ordered by compareMultiKeys.
        if (high - low < 2)
            return;

        int middle = (low + high) >> 1;

        shuttlesortMultiKeys(to, from, low, middle, dict, columnKeys, stripInflectionMarkers, collationKeys, ascending);
        shuttlesortMultiKeys(to, from, middle, high, dict, columnKeys, stripInflectionMarkers, collationKeys, ascending);

        int p = low;
        int q = middle;

        // Skip the merge when both halves are already in order

        if (high - low >= 4 && compareMultiKeys(from[middle - 1], from[middle], dict, columnKeys, stripInflectionMarkers, collationKeys, ascending) <= 0)
        {
            System.arraycopy(from, low, to, low, high - low);

            return;
        }

        for (int i = low; i < high; i++)
        {
            if (q >= high || p < middle && compareMultiKeys(from[p], from[q], dict, columnKeys, stripInflectionMarkers, collationKeys, ascending) <= 0)
                to[i] = from[p++];
            else
                to[i] = from[q++];
        }

    }    // end shuttlesortMultiKeys

    /**
     * Performs a locale-specific String difference
     */

    private static int compare(String str1, String str2, RuleBasedCollator collator, boolean ascending)
    {
        // Handle null cases
        if (str1 == null && str2 == null)
            return 0;

        // Nulls sort before any String. When ascending is false every nonzero result is negated,
        // so nulls then come last.
        int result;
        if (str1 == null)
            result = -1;
        else if (str2 == null)
            result = 1;
        else if (collator == null)
            result = str1.compareTo(str2);
        else
            result = collator.compare(str1, str2);
        if (result != 0)
            return ascending ? result : -result;
        return 0;
    }   // end compare

    /**
     * Performs a locale-specific String difference on a given single attribute column value for two given dictionary entries
     */

    private static int compareSingleKey(int dictIndex1, int dictIndex2, MTDictionary dict, String columnKey, boolean stripInflectionMarker, CollationKey[] collationKeys, boolean ascending)
    {
        // Identical indexes are equal regardless of the ascending/descending flag

        if (dictIndex1 == dictIndex2)
            return 0;

        // Precomputed collation keys are used when present. Otherwise the attribute values are
        // fetched and compared on every call.
        int result;
        if (collationKeys == null)
            result = compareRows(dictIndex1, dictIndex2, dict, columnKey, stripInflectionMarker);
        else
            result = compareRowsUsingCollationKeys(dictIndex1, dictIndex2, collationKeys);
        if (result != 0)
            return ascending ? result : -result;
        return 0;
    }   // end compareSingleKey

    /**
     * Performs a locale-specific String difference on a given array of attribute column values for two given dictionary entries
     */

    private static int compareMultiKeys(int dictIndex1, int dictIndex2, MTDictionary dict, String[] columnKeys, boolean[] stripInflectionMarkers, CollationKey[][] collationKeys, boolean[] ascending)
    {
        // Identical indexes are equal regardless of the ascending/descending flags

        if (dictIndex1 == dictIndex2)
            return 0;

        int keysSize = columnKeys.length;
        // Keys decide in order, each with its own direction. The first nonzero result wins, and
        // later keys only break ties.
        for (int i = 0; i < keysSize; i++)
        {
            int result;
            if (collationKeys[i] == null)
                result = compareRows(dictIndex1, dictIndex2, dict, columnKeys[i], stripInflectionMarkers[i]);
            else
                result = compareRowsUsingCollationKeys(dictIndex1, dictIndex2, collationKeys[i]);
            if (result != 0)
                return ascending[i] ? result : -result;
        }

        return 0;
    }    // end compareMultiKeys

    /**
     * Gets entry attributes for two given rows (entries), performs a String difference and returns an integer
     */

    private static int compareRows(int dictIndex1, int dictIndex2, MTDictionary dict, String columnKey, boolean stripInflectionMarker)
    {
        MTEntry entry = null;
        Object value1;
        Object value2;
        // Stripping needs the raw attribute from the entry. Otherwise the dictionary supplies the
        // value directly.
        if (stripInflectionMarker)
        {
            entry = dict.getDictEntry(dictIndex1);
            value1 = entry.stripInflectionMarkers((String) entry.getAttribute(columnKey), columnKey);
            entry = dict.getDictEntry(dictIndex2);
            value2 = entry.stripInflectionMarkers((String) entry.getAttribute(columnKey), columnKey);
        }
        else
        {
            value1 = dict.getDictEntryAttribute(columnKey, dictIndex1, false);
            value2 = dict.getDictEntryAttribute(columnKey, dictIndex2, false);
        }

        // Nulls come first; the caller applies the descending flag.
        if (value1 == null && value2 == null)
            return 0;

        if (value1 == null)
            return -1;

        if (value2 == null)
            return 1;

        // Type-specific processing: icons are sorted by their description

        if (value1 instanceof ImageIcon)
        {
            // value2 is cast to the same type as value1, so a column must hold a single type.
            // Icons sort by description, which must be non-null.
            String s1 = ((ImageIcon) value1).getDescription();
            String s2 = ((ImageIcon) value2).getDescription();
            return s1.compareTo(s2);
        }

        if (value1 instanceof Boolean)
        {
            // false sorts before true.
            boolean b1 = ((Boolean) value1).booleanValue();
            boolean b2 = ((Boolean) value2).booleanValue();
            if (b1 == b2)
                return 0;
            if (b1)
                return 1;
            return -1;
        }

        if (value1 instanceof MTMutableInteger)
            return ((MTMutableInteger) value1).getValue() - ((MTMutableInteger) value2).getValue();

        if (value1 instanceof Integer)
            return ((Integer) value1).intValue() - ((Integer) value2).intValue();

        // Plain String order, not locale-aware; a locale takes the collation-key path instead.
        return ((String) value1).compareTo((String) value2);
    }   // end compareRows

    /**
     * Performs a locale-specific String difference using Collation Keys on given rows (entries)
     */

    private static int compareRowsUsingCollationKeys(int dictIndex1, int dictIndex2, CollationKey[] collationKeys)
    {
        // Both arrays are indexed by dictionary entry index. A null key, from a null value or a
        // skipped entry, sorts first.
        CollationKey k1 = collationKeys[dictIndex1];
        CollationKey k2 = collationKeys[dictIndex2];

        if (k1 == null && k2 == null)
            return 0;

        if (k1 == null)
            return -1;

        if (k2 == null)
            return 1;

        return k1.compareTo(k2);
    }

}    // end MTSort
