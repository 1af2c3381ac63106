package tw.com.torrovik.IMAndroidSdk.event;

import tw.com.torrovik.IMAndroidSdk.data.IMData;

/**
 * Events InstantMessageService posts on the default EventBus. Each status event carries one of
 * the service's status codes (CONNECTION_STATUS_*, PHONE_STATUS_*, MSG_STATUS_*) and the code's
 * name as its message.
 */
public class ServiceEvent {

    private ServiceEvent() {
    }

    /**
     * A status code with its text.
     */
    private abstract static class StatusEvent {
        private final int status;
        private final String msg;

        StatusEvent(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{status=" + status + ", msg=" + msg + "}";
        }
    }

    /**
     * State of the hub connection (CONNECTION_STATUS_*).
     */
    public static class ConnectionStatusEvent extends StatusEvent {
        public ConnectionStatusEvent(int status, String msg) {
            super(status, msg);
        }
    }

    /**
     * Progress or failure of a call (PHONE_STATUS_*).
     */
    public static class PhoneStatusEvent extends StatusEvent {
        public PhoneStatusEvent(int status, String msg) {
            super(status, msg);
        }
    }

    /**
     * Result of sending a chat message (MSG_STATUS_*).
     */
    public static class MessageStatusEvent extends StatusEvent {
        public MessageStatusEvent(int status, String msg) {
            super(status, msg);
        }
    }

    /**
     * A chat message that arrived; the data holds the room ids and the text.
     */
    public static class MessageEvent {
        private final IMData data;

        public MessageEvent(IMData data) {
            this.data = data;
        }

        public IMData getData() {
            return data;
        }
    }
}
