/*
 * Robolectric tests that start MainActivity through AppHarness, open each content page from its
 * Home button, and check what the page lists and what tapping its rows starts. openFromHome waits
 * until the expected fragment is the current, resumed page. tapRow finds a laid-out list row by
 * one of its texts and clicks a chosen view in it. openedWebPage takes the next intent recorded on
 * MainActivity's shadow and flattens title, URL and auto-login flag into one string, so each tap
 * is checked with a single assertEquals. Each test starts its own MainActivity and works against
 * the requests StubServer answers and logs.
 */
package dorvovia.app1111.CustomMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.CustomMenu.CareerTreasureChest.AnalysisFragment;
import dorvovia.app1111.CustomMenu.CareerTreasureChest.CareerFragment;
import dorvovia.app1111.CustomMenu.CareerTreasureChest.CourseFragment;
import dorvovia.app1111.CustomMenu.CareerTreasureChest.ToolsFragment;
import dorvovia.app1111.CustomMenu.Information.InformationFragment;
import dorvovia.app1111.CustomMenu.TimelyActivity.TimelyActivityFragment;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.UtilsView.YoutubeFragment;
import dorvovia.app1111.view.CustomView.InformationView;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.home.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The content pages reached from Home: career treasure chest, workplace information and current activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentPagesTest {

  /** Taps a Home button and waits until the page it opens is shown. */
  private static <T extends Fragment> T openFromHome(MainActivity main, int button, Class<T> page) {
    // The button is looked up in the current page's view, so the caller must be on the page that
    // holds it. Otherwise findViewById returns null and the click throws.
    AppHarness.page(main).getView().findViewById(button).performClick();
    // Both checks are needed: the fragment can already be the current page while its transaction
    // has not yet brought it to RESUMED. If 20 s pass first, assertTrue fails the test.
    assertTrue(AppHarness.waitUntil(() -> page.isInstance(AppHarness.page(main)) && AppHarness.page(main).isResumed(), 20000));
    // This cast cannot fail, because the wait above only succeeded once the current page was an
    // instance of the class.
    return page.cast(AppHarness.page(main));
  }

  /** Taps the row of a list whose texts hold the given one. */
  private static void tapRow(RecyclerView list, String text, int clickable) {
    // This waits only for the first rows. tapRow then works on whatever is laid out at that
    // moment.
    assertTrue(AppHarness.waitUntil(() -> list.getChildCount() > 0, 5000));
    // Only attached children are searched, so a row scrolled out of view is never found.
    for (int i = 0; i < list.getChildCount(); i++) {
      // contains on the list of texts means exact equality with one text in the row, not a
      // substring match.
      if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
        View row = list.getChildAt(i);
        (row.getId() == clickable ? row : row.findViewById(clickable)).performClick();
        // The first matching row wins, and later rows with the same text are ignored.
        return;
      }
    }
    // The failure message lists every text in the list, so a renamed row is easy to spot.
    throw new AssertionError(text + " not in " + AppHarness.texts(list));
  }

  /** The web page the app opened last: BaseWebViewActivity with title, address and auto-login flag. */
  private static String openedWebPage(MainActivity main) {
    // getNextStartedActivity removes the intent it returns, so each tap must be followed by
    // exactly one call. If nothing was started, it returns null and getComponent throws.
    Intent web = shadowOf(main).getNextStartedActivity();
    assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
    return web.getStringExtra(BaseWebViewActivity.KEY_TITLE) + " " + web.getStringExtra(BaseWebViewActivity.KEY_WEB_URL)
        + " " + web.getBooleanExtra(BaseWebViewActivity.KEY_IS_USE_AUTO_LOGIN, false);
  }

  /**
   * Searches the fragments already added to CareerFragment's child manager, where the pager's tab
   * pages live. A tab the pager has not created yet is not found.
   */
  private static <T extends Fragment> T tab(CareerFragment career, Class<T> type) {
    for (Fragment f : career.getChildFragmentManager().getFragments()) {
      if (type.isInstance(f)) {
        return type.cast(f);
      }
    }
    throw new AssertionError("no tab " + type.getSimpleName());
  }

  @Test
  public void careerChestShowsItsFourTabsAndOpensTheirItems() {
    MainActivity main = AppHarness.startMain();
    CareerFragment career = openFromHome(main, R.id.career_more_button, CareerFragment.class);
    ViewPager pager = career.getView().findViewById(R.id.career_viewpager);
    // Until the pager has an adapter, its tabs and pages are not ready to read.
    assertTrue(AppHarness.waitUntil(() -> pager.getAdapter() != null, 20000));
    TabLayout tabs = career.getView().findViewById(R.id.career_tabs);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      titles.add(tabs.getTabAt(i).getText().toString());
    }
    // The order is part of the check: tools, analysis, course, then test.
    assertEquals(Arrays.asList(main.getString(R.string.tools), main.getString(R.string.analysis),
        main.getString(R.string.course), main.getString(R.string.test)), titles);
    // This gives the pager time to add its child fragments before tab() searches for them.
    AppHarness.settle(300);

    ToolsFragment tools = tab(career, ToolsFragment.class);
    tapRow(tools.getView().findViewById(R.id.quickly_find_job_recycle), "地圖找工作", R.id.info_layout);
    // The tools row opens its page without auto-login (false), while the analysis row below opens
    // with it (true).
    assertEquals("地圖找工作 https://www.example.com/career/map false", openedWebPage(main));
    tapRow(tab(career, AnalysisFragment.class).getView().findViewById(R.id.analysis_recyclerview), "適性測驗",
        R.id.info_layout);
    assertEquals("適性測驗 https://www.example.com/career/test true", openedWebPage(main));
    // courses come from the training list (30011), asked for after the usefully list
    CourseFragment course = tab(career, CourseFragment.class);
    tapRow(course.getView().findViewById(R.id.info_course_recyclerview), "專案管理入門", R.id.course_layout);
    assertEquals("專案管理入門 https://www.example.com/career/training/pm false", openedWebPage(main));
    RecyclerView banners = course.getView().findViewById(R.id.information_news_recycle);
    // Two banners are in the adapter.
    assertEquals(2, banners.getAdapter().getItemCount());
    // The view under information_news_page has one child per banner, so it also holds two.
    assertEquals(2, ((android.view.ViewGroup) course.getView().findViewById(R.id.information_news_page)).getChildCount());
  }

  @Test
  public void workplaceInformationShowsItsSectionsAndOpensArticlesAndVideos() {
    MainActivity main = AppHarness.startMain();
    InformationFragment info = openFromHome(main, R.id.info_more_button, InformationFragment.class);
    InformationView labor = info.getView().findViewById(R.id.labor_platform);
    // The labor section's adapter being set marks that the page's data has been bound.
    assertTrue(AppHarness.waitUntil(() -> labor.getRecyclerView().getAdapter() != null, 20000));
    List<String> texts = AppHarness.texts(info.getView());
    // Every section heading must appear among the page's texts, compared exactly.
    for (String section : new String[] {"影音專區", "上班族煩惱", "勞動平台", "職場英文", "放鬆一下"}) {
      assertTrue(section + " in " + texts, texts.contains(section));
    }
    tapRow(labor.getRecyclerView(), "特休假沒休完可以換錢嗎？", R.id.labor_platform_layout);
    // An article row opens without auto-login.
    assertEquals("特休假沒休完可以換錢嗎？ https://www.example.com/career/labor false", openedWebPage(main));
    labor.getMoreLayout().performClick();
    // The section's "more" link opens the section page with auto-login on.
    assertEquals("勞動平台 https://www.example.com/career/labor true", openedWebPage(main));

    InformationView troubles = info.getView().findViewById(R.id.office_worker_troubles);
    tapRow(troubles.getRecyclerView(), "主管總是臨時交辦怎麼辦？", R.id.info_layout);
    // A troubles row does not start an activity. It replaces the current page with a
    // YoutubeFragment.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof YoutubeFragment
        && AppHarness.page(main).isResumed(), 20000));
    // VIDEO_ID is static, so this reads the id the tapped row set.
    assertEquals("qA7worry01", YoutubeFragment.VIDEO_ID);
    // the stand-in player reports that it cannot play; the page stays until closed
    AppHarness.settle(300);
    AppHarness.page(main).getView().findViewById(R.id.close_youtube).performClick();
    // The == check proves Home's back stack returned the same InformationFragment instance rather
    // than building a new one.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) == info && info.isResumed(), 20000));
  }

  @Test
  public void workplaceInformationIsAskedForOncePerRun() {
    MainActivity main = AppHarness.startMain();
    // Home keeps its own copy of the list; once it has it, coming back to Home asks for nothing
    assertTrue(AppHarness.waitUntil(() -> DataManager.getInstance(main).getData(DataManagerKey.JOB_REPLENISHMENT_DATA, true) != null, 20000));
    InformationFragment info = openFromHome(main, R.id.info_more_button, InformationFragment.class);
    InformationView relax = info.getView().findViewById(R.id.relax_layout);
    assertTrue(AppHarness.waitUntil(() -> relax.getRecyclerView().getAdapter() != null, 20000));
    // Pops the information page to go back to Home.
    main.getSupportFragmentManager().popBackStack();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeFragment && AppHarness.page(main).isResumed(), 20000));
    // The log size marks where to start looking, so only requests made after this point are
    // checked.
    int asked = StubServer.log().size();
    InformationFragment again = openFromHome(main, R.id.info_more_button, InformationFragment.class);
    // the second page is built from the list the first one kept
    assertEquals(1, ((InformationView) again.getView().findViewById(R.id.relax_layout)).getRecyclerView().getAdapter().getItemCount());
    // The spaces around the name keep a longer request name that contains getjobsupply from
    // matching.
    assertFalse(AppHarness.logSince(asked).stream().anyMatch(l -> l.contains(" getjobsupply ")));
  }

  @Test
  public void currentActivitiesListHomesActivitiesAndOpenThemInTheBrowser() {
    MainActivity main = AppHarness.startMain();
    // Waits for Home's gettoprecommend request to be answered with 200, then settles, so the
    // activities page has Home's list to show.
    assertTrue(AppHarness.waitUntil(() -> StubServer.log().stream().anyMatch(l -> l.contains(" gettoprecommend -> 200")), 20000));
    AppHarness.settle(300);
    TimelyActivityFragment page = openFromHome(main, R.id.home_act_more_button, TimelyActivityFragment.class);
    RecyclerView list = page.getView().findViewById(R.id.activity_recycle);
    // Exactly five rows must be laid out.
    assertTrue(AppHarness.waitUntil(() -> list.getChildCount() == 5, 5000));
    tapRow(list, "薪資情報", R.id.activity_layout);
    Intent browser = shadowOf(main).getNextStartedActivity();
    // A web row opens the system browser through ACTION_VIEW, not BaseWebViewActivity, and the URL
    // travels as the intent's data.
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("https://www.example.com/career/salary", browser.getDataString());
    // a row naming an app page (a job's detail) opens that page
    tapRow(list, "本週焦點職缺", R.id.activity_layout);
    JobDetailPageFragment job = AppHarness.onPage(main, JobDetailPageFragment.class);
    // Seeing the job title in the detail page proves it loaded that job, not just that the page
    // opened.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(job.getView()).contains("Android 工程師"), 20000));
  }
}
