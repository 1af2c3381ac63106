package dorvovia.app1111;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorderel.CustomLib.framework.BaseFragment;
import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app in tests: MainActivity on Home against the stand-in server, paging, waiting and reading screens. */
public final class AppHarness {
  private AppHarness() {}

  /** MainActivity started as LogoActivity starts it (not a first start), showing Home. */
  public static MainActivity startMain() {
    StubBackend.start();
    DataManager.getInstance(RuntimeEnvironment.getApplication())
        .setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    waitUntil(() -> page(main) instanceof HomeFragment && page(main).isResumed(), 20000);
    return main;
  }

  /** The page shown in MainActivity's fragment container. */
  public static Fragment page(MainActivity main) {
    return main.getSupportFragmentManager().findFragmentById(R.id.basefragment);
  }

  /** Opens a page the way the app does (BaseActivity.gotoFragment) and waits until it is resumed. */
  public static <T extends BaseFragment> T open(MainActivity main, T fragment) {
    main.gotoFragment(fragment);
    waitUntil(fragment::isResumed, 20000);
    return fragment;
  }

  /** Runs the main looper (and so the answers of the stand-in) until the condition holds; false on time-out. */
  public static boolean waitUntil(BooleanSupplier condition, long millis) {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return true;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
    return false;
  }

  /** Runs the main looper for a while, letting request chains finish. */
  public static void settle(long millis) {
    waitUntil(() -> false, millis);
  }

  /** The visible texts under a view, in order. */
  public static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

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
