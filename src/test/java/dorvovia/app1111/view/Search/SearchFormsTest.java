/*
 * Robolectric tests that drive the Search tab's three form pages by tapping, as a user does, then
 * check the result lists they open. The form helper clicks the bottom Search tab, moves the pager
 * to a tab and returns that tab's child page, which the tests fill in through pickers and bottom
 * sheets before pressing its search button. The rows helper reads the row texts of whichever page
 * is on top, so it is only used after a list page has been awaited. Each test calls start first,
 * so nothing carries over between tests. Within a test, the DataManager singleton, the search
 * history and the hidden companies do carry over from page to page.
 */
package dorvovia.app1111.view.Search;

import static dorvovia.app1111.AppHarness.open;
import static dorvovia.app1111.AppHarness.recreate;
import static dorvovia.app1111.AppHarness.restored;
import static dorvovia.app1111.AppHarness.settle;
import static dorvovia.app1111.AppHarness.texts;
import static dorvovia.app1111.AppHarness.waitUntil;
import static dorvovia.app1111.view.Search.SearchPages.awaitTop;
import static dorvovia.app1111.view.Search.SearchPages.find;
import static dorvovia.app1111.view.Search.SearchPages.sheet;
import static dorvovia.app1111.view.Search.SearchPages.start;
import static dorvovia.app1111.view.Search.SearchPages.tap;
import static dorvovia.app1111.view.Search.SearchPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Exclude.ExcludeFragment;
import dorvovia.app1111.view.Search.SearchList.CompanySearchListFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The search forms (job, work, company), their condition pickers and exclusion lists, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchFormsTest {

  /** Opens the Search tab as a user does and returns the form page of the given tab (0 job, 1 work, 2 company). */
  @SuppressWarnings("unchecked")
  static <T extends SearchBaseFragment> T form(MainActivity main, int tab) {
    // Clicking the bottom tab takes the same path a user does. Because SearchFragment is created
    // or resumed this way, a form returned from an earlier call is still the same page after a
    // later call.
    main.findViewById(R.id.tab_search_layout).performClick();
    SearchFragment search = awaitTop(main, SearchFragment.class);
    ((ViewPager) search.getView().findViewById(R.id.viewpager)).setCurrentItem(tab);
    // Gives the pager time to switch pages and attach the chosen child page before its fragment
    // list is read.
    settle(300);
    // Relies on the child fragment manager listing the pages in tab order: 0 job, 1 work, 2
    // company. Because the cast is unchecked, a wrong T fails only at the caller's assignment,
    // with a ClassCastException.
    return (T) search.getChildFragmentManager().getFragments().get(tab);
  }

  /** The rows of a result list, as texts. */
  static List<String> rows(MainActivity main) {
    // R.id.sticky holds the rows of both the job list and the company list, so one helper serves
    // both.
    return texts(SearchPages.top(main).getView().findViewById(R.id.sticky));
  }

  @Test
  public void searchTabShowsTheThreeFormsWithHotKeywordsAndSearchNumberPicksTheTab() {
    MainActivity main = start();
    SearchJobFragment job = form(main, 0);
    TabLayout tabs = main.findViewById(R.id.tabs);
    assertEquals("找工作", tabs.getTabAt(0).getText());
    assertEquals("找打工", tabs.getTabAt(1).getText());
    assertEquals("找公司", tabs.getTabAt(2).getText());
    // the hot keywords come from GetTopKeyword (20103)
    assertTrue(texts(job.getView().findViewById(R.id.hot_key_keyword_chip)).contains("Android 工程師"));

    // a page that asks for a tab (deep links, announcements) sets SEARCH_NUMBER before opening the search page
    DataManager.getInstance(main).setData(DataManagerKey.SEARCH_NUMBER, 2);
    // open creates a fresh SearchFragment, so it reads SEARCH_NUMBER as it starts; the value 2
    // selects the company tab.
    SearchFragment search = open(main, SearchFragment.getInstance());
    assertEquals(2, ((ViewPager) search.getView().findViewById(R.id.viewpager)).getCurrentItem());
    // The key is gone once the page has read it, so it picks the tab for one opening only.
    assertEquals(null, DataManager.getInstance(main).getData(DataManagerKey.SEARCH_NUMBER));
  }

  @Test
  public void jobSearchByTypeListsOnlyThoseJobsAndCanBeRunAgainFromTheHistory() {
    MainActivity main = start();
    SearchJobFragment job = form(main, 0);
    // The type picker opens as a bottom sheet. The tap marks 兼職 there, and the form's own sheet
    // check button confirms the choice.
    job.getView().findViewById(R.id.search_type_layout).performClick();
    tap(sheet(), "兼職");
    job.getCustomBottomSheet().getCheckButton().performClick();
    assertEquals("兼職", text(job.getView(), R.id.search_bar_type));

    job.getView().findViewById(R.id.search_button).performClick();
    awaitTop(main, JobSearchListFragment.class);
    // This waits for the first results. The assertions on the same rows just below do the
    // checking.
    waitUntil(() -> rows(main).contains("倉儲理貨員（兼職）"), 10000);
    assertTrue(rows(main).contains("餐飲服務生"));
    assertFalse(rows(main).contains("Android 工程師"));

    // back on the form, the search is in the history; tapping it runs it again
    main.onBackPressed();
    // After going back, form clicks the tab again, so the history list is read from the page as it
    // is shown now.
    SearchJobFragment again = form(main, 0);
    // This takes the first laid-out record row of the history list.
    View record = ((RecyclerView) again.getView().findViewById(R.id.search_record_recycle)).getChildAt(0);
    View row = record.findViewById(R.id.report_layout);
    // A DOWN and then an UP at the same point, 10 ms apart, goes through the row's touch handling
    // rather than calling performClick.
    row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    awaitTop(main, JobSearchListFragment.class);
    assertTrue(waitUntil(() -> rows(main).contains("倉儲理貨員（兼職）"), 10000));
  }

  @Test
  public void emptyJobSearchIsRefusedWithAHint() {
    MainActivity main = start();
    SearchJobFragment job = form(main, 0);
    job.getView().findViewById(R.id.search_button).performClick();
    // The refusal shows as a dialog, and SearchFragment is still on top, so no list page was
    // opened.
    assertTrue(texts(sheet()).contains("請至少新增一項搜尋條件"));
    assertTrue(SearchPages.top(main) instanceof SearchFragment);
  }

  @Test
  public void advancedFilterFromTheResultListNarrowsTheList() {
    MainActivity main = start();
    SearchJobFragment job = form(main, 0);
    // Tapping a hot keyword chip runs a search straight away, with no press of the search button.
    tap(job.getView().findViewById(R.id.hot_key_keyword_chip), "兼職");
    JobSearchListFragment list = awaitTop(main, JobSearchListFragment.class);
    waitUntil(() -> rows(main).contains("行政助理（兼職）"), 10000);

    // The filter page opens over the list. Its search button leads back to a JobSearchListFragment
    // with the added work-time condition.
    list.getView().findViewById(R.id.item_filter_layout).performClick();
    SearchJobMoreFragment more = awaitTop(main, SearchJobMoreFragment.class);
    more.getView().findViewById(R.id.work_time_layout).performClick();
    tap(sheet(), "晚班");
    tap(sheet(), "確定");
    more.getView().findViewById(R.id.search_button).performClick();

    awaitTop(main, JobSearchListFragment.class);
    // Both halves must hold in the same poll: the night-shift row is present and the earlier row
    // has dropped out.
    assertTrue(waitUntil(() -> rows(main).contains("理貨員（兼職）") && !rows(main).contains("行政助理（兼職）"), 10000));
  }

  @Test
  public void workSearchNearASchool() {
    MainActivity main = start();
    SearchWorkFragment work = form(main, 1);
    // Choosing the 依學校 mode is what makes the school row visible.
    tap(work.getView(), "依學校");
    assertEquals(View.VISIBLE, work.getView().findViewById(R.id.school_layout).getVisibility());
    // the first tap loads the school list (20083) and opens the picker with it
    work.getView().findViewById(R.id.school_layout).performClick();
    // The school picker reuses SearchJobPositionFragment. A school group is tapped on the page,
    // and the school is tapped in the sheet it opens.
    SearchJobPositionFragment schools = awaitTop(main, SearchJobPositionFragment.class);
    tap(schools.getView(), "公立大學");
    tap(sheet(), "國立台灣大學");
    schools.getView().findViewById(R.id.confirm).performClick();
    awaitTop(main, SearchFragment.class);
    // work is the same page instance as before, so its school text shows what the picker handed
    // back.
    assertEquals("國立台灣大學", text(work.getView(), R.id.school_text));

    work.getView().findViewById(R.id.search_button).performClick();
    awaitTop(main, JobSearchListFragment.class);
    assertTrue(waitUntil(() -> rows(main).contains("外場服務人員（打工）"), 10000));
  }

  @Test
  public void companySearchByIndustry() {
    MainActivity main = start();
    SearchCompanyFragment company = form(main, 2);
    company.getView().findViewById(R.id.industry_category_layout).performClick();
    SearchJobPositionFragment trades = awaitTop(main, SearchJobPositionFragment.class);
    // A trade group and a trade are tapped on the page. The same trade is then tapped in the
    // fragment's own bottom sheet list, and the sheet's 確定 confirms it.
    tap(trades.getView(), "金融投顧及保險業");
    tap(trades.getView(), "銀行業");
    tap(trades.getCustomBottomSheet().getRecyclerView(), "銀行業");
    tap(sheet(), "確定");
    trades.getView().findViewById(R.id.confirm).performClick();
    awaitTop(main, SearchFragment.class);

    company.getView().findViewById(R.id.search_button).performClick();
    CompanySearchListFragment list = awaitTop(main, CompanySearchListFragment.class);
    assertTrue(waitUntil(() -> rows(main).contains("信和商業銀行股份有限公司"), 10000));
    // The coffee company is found by other searches, so its absence here shows the industry
    // condition was applied.
    assertFalse(rows(main).contains("日光咖啡有限公司"));
  }

  @Test
  public void areaPickerSetsTheAreaOfTheSearch() {
    MainActivity main = start();
    SearchJobFragment job = form(main, 0);
    job.getView().findViewById(R.id.search_area_layout).performClick();
    SearchJobAreaFragment areas = awaitTop(main, SearchJobAreaFragment.class);
    tap(areas.getView(), "台北市");
    // The district comes from the sheet that the city tap opens. It is then listed on the area
    // page before that page is confirmed.
    tap(sheet(), "中正區");
    tap(sheet(), "確定");
    assertTrue(texts(areas.getView()).contains("中正區"));
    areas.getView().findViewById(R.id.confirm).performClick();
    awaitTop(main, SearchFragment.class);
    assertTrue(text(job.getView(), R.id.search_bar_area).contains("中正區"));

    job.getView().findViewById(R.id.search_button).performClick();
    awaitTop(main, JobSearchListFragment.class);
    assertTrue(waitUntil(() -> rows(main).contains("數位行銷人員"), 10000));
    // rows holds exact texts, so this checks that no row shows exactly that location text.
    assertFalse(rows(main).contains("台北市大安區"));
  }

  @Test
  public void positionPickerSetsTheDutiesOfTheSearch() {
    MainActivity main = start();
    SearchJobFragment job = form(main, 0);
    job.getView().findViewById(R.id.search_work_layout).performClick();
    SearchJobPositionFragment duties = awaitTop(main, SearchJobPositionFragment.class);
    // Duties have two levels on the page, a category and then a group. The duty itself is chosen
    // in the sheet that the group opens.
    tap(duties.getView(), "資訊軟體系統類");
    tap(duties.getView(), "軟體／工程");
    tap(sheet(), "軟體設計工程師");
    tap(sheet(), "確定");
    assertTrue(texts(duties.getView()).contains("軟體設計工程師"));
    duties.getView().findViewById(R.id.confirm).performClick();
    awaitTop(main, SearchFragment.class);
    assertEquals("軟體設計工程師", text(job.getView(), R.id.search_bar_work));

    job.getView().findViewById(R.id.search_button).performClick();
    awaitTop(main, JobSearchListFragment.class);
    waitUntil(() -> rows(main).contains("藍鵲資訊科技有限公司"), 10000);
    assertTrue(rows(main).contains("青禾科技股份有限公司"));
    assertFalse(rows(main).contains("Android 工程師"));
  }

  @Test
  public void hiddenCompanyIsListedInTheExclusionsAndComesBackWhenRemoved() {
    MainActivity main = start();
    SearchJobFragment job = form(main, 0);
    job.getView().findViewById(R.id.search_keyword).performClick();
    JobKeyWordSearchFragment keyword = awaitTop(main, JobKeyWordSearchFragment.class);
    EditText field = keyword.getView().findViewById(R.id.keyword_search_bar_edit);
    // IME_ACTION_SEARCH stands in for the keyboard's search key, which hands the keyword back to
    // the form and closes the keyword page.
    field.setText("門市");
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    awaitTop(main, SearchFragment.class);
    job.getView().findViewById(R.id.search_button).performClick();
    JobSearchListFragment list = awaitTop(main, JobSearchListFragment.class);
    waitUntil(() -> rows(main).contains("街角生活百貨股份有限公司"), 10000);

    // the row menu hides the company: the list is searched again without it
    Runnable hide = () -> {
      View name = find(list.getView(), "街角生活百貨股份有限公司");
      while (!(name.getParent() instanceof RecyclerView)) {
        name = (View) name.getParent();
      }
      name.findViewById(R.id.menuButton).performClick();
      tap(sheet(), "隱藏公司");
      assertTrue(waitUntil(() -> !rows(main).contains("街角生活百貨股份有限公司"), 10000));
    };
    hide.run();
    // The toast quotes the hidden company's name.
    assertEquals("已隱藏公司「街角生活百貨股份有限公司」", ShadowToast.getTextOfLatestToast());

    // the filter page lists it under the exclusions; removing it there searches again with it
    list.getView().findViewById(R.id.item_filter_layout).performClick();
    SearchJobMoreFragment more = awaitTop(main, SearchJobMoreFragment.class);
    more.getView().findViewById(R.id.exclude_company_layout_new).performClick();
    ExcludeFragment exclusions = awaitTop(main, ExcludeFragment.class);
    assertTrue(texts(exclusions.getView()).contains("街角生活百貨股份有限公司"));
    // Removing an exclusion asks for confirmation in a dialog, and 確定 accepts it.
    exclusions.getView().findViewById(R.id.delete_category).performClick();
    tap(sheet(), "確定");
    awaitTop(main, SearchJobMoreFragment.class);
    // Back from the filter page returns to the list, which searches again without the removed
    // exclusion.
    main.onBackPressed();
    awaitTop(main, JobSearchListFragment.class);
    assertTrue(waitUntil(() -> rows(main).contains("街角生活百貨股份有限公司"), 10000));

    // hidden again, the exclusions page keeps its list when the system re-creates the activity, as on a rotation
    hide.run();
    list.getView().findViewById(R.id.item_filter_layout).performClick();
    awaitTop(main, SearchJobMoreFragment.class).getView().findViewById(R.id.exclude_company_layout_new).performClick();
    awaitTop(main, ExcludeFragment.class);
    // recreate returns a new MainActivity. restored then finds the ExcludeFragment rebuilt from
    // its saved state, so the list it shows came from that state, not from a new visit to the
    // page.
    MainActivity again = recreate(main);
    assertTrue(texts(restored(again, ExcludeFragment.class).getView()).contains("街角生活百貨股份有限公司"));
  }
}
