/*
 * Tests the C-Star career test flow end to end against StubServer. openStar logs in a new member,
 * opens the entry page from Home's treasure tiles, and waits until it shows either the start
 * button or the report button. start and takeTest drive TestFragment through three pages of six
 * questions. Each answer comes from an IntUnaryOperator that maps a question number to an option
 * from 1 to 4, and the run ends by confirming the submit dialog. Server effects are checked by
 * scanning the log from an index recorded before the action. The last test seeds a second member's
 * answers so the report has others to compare against, and reads the score bars by drawing them
 * onto a recording Canvas.
 */
package dorvovia.app1111.view.CStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AnswersArray;
import com.lorderel.api.data.JobData.AuthData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntUnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The C-Star career test: its entry page, taking the test, and the results with matching. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CStarTest {

  /** Whether the stand-in answered a request (its log line holds the text) since the log had `from` lines. */
  private static boolean asked(int from, String text) {
    List<String> log = StubServer.log();
    // Only lines added since index `from` are searched, so requests made earlier in the test do
    // not count. `from` must not exceed the current log size, or subList throws.
    return log.subList(from, log.size()).stream().anyMatch(l -> l.contains(text));
  }

  /** Whether the entry page is shown with its profile loaded (it then offers the first test or the reports). */
  private static boolean loaded(MainActivity main, StarMainFragment star) {
    // Also requires the entry page to be the current page, so a check made while another page is
    // on top fails.
    return AppHarness.page(main) == star && star.isResumed()
        && (visible(star.getView(), R.id.only_start_button) || visible(star.getView(), R.id.report_button));
  }

  private static boolean visible(View page, int id) {
    return page.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /** Logs a new member in and opens the test from Home's third treasure tile; waits for the profile. */
  private static StarMainFragment openStar(MainActivity main) {
    AppHarness.loginNewMember(main);
    RecyclerView box = AppHarness.page(main).getView().findViewById(R.id.recycler_treasure_box);
    // Waits for all four tiles to be bound before clicking index 2, the third tile.
    assertTrue(AppHarness.waitUntil(() -> box.getChildCount() == 4, 20000));
    box.getChildAt(2).findViewById(R.id.treasure_item_main).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof StarMainFragment
        && AppHarness.page(main).isResumed(), 20000));
    StarMainFragment star = (StarMainFragment) AppHarness.page(main);
    assertTrue(AppHarness.waitUntil(() -> loaded(main, star), 20000));
    return star;
  }

  /** Starts the test and waits for the first page of questions. */
  private static TestFragment start(MainActivity main, StarMainFragment star) {
    star.getView().findViewById(R.id.only_start_button).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof TestFragment
        && AppHarness.page(main).isResumed(), 20000));
    TestFragment test = (TestFragment) AppHarness.page(main);
    RecyclerView list = test.getView().findViewById(R.id.test_recyclerview);
    // The first page is ready once six question rows are bound.
    assertTrue(AppHarness.waitUntil(() -> list.getChildCount() == 6, 20000));
    return test;
  }

  /** How takeTest answers question sn: 1 and 2 (leadership) "strongly agree" (4), the rest "disagree" (2). */
  private static final IntUnaryOperator LEADER = sn -> sn <= 2 ? 4 : 2;

  /**
   * Index 0 is filler, so option n is found at ANSWERS[n]. An operator returning 5 or more throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final int[] ANSWERS = {0, R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};

  /** Answers the shown questions as LEADER does; returns their numbers. */
  private static String answerPage(TestFragment test, int count) {
    return answerPage(test, count, LEADER);
  }

  /** Answers the shown questions with the option (1 to 4) that answer gives for each question number. */
  private static String answerPage(TestFragment test, int count, IntUnaryOperator answer) {
    RecyclerView list = test.getView().findViewById(R.id.test_recyclerview);
    StringBuilder numbers = new StringBuilder();
    for (int i = 0; i < count; i++) {
      View row = list.getChildAt(i);
      String question = ((TextView) row.findViewById(R.id.question_text)).getText().toString();
      // The question number is the text before the first '.', so "7. ..." gives 7. A question text
      // without a '.' makes indexOf return -1 and substring throw.
      int sn = Integer.parseInt(question.substring(0, question.indexOf('.')));
      numbers.append(sn).append(' ');
      row.findViewById(ANSWERS[answer.applyAsInt(sn)]).performClick();
    }
    // Returns the numbers separated by spaces with the trailing space trimmed, for example "1 2 3
    // 4 5 6" on the first page.
    return numbers.toString().trim();
  }

  /** Takes the whole test (three pages of six) as LEADER answers and sends it; back on the entry page once the reports are in. */
  private static void takeTest(MainActivity main, StarMainFragment star) {
    takeTest(main, star, LEADER);
  }

  private static void takeTest(MainActivity main, StarMainFragment star, IntUnaryOperator answer) {
    TestFragment test = start(main, star);
    View page = test.getView();
    RecyclerView list = page.findViewById(R.id.test_recyclerview);
    for (int p = 1; p <= 3; p++) {
      // Page p starts at question (p-1)*6+1, which gives 1, 7 and 13. Waiting for the first row to
      // show that number keeps the loop from answering rows left over from the previous page.
      int first = (p - 1) * 6 + 1;
      assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(list).get(0).startsWith(first + ". "), 5000));
      answerPage(test, 6, answer);
      // Pages 1 and 2 go on with the next button, and page 3 with finish, which brings up the
      // dialog confirmed below.
      page.findViewById(p < 3 ? R.id.next_button : R.id.finish_button).performClick();
    }
    // The log size is recorded before confirming, so exactly two report fetches must appear after
    // the submit.
    int sent = StubServer.log().size();
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    // the test page fetches the new report, then the entry page fetches the reports again
    assertTrue(AppHarness.waitUntil(() -> loaded(main, star) && AppHarness.logSince(sent)
        .stream().filter(l -> l.contains("/api/cstarMobile/report report -> 200")).count() == 2, 20000));
    AppHarness.settle(300);
  }

  @Test
  public void memberOpensTheTestPageWhichOffersTheFirstTest() {
    MainActivity main = AppHarness.startMain();
    // The log size is taken before openStar, so the profile request made while opening is counted.
    int before = StubServer.log().size();
    StarMainFragment star = openStar(main);
    View page = star.getView();
    assertTrue(visible(page, R.id.only_start_button));
    assertFalse(visible(page, R.id.start_button));
    assertFalse(visible(page, R.id.report_button));
    assertTrue(asked(before, "/api/cstarMobile/profile profile -> 200"));
    page.findViewById(R.id.description_button).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof DescriptionFragment, 20000));
  }

  @Test
  public void takenTestIsScoredAndTheNextOneWaitsHalfAYear() {
    MainActivity main = AppHarness.startMain();
    StarMainFragment star = openStar(main);
    int before = StubServer.log().size();
    takeTest(main, star);
    View page = star.getView();
    assertFalse(visible(page, R.id.start_button));
    assertFalse(visible(page, R.id.only_start_button));
    String tip = ((TextView) page.findViewById(R.id.tip_text)).getText().toString();
    // After a test is taken, neither start button shows, and the tip text begins with
    // test_report_tip.
    assertTrue(tip, visible(page, R.id.tip_text) && tip.startsWith(main.getString(R.string.test_report_tip)));
    assertTrue(asked(before, "/api/cstarMobile/submit submit -> 200"));
  }

  @Test
  public void resultsShowTheBestPlanetLetEmployersMatchAndOpenDetailsAndJobs() {
    MainActivity main = AppHarness.startMain();
    StarMainFragment star = openStar(main);
    takeTest(main, star);
    star.getView().findViewById(R.id.report_button).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof TestResultFragment
        && AppHarness.page(main).isResumed(), 20000));
    TestResultFragment results = (TestResultFragment) AppHarness.page(main);
    RecyclerView list = results.getView().findViewById(R.id.result_recycler_view);
    // A member who has taken one test has exactly one report row.
    assertTrue(AppHarness.waitUntil(() -> list.getChildCount() == 1, 5000));
    List<String> row = AppHarness.texts(list.getChildAt(0));
    assertTrue(row.toString(), row.contains(main.getString(R.string.test_number_report, "1")));
    // questions 1 and 2 (leadership) were answered highest
    assertTrue(row.toString(), row.contains("太陽 領導型；符合度100%") && row.contains("查看報告"));

    // The switch result is checked anywhere in the activity's content, because its text is not
    // inside the result list.
    results.getView().findViewById(R.id.switch_button).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(main.findViewById(android.R.id.content)).stream()
        .anyMatch(t -> t.endsWith(main.getString(R.string.already_open))), 20000));

    list.getChildAt(0).findViewById(R.id.look_report_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof TestResultDetailFragment
        && AppHarness.page(main).isResumed(), 20000));
    View detail = AppHarness.page(main).getView();
    assertEquals("100%", ((TextView) detail.findViewById(R.id.reliability_percent)).getText().toString());
    // Pops the detail off the back stack and waits for the same results fragment to be resumed, so
    // the row views read below are still the ones that were shown.
    main.getSupportFragmentManager().popBackStack();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) == results && results.isResumed(), 20000));

    ChipGroup chips = list.getChildAt(0).findViewById(R.id.chip_group);
    assertEquals(2, chips.getChildCount());
    // The first of the two chips opens a job search list.
    chips.getChildAt(0).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof JobSearchListFragment, 20000));
  }

  @Test
  public void nextPageOpensOnlyWhenEveryQuestionIsAnsweredAndLeavingAsksFirst() {
    MainActivity main = AppHarness.startMain();
    StarMainFragment star = openStar(main);
    int before = StubServer.log().size();
    TestFragment test = start(main, star);
    View page = test.getView();
    // Only five of the six questions are answered, so the next button leaves progress at 0 and the
    // page does not change.
    answerPage(test, 5);
    page.findViewById(R.id.next_button).performClick();
    AppHarness.settle(200);
    assertEquals(main.getString(R.string.finish_percent_values, 0), ((TextView) page.findViewById(R.id.finish_percent)).getText().toString());
    // Answers all six rows of the same first page. The text for 9 then appears immediately after
    // next, without a wait.
    answerPage(test, 6);
    page.findViewById(R.id.next_button).performClick();
    assertEquals(main.getString(R.string.finish_percent_values, 9), ((TextView) page.findViewById(R.id.finish_percent)).getText().toString());

    page.findViewById(R.id.back_press_icon).performClick();
    Dialog ask = ShadowDialog.getLatestDialog();
    assertTrue(AppHarness.texts(ask.getWindow().getDecorView()).contains(main.getString(R.string.leave_page)));
    // Choosing dismiss in the leave dialog returns to the entry page. There it still offers the
    // first test, and no submit request appears in the log.
    ask.findViewById(R.id.dialog_dismiss).performClick();
    assertTrue(AppHarness.waitUntil(() -> loaded(main, star), 20000));
    assertTrue(visible(star.getView(), R.id.only_start_button));
    assertFalse(asked(before, "/api/cstarMobile/submit"));
  }

  /**
   * The same blocking wrapper as in DeliveryFragmentTest. The callback sets the reference, and the
   * helper waits for it to become non-null.
   */
  private static ResultHttpData call(java.util.function.Consumer<AtomicReference<ResultHttpData>> request) {
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    request.accept(answer);
    assertTrue(AppHarness.waitUntil(() -> answer.get() != null, 20000));
    return answer.get();
  }

  /** The texts a view draws on its canvas (the score bars draw theirs), in order. */
  private static List<String> drawn(View view) {
    // Draws the view onto a bitmap-backed Canvas whose drawText(String, float, float, Paint) only
    // records the text. Texts drawn through other drawText overloads are not captured. The view
    // must already have a nonzero width and height, or createBitmap throws
    // IllegalArgumentException.
    List<String> texts = new ArrayList<>();
    view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
      }
    });
    return texts;
  }

  @Test
  public void reportRanksTheStrengthsAmongEveryoneElseTested() {
    MainActivity main = AppHarness.startMain();
    // someone else took the test as takeTest answers it: leadership 100, every other dimension 33
    int other = 4000000 + (int) (System.currentTimeMillis() % 1000000);
    // Authenticates as the other member to get the token that the direct submit call needs.
    String token = ((AuthData) call(a -> ApiManager.getInstance().auth(ApiAction.API_JOB_AUTH, other, a::set)).getRtnData()).getPayload().getIchinokata();
    ArrayList<AnswersArray> answers = new ArrayList<>();
    // Builds all 18 answers the way takeTest answers through the UI, so this member's scores match
    // those of a UI run with LEADER.
    for (int sn = 1; sn <= 18; sn++) {
      answers.add(new AnswersArray(sn, LEADER.applyAsInt(sn)));
    }
    assertEquals(200, call(a -> ApiManager.getInstance().submit(ApiAction.API_JOB_SUBMIT, other, 100, "", "", answers, token, a::set)).getRtnCode());

    // this member: communication 100 (above), leadership 67 (below), creativity and the rest 33 (alike)
    StarMainFragment star = openStar(main);
    // Questions 1 and 2 get option 3, questions 3 and 4 get option 4, and the rest get option 2.
    takeTest(main, star, sn -> sn <= 2 ? 3 : sn <= 4 ? 4 : 2);
    star.getView().findViewById(R.id.report_button).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof TestResultFragment
        && AppHarness.page(main).isResumed(), 20000));
    RecyclerView list = AppHarness.page(main).getView().findViewById(R.id.result_recycler_view);
    assertTrue(AppHarness.waitUntil(() -> list.getChildCount() == 1, 5000));
    list.getChildAt(0).findViewById(R.id.look_report_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof TestResultDetailFragment
        && AppHarness.page(main).isResumed(), 20000));
    View detail = AppHarness.page(main).getView();

    // the number shown is the share of members at or above this one: the top 1% reads as ahead of most
    String pr = "排名前百分之";
    // The position list gives, for each dimension in the order shown, its name, its rank text and
    // its sentence.
    assertEquals(Arrays.asList("溝通", pr + "1", "你的「溝通」表現高於多數人，擅長表達與說服，適合與人互動的工作。",
        "領導", pr + "99", "你的「領導」表現低於多數人，善於帶領團隊、設定方向。",
        "創意", pr + "50", "你的「創意」表現與多數人相當，點子多、重視美感與新意。"),
        AppHarness.texts(detail.findViewById(R.id.position_recyclerview)));
    // the scores beside the others' mean, best first
    assertEquals(Arrays.asList("我", "100分", "其他人", "33分", "我", "67分", "其他人", "100分", "我", "33分", "其他人", "33分"),
        drawn(detail.findViewById(R.id.point_layout)).subList(0, 12));
  }
}
