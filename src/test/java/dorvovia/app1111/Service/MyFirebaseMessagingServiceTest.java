/*
 * Robolectric tests that build a RemoteMessage from alternating key/value strings, pass it to a
 * newly created MyFirebaseMessagingService, and then read the posted notifications through the
 * NotificationManager shadow. A notification's content intent is then started as a new
 * MainActivity to see which page it leads to. The push types covered are an AJNP job notice, an
 * AJTR topic push gated by the ShortCutKey.ALL switch, and an IM call that also starts
 * IMPhoneActivity. Before each test, the static notice state is reset so a value left by an
 * earlier test does not change how MainActivity routes the tap.
 */
package dorvovia.app1111.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.NoticeMessage.IM.IMListFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeBaseFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMember;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tw.com.torrovik.IMAndroidSdk.IMPhoneActivity;
import tw.com.torrovik.IMAndroidSdk.data.IMData;

/** Pushes: the notification each builds and where tapping it leads in MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyFirebaseMessagingServiceTest {

  @Before
  public void newProcess() throws Exception {
    // Resets NoticeMember as a new process would find it.
    NoticeMember.newProcess();
    // Marks the notice page as not running, so the tap is routed as if it had not been opened yet.
    NoticeBaseFragment.isRunning = false;
  }

  /**
   * keysAndValues alternates key, value. For example ("type","AJNP","title","面試邀約") adds two data
   * entries. An odd count throws on the last key.
   */
  private static MyFirebaseMessagingService receive(String... keysAndValues) {
    RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
    for (int i = 0; i < keysAndValues.length; i += 2) {
      message.addData(keysAndValues[i], keysAndValues[i + 1]);
    }
    // A new service goes through onCreate for every message. That is why a started activity is
    // read from the returned instance's shadow.
    MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    service.onMessageReceived(message.build());
    return service;
  }

  private static List<Notification> notifications() {
    NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    // Returns every notification posted so far in this test's application, not only the latest.
    return shadowOf(nm).getAllNotifications();
  }

  /** Opens what tapping the notification opens: MainActivity with the notification's intent. */
  private static MainActivity tapNotification(Notification n) {
    // The PendingIntent shadow exposes the intent it wraps, and it must target MainActivity.
    Intent intent = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    // setup runs create, start and resume with the notification's intent, as a tap from the shade
    // would.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // This gives MainActivity time to handle the intent and switch pages before the checks.
    AppHarness.settle(1000);
    return main;
  }

  @Test
  public void interviewInvitationPushOpensTheNoticeCenterOnJobNotices() {
    MainActivity main = AppHarness.startMain();
    AppHarness.loginNewMember(main);
    receive("type", "AJNP", "title", "面試邀約", "body", "藍鵲資訊邀請您面試");

    // One push posts exactly one notification.
    assertEquals(1, notifications().size());
    MainActivity opened = tapNotification(notifications().get(0));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(opened) instanceof NoticeMessageFragment, 10000));
    ViewPager pager = AppHarness.page(opened).getView().findViewById(R.id.notice_viewpager);
    // The pager needs its adapter before the current item means anything. Index 3 is the tab the
    // interview push must land on.
    assertTrue(AppHarness.waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 3, 10000));
  }

  @Test
  public void topicPushesRespectTheMasterSwitch() {
    DataManager data = DataManager.getInstance(RuntimeEnvironment.getApplication());
    // With the master switch off, a topic push posts nothing and leaves FEATURED_NEW unset (null).
    data.setData(ShortCutKey.ALL, false, true);
    receive("type", "AJTR", "title", "徵才活動", "body", "本週末徵才博覽會");
    assertTrue(notifications().isEmpty());
    assertNull(data.getData(SharedPreferencesKey.FEATURED_NEW, true));

    // With the switch on, the same push posts one notification and sets FEATURED_NEW to true.
    data.setData(ShortCutKey.ALL, true, true);
    receive("type", "AJTR", "title", "徵才活動", "body", "本週末徵才博覽會");
    assertEquals(1, notifications().size());
    assertEquals(true, data.getData(SharedPreferencesKey.FEATURED_NEW, true));
  }

  @Test
  public void callPushRingsTheCallScreenAndItsNotificationOpensTheChats() {
    MainActivity main = AppHarness.startMain();
    AppHarness.loginNewMember(main);
    // The stored USER_DATA JSON gives the logged-in member's talent number, which the push sends
    // as tNo.
    UserData user = new Gson().fromJson((String) DataManager.getInstance(main).getData(SharedPreferencesKey.USER_DATA, true),
        UserData.class);
    // timeSpan carries the current time in the pattern yyyy/MM/dd HH:mm:ss.
    String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN).format(new Date());
    MyFirebaseMessagingService service = receive("parameter", "IM", "pushType", "2", "apptitle", "視訊面試",
        "message", "雲杉軟體邀請您視訊面試", "sender", "雲杉軟體股份有限公司", "oNo", "1001", "uNo", "501",
        "tNo", user.getTalentNo(), "eNo", "P2002", "eName", "iOS 工程師", "cId", "signal-1", "timeSpan", now);

    // The service itself starts the call screen, so the intent is recorded on the service's
    // shadow, not on an activity.
    Intent ring = shadowOf(service).getNextStartedActivity();
    assertEquals(IMPhoneActivity.class.getName(), ring.getComponent().getClassName());
    // The call details travel as the serializable extra "_im_data". They must be marked as coming
    // from the message service and as a video call.
    IMData call = (IMData) ring.getSerializableExtra("_im_data");
    assertTrue(call.isFromMessageService() && call.isVideoPhone());
    assertEquals("signal-1", call.getRemoteSignalId());

    assertEquals(1, notifications().size());
    // The call also posts one notification, and tapping it opens the chat list page.
    MainActivity opened = tapNotification(notifications().get(0));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(opened) instanceof IMListFragment, 10000));
  }
}
