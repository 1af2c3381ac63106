/*
 * Drives the list tab's menu page in Robolectric: each test starts MainActivity through
 * AppHarness, opens the page with openMenu, reads row titles with rows and taps rows with tap. The
 * tests check which entries a logged-out user sees and where taps lead, that an order edited on
 * the switch page survives leaving and reopening the menu and is saved under GRIDMENUSWITCHDATA,
 * that a saved order one entry short is extended, and that a member can log out. Before each test
 * the DataManager singleton is cleared, so state from the previous test is not reused.
 */
package dorvovia.app1111.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Others.FeedbackFragment;
import dorvovia.app1111.view.home.GridMenu.GridManuAdapter.GridSwitchAdapter;
import dorvovia.app1111.view.home.GridMenu.GridMenuSwitchFragment;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The menu page of the list tab: its entries, their order (edited on GridMenuSwitchFragment) and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GridMenuTest {

  @Before
  public void newProcess() throws Exception {
    // Reflection nulls the private static dataManager field, so the next DataManager.getInstance
    // call cannot return the previous test's instance.
    Field instance = DataManager.class.getDeclaredField("dataManager");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  /**
   * Clicks the list tab, waits up to 20 s for a resumed HomeGridMenu, then up to 5 s for the
   * recycler to lay out at least one row, because rows and tap read only laid-out children.
   */
  private static HomeGridMenu openMenu(MainActivity main) {
    main.findViewById(R.id.tab_list_layout).performClick();
    AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeGridMenu && AppHarness.page(main).isResumed(), 20000);
    HomeGridMenu menu = (HomeGridMenu) AppHarness.page(main);
    AppHarness.waitUntil(() -> rows(menu.getView().findViewById(R.id.menu_recycler)).size() > 0, 5000);
    return menu;
  }

  /** The titles of the menu rows, in order. */
  private static List<String> rows(RecyclerView list) {
    // Only children currently attached to the RecyclerView are read, so the result is empty before
    // layout and holds nothing for rows outside the layout.
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      titles.add(((TextView) list.getChildAt(i).findViewById(R.id.grid_menu_text)).getText().toString());
    }
    return titles;
  }

  private static void tap(HomeGridMenu menu, int title) {
    RecyclerView list = menu.getView().findViewById(R.id.menu_recycler);
    // The title resource is resolved to its localized text and matched against the row texts; the
    // index is valid for getChildAt because both come from the same child list.
    int row = rows(list).indexOf(menu.getString(title));
    // On failure the message lists the missing title and the rows that were shown.
    assertTrue(menu.getString(title) + " not in " + rows(list), row >= 0);
    list.getChildAt(row).findViewById(R.id.menu_main_layout).performClick();
  }

  @Test
  public void menuEntriesOpenTheirPagesAndMemberOnesAskForLogin() {
    MainActivity main = AppHarness.startMain();
    HomeGridMenu menu = openMenu(main);
    // A logged-out user sees no bottom bar on this page, the forgotten-password button and no
    // logout button.
    assertEquals(View.GONE, main.findViewById(R.id.bottom_bar).getVisibility());
    assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.forgetpsw_btn).getVisibility());
    assertEquals(View.GONE, menu.getView().findViewById(R.id.logout_button).getVisibility());
    tap(menu, R.string.feedback);
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof FeedbackFragment, 20000));

    // Back returns to the menu; the wait for a resumed page is needed because tap reads the page's
    // view, which is why the current page is fetched again instead of reusing menu.
    main.getSupportFragmentManager().popBackStack();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeGridMenu && AppHarness.page(main).isResumed(), 20000));
    // item_collection is a member entry, so with no login the tap opens LoginFragment instead of
    // its page.
    tap((HomeGridMenu) AppHarness.page(main), R.string.item_collection);
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof LoginFragment, 20000));
  }

  @Test
  public void reorderedMenuIsKeptForTheNextVisit() {
    MainActivity main = AppHarness.startMain();
    HomeGridMenu menu = openMenu(main);
    List<String> before = rows(menu.getView().findViewById(R.id.menu_recycler));
    menu.getView().findViewById(R.id.grid_menu_edit).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof GridMenuSwitchFragment && AppHarness.page(main).isResumed(), 20000));
    View edit = AppHarness.page(main).getView();
    RecyclerView list = edit.findViewById(R.id.grid_switch_recycler);
    // a drag of the first entry one row down, as the touch helper reports it
    ((GridSwitchAdapter) list.getAdapter()).onItemMove(0, 1);
    // Submitting saves the order and returns to a resumed HomeGridMenu.
    edit.findViewById(R.id.grid_switch_submit).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeGridMenu && AppHarness.page(main).isResumed(), 20000));

    List<String> expected = new ArrayList<>(before);
    // Builds the order the drag should produce: remove index 1 and insert it at 0, so [A, B, C]
    // becomes [B, A, C].
    expected.add(0, expected.remove(1));
    // Going back to Home and reopening builds a new menu from the saved order, rather than
    // checking the rows of the page that was edited.
    main.getSupportFragmentManager().popBackStack();
    AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeFragment && AppHarness.page(main).isResumed(), 20000);
    HomeGridMenu again = openMenu(main);
    assertEquals(expected, rows(again.getView().findViewById(R.id.menu_recycler)));
    String stored = (String) DataManager.getInstance(main).getData(SharedPreferencesKey.GRIDMENUSWITCHDATA, true);
    // The saved form lists original indexes in display order, so after the swap it begins with 1,
    // 0, 2; the stored text is the failure message.
    assertTrue(stored, stored.startsWith("[1,0,2,"));
  }

  @Test
  public void orderSavedBeforeTheInterviewRowIsKeptWithTheRowAdded() {
    MainActivity main = AppHarness.startMain();
    DataManager data = DataManager.getInstance(main);
    HomeGridMenu menu = openMenu(main);
    List<String> expected = rows(menu.getView().findViewById(R.id.menu_recycler));
    // The expected rows are the default ones with the first two swapped.
    expected.add(0, expected.remove(1));
    // as an earlier version saved it: without the last row (my_interview), first two swapped
    String stored = (String) data.getData(SharedPreferencesKey.GRIDMENUSWITCHDATA, true);
    // Trace with four entries: stored "[0,1,2,3]", substring(4, 7) is ",2", so the written value
    // is "[1,0,2]", one index short and with the first two swapped.
    data.setData(SharedPreferencesKey.GRIDMENUSWITCHDATA, "[1,0" + stored.substring(4, stored.lastIndexOf(',')) + "]", true);
    // Leaving to Home and reopening makes the menu read the shortened value.
    main.getSupportFragmentManager().popBackStack();
    AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeFragment && AppHarness.page(main).isResumed(), 20000);
    HomeGridMenu again = openMenu(main);
    // The saved swap is kept and the missing last row still appears at the end.
    assertEquals(expected, rows(again.getView().findViewById(R.id.menu_recycler)));
    // The value is written back at full length: with four entries "[1,0" plus ",2,3]" gives
    // "[1,0,2,3]".
    assertEquals("[1,0" + stored.substring(4), data.getData(SharedPreferencesKey.GRIDMENUSWITCHDATA, true));
  }

  @Test
  public void memberLogsOutFromTheMenu() {
    MainActivity main = AppHarness.startMain();
    AppHarness.loginNewMember(main);
    HomeGridMenu menu = openMenu(main);
    // Once logged in, the forgotten-password button is hidden.
    assertEquals(View.GONE, menu.getView().findViewById(R.id.forgetpsw_btn).getVisibility());
    // Marks the log position so only requests made by the logout count.
    int from = StubServer.log().size();
    menu.getView().findViewById(R.id.logout_button).performClick();
    // The logout asks for confirmation; its enter button goes ahead.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    DataManager data = DataManager.getInstance(main);
    // Logout removes ISLOGIN and USER_DATA rather than setting them false or empty, and the server
    // answered the logout request with 200.
    assertTrue(AppHarness.waitUntil(() -> data.getData(SharedPreferencesKey.ISLOGIN, true) == null, 20000));
    assertNull(data.getData(SharedPreferencesKey.USER_DATA, true));
    assertTrue(AppHarness.logSince(from).stream().anyMatch(l -> l.contains(" logout -> 200")));
  }
}
