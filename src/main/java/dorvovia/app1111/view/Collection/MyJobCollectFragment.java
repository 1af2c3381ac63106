/*
 * Shows the user's saved-job folders as inflated rows plus an uncategorized entry, and lets the
 * user open, add, rename or delete folders. On view creation and on every resume, the folder list
 * is read from DataManager under MY_COLLECT_JOB_LIST, and createCategorizeList rebuilds the rows
 * from it. Add, rename and delete requests go through ApiManager with this fragment as the
 * listener. onResult branches on the request tag: a successful add refetches every folder, while
 * rename and delete patch mCollectList in place and rebuild. The field click_position links a
 * folder's edit sheet to the rename or delete response that arrives later.
 */
package dorvovia.app1111.view.Collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectFolderResult;
import com.lorderel.api.data.JobData.CollectFolderResultItem;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;

import java.util.ArrayList;

/**
 * Also acts as the click listener for the add-folder, uncategorized and start-searching views,
 * branching on view id in onClick.
 */
public class MyJobCollectFragment extends JobBaseFragment implements View.OnClickListener{

    private RelativeLayout mLayoutBackground;
    private LinearLayout mLayoutHaveData;  // 有收藏資料
    private LinearLayout mLayoutAddView;   // 資料夾的容器
    private RelativeLayout mLayoutHaveDataBig;
    private RelativeLayout mLayoutNoCategorized;  //未分類資料
    private TextView mTxtNoFolderCount;   //未分類數量
    private RelativeLayout mLayoutAddFolder;
    private MyBottomSheetDialog myBottomSheetDialog; //編輯視窗
    private String addName;
    /**
     * Index of the folder whose edit sheet was opened last. It is read again when the rename or
     * delete response arrives, so it must still point at the same entry in mCollectList by then.
     */
    private int click_position;
    private final int TYPE_NO_DATA = 0, TYPE_NO_FILE = 1, TYPE_HAVE_DATA= 2;
    /**
     * Folder entries in server order. Whenever there are two or more, createCategorizeList treats
     * the last entry as the uncategorized bucket and builds rows only for the others.
     */
    private ArrayList<CollectFolderResultItem> mCollectList = new ArrayList<>(); //收藏子類別list
    private int total_count;

    private boolean isFirstTime = true;

    /**
     * Only mLayoutHaveData is toggled: TYPE_NO_DATA and TYPE_NO_FILE both hide it, TYPE_HAVE_DATA
     * shows it, and any other value changes nothing.
     */
    private void setView(int intType) {
        switch (intType) {
            case TYPE_NO_DATA:
            case TYPE_NO_FILE:
                mLayoutHaveData.setVisibility(View.GONE);
                break;

            case TYPE_HAVE_DATA:
                mLayoutHaveData.setVisibility(View.VISIBLE);
                break;
        }
    }

    private int tag_last;

    /**
     * Rebuilds the folder rows from collectlist; null input leaves the views as they are. Example
     * with entries A(2), B(4), uncategorized(1): rows "A (2)" and "B (4)" are made for i = 0 and
     * 1, total_count becomes 6, the uncategorized label shows 1, and the add button stays visible
     * because the size is 3, not 6.
     */
    public void createCategorizeList(ArrayList<CollectFolderResultItem> collectlist ) {

        //初始化
        total_count = 0 ;

        if(collectlist != null ) {

            if ( collectlist.size() == 0 ) {

                // An empty list hides the folder section, and the uncategorized count text is left
                // unchanged.
                setView(TYPE_NO_DATA);



            } else if ( collectlist.size() == 1 ) {

                // 只有未分類
                if ( collectlist.get(0).getTotalCount() == 0 ) {
                    // With a single entry there are no named folders, so both branches hide the
                    // folder section and only the uncategorized count is updated below.
                    setView(TYPE_NO_DATA);
                }else{
                    setView(TYPE_NO_FILE);
                }


                //未分類數量
                mTxtNoFolderCount.setText(String.format(getString(R.string.no_categorized_count), collectlist.get(0).getTotalCount()));


            } else {
                //有收藏資料
                setView(TYPE_HAVE_DATA);


                //先清空mLayoutAddView : mLayoutAddView is Container of every single folder
                mLayoutAddView.removeAllViews();

                //建立資料夾
                for (int i = 0; i < collectlist.size() - 1; i++) {

                    //資料夾項目
                    View v = LayoutInflater.from(getBaseActivity()).inflate(R.layout.collect_item, null);
                    ((TextView)v.findViewById(R.id.txt_collect_item))
                            .setText(collectlist.get(i).getFolderName()+" ("+collectlist.get(i).getTotalCount()+")");

                    //計算所有分類的數量用
                    total_count = total_count + collectlist.get(i).getTotalCount();

                    //給予tag方便取得資料
                    v.setTag(i);
                    tag_last = i;


                    //隱藏第一個的分隔線
                    if (i==0) {
                        // The first row has nothing above it, so its divider is hidden.
                        v.findViewById(R.id.view_line).setVisibility(View.GONE);
                    }

                    //給予點擊事件
                    final ImageView imgList = v.findViewById(R.id.img_list);
                    // The icon carries its row's index so the click handler can find which folder
                    // to edit.
                    imgList.setTag(i);
                    imgList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Stored in the field instead of a local because the rename and delete
                            // responses in onResult need this index after the sheet closes.
                            click_position = (int)v.getTag();
                            //編輯dialog點擊callback
                            CustomDialogCallBack editslots = new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack(String rename) {
                                    // The keyboard from the rename input is closed before the
                                    // progress view and request start.
                                    Utils.hideKeyboard(getBaseActivity());
                                    addName = rename;
                                    showCustomProgressView(true);
                                    String userId = getUserData().getUserID();
                                    // Sends the folder id as a string together with the new name.
                                    // On success, onResult writes addName into mCollectList at
                                    // click_position and rebuilds the rows.
                                    ApiManager.getInstance().editCollectFolder(ApiAction.API_JOB_ACTION_RENAME_COLLECT_FOLDER,
                                            userId, String.valueOf(collectlist.get(click_position).getFolderID()), addName, true,
                                            MyJobCollectFragment.this);
                                }

                                @Override
                                public void dataCallBack() {
                                    // do nothing
                                }
                            };

                            //刪除dialog點擊callback
                            CustomDialogCallBack deleteslots = new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {

                                    showCustomProgressView(true);
                                    String userId = getUserData().getUserID();
                                    // On success, onResult removes the entry at click_position
                                    // from mCollectList and rebuilds locally, without refetching.
                                    ApiManager.getInstance().deleteCollectFolder(ApiAction.API_JOB_ACTION_DELETE_COLLECT_FOLDER,userId,
                                            String.valueOf(collectlist.get(click_position).getFolderID()),true,
                                            MyJobCollectFragment.this);
                                }

                                @Override
                                public void dataCallBack(String rename) {
                                    // do nothing
                                }
                            };

                            //編輯的bottomsheet
                            myBottomSheetDialog = new MyBottomSheetDialog(getBaseActivity(),editslots,collectlist.get(click_position).getFolderName(),
                                    deleteslots);
                            // The sheet receives the current folder name along with both
                            // callbacks; it calls the one-argument callback for a rename and the
                            // no-argument callback for a delete.
                            myBottomSheetDialog.show();
                        }
                    });

                    //給予點擊事件
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //紀錄點擊資料夾的位置
                            int click_position = (int)v.getTag();
                            // The index read from the row tag just above is a local that shadows
                            // the field, so opening a folder leaves any pending edit index
                            // untouched.
                            MyJobCollectionListFragment jobCollectionList = new MyJobCollectionListFragment();
                            jobCollectionList.setData(collectlist.get(click_position).getFolderID(), collectlist.get(click_position).getFolderName());
                            gotoNextPage(jobCollectionList);
                        }
                    });


                    //最後一項為未歸類的宣告
                    int count = collectlist.size()-1;

                    //未分類數量
                    mTxtNoFolderCount.setText(String.format(getString(R.string.no_categorized_count), collectlist.get(count).getTotalCount()));

                    //加上去
                    mLayoutAddView.addView(v);

                }


                // Exactly six entries means five named folders plus the uncategorized bucket; at
                // that size the add-folder row is hidden.
                if ( collectlist.size()==6 ) {
                    mLayoutAddFolder.setVisibility(View.GONE);
                }else {
                    mLayoutAddFolder.setVisibility(View.VISIBLE);
                }


            }
        }


    }







    @Override
    public void onClick(View v) {

        // Handles the three views registered in onCreateView; ids not listed do nothing.
        switch (v.getId()){
            //添加資料夾
            case R.id.layout_add_new_condition_none:

                String addtitle = getBaseActivity().getString(R.string.add);
                String addhint = getBaseActivity().getString(R.string.please_input_condition_name);
                // The dialog's one-argument callback carries the entered folder name; the
                // no-argument variant is ignored.
                CustomAlertDialogNew.newInstance(getBaseActivity(), addtitle,
                        addhint,true,new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack(String name) {
                                Utils.hideKeyboard(getBaseActivity());
                                addName = name;
                                showCustomProgressView(true);

                                String userId = getUserData().getUserID();
                                // Unlike a rename, no folder id is sent. The response comes back
                                // under API_JOB_ACTION_EDIT_COLLECT_FOLDER, which onResult treats
                                // as a new folder.
                                ApiManager.getInstance().editCollectFolder(ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER,
                                        userId, name, true, MyJobCollectFragment.this);

                            }

                            @Override
                            public void dataCallBack() {
                                // do nothing
                            }
                        }).show();

                break;

            //未分類资料
            case R.id.layout_no_categorized:
                MyJobCollectionListFragment collectionList = new MyJobCollectionListFragment();
                // The uncategorized bucket is opened with folder id 0 and the localized
                // uncategorized title.
                collectionList.setData(0,getString(R.string.no_categorized));
                gotoNextPage(collectionList);

                break;

            //投遞提升履歷列表
            case R.id.start_searching:
                // Logs the analytics event before leaving for the resume pairing page.
                sendFireBaseandGAEvent(getString(R.string.event_collect_job_search), "click", false);
                gotoNextPage(new ResumePairFragmentNew());
                break;

        }

    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.my_job_collect_fragment, container, false);

        mLayoutBackground = v.findViewById(R.id.layout_background);

        //有收藏子類別
        mLayoutHaveData = v.findViewById(R.id.layout_have_data);

        //放置資料夾的容器
        mLayoutAddView = v.findViewById(R.id.layout_add_view);

        mLayoutHaveDataBig = v.findViewById(R.id.layout_have_data_big);

        //未分類
        mLayoutNoCategorized = v.findViewById(R.id.layout_no_categorized);
        mLayoutNoCategorized.setOnClickListener(this);
        mTxtNoFolderCount = v.findViewById(R.id.id_txt_no_categorized);

        //加入資料夾
        mLayoutAddFolder = v.findViewById(R.id.layout_add_new_condition_none);
        mLayoutAddFolder.setOnClickListener(this);


        //最後的那個icon
        RelativeLayout mLayoutLookOtherCompany = v.findViewById(R.id.start_searching);
        mLayoutLookOtherCompany.setOnClickListener(this);

        // The progress view stays up until onResult dismisses it.
        showCustomProgressView(true);



        // Reuses the list cached by an earlier folder fetch, if there is one; the rows are built
        // in onResume, not here.
        if ( DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST) != null  ) {

            mCollectList = (ArrayList<CollectFolderResultItem>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST);

        }

        return v;
    }


    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);

        // Any non-200 code skips all tag handling and only hides the progress view.
        if (result.getRtnCode() == 200) {

            switch (result.getTag()) {



                // 取得資料夾
                case ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER:

                    // The response holds separate job and company folder lists; only the job list
                    // drives this screen.
                    CollectFolderResult mFolderCount = (CollectFolderResult) result.getRtnData();

                    mCollectList = mFolderCount.getJobList();

                    ArrayList<CollectFolderResultItem> corpList = mFolderCount.getCorpList();


                    // Both lists are cached so onCreateView and onResume can rebuild without a new
                    // request.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_JOB_LIST, mCollectList);            //儲存類別
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_COM_LIST, corpList);             //儲存公司類別

                    createCategorizeList(mCollectList); //製作類別的表

                    dismissProgressView();
                    break;


                // 新增資料夾
                case ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER:

                    FeedbackResultData addMsgData = (FeedbackResultData) result.getRtnData();

                    // 成功
                    if (addMsgData.getStatus()) {

                        sendFireBaseandGAEvent(getString(R.string.event_collect_success), "click", false);

                        String userId = getUserData().getUserID();
                        // After a successful add, the full folder list is fetched again so the new
                        // folder gets its server id and position.
                        ApiManager.getInstance().getCollectFolder(ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER,
                                userId, MyJobCollectFragment.this);

                    } else {
                        showBaseSnackBar(addMsgData.getMessage(), R.drawable.icon_view_22_error);
                    }

                    // Runs on both success and failure; the refetch started above reports back
                    // through this same method.
                    dismissProgressView();
                    break;

                // 編輯名稱
                case ApiAction.API_JOB_ACTION_RENAME_COLLECT_FOLDER : {

                    FeedbackResultData editmsgdata = (FeedbackResultData) result.getRtnData();

                    // Only the local entry is renamed. Its index comes from click_position, which
                    // was set when the edit sheet opened.
                    if (editmsgdata.getStatus()) {
                        //變換名字
                        mCollectList.get(click_position).setFolderName(addName);

                        createCategorizeList(mCollectList); //重新建立資料夾
                    } else {
                        showBaseSnackBar(editmsgdata.getMessage(), R.drawable.icon_view_22_error);
                    }





                    dismissProgressView();
                    break;
                }

                // 刪除資料夾
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_FOLDER : {

                    FeedbackResultData deletemsgdata = (FeedbackResultData) result.getRtnData();

                    if (deletemsgdata.getStatus()) {
                        sendFireBaseandGAEvent(getString(R.string.event_collect_delete), "click", false);
                        // Removing by index shifts the later folders down; rebuilding right away
                        // gives every row a fresh tag that matches its new position.
                        mCollectList.remove(click_position);
                        createCategorizeList(mCollectList); //重新建立資料夾
                    } else {
                        showBaseSnackBar(deletemsgdata.getMessage(), R.drawable.icon_view_22_error);
                    }

                    dismissProgressView();
                    break;

                }


            }
        }else {
            // Failed responses show no message; the progress view is simply dismissed.
            dismissProgressView();


        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Shows the progress view again on each return to this screen.
        showCustomProgressView(true);

        // Takes the cached list again in case another screen replaced it while this one was
        // hidden.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST) != null) {

            mCollectList = (ArrayList<CollectFolderResultItem>) DataManager.getInstance(getBaseActivity())
                    .getData(DataManagerKey.MY_COLLECT_JOB_LIST);
        }

        // Rows are rebuilt from whatever list is current. If nothing has been cached yet, the
        // field's initial empty list hides the folder section.
        createCategorizeList(mCollectList);

    }

}
