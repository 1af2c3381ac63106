/*
 * Lists the ExtraExpInfo entries of an EducationData and lets the user add, edit or delete them,
 * saving to the server after each change. Two copies are kept: mEducationData is edited, and
 * deEducationData holds the last state the server accepted, so a rejected save can be rolled back.
 * Adding and editing both open EditSocietyFragment with the entry placed in DataManager under
 * RESUME_SOCIETY. The result comes back through ExtraExpListChange, which updates the list and
 * calls saveSchool. onResult then commits or reverts, refreshes the adapter and the add/edit
 * controls, leaves the page after an editor save, and reports to the ResumeBonusListener.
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
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.EducationListListener;
import dorvovia.app1111.InterViewCallback.EducationListener;
import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.newResume.adapter.EducationAdapter;
import dorvovia.app1111.view.newResume.data.CopyData;
import dorvovia.app1111.view.newResume.resumeOptions.EditSocietyFragment;

public class SchoolDetailFragment extends ResumeBaseFragment implements EducationListener, EducationListListener {
    private RecyclerView recyclerView;
    private EducationAdapter educationAdapter;
    private RelativeLayout addLayout;
    private ResumeBonusListener resumeBonusListener;
    private TextView edit;
    /**
     * True when the editor was opened from the add row, so the returned entry is inserted instead
     * of replacing the one at pos.
     */
    private boolean isAddList = false;
    /**
     * Position of the entry being edited; -1 until an entry is chosen, and the add path leaves it
     * unchanged.
     */
    private int pos = -1;
    /**
     * Set when a save comes from the editor page, so a successful response also leaves this page.
     * It is cleared on rejection or once used.
     */
    private boolean isBack = false;
    private EducationData mEducationData;
    /**
     * Baseline copy used to restore mEducationData when the server rejects a save.
     */
    private EducationData deEducationData;

    /**
     * CopyData makes two separate copies: one to edit and one to restore after a failed save.
     */
    SchoolDetailFragment(EducationData educationData, ResumeBonusListener resumeBonusListener) {
        this.mEducationData = CopyData.getInstance().copyEducationData(educationData);
        this.deEducationData = CopyData.getInstance().copyEducationData(educationData);
        this.resumeBonusListener = resumeBonusListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.education_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_education);
        addLayout = (RelativeLayout) view.findViewById(R.id.resume_neweducation);
        TextView title = (TextView) view.findViewById(R.id.title);
        edit = (TextView) view.findViewById(R.id.edit);
        TextView add = (TextView) view.findViewById(R.id.add_name);
        ImageView titleBack = (ImageView) view.findViewById(R.id.title_back);
        title.setText(getBaseActivity().getString(R.string.school_experience));
        add.setText(getBaseActivity().getString(R.string.resume_schoolexperience));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // setList must run after edit and addLayout are assigned, because setAddLayout reads both.
        setList();
        titleBack.setOnClickListener(onClickListener);
        addLayout.setOnClickListener(onClickListener);
        edit.setOnClickListener(onClickListener);
        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View vieW) {
            switch (vieW.getId()) {
                case R.id.title_back:
                    gotoBack();
                    break;
                case R.id.edit:
                    // The button label doubles as the mode flag. The edit label turns on the
                    // adapter's edit mode and becomes cancel, and the reverse turns it off.
                    // setAddLayout then hides the add row while in edit mode.
                    if (edit.getText().equals(getBaseActivity().getString(R.string.edit))) {
                        edit.setText(getBaseActivity().getString(R.string.cancel));
                        educationAdapter.edit(true);
                    } else {
                        edit.setText(getBaseActivity().getString(R.string.edit));
                        educationAdapter.edit(false);
                    }
                    setAddLayout();
                    break;
                case R.id.resume_neweducation:
                    isAddList = true;
                    // An empty ExtraExpInfo is stored under RESUME_SOCIETY so that the editor
                    // receives a new entry, not the last one stored there.
                    ExtraExpInfo extraExpInfo = new ExtraExpInfo();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_SOCIETY, extraExpInfo);
                    EditSocietyFragment society = new EditSocietyFragment();
                    society.setEducationListListener(SchoolDetailFragment.this);
                    gotoNextPage(society, true, true);
                    break;
            }
        }
    };

    @Override
    public void EducationListener(EducationInfo educationInfo, ExtraExpInfo extraExpInfo, int position) {
        // Records the position so that ExtraExpListChange can remove the old entry before
        // inserting the edited one.
        isAddList = false;
        pos = position;
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_SOCIETY, extraExpInfo);
        EditSocietyFragment society = new EditSocietyFragment();
        society.setEducationListListener(this);
        gotoNextPage(society, true, true);
    }

    @Override
    public void EducationListChange(EducationInfo educationInfo) {

    }

    @Override
    public void EducationDeleteListener(EducationInfo educationInfo, ExtraExpInfo extraExpInfo) {
        showCustomDialog(getBaseActivity().getString(R.string.delete), getBaseActivity().getString(R.string.sure_to_del_school_data), new CustomDialogCallBack() {
            @Override
            public void dataCallBack(String word) {

            }

            @Override
            public void dataCallBack() {
                // List.remove(Object) matches by equals. isBack stays false here, so the page
                // remains open after the delete is saved.
                mEducationData.getDetailExtraExp().remove(extraExpInfo);
                setAddLayout();
                saveSchool();
            }
        });
    }

    @Override
    public void ExtraExpListChange(ExtraExpInfo extraExpInfo) {
        // If the list is null, nothing changes and no save is sent.
        if (mEducationData.getDetailExtraExp() != null) {
            // an edited entry replaces the old one; a new entry is only added
            if (!isAddList && mEducationData.getDetailExtraExp().size() > 0 && pos >= 0)
                mEducationData.getDetailExtraExp().remove(pos);
            // The entry always goes to the front. For example, editing position 2 of [A, B, C]
            // removes C and gives [C', A, B].
            mEducationData.getDetailExtraExp().add(0, extraExpInfo);
            isBack = true;
            saveSchool();
        }
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Only a 200 response for the education action is handled; for any other response the
        // progress view is not dismissed here.
        if (resultHttpData != null) {
            if (resultHttpData.getRtnCode() == 200) {
                switch (resultHttpData.getAction()) {
                    case ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION:
                        dismissProgressView();
                        if (resultHttpData.getRtnData() != null) {
                            ResumeStatusResult statusResult = (ResumeStatusResult) resultHttpData.getRtnData();
                            if (!statusResult.isStatus()){
                                showErrDialog(statusResult.getMessage());
                                isBack = false;
                                // Rollback: the working copy is rebuilt from the baseline, so a
                                // rejected delete or edit reappears in the list.
                                mEducationData = CopyData.getInstance().copyEducationData(deEducationData);
                            } else {
                                // The accepted state becomes the new baseline for later rollbacks.
                                deEducationData = CopyData.getInstance().copyEducationData(mEducationData);
                            }
                            if (educationAdapter != null)
                                educationAdapter.reSetAdapter(null, mEducationData.getDetailExtraExp());
                            setAddLayout();
                            // On rejection the page stays open and the listener is not told.
                            if (!statusResult.isStatus())
                                return;
                        }
                        // When rtnData is null, the response is treated as accepted and handling
                        // continues here.
                        if (isBack){
                            isBack = false;
                            gotoBack();
                        }
                        if (resumeBonusListener != null)
                            resumeBonusListener.SchoolExperience(resultHttpData, mEducationData);
                        break;
                }
            }
        }
    }

    /**
     * Sends the whole mEducationData with resumeGuid and userData. The reply returns through
     * onResult under the same action constant.
     */
    private void saveSchool() {
        showCustomProgressView(true);
        ApiManager.getInstance().sendResumeEducationData(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, mEducationData, resumeGuid, userData, SchoolDetailFragment.this);
    }

    /**
     * An empty list hides edit and resets its label. The add row is hidden while edit is visible
     * and either there are 4 or more entries or edit mode is on. For example, 4 entries hide it,
     * and 0 entries show it.
     */
    private void setAddLayout() {

            if (mEducationData.getDetailExtraExp().size() == 0) {
                edit.setVisibility(View.GONE);
                edit.setText(R.string.edit);
            } else
                edit.setVisibility(View.VISIBLE);
            if (edit.getVisibility() == View.VISIBLE && (mEducationData.getDetailExtraExp().size() >= 4 || edit.getText().equals(getBaseActivity().getString(R.string.cancel)))) {
                addLayout.setVisibility(View.GONE);
            } else {
                addLayout.setVisibility(View.VISIBLE);
            }
    }

    private void setList() {
        // The adapter gets mEducationData's list directly, with null in the first argument as in
        // reSetAdapter.
        educationAdapter = new EducationAdapter(getBaseActivity(), null, mEducationData.getDetailExtraExp(), this);
        recyclerView.setAdapter(educationAdapter);
        setAddLayout();
    }
}
