/*
 * A settings screen for push notifications. It builds six toggle rows and a master switch whose
 * value is kept locally, and it mirrors per-category flags held by a server. On view creation the
 * rows are added, the master switch is set from local storage, and a fetch of the server flags
 * starts for the current user and device. When that fetch returns, the row switches are located,
 * given numeric ids, filled from the response and only then wired to one shared listener. From
 * then on each row toggle logs an analytics event and sends the state of all six row switches to
 * the server, while the master switch hides or shows the rows.
 */
package dorvovia.app1111.view.home.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.PushSetData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Service.ShortCutKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself to each ApiManager call, and both responses are handled in onResult,
 * told apart by their tag.
 */
public class Setting_Noticefrgment extends JobBaseFragment {

  /**
   * Set in onCreate; it holds the master switch flag and the device id read before each server
   * call.
   */
  private DataManager mDatamanager;
  /**
   * Container for the six rows created in setupButton; the rows are later looked up in it by their
   * string-resource id.
   */
  private LinearLayout setViewLayout;
  /**
   * The row switches stay null until setSwitchCheck runs after a successful fetch; updatePush
   * reads all six and is reached only through the listener attached after they are assigned.
   */
  private Switch checkIV;
  private Switch checkOB;
  private Switch checkCV;
  private Switch checkMP;
  private Switch checkAT;
  private Switch checkNP;

  /**
   * Master switch; its value is stored under ShortCutKey.ALL, and its listener is attached only in
   * setSwitchCheck.
   */
  private Switch mNoticeAll;
  /**
   * Holds the row container; it is shown when the master switch is on and hidden when it is off.
   */
  private LinearLayout mNoticeSelectLayout;

  /**
   * 設定Switch 切換事件
   */
  private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton
      .OnCheckedChangeListener() {
    @SuppressLint("ResourceType")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
      // Rows are told apart by the numeric ids given to their switches in setSwitchCheck (100
      // interview invitation, 200 24-hour alert, 300 company, 600 new job, 700 activity, 800
      // pairing); the master switch is matched by its layout id.
      switch (buttonView.getId()) {
        case 100:
          // Without a logged-in user nothing is logged or sent, because updatePush needs the user
          // id.
          if (getUserData() == null) {
            return;
          }
          // The event name records which category was turned on or off; every row toggle uses the
          // category "observation".
          if (isChecked) {
            sendFireBaseandGAEvent(getString(R.string.event_set_company_open), "observation", false);
          } else {
            sendFireBaseandGAEvent(getString(R.string.event_set_company_close), "observation", false);
          }
          // Sends all six row states, not just the one that changed, so the request carries the
          // whole current set.
          updatePush();
          break;
        case 200:
          if (getUserData() == null) {
            return;
          }
          if (isChecked) {
            sendFireBaseandGAEvent(getString(R.string.event_set_24h_open), "observation", false);
          } else {
            sendFireBaseandGAEvent(getString(R.string.event_set_24h_close), "observation", false);
          }
          updatePush();
          break;
        case 300:
          if (getUserData() == null) {
            return;
          }
          if (isChecked) {
            sendFireBaseandGAEvent(getString(R.string.event_set_company_view_open), "observation", false);
          } else {
            sendFireBaseandGAEvent(getString(R.string.event_set_company_view_close), "observation", false);
          }
          updatePush();
          break;
        case 400:
          if (getUserData() == null) {
            return;
          }
          if (isChecked) {
            sendFireBaseandGAEvent(getString(R.string.event_set_news_open), "observation",
                false);
          } else {
            sendFireBaseandGAEvent(getString(R.string.event_set_news_close), "observation",
                false);
          }
          updatePush();
          break;
        case 500:
          if (getUserData() == null) {
            return;
          }
          if (isChecked) {
            sendFireBaseandGAEvent(getString(R.string.event_set_read_open), "observation",
                false);
          } else {
            sendFireBaseandGAEvent(getString(R.string.event_set_read_close), "observation",
                false);
          }
          updatePush();
          break;
        case 600:
          if (getUserData() == null) {
            return;
          }
          if (isChecked) {
            sendFireBaseandGAEvent(getString(R.string.event_set_new_open), "observation",
                false);
          } else {
            sendFireBaseandGAEvent(getString(R.string.event_set_new_close), "observation",
                false);
          }
          updatePush();
          break;
        case 700:
          if (getUserData() == null) {
            return;
          }
          if (isChecked) {
            sendFireBaseandGAEvent(getString(R.string.event_set_activity_open), "observation",
                false);
          } else {
            sendFireBaseandGAEvent(getString(R.string.event_set_activity_close), "observation",
                false);
          }
          updatePush();
          break;
        case 800:
          if (getUserData() == null) {
            return;
          }
          if (isChecked) {
            sendFireBaseandGAEvent(getString(R.string.event_set_subscription_open), "observation",
                false);
          } else {
            sendFireBaseandGAEvent(getString(R.string.event_set_subscription_close), "observation",
                false);
          }
          updatePush();
          break;
        // The master switch does not call the server itself; it stores its value locally and
        // changes what the screen shows.
        case R.id.notice_cell_switch_all:
          // Stored so getLocalNoticeAll restores the same state the next time the view is created.
          mDatamanager.setData(ShortCutKey.ALL, isChecked, true);
          if (!isChecked) {
            sendFireBaseandGAEvent(getString(R.string.event_set_allow_close), "click",
                false);
            mNoticeSelectLayout.setVisibility(View.GONE);
          } else {
            sendFireBaseandGAEvent(getString(R.string.event_set_allow_open), "click",
                false);
            // Turning it back on fetches the server flags again, so the rows that reappear reflect
            // the server state.
            getNoticeStatus();
            mNoticeSelectLayout.setVisibility(View.VISIBLE);
          }
          mNoticeAll.setChecked(isChecked);
          break;
      }
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here, before onCreateView, because setupButton and getNoticeStatus read from it
    // during view creation.
    mDatamanager = DataManager.getInstance(this.getBaseActivity());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.setting_notice_layout, container, false);
    setViewLayout = (LinearLayout) view.findViewById(R.id.notice_set_view_layout);

    //取得是否接受Push訊息的狀態
    mNoticeAll = (Switch) view.findViewById(R.id.notice_cell_switch_all);
    mNoticeSelectLayout = (LinearLayout) view.findViewById(R.id.notice_select_layout);
    // setupButton must run first: it adds the rows that setSwitchCheck finds when the fetch
    // started by getNoticeStatus returns.
    setupButton();
    getNoticeStatus();
    return view;
  }

  /**
   * 取得本地端——是否接受推播訊息，並設定總開關及選項區塊顯示
   */
  private void getLocalNoticeAll() {
    // On first use nothing is stored, so the flag defaults to allowed (true) and is written back,
    // which keeps the cast below from meeting null.
    if (mDatamanager.getData(ShortCutKey.ALL, true) == null) {
      mDatamanager.setData(ShortCutKey.ALL, true, true);
    }
    boolean isAllow = (boolean) mDatamanager.getData(ShortCutKey.ALL, true);
    mNoticeAll.setChecked(isAllow);
    if (isAllow) {
      mNoticeSelectLayout.setVisibility(View.VISIBLE);
    } else {
      mNoticeSelectLayout.setVisibility(View.GONE);
    }
  }

  private void getNoticeStatus() {
    // The fetch is skipped silently without a user or a stored device id; setSwitchCheck then
    // never runs and the row switches get no listener.
    if (getUserData() == null) return;
    if (mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true) == null) return;
    //表單資料
    String uid = getUserData().getUserID();
    String deviceID = (String) mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true);
    // onResult dismisses the progress view whatever the return code.
    showCustomProgressView(true);
    ApiManager.getInstance().getPushFlag(ApiAction.API_JOB_ACTION_PUSH_FLAG, uid, deviceID, this);
  }

  /**
   * 設定全部開放/關閉通知
   */
  private void setAllItemStatus(boolean isAllow) {
    // Unlike updatePush, this sets all eight PushSetData fields, PM and WN included, to one value;
    // for example, isAllow false sends "0" in each.
    String deviceID = (String) mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true);
    PushSetData setData = new PushSetData();
    setData.setIV(checkStatus(isAllow));//面試邀請
    setData.setOB(checkStatus(isAllow));//24hr警報
    setData.setNP(checkStatus(isAllow));//配對到新工作機會
    setData.setCV(checkStatus(isAllow));//企業資訊
    setData.setPM(checkStatus(isAllow));//推薦的職缺
    setData.setWN(checkStatus(isAllow));//健康職場叮咚
    setData.setMP(checkStatus(isAllow));//新工作機會
    setData.setAT(checkStatus(isAllow));//最新公告和活動叮咚
    showCustomProgressView(true);
    ApiManager.getInstance()
        .updatePushFlag(ApiAction.API_JOB_ACTION_UPDATE_PUSH_FLAG, getUserData().getUserID(), deviceID, setData,
            this);
  }

  /**
   * 透過已設定開關，變更Switch狀態，並將PushSetData資料傳給指定開關
   */
  @SuppressLint("ResourceType")
  private void setSwitchCheck(PushSetData[] setData) {
    // A null response leaves the switches unassigned and without listeners.
    if (setData == null) return;
    // Each row was given its title's string-resource id as its view id in setupButton, which is
    // how it is found here; its switch then gets a small numeric id that the listener switches on.
    checkIV = ((NoticeItemView) setViewLayout.findViewById(R.string.job_mail_message))
        .getItemSwitch();
    checkIV.setId(100);
    checkOB = ((NoticeItemView) setViewLayout.findViewById(R.string.alect_job_24hr)).getItemSwitch();
    checkOB.setId(200);
    checkCV = ((NoticeItemView) setViewLayout.findViewById(R.string.company_notice)).getItemSwitch();
    checkCV.setId(300);
    checkMP = ((NoticeItemView) setViewLayout.findViewById(R.string.new_job_notice)).getItemSwitch();
    checkMP.setId(600);
    checkAT = ((NoticeItemView) setViewLayout.findViewById(R.string.activity_notice)).getItemSwitch();
    checkAT.setId(700);
    checkNP = ((NoticeItemView) setViewLayout.findViewById(R.string.pair_notice)).getItemSwitch();
    checkNP.setId(800);
    // Each element overwrites the same six switches, so with several elements the last one
    // decides; an empty array leaves them as they were.
    for (PushSetData asePushSetData : setData) {
      PushSetData target = asePushSetData;
      // Boolean.parseBoolean yields true only for the text "true" in any letter case; any other
      // value, null included, unchecks the switch.
      checkIV.setChecked(Boolean.parseBoolean(target.getIV()));//面試邀請
      checkOB.setChecked(Boolean.parseBoolean(target.getOB()));//24hr警報
      checkCV.setChecked(Boolean.parseBoolean(target.getCV()));//企業追蹤更新
      checkMP.setChecked(Boolean.parseBoolean(target.getMP()));//新工作機會速遞
      checkAT.setChecked(Boolean.parseBoolean(target.getAT()));//最新公告和活動叮咚
      checkNP.setChecked(Boolean.parseBoolean(target.getNP()));//配對到新工作機會
    }
    // Listeners are attached after the states are set, so filling the switches from the server
    // neither logs events nor sends an update.
    checkIV.setOnCheckedChangeListener(checkedChangeListener);
    checkOB.setOnCheckedChangeListener(checkedChangeListener);
    checkCV.setOnCheckedChangeListener(checkedChangeListener);
    checkMP.setOnCheckedChangeListener(checkedChangeListener);
    checkAT.setOnCheckedChangeListener(checkedChangeListener);
    checkNP.setOnCheckedChangeListener(checkedChangeListener);
    // The master switch reacts to the user only once a fetch has succeeded.
    mNoticeAll.setOnCheckedChangeListener(checkedChangeListener);
  }

  /**
   * 初始化設定元件
   */
  private void setupButton() {
    List<Integer> notice_title_id = new ArrayList<>();
    List<NoticeSwitchData> switchDatas = new ArrayList<>();

    //控件名稱
    notice_title_id.add(R.string.job_mail_message);//面試邀請
    notice_title_id.add(R.string.alect_job_24hr);//24hr警報
    notice_title_id.add(R.string.new_job_notice);//新工作機會速遞
    notice_title_id.add(R.string.pair_notice);//配對到新工作機會
    notice_title_id.add(R.string.company_notice);//企業追蹤更新
    notice_title_id.add(R.string.activity_notice);//最新公告&活動資訊

    // Each title id is wrapped in NoticeSwitchData; the list order fixes the row order on screen.
    for (int titleID : notice_title_id) {
      NoticeSwitchData data = new NoticeSwitchData();
      data.setNoticeTilteID(titleID);
      switchDatas.add(data);
    }

    for (int i = 0; i < switchDatas.size(); i++) {
      NoticeItemView button = new NoticeItemView(getBaseActivity(), true);
      button.setItemTitle(
          getBaseActivity().getResources().getString(switchDatas.get(i).getNoticeTilteID()));
      // The title's string-resource id doubles as the row's view id so setSwitchCheck can find the
      // row later.
      button.setId(switchDatas.get(i).getNoticeTilteID());
      // Only the last row drops its divider; with six titles that is index 5.
      if (i == switchDatas.size() - 1) button.setDidverLine(false);
      setViewLayout.addView(button);
    }

    //初始化Switch狀態
    getLocalNoticeAll();
  }

  /**
   * 推播狀態更新
   */
  private void updatePush() {
    // Callers have already checked for a user; the device id is read again here rather than
    // cached.
    String deviceID = (String) mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true);

    // Only the six fields backed by switches are set, each encoded by checkStatus.
    PushSetData data = new PushSetData();
    data.setIV(checkStatus(checkIV.isChecked()));
    data.setOB(checkStatus(checkOB.isChecked()));
    data.setNP(checkStatus(checkNP.isChecked()));
    data.setCV(checkStatus(checkCV.isChecked()));
    data.setMP(checkStatus(checkMP.isChecked()));
    data.setAT(checkStatus(checkAT.isChecked()));
    //表單資料
    ApiManager.getInstance()
        .updatePushFlag(ApiAction.API_JOB_ACTION_UPDATE_PUSH_FLAG, getUserData().getUserID(), deviceID, data,
            this);
  }

  /**
   * 檢查各項通知設定狀態——字串
   *
   * @param isCheck 是否啟用
   * @return String
   */
  private String checkStatus(boolean isCheck) {
    // Maps a switch state to the flag text the request uses: true gives "1", false gives "0".
    if (isCheck) {
      return "1";
    } else {
      return "0";
    }
  }

  @Override
  public void onResult(ResultHttpData data) {
    super.onResult(data);
    // Dismissed first so the spinner from either request closes whatever the outcome.
    dismissProgressView();
    switch (data.getRtnCode()) {
      case 200:
        // A success without a body is ignored, leaving the screen unchanged.
        if (data.getRtnData() == null) {
          return;
        }
        //執行哪一隻api
        switch (data.getTag()) {
          // The fetch response is an array of PushSetData, which setSwitchCheck applies to the
          // rows.
          case ApiAction.API_JOB_ACTION_PUSH_FLAG:
            setSwitchCheck((PushSetData[]) data.getRtnData());
            break;
          // The update reply needs no screen change, since the switches already show the new
          // state.
          case ApiAction.API_JOB_ACTION_UPDATE_PUSH_FLAG:
            //推播狀態更新回傳
            String s = data.getRtnDataString();
            break;
        }
        break;
      // Return codes -5 and -2 end without a dialog; every other non-200 code shows a failure
      // dialog built from the code.
      case -5:
      case -2:
        break;
      default:
        showResultFailDialog(data.getRtnCode());
    }
  }
}
