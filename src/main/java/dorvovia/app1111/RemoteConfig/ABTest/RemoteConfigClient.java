/*
 * Fetches Firebase Remote Config at construction, wraps the RegMode string in a RemoteConfig and
 * publishes it through a LiveData, which observers parse into RegisterModeData and save as the
 * register mode in DataManager. The fetch starts in the constructor, so callers only need to
 * observe. Because LiveData replays its latest value to a new active observer, observing after the
 * fetch has finished still delivers the result.
 */
package dorvovia.app1111.RemoteConfig.ABTest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class RemoteConfigClient {

    private MutableLiveData<RemoteConfig> mutableLiveData = new MutableLiveData<>();
    private int cacheExpiration = 720; // 快取過期時間（秒）
    private FirebaseRemoteConfig firebaseRemoteConfig;

    public RemoteConfigClient() {

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false) // 測試時可設為true，馬上能看到效果
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);

        fetchRemoteConfig();
    }


    /**
     * Passing cacheExpiration lets Firebase serve values cached less than 720 seconds ago instead
     * of contacting the server.
     */
    private void fetchRemoteConfig() {
         firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Only a successful fetch is activated, but the steps below run on failure
                        // too, so observers still get a value read from whatever config is
                        // currently active.
                        if (task.isSuccessful()) {
                            // 獲取到最新的資料時執行相關操作
                            firebaseRemoteConfig.activateFetched();
                        }

                        RemoteConfig mRemoteConfig = new RemoteConfig();
                        mRemoteConfig.setRegMode(firebaseRemoteConfig.getString("RegMode"));
                        // postValue may be called from this callback's thread, and observers
                        // receive the value on the main thread.
                        mutableLiveData.postValue(mRemoteConfig);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    // 提供給需要監聽資料變更使用的 class/function
    public MutableLiveData<RemoteConfig> getRemoteConfig() {
        return mutableLiveData;
    }

    // 解析 RegMode 並存入 DataManager
    public void observeRemoteConfig(final Context context, LifecycleOwner owner) {
        mutableLiveData.observe(owner, new Observer<RemoteConfig>() {
            @Override
            public void onChanged(@Nullable RemoteConfig remoteConfig) {
                if (remoteConfig != null) {
                    Type type = new TypeToken<RegisterModeData>(){}.getType();
                    try {
                        RegisterModeData regMode = new Gson().fromJson(remoteConfig.getRegMode(), type);

                        // Gson leaves settings null when the JSON has no settings object, so this
                        // check keeps a missing section from being stored. An empty or malformed
                        // string makes the parse throw or yield null, and the catch below absorbs
                        // the failure, leaving the stored mode unchanged.
                        if (regMode.getSettings() != null) {
                            DataManager.getInstance(context).setData(DataManagerKey.REGISTER_MODE, regMode.getSettings().getRegMode());
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
    }
}
