/*
 * Holds the raw RegMode string read from remote config, empty until set.
 */
package dorvovia.app1111.RemoteConfig.ABTest;

public class RemoteConfig {

    private String RegMode = "";

    public String getRegMode() {
        return RegMode;
    }

    public void setRegMode(String regMode) {
        RegMode = regMode;
    }
}
