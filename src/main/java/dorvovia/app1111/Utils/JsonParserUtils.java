package dorvovia.app1111.Utils;

import android.content.Context;

import com.lorderel.CustomLib.utils.LogInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * <b>功能說明 </b>: <br>
 * 讀取 res/raw 中內建的選單 JSON (與伺服器回傳的格式相同)，作為連線失敗時的預設資料。 <br>
 */
public class JsonParserUtils {
    private static final String TAG = JsonParserUtils.class.getSimpleName();

    /**
     * @param rawId R.raw id of the JSON file
     * @return the file's text (UTF-8), or null when it cannot be read
     */
    public static String get(Context context, int rawId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // A leading byte order mark is not JSON.
            return text.startsWith("\uFEFF") ? text.substring(1) : text;
        } catch (Exception e) {
            LogInfo.e(TAG, "get raw " + rawId + ": " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
