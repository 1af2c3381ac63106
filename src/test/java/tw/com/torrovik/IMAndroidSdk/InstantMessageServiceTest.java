/*
 * Drives InstantMessageService through ImServiceDriver, which hands the intents the app starts to
 * one service instance. Each hub test starts MainActivity, then builds a driver, then logs a
 * member in. The @After hook stops the driver and waits for the static isServiceStarted flag to go
 * false. service.waitUntil is used where the outcome needs the service to receive intents;
 * AppHarness.waitUntil is used where only screen state is polled.
 */
package tw.com.torrovik.IMAndroidSdk;

import static dorvovia.app1111.view.NoticeMessage.NoticeMember.tap;
import static dorvovia.app1111.view.NoticeMessage.NoticeMember.tappable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.lorderel.api.data.JobData.ChatData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.view.NoticeMessage.IM.ChatTest;
import dorvovia.app1111.view.NoticeMessage.IM.IMDetailFragment;
import dorvovia.app1111.view.NoticeMessage.IM.IMListFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMember;
import dorvovia.app1111.view.home.setting.SettingFragment;
import dorvovia.app1111.view.home.setting.Setting_Messagefrgment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tw.com.torrovik.IMAndroidSdk.data.IMData;

/**
 * The IM service: its hub connection for the logged-in member, and calls on the call screen. WebRTC's native
 * library does not load here, so a call runs up to the peer connection, which reports the failure; the service and
 * the screen then end the call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InstantMessageServiceTest {
  private ImServiceDriver service;

  @Before
  public void newProcess() throws Exception {
    NoticeMember.newProcess();
  }

  @After
  public void stopService() {
    if (service != null) {
      service.stop();
    }
  }

  @Test
  public void voiceCallFromTheChatEndsWhenWebRtcCannotStartAndIsRecordedInTheChat() {
    MainActivity main = AppHarness.startMain();
    // The constructor starts StubBackend and sets app.hub.url, so it must run before login makes
    // the service connect to the hub.
    service = new ImServiceDriver();
    NoticeMember m = NoticeMember.login(main).apply("P2002");
    IMListFragment list = ChatTest.openChats(main);
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(list.getView()).contains("雲杉軟體股份有限公司"), 10000));
    tap(tappable(list.getView(), "雲杉軟體股份有限公司"));
    // The service's intents are pumped here because isServiceStarted can only turn true once they
    // reach it.
    assertTrue(service.waitUntil(() -> AppHarness.page(main) instanceof IMDetailFragment && InstantMessageService.isServiceStarted, 20000));

    // Both permissions are granted before the tap, so the call screen is not ended by a denied
    // result as in the last test.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    tap(AppHarness.page(main).getView().findViewById(R.id.notice_im_cellphone));
    // Robolectric only records the started activity, so the test builds IMPhoneActivity itself
    // from that intent.
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(IMPhoneActivity.class.getName(), open.getComponent().getClassName());
    IMPhoneActivity call = Robolectric.buildActivity(IMPhoneActivity.class, open).setup().get();
    assertTrue(call.getWindow().getDecorView().findViewById(R.id.im_phone_company_name) != null);

    // Polls for up to 30 s while pumping intents, until the failed peer connection makes the
    // screen finish.
    assertTrue(service.waitUntil(call::isFinishing, 30000));
    assertEquals(main.getString(R.string.im_cell_fail), ShadowToast.getTextOfLatestToast());
    assertTrue(service.waitUntil(() -> {
      // The chat's newest message is at index 0; polling continues until the failed call shows up
      // there with zero duration.
      ChatData.ChatMsg newest = ChatTest.chat(m, "C1001", "501", "P2002").getChatMsgList().get(0);
      return newest.getSender() == 1 && newest.getMsgType() == 1 && newest.getCallDuration() == 0;
    }, 10000));
    assertTrue(!InstantMessageService.isRoomConnected);
  }

  @Test
  public void loginSignsInToTheHubAndTurningChatOffInTheSettingsSignsOut() {
    MainActivity main = AppHarness.startMain();
    service = new ImServiceDriver();
    AppHarness.loginNewMember(main);
    // the chat option is on, so logging in starts the IM service, which signs in to the hub
    assertTrue(service.waitUntil(() -> InstantMessageService.isServiceStarted, 20000));

    IMListFragment list = ChatTest.openChats(main);
    tap(list.getView().findViewById(R.id.im_setting));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof SettingFragment, 10000));
    // Gives SettingFragment's child fragments time to create their views before they are searched.
    AppHarness.settle(1000);
    Switch chatSwitch = null;
    // If no Setting_Messagefrgment is found, chatSwitch stays null and the next line throws
    // NullPointerException rather than failing an assertion.
    for (Fragment f : AppHarness.page(main).getChildFragmentManager().getFragments()) {
      if (f instanceof Setting_Messagefrgment) {
        chatSwitch = f.getView().findViewById(R.id.notice_cell_switch);
      }
    }
    assertTrue(chatSwitch.isChecked());
    tap(chatSwitch);
    // Turning the switch off must stop the service; pumping lets that stop reach it.
    assertTrue(service.waitUntil(() -> !InstantMessageService.isServiceStarted, 20000));
  }

  @Test
  public void callScreenWithoutTheMicrophoneEndsBeforeAskingForARoom() {
    IMData data = new IMData();
    data.setCompanyName("雲杉軟體股份有限公司");
    // No driver or hub is involved: the intent carries only an IMData with the company name.
    Intent open = IMPhoneActivity.setupOpenIntent(new Intent(), RuntimeEnvironment.getApplication(), null)
        .putExtra("_im_data", data);
    IMPhoneActivity call = Robolectric.buildActivity(IMPhoneActivity.class, open).setup().get();
    // Cleared after setup, so the final assertNull sees only services started by the denied
    // result.
    shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

    // Request code 1 with RECORD_AUDIO denied: the screen must finish, show the toast and start no
    // service.
    call.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
        new int[]{PackageManager.PERMISSION_DENIED});
    assertTrue(call.isFinishing());
    assertEquals(call.getString(R.string.permission_im_no_granted), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
  }
}
