/*
 * Text helpers for the word screens: UTC date formatting, blank checks, localized part-of-speech
 * names, phonetic symbols and a blanked-out form of a word. The two phonetic methods share one
 * lazily loaded map from the ipaCharset string-array resource. Whichever of them is called first
 * fills it, and it is kept for the life of the process.
 */
package com.selderia.meilian.utils;

import android.content.Context;

import com.selderia.meilian.R;
import com.selderia.meilian.data.EcException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class ECStringUtils {
    private static HashMap<String, String> ipaCharset;


    /**
     * 格式化日期
     *
     * @param number 13位时间戳
     * @return
     */
    public static String formatLongToDate(Long number, String format) {
        DateFormat df = new SimpleDateFormat(format);
        // Formats in UTC rather than local time, so 0L with "yyyy-MM-dd" gives "1970-01-01" on
        // every device; a null number means the current time.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        if (number == null) {
            date = new Date();
        } else {
            date = new Date(number);
        }
        return df.format(date);
    }

    public static boolean isBlank(String str) {
        // Whitespace-only text counts as blank, so both null and three spaces return true.
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static String getPartsOfSpeech(Context context, String text) {
        try {
            String res = "";
            EcConstants.PartsOfSpeech partsOfSpeech = EcConstants.PartsOfSpeech
                    .getByValue(text);
            switch (partsOfSpeech) {
                case ARTICLE:
                    res = context.getString(R.string.parts_of_speech_article);
                    break;
                case NOUN:
                    res = context.getString(R.string.parts_of_speech_noun);
                    break;
                case PRONOUN:
                    res = context.getString(R.string.parts_of_speech_pronoun);
                    break;
                case VERB:
                    res = context.getString(R.string.parts_of_speech_verb);
                    break;
                case ADJECTIVE:
                    res = context.getString(R.string.parts_of_speech_adjective);
                    break;
                case ADVERB:
                    res = context.getString(R.string.parts_of_speech_adverb);
                    break;
                case CONJUNCTION:
                    res = context.getString(R.string.parts_of_speech_conjunction);
                    break;
                case PREPOSITION:
                    res = context.getString(R.string.parts_of_speech_preposition);
                    break;
                case INTERJECTION:
                    res = context.getString(R.string.parts_of_speech_interjection);
                    break;
            }
            // Any constant without a case above leaves the result as the empty string.
            return res;
        } catch (EcException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 获取字符的发音国际音标
     *
     * @param context
     * @param text
     * @return
     */
    public static String getPronuncation(Context context, String text) {
        // Returns an empty string, not "//", for null or empty input.
        if (text == null || text.length() == 0)
            return "";
        if (ipaCharset == null) {
            loadCharset(context);
        }
        String[] s = text.split("\\s+");
        String phoneticSymbol = "/";
        for (String s1 : s) {
            // Leading whitespace makes split yield an empty first token, which this check skips.
            if (s1 == null || s1.trim().length() <= 0) {
                continue;
            }
            // Tokens are looked up as whole keys and joined with no separator, so "a b" with a
            // mapped to X and b unmapped gives "/Xb/".
            String ms = ipaCharset.get(s1);
            if (ms == null) {
                phoneticSymbol += s1;
            } else {
                phoneticSymbol += ms;
            }
        }
        phoneticSymbol += "/";
        return phoneticSymbol;
    }

    /**
     * get phonetic symbol of a single phoneme, or the text itself when it is not mapped
     *
     * @param context
     * @param text
     * @return
     */
    public static String getSinglePhoneme(Context context, String text) {
        if (ipaCharset == null) {
            loadCharset(context);
        }

        String phoneticSymbol = "";
        if (text != null && text.trim().length() > 0) {
            // The lookup uses the untrimmed text, so a key with surrounding spaces misses the map
            // and comes back unchanged.
            String ms = ipaCharset.get(text);
            if (ms == null) {
                phoneticSymbol = text;
            } else {
                phoneticSymbol = ms;
            }
        }
        return phoneticSymbol;
    }

    /**
     * 初始化"国际音标"
     *
     * @param context
     * @return
     */
    private static void loadCharset(Context context) {
        String[] charsets = context.getResources().getStringArray(
                R.array.ipaCharset);
        charsets = charsets == null ? new String[0] : charsets;
        // Sized to the entry count; a later duplicate key overwrites the earlier value.
        ipaCharset = new HashMap<String, String>(charsets.length);
        for (String str : charsets) {
            // An entry "ab|xy" maps ab to xy, and parts past the second are ignored; "ab" or "ab|"
            // (split drops the trailing empty part) maps ab to a single space.
            String[] s = str.split("\\|");
            if (s != null && s.length >= 2) {
                ipaCharset.put(s[0], s[1]);
            } else {
                ipaCharset.put(s[0], " ");
            }

        }
    }

    public static final String blankWord(String word) {
        int length = word.length();
        StringBuffer str = new StringBuffer(length);
        // One underscore per char, so "cat" gives "___"; a null word throws NullPointerException
        // at length().
        for (int index = 0; index < word.length(); index++) {
            str.append('_');
        }
        return str.toString();
    }

}
