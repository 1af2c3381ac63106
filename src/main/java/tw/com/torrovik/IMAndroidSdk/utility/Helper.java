package tw.com.torrovik.IMAndroidSdk.utility;

import android.text.TextUtils;

/**
 * Small checks used by the IM service.
 */
public class Helper {

    private Helper() {
    }

    /**
     * True when any of the strings is null or empty (or none is given), e.g. a room whose company
     * user id is missing.
     */
    public static boolean isStringListEmpty(String... strings) {
        if (strings == null || strings.length == 0) {
            return true;
        }
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }
}
