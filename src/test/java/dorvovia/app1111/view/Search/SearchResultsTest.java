/*
 * Robolectric tests for the keyword page's suggestions, the job and company result lists, and the
 * map search pages, each driven through taps and text checks. The search helper chains the steps a
 * user takes: the form's keyword field, the keyword page confirmed with the search key, the return
 * to SearchFragment, then the form's search button. Row walks up from a shown text to its list row
 * so that buttons inside the row can be pressed. It reuses form and rows from SearchFormsTest. The
 * map tests check requests through the server log's lines and the choices the filter page keeps,
 * not the map drawing.
 */
package dorvovia.app1111.view.Search;

import static dorvovia.app1111.AppHarness.logSince;
import static dorvovia.app1111.AppHarness.loginNewMember;
import static dorvovia.app1111.AppHarness.open;
import static dorvovia.app1111.AppHarness.texts;
import static dorvovia.app1111.AppHarness.waitUntil;
import static dorvovia.app1111.view.Search.SearchFormsTest.form;
import static dorvovia.app1111.view.Search.SearchFormsTest.rows;
import static dorvovia.app1111.view.Search.SearchPages.awaitTop;
import static dorvovia.app1111.view.Search.SearchPages.find;
import static dorvovia.app1111.view.Search.SearchPages.sheet;
import static dorvovia.app1111.view.Search.SearchPages.start;
import static dorvovia.app1111.view.Search.SearchPages.tap;
import static dorvovia.app1111.view.Search.SearchPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.Map.MapFilterFragment;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.Map.MapKeywordSearchFragment;
import dorvovia.app1111.view.Search.SearchList.CompanySearchListFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Keyword suggestions, the job and company result lists and the map search pages, against the stand-in. The map
 * itself stays blank (no Google Play services under Robolectric), so the map tests check the pages around it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchResultsTest {

  /** The row of a result list that shows this text. */
  private static View row(View list, String text) {
    // The search goes up the parents until it reaches the direct child of the RecyclerView, which
    // is the whole row. The row's collect and menu buttons are found from there.
    View v = find(list, text);
    while (!(v.getParent() instanceof RecyclerView)) {
      v = (View) v.getParent();
    }
    return v;
  }

  /** Types a keyword on the keyword page and confirms it with the keyboard's search key. */
  private static void typeKeyword(MainActivity main, String keyword) {
    JobKeyWordSearchFragment page = awaitTop(main, JobKeyWordSearchFragment.class);
    EditText field = page.getView().findViewById(R.id.keyword_search_bar_edit);
    field.setText(keyword);
    // This simulates the keyboard's search key. The keyword page then hands the text back and
    // closes.
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }

  /** Searches a keyword from a search form as a user does: its keyword field, the keyword page, its search button. */
  private static void search(MainActivity main, Fragment form, String keyword) {
    form.getView().findViewById(R.id.search_keyword).performClick();
    typeKeyword(main, keyword);
    // The search button is pressed only once the form is back on top with the keyword filled in.
    awaitTop(main, SearchFragment.class);
    form.getView().findViewById(R.id.search_button).performClick();
  }

  @Test
  public void keywordPageSuggestsKeywordsAndHandsThePickBackToTheForm() {
    MainActivity main = start();
    SearchJobFragment job = form(main, 0);
    job.getView().findViewById(R.id.search_keyword).performClick();
    JobKeyWordSearchFragment page = awaitTop(main, JobKeyWordSearchFragment.class);
    ((EditText) page.getView().findViewById(R.id.keyword_search_bar_edit)).setText("工程");
    View suggestions = page.getView().findViewById(R.id.cardView_keyword_searching_list);
    assertTrue(waitUntil(() -> texts(suggestions).contains("軟體設計工程師"), 10000));
    // every suggestion is listed, the first one too
    assertTrue(texts(suggestions).toString(), texts(suggestions).contains("Android 工程師"));
    // Tapping a suggestion returns it to the form, the same way a typed keyword is returned.
    tap(suggestions, "軟體設計工程師");

    awaitTop(main, SearchFragment.class);
    assertEquals("軟體設計工程師", text(job.getView(), R.id.search_text));
    // the pick is kept as a recent keyword of the job form
    job.getView().findViewById(R.id.search_keyword).performClick();
    JobKeyWordSearchFragment again = awaitTop(main, JobKeyWordSearchFragment.class);
    assertTrue(texts(again.getView().findViewById(R.id.record_chip)).contains("軟體設計工程師"));
  }

  @Test
  public void companyTabSuggestsEveryCompanyTheSearchFinds() {
    MainActivity main = start();
    form(main, 2).getView().findViewById(R.id.search_keyword).performClick();
    JobKeyWordSearchFragment page = awaitTop(main, JobKeyWordSearchFragment.class);
    ((EditText) page.getView().findViewById(R.id.keyword_search_bar_edit)).setText("物流");
    View suggestions = page.getView().findViewById(R.id.cardView_keyword_searching_list);
    assertTrue(waitUntil(() -> texts(suggestions).contains("海港物流股份有限公司"), 10000));
    // The suggestion card must be visible, not just filled.
    assertEquals(View.VISIBLE, suggestions.getVisibility());
  }

  @Test
  public void jobListSortsNewestFirstAsksGuestsToLogInToCollectAndOpensAJob() {
    MainActivity main = start();
    tap(form(main, 0).getView().findViewById(R.id.hot_key_keyword_chip), "兼職");
    JobSearchListFragment list = awaitTop(main, JobSearchListFragment.class);
    waitUntil(() -> rows(main).contains("行政助理（兼職）"), 10000);
    // The recommended sort is selected by default, and under it this part-time job comes first.
    assertTrue(list.getView().findViewById(R.id.commend_button).isSelected());
    assertEquals("倉儲理貨員（兼職）", rows(main).get(0));

    // sorted newest first, the rows are grouped under their posting dates
    list.getView().findViewById(R.id.item_sorting_layout).performClick();
    tap(sheet(), "最新排序");
    // Sorting by newest puts a date-group header, not a job, in the first row; rows are then
    // grouped under such headers.
    assertTrue(waitUntil(() -> rows(main).indexOf("1~2 天內") == 0, 10000));
    assertTrue(rows(main).contains("3天前 ~ 一週"));
    assertTrue(list.getView().findViewById(R.id.up_to_date_button).isSelected());

    // A guest who taps the heart is sent to LoginFragment instead of having the job collected.
    row(list.getView(), "倉儲理貨員（兼職）").findViewById(R.id.collectButton).performClick();
    awaitTop(main, LoginFragment.class);
    main.onBackPressed();
    awaitTop(main, JobSearchListFragment.class);
    // The list is awaited again after going back, before its row is tapped.
    waitUntil(() -> rows(main).contains("倉儲理貨員（兼職）"), 10000);
    tap(list.getView(), "倉儲理貨員（兼職）");
    JobDetailPageFragment detail = awaitTop(main, JobDetailPageFragment.class);
    assertTrue(waitUntil(() -> texts(detail.getView()).contains("山嵐電子商務股份有限公司"), 10000));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the words as a device does
  public void featuredRowsShowTheirTitleWithTheHeartAtTheEndTagsAsLargeAsTheirWordsAndTheCount() {
    MainActivity main = start();
    search(main, form(main, 0), "工程師");
    JobSearchListFragment list = awaitTop(main, JobSearchListFragment.class);
    assertTrue(waitUntil(() -> rows(main).contains("Android 工程師"), 10000));
    // The condition never holds, so this just waits 300 ms for layout to finish before sizes are
    // measured.
    waitUntil(() -> false, 300);

    // a featured job has no menu button: its title keeps its room and the heart moves to the row's end
    View row = row(list.getView(), "Android 工程師");
    TextView tag = row.findViewById(R.id.topText);
    assertEquals("精選", tag.getText().toString());
    assertEquals(View.GONE, row.findViewById(R.id.menuButton).getVisibility());
    View title = row.findViewById(R.id.positionText);
    View heart = row.findViewById(R.id.collectButton);
    // With the menu button gone, the title must have a width, and its right edge must not pass the
    // heart's left edge.
    assertTrue(title.getWidth() > 0 && title.getRight() <= heart.getLeft());
    // The heart's right edge equals its parent's width, so it sits flush at the row's end.
    assertEquals(((View) heart.getParent()).getWidth(), heart.getRight());
    // A height below two line heights means the tag fits its word on a single line.
    assertTrue(tag.getHeight() + " for a line of " + tag.getLineHeight(), tag.getHeight() < 2 * tag.getLineHeight());

    // the search's count is shown in words
    TextView count = list.getView().findViewById(R.id.title_job_count);
    assertTrue(count.isShown());
    // The count must read as 共, then digits, then 筆.
    assertTrue(count.getText().toString(), count.getText().toString().matches("共\\d+筆"));
  }

  @Test
  public void searchWithoutMatchesShowsTheNoResultHint() {
    MainActivity main = start();
    search(main, form(main, 0), "潛水艇駕駛");
    JobSearchListFragment list = awaitTop(main, JobSearchListFragment.class);
    assertTrue(waitUntil(() -> texts(list.getView()).contains("查無符合關鍵字的結果，請嘗試其他關鍵字"), 10000));
  }

  @Test
  public void companyListCollectsForAMemberAndOpensTheCompany() {
    MainActivity main = start();
    // Logging in first makes the heart collect the company instead of opening the login page.
    loginNewMember(main);
    tap(form(main, 2).getView().findViewById(R.id.hot_key_keyword_chip), "咖啡");
    CompanySearchListFragment list = awaitTop(main, CompanySearchListFragment.class);
    waitUntil(() -> rows(main).contains("日光咖啡有限公司"), 10000);

    row(list.getView(), "日光咖啡有限公司").findViewById(R.id.collectButton).performClick();
    assertTrue(waitUntil(() -> {
      // Collected companies are kept in DataManager under COLLECT_COMPANY_POSITION. The test waits
      // until that list holds the company's id, C1006.
      List<?> collected = (List<?>) DataManager.getInstance(main).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
      return collected != null && collected.contains("C1006");
    }, 10000));
    tap(list.getView(), "日光咖啡有限公司");
    CompanyDetailFragment detail = awaitTop(main, CompanyDetailFragment.class);
    assertTrue(waitUntil(() -> texts(detail.getView()).contains("以自家烘焙豆為主的精品咖啡館。"), 10000));
  }

  @Test
  public void companyListLoadsTheNextPageAtItsEnd() {
    MainActivity main = start();
    search(main, form(main, 2), "科技");
    CompanySearchListFragment list = awaitTop(main, CompanySearchListFragment.class);
    assertTrue(waitUntil(() -> rows(main).contains("藍鵲資訊科技有限公司"), 10000));
    // 22 is the total the search reports, across both pages.
    assertEquals("22", text(list.getView(), R.id.search_all_count));
    // the count reads in words, with no placeholder number beside it
    assertEquals(Arrays.asList("22", "家符合條件的公司"), texts(list.getView().findViewById(R.id.count_layout)));

    // scrolling to the end asks for the second page, which holds the last two companies
    RecyclerView recycler = ((StickyView) list.getView().findViewById(R.id.sticky)).getmRecyclerView();
    assertTrue(waitUntil(() -> {
      // Each poll scrolls to the last item again, because the end of the list moves as rows arrive
      // until the second page loads.
      recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
      return rows(main).contains("星軌衛星科技股份有限公司");
    }, 10000));
    // The adapter then holds exactly the 22 counted companies, so the second page was appended
    // once, with no extra rows.
    assertEquals(22, recycler.getAdapter().getItemCount());
  }

  @Test
  public void mapPageSearchesAroundItsCentreByTheMembersResumes() {
    MainActivity main = start();
    loginNewMember(main);
    // The map page is opened directly, not through a form.
    MapJobFragment map = open(main, MapJobFragment.newInstance());
    assertEquals(View.VISIBLE, map.getView().findViewById(R.id.map_filter_keyword_layout).getVisibility());

    map.getView().findViewById(R.id.map_filter_btn).performClick();
    MapFilterFragment filter = awaitTop(main, MapFilterFragment.class);
    // a member can search by resume: the list (20044) starts with "all resumes"
    View resumes = filter.getView().findViewById(R.id.map_resume_recyclerview);
    assertTrue(waitUntil(() -> texts(resumes).contains("全部履歷"), 10000));
    // The log size before the tap marks where to start, so logSince checks only requests made
    // after it.
    int before = StubServer.log().size();
    tap(resumes, "全部履歷");
    awaitTop(main, MapJobFragment.class);
    assertTrue(waitUntil(() -> logSince(before).stream()
        .anyMatch(l -> l.contains(" MapSearch -> 200")), 10000));
  }

  @Test
  public void mapFilterKeepsTheChosenWorkTypeAndDistance() {
    MainActivity main = start();
    MapJobFragment map = open(main, MapJobFragment.newInstance());
    map.getView().findViewById(R.id.map_filter_btn).performClick();
    MapFilterFragment filter = awaitTop(main, MapFilterFragment.class);
    // In this test no one is logged in, so the resume list stays hidden. It starts at a distance
    // of 15Km.
    assertEquals(View.GONE, filter.getView().findViewById(R.id.map_resume_recyclerlayout).getVisibility());
    assertEquals("15Km", text(filter.getView(), R.id.map_distance_text));
    filter.getView().findViewById(R.id.jobNature_btn).performClick();
    tap(sheet(), "全職");
    tap(sheet(), "確定");
    assertEquals("全職", text(filter.getView(), R.id.nature_text));
    filter.getView().findViewById(R.id.filter_search).performClick();

    awaitTop(main, MapJobFragment.class);
    map.getView().findViewById(R.id.map_filter_btn).performClick();
    // Reopening the filter shows the chosen type and the unchanged distance, so the map page keeps
    // the filter's choices.
    MapFilterFragment again = awaitTop(main, MapFilterFragment.class);
    assertEquals("全職", text(again.getView(), R.id.nature_text));
    assertEquals("15Km", text(again.getView(), R.id.map_distance_text));
  }

  @Test
  public void mapKeywordPageCentresOnAStationAndSuggestsPlaces() {
    MainActivity main = start();
    MapJobFragment map = open(main, MapJobFragment.newInstance());
    map.getView().findViewById(R.id.map_filter_keyword_layout).performClick();
    MapKeywordSearchFragment keyword = awaitTop(main, MapKeywordSearchFragment.class);
    // the MRT chip loads the stations (20113) and opens them as a picker
    tap(keyword.getView().findViewById(R.id.address_layout), "捷運站");
    // The station picker reuses SearchJobPositionFragment, with lines on the page and stations in
    // the sheet. Confirming returns straight to the map page, with the station as its keyword.
    SearchJobPositionFragment stations = awaitTop(main, SearchJobPositionFragment.class);
    tap(stations.getView(), "板南線");
    tap(sheet(), "市政府站");
    stations.getView().findViewById(R.id.confirm).performClick();
    awaitTop(main, MapJobFragment.class);
    assertEquals("市政府站", text(map.getView(), R.id.map_filter_keyword));

    // typed text gets place suggestions (20145)
    map.getView().findViewById(R.id.map_filter_keyword_layout).performClick();
    MapKeywordSearchFragment again = awaitTop(main, MapKeywordSearchFragment.class);
    ((EditText) again.getView().findViewById(R.id.map_keyword_edittext)).setText("西門");
    View suggestions = again.getView().findViewById(R.id.map_keyword_recycler);
    assertTrue(waitUntil(() -> texts(suggestions).contains("西門站") && texts(suggestions).contains("西門町商圈"), 10000));
  }
}
