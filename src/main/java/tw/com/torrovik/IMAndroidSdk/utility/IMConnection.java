/*
 * Bridges an app-facing messaging API and a WebRTC signaling client onto a hub channel client.
 * Requests from the app and from the RTC side are posted to one background handler thread, where
 * HubChannelClient carries them out one at a time in the order they were posted. Hub events come
 * back through the HubChannelClient.Events methods. They go to the app's Callback or, for room and
 * RTC events, to SignalingEvents. Two values are kept between calls: the client id from the hub
 * connect, used in the signaling parameters, and the connection id of the last received offer,
 * which decides where the SDP answer is sent. Both listeners are optional, and every dispatch
 * skips a null one.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import tw.com.torrovik.IMAndroidSdk.LogInfo;
import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.utility.webrtc.AppRTCClient;

public class IMConnection implements AppRTCClient, HubChannelClient.Events {

    public static final String TAG = "IM_" + IMConnection.class.getSimpleName();

    private HubChannelClient mHubChannelClient;
    private Callback mCallback;
    /**
     * Handler of the private background thread; every request method posts to it instead of
     * calling the hub client on the caller's thread.
     */
    private Handler mHandler;
    private SignalingEvents mSignalingEvents;
    private SignalingParameters signalingParameters;
    private String mClientId;
    /**
     * Connection id of the peer that sent the most recent SDP offer; sendAnswerSdp addresses its
     * answer there, and it stays null until an offer arrives.
     */
    private String offerId;
    private Map<String, SessionDescription> sessionDescriptionMap = new HashMap<>();

    public IMConnection() {
        synchronized (this) {
            HandlerThread thread = new HandlerThread(IMConnection.class.getSimpleName());
            thread.start();
            mHandler = new Handler(thread.getLooper());
            // The thread is started before the hub client is created because the client is handed
            // this same handler.
            mHubChannelClient = new HubChannelClient(mHandler, this);
        }
    }

    /**
     * Create RTC SignalingParameters.
     */
    private SignalingParameters createSignalingParameters(boolean isInitiator, String clientId, SessionDescription offerSdp) {
        // Builds the ICE server list: one STUN server without credentials, then each entry of the
        // array below added with a username and password, so the result here holds two servers.
        List<PeerConnection.IceServer> iceServers = new LinkedList<>();
        iceServers.add(new PeerConnection.IceServer("stun:stun.l.google.com:19302"));
        String[] stunServerList = new String[]{"turn:stun.example:80"};
        for (String stunServer : stunServerList) {
            iceServers.add(new PeerConnection.IceServer(stunServer, "stun", "TURN_PASSWORD"));
        }

        // The two nulls and the empty candidate list leave those parameters unset; the users map
        // is taken from the hub client at the moment the room connects.
        SignalingParameters params
                = new SignalingParameters(iceServers, isInitiator, clientId, null, null, offerSdp,
                        new LinkedList<IceCandidate>(), mHubChannelClient.getUsersMap());

        return params;
    }

    /**
     * Parse RTC signaling message.
     */
    private void handleRTCMessage(String connectionId, String message) {

        // Gson is given an unresolved type variable, so it parses into generic containers: JSON
        // objects become maps and every number becomes a Double. A message that is not a JSON
        // object fails the cast to Map here, and that exception, like a missing field below,
        // propagates to onHubRTCMessage, which catches it.
        Map<String, Object> map = jsonToObject(message);
        if (map == null) {
            return;
        }

        final Set<String> keys = map.keySet();
        // Each top-level key is handled on its own, so a message carrying both "sdp" and
        // "candidate" triggers both branches in the map's key order; unknown keys are ignored.
        for (String key : keys) {
            final Object obj = map.get(key);

            switch (key) {
                case "sdp":
                    LogInfo.e(TAG, "SignalrId: " + connectionId);
                    Map<String, Object> cand = (Map<String, Object>) obj;
                    SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(cand.get("type").toString()), cand.get("sdp").toString());
                    // Only an offer records the sender's connection id; an answer is forwarded
                    // without changing offerId, and any other SDP type is dropped.
                    if (sdp.type == SessionDescription.Type.OFFER) {
                        offerId = connectionId;

                        if (mSignalingEvents != null) {
                            mSignalingEvents.onRemoteDescription(sdp);
                        }
                    } else if (sdp.type == SessionDescription.Type.ANSWER) {
                        if (mSignalingEvents != null) {
                            mSignalingEvents.onRemoteDescription(sdp);
                        }
                    }
                    break;
                case "candidate":
                    if (obj == null) {
                        break;
                    }
                    LogInfo.d(TAG, "=== adding ice candidate... ===");
                    Map<String, Object> candidate = (Map<String, Object>) obj;
                    String sdpMid = candidate.get("sdpMid").toString();
                    // The index arrives as a Double, so an index of 0 is read as 0.0 and intValue
                    // turns it back into 0; a string value here would throw ClassCastException.
                    int sdpMLineIndex = ((Double) candidate.get("sdpMLineIndex")).intValue();
                    String cd = candidate.get("candidate").toString();
                    IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, cd);
                    LogInfo.d(TAG, "IceCandidate: " + iceCandidate);

                    if (mSignalingEvents != null) {
                        mSignalingEvents.onRemoteIceCandidate(iceCandidate);
                    }
                    break;
            }
        }
    }


    /**
     * Returns null when Gson throws, which handleRTCMessage treats as nothing to do; the type
     * parameter only decides the unchecked cast made at the call site.
     */
    private <T> T jsonToObject(String msg) {
        T obj = null;
        try {
            obj = new Gson().fromJson(msg, new TypeToken<T>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void callbackIceConnected() {
        LogInfo.d(TAG, "ICE Connected~!!");
        mHubChannelClient.doCallbackRTCConnected();
    }

    public void connect(final IMData data) {
        // Unlike the other posted calls, connect is wrapped so that an exception is printed
        // instead of escaping the handler thread's message loop.
        mHandler.post(() -> {
            try {
                mHubChannelClient.connect(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void connectToRoom(final IMData data) {
        mHandler.post(() -> mHubChannelClient.connectRoom(data));
    }

    public void disconnect() {
        mHandler.post(() -> mHubChannelClient.disconnect());
    }

    public void disconnectFromRoom() {
        mHandler.post(() -> mHubChannelClient.disconnectRoom());
    }

    public void doCallPhone(boolean isVideoPhone, String action) {
        mHandler.post(() -> mHubChannelClient.doCallPhone(isVideoPhone, action));
    }

    /**
     * 用來推播給對方通知。
     */
    public void doPushUserNotify(IMData data) {
        mHandler.post(() -> mHubChannelClient.doPushUserNotify(data));
    }

    public void enterChat(final IMData data) {
        mHandler.post(() -> mHubChannelClient.enterChat(data));
    }

    public boolean isRoomConnected() {
        // Reads the hub client's room id directly on the caller's thread rather than through the
        // handler; a null or empty id counts as no room.
        return !TextUtils.isEmpty(mHubChannelClient.getRoomId());
    }

    @Override
    public void onHubConnected(String clientId) {
        // Saved so that onHubRoomConnect can put this id into the signaling parameters; cleared
        // again in onHubDisconnected.
        this.mClientId = clientId;
        if (mCallback != null) {
            mCallback.onServiceConnected();
        }
    }

    @Override
    public void onHubRoomConnect(String roomId, boolean isInitiator) {
        // The app is told about the room first, then the RTC side gets freshly built parameters
        // with no offer SDP; each room connect replaces the previous parameters.
        if (mCallback != null) {
            mCallback.onRoomConnected();
        }

        // Create RTC signaling parameters.
        signalingParameters = createSignalingParameters(isInitiator, mClientId, null);
        if (mSignalingEvents != null) {
            mSignalingEvents.onConnectedToRoom(signalingParameters);
        }
    }

    @Override
    public void onHubRoomDisconnected() {
        if (mSignalingEvents != null) {
            mSignalingEvents.onChannelClose();
        }
    }

    @Override
    public void onHubTextMessage(String roomId, String userId, String message, String category, String messageId) {
        if (mCallback != null) {
            mCallback.onMessage(roomId, userId, message, category, messageId);
        }
    }


    @Override
    public void onHubDisconnected() {
        // Cleared before notifying, so a room connect that arrives before the next hub connect
        // builds parameters with a null client id.
        mClientId = null;
        if (mCallback != null) {
            mCallback.onServiceDisconnected();
        }
    }

    @Override
    public void onHubPhoneCall(String cameraCode, int peopleNumber, boolean isFront) {
        // Only a peopleNumber of exactly 1 gives oneForOne true; 2 or any other value gives false.
        if (mCallback != null) {
            //1 是一對一 2 是一對多
            mCallback.onPhoneCall(cameraCode, peopleNumber == 1, isFront);
        }
    }


    @Override
    public void onHubRTCConnecting(String connectId, String extension) {

    }

    @Override
    public void onHubRTCMessage(String connectId, String message) {
        // Any exception from parsing or from a malformed field is caught here, so a bad signaling
        // message is printed and dropped without stopping later ones.
        try {
            handleRTCMessage(connectId, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHubRemoteUserEnter(String connectId, String message) {
        if (mCallback != null) {
            mCallback.onPhoneConnected();
        }
    }

    @Override
    public void onHubRemoteUserLeave(String connectId) {
        if (mCallback != null) {
            mCallback.onPhoneDisconnected();
        }
    }

    @Override
    public void onHubUserStatus(int status) {
        if (mCallback != null) {
            mCallback.onUserStatus(status);
        }
    }


    public void readMsg(final IMData data) {
        mHandler.post(() -> mHubChannelClient.doReadMsg(data));
    }

    /**
     * RTC Part
     */

    @Override
    public void sendAnswerSdp(SessionDescription sdp) {
        LogInfo.d(TAG, "sendAnswerSdp: type=" + sdp.type + ", description=" + sdp.description);
        // offerId is read when the posted task runs, not when this method is called, so an offer
        // that arrives in between changes the target.
        mHandler.post(() -> mHubChannelClient.sendAnswer(offerId, sdp));
    }

    @Override
    public void sendLocalIceCandidate(IceCandidate candidate) {
        LogInfo.d(TAG, "sendLocalIceCandidate: candidate" + candidate.toString());
        mHandler.post(() -> mHubChannelClient.sendCandidate(candidate));
    }

    @Override
    public void sendLocalIceCandidateRemovals(IceCandidate[] candidates) {
        LogInfo.d(TAG, "sendLocalIceCandidateRemovals: candidates" + Arrays.toString(candidates));
    }

    public void sendMsg(final IMData data) {
        mHandler.post(() -> mHubChannelClient.doSendMsg(data));
    }

    @Override
    public void sendOfferSdp(SessionDescription sdp) {
        LogInfo.d(TAG, "sendOfferSdp: type=" + sdp.type + ", description=" + sdp.description);
        mHandler.post(() -> mHubChannelClient.sendOffer(sdp));
    }

    /**
     * Both setters may be called at any time, including with null; hub events that arrive while
     * the matching listener is null are dropped.
     */
    public void setEvents(Callback handler) {
        mCallback = handler;
    }

    public void setRTCEvents(SignalingEvents events) {
        mSignalingEvents = events;
    }

    public interface Callback {
        /**
         * Callback from IMService once MessageService has connected.
         */
        void onServiceConnected();

        /**
         * Called from onHubRoomConnect before the signaling parameters are built and handed to
         * SignalingEvents.
         */
        void onRoomConnected();

        /**
         * 收到文字訊息
         */
        void onMessage(String roomId, String userId, String message, String category, String messageId);

        /**
         * Callback from IMService once MessageService has disconnected.
         */
        void onServiceDisconnected();

        /**
         * Callback from IMService once connection has disconnected.
         */
        void onPhoneDisconnected();

        /**
         * 對方收到電話
         */
        void onPhoneCall(String cameraCode, boolean oneForOne, boolean videoCall);

        /**
         * 接收對方電話
         */
        void onPhoneConnected();

        /**
         * 對方聊天狀態
         */
        void onUserStatus(int status);
    }

}
