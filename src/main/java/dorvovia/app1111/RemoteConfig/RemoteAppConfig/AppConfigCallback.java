/*
 * Hook run after each app-config update is handled, whether or not parsing succeeded.
 */
package dorvovia.app1111.RemoteConfig.RemoteAppConfig;

public interface AppConfigCallback {
    void AppConfigDialog();
}
