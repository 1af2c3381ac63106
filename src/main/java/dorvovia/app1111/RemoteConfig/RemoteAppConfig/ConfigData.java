/*
 * Gson model of the AppConfig JSON: per-platform lists of acts, each an id with control and
 * message codes, plus a spec whose tables turn those codes into text.
 */
package dorvovia.app1111.RemoteConfig.RemoteAppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigData {

    /**
     * Gson matches fields by name, so AppConfig, Android and iOS must keep these exact spellings
     * to match the JSON keys.
     */
    private ConfigData.appConfig AppConfig;
    private ConfigData.Spec spec;
    private String ver;

    public appConfig getAppConfig() {
        return AppConfig;
    }

    public Spec getSpec() {
        return spec;
    }

    public String getVer() {
        return ver;
    }

    public class OsConfig {

        private ArrayList<ConfigData.act> acts;
        private String prj;

        public ArrayList<ConfigData.act> getActs() {
            return acts;
        }

        public String getPrj() {
            return prj;
        }
    }

    /**
     * One act entry; AppConfigClient stores its three codes as parallel lists.
     */
    public class act {
        private int ctrl;
        private int id;
        private int msg;

        public int getCtrl() {
            return ctrl;
        }

        public int getId() {
            return id;
        }

        public int getMsg() {
            return msg;
        }
    }

    public class appConfig {
        private ArrayList<OsConfig> Android;
        private ArrayList<OsConfig> iOS;

        public ArrayList<OsConfig> getAndroid() {
            return Android;
        }

        public ArrayList<OsConfig> getiOS() {
            return iOS;
        }
    }

    /**
     * ids and ctrls are lists of maps keyed by the code as a string, while msgs are matched by
     * integer id; AppConfigUtlis performs both lookups.
     */
    public class Spec {
        private ArrayList<HashMap<String, String>> ctrls;
        private ArrayList<HashMap<String, String>> ids;

        private ArrayList<ConfigData.Msg> msgs;

        public ArrayList<HashMap<String, String>> getCtrls() {
            return ctrls;
        }

        public ArrayList<HashMap<String, String>> getIds() {
            return ids;
        }

        public ArrayList<Msg> getMsgs() {
            return msgs;
        }
    }

    public class Msg {
        private String content;
        private int id;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }
    }

}
