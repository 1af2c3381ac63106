package tw.com.torrovik.IMAndroidSdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dorvovia.app1111.databinding.ActivityImPhoneBinding;
import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.event.ServiceEvent;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;

/**
 * The call screen of a voice or video call with a company.
 * <p>
 * The intent carries the room as the "_im_data" extra ({@link IMData}). When the data came from
 * a pushed call ({@link IMData#isFromMessageService()}) this side answers: the screen rings and
 * shows a pick-up button. Otherwise this side calls: once the room is connected it dials.
 * The screen drives InstantMessageService through {@link IMServiceUtils} and follows it through
 * the EventBus status events. The side that called sends the call record (type 1 voice, 2 video,
 * with the talk times) to the chat when the call ends.
 */
public class IMPhoneActivity extends AppCompatActivity {

    private static final String TAG = "IM_" + IMPhoneActivity.class.getSimpleName();
    private static final String EXTRA_IM_DATA = "_im_data";
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_CAMERA_FOR_VIDEO = 2;

    private static final int STATE_CONNECTING = 0;
    private static final int STATE_DIALING = 1;
    private static final int STATE_RINGING = 2;
    private static final int STATE_WAITING = 3;
    private static final int STATE_TALKING = 4;
    private static final int STATE_ENDED = 5;

    /**
     * The listener of the screen being opened; an intent cannot carry it.
     */
    private static OnPhoneStatus sOnPhoneStatus;

    private ActivityImPhoneBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPhoneStatus onPhoneStatus;
    private IMData mData;
    private boolean isCaller;
    private boolean isVideo;
    private boolean isMuted = false;
    private boolean isLoudSpeaker = false;
    private boolean isFrontCamera = true;
    private boolean isLocalVideoOn = true;
    private boolean isWaitingForHub = false;
    private boolean isRoomRequested = false;
    private int state = STATE_CONNECTING;
    private long dialTime = 0;
    private long talkStartTime = 0;
    private long talkStartElapsed = 0;

    private final Runnable talkTimer = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_TALKING) {
                long sec = (SystemClock.elapsedRealtime() - talkStartElapsed) / 1000;
                binding.imPhoneStatus.setText(formatDuration(sec));
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Points the intent at this screen and keeps the listener that gets the call's status.
     */
    public static Intent setupOpenIntent(Intent intent, Context context, OnPhoneStatus onPhoneStatus) {
        intent.setClass(context, IMPhoneActivity.class);
        sOnPhoneStatus = onPhoneStatus;
        return intent;
    }

    /**
     * Opens the call screen from any context, e.g. a service receiving a pushed call.
     */
    public static void open(Context context, Intent intent, OnPhoneStatus onPhoneStatus) {
        setupOpenIntent(intent, context, onPhoneStatus);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A call can ring on a locked screen and must keep the screen on while it lasts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_im_phone);
        onPhoneStatus = sOnPhoneStatus;

        mData = (IMData) getIntent().getSerializableExtra(EXTRA_IM_DATA);
        if (mData == null) {
            LogInfo.e(TAG, "No IM data, the call screen closes.");
            finish();
            return;
        }
        LogInfo.d(TAG, mData.toString());
        isCaller = !mData.isFromMessageService();
        isVideo = mData.isVideoPhone();
        // A video call is heard through the loudspeaker, a voice call through the earpiece.
        isLoudSpeaker = isVideo;

        binding.imPhoneCompanyName.setText(mData.getCompanyName());
        binding.imPhoneJobName.setText(mData.getJobName());
        binding.imPhonePickUp.setOnClickListener(v -> pickUp());
        binding.imPhoneHangUp.setOnClickListener(v -> hangUp());
        binding.imPhoneMute.setOnClickListener(v -> toggleMute());
        binding.imPhoneSpeaker.setOnClickListener(v -> toggleSpeaker());
        binding.imPhoneVideo.setOnClickListener(v -> toggleVideo());
        binding.imPhoneSwitchCamera.setOnClickListener(v -> switchCamera());
        updateViews();

        EventBus.getDefault().register(this);

        String[] missing = missingPermissions(isVideo);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(this, missing, REQUEST_PERMISSIONS);
        } else {
            startCall();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A call screen is already open (single top); it keeps its own call.
        LogInfo.d(TAG, "Call screen already open.");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (requestCode == REQUEST_PERMISSIONS) {
            if (granted) {
                startCall();
            } else {
                Toast.makeText(this, R.string.permission_im_no_granted, Toast.LENGTH_LONG).show();
                endCall(false, true);
            }
        } else if (requestCode == REQUEST_CAMERA_FOR_VIDEO) {
            if (granted) {
                startVideo();
            } else {
                Toast.makeText(this, R.string.permission_im_no_granted, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen ends the call.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mData != null && state != STATE_ENDED) {
            // The screen went away without the call being ended from it.
            hangUp();
        }
        if (sOnPhoneStatus == onPhoneStatus) {
            sOnPhoneStatus = null;
        }
        super.onDestroy();
    }

    /**
     * Joins the room, starting the hub connection first when it is not up.
     */
    private void startCall() {
        if (state == STATE_ENDED) {
            return;
        }
        if (IMServiceUtils.isRoomConnected()) {
            // Another call holds the room.
            LogInfo.e(TAG, "A call is already running.");
            Toast.makeText(this, R.string.im_cell_fail, Toast.LENGTH_LONG).show();
            endCall(false, false);
            return;
        }
        if (IMServiceUtils.isServiceStarted()) {
            connectRoom();
        } else {
            isWaitingForHub = true;
            IMServiceUtils.start(this, mData);
        }
    }

    private void connectRoom() {
        isWaitingForHub = false;
        isRoomRequested = true;
        dialTime = System.currentTimeMillis();
        IMServiceUtils.connectRoom(this, mData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStatusEvent(ServiceEvent.ConnectionStatusEvent event) {
        if (state == STATE_ENDED) {
            return;
        }
        switch (event.getStatus()) {
            case InstantMessageService.CONNECTION_STATUS_CONNECTED:
                if (isWaitingForHub) {
                    connectRoom();
                }
                break;
            case InstantMessageService.CONNECTION_STATUS_ROOM_CONNECTED:
                IMServiceUtils.setCameraViews(binding.imPhoneLocalContainer, binding.imPhoneRemoteContainer);
                if (isCaller) {
                    IMServiceUtils.doCallPhone(this, isVideo, IMServiceUtils.PHONE_ACTION_DIAL);
                    reportStatus(R.string.event_im_phone_dial);
                    state = STATE_DIALING;
                } else {
                    state = STATE_RINGING;
                }
                updateViews();
                break;
            case InstantMessageService.CONNECTION_STATUS_DISCONNECTED:
                failCall(R.string.im_cell_fail);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneStatusEvent(ServiceEvent.PhoneStatusEvent event) {
        if (state == STATE_ENDED) {
            return;
        }
        LogInfo.d(TAG, "Phone status: " + event);
        switch (event.getStatus()) {
            case InstantMessageService.PHONE_STATUS_PICKUP:
            case InstantMessageService.PHONE_STATUS_WAIT_END:
                startTalking();
                break;
            case InstantMessageService.PHONE_STATUS_WAIT_SHOW:
                // The pick-up waits until the connection to the other party is ready.
                state = STATE_WAITING;
                updateViews();
                break;
            case InstantMessageService.PHONE_STATUS_HANGUP:
                endCall(false, false);
                break;
            case InstantMessageService.PHONE_STATUS_CHANGE_VIDEO:
                // The other party turned the call into a video call; the service has opened the
                // camera already.
                isVideo = true;
                isLoudSpeaker = true;
                IMServiceUtils.setCameraViews(binding.imPhoneLocalContainer, binding.imPhoneRemoteContainer);
                updateViews();
                break;
            case InstantMessageService.PHONE_STATUS_SHOW:
                IMServiceUtils.setCameraViews(binding.imPhoneLocalContainer, binding.imPhoneRemoteContainer);
                break;
            case InstantMessageService.PHONE_STATUS_TIMEOUT:
                failCall(R.string.no_callback);
                break;
            case InstantMessageService.PHONE_STATUS_DISCONNECTED:
            case InstantMessageService.PHONE_STATUS_ERROR_1:
            case InstantMessageService.PHONE_STATUS_ERROR_2:
            case InstantMessageService.PHONE_STATUS_ROOM_DISCONNECTED:
            case InstantMessageService.PHONE_STATUS_CONNECTED_ERROR:
                if (isRoomRequested) {
                    failCall(R.string.im_cell_fail);
                }
                break;
            default:
                break;
        }
    }

    private void pickUp() {
        if (state != STATE_RINGING) {
            return;
        }
        IMServiceUtils.doPickUpPhone(this);
        reportStatus(R.string.event_im_phone_pick_up);
        // The service says PHONE_STATUS_WAIT_SHOW if the pick-up has to wait.
        startTalking();
    }

    private void hangUp() {
        if (state == STATE_ENDED) {
            return;
        }
        if (state != STATE_CONNECTING) {
            IMServiceUtils.doHangupPhone(this);
        }
        endCall(true, false);
    }

    private void toggleMute() {
        isMuted = !isMuted;
        IMServiceUtils.toggleAudio(this, !isMuted);
        updateViews();
    }

    private void toggleSpeaker() {
        isLoudSpeaker = !isLoudSpeaker;
        IMServiceUtils.switchSpeaker(this, isLoudSpeaker);
        updateViews();
    }

    /**
     * In a voice call: turns it into a video call. In a video call: turns the own camera off or
     * on.
     */
    private void toggleVideo() {
        if (!isVideo) {
            if (missingPermissions(true).length > 0) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_FOR_VIDEO);
            } else {
                startVideo();
            }
        } else {
            isLocalVideoOn = !isLocalVideoOn;
            IMServiceUtils.toggleVideo(this, isLocalVideoOn, 1, false);
            updateViews();
        }
    }

    private void startVideo() {
        if (state != STATE_TALKING) {
            return;
        }
        isVideo = true;
        isLocalVideoOn = true;
        isLoudSpeaker = true;
        // 0: through the call, so the other party is asked to turn on video too.
        IMServiceUtils.toggleVideo(this, true, 0, false);
        IMServiceUtils.setCameraViews(binding.imPhoneLocalContainer, binding.imPhoneRemoteContainer);
        updateViews();
    }

    private void switchCamera() {
        isFrontCamera = !isFrontCamera;
        IMServiceUtils.switchCamera(this, isFrontCamera);
    }

    private void startTalking() {
        if (state == STATE_TALKING || state == STATE_ENDED) {
            return;
        }
        state = STATE_TALKING;
        if (talkStartTime == 0) {
            talkStartTime = System.currentTimeMillis();
            talkStartElapsed = SystemClock.elapsedRealtime();
        }
        IMServiceUtils.setCameraViews(binding.imPhoneLocalContainer, binding.imPhoneRemoteContainer);
        updateViews();
        handler.removeCallbacks(talkTimer);
        handler.post(talkTimer);
    }

    private void failCall(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
        reportStatus(R.string.event_im_phone_fail);
        endCall(false, false);
    }

    /**
     * Ends the call once: the caller sends the call record, the room is left and the screen
     * closes.
     *
     * @param byMe       this side ended it
     * @param beforeRoom the room was never asked for (e.g. no permission)
     */
    private void endCall(boolean byMe, boolean beforeRoom) {
        if (state == STATE_ENDED) {
            return;
        }
        state = STATE_ENDED;
        handler.removeCallbacks(talkTimer);
        if (byMe) {
            reportStatus(R.string.event_im_phone_hang_up);
        }
        if (!beforeRoom && isRoomRequested) {
            if (isCaller) {
                sendCallRecord();
            }
            IMServiceUtils.disconnectRoom(this);
        }
        if (binding != null) {
            binding.imPhoneStatus.setText(R.string.im_phone_ended);
        }
        setResult(RESULT_OK);
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Sends the call to the chat as a message of type 1 (voice) or 2 (video). A call nobody
     * answered has the same start and end time, so it shows as not answered.
     */
    private void sendCallRecord() {
        long now = System.currentTimeMillis();
        IMData record = mData.clone();
        long start = talkStartTime > 0 ? talkStartTime : (dialTime > 0 ? dialTime : now);
        long end = talkStartTime > 0 ? now : start;
        record.setMsgType(isVideo ? 2 : 1);
        record.setTalkStartTime(start);
        record.setTalkEndTime(end);
        record.setMsg(String.valueOf((end - start) / 1000L));
        IMServiceUtils.sendMessage(this, record);
    }

    private void reportStatus(int eventRes) {
        if (onPhoneStatus != null) {
            onPhoneStatus.onPhoneStatus(getString(eventRes));
        }
    }

    private void updateViews() {
        if (binding == null) {
            return;
        }
        boolean talking = state == STATE_TALKING;
        switch (state) {
            case STATE_CONNECTING:
            case STATE_WAITING:
                binding.imPhoneStatus.setText(R.string.im_phone_connecting);
                break;
            case STATE_DIALING:
                binding.imPhoneStatus.setText(R.string.im_phone_calling);
                break;
            case STATE_RINGING:
                binding.imPhoneStatus.setText(isVideo ? R.string.im_phone_incoming_video
                        : R.string.im_phone_incoming_voice);
                break;
            default:
                break;
        }
        binding.imPhonePickUp.setVisibility(state == STATE_RINGING ? View.VISIBLE : View.GONE);
        binding.imPhoneToolsLayout.setVisibility(talking ? View.VISIBLE : View.GONE);
        binding.imPhoneMute.setSelected(isMuted);
        binding.imPhoneSpeaker.setSelected(isLoudSpeaker);
        binding.imPhoneVideo.setSelected(isVideo && isLocalVideoOn);
        binding.imPhoneSwitchCamera.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        binding.imPhoneRemoteContainer.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        binding.imPhoneLocalContainer.setVisibility(isVideo && isLocalVideoOn ? View.VISIBLE : View.GONE);
        // In a video call the picture of the other party takes the screen; the names stay only
        // until the call is answered.
        binding.imPhoneInfoLayout.setVisibility(isVideo && talking ? View.GONE : View.VISIBLE);
    }

    private String[] missingPermissions(boolean withCamera) {
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.RECORD_AUDIO);
        }
        if (withCamera && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        return missing.toArray(new String[0]);
    }

    /**
     * m:ss below an hour, h:mm:ss from an hour on.
     */
    private static String formatDuration(long sec) {
        if (sec < 3600) {
            return String.format(Locale.getDefault(), "%d:%02d", sec / 60, sec % 60);
        }
        return String.format(Locale.getDefault(), "%d:%02d:%02d", sec / 3600, (sec % 3600) / 60, sec % 60);
    }
}
