package tw.com.torrovik.IMAndroidSdk;

/**
 * <b>功能說明 </b>: <br>
 * IM SDK 的 Log 工具，與 com.lorderel.CustomLib.utils.LogInfo 相同 (d / e / i 皆繼承自該類)。 <br>
 */
public final class LogInfo extends com.lorderel.CustomLib.utils.LogInfo {

    private LogInfo() {
    }
}
