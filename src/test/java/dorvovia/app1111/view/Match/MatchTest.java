/*
 * Drives the My matches screen end to end under Robolectric. Each test starts the app, logs in a
 * fresh member, sometimes saves a match set through the app's own API call, opens My matches, and
 * then taps views, dialogs and sheets as a user would. Progress is kept in step by counting the
 * stub backend's logged answers per action: a test reads the count before a tap and then waits
 * until it rises, so every baseline must be read before the action that sends the request. Pages
 * are reached through AppHarness and checked by fragment type and resumed state.
 */
package dorvovia.app1111.view.Match;

import static dorvovia.app1111.view.Match.Screens.answered;
import static dorvovia.app1111.view.Match.Screens.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My matches: the match list, match sets and their conditions, against the stand-in (MatchActions). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchTest {

  /**
   * The matchitemarray baseline is read before the menu tap because answered only waits for the
   * count to exceed it; reading it afterwards could miss a request already answered. The settle
   * lets the list rows render before callers look them up.
   */
  private static ResumePairFragmentNew openMyMatches(MainActivity main) {
    int before = requests("matchitemarray");
    AppHarness.tapMenuRow(main, R.string.my_pair);
    ResumePairFragmentNew pair = AppHarness.onPage(main, ResumePairFragmentNew.class);
    assertTrue(answered("matchitemarray", before));
    AppHarness.settle(300);
    return pair;
  }

  @Test
  public void blankMatchSetIsNamedCountedAndListed() {
    MainActivity main = Screens.startApp();
    AppHarness.loginNewMember(main);
    ResumePairFragmentNew pair = openMyMatches(main);

    // The add row opens a sheet whose row 0 starts a blank set; the name dialog that follows is
    // filled by Screens.enter, which then leads to the condition page.
    pair.getView().findViewById(R.id.pair_background_layout_set).performClick();
    AppHarness.settle(200);
    Screens.row(Screens.recycler(Screens.dialog().getWindow().getDecorView()), 0).findViewById(R.id.main_layout).performClick();
    AppHarness.settle(200);
    Screens.enter("台北軟體");
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof MatchConditionSetFragment
        && AppHarness.page(main).isResumed(), 10000));
    // Counting on a new set also saves it, so the editcustommatch baseline is read first and must
    // be exactly one higher after count() returns.
    int saved = requests("editcustommatch");
    assertEquals("30", count(main)); // every full-time job: the blank set starts with the first work type
    assertEquals(saved + 1, requests("editcustommatch"));

    int listed = requests("matchitemarray");
    // Going back reloads the list with matchitemarray, after which the new set's name must be
    // among the page's texts.
    main.onBackPressed();
    assertTrue(answered("matchitemarray", listed));
    AppHarness.settle(300);
    assertTrue(AppHarness.texts(pair.getView()).contains("台北軟體"));
  }

  /** A match set for software jobs in Taipei, saved through the app's call (as the condition page saves it). */
  private static void saveTaipeiEngineers(String user) {
    // Duty and city are each sent as a code plus a display name;
    // matchSetOpensItsJobsAndIsSwitchedOff relies on them to filter the job list.
    String conditions = "{\"role\":\"1\",\"duty\":\"140100\",\"dutyN\":\"軟體工程\",\"city\":\"100100\",\"cityN\":\"台北市\"}";
    // Screens.call blocks until the answer arrives, and the status assertion stops the test here
    // if the save fails, rather than at a later view lookup.
    assertTrue(((FeedbackResultData) Screens.call(l -> ApiManager.getInstance().addCustomMatchRename(ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH, user, "台北工程師",
        conditions, l)).getRtnData()).getStatus());
  }

  /**
   * Child i of the set container. ViewGroup.getChildAt returns null when fewer sets exist, so a
   * missing set shows up as a NullPointerException in the caller.
   */
  private static View setRow(ResumePairFragmentNew pair, int i) {
    return ((ViewGroup) pair.getView().findViewById(R.id.pair_add_condition_layout)).getChildAt(i);
  }

  @Test
  public void matchSetOpensItsJobsAndIsSwitchedOff() {
    MainActivity main = Screens.startApp();
    saveTaipeiEngineers(AppHarness.loginNewMember(main));
    ResumePairFragmentNew pair = openMyMatches(main);

    int searched = requests("getmatchlistbypagenew");
    // Tapping a set searches its jobs. The result page is expected to show the set's name, include
    // Android 工程師 and leave out 製程工程師.
    setRow(pair, 0).performClick();
    assertTrue(answered("getmatchlistbypagenew", searched));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof JobSearchListFragment
        && AppHarness.page(main).isResumed(), 10000));
    AppHarness.settle(500);
    List<String> shown = AppHarness.texts(AppHarness.page(main).getView());
    assertTrue(shown.contains("台北工程師"));
    assertTrue(shown.contains("Android 工程師"));
    assertFalse(shown.contains("製程工程師"));

    int listed = requests("matchitemarray");
    main.onBackPressed();
    assertTrue(answered("matchitemarray", listed));
    AppHarness.settle(300);
    // The row is looked up again after the reload instead of reusing an earlier reference, so each
    // check reads the row that is currently shown. Switching off sends a second matchitemarray
    // request, hence the baseline listed + 1.
    Switch matching = setRow(pair, 0).findViewById(R.id.notice_cell_switch_all);
    assertTrue(matching.isChecked());
    matching.performClick();
    assertTrue(answered("matchitemarray", listed + 1));
    AppHarness.settle(300);
    assertFalse(((Switch) setRow(pair, 0).findViewById(R.id.notice_cell_switch_all)).isChecked());
  }

  /** Goes back from the condition page to My matches and waits until the list is loaded again. */
  private static void backToList(MainActivity main) {
    // Returning from the condition page reloads through getmatchsetlist, not the matchitemarray
    // request that openMyMatches waits on.
    int listed = requests("getmatchsetlist");
    main.onBackPressed();
    assertTrue(answered("getmatchsetlist", listed));
    AppHarness.settle(300);
  }

  /** Turns on edit mode through the title menu. */
  private static void editMode(ResumePairFragmentNew pair) {
    pair.getView().findViewById(R.id.title_more).performClick();
    AppHarness.settle(200);
    // Row 1 of the title menu sheet turns on edit mode, which lets the edit and trash icons of
    // each set row be tapped.
    Screens.row(Screens.recycler(Screens.dialog().getWindow().getDecorView()), 1).findViewById(R.id.item_selectphoto).performClick();
  }

  @Test
  public void matchSetIsCopiedRenamedAndDeletedAndAnotherIsEditedAfterTheCopy() {
    MainActivity main = Screens.startApp();
    saveTaipeiEngineers(AppHarness.loginNewMember(main));
    ResumePairFragmentNew pair = openMyMatches(main);

    // copy: the add sheet's row of the set, under a new name; the condition page saves the copy
    pair.getView().findViewById(R.id.pair_background_layout_set).performClick();
    AppHarness.settle(200);
    // Row 1 of the add sheet is the saved set (row 0 starts a blank one), so choosing it starts a
    // copy of 台北工程師.
    Screens.row(Screens.recycler(Screens.dialog().getWindow().getDecorView()), 1).findViewById(R.id.main_layout).performClick();
    AppHarness.settle(200);
    // Read before the name is entered, because confirming the name sends the copy's save.
    int saved = requests("editcustommatch");
    Screens.enter("台北工程師2");
    MatchConditionSetFragment copy = AppHarness.onPage(main, MatchConditionSetFragment.class);
    assertTrue(answered("editcustommatch", saved));
    // the rename is sent under the copy's guid, which the page keeps once the save's answer has reached it (answered
    // only says the stand-in has sent it)
    assertTrue(AppHarness.waitUntil(() -> DataManager.getInstance(main).getData(DataManagerKey.MATCH_GUID) != null, 10000));
    // rename the copy
    copy.getView().findViewById(R.id.match_title_edit).performClick();
    // The rename is the second editcustommatch answer after the baseline, hence saved + 1.
    Screens.enter("新北工程師");
    assertTrue(answered("editcustommatch", saved + 1));
    backToList(main);
    // There are now two sets: the original at row 0 and the renamed copy at row 1.
    assertEquals("2", ((TextView) pair.getView().findViewById(R.id.resume_count_none_set)).getText().toString());
    assertEquals("新北工程師", ((TextView) setRow(pair, 1).findViewById(R.id.txt_resume_name)).getText().toString());

    // editing the first set, in the same visit, opens it as itself, not as a copy
    editMode(pair);
    setRow(pair, 0).findViewById(R.id.img_edit).performClick();
    MatchConditionSetFragment edit = AppHarness.onPage(main, MatchConditionSetFragment.class);
    AppHarness.settle(500);
    assertEquals("台北工程師", ((TextView) edit.getView().findViewById(R.id.match_title)).getText().toString());
    backToList(main);
    assertEquals("2", ((TextView) pair.getView().findViewById(R.id.resume_count_none_set)).getText().toString());

    // delete the copy
    editMode(pair);
    setRow(pair, 1).findViewById(R.id.img_trash).performClick();
    // The baseline is read after the trash tap because the delete, which is also an
    // editcustommatch request, is only sent once the confirm dialog is accepted.
    int deleted = requests("editcustommatch");
    Screens.confirm();
    assertTrue(answered("editcustommatch", deleted));
    AppHarness.settle(300);
    // Only the original remains, and it is back at row 0.
    assertEquals("1", ((TextView) pair.getView().findViewById(R.id.resume_count_none_set)).getText().toString());
    assertEquals("台北工程師", ((TextView) setRow(pair, 0).findViewById(R.id.txt_resume_name)).getText().toString());
  }

  @Test
  public void searchWithoutDutyIsRefusedAndNothingIsSaved() {
    MainActivity main = Screens.startApp();
    AppHarness.loginNewMember(main);
    ResumePairFragmentNew pair = openMyMatches(main);
    pair.getView().findViewById(R.id.pair_background_layout_set).performClick();
    AppHarness.settle(200);
    Screens.row(Screens.recycler(Screens.dialog().getWindow().getDecorView()), 0).findViewById(R.id.main_layout).performClick();
    AppHarness.settle(200);
    Screens.enter("什麼都行");
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof MatchConditionSetFragment
        && AppHarness.page(main).isResumed(), 10000));

    // Searching without a duty must show a dialog containing 條件不足 and send no editcustommatch, so
    // the count stays at the baseline.
    int saved = requests("editcustommatch");
    AppHarness.page(main).getView().findViewById(R.id.search_button).performClick();
    AppHarness.settle(500);
    assertTrue(AppHarness.texts(Screens.dialog().getWindow().getDecorView()).contains("條件不足"));
    assertEquals(saved, requests("editcustommatch"));
  }

  @Test
  public void resumeWithoutConditionsAsksForThemInsteadOfMatching() {
    MainActivity main = Screens.startApp();
    AppHarness.loginNewMember(main);
    // The logged-in member is taken from the current page, and one resume is created through the
    // API before My matches loads, so the resume count reads 1.
    UserData user = ((JobBaseFragment) AppHarness.page(main)).getUserData();
    Screens.call(l -> ApiManager.getInstance().createResume(ApiAction.API_JOB_ACTION_CREATE_RESUME, "我的履歷", "", 1, user, l));
    ResumePairFragmentNew pair = openMyMatches(main);
    assertEquals("1", ((TextView) pair.getView().findViewById(R.id.resume_count_none)).getText().toString());
    View row = ((ViewGroup) pair.getView().findViewById(R.id.pair_add_view_layout)).getChildAt(0);
    // A resume with no conditions shows its condition prompt. Tapping the row must open a dialog
    // asking for conditions and send no getmatchlistbypagenew.
    assertEquals(View.VISIBLE, row.findViewById(R.id.txt_condition).getVisibility());

    int searched = requests("getmatchlistbypagenew");
    row.performClick();
    AppHarness.settle(500);
    assertTrue(AppHarness.texts(Screens.dialog().getWindow().getDecorView()).contains("請先設定配對條件"));
    assertEquals(searched, requests("getmatchlistbypagenew"));
  }

  @Test
  public void moreConditionsOfASetNarrowItsJobs() {
    MainActivity main = Screens.startApp();
    saveTaipeiEngineers(AppHarness.loginNewMember(main));
    ResumePairFragmentNew pair = openMyMatches(main);
    pair.getView().findViewById(R.id.title_more).performClick();
    AppHarness.settle(200);
    // These are the same steps as editMode. The getcustommatch baseline is then read before
    // tapping edit, because opening an existing set loads its conditions.
    Screens.row(Screens.recycler(Screens.dialog().getWindow().getDecorView()), 1).findViewById(R.id.item_selectphoto).performClick();
    int read = requests("getcustommatch");
    setRow(pair, 0).findViewById(R.id.img_edit).performClick();
    assertTrue(answered("getcustommatch", read));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof MatchConditionSetFragment
        && AppHarness.page(main).isResumed(), 10000));
    // The saved Taipei software set counts 4 jobs. Adding the keyword Android under More
    // conditions must narrow it to 1.
    assertEquals("4", count(main));

    AppHarness.page(main).getView().findViewById(R.id.more_match_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof MatchConditionMoreFragment
        && AppHarness.page(main).isResumed(), 10000));
    AppHarness.page(main).getView().findViewById(R.id.work_keyword_layout).performClick();
    Screens.enter("Android");
    int saved = requests("editcustommatch");
    // Saving the extra conditions sends editcustommatch and returns to MatchConditionSetFragment,
    // where count() runs again.
    AppHarness.page(main).getView().findViewById(R.id.save_button).performClick();
    assertTrue(answered("editcustommatch", saved));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof MatchConditionSetFragment
        && AppHarness.page(main).isResumed(), 10000));
    assertEquals("1", count(main));
  }

  /** Taps "count" on the condition page and returns the number of jobs it shows. */
  private static String count(MainActivity main) {
    // The page view is captured before the tap, so the number is read from the same page. The text
    // is returned as a string, and callers compare it with values such as "4".
    View set = AppHarness.page(main).getView();
    int counted = requests("getmatchlistbypagenew");
    set.findViewById(R.id.search_count_button).performClick();
    assertTrue(answered("getmatchlistbypagenew", counted));
    AppHarness.settle(300);
    return ((TextView) set.findViewById(R.id.match_condition_count)).getText().toString();
  }
}
