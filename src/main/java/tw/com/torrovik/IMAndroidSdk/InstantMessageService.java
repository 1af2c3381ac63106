/*
 * Runs an Android background service that keeps an instant-messaging hub connection and, on
 * request, a WebRTC audio/video call room. Commands arrive as Intents whose action picks a
 * handler, and they are queued on one worker thread in arrival order. Callbacks from IMConnection,
 * the signaling layer and PeerConnectionClient are instead handed to ThreadUtils.runOnMainSync.
 * Results reach the app as EventBus events for connection, phone and message status and for
 * incoming messages, or as a local broadcast for user status. A call runs start, then roomConnect,
 * then onConnectedToRoom building the renderers and peer connection, then SDP and ICE exchange,
 * pickup once ICE is connected, and roomDisconnect for teardown. The static flags isServiceStarted
 * and isRoomConnected gate the hub and call commands.
 */
package tw.com.torrovik.IMAndroidSdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.event.ServiceEvent;
import tw.com.torrovik.IMAndroidSdk.utility.BluetoothStateManager;
import tw.com.torrovik.IMAndroidSdk.utility.Helper;
import tw.com.torrovik.IMAndroidSdk.utility.IMAudioManager;
import tw.com.torrovik.IMAndroidSdk.utility.IMConnection;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;
import tw.com.torrovik.IMAndroidSdk.utility.ThreadUtils;
import tw.com.torrovik.IMAndroidSdk.utility.webrtc.AppRTCClient;
import tw.com.torrovik.IMAndroidSdk.utility.webrtc.PeerConnectionClient;

/**
 * Implements all three callback interfaces itself, so the IMConnection created in start and the
 * PeerConnectionClient prepared in createPeerConnectionParameters both report back into this one
 * instance.
 */
public class InstantMessageService extends Service implements IMConnection.Callback,
        AppRTCClient.SignalingEvents,
        PeerConnectionClient.PeerConnectionEvents {
    static final String TAG = "IM_" + InstantMessageService.class.getSimpleName();
    /**
     * Sixty seconds (60000 ms). If a call room is still connected when this elapses after
     * roomConnect, and no pickup, hang-up or teardown stopped the timer, the task from
     * startTimeoutTimer hangs up and disconnects.
     */
    private static final long TIMEOUT_DELAY_MILLI_SEC = 60000;
    /**
     * Public and static, so other classes can read the hub and room state. Within this class
     * isServiceStarted turns true only in onServiceConnected, and isRoomConnected only in
     * onConnectedToRoom.
     */
    public static boolean isServiceStarted = false;
    public static boolean isRoomConnected = false;
    /**
     * Video views created in onConnectedToRoom, then released and set to null in roomDisconnect,
     * so they are non-null only between those two points.
     */
    public static SurfaceViewRenderer localRenderer = null;
    public static SurfaceViewRenderer remoteRenderer = null;
    /**
     * Phone status codes posted in PhoneStatusEvent. Negative values report failures or lost
     * connections and positive values report call progress; each is posted with its own constant
     * name as the message text.
     */
    public static final int PHONE_STATUS_DISCONNECTED = -1;
    public static final int PHONE_STATUS_TIMEOUT = -2;
    public static final int PHONE_STATUS_ERROR_1 = -3;
    public static final int PHONE_STATUS_ERROR_2 = -4;
    public static final int PHONE_STATUS_ROOM_DISCONNECTED = -5;
    public static final int PHONE_STATUS_CONNECTED_ERROR = -6;
    public static final int PHONE_STATUS_CONNECTED = 1;
    public static final int PHONE_STATUS_PICKUP = 2;
    public static final int PHONE_STATUS_HANGUP = 3;
    public static final int PHONE_STATUS_CHANGE_VIDEO = 4;
    public static final int PHONE_STATUS_DIAL = 5;
    public static final int PHONE_STATUS_SHOW = 6;
    public static final int PHONE_STATUS_WAIT_SHOW = 7;
    public static final int PHONE_STATUS_WAIT_END = 8;
    /**
     * Connection status codes posted in ConnectionStatusEvent for hub disconnect, hub connect and
     * room connect.
     */
    public static final int CONNECTION_STATUS_DISCONNECTED = -1;
    public static final int CONNECTION_STATUS_CONNECTED = 1;
    public static final int CONNECTION_STATUS_ROOM_CONNECTED = 2;
    /**
     * Message status codes posted in MessageStatusEvent. Within this class only
     * MSG_STATUS_SEND_DISCONNECTED is posted, by sendMsg and readMsg when the hub is not started.
     */
    public static final int MSG_STATUS_SEND_DISCONNECTED = -1;
    public static final int MSG_STATUS_SEND_ERROR = -2;
    public static final int MSG_STATUS_SEND_SUCCESS = 1;
    private static final String ACTION_BROADCAST = "android.intent.action.broadcast";
    /**
     * Broadcast action names built by appending a suffix to ACTION_BROADCAST. Within this class
     * only ACTION_BROADCAST_GET_USER_STATUS is actually sent, from onUserStatus.
     */
    public static final String ACTION_BROADCAST_CONNECTION_STATUS = ACTION_BROADCAST + ".connection_status";
    public static final String ACTION_BROADCAST_NOTIFY = ACTION_BROADCAST + ".notify";
    public static final String ACTION_BROADCAST_PHONE_STATUS = ACTION_BROADCAST + ".phone_status";
    public static final String ACTION_BROADCAST_GET_MSG = ACTION_BROADCAST + ".get_msg";
    public static final String ACTION_BROADCAST_GET_USER_STATUS = ACTION_BROADCAST + ".get_user_status";
    public static final String ACTION_BROADCAST_SEND_MSG_STATUS = ACTION_BROADCAST + ".send_msg_status";
    /**
     * Intent actions accepted by onStartCommand; each one maps to exactly one handler in its
     * switch.
     */
    public static final String ACTION_START = "_action_hub_conn_start";
    public static final String ACTION_STOP = "_action_hub_conn_stop";
    public static final String ACTION_ROOM_CONNECT = "_action_room_connect";
    public static final String ACTION_ROOM_DISCONNECT = "_action_room_disconnect";
    public static final String ACTION_ENTER_CHAT = "_action_enter_chat";
    public static final String ACTION_SEND_MSG = "_action_send_msg";
    public static final String ACTION_READ_MSG = "_action_read_msg";
    public static final String ACTION_PUSH_NOTIFY = "_action_push_notify";
    public static final String ACTION_CALL_PHONE = "_action_call_phone";
    public static final String ACTION_PICK_UP_PHONE = "_action_pick_up_phone";
    public static final String ACTION_HUNG_UP_PHONE = "_action_hung_up_phone";
    public static final String ACTION_SWITCH_CAMERA = "_action_switch_camera";
    public static final String ACTION_SWITCH_SPEAKER = "_action_switch_speaker";
    public static final String ACTION_TOGGLE_AUDIO = "_action_toggle_audio";
    public static final String ACTION_TOGGLE_VIDEO = "_action_toggle_video";

    /**
     * Shared by both renderers for their EGL context. It is created in onConnectedToRoom and
     * released in roomDisconnect after the renderers.
     */
    @Nullable private static EglBase eglBase = null;
    /**
     * A single-thread executor, so queued command handlers run one after another in the order
     * onStartCommand submitted them, off the main thread.
     */
    private final ExecutorService mServiceExecutor = Executors.newSingleThreadExecutor();
    /**
     * Call or hub data from the latest ACTION_START or ACTION_ROOM_CONNECT intent; roomDisconnect
     * sets it to null.
     */
    private IMData mData;
    private IMConnection mConnection;
    private BluetoothStateManager bluetoothStateManager;
    private AppRTCClient.SignalingParameters signalingParameters;
    /**
     * Set in onIceConnected and cleared by roomDisconnect and initDefaultValue. While it is false,
     * pickupPhone defers the pickup and switchCamera, toggleVideo and toggleAudio do nothing.
     */
    private boolean isIceConnected = false;
    /**
     * Latch so that onPeerConnectionError posts and tears down only once per call;
     * initDefaultValue clears it at the next roomConnect.
     */
    private boolean isError = false;
    private boolean isFrontCamera = true;
    private boolean isSpeakerEnabled = false;
    private boolean isVideoEnabled = false;
    /**
     * The timeout task checks this flag as well as relying on the stopped event, so a task that
     * still runs after stopTimeoutTimer does nothing.
     */
    private boolean isTimeoutStarted = false;
    /**
     * Set when a pickup was asked for before ICE connected. The "show" phone action in onPhoneCall
     * later completes the pickup and clears the flag.
     */
    private boolean isWaitToPickupPhone = false;
    private boolean isRemotePhoneDial = false;
    /**
     * Timestamp from initDefaultValue, used only to log SDP and ICE event delays relative to
     * roomConnect.
     */
    private long callStartedTimeMs = 0;
    /**
     * Handle returned by ThreadUtils.setTimeout; stopTimeoutTimer stops it and sets it back to
     * null.
     */
    private Object mTimeoutEvent;
    private PeerConnectionClient peerConnectionClient = null;
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Intents without an action, including a null intent, are ignored. Each accepted intent is
        // queued, so handlers run in order on the worker thread and never overlap each other.
        if (intent != null && intent.getAction() != null) {
            mServiceExecutor.execute(() -> {
                // Actions not listed fall through the switch and are dropped without any status
                // event.
                switch (intent.getAction()) {
                    case ACTION_START:
                        start(intent);
                        break;
                    case ACTION_STOP:
                        stop();
                        break;
                    case ACTION_ROOM_CONNECT:
                        roomConnect(intent);
                        break;
                    case ACTION_ROOM_DISCONNECT:
                        roomDisconnect();
                        break;
                    case ACTION_ENTER_CHAT:
                        enterChat(intent);
                        break;
                    case ACTION_SEND_MSG:
                        sendMsg(intent);
                        break;
                    case ACTION_READ_MSG:
                        readMsg(intent);
                        break;
                    case ACTION_PUSH_NOTIFY:
                        pushNotify(intent);
                        break;
                    case ACTION_CALL_PHONE:
                        callPhone(intent);
                        break;
                    case ACTION_PICK_UP_PHONE:
                        pickupPhone();
                        break;
                    case ACTION_HUNG_UP_PHONE:
                        hungUpPhone();
                        break;
                    case ACTION_SWITCH_CAMERA:
                        switchCamera(intent);
                        break;
                    case ACTION_SWITCH_SPEAKER:
                        switchSpeaker(intent);
                        break;
                    case ACTION_TOGGLE_VIDEO:
                        toggleVideo(intent);
                        break;
                    case ACTION_TOGGLE_AUDIO:
                        toggleAudio(intent);
                        break;
                }
            });
        }
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // another intent starts it, so no restart with a null intent arrives here.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Tears down the room and hub connection before the executor stops accepting work;
        // shutdown still lets tasks that were already queued finish.
        stop();
        mServiceExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onServiceDisconnected() {
        // Marks the hub as down, so later commands post disconnected statuses instead of using the
        // connection.
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.e(TAG, "onServiceDisconnected()");
            isServiceStarted = false;
            sendConnectionStatusBroadcast(CONNECTION_STATUS_DISCONNECTED,
                    "CONNECTION_STATUS_DISCONNECTED");
        });
    }

    @Override
    public void onUserStatus(int status) {
        // User status is the one result sent as an Intent. It goes through the overridden
        // sendBroadcast, so it stays inside the app via LocalBroadcastManager.
        ThreadUtils.runOnMainSync(() -> {
            Intent intent = new Intent(ACTION_BROADCAST_GET_USER_STATUS);
            intent.putExtra("_user_status", status);
            sendBroadcast(intent);
        });
    }

    @Override
    public void onMessage(String userTalentNo, String companyId, String companyUserId,
                          String jobNo, String msg) {
        // Wraps the incoming text in an IMData with message type 0 and posts it as a MessageEvent
        // for subscribers.
        ThreadUtils.runOnMainSync(() -> {
            IMData imData = new IMData();
            imData.setUserTalentNo(userTalentNo);
            imData.setCompanyId(companyId);
            imData.setCompanyUserId(companyUserId);
            imData.setJobNo(jobNo);
            imData.setMsgType(0);
            imData.setMsg(msg);
            EventBus.getDefault().post(new ServiceEvent.MessageEvent(imData));
        });
    }

    @Override
    public void onServiceConnected() {
        // isServiceStarted turns true only when the hub reports the connection here. Until then
        // enterChat, sendMsg, readMsg and roomConnect refuse to act.
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.e(TAG, "onServiceConnected()");
            isServiceStarted = true;
            mData.isFromMessageService();
            sendConnectionStatusBroadcast(CONNECTION_STATUS_CONNECTED,
                    "CONNECTION_STATUS_CONNECTED");
        });
    }

    @Override
    public void onRoomConnected() {
        // Only logs. The room flag, renderers and peer connection are set up in onConnectedToRoom.
        ThreadUtils.runOnMainSync(() -> LogInfo.d(TAG, "onRoomConnected()"));
    }

    @Override
    public void onConnectedToRoom(final AppRTCClient.SignalingParameters params) {
        ThreadUtils.runOnMainSync(() -> {
            // Synchronized on the service, so the check-and-clear of isRoomConnected in
            // roomDisconnect cannot happen in the middle of this setup.
            synchronized (this) {
                signalingParameters = params;
                eglBase = EglBase.create();
                localRenderer = new SurfaceViewRenderer(this);
                localRenderer.init(eglBase.getEglBaseContext(), new LocalRendererEvents(this));
                remoteRenderer = new SurfaceViewRenderer(this);
                remoteRenderer.init(eglBase.getEglBaseContext(), new RemoteRendererEvents(this));
                // Create peer connection client & parameters.
                if (peerConnectionParameters == null || peerConnectionClient == null) {
                    createPeerConnectionParameters();
                }
                // Created once and then reused. roomDisconnect and switchSpeaker rely on it
                // existing once a room has connected.
                if (bluetoothStateManager == null) {
                    bluetoothStateManager = new BluetoothStateManager(getApplicationContext(), bluetoothStateListener);
                }
                // May return null when no camera could be opened; that null is passed on to
                // createPeerConnection as it is.
                VideoCapturer videoCapturer = createVideoCapturer();
                peerConnectionClient.createPeerConnection(eglBase.getEglBaseContext(), localRenderer,
                        remoteRenderer, videoCapturer, signalingParameters.iceServers);
                // Only the initiator acts here: with an offer already in the room parameters it
                // answers that offer, otherwise it creates one. A non-initiator gets its SDP later
                // through onRemoteDescription.
                if (signalingParameters.initiator) {
                    if (signalingParameters.offerSdp != null) {
                        peerConnectionClient.setRemoteDescription(signalingParameters.offerSdp);
                        LogInfo.d(TAG, "Creating ANSWER...");
                        // Create answer. Answer SDP will be sent to offering client in
                        // PeerConnectionEvents.onLocalDescription event.
                        peerConnectionClient.createAnswer();
                    } else {
                        // Create offer. Offer SDP will be sent to answering client in
                        // PeerConnectionEvents.onLocalDescription event.
                        peerConnectionClient.createOffer(false, true);
                    }
                    // Candidates already stored with the room are applied only on the initiator
                    // path, after the remote description is set or the offer is requested.
                    if (signalingParameters.iceCandidates != null) {
                        // Add remote ICE candidates from room.
                        for (IceCandidate iceCandidate : signalingParameters.iceCandidates) {
                            peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                        }
                    }
                }
                // Set only after the peer connection exists, so commands gated on
                // isRoomConnected() find peerConnectionClient already created.
                if (!isRoomConnected) {
                    isRoomConnected = true;
                }
                sendConnectionStatusBroadcast(CONNECTION_STATUS_ROOM_CONNECTED,
                        "CONNECTION_STATUS_ROOM_CONNECTED");
            }
        });
    }

    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        // The delay is measured before switching threads, so the logged value reflects when the
        // callback arrived.
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        ThreadUtils.runOnMainSync(() -> {
            // A description that arrives before onConnectedToRoom created the client is dropped,
            // not queued.
            if (peerConnectionClient == null) {
                LogInfo.e(TAG, "Received remote SDP for non-initilized peer connection.");
                return;
            }
            LogInfo.d(TAG, "Received remote " + sdp.type + ", delay=" + delta + "ms");
            peerConnectionClient.setRemoteDescription(sdp);
            // Only an OFFER needs a reply. An ANSWER just completes the negotiation that this
            // side's offer started.
            if (sdp.type == SessionDescription.Type.OFFER) {
                LogInfo.d(TAG, "Creating ANSWER...");
                // Create answer. Answer SDP will be sent to offering client in
                // PeerConnectionEvents.onLocalDescription event.
                peerConnectionClient.createAnswer();
            }
        });
    }

    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient == null) {
                // Besides logging, isRoomConnected() here also posts a disconnected or
                // room-disconnected phone status when its checks fail.
                LogInfo.e(TAG, isRoomConnected() + "");
                LogInfo.e(TAG, "Received ICE candidate for a non-initialized peer connection.");
                return;
            }
            peerConnectionClient.addRemoteIceCandidate(candidate);
        });
    }

    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient == null) {
                LogInfo.e(TAG, isRoomConnected() + "");
                LogInfo.e(TAG, "Received ICE candidate removals for a non-initialized peer connection.");
                return;
            }
            peerConnectionClient.removeRemoteIceCandidates(candidates);
        });
    }

    @Override
    public void onChannelClose() {
        ThreadUtils.runOnMainSync(() -> {
            // roomDisconnect tears down at most once per room, so a later ICE loss or error for
            // the same call does nothing more.
            LogInfo.e(TAG, "Remote end hung up; dropping PeerConnection");
            // 關閉本機 peerConnection
            roomDisconnect();
        });
    }

    @Override
    public void onChannelError(String description) {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.e(TAG, description);
            // Signaling channel errors only post PHONE_STATUS_ERROR_1; unlike peer connection
            // errors, they do not tear the room down.
            sendPhoneStatusBroadcast(PHONE_STATUS_ERROR_1, "PHONE_STATUS_ERROR_1");
        });
    }

    // --------------------------------------------------------------------
    // PeerConnectionEvents
    // Send local peer connection SDP and ICE candidates to remote party.
    // All callbacks are invoked from peer connection client looper thread and
    // are routed to UI thread.
    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        ThreadUtils.runOnMainSync(() -> {
            // Without a hub connection the SDP is not sent, but the bitrate cap below is still
            // applied.
            if (mConnection != null) {
                LogInfo.d(TAG, "Sending " + sdp.type + ", delay=" + delta + "ms");
                // The send method depends only on the initiator flag from the room parameters.
                if (signalingParameters.initiator) {
                    mConnection.sendOfferSdp(sdp);
                } else {
                    mConnection.sendAnswerSdp(sdp);
                }
            }
            // A configured maximum of zero or less skips setting a cap.
            if (peerConnectionParameters.videoMaxBitrate > 0) {
                LogInfo.d(TAG, "Set video maximum bitrate: " + peerConnectionParameters.videoMaxBitrate);
                peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
            }
        });
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        // Local candidates are forwarded to the remote side through the hub connection, and
        // dropped if that connection is gone.
        ThreadUtils.runOnMainSync(() -> {
            if (mConnection != null) {
                mConnection.sendLocalIceCandidate(candidate);
            }
        });
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        ThreadUtils.runOnMainSync(() -> {
            if (mConnection != null) {
                mConnection.sendLocalIceCandidateRemovals(candidates);
            }
        });
    }

    @Override
    public void onIceConnected() {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "ICE connected, delay=" + delta + "ms");
            // From here on, pickupPhone, switchCamera, toggleVideo and toggleAudio are allowed to
            // act.
            isIceConnected = true;
            if (mConnection != null) {
                mConnection.callbackIceConnected();
            }
        });
    }

    @Override
    public void onIceDisconnected() {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "ICE disconnected");
            // Losing ICE ends the whole call room rather than keeping it open.
            roomDisconnect();
        });
    }

    @Override
    public void onPeerConnectionClosed() {
        ThreadUtils.runOnMainSync(() -> LogInfo.i(TAG, "Peer connection closed."));
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "Peer connection ready.");
            if (isError) {
            }
        });
    }

    @Override
    public void onPeerConnectionError(final String description) {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "Peer connection error.");
            // isError makes only the first error of a call post PHONE_STATUS_CONNECTED_ERROR and
            // trigger teardown; later errors are only logged.
            if (!isError) {
                isError = true;
                LogInfo.e(TAG, "Critical error: " + description);
                sendPhoneStatusBroadcast(PHONE_STATUS_CONNECTED_ERROR, "PHONE_STATUS_CONNECTED_ERROR");
                // 當發生嚴重錯誤時，就關閉連線
                roomDisconnect();
            }
        });
    }

    @Override
    public void onReceiveDataChannelMessage(String msg) {
        // Data channel text is only logged and is not passed on to the app.
        ThreadUtils.runOnMainSync(() -> LogInfo.d(TAG, "onReceiveDataChannelMessage - msg:" + msg));
    }

    @Override
    public void onPhoneDisconnected() {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "onPhoneDisconnected()");
            sendPhoneStatusBroadcast(PHONE_STATUS_DISCONNECTED, "PHONE_STATUS_DISCONNECTED");
        });
    }

    @Override
    public void onPhoneConnected() {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "onPhoneConnected()");
            sendPhoneStatusBroadcast(PHONE_STATUS_CONNECTED, "PHONE_STATUS_CONNECTED");
        });
    }

    /**
     * phoneProxy 連線中
     * 1. 撥電話
     * 2. 接電話
     * 3. 掛電話
     * 4. 切換視訊
     * 5. 顯示
     *
     * @param phoneAction  phone action
     * @param isMyself     is myself action
     * @param isVideoPhone is video phone
     */
    @Override
    public void onPhoneCall(String phoneAction, boolean isMyself, boolean isVideoPhone) {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.d(TAG, "onPhoneCall(), phoneAction: " + phoneAction + ", isMyself: "
                    + isMyself + ", hasVideo: " + isVideoPhone);
            int status;
            String msg;
            // Example: a remote PICK_UP (isMyself false) stops the timeout, opens media without an
            // offer and posts status 2. The same action from this device only stops the timeout
            // and posts nothing.
            switch (phoneAction) {
                case IMServiceUtils.PHONE_ACTION_DIAL:
                    status = PHONE_STATUS_DIAL;
                    msg = "PHONE_STATUS_DIAL";
                    break;
                case IMServiceUtils.PHONE_ACTION_PICK_UP:
                    status = PHONE_STATUS_PICKUP;
                    msg = "PHONE_STATUS_PICKUP";
                    stopTimeoutTimer();
                    // The side that picked up already created an offer in pickupPhone, so this
                    // side opens its media without making another one.
                    if (!isMyself) {
                        enabledAudioAndVideoOptions(false);
                    }
                    break;
                case IMServiceUtils.PHONE_ACTION_HANG_UP:
                    status = PHONE_STATUS_HANGUP;
                    msg = "PHONE_STATUS_HANGUP";
                    // A toast is shown for both local and remote hang-ups; the room itself is not
                    // closed in this case.
                    if (getApplicationContext() != null) {
                        Toast.makeText(InstantMessageService.this,
                                getString(R.string.exit_echat), Toast.LENGTH_LONG).show();
                    }
                    // 停掉計時
                    stopTimeoutTimer();
                    break;
                case IMServiceUtils.PHONE_ACTION_CHANGE_VIDEO:
                    // A remote request to switch to video, such as the one toggleVideo sends,
                    // makes this side open media and create the new offer. A local one only
                    // changes the status.
                    status = PHONE_STATUS_CHANGE_VIDEO;
                    msg = "PHONE_STATUS_CHANGE_VIDEO";
                    if (!isMyself) {
                        // 遠端要切換視訊
                        enabledAudioAndVideoOptions(true);
                    }
                    break;
                // "show" completes a pickup that pickupPhone deferred because ICE was not yet
                // connected. It needs mData.isFromMessageService() to be true and posts WAIT_END
                // whether or not the action came from this device.
                case "show":
                    status = PHONE_STATUS_SHOW;
                    msg = "PHONE_STATUS_SHOW";
                    // 主動撥電話的要執行接電話功能
                    if (mData.isFromMessageService()) {
                        if (isWaitToPickupPhone) {
                            isWaitToPickupPhone = false;
                            pickupPhone();
                            sendPhoneStatusBroadcast(InstantMessageService.PHONE_STATUS_WAIT_END, "PHONE_STATUS_WAIT_END");
                        }
                    }
                    break;
                // Any other action string maps to PHONE_STATUS_ERROR_2.
                default:
                    status = PHONE_STATUS_ERROR_2;
                    msg = "PHONE_STATUS_ERROR_2";
                    break;
            }
            // Only remote actions are posted to the app. For local ones, only the side effects
            // above run.
            if (!isMyself) {
                // 記錄遠端撥出的電話
                if (status == PHONE_STATUS_DIAL) {
                    isRemotePhoneDial = true;
                }
                sendPhoneStatusBroadcast(status, msg);
            }
        });
    }

    /**
     * Makes two passes over the same device list: front-facing cameras first, then any others.
     * Within each pass the first capturer created is returned, and null means no camera could be
     * opened. Example: with a back and a front device, the first pass returns the front capturer.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        LogInfo.d(TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating front facing camera capturer.");
                // No camera event handler is registered for the capturer.
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        LogInfo.d(TAG, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                LogInfo.d(TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * Builds fixed capture and codec parameters and a new peer connection factory on the client
     * from PeerConnectionClient.getInstance(), with this service as the event listener.
     * roomConnect calls it for every call.
     */
    private void createPeerConnectionParameters() {
        LogInfo.d(TAG, "Create peerConnection parameters~");
        peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(
                640,
                480,
                30,
                1700,
                32);
        peerConnectionClient = PeerConnectionClient.getInstance();
        peerConnectionClient.createPeerConnectionFactory(this, peerConnectionParameters, this);
    }

    /**
     * Prefers the Camera2 API when the device reports support for it and otherwise uses Camera1. A
     * null result is only logged.
     */
    private VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer = null;
        if (Camera2Enumerator.isSupported(this)) {
            LogInfo.d(TAG, "Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(this));
        } else {
            LogInfo.d(TAG, "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(false));
        }
        if (videoCapturer == null) {
            LogInfo.e(TAG, "Failed to open camera");
        }
        return videoCapturer;
    }

    /**
     * Starts audio and the media stream, with video when isVideoEnabled is set, then may create an
     * offer, then applies the audio, video and speaker settings. pickupPhone and a remote
     * CHANGE_VIDEO pass true; a remote PICK_UP and toggleVideo pass false.
     */
    private void enabledAudioAndVideoOptions(boolean needToCreateOffer) {
        // 開啟視訊與音訊
        peerConnectionClient.startOpenAudioAndMediaStream(isVideoEnabled);
        // 如果是本地端撥出的電話才需要創建 offer
        if (needToCreateOffer) {
            peerConnectionClient.createOffer(true, signalingParameters.initiator);
        }
        // 控制所有有關視訊與音訊的動作
        controlAudioAndVideoOptions();
    }

    /**
     * The speaker follows the call type. A video call turns the loudspeaker on and stops asking
     * for Bluetooth; a voice call turns the loudspeaker off and asks for a Bluetooth connection.
     */
    private void controlAudioAndVideoOptions() {
        // 開啟音訊
        peerConnectionClient.setAudioEnabled(true);
        // 控制桌面是否為視訊模式
        peerConnectionClient.setVideoEnabled(isVideoEnabled);
        // 控制揚聲器是否開啟, 視訊 webRTC 時一律免提
        switchSpeaker(isVideoEnabled);
    }

    /**
     * Hands the chat data to the hub when it is started, and ignores a missing extra. A hub that
     * is not started is reported as a disconnected connection status.
     */
    private void enterChat(Intent intent) {
        LogInfo.d(TAG, "enterChat");
        if (isServiceStarted) {
            IMData enterChatData = (IMData) intent.getSerializableExtra("_im_data");
            if (enterChatData != null) {
                LogInfo.d(TAG, enterChatData.toString());
                mConnection.enterChat(enterChatData);
            }
        } else {
            sendConnectionStatusBroadcast(CONNECTION_STATUS_DISCONNECTED,
                    "CONNECTION_STATUS_DISCONNECTED");
        }
    }

    /**
     * Sends only when Helper.isStringListEmpty reports the four identifiers as not empty;
     * otherwise the message is dropped without a status event. When the hub is not started,
     * MSG_STATUS_SEND_DISCONNECTED is posted instead.
     */
    private void sendMsg(Intent intent) {
        LogInfo.d(TAG, "sendMsg");
        if (isServiceStarted) {
            IMData imData = (IMData) intent.getSerializableExtra("_im_data");
            LogInfo.d(TAG, imData.toString());
            if (!Helper.isStringListEmpty(imData.getUserTalentNo(), imData.getCompanyId(),
                    imData.getCompanyUserId(), imData.getJobNo())) {
                mConnection.sendMsg(imData);
            }
        } else {
            sendMsgStatusBroadcast(MSG_STATUS_SEND_DISCONNECTED, "MSG_STATUS_SEND_DISCONNECTED");
        }
    }

    /**
     * Uses the same gating and failure status as sendMsg, but forwards the data to
     * mConnection.readMsg.
     */
    private void readMsg(Intent intent) {
        LogInfo.d(TAG, "sendMsg");
        if (isServiceStarted) {
            IMData imData = (IMData) intent.getSerializableExtra("_im_data");
            if (!Helper.isStringListEmpty(imData.getUserTalentNo(), imData.getCompanyId(),
                    imData.getCompanyUserId(), imData.getJobNo())) {
                mConnection.readMsg(imData);
            }
        } else {
            sendMsgStatusBroadcast(MSG_STATUS_SEND_DISCONNECTED, "MSG_STATUS_SEND_DISCONNECTED");
        }
    }

    /**
     * Needs an active room. isRoomConnected() posts the reason when there is none.
     */
    private void pushNotify(Intent intent) {
        if (isRoomConnected()) {
            IMData pushNotifyData = (IMData) intent.getSerializableExtra("_im_data");
            mConnection.doPushUserNotify(pushNotifyData);
        }
    }

    /**
     * Creates the IMConnection once and registers this service for both its hub and RTC events;
     * later starts reuse it.
     */
    private void start(Intent intent) {
        if (mConnection == null) {
            mConnection = new IMConnection();
            mConnection.setEvents(this);
            mConnection.setRTCEvents(this);
        }
        LogInfo.d(TAG, "Hub conn start ~");
        // mData is replaced by every start intent, even when the hub is already running.
        mData = (IMData) intent.getSerializableExtra("_im_data");
        LogInfo.d(TAG, mData.toString());
        if (mData.checkData()) {
            // isServiceStarted turns true only in onServiceConnected, so this check skips
            // connecting only after that callback has run.
            if (!isServiceStarted) {
                LogInfo.d(TAG, "Msg: Hub connection start ...");
                mConnection.connect(mData);
            } else {
                LogInfo.d(TAG, "Msg: Hub connection is already running ...");
            }
        } else {
            LogInfo.e(TAG, "Error: Data is wrong!! Stop the service!!");
        }
    }

    /**
     * Clears isServiceStarted before the teardown. Because of that, roomDisconnect skips
     * disconnectFromRoom, and disconnect() then drops the hub connection as a whole. stopSelf runs
     * even when the hub never started.
     */
    private void stop() {
        if (isServiceStarted) {
            isServiceStarted = false;
            LogInfo.e(TAG, "Hub conn stop ~");
            if (isRoomConnected) {
                roomDisconnect();
            }
            if (mConnection != null) {
                mConnection.disconnect();
                mConnection = null;
            }
        }
        InstantMessageService.this.stopSelf();
    }

    private void roomConnect(Intent intent) {
        LogInfo.d(TAG, "IM Room connect~");
        // Runs before the hub check, so the per-call flags and the call start time are reset even
        // when the room connect is refused.
        initDefaultValue();
        if (isServiceStarted) {
            mData = (IMData) intent.getSerializableExtra("_im_data");
            LogInfo.d(TAG, mData.toString());
            // The call type comes from the room data. createPeerConnectionParameters then prepares
            // a new factory before connectToRoom, whose result arrives in onConnectedToRoom.
            isVideoEnabled = mData.isVideoPhone();
            createPeerConnectionParameters();
            mConnection.connectToRoom(mData);
            // The 60-second timer starts with the connect request, so it also covers the time
            // spent waiting for the room and the other party.
            startTimeoutTimer();
        } else {
            LogInfo.e(TAG, "Error: Hub is not connected!!");
        }
    }

    private void roomDisconnect() {
        // Any pending timeout is cancelled before the teardown begins.
        stopTimeoutTimer();
        boolean wasRoomConnected;
        // Check-and-clear under the same lock as onConnectedToRoom. Only the first of several
        // callers (channel close, ICE loss, peer error, timeout, stop) sees true and tears down;
        // the rest return without effect.
        synchronized (this) {
            wasRoomConnected = isRoomConnected;
            isRoomConnected = false;
        }
        if (wasRoomConnected) {
            isIceConnected = false;
            LogInfo.d(TAG, "IM Room disconnect~");
            // The peer connection is closed before the renderers, and the EglBase whose context
            // they share, are released.
            if (peerConnectionClient != null) {
                peerConnectionClient.close();
            }
            if (localRenderer != null) {
                localRenderer.pauseVideo();
                localRenderer.release();
                localRenderer = null;
            }
            if (remoteRenderer != null) {
                remoteRenderer.pauseVideo();
                remoteRenderer.release();
                remoteRenderer = null;
            }
            if (eglBase != null) {
                eglBase.releaseSurface();
                eglBase.release();
                eglBase = null;
            }
            // Tells the hub to leave the room only while it is still started; stop clears the flag
            // first and disconnects the hub itself.
            if (isServiceStarted) {
                mConnection.disconnectFromRoom();
            }
            mData = null;
            // Audio routing goes back to normal mode once the call is gone.
            IMAudioManager.getInstance(InstantMessageService.this).changeNormalMode();
            // Non-null here because, within this class, isRoomConnected turns true only after
            // onConnectedToRoom has created the manager.
            bluetoothStateManager.setWantsConnection(false);
        }
    }

    /**
     * Records whether the call is video before dialing, so later pickup and media setup use that
     * choice. An empty action posts PHONE_STATUS_ERROR_1.
     */
    private void callPhone(Intent intent) {
        if (isRoomConnected()) {
            isVideoEnabled = intent.getBooleanExtra("_is_video_phone", false);
            String phoneAction = intent.getStringExtra("_phone_action");
            if (!TextUtils.isEmpty(phoneAction)) {
                mConnection.doCallPhone(isVideoEnabled, phoneAction);
            } else {
                sendPhoneStatusBroadcast(PHONE_STATUS_ERROR_1, "PHONE_STATUS_ERROR_1");
            }
        }
    }

    /**
     * Pickup needs ICE connected: then it tells the other side and opens media with a new offer.
     * Otherwise it posts WAIT_SHOW and sets isWaitToPickupPhone, so the later "show" action
     * finishes the pickup.
     */
    private void pickupPhone() {
        if (isRoomConnected()) {
            stopTimeoutTimer();
            // 需要確保設定成功才能接電話
            if (isIceConnected) {
                if (mConnection != null) {
                    mConnection.doCallPhone(isVideoEnabled, IMServiceUtils.PHONE_ACTION_PICK_UP);
                }
                enabledAudioAndVideoOptions(true);
            } else {
                sendPhoneStatusBroadcast(PHONE_STATUS_WAIT_SHOW, "PHONE_STATUS_WAIT_SHOW");
                isWaitToPickupPhone = true;
            }
        }
    }

    /**
     * Stops the timeout and sends the hang-up action. It does not close the room itself.
     */
    private void hungUpPhone() {
        if (isRoomConnected()) {
            stopTimeoutTimer();
            if (mConnection != null)
                mConnection.doCallPhone(isVideoEnabled, IMServiceUtils.PHONE_ACTION_HANG_UP);
        }
    }

    /**
     * 切換鏡頭 (前鏡頭 & 後鏡頭)
     */
    private void switchCamera(Intent intent) {
        // Acts only once ICE is connected and a local renderer exists. isFrontCamera records the
        // extra (true by default) while the client performs the switch.
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient != null && isIceConnected && localRenderer != null) {
                isFrontCamera = intent.getBooleanExtra("_is_camera_change", true);
                peerConnectionClient.switchCamera();
            }
        });
    }

    /**
     * 切換 speaker (擴音 & 一般)
     */
    private void switchSpeaker(Intent intent) {
        // A missing extra means the loudspeaker is turned off.
        ThreadUtils.runOnMainSync(() -> {
            boolean isLoudSpeaker = intent.getBooleanExtra("_is_loud_speaker", false);
            switchSpeaker(isLoudSpeaker);
        });
    }

    /**
     * 切換視訊
     */
    private void toggleVideo(Intent intent) {
        // With _video_ctrl_value 0 the call is upgraded to video: media restarts with video and no
        // offer, and unless _video_checked_myself is true, a CHANGE_VIDEO action makes the other
        // side create the offer. Any other value only enables or disables the local video.
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient != null && isIceConnected) {
                int videoCtrlValue = intent.getIntExtra("_video_ctrl_value", 0);
                // 0: phone proxy , 1: peerConnection
                if (0 == videoCtrlValue) {
                    // send phone proxy
                    boolean isVideoCheckedMySelf = intent.getBooleanExtra("_video_checked_myself", false);
                    isVideoEnabled = true;
                    if (isVideoCheckedMySelf) {
                        enabledAudioAndVideoOptions(false);
                    } else {
                        enabledAudioAndVideoOptions(false);
                        mConnection.doCallPhone(false, IMServiceUtils.PHONE_ACTION_CHANGE_VIDEO);
                    }
                } else {
                    // control local video
                    boolean isEnableLocalVideo = intent.getBooleanExtra("_is_enabled_video", false);
                    peerConnectionClient.setLocalVideoEnabled(isEnableLocalVideo);
                }
            }
        });
    }

    /**
     * 切換音訊
     */
    private void toggleAudio(Intent intent) {
        // Enables or disables local audio once ICE is connected; a missing extra passes false.
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient != null && isIceConnected) {
                boolean isAudioEnabled = intent.getBooleanExtra("_is_enabled_audio", false);
                peerConnectionClient.setLocalAudioEnabled(isAudioEnabled);
            }
        });
    }

    /**
     * Resets the per-call flags before each room connection and stamps callStartedTimeMs for the
     * delay logs. roomConnect then overwrites isVideoEnabled from the room data.
     */
    private void initDefaultValue() {
        isIceConnected = false;
        isError = false;
        isFrontCamera = true;
        isSpeakerEnabled = false;
        isVideoEnabled = false;
        isWaitToPickupPhone = false;
        callStartedTimeMs = System.currentTimeMillis();
    }

    /**
     * Checks the hub first, then the room, and posts the reason on failure:
     * PHONE_STATUS_DISCONNECTED (-1) when the hub is down, or PHONE_STATUS_ROOM_DISCONNECTED (-5)
     * when only the room is down. Callers therefore post no error of their own.
     */
    private boolean isRoomConnected() {
        boolean isOk = false;
        if (isServiceStarted) {
            if (isRoomConnected) {
                isOk = true;
            } else {
                sendPhoneStatusBroadcast(PHONE_STATUS_ROOM_DISCONNECTED, "PHONE_STATUS_ROOM_DISCONNECTED");
            }
        } else {
            sendPhoneStatusBroadcast(PHONE_STATUS_DISCONNECTED, "PHONE_STATUS_DISCONNECTED");
        }
        return isOk;
    }

    /**
     * The scheduled task re-checks isTimeoutStarted and the room flag, so it does nothing if
     * pickup, hang-up or teardown came first. When it expires it sends a hang-up, tears the room
     * down and then posts PHONE_STATUS_TIMEOUT.
     */
    private void startTimeoutTimer() {
        isTimeoutStarted = true;
        mTimeoutEvent = ThreadUtils.setTimeout(() -> {
            if (isTimeoutStarted && isRoomConnected) {
                LogInfo.e(TAG, "Timeout!! Close the connection!!");
                hungUpPhone();
                roomDisconnect();
                sendPhoneStatusBroadcast(PHONE_STATUS_TIMEOUT, "PHONE_STATUS_TIMEOUT");
                isTimeoutStarted = false;
            }
        }, TIMEOUT_DELAY_MILLI_SEC);
        ThreadUtils.startTimeout(mTimeoutEvent);
    }

    /**
     * Clears the flag even when no event is pending, and only touches ThreadUtils when a handle
     * exists.
     */
    private void stopTimeoutTimer() {
        isTimeoutStarted = false;
        if (mTimeoutEvent != null) {
            LogInfo.i(TAG, "Stop timeout!!");
            ThreadUtils.stopTimeout(mTimeoutEvent);
            mTimeoutEvent = null;
        }
    }

    /**
     * Stores the choice, asks for Bluetooth only when the loudspeaker is off, and switches the
     * audio manager. Before the first room connection bluetoothStateManager is null, so only the
     * audio manager changes.
     */
    private void switchSpeaker(boolean isLoudSpeaker) {
        ThreadUtils.runOnMainSync(() -> {
            isSpeakerEnabled = isLoudSpeaker;
            if (bluetoothStateManager != null) {
                bluetoothStateManager.setWantsConnection(!isLoudSpeaker);
            }
            IMAudioManager.getInstance(this).changeSpeakerLoud(isLoudSpeaker);
        });
    }


    private BluetoothStateManager.BluetoothStateListener bluetoothStateListener =
            new BluetoothStateManager.BluetoothStateListener() {
                @Override
                public void onBluetoothStateChanged(boolean serviceConnected) {

                }
            };

    /**
     * 通知 UI 做更新
     */
    private void sendConnectionStatusBroadcast(int status, String msg) {
        // Status updates go through EventBus rather than Intents; subscribers receive both the
        // status code and its constant name.
        EventBus.getDefault().post(new ServiceEvent.ConnectionStatusEvent(status, msg));
    }

    private void sendPhoneStatusBroadcast(int status, String msg) {
        EventBus.getDefault().post(new ServiceEvent.PhoneStatusEvent(status, msg));
    }

    /**
     * Overrides Context.sendBroadcast, so every Intent broadcast from this service goes through
     * LocalBroadcastManager and stays inside the app process.
     */
    @Override
    public void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendMsgStatusBroadcast(int status, String msg) {
        EventBus.getDefault().post(new ServiceEvent.MessageStatusEvent(status, msg));
    }
}
