/*
 * Manages the work-experience part of a resume. It lists employer entries, sends adds and edits to
 * EditExperienceFragment, and sets the total years of experience either from a bottom-sheet menu
 * or from the entries' dates. Every change edits mExperienceData in place and then sends the whole
 * record through saveExp. onResult keeps an accepted change by copying it into deExperienceData,
 * or restores mExperienceData from that copy and shows the server message. Both the back key and
 * the title back button are blocked while isNoExp reports that entries exist but the years value
 * is still the first menu option or the placeholder.
 */
package dorvovia.app1111.view.newResume;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.WorkDetailInfo;
import com.lorderel.api.data.JobPost.WorkDetailInfoWrite;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.ExperienceAdapterListener;
import dorvovia.app1111.InterViewCallback.ExperienceLisstener;
import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.newResume.adapter.ExperienceAdapter;
import dorvovia.app1111.view.newResume.data.CopyData;
import dorvovia.app1111.view.newResume.resumeOptions.EditExperienceFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Receives edited entries through experienceListener and item clicks or deletes through the
 * adapter callbacks, and acts as the API callback through onResult.
 */
public class ResumeExperienceFragment extends ResumeBaseFragment implements ExperienceLisstener, ExperienceAdapterListener {
    private View view;
    private LinearLayout workExperence; //工作經驗_workexrerence_title
    private LinearLayout workExperienceLayout; //工作經驗_workexrerence_layout
    private RelativeLayout newExperience; //工作經驗_新增
    private TextView txtWorksYear; //年資_workexrerence_title
    private RecyclerView listExperience; //經驗列表_workexrerence_list_layout

    private RelativeLayout layoutSum;
    private TextView textSum;

    private View layoutWorkyear; //工作年資_workexrerence_list_layout
    private TextView inputWorkyear; //input 工作年資_txtVew

    private ExperienceAdapter experienceAdapter;

    private TextView edit;
    private ImageView back;

    /**
     * Working copy that the screen edits and that saveExp sends to the server.
     */
    private WorkExperienceData mExperienceData;
    /**
     * Rollback point: the data passed to setData, then each copy the server accepted; onResult
     * restores mExperienceData from it when a save is rejected.
     */
    private WorkExperienceData deExperienceData;
    private ResumeBonusListener resumeBonusListener;
    /**
     * Years option waiting to be saved; saveExperienceYear writes it into mExperienceData only
     * while the entry list is non-empty.
     */
    private BaseMenuType mCurrentExperienceYearType;

    /**
     * The entry opened from the list, kept so experienceListener can find its position and replace
     * it.
     */
    private WorkDetailInfo mWorkDetailInfo;

    /**
     * Set after an add or edit is saved so that a successful server reply returns to the previous
     * page; cleared on rejection and after use.
     */
    private boolean needBack = false;
    /**
     * Tells experienceListener whether the entry coming back is new, and so inserted at the top,
     * or replaces mWorkDetailInfo.
     */
    private boolean isAdd = true;

    /**
     * Empty objects keep the fields non-null when setData is never called.
     */
    public ResumeExperienceFragment() {
        this.mExperienceData = new WorkExperienceData();
        this.deExperienceData = new WorkExperienceData();
        this.mWorkDetailInfo = new WorkDetailInfo();
    }

    /**
     * Opens the edit page with a blank entry and isAdd set to true, so the saved entry returns
     * through experienceListener and goes to index 0.
     */
    private View.OnClickListener experienceOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Utils.canClickAgain()) {
                isAdd = true;
                WorkDetailInfo n = new WorkDetailInfo();
                sendFireBaseandGAEvent(getString(R.string.event_my_resume_job_look_all_add),
                        "click", false);
                EditExperienceFragment e = new EditExperienceFragment();
                e.setData(n, ResumeExperienceFragment.this);
                gotoNextPage(e, true, true);
            }
        }
    };

    private View.OnClickListener titleBarOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The edit button is a toggle whose state is read from its own label: showing the edit
            // text means edit mode is off. While edit mode is on, the add row is hidden.
            switch (v.getId()) {
                case R.id.edit:
                    if (edit.getText().toString().equals(getBaseActivity().getString(R.string.edit))) {
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_job_look_all_edit),
                                "click", false);
                        experienceAdapter.setEdit(true);
                        edit.setText(getBaseActivity().getString(R.string.cancel));
                        newExperience.setVisibility(View.GONE);
                    } else {
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_job_look_all_edit_save),
                                "click", false);
                        experienceAdapter.setEdit(false);
                        edit.setText(getBaseActivity().getString(R.string.edit));
                        newExperience.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.title_back:
                    // Leaving is refused with a toast while isNoExp flags the years field, which
                    // matches the hardware back-key handling in onViewCreated.
                    if (isNoExp()) {
                        getBaseActivity().showToast(getBaseActivity(), getBaseActivity().getString(R.string.chose_true_work_year));
                    } else {
                        gotoBack();
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        mFireBaseEvent = getString(R.string.event_my_resume_job_look_all_list);
        super.onResume();
        getBaseActivity().setBackPressedListener(getAddResumeFragment());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() == null) {
            return;
        }
        // The root view must be focusable and focused, or its key listener receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                 // Only the key-down of back is handled; returning true consumes it, so the
                 // default back action never runs and gotoBack is called only when the years check
                 // passes.
                 if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (isNoExp()) {
                        getBaseActivity().showToast(getBaseActivity(), getBaseActivity().getString(R.string.chose_true_work_year));
                        return true;
                    }
                    gotoBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // workexperienceViewSet needs the inflated view, so it runs after inflation and before the
        // view is returned.
        view = inflater.inflate(R.layout.resume_workexperence_layout, container, false);
        workexperienceViewSet();
        return view;
    }

    /**
     * Recomputes visibility and the years text from the list after each change to the list.
     */
    private void getExperience(ArrayList<WorkDetailInfo> experienceList) {
        workExperence.setVisibility(View.VISIBLE);
        newExperience.setVisibility(View.VISIBLE);

        // With no entries the edit button is hidden and its label is reset, so edit mode is left
        // if the last entry was deleted.
        if (experienceList.size() == 0) {
            edit.setVisibility(View.GONE);
            edit.setText(R.string.edit);
        } else {
            edit.setVisibility(View.VISIBLE);
        }

        // The add row becomes INVISIBLE, keeping its space, once the list reaches 11 entries or
        // while edit mode is on. The edit button is only visible when the list is non-empty, so
        // this branch never runs for an empty list.
        if ((edit.getVisibility() == View.VISIBLE) && ((experienceList.size() >= 11) || (edit.getText().equals(getBaseActivity().getString(R.string.cancel))))) {
            newExperience.setVisibility(View.INVISIBLE);
        } else {
            if (experienceList.size() == 0) {
                newExperience.setVisibility(View.VISIBLE);
                txtWorksYear.setVisibility(View.GONE);
                listExperience.setVisibility(View.GONE);

                // Clearing the years for an empty list sends control to the else branch below,
                // which replaces 0 with the first menu option.
                mExperienceData.setExperience(0);
                mExperienceData.setExperienceN("");
            } else {
                newExperience.setVisibility(View.VISIBLE);
                txtWorksYear.setVisibility(View.VISIBLE);
                listExperience.setVisibility(View.VISIBLE);
            }
        }

        // A stored years value is kept only when its number is above 1 and its name is non-empty.
        // For example, experience 1 or 0 is overwritten with option 0 of mExperienceYearTypes.
        if (mExperienceData != null && mExperienceData.getExperience() > 1 && !mExperienceData.getExperienceN().isEmpty()) {
            inputWorkyear.setText(mExperienceData.getExperienceN());
            mCurrentExperienceYearType = new BaseMenuType(mExperienceData.getExperience(), mExperienceData.getExperienceN());
        } else {
            if (mExperienceData != null) {
                mExperienceData.setExperience(mExperienceYearTypes.get(0).getNo());
                mExperienceData.setExperienceN(mExperienceYearTypes.get(0).getDes());

                inputWorkyear.setText(mExperienceData.getExperienceN());
            } else {
                inputWorkyear.setText(getBaseActivity().getString(R.string.please_choose));
            }
        }
    }

    /**
     * Returns false when there are no entries or the years field is not yet bound. Otherwise it
     * flags a years text equal to the first option's description or to the placeholder. It writes
     * "field required" for the placeholder and the work-year message for the first option, then
     * returns whatever changeViewStatus gives for that flag.
     */
    private boolean isNoExp() {
        if (mExperienceData.getDetailCorpList().size() != 0) {
            if (inputWorkyear != null) {
                boolean is = false;
                if (inputWorkyear.getText().equals(mExperienceYearTypes.get(0).getDes()) || inputWorkyear.getText().equals(getBaseActivity().getString(R.string.please_choose))) {
                    is = true;
                }
                TextView error = view.findViewById(R.id.experience_year);
                if (is) {
                    if (inputWorkyear.getText().equals(getBaseActivity().getString(R.string.please_choose))) {
                        error.setText(getBaseActivity().getString(R.string.field_required));
                    } else {
                        error.setText(getBaseActivity().getString(R.string.chose_true_work_year));
                    }
                }
                return changeViewStatus(is,
                        layoutWorkyear,
                        view.findViewById(R.id.title_workyear),
                        inputWorkyear,
                        view.findViewById(R.id.workyear_line1), error);
            }
        }
        return false;
    }

    /**
     * Sends the full record, not just the change; this fragment is passed as the callback, and
     * onResult handles the reply for this action.
     */
    private void saveExp() {
        showCustomProgressView(true);
        ApiManager.getInstance().sendResumeWorkExperienceData(ApiAction.API_JOB_ACTION_SEND__RESUME_WORK_EXP,
                mExperienceData, resumeGuid, userData, ResumeExperienceFragment.this);
    }

    /**
     * With an empty list the chosen option is not applied, so the value already set by
     * getExperience is what gets shown and sent.
     */
    private void saveExperienceYear() {
        if (mExperienceData.getDetailCorpList().size() > 0) {
            if (mCurrentExperienceYearType != null) {
                mExperienceData.setExperience(mCurrentExperienceYearType.getNo());
                mExperienceData.setExperienceN(mCurrentExperienceYearType.getDes());
            }
        }
        inputWorkyear.setText(mExperienceData.getExperienceN());
        sendSaveBroadcast(true);
        saveExp();
    }

    /**
     * Whole days from d1 to d2, truncated toward zero, and negative when d2 is earlier. For
     * example, 36 hours gives 1. The divisor, 86,400,000, fits in an int, and the division happens
     * on the long difference before the cast.
     */
    private static int timeDifference(long d1, long d2) {
        // 首先将毫秒转化为天
        int ret;
        ret = (int)((d2 - d1) / (1000*3600*24));
        return ret;
    }

    private void updateColor() {
        // Green styling marks the sum button as usable when entries exist, and gray styling marks
        // it as not usable; the click handler does nothing for an empty list.
        if (mExperienceData.getDetailCorpList() != null && mExperienceData.getDetailCorpList().size() > 0) {
            layoutSum.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_green_line));
            textSum.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color));
        } else {
            layoutSum.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_gray));
            textSum.setTextColor(getBaseActivity().getResources().getColor(R.color.textview_color_gray));
        }
    }

    /**
     * Binds all views and listeners. It returns early when the view has not been inflated, which
     * leaves every view field null.
     */
    private void workexperienceViewSet() {
        ArrayList<BaseMenuType> mCheckedBaseMenuTypes;
        ArrayList<BaseMenuType> copy = new ArrayList<>(mExperienceYearTypes);
        // The same list is captured by the picker listener below and is cleared and refilled each
        // time the sheet opens, so it holds exactly one preselected option.
        mCheckedBaseMenuTypes = new ArrayList<>();
        if (copy.size() > 0) {
            copy.remove(0);
        }
        if (view == null) {
            return;
        }
        edit = view.findViewById(R.id.edit);
        back = view.findViewById(R.id.title_back);
        edit.setOnClickListener(titleBarOnClickListener);
        back.setOnClickListener(titleBarOnClickListener);
        workExperienceLayout = view.findViewById(R.id.work_experience_layout);
        workExperence = view.findViewById(R.id.layout_workexperence);
        newExperience = view.findViewById(R.id.resume_newexperience);
        newExperience.setOnClickListener(experienceOnclick);
        txtWorksYear = view.findViewById(R.id.title_workexperience);
        listExperience = view.findViewById(R.id.layout_experiencelist);
        listExperience.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        layoutWorkyear = view.findViewById(R.id.layout_workyear);
        inputWorkyear = view.findViewById(R.id.input_workyear);
        layoutWorkyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current choice is preselected only when entries exist; otherwise the first
                // option is preselected.
                if ((mCurrentExperienceYearType != null)
                    && (mExperienceData.getDetailCorpList() != null)
                    && (mExperienceData.getDetailCorpList().size() > 0)) {
                    mCheckedBaseMenuTypes.clear();
                    mCheckedBaseMenuTypes.add(mCurrentExperienceYearType);
                } else {
                    mCheckedBaseMenuTypes.clear();
                    if (mExperienceYearTypes.size() > 0) {
                        mCheckedBaseMenuTypes.add(mExperienceYearTypes.get(0));
                    }
                }
                setCustomBottomSheet(mExperienceYearTypes, mCheckedBaseMenuTypes, true, 1);
                CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.workyear_total));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Check-button cases by selected option number. If it is not 1 and there
                        // are no entries, the add page opens instead of saving. If it is not 1 and
                        // entries exist, the value is saved. If it is 1, it is saved when isNoExp
                        // flags the field or the list is empty, and rejected with a snackbar
                        // otherwise. The sheet is dismissed in every case.
                        if ((bottomSheetCheckBoxAdapter.getDes() != null) && (bottomSheetCheckBoxAdapter.getDes().size() > 0)) {
                            if (bottomSheetCheckBoxAdapter.getDes().get(0).getNo() != 1) {
                                if (mExperienceData.getDetailCorpList() == null || mExperienceData.getDetailCorpList().size() <= 0) {
                                    isAdd = true;
                                    WorkDetailInfo n = new WorkDetailInfo();
                                    EditExperienceFragment e = new EditExperienceFragment();
                                    e.setData(n, ResumeExperienceFragment.this);
                                    gotoNextPage(e, true, true);
                                } else {
                                    mCurrentExperienceYearType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                    saveExperienceYear();
                                }
                            } else if (isNoExp()) {
                                mCurrentExperienceYearType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                saveExperienceYear();
                            } else {
                                if (mExperienceData.getDetailCorpList() == null || mExperienceData.getDetailCorpList().size() <= 0) {
                                    mCurrentExperienceYearType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                    saveExperienceYear();
                                } else {
                                    showBaseSnackBar(getBaseActivity().getString(R.string.chose_true_work_year));
                                }
                            }
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        layoutSum = view.findViewById(R.id.resume_sum);
        layoutSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds up, for each entry, the days from its start date to its end date, or to
                // today when the end date is empty or not later than the start. Comparing
                // yyyy/MM/dd strings with compareTo follows date order as long as the fields are
                // zero-padded.
                if ((mExperienceData.getDetailCorpList() != null) && (mExperienceData.getDetailCorpList().size() > 0)) {
                    sendFireBaseandGAEvent(getString(R.string.event_member_resume_sum), "click");
                    int tmp = 0;
                    for (int i = 0; i < mExperienceData.getDetailCorpList().size(); i++) {
                        WorkDetailInfoWrite workDetailInfo = mExperienceData.getDetailCorpList().get(i);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                        try {
                            java.util.Date sdate = formatter.parse(workDetailInfo.getCorp_sdate());
                            java.util.Date edate = new java.util.Date();
                            if (!workDetailInfo.getCorp_edate().isEmpty() && (workDetailInfo.getCorp_edate().compareTo(workDetailInfo.getCorp_sdate())) > 0) {
                                edate = formatter.parse(workDetailInfo.getCorp_edate());
                            }
                            if ((sdate != null) && (edate != null)) {
                                tmp += timeDifference(sdate.getTime(), edate.getTime());
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Full years are the total days divided by 365, and the option at index years
                    // + 1 is chosen. For example, 400 + 400 days gives 800 / 365 = 2, which
                    // selects index 3. An index at or beyond 32, or past the list size, falls back
                    // to index 31.
                    int count = tmp/365;
                    if (mExperienceYearTypes != null) {
                        if ( ((count +1) < mExperienceYearTypes.size() ) && ( (count +1) >= 0) && ( (count +1) < 32) ) {
                            mCurrentExperienceYearType = mExperienceYearTypes.get(count + 1);
                        } else {
                            mCurrentExperienceYearType = mExperienceYearTypes.get(31);
                        }
                        saveExperienceYear();
                    }
                }
            }
        });
        textSum = view.findViewById(R.id.resume_sum_txt);
        updateColor();

        // The adapter gets the same list object as mExperienceData, so in-place edits followed by
        // notifyDataSetChanged show up directly; onResult rebinds it after replacing the data.
        experienceAdapter = new ExperienceAdapter(getBaseActivity(), mExperienceData.getDetailCorpList(), this, true);
        listExperience.setAdapter(experienceAdapter);
        getExperience(mExperienceData.getDetailCorpList());
    }

    @Override
    public void clickExperienceItem(WorkDetailInfo workDetailInfo1) {
        if (Utils.canClickAgain()) {
            isAdd = false;
            mWorkDetailInfo = workDetailInfo1;
            EditExperienceFragment e = new EditExperienceFragment();
            e.setData(workDetailInfo1, this);
            gotoNextPage(e, true, true);
        }
    }

    @Override
    public void deleteExperienceItem(WorkDetailInfo workDetailInfo) {
        // Asks for confirmation, naming the entry's organisation. On confirm it removes the entry,
        // refreshes the list, and saves; if the server rejects the save, onResult restores the
        // list from deExperienceData.
        showCustomDialog(getBaseActivity().getString(R.string.delete),
                getBaseActivity().getString(R.string.ex_sure_to_del) +
                        workDetailInfo.getCorp_organ() +
                        getBaseActivity().getString(R.string.ex_sure_to_del_2), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        // List.remove matches the entry with equals and removes only the first
                        // match.
                        mExperienceData.getDetailCorpList().remove(workDetailInfo);

                        if (listExperience.getAdapter() != null) {
                            RecyclerView.Adapter adapter = listExperience.getAdapter();
                            adapter.notifyDataSetChanged();
                        }
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_job_look_all_edit_delete),
                                "click", false);
                        getExperience(mExperienceData.getDetailCorpList());
                        showProgressView(false);
                        saveExp();
                    }

                    @Override
                    public void dataCallBack(String data) {
                    }
                });
    }
    @Override
    public void experienceListener(WorkDetailInfo workDetailInfo1) {
        if (mExperienceData.getDetailCorpList() != null) {
            if (!isAdd) {
                int i = mExperienceData.getDetailCorpList().indexOf(mWorkDetailInfo);
                if (i < 0) {
                    mExperienceData.getDetailCorpList().add(0, workDetailInfo1);
                } else {
                    mExperienceData.getDetailCorpList().remove(mWorkDetailInfo);
                    mExperienceData.getDetailCorpList().add(i, workDetailInfo1);
                }
            } else {
                mExperienceData.getDetailCorpList().add(0, workDetailInfo1);
            }
            if (listExperience.getAdapter() != null) {
                RecyclerView.Adapter adapter = listExperience.getAdapter();
                adapter.notifyDataSetChanged();
            }

            sendFireBaseandGAEvent(getString(R.string.event_my_resume_job_look_all_add_save),
                    "click", false);
            getExperience(mExperienceData.getDetailCorpList());
            // Set before saving so that onResult returns to the previous page once the server
            // accepts the change.
            needBack = true;
            // When this is the only entry, the years value is derived from its start date up to
            // today. For example, about 1,100 days gives 1100 / 365 = 3, which selects index 4,
            // with the same cap at index 31 as the sum button.
            if (mExperienceData.getDetailCorpList().size() == 1) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    Date sdate = formatter.parse(mExperienceData.getDetailCorpList().get(0).getCorp_sdate());
                    java.util.Date edate = new java.util.Date();
                    int count = timeDifference(sdate.getTime(), edate.getTime())/365;
                    if (mExperienceYearTypes != null) {
                        if ( ((count +1) < mExperienceYearTypes.size() ) && ( (count +1) >= 0) && ( (count+1) < 32)) {
                            mCurrentExperienceYearType = mExperienceYearTypes.get(count+1);
                        } else {
                            mCurrentExperienceYearType = mExperienceYearTypes.get(31);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the years value was derived above, so every add or edit is sent
            // to the server.
            saveExperienceYear();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        if (result == null) {
            return;
        }
        if ((result.getRtnCode() == 200) && (result.getAction() == ApiAction.API_JOB_ACTION_SEND__RESUME_WORK_EXP)) {
            dismissProgressView();
            if (result.getRtnData() != null) {
                ResumeStatusResult data = (ResumeStatusResult) result.getRtnData();
                // A rejected save restores the backup, rebinds the adapter to the restored list,
                // refreshes the views and colors, cancels the pending back navigation, and shows
                // the server message.
                if (!data.isStatus()) {
                    if (experienceAdapter != null) {
                        mExperienceData = CopyData.getInstance().copyWorkExperienceData(deExperienceData);
                        experienceAdapter.setWorkDetailInfo(mExperienceData.getDetailCorpList());
                        experienceAdapter.notifyDataSetChanged();
                        getExperience(mExperienceData.getDetailCorpList());
                        updateColor();
                    }
                    needBack = false;
                    showErrDialog(data.getMessage());
                    return;
                }
                // The accepted state becomes the new rollback point before the listener is told
                // about the change.
                deExperienceData = CopyData.getInstance().copyWorkExperienceData(mExperienceData);
                if (resumeBonusListener != null) {
                    resumeBonusListener.JobExperience(result, mExperienceData);
                    updateColor();
                }
            }
            // Navigation also happens when the reply carries no data, as long as an add or edit
            // set needBack.
            if (needBack) {
                needBack = false;
                gotoBack();
            }
        }
    }
    /**
     * Keeps mExperienceData for editing and deExperienceData as the rollback point. The adapter is
     * bound in workexperienceViewSet, so the list it shows is whatever mExperienceData held when
     * the view was created.
     */
    public void setData(WorkExperienceData workExperienceData, ResumeBonusListener resumeBonusListener1) {
        mExperienceData = CopyData.getInstance().copyWorkExperienceData(workExperienceData);
        deExperienceData = CopyData.getInstance().copyWorkExperienceData(workExperienceData);
        resumeBonusListener = resumeBonusListener1;
    }
}
