/*
 * Static helpers that turn app requests into Intents for InstantMessageService. Each one sets one
 * action constant, adds its arguments as extras and calls startService, so the service receives
 * every request, stop included, as a start command. Most helpers return silently on a null
 * context; the camera, speaker, audio and video helpers have no such check. The remaining methods
 * read the service's static flags and renderers directly, which works only inside the same
 * process. canRunIMPhone decides from a timestamp string whether a call notification is still
 * fresh.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.webrtc.SurfaceViewRenderer;

import tw.com.torrovik.IMAndroidSdk.InstantMessageService;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import tw.com.torrovik.IMAndroidSdk.data.IMData;

public class IMServiceUtils {
    private static final String TAG = "IM_" + IMServiceUtils.class.getSimpleName();

    /**
     * Phone action strings; doCallPhone passes whatever action it is given through unchanged as
     * the _phone_action extra.
     */
    public static final String PHONE_ACTION_DIAL = "dial";
    public static final String PHONE_ACTION_PICK_UP = "pickup";
    public static final String PHONE_ACTION_HANG_UP = "hangup";
    public static final String PHONE_ACTION_CHANGE_VIDEO = "changevideo";

    private static final Class<?> SERVICE_CLASS = InstantMessageService.class;

    /**
     * Refuses a call while a room is already connected, then treats the argument as a timestamp in
     * the yyyy/MM/dd HH:mm:ss pattern, read in the device's default time zone.
     */
    public static boolean canRunIMPhone(String strOfferSdp) {
        if (isRoomConnected()) {
            return false;
        }
        String format = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat fm = new SimpleDateFormat(format, Locale.TAIWAN);
        try {
            // A string that does not parse throws ParseException and the method returns false;
            // trailing text after a valid timestamp is ignored by this parse call.
            long lastStamp = fm.parse(strOfferSdp).getTime();
            long nowStamp = System.currentTimeMillis();
            // A timestamp 45 seconds old gives diffStamp 45000, below 60000, so true; one 90
            // seconds old gives 90000 and false; a timestamp in the future gives a negative
            // difference and also returns true.
            long diffStamp = nowStamp - lastStamp;

            LogInfo.i(TAG, "Notify: " + lastStamp + "(" + strOfferSdp + "), Now: " + nowStamp + "(" + fm.format(nowStamp) + "), Space: " + diffStamp);
            // Only notifications younger than 60 seconds can still start a call
            return diffStamp < (60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void connectRoom(Context context, IMData data) {
        if (context == null) {
            return;
        }
        // Every helper below follows this pattern: an explicit intent to the service class, an
        // action, extras, then startService; IMData always travels under the "_im_data" key.
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_ROOM_CONNECT);
        in.putExtra("_im_data", data);
        context.startService(in);
    }

    public static void disconnectRoom(Context context) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_ROOM_DISCONNECT);
        context.startService(in);
    }

    public static void doCallPhone(Context context, boolean isVideoPhone, String action) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_CALL_PHONE);
        // Both values go as separate extras; the action string is not checked against the
        // PHONE_ACTION constants.
        in.putExtra("_is_video_phone", isVideoPhone);
        in.putExtra("_phone_action", action);
        context.startService(in);
    }

    public static void doHangupPhone(Context context) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_HUNG_UP_PHONE);
        context.startService(in);
    }

    public static void doPickUpPhone(Context context) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_PICK_UP_PHONE);
        context.startService(in);
    }

    public static void enterChat(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_ENTER_CHAT);
        in.putExtra("_im_data", data);
        context.startService(in);
    }

    /**
     * Reads a static field of the service class, so the answer holds only within this process and
     * is only as current as the service keeps it.
     */
    public static boolean isRoomConnected() {
        return InstantMessageService.isRoomConnected;
    }

    public static boolean isServiceStarted() {
        return InstantMessageService.isServiceStarted;
    }

    @Deprecated
    public static void pushNotify(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_PUSH_NOTIFY);
        in.putExtra("_im_data", data);
        context.startService(in);
    }

    public static void readMessage(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_READ_MSG);
        in.putExtra("_im_data", data);
        context.startService(in);
    }

    public static void sendMessage(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_SEND_MSG);
        in.putExtra("_im_data", data);
        context.startService(in);
    }

    /**
     * Moves the service's shared renderer views into the given containers; because it touches
     * views it must run on the UI thread, and both containers must be non-null.
     */
    public static void setCameraViews(ViewGroup localContainer, ViewGroup remoteContainer) {
        final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);

        // A container that already has a child is left alone, so repeated calls do not stack
        // renderers; a renderer the service has not created yet is skipped.
        if (localContainer.getChildCount() == 0 && InstantMessageService.localRenderer != null) {
            SurfaceViewRenderer localRenderer = InstantMessageService.localRenderer;
            // A view can have only one parent, so the renderer is detached from its previous
            // container first; addView would throw otherwise.
            if (localRenderer.getParent() != null) {
                ((ViewGroup) localRenderer.getParent()).removeView(localRenderer);
            }
            localRenderer.setLayoutParams(lp);
            // The local preview is mirrored and placed in the media overlay layer so its surface
            // draws above the remote surface.
            localRenderer.setMirror(true);
            localRenderer.setZOrderMediaOverlay(true);
            localContainer.addView(localRenderer);
        }

        if (remoteContainer.getChildCount() == 0 && InstantMessageService.remoteRenderer != null) {
            SurfaceView remoteRenderer = InstantMessageService.remoteRenderer;
            if (remoteRenderer.getParent() != null) {
                ((ViewGroup) remoteRenderer.getParent()).removeView(remoteRenderer);
            }
            remoteRenderer.setLayoutParams(lp);
            remoteContainer.addView(remoteRenderer);
        }
    }

    public static void start(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_START);
        in.putExtra("_im_data", data);
        context.startService(in);
    }

    /**
     * Stopping is also delivered through startService, as ACTION_STOP for the service to handle.
     */
    public static void stop(Context context) {
        if (context == null) {
            return;
        }
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_STOP);
        context.startService(in);
    }

    /**
     * There is no null check on context here or in the three helpers below, so callers must pass a
     * non-null context.
     */
    public static void switchCamera(Context context, boolean isCameraChange) {
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_SWITCH_CAMERA);
        in.putExtra("_is_camera_change", isCameraChange);
        context.startService(in);
    }

    public static void switchSpeaker(Context context, boolean isLoudSpeaker) {
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_SWITCH_SPEAKER);
        in.putExtra("_is_loud_speaker", isLoudSpeaker);
        context.startService(in);
    }

    public static void toggleAudio(Context context, boolean isEnabledAudio) {
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_TOGGLE_AUDIO);
        in.putExtra("_is_enabled_audio", isEnabledAudio);
        context.startService(in);
    }

    /**
     * Sends three independent extras; how the control value and the self-check flag combine is
     * decided by the service.
     */
    public static void toggleVideo(Context context, boolean isEnabledVideo, int videoCtrlValue, boolean videoCheckedMyself) {
        Intent in = new Intent(context, SERVICE_CLASS);
        in.setAction(InstantMessageService.ACTION_TOGGLE_VIDEO);
        in.putExtra("_is_enabled_video", isEnabledVideo);
        in.putExtra("_video_ctrl_value", videoCtrlValue);
        in.putExtra("_video_checked_myself", videoCheckedMyself);
        context.startService(in);
    }

}
