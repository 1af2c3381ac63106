/*
 * Reads the act lists and spec tables that AppConfigClient stored in DataManager and, for a given
 * act id, looks up its label, control label and message text. Results come back as a three-item
 * list.
 */
package dorvovia.app1111.RemoteConfig.RemoteAppConfig;

import android.content.Context;

import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.Utils.DataManagerKey;

import java.util.ArrayList;
import java.util.HashMap;

public class AppConfigUtlis {

    /**
     * Scans the maps in order and returns the value from the first one holding Id; a null list or
     * no match yields an empty string.
     */
    private String getKeyVlue(ArrayList<HashMap<String, String>> hashMapsIDs, String Id) {
        if (hashMapsIDs != null) {
            try {
                for (int i = 0; i < hashMapsIDs.size(); i++) {
                    if (hashMapsIDs.get(i).containsKey(Id)) {
                        return hashMapsIDs.get(i).get(Id);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return "";
    }

    /**
     * Always returns [act label, message, control label], and any part not found stays an empty
     * string. Example: ids [3,5], controls [1,2], messages [10,11] and CareerType 5 match index 1.
     * That gives the ids value under key "5", the content of the message whose id is 11, and the
     * ctrls value under key "2".
     */
    public ArrayList<String> configMsg(Context context, int CareerType) {

        String msg = "";
        String actInfo = "";
        String ctrlInfo = "";

        ArrayList<Integer> getActsIds = (ArrayList<Integer>) DataManager.getInstance(context).getData(DataManagerKey.ANDROID_JOB_ACTS_ID);
        ArrayList<Integer> getCtrls = (ArrayList<Integer>) DataManager.getInstance(context).getData(DataManagerKey.ANDROID_JOB_ACTS_CTRL);
        ArrayList<Integer> getMsgs = (ArrayList<Integer>) DataManager.getInstance(context).getData(DataManagerKey.ANDROID_JOB_ACTS_MSG);

        ArrayList<HashMap<String, String>> getIds = (ArrayList<HashMap<String, String>>) DataManager.getInstance(context).getData(DataManagerKey.APP_CONFIG_IDS);
        ArrayList<HashMap<String, String>> getCtrlIds = (ArrayList<HashMap<String, String>>) DataManager.getInstance(context).getData(DataManagerKey.APP_CONFIG_CTRLS);
        ArrayList<ConfigData.Msg> getMsgIds = (ArrayList<ConfigData.Msg>) DataManager.getInstance(context).getData(DataManagerKey.APP_CONFIG_MSGS);

        ArrayList<String> configData = new ArrayList<>();

        if (getActsIds != null) {

            for (int i=0; i< getActsIds.size(); i++) {
                // The loop does not stop at a match, so if an id repeats, the last matching index
                // that passes the size check wins.
                if (getActsIds.get(i) == CareerType) {

                    if (getCtrls != null && getCtrls.size() > i && getMsgs != null && getMsgs.size() > i) {

                        actInfo = getKeyVlue(getIds, String.valueOf(getActsIds.get(i)));
                        ctrlInfo = getKeyVlue(getCtrlIds, String.valueOf(getCtrls.get(i)));

                        for (int k=0; getMsgIds != null && k< getMsgIds.size(); k++) {
                            if (getMsgIds.get(k).getId() == getMsgs.get(i)) {
                                msg = getMsgIds.get(k).getContent();
                                break;
                            }
                        }
                    }
                }
            }
        }

        configData.add(actInfo);
        configData.add(msg);
        configData.add(ctrlInfo);

        return configData;
    }
}
