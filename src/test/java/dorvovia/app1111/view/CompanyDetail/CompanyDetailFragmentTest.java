/*
 * Drives the company detail page under Robolectric, reaching it each time as a user would: a
 * company search from Home, then a tap on the result row. Before each test, the reset shared with
 * JobDetailPageFragmentTest clears DataManager's singleton and the last-tap time, so no member,
 * stored data or tap guard carries over. The tests check the profile texts, the move to a similar
 * company and back to the vacancies list, and adding and removing the company from a new member's
 * collection as the server reports it. They also check both outcomes of route planning: a maps
 * view intent when a location is known, and a dialog leading to location settings when every
 * provider is off.
 */
package dorvovia.app1111.view.CompanyDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CropAndJobStatusData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragmentTest;
import dorvovia.app1111.view.JobDetail.OtherJobFragment;
import dorvovia.app1111.view.Search.SearchPages;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A company's page: its profile, similar companies, vacancies, collecting it, and the route to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompanyDetailFragmentTest {

  @Before
  public void newProcess() throws Exception {
    // Reuses the job detail tests' reset so that both classes start from the same fresh state.
    JobDetailPageFragmentTest.reset();
  }

  /** Opens the company from Home as a user does (a company search for its name, then its row), waits for its page. */
  private static CompanyDetailFragment openCompany(MainActivity main, String name) {
    // The name serves both as the search query and as the row text to tap.
    AppHarness.searchAndTap(main, 2, name, name);
    CompanyDetailFragment page = AppHarness.onPage(main, CompanyDetailFragment.class);
    RecyclerView content = page.getView().findViewById(R.id.detail_content_recycler);
    // The page fills its recycler asynchronously, so the wait needs both an adapter and at least
    // one laid-out row; if the 20000 limit passed to waitUntil runs out, the assertion fails the
    // test.
    assertTrue(AppHarness.waitUntil(() -> content.getAdapter() != null && content.getChildCount() > 0, 20000));
    // Lets the work still queued after the first row run, so later text reads see the finished
    // page.
    AppHarness.settle(500);
    return page;
  }

  @Test
  public void profileSimilarCompaniesAndVacanciesAreShown() {
    MainActivity main = SearchPages.start();
    CompanyDetailFragment page = openCompany(main, "雲杉軟體股份有限公司");

    List<String> texts = AppHarness.texts(page.getView());
    // The title is the company name joined directly to the no_brand string, so the check builds
    // the same concatenation; the text list is the failure message, so a mismatch shows what was
    // on screen.
    assertTrue(texts.toString(), texts.contains("雲杉軟體股份有限公司" + main.getString(R.string.no_brand)));
    assertTrue(texts.contains("台北市大安區復興南路一段100號8樓"));
    assertTrue(texts.contains("1億5千萬"));
    assertTrue(texts.contains("雲端人資系統、排班 App"));
    assertTrue(texts.contains("打造企業雲端服務的軟體公司，產品涵蓋排班、薪資與人資系統。"));
    // The vacancies label is the job_vacancies string, a space, then the count; 4 is also the
    // count the other-jobs page shows for this company's data.
    assertTrue(texts.contains(main.getString(R.string.job_vacancies) + " 4"));

    // a similar company opens its own page
    RecyclerView similar = page.getView().findViewById(R.id.same_company_recycle);
    // The similar strip must have at least one row laid out; otherwise getChildAt(0) below returns
    // null.
    assertTrue(similar.getChildCount() > 0);
    // The first text of the first similar row is taken as that company's name; the next page's
    // title only has to start with it, because a suffix such as no_brand may follow.
    String other = AppHarness.texts(similar.getChildAt(0)).get(0);
    JobDetailPageFragmentTest.tap(similar.getChildAt(0).findViewById(R.id.same_company_layout));
    // The first page is also a CompanyDetailFragment, so the wait requires a different, resumed
    // instance.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof CompanyDetailFragment
        && AppHarness.page(main) != page && AppHarness.page(main).isResumed(), 20000));
    CompanyDetailFragment next = (CompanyDetailFragment) AppHarness.page(main);
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(next.getView()).stream().anyMatch(t -> t.startsWith(other)), 20000));

    // back on the first company, its vacancies list its jobs
    main.onBackPressed();
    // Back must return the very same instance, which shows the similar company was opened on top
    // of it rather than in its place.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) == page && page.isResumed(), 20000));
    JobDetailPageFragmentTest.tap(page.getView().findViewById(R.id.vacancies));
    boolean listed = AppHarness.waitUntil(() -> AppHarness.page(main) instanceof OtherJobFragment
        && AppHarness.texts(AppHarness.page(main).getView()).contains("iOS 工程師"), 20000);
    // The texts of whatever page is on top are the failure message, so a wrong page is visible in
    // the report.
    assertTrue(AppHarness.texts(AppHarness.page(main).getView()).toString(), listed);
  }

  @Test
  public void collectingACompanyKeepsItForTheMember() {
    MainActivity main = SearchPages.start();
    String userId = AppHarness.loginNewMember(main);
    CompanyDetailFragment page = openCompany(main, "藍鵲資訊科技有限公司");

    JobDetailPageFragmentTest.tap(page.getView().findViewById(R.id.img_favorite));
    // Collection is checked through the member's lists as the server returns them, not through the
    // icon; the wait polls until C1003 appears, and the second tap must make it disappear again.
    assertTrue(AppHarness.waitUntil(() -> JobDetailPageFragmentTest.statusIds(userId, CropAndJobStatusData::getCompanyCollectionList).contains("C1003"), 20000));
    JobDetailPageFragmentTest.tap(page.getView().findViewById(R.id.img_favorite));
    assertTrue(AppHarness.waitUntil(() -> !JobDetailPageFragmentTest.statusIds(userId, CropAndJobStatusData::getCompanyCollectionList).contains("C1003"), 20000));
  }

  @Test
  public void routePlanningOpensMapsFromTheLastKnownLocationToTheCompany() {
    MainActivity main = SearchPages.start();
    // Both location permissions are granted before the page opens, so the route tap runs with
    // location access available.
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);
    LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
    // GPS is enabled, and its last known fix is 25.04, 121.51; these exact values reappear as
    // saddr in the expected URL.
    shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(25.04);
    here.setLongitude(121.51);
    shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    CompanyDetailFragment page = openCompany(main, "雲杉軟體股份有限公司");

    JobDetailPageFragmentTest.tap(page.getView().findViewById(R.id.btnPathPlanning));
    // getNextStartedActivity returns the intent the tap started; if nothing was started it returns
    // null, and getAction would throw.
    Intent route = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, route.getAction());
    // saddr is the fixed location formatted as latitude,longitude; daddr is the company's position
    // as the page has it.
    assertEquals("http://maps.google.com/maps?f=d&saddr=25.04,121.51&daddr=25.033,121.5436", route.getDataString());
  }

  @Test
  public void routePlanningWithLocationOffAsksToTurnItOn() {
    MainActivity main = SearchPages.start();
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);
    LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
    // With both GPS and network providers off, the route tap shows a dialog instead of starting an
    // activity.
    shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    CompanyDetailFragment page = openCompany(main, "雲杉軟體股份有限公司");

    JobDetailPageFragmentTest.tap(page.getView().findViewById(R.id.btnPathPlanning));
    // The latest shown dialog is cast to AlertDialog; a dialog of any other kind would fail this
    // cast.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.tips_need_open_loc)));
    // The positive button must start the system's location source settings screen.
    JobDetailPageFragmentTest.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
  }
}
