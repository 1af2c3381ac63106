/*
 * Request-code constants, grouped by hundreds: 1xx for browser, login, file and website flows, 2xx
 * for web account flows, 3xx for sharing, 4xx for image handling and 5xx for LINE login. Every
 * value is distinct, so code that matches on them can tell the flows apart.
 */
package dorvovia.app1111.DataEnum;

public class ActivityRequestCode {
    public static final int OPEN_BROWSER_PROCESS = 101;
    public static final int ADD_VIP_PROCESS = 102;
    public static final int MAIN_LOGIN_PROCESS = 103;
    public static final int OPEN_FILE_CHOOSER = 104;
    public static final int OPEN_WEBSITE = 105;
    public static final int OPEN_ACTIVITY_WEBSITE = 106;
    public static final int OPEN_RESUME_FILE_CHOOSER = 107;
    public static final int OPEN_RESUME_LIST_FILE_CHOOSER = 108;

    public static final int WEB_LOGIN_PROCESS = 201;
    public static final int WEB_ADD_ACCOUNT_PROCESS = 202;
    public static final int WEB_CERTIFICATIONS_PROCESS = 203;

    public static final int SHARE_PROCESS = 301;

    /**
     * 401 to 404 cover the image steps: choose, camera, crop and delete.
     */
    public static final int OPEN_IMAGE_CHOOSER_PAGE = 401;
    public static final int OPEN_CAMERA = 402;
    public static final int OPEN_CROP_IMAGE_PAGE = 403;
    public static final int DELETE_IMAGE = 404;

    public static final int LINE_LOGIN = 501;
}
