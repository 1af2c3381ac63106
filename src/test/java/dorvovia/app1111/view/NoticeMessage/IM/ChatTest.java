/*
 * Drives the chat screens of the app under Robolectric and checks the outcome both on screen and
 * through the Job API. Each test resets the process state and logs in a new member who applied to
 * one job. It then opens the chat list from the bell page's IM button and taps a company's chat.
 * The first test covers an open chat: the unread greeting, marking it read through the
 * ImServiceDriver, and sending a reply. The second covers a chat the company closed, which shows
 * no input bar and starts no IM service.
 */
package dorvovia.app1111.view.NoticeMessage.IM;

import static dorvovia.app1111.view.NoticeMessage.NoticeMember.call;
import static dorvovia.app1111.view.NoticeMessage.NoticeMember.tap;
import static dorvovia.app1111.view.NoticeMessage.NoticeMember.tappable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChatData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.view.NoticeMessage.NoticeMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tw.com.torrovik.IMAndroidSdk.ImServiceDriver;
import tw.com.torrovik.IMAndroidSdk.InstantMessageService;

/** The chat list and a chat with a company: history from the Job API, messages sent through the IM service and hub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {
  /**
   * JUnit makes a new instance for each test, so this starts null and is set only once a test
   * creates the driver. The null check in stopService covers a test that never creates it or fails
   * before doing so.
   */
  private ImServiceDriver service;

  @Before
  public void newProcess() throws Exception {
    // Robolectric runs every test in the same JVM, so the static state a new app process would not
    // have is cleared before each test.
    NoticeMember.newProcess();
  }

  @After
  public void stopService() {
    if (service != null) {
      service.stop();
    }
  }

  /** Opens the chat list from the notice center's IM button, as a user does. */
  public static IMListFragment openChats(MainActivity main) {
    tap(main.getTabBellLayout());
    // The IM button can only be looked up once the bell page's view exists, so the wait covers
    // both the resumed page and the button, for up to 20 s.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) != null && AppHarness.page(main).isResumed()
        && AppHarness.page(main).getView().findViewById(R.id.notice_im_button) != null, 20000));
    tap(AppHarness.page(main).getView().findViewById(R.id.notice_im_button));
    // The tap only starts the page change; the cast below is safe only after the wait has seen an
    // IMListFragment.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof IMListFragment && AppHarness.page(main).isResumed(), 10000));
    return (IMListFragment) AppHarness.page(main);
  }

  /**
   * Blocks until the API callback fills the reference, because call fails after 20 s without an
   * answer. The detail is then taken from the result, so each poll below reads the server's
   * current state of the chat.
   */
  public static ChatData chat(NoticeMember m, String companyId, String companyUserId, String jobId) {
    return (ChatData) call(a -> ApiManager.getInstance().getChatDetail(ApiAction.API_JOB_ACTION_GET_CHAT_DETAIL, m.user.getUserID(), companyId, companyUserId,
        jobId, a::set)).getRtnData();
  }

  @Test
  public void companysGreetingIsReadAndAnsweredThroughTheHub() {
    MainActivity main = AppHarness.startMain();
    service = new ImServiceDriver();
    NoticeMember m = NoticeMember.login(main).apply("P2002");
    IMListFragment list = openChats(main);
    String greeting = "您好，感謝您應徵本公司的職缺，想跟您約個時間聊聊，請問您方便的時段？";
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(list.getView()).contains(greeting), 10000));
    // Before the chat is opened, the list shows a "1" next to the greeting. After opening, the
    // API's notify count for the same chat must drop to 0.
    assertTrue(AppHarness.texts(list.getView()).contains("1"));

    // tappable climbs from the company-name text to the nearest clickable view, or to the first
    // clickable view of its list row.
    tap(tappable(list.getView(), "雲杉軟體股份有限公司"));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof IMDetailFragment, 10000));
    View chat = AppHarness.page(main).getView();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(chat).contains(greeting), 10000));
    // the service signs in to the hub and, on entering the chat, marks the company's message read
    assertTrue(service.waitUntil(() -> chat(m, "C1001", "501", "P2002").getNotifyCount() == 0, 20000));
    assertTrue(InstantMessageService.isServiceStarted);

    ((EditText) chat.findViewById(R.id.notice_im_edittext)).setText("您好，我週三下午都方便。");
    tap(chat.findViewById(R.id.notice_im_send_out));
    // Checked without waiting, so the sent text must be in the chat view already after the tap's
    // 300 ms settle.
    assertTrue(AppHarness.texts(chat).contains("您好，我週三下午都方便。"));
    assertTrue(service.waitUntil(() -> {
      // Index 0 is taken as the newest message. The poll succeeds once it has sender 1 and exactly
      // the typed text.
      ChatData.ChatMsg newest = chat(m, "C1001", "501", "P2002").getChatMsgList().get(0);
      return newest.getSender() == 1 && newest.getMsg().equals("您好，我週三下午都方便。");
    }, 10000));
  }

  @Test
  public void chatTheCompanyClosedCanOnlyBeRead() {
    MainActivity main = AppHarness.startMain();
    service = new ImServiceDriver();
    NoticeMember.login(main).apply("P2025");
    IMListFragment list = openChats(main);
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(list.getView()).contains("信和商業銀行股份有限公司"), 10000));
    // Services started during login and while the list loads are cleared. The later check then
    // sees only what opening this chat starts.
    shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

    tap(tappable(list.getView(), "信和商業銀行股份有限公司"));
    // The job title appearing shows the detail page has loaded its data before the input bar's
    // visibility is read.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof IMDetailFragment
        && AppHarness.texts(AppHarness.page(main).getView()).contains("會計助理"), 10000));
    View chat = AppHarness.page(main).getView();
    assertEquals(View.GONE, chat.findViewById(R.id.notice_im_enter_layout).getVisibility());
    // no hub connection is started for a chat that takes no answers
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    assertFalse(InstantMessageService.isServiceStarted);
  }
}
