/*
 * Tests applying for a job through the delivery page, run under Robolectric against StubServer.
 * Each test starts the app with SearchPages.start, logs a new member in through member(), and can
 * seed a resume with direct ApiManager calls before opening a job's detail and tapping its apply
 * button. deliveryPage then waits until the delivery fragment is resumed and its question layout
 * has children, so later steps can find the question views. Results are checked three ways: on
 * screen, in the member's status list read back from the server, and by counting successful
 * request lines in the server log with logged().
 */
package dorvovia.app1111.view.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.BasicInfoDataWrite;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragmentTest;
import dorvovia.app1111.view.Search.SearchPages;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Applying for a job: the resume check, the delivery page with its questions, and what the stand-in receives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeliveryFragmentTest {

  /**
   * Runs before every test because this class reuses JobDetailPageFragmentTest's openJob, tap and
   * statusIds helpers, which share that class's reset.
   */
  @Before
  public void newProcess() throws Exception {
    JobDetailPageFragmentTest.reset();
  }

  /**
   * Turns a callback-style ApiManager request into a blocking one. The request gets an
   * AtomicReference and passes its set method as the callback, which carries the result out of the
   * lambda. The helper then waits for a non-null value and fails with "no answer" if none arrives
   * within the 20000 limit.
   */
  private static ResultHttpData call(Consumer<AtomicReference<ResultHttpData>> request) {
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    request.accept(answer);
    assertTrue("no answer", AppHarness.waitUntil(() -> answer.get() != null, 20000));
    return answer.get();
  }

  /** A logged-in member; with a resume whose three required sections are filled when asked. */
  private static UserData member(MainActivity main, boolean withResume) {
    AppHarness.loginNewMember(main);
    // The logged-in user's data is kept as a JSON string under USER_DATA and parsed with Gson. The
    // cast assumes getData returns a String for that key.
    UserData user = new Gson().fromJson((String) DataManager.getInstance(main).getData(SharedPreferencesKey.USER_DATA, true),
        UserData.class);
    if (withResume) {
      call(a -> ApiManager.getInstance().createResume(ApiAction.API_JOB_ACTION_CREATE_RESUME, "我的履歷", "", 1, user, a::set));
      // The member is new, so the list holds only the resume created just above, and index 0 gives
      // its guid. That guid is needed for the three section writes that follow.
      String guid = ((ResumeData[]) call(a -> ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, user.getUserID(), 2, a::set))
          .getRtnData())[0].getResumeGuid();
      // Each section is posted with a default-constructed data object under the same guid and
      // user. The three calls run one after another because call() blocks until each is answered.
      call(a -> ApiManager.getInstance().sendResumeBasicInfo(ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO, new BasicInfoDataWrite(), guid, user, a::set));
      call(a -> ApiManager.getInstance().sendResumeEducationData(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, new EducationData(), guid, user, a::set));
      call(a -> ApiManager.getInstance().sendResumeJobConditionsData(ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS, new JobConditionsData(), guid, user, a::set));
    }
    return user;
  }

  /** Opens the job's detail and taps "I want to apply" there, as a user does. */
  private static void applyFromDetail(MainActivity main, String jobId) {
    JobDetailPageFragment detail = JobDetailPageFragmentTest.openJob(main, jobId);
    JobDetailPageFragmentTest.tap(detail.getView().findViewById(R.id.bottom_bar_layout).findViewById(R.id.bt_resume));
  }

  /** The delivery page once its resumes, letters and questions have loaded. */
  private static DeliveryFragment deliveryPage(MainActivity main) {
    // Checks both the type and isResumed, because the fragment can already be the current page
    // before it is resumed and its view is ready to read.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof DeliveryFragment
        && AppHarness.page(main).isResumed(), 20000));
    DeliveryFragment page = (DeliveryFragment) AppHarness.page(main);
    ViewGroup questions = page.getView().findViewById(R.id.questionLayout);
    // The questions load last, so waiting until their layout is visible and has children means
    // option() and the quiz text field can be found below.
    assertTrue(AppHarness.waitUntil(() -> questions.getVisibility() == View.VISIBLE && questions.getChildCount() > 0, 20000));
    return page;
  }

  /**
   * Depth-first search that returns the first RadioButton, in child order, whose text equals the
   * given text, or null if there is none. Callers call performClick on the result directly, so an
   * option that is missing makes the test fail with a NullPointerException rather than a clear
   * message.
   */
  private static RadioButton option(View root, String text) {
    if (root instanceof RadioButton && text.equals(((RadioButton) root).getText().toString())) {
      return (RadioButton) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        RadioButton found = option(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static long logged(String action) {
    // The leading space keeps an action whose name ends in this one from being counted. For
    // example, " a -> 200" does not match a line holding "ba -> 200".
    String line = " " + action + " -> 200";
    // Counts matching lines in the whole log, so callers compare two counts taken before and after
    // an action rather than testing a single value.
    return StubServer.log().stream().filter(l -> l.contains(line)).count();
  }

  @Test
  public void answeringTheQuestionsAndSendingAppliesAndShowsSimilarJobs() {
    MainActivity main = SearchPages.start();
    UserData user = member(main, true);
    applyFromDetail(main, "P2005");
    DeliveryFragment page = deliveryPage(main);
    View root = page.getView();
    assertTrue(AppHarness.texts(root).contains("製程工程師"));
    // the sent-state parts stay hidden until the resume is sent
    assertEquals(View.GONE, root.findViewById(R.id.background_layout).getVisibility());
    assertTrue(AppHarness.texts(root).contains("我的履歷"));
    // the letter drafted for the job fills the content
    EditText letter = ((CustomResumeEditText) root.findViewById(R.id.memo_content)).getEditText();
    assertTrue(letter.getText().toString().contains("製程工程師"));

    // Answers the choice question and the free-text question. Without both answers, sending is
    // refused, as the second test shows.
    option(root, "可以").performClick();
    ((EditText) root.findViewById(R.id.layout_deliver_quiz_edit_item)).setText("帶領團隊把良率提升五個百分點");
    JobDetailPageFragmentTest.tap(root.findViewById(R.id.bt_resume));

    // Checks the server side first: the member's deliver list must contain the job before the
    // on-screen success text is asserted.
    assertTrue(AppHarness.waitUntil(() -> JobDetailPageFragmentTest.statusIds(user.getUserID(), CropAndJobStatusData::getJobDeliverList).contains("P2005"), 20000));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.texts(root).contains(main.getString(R.string.send_resume_success)), 20000));
    assertEquals(View.VISIBLE, root.findViewById(R.id.background_layout).getVisibility());
    // similar jobs to apply for next
    assertEquals(View.VISIBLE, root.findViewById(R.id.same_job_layout).getVisibility());
    RecyclerView similar = root.findViewById(R.id.same_job_recycle);
    assertTrue(AppHarness.waitUntil(() -> similar.getChildCount() > 0, 20000));
    // Keeps the first text of the first similar-job row so the next delivery page can be checked
    // to be for that job.
    String next = AppHarness.texts(similar.getChildAt(0)).get(0);

    // "apply" on a similar job opens the delivery page for that job
    JobDetailPageFragmentTest.tap(similar.getChildAt(0).findViewById(R.id.bt_resume));
    // The != page check makes sure a new delivery fragment was opened rather than the old one
    // still being resumed.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof DeliveryFragment && AppHarness.page(main) != page
        && AppHarness.page(main).isResumed(), 20000));
    assertTrue(AppHarness.texts(AppHarness.page(main).getView()).contains(next));

    // the job's detail now shows it as applied, and its button no longer applies
    JobDetailPageFragment detail = JobDetailPageFragmentTest.openJob(main, "P2005");
    TextView apply = detail.getView().findViewById(R.id.bottom_bar_layout).findViewById(R.id.bt_resume);
    assertEquals(main.getString(R.string.resume_btn_interviewed), apply.getText().toString());
    assertFalse(apply.isClickable());
  }

  @Test
  public void sendingIsRefusedWithoutALetterOrWithAnUnansweredQuestion() {
    MainActivity main = SearchPages.start();
    member(main, true);
    applyFromDetail(main, "P2011");
    View root = deliveryPage(main).getView();
    // Counts are taken before the two refused sends, so the equal counts at the end show that
    // neither a quiz request nor a deliver request succeeded.
    long quizzes = logged(ApiAction.getActionString(ApiAction.API_JOB_ACTION_INSERTQUIZ));
    long applies = logged(ApiAction.getActionString(ApiAction.API_JOB_ACTION_DEVLIVER_RESUME));

    EditText letter = ((CustomResumeEditText) root.findViewById(R.id.memo_content)).getEditText();
    // An empty letter is the first case checked. The toast text must match recommend_edit.
    letter.setText("");
    JobDetailPageFragmentTest.tap(root.findViewById(R.id.bt_resume));
    assertEquals(main.getString(R.string.recommend_edit), ShadowToast.getTextOfLatestToast());

    // With a letter filled in but no question answered, the refusal comes as a dialog instead of a
    // toast. Its decor view's texts are joined so the message can be searched.
    letter.setText("您好，附上履歷供您參考。");
    JobDetailPageFragmentTest.tap(root.findViewById(R.id.bt_resume));
    String dialog = String.join(" ", AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    assertTrue(dialog, dialog.contains("請回答所有應徵問題"));

    // Gives any stray request time to reach the log before the counts are compared.
    AppHarness.settle(500);
    assertEquals(quizzes, logged(ApiAction.getActionString(ApiAction.API_JOB_ACTION_INSERTQUIZ)));
    assertEquals(applies, logged(ApiAction.getActionString(ApiAction.API_JOB_ACTION_DEVLIVER_RESUME)));
  }

  @Test
  public void applyingWithoutAResumeLeadsToTheResumePage() {
    MainActivity main = SearchPages.start();
    // No resume is seeded here, so the apply tap leads to a dialog instead of the delivery page.
    member(main, false);
    applyFromDetail(main, "P2002");

    assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
    // The dialog's confirm button leads to the resume page.
    JobDetailPageFragmentTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter));
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeMainFragment, 20000));
  }
}
