/*
 * Wraps a SignalR hub connection that carries chat messages and WebRTC call signalling. connect
 * builds the connection from the caller's IMData and registers typed handlers for server-pushed
 * methods. It also adds a raw frame handler for notifications, text messages and echoes, then
 * blocks until the connection starts. Incoming events update the shared set of remote ids and the
 * room id and are forwarded to the Events listener. Every outgoing call goes through doHubInvoke.
 * connect must run before most public methods, since they read mData, mHubConn or mHubProxy, and
 * connectRoom does nothing until onConnected has set isConnected.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import tw.com.torrovik.IMAndroidSdk.LogInfo;
import tw.com.torrovik.IMAndroidSdk.data.IMData;

public class HubChannelClient {
    private static final String TAG = "IM_" + HubChannelClient.class.getSimpleName();
    private static final String HUB_URL = "https://api.chat-service.example/eChatHub";
    private static final String HUB_PROXY_NAME = "eChatHub";

    private final Handler mHandler;
    private final Events mEvents;
    /**
     * Set true by onConnected and false by onDisconnected; connectRoom returns early while it is
     * false.
     */
    private boolean isConnected = false;
    /**
     * Holds "companyId_talentNo_companyUserId" from connectRoom and "" after disconnectRoom, and
     * is null before the first room. When empty, onNotifyUser accepts notifications from any room,
     * while onRTCConnecting accepts none.
     */
    private String mRoomId;
    /**
     * Set by connect and replaced by the caller's object in connectRoom; enterChat and doSendMsg
     * overwrite its fields, so later notify and status calls use the latest values.
     */
    private IMData mData;
    /**
     * Target list for sendOffer and sendCandidate. onNotifyUser, onRTCConnecting, onRTCMessage,
     * onTalkEnter and connectRoom add to it, while onTalkLeave and onRTCDisconnected remove from
     * it. Being a HashSet, it ignores repeated ids, and nothing shown here clears it.
     */
    private Set<String> mRemoteUsersMap = new HashSet<>();

    private HubConnection mHubConn;
    private HubProxy mHubProxy;

    /**
     * Listener for hub events; each method is called only when a listener was given to the
     * constructor.
     */
    public interface Events {
        void onHubConnected(String signalId);

        void onHubDisconnected();

        void onHubRoomConnect(String roomId, boolean isFromMessageService);

        void onHubRoomDisconnected();

        void onHubRTCConnecting(String remoteId, String roomId);

        void onHubUserStatus(int i);

        void onHubTextMessage(String talentNo, String jCompanyNo, String jobNo, String userNo, String message);

        void onHubRemoteUserLeave(String jobNo);

        void onHubRemoteUserEnter(String jobNo, String userNo);

        void onHubRTCMessage(String jobNo, String userNo);

        /**
         * isVideoCall is false when the call comes from onPhoneCall and true when it comes from
         * onVideoCall.
         */
        void onHubPhoneCall(String jobNo, int userNo, boolean isVideoCall);
    }

    public HubChannelClient(Handler handler, Events mEvents) {
        this.mHandler = handler;
        this.mEvents = mEvents;
    }

    /**
     * Logs the call and sends it without waiting on the returned result. Any exception, including
     * a null proxy before connect, is printed and dropped, so callers never learn that a send
     * failed.
     */
    private void doHubInvoke(String method, Object... values) {
        LogInfo.i(HubChannelClient.TAG, "HUB invoke - method: " + method + ", values: " + Arrays.toString(values));
        try {
            this.mHubProxy.invoke(method, values);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    // Fallback used when the first connection attempt fails: installs a fresh TLS context with the platform's default trust managers
    private void fixSSL() throws Exception {
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    /**
     * Sends {"sdp":{"sdp":…,"type":…}}; the LinkedHashMap keeps the keys in that order, and the
     * enum type is lower-cased, so OFFER becomes "offer".
     */
    private void invokeRtcSend(String remoteId, SessionDescription sessionDescription) {
        try {
            Map<String, Object> sdp = new LinkedHashMap<>();
            sdp.put("sdp", sessionDescription.description);
            sdp.put("type", sessionDescription.type.toString().toLowerCase());
            doHubInvoke("rtcSend", remoteId, this.objectToJson("sdp", sdp));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Sends {"candidate":{"candidate":…,"sdpMid":…,"sdpMLineIndex":…}}, with the index kept as a
     * number, to a single remote id.
     */
    private void invokeRtcSend(String remoteId, IceCandidate iceCandidate) {
        try {
            Map<String, Object> candidate = new LinkedHashMap<>();
            candidate.put("candidate", iceCandidate.sdp);
            candidate.put("sdpMid", iceCandidate.sdpMid);
            candidate.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
            doHubInvoke("rtcSend", remoteId, this.objectToJson("candidate", candidate));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Rebuilds the room id in the same order connectRoom uses, so companyNo "5", talentNo "9" and
     * companyUserNo "3" give "5_9_3". The job number must also match. A null mRoomId, mData or job
     * number makes the method return false instead of throwing.
     */
    private boolean isSameRoom(String talentNo, String companyNo, String companyUserNo, String jobNo) {
        try {
            LogInfo.i(HubChannelClient.TAG, String.format("isSameRoom: %s, %s, %s, %s, %s", this.mHubConn.getConnectionId(), this.mData.getUserTalentNo(), this.mData.getCompanyId(), this.mData.getCompanyUserId(), this.mData.getJobNo()));
            String roomId = String.format("%s_%s_%s", companyNo, talentNo, companyUserNo);
            return this.mRoomId.equals(roomId) && this.mData.getJobNo().equals(jobNo);
        } catch (NullPointerException exc) {
            exc.printStackTrace();
        }
        return false;
    }

    /**
     * With a non-empty name, wraps the value in a one-key map before serialising it, for example
     * {"sdp":{…}}. Otherwise it serialises the value alone. Returns "" if Gson throws.
     */
    private String objectToJson(String name, Object json) {
        String result = "";
        try {
            if (name != null && name.length() > 0) {
                Map<String, Object> map = new HashMap<>();
                map.put(name, json);
                result = (new Gson()).toJson(map, new TypeToken<Map<String, Object>>() {
                }.getType());
            } else {
                result = (new Gson()).toJson(json, new TypeToken<Object>() {
                }.getType());
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return result;
    }

    /**
     * Runs through the connected callback and tells the hub who this user is: user type 1 sends
     * setoUser with the company names, and any other type sends settUser. The push token is saved
     * only when non-empty, with the same 16 that connect puts in the platform query parameter.
     */
    private void onConnected() {
        this.isConnected = true;
        String connectionId = this.mHubConn.getConnectionId();
        LogInfo.i(HubChannelClient.TAG, "HubConnect - onConnected: [" + connectionId + "]");
        if (this.mData.getUserType() == 1) {
            doHubInvoke("setoUser", this.mData.getCompanyName(), this.mData.getCompanyUserName());
        } else {
            doHubInvoke("settUser", this.mData.getUserName());
        }
        if (!TextUtils.isEmpty(this.mData.getPushTokenId())) {
            doHubInvoke("savePushToken", this.mData.getPushTokenId(), this.mData.getPushDeviceId(), 16);
        }
        if (this.mEvents != null) {
            this.mEvents.onHubConnected(connectionId);
        }
    }

    private void onDebug(String message) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onDebug: " + message);
    }

    private void onDisconnected() {
        this.isConnected = false;
        LogInfo.d(HubChannelClient.TAG, "HubConnect - onDisconnected");
        if (this.mEvents != null) {
            this.mEvents.onHubDisconnected();
        }
    }

    private void onEcho(List<String> message) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onEcho: " + message);
    }

    private void onError(String message) {
        LogInfo.e(HubChannelClient.TAG, "HubConnect - onError: " + message);
    }

    /**
     * Reached only from the raw frame handler with exactly seven string arguments; param5 and
     * param6 are only logged. An accepted sender is added to the remote set and asked to start an
     * RTC connection through doRTCConnection.
     */
    private void onNotifyUser(String remoteId, String talentNo, String companyNo, String companyUserNo, String jobNo, String param5, String param6) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onNotifyUser: [" + remoteId + "," + talentNo + "," + companyNo + "," + companyUserNo + "," + jobNo + "," + param5 + "," + param6 + "]");
        if (TextUtils.isEmpty(this.mRoomId) || this.isSameRoom(talentNo, companyNo, companyUserNo, jobNo)) {
            this.mRemoteUsersMap.add(remoteId);
            this.doHubInvoke("doRTCConnection", remoteId);
        }
    }

    @Deprecated
    private void onOffLineMessage(String signalId, String talentNo, String companyNo, String companyUserNo, String eNo) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onOffLineMessage: " + String.format("\nID: %s\ntNo: %s\noNo: %s\nuNo: %s\neNo: %s", signalId, talentNo, companyNo, companyUserNo, eNo));
    }

    private void onPhoneCall(String jobNo, Integer status) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onPhoneCall: [" + jobNo + "," + status + "]");
        if (this.mEvents != null) {
            this.mEvents.onHubPhoneCall(jobNo, status, false);
        }
    }

    /**
     * Accepts only non-empty ids whose room equals the current one, so after disconnectRoom sets
     * the room to "" every call is ignored.
     */
    private void onRTCConnecting(String remoteId, String roomId) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onHubRTCConnecting: [" + remoteId + "," + roomId + "]");
        if (!TextUtils.isEmpty(remoteId) && !TextUtils.isEmpty(roomId) && roomId.equals(this.mRoomId)) {
            this.mRemoteUsersMap.add(remoteId);
            if (this.mEvents != null) {
                this.mEvents.onHubRTCConnecting(remoteId, roomId);
            }
        }
    }

    @Deprecated
    private void onRTCDisconnected(String jobNo) {
        this.mRemoteUsersMap.remove(jobNo);
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onRTCDisconnected: [" + jobNo + "remoteId");
    }

    /**
     * Adds the sender without any room check, then passes remoteId and the sdp text, in that
     * order, to onHubRTCMessage.
     */
    private void onRTCMessage(String remoteId, String sdp) {
        this.mRemoteUsersMap.add(remoteId);
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onRTCMessage: [" + remoteId + "," + sdp + "]");
        if (this.mEvents != null) {
            this.mEvents.onHubRTCMessage(remoteId, sdp);
        }
    }

    /**
     * Puts jobNo into the same set that holds signal ids, so sendOffer and sendCandidate also send
     * to it.
     */
    private void onTalkEnter(String jobNo, String userNo) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onTalkEnter: [" + jobNo + "," + userNo + "]");
        this.mRemoteUsersMap.add(jobNo);
        if (this.mEvents != null) {
            this.mEvents.onHubRemoteUserEnter(jobNo, userNo);
        }
    }

    private void onTalkLeave(String jobNo) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onTalkLeave: [" + jobNo + "]");
        this.mRemoteUsersMap.remove(jobNo);
        if (this.mEvents != null) {
            this.mEvents.onHubRemoteUserLeave(jobNo);
        }
    }

    /**
     * signalId is only logged; the listener receives the other five values in their received
     * order.
     */
    private void onTextMessage(String signalId, String talentNo, String companyNo, String companyUserNo, String eNo, String message) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onTextMessage: " + String.format("\nID: %s\ntNo: %s\noNo: %s\nuNo: %s\neNo: %s\nmsg: %s", signalId, talentNo, companyNo, companyUserNo, eNo, message));
        if (this.mEvents != null) {
            this.mEvents.onHubTextMessage(talentNo, companyNo, companyUserNo, eNo, message);
        }
    }

    private void onUpdateMsgReadForJob(String jobNo, String userNo, String companyUserNo) {
    }

    private void onUpdateMsgReadForTalent(String jobNo, String userNo) {
    }

    /**
     * Expects an object with Status and Text. A missing field throws and is caught, and then no
     * follow-up call is made. Status 1 is logged as Online and any other value as Offline, but the
     * status does not change what happens next. Outside the message-service flow the method calls
     * doNotifyUser; inside it, it requests an RTC connection to the stored remote signal id.
     */
    private void onUserStatus(JsonElement element) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onUserStatus: " + element);
        try {
            JsonObject jsonObject = element.getAsJsonObject();
            int status = jsonObject.get("Status").getAsInt();
            jsonObject.get("Text").getAsString();
            LogInfo.d(HubChannelClient.TAG, "User status: " + (status == 1 ? "Online" : "Offline"));
            if (!this.mData.isFromMessageService()) {
                this.doNotifyUser();
            } else {
                this.doHubInvoke("doRTCConnection", this.mData.getRemoteSignalId());
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * A status of 1 is dropped; any other status reaches the listener as a video call.
     */
    private void onVideoCall(String jobNo, Integer status) {
        LogInfo.d(HubChannelClient.TAG, "HubProxy - onVideoCall: [" + jobNo + "," + status + "]");
        if (status != 1 && this.mEvents != null) {
            this.mEvents.onHubPhoneCall(jobNo, status, true);
        }
    }

    /**
     * The query is built from the parameter, not from the stored copy. User type 1 with companyId
     * "5" and companyUserId "3" appends "&oNo=5&uNo=3"; any other type appends "&tNo=" plus the
     * talent number. The Guid is URL-encoded, but the ids are not.
     */
    public void connect(IMData mData) throws Exception {
        this.mData = mData.clone();
        String query = "?app=1&chat=1&platform=16&Token=" + URLEncoder.encode(mData.getGuid());
        query += mData.getUserType() == 1 ? "&oNo=" + mData.getCompanyId() + "&uNo=" + mData.getCompanyUserId() : "&tNo=" + mData.getUserTalentNo();
        LogInfo.e(HubChannelClient.TAG, "Query: " + query);
        // System property app.hub.url (e.g. http://127.0.0.1:8766/eChatHub), when set, replaces the hub's URL.
        String hubUrl = System.getProperty("app.hub.url", HUB_URL);
        this.mHubConn = new HubConnection(hubUrl, query, true, (message, level) -> LogInfo.d("HubConnection", message));
        // Callbacks are registered before start so that onConnected and onDisconnected fire for
        // this connection.
        this.mHubConn.connected(this::onConnected);
        this.mHubConn.closed(this::onDisconnected);

        // The proxy name must match the "H" field that the raw handler checks below.
        this.mHubProxy = this.mHubConn.createHubProxy(HUB_PROXY_NAME);
        if (this.mHubProxy != null) {
            // Each handler's argument classes must match what the server sends for that method.
            this.mHubProxy.on("onUserStatus", this::onUserStatus, JsonElement.class);
            this.mHubProxy.on("onRTCMessage", this::onRTCMessage, String.class, String.class);
            this.mHubProxy.on("onRTCConnecting", this::onRTCConnecting, String.class, String.class);
            this.mHubProxy.on("onTalkEnter", this::onTalkEnter, String.class, String.class);
            this.mHubProxy.on("onTalkLeave", this::onTalkLeave, String.class);
            this.mHubProxy.on("onPhoneCall", this::onPhoneCall, String.class, Integer.class);
            this.mHubProxy.on("onVideoCall", this::onVideoCall, String.class, Integer.class);
            this.mHubProxy.on("onDebug", this::onDebug, String.class);
            // onUpdateReaded takes two string arguments for user type 1 and three for any other
            // type.
            if (mData.getUserType() == 1) {
                this.mHubProxy.on("onUpdateReaded", this::onUpdateMsgReadForTalent, String.class, String.class);
            } else {
                this.mHubProxy.on("onUpdateReaded", this::onUpdateMsgReadForJob, String.class, String.class, String.class);
            }
        }

        // Sees every raw frame, reading H for the hub, M for the method and A for the arguments.
        // Null and object arguments are skipped and the rest are turned into strings. A frame
        // whose arguments include a null therefore has a shorter list; seven arguments with one
        // null leave six, and onNotifyUser is not called.
        this.mHubConn.received(json -> {
            try {
                LogInfo.d(HubChannelClient.TAG, "Hub - received: " + json.toString());
                JsonObject jsonObject = json.getAsJsonObject();

                String hubProxyName = "";
                JsonElement hubName = jsonObject.get("H");
                if (hubName != null) {
                    hubProxyName = hubName.getAsString();
                }
                String method = "";
                JsonElement methodName = jsonObject.get("M");
                if (methodName != null) {
                    method = methodName.getAsString();
                }

                JsonArray argumentArray;
                JsonElement arguments = jsonObject.get("A");
                if (arguments != null) {
                    argumentArray = arguments.getAsJsonArray();
                } else {
                    argumentArray = new JsonArray();
                }
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < argumentArray.size(); i++) {
                    JsonElement element = argumentArray.get(i);
                    if (element.isJsonNull() || element.isJsonObject()) {
                        continue;
                    }
                    strings.add(element.getAsString());
                }
                // Dispatches by exact argument count: onNotifyUser needs seven, onTextMessage
                // needs six and onEcho needs more than one. Other frames are ignored here.
                if (hubProxyName.equals(HubChannelClient.HUB_PROXY_NAME)) {
                    if (method.equals("onNotifyUser") && strings.size() == 7) {
                        this.onNotifyUser(
                                strings.get(0),
                                strings.get(1),
                                strings.get(2),
                                strings.get(3),
                                strings.get(4),
                                strings.get(5),
                                strings.get(6)
                        );
                    } else if (method.equals("onTextMessage") && strings.size() == 6) {
                        this.onTextMessage(
                                strings.get(0),
                                strings.get(1),
                                strings.get(2),
                                strings.get(3),
                                strings.get(4),
                                strings.get(5)
                        );
                    } else if (method.equals("onEcho") && strings.size() > 1) {
                        this.onEcho(strings);
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        });
        this.mHubConn.error(error -> this.onError(error.getMessage()));
        // Blocks the calling thread until start completes. On interruption or failure it calls
        // fixSSL and starts once more, and if that second start fails the exception leaves
        // connect.
        try {
            this.mHubConn.start().get();
        } catch (InterruptedException | ExecutionException exc) {
            exc.printStackTrace();
            this.fixSSL();
            this.mHubConn.start().get();
        }
    }

    /**
     * Does nothing unless connected, and then replaces mData with the caller's object. In the
     * message-service flow the known remote signal id is added to the remote set first. With
     * companyId "5", talentNo "9" and companyUserId "3", the room becomes "5_9_3". After joinRoom
     * and setRoomInfo it asks for user status; the onUserStatus handler continues the setup
     * whenever a reply arrives. The listener is notified without waiting for that reply.
     */
    public void connectRoom(IMData mData) {
        if (!this.isConnected) {
            return;
        }
        this.mData = mData;
        LogInfo.i(HubChannelClient.TAG, mData.toString());
        if (this.mData.isFromMessageService() && !TextUtils.isEmpty(this.mData.getRemoteSignalId())) {
            this.mRemoteUsersMap.add(this.mData.getRemoteSignalId());
        }
        this.mRoomId = String.format("%s_%s_%s", this.mData.getCompanyId(), this.mData.getUserTalentNo(), this.mData.getCompanyUserId());
        LogInfo.d(HubChannelClient.TAG, "Room ID: " + this.mRoomId);
        this.doHubInvoke("joinRoom", this.mRoomId, this.mHubConn.getConnectionId());
        this.doHubInvoke("setRoomInfo", this.mData.getUserTalentNo(), this.mData.getCompanyId(), this.mData.getCompanyUserId(), this.mData.getJobNo(), this.mData.getJobName());

        this.doGetUserStatus();
        if (this.mEvents != null) {
            this.mEvents.onHubRoomConnect(this.mRoomId, this.mData.isFromMessageService());
        }
    }

    /**
     * Leaves the room first so that doLeaveRoom is sent while the connection is still open;
     * requires that connect has run.
     */
    public void disconnect() {
        this.disconnectRoom();
        this.mHubConn.stop();
        this.mHubConn.disconnect();
    }

    /**
     * Runs only when a room is set, so a second call does nothing. The room is cleared before the
     * listener hears of it, and IMData's per-type disconnect method is chosen by user type.
     */
    public void disconnectRoom() {
        if (!TextUtils.isEmpty(this.mRoomId)) {
            LogInfo.e(HubChannelClient.TAG, "disconnectRoom");
            this.doHubInvoke("doLeaveRoom", this.mData.getUserTalentNo(), this.mData.getCompanyId(), this.mData.getCompanyUserId());
            this.mRoomId = "";
            if (this.mData.getUserType() == 1) {
                this.mData.disconnectRoomForJob();
            } else {
                this.mData.disconnectRoomForTalent();
            }
            if (this.mEvents != null) {
                this.mEvents.onHubRoomDisconnected();
            }
        }
    }

    /**
     * action is inserted as-is into {"act":"…"}, so it should contain no quote or backslash. After
     * disconnectRoom the room sent is "".
     */
    public void doCallPhone(boolean isVideoPhone, String action) {
        LogInfo.d(HubChannelClient.TAG, "doCallPhone");
        String data = "{\"act\":\"" + action + "\"}";
        if (isVideoPhone) {
            this.doHubInvoke("doVideoCall", this.mRoomId, data);
        } else {
            this.doHubInvoke("doPhoneCall", this.mRoomId, data);
        }
    }

    public void doCallbackRTCConnected() {
        this.doHubInvoke("doRTCConnected", this.mRoomId);
    }

    /**
     * Sends five positional values. User type 1 sends 2 with the company ids and zeros in the last
     * two slots; any other type sends 1 with the talent number in the fourth slot.
     */
    public void doGetUserStatus() {
        if (this.mData.getUserType() == 1) {
            this.doHubInvoke("getUserStatus", 2, this.mData.getCompanyId(), this.mData.getCompanyUserId(), 0, 0);
        } else {
            this.doHubInvoke("getUserStatus", 1, 0, 0, this.mData.getUserTalentNo(), 0);
        }
    }

    /**
     * Sends user type 1 as 1 and any other as 2, sends 2 for a video call and 1 otherwise, and
     * picks the company logo for type 1 or the user image for other types.
     */
    public void doNotifyUser() {
        int userType = this.mData.getUserType() == 1 ? 1 : 2;
        this.doHubInvoke("notifyUser", userType, this.mData.getUserTalentNo(), this.mData.getCompanyId(), this.mData.getJobNo(), this.mData.getCompanyUserId(), this.mData.getJobName(), (this.mData.isVideoPhone() ? 2 : 1), (this.mData.getUserType() == 1 ? this.mData.getCompanyLogoUrl() : this.mData.getUserImageUrl()));
    }

    /**
     * The ids are parsed with Integer.valueOf before doHubInvoke is entered, so a non-numeric id
     * throws NumberFormatException to the caller. The image URL comes from the stored data, not
     * from the argument.
     */
    public void doPushUserNotify(IMData data) {
        this.doHubInvoke("userPushNotify", data.getUserType(), Integer.valueOf(data.getUserTalentNo()), Integer.valueOf(data.getCompanyId()), Integer.valueOf(data.getCompanyUserId()), Integer.valueOf(data.getJobNo()), data.getJobName(), (data.isVideoPhone() ? 2 : 1), 0, (this.mData.getUserType() == 1 ? this.mData.getCompanyLogoUrl() : this.mData.getUserImageUrl()));
    }

    public void doReadMsg(IMData data) {
        this.doHubInvoke("updateMsgReaded", data.getUserTalentNo(), data.getCompanyId(), data.getCompanyUserId(), data.getJobNo());
    }

    /**
     * Only message types 1 and 2 get timing JSON. Times of 1000 ms and 61000 ms give duringTime
     * 60, and the dates are formatted in the default time zone. Fields are copied into mData
     * first, so later calls reuse these ids.
     */
    public void doSendMsg(IMData data) {
        String timeJson = "";
        if (data.getMsgType() == 1 || data.getMsgType() == 2) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN);
            String start = sdf.format(new Date(data.getTalkStartTime()));
            String end = sdf.format(new Date(data.getTalkEndTime()));
            timeJson = "{\"start\":\"" + start + "\",\"end\":\"" + end + "\",\"duringTime\":" + ((data.getTalkEndTime() - data.getTalkStartTime()) / 1000L) + "}";
        }
        this.mData.setUserTalentNo(data.getUserTalentNo());
        this.mData.setCompanyId(data.getCompanyId());
        this.mData.setCompanyUserId(data.getCompanyUserId());
        this.mData.setJobNo(data.getJobNo());
        this.mData.setMsg(data.getMsg());
        this.mData.setMsgType(data.getMsgType());
        this.doHubInvoke(
                "sendMsgLog",
                this.mData.getMsg(),
                this.mData.getMsgType(),
                this.mData.getCompanyId(),
                this.mData.getUserTalentNo(),
                this.mData.getCompanyUserId(),
                this.mData.getJobNo(),
                timeJson,
                ""
        );
    }

    /**
     * Updates only the stored ids and job name, without any hub call; connect must have run so
     * that mData exists.
     */
    public void enterChat(IMData data) {
        this.mData.setUserTalentNo(data.getUserTalentNo());
        this.mData.setCompanyId(data.getCompanyId());
        this.mData.setCompanyUserId(data.getCompanyUserId());
        this.mData.setJobNo(data.getJobNo());
        this.mData.setJobName(data.getJobName());
    }

    public String getRoomId() {
        return this.mRoomId;
    }

    /**
     * Returns the live set itself, so callers see later additions and removals.
     */
    public Set<String> getUsersMap() {
        return this.mRemoteUsersMap;
    }

    public boolean isConnected() {
        return this.isConnected;
    }

    public void sendAnswer(String remoteId, SessionDescription answer) {
        this.invokeRtcSend(remoteId, answer);
    }

    /**
     * Sends the candidate to every id in the remote set; an empty set sends nothing.
     */
    public void sendCandidate(IceCandidate candidate) {
        for (String remoteId : this.mRemoteUsersMap) {
            this.invokeRtcSend(remoteId, candidate);
        }
    }

    /**
     * Sends the same offer to every id in the remote set, while sendAnswer targets one given id.
     */
    public void sendOffer(SessionDescription offer) {
        for (String remoteId : this.mRemoteUsersMap) {
            this.invokeRtcSend(remoteId, offer);
        }
    }
}
