package dorvovia.app1111.view.Match;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.LogoActivity;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.StubBackend;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.home.HomeFragment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Screen steps shared by the match, collection and interview tests: dialogs, sheets, list rows, requests. */
public final class Screens {
  private Screens() {}

  /**
   * Starts the app from the launcher as a new process does (nothing kept in memory, not a first start): LogoActivity
   * loads the option lists (cities, duties, ...) that the condition pages read, then MainActivity shows Home.
   */
  public static MainActivity startApp() {
    StubBackend.start();
    // the platform creates the manifest's providers at start; Robolectric only on demand
    if (!FacebookSdk.isInitialized()) {
      Robolectric.setupContentProvider(FacebookInitProvider.class, "dorvovia.app1111.FacebookInitProvider");
    }
    DataManager data = DataManager.getInstance(RuntimeEnvironment.getApplication());
    data.removeAllData();
    data.setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), LogoActivity.class.getName());
    LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
    AtomicReference<Intent> next = new AtomicReference<>();
    AppHarness.waitUntil(() -> next.updateAndGet(i -> i != null ? i : shadowOf(logo).getNextStartedActivity()) != null, 30000);
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next.get()).setup().get();
    if (!AppHarness.waitUntil(() -> AppHarness.page(main) instanceof HomeFragment && AppHarness.page(main).isResumed(), 20000)) {
      throw new IllegalStateException("not on Home: " + AppHarness.page(main));
    }
    return main;
  }

  /** The dialog or bottom sheet shown last. */
  public static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  /** Types into the shown edit dialog and confirms it. */
  public static void enter(String text) {
    Dialog d = dialog();
    ((EditText) d.findViewById(R.id.dialog_editText)).setText(text);
    d.findViewById(R.id.dialog_enter).performClick();
  }

  /** Confirms the shown dialog. */
  public static void confirm() {
    dialog().findViewById(R.id.dialog_enter).performClick();
  }

  /** The first RecyclerView under a view. */
  public static RecyclerView recycler(View view) {
    if (view instanceof RecyclerView) {
      return (RecyclerView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Row i of a list, laid out when the list has not been yet. */
  public static View row(RecyclerView list, int i) {
    if (list.findViewHolderForAdapterPosition(i) == null) {
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
      list.layout(0, 0, 1080, list.getMeasuredHeight());
    }
    return list.findViewHolderForAdapterPosition(i).itemView;
  }

  /** How many requests of a Job API action the stand-in has answered so far. */
  public static int requests(String action) {
    return (int) StubServer.log().stream().filter(l -> l.contains(" " + action + " -> ")).count();
  }

  /** Runs the app until the stand-in has answered one more request of the action than before. */
  public static boolean answered(String action, int before) {
    return AppHarness.waitUntil(() -> requests(action) > before, 20000);
  }

  /** Makes an API call of the app (to set up a case) and returns its answer. */
  public static ResultHttpData call(Consumer<ConnectListener> request) {
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    request.accept(answer::set);
    try {
      return StubBackend.await(answer);
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }
}
