/*
 * Compares two country models by section, then by sort letters ignoring case, then by name.
 * Sections come from PinyinUtils, and '#' is placed after every letter so that non-letter names
 * end the list.
 */
package com.zaldefen.ulifeplus.views.country;

import java.util.Comparator;

/**
 * Orders countries by section letter A-Z with '#' last, then by their letters and name.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        char s1 = PinyinUtils.getSection(o1);
        char s2 = PinyinUtils.getSection(o2);
        if (s1 != s2) {
            if (s1 == '#') {
                return 1;
            }
            if (s2 == '#') {
                return -1;
            }
            // Both sections are A-Z here, so the char difference gives alphabetical order.
            return s1 - s2;
        }
        int c = letters(o1).compareToIgnoreCase(letters(o2));
        if (c != 0) {
            return c;
        }
        // String.valueOf makes a null name compare as the text "null".
        return String.valueOf(o1.name).compareTo(String.valueOf(o2.name));
    }

    private static String letters(SortModel model) {
        return model.allLetters != null ? model.allLetters : PinyinUtils.getPingYin(model.name);
    }
}
