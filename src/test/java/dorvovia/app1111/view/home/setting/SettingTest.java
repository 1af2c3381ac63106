/*
 * Drives the settings pages in Robolectric against StubServer, each test starting MainActivity,
 * logging a fresh member in through AppHarness and then tapping views as a user would. The helpers
 * reach SettingFragment through the list tab's menu (openSettings), then select one of its tabs
 * and wait for that child fragment to resume (tab, member). Results are read from three places:
 * the widgets, the app's DataManager store, and StubServer's request log, which served() narrows
 * to the current test through the static logStart. Replies arrive asynchronously, so nearly every
 * check polls with AppHarness.waitUntil, mostly for up to 5000 ms.
 */
package dorvovia.app1111.view.home.setting;

import static dorvovia.app1111.AppHarness.MEMBER_PASSWORD;
import static dorvovia.app1111.AppHarness.onPage;
import static dorvovia.app1111.AppHarness.page;
import static dorvovia.app1111.AppHarness.texts;
import static dorvovia.app1111.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.LogoActivity;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Service.ShortCutKey;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Login.Register.RegisterBindDataFrgment;
import dorvovia.app1111.view.NoticeMessage.IM.ChatTest;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.home.setting.MemoRecommend.SelfRecommendedFragment;
import dorvovia.app1111.view.home.setting.MemoRecommend.UpdateMemoFrgment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The settings pages: push switches, instant messaging, and the member page with its sub-pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingTest {

  @Test
  public void menuOpensSettingsWhosePushSwitchesAreSavedAndShownAgain() {
    MainActivity main = start();
    AppHarness.loginNewMember(main);
    // Tab index 0 of the settings pager holds the push-notification switches; tab() returns only
    // once that child fragment is resumed and has a view.
    Setting_Noticefrgment notice = tab(openSettings(main), 0, Setting_Noticefrgment.class);
    Switch interview = rowSwitch(notice.getView(), R.string.job_mail_message);
    // The load reply and the checked switch are awaited together, so the click below acts on the
    // loaded state rather than on the widget's initial one.
    assertTrue(waitUntil(() -> served("getpushflag") && interview.isChecked(), 5000));
    // Unchecking is the change under test; served() then looks only at log lines written since
    // this test began, so an insertpushflag from an earlier test cannot satisfy the wait.
    interview.performClick();
    assertTrue(waitUntil(() -> served("insertpushflag"), 5000));

    // Settings are opened a second time and the rows read again: the 24-hour alert row still reads
    // on while the interview-mail row now reads off, showing that the change was kept.
    Setting_Noticefrgment again = tab(openSettings(main), 0, Setting_Noticefrgment.class);
    Switch alarm = rowSwitch(again.getView(), R.string.alect_job_24hr);
    assertTrue(waitUntil(alarm::isChecked, 5000));
    assertFalse(rowSwitch(again.getView(), R.string.job_mail_message).isChecked());
    // the master switch is kept on the device and hides the topics
    ((Switch) again.getView().findViewById(R.id.notice_cell_switch_all)).performClick();
    // No request is awaited for the master switch: the assertions run straight after the click, so
    // the stored false and the hidden topic layout must both be in place by the time performClick
    // returns.
    assertEquals(false, data(main).getData(ShortCutKey.ALL, true));
    assertEquals(View.GONE, again.getView().findViewById(R.id.notice_select_layout).getVisibility());
  }

  @Test
  public void instantMessagingSwitchTurnsChatOffOnTheServerAndDevice() {
    MainActivity main = start();
    AppHarness.loginNewMember(main);
    // The chat list's settings icon is a second way into SettingFragment; index 1 there is the
    // instant-messaging tab, selected again through tab() so its fragment is awaited.
    ChatTest.openChats(main).getView().findViewById(R.id.im_setting).performClick();
    Setting_Messagefrgment im = tab(onPage(main, SettingFragment.class), 1, Setting_Messagefrgment.class);
    Switch chat = im.getView().findViewById(R.id.notice_cell_switch);
    // The chat switch reads on once the member's chat option has loaded, which has to happen
    // before it can be turned off.
    assertTrue(waitUntil(chat::isChecked, 5000));
    chat.performClick();

    // Turning chat off must both reach the server as updatechatoption and leave Boolean.FALSE
    // under IM_SHORT_STATUS; comparing with Boolean.FALSE.equals also fails while the key is still
    // null.
    assertTrue(waitUntil(() -> served("updatechatoption")
        && Boolean.FALSE.equals(data(main).getData(DataManagerKey.IM_SHORT_STATUS)), 5000));
    assertFalse(chat.isChecked());
  }

  @Test
  public void passwordChangeNeedsTheCurrentOneAndTheNewOneThenLogsIn() {
    MainActivity main = start();
    String userId = AppHarness.loginNewMember(main);
    member(openSettings(main)).getView().findViewById(R.id.changepassword_layout).performClick();
    ChangePasswordFragment change = onPage(main, ChangePasswordFragment.class);
    // A wrong current password paired with two matching new ones leaves the current-password check
    // as the only reason for the save to fail.
    password(change, R.id.old_password, "not-mine");
    password(change, R.id.new_password, "fresh777");
    password(change, R.id.check_password, "fresh777");
    change.getView().findViewById(R.id.change_password_btn).performClick();
    // screen() joins every text under the content view with '|', so the error message is matched
    // wherever it appears; the page must then still be ChangePasswordFragment, open for another
    // try.
    assertTrue(waitUntil(() -> screen(main).contains("目前密碼錯誤"), 5000));
    assertTrue(page(main) instanceof ChangePasswordFragment);

    // Only the current password is corrected; the new and confirm rows keep what was typed into
    // them before.
    password(change, R.id.old_password, MEMBER_PASSWORD);
    change.getView().findViewById(R.id.change_password_btn).performClick();
    // After a successful save the app returns to SettingFragment and stores the new password on
    // the device.
    assertTrue(waitUntil(() -> page(main) instanceof SettingFragment, 5000));
    assertEquals("fresh777", data(main).getData(SharedPreferencesKey.PASSWORD, true));
    AtomicReference<ResultHttpData> login = new AtomicReference<>();
    // A direct login through ApiManager with the member's id and the new password shows that the
    // server took the change, not only the device.
    ApiManager.getInstance().getLoginUserData(ApiAction.API_JOB_ACTION_LOGIN, userId, "fresh777", "", "", "", 1, login::set);
    assertTrue(waitUntil(() -> login.get() != null, 5000));
    assertTrue(((UserData) login.get().getRtnData()).isLoginSuccess());
  }

  @Test
  public void linkedLineIdIsUnlinkedFromTheMemberPage() {
    MainActivity main = start();
    // The account is only registered here; the app logs in after the link exists, so the member
    // page loads an already linked account.
    String userId = AppHarness.registerNewMember();
    AtomicReference<ResultHttpData> linked = new AtomicReference<>();
    // The Line id is "U" followed by the user id, which makes it distinct for every registered
    // member.
    ApiManager.getInstance().link1111AccountAndLine(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, userId, MEMBER_PASSWORD, "U" + userId, linked::set);
    assertTrue(waitUntil(() -> linked.get() != null, 5000));
    AppHarness.logIn(main, userId);
    Setting_Memberfrgment member = member(openSettings(main));
    NoticeItemView line = member.getView().findViewById(R.id.connect_line_layout);
    // A linked account shows the fb_account_true text on the Line row.
    assertTrue(texts(line).contains(main.getString(R.string.fb_account_true)));
    line.performClick();
    // The tap asks for confirmation; dialog_enter is the confirming button of the app's dialogs
    // throughout these tests.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();

    // After unlinking, the row offers Line fast login again, the stored USER_DATA JSON says the
    // account is not linked, and ISLOGIN still reads true, so the member stays logged in.
    assertTrue(waitUntil(() -> texts(line).contains(main.getString(R.string.can_use_line_fast_login)), 5000));
    UserData user = new Gson().fromJson((String) data(main).getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
    assertFalse(user.isLineLinked());
    assertEquals(true, data(main).getData(SharedPreferencesKey.ISLOGIN, true));
  }

  @Test
  public void facebookLinkStartsFacebooksLoginAndItsCancelIsTold() {
    MainActivity main = start();
    AppHarness.loginNewMember(main);
    member(openSettings(main)).getView().findViewById(R.id.connect_facebook_layout).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    // The confirmed link starts the Facebook SDK's FacebookActivity for a result; Robolectric
    // records the intent instead of launching anything.
    IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());

    // the SDK's activity runs the login; the user backs out of it, and its result goes back to the app
    ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class, login.intent);
    // Setting the calling activity lets FacebookActivity return its result to main; pressing back
    // inside it cancels the login, which finishes the activity.
    shadowOf(facebook.get()).setCallingActivity(main.getComponentName());
    facebook.setup().get().onBackPressed();
    assertTrue(facebook.get().isFinishing());
    // receiveResult passes the SDK activity's result code and data to main's onActivityResult, as
    // the system would once that activity had finished.
    shadowOf(main).receiveResult(login.intent, shadowOf(facebook.get()).getResultCode(),
        shadowOf(facebook.get()).getResultIntent());
    // The cancel is reported with the fb_login_fail text while main stays open on SettingFragment.
    assertTrue(waitUntil(() -> screen(main).contains(main.getString(R.string.fb_login_fail)), 5000));
    assertFalse(main.isFinishing());
    assertTrue(page(main) instanceof SettingFragment);
  }

  @Test
  public void publishedAct102IsToldAndTakesFacebookLinkingAway() {
    // This test starts from LogoActivity instead of start(), so it records logStart itself.
    logStart = StubServer.log().size();
    // The AppConfig JSON declares act 102 for the app with control 1 and message 7; its spec
    // section maps those ids to the title, button text and message that AppHarness.dialogText
    // joins with '|'.
    MainActivity main = AppHarness.startFromLogo("{\"AppConfig\": {\"ver\": \"1\", \"AppConfig\": {\"Android\": [{\"prj\": \"app\","
        + " \"acts\": [{\"id\": 102, \"ctrl\": 1, \"msg\": 7}]}]}, \"spec\": {\"ids\": [{\"102\": \"Facebook 登入暫停\"}],"
        + " \"ctrls\": [{\"1\": \"知道了\"}], \"msgs\": [{\"id\": 7, \"content\": \"請改用帳號密碼登入\"}]}}}");
    AppHarness.loginNewMember(main);
    // the login page told it first; the member closes that notice
    assertEquals("Facebook 登入暫停|請改用帳號密碼登入|知道了", AppHarness.dialogText());
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    Setting_Memberfrgment member = member(openSettings(main));

    // Opening settings shows the same notice once more, and the Facebook link row is gone from the
    // member page.
    assertEquals("Facebook 登入暫停|請改用帳號密碼登入|知道了", AppHarness.dialogText());
    assertEquals(View.GONE, member.getView().findViewById(R.id.connect_facebook_layout).getVisibility());
  }

  @Test
  public void blockedIndustryIsKeptAndCountedOnTheMemberPage() {
    MainActivity main = start();
    AppHarness.loginNewMember(main);
    SettingFragment settings = openSettings(main);
    member(settings).getView().findViewById(R.id.lock_trade_layout).performClick();
    LockTradeFragment lock = onPage(main, LockTradeFragment.class);
    RecyclerView groups = lock.getView().findViewById(R.id.trade_set_list);
    // The trade group list is awaited until it has five rows; row 1 is the group blocked below and
    // starts unblocked.
    assertTrue(waitUntil(() -> groups.getChildCount() == 5, 5000));
    Switch insurance = groups.getChildAt(1).findViewById(R.id.notice_cell_switch);
    assertFalse(insurance.isChecked());
    insurance.performClick();
    assertTrue(waitUntil(() -> served("updatesearchable"), 5000));

    // Popping the back stack returns to SettingFragment, whose member tab must then show the count
    // of blocked industries.
    main.getSupportFragmentManager().popBackStack();
    Setting_Memberfrgment member = member(onPage(main, SettingFragment.class));
    View tradeRow = member.getView().findViewById(R.id.lock_trade_layout);
    // The row's texts are joined with no separator so that the count phrase still matches if it is
    // spread over several text views.
    assertTrue(waitUntil(() -> String.join("", texts(tradeRow)).contains("已對1產業"), 5000));
    tradeRow.performClick();
    // Reopening the page loads the groups again, so a checked switch in row 1 shows that the block
    // was stored.
    RecyclerView reloaded = onPage(main, LockTradeFragment.class).getView().findViewById(R.id.trade_set_list);
    assertTrue(waitUntil(() -> reloaded.getChildCount() == 5, 5000));
    assertTrue(((Switch) reloaded.getChildAt(1).findViewById(R.id.notice_cell_switch)).isChecked());
  }

  @Test
  public void ownBlockedTradeIsRemovedWithItsCancelButton() {
    MainActivity main = start();
    String userId = AppHarness.loginNewMember(main);
    AtomicReference<ResultHttpData> blocked = new AtomicReference<>();
    // The block is made directly through updateSearchable, with trade code 100101 as the third
    // argument, before the page is opened; the own-trade list is then expected to show it by name.
    ApiManager.getInstance().updateSearchable(ApiAction.API_JOB_ACTION_UPDATE_SEARCH_ABLE, userId, "", "100101", blocked::set);
    assertTrue(waitUntil(() -> blocked.get() != null, 5000));
    member(openSettings(main)).getView().findViewById(R.id.lock_trade_layout).performClick();
    LockTradeFragment lock = onPage(main, LockTradeFragment.class);
    RecyclerView own = lock.getView().findViewById(R.id.self_trade_set_list);
    assertTrue(waitUntil(() -> texts(own).contains("軟體服務業"), 5000));
    // That trade is the member's only own block, so it sits in row 0.
    own.getChildAt(0).findViewById(R.id.trade_lock_cancel).performClick();

    // The expected notice is the del_self_trade text followed by the trade's name in corner
    // brackets, U+300C and U+300D.
    String removed = main.getString(R.string.del_self_trade) + "\u300c軟體服務業\u300d";
    assertTrue(waitUntil(() -> screen(main).contains(removed) && own.getChildCount() == 0, 5000));
    // With the own-trade list empty, the add-trade entry is shown.
    assertEquals(View.VISIBLE, lock.getView().findViewById(R.id.add_trade_data_layout).getVisibility());
  }

  @Test
  public void companyFoundByKeywordIsHiddenFromAndListed() {
    MainActivity main = start();
    AppHarness.loginNewMember(main);
    member(openSettings(main)).getView().findViewById(R.id.lock_company_layout).performClick();
    LockCompanyFragment list = onPage(main, LockCompanyFragment.class);
    View none = list.getView().findViewById(R.id.no_lock_data_layout);
    // A new member has no hidden companies, so the empty-state layout appears once the list has
    // loaded.
    assertTrue(waitUntil(() -> none.getVisibility() == View.VISIBLE, 5000));
    list.getView().findViewById(R.id.add_trade_data_layout).performClick();
    SearchLockFragment search = onPage(main, SearchLockFragment.class);
    ((EditText) search.getView().findViewById(R.id.lock_company_edit)).setText("雲杉");
    RecyclerView found = search.getView().findViewById(R.id.lock_search_company_list);
    // Only the keyword is typed and no search button is pressed, so the results are awaited right
    // after setText.
    assertTrue(waitUntil(() -> found.getChildCount() > 0, 5000));
    assertTrue(texts(found).contains("雲杉軟體股份有限公司"));
    // Tapping the first result asks for confirmation; confirming it returns to
    // LockCompanyFragment.
    found.getChildAt(0).findViewById(R.id.mainLayout).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();

    LockCompanyFragment back = onPage(main, LockCompanyFragment.class);
    RecyclerView hidden = back.getView().findViewById(R.id.lock_data_list);
    assertTrue(waitUntil(() -> hidden.getChildCount() == 1, 5000));
    assertTrue(texts(hidden).contains("雲杉軟體股份有限公司"));
    // locktotalCount shows the number of hidden companies as plain digits, here "1".
    assertEquals("1", ((TextView) back.getView().findViewById(R.id.locktotalCount)).getText().toString());
  }

  @Test
  public void recommendationLetterIsEditedAndResetToTheDefault() {
    MainActivity main = start();
    AppHarness.loginNewMember(main);
    member(openSettings(main)).getView().findViewById(R.id.self_recommended_layout).performClick();
    RecyclerView letters = onPage(main, SelfRecommendedFragment.class).getView().findViewById(R.id.recommend_recycler);
    // A new member starts with exactly one letter, which is edited here.
    assertTrue(waitUntil(() -> letters.getChildCount() == 1, 5000));
    letters.getChildAt(0).findViewById(R.id.edit_recommend_data).performClick();
    UpdateMemoFrgment edit = onPage(main, UpdateMemoFrgment.class);
    ((EditText) edit.getView().findViewById(R.id.title_edit)).setText("給軟體公司");
    ((EditText) edit.getView().findViewById(R.id.value_edit)).setText("我有五年 Android 開發經驗。");
    // Saving returns to the letter list, which must then show the new title.
    edit.getView().findViewById(R.id.save).performClick();

    RecyclerView saved = onPage(main, SelfRecommendedFragment.class).getView().findViewById(R.id.recommend_recycler);
    assertTrue(waitUntil(() -> texts(saved).contains("給軟體公司"), 5000));
    saved.getChildAt(0).findViewById(R.id.edit_recommend_data).performClick();
    // Reset asks for confirmation; once confirmed, the list shows the default letter title again.
    onPage(main, UpdateMemoFrgment.class).getView().findViewById(R.id.reset_memo_data).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    RecyclerView reset = onPage(main, SelfRecommendedFragment.class).getView().findViewById(R.id.recommend_recycler);
    assertTrue(waitUntil(() -> texts(reset).contains("自我推薦信"), 5000));

    // re-created by the system, as on a rotation, the edit page still shows its letter
    reset.getChildAt(0).findViewById(R.id.edit_recommend_data).performClick();
    onPage(main, UpdateMemoFrgment.class);
    // AppHarness.recreate rebuilds the activity the way a configuration change would; restored()
    // finds the UpdateMemoFrgment the framework brought back, whose view must show the letter
    // without the test opening it again.
    MainActivity again = AppHarness.recreate(main);
    assertTrue(texts(AppHarness.restored(again, UpdateMemoFrgment.class).getView()).contains("自我推薦信"));
  }

  @Test
  public void emailIsVerifiedWithTheCodeSentToIt() {
    MainActivity main = start();
    AppHarness.loginNewMember(main);
    member(openSettings(main)).getView().findViewById(R.id.attest_phone_mail_layout).performClick();
    BindingPhoneEmailFragment binding = onPage(main, BindingPhoneEmailFragment.class);
    TextView phoneState = binding.getView().findViewById(R.id.bind_phone_text);
    // The phone row is expected to read finish_bind for a newly logged-in member once the page has
    // loaded.
    assertTrue(waitUntil(() -> phoneState.getText().toString().equals(main.getString(R.string.finish_bind)), 5000));
    ((EditText) binding.getView().findViewById(R.id.bind_email_edit)).setText("member" + System.nanoTime() + "@mail.test");
    // The address typed above contains System.nanoTime, so each run binds an address not used
    // before.
    binding.getView().findViewById(R.id.bind_email_button).performClick();

    RegisterBindDataFrgment code = onPage(main, RegisterBindDataFrgment.class);
    ((EditText) code.getView().findViewById(R.id.confirm_phone_edit)).setText(StubServer.lastCode());
    // StubServer.lastCode gives the code most recently issued, which is typed in as the member
    // would after reading the mail.
    code.getView().findViewById(R.id.check_confirm_phone).performClick();

    BindingPhoneEmailFragment back = onPage(main, BindingPhoneEmailFragment.class);
    TextView mailState = back.getView().findViewById(R.id.bind_email_text);
    assertTrue(waitUntil(() -> mailState.getText().toString().equals(main.getString(R.string.finish_bind)), 5000));
    // USER_DATA is stored as JSON text, so Gson parses it to read the email-confirmed flag.
    UserData user = new Gson().fromJson((String) data(main).getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
    assertTrue(user.isEmailConfirmed());
  }

  @Test
  public void searchHistoryIsClearedAndDarkModeRestartsTheApp() {
    MainActivity main = start();
    AppHarness.loginNewMember(main);
    // One stored keyword makes the clean-up row's button clickable at the start.
    data(main).setData(SharedPreferencesKey.KEYWORD_RECORD_MAIN, "[\"工程師\"]", true);
    ViewGroup rows = member(openSettings(main)).getView().findViewById(R.id.clean_layout);
    // the clean-up row follows the dark-mode row
    View clear = rows.getChildAt(1).findViewById(R.id.notice_cell_button);
    assertTrue(clear.isClickable());
    clear.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    // Clearing stores an empty JSON array rather than removing the key, and leaves the button no
    // longer clickable.
    assertEquals("[]", data(main).getData(SharedPreferencesKey.KEYWORD_RECORD_MAIN, true));
    assertFalse(clear.isClickable());

    ((NoticeItemView) rows.getChildAt(0)).getItemSwitch().performClick();
    // Row 0's switch turns night mode on and stores MODE_NIGHT_YES under MODE_NIGHT.
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, data(main).getData(SharedPreferencesKey.MODE_NIGHT, true));
    // The next started activity is read only after the main looper has been advanced by 200 ms, so
    // a restart posted with a delay has had time to run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    // The restart goes through LogoActivity, and main is finishing.
    assertEquals(LogoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertTrue(main.isFinishing());
  }

  @Test
  public void memberLogsOutFromTheMemberPage() {
    MainActivity main = start();
    AppHarness.loginNewMember(main);
    member(openSettings(main)).getView().findViewById(R.id.logout_button).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();

    // Logging out must reach the server as logout and land on HomeFragment; both ISLOGIN and
    // USER_DATA then read null.
    assertTrue(waitUntil(() -> served("logout") && page(main) instanceof HomeFragment, 5000));
    assertNull(data(main).getData(SharedPreferencesKey.ISLOGIN, true));
    assertNull(data(main).getData(SharedPreferencesKey.USER_DATA, true));
  }

  // ------------------------------------------------------------------------------------------ helpers

  private static MainActivity start() {
    // StubServer's log is shared by all tests, so its current size marks where this test's
    // requests begin.
    logStart = StubServer.log().size();
    return AppHarness.startMain();
  }

  /** The list tab's menu, then its settings entry (shown to members). */
  private static SettingFragment openSettings(MainActivity main) {
    // tab_list_layout is the bottom bar's list tab, which shows HomeGridMenu.
    main.findViewById(R.id.tab_list_layout).performClick();
    HomeGridMenu menu = onPage(main, HomeGridMenu.class);
    RecyclerView rows = menu.getView().findViewById(R.id.menu_recycler);
    String title = main.getString(R.string.my_setting);
    // The menu rows are filled asynchronously, so the settings title is awaited before the rows
    // are searched.
    assertTrue(waitUntil(() -> texts(rows).contains(title), 5000));
    // Every visible row whose texts contain the title is clicked; the loop does not stop at the
    // first match.
    for (int i = 0; i < rows.getChildCount(); i++) {
      if (texts(rows.getChildAt(i)).contains(title)) {
        rows.getChildAt(i).findViewById(R.id.menu_main_layout).performClick();
      }
    }
    return onPage(main, SettingFragment.class);
  }

  /**
   * Selects a settings tab and waits up to 5 s for a resumed child fragment of the requested type
   * that has a view; if several match, the last one in the child manager's list is kept, and a
   * timeout fails with the type's simple name.
   */
  private static <T extends Fragment> T tab(SettingFragment settings, int index, Class<T> type) {
    TabLayout tabs = settings.getView().findViewById(R.id.setting_tabs);
    tabs.getTabAt(index).select();
    AtomicReference<T> shown = new AtomicReference<>();
    assertTrue(type.getSimpleName(), waitUntil(() -> {
      for (Fragment f : settings.getChildFragmentManager().getFragments()) {
        if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
          shown.set(type.cast(f));
        }
      }
      return shown.get() != null;
    }, 5000));
    return shown.get();
  }

  /**
   * Index 2 of the settings pager is the member tab.
   */
  private static Setting_Memberfrgment member(SettingFragment settings) {
    return tab(settings, 2, Setting_Memberfrgment.class);
  }

  /** The switch of the settings row titled with the string. */
  private static Switch rowSwitch(View root, int title) {
    // The string resource id of the row's title is used as its view id, so each row looked up this
    // way must carry that id.
    return ((NoticeItemView) root.findViewById(title)).getItemSwitch();
  }

  /** A password row of ChangePasswordFragment: a tap opens its field, then the text. */
  private static void password(ChangePasswordFragment page, int row, String text) {
    // editPassword is looked up inside the row, so each password row has its own field with that
    // id.
    View field = page.getView().findViewById(row);
    field.performClick();
    ((EditText) field.findViewById(R.id.editPassword)).setText(text);
  }

  private static String screen(MainActivity main) {
    // Joins every text under the activity's content view with '|', so a contains check on the
    // result matches a substring anywhere on screen.
    return String.join("|", texts(main.findViewById(android.R.id.content)));
  }

  /** Log lines of this test only: each test starts with startMain. */
  private static int logStart;

  private static boolean served(String action) {
    java.util.List<String> log = StubServer.log();
    // Math.min keeps subList valid if the log is shorter than logStart; the leading space stops a
    // short name from matching inside a longer one, e.g. served("pushflag") does not match "
    // getpushflag -> 200".
    return log.subList(Math.min(logStart, log.size()), log.size()).stream().anyMatch(l -> l.contains(" " + action + " -> 200"));
  }

  private static DataManager data(MainActivity main) {
    return DataManager.getInstance(main);
  }
}
