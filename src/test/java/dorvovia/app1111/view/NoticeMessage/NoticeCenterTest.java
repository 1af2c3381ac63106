/*
 * Exercises the notice center's four ViewPager tabs through the UI and checks the results on
 * screen, in dialogs and through the Job API. Each test resets the static process state, starts
 * MainActivity and logs in a new member via NoticeMember. Most tests then apply to jobs so the
 * tabs have content, and openCenter reaches the center through the bell on a chosen tab. Taps go
 * through NoticeMember.tap and tappable. Server state is read back with call around ApiManager
 * requests, as in mails. Tab fragments are looked up among the center's child fragments, so a tab
 * must already have been created by the pager when tab is called.
 */
package dorvovia.app1111.view.NoticeMessage;

import static dorvovia.app1111.view.NoticeMessage.NoticeMember.call;
import static dorvovia.app1111.view.NoticeMessage.NoticeMember.tap;
import static dorvovia.app1111.view.NoticeMessage.NoticeMember.tappable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CompanyMailData;
import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.NoticeTabListData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The notice center: its four tabs, edit mode, company mail and replies, filtered mail, who viewed, job and system notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoticeCenterTest {

  @Before
  public void newProcess() throws Exception {
    NoticeMember.newProcess();
  }

  /** Opens the notice center from the bottom bar's bell, as a user does, on the given tab. */
  private static NoticeMessageFragment openCenter(MainActivity main, int tab) {
    tap(main.getTabBellLayout());
    // The bell tap only starts the navigation; waiting for a resumed NoticeMessageFragment makes
    // the cast below hold.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeMessageFragment
        && AppHarness.page(main).isResumed(), 20000));
    NoticeMessageFragment center = (NoticeMessageFragment) AppHarness.page(main);
    ViewPager pager = center.getView().findViewById(R.id.notice_viewpager);
    // The pager's adapter is set after the page resumes, so switching tabs before this wait could
    // act on an empty pager.
    assertTrue(AppHarness.waitUntil(() -> pager.getAdapter() != null, 20000));
    pager.setCurrentItem(tab);
    // 800 ms lets the pager create and load the chosen tab's fragment before callers look it up
    // with tab.
    AppHarness.settle(800);
    return center;
  }

  /**
   * Returns the first child fragment of the center that is an instance of the given type. If the
   * pager has created none, it fails with the type's simple name.
   */
  private static <T extends Fragment> T tab(NoticeMessageFragment center, Class<T> type) {
    for (Fragment f : center.getChildFragmentManager().getFragments()) {
      if (type.isInstance(f)) {
        return type.cast(f);
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  private static List<CompanyMailData> mails(NoticeMember m, int tabType) {
    NoticeTabListData d = (NoticeTabListData) call(a -> ApiManager.getInstance()
        .getNoticeTabListByPage(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, m.user.getUserID(), tabType, a::set)).getRtnData();
    // A page with no mail gives a null list. It becomes an empty list so callers can stream and
    // size it, e.g. size() is 0 rather than a NullPointerException.
    return d.getMailList() == null ? new ArrayList<>() : d.getMailList();
  }

  private static void confirmDialog() {
    // Waits up to 5 s for the newest dialog to be showing, then taps its enter button; this
    // assumes the dialog's layout has dialog_enter.
    assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
    tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter));
  }

  @Test
  public void bellOpensTheCenterWithTheApplicationsAndTheCompanysMail() {
    MainActivity main = AppHarness.startMain();
    // Two applications give the applications tab a row for each job and bring the company mail the
    // mail tab is checked for.
    NoticeMember.login(main).apply("P2002", "P2008");
    NoticeMessageFragment center = openCenter(main, 0);
    View deliver = tab(center, NoticeDeliverFragment.class).getView();
    assertTrue(AppHarness.texts(deliver).containsAll(Arrays.asList("iOS 工程師", "軟體設計工程師", "雲杉軟體股份有限公司")));

    ((ViewPager) center.getView().findViewById(R.id.notice_viewpager)).setCurrentItem(1);
    AppHarness.settle(800);
    List<String> mail = AppHarness.texts(tab(center, NoticeCompanyFragment.class).getView());
    // Passing the texts as the message shows what the tab held when the check fails.
    assertTrue(mail.toString(), mail.contains("應徵確認") && mail.contains("藍鵲資訊科技有限公司"));

    // an application opens its record
    tap(tappable(deliver, "iOS 工程師"));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeDeliverDetailFragment, 5000));
  }

  @Test
  public void applicationsTabWithoutApplicationsShowsOneMessage() {
    MainActivity main = AppHarness.startMain();
    // No apply call, so the member has no applications and the empty layout must show.
    NoticeMember.login(main);
    NoticeMessageFragment center = openCenter(main, 0);
    View empty = tab(center, NoticeDeliverFragment.class).getView().findViewById(R.id.no_data_layout);
    assertTrue(AppHarness.waitUntil(() -> empty.isShown(), 5000));
    // The empty layout must hold exactly this one text, not the message plus other texts.
    assertEquals(Arrays.asList("目前還沒有主動應徵的紀錄唷，先去看看工作吧！"), AppHarness.texts(empty));
  }

  @Test
  public void editModeMarksTheChosenMailReadButTodaysApplicationCannotBeChosen() {
    MainActivity main = AppHarness.startMain();
    NoticeMember m = NoticeMember.login(main).apply("P2002");
    NoticeMessageFragment center = openCenter(main, 0);
    View root = center.getView();
    // The settings button switches the center into edit mode, where tapping a row selects it
    // instead of opening it.
    tap(root.findViewById(R.id.setting_button));
    tap(tappable(tab(center, NoticeDeliverFragment.class).getView(), "iOS 工程師"));
    // an application made today cannot be deleted yet
    String dialog = String.join(" ", AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    assertTrue(dialog, dialog.contains("未滿24小時無法刪除"));
    ShadowDialog.getLatestDialog().dismiss();

    // The button is tapped again before and after the tab switch, so edit mode is entered anew on
    // the mail tab.
    tap(root.findViewById(R.id.setting_button));
    ((ViewPager) root.findViewById(R.id.notice_viewpager)).setCurrentItem(1);
    AppHarness.settle(800);
    tap(root.findViewById(R.id.setting_button));
    tap(tappable(tab(center, NoticeCompanyFragment.class).getView(), "面試邀約"));
    tap(root.findViewById(R.id.read_button_text));
    confirmDialog();
    // Every mail of tab type 1 must be viewed exactly when it is the chosen kind. For example, the
    // interview invitation becomes viewed while any other mail stays unviewed.
    assertTrue(AppHarness.waitUntil(() -> mails(m, 1).stream()
        .allMatch(x -> x.isViewed() == x.getMailtype().equals("面試邀約")), 5000));
  }

  /** A member who applied to the job opens the company's mail of that kind from the mail tab. */
  private static View openMail(MainActivity main, String job, String kind) {
    // Applies first so the company sends the mail, then opens the center on tab 1 and taps the row
    // of the given kind. It returns the detail page's view only once that page is resumed.
    NoticeMember.login(main).apply(job);
    NoticeMessageFragment center = openCenter(main, 1);
    tap(tappable(tab(center, NoticeCompanyFragment.class).getView(), kind));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeCompanyDetailFragment
        && AppHarness.page(main).isResumed(), 10000));
    return AppHarness.page(main).getView();
  }

  @Test
  public void companyMailIsOpenedAndAnsweredWithAReplyOption() {
    MainActivity main = AppHarness.startMain();
    View detail = openMail(main, "P2008", "應徵確認");
    assertTrue(AppHarness.texts(detail).contains("軟體設計工程師"));
    com.google.android.material.tabs.TabLayout replies = detail.findViewById(R.id.notice_select_reply);
    // Reply options arrive after the page loads, so the test waits until the tab layout holds at
    // least one.
    assertTrue(AppHarness.waitUntil(() -> replies.getTabCount() > 0, 10000));

    // Choosing the first option fills the text field with that option's wording, which the next
    // line checks.
    replies.selectTab(replies.getTabAt(0));
    EditText text = detail.findViewById(R.id.notice_edittext);
    assertEquals("您好，謝謝貴公司的通知，我對這個職缺很有興趣，期待進一步的聯繫。", text.getText().toString());
    text.setText("您好，我對這個職缺很有興趣，週三下午都方便。");
    tap(detail.findViewById(R.id.notice_send_out));
    // The sent reply must show on the current page within 10 s.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(AppHarness.page(main).getView())
        .contains("您好，我對這個職缺很有興趣，週三下午都方便。"), 10000));
  }

  @Test
  public void interviewInvitationShowsItsFileAndPutsTheInterviewInTheCalendar() {
    MainActivity main = AppHarness.startMain();
    View detail = openMail(main, "P2002", "面試邀約");
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("面試須知.txt"), 10000));

    // a calendar app takes the event; the page reads the company (its name and address) before
    Intent edit = new Intent(Intent.ACTION_EDIT).setType("vnd.android.cursor.item/event");
    ResolveInfo calendar = new ResolveInfo();
    calendar.activityInfo = new ActivityInfo();
    calendar.activityInfo.packageName = "com.example.calendar";
    calendar.activityInfo.name = "EditEvent";
    // Registers an activity for the edit-event intent so the package manager resolves it. The tap
    // can then start the calendar intent the test reads back.
    shadowOf(main.getPackageManager()).addResolveInfoForIntent(edit, calendar);
    // Waits for the page to finish loading the company before the calendar button is tapped.
    AppHarness.settle(1000);
    tap(detail.findViewById(R.id.calendar));
    Intent event = shadowOf(main).getNextStartedActivity();
    assertEquals("與【雲杉軟體股份有限公司】預約面試", event.getStringExtra(CalendarContract.Events.TITLE));
    // Formats the event's begin time in the test's default time zone with the same pattern as the
    // mail text. The invitation text must then contain that moment after its opening words.
    String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)));
    assertTrue(when, AppHarness.texts(detail).toString().contains("誠摯邀請您於 " + when + " 至"));
  }

  @Test
  public void replyToAMailDeletedMeanwhileIsRefused() {
    MainActivity main = AppHarness.startMain();
    NoticeMember m = NoticeMember.login(main).apply("P2008");
    NoticeMessageFragment center = openCenter(main, 1);
    tap(tappable(tab(center, NoticeCompanyFragment.class).getView(), "應徵確認"));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeCompanyDetailFragment, 10000));
    View detail = AppHarness.page(main).getView();
    com.google.android.material.tabs.TabLayout replies = detail.findViewById(R.id.notice_select_reply);
    assertTrue(AppHarness.waitUntil(() -> replies.getTabCount() > 0, 10000));
    // Picks the second reply option, so a reply is ready when the mail disappears.
    replies.selectTab(replies.getTabAt(1));

    // Takes the id of the confirmation mail from tab type 1; get() fails the test if the server
    // holds none.
    String mailId = mails(m, 1).stream().filter(x -> x.getMailtype().equals("應徵確認")).findFirst().get().getMailID();
    // The mail is deleted on the server only after its detail page is open. The send below then
    // targets a mail that no longer exists.
    call(a -> ApiManager.getInstance().delMail(ApiAction.API_JOB_ACTION_DELETE_MAIL, m.user.getUserID(), mailId, a::set));
    tap(detail.findViewById(R.id.notice_send_out));
    assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("查無此信件"), 10000));
  }

  @Test
  public void mailOfAJobOutsideTheWantedAreaIsFilteredAndMovedBackToTheNotices() {
    MainActivity main = AppHarness.startMain();
    NoticeMember m = NoticeMember.login(main);
    NoticeMessageFragment center = openCenter(main, 1);
    // The companies_send view on the mail tab opens the filter page.
    tap(tab(center, NoticeCompanyFragment.class).getView().findViewById(R.id.companies_send));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeFilterFragment
        && AppHarness.page(main).isResumed(), 10000));
    View filter = AppHarness.page(main).getView();
    // Switching the filter on asks for confirmation. The wait below checks that the switch reads
    // checked after the dialog is confirmed.
    tap(filter.findViewById(R.id.switch_button));
    confirmDialog();
    assertTrue(AppHarness.waitUntil(() -> ((android.widget.CompoundButton) filter.findViewById(R.id.switch_button)).isChecked(), 5000));

    // Hsinchu is outside the resume's wanted area (Da'an, Taipei)
    m.apply("P2006", "P2002");
    // Of the two applications, exactly one yields a mail in the list read with tab type 32.
    assertEquals(1, mails(m, 32).size());
    // The filter page is left and reopened so its list is loaded again and includes the mail that
    // came in meanwhile.
    main.onBackPressed();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) == center && center.isResumed(), 10000));
    tap(tab(center, NoticeCompanyFragment.class).getView().findViewById(R.id.companies_send));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeFilterFragment
        && AppHarness.page(main).isResumed(), 10000));
    View list = AppHarness.page(main).getView();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(list).contains("品管工程師"), 10000));
    tap(list.findViewById(R.id.title_more));
    // the sheet's third choice: move to the notices
    tap(tappable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.move_notice)));
    tap(tappable(list, "品管工程師"));
    // With the move choice taken and the row selected, this button applies the move once the
    // dialog is confirmed.
    tap(list.findViewById(R.id.delete_button_text));
    confirmDialog();
    assertTrue(AppHarness.waitUntil(() -> mails(m, 32).isEmpty(), 5000));
    // The moved mail must leave the tab type 32 list and appear in the tab type 1 list under its
    // job title.
    assertTrue(mails(m, 1).stream().anyMatch(x -> x.getPosition().equals("品管工程師")));
  }

  @Test
  public void whoViewedListsTheCompanyAndDeletesIt() {
    MainActivity main = AppHarness.startMain();
    NoticeMember m = NoticeMember.login(main).apply("P2008");
    NoticeMessageFragment center = openCenter(main, 2);
    View watched = tab(center, CompanyWatchFragment.class).getView();
    // The texts are the failure message, computed before the wait.
    assertTrue(AppHarness.texts(watched).toString(), AppHarness.waitUntil(() -> AppHarness.texts(watched).contains("藍鵲資訊科技有限公司"), 10000));
    assertFalse(AppHarness.texts(watched).contains("此公司已關閉徵才"));

    tap(center.getView().findViewById(R.id.setting_button));
    // In edit mode each row has a checkbox; the one in the company's row selects it for deletion.
    tap(NoticeMember.row(watched, "藍鵲資訊科技有限公司").findViewById(R.id.collectCheckBox));
    tap(center.getView().findViewById(R.id.delete_button_text));
    confirmDialog();
    // Polls page 1 of the viewed list until the server returns no company, for up to 10 s.
    assertTrue(AppHarness.waitUntil(() -> ((CollectCompanyData[]) call(a -> ApiManager.getInstance()
        .getViewedListByPage(ApiAction.API_JOB_ACTION_VIEW_LIST_BY_PAGE, m.user.getUserID(), 1, a::set)).getRtnData()).length == 0, 10000));
  }

  @Test
  public void jobNoticeOfACollectedCompanyOpensItsNewJobs() {
    MainActivity main = AppHarness.startMain();
    NoticeMember m = NoticeMember.login(main);
    // The company is collected through the API before the center opens, so the job notices tab
    // loads its new-job notice.
    call(a -> ApiManager.getInstance().addCollectCompany(ApiAction.API_JOB_ACTION_COLLECT_COMPANY, m.user.getUserID(), "C1003", a::set));
    NoticeMessageFragment center = openCenter(main, 3);
    View work = tab(center, NoticeWorkFragment.class).getView();
    String title = "「藍鵲資訊科技有限公司」有 1 個新職缺";
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(work).contains(title), 10000));
    tap(tappable(work, title));
    // Tapping the notice must open a job search list showing the company's job.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof JobSearchListFragment
        && AppHarness.texts(AppHarness.page(main).getView()).contains("軟體設計工程師"), 10000));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the words as a device does
  public void systemNoticesListTodaysAnnouncementUnderToday() {
    MainActivity main = AppHarness.startMain();
    NoticeMember.login(main);
    // The bottom bar's list tab opens the home grid menu, which holds the system notices entry.
    tap(main.findViewById(R.id.tab_list_layout));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeGridMenu && AppHarness.page(main).isResumed(), 20000));
    View menu = AppHarness.page(main).getView();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(menu).contains(main.getString(R.string.notice_system)), 5000));
    tap(tappable(menu, main.getString(R.string.notice_system)));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeActFragment && AppHarness.page(main).isResumed(), 10000));
    NoticeActFragment act = (NoticeActFragment) AppHarness.page(main);
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(act.getView()).contains("隱私權政策更新"), 10000));
    List<String> row = AppHarness.texts(NoticeMember.row(act.getView(), "隱私權政策更新"));
    // The announcement's row must show the date header "今天".
    assertTrue(row.toString(), row.contains("今天"));
    // the date header shows its words whole; the select box is for edit mode only
    TextView header = NoticeMember.row(act.getView(), "隱私權政策更新").findViewById(R.id.title_text);
    // The header view must be at least as tall as its laid-out text, so no line is cut off.
    assertTrue(header.getHeight() >= header.getLayout().getHeight());
    // Outside edit mode the row's check box must not be shown.
    assertFalse(NoticeMember.row(act.getView(), "隱私權政策更新").findViewById(R.id.check_box).isShown());
    tap(tappable(act.getView(), "隱私權政策更新"));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof NoticeSystemFragment
        && AppHarness.texts(AppHarness.page(main).getView()).toString().contains("主要調整會員資料的保存期間"), 5000));
  }
}
