/*
 * Shows a résumé's Chinese and foreign-language autobiographies, each as a list of zero or one
 * rich-text entry, with "add" rows for a missing text and an edit/cancel toggle. setData must be
 * called before the view is built; the lists are rebuilt from autobiographyData by
 * setAutobiographyCh and setAutobiographyEn whenever the data or edit mode changes. Adding or
 * editing opens EditAutobiographyFragment with this fragment as its listener, and its
 * autobiograplyCallback result is adopted and passed on to the parent listener. A delete first
 * clears one text in the shared data object and sends it to the server; onResult restores the text
 * if the server reports failure.
 */
package dorvovia.app1111.view.newResume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.function.connect.ResultHttpData;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;

import dorvovia.app1111.InterViewCallback.AutobiograplyEnItemListener;
import dorvovia.app1111.InterViewCallback.AutobiograplyItemListener;
import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.newResume.adapter.AutobiographyEnAdapter;
import dorvovia.app1111.view.newResume.adapter.AutobiographyListAdapter;
import dorvovia.app1111.view.newResume.resumeOptions.EditAutobiographyFragment;

import java.util.ArrayList;

public class AutobiographyFragment extends ResumeBaseFragment implements AutobiograplyItemListener, AutobiograplyEnItemListener, ResumeBonusListener {

    private View view;
    private ImageView back;
    private RelativeLayout addChinese, addForeign;
    private RecyclerView auChinese, auForegin;
    private TextView edit;

    /**
     * Each list holds at most one string, the matching text from autobiographyData when it is
     * non-null and non-empty.
     */
    private ArrayList<String> contentChStrList, contentEnStrList;
    private AutobiographyData autobiographyData;
    private AutobiographyListAdapter autobiographyChListAdapter;
    private AutobiographyEnAdapter autobiographyEnAdapter;
    /**
     * The parent's listener, given in setData; every successful save or edit result is forwarded
     * to it.
     */
    private ResumeBonusListener mAutobiograplyCallback;

    // Texts held while a delete request is pending, put back if the server does not save it.
    private String savedAutobiography, savedAutobiographyENG;
    /**
     * Set only by the delete dialogs, so onResult restores the saved texts only after a failed
     * delete and not after other sends.
     */
    private boolean deletePending;

    /**
     * Language codes passed to EditAutobiographyFragment to choose which text it edits.
     */
    private static int CHINESE = 1;
    private static int ENGLISH = 2;

    // editor
    private RTManager mRTManager;

    public AutobiographyFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated view is kept across view recreation, so initView re-finds the same widgets
        // and rebuilds the lists.
        if (view == null) {
            view = inflater.inflate(R.layout.autobiography_layout, container, false);
        }

        // The editor manager is created once per view lifetime; onDestroyView destroys and nulls
        // it so the next onCreateView makes a new one for the adapters.
        if (mRTManager == null) {
            RTApi rtApi = new RTApi(getBaseActivity(), new RTProxyImpl(getBaseActivity()), new RTMediaFactoryImpl(getBaseActivity(), true));
            mRTManager = new RTManager(rtApi, savedInstanceState);
        }

        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRTManager != null) {
            mRTManager.onDestroy(true);
            mRTManager= null;
        }
    }

    private void initView(){
        back = (ImageView) view.findViewById(R.id.title_back);
        addChinese = (RelativeLayout) view.findViewById(R.id.add_chinese_autobiography);
        addForeign = (RelativeLayout) view.findViewById(R.id.add_foreign_language_autobiography);
        auChinese = (RecyclerView) view.findViewById(R.id.list_chinese_autobiography);
        auForegin = (RecyclerView) view.findViewById(R.id.list_foreign_language_autobiography);
        edit = view.findViewById(R.id.edit);

        back.setOnClickListener(onClickListener);
        addChinese.setOnClickListener(onClickListener);
        addForeign.setOnClickListener(onClickListener);
        edit.setOnClickListener(onClickListener);

        // The lists must exist before the setAutobiography methods run, since each clears and
        // refills its list.
        contentChStrList = new ArrayList<>();
        contentEnStrList = new ArrayList<>();

        setAutobiographyCh();
        setAutobiographyEn();

        // Repeats the visibility that setAutobiographyCh, setAutobiographyEn and checkData have
        // just set from the same lists.
        if(contentEnStrList.size() == 0 && contentChStrList.size() == 0){
            edit.setVisibility(View.GONE);
        } else {
            edit.setVisibility(View.VISIBLE);

            if(contentEnStrList.size() != 0){
                addForeign.setVisibility(View.GONE);
            }
            if(contentChStrList.size() != 0){
                addChinese.setVisibility(View.GONE);
            }
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.title_back:
                    gotoBack();
                    break;

                case R.id.add_chinese_autobiography:{
                    sendFireBaseandGAEvent(getString(R.string.event_my_resume_chinese), "click", false);
                    EditAutobiographyFragment editChAutobiographyFragment = new EditAutobiographyFragment();
                    // Passes the shared data object, so changes the edit page makes to it are seen
                    // here too.
                    editChAutobiographyFragment.setData(autobiographyData,CHINESE, AutobiographyFragment.this);
                    gotoNextPage(editChAutobiographyFragment,true,true);
                }
                break;

                case R.id.add_foreign_language_autobiography:{
                    sendFireBaseandGAEvent( getString(R.string.event_my_resume_foreign_language), "click", false);
                    EditAutobiographyFragment editEnAutobiographyFragment = new EditAutobiographyFragment();
                    editEnAutobiographyFragment.setData(autobiographyData,ENGLISH, AutobiographyFragment.this);
                    gotoNextPage(editEnAutobiographyFragment,true,true);
                }
                break;

                case R.id.edit:
                    // The button's own text holds the mode: "edit" means not editing, so a tap
                    // switches to "cancel" and turns editing on; otherwise editing is turned off
                    // and the label reset.
                    if(edit.getText().equals(getBaseActivity().getString(R.string.edit))){
                        edit.setText(getBaseActivity().getString(R.string.cancel));
                        setEdit(true);
                    }else {
                        setEdit(false);
                        edit.setText(getBaseActivity().getString(R.string.edit));
                    }
                    break;
            }
        }
    };

    private void setAutobiographyCh(){
        contentChStrList.clear();

        if (autobiographyData != null) {
            if (autobiographyData.getAutobiography() != null && !autobiographyData.getAutobiography().isEmpty()) {
                contentChStrList.add(autobiographyData.getAutobiography());
            }
        }

        // A new adapter is made each time rather than updating the old one, so any edit mode the
        // old adapter had is dropped.
        autobiographyChListAdapter = new AutobiographyListAdapter(getBaseActivity(), contentChStrList, mRTManager, AutobiographyFragment.this);
        auChinese.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        auChinese.setAdapter(autobiographyChListAdapter);

        // The add row shows only when there is no Chinese text; for example an empty or null
        // autobiography gives an empty list and a visible add row.
        if (contentChStrList.size() == 0){
            addChinese.setVisibility(View.VISIBLE);
        } else {
            addChinese.setVisibility(View.GONE);
        }
        checkData();
    }

    private void setAutobiographyEn(){
        contentEnStrList.clear();

        if (autobiographyData != null) {
            if (autobiographyData.getAutobiographyENG() != null && !autobiographyData.getAutobiographyENG().isEmpty()) {
                contentEnStrList.add(autobiographyData.getAutobiographyENG());
            }
        }
        autobiographyEnAdapter = new AutobiographyEnAdapter(getBaseActivity(), contentEnStrList, mRTManager, AutobiographyFragment.this);
        auForegin.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        auForegin.setAdapter(autobiographyEnAdapter);

        if(contentEnStrList.size() == 0){
            addForeign.setVisibility(View.VISIBLE);
        } else {
            addForeign.setVisibility(View.GONE);
        }
        checkData();
    }

    /**
     * The edit toggle is hidden when both lists are empty, since there is nothing to edit or
     * delete.
     */
    private void checkData() {
        if (contentEnStrList.size() == 0 && contentChStrList.size() == 0) {
            edit.setVisibility(View.GONE);
        } else {
            edit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before the fragment's view is created, otherwise both lists start empty.
     */
    public void setData(AutobiographyData data, ResumeBonusListener listener){
        autobiographyData = data;
        mAutobiograplyCallback = listener;
    }

    //自傳刪除
    @Override
    public void AutobiograplyDeleteListener() {
        showCustomDialog(getBaseActivity().getString(R.string.delete_keyword), getBaseActivity().getString(R.string.delete_autobiography_context),
                getString(R.string.tips_ok), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        // Editing is ended before the request so the rows shown are rebuilt
                        // outside edit mode.
                        setEdit(false);
                        edit.setText(getBaseActivity().getString(R.string.edit));
                        // Both texts are saved, not just the one being cleared, because onResult
                        // puts both back on failure.
                        savedAutobiography = autobiographyData.getAutobiography();
                        savedAutobiographyENG = autobiographyData.getAutobiographyENG();
                        deletePending = true;
                        // Only the Chinese text is blanked; the foreign-language text is sent
                        // unchanged in the same request.
                        autobiographyData.setAutobiography("");
                        // The send's result comes back through onResult with the
                        // API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY tag.
                        ApiManager.getInstance().sendResumeAutobiographyData(ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY, autobiographyData, resumeGuid, userData, AutobiographyFragment.this);
                    }

                    @Override
                    public void dataCallBack(String text) {

                    }
                }, getString(R.string.cancel), new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {

                    }
                });
    }

    //外語自傳刪除
    @Override
    public void AutobiograplyEnDeleteListener() {
        showCustomDialog(getBaseActivity().getString(R.string.delete_keyword), getBaseActivity().getString(R.string.delete_autobiographyENG_context),
                getString(R.string.tips_ok), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        setEdit(false);
                        edit.setText(getBaseActivity().getString(R.string.edit));
                        savedAutobiography = autobiographyData.getAutobiography();
                        savedAutobiographyENG = autobiographyData.getAutobiographyENG();
                        deletePending = true;
                        // Only the foreign-language text is blanked; the Chinese text goes in the
                        // same request unchanged.
                        autobiographyData.setAutobiographyENG("");
                        ApiManager.getInstance().sendResumeAutobiographyData(ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY, autobiographyData, resumeGuid, userData, AutobiographyFragment.this);
                    }

                    @Override
                    public void dataCallBack(String text) {

                    }
                }, getString(R.string.cancel), new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {

                    }
                });
    }

    //外語自傳編輯
    @Override
    public void AutobiograplyEnItemListener() {
        // Leaves edit mode and resets the toggle label before opening the editor for the
        // foreign-language text.
        setEdit(false);
        edit.setText(getBaseActivity().getString(R.string.edit));
        EditAutobiographyFragment editEnAutobiographyFragment = new EditAutobiographyFragment();
        editEnAutobiographyFragment.setData(autobiographyData,ENGLISH, AutobiographyFragment.this);
        gotoNextPage(editEnAutobiographyFragment,true,true);
    }

    //自傳編輯
    @Override
    public void AutobiograplyItemListener() {
        setEdit(false);
        edit.setText(getBaseActivity().getString(R.string.edit));
        EditAutobiographyFragment editChAutobiographyFragment = new EditAutobiographyFragment();
        editChAutobiographyFragment.setData(autobiographyData,CHINESE, AutobiographyFragment.this);
        gotoNextPage(editChAutobiographyFragment,true,true);
    }

    @Override
    public void JobExperience(ResultHttpData resultHttpData, WorkExperienceData workExperienceData) { }

    @Override
    public void SchoolExperience(ResultHttpData resultHttpData, EducationData educationData) { }

    @Override
    public void Language(ResultHttpData resultHttpData, TalentData talentData) { }

    @Override
    public void TalentSkill(ResultHttpData resultHttpData, TalentData talentData) { }

    @Override
    public void Referer(ResultHttpData resultHttpData, AutobiographyData autobiographyData) { }

    @Override
    public void autobiograplyCallback(ResultHttpData resultHttpData, AutobiographyData autobiographyData) {
        // Replaces the held data with the result and redraws both lists before passing it up to
        // the parent listener.
        this.autobiographyData = autobiographyData;
        setAutobiographyCh();
        setAutobiographyEn();
        mAutobiograplyCallback.autobiograplyCallback(resultHttpData, autobiographyData);
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        dismissProgressView();

        // Only the autobiography send is handled here; other tags get just the base handling and
        // progress dismissal.
        if(resultHttpData.getTag() == ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY){
            // With no returned data nothing is redrawn and no message is shown.
            if (resultHttpData.getRtnData() == null) {
                return;
            }
            ResumeStatusResult result = (ResumeStatusResult) resultHttpData.getRtnData();
            // For a failed delete the blanked text is restored, so the redraw below shows the list
            // as it was before.
            if (deletePending && !result.isStatus()) {
                autobiographyData.setAutobiography(savedAutobiography);
                autobiographyData.setAutobiographyENG(savedAutobiographyENG);
            }
            // Cleared after any result carrying data, so a later ordinary send is never mistaken
            // for a delete.
            deletePending = false;
            setAutobiographyCh();
            setAutobiographyEn();

            // Only success is forwarded to the parent listener; failure shows the server's message
            // in an error dialog.
            if (result.isStatus()) {
                showBaseSnackBar(result.getMessage());
                mAutobiograplyCallback.autobiograplyCallback(resultHttpData, autobiographyData);
            } else {
                showErrDialog(result.getMessage());
            }
        }
    }

    @Override
    public void progressBarListener(ArrayList<FileAttachmentData> fileAttachmentDataList, LinkAttachmentDataResponse linkAttachmentDataResponse) {

    }

    /**
     * Does nothing until initView has created both adapters.
     */
    public void setEdit(boolean bool){
        if (autobiographyChListAdapter != null && autobiographyEnAdapter != null) {
            autobiographyChListAdapter.setEdit(bool);
            autobiographyEnAdapter.setEdit(bool);
            // In edit mode both add rows are hidden; leaving edit mode rebuilds the lists, which
            // resets the adapters and makes the add rows match the data again.
            if(bool){
                addChinese.setVisibility(View.GONE);
                addForeign.setVisibility(View.GONE);
            } else {
                setAutobiographyCh();
                setAutobiographyEn();
            }
        }
    }
}
