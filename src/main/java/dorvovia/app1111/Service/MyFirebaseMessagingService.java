package dorvovia.app1111.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.dataSet.MessageDataSet;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import dorvovia.app1111.MainActivity;
import dorvovia.app1111.MainApplication;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.NoticeMessage.NoticeBaseFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.torrovik.IMAndroidSdk.IMPhoneActivity;
import tw.com.torrovik.IMAndroidSdk.OnPhoneStatus;
import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;

/**
 * Handles incoming push messages and turns them into system notifications, in-app local broadcasts
 * and analytics events. A missing "parameter" key routes to notificationNewHandle, "IM" routes to
 * imNotifyHandle, and anything else routes to notificationHandle.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements OnPhoneStatus {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    public static class NotificationID {
        /**
         * Starts at 0 and is pre-incremented, so IDs begin at 1 and stay unique only for the life
         * of the process. Each ID also serves as the PendingIntent request code in
         * showNotification.
         */
        private final static AtomicInteger counter = new AtomicInteger(0);

        public static int getID() {
            return counter.incrementAndGet();
        }
    }

    /**
     * Fallback notification ID, used when the message's company number does not parse as an int.
     */
    public final static int NOTIFY_ID_IM = 11111;

    /**
     * These codes are compared against the upper-cased "parameter" value in notificationHandle.
     */
    public final static String NOTIFY_MAIL_DETAIL_MESSAGE = "IV";
    public final static String NOTIFY_JOB_MSG_MESSAGE = "PM";
    public final static String NOTIFY_JOB_NEWS_MESSAGE = "WN";
    public final static String NOTIFY_INSTANT_MESSAGE = "IM";


    /**
     * A missing stored value counts as enabled. Only an explicit false suppresses the non-IM
     * notifications.
     */
    private boolean checkNotifySetting(){
        if (dataManager.getData(ShortCutKey.ALL, true) != null){
            return (boolean) dataManager.getData(ShortCutKey.ALL, true);
        }
        return true;
    }

    private DataManager dataManager;
    /**
     * Kept as a field and overwritten only when a stored value exists. If the key is absent, the
     * value from an earlier message on this service instance carries over.
     */
    private boolean isLogined = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before any message arrives, because every handler reads settings
        // through it.
        dataManager = DataManager.getInstance(getBaseContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String msg = "From: " + remoteMessage.getFrom();

        // Login state is re-read on every message so that a logout takes effect without restarting
        // the service.
        if (dataManager.getData(SharedPreferencesKey.ISLOGIN, true) != null) {
            isLogined = (Boolean) dataManager.getData(SharedPreferencesKey.ISLOGIN, true);
        }


        Map<String, String> data = remoteMessage.getData();
        data.toString();
        if (data != null && !data.isEmpty()) {
            String _data = "Message data payload: " + remoteMessage.getData();
            String parameter = data.get("parameter");
            // Only an absent key counts as the new format. An empty but present "parameter" fails
            // this test and goes to notificationHandle.
            boolean isApp1111Notify = parameter == null ? true : false;

            if (remoteMessage.getNotification() != null){
                if (!TextUtils.isEmpty(remoteMessage.getNotification().getTitle())){
                    String notificationTitle = remoteMessage.getNotification().getTitle();
                    // The title from the notification block fills in only a missing or empty data
                    // title. A title in the data payload wins.
                    if (data.get("title") == null || data.get("title").isEmpty()){
                        data.put("title", notificationTitle);
                    }
                    String _Notification = "Message Notification Title: " + notificationTitle;
                }
                String _Notification = "Message Notification Body: " + remoteMessage.getNotification().getBody();
                String _NotificationAction = "Message Notification Click Action: " + remoteMessage.getNotification().getClickAction();
            }

            if (isApp1111Notify & TextUtils.isEmpty(parameter)) {
                String type = data.get("type");

                String hLink = data.get("pushType");

                if (type != null && !type.isEmpty()) {
                    // IM messages without "parameter" are dropped here. Chat pushes are handled
                    // only through the "parameter" = "IM" path.
                    if (!type.toUpperCase().equals("IM")) {
                        try {
                            notificationNewHandle(data);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else if(hLink != null && !hLink.isEmpty()) {
                    try {
                        if (data.get("title") != null && !data.get("title").isEmpty()){
                            data.put("title", data.get("title"));
                        }
                        // "pushType" stands in for "type" so that notificationNewHandle can map it
                        // to a destination.
                        data.put("type", hLink);
                        notificationNewHandle(data);
                    }catch (Exception e){
                        e.getStackTrace();
                    }
                } else {
                    // Messages sent to a topic take the topic name as their type
                    String from = remoteMessage.getFrom();
                    int index = from.indexOf("/topics/");
                    if (index != -1) {
                        // 8 is the length of "/topics/". For example, "/topics/AJTR" yields the
                        // type "AJTR".
                        int topicIndex = index + 8;
                        data.put("type", from.substring(topicIndex));
                    }
                    try {
                        notificationNewHandle(data);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } else if (parameter.toUpperCase().equals("IM")) {
                imNotifyHandle(data);
            } else {
                notificationHandle(data);
            }
        }
    }

    /**
     * Shows a chat notification, and for call types also opens the phone screen. It ignores
     * messages for another talent, messages while logged out, messages the user sent, and messages
     * missing any of the four required IDs.
     */
    private void imNotifyHandle(Map<String, String> data){
        String title = data.get("apptitle");
        String type = data.get("pushType");
        String companyName = data.get("sender");
        String logoUrl = data.get("imgURL");
        String message = data.get("message");
        String companyId = data.get("oNo");
        String companyUserId = data.get("uNo");
        String talentNo = data.get("tNo");
        String jobNo = data.get("eNo");
        String jobName = data.get("eName");

        String remoteSignalId = data.get("cId");
        String timespan = data.get("timeSpan");

        int notifyID;
        try {
            // Using the company number as the ID means a later message from the same company
            // replaces the earlier notification instead of stacking.
            notifyID = Integer.valueOf(companyId);
        } catch (Exception e){
            e.printStackTrace();
            notifyID = NOTIFY_ID_IM;
        }

        if (TextUtils.isEmpty(type)) {
            return;
        }

        if (TextUtils.isEmpty(talentNo) || TextUtils.isEmpty(companyId)
                || TextUtils.isEmpty(companyUserId) || TextUtils.isEmpty(jobNo)){
            return;
        }

        try {
            String UserDataString = (String) dataManager.getData(SharedPreferencesKey.USER_DATA, true);
            UserData userData = new Gson().fromJson(UserDataString, UserData.class);

            if (!isLogined || !userData.getTalentNo().equals(talentNo)){
                return;
            }

            // A sender name equal to the user's own name marks the user's own message, which is
            // not echoed back.
            if (companyName.equals(userData.getName())) {
                return;
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        IMData imData = createIMData(getBaseContext());
        if (imData == null){
            return;
        }

        imData.setCompanyName(companyName);
        imData.setCompanyId(companyId);
        imData.setCompanyUserId(companyUserId);
        imData.setCompanyLogoUrl(logoUrl);
        imData.setJobNo(jobNo);
        imData.setJobName(jobName);

        imData.setRemoteSignalId(remoteSignalId);
        imData.setFromMessageService(true);

        imData.toString();

        Intent intent = new Intent();
        // Normalizes the type: only "0", "1" and "2" survive, and everything else becomes "-1".
        switch (type){
            case "1":
                type = "1";
                break;
            case "2":
                type = "2";
                break;
            case "0":
                type = "0";
                break;
            default:
                type = "-1";
                break;
        }

        int requestCode = -1;
        switch (type){
            case "0":
                break;
            case "1":
            case "2":
                // "1" is a voice call and "2" is a video call. The type also sets setVideoPhone.
                if (type.equals("1")){
                    sendFireBaseandGAEvent(getResources().getString(R.string.event_im_detail_voice), true);
                } else {
                    sendFireBaseandGAEvent(getResources().getString(R.string.event_im_detail_video), true);
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                imData.setVideoPhone(type.equals("2"));
                intent.putExtra("_im_data", imData);

                // The call screen opens only when canRunIMPhone accepts the timestamp. The
                // notification below is shown either way.
                if (IMServiceUtils.canRunIMPhone(timespan)) {
                    IMPhoneActivity.open(this, intent, this);
                }
                requestCode = 4;
                break;
            default:
                requestCode = 4;
                break;
        }

        // While the notice screen is running, it only needs the broadcast to refresh. Unread state
        // and a system notification are produced only when it is not showing.
        if (!NoticeBaseFragment.isRunning()) {
            SharedDataSet.instance().setContext(this);
            MessageDataSet messageDataSet = SharedDataSet.instance().getMessageDataSet();
            messageDataSet.setImMsgUnread(true);
            messageDataSet.save();
            sendNewNotifyBroadcast(true, NOTIFY_INSTANT_MESSAGE);

            Intent imintent = new Intent(this, MainActivity.class);
            imintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            imintent.putExtra("notice_parameter", NOTIFY_INSTANT_MESSAGE);
            imintent.putExtra("_im_data", imData);
            showNotification(title, message, imintent, notifyID, requestCode);

            try {
                Integer Num = (Integer) DataManager.getInstance(getBaseContext()).getData(DataManagerKey.MESSAGE);
                // A null counter stays null, so the count is bumped only after something has
                // initialized it.
                Num = (Num == null) ? null : Num + 1;
                DataManager.getInstance(getBaseContext()).setData(DataManagerKey.MESSAGE, Num);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{

            sendNewNotifyBroadcast(true, NOTIFY_INSTANT_MESSAGE);

        }
    }

    /**
     * Handles messages that carry a "parameter" other than "IM". The caller guarantees that
     * _parameter is non-null here.
     */
    private void notificationHandle(Map<String, String> data){

        if (!checkNotifySetting()) { return; }

        String _AppTitle = data.get("apptitle");
        String _title = data.get("title");
        String _message = data.get("message");
        String _url = data.get("url");
        String _parameter = data.get("parameter");
        String _countNum = data.get("count");
        String _isWebUrl = data.get("web");

        boolean isNotify = false;

        switch (_parameter.toUpperCase()) {
            case NOTIFY_MAIL_DETAIL_MESSAGE:
                // Interview notices require login. Besides notifying, they set the badge and the
                // stored interview count to the "count" value, which becomes 0 when it does not
                // parse.
                if (isLogined){
                    int countNum;
                    try{
                        countNum = Integer.parseInt(_countNum);
                    } catch (Exception e){
                        countNum = 0;
                        e.printStackTrace();
                    }
                    ShortcutBadger.applyCount(getApplicationContext(), countNum);
                    isNotify = true;
                    try {
                        Integer Num = (Integer) DataManager.getInstance(getBaseContext()).getData(DataManagerKey.MESSAGE);
                        Num = (Num == null) ? null : Num + 1;
                        DataManager.getInstance(getBaseContext()).setData(DataManagerKey.MESSAGE, Num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SharedDataSet.instance().setContext(this);
                    MessageDataSet messageDataSet = SharedDataSet.instance().getMessageDataSet();
                    messageDataSet.setInterViewNum(countNum);
                    messageDataSet.save();

                    ShortcutBadger.applyCount(getBaseContext(), countNum);
                    // The broadcast carries _parameter as received, not upper-cased.
                    sendNewNotifyBroadcast(false, _parameter);
                }
                break;
            case NOTIFY_JOB_MSG_MESSAGE:
            case NOTIFY_JOB_NEWS_MESSAGE:
                isNotify = true;
            // PM and WN fall through into default with isNotify already true, so they notify
            // whether or not the user is logged in. Other codes notify only when logged in.
            default:
                if (isLogined)
                    isNotify = true;
                break;
        }

        if (isNotify) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

            intent.putExtra("notice_url", _url);
            intent.putExtra("notice_web", _isWebUrl);
            intent.putExtra("notice_title", _title);
            intent.putExtra("notice_parameter", _parameter);
            showNotification(_AppTitle, _message, intent, NotificationID.getID(), -1);

        }
    }

    /**
     * Maps "type" to an in-app destination and shows the notification. An unknown type returns
     * without notifying, while a null type skips the mapping and still notifies.
     */
    private void notificationNewHandle(Map<String, String> data){

        if (!checkNotifySetting()) { return; }

        String _type = data.get("type");
        String _title = data.get("title");
        String _body = data.get("body");
        String _image = data.get("image");
        String _mailNo = data.get("mailNo");
        String _companyNo = data.get("companyNo");
        String _badge = data.get("badge");
        String _version = data.get("version");
        String _url = data.get("url");
        String _login = data.get("login");
        String _actId = data.get("actId");
        String _actionData = data.get("actionData");

        String _msg = "notificationNewHandle: " + data;


        Uri uri = null;

        if (_type != null) {
            switch (_type.toUpperCase()) {
                case "AJALL":
                case "AJAND":
                    uri = Uri.parse(ShortCutKey.ALL);
                    break;
                case "AJMN":
                case "AJOB":
                    break;
                case "AJCV":
                    uri = Uri.parse(ShortCutKey.FIND_WORKING);
                    break;
                case "AJJS":
                    uri = Uri.parse(ShortCutKey.REPLENISHMENT);
                    dataManager.setData(SharedPreferencesKey.JOB_REPLENISHMENT_NEW, true, true);
                    break;
                case "AJTR":
                    uri = Uri.parse(ShortCutKey.STAR_PUSH);
                    dataManager.setData(SharedPreferencesKey.FEATURED_NEW, true, true);
                    break;
                case "M_20":
                case "M21_30":
                case "M31_40":
                case "M41_50":
                case "M51_60":
                case "M61_":
                case "F_20":
                case "F21_30":
                case "F31_40":
                case "F41_50":
                case "F51_60":
                    uri = Uri.parse(ShortCutKey.STAR_PUSH);
                    dataManager.setData(SharedPreferencesKey.FEATURED_NEW, true, true);
                    break;
                // This group is the only one gated on login. Logged-out users get nothing for it.
                case "F61_":
                    if (isLogined){
                        uri = Uri.parse(ShortCutKey.STAR_PUSH);
                        dataManager.setData(SharedPreferencesKey.FEATURED_NEW, true, true);
                        break;
                    }
                    return;
                case "AJNP":
                case "AJMP":
                    uri = Uri.parse(ShortCutKey.ALL);
                    break;
                case "AJTEST":
                case "ST":
                    break;
                default:
                    return;
            }

            // The whole payload is stored, not just the type, for the app to read when it opens.
            dataManager.setData(DataManagerKey.APP_NOTIFY_TYPE, data);
        }

        try {
            // Only a title together with a URL opens the URL directly. Otherwise the app opens
            // with the mapped shortcut URI.
            if (_title != null && _url != null) {
                // Boolean.valueOf is true only for "true" in any case. A null or other value gives
                // a plain URL.
                Boolean isAuto_login = Boolean.valueOf(_login);
                Intent intent = new Intent();
                if (isAuto_login == true) {
                    intent.setAction(Intent.ACTION_VIEW);
                    UserData userData = (UserData) dataManager.getData(DataManagerKey.USER_DATA);
                    String Url = Utils.getAutoLoginUrl(_url, userData);
                    intent.setData(Uri.parse(Url));
                } else {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(_url));
                }
                int id = NotificationID.getID();
                showNotification(_title, _body, intent, id, -1, _image);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("notice_web", data.get("web"));
                intent.putExtra("notice_title", _title);

                if (uri != null){
                    intent.setData(uri);
                }

                _image = _image == null ? "" : _image;
                int id = NotificationID.getID();
                showNotification(_title, _body, intent, id, -1, _image);
            }
            // This is not reached if building the notification throws, so no broadcast goes out in
            // that case.
            sendNewNotifyBroadcast(false, _type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Notifies in-process listeners that a new notice arrived. For IM the flag type is always
     * forced to "IM", whatever flagType says.
     */
    private void sendNewNotifyBroadcast(boolean isIM, String flagType){
        Intent intent = new Intent();
        String type = flagType;

        if (isIM){
            type = NOTIFY_INSTANT_MESSAGE;
        }
        intent.setAction("receive_inter_view_num");
        intent.setPackage(getPackageName());
        intent.putExtra("flagType", type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Default target of 200 px.
     */
    private int compressionImage(int height, int width){
        return compressionImage(height, width, 200);
    }


    /**
     * Returns a power-of-two sample size, halving while both half-dimensions stay above the
     * target, capped at 4. For example, 2000x1500 gives half-dimensions 1000 and 750, so the loop
     * goes 1→2→4 and stops at 750/4=187. 4000x4000 would reach 16 and is capped to 4. Sizes of 200
     * or less, including -1 from a failed bounds decode, give 1.
     */
    private int compressionImage(int height, int width, int compressionValue){
        int inSampleSize = 1;
        if (height > compressionValue || width > compressionValue) {
            int heightRatio = height / 2;
            int widthRatio = width / 2;

            while ((heightRatio / inSampleSize) > compressionValue && (widthRatio / inSampleSize) > compressionValue) {
                inSampleSize *= 2;
            }
        }
        String inSampleSizeText = "inSampleSize:" + inSampleSize;
        int inSampleSizeFinal = inSampleSize;
        if (inSampleSizeFinal > 4){
            inSampleSizeFinal = 4;
            String fixedInSampleSizeText = "fixed inSampleSize:" + inSampleSizeFinal;
        } else {
            inSampleSizeFinal = inSampleSize;
        }
        return inSampleSizeFinal;
    }

    public static IMData createIMData(Context context){
        DataManager dataManager = DataManager.getInstance(context);

        String token = (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID, true);
        String device = (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID, true);

        String USER_DATA = SharedPreferencesKey.USER_DATA;
        Gson gson = new Gson();
        String UserDataString = (String) dataManager.getData(USER_DATA, true);

        UserData userData = null;
        try{
            userData = gson.fromJson(UserDataString, UserData.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return IMData.Companion.createForJob(userData.getName(), userData.getTalentNo(),
                userData.getPhotoUrl(), userData.getGuidNo(),
                token, device);
    }

    /**
     * Downloads the image twice, once for its bounds and once to decode it scaled, and blocks
     * until both finish. Returns null on I/O failure.
     */
    public Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try{

            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();

            BitmapFactory.Options options = new BitmapFactory.Options( );
            options.inJustDecodeBounds = true;
            // This pass reads only the width and height, and it consumes the stream, which is why
            // a second connection is opened below.
            BitmapFactory.decodeStream(input, null,options);


            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving memory for
            // large pictures.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = compressionImage(options.outHeight, options.outWidth);

            options.inJustDecodeBounds = false;

            input.close();
            input = null;
            connection.disconnect();
            connection = null;

            url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);


            return bitmap;
        }catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A non-empty URL selects a big-picture style. If the download fails, the style is set to
     * null, so the notification shows as plain text.
     */
    private void setStyle(NotificationCompat.Builder builder, String title, String body,String url){
        if (url != null && !url.isEmpty()) {

            NotificationCompat.BigPictureStyle bigPictureStyle=new NotificationCompat.BigPictureStyle();
            Bitmap largeIcon = getBitmapFromURL(url);
            if(largeIcon != null) {
                bigPictureStyle.bigPicture(largeIcon);
                // Hides the large icon when the notification is expanded, so it doesn't repeat the
                // picture.
                bigPictureStyle.bigLargeIcon(null);
            }else {
                bigPictureStyle = null;
            }
            builder.setStyle(bigPictureStyle);

        } else {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(title);
            style.bigText(body);
            builder.setStyle(style);
        }
    }

    /**
     * An empty URL selects the big-text style.
     */
    private void showNotification(String title, String body, Intent intent, int id, int requestCode){
        showNotification(title, body, intent, id, requestCode, "");
    }

    private void showNotification(String title, String body, Intent intent, int id, int requestCode, String url) {

        NotificationManager notificationManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            notificationManager = getSystemService(NotificationManager.class);

        } else {

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        }

        if (notificationManager == null) { return; }

        PendingIntent pendingIntent = null;
        if (intent != null){
            // Using the notification ID as the request code keeps one PendingIntent per
            // notification. FLAG_CANCEL_CURRENT replaces the extras of an earlier intent that has
            // the same ID.
            pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }


        String channelID = getString(R.string.notification_channel_notify_id);
        String channelName = getString(R.string.notification_channel_notify_name);

        // Three builds: the compat builder below API 21, the platform builder on exactly API 21,
        // and the compat builder with a channel from API 22 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID);

            notificationBuilder.setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.small_icon)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setTicker(title)
                    .setDefaults(Notification.DEFAULT_ALL);

            setStyle(notificationBuilder, title, body, url);

            notificationManager.notify(id, notificationBuilder.build());

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {

            Notification.Builder notificationBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.small_icon)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setTicker(title);
            if (url != null && !url.isEmpty()) {

                Notification.BigPictureStyle bigPictureStyle=new Notification.BigPictureStyle();
                Bitmap largeIcon = getBitmapFromURL(url);
                if(largeIcon != null) {
                    bigPictureStyle.bigPicture(largeIcon);
                }else {
                    bigPictureStyle = null;
                }
                notificationBuilder.setStyle(bigPictureStyle);

            } else {
                Notification.BigTextStyle style = new Notification.BigTextStyle();
                style.setBigContentTitle(title);
                style.bigText(body);
                notificationBuilder.setStyle(style);
            }

            notificationManager.notify(id, notificationBuilder.build());

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // Creating a channel that already exists is allowed, so repeating this on every
                // notification only refreshes its name. Its importance cannot change once it has
                // been created.
                NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }




            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID);

            if (url != null && !url.isEmpty()) {
                setStyle(notificationBuilder, title, body, url);
                notificationBuilder.setSmallIcon(R.drawable.small_icon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_ALL);
            } else {
                setStyle(notificationBuilder, title, body, url);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.small_icon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_ALL);
            }

            notificationManager.notify(id, notificationBuilder.build());

        }

    }

    /**
     * Forwards call status from the IM phone screen as an analytics event.
     */
    @Override
    public void onPhoneStatus(String status) {
        sendFireBaseandGAEvent(status, true);
    }

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Logs the page name as the Firebase event name and item name, and optionally as a GA screen
     * view. An empty page sends nothing, and any failure, including a null page, is swallowed.
     */
    public void sendFireBaseandGAEvent(String page, boolean sendGA) {
        Bundle bundle = new Bundle();

        try {
            Tracker mTracker = ((MainApplication) getApplication()).getDefaultTracker();

            if (!page.isEmpty()) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, page);
                if (mFirebaseAnalytics == null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                }
                mFirebaseAnalytics.logEvent(page, bundle);
                String sendFirebase = "Firebase:" + page;

                if (sendGA) {
                    mTracker.setScreenName(page);
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    String sendgoogle = "GA:" + page;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
