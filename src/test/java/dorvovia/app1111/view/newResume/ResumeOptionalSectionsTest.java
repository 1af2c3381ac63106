/*
 * Drives the optional parts of a resume end to end with Robolectric. Each test starts the backend
 * and a new app process, logs a new member in and creates a resume through ApiManager. It can
 * write some sections through the API first, then opens the resume detail page and reaches a tab.
 * From there it clicks views as a user would, through option pages, bottom sheets and dialogs, and
 * reads the saved data back with the same ApiManager calls to compare. The fields main, user and
 * resume are set only by openResume, so every test must open a page through openOptionalTab or
 * openSpecialInfo before using them.
 */
package dorvovia.app1111.view.newResume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.BasicInfoDataWrite;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.WorkDetailInfo;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.LogoActivity;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.element.NumKeyboardView;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.CustomView.ResumeAddItem;
import dorvovia.app1111.view.newResume.resumeOptions.EditSpecialInfoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The optional sections of a resume against the stand-in: the optional tab (ResumeBonusFragment), the editors it opens
 * (work and society experience, languages, skills, autobiography, references) and the special identity page of the
 * basic info. A new member with a new resume each time; pages are driven through their views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeOptionalSectionsTest {
  /**
   * The activity that openResume starts. top, pick and every getString lookup go through it, so it
   * is null until a test has opened a resume.
   */
  private MainActivity main;
  /**
   * The logged-in member, parsed from the USER_DATA preference after login and passed to every
   * ApiManager request.
   */
  private UserData user;
  /**
   * The member's first resume from the list request. openResume sets it once before writtenBefore
   * runs, so that callback has a guid, and again afterwards.
   */
  private ResumeData resume;

  @Test
  public void optionalTabPreviewsTheWrittenSectionsAndCountsThem() {
    // The autobiography and one reference are written through the API before the tab opens, so the
    // tab must show them on its first load, without any edit on screen.
    ResumeBonusFragment bonus = openOptionalTab(() -> call(a -> ApiManager.getInstance().sendResumeAutobiographyData(ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY,
        new Gson().fromJson("{autobiography:'我是認真負責的人。', detail1Propose:[{proposeName:'王大明', proposeOrgan:'好好科技',"
            + " proposeTitle:'經理', proposeMobile:'0912345678'}]}", AutobiographyData.class), resume.getResumeGuid(), user, a::set)));
    // The collected texts also serve as the assertion message, so a failure prints what the tab
    // actually displayed.
    List<String> shown = AppHarness.texts(bonus.getView());
    assertTrue(shown.toString(), shown.contains("我是認真負責的人。"));
    // The reference appears inside a longer row string, so this check uses contains on each text
    // rather than equality on the list.
    assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("王大明")));
    // two of the seven optional sections are done: the page head says five are left
    assertTrue(AppHarness.texts(bonus.getParentFragment().getView()).contains(main.getString(R.string.steps_away, 5)));
  }

  @Test
  public void addingWorkExperienceSavesItAndPreviewsIt() {
    // Null writes nothing beforehand, so every optional section of the resume starts empty.
    ResumeBonusFragment bonus = openOptionalTab(null);
    ResumeExperienceFragment list = openNewExperience(bonus);
    View v = top().getView();
    fillExperience(v, "好好科技", "軟體工程師", "資訊軟體系統類", "軟體／工程", "軟體設計工程師");
    // The save action is reached by its label inside the title bar through tap, which clicks the
    // nearest clickable area around that label.
    tap(v.findViewById(R.id.titlebar_experience), main.getString(R.string.save));

    // The wait ends once the experience list is on top again, which means the editor page has
    // closed after saving.
    assertTrue(AppHarness.waitUntil(() -> top() == list, 10000));
    assertTrue(AppHarness.texts(list.getView()).stream().anyMatch(t -> t.startsWith("好好科技")));
    // The entry is read back from the server rather than from the screen, so the assertion checks
    // what the save actually sent.
    WorkExperienceData saved = (WorkExperienceData) call(a -> ApiManager.getInstance().getResumeWorkExperienceData(ApiAction.API_JOB_ACTION_GET_RESUME_WORK_EXP,
        resume.getResumeGuid(), user, a::set)).getRtnData();
    WorkDetailInfo job = saved.getDetailCorpList().get(0);
    // Four fields are joined into one string, giving a single assertion with a readable diff. The
    // trade, duty and city names follow from the choices made in fillExperience.
    assertEquals("軟體服務業 軟體設計工程師 台北市大安區 1", job.getCorp_tradeN() + " " + job.getCorp_dutyN() + " "
        + job.getCorp_cityN() + " " + job.getCorp_onjob());
    assertEquals("1年以下", saved.getExperienceN());
    // The optional tab behind the list must also show the new company, not only the list page.
    assertTrue(AppHarness.texts(bonus.getView()).stream().anyMatch(t -> t.contains("好好科技")));
  }

  @Test
  public void hourlySalaryOfAPartTimeJobIsConfirmedAndSaved() {
    ResumeExperienceFragment list = openNewExperience(openOptionalTab(null));
    View v = top().getView();
    // a part-time job: its salary sheet offers daily and hourly pay besides monthly and yearly
    v.findViewById(R.id.layout_workkind).performClick();
    tapInSheet("兼職");
    // confirmSheet clicks the check button only if the sheet still shows one.
    confirmSheet();
    // The work kind is set before fillExperience and the salary, so the salary sheet opened below
    // is the part-time one.
    fillExperience(v, "好好咖啡", "服務生", "餐飲／旅遊／美容美髮類", "餐飲服務", "餐飲服務生");
    v.findViewById(R.id.layout_salarypay).performClick();
    tapInSheet("時薪");
    // The amount is typed on the sheet's own number keyboard. Each char is passed to onKey as its
    // key code, so "200" gives three calls: '2', '0', '0'.
    NumKeyboardView keys = (NumKeyboardView) sheet().findViewById(R.id.num_keyboard_view);
    for (char key : "200".toCharArray()) {
      keys.onKey(key, null);
    }
    // Confirming the amount raises a dialog asking to be sure of the salary. The field shows the
    // amount only after that dialog is accepted.
    tapInSheet(main.getString(R.string.confirm));

    assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.sure_salary)));
    // dialog_enter is the accept button of the latest dialog shown.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    assertEquals("時薪200元", ((TextView) v.findViewById(R.id.input_salarypay)).getText().toString());
    tap(v.findViewById(R.id.titlebar_experience), main.getString(R.string.save));
    assertTrue(AppHarness.waitUntil(() -> top() == list, 10000));
    WorkExperienceData saved = (WorkExperienceData) call(a -> ApiManager.getInstance().getResumeWorkExperienceData(ApiAction.API_JOB_ACTION_GET_RESUME_WORK_EXP,
        resume.getResumeGuid(), user, a::set)).getRtnData();
    WorkDetailInfo job = saved.getDetailCorpList().get(0);
    // Role, salary type and amount are joined. The two codes are the values the server stores for
    // the part-time and hourly choices made above.
    assertEquals("2 4 200", job.getCorp_role() + " " + job.getCorp_salary_type() + " " + job.getCorp_salary());
  }

  @Test
  public void addingSocietyExperienceSavesItWithTheEducation() {
    ResumeBonusFragment bonus = openOptionalTab(null);
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_school_experience)).getAddLayout().performClick();
    SchoolDetailFragment list = (SchoolDetailFragment) top();
    // On that page resume_neweducation opens the editor for a new society entry.
    list.getView().findViewById(R.id.resume_neweducation).performClick();
    View v = top().getView();
    editText(v, R.id.layout_societyname).setText("吉他社");
    editText(v, R.id.layout_societyposition).setText("社長");
    v.findViewById(R.id.layout_societytime).performClick();
    // The time sheet is accepted at its default values. The stored length checked at the end
    // follows from those defaults.
    sheet().getCheckButton().performClick();
    tap(v.findViewById(R.id.titlebar_society), main.getString(R.string.save));

    assertTrue(AppHarness.waitUntil(() -> top() == list, 10000));
    // The list row joins the society name and the position as name(position).
    assertTrue(AppHarness.texts(list.getView()).contains("吉他社(社長)"));
    // Society entries are stored in the education section's detailExtraExp list, so they are read
    // back through the education request.
    EducationData saved = (EducationData) call(a -> ApiManager.getInstance().getResumeEducationData(ApiAction.API_JOB_ACTION_RESUME_EDUCATION,
        resume.getResumeGuid(), user, a::set)).getRtnData();
    assertEquals("社長", saved.getDetailExtraExp().get(0).getExpPositionName());
    assertEquals(1, saved.getDetailExtraExp().get(0).getExpMonths());
  }

  @Test
  public void addingLanguageStepsThroughTheFourLevelsAndSaves() {
    ResumeBonusFragment bonus = openOptionalTab(null);
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_language_experience)).getAddLayout().performClick();
    Fragment page = top();
    page.getView().findViewById(R.id.resume_newlanguage).performClick();
    // The first sheet picks the language. Each of the next four sheets picks one level, in the
    // order the loop supplies.
    tapInSheet("英文");
    confirmSheet();
    for (String level : new String[] {"精通", "中等", "中等", "略懂"}) {
      tapInSheet(level);
      confirmSheet();
    }
    // No page changes here, so a fixed settle lets the save after the last level finish before the
    // page and the server are read.
    AppHarness.settle(500);
    // The row label is the outlang string, the entry's index 1 and then the language name.
    assertTrue(AppHarness.texts(page.getView()).contains(main.getString(R.string.outlang) + "1 : 英文"));
    TalentData saved = (TalentData) call(a -> ApiManager.getInstance().getResumeLanguageAndSkillsSummaryData(ApiAction.API_JOB_ACTION_GET_RESUME_LANGUAGE_AND_SKILL,
        resume.getResumeGuid(), user, a::set)).getRtnData();
    // The four levels are stored as one comma-separated string, in the order they were chosen.
    assertEquals("8,4,4,2", saved.gettDetail1Lang().get(0).getLangLevel());
    assertTrue(AppHarness.texts(bonus.getView()).contains(main.getString(R.string.outlang) + "1 : 英文"));
  }

  @Test
  public void languageWithNoLevelAboveNoneIsNotSaved() {
    ResumeBonusFragment bonus = openOptionalTab(null);
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_language_experience)).getAddLayout().performClick();
    // The count is taken before the editor opens, so any rstep5 request made later in this test
    // would raise it.
    long saves = saves("rstep5");
    top().getView().findViewById(R.id.resume_newlanguage).performClick();
    tapInSheet("日文");
    confirmSheet();
    // Every one of the four levels is set to the lowest choice, so no level is above none.
    for (int i = 0; i < 4; i++) {
      tapInSheet("不會");
      confirmSheet();
    }
    // The app must refuse with the no_chose_language dialog, and the request count must stay as it
    // was.
    assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.no_chose_language)));
    assertEquals(saves, saves("rstep5"));
  }

  @Test
  public void choosingComputerSkillSavesTheTalentSection() {
    ResumeBonusFragment bonus = openOptionalTab(null);
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_computer_skill)).getAddLayout().performClick();
    TalentSkillFragment skills = (TalentSkillFragment) top();
    // item_computerskill opens a category page. A category label is tapped there, the option is
    // ticked in the sheet, and confirm returns to the skill page.
    skills.getView().findViewById(R.id.item_computerskill).performClick();
    View page = top().getView();
    tap(page, "程式語言");
    tapInSheet("Java");
    confirmSheet();
    page.findViewById(R.id.confirm).performClick();
    // The free skill text goes into the inner EditText of title_otherwork_skill on the skill page
    // itself.
    editText(skills.getView(), R.id.title_otherwork_skill).setText("團隊合作");
    skills.getView().findViewById(R.id.save).performClick();
    // Saving does not change the page, so a fixed second is given before the section is read back.
    AppHarness.settle(1000);

    TalentData saved = (TalentData) call(a -> ApiManager.getInstance().getResumeLanguageAndSkillsSummaryData(ApiAction.API_JOB_ACTION_GET_RESUME_LANGUAGE_AND_SKILL,
        resume.getResumeGuid(), user, a::set)).getRtnData();
    // The computer skill name and the other skill are joined, checking both fields of the talent
    // section in one assertion.
    assertEquals("Java 團隊合作", saved.getCompSkillN() + " " + saved.getOtherSkill());
    assertTrue(AppHarness.texts(bonus.getView()).toString(),
        AppHarness.texts(bonus.getView()).contains(main.getString(R.string.comp_skill) + " : Java"));
  }

  @Test
  public void autobiographyTakesASampleAndIsSavedAsRichText() {
    // The required sections are written first because the sample is expected to contain the school
    // and duty from writeRequiredSections.
    ResumeBonusFragment bonus = openOptionalTab(this::writeRequiredSections);
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_autobiography)).getAddLayout().performClick();
    AutobiographyFragment list = (AutobiographyFragment) top();
    list.getView().findViewById(R.id.add_chinese_autobiography).performClick();
    View v = top().getView();
    // go_experience opens the sample panel and fills magic_content, which is read after the
    // settle.
    v.findViewById(R.id.go_experience).performClick();
    AppHarness.settle(1000);
    String sample = ((TextView) v.findViewById(R.id.magic_content)).getText().toString();
    assertTrue(sample, sample.contains("台灣大學") && sample.contains("軟體設計工程師"));
    // referrer_save puts the sample into the editor, and the equality check right after confirms
    // that.
    v.findViewById(R.id.referrer_save).performClick();
    EditText editor = (EditText) v.findViewById(R.id.edit_content);
    assertEquals(sample, editor.getText().toString());
    // The editor gets focus and its first two characters are selected, so toolbar_bold has a
    // selection to format. The save must then carry a b tag.
    editor.requestFocus();
    editor.setSelection(0, 2);
    v.findViewById(R.id.toolbar_bold).performClick();
    v.findViewById(R.id.save).performClick();
    AppHarness.settle(1000);

    AutobiographyData saved = (AutobiographyData) call(a -> ApiManager.getInstance().getResumeAutobiographyData(ApiAction.API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY,
        resume.getResumeGuid(), user, a::set)).getRtnData();
    assertTrue(saved.getAutobiography(), saved.getAutobiography().contains("<b>"));
    // The list shows the text without markup, so it still equals the plain sample.
    assertTrue(AppHarness.texts(list.getView()).contains(sample));
  }

  @Test
  public void closingTheSamplesKeepsTheEditsOfASavedAutobiography() {
    ResumeBonusFragment bonus = openOptionalTab(() -> {
      writeRequiredSections();
      call(a -> ApiManager.getInstance().sendResumeAutobiographyData(ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY, new Gson().fromJson(
          "{autobiography:'我是認真負責的人。', detail1Propose:[]}", AutobiographyData.class), resume.getResumeGuid(), user, a::set));
    });
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_autobiography)).getAddLayout().performClick();
    AutobiographyFragment list = (AutobiographyFragment) top();
    // find returns the view holding the saved text. Clicking it opens that autobiography for
    // editing, with the saved text in the editor.
    AppHarness.find(list.getView(), "我是認真負責的人。").performClick();
    View v = top().getView();
    EditText editor = (EditText) v.findViewById(R.id.edit_content);
    assertEquals("我是認真負責的人。", editor.getText().toString());
    editor.setText("我喜歡學習新技術，也樂於與人合作。");
    v.findViewById(R.id.go_experience).performClick();
    AppHarness.settle(1000);
    // Opening the samples and closing them with referrer_close must leave the typed text in place,
    // not replace it with the sample or the saved text.
    v.findViewById(R.id.referrer_close).performClick();
    assertEquals("我喜歡學習新技術，也樂於與人合作。", editor.getText().toString());
    v.findViewById(R.id.save).performClick();
    AppHarness.settle(1000);

    AutobiographyData saved = (AutobiographyData) call(a -> ApiManager.getInstance().getResumeAutobiographyData(ApiAction.API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY,
        resume.getResumeGuid(), user, a::set)).getRtnData();
    // The saved value is HTML, so it is rendered with Html.fromHtml and trimmed before comparing,
    // which drops any markup and trailing line breaks.
    assertEquals("我喜歡學習新技術，也樂於與人合作。", Html.fromHtml(saved.getAutobiography()).toString().trim());
  }

  @Test
  public void tooShortAutobiographyIsNotSent() {
    ResumeBonusFragment bonus = openOptionalTab(null);
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_autobiography)).getAddLayout().performClick();
    top().getView().findViewById(R.id.add_chinese_autobiography).performClick();
    View v = top().getView();
    // The rstep6 count is taken after the editor opens and before the save click, so only that
    // click could raise it.
    long saves = saves("rstep6");
    ((EditText) v.findViewById(R.id.edit_content)).setText("我很好");
    v.findViewById(R.id.save).performClick();
    // A three-character text must bring up the autobiography_min_10 dialog, and the request count
    // must stay the same.
    assertTrue(dialogTexts().contains(main.getString(R.string.autobiography_min_10)));
    assertEquals(saves, saves("rstep6"));
  }

  @Test
  public void addingReferenceSavesIt() {
    ResumeBonusFragment bonus = openOptionalTab(null);
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_resume_recomm)).getAddLayout().performClick();
    ResumeRefererFragment list = (ResumeRefererFragment) top();
    // fillReference adds one reference with a mobile written as plain digits and saves it.
    fillReference("0912345678");
    assertTrue(AppHarness.waitUntil(() -> top() == list, 10000));
    assertTrue(AppHarness.texts(list.getView()).stream().anyMatch(t -> t.contains("王大明")));
    AutobiographyData saved = (AutobiographyData) call(a -> ApiManager.getInstance().getResumeAutobiographyData(ApiAction.API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY,
        resume.getResumeGuid(), user, a::set)).getRtnData();
    // References are stored in the autobiography section's detail1Propose list, so they are read
    // back through the autobiography request.
    assertEquals("0912345678", saved.getDetail1Propose().get(0).getProposeMobile());
  }

  @Test
  public void referenceRefusedByTheServerIsRolledBack() {
    ResumeBonusFragment bonus = openOptionalTab(null);
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_resume_recomm)).getAddLayout().performClick();
    ResumeRefererFragment list = (ResumeRefererFragment) top();
    // The same reference, but with the mobile written with dashes.
    Fragment detail = fillReference("0912-345-678");
    // The refusal comes back as a dialog about the mobile format. The detail page stays on top,
    // the list gains no row and the saved list is empty.
    assertTrue(dialogTexts().toString(), dialogTexts().stream().anyMatch(t -> t.contains("手機號碼格式不正確")));
    assertTrue(top() == detail);
    assertTrue(AppHarness.texts(list.getView()).stream().noneMatch(t -> t.contains("王大明")));
    AutobiographyData saved = (AutobiographyData) call(a -> ApiManager.getInstance().getResumeAutobiographyData(ApiAction.API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY,
        resume.getResumeGuid(), user, a::set)).getRtnData();
    assertTrue(saved.getDetail1Propose().isEmpty());
  }

  @Test
  public void specialIdentityComesBackToThePersonalData() {
    EditSpecialInfoFragment special = openSpecialInfo(null);
    View v = special.getView();
    // layout_native selects the identity group, and item_aborigine then opens the sheet of
    // choices.
    v.findViewById(R.id.layout_native).performClick();
    v.findViewById(R.id.item_aborigine).performClick();
    tapInSheet("泰雅族");
    confirmSheet();
    tap(v.findViewById(R.id.titlebar_specialinfo), main.getString(R.string.btn_ok));
    // Leaving the special page brings back the personal data page, which must now show the
    // identity label.
    assertTrue(AppHarness.waitUntil(() -> top() != special, 5000));
    assertTrue(AppHarness.texts(top().getView()).toString(), AppHarness.texts(top().getView()).contains("原住民"));
  }

  @Test
  public void otherAborigineNoteIsSavedWithTheBasicInfo() {
    // the contact data that the personal page's save asks for, written before
    EditSpecialInfoFragment special = openSpecialInfo(() -> call(a -> ApiManager.getInstance().sendResumeBasicInfo(ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO,
        new Gson().fromJson("{timeCall:'平日白天', address:'大安路一段1號', telHome:'(02)27001111'}",
            BasicInfoDataWrite.class), resume.getResumeGuid(), user, a::set)));
    View v = special.getView();
    v.findViewById(R.id.layout_native).performClick();
    v.findViewById(R.id.item_aborigine).performClick();
    // Choosing the other option is what makes input_other_aborigine take a free note.
    tapInSheet("其他");
    confirmSheet();
    ((EditText) v.findViewById(R.id.input_other_aborigine)).setText("阿美族與泰雅族");
    tap(v.findViewById(R.id.titlebar_specialinfo), main.getString(R.string.btn_ok));
    assertTrue(AppHarness.waitUntil(() -> top() != special, 5000));
    Fragment personal = top();
    // The identity is read back only after the personal page's own save, the request expected to
    // carry it along with the basic info.
    personal.getView().findViewById(R.id.save).performClick();
    assertTrue(AppHarness.waitUntil(() -> top() != personal, 10000));
    // The basic info is parsed from getRtnDataString with Gson rather than cast from getRtnData.
    BasicInfoData saved = new Gson().fromJson(call(a -> ApiManager.getInstance().getResumeBasicInfo(ApiAction.API_JOB_ACTION_RESUME_BASIC_INFO,
        resume.getResumeGuid(), user, a::set)).getRtnDataString(), BasicInfoData.class);
    // The character code and the note are joined. The code is the value the server stores for the
    // other aborigine choice.
    assertEquals("32 阿美族與泰雅族", saved.getCharacter() + " " + saved.getAborigineNote());
  }

  @Test
  public void disabledIdentityWithoutATypeIsRefused() {
    EditSpecialInfoFragment special = openSpecialInfo(null);
    View v = special.getView();
    // Choosing the disabled identity without picking a type must stop the confirm with the
    // type_empty dialog and keep this page on top.
    v.findViewById(R.id.layout_disabledtype).performClick();
    tap(v.findViewById(R.id.titlebar_specialinfo), main.getString(R.string.btn_ok));
    assertTrue(dialogTexts().contains(main.getString(R.string.type_empty)));
    assertTrue(top() == special);
  }

  // ------------------------------------------------------------------ helpers

  /** A new entry's page, opened from the optional tab's work experience; the experience list is returned. */
  private ResumeExperienceFragment openNewExperience(ResumeBonusFragment bonus) {
    ((ResumeAddItem) bonus.getView().findViewById(R.id.resume_job_experience)).getAddLayout().performClick();
    // The add click pushes the experience list, and top returns it after a short settle.
    ResumeExperienceFragment list = (ResumeExperienceFragment) top();
    // The new-entry button pushes the editor, which callers take from top().
    list.getView().findViewById(R.id.resume_newexperience).performClick();
    return list;
  }

  /** Fills an experience's required fields: a current job in a software firm in Taipei's Da'an district. */
  private void fillExperience(View v, String company, String jobName, String dutyGroup, String dutySubgroup, String duty) {
    editText(v, R.id.title_companyname).setText(company);
    editText(v, R.id.layout_jobname).setText(jobName);
    v.findViewById(R.id.layout_industrykind).performClick();
    // Industry is chosen on an option page over three levels: group and subgroup by tap, then the
    // option in a sheet.
    pick("電子資訊／軟體／半導體", "軟體及網路相關業", "軟體服務業");
    // The duty field sits in the first row of position_type_list. Clicking its inner EditText
    // opens the duty option page.
    editText(((ViewGroup) v.findViewById(R.id.position_type_list)).getChildAt(0), R.id.input_job_category).performClick();
    pick(dutyGroup, dutySubgroup, duty);
    v.findViewById(R.id.switch_inworking).performClick();
    v.findViewById(R.id.layout_workingtime).performClick();
    // The working time sheet is accepted at its default values.
    sheet().getCheckButton().performClick();
    v.findViewById(R.id.layout_jobspace).performClick();
    // The city is tapped on the location page, then the district is picked in the sheet it opens.
    tap(top().getView(), "台北市");
    tapInSheet("大安區");
    confirmSheet();
  }

  /** The special identity page, opened from the resume's basic info (required tab, then "other identity"). */
  private EditSpecialInfoFragment openSpecialInfo(Runnable writtenBefore) {
    // The special page lives under the required tab, which the detail page shows first, so no tab
    // switch is made.
    ResumeNeedWriteFragment required = openResume(writtenBefore, ResumeNeedWriteFragment.class, false);
    required.getView().findViewById(R.id.base_data_layout).performClick();
    // The basic info page loads asynchronously, so the poll waits until the page on top has its
    // other-identity row.
    assertTrue(AppHarness.waitUntil(() -> top().getView() != null && top().getView().findViewById(R.id.layout_resume_other) != null, 10000));
    top().getView().findViewById(R.id.layout_resume_other).performClick();
    return (EditSpecialInfoFragment) top();
  }

  /**
   * Runs an ApiManager request whose callback is a::set, then polls up to twenty seconds for the
   * answer. A request that never answers fails the test with "no answer".
   */
  private static ResultHttpData call(Consumer<AtomicReference<ResultHttpData>> request) {
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    request.accept(answer);
    assertTrue("no answer", AppHarness.waitUntil(() -> answer.get() != null, 20000));
    return answer.get();
  }

  /**
   * Starts the app from the launcher (which keeps the option lists), logs a new member in, makes them a resume and
   * opens it from the Resume tab's list row (the optional tab by the detail page's second tab).
   */
  private ResumeBonusFragment openOptionalTab(Runnable writtenBefore) {
    return openResume(writtenBefore, ResumeBonusFragment.class, true);
  }

  /**
   * Opens the resume and returns the resumed child fragment of class tab. optionalTab switches the
   * detail page to its second tab first.
   */
  private <T extends Fragment> T openResume(Runnable writtenBefore, Class<T> tab, boolean optionalTab) {
    dorvovia.app1111.StubBackend.start();
    AppHarness.newProcess();
    // The first-start flag is written before LogoActivity is built, so the launcher reads it
    // already set.
    DataManager.getInstance(RuntimeEnvironment.getApplication())
        .setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
    LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    // The launcher has finished once it starts the next activity. That started intent is not used;
    // main comes from AppHarness.startMain.
    assertTrue(AppHarness.waitUntil(() -> shadowOf(logo).getNextStartedActivity() != null, 30000));
    main = AppHarness.startMain();
    AppHarness.loginNewMember(main);
    DataManager data = DataManager.getInstance(main);
    user = new Gson().fromJson((String) data.getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
    // The resume is created through the API, not the UI, so its guid is learned from the list
    // request afterwards.
    call(a -> ApiManager.getInstance().createResume(ApiAction.API_JOB_ACTION_CREATE_RESUME, "我的履歷", "", 1, user, a::set));
    if (writtenBefore != null) {
      // Fetched before writtenBefore so the callback can use the resume's guid; the first resume
      // of the list is taken.
      resume = ((ResumeData[]) call(a -> ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, user.getUserID(), 2, a::set)).getRtnData())[0];
      writtenBefore.run();
    }
    // Fetched again after writtenBefore, so the field holds the resume as it is after those
    // writes.
    resume = ((ResumeData[]) call(a -> ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, user.getUserID(), 2, a::set)).getRtnData())[0];
    // the Resume tab's list row opens the detail page; the optional tab is the page's second tab
    main.findViewById(R.id.tab_resume_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeMainFragment
        && AppHarness.page(main).isResumed(), 20000));
    AppHarness.settle(1500);
    // The guide layout is hidden so the list row can be reached without it on top.
    main.getGuideLayout().setVisibility(View.GONE);
    RecyclerView list = AppHarness.page(main).getView().findViewById(R.id.has_resume);
    // A RecyclerView creates its rows only during layout, so each poll measures and lays out the
    // window at 720 by 1280 pixels. That is 360 by 640 dp at xhdpi, the same size as the Config
    // qualifiers.
    assertTrue(AppHarness.waitUntil(() -> {
      View root = main.getWindow().getDecorView();
      root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 720, 1280);
      return list.getChildCount() > 0;
    }, 20000));
    list.getChildAt(0).findViewById(R.id.resume_context_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeDetailFragmentNew, 20000));
    ResumeDetailFragmentNew detail = (ResumeDetailFragmentNew) AppHarness.page(main);
    if (optionalTab) {
      assertTrue(AppHarness.waitUntil(() -> detail.getChildFragmentManager().getFragments().stream()
          .anyMatch(f -> f instanceof ResumeNeedWriteFragment && f.isResumed()), 20000));
      ((TabLayout) detail.getView().findViewById(R.id.custom_tab)).getTabAt(1).getCustomView().performClick();
    }
    // Polls the detail page's child fragments for a resumed one of the asked class. If several
    // match, the last one in the list is kept.
    AtomicReference<T> shown = new AtomicReference<>();
    assertTrue(AppHarness.waitUntil(() -> {
      for (Fragment f : detail.getChildFragmentManager().getFragments()) {
        if (tab.isInstance(f) && f.isResumed()) {
          shown.set(tab.cast(f));
        }
      }
      return shown.get() != null;
    }, 20000));
    AppHarness.settle(300);
    return shown.get();
  }

  /** On the reference list: adds one with the given mobile number and saves it; returns the detail page. */
  private Fragment fillReference(String mobile) {
    // On the reference list the add button has the id resume_neweducation, the same id as on the
    // society list.
    top().getView().findViewById(R.id.resume_neweducation).performClick();
    Fragment detail = top();
    View v = detail.getView();
    editText(v, R.id.layout_referrer_name).setText("王大明");
    editText(v, R.id.layout_referrer_company).setText("好好科技");
    editText(v, R.id.layout_referrer_jobtitle).setText("經理");
    editText(v, R.id.layout_referrer_cellphone).setText(mobile);
    v.findViewById(R.id.save).performClick();
    // No page wait follows: callers decide whether the list came back or the detail page stayed.
    AppHarness.settle(1000);
    return detail;
  }

  /** The three required sections as a member wrote them before (basic info, education, wished job). */
  private void writeRequiredSections() {
    // Gson reads these literals leniently, so unquoted names and single-quoted strings are
    // accepted.
    Gson gson = new Gson();
    call(a -> ApiManager.getInstance().sendResumeBasicInfo(ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO, gson.fromJson("{name:'陳小華', sex:1, city:100103}",
        BasicInfoDataWrite.class), resume.getResumeGuid(), user, a::set));
    call(a -> ApiManager.getInstance().sendResumeEducationData(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, gson.fromJson("{detailEducation:[{school:'台灣大學',"
        + " majorN:'資訊工程學系', educationN:'大學'}], detailExtraExp:[]}", EducationData.class), resume.getResumeGuid(), user, a::set));
    call(a -> ApiManager.getInstance().sendResumeJobConditionsData(ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS, gson.fromJson("{role:1, roleN:'全職', duty:'140101',"
        + " dutyN:'軟體設計工程師', city:'100103', cityN:'台北市大安區'}", JobConditionsData.class), resume.getResumeGuid(), user, a::set));
  }

  /** How many requests of the action the stand-in has answered so far. */
  private static long saves(String action) {
    // A line counts only if the action appears with a space on each side. A longer action such as
    // rstep50 does not count as rstep5.
    return StubServer.log().stream().filter(l -> l.contains(" " + action + " ")).count();
  }

  /** The texts of the dialogs on screen. */
  private static List<String> dialogTexts() {
    // Dialogs often appear after posted work, hence the short settle. Dialogs that were shown and
    // later dismissed are skipped by the isShowing check.
    AppHarness.settle(200);
    List<String> texts = new ArrayList<>();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) {
        texts.addAll(AppHarness.texts(d.getWindow().getDecorView()));
      }
    }
    return texts;
  }

  /**
   * The page AppHarness.page reports after a short settle, so pending fragment transactions have
   * run first.
   */
  private Fragment top() {
    AppHarness.settle(200);
    return AppHarness.page(main);
  }

  private static CustomBottomSheet sheet() {
    AppHarness.settle(200);
    // The latest dialog is taken to be the bottom sheet. The cast fails if any other dialog was
    // shown last.
    return (CustomBottomSheet) ShadowDialog.getLatestDialog();
  }

  /** Confirms the open bottom sheet, unless a single choice already closed it. */
  static void confirmSheet() {
    CustomBottomSheet sheet = sheet();
    if (sheet.isShowing() && sheet.getCheckButton().getVisibility() == View.VISIBLE) {
      sheet.getCheckButton().performClick();
      AppHarness.settle(200);
    }
  }

  private static EditText editText(View page, int id) {
    // Resume fields wrap an EditText in CustomResumeEditText, and callers set text or click on
    // that inner view.
    return ((CustomResumeEditText) page.findViewById(id)).getEditText();
  }

  /**
   * Taps the visible text under root as a user does: a click on the clickable area of the row holding it (the nearest
   * clickable ancestor, or the first clickable view in the nearest ancestor that has one). In a bottom sheet the last
   * match is the option: a step's subtitle repeats the choice before.
   */
  private static void tap(View root, String text) {
    tap(root, text, false);
  }

  static void tapInSheet(String text) {
    tap(sheet().getWindow().getDecorView(), text, true);
  }

  /**
   * Collects every visible TextView whose trimmed text equals the label, takes the first or the
   * last match, then walks up through its parents.
   */
  private static void tap(View root, String text, boolean lastMatch) {
    List<View> all = new ArrayList<>();
    findAll(root, text, all);
    assertTrue("no \"" + text + "\" in " + AppHarness.texts(root), !all.isEmpty());
    View found = all.get(lastMatch ? all.size() - 1 : 0);
    for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      // At each level the view itself is used if clickable, else the first visible clickable
      // descendant in child order. The first hit is clicked. For example, a label in a plain row
      // whose checkbox is clickable taps that checkbox.
      View target = v.isClickable() ? v : clickable(v);
      if (target != null) {
        target.performClick();
        AppHarness.settle(200);
        return;
      }
    }
    throw new AssertionError("nothing to tap at \"" + text + "\"");
  }

  /**
   * Depth first, in child order, over visible children only. Returns null when nothing under the
   * view is clickable.
   */
  private static View clickable(View view) {
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View child = ((ViewGroup) view).getChildAt(i);
        if (child.getVisibility() == View.VISIBLE) {
          View c = child.isClickable() ? child : clickable(child);
          if (c != null) {
            return c;
          }
        }
      }
    }
    return null;
  }

  private static void findAll(View view, String text, List<View> found) {
    // An invisible or gone view hides its whole subtree, so the search stops there.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // The text is compared after trimming, so padded labels still match, but a partial text does
    // not.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
      found.add(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        findAll(((ViewGroup) view).getChildAt(i), text, found);
      }
    }
  }

  /** On an option page (SearchJobPositionFragment): opens the group, the subgroup, ticks the option and confirms. */
  private void pick(String group, String subgroup, String option) {
    pick(main, group, subgroup, option);
  }

  /**
   * Static and package-private, so it can be called from this package with any MainActivity.
   */
  static void pick(MainActivity main, String group, String subgroup, String option) {
    AppHarness.settle(200);
    // The page is captured once. Group and subgroup are tapped on it, while the option sits in a
    // sheet above it.
    View page = AppHarness.page(main).getView();
    tap(page, group);
    tap(page, subgroup);
    tapInSheet(option);
    confirmSheet();
    // confirm on the option page ends the pick and is followed by a settle before the caller goes
    // on.
    page.findViewById(R.id.confirm).performClick();
    AppHarness.settle(200);
  }
}
