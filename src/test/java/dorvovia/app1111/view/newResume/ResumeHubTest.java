/*
 * Runs the resume hub end to end in Robolectric against StubServer: start() resets app statics,
 * launches LogoActivity and then MainActivity, and logs a fresh member in, and most tests seed
 * resumes straight through ApiManager with completeResume before driving the UI. Outcomes are
 * checked by asking the server again through ask(), which waits for the listener's answer, or by
 * counting StubServer log lines with count(). find() walks every fragment manager recursively, and
 * layout() measures the window at 720×1280 so that RecyclerView rows exist to tap. The @After
 * method waits until requests stop so that late answers do not reach the next test.
 */
package dorvovia.app1111.view.newResume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.AppHarness;
import dorvovia.app1111.LogoActivity;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.StubBackend;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.CropImageActivity;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.CustomView.ResumeAddItem;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.newResume.resumeOptions.EditEducationFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The resume hub against the stand-in: the list and member card, creating, copying, switching, renaming and deleting
 * resumes, the wizard's basic-info step and its finish, the required sections, preview, download, print, the photo
 * and the portfolio files and links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeHubTest {
  /**
   * A single Gson parses the stored USER_DATA and the section JSON templates below.
   */
  private static final Gson GSON = new Gson();
  /**
   * The activity of the current test, set by start() and used by every non-static helper.
   */
  private MainActivity main;

  // ------------------------------------------------------------------ jobs

  @Test
  public void newResumeFromTheResumeTabStartsTheWizardAndSavesTheBasicInfo() throws Exception {
    start();
    ResumeMainFragment hub = openHub();
    // The member card on the hub shows the logged-in member's name.
    assertTrue(AppHarness.texts(hub.getView()).contains(user().getName()));
    hub.getView().findViewById(R.id.no_resume).performClick();
    // An empty answer confirms the dialog without typing; settle gives a create request time to
    // appear, and the server's list must still be empty.
    answerDialog("");
    AppHarness.settle(500);
    assertEquals("an empty name creates nothing", 0, resumes().length);

    hub.getView().findViewById(R.id.no_resume).performClick();
    answerDialog("我的第一份履歷");
    // A named resume opens the wizard at its basic-info step; the 20 s limit covers the create
    // request and the step's load.
    assertTrue(AppHarness.waitUntil(() -> find(ResumePersonalFragment.class) != null
        && find(ResumePersonalFragment.class).isResumed(), 20000));
    View form = fillBasicInfo();

    // without a phone number the step is refused and nothing is sent
    String phone = edit(form, R.id.phone_edittext, "");
    // edit() returned the number the field held, kept in phone for restoring; rstep1 is counted
    // before and after the refused step to prove that nothing was sent.
    int sent = count("rstep1");
    main.findViewById(R.id.next).performClick();
    assertTrue(dialogShows(main.getString(R.string.please_write_phone_code)));
    AppHarness.settle(500);
    assertEquals(sent, count("rstep1"));
    ShadowDialog.getLatestDialog().dismiss();

    edit(form, R.id.phone_edittext, phone);
    // a save that the network fails (after the form's check was answered) leaves the step as it was, to be sent again
    String server = System.getProperty("app.server.url");
    main.findViewById(R.id.next).performClick();
    System.setProperty("app.server.url", "http://127.0.0.1:1");
    AppHarness.settle(500);
    System.setProperty("app.server.url", server);
    main.findViewById(R.id.next).performClick();
    assertTrue(AppHarness.waitUntil(() -> find(EditEducationFragment.class) != null
        && find(EditEducationFragment.class).isResumed(), 20000));
    // The server's list now holds the single resume made above.
    ResumeData made = resumes()[0];
    assertEquals("我的第一份履歷", made.getResumeName());
    BasicInfoData saved = basicInfo(made.getResumeGuid());
    assertEquals("平日晚上", saved.getTimeCall());
    assertEquals("忠孝東路一段1號", saved.getAddress());
    // The city comes back as the numeric code the district pick set; BASIC pairs 100101 with
    // 台北市中正區.
    assertEquals(100101, saved.getCity());
  }

  @Test
  public void finishingTheWizardPublishesTheResume() throws Exception {
    start();
    openHub().getView().findViewById(R.id.no_resume).performClick();
    answerDialog("求職履歷");
    assertTrue(AppHarness.waitUntil(() -> find(ResumePersonalFragment.class) != null
        && find(ResumePersonalFragment.class).isResumed(), 20000));
    fillBasicInfo();
    main.findViewById(R.id.next).performClick();
    assertTrue(AppHarness.waitUntil(() -> find(EditEducationFragment.class) != null
        && find(EditEducationFragment.class).isResumed(), 20000));
    View school = find(EditEducationFragment.class).getView();
    school.findViewById(R.id.layout_education_level).performClick();
    pickInSheet("大學");
    school.findViewById(R.id.layout_graduation).performClick();
    pickInSheet("畢業");
    edit(school, R.id.input_school, "台灣大學");
    main.findViewById(R.id.next).performClick();
    assertTrue(AppHarness.waitUntil(() -> find(RecruitConditionFragment.class) != null
        && find(RecruitConditionFragment.class).isResumed(), 20000));
    View wish = find(RecruitConditionFragment.class).getView();
    edit(wish, R.id.title_recruitname, "行政助理");
    wish.findViewById(R.id.item_workkind).performClick();
    pickInSheet("全職");
    wish.findViewById(R.id.item_recruitjobkind).performClick();
    // The job category is chosen through the three-level picker that ResumeOptionalSectionsTest
    // also drives.
    ResumeOptionalSectionsTest.pick(main, "行政／總務／法務類", "行政人員", "行政助理");
    // The workspace uses the area page: 台北市 there, then a district from its sheet, then the page's
    // confirm button.
    chooseTaipei(wish.findViewById(R.id.item_workspace));
    pickInSheet("中山區");
    AppHarness.page(main).getView().findViewById(R.id.confirm).performClick();
    AppHarness.settle(500);
    wish.findViewById(R.id.item_vacation).performClick();
    pickInSheet("週休二日");
    main.findViewById(R.id.next).performClick();
    assertTrue(AppHarness.waitUntil(() -> find(ResumeNeedReview.class) != null
        && find(ResumeNeedReview.class).isResumed(), 20000));
    // The guide overlay is hidden before next is pressed on the review step.
    main.getGuideLayout().setVisibility(View.GONE);
    main.findViewById(R.id.next).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeFinishFragment
        && AppHarness.page(main).isResumed(), 20000));
    // Publishing from the finish page must send exactly one resumeopened and return to the hub
    // with the resume opened.
    int published = count("resumeopened");
    AppHarness.page(main).getView().findViewById(R.id.go_release).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeMainFragment, 20000));
    assertEquals(published + 1, count("resumeopened"));
    assertTrue(resumes()[0].isResumeOpened());
  }

  @Test
  public void storedSchoolDatesConfirmedUnchangedAreSavedUnchanged() throws Exception {
    start();
    // The education section stored here is dated 2013/09/01 to 2017/06/30, taken from EDUCATION.
    completeResume("學歷日期履歷", true);
    openDetail();
    ((ResumeAddItem) find(ResumeNeedWriteFragment.class).getView().findViewById(R.id.resume_experience))
        .getWatchLayout().performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof EducationDetailFragment
        && AppHarness.page(main).isResumed(), 20000));
    // The window is laid out first so the education list has a child view to click.
    layout(main.getWindow().getDecorView());
    ((RecyclerView) AppHarness.page(main).getView().findViewById(R.id.list_education)).getChildAt(0)
        .findViewById(R.id.education_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> find(EditEducationFragment.class) != null
        && find(EditEducationFragment.class).isResumed(), 20000));
    // stored 2013/09/01 - 2017/06/30: both pickers confirmed as they open
    find(EditEducationFragment.class).getView().findViewById(R.id.layout_school_date).performClick();
    CustomBottomSheet dates = (CustomBottomSheet) ShadowDialog.getLatestDialog();
    dates.getCheckButton().performClick();
    dates.getCheckButton().performClick();
    // The save button belongs to the AddResumeFragment hosting the form, not to the education form
    // itself.
    find(AddResumeFragment.class).getView().findViewById(R.id.save).performClick();
    // The wait ends once the stored start date no longer equals the zero-padded value, which is
    // how the save shows up on the server.
    assertTrue(AppHarness.waitUntil(() -> !education().getDetailEducation().get(0).getEducation_sdate()
        .equals("2013/09/01"), 20000));
    EducationInfo saved = education().getDetailEducation().get(0);
    // The same days come back without leading zeros: 2013/9/1 and 2017/6/30.
    assertEquals("2013/9/1 2017/6/30", saved.getEducation_sdate() + " " + saved.getEducation_edate());
  }

  @Test
  public void copiedResumeKeepsItsSectionsAndJoinsTheList() throws Exception {
    start();
    completeResume("原始履歷", true);
    ResumeMainFragment hub = openHub();
    // The add button opens a sheet listing resumes to copy from; picking one asks for the new
    // name.
    hub.getView().findViewById(R.id.add_resume_img_main).performClick();
    RecyclerView sources = ((CustomBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView();
    clickRow(sources, "原始履歷");
    answerDialog("複製履歷");
    // items() counts adapter entries, so 2 means the copy sits beside the original.
    assertTrue(AppHarness.waitUntil(() -> items(hub.getView().findViewById(R.id.has_resume)) == 2, 20000));
    assertTrue(AppHarness.page(main) instanceof ResumeMainFragment);
    ResumeData copy = resumes()[0];
    assertEquals("複製履歷", copy.getResumeName());
    // The original was completed, and the copy reports the same "100" from getSumRequired.
    assertEquals("100", copy.getSumRequired());
    // The basic info is copied too: the copy has the original's address.
    assertEquals("忠孝東路一段1號", basicInfo(copy.getResumeGuid()).getAddress());
  }

  @Test
  public void listRowClosesReopensAndUpdatesAResume() throws Exception {
    start();
    completeResume("公開履歷", true);
    // relogin() lets the app pick up the age from the resume's birthday before the hub is opened.
    relogin();
    ResumeMainFragment hub = openHub();
    View row = row(hub, 0);
    // The fully qualified name is used because android.widget.Switch is not imported in this file.
    android.widget.Switch toggle = row.findViewById(R.id.resume_switch);
    assertTrue(toggle.isChecked());
    // Closing is checked on the server first and then through the resume_close_success dialog,
    // which is dismissed so that dialogShows sees the next dialog.
    toggle.performClick();
    assertTrue(AppHarness.waitUntil(() -> !resumes()[0].isResumeOpened(), 20000));
    assertTrue(AppHarness.waitUntil(() -> dialogShows(main.getString(R.string.resume_close_success)), 5000));
    ShadowDialog.getLatestDialog().dismiss();

    // The row is fetched again instead of reusing the earlier switch view, since RecyclerView may
    // have rebound its rows.
    toggle = row(hub, 0).findViewById(R.id.resume_switch);
    toggle.performClick();
    assertTrue(AppHarness.waitUntil(() -> resumes()[0].isResumeOpened(), 20000));
    assertTrue(AppHarness.waitUntil(() -> dialogShows(main.getString(R.string.resume_open_success)), 5000));
    ShadowDialog.getLatestDialog().dismiss();

    // Tapping update is expected to send rstep1 twice; the wait is for exactly saves + 2.
    int saves = count("rstep1");
    row(hub, 0).findViewById(R.id.txt_update).performClick();
    assertTrue(AppHarness.waitUntil(() -> count("rstep1") == saves + 2, 20000));
  }

  @Test
  public void detailPageLoadsTheSectionsThenRenamesAndDeletesTheResume() throws Exception {
    start();
    // With two resumes, index 0 is the newer one, 乙履歷, which is deleted below and leaves 甲履歷.
    completeResume("甲履歷", true);
    completeResume("乙履歷", true);
    ResumeMainFragment hub = openHub();
    row(hub, 0).findViewById(R.id.resume_context_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeDetailFragmentNew, 20000));
    ResumeDetailFragmentNew detail = (ResumeDetailFragmentNew) AppHarness.page(main);
    assertTrue(AppHarness.waitUntil(() -> find(ResumeNeedWriteFragment.class) != null
        && find(ResumeNeedWriteFragment.class).isResumed(), 20000));
    AppHarness.settle(500);
    // The detail page shows steps_away_finish, and the required tab shows the wished job title
    // from CONDITIONS.
    assertTrue(AppHarness.texts(detail.getView()).contains(main.getString(R.string.steps_away_finish)));
    assertTrue(AppHarness.texts(find(ResumeNeedWriteFragment.class).getView()).contains("希望職稱：行政助理"));

    detail.getView().findViewById(R.id.title_more).performClick();
    // menu() reads the latest CropPhotoBottomSheet, which serves the resume's more menu as well as
    // the photo menu.
    clickRow(menu(), main.getString(R.string.resume_rename));
    answerDialog("改名履歷");
    TextView title = detail.getView().findViewById(R.id.title_resumename);
    assertTrue(AppHarness.waitUntil(() -> title.getText().toString().equals("改名履歷"), 20000));

    detail.getView().findViewById(R.id.title_more).performClick();
    clickRow(menu(), main.getString(R.string.delete));
    // The delete confirmation has no text field, so an empty answer only confirms it.
    answerDialog("");
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeMainFragment, 20000));
    assertEquals(1, resumes().length);
    assertEquals("甲履歷", resumes()[0].getResumeName());
  }

  @Test
  public void photoFromTheGalleryIsUploadedAndThenDeleted() throws Exception {
    start();
    ResumeMainFragment hub = openHub();
    // Storage permission is granted up front, before the photo row is tapped.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    hub.getView().findViewById(R.id.layout_resume_photo).performClick();
    clickRow(menu(), main.getString(R.string.selectphoto));
    // Choosing a photo starts a chooser for a result, which the test answers itself.
    Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // A real 40×40 PNG is written to the cache directory so that the crop step has an image file
    // to read.
    File png = new File(main.getCacheDir(), "me.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The chooser's result leads on to CropImageActivity; its result, carrying the same file URI,
    // uploads the photo.
    shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
    shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    assertTrue(AppHarness.waitUntil(() -> !user().getPhotoUrl().isEmpty(), 20000));
    // The red mark is hidden while a photo exists and shows again after the photo is deleted.
    assertEquals(View.GONE, hub.getView().findViewById(R.id.ic_red).getVisibility());

    hub.getView().findViewById(R.id.layout_resume_photo).performClick();
    clickRow(menu(), main.getString(R.string.delete));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Photo deletion is confirmed through an AlertDialog's positive button rather than the app's
    // dialog_enter.
    assertTrue(AppHarness.waitUntil(() -> user().getPhotoUrl().isEmpty(), 20000));
    assertEquals(View.VISIBLE, hub.getView().findViewById(R.id.ic_red).getVisibility());
  }

  @Test
  public void previewShowsTheResumeAndPrintOpensItOnline() throws Exception {
    start();
    completeResume("預覽履歷", true);
    relogin();
    ResumeMainFragment hub = openHub();
    row(hub, 0).findViewById(R.id.txt_previewed).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeReviewedFragment, 20000));
    Fragment preview = AppHarness.page(main);
    TextView name = preview.getView().findViewById(R.id.member_name);
    // The preview binds its fields after loading, so the member's name is awaited.
    assertTrue(AppHarness.waitUntil(() -> name.getText().toString().equals(user().getName()), 20000));
    List<String> shown = AppHarness.texts(preview.getView());
    // The address is shown as the city name followed by the street; a failure prints every text
    // found on the preview.
    assertTrue(shown.toString(), shown.contains("台北市中正區忠孝東路一段1號") && shown.contains("台灣大學"));

    preview.getView().findViewById(R.id.icon_print).performClick();
    // Print starts an activity whose intent, in URI form, carries the resume's guid.
    Intent print = shadowOf(main).getNextStartedActivity();
    assertNotNull(print);
    assertTrue(print.toUri(0).contains(resumes()[0].getResumeGuid()));
  }

  @Test
  public void downloadIsRefusedForAnIncompleteResumeAndOpensTheBrowserAfterTheAgreement() throws Exception {
    start();
    // The incomplete resume is made last, so it is row 0 and the complete one is row 1.
    completeResume("完整履歷", true);
    completeResume("未完成履歷", false);
    relogin();
    ResumeMainFragment hub = openHub();
    row(hub, 0).findViewById(R.id.txt_download).performClick();
    // Row 0's download only shows the resume_download_error toast and stays on the hub.
    assertEquals(main.getString(R.string.resume_download_error), ShadowToast.getTextOfLatestToast());
    assertTrue(AppHarness.page(main) instanceof ResumeMainFragment);

    row(hub, 1).findViewById(R.id.txt_download).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeDownloadFragment
        && AppHarness.page(main).isResumed(), 20000));
    View page = AppHarness.page(main).getView();
    while (shadowOf(main).getNextStartedActivity() != null) {
      // only what the download page starts counts
    }
    // Without the agreement box checked, the button starts nothing.
    page.findViewById(R.id.delete_button_text).performClick();
    assertEquals(null, shadowOf(main).getNextStartedActivity());
    page.findViewById(R.id.check_box).performClick();
    page.findViewById(R.id.delete_button_text).performClick();
    Intent browser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    // resumes()[1] is the complete resume, matching row 1 of the list.
    assertTrue(browser.getDataString().contains(resumes()[1].getResumeGuid()));
  }

  @Test
  public void portfolioFileIsUploadedAndDeleted() throws Exception {
    start();
    completeResume("作品履歷", true);
    ResumeCollectionFragment collection = openPortfolio();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ResumeCollectionNewFragment files = find(ResumeCollectionNewFragment.class);
    files.getView().findViewById(R.id.resume_newfile).performClick();
    Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
    // The picked document is a content URI: the resolver's shadow answers the display-name and
    // size query with a RoboCursor and the read with a minimal PDF header, whose 9 bytes
    // ("%PDF-1.4\n") match the size given.
    Uri doc = Uri.parse("content://dorvovia.test.files/portfolio.pdf");
    RoboCursor meta = new RoboCursor();
    meta.setColumnNames(java.util.Arrays.asList(android.provider.OpenableColumns.DISPLAY_NAME,
        android.provider.OpenableColumns.SIZE));
    meta.setResults(new Object[][] {{"portfolio.pdf", "9"}});
    shadowOf(main.getContentResolver()).setCursor(doc, meta);
    shadowOf(main.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream("%PDF-1.4\n".getBytes()));
    shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(doc));
    // The name typed in the dialog becomes the attachment name, and the stored original file name
    // is that name plus the .pdf extension.
    answerDialog("作品集一");
    assertTrue(AppHarness.waitUntil(() -> attachments().size() == 1, 20000));
    assertEquals("作品集一", attachments().get(0).getAttachName());
    assertEquals("作品集一.pdf", attachments().get(0).getFileOriginalName());
    RecyclerView list = files.getView().findViewById(R.id.list_collections);
    AppHarness.waitUntil(() -> items(list) == 1, 5000);
    ShadowDialog.getLatestDialog().dismiss();

    // Edit mode shows each row's delete button; the layout pass makes the row exist before it is
    // tapped.
    collection.getView().findViewById(R.id.edit).performClick();
    layout(main.getWindow().getDecorView());
    list.getChildAt(0).findViewById(R.id.item_delete).performClick();
    answerDialog("");
    assertTrue(AppHarness.waitUntil(() -> attachments().isEmpty(), 20000));
  }

  @Test
  public void portfolioLinkIsAddedEditedAndDeleted() throws Exception {
    start();
    completeResume("連結履歷", true);
    ResumeCollectionFragment collection = openPortfolio();
    ((com.google.android.material.tabs.TabLayout) collection.getView().findViewById(R.id.collections_tablayout))
        .getTabAt(1).select();
    // Tab index 1 of the portfolio page holds the links.
    ResumeCollectionLinkFragment links = find(ResumeCollectionLinkFragment.class);
    // the notes start folded under the toggle, which unfolds them
    View notes = links.getView();
    // The notes start folded, with the toggle reading 展開; tapping the notice view unfolds them and
    // the toggle reads 收合.
    assertEquals(View.GONE, notes.findViewById(R.id.resume_tvhint2).getVisibility());
    assertEquals("展開", ((TextView) notes.findViewById(R.id.notice_view)).getText().toString());
    notes.findViewById(R.id.resume_collectionNotice_view).performClick();
    assertEquals(View.VISIBLE, notes.findViewById(R.id.resume_tvhint2).getVisibility());
    assertEquals("收合", ((TextView) notes.findViewById(R.id.notice_view)).getText().toString());
    links.getView().findViewById(R.id.resume_newfile).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeCollectionLinkEditFragment
        && AppHarness.page(main).isResumed(), 20000));
    View form = AppHarness.page(main).getView();
    edit(form, R.id.link_name, "個人網站");
    edit(form, R.id.link_address, "https://portfolio.example/me");
    edit(form, R.id.link_explanation, "作品整理");
    form.findViewById(R.id.save).performClick();
    // Saving without a year shows society_err; after settle the server still lists no link, so
    // nothing was sent.
    assertEquals("no year: refused", View.VISIBLE, form.findViewById(R.id.society_err).getVisibility());
    assertEquals("請選擇完成年份", ((TextView) form.findViewById(R.id.society_err)).getText().toString());
    AppHarness.settle(500);
    assertTrue(links().getLinkAttachmentItem().isEmpty());
    // The year sheet is confirmed without moving its wheel, accepting the year it opens with.
    form.findViewById(R.id.layout_year).performClick();
    ((CustomBottomSheet) ShadowDialog.getLatestDialog()).getCheckButton().performClick();
    form.findViewById(R.id.save).performClick();
    assertTrue(AppHarness.waitUntil(() -> links().getLinkAttachmentItem().size() == 1, 20000));
    assertEquals("個人網站", links().getLinkAttachmentItem().get(0).getExhibitName());

    RecyclerView list = links.getView().findViewById(R.id.list_collections);
    // After saving, the app is back on the collection page and its list holds the one link.
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) == collection && items(list) == 1, 20000));
    layout(main.getWindow().getDecorView());
    list.getChildAt(0).findViewById(R.id.item_edit).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeCollectionLinkEditFragment
        && AppHarness.page(main).isResumed(), 20000));
    edit(AppHarness.page(main).getView(), R.id.link_name, "作品網站");
    AppHarness.page(main).getView().findViewById(R.id.save).performClick();
    assertTrue(AppHarness.waitUntil(() -> links().getLinkAttachmentItem().get(0).getExhibitName().equals("作品網站"),
        20000));

    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) == collection && items(list) == 1, 20000));
    collection.getView().findViewById(R.id.edit).performClick();
    layout(main.getWindow().getDecorView());
    list.getChildAt(0).findViewById(R.id.item_delete).performClick();
    answerDialog("");
    assertTrue(AppHarness.waitUntil(() -> links().getLinkAttachmentItem().isEmpty(), 20000));
  }

  @Test
  public void conditionsEditSavesTheNewJobTitle() throws Exception {
    start();
    completeResume("條件履歷", true);
    openDetail();
    find(ResumeNeedWriteFragment.class).getView().findViewById(R.id.resume_condition).performClick();
    assertTrue(AppHarness.waitUntil(() -> find(RecruitConditionFragment.class) != null
        && find(RecruitConditionFragment.class).isResumed(), 20000));
    AppHarness.settle(500);
    View form = find(RecruitConditionFragment.class).getView();
    edit(form, R.id.title_recruitname, "行政專員");
    // settle gives the typed title time to register before next is pressed.
    AppHarness.settle(300);
    main.findViewById(R.id.next).performClick();
    assertTrue(AppHarness.waitUntil(() -> "行政專員".equals(conditions().getPosition0()), 20000));
    // Only the title changes; the duty code from CONDITIONS is kept.
    assertEquals("110101", conditions().getDuty());
  }

  @Test
  public void educationEntryIsDeletedFromTheRequiredSection() throws Exception {
    start();
    completeResume("學歷履歷", true);
    openDetail();
    ResumeAddItem schools = find(ResumeNeedWriteFragment.class).getView().findViewById(R.id.resume_experience);
    schools.getWatchLayout().performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof EducationDetailFragment
        && AppHarness.page(main).isResumed(), 20000));
    View list = AppHarness.page(main).getView();
    // The list's edit button shows each entry's delete button.
    list.findViewById(R.id.edit).performClick();
    layout(main.getWindow().getDecorView());
    ((RecyclerView) list.findViewById(R.id.list_education)).getChildAt(0).findViewById(R.id.education_item_delete)
        .performClick();
    answerDialog("");
    assertTrue(AppHarness.waitUntil(() -> education().getDetailEducation().isEmpty(), 20000));
  }

  // ------------------------------------------------------------------ rules

  @Test
  public void resumeWishingAWholeDutyGroupMustBeEditedBeforeItOpens() throws Exception {
    start();
    ResumeData resume = completeResume("群組職務履歷", true);
    // CONDITIONS with duty 110101 replaced by 110100, a code the test's name calls a whole duty
    // group, is sent directly and the resume switched off, so the hub must refuse to open it
    // again.
    JobConditionsData group = GSON.fromJson(CONDITIONS.replace("110101", "110100"), JobConditionsData.class);
    ask(l -> ApiManager.getInstance().sendResumeJobConditionsData(ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS, group, resume.getResumeGuid(), user(), l));
    ask(l -> ApiManager.getInstance().updateResumeSwitch(ApiAction.API_JOB_ACTION_UPDATE_RESUME_SWITCH, resume.getResumeGuid(), false, user(), l));
    relogin();
    ResumeMainFragment hub = openHub();
    row(hub, 0).findViewById(R.id.resume_switch).performClick();
    // please_write_confirm_position is a format string that takes the resume's name.
    String editFirst = String.format(main.getString(R.string.please_write_confirm_position), "群組職務履歷");
    assertTrue(AppHarness.waitUntil(() -> dialogShows(editFirst), 20000));
    AppHarness.settle(500);
    assertFalse(resumes()[0].isResumeOpened());
    // Neither the server nor the row's switch changes.
    assertFalse(((android.widget.Switch) row(hub, 0).findViewById(R.id.resume_switch)).isChecked());
  }

  // ------------------------------------------------------------------ helpers

  /** Lets the requests still running end within this test, so that their answers do not reach the next one. */
  @After
  public void quiet() {
    // Repeats 700 ms settles until the log size holds still across one, for at most 10 rounds;
    // seen starts at -1 so the first round always runs, e.g. sizes 40, 42, 42 stop after the third
    // round.
    for (int seen = -1, n = 0; n < 10 && seen != StubServer.log().size(); n++) {
      seen = StubServer.log().size();
      AppHarness.settle(700);
    }
  }

  /** Starts as the launcher does (LogoActivity keeps the option lists and hands on), then logs a new member in. */
  private void start() throws Exception {
    // a fresh start of the app: Robolectric keeps the app's static fields from one test to the next
    reset(DataManager.class, "dataManager", null);
    // Utils.lastClickTime is another static carried from test to test; it goes back to 0L.
    reset(dorvovia.app1111.Utils.Utils.class, "lastClickTime", 0L);
    StubBackend.start();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), LogoActivity.class.getName());
    LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
    // The start of LogoActivity's next activity is only awaited, up to 30 s; startMain then opens
    // MainActivity itself.
    AppHarness.waitUntil(() -> shadowOf(logo).peekNextStartedActivity() != null, 30000);
    main = AppHarness.startMain();
    AppHarness.loginNewMember(main);
  }

  /**
   * Basic-info JSON template: %s takes the member's name so the resume matches the account, and
   * the 1995 birthday gives the age relogin() waits for.
   */
  private static final String BASIC = "{\"name\":\"%s\",\"sex\":1,\"sexN\":\"男\",\"birth\":\"1995/05/05\","
      + "\"mobile\":\"0912345678\",\"email\":\"member@example.com\",\"timeCall\":\"平日晚上\","
      + "\"address\":\"忠孝東路一段1號\",\"city\":100101,\"cityN\":\"台北市中正區\",\"telHome\":\"()\",\"character\":\"0\"}";
  /**
   * One university entry dated 2013/09/01 to 2017/06/30, the dates that the school-date test
   * checks.
   */
  private static final String EDUCATION = "{\"detailEducation\":[{\"education\":4,\"educationN\":\"大學\","
      + "\"educationUp\":1,\"educationUpN\":\"畢業\",\"school\":\"台灣大學\",\"major\":\"12\",\"majorN\":\"資訊工程\","
      + "\"majorDes\":\"資工系\",\"education_sdate\":\"2013/09/01\",\"education_edate\":\"2017/06/30\"}],"
      + "\"detailExtraExp\":[],\"practice\":\"\",\"practiceN\":\"\"}";
  /**
   * Job conditions with title 行政助理 and duty 110101; the duty-group test swaps that code.
   */
  private static final String CONDITIONS = "{\"position0\":\"行政助理\",\"position0_des\":\"\",\"duty\":\"110101\","
      + "\"dutyN\":\"行政助理\",\"city\":\"100105\",\"cityN\":\"台北市大安區\",\"role\":1,\"roleN\":\"全職\",\"jobtype\":1,"
      + "\"salaryType\":16,\"salaryTypeN\":\"面議\",\"worktime\":\"1\",\"worktimeN\":\"日班\",\"vacation\":\"1\","
      + "\"vacationN\":\"週休二日\",\"hireToOnboard\":0,\"expire\":\"\",\"trade\":\"\",\"tradeN\":\"\",\"mnd\":\"0\"}";

  /** Makes a resume through the app's API calls; complete means its three required sections are written. */
  private ResumeData completeResume(String name, boolean complete) {
    // The newly created resume is read as resumes()[0], which takes the newest to list first.
    ask(l -> ApiManager.getInstance().createResume(ApiAction.API_JOB_ACTION_CREATE_RESUME, name, "", 1, user(), l));
    ResumeData made = resumes()[0];
    String guid = made.getResumeGuid();
    ask(l -> ApiManager.getInstance().sendResumeBasicInfo(ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO,
        GSON.fromJson(String.format(BASIC, user().getName()), BasicInfoData.class), guid, user(), l));
    // An incomplete resume gets only its basic info, which the download test relies on.
    if (complete) {
      ask(l -> ApiManager.getInstance().sendResumeEducationData(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, GSON.fromJson(EDUCATION, EducationData.class),
          guid, user(), l));
      ask(l -> ApiManager.getInstance().sendResumeJobConditionsData(ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS,
          GSON.fromJson(CONDITIONS, JobConditionsData.class), guid, user(), l));
    }
    return resumes()[0];
  }

  /**
   * Logs the member out from the menu and in again on the login page Home's login button opens, so that the app holds
   * the age the birthday of the resume gave the account (a member registered without one counts as under 15 until then).
   */
  private void relogin() {
    String id = user().getUserID();
    main.findViewById(R.id.tab_list_layout).performClick();
    AppHarness.onPage(main, HomeGridMenu.class).getView().findViewById(R.id.logout_button).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
    // ISLOGIN reads null once the logout has finished.
    assertTrue(AppHarness.waitUntil(() -> DataManager.getInstance(main).getData(SharedPreferencesKey.ISLOGIN, true) == null, 20000));
    main.findViewById(R.id.tab_home_layout).performClick();
    AppHarness.onPage(main, HomeFragment.class).getView().findViewById(R.id.nav_loginBtn).performClick();
    LoginFragment login = AppHarness.onPage(main, LoginFragment.class);
    ((EditText) login.getView().findViewById(R.id.user_id_editText)).setText(id);
    ((EditText) login.getView().findViewById(R.id.user_password_editText)).setText(AppHarness.MEMBER_PASSWORD);
    login.getView().findViewById(R.id.login_button).performClick();
    // An age of at least 15 in the refreshed USER_DATA shows the resume's birthday reached the
    // account.
    assertTrue(AppHarness.waitUntil(() -> user() != null && user().getAge() >= 15
        && AppHarness.page(main) instanceof HomeFragment && AppHarness.page(main).isResumed(), 20000));
    AppHarness.settle(300);
  }

  private static void reset(Class<?> owner, String field, Object value) throws Exception {
    // The fields are static, so set() is given null as its target.
    java.lang.reflect.Field f = owner.getDeclaredField(field);
    f.setAccessible(true);
    f.set(null, value);
  }

  /** Fills the wizard's basic-info step (birthday, contact time, address, mail, city); returns its form. */
  private View fillBasicInfo() {
    View form = find(ResumePersonalFragment.class).getView();
    AppHarness.settle(500);
    assertTrue(AppHarness.texts(form).contains(user().getName()));
    form.findViewById(R.id.layout_resume_birthday).performClick();
    ((CustomBottomSheet) ShadowDialog.getLatestDialog()).getCheckButton().performClick();
    // the birthday's age check shows no apply message (the resume page's 30016 check of this resume)
    assertFalse(AppHarness.dialogText(), AppHarness.dialogText().contains("應徵"));
    edit(form, R.id.layout_resume_contacttime, "平日晚上");
    edit(form, R.id.contact_address, "忠孝東路一段1號");
    ((EditText) form.findViewById(R.id.input_myemail)).setText("member@example.com");
    chooseTaipei(form.findViewById(R.id.item_contactaddress));
    clickRow(((CustomBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView(), "中正區");
    AppHarness.settle(500);
    assertTrue(AppHarness.texts(form).toString(), AppHarness.texts(form).contains("台北市中正區"));
    return form;
  }

  /** Opens the area page from the row and picks 台北市 there; its districts come next. */
  private void chooseTaipei(View row) {
    row.performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof SearchJobAreaFragment
        && AppHarness.page(main).isResumed(), 20000));
    RecyclerView cities = AppHarness.page(main).getView().findViewById(R.id.chose_job_list);
    assertTrue(AppHarness.waitUntil(() -> items(cities) > 0, 5000));
    clickRow(cities, "台北市");
  }

  /** Taps the option in the latest bottom sheet and confirms it, unless choosing closed the sheet. */
  private static void pickInSheet(String option) {
    ResumeOptionalSectionsTest.tapInSheet(option);
    ResumeOptionalSectionsTest.confirmSheet();
  }

  /** The Resume tab of the bottom bar, with its list loaded. */
  private ResumeMainFragment openHub() {
    main.findViewById(R.id.tab_resume_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> AppHarness.page(main) instanceof ResumeMainFragment
        && AppHarness.page(main).isResumed(), 20000));
    AppHarness.settle(1500);
    main.getGuideLayout().setVisibility(View.GONE);
    return (ResumeMainFragment) AppHarness.page(main);
  }

  /** The first resume's detail page from the list, with its required tab loaded. */
  private void openDetail() {
    row(openHub(), 0).findViewById(R.id.resume_context_layout).performClick();
    assertTrue(AppHarness.waitUntil(() -> find(ResumeNeedWriteFragment.class) != null
        && find(ResumeNeedWriteFragment.class).isResumed(), 20000));
    AppHarness.settle(500);
  }

  /** The portfolio page from the detail page's bonus tab. */
  private ResumeCollectionFragment openPortfolio() {
    openDetail();
    ResumeAddItem portfolio = find(ResumeBonusFragment.class).getView().findViewById(R.id.resume_collection);
    portfolio.getAddLayout().performClick();
    assertTrue(AppHarness.waitUntil(() -> find(ResumeCollectionNewFragment.class) != null
        && find(ResumeCollectionNewFragment.class).isResumed() && find(ResumeCollectionLinkFragment.class) != null,
        20000));
    AppHarness.settle(300);
    return (ResumeCollectionFragment) AppHarness.page(main);
  }

  /**
   * USER_DATA is parsed on each call, so it reflects the latest login.
   */
  private UserData user() {
    return GSON.fromJson((String) DataManager.getInstance(main).getData(SharedPreferencesKey.USER_DATA, true),
        UserData.class);
  }

  private ResumeData[] resumes() {
    // Each call asks the server again; the answer's rtnData is an array of ResumeData.
    ResultHttpData list = ask(l -> ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, user().getUserID(), 2, l));
    return (ResumeData[]) list.getRtnData();
  }

  private BasicInfoData basicInfo(String guid) {
    ResultHttpData answer = ask(l -> ApiManager.getInstance().getResumeBasicInfo(ApiAction.API_JOB_ACTION_RESUME_BASIC_INFO, guid, user(), l));
    // Basic info is parsed from the raw answer string rather than taken from rtnData.
    return GSON.fromJson(answer.getRtnDataString(), BasicInfoData.class);
  }

  private EducationData education() {
    return (EducationData) ask(l -> ApiManager.getInstance().getResumeEducationData(ApiAction.API_JOB_ACTION_RESUME_EDUCATION,
        resumes()[0].getResumeGuid(), user(), l)).getRtnData();
  }

  private JobConditionsData conditions() {
    return (JobConditionsData) ask(l -> ApiManager.getInstance().getResumeJobConditionsData(ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS,
        resumes()[0].getResumeGuid(), user(), l)).getRtnData();
  }

  @SuppressWarnings("unchecked")
  private List<FileAttachmentData> attachments() {
    return (List<FileAttachmentData>) ask(l -> ApiManager.getInstance().getResumeFileAttachmentData(ApiAction.API_JOB_ACTION_GET_RESUME_FILE_ATTCHEM,
        resumes()[0].getResumeGuid(), user(), l)).getRtnData();
  }

  private LinkAttachmentDataResponse links() {
    return (LinkAttachmentDataResponse) ask(l -> ApiManager.getInstance().getResumeLinkAttachmentData(ApiAction.API_JOB_ACTION_GET_RESUME_Link_ATTCHEM,
        resumes()[0].getResumeGuid(), user(), l)).getRtnData();
  }

  /**
   * Wraps one ApiManager call so ask() can supply the listener.
   */
  private interface Call {
    void run(ConnectListener listener);
  }

  /** One request through the app's ApiManager, waited for. */
  private static ResultHttpData ask(Call call) {
    // answer::set serves as the ConnectListener; if nothing arrives within 20 s the test fails
    // with "no answer".
    AtomicReference<ResultHttpData> answer = new AtomicReference<>();
    call.run(answer::set);
    assertTrue("no answer", AppHarness.waitUntil(() -> answer.get() != null, 20000));
    return answer.get();
  }

  /** How many times the stand-in answered an action. */
  private static int count(String action) {
    // Counts over the whole log rather than from the test's start, so callers compare a value
    // taken before an action with one taken after it.
    int n = 0;
    for (String line : StubServer.log()) {
      n += line.contains(" " + action + " -> 200") ? 1 : 0;
    }
    return n;
  }

  private <T extends Fragment> T find(Class<T> type) {
    return find(main.getSupportFragmentManager().getFragments(), type);
  }

  /**
   * Depth-first: a match in the list wins before any child, and only added fragments are searched
   * for children, since getChildFragmentManager throws for a fragment not attached; null when
   * nothing matches.
   */
  private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
    for (Fragment f : fragments) {
      if (type.isInstance(f)) {
        return type.cast(f);
      }
      // A child match found under an earlier fragment is returned before later siblings are looked
      // at.
      T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
      if (inner != null) {
        return inner;
      }
    }
    return null;
  }

  /** Types into a CustomResumeEditText; returns what it held. */
  private static String edit(View form, int id, String text) {
    // Focus is requested first, as a user typing would give it, and the previous text is returned
    // to the caller.
    EditText field = ((CustomResumeEditText) form.findViewById(id)).getEditText();
    String before = field.getText().toString();
    field.requestFocus();
    field.setText(text);
    return before;
  }

  /** Types into the latest dialog's field (nothing for a dialog without one) and confirms it. */
  private static void answerDialog(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    EditText field = dialog.findViewById(R.id.dialog_editText);
    // An empty text leaves the field untouched, which also covers dialogs without a field, where
    // it is null.
    if (!text.isEmpty()) {
      field.setText(text);
    }
    dialog.findViewById(R.id.dialog_enter).performClick();
  }

  /** The rows of the latest menu sheet (photo or resume options). */
  private static RecyclerView menu() {
    return ((CropPhotoBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView();
  }

  private static boolean dialogShows(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Only a dialog still showing counts, so a dismissed one with the same text does not match.
    return dialog != null && dialog.isShowing() && AppHarness.texts(dialog.getWindow().getDecorView()).contains(text);
  }

  /** The list row of a resume, laid out. */
  private View row(ResumeMainFragment hub, int index) {
    RecyclerView list = hub.getView().findViewById(R.id.has_resume);
    // The window is laid out on every poll, since rows only appear after a layout pass.
    BooleanSupplier bound = () -> {
      layout(main.getWindow().getDecorView());
      return list.getChildCount() > index;
    };
    assertTrue(AppHarness.waitUntil(bound, 20000));
    return list.getChildAt(index);
  }

  private static int items(RecyclerView list) {
    // Counts adapter entries rather than child views, so it also counts rows not yet laid out; 0
    // without an adapter.
    return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
  }

  /** Taps the row of a list (or sheet) that shows the text. */
  private static void clickRow(RecyclerView list, String text) {
    layout(list.getRootView());
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (AppHarness.texts(row).contains(text)) {
        // Prefers the known clickable ids inside the row, item_layout, then item_selectphoto, then
        // main_layout, and falls back to the row itself.
        View target = row.findViewById(R.id.item_layout);
        target = target != null ? target : row.findViewById(R.id.item_selectphoto);
        target = target != null ? target : row.findViewById(R.id.main_layout);
        (target != null ? target : row).performClick();
        AppHarness.settle(200);
        return;
      }
    }
    throw new AssertionError("no row " + text + " in " + AppHarness.texts(list));
  }

  private static void layout(View root) {
    // 720×1280 px matches the configured 360×640 dp at xhdpi, where one dp is two pixels.
    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 720, 1280);
  }
}
