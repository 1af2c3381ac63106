/*
 * Shows the user's notices of one kind, activity or system, in a sticky-header list, newest first,
 * and opens a target page or app when a notice is tapped. The list comes from setData when a
 * non-empty list was handed in before the view is built; otherwise it is fetched by API and
 * arrives in onResult, and both paths end in setActList. Read state lives in a local store under
 * the key "DB_Act": setActList reads it to flag rows, and taps or the edit-mode "mark read" action
 * write to it. One pending action passed through setData is replayed once after the list is built.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.SystemActData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.gms.common.util.Strings;

import dorvovia.app1111.InterViewCallback.NoticeActionCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeActAdapter;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NoticeActFragment extends NoticeBaseFragment  {

    /**
     * Form codes matched against the first action's getForm() in onActionCallBack's switch.
     */
    private static final int COMPANY_PAGE = 1;
    private static final int JOB_PAGE = 2;
    private static final int DECLART = 3;
    private static final int WEB = 4;
    private static final int VIDEO = 5;


    // 宣告儲存data的Array
    private ArrayList<SystemActData> declareList;
    // 宣告selectData的Array
    private ArrayList<SystemActData> adapterArrayList = new ArrayList<>();

    // 系統頁的recyvlerView
    private StickyView mActRecycler;

    private RelativeLayout mNoDataLayout;

    private LinearLayout editLayout;

    private View editElevation;

    private CheckBox checkAll;

    /**
     * Chooses which type string filters the list, plus the title, empty-state image and text, and
     * analytics event names; it is set only by setData.
     */
    private boolean isActivity;

    private NoticeActAdapter adapter;

    /**
     * Actions handed in by setData; setActList replays them once, when the data manager holds a
     * non-blank UNIQEID.
     */
    private ArrayList<DeclarationData.action> mAction;

    private TextView tvMenu;

    private TextView readButtonText;

    /**
     * Handed to NoticeActAdapter, so row taps and selection changes reach the fragment only
     * through these three methods.
     */
    private NoticeActionCallBack actionCallBack = new NoticeActionCallBack() {
        @Override
        public void onActionCallBack(ArrayList<DeclarationData.action> actions, String mUniqueId) {

            // An empty list or a null first action ends the call here, before anything is marked
            // read.
            if(actions.size()==0 || actions.get(0) ==null){
                return;
            }
            // The notice is stored as read before navigating, so the row shows as read the next
            // time setActList runs.
            save(mUniqueId,"DB_Act");

            switch (actions.get(0).getForm()){
                case COMPANY_PAGE:
                    // form 1：開啟企業資訊頁
                    gotoNextPage(CompanyDetailFragment.newInstance(actions.get(0).getData()));
                    break;
                case JOB_PAGE:
                    JobDetailPageFragment jobDetailPageFragment = new JobDetailPageFragment();
                    jobDetailPageFragment.setId(actions.get(0).getData());
                    gotoNextPage(jobDetailPageFragment);
                    break;
                case WEB:
                    // The web page opens only if mUniqueId appears in declareList, and it opens
                    // once for each matching entry.
                    for (int i = 0; i < declareList.size(); i++) {
                        if (declareList.get(i).getUniqeID().equals(mUniqueId)) {
                            openActityWeb(actions.get(0).getData());
                        }
                    }

                    break;
                // Form 6 passes the first action's data to Declaration.
                case 6:
                    Declaration(actions.get(0).getData());
                    break;
                case VIDEO:
                    try {
                        // The video URI comes from the second action, not the first. A list with
                        // only one action throws here, and the catch below swallows it, so nothing
                        // opens.
                        Uri location = Uri.parse(actions.get(1).getData());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
                        // A null result means no installed app can handle the URI, so the launch
                        // is skipped.
                        if (mapIntent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                            getBaseActivity().startActivity(mapIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                    // Any other form, including 3, opens NoticeSystemFragment for the declareList
                    // entry whose ID matches.
                    default:
                        for (int i = 0; i < declareList.size(); i++) {
                            if (declareList.get(i).getUniqeID().equals(mUniqueId)) {
                                gotoNextPage(new NoticeSystemFragment(declareList.get(i)));
                            }
                        }


            }
        }

        @Override
        public void onActionDeclartCallBack(SystemActData systemActData) {
            save(systemActData.getUniqeID(),"DB_Act");
            gotoNextPage(new NoticeSystemFragment(systemActData));
        }

        @Override
        public void onActionReadBack(ArrayList<String> uniqeIDList) {

            // Select-all is ticked only when every shown row is selected. For example, with 5 rows
            // and 4 selected the box is cleared and the title reads the select label plus "(4)".
            if(uniqeIDList != null){
                checkAll.setChecked(adapterArrayList.size() == uniqeIDList.size());
                setTitle(getBaseActivity().getString(R.string.already_select) + "("+uniqeIDList.size()+")");
            }
        }
    };

    /**
     * Builds the shown list from listData in this order: sort, filter by type, flag local reads,
     * attach a new adapter, then replay any pending action.
     */
    private void setActList(ArrayList<SystemActData> listData) {

        if (listData == null) {
            return;
        }

        tvMenu = getTvMenu();
        // Edit-menu visibility follows the unfiltered list size, so the menu can appear even when
        // filtering leaves no rows.
        if(tvMenu!= null && listData.size() > 0){
            tvMenu.setVisibility(View.VISIBLE);
            tvMenu.setOnClickListener(myOnClickListener);
        }
        // 依 UniqeID 由大到小排序；
        Collections.sort(listData, new Comparator<SystemActData>() {
            @Override
            public int compare(SystemActData o1, SystemActData o2) {
                return Integer.valueOf(o2.getUniqeID()) - Integer.valueOf(o1.getUniqeID());
            }
        });
        // A fresh list on each call keeps repeated calls, from setData and then onResult, from
        // piling up rows.
        adapterArrayList = new ArrayList<>();
        for(SystemActData data : listData){

            // Entries with no actions are never shown in either mode.
            boolean isAction= data.getActions() != null && data.getActions().size() > 0;

            // The type is compared with a localized resource string, so the server value must
            // match that string exactly.
            if(isActivity && data.getType().equals(getBaseActivity().getString(R.string.notice_act)) && isAction) adapterArrayList.add(data);
            else if(!isActivity && data.getType().equals(getBaseActivity().getString(R.string.notice_sys)) && isAction) adapterArrayList.add(data);
        }

        // With no matching rows, the empty state is shown and the recycler's visibility is left as
        // it is.
        if(adapterArrayList.size()==0){
            mNoDataLayout.setVisibility(View.VISIBLE);
            TextView textView = mNoDataLayout.findViewById(R.id.notice_nodata_text);
            ImageView noDataImg = mNoDataLayout.findViewById(R.id.notice_nodata_img);
            noDataImg.setImageDrawable(getBaseActivity().getResources().getDrawable(isActivity ? R.drawable.img_ill_8_activity:R.drawable.img_ill_9_system));
            textView.setText(isActivity ? getBaseActivity().getString(R.string.no_have_notice) : getBaseActivity().getString(R.string.no_have_declare));
        }else {
            mActRecycler.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        }

        // For each stored read ID, every shown row with the same UniqeID gets its local read flag
        // set.
        if (loadReadData("DB_Act") != null && loadReadData("DB_Act").size() != 0) {

            for (ReadData readData : loadReadData("DB_Act")) {
                for (SystemActData systemActData : adapterArrayList) {
                    if (readData.getReadId().equals(systemActData.getUniqeID())) {
                        systemActData.setLocalRead(true);
                    }
                }
            }
        }
        // A new adapter is built on every call, so selection and edit state from an earlier
        // adapter is not kept.
        adapter = new NoticeActAdapter(getBaseActivity(), adapterArrayList, actionCallBack);
        mActRecycler.setStickyViewAdapter(adapter);

        // Setting UNIQEID to "" after the replay makes the isEmptyOrWhitespace check fail next
        // time, so the pending action runs only once.
        if(mAction != null && dataManager.getData(DataManagerKey.UNIQEID)!= null && !Strings.isEmptyOrWhitespace((String)dataManager.getData(DataManagerKey.UNIQEID))){
            actionCallBack.onActionCallBack(mAction,(String)dataManager.getData(DataManagerKey.UNIQEID));
            dataManager.setData(DataManagerKey.UNIQEID,"");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setTitleBar wraps the inflated layout, and its result is the view that is returned.
        View rootView = setTitleBar(inflater.inflate(R.layout.notice_act_layout, container, false), container, inflater);
        mActRecycler = rootView.findViewById(R.id.notice_act_recycler);
        mNoDataLayout = rootView.findViewById(R.id.no_data_layout);
        editLayout = rootView.findViewById(R.id.edit_layout);
        editElevation = rootView.findViewById(R.id.edit_elevation);
        readButtonText = rootView.findViewById(R.id.read_button_text);
        readButtonText.setOnClickListener(myOnClickListener);
        checkAll = rootView.findViewById(R.id.chose_all);
        checkAll.setOnClickListener(myOnClickListener);
        // isActivity must already be set, by calling setData before the view is created, or the
        // system title is shown.
        if(isActivity){ setTitle(getBaseActivity().getString(R.string.notice_activity));}
        else{
            setTitle(getBaseActivity().getString(R.string.notice_system));
        }

        //沒有通知的時候;
        Button noticeFindJob = rootView.findViewById(R.id.notice_find_job);
        noticeFindJob.setOnClickListener(v -> gotoNextPage(new SearchFragment()));

        // The list is registered through StickyView's inner RecyclerView.
        setRecyclerView(mActRecycler.getmRecyclerView());
        getActNoticeData();

        return rootView;
    }


    /**
     * Without a logged-in user nothing loads, and the progress view is never shown.
     */
    private void getActNoticeData() {
        if(getUserData() == null){
            return;
        }
        // A list passed in through setData, or kept from an earlier response, is reused with no
        // network call.
        if(declareList != null && declareList.size() > 0){
            dismissProgressView();
            setActList(declareList);
        }else {
            showCustomProgressView(true);
            // The response comes back to this fragment's onResult, because the fragment is passed
            // as the listener.
            ApiManager.getInstance().getNoticeTabListByPage(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, getUserData().getUserID(), NoticeType.ACT_STYSTEM, this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        dismissProgressView();
        // Any result other than a 200 with data for this tag only dismisses the progress view.
        if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
            if (resultHttpData.getTag() == ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE) {
                // Kept so that rebuilding the view reuses it instead of fetching again.
                declareList = ((NoticeTabListData) resultHttpData.getRtnData()).getDeclareList();
                setActList(declareList);
            }
        }
    }

    /**
     * Must be called before onCreateView, because the title and the filter read isActivity there.
     */
    public void setData(ArrayList<DeclarationData.action> action, ArrayList<SystemActData> declareList,boolean isActivity) {
        this.declareList = declareList;
        this.mAction = action;
        this.isActivity = isActivity;
    }

    /**
     * Restores the normal title and menu text, hides the edit bar, and clears select-all and the
     * adapter's edit mode.
     */
    private void closeEdit(){
        tvMenu.setText(getBaseActivity().getString(R.string.edit));
        if(isActivity){
            setTitle(getBaseActivity().getString(R.string.notice_activity));
        }else{
            setTitle(getBaseActivity().getString(R.string.notice_system));
        }
        editLayout.setVisibility(View.GONE);
        editElevation.setVisibility(View.GONE);
        checkAll.setChecked(false);
        if(adapter != null ){
            adapter.setEdit(false);
        }
    }
    /**
     * Shared by the select-all box, the mark-read text and the title-bar menu, and told apart by
     * view ID.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<String> arrayList;
            switch (v.getId()){
                case R.id.chose_all:
                    if(isActivity)sendFireBaseandGAEvent(getString(R.string.event_activity_all_clean), "click");
                    else sendFireBaseandGAEvent(getString(R.string.event_system_all_clean), "click");

                    if (adapter != null) {
                        // The CheckBox has already toggled when onClick runs, so isChecked() holds
                        // the new state to apply to every row.
                        adapter.setAll(checkAll.isChecked());
                    }

                    break;
                case R.id.read_button_text:
                    if(isActivity)sendFireBaseandGAEvent(getString(R.string.event_activity_clean), "click");
                    else sendFireBaseandGAEvent(getString(R.string.event_system_clean), "click");

                    arrayList = adapter.getUniqeIDList();
                    // With nothing selected no dialog appears and nothing changes.
                    if (arrayList != null && arrayList.size() > 0) {
                        showCustomDialog(getBaseActivity().getResources().getString(R.string.is_read),getBaseActivity().getResources().getString(R.string.sure_about_read), getBaseActivity().getString(R.string.tips_ok),new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack(String id) {

                            }

                            @Override
                            public void dataCallBack() {
                                // Runs only on confirm: each selected ID is written to the
                                // "DB_Act" store.
                                for (int i = 0; i < arrayList.size();i++){
                                    save(arrayList.get(i), "DB_Act");
                                }
                                for(int i = 0; i < adapterArrayList.size() ;i++){
                                    // The in-memory flags are updated as well, so the rows match
                                    // the store without a reload.
                                    if(arrayList.contains(adapterArrayList.get(i).getUniqeID()) && !adapterArrayList.get(i).isLocalRead()) {
                                        adapterArrayList.get(i).setLocalRead(true);
                                    }
                                }

                                // If every shown row was selected, edit mode ends. Otherwise edit
                                // mode stays on, select-all is cleared, and the title shows no
                                // count.
                                if (adapterArrayList.size() == arrayList.size()) {
                                    closeEdit();
                                } else {
                                    if (adapter != null) {
                                        adapter.setEdit(true);
                                    }
                                    checkAll.setChecked(false);
                                    setTitle(getBaseActivity().getString(R.string.already_select));
                                }

                            }
                        }, getBaseActivity().getString(R.string.cancel), null);
                    }

                    break;
                case R.id.tv_menu:
                    // The menu text is the toggle state: "edit" means enter edit mode, anything
                    // else leaves it.
                    if(tvMenu.getText().equals(getBaseActivity().getString(R.string.edit))){
                        tvMenu.setText(getBaseActivity().getString(R.string.cancel));
                        setTitle(getBaseActivity().getString(R.string.already_select));
                        editLayout.setVisibility(View.VISIBLE);
                        editElevation.setVisibility(View.VISIBLE);
                        if(adapter!= null) adapter.setEdit(true);

                    }else{
                        closeEdit();
                    }
                    break;
            }
        }
    };
}
