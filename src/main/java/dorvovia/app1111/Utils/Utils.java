/*
 * Static helpers for the app's screens: input checks, string and date formatting, bitmap decoding,
 * snackbars and keyboards, location lookup, choosing, downloading and opening files, and starting
 * or stopping the IM service. Many helpers read the static mContext, and only getUtils assigns it,
 * so getUtils must receive a context before any of them runs. The instance methods are reached
 * through the single instance that getUtils returns. A location request runs
 * getCurrentAreaFromGPS, then areaFramGPS, then latLonToAddress, with an ApiManager request as the
 * fallback, and finally addressName, which stores the chosen area in the SearchData kept by
 * DataManager. Downloads go from downloadFileAction through DownloadFileAsyncTask to
 * openFileOnOtherApp, and the mutable shared state is mContext, the singleton, two separate click
 * timestamps and the mSnackbar that setSnackbar stores and dismissSnackbar clears.
 */
package dorvovia.app1111.Utils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.VectorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.JobMatchCountData;
import com.lorderel.api.data.JobData.JobMatchCountItemData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.dataSet.PermissionSet;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.lorderel.api.data.JobPost.dataSet.UserDefaultSet;
import com.lorderel.function.connect.ConnectListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.DownloadFileAsyncTask;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;

/**
 * There are no instance fields, so the instance methods share only the static state below with the
 * static helpers.
 */
public class Utils {
    /**
     * Used only by canClickAgain; it is separate from mLastClickTime, which isDoubleClick uses, so
     * the two click guards never affect each other.
     */
    private static long lastClickTime = 0;

    private static final String TAG = Utils.class.getName();
    /**
     * Created lazily by getUtils and never reset, so every caller gets the same instance.
     */
    private static Utils utils = null;

    /**
     * Holds only snackbars that were shown as LENGTH_INDEFINITE or passed to setSnackbar, so that
     * dismissSnackbar can close them later; null when there is none.
     */
    protected static Snackbar mSnackbar;

    /**
     * Set by the first getUtils call and never replaced afterwards. latLonToAddress returns null
     * while it is unset; the other helpers that use it call methods on it directly.
     */
    private static Context mContext;
    public final static String RECEIVE_INTER_VIEW_NUM = "receive_inter_view_num";

    /**
     * Passed to requestPermissions with request code 1 by requestLocationPermission, so the result
     * arrives in the activity's permission callback under that code.
     */
    public static final String[] PERMS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Copies in 1024-byte chunks until read reports end of stream. Neither stream is closed or
     * flushed here, so the caller owns both. A read that returns 0 bytes simply loops again.
     */
    public static void CopyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];
        for (; ; ) {
// Read bytes from input stream
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                break;
// Write bytes to output stream
            os.write(bytes, 0, count);
        }
    }

    /**
     * Replaces the area list of the SearchData stored under keyWordsType with just this item,
     * clears its school data, and then builds the display text through the list overload. A null
     * item returns an empty builder and stores nothing. The text is empty when addressMap is null
     * or mContext is unset, and a toast reports success or failure.
     */
    public static StringBuilder addressName(BaseOptionType mJobCategoryItem,HashMap<String, MultiListData> addressMap,String keyWordsType) {
        StringBuilder str = new StringBuilder();
        if (null != mJobCategoryItem) {
            SearchData searchData = (SearchData) DataManager.getInstance(mContext).getData(keyWordsType);
            ArrayList<BaseOptionType> arrayList = new ArrayList<>();
            arrayList.clear();
            arrayList.add(mJobCategoryItem);
            if (null != searchData)
            {
                searchData.setAreaList(arrayList);
                searchData.setSchoolData(null);
                // Writes the changed SearchData back so later reads of keyWordsType see the new
                // area.
                DataManager.getInstance(mContext).setData(keyWordsType, searchData);
            }
            if (null != mContext)
            {
                if (null != addressMap) {
                    Toast.makeText(mContext, mContext.getString(R.string.get_location_done), Toast.LENGTH_SHORT).show();
                    str = addressName(arrayList, addressMap);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return str;
    }

    /**
     * Returns null unless coarse or fine location is granted. It tries the network provider's last
     * known fix first and then GPS, returning the first non-null one. It never requests a fresh
     * fix, so it returns null when neither enabled provider has a cached fix or when the manager
     * is null.
     */
    public static Location areaFramGPS(LocationManager mLocationManager, BaseActivity mActivity) {
        Location location = null;

        //非同意 : 流程結束
        if (!checkLocationPermission(mActivity))
            return null;

        //同意 : 繼續流程
        //1st 網路定位 (低精度，省電)
        if (null != mLocationManager)
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            {
                // getLastKnownLocation can return an old fix, and its age is not checked here.
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (null != location)
                    return location;
            }

        //2nd GPS定位 (高精度)
        if (null != mLocationManager)
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (null != location)
                    return location;
            }

        return null;
    }

    //防止快速點擊
    public static boolean canClickAgain() {
        // True on the first call, or once at least 1000 ms of elapsedRealtime have passed since
        // the last accepted click; only accepted clicks restart the window. Example: a click
        // accepted at 5000 ms, then a call at 5600 returns false without updating, and a call at
        // 6000 returns true and records 6000.
        if (lastClickTime == 0 || ((SystemClock.elapsedRealtime() - lastClickTime >= 1000))) {
            lastClickTime = SystemClock.elapsedRealtime();
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only if every char passes isChinese. An empty string returns true because the loop
     * never runs.
     */
    public static boolean checkChinese(String str) {
        boolean ischinessFlag = true;
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (!isChinese(chars[i])) {
                ischinessFlag = false;
                break;
            }
        }
        return ischinessFlag;
    }

    public static boolean checkEmailValid(String strEmail) {
        // The local part allows word characters, plus, dot and hyphen; then come one or more
        // labels, each ending in a dot, then a final label of 2 to 4 letters, matched
        // case-insensitively. matches() requires the whole string to fit, so surrounding spaces
        // fail.
        Pattern EMAIL_PATTERN = Pattern.compile("^[\\w\\+\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = EMAIL_PATTERN.matcher(strEmail);
        return matcher.matches();
    }

    /**
     * True if fine or coarse location is granted, and false for a null activity. It gives the same
     * result as isHaveLocationPermission; only the order of the two checks differs.
     */
    public static boolean checkHasMyLocationPermission(Activity activity) {
        if (null == activity)
            return false;

        return (
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        );
    }

    public static boolean checkLocationPermission(Activity activity) {
        return isHaveLocationPermission(activity);
    }

    /**
     * The whole string must be one or more CJK Unified Ideographs, ASCII letters, digits,
     * underscores or spaces. Empty input fails because of the +.
     */
    public static boolean checkNameOK(String str) {
        String symbol = "a-zA-Z0-9_ ";
        Pattern EMAIL_PATTERN = Pattern.compile(
                "[" + "\\p{InCJKUnifiedIdeographs}" + symbol + "]+", Pattern.CASE_INSENSITIVE);
        Matcher matcher = EMAIL_PATTERN.matcher(str);
        return matcher.matches();
    }

    /**
     * Digits only. Because of the *, an empty string also returns true, while signs, spaces and
     * hyphens fail.
     */
    public static boolean checkPhoneValid(String strPhone) {
        Pattern EMAIL_PATTERN = Pattern.compile("[0-9]*");
        Matcher matcher = EMAIL_PATTERN.matcher(strPhone);
        return matcher.matches();
    }

    /**
     * Expects one letter followed by nine digits. The letter picks an entry of inline1 by its
     * offset from 'A', and that entry adds its tens digit plus nine times its units digit. Digits
     * two to nine are weighted 8 down to 1, and the last digit is added as it is. The ID passes
     * when the total is a multiple of ten. Example: a leading 'A' reads inline1[0] = 10 and
     * contributes 1 + 0 × 9 = 1.
     */
    public static boolean checkROCID(String ID) {
        int inline1[] = {10, 11, 12, 13, 14, 15, 16, 17, 34, 18, 19, 20, 21, 22, 35,
                23, 24, 25, 26, 27, 28, 29, 32, 30, 31, 33};
        int finalNum = 0;
        // Rejecting every other shape first keeps the letter index within 0..25 and makes every
        // later char an ASCII digit.
        if (!ID.matches("[a-zA-Z]\\d{9}")) {
            return false;
        } else {
            // Upper-casing makes charAt(0) - 65 land inside the 26-entry table for lower-case
            // input too.
            ID = ID.toUpperCase();
            finalNum += (inline1[(int) (ID.charAt(0)) - 65] / 10 + inline1[(int) (ID.charAt(0)) - 65] % 10 * 9);
            for (int i = 1, check = 8; i < 9; i++, check--) {
                // Subtracting 48 turns an ASCII digit char into its numeric value.
                finalNum += (((int) ID.charAt(i)) - 48) * check;
            }
            finalNum += ((int) (ID.charAt(9)) - 48);
            return finalNum % 10 == 0;
        }
    }

    /**
     * Removes every run from '<' to the next '>', so tags vanish but entities such as &amp; stay
     * encoded, and a stray '<' with no later '>' is kept. Example: "<b>Hi</b> there" becomes "Hi
     * there".
     */
    public static String clearHtml(String inputString) {
        String htmlStr = inputString; // 含html標籤的字串
        String textStr = "";
        java.util.regex.Pattern p_html;
        java.util.regex.Matcher m_html;

        String regEx_html = "<[^>]+>"; // 定義HTML標籤的正規表示式
        p_html = java.util.regex.Pattern.compile(regEx_html,
                java.util.regex.Pattern.CASE_INSENSITIVE);
        m_html = p_html.matcher(htmlStr);
        textStr = m_html.replaceAll(""); // 過濾html標籤

        return textStr;
    }

    //計算壓縮大小
    private static int compressionImage(int inalHeight, int iFinalWidth) {

        // Picks a power-of-two BitmapFactory sample size: it doubles while both halved sides,
        // divided by the current size, stay above 200, then caps the result at 4. Example
        // 1000×800: halves of 500 and 400 give 2, then 250 and 200 stop because 200 is not above
        // 200, so the result is 2. For 4000×3000 the loop reaches 8 and the cap returns 4.
        final int iMaxPixel = 200;
        int inSampleSize = 1;
        if (inalHeight > iMaxPixel || iFinalWidth > iMaxPixel) {
            final int iHalfHeight = inalHeight / 2;
            final int iHalfWidth = iFinalWidth / 2;
            while ((iHalfHeight / inSampleSize) > iMaxPixel && (iHalfWidth / inSampleSize) > iMaxPixel) {
                inSampleSize *= 2;
            }
        }
        LogInfo.d(TAG, "inSampleSize:" + inSampleSize);
        // The cap keeps at least a quarter of each side's resolution, even for very large images.
        if (inSampleSize > 4) {
            inSampleSize = 4;
            LogInfo.d(TAG, "fixed inSampleSize:" + inSampleSize);
        }
        return inSampleSize;
    }

    /**
     * Builds the IM session data from the stored token, the device ID and the user JSON. Missing
     * or malformed JSON leaves userData null, and it is then replaced by a new empty UserData so
     * that the getter calls below still run on an object.
     */
    public static IMData createIMData(Context context) {

        DataManager dataManager = DataManager.getInstance(context);

        String token = (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID, true);
        String deviceID = (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID, true);

        Gson gson = new Gson();
        String userDataStr = (String)
                dataManager.getData(SharedPreferencesKey.USER_DATA, true);
        UserData userData = null;
        try {
            // Gson throws on malformed JSON, and the catch lets that case fall through to the
            // empty-user fallback; a null string makes fromJson return null.
            userData = gson.fromJson(userDataStr, UserData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 必免連入NULL出錯，
        // 故重建一個空UserData，以免錯誤
        if (userData == null) {
            userData = new UserData();
        }

        return IMData.Companion.createForJob(
                userData.getName(),
                userData.getTalentNo(),
                userData.getPhotoUrl(),
                userData.getGuidNo(),
                token,
                deviceID
        );
    }

    /**
     * Reverses encodeToUrlCode by turning the fullwidth ampersand and equals sign back into their
     * ASCII forms. A null argument throws because replace is called on it.
     */
    public static String decodeFromHtmlCode(String htmlStr) {
        return htmlStr.replace("＆", "&").replace("＝", "=");
    }

    /**
     * Dismisses only a snackbar that is still on screen, but always drops the reference, so
     * isSnackbarVisible reports false afterwards.
     */
    public static void dismissSnackbar() {
        if (isSnackbarVisible())
            mSnackbar.dismiss();

        mSnackbar = null;
    }

    /**
     * Reads the display name and size of a content Uri through the ContentResolver. Returns null
     * when the query gives no cursor or no rows. The size stays 0 when the provider leaves that
     * column null.
     */
    public static FileData dumpMetaData(Context context, Uri uri) {
        FileData fileData = null;
        // The query, since it only applies to a single document, will only return
        // one row. There's no need to filter, sort, or select fields, since we want
        // all fields for one document.
        Cursor cursor = context.getContentResolver()
                .query(uri, null, null, null, null);

        try {
            // moveToFirst() returns false if the cursor has 0 rows. Very handy for
            // "if there's anything to look at, look at it" conditionals.
            if (cursor != null && cursor.moveToFirst()) {

                // Note it's called "Display Name". This is
                // provider-specific, and might not necessarily be the file name.
                String displayName = cursor.getString(
                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                LogInfo.d(TAG, "Display Name: " + displayName);

                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                // If the size is unknown, the value stored is null.  But since an
                // int can't be null in Java, the behavior is implementation-specific,
                // which is just a fancy term for "unpredictable".  So as
                // a rule, check if it's null before assigning to an int.  This will
                // happen often:  The storage API allows for remote files, whose
                // size might not be locally known.
                long size = 0;
                if (!cursor.isNull(sizeIndex)) {
                    // Technically the column stores an int, but cursor.getString()
                    // will do the conversion automatically.
                    String fSize = cursor.getString(sizeIndex);
                    // A non-numeric size throws NumberFormatException; it reaches the caller after
                    // the finally block has closed the cursor.
                    size = Long.parseLong(fSize);
                }
                LogInfo.d(TAG, "Size: " + size);

                fileData = new FileData(uri, displayName, size);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return fileData;
    }

    /**
     * Swaps & and = for their fullwidth forms, so the result contains neither ASCII character.
     * Null or empty input is returned unchanged, and decodeFromHtmlCode reverses the swap.
     */
    public static String encodeToUrlCode(String str) {
        if (TextUtils.isEmpty(str))
            return str;

        return str.replace("&", "＆").replace("=", "＝");
    }

    /**
     * 格式化成千分位
     */
    public static String formatTosepara(int num) {
        // Groups digits with the default locale's separator; with a comma separator, 1234567 gives
        // "1,234,567".
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(num);
    }

    /**
     * Reads this package's versionCode, and returns 0 if the lookup throws.
     */
    public static int getAppVersionCode(Context context) {
        int appVersionCode;

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appVersionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            appVersionCode = 0;
        }

        return appVersionCode;
    }

    /**
     * 傳入String,取出來String轉 ArrayList 這樣在取用才方便
     */
    public static ArrayList<String> getArrayList(String order) {
        // Splits on commas without trimming. String.split drops trailing empty items, so "a,b,"
        // gives [a, b], while an empty string gives one empty item. It is the inverse of
        // setListToString.
        String[] tempLs = order.split(",");
        return new ArrayList<String>(Arrays.asList(tempLs));
    }

    /**
     * 取得自動登入的完整網址
     *
     * @param originalUrl 原始網址
     * @param userData    使用者登入資料
     * @return 若是有自動登入能力的會員，則回傳完整網址，否則回傳原始網址
     */
    public static String getAutoLoginUrl(@NonNull String originalUrl, UserData userData) {
        String resultUrl = originalUrl;

        // Without an fbid, the login URL carries the user ID and password, both URL-encoded; with
        // an fbid, it carries the user ID and fbid as they are and an empty pass. In either case
        // the original URL, encoded, is appended as the ref parameter.
        if (userData != null) {
            String fbID = userData.getFbid();

            if (TextUtils.isEmpty(fbID)) {
                String webID = userData.getUserID();
                String userPwd = userData.getUserPwd();

                //確認ID以及密碼不為空值
                if (TextUtils.isEmpty(webID) || TextUtils.isEmpty(userPwd))
                    return resultUrl;

                //一般會員
                resultUrl = "https://www.jobsite.example/talents/login.asp?agent=mobile_1111_14sp_android&id=" +
                        encodeParam(webID) +
                        "&fbid=&pass=" +
                        encodeParam(userPwd);

            } else {
                //FB會員
                resultUrl = "https://www.jobsite.example/talents/login.asp?agent=mobile_1111_14sp_android&id=" +
                        userData.getUserID() +
                        "&fbid=" +
                        fbID +
                        "&pass=";
            }

            LogInfo.d(TAG, "Original URL: " + originalUrl);
            //URL編碼
            try {
                // Encoding makes any ? and & inside the target part of the ref value rather than
                // new parameters of the login URL; if UTF-8 were unsupported, the raw URL would be
                // appended instead.
                originalUrl = URLEncoder.encode(originalUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //轉置到指定網頁REF
            resultUrl += "&ref=" + originalUrl;
        }


        return resultUrl;
    }

    /**
     * URL-encodes with UTF-8, so a space becomes + and @ becomes %40. On the checked exception it
     * returns the value unencoded.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Falls back to the static mContext when context is null; passing colorId 0 to the
     * three-argument version means no tint is applied.
     */
    public static Bitmap getBitmap(Context context, int drawableId) {
        if (context == null) {
            return getBitmap(mContext, drawableId, 0);
        } else {
            return getBitmap(context, drawableId, 0);
        }
    }

    /**
     * Downloads the image twice. The first pass decodes only the bounds, which consumes the
     * stream, so a second connection is opened for the real decode using the sample size from
     * compressionImage and RGB_565 pixels at 2 bytes each. It does network work on the calling
     * thread, which Android forbids on the main thread. Returns null on IOException.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = compressionImage(options.outHeight, options.outWidth);
            options.inJustDecodeBounds = false;
            input.close();
            input = null;
            connection.disconnect();
            url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap image = BitmapFactory.decodeStream(input, null, options);
            input.close();
            connection.disconnect();
            return image;
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On a ParseException the calendar keeps the current time, so a caller cannot tell a failed
     * parse from a date that equals now.
     */
    public static Calendar getCalendar(String dateStr, SimpleDateFormat simpleDateFormat) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(simpleDateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    public static String getCalendarString(Calendar calendar, SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * API 23 and later use the theme-aware overload with a null theme; older versions use the
     * one-argument form.
     */
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(id, null);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Returns whole years from date to today: the difference in years, minus one when today's
     * month and day come before those of date. Example: date in month 5 on day 10, and today three
     * years later in month 5 on day 9, gives 3 - 1 = 2. A future date gives a negative number.
     */
    public static int getDayLinterval(Date date) {
        int resultDay = 0;
        Calendar currentCalendar = Calendar.getInstance();
        int currYear = currentCalendar.get(Calendar.YEAR);
        int currMonth = currentCalendar.get(Calendar.MONTH);
        int currDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar pastCalendar = Calendar.getInstance();
        pastCalendar.setTime(date);
        int pastYear = pastCalendar.get(Calendar.YEAR);
        int pastMonth = pastCalendar.get(Calendar.MONTH);
        int pastDay = pastCalendar.get(Calendar.DAY_OF_MONTH);

        int minusYear = currYear - pastYear;

        if (pastMonth < currMonth) {
            resultDay = minusYear;
        } else if (pastMonth == currMonth) {
            if (pastDay <= currDay) {
                resultDay = minusYear;
            } else {
                resultDay = minusYear - 1;
            }
        } else {
            resultDay = minusYear - 1;
        }

        return resultDay;
    }

    /**
     * Builds a repeatable ID from two hashes: the package name's hashCode becomes the UUID's high
     * 64 bits, and the hashCode of "androidId_serial" becomes the low 64 bits. Each int hash is
     * sign-extended to a long. A null ANDROID_ID becomes the text "null" through string
     * concatenation, so it still yields an ID.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceUUID(Context context) {
        final String uuid;
        //Package Name
        String PackageName = context.getPackageName();
        LogInfo.i(TAG, "Package Name: " + PackageName);

        //Android ID
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        LogInfo.i(TAG, "Android ID: " + androidId);

        //Android Serial Number
        String androidSerial = "" + android.os.Build.SERIAL;
        LogInfo.i(TAG, "Android Serial:" + androidSerial);

        //Android & Serial
        String androidPlusSerial = androidId + "_" + androidSerial;
        LogInfo.i(TAG, "Android & Serial: " + androidPlusSerial);

        //UUID
        UUID deviceUuid = new UUID(PackageName
                .hashCode(), androidPlusSerial
                .hashCode());

        //Results
        uuid = deviceUuid.toString();
        LogInfo.i(TAG, "Device UUID: " + uuid);

        return uuid;
    }

    public static String getDownloadFilePathById(Context context, long downloadId) {
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query downloadQuery = new DownloadManager.Query();
            downloadQuery.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(downloadQuery);
            try {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the text after the last dot of the final path segment, with a leading dot when isDot
     * is true. When the text contains "://", everything from the first ? or # on is dropped first.
     * Example: "docs/report.final.pdf" gives "pdf" or ".pdf". A name with no dot, or null or empty
     * input, gives "" or just ".".
     */
    public static String getFileExtension(String filePath, boolean isDot) {
        String extension = "";
        String delimiter = "";

        if (filePath == null || filePath.isEmpty()) {
            return isDot ? "." : "";
        } else {
            //Get file extension
            String name = filePath.contains("://") ? filePath.split("[?#]")[0] : filePath;
            name = name.substring(name.lastIndexOf('/') + 1);
            String[] strings = name.split("\\.");
            extension = strings.length > 1 ? strings[strings.length - 1] : "";
            //If wants to add the dot or not
            delimiter = isDot ? "." : "";
        }

        return delimiter + extension;
    }

    /**
     * Takes the text after the last '.' of the whole argument, lower-cases it and asks MimeTypeMap
     * for its type; an unknown extension yields null. Example: "Report.PDF" gives "pdf" and then
     * "application/pdf". When there is no dot, the whole string is looked up as the extension.
     */
    public static String getMimeType(String url) {
        String extension = "";
        String mimeType = "";

        //Get file extension
        String[] strings = url.split("\\.");
        extension = strings[strings.length - 1];
        LogInfo.d(TAG, "Extension: " + extension);

        if (extension != null) {
            //Get MIME Type by extension
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            LogInfo.d(TAG, "MimeType: " + mimeType);
        }

        return mimeType;
    }

    /**
     * Makes a CameraCache folder under the external cache dir and returns a FileProvider content
     * Uri for a new timestamped JPEG path; the file itself is not created here. Returns null for a
     * null activity or when the folder cannot be made. The authority is the package name plus
     * ".provider", and two calls in the same second get the same name.
     */
    public static Uri getOutputMediaFileUri(Activity activity) {
        if (activity == null)
            return null;

        //取得外部存取位置
        File mediaStorageDir = new File(activity.getExternalCacheDir(), "CameraCache");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())
            return null;

        //設定檔名稱
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.TAIWAN).format(new Date());
        String mediaFileName = "IMG_" + timeStamp + ".jpg";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mediaFileName);

        //Return Uri
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", mediaFile);
    }

    /**
     * Saves a readable model name and the device UUID into DataManager. If the model already
     * starts with the manufacturer, only the model is capitalized; otherwise the result is the
     * capitalized manufacturer, a space, then the model, so "acme" and "X1" give "Acme X1". It
     * relies on mContext, and any exception is swallowed.
     */
    public static void getPhoneInfo() {
        DataManager dataManager = DataManager.getInstance(mContext);
        try{
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String resultModel;
            if (model.startsWith(manufacturer)) {
                resultModel = upperCaseFirstChar(model);
            } else {
                resultModel = upperCaseFirstChar(manufacturer) + " " + model;
            }
            dataManager.setData(SharedPreferencesKey.PHONE_MODEL, resultModel, true);

            String deviceUUID = getDeviceUUID(mContext);

            dataManager.setData(SharedPreferencesKey.DEVICE_ID, deviceUUID, true);
        }catch (Exception ex){
            ex.getStackTrace();
        }
    }

    /**
     * Stores context in mContext only when none is set yet, and creates the shared instance on
     * first use. The first context that arrives is kept for the life of the class, and many static
     * helpers read it without being given a context.
     */
    public static Utils getUtils(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        if (utils == null) {
            utils = new Utils();
        }

        return utils;
    }

    /**
     * Returns the v query parameter, null when it is absent, or "" if parsing throws; a URL ending
     * in ?v=abc123 gives "abc123".
     */
    public static String getYoutubeVideoIDEx(String url) {
        String query = "";

        try {
            query = Uri.parse(url).getQueryParameter("v");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return query;
    }

    /**
     * Converts dp to pixels, rounding half up: at density 2.0 a value of 10.25 gives 20.5 + 0.5,
     * which truncates to 21.
     */
    public static int getdp(Context context, float value) {
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5f);
    }

    //確認是否支援 Google Service 服務
    public static boolean googleServiceFlag() {
        // Uses mContext, so getUtils must have run first. Only SUCCESS counts, so Play services
        // that are outdated or disabled are treated as unsupported.
        return (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS);
    }

    /**
     * Hides the keyboard for whichever view currently has focus; nothing happens when no view
     * does.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboard(activity, view);
    }

    /**
     * Accepts the CJK ideograph blocks plus CJK symbols and punctuation, halfwidth and fullwidth
     * forms, and general punctuation, so fullwidth Latin letters and curly quotes also count.
     */
    private static boolean isChinese(char ch) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock
                .CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character
                .UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    private static long mLastClickTime;

    /**
     * 防止快速重複點擊
     * 1000代表一秒
     */
    public static boolean isDoubleClick() {
        // Returns true within 1000 ms of the last recorded click and does not record that tap, so
        // repeated taps cannot extend the window; a false result records the time. Because the
        // field starts at 0, the first call is false once the device has been up for more than a
        // second.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return true;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * True when coarse or fine location is granted; a null activity gives false.
     */
    public static boolean isHaveLocationPermission(Activity activity) {

        if (null == activity)
            return false;

        if (
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            return true;
        else return false;
    }

    /**
     * Checks a single permission string, such as Manifest.permission.CAMERA, for this activity.
     */
    public static boolean isHavePermissionForName(Activity activity, String permissionGroup) {

        if (ContextCompat.checkSelfPermission(activity, permissionGroup) == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    /**
     * Decides using only the first entry with a non-zero new-job count. That entry counts as
     * unread unless its match GUID appears in the stored read list, and as unread when no list is
     * stored. A null response, an empty list or no such entry gives false. Example: counts [0, 3,
     * 5] are decided by the second entry alone.
     */
    public static boolean isHaveUnreadMatch(JobMatchCountData responseData, DataManager dataManager)
    {
        if (null == responseData)
            return false;

        boolean isHaveUnreadMatchFlag = false;
        ArrayList<JobMatchCountItemData> countArr = responseData.getArrCount();

        if (countArr.size() == 0)
            return false;

        // 只判斷第一筆有新職缺的配對
        for (int idx = 0; idx < countArr.size(); idx++) {
            if (countArr.get(idx).getNewJobCount() != 0) {
                if (dataManager.getData(DataManagerKey.MATCH_GUID_READ, JobBaseFragment.isMatchLocal) != null) {
                    ArrayList<String> matchReadGuidList = (ArrayList<String>) dataManager.getData(DataManagerKey.MATCH_GUID_READ, JobBaseFragment.isMatchLocal);
                    boolean isSame = false;
                    for (int j = 0; j < matchReadGuidList.size(); j++) {
                        if (matchReadGuidList.get(j).equals(countArr.get(idx).getMatchGuid())) {
                            isSame = true;
                            break;
                        }
                    }
                    isHaveUnreadMatchFlag = !isSame;
                    break;
                } else {
                    isHaveUnreadMatchFlag = true;
                    break;
                }
            }
        }
        return isHaveUnreadMatchFlag;
    }

    /**
     * True only while a stored snackbar exists and is on screen.
     */
    public static boolean isSnackbarVisible() {
        return mSnackbar != null && mSnackbar.isShown();
    }

    /**
     * A case-insensitive search for "list=" anywhere in the URL, so a parameter named "playlist="
     * also counts.
     */
    public static boolean isYoutubePlaylist(String url) {
        return url.toLowerCase().contains("list=");
    }

    /**
     * Reverse-geocodes to at most one address with the Traditional Chinese locale. Returns null
     * when mContext is unset or the Geocoder throws IOException; a successful lookup can still
     * return an empty list.
     */
    public static List<Address> latLonToAddress(double latitude, double longitude) {
        if (mContext == null)
            return null;

        Geocoder geocoder = new Geocoder(mContext, Locale.TRADITIONAL_CHINESE);
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return addresses;
    }

    @SuppressLint("SimpleDateFormat")
    public static String parseDateString(Date currDate) {
        Calendar currentCalendar = Calendar.getInstance();
        Date now = currentCalendar.getTime();
        int currYear = currentCalendar.get(Calendar.YEAR);
        int currMonth = currentCalendar.get(Calendar.MONTH);
        int currDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar pastCalendar = Calendar.getInstance();
        pastCalendar.setTime(currDate);
        int pastYear = pastCalendar.get(Calendar.YEAR);
        int pastMonth = pastCalendar.get(Calendar.MONTH);
        int pastDay = pastCalendar.get(Calendar.DAY_OF_MONTH);
        // The result is currDate in yyyy-MM-dd HH:mm, using the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(currDate);
    }

    /**
     * Posts the restart after 100 ms on a Handler tied to the calling thread's Looper, so the
     * caller must be on a thread that has one. It launches the package's launch intent with
     * CLEAR_TOP and then finishes the calling activity. A null activity does nothing.
     */
    public static void reStartAPP(final Activity activity) {
        if (activity != null)
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = activity.getPackageManager()
                            .getLaunchIntentForPackage(activity.getApplication().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }, 100);
    }

    /**
     * Logs the user out locally: it removes the listed SharedPreferencesKey entries, then the
     * DataManagerKey entries, deletes the cached icon files, and clears the activity's back stack.
     */
    public static void removeSaveData(BaseActivity baseActivity) {
        DataManager dataManager = DataManager.getInstance(baseActivity);

        dataManager.removeData(SharedPreferencesKey.MESSAGE, true);
        dataManager.removeData(SharedPreferencesKey.PASSWORD, true);
        dataManager.removeData(SharedPreferencesKey.USER_ID, true);
        dataManager.removeData(SharedPreferencesKey.USER_DATA, true);
        dataManager.removeData(SharedPreferencesKey.ISLOGIN, true);
        dataManager.removeData(SharedPreferencesKey.RECOMMEND_DATA, true);
        dataManager.removeData(SharedPreferencesKey.MAIL_UNREAD_COUNT, true);
        dataManager.removeData(SharedPreferencesKey.USER_AGE, true);
        dataManager.removeData(SharedPreferencesKey.USER_SEX, true);
        dataManager.removeData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, true);
        dataManager.removeData(SharedPreferencesKey.ACT_BADGE, true);
        dataManager.removeData(SharedPreferencesKey.SYSTEM_BADGE, true);
        dataManager.removeData(SharedPreferencesKey.MATCH_NEW, true);

        dataManager.removeData(DataManagerKey.USER_DATA);
        dataManager.removeData(DataManagerKey.USERID);
        dataManager.removeData(DataManagerKey.PASSWORD);
        dataManager.removeData(DataManagerKey.RESUME);
        dataManager.removeData(DataManagerKey.MESSAGE);
        dataManager.removeData(DataManagerKey.COLLECT);
        dataManager.removeData(DataManagerKey.COLLECT_RECOMMEND);
        dataManager.removeData(DataManagerKey.SEARCH_COUNT);
        dataManager.removeData(DataManagerKey.HOMERECOMMEND_DATA);

        //登出刪除所有快取照片檔
        ImageUtils.getInstance(baseActivity).deleteallicon();
        // Runs only after all stored data and cached images have been removed.
        baseActivity.clearBackstack();
    }

    /**
     * Sets the deliver button from the CropAndJobStatusData stored under CORP_AND_JOB. A job GUID
     * already in its delivered set gets the interview-again text and becomes unclickable and
     * unselected; otherwise the button gets the deliver text. The return value is the string
     * resource just applied, and with no stored data the button is made clickable.
     */
    public static int setDeliveryButton(String jobGuid, TextView deliverybtn1) {
        CropAndJobStatusData cropAndJobStatusData = (CropAndJobStatusData) DataManager.getInstance(mContext).getData(DataManagerKey.CORP_AND_JOB);
        if (cropAndJobStatusData != null) {
            cropAndJobStatusData.setup();
            if (cropAndJobStatusData.getJobDeliverHashSet().contains(jobGuid)) {
                deliverybtn1.setClickable(false);
                deliverybtn1.setSelected(false);
                deliverybtn1.setText(R.string.resume_btn_interview_again);
                return R.string.resume_btn_interview_again;
            } else {
                deliverybtn1.setText(R.string.title_deliver);
            }
        } else {
            deliverybtn1.setClickable(true);
            deliverybtn1.setText(R.string.title_deliver);
        }
        return R.string.title_deliver;
    }

    /**
     * Finds the first case-insensitive match of keyword, wraps it in a colored font tag and
     * HTML-encodes the three pieces. Example: "Java Dev" with "dev" matches at 5 and ends at 8,
     * giving "Java " followed by the wrapped "Dev". With no match, the whole content is returned
     * HTML-encoded.
     */
    public static String setKeywordColor(String content, String keyword) {
        int location = -1;
        String gh = content.toLowerCase();//將代入的文字與關鍵字轉小寫
        String ea = keyword.toLowerCase();

        location = gh.indexOf(ea);//比對關鍵字
        if (location != -1) {
            int end = location + keyword.length();
            return TextUtils.htmlEncode(content.substring(0, location)) + "<font color=\"#129DA2\">"
                    + TextUtils.htmlEncode(content.substring(location, end)) + "</font>"
                    + TextUtils.htmlEncode(content.substring(end));
        }

        return TextUtils.htmlEncode(content);
    }

    /**
     * 傳入string 組成陣列 轉String 這樣在取用才方便
     */
    public static String setListToString(ArrayList<String> order) {
        // Joins with commas and no spaces, so [a, b, c] gives "a,b,c" and an empty list gives "".
        // It is the inverse of getArrayList.
        String returnStr = "";
        for (int i = 0; i < order.size(); i++) {
            if (i > 0) {
                returnStr = returnStr + ",";
            }
            returnStr = returnStr + order.get(i);
        }

        return returnStr;
    }

    /**
     * Returns false when the map or either coordinate is null, or when a coordinate is not a
     * number. Otherwise it adds a marker with the gps icon, puts imageURL in the snippet, opens
     * its info window and moves the camera to it at zoom level 17 without animation.
     */
    public static boolean setMap(GoogleMap mapFragmentMap, String title, String imageURL, String latitude, String longitude) {
        if (mapFragmentMap == null)
            return false;

        if (latitude == null || longitude == null)
            return false;
        else {
            LogInfo.e(CompanyDetailFragment.class, "Address location: (" + latitude + "," + longitude + ")");
            double lat, lng;
            try {
                lat = Double.parseDouble(latitude);
                lng = Double.parseDouble(longitude);
            } catch (NumberFormatException formatException) {
                formatException.printStackTrace();
                return false;
            }
            LatLng cityNo = new LatLng(lat, lng);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gps);

            mapFragmentMap.addMarker(new MarkerOptions().icon(bitmapDescriptor)
                    .position(cityNo)
                    .title(title)
                    .snippet(imageURL)).showInfoWindow();
            mapFragmentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cityNo, 17));
            return true;
        }
    }

    /**
     * 要轉成 Ｘ年Ｘ月Ｘ日更新 HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    public static String setPostTime(String strTime) {
        // Parses "yyyy-MM-dd HH:mm" and reformats it with the localized year, month and day-update
        // strings between the numbers; month and day lose their leading zeros. A parse failure
        // returns "". It relies on mContext being set.
        String retTime = "";

        //---------------------------------------------
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdfShowFormat = new SimpleDateFormat("yyyy" +
                mContext.getString(R.string.year) +
                "M" +
                mContext.getString(R.string.add_month) +
                "d" +
                mContext.getString(R.string.day_update) +
                " HH:mm");
        //---------------------------------------------
        try {
            retTime = sdfShowFormat.format(sdf.parse(strTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return retTime;
    }

    public static void setRecyclerViewPadding(RecyclerView rv, final RecyclerView.Adapter adapter, final int lastLine) {
        // Uses 22 as paddingRight and 44 as paddingLeft in the five-argument version.
        setRecyclerViewPadding(rv, adapter, lastLine, 22, 44);
    }

    /**
     * A null argument is ignored, so this never clears a stored snackbar; dismissSnackbar does
     * that.
     */
    public static void setSnackbar(Snackbar snackbar)
    {
        if (null != snackbar)
            mSnackbar = snackbar;
    }

    /**
     * False for a null activity; otherwise it returns the platform's rationale flag for that
     * permission.
     */
    public static boolean shouldShowPermissionRationale(Activity activity, String permissionGroup) {

        if (null == activity)
            return false;

        return (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionGroup));

    }

    /**
     * Hides the keyboard first, then shows a long snackbar on the activity's content view with an
     * optional leading icon, a custom background and white, centered text of up to three lines. It
     * is not stored in mSnackbar, and any exception during the build is swallowed, so nothing
     * appears.
     */
    public static void showBaseSnackBar(BaseActivity baseActivity, String strMsg, int errorResourceId) {
        hideKeyboard(baseActivity);

        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (errorResourceId != 0) {
                spannableStringBuilder.append(" ");
                // The single space is a placeholder that the ImageSpan draws the icon over;
                // errorResourceId 0 means text only.
                spannableStringBuilder.setSpan(new ImageSpan(baseActivity, errorResourceId), spannableStringBuilder.length() - 1,
                        spannableStringBuilder.length(), 0);
            }
            spannableStringBuilder.append("  ").append(strMsg);

            Snackbar snackbar = Snackbar.make(baseActivity.findViewById(android.R.id.content), spannableStringBuilder, Snackbar.LENGTH_LONG);

            View view = snackbar.getView();
            view.setBackgroundColor(baseActivity.getResources().getColor(R.color.snack_bar_color));
            TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
            textView.setTextColor(baseActivity.getResources().getColor(R.color.only_white));
            textView.setMaxLines(3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // Vertical padding is the text view's current height plus 5 pixels, above and below.
            view.setPadding(0, textView.getHeight() + 5, 0, textView.getHeight() + 5);
            snackbar.show();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Strings come from mContext, so getUtils must have run before a download can fail.
     */
    private void showDownloadFailedMsg(BaseActivity baseActivity) {
        baseActivity.showDialog(mContext.getString(R.string.system_title),
                mContext.getResources().getString(R.string.download_file_fail),
                mContext.getString(R.string.btn_ok), null);
    }

    public static void showKeyboard(BaseActivity baseActivity) {
        View view = baseActivity.getCurrentFocus();
        showKeyboard(baseActivity, view);
    }

    /**
     * Same as showSnackBar; the snackbar is returned to the caller and not stored.
     */
    public static Snackbar showPermissionSnackBar(@NonNull View anchorView, @StringRes int resourceId, int interval, int btnStrId, View.OnClickListener clickListener)
    {
        return showSnackBar(anchorView, resourceId, interval, btnStrId, clickListener);
    }

    /**
     * Shows the snackbar through showSnackBar and keeps it in mSnackbar only when it is
     * LENGTH_INDEFINITE, because that kind stays until it is dismissed. Exceptions are printed,
     * not thrown.
     */
    public static void showPermissionSnackbar(View anchorView, int resourceId, int interval, int btnStrId, View.OnClickListener clickListener) {

        try
        {
            Snackbar snackbar = showSnackBar(anchorView, resourceId, interval, btnStrId, clickListener);
            if (null != snackbar)
            if (interval == Snackbar.LENGTH_INDEFINITE)
            {
                setSnackbar(snackbar);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Shows a snackbar on anchorView with white message text. The action uses btnStrId only when
     * clickListener is non-null, so passing 0 with a null listener is fine.
     */
    public static Snackbar showSnackBar(@NonNull View anchorView, @StringRes int resourceId, int interval, int btnStrId, View.OnClickListener clickListener)
    {
        Snackbar snackbar = Snackbar.make(anchorView, resourceId, interval);

        // snackbar_text is the Material library's id for the message TextView.
        TextView snackbarContent = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarContent.setTextColor(Color.WHITE);

        if (null != clickListener)
            snackbar.setAction(btnStrId, clickListener);

        snackbar.show();

        return snackbar;
    }

    /** 產生String在畫面滑動數字的效果**/
    public static void startCountAnimation(final TextView tv, final int no) {
        // Counts from 0 to no over one second.
        ValueAnimator animator = ValueAnimator.ofInt(0, no);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Intermediate values are plain integers; only the end listener adds thousands
                // separators, so 12500 ends as "12,500".
                tv.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tv.setText(formatTosepara(no));
            }
        });
        animator.start();
    }

    /**
     * Does nothing for a null activity; otherwise it builds IM data from the stored login state
     * and starts the service with it.
     */
    public static void startIMService(Activity activity) {
        if (activity == null) return;

        IMData imData = createIMData(activity);
        if (imData == null) return;

        IMServiceUtils.start(activity, imData);
    }

    public static void stopIMService(Activity activity, boolean checkinIMRoom) {
        if (activity == null) return;

        // With checkinIMRoom false it always stops; with true it stops only when no room is
        // connected, so an active room keeps running.
        if (!checkinIMRoom || !IMServiceUtils.isRoomConnected())
            IMServiceUtils.stop(activity);
    }

    /**
     * Replaces <, >, & and = with the literal text of two backslashes followed by each character's
     * uXXXX code, replaces the right double quotation mark with a fixed marker and the apostrophe
     * with &#039;. The apostrophe goes last so the & it adds survives the earlier & step. Null or
     * empty input is returned unchanged.
     */
    public static String stringToUrlCode(String str) {
        if (TextUtils.isEmpty(str))
            return str;

        return str.replace("<", "\\\\u003c")
                .replace(">", "\\\\u003e")
                .replace("&", "\\\\u0026")
                .replace("=", "\\\\u003d")
                .replace("”", "@#11#@")
                .replace("'", "&#039;");
    }

    /**
     * Null or empty input gives "". A first char that is already upper case returns the input
     * unchanged; otherwise only that char is upper-cased, so "abc def" gives "Abc def".
     */
    public static String upperCaseFirstChar(String name) {
        String resultName = "";
        if (TextUtils.isEmpty(name)) {
            return resultName;
        }
        char c = name.charAt(0);
        if (Character.isUpperCase(c)) {
            return name;
        } else {
            return "" + Character.toUpperCase(c) + (name.length() > 1 ? name.substring(1) : "");
        }
    }

    /**
     * True when the rationale should be shown for coarse or fine location.
     */
    public boolean checkLocationShouldShowRationale(Activity activity)
    {
        return shouldShowLocationRationale(activity);
    }

    /**
     * Downloads an attachment in the background, named with its attach name plus the URL's
     * extension. A null data returns quietly, and a failed name build or an empty URL shows the
     * failure dialog. On success it records the download ID, optionally opens the file and shows a
     * toast; on failure it shows the dialog.
     */
    @SuppressLint("StaticFieldLeak")
    public void downloadFileAction(final BaseActivity baseActivity, final FileAttachmentData data, boolean isOpenAfterDownload) {
        if (null == data)
            return;

        final String fileOriginalName = data.getAttachName();
        String fileUrl = data.getFileUrl();
        final boolean isOpenFileOnOtherApp = isOpenAfterDownload;
        String fileName = "";

        try {
            // The extension comes from the URL with a leading dot, so a URL without an extension
            // gives a name ending in a bare dot.
            fileName = fileOriginalName + getFileExtension(fileUrl, true);
        } catch (Exception ex) {

            ex.printStackTrace();
            showDownloadFailedMsg(baseActivity);
            return;
        }

        //Check Download Information
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            showDownloadFailedMsg(baseActivity);
            return;
        }

        //Execute Download
        new DownloadFileAsyncTask(fileName, fileUrl, baseActivity) {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                if (result) {
                    //store the relationship of attach name & id
                    UserDefaultSet.instance(baseActivity).putLong(data.getFileOriginalName(), getDownloadId());
                    // The stored ID lets the file be found again later from its original name.
                    LogInfo.d(TAG, "Download ID: " + getDownloadId());

                    //check whether to open file after downloaded or not
                    if (isOpenFileOnOtherApp)
                        getUtils(mContext).openFileOnOtherApp(baseActivity, getFileLocalPath());

                    //Show Downloading Successfully Message
                    Toast.makeText(baseActivity, mContext.getString(R.string.download_finish), Toast.LENGTH_SHORT).show();
                } else {
                    //Show Downloading Failed Message
                    showDownloadFailedMsg(baseActivity);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Resolves the device's cached location to a layer-3 area option and saves it as the search
     * area. Returns the display text from addressName when an option matches the locality. Every
     * other path returns "" after a toast, or after starting a server lookup that reports to
     * listener.
     */
    public String getCurrentAreaFromGPS(LocationManager mLocationManager, ArrayList<BaseOptionType> arrBaseOptionType
            , HashMap<String, MultiListData> addressMap, String keyWordsType, BaseActivity activity, ConnectListener listener) {
        String gpsLat = "";
        String gpsLong = "";

        Location location = null;
        if (null != mLocationManager)
        {
            // areaFramGPS also returns null when location permission is missing, so that case ends
            // in the GPS error toast too.
            location = areaFramGPS(mLocationManager, activity);
        }

        if (null != location) {
            gpsLat = location.getLatitude() + "";
            gpsLong = location.getLongitude() + "";
        }
        if (null == gpsLat || null == gpsLong || gpsLat.isEmpty() || gpsLong.isEmpty())
            Toast.makeText(activity, activity.getString(R.string.Msg_GpsError), Toast.LENGTH_LONG).show();
        else {
            List<Address> addressList = latLonToAddress(Double.parseDouble(gpsLat), Double.parseDouble(gpsLong));
            if (null == addressList) {
                // The Geocoder gave nothing because mContext is unset or it threw IOException; the
                // asynchronous server lookup reports to listener, and this method returns "".
                ApiManager.getInstance().getGpsAddressList(0, Double.parseDouble(gpsLat), Double.parseDouble(gpsLong), listener);
            } else {
                try {
                    String adminArea = "";
                    String localArea = "";
                    if (null != addressList && addressList.size() > 0) {
                        adminArea = addressList.get(0).getAdminArea();
                        localArea = addressList.get(0).getLocality();
                    }
                    // An empty address list also lands here, because both fields stay empty.
                    if (adminArea == null || localArea == null || adminArea.isEmpty() || localArea.isEmpty())
                        Toast.makeText(activity, activity.getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show(); //GPS定位抓不到資料
                    else {
                        BaseOptionType mJobCategoryItem = null;
                        if (null != arrBaseOptionType)
                            for (BaseOptionType baseOptionType : arrBaseOptionType) {
                                // Only a layer-3 option whose name equals the locality exactly can
                                // match.
                                if (baseOptionType.getLayer() == 3 && baseOptionType.getName().equals(localArea)) {
                                    mJobCategoryItem = baseOptionType;
                                    break;
                                }
                            }

                        if (mJobCategoryItem != null) {
                            StringBuilder str = new StringBuilder();
                            if (null != addressMap) {
                                str = addressName(mJobCategoryItem, addressMap, keyWordsType);
                            }

                            // Reuses the stored SearchData or starts a new one, so the area is
                            // saved even when addressName found nothing stored to update.
                            SearchData searchData = new SearchData();
                            if (DataManager.getInstance(mContext).getData(keyWordsType) != null) {
                                searchData = (SearchData) DataManager.getInstance(mContext).getData(keyWordsType);
                            }
                            ArrayList<BaseOptionType> arrayList = new ArrayList<>();
                            arrayList.add(mJobCategoryItem);

                            searchData.setAreaList(arrayList);

                            DataManager.getInstance(mContext).setData(keyWordsType, searchData);

                            String locationName = str.toString();
                            return locationName;

                        }
                    }
                } catch (Exception ex) {
                    // Any exception in the local path falls back to the same server lookup.
                    ApiManager.getInstance().getGpsAddressList(0, Double.parseDouble(gpsLat), Double.parseDouble(gpsLong), listener);
                    ex.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 回傳今天 or 原本字串
     */
    public String getToday(String dateStr) {
        // Returns the localized word for today when dateStr equals today's yyyy-MM-dd in the
        // default time zone, otherwise dateStr unchanged; null gives "".
        if (null == dateStr)
            return "";

        String retStr = "";

        String strCurDate = "";

        SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd");
        strCurDate = mSDF.format(new Date());


        if (dateStr.equals(strCurDate)) {
            retStr = mContext.getString(R.string.today);
        } else {
            retStr = dateStr;
        }
        return retStr;
    }

    public void gotoApplicationSetting() {
        // Opens this app's settings details page. NEW_TASK is required because mContext may not be
        // an Activity.
        Intent it = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mContext.getPackageName(), null));
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(it);
        Toast.makeText(mContext, R.string.btn_enter_app_set, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打開支援的檔案格式給使用者選取
     */
    public void openFileChooser(Activity activity) {
        // Accepts any MIME type, limited to openable content; the result returns with
        // OPEN_FILE_CHOOSER, and if no app can handle the intent nothing is shown.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), ActivityRequestCode.OPEN_FILE_CHOOSER);
        } catch (android.content.ActivityNotFoundException ex) {
            // Potentially direct the user to the Market with a Dialog
        }
    }

    public void openFileOnOtherApp(BaseActivity baseActivity, String filePath) {
        //將filePath中的"file://"拿掉
        String shortFilePath = filePath.substring(0, 7);
        if (shortFilePath.matches("file://")) {
            filePath = filePath.substring(7);
        }

        //將filePath做URL解碼
        try {
            // Decoding turns escapes such as %20 into real characters, and it also turns + into a
            // space.
            filePath = URLDecoder.decode(filePath, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return; //解碼失敗，結束
        }
        LogInfo.d(TAG, "File Path: " + filePath);

        //取得File與檔案大小
        File file = new File(filePath);
        LogInfo.d(TAG, "File Size: " + file.length());

        //取得檔案Uri
        Uri downloadFileUri = FileProvider
                .getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
        LogInfo.d(TAG, "Uri Path: " + downloadFileUri.toString());

        //串接Intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(downloadFileUri, getMimeType(filePath));
        // NEW_TASK is needed because mContext may not be an Activity, and the read grant lets the
        // viewing app open the content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            baseActivity.showDialog(mContext.getString(R.string.system_title),
                    mContext.getResources().getString(R.string.no_app_can_open),
                    mContext.getString(R.string.btn_ok), null);
        }
    }

    public void openImageChooser(BaseActivity mActivity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // The result returns with OPEN_IMAGE_CHOOSER_PAGE; when no app can pick images, a
            // toast appears instead.
            mActivity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), ActivityRequestCode.OPEN_IMAGE_CHOOSER_PAGE);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(mActivity, mActivity.getString(R.string.Unable_file), Toast.LENGTH_SHORT).show();
        }
    }

    public void openResumeFileChooser(Activity activity, int takeFileCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // The caller chooses the request code, so one screen can tell several pickers apart.
            activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), takeFileCode);
        } catch (android.content.ActivityNotFoundException ex) {
            // Potentially direct the user to the Market with a Dialog
        }
    }

    /**
     * Picks one of three paths. When a rationale is due, it requests again right away. When the
     * stored last map permission is -1, it shows an indefinite snackbar whose action opens app
     * settings, kept in mSnackbar so dismissSnackbar can close it. Otherwise it shows a short
     * notice and requests the permission.
     */
    public void requestLocationPermission(final BaseActivity baseActivity, final View anchorView) {

        PermissionSet permissionSet = SharedDataSet.instance().getPermissionSet();

        //是否需要顯示 Request permission rationale
        if (checkLocationShouldShowRationale(baseActivity)) {
            ActivityCompat.requestPermissions(baseActivity, PERMS_LOCATION, 1);
        } else if (permissionSet.getLastMapPermission() == -1) {
            showPermissionSnackbar(anchorView, R.string.tips_permission_map_never_ask, Snackbar.LENGTH_INDEFINITE, R.string.btn_enter_app_set, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUtils(baseActivity).gotoApplicationSetting();
                }
            });
        } else { //首次使用權限詢問
            showPermissionSnackbar(anchorView, R.string.permission_location_request_permission, Snackbar.LENGTH_SHORT, 0, null);
            ActivityCompat.requestPermissions(baseActivity, PERMS_LOCATION, 1);
        }
    }

    /**
     * Makes the view visible and fades it in with alpha_on; when that ends it plays alpha_off and
     * finally sets the view to GONE. Exceptions are swallowed.
     */
    public void setCollectAnimation(final ImageView cancel) {
        try {

            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_on);
            cancel.setVisibility(View.VISIBLE);
            cancel.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cancel.clearAnimation();
                    Animation animationOff = AnimationUtils.loadAnimation(mContext, R.anim.alpha_off);
                    cancel.startAnimation(animationOff);
                    animationOff.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            cancel.clearAnimation();
                            cancel.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * False for a null activity; otherwise true when either location permission should show a
     * rationale.
     */
    public boolean shouldShowLocationRationale(Activity activity) {

        if (null == activity)
            return false;

        return (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * Toggles an expandable item. When it is GONE, the title background becomes sub_line and
     * open_list plays; otherwise close_list plays, and when it ends the rectangle_gray background
     * returns and the item becomes GONE. The state is read when the call starts.
     */
    public void switchAnimation(final View title, final View item) {
        Animation animation;
        if (item.getVisibility() == View.GONE) {
            title.setBackgroundResource(R.color.sub_line);
            // INVISIBLE lets the item take its layout space before the open animation starts;
            // onAnimationStart then makes it visible.
            item.setVisibility(View.INVISIBLE);
            animation = AnimationUtils.loadAnimation(mContext, R.anim.open_list);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    item.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    item.clearAnimation();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(mContext, R.anim.close_list);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    title.setBackgroundResource(R.drawable.rectangle_gray);
                    item.setVisibility(View.GONE);
                    item.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        item.startAnimation(animation);
    }

    //計算壓縮大小
    private static int compressionImage(int inalHeight, int iFinalWidth, int imaxPixel) {

        // Same doubling rule and cap of 4 as the two-argument version, with the limit passed in.
        // Example 1200×900 with limit 300: halves of 600 and 450 give 2, then 300 and 225 stop, so
        // the result is 2.
        int inSampleSize = 1;
        if (inalHeight > imaxPixel || iFinalWidth > imaxPixel) {
            final int iHalfHeight = inalHeight / 2;
            final int iHalfWidth = iFinalWidth / 2;
            while ((iHalfHeight / inSampleSize) > imaxPixel && (iHalfWidth / inSampleSize) > imaxPixel) {
                inSampleSize *= 2;
            }
        }
        LogInfo.d(TAG, "inSampleSize:" + inSampleSize);
        if (inSampleSize > 4) {
            inSampleSize = 4;
            LogInfo.d(TAG, "fixed inSampleSize:" + inSampleSize);
        }
        return inSampleSize;
    }

    //收鍵盤
    public static void hideKeyboard(Activity activity, View view) {
        try {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (view != null && imm != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED; a null view
                // or a missing service does nothing.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                LogInfo.d(TAG, "Hidden keyboard ~");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds horizontal item offsets: the final lastLine positions get paddingRight on the left edge
     * and paddingLeft on the right, the first lastLine positions get paddingLeft on the left, and
     * all others get paddingRight on the left.
     */
    public static void setRecyclerViewPadding(RecyclerView rv, final RecyclerView.Adapter adapter, final int lastLine, final int paddingRight, final int paddingLeft) {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Example: with 10 items and lastLine 2, positions 8 and 9 take the end rule and
                // positions 0 and 1 the start rule. The end rule is checked first, so with fewer
                // than 2 × lastLine items it wins.
                if (parent.getChildAdapterPosition(view) >= adapter.getItemCount() - lastLine) {
                    // 如果当前item為最后一行，則右邊留白
                    outRect.set(paddingRight, 0, paddingLeft, 0);
                } else if (parent.getChildAdapterPosition(view) < lastLine) {
                    outRect.set(paddingLeft, 0, 0, 0);
                } else {
                    outRect.set(paddingRight, 0, 0, 0);
                }
            }
        };
        rv.removeItemDecoration(itemDecoration);
        rv.addItemDecoration(itemDecoration);
    }

    public static void showKeyboard(Activity activity, View view) {
        try {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm == null) return;

            if (view != null) {
                // toggleSoftInput flips the keyboard's current state rather than targeting view,
                // so calling it while the keyboard is up hides it; view only decides whether the
                // call happens.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                LogInfo.d(TAG, "show keyboard ~");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On API 21 and later it converts by drawable type. A bitmap resource is decoded directly
     * unless it is tinted; shape, layer and vector drawables are drawn into an ARGB_8888 bitmap at
     * their intrinsic size; any other type throws IllegalArgumentException. Older versions apply
     * an ADD colour filter instead and draw whatever drawable loads.
     */
    public static Bitmap getBitmap(Context context, int drawableId, int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.button_pin_focus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable resDrawable = ContextCompat.getDrawable(context, drawableId);
            if (colorId != 0) {
                resDrawable.setTint(ContextCompat.getColor(context, colorId));
            }
            if (resDrawable instanceof BitmapDrawable) {
                // A tinted bitmap must be drawn from the tinted drawable, because decodeResource
                // would ignore the tint.
                return colorId != 0 ? getBitmap(resDrawable) : BitmapFactory.decodeResource(context.getResources(), drawableId);
            } else if (resDrawable instanceof ShapeDrawable || resDrawable instanceof LayerDrawable) {
                return getBitmap(resDrawable);
            } else if (resDrawable instanceof VectorDrawable) {
                return getBitmap((VectorDrawable) resDrawable);
            } else if (resDrawable instanceof VectorDrawableCompat) {
                return getBitmap(resDrawable);
            } else {
                throw new IllegalArgumentException("unsupported drawable type");
            }
        }

        try {
            drawable = ContextCompat.getDrawable(context, drawableId);
            if (colorId != 0) {
                // Drawable.setTint exists only from API 21, so this path uses a colour filter in
                // its place.
                drawable.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.ADD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getBitmap(drawable);
    }

    /**
     * Draws the drawable at its intrinsic size onto a new ARGB_8888 bitmap.
     */
    private static Bitmap getBitmap(Drawable drawable) {
        Bitmap result = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return result;
    }

    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is the same size as the intrinsic bounds, so the vector fills the whole
        // bitmap.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Joins one label per item with commas. A number of six or more digits whose zero-based chars
     * 4 and 5 are "00" uses the addressMap value for that number when a map is given; any other
     * six-or-more-digit number uses nameB, a dot, then nameA. Shorter numbers add no text, though
     * a comma may still be added for them. Example: 123400 looks up "123400" in the map.
     */
    public static StringBuilder addressName(ArrayList<BaseOptionType> list,
                                            HashMap<String, MultiListData> addressMap) {
        StringBuilder s = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (s.length() > 0) {
                    s.append(",");
                }
                String tempNo = String.valueOf(list.get(i).getNo());
                if (tempNo != null && !tempNo.isEmpty() && tempNo.length() > 5) {
                    if (tempNo.substring(4, 6).equals("00") && null != addressMap) {
                        s.append(addressMap.get(tempNo).getValue());
                    } else {
                        s.append(list.get(i).getNameB() + "." + list.get(i).getNameA());
                    }
                } else
                    s.append("");
            }
            if (s.toString().isEmpty()) {
                s.append("");
            }
        }
        return s;
    }

    /**
     * Buckets a response time by the upper bounds 100, 500, 1000, 3000 and 5000, each bound
     * belonging to the next level. Example: 500 gives level_2, 4999 gives level_4, and a negative
     * value gives level_0.
     */
    public static String getRespLevel(long responseTime) {
        String respLevel;

        if(responseTime < 100) {
            respLevel = "level_0";
        }
        else if(responseTime < 500) {
            respLevel = "level_1";
        }
        else if(responseTime < 1000) {
            respLevel = "level_2";
        }
        else if(responseTime < 3000) {
            respLevel = "level_3";
        }
        else if(responseTime < 5000) {
            respLevel = "level_4";
        }
        else {
            respLevel = "level_5";
        }

        return respLevel;
    }
}
