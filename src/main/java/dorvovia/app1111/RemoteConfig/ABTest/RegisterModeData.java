/*
 * Gson model for the JSON in the RegMode remote value; settings stays null when that JSON lacks
 * it, which RemoteConfigClient checks before storing regMode.
 */
package dorvovia.app1111.RemoteConfig.ABTest;

import java.io.Serializable;

// A/B Test 會員註冊方式
public class RegisterModeData {

    private String ver = "";
    private Mode settings;

    public Mode getSettings() {
        return settings;
    }

    public String getVer() {
        return ver;
    }

    public class Mode implements Serializable {

        private int regMode;

        public int getRegMode() {
            return regMode;
        }

        public void setRegMode(int regMode) {
            this.regMode = regMode;
        }
    }
}
