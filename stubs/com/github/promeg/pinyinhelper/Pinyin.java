// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin), backed by pinyin4j: upper-case
// pinyin without tones (V for ü), non-Chinese characters kept as they are.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile List<PinyinDict> dicts = Collections.emptyList();

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    /** Uses the dictionaries of config (null: none) for words in the input. */
    public static void init(Config config) {
        dicts = config == null ? Collections.<PinyinDict>emptyList() : new ArrayList<>(config.dicts);
    }

    public static boolean isChinese(char c) {
        // Here 〇 counts as Chinese only if pinyin4j has a reading for it, whereas TinyPinyin
        // always treats that character as Chinese.
        return (c >= '\u4E00' && c <= '\u9FA5' || c == '\u3007') && lookup(c) != null;
    }

    /** Pinyin of c if it is a Chinese character, otherwise c itself. */
    public static String toPinyin(char c) {
        String pinyin = lookup(c);
        return pinyin == null ? String.valueOf(c) : pinyin;
    }

    /** Each character's pinyin (or the character itself), joined with separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        List<PinyinDict> current = dicts;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int wordLength = 0;
            for (PinyinDict dict : current) {
                for (String w : dict.words()) {
                    if (w.length() > wordLength && str.startsWith(w, i)) {
                        String[] pinyins = dict.toPinyin(w);
                        if (pinyins != null && pinyins.length == w.length()) {
                            word = pinyins;
                            wordLength = w.length();
                        }
                    }
                }
            }
            if (word != null) {
                for (String syllable : word) {
                    append(sb, syllable.toUpperCase(), separator);
                }
                i += wordLength;
            } else {
                append(sb, toPinyin(str.charAt(i)), separator);
                i++;
            }
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part, String separator) {
        if (sb.length() > 0 && separator != null) {
            sb.append(separator);
        }
        sb.append(part);
    }

    private static String lookup(char c) {
        if (c < 0x3007) {
            return null;
        }
        try {
            // For a character with several readings, this stub takes the first one pinyin4j lists,
            // which can differ from the single reading in TinyPinyin's own character table.
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return all == null || all.length == 0 ? null : all[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
