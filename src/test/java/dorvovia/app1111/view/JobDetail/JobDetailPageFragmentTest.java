/*
 * Tests the job detail page and provides helpers that other page tests reuse: a static reset of
 * process-wide state, opening a job through Home's search, a guarded tap, reading the dialogs now
 * showing, and reading a member's status lists from the server. openJob first asks ApiManager for
 * the job detail to learn its title and company, then searches for them and taps the row, so each
 * test reaches the page through real navigation. The tests cover the shown texts and the job kept
 * in DataManager, the company's other jobs, the login redirect when applying, and the share and
 * discussion intents. They also cover collecting, the competitiveness page, report validation and
 * sending as counted in StubServer's log, and paging past the end of the first result page.
 */
package dorvovia.app1111.view.JobDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.JobKeyWordSearchFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import dorvovia.app1111.view.Search.SearchPages;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.StubServer;

/** A job's detail page: what it shows, collecting, sharing, competitiveness, reporting, other jobs, discussion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobDetailPageFragmentTest {

  /**
   * Each test starts as a new process would: without DataManager's singleton (its memory and the preferences of an
   * earlier test's application) and without the time of the last tap (Utils.canClickAgain).
   */
  @Before
  public void newProcess() throws Exception {
    reset();
  }

  /**
   * Reflection sets DataManager's static dataManager field to null, so the next getInstance builds
   * a new instance, and sets Utils.lastClickTime to zero; both are statics that would otherwise
   * survive from test to test in the same JVM. If either field is renamed, getDeclaredField throws
   * and every test fails in setup.
   */
  public static void reset() throws Exception {
    Field manager = DataManager.class.getDeclaredField("dataManager");
    manager.setAccessible(true);
    manager.set(null, null);
    Field lastClick = Utils.class.getDeclaredField("lastClickTime");
    lastClick.setAccessible(true);
    lastClick.set(null, 0L);
  }

  /**
   * Opens a job's detail from Home as a user does: a job search for its title and company (as the stand-in has them),
   * then the result row; waits for its card.
   */
  public static JobDetailPageFragment openJob(MainActivity main, String id) {
    // getJobDetail answers through a callback, so an AtomicReference carries the result across
    // threads and waitUntil polls it until it is set.
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    ApiManager.getInstance().getJobDetail(ApiAction.API_JOB_ACTION_JOB_DETAIL, id, "", answer::set);
    assertTrue(AppHarness.waitUntil(() -> answer.get() != null, 20000));
    // Only the title and company name of this answer are used, to build the query and find the
    // row.
    JobDetailData job = (JobDetailData) answer.get().getRtnData();
    // The query joins the position and the company name to narrow the results, while the row to
    // tap is matched by the position alone.
    AppHarness.searchAndTap(main, 0, job.getPosition() + " " + job.getCompanyName(), job.getPosition());
    JobDetailPageFragment page = AppHarness.onPage(main, JobDetailPageFragment.class);
    RecyclerView cards = page.getView().findViewById(R.id.recycler_job_detail);
    // The id is put in the failure message so that a job without a card can be identified.
    assertTrue("no card for " + id, AppHarness.waitUntil(() -> cards.getChildCount() > 0, 20000));
    AppHarness.settle(500);
    return page;
  }

  /** A tap after more than a second, so the app's double-tap guard (Utils.canClickAgain) lets it through. */
  public static void tap(View view) {
    // Advancing the shadow clock by 1100 ms leaves a 100 ms margin over the one-second window that
    // Utils.canClickAgain checks, so back-to-back taps in a test are not dropped.
    ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
    view.performClick();
    // Lets the handlers queued by the click run before the caller inspects the result.
    AppHarness.settle(300);
  }

  /** The texts of the dialogs showing now. */
  static String dialogTexts() {
    StringBuilder texts = new StringBuilder();
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      // getShownDialogs also lists dialogs already dismissed, so only those still showing are
      // read; each dialog's texts are joined with spaces and ended with " | ".
      if (dialog.isShowing()) {
        texts.append(String.join(" ", AppHarness.texts(dialog.getWindow().getDecorView()))).append(" | ");
      }
    }
    return texts.toString();
  }

  /** The ids in one of the member's lists as the stand-in keeps them (20025: collected jobs, companies, applied jobs). */
  public static List<String> statusIds(String userId, Function<CropAndJobStatusData, List<CropAndJobStatusData.Type>> list) {
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    // This call is asynchronous like getJobDetail above, so the same reference-and-poll pattern is
    // used.
    ApiManager.getInstance().getCropAndJobStatusData(ApiAction.API_JOB_ACTION_CORP_AND_JOB, userId, answer::set);
    assertTrue(AppHarness.waitUntil(() -> answer.get() != null, 20000));
    List<String> ids = new ArrayList<>();
    // list selects which of the status data's lists to read, for example
    // CropAndJobStatusData::getJobCollectionList; only the ids are kept, in the order the server
    // returned them.
    for (CropAndJobStatusData.Type t : list.apply((CropAndJobStatusData) answer.get().getRtnData())) {
      ids.add(t.getId());
    }
    return ids;
  }

  @Test
  public void detailShowsTheJobItsCompanyAndSimilarJobs() {
    MainActivity main = SearchPages.start();
    JobDetailPageFragment page = openJob(main, "P2001");

    List<String> texts = AppHarness.texts(page.getView());
    assertTrue(texts.contains("Android 工程師"));
    assertTrue(texts.contains("雲杉軟體股份有限公司"));
    assertTrue(texts.contains("負責排班 App 的 Android 版本開發與維護，使用 Kotlin 與 Java。"));
    // The salary line must match the page's whole formatted text, not a part of it.
    assertTrue(texts.contains("月薪 55,000~80,000元"));
    // the similar-jobs strip, from 20201
    assertTrue(texts.contains("iOS 工程師"));
    // the job the page shows is kept for the apply flow
    JobDetailData shown = (JobDetailData) DataManager.getInstance(main).getData(DataManagerKey.JOBDETAILDATA);
    assertEquals("P2001", shown.getPositionID());
  }

  @Test
  public void otherJobsOfTheCompanyOpenFromTheDetailAndLeadToAnotherJob() {
    MainActivity main = SearchPages.start();
    JobDetailPageFragment page = openJob(main, "P2001");

    // The other-jobs entry replaces the detail page with OtherJobFragment, which loads its list
    // asynchronously.
    tap(page.getView().findViewById(R.id.other_job_layout));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof OtherJobFragment
        && AppHarness.page(main).isResumed(), 20000));
    OtherJobFragment others = (OtherJobFragment) AppHarness.page(main);
    RecyclerView list = others.getView().findViewById(R.id.other_job_list_recycler);
    assertTrue(AppHarness.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 20000));
    List<String> texts = AppHarness.texts(others.getView());
    assertTrue(texts.toString(), texts.contains("雲杉軟體股份有限公司"));
    assertTrue(texts.toString(), texts.contains("iOS 工程師"));
    // count_number is a format string; filled with 4, it must equal one shown text exactly.
    assertTrue(texts.contains(String.format(main.getString(R.string.count_number), 4)));

    // a row opens that job's detail
    View item = null;
    // The search stops at the first laid-out row whose texts include the title; if none matches,
    // item stays null and the next tap throws a NullPointerException.
    for (int i = 0; i < list.getChildCount() && item == null; i++) {
      if (AppHarness.texts(list.getChildAt(i)).contains("iOS 工程師")) {
        item = list.getChildAt(i);
      }
    }
    tap(item.findViewById(R.id.listlayout));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof JobDetailPageFragment
        && AppHarness.page(main) != page && AppHarness.page(main).isResumed(), 20000));
    RecyclerView cards = AppHarness.page(main).getView().findViewById(R.id.recycler_job_detail);
    assertTrue(AppHarness.waitUntil(() -> cards.getChildCount() > 0, 20000));
    assertTrue(AppHarness.texts(cards).contains("iOS 工程師"));
  }

  @Test
  public void applyingWhileLoggedOutGoesToLoginKeepingTheJob() {
    MainActivity main = SearchPages.start();
    JobDetailPageFragment page = openJob(main, "P2002");

    // The apply button is looked up inside the bottom bar; with no member logged in, the tap leads
    // to LoginFragment and stores the job under LOGIN_JOB_DATA.
    tap(page.getView().findViewById(R.id.bottom_bar_layout).findViewById(R.id.bt_resume));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof LoginFragment, 20000));
    JobDetailData kept = (JobDetailData) DataManager.getInstance(main).getData(DataManagerKey.LOGIN_JOB_DATA);
    assertEquals("P2002", kept.getPositionID());
  }

  @Test
  public void shareAndDiscussionOpenTheSystemSheetAndTheCompanysDiscussionPage() {
    MainActivity main = SearchPages.start();
    JobDetailPageFragment page = openJob(main, "P2001");

    tap(page.getView().findViewById(R.id.img_share));
    // Sharing starts a chooser, and the ACTION_SEND intent itself travels inside it as
    // EXTRA_INTENT.
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The subject is the position and the company joined by a full-width vertical bar.
    assertEquals("Android 工程師｜雲杉軟體股份有限公司", share.getStringExtra(Intent.EXTRA_SUBJECT));
    // Only the start of the shared text is checked, since the body continues past this prefix.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("負責排班 App 的 Android 版本開發"));

    tap(page.getView().findViewById(R.id.resume_experience_layout));
    Intent web = shadowOf(main).getNextStartedActivity();
    assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
    // The discussion URL ends with the organNo of the job's company, C1001, and is opened in
    // BaseWebViewActivity.
    assertTrue(web.getStringExtra(BaseWebViewActivity.KEY_WEB_URL).endsWith("discuss.asp?cat=FANS&organNo=C1001"));
  }

  @Test
  public void collectingAJobKeepsItForTheMemberAndTappingAgainRemovesIt() {
    MainActivity main = SearchPages.start();
    String userId = AppHarness.loginNewMember(main);
    JobDetailPageFragment page = openJob(main, "P2003");

    View heart = page.getView().findViewById(R.id.img_favorite);
    tap(heart);
    // Each tap toggles the collection; the server's list is polled until P2003 is present, and
    // then until it is gone.
    assertTrue(AppHarness.waitUntil(() -> statusIds(userId, CropAndJobStatusData::getJobCollectionList).contains("P2003"), 20000));
    tap(heart);
    assertTrue(AppHarness.waitUntil(() -> !statusIds(userId, CropAndJobStatusData::getJobCollectionList).contains("P2003"), 20000));
  }

  @Test
  public void competeCardOpensTheAnalysisForAMember() {
    MainActivity main = SearchPages.start();
    AppHarness.loginNewMember(main);
    JobDetailPageFragment page = openJob(main, "P2004");

    tap(page.getView().findViewById(R.id.compete_layout));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof CompeteDetailFragment
        && AppHarness.page(main).isResumed(), 20000));
    List<String> texts = AppHarness.texts(AppHarness.page(main).getView());
    // the job's requirements (30021) and, without a resume, the suggestion to write one (30020)
    assertTrue(texts.toString(), texts.contains(main.getString(R.string.competition)));
    assertTrue(texts.contains("5年以上"));
    assertTrue(texts.contains("請先建立履歷"));
    // Without a resume there is no score, so the score label must be absent.
    assertFalse(texts.contains(main.getString(R.string.lay_your_score)));
  }

  @Test
  public void reportIsRefusedUntilReasonTimeAndTextAreGivenThenSent() {
    MainActivity main = SearchPages.start();
    AppHarness.loginNewMember(main);
    JobDetailPageFragment page = openJob(main, "P2001");
    // The action is framed as StubServer's log lines write it, " <action> -> 200", so only
    // successful report calls are counted; the count taken before the sheet opens is the baseline.
    String action = " " + ApiAction.getActionString(ApiAction.API_JOB_ACTION_SUGGEST_REPORT) + " -> 200";
    long reports = StubServer.log().stream().filter(l -> l.contains(action)).count();

    tap(page.getView().findViewById(R.id.report_menu_report));
    // The report entry shows a ReportBottomSheet, which must be the latest dialog.
    ReportBottomSheet sheet = (ReportBottomSheet) ShadowDialog.getLatestDialog();
    assertTrue(sheet.isShowing());
    // nothing chosen: tips ask for a reason and the time, nothing is sent
    tap(sheet.getRightTextView());
    assertTrue(dialogTexts(), dialogTexts().contains(main.getString(R.string.choseType)));
    assertTrue(dialogTexts(), dialogTexts().contains(main.getString(R.string.please_full_happen_time)));
    // All dialogs except the sheet are dismissed, so that later dialogTexts calls read only tips
    // raised after this point.
    for (Dialog tip : ShadowDialog.getShownDialogs()) {
      if (tip != sheet) {
        tip.dismiss();
      }
    }
    // An unchanged count proves that the refused attempt sent nothing.
    assertEquals(reports, StubServer.log().stream().filter(l -> l.contains(action)).count());

    // a reason, a date (date sheet, then the time picker) and a text of five or more characters
    RecyclerView reasons = sheet.findViewById(R.id.report_recyclerview);
    // A forced measure and a layout at 720 by 2000 px make the reason rows exist before
    // getChildAt(0) is read; 720 px is the width of 360dp at xhdpi's factor of 2.
    reasons.measure(0, 0);
    reasons.layout(0, 0, 720, 2000);
    tap(reasons.getChildAt(0).findViewById(R.id.item_layout));
    tap(sheet.findViewById(R.id.txt_happen_time));
    // The date sheet is confirmed through its check button, and the picker that follows is
    // dismissed, leaving the report sheet on top.
    tap(((CustomBottomSheet) ShadowDialog.getLatestDialog()).getCheckButton());
    ShadowDialog.getLatestDialog().dismiss();
    ((EditText) sheet.findViewById(R.id.question)).setText("職缺內容與面試時所說不符");
    tap(sheet.getRightTextView());

    boolean sent = AppHarness.waitUntil(() -> StubServer.log().stream().filter(l -> l.contains(action)).count() == reports + 1, 20000);
    // The failure message shows the subject, time and tips the sheet held, to show which check
    // refused the report.
    assertTrue(sheet.getSubject() + "/" + sheet.getHappenTime() + "/" + dialogTexts(), sent);
    // A successful send also closes the sheet.
    assertFalse(sheet.isShowing());
  }

  @Test
  public void theCardAfterTheLastRowOfAResultPageIsTheSearchsNextRow() {
    MainActivity main = SearchPages.start();
    // all 38 jobs of the stand-in match; the list holds the first result page (20 rows)
    main.findViewById(R.id.tab_search_layout).performClick();
    // The search tab hosts its form as its first child fragment; the same form view is used again
    // after returning from the keyword page.
    View form = AppHarness.onPage(main, SearchFragment.class).getChildFragmentManager().getFragments().get(0).getView();
    form.findViewById(R.id.search_keyword).performClick();
    TextView field = AppHarness.onPage(main, JobKeyWordSearchFragment.class).getView().findViewById(R.id.keyword_search_bar_edit);
    field.setText("有限公司");
    // Submitting with IME_ACTION_SEARCH acts as the keyboard's search key and returns to
    // SearchFragment.
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    AppHarness.onPage(main, SearchFragment.class);
    form.findViewById(R.id.search_button).performClick();
    JobSearchListFragment list = AppHarness.onPage(main, JobSearchListFragment.class);
    RecyclerView rows = ((StickyView) list.getView().findViewById(R.id.sticky)).getmRecyclerView();
    // The wait needs at least 20 items, meaning the first result page has loaded.
    assertTrue(AppHarness.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 20, 20000));

    // the 20th row opens the detail pager
    rows.scrollToPosition(19);
    AppHarness.settle(300);
    View row = AppHarness.find(rows, "數位行銷人員");
    // Climbs from the matched text to the view that is a direct child of the recycler, which is
    // the row item that holds contentLayout.
    while (row.getParent() != rows) {
      row = (View) row.getParent();
    }
    tap(row.findViewById(R.id.contentLayout));
    JobDetailPageFragment page = AppHarness.onPage(main, JobDetailPageFragment.class);
    RecyclerView cards = page.getView().findViewById(R.id.recycler_job_detail);
    assertTrue(AppHarness.waitUntil(() -> cards.getChildCount() > 0, 20000));
    AppHarness.settle(500);

    // swiping on from row 20 shows the card after it, from the search's second page: row 21
    long t = SystemClock.uptimeMillis();
    cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
    cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 400, 0));
    cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 400, 0));
    AppHarness.settle(1000);
    // After settling, the first completely visible position is the card the swipe landed on; its
    // title must be the search's 21st result.
    View shown = cards.getLayoutManager().findViewByPosition(
        ((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    assertEquals("品管工程師", ((TextView) shown.findViewById(R.id.positionText)).getText().toString());
  }
}
