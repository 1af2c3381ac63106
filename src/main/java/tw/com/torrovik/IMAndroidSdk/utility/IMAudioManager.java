package tw.com.torrovik.IMAndroidSdk.utility;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio routing of a call: the communication mode with the earpiece or the loudspeaker, and
 * back to normal when the call ends.
 */
public class IMAudioManager {

    private static IMAudioManager instance;

    private final AudioManager audioManager;
    private boolean modeChanged = false;
    private int savedMode = AudioManager.MODE_NORMAL;
    private boolean savedSpeakerphoneOn = false;

    private IMAudioManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized IMAudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMAudioManager(context);
        }
        return instance;
    }

    /**
     * Puts the audio in communication mode (saving the previous mode the first time) and routes
     * it to the loudspeaker or to the earpiece.
     */
    public void changeSpeakerLoud(boolean isLoudSpeaker) {
        if (audioManager == null) {
            return;
        }
        if (!modeChanged) {
            savedMode = audioManager.getMode();
            savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            modeChanged = true;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(isLoudSpeaker);
    }

    /**
     * Gives back the mode and loudspeaker state saved by {@link #changeSpeakerLoud(boolean)}, or
     * the normal mode if nothing was changed.
     */
    public void changeNormalMode() {
        if (audioManager == null) {
            return;
        }
        if (modeChanged) {
            audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
            audioManager.setMode(savedMode);
            modeChanged = false;
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
