package dorvovia.app1111.view.Login.Fingerprint;

import android.os.Build;

/**
 * Android version checks for the fingerprint login.
 */
public class AndrVersionUtil {

    private AndrVersionUtil() {
    }

    /**
     * True from Android 6.0 (M), the first version with a fingerprint API.
     */
    public static boolean isAboveAndrM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
