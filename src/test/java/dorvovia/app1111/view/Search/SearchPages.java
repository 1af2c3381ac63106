package dorvovia.app1111.view.Search;

import static dorvovia.app1111.AppHarness.settle;
import static dorvovia.app1111.AppHarness.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.LogoActivity;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.StubBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Driving the search pages in tests: start with the option lists, find the page on top, tap texts. */
public final class SearchPages {
  private SearchPages() {}

  /**
   * MainActivity on Home after LogoActivity has stored the option lists (search conditions, cities, duties...) as on a
   * real start.
   */
  public static MainActivity start() {
    AppHarness.newProcess();
    StubBackend.start();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), LogoActivity.class.getName());
    LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
    waitUntil(() -> shadowOf(logo).peekNextStartedActivity() != null, 30000);
    return AppHarness.startMain();
  }

  /** The resumed page drawn last (pages opened with "add" lie over the one below). */
  public static Fragment top(MainActivity main) {
    Fragment top = null;
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f.isResumed() && f.getView() != null) {
        top = f;
      }
    }
    return top;
  }

  /** Waits until the page on top is of the given class, and returns it. */
  public static <T extends Fragment> T awaitTop(MainActivity main, Class<T> page) {
    waitUntil(() -> page.isInstance(top(main)), 20000);
    settle(300);
    assertNotNull("not on " + page.getSimpleName() + " but " + top(main), page.isInstance(top(main)) ? top(main) : null);
    return page.cast(top(main));
  }

  /** The root view of the dialog or bottom sheet shown last. */
  public static View sheet() {
    settle(300);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull("no dialog shown", dialog);
    return dialog.getWindow().getDecorView();
  }

  /** Taps the shown text under root as a user does: the nearest view that handles clicks. */
  public static void tap(View root, String text) {
    View v = find(root, text);
    assertNotNull("no \"" + text + "\" shown in " + AppHarness.texts(root), v);
    while (v != null && !v.hasOnClickListeners() && !(v instanceof CompoundButton)) {
      v = v.getParent() instanceof View ? (View) v.getParent() : null;
    }
    assertNotNull("\"" + text + "\" cannot be tapped", v);
    v.performClick();
    settle(300);
  }

  /** The visible view showing exactly this text, or null. */
  public static View find(View view, String text) {
    return AppHarness.find(view, text);
  }

  /** The text of a TextView. */
  public static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }
}
