/*
 * Shows the signed-in user's match entries in two lists: rows whose role starts with the resume
 * string and rows whose role starts with the set string. The user can open, edit, copy, add,
 * delete, subscribe to and mark these rows read. Loading runs as a chain through onResult:
 * onResume asks for the match list, that result asks for new-job counts, and the count result
 * splits the rows with getResumeDataSuccess and then requests the condition types. setData and
 * setListData inflate the rows, and their click handlers read row indexes from view tags and start
 * further API calls whose results also land in onResult. Later screens get their input through
 * DataManager keys set just before navigation, while the isEditing, isCopy and newName fields
 * carry state from a click to its later result.
 */
package dorvovia.app1111.view.Match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllMatchConditionTypeData;
import com.lorderel.api.data.JobData.CustomMatchData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobMatchCountData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.OnMyJobCollection;
import dorvovia.app1111.InterViewCallback.ResumeListListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.JsonParserUtils;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Collection.adapter.BottomSheetSelectAdapter;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import dorvovia.app1111.view.newResume.CropPhotoBottomSheet;
import dorvovia.app1111.view.newResume.ResumeDetailFragmentNew;
import dorvovia.app1111.view.newResume.ResumeMainFragment;
import dorvovia.app1111.view.newResume.adapter.NewMatchAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The adapters built here receive this fragment as their listener, and picks from them come back
 * through the overridden onDataCallback and moreEdit.
 */
public class ResumePairFragmentNew extends MatchBaseFragment implements ResumeListListener, OnMyJobCollection {

    /**
     * Every row from the last match-list result, in server order. New-job counts are written into
     * these same objects before they are split into the two lists below, and the failure retry in
     * onResult walks this list by now_position.
     */
    private ArrayList<ResumeData> arrayList;
    /**
     * Rows whose role prefix contains the set string; edit, delete and subscribe handlers look
     * entries up here by the index stored in a view tag.
     */
    private ArrayList<ResumeData> pairArray = new ArrayList<>();
    /**
     * Rows whose role prefix contains the resume string; their trash icon is hidden, so these rows
     * offer no delete.
     */
    private ArrayList<ResumeData> resumeArray = new ArrayList<>();
    /**
     * Backs the add sheet: a blank ResumeData first, then every resume row, then every set row. It
     * is rebuilt each time the sheet opens.
     */
    private ArrayList<ResumeData> resumeDataArrayList;

    private CustomBottomSheet customBottomSheet;
    private DataManager dataManager;
    private View view;
    /**
     * Row picked in the add sheet. A non-null name selects the copy path in addNewResume; the
     * blank first entry has a null name and selects the empty path.
     */
    private ResumeData oldResumeData;
    private Button guideButton;
    private RelativeLayout guideLayout,toolbarLayout;
    private TextView mEditTxt;
    /**
     * Name carried from a click to a later result: the typed name for a copy, or the tapped row's
     * name for the job list.
     */
    private String newName;
    private ImageView titleBack, titleMore;

    private boolean isAdd;
    private boolean isMatch;
    /**
     * Kind of the last tapped row, copied into the MatchCategoryData that is handed to the job
     * list.
     */
    private boolean isfromResume = false;
    /**
     * Flipped by setEdit; true while rows show their edit and delete controls.
     */
    private boolean isEditing = false;
    private boolean isDel = false;
    private String userID, resumeGuid, resumeGuidNew;
    /**
     * Used as the view id of every inflated row, so rows cannot be told apart by id.
     */
    private static final int PAIR_ITEM_LAYOUT = 0;
    /**
     * Index of the next row whose new-job count is requested one at a time after the combined
     * count request fails. Each plain onResume resets it to zero.
     */
    private int now_position = 0;
    private TextView cancel;
    private MatchCategoryData matchData;

    /**
     * Set before display; onResume reads it to decide whether to set the my_pair title.
     */
    public void isFromMatch(boolean bool){
        isMatch = bool;
    }

    /**
     * True when either list has rows. setData sets it and the more-menu adapter receives it.
     */
    private boolean readCanClick = false;

    /**
     * Asks for a name, prefilled with the picked row's name or empty for the blank entry. An empty
     * answer does nothing.
     */
    private void addNewResume() {
        String tmpName = "";
        if (oldResumeData.getResumeName() == null) {
            tmpName = "";
        } else {
            tmpName = oldResumeData.getResumeName();
        }

        showCustomDialog(getString(R.string.add), getBaseActivity().getString(R.string.please_input_pair_name), true, tmpName, getBaseActivity().getString(R.string.tips_ok), new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
            }

            @Override
            public void dataCallBack(String data) {
                if (!data.isEmpty()) {
                    isAdd = true;
                    dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_RESUME, false);
                    // A named row starts a copy: its conditions are fetched with isCopy set and
                    // newName holding the typed name. The GET_CUSTOM_MATCH result then opens them
                    // as a new entry under that name.
                    if (oldResumeData.getResumeName() != null) {
                        // The picked row keeps its own name; the copy check below only fails if
                        // data is empty.
                        if (!data.isEmpty()) {
                            sendFireBaseandGAEvent(getString(R.string.event_list_match_copy), "click", false);
                            isAdd = false;
                            isCopy = true;
                            newName = data;
                            showProgressView(true);
                            ApiManager.getInstance().getCustomMatch(ApiAction.API_JOB_ACTION_GET_CUSTOM_MATCH, userID, oldResumeData.getMatchGuid(), ResumePairFragmentNew.this);
                        }
                    } else {
                        // The blank row starts an empty entry carrying only the typed name.
                        // MATCH_GUID is cleared so no earlier match GUID is left for the condition
                        // screen, and IS_EDIT false plus IS_EMPTY true mark the entry as new and
                        // empty.
                        sendFirebaseEvent(getString(R.string.event_list_match_empty), "click");
                        CustomMatchData customMatchData = new CustomMatchData();
                        customMatchData.setMatchName(data);

                        dataManager.removeData(DataManagerKey.MATCH_GUID);
                        dataManager.setData(DataManagerKey.MATCH_DATA, customMatchData);
                        dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_EDIT, false);
                        dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_EMPTY, true);
                        gotoNextPage(new MatchConditionSetFragment());
                    }
                }
            }
        }, getBaseActivity().getString(R.string.btn_cancel), null).setmEditTextHint(getBaseActivity().getString(R.string.please_enter_true_resume_name));
    }

    /**
     * 刪除配對的刷新
     */
    private void delPairDataSuccess(FeedbackResultData data) {
        // The filtering runs over a copy, since removing from the list being iterated would throw
        // ConcurrentModificationException. Every row with the deleted GUID is dropped, and
        // updateData then refetches the full list.
        ArrayList<ResumeData> newList = new ArrayList<>(pairArray);
        for (ResumeData resumeData : pairArray) {
            if (resumeData.getMatchGuid().equals(data.getMatchGuid())) {
                newList.remove(resumeData);
            }
        }
        pairArray.clear();
        pairArray.addAll(newList);
        updateData();
    }

    /**
     * One listener for the back, more, cancel and guide buttons, told apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    gotoBack();
                    break;
                case R.id.layout_job:
                    dataManager.setData(DataManagerKey.SEARCH_NUMBER, 0);
                    gotoNextPage(new SearchFragment());
                    break;
                case R.id.resume_guide_button:
                    // Steps through the guide: a tap shows the second image if it was never
                    // stored, otherwise the third image with a relabelled button, and after both
                    // it hides the layer. Each step is stored when first shown, so guides already
                    // seen are skipped on later visits.
                    if (dataManager.getData(SharedPreferencesKey.GUIDE_MATCH_2, true) == null) {
                        dataManager.setData(SharedPreferencesKey.GUIDE_MATCH_2, true, true);
                        guideLayout.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.match_2));
                        guideLayout.setVisibility(View.VISIBLE);
                    } else if (dataManager.getData(SharedPreferencesKey.GUIDE_MATCH_3, true) == null) {
                        dataManager.setData(SharedPreferencesKey.GUIDE_MATCH_3, true, true);
                        guideLayout.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.match_3));
                        guideButton.setText(R.string.i_know);
                        guideLayout.setVisibility(View.VISIBLE);
                    } else {
                        guideLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.match_cancel_button:
                    // setEdit flips isEditing first, so setData redraws with the new mode.
                    setEdit();
                    setData(isEditing);
                    break;
                case R.id.title_more:
                    // The order of these entries must match the positions handled in moreEdit: 0
                    // for read-all, 1 for edit.
                    ArrayList<String> types = new ArrayList<>();
                    types.add(getString(R.string.one_key_read));
                    types.add(getString(R.string.edit));
                    BottomSheetSelectAdapter adapter = new BottomSheetSelectAdapter(ResumePairFragmentNew.this, getBaseActivity(), types, ResumePairFragmentNew.this, readCanClick);
                    CropPhotoBottomSheet cropPhotoBottomSheet = new CropPhotoBottomSheet(getBaseActivity(),getBaseActivity());
                    cropPhotoBottomSheet.getRecyclerView().setAdapter(adapter);
                    adapter.setCropPhotoBottomSheet(cropPhotoBottomSheet);
                    cropPhotoBottomSheet.show();
                    break;
            }
        }
    };

    /**
     * Reads the row index from the tapped view's tag, which setListData sets to the loop index,
     * and takes the row from the list chosen by isFromResume. The resume flag and both GUIDs are
     * stored for the screens that follow. The fetch result then opens the conditions for editing.
     */
    private void editClick(View view, boolean isFromResume) {
        final int index = (int) view.getTag();

        ResumeData resumeData;

        if (isFromResume) {
            resumeData = resumeArray.get(index);
        } else {
            resumeData = pairArray.get(index);
        }

        dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_RESUME, isFromResume);
        dataManager.setData(DataManagerKey.MATCH_GUID, resumeData.getMatchGuid());
        dataManager.setData(DataManagerKey.MATCH_GUID_NEW, resumeData.getResumeGuidNew());

        // An edit, even after a copy in this visit, so the 20133 result opens it as an edit.
        isCopy = false;
        showProgressView(true);
        ApiManager.getInstance().getCustomMatch(ApiAction.API_JOB_ACTION_GET_CUSTOM_MATCH, userID, resumeData.getMatchGuid(), this);
    }

    /**
     * 获取教学引导
     */
    private void getGuide() {
        // The first guide image shows only while its key has never been stored. Storing it on
        // first display makes every later visit hide the layer.
        if (dataManager.getData(SharedPreferencesKey.GUIDE_MATCH_1, true) == null) {
            dataManager.setData(SharedPreferencesKey.GUIDE_MATCH_1, true, true);
            guideLayout.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.match_1));
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        guideButton.setOnClickListener(onClickListener);
    }

    /**
     * 取得匹配列表刷新
     */
    private void getResumeDataSuccess(ArrayList<ResumeData> arrayList) {
        // A null list leaves the previous rows and views as they are.
        if (arrayList == null) {
            return;
        }
        // Fresh lists, so rows from an earlier load never mix with the new ones.
        resumeArray = new ArrayList<>();
        pairArray = new ArrayList<>();
        for (ResumeData resumeData : arrayList) {
            // Sorts by the first two characters of the role: rows matching the resume string go to
            // resumeArray, rows matching the set string to pairArray, and any other row is
            // dropped. A role shorter than two characters is checked whole.
            String rolePrefix = resumeData.getResumeRole().substring(0, Math.min(2, resumeData.getResumeRole().length()));
            if (rolePrefix.contains(getBaseActivity().getString(R.string.resume))) {
                resumeArray.add(resumeData);
            } else if (rolePrefix.contains(getBaseActivity().getString(R.string.set))) {
                pairArray.add(resumeData);
            }
        }
        // Forcing isEditing to true makes setEdit leave edit mode when a context exists: it shows
        // the more button, hides cancel and flips isEditing back to false, which matches the
        // setData(false) below.
        ResumePairFragmentNew.this.isEditing = true;
        setEdit();
        setData(false);
        dismissProgressView();
    }

    /**
     * 配對新增條件彈窗
     */
    private void jumpConditionSet(){
        // Single-button notice for a resume row that lacks duty or city conditions. Both callbacks
        // are empty, so it only informs.
        showSingleCustomDialog(getString(R.string.resume_pair), getString(R.string.please_set_condition), getString(R.string.tips_ok), new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {

            }

            @Override
            public void dataCallBack(String data) {

            }
        }, true);
    }

    /**
     * 配對新增彈窗
     */
    private void setAddDialog() {
        // The check button and right text are hidden, so picking a row is the only action. A pick
        // reaches onDataCallback, which opens the name dialog.
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);
        customBottomSheet.setBottomSheetTitle(getString(R.string.add_match));
        customBottomSheet.getCheckButton().setVisibility(View.GONE);
        resumeDataArrayList = new ArrayList<>();
        resumeDataArrayList.add(new ResumeData());
        resumeDataArrayList.addAll(resumeArray);
        resumeDataArrayList.addAll(pairArray);
        NewMatchAdapter adapter = new NewMatchAdapter(getBaseActivity(), resumeDataArrayList, this, ResumePairFragmentNew.this);
        RecyclerView recyclerView = customBottomSheet.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.show();
    }

    /**
     * 设置画面
     */
    private void setData(boolean isEdit) {
        // Rebuilds both lists from scratch. Each container is emptied before rows are added, so
        // repeated calls do not duplicate rows. isEdit is passed on to decide each row's edit
        // controls.
        RelativeLayout resumeBackgroundLayout = view.findViewById(R.id.pair_background_layout);
        LinearLayout resumeLayout = view.findViewById(R.id.add_new_type_layout);
        LinearLayout resumeAddLayout = view.findViewById(R.id.pair_add_view_layout);
        TextView resumeCountNone = view.findViewById(R.id.resume_count_none);
        resumeCountNone.setText(String.valueOf(resumeArray.size()));

        resumeLayout.setOnClickListener(v -> gotoNextPage(new ResumeMainFragment()));
        resumeAddLayout.removeAllViews();
        // With no resume rows the placeholder layout shows instead of a list.
        if(resumeArray.size()!=0){
            setListData(isEdit,true, resumeAddLayout);
            resumeBackgroundLayout.setVisibility(View.GONE);
        }else{
             resumeBackgroundLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout pairBackgroundLayout = view.findViewById(R.id.pair_background_layout_set);
        LinearLayout pairLayout = view.findViewById(R.id.pair_add_condition_layout);
        TextView pairCountNone = view.findViewById(R.id.resume_count_none_set);
        pairCountNone.setText(String.valueOf(pairArray.size()));
        pairLayout.removeAllViews();
        if(pairArray.size()!=0){
            setListData(isEdit,false, pairLayout);
            // The add entry under the set list stays visible unless there are exactly 6 set rows.
            // With an empty set list its visibility is left as it was.
            if(pairArray.size() == 6){
                pairBackgroundLayout.setVisibility(View.GONE);
            }else{
                pairBackgroundLayout.setVisibility(View.VISIBLE);
            }
        }
        pairBackgroundLayout.setOnClickListener(v -> {
            sendFireBaseandGAEvent(getString(R.string.event_list_set_resume_add), "click", false);
            setAddDialog();
        });

        // Example: 0 resume rows and 2 set rows give true; both lists empty give false.
        readCanClick = !(resumeArray.size() <= 0 && pairArray.size() <= 0);

    }

    /**
     * 刪除配對彈窗
     */
    private void setDelDialog(ResumeData resumeData) {
        // Confirming sets isDel and sends the delete for this row's match GUID. The
        // DELETE_CUSTOM_MATCH result then leaves edit mode and refreshes the list.
        showCustomDialog(getBaseActivity().getString(R.string.sure_to_del_title), getBaseActivity().getString(R.string.sure_to_del_1) + resumeData.getResumeName() + getBaseActivity().getString(R.string.sure_to_del_2), getString(R.string.tips_ok), new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                isDel = true;
                showProgressView(true);
                sendFirebaseEvent(getString(R.string.event_list_match_delete), "click");
                ApiManager.getInstance().deleteCustomMatch(ApiAction.API_JOB_ACTION_DELETE_CUSTOM_MATCH, getUserData().getUserID(), resumeData.getMatchGuid(), ResumePairFragmentNew.this);
            }

            @Override
            public void dataCallBack(String data) {
            }
        }, null, null);
    }

    /**
     * Returns before touching views or isEditing when no context is attached. Otherwise the
     * visibility is set from the old value and then the flag is flipped: entering edit mode shows
     * cancel and hides more, and leaving does the reverse.
     */
    private void setEdit() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        cancel.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        titleMore.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        isEditing = !isEditing;
    }

    /**
     * 新增列表
     *
     * @param isEditing 是否編輯
     * @param isResume  是否是履歷
     */
    private void setListData(boolean isEditing, boolean isResume, LinearLayout linearLayout) {

        // The list is chosen once. The indexes stored in the tags below refer to it, so the list
        // and the tags stay in step only until the next reload replaces it.
        ArrayList<ResumeData> arrayList = (isResume) ? resumeArray : pairArray;

        for (int i = 0; i < arrayList.size(); i++) {
            // Progress is shown for each row and dismissed once after the loop.
            showProgressView(true);
            boolean isRead = false;
            ResumeData resumeData = arrayList.get(i);
            View itemView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.resume_item, null);
            itemView.setId(PAIR_ITEM_LAYOUT);
            ImageView delButton = itemView.findViewById(R.id.img_trash);
            ImageView editButton = itemView.findViewById(R.id.img_edit);
            TextView jobNameTxt = itemView.findViewById(R.id.txt_resume_name);
            TextView educationTxt = itemView.findViewById(R.id.txt_resume_sub);
            Switch noticeSwitchButton = itemView.findViewById(R.id.notice_cell_switch_all);
            LinearLayout editingLayout = itemView.findViewById(R.id.resume_item_edit_layout);
            TextView jobCountTxt = itemView.findViewById(R.id.txt_job_count);
            LinearLayout pairLayout = itemView.findViewById(R.id.pair_layout);
            TextView conditionTxt = itemView.findViewById(R.id.txt_condition);

            // A row missing either duty or city match swaps the pair layout for the condition
            // prompt.
            if(!(resumeData.isDutyMatch() && resumeData.isCityMatch())){
                conditionTxt.setVisibility(View.VISIBLE);
                pairLayout.setVisibility(View.GONE);
            }

            //讀過
            if (loadReadData("DB_Match") != null && loadReadData("DB_Match").size() != 0) {
                ArrayList<ReadData> readDataArrayList = loadReadData("DB_Match");
                for (int j = 0; j < readDataArrayList.size(); j++) {
                    if (readDataArrayList.get(j).getReadId().equals(resumeData.getMatchGuid())) {
                        isRead = true;
                    }
                }
            }
            // The badge is hidden for read rows and for zero new jobs. Otherwise it shows the
            // number up to 99 and the top_count string above that: 42 shows "42", and 150 shows
            // the string.
            if (isRead || resumeData.getNewJobCount() == 0) {
                jobCountTxt.setVisibility(View.INVISIBLE);
            } else {
                if (resumeData.getNewJobCount() <= 99){
                    jobCountTxt.setText(String.valueOf(resumeData.getNewJobCount()));
                } else {
                    jobCountTxt.setText(getString(R.string.top_count));
                }
            }
            editingLayout.setVisibility(View.GONE);
            jobNameTxt.setText(resumeData.getResumeName());

            // The subtitle falls back to not_write when the role or the message is empty, or when
            // the role is exactly one shorter than the message. Otherwise the message's first
            // three characters and its last one are dropped. A 10-character message yields
            // characters 3 to 8, and a 4-character one yields empty text, which also becomes
            // not_write.
            if (resumeData.getResumeRole().length() == 0 || resumeData.getResumeMsg().length() == 0 || resumeData.getResumeRole().length() == resumeData.getResumeMsg().length() - 1) {
                educationTxt.setText(getString(R.string.not_write));
            } else {
                String txt = resumeData.getResumeMsg().substring(3, resumeData.getResumeMsg().length() - 1);
                if (txt.isEmpty()) {
                    txt = getString(R.string.not_write);
                }
                educationTxt.setText(txt);
            }
            // This index into the chosen list is read back in editClick.
            editButton.setTag(i);
            if (isResume) {
                delButton.setVisibility(View.GONE);
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editClick(view, true);
                    }
                });
            } else {
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editClick(view, false);
                    }
                });
            }
            // Only a non-zero resumeMatch turns the switch on; nothing here turns it off.
            if (resumeData.getResumeMatch() != 0) {
                noticeSwitchButton.setChecked(true);
            }
            setViewClickEvent(resumeData, itemView, isResume);
            View spaceView = itemView.findViewById(R.id.space);
            if (i == 0) {
                spaceView.setVisibility(View.GONE);
            } else {
                spaceView.setVisibility(View.VISIBLE);
            }

            // In edit mode set rows always get edit controls, resume rows only when both duty and
            // city match. The badge is removed from the layout in both cases.
            if (isEditing) {
                if (isResume && resumeData.isDutyMatch() && resumeData.isCityMatch()) {
                    editingLayout.setVisibility(View.VISIBLE);
                } else if (!isResume) {
                    editingLayout.setVisibility(View.VISIBLE);
                }
                jobCountTxt.setVisibility(View.GONE);
            }

            // The trash icon is hidden on resume rows, so only set rows reach the delete dialog.
            delButton.setOnClickListener(view -> setDelDialog(resumeData));
            if (isResume) {
                // Sends the opposite of the current resumeMatch, so 0 becomes 1 and any other
                // value becomes 0. Resume rows are keyed by resumeGuidNew and set rows by
                // resumeGuid. A successful result refetches the list instead of changing the row
                // in place.
                noticeSwitchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        ResumeData data = resumeArray.get(index);
                        int isActive = (data.getResumeMatch() == 0) ? 1 : 0;
                        sendFireBaseandGAEvent(getString(R.string.event_list_match_subscribe), "click");
                        ApiManager.getInstance().updateMatchSet(ApiAction.API_JOB_ACTION_UPDATE_MATCH, getUserData().getUserID(), data.getResumeGuidNew(), isActive, ResumePairFragmentNew.this);
                    }
                });
            } else {
                noticeSwitchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        ResumeData data = pairArray.get(index);
                        int isActive = (data.getResumeMatch() == 0) ? 1 : 0;
                        sendFireBaseandGAEvent(getString(R.string.event_list_match_subscribe), "click");
                        ApiManager.getInstance().updateMatchSet(ApiAction.API_JOB_ACTION_UPDATE_MATCH, getUserData().getUserID(), data.getResumeGuid(), isActive, ResumePairFragmentNew.this);
                    }
                });
            }
            // The tag is set before the row is added, so it exists by the time a click reads it.
            noticeSwitchButton.setTag(i);
            linearLayout.addView(itemView);
        }
        dismissProgressView();
    }

    /**
     * Row tap: rows without a match GUID are ignored, and resume rows lacking duty or city match
     * get the notice instead. Otherwise the row is marked read and its matched jobs are requested.
     * The GET_MATCH_LIST_BY_PAGE_NEW result opens the job list from the matchData and newName
     * stored here.
     */
    private void setViewClickEvent(ResumeData resumeData, View itemView, boolean isResume) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resumeData == null || resumeData.getMatchGuid().isEmpty()) {
                    return;
                }
                isfromResume = isResume;
                if (isResume) {
                    if (!resumeData.isDutyMatch() || !resumeData.isCityMatch()) {
                        jumpConditionSet();
                        return;
                    }
                    sendFireBaseandGAEvent(getString(R.string.event_list_match_resume), "click", false);
                } else {
                    sendFireBaseandGAEvent(getString(R.string.event_list_set_resume), "click", false);
                }

                boolean isRead = false;
                if (loadReadData("DB_Match") != null && loadReadData("DB_Match").size() != 0) {
                    ArrayList<ReadData> readDataArrayList = loadReadData("DB_Match");

                    for (int j = 0; j < readDataArrayList.size(); j++) {
                        if (readDataArrayList.get(j).getReadId().equals(resumeData.getMatchGuid())) {
                            isRead = true;
                        }
                    }
                }
                // A read ID is saved only if this GUID is not stored yet.
                if (!isRead) {
                    save(resumeData.getMatchGuid(), "DB_Match");
                }
                // These fields are read when the job-list result arrives, so a second tap before
                // then overwrites them.
                resumeGuid = resumeData.getMatchGuid();
                resumeGuidNew = resumeData.getResumeGuidNew();
                newName = resumeData.getResumeName();
                showCustomProgressView(true);
                //搜尋配對職缺
                matchData = new MatchCategoryData();
                matchData.setResumeGuid(resumeGuid);
                matchData.setResume(isfromResume);
                dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_RESUME, isResume);
                dataManager.setData(DataManagerKey.MATCH_GUID, resumeGuid);
                ApiManager.getInstance().getMatchListByPageNew(ApiAction.API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW, getUserData().getUserID(), resumeGuid, "", 1, 3, ResumePairFragmentNew.this);
            }
        });
    }


    private void setupView(View _view) {
        titleBack = _view.findViewById(R.id.title_back);
        titleBack.setOnClickListener(onClickListener);
        titleMore = _view.findViewById(R.id.title_more);
        titleMore.setOnClickListener(onClickListener);
        cancel = _view.findViewById(R.id.match_cancel_button);
        cancel.setOnClickListener(onClickListener);
    }

    /**
     * 通知刷新列表
     */
    private void updateData() {
        // Does nothing when logged out. Otherwise it restarts the load chain from the match list,
        // which ends in getResumeDataSuccess replacing both lists.
        if (!isLogin()) {
            return;
        }
        showCustomProgressView(true);
        ApiManager.getInstance().getResumeMatchList(ApiAction.API_JOB_ACTION_RESUME_MATCH, getUserData().getUserID(), this);
    }

    @Override
    public void moreEdit(int position) {
        // Position 0 asks to mark everything read; position 1 toggles edit mode the same way the
        // cancel button does.
        switch (position) {
            case 0:
                showCustomDialog(getString(R.string.remind_title), getString(R.string.sure_to_read_all), getString(R.string.tips_ok), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        // Saves every GUID in both lists as read without checking for earlier
                        // entries. The rows are then redrawn out of edit mode so their badges
                        // hide, and the stored unread flag is cleared.
                        for (int i = 0; i < resumeArray.size(); i++) {
                            save(resumeArray.get(i).getMatchGuid(), "DB_Match");
                        }
                        for (int i = 0; i < pairArray.size(); i++) {
                            save(pairArray.get(i).getMatchGuid(), "DB_Match");
                        }

                        ResumePairFragmentNew.this.setData(false);
                        ResumePairFragmentNew.this.dataManager.removeData(SharedPreferencesKey.MATCH_NEW, true);
                        showBaseSnackBar(getString(R.string.read_successful));
                    }

                    @Override
                    public void dataCallBack(String data) {

                    }
                }, getString(R.string.cancel), new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {

                    }
                });
                break;
            case 1:
                setEdit();
                setData(isEditing);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here so it is ready before onCreateView and onResume use it.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.resume_pair_layout, container, false);
        guideLayout = view.findViewById(R.id.resume_guide_layout);
        guideButton = view.findViewById(R.id.resume_guide_button);
        toolbarLayout = view.findViewById(R.id.toolbar_layout);
        // The root view takes the layout resource id as its id, which the ResourceType lint
        // suppression allows.
        view.setId(R.layout.resume_pair_layout);
        toolbarLayout.setVisibility(View.GONE);

        // userID is captured once per view and used for the custom-match fetches; the other calls
        // read getUserData() each time.
        userID = getUserData().getUserID();
        getGuide();
        setupView(view);
        return view;
    }

    @Override
    public void onDataCallback(ResumeData resumeData) {
        // A named pick is logged as a copy and an unnamed one (the blank first entry) as empty,
        // matching the split in addNewResume.
        if (resumeData.getResumeName() != null && !resumeData.getResumeName().isEmpty()) {
            sendFireBaseandGAEvent(getString(R.string.event_member_copy_resume), "click", false);
        } else {
            sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_empty), "click", false);
        }
        customBottomSheet.dismiss();
        oldResumeData = resumeData;
        addNewResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves a fresh SearchData in searchData when the fragment is destroyed.
        searchData = new SearchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
            // Results enter the switch only with code 200 and non-null data. GET_MATCH_ARRAY is
            // the exception and is let through with null data, so it can fall back to the bundled
            // JSON.
            if (resultHttpData.getRtnCode() == 200 && (resultHttpData.getRtnData() != null || resultHttpData.getTag() == ApiAction.API_JOB_ACTION_GET_MATCH_ARRAY)) {
            switch (resultHttpData.getTag()) {

                case ApiAction.API_JOB_ACTION_UPDATE_MATCH:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof FeedbackResultData) {
                        FeedbackResultData feedbackResultData = (FeedbackResultData) resultHttpData.getRtnData();
                        if (feedbackResultData.getStatus()) {
                            updateData();
                        } else {
                            showBaseSnackBar(feedbackResultData.getMessage(), R.drawable.icon_view_22_warning);
                        }
                    }
                    dismissProgressView();
                    break;
                case ApiAction.API_JOB_ACTION_RESUME_MATCH:
                    // Keeps the rows and asks for new-job counts for all matches at once, using an
                    // empty GUID, before anything is shown.
                    ResumeData[] resumeDataArray = (ResumeData[]) resultHttpData.getRtnData();
                    arrayList = new ArrayList<>(Arrays.asList(resumeDataArray));
                    showProgressView(true);
                    ApiManager.getInstance().getMatchNewJobCount(ApiAction.API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT, getUserData().getUserID(), "", ResumePairFragmentNew.this);
                    break;
                case ApiAction.API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT:
                    showProgressView(true);
                    JobMatchCountData jobMatchCountData = (JobMatchCountData) resultHttpData.getRtnData();
                    // Each count is copied onto the first row with the same match GUID; counts
                    // with no matching row are skipped.
                    boolean isHaveUnread = isHaveUnreadMatch(jobMatchCountData);
                    for (int i = 0; i < jobMatchCountData.getArrCount().size(); i++) {
                        for (int j = 0; j < arrayList.size(); j++) {
                            if (jobMatchCountData.getArrCount().get(i).getMatchGuid().equals(arrayList.get(j).getMatchGuid())) {
                                arrayList.get(j).setNewJobCount(jobMatchCountData.getArrCount().get(i).getNewJobCount());
                                break;
                            }
                        }
                    }
                    // The stored MATCH_NEW flag follows isHaveUnreadMatch: set when it reports
                    // unread matches, removed otherwise.
                    if (isHaveUnread) {
                        dataManager.setData(SharedPreferencesKey.MATCH_NEW, true, true);
                    } else {
                        dataManager.removeData(SharedPreferencesKey.MATCH_NEW, true);
                    }
                    // Rows are shown before the condition types are requested, so the list appears
                    // without waiting for them.
                    getResumeDataSuccess(arrayList);
                    ApiManager.getInstance().getMatchConditionList(ApiAction.API_JOB_ACTION_GET_MATCH_ARRAY, this);
                    break;
                case ApiAction.API_JOB_ACTION_DELETE_CUSTOM_MATCH:
                    FeedbackResultData feedbackResultData = (FeedbackResultData) resultHttpData.getRtnData();
                    // On success edit mode is left before the row is removed and the list
                    // refetched. On failure the server message is shown and the rows stay.
                    if (feedbackResultData.getStatus()) {
                        sendFireBaseandGAEvent(getString(R.string.event_match_set_delete), "click", false);
                        setEdit();
                        delPairDataSuccess(feedbackResultData);
                    } else {
                        showBaseSnackBar(feedbackResultData.getMessage());
                    }
                    dismissProgressView();
                    break;
                case ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH: {
                    FeedbackResultData refreshResult = (FeedbackResultData) resultHttpData.getRtnData();
                    // The list is refetched whether or not the add succeeded.
                    if (!refreshResult.getStatus()) {
                        showBaseSnackBar(refreshResult.getMessage());
                    }
                    showProgressView(true);
                    ApiManager.getInstance().getResumeMatchList(ApiAction.API_JOB_ACTION_RESUME_MATCH, getUserData().getUserID(), this);
                    break;
                }
                case ApiAction.API_JOB_ACTION_GET_CUSTOM_MATCH:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof CustomMatchData) {
                        CustomMatchData customMatchData = (CustomMatchData) resultHttpData.getRtnData();
                        // isCopy picks the mode. When false, the fetched conditions are opened for
                        // editing. When true, they are renamed to newName and opened as a new
                        // entry that is not marked empty.
                        if (!isCopy) {
                            sendFireBaseandGAEvent(getString(R.string.event_list_match_set_edit), "click", false);
                            dataManager.setData(DataManagerKey.MATCH_DATA, customMatchData);
                            dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_EDIT, true);
                        } else {
                            customMatchData.setMatchName(newName);
                            dataManager.setData(DataManagerKey.MATCH_DATA, customMatchData);
                            dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_EDIT, false);
                            dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_EMPTY, false);
                        }
                        gotoNextPage(new MatchConditionSetFragment());
                    }
                    dismissProgressView();
                    break;
                case ApiAction.API_JOB_ACTION_GET_MATCH_ARRAY:
                    // A null result is replaced by the matchconditiontype raw resource parsed with
                    // Gson. The value, null or not, is then stored under MATCH_CONDITION.
                    allMatchConditionTypeData = (AllMatchConditionTypeData) resultHttpData.getRtnData();
                    if (allMatchConditionTypeData == null) {
                        String json = JsonParserUtils.get(getBaseActivity(), R.raw.matchconditiontype);
                        Gson gson = new Gson();
                        Type type = new TypeToken<AllMatchConditionTypeData>() {
                        }.getType();
                        if (gson.fromJson(json, type) != null) {
                            allMatchConditionTypeData = gson.fromJson(json, type);
                        }
                    }
                    dataManager.setData(DataManagerKey.MATCH_CONDITION, allMatchConditionTypeData);
                    dismissProgressView();
                    break;
                case ApiAction.API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW://配對列表
                    try {
                        // Any cast or null error in this block is caught and only dismisses the
                        // progress view, so no job list opens.
                        JobData[] jobDataArray = (JobData[]) resultHttpData.getRtnData();

                        ArrayList<JobData> jobData = new ArrayList<>(Arrays.asList(jobDataArray));
                        matchData.setJobArray(jobData);

                        //設定資料
                        if (jobData.size() != 0) {
                            // The match count comes from the first job's totalCount; with no jobs
                            // it is left unset.
                            matchData.setMatchCount(jobData.get(0).getTotalCount());
                        }
                        dismissProgressView();

                        matchData.setResumeName(newName);
                        JobSearchListFragment fragment0 = new JobSearchListFragment();
                        fragment0.isFromMatch(matchData);
                        gotoNextPage(fragment0);

                    } catch (Exception e) {
                        dismissProgressView();
                        e.getStackTrace();
                    }
                    break;

                // Only hides the progress view.
                case ApiAction.API_JOB_ACTION_CREATE_RESUME:
                    if (resultHttpData.getRtnData() != null) {
                        dismissProgressView();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_RESUME:
                    // Looks for the resume whose GUID equals resumeGuidNew. Without a match the
                    // placeholder ResumeData keeps a null GUID, so no page opens.
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof ResumeData[]) {
                        ResumeData[] dataArray = (ResumeData[]) resultHttpData.getRtnData();
                        ResumeData resumeData = new ResumeData();

                        for (ResumeData data : dataArray) {
                            if (data.getResumeGuid().equals(resumeGuidNew)) {
                                resumeData = data;
                                break;
                            }
                        }
                        if (resumeData.getResumeGuid() != null) {
                            if (!resumeData.getResumeGuid().isEmpty()) {
                                dataManager.setData(DataManagerKey.RESUME_DATA, resumeData);
                                gotoNextPage(ResumeDetailFragmentNew.getInstance());
                            }
                        }
                    }
                    dismissProgressView();
                    break;
            }
        } else {
            // Every failure hides progress; only a failed count request does anything more.
            dismissProgressView();
            if (resultHttpData.getTag() == ApiAction.API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT) {
                // After the combined count fails, counts are requested one GUID at a time,
                // advancing now_position on each failure. With 3 rows, failures request rows 0, 1
                // and 2, and a fourth failure shows the rows without counts. A success at any step
                // goes through the normal count branch.
                if (now_position < arrayList.size()) {
                    showProgressView(true);
                    ApiManager.getInstance().getMatchNewJobCount(ApiAction.API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT, getUserData().getUserID(), arrayList.get(now_position++).getMatchGuid(), ResumePairFragmentNew.this);
                } else {
                    // A detached fragment stops here without touching views.
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    getResumeDataSuccess(arrayList);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isMatch){
            setTitle(getString(R.string.my_pair));
        }
        // When MATCH_EMPTY_RETURN is true it is cleared, so the next resume loads normally, and
        // the conditions for the stored MATCH_GUID are fetched again. That result follows whatever
        // isCopy currently holds.
        if (dataManager.getData(DataManagerKey.MATCH_EMPTY_RETURN) != null && (boolean) dataManager.getData(DataManagerKey.MATCH_EMPTY_RETURN)) {
            dataManager.setData(DataManagerKey.MATCH_EMPTY_RETURN, false);
            String guid = (String) dataManager.getData(DataManagerKey.MATCH_GUID);
            showProgressView(true);
            ApiManager.getInstance().getCustomMatch(ApiAction.API_JOB_ACTION_GET_CUSTOM_MATCH, userID, guid, this);
        } else {
            // A normal resume resets the retry index and edit mode, then starts the load chain.
            now_position = 0;
            isEditing = false;
            showProgressView(true);
            ApiManager.getInstance().getResumeMatchList(ApiAction.API_JOB_ACTION_RESUME_MATCH, getUserData().getUserID(), this);
        }
    }
}
