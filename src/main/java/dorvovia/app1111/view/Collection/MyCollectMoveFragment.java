/*
 * Moves a set of selected saved items into another collection folder, and can create a new folder
 * along the way. setData must run before the view is created. It fills static fields with the
 * selected ids and with whether the items are jobs or companies, and onCreateView reads the
 * selection count from them. The folder rows come from lists held in DataManager; both
 * MyCollectionFragment and this class's onResult store them. onResult chains the server replies: a
 * successful add or move fetches the folders again. After a move, the refreshed lists are stored
 * and the fragment goes back; after an add, the rows are rebuilt.
 */
package dorvovia.app1111.view.Collection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.BaseFragment;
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

import java.util.ArrayList;

public class MyCollectMoveFragment extends JobBaseFragment implements View.OnClickListener {

    /**
     * These are static, so the values set by setData are shared by every instance and stay until
     * the next setData call.
     */
    private static BaseFragment mReturnFragment;
    private static ArrayList<String> mSelectList;
    private static boolean isJob;
    /**
     * Set only after a successful move. It tells the folder fetch that follows to leave the screen
     * instead of redrawing rows.
     */
    private boolean isBack;
    private ArrayList<CollectFolderResultItem> mCollectList;
    private LinearLayout mLayoutHaveData;
    private LinearLayout mLayoutAddView;
    private RelativeLayout mLayoutAddFolder;
    private TextView mTxtMoveCount;
    /**
     * Holds the name typed in the add dialog; it is stored when the dialog returns text.
     */
    private String addName;
    private MyBottomSheetDialog myBottomSheetDialog;

    private void hideKeyboard() {
        //隱藏鍵盤
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard with the HIDE_NOT_ALWAYS flag. It is called when the add
        // dialog returns text, while the keyboard is expected to be open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void selectItem(String moveId){
        // The user id is read from DataManager with the second argument true, the same way every
        // request in this class reads it.
        String userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
        String strCollectMove = "";
        // Joins the selected ids with commas and no trailing separator, so ids 12 and 34 become
        // 12,34. An empty selection sends an empty string.
        for (int i=0; i<mSelectList.size(); i++){
            if (i != 0){
                strCollectMove = strCollectMove.concat(",");
            }
            strCollectMove = strCollectMove.concat(mSelectList.get(i));
        }
        // The reply comes back in onResult under API_JOB_ACTION_MOVE_COLLECT_FOLDER, and isJob
        // picks the job or company side.
        ApiManager.getInstance().moveCollectFolder(ApiAction.API_JOB_ACTION_MOVE_COLLECT_FOLDER, userId, moveId, strCollectMove, isJob, this);
    }

    public void createCategorizeList(){
        // Clearing first keeps repeated calls, such as the one after a folder is added, from
        // stacking duplicate rows.
        mLayoutAddView.removeAllViews();
        // Rows are built for every entry except the last one in mCollectList, so a list of 4
        // folders yields 3 rows.
        for (int i=0; i<mCollectList.size()-1; i++){
            View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.collect_item, null);
            TextView txtCollectItem = view.findViewById(R.id.txt_collect_item);
            txtCollectItem.setText(mCollectList.get(i).getFolderName() + " (" + mCollectList.get(i).getTotalCount() + ")");
            // The row's index goes in its tag so the click handler can look up the folder: tapping
            // the row tagged 2 moves into the folder ID of mCollectList.get(2).
            view.setTag(i);
            // Only the first row hides its line view.
            if (i == 0){
                View viewLine = view.findViewById(R.id.view_line);
                viewLine.setVisibility(View.GONE);
            }
            ImageView imgList = view.findViewById(R.id.img_list);
            imgList.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int)v.getTag();
                    String moveId = String.valueOf(mCollectList.get(position).getFolderID());
                    selectItem(moveId);
                }
            });
            mLayoutAddView.addView(view);
        }
        // When the list holds six or more entries, the add-folder row is hidden.
        if (mCollectList.size() >= 6){
            mLayoutAddFolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoBack() {
        // Every exit through gotoBack, whether by cancel, back press or a finished move, sets
        // IS_BACK_FROM_MOVE to true before leaving.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_BACK_FROM_MOVE, true);
        super.gotoBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_no_categorized:
                // The no-category row sends the fixed id 00 as the move target, not a folder ID
                // from the list.
                selectItem("00");
                break;
            case R.id.layout_add_new_condition_none:
                String title = getBaseActivity().getString(R.string.add);
                String hint = getBaseActivity().getString(R.string.please_input_condition_name);
                // The entered text comes back through dataCallBack(String); the variant with no
                // argument does nothing here.
                CustomAlertDialogNew.newInstance(getBaseActivity(), title, hint, true, new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String text) {
                        hideKeyboard();
                        addName = text;
                        // The progress view stays up until the add reply reports failure or the
                        // follow-up folder fetch returns.
                        showCustomProgressView(true);
                        String userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
                        // Creates a folder with the entered name, and its reply is handled in
                        // onResult under API_JOB_ACTION_EDIT_COLLECT_FOLDER.
                        ApiManager.getInstance().editCollectFolder(ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER, userId, text, isJob, MyCollectMoveFragment.this);//新增
                    }

                    @Override
                    public void dataCallBack() {

                    }
                }).show();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View mainView = inflater.inflate(R.layout.my_collect_move_fragment, container, false);

        mTxtMoveCount = mainView.findViewById(R.id.txt_move_count);
        // mSelectList must already be set by setData, since its size is read here.
        mTxtMoveCount.setText(String.valueOf(mSelectList.size()));
        RelativeLayout layoutNoCategorized = mainView.findViewById(R.id.layout_no_categorized);
        layoutNoCategorized.setOnClickListener(this);
        mLayoutHaveData = mainView.findViewById(R.id.layout_have_data);
        mLayoutAddView = mainView.findViewById(R.id.layout_add_view);
        mLayoutAddFolder = mainView.findViewById(R.id.layout_add_new_condition_none);
        mLayoutAddFolder.setOnClickListener(this);
        ImageView imgCancel = mainView.findViewById(R.id.img_move_cancel);
        imgCancel.setOnClickListener(v -> gotoBack());

        // Only the list for the current side is shown. If DataManager holds none yet, mCollectList
        // stays null and no rows are built.
        if (isJob){
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST) != null){
                mCollectList = (ArrayList<CollectFolderResultItem>)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST);
                createCategorizeList();
            }
        } else {
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_COM_LIST) != null){
                mCollectList = (ArrayList<CollectFolderResultItem>)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_COM_LIST);
                createCategorizeList();
            }
        }
        return mainView;
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Back presses take the same path as the cancel icon, so the IS_BACK_FROM_MOVE flag is set
        // either way.
        gotoBack();
        return false;
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // A null reply, or any code other than 200, ends handling here.
        if (resultHttpData == null)
            return;
        if (resultHttpData.getRtnCode() != 200)
            return;
        int tag = resultHttpData.getTag();
        switch (tag) {
            case ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER: { //查詢類別
                CollectFolderResult result = (CollectFolderResult) resultHttpData.getRtnData();
                ArrayList<CollectFolderResultItem> corpList = result.getCorpList();
                ArrayList<CollectFolderResultItem> jobList = result.getJobList();
                // Both lists are stored on every fetch, so later reads, including this class's own
                // onCreateView, see the server's current folders.
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_JOB_LIST, jobList);
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_COM_LIST, corpList);
                dismissProgressView();
                // isBack separates the two callers: it is true only after a successful move and
                // false after a successful add.
                if (isBack) {//如果是移動後會進來
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_BACK_FROM_MOVE, true);
                    gotoBack();
                } else {   //如果是新增會進來
                    if (!isJob)
                        mCollectList = corpList;
                    else
                        mCollectList = jobList;
                    createCategorizeList();
                }
            }
            break;

            case ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER: { //新增類別
                FeedbackResultData result = (FeedbackResultData) resultHttpData.getRtnData();
                // A successful add triggers a folder fetch, whose reply rebuilds the rows. A
                // failure drops the progress view and shows the server's message.
                if (result.getStatus()) {

                    String userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
                    ApiManager.getInstance().getCollectFolder(ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER, userId, this);
                } else {
                    dismissProgressView();
                    getBaseActivity().showToast(getBaseActivity(), result.getMessage());
                }
            }
            break;

            case ApiAction.API_JOB_ACTION_MOVE_COLLECT_FOLDER: { //移動
                FeedbackResultData result = (FeedbackResultData) resultHttpData.getRtnData();
                if (result.getStatus()) {
                    // Set before the fetch so that its reply leaves the screen instead of
                    // redrawing the rows.
                    isBack = true;
                    // The success text is formatted with the number of moved items, for example 3
                    // for three selected ids.
                    showBaseSnackBar(String.format(getString(R.string.success_move_msg), mSelectList.size()), R.drawable.icon_view_22_success);
                    String userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
                    ApiManager.getInstance().getCollectFolder(ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER, userId, this);
                } else {
                    getBaseActivity().showToast(getBaseActivity(), result.getMessage());
                }
            }
            break;
        }
    }

    /**
     * Must be called before the fragment's view is created. It writes static fields, so the values
     * apply to any instance of this class.
     */
    public void setData(ArrayList<String> selectList, BaseFragment returnFragment, boolean isJobData){
        mSelectList = selectList;
        mReturnFragment = returnFragment;
        isJob = isJobData;
    }
}
