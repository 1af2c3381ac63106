package tw.com.torrovik.IMAndroidSdk.utility.webrtc;

import android.content.Context;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

/**
 * The one WebRTC peer connection of a call.
 * <p>
 * A room first connects with a data channel only (so ICE can connect before anybody answers);
 * the microphone and camera are opened with {@link #startOpenAudioAndMediaStream(boolean)} when
 * the call is picked up, and a new offer then carries the media.
 * <p>
 * All WebRTC work runs on one executor thread. Events go out on a second thread of their own, so
 * a listener that waits for the main thread never holds up WebRTC or {@link #close()}.
 */
public class PeerConnectionClient {

    private static final String TAG = "IM_" + PeerConnectionClient.class.getSimpleName();

    private static final String STREAM_ID = "IMSTREAM";
    private static final String AUDIO_TRACK_ID = "IMSTREAMa0";
    private static final String VIDEO_TRACK_ID = "IMSTREAMv0";
    private static final String DATA_CHANNEL_LABEL = "im";
    private static final long CLOSE_WAIT_SECONDS = 5;

    private static PeerConnectionClient instance;
    private static boolean webrtcInitialized = false;

    /**
     * Values for the media of a call.
     */
    public static class PeerConnectionParameters {
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        /**
         * Upper limit of the sent video, in kbps; 0 or less keeps the default.
         */
        public final int videoMaxBitrate;
        /**
         * Upper limit of the sent audio, in kbps; 0 or less keeps the default.
         */
        public final int audioBitrate;

        public PeerConnectionParameters(int videoWidth, int videoHeight, int videoFps,
                                        int videoMaxBitrate, int audioBitrate) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.audioBitrate = audioBitrate;
        }
    }

    /**
     * What the peer connection reports to the call.
     */
    public interface PeerConnectionEvents {
        /**
         * A local offer or answer is ready to be sent to the other party.
         */
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionClosed();

        /**
         * Statistics of the connection, reported once after ICE has connected.
         */
        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);

        /**
         * A text message arrived on the data channel.
         */
        void onReceiveDataChannelMessage(String msg);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ExecutorService eventExecutor = Executors.newSingleThreadExecutor();
    private final PCObserver pcObserver = new PCObserver();

    private Context appContext;
    private PeerConnectionParameters parameters;
    private PeerConnectionEvents events;

    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private DataChannel dataChannel;
    private EglBase.Context eglContext;
    private VideoSink localRender;
    private VideoSink remoteRender;
    private VideoCapturer videoCapturer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoSource videoSource;
    private VideoTrack localVideoTrack;
    private VideoTrack remoteVideoTrack;
    private RtpSender localVideoSender;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private final List<AudioTrack> remoteAudioTracks = new ArrayList<>();
    private List<IceCandidate> queuedRemoteCandidates;
    private SessionDescription localSdp;
    private boolean isError = false;
    private String initError;
    private boolean mediaVideo = false;
    private boolean audioEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean videoEnabled = true;
    private boolean localVideoEnabled = true;
    private boolean statsReported = false;

    private PeerConnectionClient() {
    }

    public static synchronized PeerConnectionClient getInstance() {
        if (instance == null) {
            instance = new PeerConnectionClient();
        }
        return instance;
    }

    /**
     * Prepares WebRTC for a new call. The factory itself is built in
     * {@link #createPeerConnection}, once the EGL context of the renderers is known.
     */
    public void createPeerConnectionFactory(Context context, PeerConnectionParameters params,
                                            PeerConnectionEvents events) {
        this.appContext = context.getApplicationContext();
        this.parameters = params;
        this.events = events;
        executor.execute(() -> {
            isError = false;
            try {
                synchronized (PeerConnectionClient.class) {
                    if (!webrtcInitialized) {
                        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                                .builder(appContext)
                                .createInitializationOptions());
                        webrtcInitialized = true;
                    }
                }
            } catch (Throwable t) {
                // For example the native library is missing on this device. It is reported when
                // the room's peer connection is asked for, so the room it ends is already joined.
                initError = "Cannot initialize WebRTC: " + t;
                LogInfo.e(TAG, initError);
            }
        });
    }

    /**
     * Creates the peer connection of a room.
     *
     * @param eglContext    the EGL context the renderers were made with
     * @param localRender   shows the local camera
     * @param remoteRender  shows the other party's video
     * @param videoCapturer the camera, or null for audio only
     * @param iceServers    the room's STUN/TURN servers
     */
    public void createPeerConnection(EglBase.Context eglContext, VideoSink localRender,
                                     VideoSink remoteRender, VideoCapturer videoCapturer,
                                     List<PeerConnection.IceServer> iceServers) {
        executor.execute(() -> {
            if (!webrtcInitialized) {
                reportError(initError);
                return;
            }
            if (isError) {
                return;
            }
            this.eglContext = eglContext;
            this.localRender = localRender;
            this.remoteRender = remoteRender;
            this.videoCapturer = videoCapturer;
            try {
                if (factory == null) {
                    factory = PeerConnectionFactory.builder()
                            .setVideoEncoderFactory(new DefaultVideoEncoderFactory(eglContext, true, true))
                            .setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglContext))
                            .createPeerConnectionFactory();
                }
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
                rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
                rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
                rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
                rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);
                if (peerConnection == null) {
                    reportError("Cannot create peer connection.");
                    return;
                }
                queuedRemoteCandidates = new ArrayList<>();
                statsReported = false;
                LogInfo.d(TAG, "Peer connection created.");
            } catch (Throwable t) {
                reportError("Failed to create peer connection: " + t);
            }
        });
    }

    /**
     * Opens the microphone, and the camera too when isVideo is true, and adds them to the
     * connection. Opening again only adds what is not open yet (e.g. the camera when a voice call
     * turns into a video call).
     */
    public void startOpenAudioAndMediaStream(boolean isVideo) {
        executor.execute(() -> {
            if (peerConnection == null || isError) {
                return;
            }
            mediaVideo = isVideo;
            try {
                if (localAudioTrack == null) {
                    audioSource = factory.createAudioSource(new MediaConstraints());
                    localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
                    localAudioTrack.setEnabled(audioEnabled && localAudioEnabled);
                    RtpSender audioSender = peerConnection.addTrack(localAudioTrack,
                            Collections.singletonList(STREAM_ID));
                    if (parameters != null && parameters.audioBitrate > 0) {
                        setSenderMaxBitrate(audioSender, parameters.audioBitrate);
                    }
                }
                if (isVideo && localVideoTrack == null && videoCapturer != null) {
                    surfaceTextureHelper = SurfaceTextureHelper.create("IMCaptureThread", eglContext);
                    videoSource = factory.createVideoSource(videoCapturer.isScreencast());
                    videoCapturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
                    videoCapturer.startCapture(parameters.videoWidth, parameters.videoHeight, parameters.videoFps);
                    localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
                    localVideoTrack.setEnabled(videoEnabled && localVideoEnabled);
                    if (localRender != null) {
                        localVideoTrack.addSink(localRender);
                    }
                    localVideoSender = peerConnection.addTrack(localVideoTrack,
                            Collections.singletonList(STREAM_ID));
                    if (parameters.videoMaxBitrate > 0) {
                        setSenderMaxBitrate(localVideoSender, parameters.videoMaxBitrate);
                    }
                }
            } catch (Throwable t) {
                reportError("Failed to open media: " + t);
            }
        });
    }

    /**
     * Makes an offer; it is handed to {@link PeerConnectionEvents#onLocalDescription} once set.
     *
     * @param withMedia   true asks to receive the opened media (audio, and video in a video
     *                    call); false makes the data-channel-only offer a room starts with
     * @param isInitiator true when this side started the room. The initiator always offers; the
     *                    other side offers only while no other negotiation is going on, so two
     *                    offers never cross.
     */
    public void createOffer(boolean withMedia, boolean isInitiator) {
        executor.execute(() -> {
            if (peerConnection == null || isError) {
                return;
            }
            if (!isInitiator && peerConnection.signalingState() != PeerConnection.SignalingState.STABLE) {
                LogInfo.d(TAG, "Negotiation in progress, offer skipped.");
                return;
            }
            if (dataChannel == null) {
                dataChannel = peerConnection.createDataChannel(DATA_CHANNEL_LABEL, new DataChannel.Init());
                if (dataChannel != null) {
                    dataChannel.registerObserver(new DataChannelObserver(dataChannel));
                }
            }
            MediaConstraints constraints = new MediaConstraints();
            constraints.mandatory.add(new MediaConstraints.KeyValuePair(
                    "OfferToReceiveAudio", Boolean.toString(withMedia)));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair(
                    "OfferToReceiveVideo", Boolean.toString(withMedia && mediaVideo)));
            LogInfo.d(TAG, "Create OFFER, media: " + withMedia);
            peerConnection.createOffer(createObserver, constraints);
        });
    }

    /**
     * Answers the offer set with {@link #setRemoteDescription}.
     */
    public void createAnswer() {
        executor.execute(() -> {
            if (peerConnection == null || isError) {
                return;
            }
            LogInfo.d(TAG, "Create ANSWER");
            peerConnection.createAnswer(createObserver, new MediaConstraints());
        });
    }

    public void setRemoteDescription(SessionDescription sdp) {
        executor.execute(() -> {
            if (peerConnection == null || isError) {
                return;
            }
            LogInfo.d(TAG, "Set remote " + sdp.type);
            peerConnection.setRemoteDescription(remoteSetObserver, sdp);
        });
    }

    /**
     * Adds a candidate of the other party; candidates that come before the other party's
     * description are kept until it is set.
     */
    public void addRemoteIceCandidate(IceCandidate candidate) {
        executor.execute(() -> {
            if (peerConnection == null || isError) {
                return;
            }
            if (queuedRemoteCandidates != null) {
                queuedRemoteCandidates.add(candidate);
            } else {
                peerConnection.addIceCandidate(candidate);
            }
        });
    }

    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
        executor.execute(() -> {
            if (peerConnection == null || isError) {
                return;
            }
            // Queued candidates must be in place before any of them can be removed.
            drainCandidates();
            peerConnection.removeIceCandidates(candidates);
        });
    }

    /**
     * Turns the call's audio on or off: the microphone (unless muted with
     * {@link #setLocalAudioEnabled}) and the other party's sound.
     */
    public void setAudioEnabled(boolean enable) {
        executor.execute(() -> {
            audioEnabled = enable;
            if (localAudioTrack != null) {
                localAudioTrack.setEnabled(audioEnabled && localAudioEnabled);
            }
            for (AudioTrack track : remoteAudioTracks) {
                track.setEnabled(audioEnabled);
            }
        });
    }

    /**
     * Mutes (false) or unmutes (true) the microphone.
     */
    public void setLocalAudioEnabled(boolean enable) {
        executor.execute(() -> {
            localAudioEnabled = enable;
            if (localAudioTrack != null) {
                localAudioTrack.setEnabled(audioEnabled && localAudioEnabled);
            }
        });
    }

    /**
     * Turns the call's video on or off: the camera (unless turned off with
     * {@link #setLocalVideoEnabled}) and the other party's picture.
     */
    public void setVideoEnabled(boolean enable) {
        executor.execute(() -> {
            videoEnabled = enable;
            if (localVideoTrack != null) {
                localVideoTrack.setEnabled(videoEnabled && localVideoEnabled);
            }
            if (remoteVideoTrack != null) {
                remoteVideoTrack.setEnabled(videoEnabled);
            }
        });
    }

    /**
     * Stops (false) or resumes (true) sending the camera picture.
     */
    public void setLocalVideoEnabled(boolean enable) {
        executor.execute(() -> {
            localVideoEnabled = enable;
            if (localVideoTrack != null) {
                localVideoTrack.setEnabled(videoEnabled && localVideoEnabled);
            }
        });
    }

    /**
     * Limits the sent video to the given kbps.
     */
    public void setVideoMaxBitrate(Integer maxBitrateKbps) {
        executor.execute(() -> {
            if (peerConnection == null || localVideoSender == null || isError || maxBitrateKbps == null) {
                return;
            }
            setSenderMaxBitrate(localVideoSender, maxBitrateKbps);
        });
    }

    /**
     * Switches between the front and the back camera.
     */
    public void switchCamera() {
        executor.execute(() -> {
            if (videoCapturer instanceof CameraVideoCapturer && localVideoTrack != null && !isError) {
                ((CameraVideoCapturer) videoCapturer).switchCamera(null);
            } else {
                LogInfo.d(TAG, "No camera to switch.");
            }
        });
    }

    /**
     * Closes the connection and frees the camera, the tracks and the factory. Returns when all is
     * freed, so the renderers can be released after it.
     */
    public void close() {
        try {
            executor.submit(this::closeInternal).get(CLOSE_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException | TimeoutException e) {
            LogInfo.e(TAG, "Close failed: " + e);
        }
        PeerConnectionEvents listener = events;
        if (listener != null) {
            eventExecutor.execute(listener::onPeerConnectionClosed);
        }
    }

    private void closeInternal() {
        LogInfo.d(TAG, "Closing peer connection.");
        if (dataChannel != null) {
            dataChannel.dispose();
            dataChannel = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        localAudioTrack = null;
        localVideoTrack = null;
        remoteVideoTrack = null;
        localVideoSender = null;
        remoteAudioTracks.clear();
        queuedRemoteCandidates = null;
        localSdp = null;
        localRender = null;
        remoteRender = null;
        eglContext = null;
        mediaVideo = false;
        audioEnabled = true;
        localAudioEnabled = true;
        videoEnabled = true;
        localVideoEnabled = true;
        statsReported = false;
    }

    private void setSenderMaxBitrate(RtpSender sender, int maxBitrateKbps) {
        RtpParameters rtpParameters = sender.getParameters();
        if (rtpParameters == null || rtpParameters.encodings.isEmpty()) {
            LogInfo.d(TAG, "Sender has no encodings yet.");
            return;
        }
        for (RtpParameters.Encoding encoding : rtpParameters.encodings) {
            encoding.maxBitrateBps = maxBitrateKbps * 1000;
        }
        if (!sender.setParameters(rtpParameters)) {
            LogInfo.e(TAG, "Cannot set the sender's bitrate.");
        }
    }

    private void drainCandidates() {
        if (queuedRemoteCandidates != null && peerConnection != null) {
            LogInfo.d(TAG, "Add " + queuedRemoteCandidates.size() + " remote candidates");
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    private void reportError(String description) {
        LogInfo.e(TAG, "Peer connection error: " + description);
        executor.execute(() -> {
            if (!isError) {
                isError = true;
                PeerConnectionEvents listener = events;
                if (listener != null) {
                    eventExecutor.execute(() -> listener.onPeerConnectionError(description));
                }
            }
        });
    }

    private void sendEvent(EventCall call) {
        PeerConnectionEvents listener = events;
        if (listener != null) {
            eventExecutor.execute(() -> call.send(listener));
        }
    }

    private interface EventCall {
        void send(PeerConnectionEvents listener);
    }

    /**
     * Sets a created offer or answer as the local description.
     */
    private final SdpObserver createObserver = new SdpObserver() {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            executor.execute(() -> {
                if (peerConnection == null || isError) {
                    return;
                }
                localSdp = new SessionDescription(sdp.type, sdp.description);
                peerConnection.setLocalDescription(localSetObserver, localSdp);
            });
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
        }
    };

    /**
     * Hands the set local description on, to be sent to the other party.
     */
    private final SdpObserver localSetObserver = new SdpObserver() {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
            executor.execute(() -> {
                if (peerConnection == null || isError || localSdp == null) {
                    return;
                }
                final SessionDescription sdp = localSdp;
                LogInfo.d(TAG, "Local " + sdp.type + " set.");
                sendEvent(listener -> listener.onLocalDescription(sdp));
            });
        }

        @Override
        public void onCreateFailure(String error) {
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setLocalDescription error: " + error);
        }
    };

    /**
     * Adds the candidates that waited for the other party's description.
     */
    private final SdpObserver remoteSetObserver = new SdpObserver() {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
            executor.execute(() -> {
                if (peerConnection == null || isError) {
                    return;
                }
                LogInfo.d(TAG, "Remote description set.");
                drainCandidates();
            });
        }

        @Override
        public void onCreateFailure(String error) {
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setRemoteDescription error: " + error);
        }
    };

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            LogInfo.d(TAG, "SignalingState: " + newState);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            LogInfo.d(TAG, "IceConnectionState: " + newState);
            switch (newState) {
                case CONNECTED:
                    sendEvent(PeerConnectionEvents::onIceConnected);
                    requestStatsOnce();
                    break;
                case DISCONNECTED:
                    sendEvent(PeerConnectionEvents::onIceDisconnected);
                    break;
                case FAILED:
                    reportError("ICE connection failed.");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            LogInfo.d(TAG, "IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            LogInfo.d(TAG, "IceGatheringState: " + newState);
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            sendEvent(listener -> listener.onIceCandidate(candidate));
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            sendEvent(listener -> listener.onIceCandidatesRemoved(candidates));
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            final MediaStreamTrack track = receiver.track();
            executor.execute(() -> {
                if (peerConnection == null || isError) {
                    return;
                }
                if (track instanceof VideoTrack) {
                    remoteVideoTrack = (VideoTrack) track;
                    remoteVideoTrack.setEnabled(videoEnabled);
                    if (remoteRender != null) {
                        remoteVideoTrack.addSink(remoteRender);
                    }
                } else if (track instanceof AudioTrack) {
                    AudioTrack audioTrack = (AudioTrack) track;
                    audioTrack.setEnabled(audioEnabled);
                    remoteAudioTracks.add(audioTrack);
                }
            });
        }

        @Override
        public void onDataChannel(DataChannel dc) {
            LogInfo.d(TAG, "Data channel from the other party: " + dc.label());
            executor.execute(() -> {
                if (dataChannel == null) {
                    dataChannel = dc;
                }
                dc.registerObserver(new DataChannelObserver(dc));
            });
        }

        @Override
        public void onRenegotiationNeeded() {
            // Offers are made when the call asks for them (createOffer).
        }
    }

    private void requestStatsOnce() {
        executor.execute(() -> {
            if (peerConnection == null || isError || statsReported) {
                return;
            }
            statsReported = true;
            boolean requested = peerConnection.getStats(
                    reports -> sendEvent(listener -> listener.onPeerConnectionStatsReady(reports)), null);
            if (!requested) {
                LogInfo.e(TAG, "getStats() returns false!");
            }
        });
    }

    private class DataChannelObserver implements DataChannel.Observer {
        private final DataChannel channel;

        DataChannelObserver(DataChannel channel) {
            this.channel = channel;
        }

        @Override
        public void onBufferedAmountChange(long previousAmount) {
        }

        @Override
        public void onStateChange() {
            LogInfo.d(TAG, "Data channel state: " + channel.state());
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            if (buffer.binary) {
                LogInfo.d(TAG, "Binary data channel message ignored.");
                return;
            }
            ByteBuffer data = buffer.data;
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            final String msg = new String(bytes, StandardCharsets.UTF_8);
            sendEvent(listener -> listener.onReceiveDataChannelMessage(msg));
        }
    }
}
