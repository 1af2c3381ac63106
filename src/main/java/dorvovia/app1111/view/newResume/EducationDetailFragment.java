/*
 * Shows a resume's education entries in a list where the user can open an entry for editing, add a
 * new one (at most five) or delete one while in edit mode. setData must be called before the view
 * is built, because setList reads the stored copy of the education data. Adding and editing put
 * the chosen EducationInfo into DataManager under RESUME_EDUCATION and open AddResumeFragment with
 * this fragment as its listener, which reports saved data back through EducationDetailListener.
 * Deleting removes the entry locally, sends the whole remaining list to the server, and onResult
 * then refreshes the adapter and forwards the saved data to the outer ResumeNeedWriteListener. The
 * text of the edit button ("edit" or "cancel") doubles as the edit-mode flag.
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

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.EducationListListener;
import dorvovia.app1111.InterViewCallback.EducationListener;
import dorvovia.app1111.InterViewCallback.ResumeNeedWriteListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.newResume.adapter.EducationAdapter;
import dorvovia.app1111.view.newResume.data.CopyData;

/**
 * 教育資訊
 */
public class EducationDetailFragment extends ResumeBaseFragment implements EducationListener, EducationListListener, ResumeNeedWriteListener {

    private RecyclerView recyclerView;
    private EducationAdapter educationAdapter;
    private RelativeLayout addLayout;
    /**
     * Working copy made by CopyData, replaced by a fresh copy on every update so that changes here
     * do not reach the caller's object.
     */
    private EducationData educationData;
    /**
     * True when the add row opened the editor, false when an existing entry was tapped.
     */
    private boolean isAdd = false;
    /**
     * Receives every saved result; it is set only by setData, so setData has to run before any
     * save or delete completes.
     */
    private ResumeNeedWriteListener resumeNeedWriteListener;
    /**
     * Position of the entry most recently tapped for editing, also handed to the editor.
     */
    private int pos;
    private TextView edit, title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.education_layout, container, false);

        recyclerView = view.findViewById(R.id.list_education);
        addLayout = view.findViewById(R.id.resume_neweducation);
        ImageView backBtn = view.findViewById(R.id.title_back);
        title = view.findViewById(R.id.title);
        edit = view.findViewById(R.id.edit);
        title.setText(getBaseActivity().getString(R.string.education_data));

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // setList dereferences educationData, which is null unless setData was called first.
        setList();

        backBtn.setOnClickListener(onClickListener);
        addLayout.setOnClickListener(onClickListener);
        edit.setOnClickListener(onClickListener);

        sendFireBaseandGAEvent(getString(R.string.event_my_resume_look_all_edu_list), "", false);

        return view;
    }

    /**
     * With no entries the label is forced back to "edit" and the button hidden, so an emptied list
     * cannot stay stuck in edit mode.
     */
    private void setAddLayout() {
        if (educationData.getDetailEducation().size() == 0) {
            edit.setText(R.string.edit);
            edit.setVisibility(View.GONE);
        }else {
            edit.setVisibility(View.VISIBLE);
        }

        // The add row needs both fewer than five entries and no edit mode: 4 entries with label
        // "edit" shows it, 4 entries with label "cancel" hides it, and 5 entries always hides it.
        if (educationData.getDetailEducation().size() < 5 && !edit.getText().equals(getBaseActivity().getString(R.string.cancel))) {
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter over the current list on every call; the null fills the
     * extra-experience slot, which this page does not use.
     */
    private void setList() {
        educationAdapter = new EducationAdapter(getBaseActivity(), educationData.getDetailEducation(), null, this);
        recyclerView.setAdapter(educationAdapter);
        setAddLayout();
    }

    @Override
    public void ResumePersonalListener(ResultHttpData resultHttpData, BasicInfoData basicInfoData) {
    }

    @Override
    public void JobConditionlListener(ResultHttpData resultHttpData, JobConditionsData jobConditionsData) {
    }

    /**
     * The outer listener is told first, then the local copy is replaced and the list rebuilt from
     * it.
     */
    @Override
    public void EducationDetailListener(ResultHttpData resultHttpData, EducationData data) {
        resumeNeedWriteListener.EducationDetailListener(resultHttpData, data);
        educationData = CopyData.getInstance().copyEducationData(data);
        setList();
    }

    @Override
    public void EducationListChange(EducationInfo educationInfo) {

    }

    @Override
    public void ExtraExpListChange(ExtraExpInfo extraExpInfo) {

    }

    /**
     * Only education taps act; a null educationInfo is ignored. FIREBASE_FROM 2 marks the edit
     * path, while the add row stores 1.
     */
    @Override
    public void EducationListener(EducationInfo educationInfo, ExtraExpInfo extraExpInfo, int pos) {
        this.pos = pos;
        if (educationInfo != null) {
            isAdd = false;
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_EDUCATION, educationInfo);
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.FIREBASE_FROM, 2);
            AddResumeFragment addResumeFragment = new AddResumeFragment();
            addResumeFragment.setData(1, this);
            addResumeFragment.setEducationPos(pos);
            gotoNextPage(addResumeFragment, true, true);
        }
    }

    /**
     * The dialog callback removes the entry from the local list before the request is sent, so the
     * list already lacks it whatever the server answers.
     */
    @Override
    public void EducationDeleteListener(EducationInfo educationInfo, ExtraExpInfo extraExpInfo) {
        if (educationInfo != null) {
            showCustomDialog(getBaseActivity().getString(R.string.delete), getBaseActivity().getString(R.string.sure_to_del_education), new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {
                    educationData.getDetailEducation().remove(educationInfo);
                    showCustomProgressView(true);
                    sendFireBaseandGAEvent(getString(R.string.event_my_resume_look_all_edu_list_edit_delete), "click", false);
                    // The whole remaining list is sent rather than a single deletion, and the
                    // reply arrives in onResult.
                    ApiManager.getInstance().sendResumeEducationData(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, educationData, resumeGuid, getUserData(), EducationDetailFragment.this);
                }

                @Override
                public void dataCallBack(String passData) {

                }
            });
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back:
                    gotoBack();
                    break;
                case R.id.resume_neweducation:
                    // canClickAgain blocks rapid repeat taps, and the editor starts from an empty
                    // EducationInfo.
                    if (Utils.canClickAgain()) {
                        isAdd = true;
                        EducationInfo educationInfo = new EducationInfo();
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_EDUCATION, educationInfo);
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_look_all_edu_add), "click", false);
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.FIREBASE_FROM, 1);
                        AddResumeFragment addResumeFragment = new AddResumeFragment();
                        addResumeFragment.setData(1, EducationDetailFragment.this);
                        gotoNextPage(addResumeFragment, true, true);
                    }
                    break;
                case R.id.edit:
                    // Switches the label and the adapter's edit mode together; setAddLayout
                    // afterwards hides the add row while the label reads "cancel".
                    if (edit.getText().equals(getBaseActivity().getString(R.string.edit))) {
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_look_all_edu_list_edit), "click", false);
                        edit.setText(getBaseActivity().getString(R.string.cancel));
                        educationAdapter.edit(true);
                    } else {
                        edit.setText(getBaseActivity().getString(R.string.edit));
                        educationAdapter.edit(false);
                    }
                    setAddLayout();
                    break;
            }
        }
    };

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Only successful (200) replies to the education send are handled; a failed reply leaves
        // the progress view as it is.
        if (resultHttpData != null && resultHttpData.getRtnCode() == 200) {
            switch (resultHttpData.getAction()) {
                case ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION:
                    // Outside edit mode the page closes after a save; in edit mode it stays open
                    // so more entries can be deleted.
                    if (edit.getText().equals(getBaseActivity().getString(R.string.edit)))
                        gotoBack();
                    educationAdapter.reSetAdapter(educationData.getDetailEducation(), null);
                    resumeNeedWriteListener.EducationDetailListener(resultHttpData, educationData);
                    setAddLayout();
                    dismissProgressView();
                    break;
            }

        }
    }

    /**
     * Stores a copy of the data together with the listener; call this before the fragment is
     * shown.
     */
    public void setData(EducationData educationData, ResumeNeedWriteListener resumeNeedWriteListener) {
        this.educationData = CopyData.getInstance().copyEducationData(educationData);
        this.resumeNeedWriteListener = resumeNeedWriteListener;
    }

}
