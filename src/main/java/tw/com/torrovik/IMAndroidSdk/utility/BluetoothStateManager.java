/*
 * Turns Bluetooth SCO call audio on and off on request and tells a listener when the SCO link
 * changes. setWantsConnection starts SCO only when a headset is connected, and it registers a
 * receiver for SCO state broadcasts first. The receiver updates scoConnected and calls the
 * listener only when the state really changes. Stopping undoes the routing and unregisters the
 * receiver, then reports the disconnect itself if the link was up, because no more broadcasts
 * arrive after unregistering.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

/**
 * Routes call audio to a Bluetooth headset over SCO while the call wants it, and reports when
 * the SCO audio link comes up or goes down.
 */
public class BluetoothStateManager {

    private static final String TAG = "IM_" + BluetoothStateManager.class.getSimpleName();

    public interface BluetoothStateListener {
        /**
         * @param serviceConnected true when call audio now goes through the headset
         */
        void onBluetoothStateChanged(boolean serviceConnected);
    }

    private final Context context;
    private final AudioManager audioManager;
    private final BluetoothStateListener listener;
    /**
     * scoStarted records whether this object asked for SCO; scoConnected holds the last reported
     * link state so the listener hears each change once.
     */
    private boolean scoStarted = false;
    private boolean scoConnected = false;
    private boolean receiverRegistered = false;

    private final BroadcastReceiver scoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // A missing extra falls back to the error state, which counts as disconnected.
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,
                    AudioManager.SCO_AUDIO_STATE_ERROR);
            boolean connected = state == AudioManager.SCO_AUDIO_STATE_CONNECTED;
            // Connecting is a passing state, so scoConnected keeps its old value until a connected
            // or disconnected update arrives.
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                return;
            }
            if (connected != scoConnected) {
                scoConnected = connected;
                LogInfo.d(TAG, "Bluetooth SCO " + (connected ? "connected" : "disconnected"));
                if (listener != null) {
                    listener.onBluetoothStateChanged(connected);
                }
            }
        }
    };

    public BluetoothStateManager(Context context, BluetoothStateListener listener) {
        // Registering and unregistering both use this same application context.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    /**
     * true starts Bluetooth SCO audio when a headset is connected; false stops it.
     */
    public void setWantsConnection(boolean wantsConnection) {
        if (audioManager == null) {
            return;
        }
        if (wantsConnection) {
            if (!scoStarted && isHeadsetConnected()) {
                // The receiver is registered before SCO starts so the connected broadcast is not
                // missed.
                registerReceiver();
                try {
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    scoStarted = true;
                } catch (RuntimeException e) {
                    LogInfo.e(TAG, "Cannot start Bluetooth SCO: " + e.getMessage());
                    // After a failure scoStarted stays false, so a later call with true tries
                    // again.
                    unregisterReceiver();
                }
            }
        } else if (scoStarted) {
            scoStarted = false;
            try {
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            } catch (RuntimeException e) {
                LogInfo.e(TAG, "Cannot stop Bluetooth SCO: " + e.getMessage());
            }
            unregisterReceiver();
            // The receiver is gone by now, so a link that was up is reported down here instead.
            if (scoConnected) {
                scoConnected = false;
                if (listener != null) {
                    listener.onBluetoothStateChanged(false);
                }
            }
        }
    }

    private boolean isHeadsetConnected() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // All the checks must pass: with Bluetooth on but no headset profile connected, this
            // returns false and SCO is not started.
            return adapter != null && adapter.isEnabled()
                    && audioManager.isBluetoothScoAvailableOffCall()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                    == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            // Without the Bluetooth permission the headset state cannot be read.
            return false;
        }
    }

    private void registerReceiver() {
        if (!receiverRegistered) {
            context.registerReceiver(scoReceiver,
                    new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            receiverRegistered = true;
        }
    }

    private void unregisterReceiver() {
        // The flag makes repeated calls harmless, and a receiver that is already gone is ignored.
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(scoReceiver);
            } catch (IllegalArgumentException ignored) {
                // Already unregistered.
            }
            receiverRegistered = false;
        }
    }
}
