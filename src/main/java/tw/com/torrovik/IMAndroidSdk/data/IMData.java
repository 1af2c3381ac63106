package tw.com.torrovik.IMAndroidSdk.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Everything the IM service needs about the signed-in user and the chat room (one company user,
 * one talent and one job). It travels between screens and the service as the "_im_data" intent
 * extra, so it is Serializable.
 * <p>
 * The user type says which side this device is: {@link #USER_TYPE_COMPANY} (1) signs in to the
 * hub with the company ids, any other type ({@link #USER_TYPE_TALENT}) with the talent number.
 * This app only creates talent data, through {@code IMData.Companion.createForJob}.
 */
public class IMData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final int USER_TYPE_COMPANY = 1;
    public static final int USER_TYPE_TALENT = 2;

    /**
     * Factory methods, reached as {@code IMData.Companion.createForJob(...)}.
     */
    public static final Companion Companion = new Companion();

    // Signed-in user
    private int userType = USER_TYPE_TALENT;
    private String guid;
    private String userName;
    private String userTalentNo;
    private String userImageUrl;
    private String pushTokenId;
    private String pushDeviceId;

    // Company side of the room
    private String companyId;
    private String companyName;
    private String companyUserId;
    private String companyUserName;
    private String companyLogoUrl;

    // The job the room is about
    private String jobNo;
    private String jobName;

    // Message
    private String msg;
    private int msgType;

    // Call
    private String remoteSignalId;
    private boolean fromMessageService = false;
    private boolean videoPhone = false;
    private long talkStartTime;
    private long talkEndTime;

    public IMData() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Data of a job seeker (talent) signed in to this app, with no room chosen yet.
         *
         * @param userName     the user's name, shown to the other side
         * @param userTalentNo the user's talent number, which identifies the user on the hub
         * @param userImageUrl the user's photo
         * @param guid         the login token the hub checks
         * @param pushTokenId  the push token saved on the hub, so calls can be pushed
         * @param pushDeviceId the device id that goes with the push token
         */
        public IMData createForJob(String userName, String userTalentNo, String userImageUrl,
                                   String guid, String pushTokenId, String pushDeviceId) {
            IMData data = new IMData();
            data.userType = USER_TYPE_TALENT;
            data.userName = userName;
            data.userTalentNo = userTalentNo;
            data.userImageUrl = userImageUrl;
            data.guid = guid;
            data.pushTokenId = pushTokenId;
            data.pushDeviceId = pushDeviceId;
            return data;
        }
    }

    /**
     * True when the data can sign in to the hub: a login token and the ids of this side
     * (company and company user for a company, the talent number otherwise).
     */
    public boolean checkData() {
        if (TextUtils.isEmpty(guid)) {
            return false;
        }
        if (userType == USER_TYPE_COMPANY) {
            return !TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(companyUserId);
        }
        return !TextUtils.isEmpty(userTalentNo);
    }

    /**
     * True when the other data is about the same room: the same company, company user, talent
     * and job.
     */
    public boolean checkSameRoomData(IMData other) {
        if (other == null) {
            return false;
        }
        return TextUtils.equals(companyId, other.companyId)
                && TextUtils.equals(companyUserId, other.companyUserId)
                && TextUtils.equals(userTalentNo, other.userTalentNo)
                && TextUtils.equals(jobNo, other.jobNo);
    }

    /**
     * Leaves the room on the company side: the company's own ids stay, the talent and job of the
     * room and the call state are cleared.
     */
    public void disconnectRoomForJob() {
        userTalentNo = null;
        userName = null;
        userImageUrl = null;
        clearRoom();
    }

    /**
     * Leaves the room on the talent side: the talent's own ids stay, the company and job of the
     * room and the call state are cleared.
     */
    public void disconnectRoomForTalent() {
        companyId = null;
        companyName = null;
        companyUserId = null;
        companyUserName = null;
        companyLogoUrl = null;
        clearRoom();
    }

    private void clearRoom() {
        jobNo = null;
        jobName = null;
        msg = null;
        msgType = 0;
        remoteSignalId = null;
        fromMessageService = false;
        videoPhone = false;
        talkStartTime = 0;
        talkEndTime = 0;
    }

    @Override
    public IMData clone() {
        try {
            return (IMData) super.clone();
        } catch (CloneNotSupportedException e) {
            // IMData is Cloneable and holds only strings and primitives, so this cannot happen.
            throw new AssertionError(e);
        }
    }

    public int getUserType() {
        return userType;
    }

    public String getGuid() {
        return guid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTalentNo() {
        return userTalentNo;
    }

    public void setUserTalentNo(String userTalentNo) {
        this.userTalentNo = userTalentNo;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getPushTokenId() {
        return pushTokenId;
    }

    public String getPushDeviceId() {
        return pushDeviceId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public void setCompanyLogoUrl(String companyLogoUrl) {
        this.companyLogoUrl = companyLogoUrl;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 0 is a text message; 1 and 2 are call records (voice and video) that carry the talk times.
     */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getRemoteSignalId() {
        return remoteSignalId;
    }

    public void setRemoteSignalId(String remoteSignalId) {
        this.remoteSignalId = remoteSignalId;
    }

    /**
     * True when the room was opened from a pushed call, i.e. this side answers a call.
     */
    public boolean isFromMessageService() {
        return fromMessageService;
    }

    public void setFromMessageService(boolean fromMessageService) {
        this.fromMessageService = fromMessageService;
    }

    public boolean isVideoPhone() {
        return videoPhone;
    }

    public void setVideoPhone(boolean videoPhone) {
        this.videoPhone = videoPhone;
    }

    /**
     * Start of the call in epoch milliseconds.
     */
    public long getTalkStartTime() {
        return talkStartTime;
    }

    public void setTalkStartTime(long talkStartTime) {
        this.talkStartTime = talkStartTime;
    }

    /**
     * End of the call in epoch milliseconds.
     */
    public long getTalkEndTime() {
        return talkEndTime;
    }

    public void setTalkEndTime(long talkEndTime) {
        this.talkEndTime = talkEndTime;
    }

    @Override
    public String toString() {
        // The login and push tokens are left out of the log text.
        return "IMData{userType=" + userType
                + ", userName=" + userName
                + ", userTalentNo=" + userTalentNo
                + ", companyId=" + companyId
                + ", companyName=" + companyName
                + ", companyUserId=" + companyUserId
                + ", jobNo=" + jobNo
                + ", jobName=" + jobName
                + ", msgType=" + msgType
                + ", remoteSignalId=" + remoteSignalId
                + ", fromMessageService=" + fromMessageService
                + ", videoPhone=" + videoPhone
                + "}";
    }
}
