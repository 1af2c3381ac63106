package tw.com.torrovik.IMAndroidSdk;

import org.webrtc.RendererCommon;

/**
 * Render events of the local (camera preview) renderer of a call.
 */
class LocalRendererEvents implements RendererCommon.RendererEvents {
    private static final String TAG = "IM_" + LocalRendererEvents.class.getSimpleName();

    LocalRendererEvents(InstantMessageService service) {
        // Only the owning service creates these; it needs no call back.
    }

    @Override
    public void onFirstFrameRendered() {
        LogInfo.d(TAG, "Local renderer: first frame rendered, room connected: "
                + InstantMessageService.isRoomConnected);
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        LogInfo.d(TAG, "Local renderer: " + videoWidth + "x" + videoHeight + ", rotation " + rotation);
    }
}
