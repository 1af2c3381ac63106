package dorvovia.app1111.view.QuicklySearch;

import static dorvovia.app1111.AppHarness.find;
import static dorvovia.app1111.AppHarness.settle;
import static dorvovia.app1111.AppHarness.tapMenuRow;
import static dorvovia.app1111.AppHarness.texts;
import static dorvovia.app1111.AppHarness.waitUntil;
import static dorvovia.app1111.view.Search.SearchPages.awaitTop;
import static dorvovia.app1111.view.Search.SearchPages.start;
import static dorvovia.app1111.view.Search.SearchPages.tap;
import static dorvovia.app1111.view.Search.SearchPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guided quick search: job count, the five-step wizard and its saved search, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuicklySearchTest {

  /** Touches the map at a point of one region and picks an area of the list that opens. */
  private static void pickArea(MainActivity main, QuicklySearchFragment wizard, int x, int y, String area) {
    View map = wizard.getView().findViewById(R.id.btn_island);
    map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    map.performClick();
    QuicklySearchChoseAreaFragment areas = awaitTop(main, QuicklySearchChoseAreaFragment.class);
    tap(areas.getView(), area);
    areas.getView().findViewById(R.id.chose_area_confirm).performClick();
    awaitTop(main, QuicklySearchFragment.class);
  }

  /** Picks an option of the current wizard step and goes on to the next one. */
  private static void pickAndNext(QuicklySearchFragment wizard, String option) {
    tap(wizard.getView(), option);
    wizard.getView().findViewById(R.id.first_next).performClick();
    waitUntil(() -> false, 800);
  }

  /** From the menu row 快速搜尋, the first page's next button opens the wizard. */
  private static QuicklySearchFragment openWizard(MainActivity main) {
    tapMenuRow(main, R.string.quickly_match);
    awaitTop(main, QuicklySearchMain.class).getView().findViewById(R.id.next).performClick();
    return awaitTop(main, QuicklySearchFragment.class);
  }

  /** Leaves the area step and, once the chosen areas' duty categories are offered, picks one. */
  private static void leaveAreasFor(QuicklySearchFragment wizard, String category) {
    wizard.getView().findViewById(R.id.first_next).performClick();
    waitUntil(() -> texts(wizard.getView()).contains(category), 10000);
    pickAndNext(wizard, category);
  }

  /** The finish page, once it counts this many jobs. */
  private static QuicklySearchFinish finishCounting(MainActivity main, String count) {
    QuicklySearchFinish finish = awaitTop(main, QuicklySearchFinish.class);
    assertTrue(waitUntil(() -> count.equals(text(finish.getView(), R.id.finish_work_count)), 10000));
    return finish;
  }

  @Test
  public void wizardFindsJobsAndTheMainPageThenCountsTheSavedSearch() {
    MainActivity main = start();
    tapMenuRow(main, R.string.quickly_match);
    QuicklySearchMain first = awaitTop(main, QuicklySearchMain.class);
    // with no saved search, the count is the number of jobs in all areas (20111)
    assertTrue(waitUntil(() -> text(first.getView(), R.id.work_count).matches("[1-9][0-9]*"), 10000));

    first.getView().findViewById(R.id.next).performClick();
    QuicklySearchFragment wizard = awaitTop(main, QuicklySearchFragment.class);
    pickAndNext(wizard, "全職");
    // step 2: a touch on the northern part of the map opens the areas of the north, one on the
    // central part those of the centre
    pickArea(main, wizard, 150, 40, "台北市");
    assertTrue(wizard.getView().findViewById(R.id.btn_north).isSelected());
    pickArea(main, wizard, 100, 120, "台中市");
    assertTrue(wizard.getView().findViewById(R.id.btn_central).isSelected());
    assertFalse(wizard.getView().findViewById(R.id.btn_east).isSelected());
    leaveAreasFor(wizard, "資訊軟體系統類");
    pickAndNext(wizard, "MIS／網管");
    tap(wizard.getView(), "網路管理工程師");
    pickAndNext(wizard, "MIS程式設計師");

    // one job in each of the two areas
    finishCounting(main, "2").getView().findViewById(R.id.finish_show_jobs).performClick();
    JobSearchListFragment list = awaitTop(main, JobSearchListFragment.class);
    assertTrue(waitUntil(() -> texts(list.getView()).contains("青禾科技股份有限公司"), 10000));
    assertTrue(texts(list.getView()).contains("藍鵲資訊科技有限公司"));

    // the quick search page now counts the saved search
    tapMenuRow(main, R.string.quickly_match);
    QuicklySearchMain again = awaitTop(main, QuicklySearchMain.class);
    assertEquals(View.VISIBLE, again.getView().findViewById(R.id.search_count_layout).getVisibility());
    assertTrue(waitUntil(() -> "2".equals(text(again.getView(), R.id.search_count)), 10000));
  }

  @Test
  public void eastAndOuterIslandAreasListTheirCountiesAndFindTheirJobs() {
    MainActivity main = start();
    QuicklySearchFragment wizard = openWizard(main);
    pickAndNext(wizard, "全職");
    // the east lies on the map's right, the outer islands on its left
    pickArea(main, wizard, 200, 200, "花蓮縣");
    assertTrue(wizard.getView().findViewById(R.id.btn_east).isSelected());
    pickArea(main, wizard, 20, 160, "澎湖縣");
    assertTrue(wizard.getView().findViewById(R.id.btn_outside).isSelected());
    leaveAreasFor(wizard, "操作／技術／維修類");
    pickAndNext(wizard, "物流倉管");
    pickAndNext(wizard, "倉管人員");
    // one job in each of the two counties
    finishCounting(main, "2");
  }

  @Test
  public void nextStepIsOfferedOnlyWhileSomethingIsChosen() {
    QuicklySearchFragment wizard = openWizard(start());
    View next = wizard.getView().findViewById(R.id.first_next);
    assertEquals(View.GONE, next.getVisibility());
    tap(wizard.getView(), "兼職");
    assertEquals(View.VISIBLE, next.getVisibility());
    tap(wizard.getView(), "兼職");
    assertEquals(View.GONE, next.getVisibility());
  }

  @Test
  public void goingBackToTheWorkTypeStepKeepsCountingTheChosenType() {
    MainActivity main = start();
    QuicklySearchFragment wizard = openWizard(main);
    pickAndNext(wizard, "兼職");
    pickArea(main, wizard, 150, 40, "台北市");
    wizard.getView().findViewById(R.id.first_last).performClick();
    settle(800);
    // 兼職 is still shown chosen, and the count is that of its five jobs, not of all types
    assertTrue(find(wizard.getView(), "兼職").isSelected());
    assertEquals("5", text(wizard.getView(), R.id.work_count_first));
  }
}
