package tw.com.torrovik.IMAndroidSdk.utility.webrtc;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.List;
import java.util.Set;

/**
 * Signaling side of a WebRTC call: what the local peer sends to the other party. The room
 * itself is joined and left by the implementation (IMConnection over the chat hub).
 */
public interface AppRTCClient {

    /**
     * Sends the local offer to the other party.
     */
    void sendOfferSdp(SessionDescription sdp);

    /**
     * Sends the local answer to the party that made the offer.
     */
    void sendAnswerSdp(SessionDescription sdp);

    /**
     * Sends a local ICE candidate to the other party.
     */
    void sendLocalIceCandidate(IceCandidate candidate);

    /**
     * Tells the other party that local ICE candidates were removed.
     */
    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    /**
     * Tells the room that ICE has connected.
     */
    void callbackIceConnected();

    /**
     * What a room gives the peer connection when it is joined.
     */
    class SignalingParameters {
        public final List<PeerConnection.IceServer> iceServers;
        /**
         * True when this side makes the first offer.
         */
        public final boolean initiator;
        public final String clientId;
        /**
         * Address of a separate signaling socket; null when signaling goes through the hub.
         */
        public final String wssUrl;
        /**
         * Address signaling messages are posted to; null when signaling goes through the hub.
         */
        public final String wssPostUrl;
        /**
         * An offer already waiting in the room, or null.
         */
        public final SessionDescription offerSdp;
        /**
         * Remote ICE candidates already waiting in the room.
         */
        public final List<IceCandidate> iceCandidates;
        /**
         * Ids of the remote parties in the room (the live set the signaling client sends to).
         */
        public final Set<String> remoteUsers;

        public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator,
                                   String clientId, String wssUrl, String wssPostUrl,
                                   SessionDescription offerSdp, List<IceCandidate> iceCandidates,
                                   Set<String> remoteUsers) {
            this.iceServers = iceServers;
            this.initiator = initiator;
            this.clientId = clientId;
            this.wssUrl = wssUrl;
            this.wssPostUrl = wssPostUrl;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
            this.remoteUsers = remoteUsers;
        }
    }

    /**
     * What the signaling channel reports to the call.
     */
    interface SignalingEvents {
        /**
         * The room is joined; the parameters hold the ICE servers and the role.
         */
        void onConnectedToRoom(SignalingParameters params);

        /**
         * An offer or answer came from the other party.
         */
        void onRemoteDescription(SessionDescription sdp);

        /**
         * An ICE candidate came from the other party.
         */
        void onRemoteIceCandidate(IceCandidate candidate);

        /**
         * The other party removed ICE candidates.
         */
        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

        /**
         * The room was left or closed.
         */
        void onChannelClose();

        /**
         * The signaling channel failed.
         */
        void onChannelError(String description);
    }
}
