package tw.com.torrovik.IMAndroidSdk;

/**
 * Receives the status of a call shown by IMPhoneActivity, as a short text (an analytics event
 * name such as the one for a dialled, answered or ended call).
 */
public interface OnPhoneStatus {
    void onPhoneStatus(String status);
}
