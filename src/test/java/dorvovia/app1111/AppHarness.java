package dorvovia.app1111;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorderel.CustomLib.framework.BaseFragment;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ConfirmStateResult;
import com.lorderel.api.data.JobData.RegisterData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.JobKeyWordSearchFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.home.HomeFragment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Runs the app in tests: MainActivity on Home against the stand-in server, paging, waiting and reading screens. */
public final class AppHarness {
  private AppHarness() {}

  /** MainActivity started as LogoActivity starts it (not a first start), showing Home. */
  public static MainActivity startMain() {
    startProcess();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    waitUntil(() -> page(main) instanceof HomeFragment && page(main).isResumed(), 20000);
    return main;
  }

  /** A new process of the app against the stand-in, not on its first start. */
  private static void startProcess() {
    StubBackend.start();
    // answers still on their way to an earlier test's pages arrive before its data is dropped
    settle(1000);
    newProcess();
    // the platform creates the manifest's providers at start; Robolectric only on demand
    if (!FacebookSdk.isInitialized()) {
      Robolectric.setupContentProvider(FacebookInitProvider.class, "dorvovia.app1111.FacebookInitProvider");
    }
    DataManager.getInstance(RuntimeEnvironment.getApplication())
        .setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
  }

  /**
   * The app started as the launcher starts it (not a first start), with Remote Config publishing the parameters given
   * (a JSON object, as in the file the setting app.remoteconfig.file names): LogoActivity fetches them and syncs the
   * option lists against the stand-in, then MainActivity shows Home. The file is published while LogoActivity runs.
   */
  public static MainActivity startFromLogo(String publishedParameters) {
    startProcess();
    AtomicReference<Intent> next = new AtomicReference<>();
    File parameters = null;
    try {
      parameters = File.createTempFile("remoteconfig", ".json");
      Files.write(parameters.toPath(), publishedParameters.getBytes(StandardCharsets.UTF_8));
      System.setProperty("app.remoteconfig.file", parameters.getPath());
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setClassName(RuntimeEnvironment.getApplication(), LogoActivity.class.getName());
      LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
      waitUntil(() -> {
        next.set(shadowOf(logo).getNextStartedActivity());
        return next.get() != null;
      }, 30000);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    } finally {
      System.clearProperty("app.remoteconfig.file");
      if (parameters != null) {
        parameters.delete();
      }
    }
    if (next.get() == null) {
      throw new IllegalStateException("LogoActivity started nothing");
    }
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next.get()).setup().get();
    waitUntil(() -> page(main) instanceof HomeFragment && page(main).isResumed(), 20000);
    return main;
  }

  /**
   * What a new process starts without: a DataManager singleton left from an earlier test (bound to that test's
   * application, holding its memory data; one bound to this test's application is kept, with what the test stored
   * before starting), Remote Config's fetched and activated values, and the double-tap guards' last taps (on a device long before; Robolectric's clock starts near
   * 0, so "long before" is a negative time).
   */
  public static void newProcess() {
    try {
      Field manager = DataManager.class.getDeclaredField("dataManager");
      manager.setAccessible(true);
      Object current = manager.get(null);
      if (current != null) {
        Field preferences = DataManager.class.getDeclaredField("sharedPreferences");
        preferences.setAccessible(true);
        if (preferences.get(current) != RuntimeEnvironment.getApplication().getSharedPreferences("UserDataSet", 0)) {
          manager.set(null, null);
        }
      }
      Field remoteConfig = FirebaseRemoteConfig.class.getDeclaredField("instance");
      remoteConfig.setAccessible(true);
      remoteConfig.set(null, null);
      Field last = Utils.class.getDeclaredField("lastClickTime");
      last.setAccessible(true);
      last.set(null, 0L);
      Field lastDouble = Utils.class.getDeclaredField("mLastClickTime");
      lastDouble.setAccessible(true);
      lastDouble.set(null, -10000L);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The password loginNewMember gives every member it registers. */
  public static final String MEMBER_PASSWORD = "pass1234";

  private static final AtomicInteger members = new AtomicInteger();

  /**
   * Registers a new member with a confirmed mobile number through the app's API calls (20092 sends the code, which the
   * stand-in "sends" to its log, 20038 makes the account with it), not logged in. Returns the user id (a national ID
   * number); the password is MEMBER_PASSWORD.
   */
  public static String registerNewMember() {
    StubBackend.start();
    int n = members.incrementAndGet();
    String userId = newRocId(n);
    String mobile = String.format("09%08d", (System.currentTimeMillis() * 10 + n) % 100000000L);
    String name = "測試會員" + n;
    ResultHttpData sent = call(a -> ApiManager.getInstance().confirmMobile(ApiAction.API_JOB_ACTION_CONFIRM_MOBILE, userId, mobile, name, "", a::set));
    if (sent.getRtnCode() != 200 || !((ConfirmStateResult) sent.getRtnData()).isStatus()) {
      throw new IllegalStateException("no verification code sent to " + mobile);
    }
    String code = StubServer.lastCode();
    ResultHttpData made = call(a -> ApiManager.getInstance().insertResumenew(ApiAction.API_JOB_ACTION_INSERT_RESUME_NEW, "0", userId, name, MEMBER_PASSWORD,
        "1", "", mobile, "", "", "", "", "", "", "", "", "", null, 1, code, a::set));
    if (made.getRtnCode() != 200 || !((RegisterData) made.getRtnData()).isStatus()) {
      throw new IllegalStateException("registration of " + userId + " refused");
    }
    return userId;
  }

  /**
   * Registers a new member (registerNewMember), then logs them in on the app's LoginFragment as a user does (account,
   * password, the login button) and waits until the welcome page has handed back to Home, so that the app holds the
   * session as after a real login (ISLOGIN, USER_ID, PASSWORD, USER_DATA, push token sent). Returns the user id.
   */
  public static String loginNewMember(MainActivity main) {
    String userId = registerNewMember();
    logIn(main, userId);
    return userId;
  }

  /**
   * Logs a registered member (password MEMBER_PASSWORD) in on the app's LoginFragment as a user does and waits until
   * the welcome page has handed back to Home.
   */
  public static void logIn(MainActivity main, String userId) {
    LoginFragment login = open(main, LoginFragment.newInstance(""));
    ((EditText) login.getView().findViewById(R.id.user_id_editText)).setText(userId);
    ((EditText) login.getView().findViewById(R.id.user_password_editText)).setText(MEMBER_PASSWORD);
    login.getView().findViewById(R.id.login_button).performClick();
    DataManager data = DataManager.getInstance(main);
    boolean home = waitUntil(() -> Boolean.TRUE.equals(data.getData(SharedPreferencesKey.ISLOGIN, true))
        && page(main) instanceof HomeFragment && page(main).isResumed(), 20000);
    if (!home) {
      throw new IllegalStateException("login of " + userId + " did not come back to Home; page " + page(main));
    }
    settle(300);
  }

  private interface Call {
    void run(AtomicReference<ResultHttpData> answer);
  }

  private static ResultHttpData call(Call call) {
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    call.run(answer);
    waitUntil(() -> answer.get() != null, 20000);
    if (answer.get() == null) {
      throw new IllegalStateException("no answer from the stand-in");
    }
    return answer.get();
  }

  /** A national ID number not used before in this run, passing the app's check (Utils.checkROCID). */
  public static String newUserId() {
    return newRocId(members.incrementAndGet());
  }

  /** A national ID number that passes the app's check (Utils.checkROCID): A1 + 7 digits + check digit. */
  private static String newRocId(int n) {
    String body = String.format("1%07d", (System.currentTimeMillis() / 7 + n * 7919L) % 10000000L);
    int sum = 1; // letter A = 10: 1 * 1 + 0 * 9
    for (int i = 0; i < 8; i++) {
      sum += (body.charAt(i) - '0') * (8 - i);
    }
    return "A" + body + (10 - sum % 10) % 10;
  }

  /** The page shown in MainActivity's fragment container. */
  public static Fragment page(MainActivity main) {
    return main.getSupportFragmentManager().findFragmentById(R.id.basefragment);
  }

  /** Opens a page the way the app does (BaseActivity.gotoFragment) and waits until it is resumed. */
  public static <T extends BaseFragment> T open(MainActivity main, T fragment) {
    main.gotoFragment(fragment);
    waitUntil(fragment::isResumed, 20000);
    return fragment;
  }

  /** Waits (up to 15 s) until MainActivity shows a resumed page of the type, and returns it; fails otherwise. */
  public static <T extends Fragment> T onPage(MainActivity main, Class<T> type) {
    if (!waitUntil(() -> type.isInstance(page(main)) && page(main).isResumed(), 15000)) {
      throw new AssertionError("expected " + type.getSimpleName() + ", showing " + page(main));
    }
    return type.cast(page(main));
  }

  /** The activity as the system re-creates it on a rotation: a new MainActivity, its pages restored from their saved state. */
  public static MainActivity recreate(MainActivity main) {
    try {
      Field controller = ShadowActivity.class.getDeclaredField("controller");
      controller.setAccessible(true);
      return (MainActivity) ((ActivityController<?>) controller.get(shadowOf(main))).recreate().get();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The page of this class among those that the activity holds, shown or not. */
  public static <T extends Fragment> T restored(MainActivity main, Class<T> type) {
    return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
  }

  /** Opens the bottom bar's menu tab (選單) and taps the menu row with this title. */
  public static void tapMenuRow(MainActivity main, int title) {
    main.findViewById(R.id.tab_list_layout).performClick();
    RecyclerView rows = onPage(main, HomeGridMenu.class).getView().findViewById(R.id.menu_recycler);
    // every row laid out, as on a screen tall enough
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    rows.layout(0, 0, 1080, rows.getMeasuredHeight());
    tapText(rows, main.getString(title));
  }

  /**
   * Searches from the bottom bar's search tab as a user does: the form's tab (0 jobs, 2 companies), the keyword typed
   * on its keyword page, the form's search button; then taps the result row that shows rowText. The forms read the
   * option lists LogoActivity stores, so the test starts from LogoActivity (SearchPages.start()).
   */
  public static void searchAndTap(MainActivity main, int tab, String keyword, String rowText) {
    main.findViewById(R.id.tab_search_layout).performClick();
    SearchFragment search = onPage(main, SearchFragment.class);
    ((ViewPager) search.getView().findViewById(R.id.viewpager)).setCurrentItem(tab);
    settle(300);
    View form = search.getChildFragmentManager().getFragments().get(tab).getView();
    form.findViewById(R.id.search_keyword).performClick();
    TextView field = onPage(main, JobKeyWordSearchFragment.class).getView().findViewById(R.id.keyword_search_bar_edit);
    field.setText(keyword);
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    onPage(main, SearchFragment.class);
    form.findViewById(R.id.search_button).performClick();
    if (!waitUntil(() -> page(main) != search && find(page(main).getView(), rowText) != null, 20000)) {
      throw new AssertionError("no result row " + rowText + " on " + page(main));
    }
    settle(300);
    tapText(page(main).getView(), rowText);
  }

  /** Taps the view showing this text as a user does: the nearest view that handles taps. */
  private static void tapText(View root, String text) {
    View v = find(root, text);
    while (v != null && !v.hasOnClickListeners()) {
      v = v.getParent() instanceof View ? (View) v.getParent() : null;
    }
    if (v == null) {
      throw new AssertionError("nothing to tap showing " + text + " in " + texts(root));
    }
    v.performClick();
  }

  /** The visible TextView under view showing exactly this text, or null. */
  public static View find(View view, String text) {
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The texts of the dialog shown last, joined with "|"; "" when none is showing. */
  public static String dialogText() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog == null || !dialog.isShowing() ? "" : String.join("|", texts(dialog.getWindow().getDecorView()));
  }

  /** Runs the main looper (and so the answers of the stand-in) until the condition holds; false on time-out. */
  public static boolean waitUntil(BooleanSupplier condition, long millis) {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        if (condition.getAsBoolean()) {
          return true;
        }
      } catch (IndexOutOfBoundsException notYet) {
        // the condition read an item that is still on its way: wait on
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
    return false;
  }

  /** The stand-in's log lines from line `from` on, all taken from one copy of the log. */
  public static List<String> logSince(int from) {
    List<String> log = StubServer.log();
    return log.subList(Math.min(from, log.size()), log.size());
  }

  /** Runs the main looper for a while, then until the requests asked so far (and those their answers ask) are answered on the pages. */
  public static void settle(long millis) {
    waitUntil(() -> false, millis);
    ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    BooleanSupplier none = () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty();
    waitUntil(() -> {
      if (!none.getAsBoolean()) {
        return false;
      }
      shadowOf(Looper.getMainLooper()).idle();
      return none.getAsBoolean();
    }, 20000);
  }

  /** The visible texts under a view, in order. */
  public static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.toString().trim().length() > 0) {
        texts.add(text.toString().trim());
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }
}
