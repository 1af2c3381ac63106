package tw.com.torrovik.IMAndroidSdk;

import org.webrtc.RendererCommon;

/**
 * Render events of the remote (other party's video) renderer of a call.
 */
class RemoteRendererEvents implements RendererCommon.RendererEvents {
    private static final String TAG = "IM_" + RemoteRendererEvents.class.getSimpleName();

    RemoteRendererEvents(InstantMessageService service) {
        // Only the owning service creates these; it needs no call back.
    }

    @Override
    public void onFirstFrameRendered() {
        LogInfo.d(TAG, "Remote renderer: first frame rendered, room connected: "
                + InstantMessageService.isRoomConnected);
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        LogInfo.d(TAG, "Remote renderer: " + videoWidth + "x" + videoHeight + ", rotation " + rotation);
    }
}
