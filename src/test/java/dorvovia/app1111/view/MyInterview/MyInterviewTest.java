/*
 * Tests My interviews by first applying, through the app's own API calls, to jobs of companies
 * that invite to interview, then opening the list from the last row of the grid menu. The tab
 * labels carry the counts of coming and past invitations, and each test checks them before tapping
 * rows or the empty-state button. As in the match tests, each wait reads a request count from the
 * stub backend's log before a tap and then waits for it to rise.
 */
package dorvovia.app1111.view.MyInterview;

import static dorvovia.app1111.view.Match.Screens.answered;
import static dorvovia.app1111.view.Match.Screens.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Match.Screens;
import dorvovia.app1111.view.NoticeMessage.NoticeCompanyDetailFragment;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My interviews: the companies' invitations split into coming and past ones, and their row actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyInterviewTest {

  private static MyInterviewFragment openInterviews(MainActivity main) {
    main.findViewById(R.id.tab_list_layout).performClick();
    HomeGridMenu menu = AppHarness.onPage(main, HomeGridMenu.class);
    RecyclerView rows = menu.getView().findViewById(R.id.menu_recycler);
    // The menu's last row is expected to be My interviews; the text check fails at once if the
    // order changes. Screens.row lays the list out first when that row has not been bound yet.
    View row = Screens.row(rows, rows.getAdapter().getItemCount() - 1);
    assertTrue(AppHarness.texts(row).contains(main.getString(R.string.my_interview)));
    // The baseline is read before the tap, because answered only sees answers that arrive after
    // it.
    int before = requests("InterviewList");
    row.findViewById(R.id.menu_main_layout).performClick();
    MyInterviewFragment interviews = AppHarness.onPage(main, MyInterviewFragment.class);
    assertTrue(answered("InterviewList", before));
    AppHarness.settle(500);
    return interviews;
  }

  private static String tab(MyInterviewFragment interviews, int i) {
    TabLayout tabs = interviews.getView().findViewById(R.id.interview_tabs);
    // Returns the whole tab label, including its count in full-width parentheses, for example
    // 即將面試（1）.
    return tabs.getTabAt(i).getText().toString();
  }

  /** The member applies (through the app's calls) to a job of a company that invites to interview. */
  private static void apply(MainActivity main, String... jobs) {
    UserData user = ((JobBaseFragment) AppHarness.page(main)).getUserData();
    Screens.call(l -> ApiManager.getInstance().createResume(ApiAction.API_JOB_ACTION_CREATE_RESUME, "我的履歷", "", 1, user, l));
    // The resume just created is read back as the first entry of the list, because delivery needs
    // its guid.
    ResumeData resume = ((ResumeData[]) Screens.call(l ->
        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, user.getUserID(), 2, l)).getRtnData())[0];
    for (String job : jobs) {
      // Each job must be accepted with code 200; otherwise the invitation counts checked later
      // would not hold.
      assertEquals(200, Screens.call(l -> ApiManager.getInstance().deliverResume(ApiAction.API_JOB_ACTION_DEVLIVER_RESUME, user.getUserID(), job, "",
          resume.getResumeGuid(), "", "", "", "", null, l)).getRtnCode());
    }
  }

  @Test
  public void invitationsAreSplitIntoComingAndPastAndOpenTheirMail() {
    MainActivity main = Screens.startApp();
    AppHarness.loginNewMember(main);
    // Applying to these two jobs yields one coming and one past invitation, as the tab labels
    // below check.
    apply(main, "P2002", "P2008");
    MyInterviewFragment interviews = openInterviews(main);
    assertEquals("即將面試（1）", tab(interviews, 0));
    assertEquals("已面試（1）", tab(interviews, 1));

    RecyclerView coming = interviews.getView().findViewById(R.id.future_interview_recycler_view);
    View row = Screens.row(coming, 0);
    assertTrue(AppHarness.texts(row).contains("iOS 工程師"));
    // the interview's date and time, as 2026年12月20日 10:00
    assertTrue(AppHarness.texts(row).stream().anyMatch(t -> t.matches("\\d{4}年\\d{1,2}月\\d{1,2}日 \\d{2}:\\d{2}")));

    // Tapping the row's content opens a sheet with contact numbers. Its mail row requests
    // newgetmail and then opens the company's message page.
    row.findViewById(R.id.interview_content_layout).performClick();
    View sheet = Screens.dialog().getWindow().getDecorView();
    assertTrue(AppHarness.texts(sheet).contains("0912-345-678"));
    assertTrue(AppHarness.texts(sheet).contains("02-2700-1000"));

    int mails = requests("newgetmail");
    sheet.findViewById(R.id.call_mail_layout).performClick();
    assertTrue(answered("newgetmail", mails));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeCompanyDetailFragment, 10000));
  }

  @Test
  public void withoutInterviewsBothTabsAreEmptyAndFindWorkLeadsToResumes() {
    MainActivity main = Screens.startApp();
    AppHarness.loginNewMember(main);
    MyInterviewFragment interviews = openInterviews(main);
    assertEquals("即將面試（0）", tab(interviews, 0));
    assertEquals("已面試（0）", tab(interviews, 1));
    // With no invitations, both tabs show zero and the no-data layout is visible. Its find-job
    // button leads to the resume page.
    View noData = interviews.getView().findViewById(R.id.interview_no_data_layout);
    assertEquals(View.VISIBLE, noData.getVisibility());
    interviews.getView().findViewById(R.id.notice_find_job).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeMainFragment, 10000));
  }
}
