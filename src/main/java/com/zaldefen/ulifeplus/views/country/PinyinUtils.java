package com.zaldefen.ulifeplus.views.country;

import java.text.Normalizer;

/**
 * Letters for sorting and searching country names.
 */
public class PinyinUtils {

    /**
     * True when every byte is below 0x80, i.e. the text has no character outside ASCII (Chinese
     * text in UTF-8 has none below it).
     */
    public static boolean isAllNonChinese(byte[] bytes) {
        if (bytes == null) {
            return true;
        }
        for (byte b : bytes) {
            if (b < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The text in plain Latin letters: accents are dropped ("Côte" gives "Cote"). There is no
     * Chinese-to-pinyin table here, so any other character stays as it is; the list's names come
     * with their letters (SortModel.allLetters) already.
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }

    /**
     * The list section of a model: the upper-case first letter of its letters, or '#' when that is
     * no letter A-Z.
     */
    public static char getSection(SortModel model) {
        String letters = model == null ? null : model.allLetters;
        if (letters == null || letters.isEmpty()) {
            letters = model == null || model.name == null ? "" : getPingYin(model.name);
        }
        if (letters.isEmpty()) {
            return '#';
        }
        char c = Character.toUpperCase(letters.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}
