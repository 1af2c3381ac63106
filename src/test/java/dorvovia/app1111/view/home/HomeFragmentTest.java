/*
 * Covers the home page in Robolectric: what logged-out users and members see, where taps lead, the
 * guide and prompt sequence, the forced update and page codes. Before each test the current
 * StubServer log size is kept in logStart, so asked only looks at requests made by this test, and
 * the DataManager singleton is cleared. memberHome logs a new member in and waits for the
 * getmatchnewjobcount answer, which the tests treat as the end of Home's loading chain.
 * dialogShows checks the most recent Robolectric dialog.
 */
package dorvovia.app1111.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.UtilsView.WebViewActivity;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The home page: its loading chain, sections, taps, guide, prompts, update check and page codes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

  /**
   * Index into StubServer.log() of the first entry that belongs to the running test.
   */
  private int logStart;

  @Before
  public void newProcess() throws Exception {
    // Taken before anything else runs, so requests made by this test's startMain are counted by
    // asked.
    logStart = StubServer.log().size();
    Field instance = DataManager.class.getDeclaredField("dataManager");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  private static DataManager data() {
    // Uses the Robolectric application context, so it can be called before any activity exists.
    return DataManager.getInstance(RuntimeEnvironment.getApplication());
  }

  /** Whether this test asked the stand-in for the action. */
  private boolean asked(String action) {
    List<String> log = StubServer.log();
    // Matches log lines like " GetNoViewedCount -> 200" after logStart; only 200 answers count,
    // and the leading space keeps a longer action name ending in the same text from matching.
    return log.subList(logStart, log.size()).stream().anyMatch(l -> l.contains(" " + action + " -> 200"));
  }

  private static View home(MainActivity main) {
    // Returns the view of whatever page is on top, which is not always HomeFragment.
    return AppHarness.page(main).getView();
  }

  private static boolean dialogShows(String text) {
    Dialog d = ShadowDialog.getLatestDialog();
    // False when no dialog has been created or the latest one was dismissed; the text must equal
    // one whole text in the dialog's view tree.
    return d != null && d.isShowing() && AppHarness.texts(d.getWindow().getDecorView()).contains(text);
  }

  /** Logs a new member in and waits until Home has run its chain to the end (30024). */
  private static MainActivity memberHome() {
    MainActivity main = AppHarness.startMain();
    // The log size is taken before login so the wait sees only requests made after it.
    int before = StubServer.log().size();
    AppHarness.loginNewMember(main);
    assertTrue(AppHarness.waitUntil(() -> AppHarness.logSince(before).stream()
        .anyMatch(l -> l.contains(" getmatchnewjobcount -> 200")), 20000));
    return main;
  }

  @Test
  public void loggedOutHomeShowsTheOpenSectionsOnly() {
    MainActivity main = AppHarness.startMain();
    // The guide becoming visible is the sign that Home has loaded.
    assertTrue(AppHarness.waitUntil(() -> main.getGuideLayout().getVisibility() == View.VISIBLE, 20000));
    List<String> texts = AppHarness.texts(home(main));
    // These texts come from the stub data for the open sections; the full text list is the failure
    // message.
    assertTrue(texts.toString(), texts.contains("雲杉軟體股份有限公司"));
    assertTrue(texts.toString(), texts.contains("面試前一定要準備的五件事"));
    // nothing to recommend without a member: the section stays hidden
    assertEquals(View.GONE, home(main).findViewById(R.id.hot_job_layout).getVisibility());
    // The logged-out chain never asks for GetNoViewedCount.
    assertFalse(asked("GetNoViewedCount"));
    // the third treasure tile is for members
    RecyclerView box = home(main).findViewById(R.id.recycler_treasure_box);
    // Four tiles are shown; index 2 is the third, the member tile, so tapping it logged out opens
    // LoginFragment.
    assertEquals(4, box.getChildCount());
    box.getChildAt(2).findViewById(R.id.treasure_item_main).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof LoginFragment, 20000));
  }

  @Test
  public void memberHomeRunsTheWholeChainAndRecommendsJobs() {
    MainActivity main = memberHome();
    for (String action : new String[] {"gethomerecommendnew", "GetNoViewedCount", "GetNoticeTabListByPage", "getstatuslist"}) {
      // Each of the four chain requests must have been answered with 200; the action name is the
      // failure message.
      assertTrue(action, asked(action));
    }
    // The chain also stored the notice tab list and collected job positions under their
    // DataManagerKey keys.
    assertNotNull(data().getData(DataManagerKey.NOTICE_TAB_LIST));
    assertNotNull(data().getData(DataManagerKey.COLLECT_JOB_POSITION));
    assertEquals(View.VISIBLE, home(main).findViewById(R.id.hot_job_layout).getVisibility());
    RecyclerView jobs = home(main).findViewById(R.id.recycler_job);
    // The job list fills only after its data arrive, so the test waits for a first child before
    // tapping it.
    assertTrue(AppHarness.waitUntil(() -> jobs.getChildCount() > 0, 5000));
    jobs.getChildAt(0).findViewById(R.id.recent_main_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof JobDetailPageFragment, 20000));
  }

  @Test
  public void shortcutTilesOpenTheNoticeCenterTabs() {
    MainActivity main = memberHome();
    // The company-watched tile opens the notice center on one of its tabs.
    home(main).findViewById(R.id.company_watched_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeMessageFragment
        && AppHarness.page(main).isResumed(), 20000));
    ViewPager tabs = AppHarness.page(main).getView().findViewById(R.id.notice_viewpager);
    // the tabs are built when the notice list is answered
    assertTrue(AppHarness.waitUntil(() -> tabs.getCurrentItem() == 2, 20000));
  }

  @Test
  public void guideThenOverlayPromptThenCampaignButton() {
    MainActivity main = AppHarness.startMain();
    assertTrue(AppHarness.waitUntil(() -> main.getGuideLayout().getVisibility() == View.VISIBLE, 20000));
    // The first click moves the guide to its last step, where the button text changes to i_know.
    main.getGuideButton().performClick();
    assertEquals(main.getString(R.string.i_know), main.getGuideButton().getText().toString());
    // The second click closes the guide and brings up the remote interview prompt.
    main.getGuideButton().performClick();
    assertEquals(View.GONE, main.getGuideLayout().getVisibility());
    assertTrue(dialogShows(main.getString(R.string.remote_interview)));
    // Dismissing the prompt lets the campaign button appear.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss).performClick();
    View fab = home(main).findViewById(R.id.extFab_home);
    assertTrue(AppHarness.waitUntil(() -> fab.getVisibility() == View.VISIBLE, 20000));
    assertTrue(AppHarness.texts(home(main)).contains("徵才博覽會"));
    // its icon is the campaign's image, fetched from the stand-in
    assertTrue(AppHarness.waitUntil(() -> ((ExtendedFloatingActionButton) fab).getIcon() != null, 20000));
    fab.performClick();
    // The button's click started an activity; its intent is the next one Robolectric recorded.
    Intent web = shadowOf(main).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
  }

  @Test
  public void forcedUpdateLeadsToTheStoreAndCloses() {
    // Set before startMain so StubServer reports a minimum version of 9.0; cleared in finally so
    // later tests in the same JVM are not affected, even when this one fails.
    System.setProperty("stub.app.minimum", "9.0");
    try {
      MainActivity main = AppHarness.startMain();
      String message = "此版本已停止支援，請更新至最新版本。";
      assertTrue(AppHarness.waitUntil(() -> dialogShows(message), 20000));
      // Confirming the update prompt opens the store page for this package with ACTION_VIEW and
      // finishes MainActivity.
      ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
      Intent store = shadowOf(main).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=dorvovia.app1111"));
      assertTrue(main.isFinishing());
    } finally {
      System.clearProperty("stub.app.minimum");
    }
  }

  @Test
  public void searchBarOpensTheSearchPage() {
    MainActivity main = AppHarness.startMain();
    home(main).findViewById(R.id.search_keyword).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof SearchFragment, 20000));
    // Opened from Home's search bar, FROM_TAB is false; the bottom tab sets it true.
    assertEquals(false, data().getData(DataManagerKey.FROM_TAB));
  }

  @Test
  public void pageCodesOpenTheirPagesAndGateMemberOnes() {
    MainActivity main = AppHarness.startMain();
    HomeFragment home = (HomeFragment) AppHarness.page(main);
    // A page code opens the job search list for the keyword in the code; the wait checks that a
    // listed text starts with that keyword.
    home.deepLink("A02_P02-%E8%A1%8C%E6%94%BF");
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof JobSearchListFragment
        && AppHarness.page(main).isResumed(), 20000));
    View list = AppHarness.page(main).getView();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(list).stream().anyMatch(t -> t.startsWith("行政")), 20000));
    main.getSupportFragmentManager().popBackStack();
    // After back, the same HomeFragment object is resumed, so deepLink can be called on it again.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) == home && home.isResumed(), 20000));
    // This code is for members, so with no login it opens LoginFragment.
    home.deepLink("A01_08");
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof LoginFragment, 20000));
  }
}
