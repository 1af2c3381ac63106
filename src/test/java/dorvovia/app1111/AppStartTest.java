/*
 * Drives a cold start under Robolectric. A launcher intent builds LogoActivity, and the test pumps
 * the main looper until LogoActivity asks for the next activity. It checks that this is
 * MainActivity, that LogoActivity is finishing, that StubServer logged the city-list call, and
 * that the option lists were stored in DataManager. It then builds MainActivity from that same
 * intent and pumps until HomeFragment is resumed, dismissing the welcome page if it shows. Finally
 * it prints the screen's visible texts and draws the decor view to a PNG. Each wait is a loop of
 * idle() and 10 ms sleeps bounded by wall-clock time, so a missing answer fails instead of
 * hanging.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.ApiAction;

import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.home.WelcomePage.WelcomeMainPage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app as the launcher does, against the stand-in server: LogoActivity syncs the option lists and hands on
 * to MainActivity, which shows HomeFragment with the bottom bar. Prints the screen's texts and writes a screenshot
 * (target/app-start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

  @Test
  public void launcherStartReachesHomeWithOptionListsFromTheStandIn() throws Exception {
    StubBackend.start();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), LogoActivity.class.getName());
    LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();

    Intent next = null;
    // getNextStartedActivity removes the intent it returns, so the loop stops on the first
    // non-null result and keeps it in next.
    for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
      // idle() runs every task queued on the main looper, where LogoActivity's callbacks are
      // delivered.
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(logo).getNextStartedActivity();
      Thread.sleep(10);
    }
    assertNotNull("LogoActivity started nothing", next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(logo.isFinishing());
    // the option lists came from the stand-in and are kept where the app reads them
    String cityAction = ApiAction.getActionString(ApiAction.API_JOB_ACTION_GET_CITY_LIST);
    // Log lines are matched by substring on a leading space, the action string, then " -> 200", so
    // only successful city-list calls count.
    assertTrue(StubServer.log().stream().anyMatch(l -> l.contains(" " + cityAction + " -> 200")));
    // With the flag true this reads the persisted store; a null here would throw
    // NullPointerException at contains rather than fail an assertion.
    String cities = (String) DataManager.getInstance(logo).getData(SharedPreferencesKey.CITYLIST, true);
    assertTrue(cities.contains("台北市"));
    assertNotNull(DataManager.getInstance(logo).getData(SharedPreferencesKey.OPTION_DATA_VERSION, true));

    // Building from the captured intent passes along whatever extras LogoActivity put on it.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    Fragment page = null;
    for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      page = main.getSupportFragmentManager().findFragmentById(R.id.basefragment);
      if (page instanceof HomeFragment && page.isResumed()) {
        break;
      }
      if (page instanceof WelcomeMainPage && page.isResumed()) {
        // first start: the walkthrough shows over Home; skip it as a user does
        page.getView().findViewById(R.id.welcome_dismiss).performClick();
      }
      Thread.sleep(10);
    }
    // After a time-out, page holds the last fragment seen, and the message names it.
    assertTrue("not on Home: " + page, page instanceof HomeFragment);
    assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar).getVisibility());
    // let Home's loading chain run against the stand-in before the screen is shown
    for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    show(main);
  }

  /** Prints the visible texts of the screen, in order, and writes a screenshot of it. */
  static void show(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    List<String> texts = new ArrayList<>();
    collect(root, texts);
    System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    // Measured at exactly 720 by 1280 pixels regardless of the configured qualifiers; layout must
    // follow measure, or the views draw with zero size.
    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 720, 1280);
    Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory, so the target directory must already exist or
    // FileOutputStream throws FileNotFoundException.
    File png = new File("target/app-start.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality value 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getAbsolutePath());
  }

  /**
   * Depth-first, so texts come out in view-tree order; a view that is not VISIBLE skips its whole
   * subtree, and texts that are blank after trimming are left out.
   */
  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.toString().trim().length() > 0) {
        texts.add(text.toString().trim());
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }
}
