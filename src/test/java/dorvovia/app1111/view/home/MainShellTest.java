/*
 * Tests MainActivity's shell in Robolectric: the route from launch through welcome and guide to
 * Home, app shortcuts and push data left in DataManager before launch, the bottom tabs, back on
 * Home, night mode changes, network loss and rules shared by JobBaseFragment pages. launch builds
 * MainActivity the way LogoActivity starts it without waiting for Home, so tests can set
 * DataManager values first and watch the routing; the rest use AppHarness.startMain. Each test
 * first clears the DataManager singleton, and logSince turns the StubServer log after a marked
 * position into one string for contains checks.
 */
package dorvovia.app1111.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.LogoActivity;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Service.ShortCutKey;
import dorvovia.app1111.StubBackend;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Login.Register.RegisterFirstFragment;
import dorvovia.app1111.view.Login.RegisterB.RegisterFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.home.GuidePage.GuidePageFragment;
import dorvovia.app1111.view.home.WelcomePage.WelcomeMainPage;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** MainActivity's start routing, the bottom tabs, back, night mode, the network receiver and JobBaseFragment's shared rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainShellTest {

  @Before
  public void newProcess() throws Exception {
    // Nulling the static dataManager field makes the next getInstance call build a new instance
    // instead of returning the previous test's.
    Field instance = DataManager.class.getDeclaredField("dataManager");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  private static String logSince(int from) {
    List<String> log = StubServer.log();
    // Joins the lines after from with newlines, so one contains call checks every request made
    // since that mark.
    return String.join("\n", log.subList(from, log.size()));
  }

  private static DataManager data() {
    return DataManager.getInstance(RuntimeEnvironment.getApplication());
  }

  /** MainActivity as LogoActivity starts it, without waiting for Home. */
  private static MainActivity launch() {
    // The backend is started here because this path skips AppHarness.startMain; setup() takes the
    // activity through create, start and resume.
    StubBackend.start();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  @Test
  public void firstStartWalksThroughWelcomeAndGuideToHome() {
    MainActivity main = launch();
    // With nothing stored, the first start opens the welcome pager.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof WelcomeMainPage
        && AppHarness.page(main).isResumed(), 20000));
    View welcome = AppHarness.page(main).getView();
    ((ViewPager) welcome.findViewById(R.id.welcome_pager)).setCurrentItem(3);
    AppHarness.settle(200);
    assertTrue(AppHarness.texts(welcome).contains(main.getString(R.string.start)));
    // The dismiss button leads on to the guide page.
    welcome.findViewById(R.id.welcome_dismiss).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof GuidePageFragment
        && AppHarness.page(main).isResumed(), 20000));
    // the guide fetched the search conditions it lacked
    assertTrue(AppHarness.waitUntil(
        () -> data().getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true) != null, 20000));
    // Leaving the guide opens Home and records that the first start is over.
    AppHarness.page(main).getView().findViewById(R.id.go_home).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeFragment
        && AppHarness.page(main).isResumed(), 20000));
    assertEquals(false, data().getData(SharedPreferencesKey.APPLICATION_FIRST_START, true));
    // Home loaded its sections from the stand-in and shows its guide
    assertTrue(AppHarness.waitUntil(() -> main.getGuideLayout().getVisibility() == View.VISIBLE
        && AppHarness.texts(AppHarness.page(main).getView()).contains("雲杉軟體股份有限公司"), 20000));
  }

  @Test
  public void appShortcutOpensItsPage() {
    // Marking the first start as done skips welcome and guide, so launch goes straight to Home.
    data().setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
    // as LogoActivity keeps the launch intent's data URI
    data().setData(DataManagerKey.APP_SHORTCUT_ATTR, ShortCutKey.FIND_WORKING);
    MainActivity main = launch();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof SearchFragment, 20000));
    // The shortcut is consumed: the key is reset to an empty string, so a later start does not
    // reopen the page.
    assertEquals("", data().getData(DataManagerKey.APP_SHORTCUT_ATTR));
  }

  @Test
  public void systemPushCarriesAPageCodeThatHomeFollows() {
    data().setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
    Map<String, String> push = new HashMap<>();
    // An ST push carries a page code in actionData; here it opens a job detail page.
    push.put("type", "ST");
    push.put("actionData", "A01_14-P2001");
    data().setData(DataManagerKey.APP_NOTIFY_TYPE, push);
    MainActivity main = launch();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof JobDetailPageFragment, 20000));
    // the code is followed once only
    assertEquals("", data().getData(DataManagerKey.URL_FRAGMENT_CODE));
  }

  @Test
  public void memberPushAsksForLoginWhenLoggedOut() {
    data().setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
    Map<String, String> push = new HashMap<>();
    // An AJMN push with a mail number needs a member, so with no login it opens LoginFragment.
    push.put("type", "AJMN");
    push.put("mailNo", "M1");
    data().setData(DataManagerKey.APP_NOTIFY_TYPE, push);
    MainActivity main = launch();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof LoginFragment, 20000));
    // Unlike the shortcut key, the push entry is removed rather than set to an empty string.
    assertEquals(null, data().getData(DataManagerKey.APP_NOTIFY_TYPE));
  }

  @Test
  public void bottomTabsSwitchPagesAndGateMemberOnes() {
    MainActivity main = AppHarness.startMain();
    main.findViewById(R.id.tab_search_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof SearchFragment
        && AppHarness.page(main).isResumed(), 20000));
    // Opening search from the tab sets FROM_TAB true, and the bottom bar stays visible, unlike on
    // the menu page.
    assertEquals(true, data().getData(DataManagerKey.FROM_TAB));
    assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar).getVisibility());

    main.findViewById(R.id.tab_home_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeFragment
        && AppHarness.page(main).isResumed(), 20000));

    main.findViewById(R.id.tab_list_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeGridMenu
        && AppHarness.page(main).isResumed(), 20000));
    // The list tab's page sits on the back stack above Home, so back returns to Home.
    main.getSupportFragmentManager().popBackStack();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeFragment
        && AppHarness.page(main).isResumed(), 20000));

    // The bell tab is for members and opens LoginFragment when logged out.
    main.findViewById(R.id.tab_bell_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof LoginFragment, 20000));
  }

  @Test
  public void backOnHomeAsksBeforeLeaving() {
    MainActivity main = AppHarness.startMain();
    // The back key is consumed, so the activity does not finish; it asks first in an AlertDialog.
    assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertFalse(main.isFinishing());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertNotNull(dialog);
    // The positive button confirms; the settle lets its click run before isFinishing is checked.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHarness.settle(100);
    assertTrue(main.isFinishing());
  }

  @Test
  public void systemNightModeChangeRestartsTheApp() {
    MainActivity main = AppHarness.startMain();
    // The stored mode is day while the change below reports night, so the two differ.
    data().setData(SharedPreferencesKey.MODE_NIGHT, AppCompatDelegate.MODE_NIGHT_NO, true);
    Configuration night = new Configuration(main.getResources().getConfiguration());
    // Clears the night bits and sets NIGHT_YES, keeping the other uiMode bits as they were.
    night.uiMode = (night.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
    main.onConfigurationChanged(night);
    // Idles the main looper 200 ms so the restart posted by the change runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    Intent next = shadowOf(main).getNextStartedActivity();
    // The app restarts through LogoActivity and the current activity finishes.
    assertEquals(LogoActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(main.isFinishing());
    // the system's mode is kept, in the unit the start applies, so the next change to it restarts nothing
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, data().getData(SharedPreferencesKey.MODE_NIGHT, true));
  }

  @Test
  public void losingTheNetworkIsToldOnce() {
    MainActivity main = AppHarness.startMain();
    ConnectivityManager cm = (ConnectivityManager) main.getSystemService(MainActivity.CONNECTIVITY_SERVICE);
    // With no active network info, the connectivity check reads as offline.
    shadowOf(cm).setActiveNetworkInfo(null);
    // Resets toast counts so only toasts from these broadcasts are seen.
    ShadowToast.reset();
    main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    AppHarness.settle(100);
    assertEquals(main.getString(R.string.error_internet_connection_failed_tryLater), ShadowToast.getTextOfLatestToast());
    // A second change while still offline adds no toast, so the count stays at 1.
    main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    AppHarness.settle(100);
    assertEquals(1, ShadowToast.shownToastCount());
  }

  @Test
  public void menuCodeRegistrationFollowsTheRegisterMode() {
    MainActivity main = AppHarness.startMain();
    HomeFragment home = (HomeFragment) AppHarness.page(main);
    // With the default register mode, the D0-02 code opens RegisterFirstFragment.
    home.Declaration("D0-02");
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof RegisterFirstFragment, 20000));
    data().setData(DataManagerKey.REGISTER_MODE, 2);
    ((JobBaseFragment) AppHarness.page(main)).Declaration("D0-02");
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof RegisterFragment, 20000));
  }

  @Test
  public void companyAddressesOpenInTheAppAndYoungUsersAreRefused() {
    MainActivity main = AppHarness.startMain();
    HomeFragment home = (HomeFragment) AppHarness.page(main);
    // The age limit: 14 is refused with the old_not_15_2 message, 15 passes.
    assertFalse(home.checkAge(14));
    Dialog refusal = ShadowDialog.getLatestDialog();
    assertTrue(AppHarness.texts(refusal.getWindow().getDecorView()).contains(main.getString(R.string.old_not_15_2)));
    refusal.dismiss();
    assertTrue(home.checkAge(15));
    // A company address is opened in the app as CompanyDetailFragment rather than in a browser.
    home.openweb("https://www.jobbank.example/corp/C1001/");
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof CompanyDetailFragment, 20000));
  }

  @Test
  public void refusedSessionIsLoggedOut() {
    // a session the server no longer knows
    data().setData(SharedPreferencesKey.ISLOGIN, true, true);
    // Stored user data, user ID and device ID for a session StubServer does not know.
    data().setData(SharedPreferencesKey.USER_ID, "A123456789", true);
    data().setData(SharedPreferencesKey.USER_DATA, "{\"userID\":\"A123456789\",\"name\":\"王小明\"}", true);
    data().setData(SharedPreferencesKey.DEVICE_ID, "device-1", true);
    int from = StubServer.log().size();
    MainActivity main = AppHarness.startMain();
    // Home's chain for the stored session has run to its end
    assertTrue(AppHarness.waitUntil(() -> logSince(from).contains(" getmatchnewjobcount -> "), 20000));
    // The resume tab makes a request that the server refuses for this session, which brings up the
    // expired-login dialog.
    main.findViewById(R.id.tab_resume_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeMainFragment, 20000));
    assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing()
        && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登入資訊已失效，請重新登入"),
        20000));
    // Confirming logs out: ISLOGIN is removed and a logout request is answered with 200.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    assertTrue(AppHarness.waitUntil(() -> data().getData(SharedPreferencesKey.ISLOGIN, true) == null, 20000));
    assertTrue(logSince(from).contains(" logout -> 200"));
  }

  @Test
  public void sessionEndedOnTheServerIsRefusedInTheNoticeCenter() {
    MainActivity main = AppHarness.startMain();
    AppHarness.loginNewMember(main);
    // the server ends this device's session while the app still holds it
    AtomicReference<ResultHttpData> ended = new AtomicReference<>();
    // Logs the device out on the server directly through ApiManager with the device UUID;
    // ended::set stores the callback's result, and the wait ends once it has been called.
    ApiManager.getInstance().LogoutJob(ApiAction.API_JOB_ACTION_LOGOUT, Utils.getDeviceUUID(main), ended::set);
    assertTrue(AppHarness.waitUntil(() -> ended.get() != null, 5000));
    // Marked after the server-side logout, so only requests from the bell tab are checked.
    int from = StubServer.log().size();
    main.findViewById(R.id.tab_bell_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.dialogText().contains("登入資訊已失效，請重新登入"), 20000));
    // The notice center sent GetChatList, answered with 200, after the tab tap.
    assertTrue(logSince(from).contains(" GetChatList -> 200"));
    // read, then confirmed once the notice center has loaded
    AppHarness.settle(1000);
    // Confirming the dialog clears the local login.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    assertTrue(AppHarness.waitUntil(() -> data().getData(SharedPreferencesKey.ISLOGIN, true) == null, 20000));
  }
}
