/*
 * Tests the feedback form and the about page through the UI, with StubServer logging each request.
 * The tests that check requests save the log size first and pass it to asked, so only their own
 * requests count. Picking a file is simulated with a shadow content resolver that serves a name, a
 * size and bytes, wrapped in a pause, a result and a resume of the activity. The about-page tests
 * read the update button's state. One of them sets a system property before opening the page and
 * clears it in finally, so other tests run without it.
 */
package dorvovia.app1111.view.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Others.FeedBackDialog.FeedbackAlertDialog;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.home.WelcomePage.WelcomeMainPage;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/** Feedback to customer service and the about page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OthersTest {

  private static boolean asked(int from, String text) {
    List<String> log = StubServer.log();
    // Searches only the entries from index from onward. With from taken as the log size at test
    // start, requests of earlier tests never match.
    return log.subList(from, log.size()).stream().anyMatch(l -> l.contains(text));
  }

  /** Whether the snackbar (or any text on screen) ends with the message. */
  private static boolean shows(MainActivity main, int message) {
    String text = main.getString(message);
    // Waits up to 10 s for any text under the content view that ends with the message, so a text
    // with more words in front still counts.
    return AppHarness.waitUntil(() -> AppHarness.texts(main.findViewById(android.R.id.content)).stream()
        .anyMatch(t -> t.endsWith(text)), 10000);
  }

  /** Taps a field's row (which reveals its input) and types into it. */
  private static void type(View form, int row, int field, String text) {
    // A row of 0 means no row to tap; fill passes 0 for the content field.
    if (row != 0) {
      form.findViewById(row).performClick();
    }
    ((EditText) form.findViewById(field)).setText(text);
  }

  private static void fill(View form, String phone, String content) {
    type(form, R.id.name_layout, R.id.edit_name, "王小明");
    type(form, R.id.email_layout, R.id.edit_email, "ming@example.com");
    type(form, R.id.cellphone_layout, R.id.edit_cellphone, phone);
    type(form, R.id.theme_layout, R.id.edit_theme, "履歷無法上傳");
    type(form, 0, R.id.edit_content, content);
  }

  /**
   * Picks a file in the chooser the app opened: the app is paused meanwhile and gets the file when it comes back,
   * as on a device.
   */
  private static void chooseFile(MainActivity main, String name, byte[] content) {
    // The app must have started a chooser for a result; its intent is the one the result is
    // delivered to.
    Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Uri doc = Uri.parse("content://dorvovia.test.files/" + name);
    RoboCursor meta = new RoboCursor();
    meta.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE));
    // The cursor gives the display name and the byte count as the size; the stream registered next
    // gives the bytes themselves.
    meta.setResults(new Object[][] {{name, String.valueOf(content.length)}});
    shadowOf(main.getContentResolver()).setCursor(doc, meta);
    shadowOf(main.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(content));
    // The activity is paused before the result arrives and resumed after it. The app thus receives
    // the file in the same order as when a real chooser closes.
    ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
    shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(doc));
    ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
        ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "chooser closed"));
    AppHarness.settle(300);
  }

  private static FeedbackFragment openFeedback(MainActivity main) {
    // Grants the storage permission before the page opens, so it is already held when the page
    // checks.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    AppHarness.tapMenuRow(main, R.string.feedback);
    return AppHarness.onPage(main, FeedbackFragment.class);
  }

  @Test
  public void feedbackWithAScreenshotIsUploadedThenSent() {
    MainActivity main = AppHarness.startMain();
    int before = StubServer.log().size();
    FeedbackFragment feedback = openFeedback(main);
    View form = feedback.getView();
    fill(form, "0912345678", "上傳履歷時一直顯示失敗，請協助處理。");
    form.findViewById(R.id.layout_upload).performClick();
    // Ten bytes under a .png name.
    chooseFile(main, "screen.png", new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0});
    // Choosing an image brings up a dialog fragment under this tag for naming the file. Its view
    // is created after the fragment, hence the wait.
    FeedbackAlertDialog name = (FeedbackAlertDialog) main.getSupportFragmentManager().findFragmentByTag(FeedbackAlertDialog.TAG);
    assertTrue(AppHarness.waitUntil(() -> name.getView() != null, 5000));
    EditText nameField = name.getView().findViewById(R.id.feedback_dialog_edit);
    // The field starts with the file name without its extension: "screen.png" gives "screen".
    assertEquals("screen", nameField.getText().toString());
    nameField.setText("錯誤畫面");
    name.getView().findViewById(R.id.feedback_dialog_confirm).performClick();
    // The confirmed name gets the chosen file's extension back: the new name plus ".png".
    assertEquals("錯誤畫面.png", ((TextView) form.findViewById(R.id.feed_back_data_text)).getText().toString());
    // Once a file is attached, the upload area is hidden.
    assertEquals(View.GONE, form.findViewById(R.id.layout_upload).getVisibility());

    form.findViewById(R.id.btn_confirm).performClick();
    // Waits up to 20 s for the reply request to be logged with status 200. The upload request must
    // be logged with 200 as well.
    assertTrue(AppHarness.waitUntil(() -> asked(before, " suggestreply -> 200"), 20000));
    assertTrue(asked(before, "/mobile/serviceUpload.ashx 王小明 -> 200"));
    assertTrue(shows(main, R.string.submit_success));
    // After success, the app returns to the home grid menu.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeGridMenu, 20000));
  }

  @Test
  public void feedbackRefusesIncompleteFormsAndFilesThatAreNoImages() {
    MainActivity main = AppHarness.startMain();
    int before = StubServer.log().size();
    FeedbackFragment feedback = openFeedback(main);
    View form = feedback.getView();
    form.findViewById(R.id.btn_confirm).performClick();
    // An empty form is refused first for the missing name.
    assertTrue(shows(main, R.string.please_input_name));
    fill(form, "09-1234", "太短");
    // The phone error label shows as soon as an invalid number is typed, before any submit.
    assertEquals(View.VISIBLE, form.findViewById(R.id.cellphone_error).getVisibility());
    form.findViewById(R.id.btn_confirm).performClick();
    assertTrue(shows(main, R.string.phone_error));
    ((EditText) form.findViewById(R.id.edit_cellphone)).setText("0912345678");
    // A valid number hides the label again, as INVISIBLE rather than GONE.
    assertEquals(View.INVISIBLE, form.findViewById(R.id.cellphone_error).getVisibility());
    form.findViewById(R.id.btn_confirm).performClick();
    // With name, email, phone and subject valid, the short content is what gets refused.
    assertTrue(shows(main, R.string.please_input_content));

    form.findViewById(R.id.layout_upload).performClick();
    chooseFile(main, "notes.txt", "筆記".getBytes());
    Dialog refused = ShadowDialog.getLatestDialog();
    // A non-image file is refused with a dialog. No naming dialog is opened, and neither request
    // reaches the server.
    assertTrue(AppHarness.texts(refused.getWindow().getDecorView()).contains(main.getString(R.string.not_support_file)));
    assertNull(main.getSupportFragmentManager().findFragmentByTag(FeedbackAlertDialog.TAG));
    assertFalse(asked(before, "suggestreply"));
    assertFalse(asked(before, "serviceUpload"));
  }

  private static AppInformationFragment openAbout(MainActivity main) {
    AppHarness.tapMenuRow(main, R.string.app_information);
    return AppHarness.onPage(main, AppInformationFragment.class);
  }

  @Test
  public void aboutPageSaysTheAppIsCurrentAndOpensTermsAndTheGuide() {
    MainActivity main = AppHarness.startMain();
    AppInformationFragment about = openAbout(main);
    Button update = about.getView().findViewById(R.id.btn_update);
    String current = main.getString(R.string.app_do_not_need_update);
    // The button shows the "no update needed" text only after the version check answers, within 20
    // s.
    assertTrue(AppHarness.waitUntil(() -> update.getText().toString().equals(current), 20000));
    // Drains the activities started before this point, so the null check after the tap sees only
    // what the tap starts.
    while (shadowOf(main).getNextStartedActivity() != null) {
      // earlier pages' intents
    }
    update.performClick();
    // When the app is current, tapping update starts nothing.
    assertNull(shadowOf(main).getNextStartedActivity());

    about.getView().findViewById(R.id.layout_privacy).performClick();
    Intent web = shadowOf(main).getNextStartedActivity();
    assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(main.getString(R.string.vip_privacy), web.getStringExtra(BaseWebViewActivity.KEY_TITLE));
    assertEquals("https://m.jobbank.example/privacy.asp", web.getStringExtra(BaseWebViewActivity.KEY_WEB_URL));
    // The extra defaults to true here, so reading false shows the intent sets it to false.
    assertFalse(web.getBooleanExtra(BaseWebViewActivity.KEY_IS_USE_AUTO_LOGIN, true));

    about.getView().findViewById(R.id.layout_description).performClick();
    // The guide row opens the welcome pages in the app, not a web page.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof WelcomeMainPage, 20000));
  }

  @Test
  public void aboutPageOffersTheStoreWhenANewerVersionIsOut() {
    MainActivity main = AppHarness.startMain();
    // Set before the page opens, so the version check already sees it.
    System.setProperty("stub.app.latest", "9.0");
    try {
      AppInformationFragment about = openAbout(main);
      Button update = about.getView().findViewById(R.id.btn_update);
      // The update button gets a click listener once a newer version is known.
      assertTrue(AppHarness.waitUntil(update::hasOnClickListeners, 20000));
      update.performClick();
      Intent store = shadowOf(main).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      assertEquals("https://play.google.com/store/apps/details?id=dorvovia.app1111", store.getDataString());
    } finally {
      // Cleared even when an assertion fails, so later tests run without it.
      System.clearProperty("stub.app.latest");
    }
  }
}
