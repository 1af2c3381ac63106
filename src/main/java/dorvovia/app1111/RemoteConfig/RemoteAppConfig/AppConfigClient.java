/*
 * Fetches Firebase Remote Config and publishes the AppConfig JSON string through a LiveData. On
 * each update it parses the string into ConfigData and saves into DataManager the first Android
 * entry's act ids, controls and message ids, plus the spec lookup tables. AppConfigUtlis later
 * reads those keys back. The fetch starts in the constructor, and observeRemoteConfig attaches the
 * parser and the caller's callback, which fires after every update.
 */
package dorvovia.app1111.RemoteConfig.RemoteAppConfig;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lorderel.CustomLib.framework.DataManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.Utils.DataManagerKey;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AppConfigClient {

    private MutableLiveData<AppConfig> appConfigMutableLiveData = new MutableLiveData<>();
    private int cacheExpiration = 720; // 快取過期時間（秒）
    private FirebaseRemoteConfig firebaseRemoteConfig;

    public AppConfigClient() {

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false) // 測試時可設為true，馬上能看到效果
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);

        fetchRemoteConfig();
    }

    /**
     * Values cached for under cacheExpiration seconds are reused rather than fetched again.
     */
    private void fetchRemoteConfig() {
        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // 獲取到最新的資料時執行相關操作
                            firebaseRemoteConfig.activateFetched();
                        }


                        // Reached whether or not the fetch succeeded; on failure it publishes the
                        // currently active value, so observers and the callback still run.
                        AppConfig appConfig = new AppConfig();
                        appConfig.setAppConfig(firebaseRemoteConfig.getString("AppConfig"));
                        appConfigMutableLiveData.postValue(appConfig);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * owner scopes the observer: updates reach it only while owner is active, and it is removed
     * when owner is destroyed.
     */
    public void observeRemoteConfig(final Context context, LifecycleOwner owner, final AppConfigCallback appConfigCallback) {
        appConfigMutableLiveData.observe(owner, new Observer<AppConfig>() {
            @Override
            public void onChanged(AppConfig appConfig) {
                // Fresh lists are built on each update, so a new config replaces the stored act
                // data instead of appending to it.
                ArrayList<Integer> actsIds = new ArrayList<>();
                ArrayList<Integer> msgs = new ArrayList<>();
                ArrayList<Integer> crtls = new ArrayList<>();

                if (appConfig != null) {
                    Type appConfigInfo = new TypeToken<ConfigData>(){}.getType();

                    try {
                        ConfigData configData = new Gson().fromJson(appConfig.getAppConfig(), appConfigInfo);

                        // Only the first Android entry is read; further entries and the iOS list
                        // are ignored. With no entries or no acts, nothing is stored and earlier
                        // values stay in DataManager.
                        if (configData.getAppConfig() != null && configData.getAppConfig().getAndroid() != null && configData.getAppConfig().getAndroid().size() > 0) {
                            if (configData.getAppConfig().getAndroid().get(0).getActs() != null && configData.getAppConfig().getAndroid().get(0).getActs().size() > 0) {

                                // Builds three parallel lists in which index i of ids, controls
                                // and messages all describe the same act. Example: acts
                                // [{id:3,ctrl:1,msg:10},{id:5,ctrl:2,msg:11}] give ids [3,5],
                                // controls [1,2] and messages [10,11].
                                for (int i = 0; i< configData.getAppConfig().getAndroid().get(0).getActs().size() ; i++) {
                                    actsIds.add(configData.getAppConfig().getAndroid().get(0).getActs().get(i).getId());
                                    crtls.add(configData.getAppConfig().getAndroid().get(0).getActs().get(i).getCtrl());
                                    msgs.add(configData.getAppConfig().getAndroid().get(0).getActs().get(i).getMsg());
                                }
                                // Spec is read before the act lists are stored. If spec is
                                // missing, the spec lines throw and are caught, and nothing
                                // is stored.
                                DataManager.getInstance(context).setData(DataManagerKey.APP_CONFIG_IDS, configData.getSpec().getIds());
                                DataManager.getInstance(context).setData(DataManagerKey.APP_CONFIG_CTRLS, configData.getSpec().getCtrls());
                                DataManager.getInstance(context).setData(DataManagerKey.APP_CONFIG_MSGS, configData.getSpec().getMsgs());
                                DataManager.getInstance(context).setData(DataManagerKey.ANDROID_JOB_ACTS_ID, actsIds);
                                DataManager.getInstance(context).setData(DataManagerKey.ANDROID_JOB_ACTS_CTRL, crtls);
                                DataManager.getInstance(context).setData(DataManagerKey.ANDROID_JOB_ACTS_MSG, msgs);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called for every update, including a null value or a failed parse, so the
                // caller's dialog logic runs even when nothing was stored.
                appConfigCallback.AppConfigDialog();
            }
        });
    }
}
