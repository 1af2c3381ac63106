/*
 * Exercises account flows from Home's login button against StubServer: password login and its
 * failures, registration in mode A (a form, then a bind page that confirms a phone or email code)
 * and in mode B (one three-page form), choosing a foreign nation, password recovery, binding a
 * social id, and fingerprint login. Tests normally begin with start, which saves the server log's
 * size in the static logStart, so served looks only at requests made by the current test. Taps go
 * through click, which first idles the main looper past the app's double-tap window, and text
 * entry goes through type. Results are checked in DataManager's stored values, in the page on top,
 * and in the log.
 */
package dorvovia.app1111.view.Login;

import static dorvovia.app1111.AppHarness.MEMBER_PASSWORD;
import static dorvovia.app1111.AppHarness.onPage;
import static dorvovia.app1111.AppHarness.dialogText;
import static dorvovia.app1111.AppHarness.page;
import static dorvovia.app1111.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;
import com.google.gson.Gson;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.CustomView.JobPositionItemView;
import dorvovia.app1111.view.Login.ForgetPassword.ForgetFirstFragment;
import dorvovia.app1111.view.Login.Register.ChooseCountryFragment;
import dorvovia.app1111.view.Login.Register.LoginRegisterSuccessFragment;
import dorvovia.app1111.view.Login.Register.RegisterBindDataFrgment;
import dorvovia.app1111.view.Login.Register.RegisterFirstFragment;
import dorvovia.app1111.view.Login.RegisterB.RegisterFragment;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.home.HomeFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubserver.StubServer;

/** Logging in, registering (both modes), recovering a password, binding a social id and fingerprint login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

  @Test
  public void homeLoginButtonLogsInWithAccountAndPasswordAndWelcomesBack() {
    MainActivity main = start();
    // The account is created through the server before any screen is used; its password is
    // MEMBER_PASSWORD.
    String userId = AppHarness.registerNewMember();
    LoginFragment login = openLogin(main);
    type(login, R.id.user_id_editText, userId);
    type(login, R.id.user_password_editText, MEMBER_PASSWORD);
    click(login, R.id.login_button);

    LoginRegisterSuccessFragment welcome = onPage(main, LoginRegisterSuccessFragment.class);
    // USER_DATA is kept as a JSON string, so Gson rebuilds UserData to get the name used in the
    // greeting.
    UserData user = new Gson().fromJson((String) data(main).getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
    // The greeting is the hi string joined directly to the member's name.
    assertTrue(AppHarness.texts(welcome.getView()).contains(main.getString(R.string.hi) + user.getName()));
    assertTrue(AppHarness.texts(welcome.getView()).contains(main.getString(R.string.welcome_back)));
    // After a login, the welcome must not show the text used after registering.
    assertFalse(AppHarness.texts(welcome.getView()).contains("註冊成功"));
    // re-created by the system, as on a rotation, the page still greets the member and goes on to Home
    MainActivity again = AppHarness.recreate(main);
    assertTrue(AppHarness.texts(AppHarness.restored(again, LoginRegisterSuccessFragment.class).getView())
        .contains(main.getString(R.string.hi) + user.getName()));
    onPage(again, HomeFragment.class);
    assertEquals(userId, data(main).getData(SharedPreferencesKey.USER_ID, true));
    assertEquals(true, data(main).getData(SharedPreferencesKey.ISLOGIN, true));
    // Once Home is reached, a GetChatOption request must be answered within 5000.
    assertTrue(waitUntil(() -> served("GetChatOption"), 5000));
  }

  @Test
  public void wrongPasswordShowsTheServersReasonAndStaysLoggedOut() {
    MainActivity main = start();
    String userId = AppHarness.registerNewMember();
    LoginFragment login = openLogin(main);
    type(login, R.id.user_id_editText, userId);
    type(login, R.id.user_password_editText, "wrong-one");
    click(login, R.id.login_button);

    assertTrue(waitUntil(() -> dialogText().contains("帳號或密碼錯誤"), 10000));
    // Boolean.TRUE.equals treats a missing ISLOGIN value the same as false.
    assertFalse(Boolean.TRUE.equals(data(main).getData(SharedPreferencesKey.ISLOGIN, true)));
    assertTrue(page(main) instanceof LoginFragment);
  }

  @Test
  public void emptyPasswordAsksForBothWithoutAskingTheServer() {
    MainActivity main = start();
    LoginFragment login = openLogin(main);
    type(login, R.id.user_id_editText, "A123456789");
    // The log size before the click marks where this attempt's requests begin.
    int before = StubServer.log().size();
    click(login, R.id.login_button);

    AppHarness.settle(300);
    assertTrue(dialogText().contains(main.getString(R.string.input_right_account_psw)));
    // The tip is raised before any request: no Login line may follow the baseline.
    assertTrue(AppHarness.logSince(before).stream().noneMatch(l -> l.contains(" Login ")));
  }

  /** Home's login, then register: the form filled for a new member, but for how the account is confirmed. */
  private static RegisterFirstFragment fillRegisterForm(MainActivity main, String userId) {
    click(openLogin(main), R.id.login_register_button);
    RegisterFirstFragment form = onPage(main, RegisterFirstFragment.class);
    type(form, R.id.register_id_number, userId);
    // The result of this wait is not asserted; it only lets the id check answer before the other
    // fields are filled.
    waitUntil(() -> served("isaccount"), 5000);
    type(form, R.id.register_set_password, "abc12345");
    type(form, R.id.register_check_password, "abc12345");
    type(form, R.id.register_name, "王大明");
    return form;
  }

  @Test
  public void registerModeAVerifiesThePhoneAndLogsTheNewMemberIn() {
    MainActivity main = start();
    String userId = AppHarness.newUserId();
    RegisterFirstFragment form = fillRegisterForm(main, userId);
    confirmCode(main, askPhoneCode(main, form), userId);
    assertEquals(true, data(main).getData(SharedPreferencesKey.ISLOGIN, true));
  }

  @Test
  public void registerModeACorrectedPhoneGetsItsOwnCodeAndRegisters() {
    MainActivity main = start();
    String userId = AppHarness.newUserId();
    RegisterFirstFragment form = fillRegisterForm(main, userId);
    RegisterBindDataFrgment bind = askPhoneCode(main, form);

    // back to the form, the phone corrected, next again: a code is asked for the new phone
    click(bind, R.id.back_press_icon);
    form = onPage(main, RegisterFirstFragment.class);
    // Only the confirmation password is typed again; the id and name are not retyped, so they must
    // still be on the form after the return.
    type(form, R.id.register_check_password, "abc12345");
    // askPhoneCode enters a fresh newMobile, so the code asked for belongs to the corrected phone.
    confirmCode(main, askPhoneCode(main, form), userId);
  }

  /** Enters a new phone on the filled form and goes on; the bind page shows once the stand-in was asked for its code. */
  private RegisterBindDataFrgment askPhoneCode(MainActivity main, RegisterFirstFragment form) {
    type(form, R.id.register_bind_input, newMobile());
    // The baseline is taken before the click, so a code request made earlier for another phone
    // does not satisfy the wait.
    int before = StubServer.log().size();
    click(form, R.id.register_next_button);
    RegisterBindDataFrgment bind = onPage(main, RegisterBindDataFrgment.class);
    assertTrue("no code asked for the phone", waitUntil(() -> AppHarness.logSince(before).stream()
        .anyMatch(l -> l.contains(" mobileconfirmed -> 200")), 5000));
    AppHarness.settle(200);
    return bind;
  }

  /** Types the code the stand-in sent and confirms it: the new member lands on Home. */
  private void confirmCode(MainActivity main, RegisterBindDataFrgment bind, String userId) {
    // StubServer.lastCode is the most recent code issued, which is the one for the phone or email
    // just confirmed.
    type(bind, R.id.confirm_phone_edit, StubServer.lastCode());
    click(bind, R.id.check_confirm_phone);
    // The success page must appear first, then Home.
    onPage(main, LoginRegisterSuccessFragment.class);
    onPage(main, HomeFragment.class);
    assertEquals(userId, data(main).getData(SharedPreferencesKey.USER_ID, true));
  }

  @Test
  public void registerModeAByEmailAsksForTheEmailsCodeInEmailWords() {
    MainActivity main = start();
    String userId = AppHarness.newUserId();
    RegisterFirstFragment form = fillRegisterForm(main, userId);
    // radio_email switches the bind input to an email address; building it from newMobile makes
    // the address unique per run.
    click(form, R.id.radio_email);
    type(form, R.id.register_bind_input, "m" + newMobile() + "@example.com");
    click(form, R.id.register_next_button);

    RegisterBindDataFrgment bind = onPage(main, RegisterBindDataFrgment.class);
    assertTrue(waitUntil(() -> served("emailconfirmed"), 5000));
    AppHarness.settle(200);
    List<String> words = AppHarness.texts(bind.getView());
    assertTrue(words.toString(), words.containsAll(Arrays.asList("電子郵件驗證", "確認", "重新發送驗證碼")));
    // The page must show neither the phone-mode title nor a "0" text.
    assertFalse(words.toString(), words.contains("手機驗證") || words.contains("0"));
    confirmCode(main, bind, userId);
  }

  @Test
  public void registeringATakenIdIsRefusedOnTheForm() {
    MainActivity main = start();
    String taken = AppHarness.registerNewMember();
    click(openLogin(main), R.id.login_register_button);
    RegisterFirstFragment form = onPage(main, RegisterFirstFragment.class);
    type(form, R.id.register_id_number, taken);

    TextView error = form.getView().findViewById(R.id.register_id_error_text);
    // The error line must be visible and must read exactly tips_you_have_added_account.
    assertTrue(waitUntil(() -> error.getVisibility() == View.VISIBLE
        && error.getText().toString().equals(main.getString(R.string.tips_you_have_added_account)), 5000));
  }

  @Test
  public void registeringFromAbroadPicksTheNationAndThenAsksForSex() {
    MainActivity main = start();
    click(openLogin(main), R.id.login_register_button);
    RegisterFirstFragment form = onPage(main, RegisterFirstFragment.class);
    // The sex choice is hidden until a nation is picked.
    assertEquals(View.GONE, form.getView().findViewById(R.id.register_select_sex_layout).getVisibility());
    click(form, R.id.register_nation);
    ChooseCountryFragment choose = onPage(main, ChooseCountryFragment.class);
    RecyclerView regions = choose.getView().findViewById(R.id.chose_job_list);
    assertTrue(waitUntil(() -> withText(regions, "亞洲") != null, 5000));
    View asia = withText(regions, "亞洲");
    // From the region's text, the loop climbs to its background_layout row, whose position_bor
    // view expands the subregions.
    while (asia.getId() != R.id.background_layout) {
      asia = (View) asia.getParent();
    }
    asia.findViewById(R.id.position_bor).performClick();
    View eastAsia = withText(asia.findViewById(R.id.job_positionB), "東亞");
    // The subregion's text is climbed to its JobPositionItemView, whose click opens a dialog
    // listing countries.
    while (!(eastAsia instanceof JobPositionItemView)) {
      eastAsia = (View) eastAsia.getParent();
    }
    eastAsia.performClick();
    AppHarness.settle(200);
    View japan = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "日本");
    // The country's text is climbed to its item_layout row; if a text is missing, withText returns
    // null and the climb throws.
    while (japan.getId() != R.id.item_layout) {
      japan = (View) japan.getParent();
    }
    japan.performClick();

    onPage(main, RegisterFirstFragment.class);
    assertEquals("日本", ((CustomEditText) form.getView().findViewById(R.id.register_nation)).getValueText());
    // Picking a nation makes the sex choice visible.
    assertEquals(View.VISIBLE, form.getView().findViewById(R.id.register_select_sex_layout).getVisibility());
  }

  @Test
  public void registerModeBWalksThreePagesAndLogsTheNewMemberIn() {
    // This test starts through startFromLogo instead of start, so it sets logStart itself.
    logStart = StubServer.log().size();
    // Remote Config's A/B test publishes registration mode 2; the app takes it at start
    MainActivity main = AppHarness.startFromLogo("{\"RegMode\": {\"ver\": \"1\", \"settings\": {\"regMode\": 2}}}");
    click(openLogin(main), R.id.login_register_button);
    RegisterFragment form = onPage(main, RegisterFragment.class);
    String userId = AppHarness.newUserId();
    type(form, R.id.register_id_number, userId);
    waitUntil(() -> served("isaccount"), 5000);
    type(form, R.id.register_name, "陳小華");
    // The name field triggers a checkIsValid request; this wait is not asserted either.
    waitUntil(() -> served("checkIsValid"), 5000);
    click(form, R.id.next);
    assertEquals(View.VISIBLE, form.getView().findViewById(R.id.page_2).getVisibility());
    type(form, R.id.register_set_password, "abc12345");
    type(form, R.id.register_check_password, "abc12345");
    click(form, R.id.last_page);
    assertEquals(View.VISIBLE, form.getView().findViewById(R.id.page_3).getVisibility());
    type(form, R.id.register_bind_input, newMobile());
    // get_bind_code asks the server for a code and reveals the code row once the answer arrives.
    click(form, R.id.get_bind_code);
    View codeRow = form.getView().findViewById(R.id.bind_code_layout);
    assertTrue(waitUntil(() -> codeRow.getVisibility() == View.VISIBLE, 5000));
    type(form, R.id.confirm_phone_edit, StubServer.lastCode());
    click(form, R.id.register_next_button);

    onPage(main, LoginRegisterSuccessFragment.class);
    onPage(main, HomeFragment.class);
    assertEquals(userId, data(main).getData(SharedPreferencesKey.USER_ID, true));
    assertEquals(true, data(main).getData(SharedPreferencesKey.ISLOGIN, true));
  }

  @Test
  public void forgottenPasswordIsReplacedWithTheInterimOneAndLogsIn() {
    MainActivity main = start();
    String userId = AppHarness.registerNewMember();
    click(openLogin(main), R.id.login_forget_psw);
    ForgetFirstFragment forget = onPage(main, ForgetFirstFragment.class);
    type(forget, R.id.forget_edit_id, userId);
    click(forget, R.id.forget_next_button);
    View page2 = forget.getView().findViewById(R.id.forget_page_2);
    assertTrue(waitUntil(() -> page2.getVisibility() == View.VISIBLE, 5000));
    // The second page lists the member's phone partly hidden; the check only needs a text with
    // both 09 and OOO.
    assertTrue(AppHarness.texts(page2).stream().anyMatch(t -> t.contains("09") && t.contains("OOO")));
    click(forget, R.id.chose_phone);
    View page3 = forget.getView().findViewById(R.id.forget_page_3);
    assertTrue(waitUntil(() -> page3.getVisibility() == View.VISIBLE, 5000));
    // The code the server sent goes into reget_password, alongside the new password and its
    // confirmation.
    type(forget, R.id.reget_password, StubServer.lastCode());
    type(forget, R.id.new_password, "newpass99");
    type(forget, R.id.check_password, "newpass99");
    click(forget, R.id.login);

    assertTrue(waitUntil(() -> Boolean.TRUE.equals(data(main).getData(SharedPreferencesKey.ISLOGIN, true))
        && page(main) instanceof HomeFragment, 10000));
    // After the reset, the stored PASSWORD is the new one.
    assertEquals("newpass99", data(main).getData(SharedPreferencesKey.PASSWORD, true));
  }

  @Test
  public void forgottenPasswordOfAnUnknownAccountOffersToRegister() {
    MainActivity main = start();
    click(openLogin(main), R.id.login_forget_psw);
    ForgetFirstFragment forget = onPage(main, ForgetFirstFragment.class);
    type(forget, R.id.forget_edit_id, AppHarness.newUserId());
    click(forget, R.id.forget_next_button);

    View registerNow = forget.getView().findViewById(R.id.register_now);
    assertTrue(waitUntil(() -> registerNow.getVisibility() == View.VISIBLE, 5000));
    assertTrue(AppHarness.texts(forget.getView()).contains(main.getString(R.string.never_registered)));
    // An unknown id never reaches the second page; it only offers to register.
    assertEquals(View.GONE, forget.getView().findViewById(R.id.forget_page_2).getVisibility());
  }

  @Test
  public void unboundLineIdIsBoundToTheAccountThatLogsIn() {
    MainActivity main = start();
    String userId = AppHarness.registerNewMember();
    // what LoginFragment keeps when the LINE SDK returns an id the server does not know, before it offers binding
    data(main).setData(SharedPreferencesKey.LINEID, "U" + userId.toLowerCase(), true);
    data(main).setData(DataManagerKey.SING_IN_WAY, 3);
    data(main).setData(DataManagerKey.IS_FROM_SET, false);
    // The bind page is opened directly with the values set above, instead of through a social
    // sign-in.
    LoginLinkFbFragment link = AppHarness.open(main, new LoginLinkFbFragment());
    assertTrue(AppHarness.texts(link.getView()).contains(main.getString(R.string.bind_to_line)));
    type(link, R.id.fb_userid, userId);
    type(link, R.id.fb_password, MEMBER_PASSWORD);
    click(link, R.id.fb_bind_button);

    assertTrue(waitUntil(() -> served("UpdateAccount") && page(main) instanceof HomeFragment, 10000));
    UserData user = new Gson().fromJson((String) data(main).getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
    // After UpdateAccount, the stored member data shows the id as linked, with the same value set
    // above.
    assertTrue(user.isLineLinked());
    assertEquals("U" + userId.toLowerCase(), user.getLineid());
  }

  @Test
  public void fingerprintKeptAfterTheFirstLoginLogsInAgainLater() {
    PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    // The feature flag and a detected reader with one enrolled finger are set before the activity
    // starts, so the app can offer fingerprint login.
    shadowOf(pm).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
    ShadowFingerprintManager reader = Shadow.extract(
        RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    reader.setIsHardwareDetected(true);
    reader.setDefaultFingerprints(1);
    MainActivity main = start();
    String userId = AppHarness.registerNewMember();
    LoginFragment login = openLogin(main);
    type(login, R.id.user_id_editText, userId);
    type(login, R.id.user_password_editText, MEMBER_PASSWORD);
    click(login, R.id.login_button);
    // After the password login, a dialog offering fingerprint login appears; dialog_enter accepts
    // it, and authenticationSucceeds completes the pending scan.
    assertTrue(waitUntil(() -> dialogText().contains(main.getString(R.string.finger_msg)), 10000));
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    AppHarness.settle(200);
    reader.authenticationSucceeds();
    onPage(main, HomeFragment.class);
    assertEquals(true, data(main).getData(DataManagerKey.FINGERPRINT_PERMISSION, true));
    assertEquals(userId, data(main).getData(DataManagerKey.FINGERPRINT_ACC, true));

    // logged out from the menu, the login page asks for the finger at once
    AppHarness.settle(3000);
    main.findViewById(R.id.tab_list_layout).performClick();
    onPage(main, HomeGridMenu.class).getView().findViewById(R.id.logout_button).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    // Logging out removes ISLOGIN altogether, so the wait checks for null rather than false.
    assertTrue(waitUntil(() -> data(main).getData(SharedPreferencesKey.ISLOGIN, true) == null, 10000));
    main.findViewById(R.id.tab_home_layout).performClick();
    // Counts the Login requests so far; exactly one more must follow, showing that the finger led
    // to a real login with the stored account.
    long logins = StubServer.log().stream().filter(l -> l.contains(" Login ")).count();
    openLogin(main);
    // With a fingerprint kept, opening the login page starts a scan at once, and
    // authenticationSucceeds answers it.
    AppHarness.settle(200);
    reader.authenticationSucceeds();
    assertTrue(waitUntil(() -> Boolean.TRUE.equals(data(main).getData(SharedPreferencesKey.ISLOGIN, true))
        && page(main) instanceof HomeFragment, 10000));
    assertEquals(logins + 1, StubServer.log().stream().filter(l -> l.contains(" Login ")).count());
  }

  // ------------------------------------------------------------------------------------------ helpers

  /** Home's login button in the top bar (shown while logged out). */
  private static LoginFragment openLogin(MainActivity main) {
    View button = onPage(main, HomeFragment.class).getView().findViewById(R.id.nav_loginBtn);
    // The button is only visible while logged out, so this check also fails if a login is still
    // active.
    assertEquals(View.VISIBLE, button.getVisibility());
    button.performClick();
    return onPage(main, LoginFragment.class);
  }

  /** Types into a plain EditText or the one inside a CustomEditText. */
  private static void type(Fragment page, int id, String text) {
    View view = page.getView().findViewById(id);
    // CustomEditText wraps an EditText; any other view type fails the cast.
    EditText edit = view instanceof CustomEditText ? ((CustomEditText) view).getEditText() : (EditText) view;
    edit.requestFocus();
    edit.setText(text);
    // Lets text watchers and any requests they queue run before the next step.
    AppHarness.settle(50);
  }

  /** A tap: the app's double-tap guards read the clock, so a second passes first. */
  private static void click(Fragment page, int id) {
    // Idling the main looper advances the clock by 1100 ms and also runs the tasks that fall due
    // in that time, so the app's tap guards accept the click.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    page.getView().findViewById(id).performClick();
    AppHarness.settle(100);
  }

  /** The first shown TextView under root whose text is text, or null. */
  private static TextView withText(View root, String text) {
    // The search is depth-first in child order and skips any subtree that is not visible, so
    // hidden copies of a text are never returned.
    if (root.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = withText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Log lines of this test only: each test starts with start(). */
  private static int logStart;

  private static MainActivity start() {
    logStart = StubServer.log().size();
    return AppHarness.startMain();
  }

  private static boolean served(String action) {
    java.util.List<String> log = StubServer.log();
    // Math.min keeps subList valid if the log is now shorter than logStart; a line counts only if
    // it reads " <action> -> 200".
    return log.subList(Math.min(logStart, log.size()), log.size()).stream().anyMatch(l -> l.contains(" " + action + " -> 200"));
  }

  private static DataManager data(MainActivity main) {
    return DataManager.getInstance(main);
  }

  private static String newMobile() {
    // The number is 09 followed by eight digits: microseconds from nanoTime modulo 100000000,
    // padded with zeros. For example, 123456789012345 ns gives 123456789012 µs, whose remainder is
    // 56789012, so the number is 0956789012.
    return String.format("09%08d", System.nanoTime() / 1000 % 100000000L);
  }
}
