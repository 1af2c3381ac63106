/*
 * Tests My collection: folders, collected jobs and collected companies, run against StubServer.
 * Each test starts the app with Screens.startApp, logs in a new member, and may seed data directly
 * through ApiManager with Screens.call before opening the page through openTab. Before each
 * action, a count from requests() is taken for the relevant API name, and after the action,
 * answered() is asserted with that count. A settle pause then lets the page rebind before its
 * views are read.
 */
package dorvovia.app1111.view.Collection;

import static dorvovia.app1111.view.Match.Screens.answered;
import static dorvovia.app1111.view.Match.Screens.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Match.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My collection: folders of jobs and companies, collected jobs and companies, moving between folders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionTest {

  /** Opens My collection from the menu, on the job or company tab, and returns that tab's page. */
  private static <T extends Fragment> T openTab(MainActivity main, boolean jobs, Class<T> tab) {
    // The folder request count is taken before the menu tap, so the assertion below checks the
    // request made by opening the page.
    int before = requests("getcollectfolder");
    AppHarness.tapMenuRow(main, R.string.item_collection);
    MyCollectionFragment collection = AppHarness.onPage(main, MyCollectionFragment.class);
    assertTrue(answered("getcollectfolder", before));
    AppHarness.settle(500);
    // The company tab is at index 1, and the job tab is shown without a tap.
    if (!jobs) {
      ((TabLayout) collection.getView().findViewById(R.id.tabs)).getTabAt(1).view.performClick();
      AppHarness.settle(300);
    }
    // Returns the first child fragment of the requested class. The test fails with an
    // AssertionError naming the class if no such tab is attached.
    for (Fragment f : collection.getChildFragmentManager().getFragments()) {
      if (tab.isInstance(f)) {
        return tab.cast(f);
      }
    }
    throw new AssertionError("no " + tab.getSimpleName() + " tab");
  }

  private static ViewGroup folders(Fragment tab) {
    return tab.getView().findViewById(R.id.layout_add_view);
  }

  @Test
  public void jobFolderIsCreatedRenamedAndDeleted() {
    MainActivity main = Screens.startApp();
    AppHarness.loginNewMember(main);
    MyJobCollectFragment jobs = openTab(main, true, MyJobCollectFragment.class);

    int edits = requests("editcollectfolder");
    View add = jobs.getView().findViewById(R.id.layout_add_new_condition_none);
    assertEquals(Arrays.asList("新增分類"), AppHarness.texts(add));
    add.performClick();
    Screens.enter("想去的公司");
    assertTrue(answered("editcollectfolder", edits));
    AppHarness.settle(500);
    // A newly created folder shows its name followed by "(0)", for zero items.
    assertEquals("想去的公司 (0)", ((TextView) folders(jobs).getChildAt(0).findViewById(R.id.txt_collect_item)).getText().toString());

    folders(jobs).getChildAt(0).findViewById(R.id.img_list).performClick();
    Screens.dialog().findViewById(R.id.linear_rename).performClick();
    Screens.enter("面試過");
    // Each folder edit, whether create, rename or delete, is a further editcollectfolder request,
    // so the expected count goes up by one each time.
    assertTrue(answered("editcollectfolder", edits + 1));
    AppHarness.settle(300);
    assertEquals("面試過 (0)", ((TextView) folders(jobs).getChildAt(0).findViewById(R.id.txt_collect_item)).getText().toString());

    folders(jobs).getChildAt(0).findViewById(R.id.img_list).performClick();
    Screens.dialog().findViewById(R.id.linear_delete).performClick();
    Screens.confirm();
    assertTrue(answered("editcollectfolder", edits + 2));
    AppHarness.settle(300);
    // Deleting the only folder hides the layout that holds the folder list.
    assertEquals(View.GONE, jobs.getView().findViewById(R.id.layout_have_data).getVisibility());
    assertFalse(AppHarness.texts(jobs.getView()).contains("面試過 (0)"));
  }

  @Test
  public void takenFolderNameIsRefused() {
    MainActivity main = Screens.startApp();
    String user = AppHarness.loginNewMember(main);
    // Creates the folder on the server before the page opens, so the page starts with one folder
    // and the same name can be tried again.
    Screens.call(l -> ApiManager.getInstance().editCollectFolder(ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER, user, "想去的公司", true, l));
    MyJobCollectFragment jobs = openTab(main, true, MyJobCollectFragment.class);
    assertEquals(1, folders(jobs).getChildCount());

    int edits = requests("editcollectfolder");
    jobs.getView().findViewById(R.id.layout_add_new_condition_none).performClick();
    Screens.enter("想去的公司");
    assertTrue(answered("editcollectfolder", edits));
    AppHarness.settle(300);
    assertTrue(AppHarness.texts(main.findViewById(android.R.id.content)).stream().anyMatch(t -> t.contains("已有相同名稱的資料夾")));
    // The request is answered, but the refusal message shows and no second folder is added.
    assertEquals(1, folders(jobs).getChildCount());
  }

  @Test
  public void collectedJobIsMovedToAFolderAndTheOtherDeleted() {
    MainActivity main = Screens.startApp();
    String user = AppHarness.loginNewMember(main);
    // Collects two jobs in one call, with their ids joined by a comma.
    Screens.call(l -> ApiManager.getInstance().addCollectJob(ApiAction.API_JOB_ACTION_COLLECT_JOB, user, "P2001,P2008", l));
    Screens.call(l -> ApiManager.getInstance().editCollectFolder(ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER, user, "想去的公司", true, l));
    int status = requests("getstatuslist");
    // Restarts the app after seeding and waits for the status list, so the collection page reads
    // the new data.
    main = Screens.startApp();
    assertTrue(answered("getstatuslist", status));
    MyJobCollectFragment jobs = openTab(main, true, MyJobCollectFragment.class);
    // Both seeded jobs are in no folder.
    assertEquals("未分類（2）", ((TextView) jobs.getView().findViewById(R.id.id_txt_no_categorized)).getText().toString());

    int listed = requests("GetCollectListByPage");
    jobs.getView().findViewById(R.id.layout_no_categorized).performClick();
    assertTrue(answered("GetCollectListByPage", listed));
    AppHarness.settle(300);
    View list = AppHarness.page(main).getView();
    assertEquals("2", ((TextView) list.findViewById(R.id.txt_count_num)).getText().toString());
    // collected today
    assertTrue(AppHarness.texts(Screens.row(list.findViewById(R.id.recycler_collection), 0)).contains(main.getString(R.string.today)));

    // the move and delete bar shows only in edit mode
    assertFalse(list.findViewById(R.id.layout_move).isShown());
    // The move bar becomes visible only after edit mode is entered and the first row is ticked.
    editFirstRow(list);
    assertTrue(list.findViewById(R.id.layout_move).isShown());
    int moves = requests("movecollectfolder");
    list.findViewById(R.id.layout_move).performClick();
    AppHarness.settle(300);
    ((ViewGroup) AppHarness.page(main).getView().findViewById(R.id.layout_add_view)).getChildAt(0).performClick();
    assertTrue(answered("movecollectfolder", moves));
    assertTrue(answered("GetCollectListByPage", listed + 1));
    AppHarness.settle(300);
    list = AppHarness.page(main).getView();
    // The moved job has left the uncategorized list.
    assertEquals("1", ((TextView) list.findViewById(R.id.txt_count_num)).getText().toString());

    // Deletes the remaining job, which leaves the list empty and shows the no-data layout.
    editFirstRow(list);
    int deletes = requests("DelCollect");
    list.findViewById(R.id.layout_delete).performClick();
    Screens.confirm();
    assertTrue(answered("DelCollect", deletes));
    AppHarness.settle(300);
    assertEquals(View.VISIBLE, list.findViewById(R.id.layout_no_data).getVisibility());
  }

  /** Picks "edit" in the list's menu and ticks the first job. */
  private static void editFirstRow(View list) {
    list.findViewById(R.id.title_more).performClick();
    AppHarness.settle(200);
    // The menu is a dialog whose first row is the edit entry. Its text is checked before the
    // click, so the test fails if the rows change order.
    View edit = Screens.row(Screens.recycler(Screens.dialog().getWindow().getDecorView()), 0).findViewById(R.id.item_selectphoto);
    assertEquals(Arrays.asList("編輯"), AppHarness.texts(edit));
    edit.performClick();
    AppHarness.settle(200);
    // Ticks the first job's checkbox, which the move and delete actions act on.
    Screens.row(list.findViewById(R.id.recycler_collection), 0).findViewById(R.id.collectCheckBox).performClick();
  }

  @Test
  public void collectedCompanyNoticeOfNewJobsIsSwitchedOn() {
    MainActivity main = Screens.startApp();
    String user = AppHarness.loginNewMember(main);
    // Seeds one collected company before the page opens.
    Screens.call(l -> ApiManager.getInstance().addCollectCompany(ApiAction.API_JOB_ACTION_COLLECT_COMPANY, user, "C1001", l));
    MyCompanyCollectFragment companies = openTab(main, false, MyCompanyCollectFragment.class);

    MyCompanyCollectListFragment list = openCompanies(main, companies);
    View row = Screens.row(list.getView().findViewById(R.id.recycler_collection), 0);
    assertTrue(AppHarness.texts(row).contains("雲杉軟體股份有限公司"));
    Switch notice = row.findViewById(R.id.notice_cell_switch_all);
    assertFalse(notice.isChecked());
    int sets = requests("newpositionset");
    // Switching the notice on sends a newpositionset request and shows a confirmation text.
    notice.performClick();
    assertTrue(answered("newpositionset", sets));
    AppHarness.settle(300);
    assertTrue(AppHarness.texts(main.findViewById(android.R.id.content)).contains("已開啟"));

    // Leaves the list and opens it again, so the checked switch that follows is read from freshly
    // loaded data.
    main.onBackPressed();
    AppHarness.settle(500);
    list = openCompanies(main, companies);
    Switch again = Screens.row(list.getView().findViewById(R.id.recycler_collection), 0).findViewById(R.id.notice_cell_switch_all);
    assertTrue(again.isChecked());
  }

  private static MyCompanyCollectListFragment openCompanies(MainActivity main, MyCompanyCollectFragment companies) {
    // The count is taken before the tap, so the assertion checks the load made for this opening.
    // The cast assumes the company list is the current page once the request is answered.
    int listed = requests("GetCollectCorpsByPage");
    companies.getView().findViewById(R.id.layout_no_categorized).performClick();
    assertTrue(answered("GetCollectCorpsByPage", listed));
    AppHarness.settle(300);
    return (MyCompanyCollectListFragment) AppHarness.page(main);
  }
}
