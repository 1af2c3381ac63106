package dorvovia.app1111.view.Login.Register;

/**
 * The last phone verification code sent during registration or binding, saved as JSON under
 * SharedPreferencesKey.REGISTER_TIME_STAMP so a reopened page can reuse a code that has not
 * expired yet for the same phone.
 */
public class RegisterTimeData {
    private String code;//驗證碼
    private String phoneNum;//手機號碼
    private long time;//寄送時間 (epoch ms)

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
