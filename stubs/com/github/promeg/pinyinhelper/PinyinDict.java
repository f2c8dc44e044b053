// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.PinyinDict): a user word list whose
// readings win over the per-character ones.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {

    /** The words this dictionary knows. */
    Set<String> words();

    /** One upper-case syllable per character of word, or null if unknown. */
    String[] toPinyin(String word);
}
