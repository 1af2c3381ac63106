/*
 * Callbacks per LanguageInfo entry; only the level call also gets a position index, and the others
 * get the entry alone.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.LanguageInfo;

public interface LanguageLevelListener {
    void languageTypeListener(LanguageInfo languageInfo);

    void languageLevelListener(LanguageInfo languageInfo, int position);

    void deleteLanguage(LanguageInfo languageInfo);

    void clearLanguage(LanguageInfo languageInfo);

}
