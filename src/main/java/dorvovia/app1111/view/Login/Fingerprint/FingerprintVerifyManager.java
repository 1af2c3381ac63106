package dorvovia.app1111.view.Login.Fingerprint;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import dorvovia.app1111.R;

/**
 * Fingerprint login: checks that the device can read fingerprints and shows a dialog while the
 * user touches the sensor. Results go to the {@link FingerprintCallback} of the builder.
 * <p>
 * Built as {@code new Builder(activity).callback(cb).build(cancelable, cancelOnTouchOutside)}.
 */
public class FingerprintVerifyManager {

    private Builder builder;
    private final boolean cancelable;
    private final boolean cancelOnTouchOutside;
    private AlertDialog dialog;
    private CancellationSignal cancellationSignal;

    private FingerprintVerifyManager(Builder builder, boolean cancelable, boolean cancelOnTouchOutside) {
        this.builder = builder;
        this.cancelable = cancelable;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;

        /**
         * The activity may still be null here (e.g. a fragment field set before attaching); such
         * a builder can only report the hardware as unavailable.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * @param cancelable           the back key closes the fingerprint dialog (as a cancel)
         * @param cancelOnTouchOutside a touch outside closes the fingerprint dialog (as a cancel)
         */
        public FingerprintVerifyManager build(boolean cancelable, boolean cancelOnTouchOutside) {
            return new FingerprintVerifyManager(this, cancelable, cancelOnTouchOutside);
        }
    }

    /**
     * True when a fingerprint check can run with the builder's activity: Android M or later,
     * fingerprint hardware present and a fingerprint enrolled. Otherwise the builder's callback
     * hears onHwUnavailable or onNoneEnrolled and false is returned. The builder is kept for
     * {@link #showFingerprint()}.
     */
    public boolean checkFingerprint(Builder builder) {
        if (builder != null) {
            this.builder = builder;
        }
        FingerprintCallback callback = this.builder.callback;
        Activity activity = this.builder.activity;
        if (activity == null || !AndrVersionUtil.isAboveAndrM()) {
            if (callback != null) {
                callback.onHwUnavailable();
            }
            return false;
        }
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(activity);
        if (!manager.isHardwareDetected()) {
            if (callback != null) {
                callback.onHwUnavailable();
            }
            return false;
        }
        if (!manager.hasEnrolledFingerprints()) {
            if (callback != null) {
                callback.onNoneEnrolled();
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the fingerprint dialog and waits for a finger. Does nothing more than report to the
     * callback when the device cannot check fingerprints.
     */
    public void showFingerprint() {
        if (!checkFingerprint(null)) {
            return;
        }
        final Activity activity = builder.activity;
        if (activity.isFinishing()) {
            return;
        }
        stop();
        final FingerprintCallback callback = builder.callback;
        cancellationSignal = new CancellationSignal();
        final CancellationSignal signal = cancellationSignal;

        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.finger_title)
                .setMessage(R.string.finger_msg)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Closing the dialog by the user (button, back key or outside touch) is a cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!signal.isCanceled()) {
                    signal.cancel();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }
        });
        dialog.show();

        FingerprintManagerCompat.from(activity).authenticate(null, 0, signal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        finish(signal);
                        if (callback != null) {
                            callback.onSucceeded();
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.setMessage(activity.getString(R.string.finger_retry));
                        }
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        if (helpString != null && dialog != null && dialog.isShowing()) {
                            dialog.setMessage(helpString);
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        if (signal.isCanceled()) {
                            // The error follows our own cancel, which is reported already.
                            return;
                        }
                        finish(signal);
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }, null);
    }

    /**
     * Ends the current check (without a callback) and closes its dialog.
     */
    private void finish(CancellationSignal signal) {
        if (!signal.isCanceled()) {
            signal.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void stop() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            // A new dialog replaces an open one; the old check ends quietly.
            CancellationSignal old = cancellationSignal;
            old.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
