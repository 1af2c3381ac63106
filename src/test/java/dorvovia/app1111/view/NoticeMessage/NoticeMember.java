package dorvovia.app1111.view.NoticeMessage;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.BasicInfoDataWrite;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowSystemClock;

/**
 * A logged-in member with a complete resume (wanting jobs in Taipei's Da'an district) who has applied to
 * jobs through the Job API, so the notice center, the who-viewed list and the chats have content; and the
 * screen helpers the notice tests share.
 */
public final class NoticeMember {
  public final UserData user;
  public final String resumeGuid;

  private NoticeMember(UserData user, String resumeGuid) {
    this.user = user;
    this.resumeGuid = resumeGuid;
  }

  /**
   * Clears what a new app process would not have: the DataManager singleton's in-memory values and the double-tap
   * guard's last tap time (the test clock starts over in every test).
   */
  public static void newProcess() throws Exception {
    Field manager = DataManager.class.getDeclaredField("dataManager");
    manager.setAccessible(true);
    manager.set(null, null);
    Field lastClick = Utils.class.getDeclaredField("lastClickTime");
    lastClick.setAccessible(true);
    lastClick.set(null, 0L);
  }

  public static ResultHttpData call(Consumer<AtomicReference<ResultHttpData>> request) {
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    request.accept(answer);
    assertTrue("no answer", AppHarness.waitUntil(() -> answer.get() != null, 20000));
    return answer.get();
  }

  /** Logs a new member in on the app and gives them a resume. */
  public static NoticeMember login(MainActivity main) {
    AppHarness.loginNewMember(main);
    UserData user = new Gson().fromJson((String) DataManager.getInstance(main).getData(SharedPreferencesKey.USER_DATA, true),
        UserData.class);
    call(a -> ApiManager.getInstance().createResume(ApiAction.API_JOB_ACTION_CREATE_RESUME, "我的履歷", "", 1, user, a::set));
    String guid = ((ResumeData[]) call(a -> ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, user.getUserID(), 2, a::set))
        .getRtnData())[0].getResumeGuid();
    JobConditionsData conditions = new JobConditionsData();
    conditions.setCity("100105");
    call(a -> ApiManager.getInstance().sendResumeBasicInfo(ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO, new BasicInfoDataWrite(), guid, user, a::set));
    call(a -> ApiManager.getInstance().sendResumeEducationData(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, new EducationData(), guid, user, a::set));
    call(a -> ApiManager.getInstance().sendResumeJobConditionsData(ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS, conditions, guid, user, a::set));
    return new NoticeMember(user, guid);
  }

  /** Applies to the jobs (ones without interview questions) with the member's resume. */
  public NoticeMember apply(String... jobIds) {
    for (String id : jobIds) {
      ResultHttpData r = call(a -> ApiManager.getInstance().deliverResume(ApiAction.API_JOB_ACTION_DEVLIVER_RESUME, user.getUserID(), id, "", resumeGuid, "",
          "自我推薦", "您好，附上履歷供您參考。", "", null, a::set));
      assertTrue("applying to " + id, r.getRtnCode() == 200);
    }
    return this;
  }

  /** Taps a view as a user does (past the app's double-tap guard) and lets the answers come in. */
  public static void tap(View view) {
    ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
    view.performClick();
    AppHarness.settle(300);
  }

  /**
   * What a tap on the visible text reaches: the nearest view at or above it that reacts to taps, or, in a list, the
   * first such view of the text's row (the row's own area).
   */
  public static View tappable(View root, String text) {
    TextView found = find(root, text);
    for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v.hasOnClickListeners()) {
        return v;
      }
      if (v.getParent() instanceof RecyclerView && firstTappable(v) != null) {
        return firstTappable(v);
      }
    }
    throw new AssertionError("nothing to tap at \"" + text + "\" among " + AppHarness.texts(root));
  }

  /** The list row (a RecyclerView's child) showing the text. */
  public static View row(View root, String text) {
    for (View v = find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v.getParent() instanceof RecyclerView) {
        return v;
      }
    }
    throw new AssertionError("no row shows \"" + text + "\" among " + AppHarness.texts(root));
  }

  private static View firstTappable(View view) {
    if (view.hasOnClickListeners()) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View t = firstTappable(((ViewGroup) view).getChildAt(i));
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  private static TextView find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView t = find(((ViewGroup) view).getChildAt(i), text);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }
}
