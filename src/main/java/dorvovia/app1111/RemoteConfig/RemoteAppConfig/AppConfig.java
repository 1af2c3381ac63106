/*
 * Holds the raw AppConfig JSON string read from remote config, empty until set.
 */
package dorvovia.app1111.RemoteConfig.RemoteAppConfig;

public class AppConfig {

    private String AppConfig = "";

    public String getAppConfig() {
        return AppConfig;
    }

    public void setAppConfig(String appConfig) {
        AppConfig = appConfig;
    }
}
