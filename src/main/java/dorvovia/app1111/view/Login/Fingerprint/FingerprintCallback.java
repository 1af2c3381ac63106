package dorvovia.app1111.view.Login.Fingerprint;

/**
 * Results of a fingerprint check started by FingerprintVerifyManager.
 */
public interface FingerprintCallback {
    /**
     * The device has no usable fingerprint hardware.
     */
    void onHwUnavailable();

    /**
     * The device has fingerprint hardware but no fingerprint is enrolled in the system settings.
     */
    void onNoneEnrolled();

    /**
     * The fingerprint was recognised.
     */
    void onSucceeded();

    /**
     * A finger was read but not recognised; the check goes on.
     */
    void onFailed();

    /**
     * The check ended without success (cancelled by the user, or stopped by the system, e.g.
     * after too many attempts).
     */
    void onCancel();
}
