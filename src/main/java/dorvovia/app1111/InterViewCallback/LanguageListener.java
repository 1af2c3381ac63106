package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;

public interface LanguageListener {
    void LanguageContent(LanguageInfo info);
    void LanguageDelete(LanguageInfo info, int position);
    void LialectContent(DialectInfo info);
    void LialectDelete(DialectInfo info, int position);
}
