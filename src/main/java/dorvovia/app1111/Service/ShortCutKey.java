package dorvovia.app1111.Service;

/**
 * <b>功能說明 </b>: <br>
 * App 捷徑 / 推播開啟 App 時帶的 data URI。MainActivity 以小寫比對，所以全部為小寫。 <br>
 * ALL 同時是「接收全部通知」設定存在 SharedPreferences 的 key。 <br>
 */
public class ShortCutKey {
    /** 一般開啟 (首頁)；也是全部通知開關的 key */
    public static final String ALL = "app1111://shortcut/all";
    /** 找工作 → SearchFragment */
    public static final String FIND_WORKING = "app1111://shortcut/findworking";
    /** 職缺補充 → CareerFragment */
    public static final String REPLENISHMENT = "app1111://shortcut/replenishment";
    /** 精選活動 → TimelyActivityFragment */
    public static final String STAR_PUSH = "app1111://shortcut/starpush";
    /** 快速找工作 → QuicklySearchMain */
    public static final String FAST_PUSH = "app1111://shortcut/fastpush";
}
