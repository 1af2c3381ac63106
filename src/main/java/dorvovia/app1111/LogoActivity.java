/*
 * Launch screen that prepares app state and then brings locally cached option menus in line with
 * the server before opening MainActivity. onCreate applies the stored night mode, deletes some map
 * cache files once, logs launch analytics, saves any deep-link data and waits for the remote app
 * config callback AppConfigDialog, which starts the menu sync. The sync is a strict chain. Each
 * check compares one field of the online version record with the record saved under
 * OPTION_DATA_VERSION, then either moves on or sends a request whose reply, handled in
 * connectListener, stores the data and calls the next check. mOnlineOptionData and mOldOptionData
 * are shared by every check and are set first by checkOnlineCodeUpdate.
 */
package dorvovia.app1111;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllMatchConditionTypeData;
import com.lorderel.api.data.JobData.AllResumeMenuTypeData;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.OptionsVersionData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dorvovia.app1111.DataEnum.WorkTypeCode;
import dorvovia.app1111.RemoteConfig.ABTest.RemoteConfig;
import dorvovia.app1111.RemoteConfig.ABTest.RemoteConfigClient;
import dorvovia.app1111.RemoteConfig.RemoteAppConfig.AppConfigCallback;
import dorvovia.app1111.RemoteConfig.RemoteAppConfig.AppConfigClient;
import dorvovia.app1111.RemoteConfig.RemoteAppConfig.AppConfigUtlis;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.JsonParserUtils;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.newResume.data.ResumeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

//啟動頁：設總檢查與選單版本同步
public class LogoActivity extends BaseActivity implements AppConfigCallback {

    /**
     * Tag used for the debug lines written by sendFireBaseandGAEvent.
     */
    private static final String TAG = LogoActivity.class.getSimpleName();
    //GSON資料
    private DataManager mDatamanager;
    //firebase
    private FirebaseAnalytics mFirebaseAnalytics;
    //舊的選單版本號
    private OptionsVersionData mOldOptionData;
    //最新選單版本號
    private OptionsVersionData mOnlineOptionData;
    //ABTest
    private LiveData<RemoteConfig> remoteConfig;


    /**
     * One listener serves every request the sync chain sends. Each reply is routed by getTag(),
     * which carries back the tag given when the request was made. Each branch stores either the
     * server data or a bundled raw JSON fallback and then calls the next check. A failed or empty
     * reply therefore still moves the chain forward instead of stopping on the launch screen.
     */
    private ConnectListener connectListener = new ConnectListener() {
        @Override
        public void onResult(ResultHttpData resultHttpData) {
            // firebase 一些統計資料
            try {
                //response api 反應時間 report 資料回傳
                String action_api = resultHttpData.getActionName();
                // Builds the event name from the action plus "_" plus the level that
                // Utils.getRespLevel derives from the response time. Nothing is logged when the
                // reply has no action name.
                if (action_api != null && !action_api.isEmpty()) {
                    action_api = action_api + "_" + Utils.getRespLevel(resultHttpData.getRespTime());
                    // Because the event name "apiReactLevel" is not empty, this is logged as a
                    // Firebase event with the action string as its item name rather than as a
                    // screen. Passing false keeps it out of GA.
                    sendFireBaseandGAEvent(action_api, "apiReactLevel", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //資料回傳狀況：連線逾時
            if (resultHttpData.getRtnCode() == -1) {
                showBaseSnackBar(getResources().getString(R.string.error_connect_timeout) + "[t:" + resultHttpData.getAction() + "]", R.drawable.icon_view_22_error);
            }
            // One Gson instance is shared by the cases that convert between menu objects and JSON.
            Gson gson = new Gson();
            switch (resultHttpData.getTag()) {

                //  工作類型 (角色類型)   2.4.16.32
                case WorkTypeCode.WORKTYPE_2:
                    // Only a BaseOptionType array counts as server data, and instanceof is false
                    // for null too. Anything else loads the bundled dutylisttype2 file, so
                    // WORKTYPE_2 is always written before the chain moves on.
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String typeData2 = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_2, typeData2, true);

                    } else {
                        String typeData2 = JsonParserUtils.get(LogoActivity.this, R.raw.dutylisttype2);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_2, typeData2, true);
                    }
                    // Each duty type requests the next one in the order 1, 2, 4, 16, 32, and type
                    // 32 hands over to the trade check. For 2, 4, 16 and 32 the tag equals the
                    // requested type, while type 1 goes out under tag API_JOB_ACTION_GET_DUTY_LIST.
                    getworkType(WorkTypeCode.WORKTYPE_4, WorkTypeCode.WORKTYPE_4);
                    break;
                // Duty type 4 goes through the same steps as type 2, with its own key and
                // fallback, and then asks for type 16.
                case WorkTypeCode.WORKTYPE_4:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String typeData4 = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_4, typeData4, true);

                    } else {
                        String typeData4 = JsonParserUtils.get(LogoActivity.this, R.raw.dutylisttype4);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_4, typeData4, true);
                    }
                    getworkType(WorkTypeCode.WORKTYPE_16, WorkTypeCode.WORKTYPE_16);
                    break;
                // Duty type 16 stores its data and then asks for type 32, the last duty type in
                // the chain.
                case WorkTypeCode.WORKTYPE_16:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String typeData16 = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_16, typeData16, true);
                    } else {
                        String typeData16 = JsonParserUtils.get(LogoActivity.this, R.raw.dutylisttype16);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_16, typeData16, true);
                    }
                    getworkType(WorkTypeCode.WORKTYPE_32, WorkTypeCode.WORKTYPE_32);
                    break;
                // Type 32 ends the duty sequence. After it, the chain continues with the trade
                // check, the same step checkWorkType takes when the duty version is unchanged.
                case WorkTypeCode.WORKTYPE_32:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String typeData32 = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_32, typeData32, true);
                    } else {
                        String typeData32 = JsonParserUtils.get(LogoActivity.this, R.raw.dutylisttype32);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_32, typeData32, true);
                    }
                    //行業別檢查是否跟線上資料同步
                    checkTradeVision();
                    break;
                //  工作類型  單一連線
                case ApiAction.API_JOB_ACTION_GET_DUTY_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String typeData0 = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_1, typeData0, true);
                    } else {
                        String typeData0 = JsonParserUtils.get(LogoActivity.this, R.raw.dutylisttype1);
                        mDatamanager.setData(SharedPreferencesKey.WORKTYPE_1, typeData0, true);
                    }
                    //接著抓下一組工作類型
                    getworkType(WorkTypeCode.WORKTYPE_2, WorkTypeCode.WORKTYPE_2);
                    break;
                // 產業類型 (行業別)
                case ApiAction.API_JOB_ACTION_GET_TRADE_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String trade = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.TRADE_LIST, trade, true);
                    } else {
                        String trade = JsonParserUtils.get(LogoActivity.this, R.raw.tradelisttype);
                        mDatamanager.setData(SharedPreferencesKey.TRADE_LIST, trade, true);
                    }
                    //縣市檢查是否跟線上資料同步
                    checkCityVersion();
                    break;
                // 縣市
                case ApiAction.API_JOB_ACTION_GET_CITY_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String city = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.CITYLIST, city, true);
                    } else {
                        String city = JsonParserUtils.get(LogoActivity.this, R.raw.citylisttype);
                        mDatamanager.setData(SharedPreferencesKey.CITYLIST, city, true);
                    }
                    // 科系別檢查是否跟線上資料同步
                    checkMajorVision();
                    break;
                // 科系別
                case ApiAction.API_JOB_ACTION_GET_MAJOR_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String major = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.MAJOR_LIST, major, true);
                    } else {
                        String major = JsonParserUtils.get(LogoActivity.this, R.raw.majorlisttype);
                        mDatamanager.setData(SharedPreferencesKey.MAJOR_LIST, major, true);
                    }
                    //語言是否與資料庫同步
                    checkNationVision();
                    break;
                // 學校別
                case ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String school = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.SCHOOL_LIST, school, true);
                    } else {
                        String school = JsonParserUtils.get(LogoActivity.this, R.raw.schoollisttype);
                        mDatamanager.setData(SharedPreferencesKey.SCHOOL_LIST, school, true);
                    }
                    // 搜尋條件檢查是否跟線上資料同步
                    checkSearchVision();
                    break;
                // 證照別
                case ApiAction.API_JOB_ACTION_GET_CERTIFY_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String certify = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.CERTIFY_LIST, certify, true);
                    } else {
                        String certify = JsonParserUtils.get(LogoActivity.this, R.raw.certifylisttype);
                        mDatamanager.setData(SharedPreferencesKey.CERTIFY_LIST, certify, true);
                    }
                    // 電腦技能檢查是否跟線上資料同步
                    checkCompskillVision();
                    break;
                // 語言別
                case ApiAction.API_JOB_ACTION_GET_NATION_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String nation = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.NATION_LIST, nation, true);
                    } else {
                        String nation = JsonParserUtils.get(LogoActivity.this, R.raw.nationlisttype);
                        mDatamanager.setData(SharedPreferencesKey.NATION_LIST, nation, true);
                    }
                    //證照檢查是否跟線上資料同步
                    checkCertifyVision();
                    break;
                // 電腦技能別
                case ApiAction.API_JOB_ACTION_GET_COMPSKILL_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String compSkill = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.COMPSKILL_List, compSkill, true);
                    } else {
                        String compSkill = JsonParserUtils.get(LogoActivity.this, R.raw.compskilllisttype);
                        mDatamanager.setData(SharedPreferencesKey.COMPSKILL_List, compSkill, true);
                    }
                    //學校是否與線上同步
                    checkSchoolVision();
                    break;

                // 工作技能別
                case ApiAction.API_JOB_ACTION_GET_WORKABILITY_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String workAbility = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.WORKABILITY_LIST, workAbility, true);
                    } else {
                        String workAbility = JsonParserUtils.get(LogoActivity.this, R.raw.talentskilltype);
                        mDatamanager.setData(SharedPreferencesKey.WORKABILITY_LIST, workAbility, true);
                    }
                    //捷運站是否與線上同步
                    checkMRTVision();
                    break;
                //好禮有約
                case ApiAction.API_JOB_ACTION_GET_BENEFIT_LIST:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        String benefit = getJson(resultHttpData);
                        mDatamanager.setData(SharedPreferencesKey.BENEFIT_LIST, benefit, true);
                    } else {
                        String benefit = JsonParserUtils.get(LogoActivity.this, R.raw.benefittype);
                        mDatamanager.setData(SharedPreferencesKey.BENEFIT_LIST, benefit, true);
                    }
                    //工作技能檢查是否與線上同步
                    checkWorkAbilityVision();
                    break;
                // The resume menu is stored through ResumeUtils.saveResumeUseData, not as a raw
                // string in DataManager. The fallback parses the bundled allresumemenutype file
                // with Gson into the same class, so the saver gets an AllResumeMenuTypeData object
                // from either branch. checkWorkType follows in both cases.
                case ApiAction.API_JOB_ACTION_GET_TYPE_INFO:
                    // 履歷資料（allresumemenutype.json）
                    AllResumeMenuTypeData allResumeMenuTypeData = null;
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof AllResumeMenuTypeData) {
                        allResumeMenuTypeData = (AllResumeMenuTypeData) resultHttpData.getRtnData();
                    } else {
                        String menuTypeLocal = JsonParserUtils.get(LogoActivity.this, R.raw.allresumemenutype);
                        allResumeMenuTypeData = gson.fromJson(menuTypeLocal, AllResumeMenuTypeData.class);
                    }
                    ResumeUtils.saveResumeUseData(LogoActivity.this, allResumeMenuTypeData);
                    //工作類型對版
                    checkWorkType();
                    break;
                // 搜尋條件（searchconditiontype.json）
                case ApiAction.API_JOB_ACTION_GET_SEACH_CONDITION_TYPE:
                    String searchconditionData = null;
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof AllSearchConditionTypeData) {
                        searchconditionData = gson.toJson((AllSearchConditionTypeData) resultHttpData.getRtnData());
                    } else {
                        searchconditionData = JsonParserUtils.get(LogoActivity.this, R.raw.searchconditiontype);
                    }
                    mDatamanager.setData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, searchconditionData, true);
                    //配對條件是否與線上同步
                    checkMatchVision();
                    break;
                // 配對條件（matchconditiontype.json）
                case ApiAction.API_JOB_ACTION_GET_MATCH_ARRAY:
                    String matchconditionData = null;
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof AllMatchConditionTypeData) {
                        matchconditionData = gson.toJson((AllMatchConditionTypeData) resultHttpData.getRtnData());
                    } else {
                        matchconditionData = JsonParserUtils.get(LogoActivity.this, R.raw.matchconditiontype);
                    }
                    mDatamanager.setData(SharedPreferencesKey.MATCH_CONDITION_TYPE_LIST, matchconditionData, true);
                    //好禮有約是否與線上同步
                    checkBenefitVision();
                    break;
                // 版本更新
                case ApiAction.API_JOB_ACTION_GET_OPTIONS_VERSION:
                    if (resultHttpData.getRtnData() != null) {//回來的data
                        OptionsVersionData onlineVersionData = (OptionsVersionData) resultHttpData.getRtnData();
                        checkOnlineCodeUpdate(onlineVersionData);
                    } else {//沒資料
                        checkOnlineCodeUpdate(new OptionsVersionData());
                    }
                    break;
            }
        }
    };


    /**
     * 檢查是否跟線上同步(全部)
     */
    private void checkAllOptionVersion() {
        // If a version record is already stored, the server is asked for the current one. If none
        // is stored, the request is skipped and an empty record is passed in. Gson then yields no
        // old record, so every check fetches and checkTraVision saves that empty record, which
        // makes the next launch ask the server.
        if (mDatamanager.getData(SharedPreferencesKey.OPTION_DATA_VERSION, true) != null) {
            //檢查是否跟線上資料同步
            ApiManager.getInstance().getOptionsVersion(ApiAction.API_JOB_ACTION_GET_OPTIONS_VERSION, connectListener);
        } else {
            //如果沒有就做一個空的
            checkOnlineCodeUpdate(new OptionsVersionData());
        }
    }


    /**
     * 檢查工作類型是否對版
     */
    private void checkWorkType() {
        //如果有抓到舊的選單版本號
        if (mOldOptionData != null && mOnlineOptionData.getDutyVersion() == mOldOptionData.getDutyVersion()) {
            //直接走下一步
            checkTradeVision();
        } else {
            //api：工作類型（type=1）
            getworkType(ApiAction.API_JOB_ACTION_GET_DUTY_LIST, WorkTypeCode.WORKTYPE_1);
        }
    }


    /**
     * 檢查行業別是否跟api同步
     */
    private void checkTradeVision() {
        // Every check follows the same rule. It skips the request only when an old record exists
        // and this one field matches the online value. For example, stored trade version 3 against
        // online 4 fetches the trade list, and the reply case then calls checkCityVersion, so both
        // paths reach the same next step.
        if (mOldOptionData != null && mOnlineOptionData.getTradeVersion() == mOldOptionData.getTradeVersion()) {
            //直接走下一步
            checkCityVersion();
        } else {
            //api：行業別
            ApiManager.getInstance().getTradeList(ApiAction.API_JOB_ACTION_GET_TRADE_LIST, connectListener);
        }
    }


    /**
     * 檢查縣市是否跟api同步
     */
    private void checkCityVersion() {
        // City list request. Its reply case continues with checkMajorVision.
        if (mOldOptionData != null && mOnlineOptionData.getCityVersion() == mOldOptionData.getCityVersion()) {
            //直接走下一步
            checkMajorVision();
        } else {
            //api：城市別
            ApiManager.getInstance().getCityList(ApiAction.API_JOB_ACTION_GET_CITY_LIST, "", connectListener);
        }
    }

    /**
     * 檢查教育科系是否跟api同步
     */
    private void checkMajorVision() {
        if (mOldOptionData != null && mOnlineOptionData.getMajorVersion() == mOldOptionData.getMajorVersion()) {
            //直接走下一步
            checkNationVision();
        } else {
            // api：教育科系
            ApiManager.getInstance().getMajorList(ApiAction.API_JOB_ACTION_GET_MAJOR_LIST, connectListener);
        }
    }

    /**
     * 檢查教育學校是否跟api同步
     */
    private void checkSchoolVision() {
        // School is checked after computer skills. Its reply case, like this skip branch,
        // continues with the search-condition check.
        if (mOldOptionData != null && mOnlineOptionData.getSchoolVersion() == mOldOptionData.getSchoolVersion()) {
            //直接走下一步
            checkSearchVision();
        } else {
            //api:教育學校
            ApiManager.getInstance().getSchoolList(ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST, connectListener);
        }
    }

    /**
     * 檢查語言是否跟api同步
     */
    private void checkNationVision() {
        if (mOldOptionData != null && mOnlineOptionData.getNationVersion() == mOldOptionData.getNationVersion()) {
            //直接走下一步
            checkCertifyVision();
        } else {
            //api：語言能力
            ApiManager.getInstance().getNationList(ApiAction.API_JOB_ACTION_GET_NATION_LIST, connectListener);
        }
    }

    /**
     * 檢查證照是否跟api同步
     */
    private void checkCertifyVision() {
        if (mOldOptionData != null && mOnlineOptionData.getCertifyVersion() == mOldOptionData.getCertifyVersion()) {
            //直接走下一步
            checkCompskillVision();
        } else {
            //api：證照
            ApiManager.getInstance().getCertifyList(ApiAction.API_JOB_ACTION_GET_CERTIFY_LIST, connectListener);
        }
    }

    /**
     * 檢查電腦技能是否跟api同步
     */
    private void checkCompskillVision() {
        if (mOldOptionData != null && mOnlineOptionData.getComputerSkillVersion() == mOldOptionData.getComputerSkillVersion()) {
            //直接走下一步
            checkSchoolVision();
        } else {
            //api：電腦技能
            ApiManager.getInstance().getCompSkillList(ApiAction.API_JOB_ACTION_GET_COMPSKILL_LIST, connectListener);
        }
    }

    /**
     * 檢查工作技能是否跟api同步
     */
    private void checkWorkAbilityVision() {
        // Work ability is compared with the field getWorkAbilityVision. A matching version goes
        // straight to the MRT step.
        if (mOldOptionData != null && mOnlineOptionData.getWorkAbilityVision() == mOldOptionData.getWorkAbilityVision()) {
            //直接走下一步
            checkMRTVision();
        } else {
            //api：工作技能
            ApiManager.getInstance().getWorkAbilityList(ApiAction.API_JOB_ACTION_GET_WORKABILITY_LIST, connectListener);
        }
    }

    /**
     * 檢查捷運站是否跟api同步
     */
    private void checkMRTVision() {
        // The MRT, shop and transport steps make no request. A changed or unknown version only
        // removes the cached search list. Both outcomes fall through to the next step.
        if (mOldOptionData != null && mOnlineOptionData.getMrtVision() == mOldOptionData.getMrtVision()) {
        } else {
            //清空地區捷運站資訊
            DataManager.getInstance(this).removeData(SharedPreferencesKey.SEARCH_MRT_LIST, true);

        }
        //直接走下一步
        checkShopVision();
    }

    /**
     * 檢查上班距離是否跟api同步
     */
    private void checkShopVision() {
        // Same rule for the business-distance search list: it is removed only when the shop
        // version differs or no old record exists.
        if (mOldOptionData != null && mOnlineOptionData.getShopVision() == mOldOptionData.getShopVision()) {
        } else {
            DataManager.getInstance(this).removeData(SharedPreferencesKey.SEARCH_BUSIN_LIST, true);
        }
        //直接走下一步
        checkTraVision();
    }

    /**
     * 檢查交通方式是否跟api同步
     */
    private void checkTraVision() {
        // Last check in the chain. The transport list is cleared under the same rule before the
        // version record is saved.
        if (mOldOptionData != null && mOnlineOptionData.getTraVision() == mOldOptionData.getTraVision()) {
        } else {
            DataManager.getInstance(this).removeData(SharedPreferencesKey.SEARCH_TRAIN_LIST, true);
        }


        // 存一個json進shredPreference
        Gson gson = new Gson();
        // The online record is saved only here, after every step has run. If the chain stops
        // partway, the old record remains, and the next launch compares against it and refetches
        // the same menus.
        String dataversionJson = gson.toJson(mOnlineOptionData);
        mDatamanager.setData(SharedPreferencesKey.OPTION_DATA_VERSION, dataversionJson, true);
        // Opening MainActivity ends the launch screen and the sync.
        startMainActivity(null);
    }

    /**
     * 檢查搜尋條件是否跟api同步
     */
    private void checkSearchVision() {
        // Search conditions are checked after the school step. Both branches lead to the match
        // check.
        if (mOldOptionData != null && mOnlineOptionData.getSearchVersion() == mOldOptionData.getSearchVersion()) {
            //直接走下一步
            checkMatchVision();
        } else {//api：搜尋條件
            ApiManager.getInstance().getSearchConditionTypeData(ApiAction.API_JOB_ACTION_GET_SEACH_CONDITION_TYPE, connectListener);
        }
    }

    /**
     * 檢查配對條件是否跟api同步
     */
    private void checkMatchVision() {
        // Match conditions lead to the benefit check, whether they are fetched or skipped.
        if (mOldOptionData != null && mOnlineOptionData.getMatchVision() == mOldOptionData.getMatchVision()) {
            //直接走下一步
            checkBenefitVision();
        } else {//api：配對條件
            ApiManager.getInstance().getMatchConditionList(ApiAction.API_JOB_ACTION_GET_MATCH_ARRAY, connectListener);
        }
    }

    /**
     * 檢查好禮有約是否跟api同步
     */
    private void checkBenefitVision() {
        // Benefit lists lead to the work ability check.
        if (mOldOptionData != null && mOnlineOptionData.getBenefitVersion() == mOldOptionData.getBenefitVersion()) {
            //直接走下一步
            checkWorkAbilityVision();
        } else {//api：好禮有約
            ApiManager.getInstance().getBenefitList(ApiAction.API_JOB_ACTION_GET_BENEFIT_LIST, connectListener);
        }
    }

    /**
     * 檢查線上版本
     *
     * @param mOnlineOptionData 線上的選單版本號
     */
    private void checkOnlineCodeUpdate(OptionsVersionData mOnlineOptionData) {
        // The online record is stored in the shared field before any check reads it. Every later
        // check dereferences it only after confirming that mOldOptionData is not null.
        this.mOnlineOptionData = mOnlineOptionData;
        // The stored value is the JSON string that checkTraVision writes at the end of the
        // previous full sync.
        String oldVersionJson = (String) mDatamanager.getData(SharedPreferencesKey.OPTION_DATA_VERSION, true);
        Gson gson = new Gson();
        // Gson returns null for a null string, so with no saved record mOldOptionData is null and
        // each check requests its data. The array item version then decides whether the resume
        // menu is fetched before the duty-type check.
        mOldOptionData = gson.fromJson(oldVersionJson, OptionsVersionData.class);
        //如果舊的==線上的選單版本號
        if (mOldOptionData != null && mOnlineOptionData.getArrayItemVersion() == mOldOptionData.getArrayItemVersion()) {
            //直接走下一步
            checkWorkType();
        } else {
            //檢查履歷是否對版
            checkResumeOption();
        }
    }

    /**
     * 檢查履歷選單
     */
    private void checkResumeOption() {
        //api：履歷資料
        ApiManager.getInstance().getTypeInfoData(ApiAction.API_JOB_ACTION_GET_TYPE_INFO, connectListener);
    }

    /**
     * 儲存的版本號過舊時清空所有資料
     */
    private void checkUserSharedPreferences() {
        // The stored app version code gates a full reset. For example, a stored value of 305 is
        // below 310, so all DataManager data is removed and 310 is written. A stored 310 or higher
        // keeps the data.
        int versionCode = (int) mDatamanager.getData(SharedPreferencesKey.VERSION_CODE, true);
        if (versionCode == 0 || versionCode < 310) {
            mDatamanager.removeAllData();
            mDatamanager.setData(SharedPreferencesKey.VERSION_CODE, 310, true);
        }
    }

    /**
     * 取得工作類型
     *
     * @param set         回傳用的 tag
     * @param getWorkType 工作類型
     */
    private void getworkType(int set, int getWorkType) {
        // The set argument is the tag that comes back in getTag() and picks the case in
        // connectListener. getWorkType is the duty type requested. For example, the call
        // (API_JOB_ACTION_GET_DUTY_LIST, WORKTYPE_1) routes its reply to the single-connection
        // case.
        ApiManager.getInstance().getDutyList(set, getWorkType, connectListener);
    }

    /**
     * 確認是不是平板
     *
     * @param context 傳入 context
     * @return 是否為平板 by Boolean
     */
    public static boolean isPad(Context context) {
        //螢幕尺寸為 LARGE 以上
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 選單陣列轉json
     */
    private String getJson(ResultHttpData data) {
        // The list starts empty. If the cast fails, the method returns Gson's JSON for an empty
        // list instead of throwing.
        ArrayList<BaseOptionType> rtnStringList = new ArrayList<BaseOptionType>();
        Gson gson = new Gson();
        try {
            BaseOptionType[] rtnString = (BaseOptionType[]) data.getRtnData();
            // The array is copied into an ArrayList so that Gson writes a JSON array of option
            // objects, the form stored for every option list.
            rtnStringList = new ArrayList<BaseOptionType>(Arrays.asList(rtnString));
        } catch (Exception e) {
            e.getStackTrace();
        }
        return gson.toJson(rtnStringList);
    }

    /**
     * ABTest
     */
    private void setABTest() {
        // Called from onCreate only while no register mode is stored in DataManager.
        RemoteConfigClient remoteConfigClient = new RemoteConfigClient();
        remoteConfigClient.observeRemoteConfig(this, this);
    }

    /**
     * 深淺色模式設定
     */
    private void setMode() {
        // A stored night mode is applied only when it differs from the current default. On first
        // run MODE_NIGHT_NO is both saved and applied. onCreate calls this before super.onCreate,
        // so the activity is created under the chosen mode.
        try {
            if (DataManager.getInstance(this).getData(SharedPreferencesKey.MODE_NIGHT, true) != null) {
                int nightMode = (int) DataManager.getInstance(this).getData(SharedPreferencesKey.MODE_NIGHT, true);
                if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
                    AppCompatDelegate.setDefaultNightMode(nightMode);
                }
            } else {
                DataManager.getInstance(this).setData(SharedPreferencesKey.MODE_NIGHT, AppCompatDelegate.MODE_NIGHT_NO, true);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } catch (Exception e) {
            // Any failure leaves the current night mode as it is.
            e.getMessage();
        }
    }

    /**
     * Finishing this activity after starting MainActivity keeps the launch screen out of the back
     * stack.
     */
    private void startMainActivity(Intent intent) {
        Intent intentMainActivity = new Intent();
        intentMainActivity.setClass(this, MainActivity.class);
        startActivity(intentMainActivity);
        finish();
    }


    /**
     * This is the config callback, and in this code it is the only path into
     * checkAllOptionVersion. It reads a title, a message and a button text from
     * AppConfigUtlis.configMsg under code 101.
     */
    @Override
    public void AppConfigDialog() {
        AppConfigUtlis appConfigUtlis = new AppConfigUtlis();
        ArrayList<String> appConfigList = appConfigUtlis.configMsg(this, 101);
        String title = "";
        String msg = "";
        String btnText = "";
        // The list must have at least three entries. Any null entry stays an empty string.
        if (appConfigList != null && appConfigList.size() >= 3) {
            if (appConfigList.get(0) != null) {
                title = appConfigList.get(0);
            }
            if (appConfigList.get(1) != null) {
                msg = appConfigList.get(1);
            }
            if (appConfigList.get(2) != null) {
                btnText = appConfigList.get(2);
            }
        }
        // The dialog is shown only when all three texts are present. Otherwise the option sync
        // starts at once.
        if (!title.isEmpty() && !msg.isEmpty() && !btnText.isEmpty()) {
            // The button text is copied into a final local so the anonymous callback can read it.
            final String finalBtnText = btnText;
            CustomAlertDialogNew customAlertDialogNew = CustomAlertDialogNew.newInstance(this, title, msg, btnText, new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {
                    // The button label decides the outcome. "離開" closes the launch screen without
                    // syncing, and any other label starts the option sync.
                    switch (finalBtnText) {
                        case "離開":
                            finish();
                            break;
                        default:
                            checkAllOptionVersion();
                            break;
                    }
                }

                // The callback overload that takes a string is left empty.
                @Override
                public void dataCallBack(String msg) {

                }
            }, null, null);
            customAlertDialogNew.show();
            customAlertDialogNew.setSingleConfirmButton(true);
        } else {
            checkAllOptionVersion();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Night mode is set before super.onCreate so the first inflation uses it.
        setMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        //刪除舊的地圖參數檔案，只執行一次
        try {
            // One-time cleanup guarded by a "fixed" flag in its own preferences file. Four cache
            // files in the app's files directory are deleted, and the results of delete() are
            // ignored, so files that are already gone do no harm. The flag is written only after
            // the deletes. An exception before that point means the cleanup runs again next
            // launch.
            SharedPreferences prefs = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
            if (!prefs.contains("fixed")) {
                File f = new File(getFilesDir(), "ZoomTables.data");
                File f2 = new File(getFilesDir(), "SavedClientParameters.data.cs");
                File f3 = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data." + getBaseContext().getPackageName());
                File f4 = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());

                f.delete();
                f2.delete();
                f3.delete();
                f4.delete();
                prefs.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        //gson資料初始化
        mDatamanager = DataManager.getInstance(this);

        //FireBase 初始化
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //FireBase 送event Launcher
        sendFireBaseandGAEvent(getResources().getString(R.string.launcher), "", true);

        // 透明狀態列、深色圖示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, the status bar is made transparent and the light-status-bar flag
            // gives it dark icons.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 初始化 Utils
        Utils.getUtils(this);

        //平板logo 顯示設定
        if (isPad(this)) {
            // On large screens and above, the logo gets 150 px of padding on each side.
            ImageView imageView = findViewById(R.id.logo_image);
            imageView.setPadding(150, 150, 150, 150);
        }

        //靜態網址會跳轉此
        Intent getIntent = getIntent();

        // The full data string of the launch intent is saved as the shortcut attribute even when
        // it is null. When a data URI is present, its "ajbl" query parameter is saved under
        // URL_FRAGMENT_CODE, and getQueryParameter gives null if that parameter is absent.
        if (getIntent != null) {
            String scheme = getIntent.getDataString();
            mDatamanager.setData(DataManagerKey.APP_SHORTCUT_ATTR, scheme);
            String action = getIntent.getAction();
            final Uri uri = getIntent.getData();
            if (uri != null) {
                String host = uri.getHost();
                String path = uri.getPath();
                String message = uri.getQuery();
                String actionCode = uri.getQueryParameter("ajbl");
                mDatamanager.setData(DataManagerKey.URL_FRAGMENT_CODE, actionCode);
            }
        }
        //send event
        sendFireBaseandGAEvent(getString(R.string.launcher), "", false);
        //尚無註冊模式時，設定 ABTest
        if (mDatamanager.getData(DataManagerKey.REGISTER_MODE) == null) {
            // The A/B test setup runs only while no register mode is stored.
            setABTest();
        }
        // Setting Up RemoteConfig
        AppConfigClient client = new AppConfigClient();
        // This activity is passed in as the AppConfigCallback, so the menu sync starts only when
        // the config client calls AppConfigDialog.
        client.observeRemoteConfig(this, this, this);//呼叫api
    }

    /**
     * FireBase統計事件
     *
     * @param name    action
     * @param event   事件
     * @param isToGA 是否要送GA
     */
    public void sendFireBaseandGAEvent(String name, String event, boolean isToGA) {
        // An empty name sends nothing. An empty or null event records the name as the current
        // screen, while any other event logs that event with the name as its item name. When
        // isToGA is true, a GA screen view is sent as well. Failures, including a null name, are
        // caught.
        try {
            // The GA tracker is fetched from MainApplication before the name is checked.
            Tracker defaultTracker = ((MainApplication) getApplication()).getDefaultTracker();
            if (!name.isEmpty()) {
                // Firebase is re-fetched if it is still null, so calls made before onCreate
                // assigns it still log.
                if (mFirebaseAnalytics == null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                }
                if (event == null || event.isEmpty()) {
                    mFirebaseAnalytics.setCurrentScreen(this, name, null);
                    LogInfo.d(TAG, "Firebase CurrentScreen:" + name);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                    mFirebaseAnalytics.logEvent(event, bundle);
                    LogInfo.d(TAG, "Firebase setLogEvent -- name:" + event + " event:" + name);
                }
                if (isToGA) {
                    defaultTracker.setScreenName(name);
                    defaultTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    LogInfo.d(TAG, "GA:" + name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is hidden first. A non-zero resource id adds a single space that an ImageSpan
     * draws as the icon, followed by two spaces and the message. An id of 0 shows the text alone.
     */
    public void showBaseSnackBar(String msg, int mipmap) {
        Utils.hideKeyboard(LogoActivity.this);
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (mipmap != 0) {
                ssb.append(" ");
                ssb.setSpan(new ImageSpan(this, mipmap), ssb.length() - 1, ssb.length(), 0);
            }

            ssb.append("  ").append(msg);
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), ssb, Snackbar.LENGTH_LONG);

            View view = snackbar.getView();
            TextView tvSnackBar = view.findViewById(R.id.snackbar_text);
            // Up to three lines are allowed, so a long timeout message with its action tag can
            // wrap.
            tvSnackBar.setMaxLines(3);//設定最多顯示行數
            // Centred text alignment needs API 23. Older versions centre with gravity instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                tvSnackBar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                tvSnackBar.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            // Top and bottom padding are the text view's current height plus 5 px. Before the
            // Snackbar has been laid out, getHeight() returns 0, which gives 5 px.
            view.setPadding(0, tvSnackBar.getHeight() + 5, 0, tvSnackBar.getHeight() + 5);
            snackbar.show();
        } catch (Exception e) {
            // Any failure here, for example a missing content view, is swallowed and no Snackbar
            // is shown.
            e.getStackTrace();
        }
    }
}
