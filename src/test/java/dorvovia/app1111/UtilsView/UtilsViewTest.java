/*
 * Robolectric tests for the in-app web pages and the photo crop screen. The app is made to ask for
 * an activity, the intent is taken from the asking activity's shadow, and startWeb or startCrop
 * starts that activity with it as the system would. Checks cover the URL the WebView last loaded,
 * the title, the login cookie, and how the page's WebViewClient and WebChromeClient answer tel:,
 * mailto:, file-chooser and login-redirect events. The crop tests write a real PNG under a native
 * graphics mode and check both the result URI and the written file.
 */
package dorvovia.app1111.UtilsView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Others.AppInformationFragment;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The in-app web pages (BaseWebViewActivity, WebViewActivity, ResumeOnlinePrintWebActivity) and the photo crop screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UtilsViewTest {

  /** Starts the web page activity the app asked for, as the system would. */
  private static <T extends Activity> T startWeb(Class<T> type, Intent asked) {
    // Fails if the app asked for a different activity class than the test expects.
    assertEquals(type.getName(), asked.getComponent().getClassName());
    return Robolectric.buildActivity(type, asked).setup().get();
  }

  /** The crop screen as a new process starts it: FileProvider keeps the paths of an earlier test's app otherwise. */
  private static CropImageActivity startCrop(Intent asked) throws ReflectiveOperationException {
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
    return Robolectric.buildActivity(CropImageActivity.class, asked).setup().get();
  }

  private static WebView webView(Activity web) {
    return web.findViewById(R.id.webView);
  }

  @Test
  public void memberPageOpensLoggedInWithTheTitleAndCookie() throws Exception {
    MainActivity main = AppHarness.startMain();
    String userId = AppHarness.loginNewMember(main);
    RecyclerView box = AppHarness.page(main).getView().findViewById(R.id.recycler_treasure_box);
    // Waits for the four treasure-box items, then taps the first.
    assertTrue(AppHarness.waitUntil(() -> box.getChildCount() == 4, 20000));
    box.getChildAt(0).findViewById(R.id.treasure_item_main).performClick();
    BaseWebViewActivity web = startWeb(BaseWebViewActivity.class, shadowOf(main).getNextStartedActivity());
    assertEquals("勞動法規", web.getTitle().toString());
    // The member page is opened through the site's login URL. It carries the member id, an empty
    // fbid and the password, with the target address URL-encoded as ref.
    assertEquals("https://www.jobbank.example/talents/login.asp?agent=YOUR_AGENT_ID&id=" + userId + "&fbid=&pass="
        + AppHarness.MEMBER_PASSWORD + "&ref=" + URLEncoder.encode("https://www.example.com/career/law", "UTF-8"),
        shadowOf(webView(web)).getLastLoadedUrl());
    // The page also sets enabled_cookie=1 for the login site.
    assertTrue(CookieManager.getInstance().getCookie("https://www.jobbank.example").contains("enabled_cookie=1"));
  }

  @Test
  public void webPageHandsCallsMailAndFilePickingToOtherApps() {
    MainActivity main = AppHarness.startMain();
    AppHarness.tapMenuRow(main, R.string.app_information);
    AppInformationFragment about = AppHarness.onPage(main, AppInformationFragment.class);
    about.getView().findViewById(R.id.layout_privacy).performClick();
    BaseWebViewActivity web = startWeb(BaseWebViewActivity.class, shadowOf(main).getNextStartedActivity());
    WebView view = webView(web);
    assertEquals("https://m.jobbank.example/privacy.asp", shadowOf(view).getLastLoadedUrl());

    WebViewClient client = shadowOf(view).getWebViewClient();
    // Returning true means the page does not load tel: itself but hands it to a dialer through
    // ACTION_DIAL with the same URI.
    assertTrue(client.shouldOverrideUrlLoading(view, "tel:0225551111"));
    Intent dial = shadowOf(web).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:0225551111", dial.getDataString());
    assertTrue(client.shouldOverrideUrlLoading(view, "mailto:service@example.com"));
    // A mailto: link likewise leaves the page through ACTION_SENDTO.
    assertEquals(Intent.ACTION_SENDTO, shadowOf(web).getNextStartedActivity().getAction());
    // An https link returns false, so the WebView loads it itself.
    assertFalse(client.shouldOverrideUrlLoading(view, "https://m.jobbank.example/privacy2.asp"));

    // The reference starts as an empty array, not null, so the null seen at the end proves the
    // callback was called with null.
    AtomicReference<Uri[]> picked = new AtomicReference<>(new Uri[0]);
    // Returning true means the page keeps the callback and starts a chooser for a result.
    assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, picked::set, null));
    Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
    Uri photo = Uri.parse("content://dorvovia.test.files/me.jpg");
    // receiveResult delivers the picked file to the activity's onActivityResult, which passes it
    // to the callback.
    shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
    assertEquals(photo, picked.get()[0]);
    // a chooser closed without a file hands the page nothing
    shadowOf(view).getWebChromeClient().onShowFileChooser(view, picked::set, null);
    shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    assertNull(picked.get());
  }

  @Test
  public void campaignButtonOpensItsPageInTheWebView() {
    MainActivity main = AppHarness.startMain();
    // The guide layout must be showing before its button is tapped. The dialog is waited for only
    // after the second tap.
    assertTrue(AppHarness.waitUntil(() -> main.getGuideLayout().getVisibility() == View.VISIBLE, 20000));
    main.getGuideButton().performClick();
    main.getGuideButton().performClick();
    assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
    // The dialog must be dismissed before Home's extended FAB is waited for and tapped.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss).performClick();
    View fab = AppHarness.page(main).getView().findViewById(R.id.extFab_home);
    assertTrue(AppHarness.waitUntil(() -> fab.getVisibility() == View.VISIBLE, 20000));
    fab.performClick();
    // The campaign FAB opens WebViewActivity, not BaseWebViewActivity.
    WebViewActivity web = startWeb(WebViewActivity.class, shadowOf(main).getNextStartedActivity());
    assertEquals("徵才博覽會", web.getTitle().toString());
    assertEquals("https://www.example.com/career/fair", shadowOf(webView(web)).getLastLoadedUrl());
  }

  @Test
  public void onlineResumePrintLogsInForTheResumeAndLeavesWhenSentToLoginAgain() {
    MainActivity main = AppHarness.startMain();
    String userId = AppHarness.loginNewMember(main);
    main.findViewById(R.id.tab_resume_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeMainFragment
        && AppHarness.page(main).isResumed(), 20000));
    // openOnlineResume is called directly with the resume id R-42.
    ResumeOnlinePrintWebActivity.openOnlineResume(main, "R-42");
    ResumeOnlinePrintWebActivity web = startWeb(ResumeOnlinePrintWebActivity.class, shadowOf(main).getNextStartedActivity());
    assertEquals(main.getString(R.string.resume_title_preview_online_print), web.getTitle().toString());
    String login = "https://www.jobsite.example/talents/login.asp?agent=mobile_app_android&id=" + userId + "&fbid=&pass="
        + AppHarness.MEMBER_PASSWORD;
    WebView view = webView(web);
    // Here the ref is a site-relative path. "/zone/i-print/index.asp?resumeGuid=R-42" encodes to
    // "%2Fzone%2Fi-print%2Findex.asp%3FresumeGuid%3DR-42".
    assertEquals(login + "&ref=%2Fzone%2Fi-print%2Findex.asp%3FresumeGuid%3DR-42", shadowOf(view).getLastLoadedUrl());

    WebViewClient client = shadowOf(view).getWebViewClient();
    // The first login load and the print page that follows must both leave the activity open.
    client.onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
    client.onPageStarted(view, "https://www.jobsite.example/zone/i-print/index.asp?resumeGuid=R-42", null);
    assertFalse(web.isFinishing());
    // the site sent the page back to its login: the print page closes
    client.onPageStarted(view, login, null);
    assertTrue(web.isFinishing());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the image files, as a device does
  public void cropScreenCropsThePhotoAndHandsItBack() throws Exception {
    File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // A 300 by 200 ARGB bitmap is written as PNG. PNG is lossless, so the quality value does not
      // matter.
      Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Intent asked = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
        .putExtra(ResumeMainFragment.KEY_IMAGE_URI, Uri.fromFile(png));
    CropImageActivity crop = startCrop(asked);
    // This gives the screen time to decode and show the image before cropping.
    AppHarness.settle(500);
    crop.findViewById(R.id.cropButton).performClick();
    // After a crop, the second step's buttons show and the first step's are hidden.
    assertTrue(AppHarness.waitUntil(() -> crop.findViewById(R.id.step2ButtonLayout).getVisibility() == View.VISIBLE, 10000));
    assertEquals(View.GONE, crop.findViewById(R.id.step1ButtonLayout).getVisibility());
    crop.findViewById(R.id.submitButton).performClick();
    // Submitting finishes the screen with RESULT_OK.
    assertTrue(crop.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    Uri cropped = shadowOf(crop).getResultIntent().getData();
    // The result is a content URI under the app's own FileProvider authority, pointing at
    // crop_image.jpg in the cache directory.
    assertEquals("content://dorvovia.app1111.provider/cache/crop_image.jpg", cropped.toString());
    // The cropped file must exist with data, not just be named.
    assertTrue(new File(crop.getCacheDir(), "crop_image.jpg").length() > 0);
  }

  @Test
  public void cropScreenWithoutAPhotoSaysSoAndOffersNoCrop() throws Exception {
    CropImageActivity crop = startCrop(new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class));
    // Without an image extra, the screen shows its no-image text and hides the first step's
    // buttons, so no crop can start.
    assertEquals(View.VISIBLE, crop.findViewById(R.id.noImageText).getVisibility());
    assertEquals(View.GONE, crop.findViewById(R.id.step1ButtonLayout).getVisibility());
  }
}
