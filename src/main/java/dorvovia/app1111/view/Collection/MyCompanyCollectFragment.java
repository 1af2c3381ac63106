/*
 * Displays a list of collection folders with their item counts, and treats the last entry of the
 * list as the uncategorized bucket, which gets its own row. onCreateView binds the views and
 * builds rows from the copy cached in DataManager under MY_COLLECT_COM_LIST; createCategorizeList
 * turns that list into clickable rows, and each row's menu opens a bottom sheet for rename or
 * delete. Add, rename and delete go through ApiManager with this fragment as listener, and
 * onResult matches each reply by its action tag. A successful add or delete requests the folder
 * list again, and that reply replaces mCollectList, refreshes the cache and rebuilds the rows; a
 * rename patches the local list instead. The fields addName and click_position carry the pending
 * name and folder index from the dialog to the reply handler, so they must not change before that
 * reply arrives.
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

public class MyCompanyCollectFragment extends JobBaseFragment implements View.OnClickListener {


    /**
     * View states passed to setView. Only TYPE_HAVE_DATA shows the folder section; the other two
     * both hide it and differ only in which branch of createCategorizeList picks them.
     */
    private final int TYPE_NO_DATA = 0;
    private final int TYPE_NO_FILE = 1;
    private final int TYPE_HAVE_DATA = 2;




    private RelativeLayout mLayoutBackground;
    private LinearLayout mLayoutHaveData;
    private LinearLayout mLayoutAddView;
    private LinearLayout mLayoutHaveDataBig;
    private RelativeLayout mLayoutNoCategorized;
    private TextView mTxtNoFolderCount;
    private RelativeLayout mLayoutAddFolder;
    /**
     * Name typed into the latest add or rename dialog; the rename reply in onResult writes this
     * value into the local list.
     */
    private String addName;
    /**
     * Sum of the counts of the folder rows, leaving out the last (uncategorized) entry; reset to
     * zero on every rebuild.
     */
    private int total_count;
    /**
     * Index of the folder whose menu was opened last; the menu click sets it, and onResult reads
     * it to rename or remove that entry of mCollectList.
     */
    private int click_position;
    /**
     * Index of the last folder row built in the loop, e.g. 4 for a list of six entries.
     */
    private int tag_last;
    private MyBottomSheetDialog bottomSheetDialog;
    /**
     * Starts empty, so createCategorizeList shows the no-data state when nothing is cached.
     */
    private ArrayList<CollectFolderResultItem> mCollectList = new ArrayList<>();
    private boolean isFirstTime = true;


    /**
     * Switches states by the visibility of mLayoutHaveData alone; a type outside the three
     * constants leaves the view unchanged.
     */
    private void setView(int type) {
        switch (type) {
            case TYPE_NO_DATA:
            {
                mLayoutHaveData.setVisibility(View.GONE);

            }
            break;
            case TYPE_NO_FILE: {
                mLayoutHaveData.setVisibility(View.GONE);
            }
            break;

            case TYPE_HAVE_DATA: {
                mLayoutHaveData.setVisibility(View.VISIBLE);
            }
            break;
        }
    }




    /**
     * Rebuilds the folder section from list, and a null list leaves the views as they are. With
     * one entry, that entry's count is shown as the uncategorized count and no folder rows are
     * built. With two or more entries, every entry but the last becomes a folder row.
     */
    public void createCategorizeList(ArrayList<CollectFolderResultItem> list) {
        total_count = 0;
        if (list != null) {
            if (list.size() == 0) {
                setView(TYPE_NO_DATA);
            } else if (list.size() == 1) {

                // A single entry with count 0 selects TYPE_NO_DATA, and any other count selects
                // TYPE_NO_FILE; both hide the folder section.
                if (list.get(0).getTotalCount() == 0) {
                    setView(TYPE_NO_DATA);
                } else {
                    setView(TYPE_NO_FILE);
                }
                mTxtNoFolderCount.setText(String.format(getString(R.string.no_categorized_count), list.get(0).getTotalCount()));
            } else {
                setView(TYPE_HAVE_DATA);
                // Old rows are cleared first so that a rebuild after a rename, delete or refresh
                // does not add them twice.
                mLayoutAddView.removeAllViews();
                // The last entry holds the uncategorized items, so it gets no folder row.
                for (int i = 0; i < list.size() - 1; i++) {
                    View v = LayoutInflater.from(getBaseActivity())
                            .inflate(R.layout.collect_item, null);
                    final TextView name = v.findViewById(R.id.txt_collect_item);
                    name.setText(String.format(getString(R.string.collect_folder_count), list.get(i).getFolderName(), list.get(i).getTotalCount()));
                    total_count += list.get(i).getTotalCount();
                    // The index is stored as the row tag; the click handler reads it back to look
                    // up the folder in list, the list passed to this call.
                    final int position = i;
                    v.setTag(position);
                    tag_last = position;
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This local click_position hides the field, so opening a folder
                            // leaves the index used by the rename and delete replies unchanged.
                            int click_position = (int)view.getTag();
                            MyCompanyCollectListFragment fb = new MyCompanyCollectListFragment();
                            fb.setData(list.get(click_position).getFolderID(), list.get(click_position).getFolderName());
                            gotoNextPage(fb);
                        }
                    });
                    // Only the first row hides its view_line.
                    if (i == 0)
                        v.findViewById(R.id.view_line).setVisibility(View.GONE);
                    ImageView dot = v.findViewById(R.id.img_list);
                    dot.setTag(i);
                    dot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stored in the field, not a local, because the rename and delete
                            // replies arrive later in onResult and must find the same folder.
                            click_position = (int) view.getTag();
                            // The one-argument form sends the new name with this folder's ID under
                            // the rename action; the no-argument form does nothing.
                            final CustomDialogCallBack editCallBack = new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack(String data) {
                                    Utils.hideKeyboard(getBaseActivity());
                                    addName = data;
                                    showCustomProgressView(true);
                                    final String userId = getUserData().getUserID();
                                    ApiManager.getInstance().editCollectFolder(ApiAction.API_JOB_ACTION_RENAME_COLLECT_FOLDER, userId,
                                            String.valueOf(list.get(click_position).getFolderID()),
                                            addName, false, MyCompanyCollectFragment.this);
                                }

                                @Override
                                public void dataCallBack() {
                                }
                            };
                            // Only the no-argument form acts here, sending this folder's ID under
                            // the delete action.
                            final CustomDialogCallBack editCallBack1 = new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack(String data) {

                                }

                                @Override
                                public void dataCallBack() {
                                    showCustomProgressView(true);
                                    final String userId = getUserData().getUserID();
                                    ApiManager.getInstance().deleteCollectFolder(ApiAction.API_JOB_ACTION_DELETE_COLLECT_FOLDER, userId, String.valueOf(list.get(click_position).getFolderID()), false, MyCompanyCollectFragment.this);
                                }
                            };
                            // The sheet receives the rename callback, the folder's current name
                            // and the delete callback, in that order.
                            bottomSheetDialog = new MyBottomSheetDialog(getBaseActivity(), editCallBack, list.get(click_position).getFolderName(),  editCallBack1);
                            bottomSheetDialog.show();
                        }
                    });

                    int last_position = list.size() - 1;
                    mTxtNoFolderCount.setText(String.format(getString(R.string.no_categorized_count), list.get(last_position).getTotalCount()));
                    mLayoutAddView.addView(v);
                }

                // Six entries mean five folders plus the uncategorized entry, and at that size the
                // add-folder button is hidden; any other size shows it.
                if (list.size() == 6) {
                    mLayoutAddFolder.setVisibility(View.GONE);
                } else {
                    mLayoutAddFolder.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    /**
     * Handles the three views registered in onCreateView; folder rows and their menu icons use
     * their own listeners set in createCategorizeList.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_new_condition_none: {
                String title  = getBaseActivity().getString(R.string.add);
                String message  = getBaseActivity().getString(R.string.please_input_condition_name);
                // Sends the typed name under the edit action with no folder ID; the success reply
                // in onResult then requests the folder list again.
                CustomAlertDialogNew.newInstance(getBaseActivity(),title,message,true, new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String data) {
                        Utils.hideKeyboard(getBaseActivity());
                        addName = data;
                        showCustomProgressView(true);
                        final String userId = getUserData().getUserID();
                        ApiManager.getInstance().editCollectFolder(ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER, userId,
                                data, false, MyCompanyCollectFragment.this);

                    }

                    @Override
                    public void dataCallBack() {

                    }
                }).show();

            }
            break;
            case R.id.layout_no_categorized:
                // Uncategorized items are opened with folder ID 0 and the no_categorized label as
                // the name.
                MyCompanyCollectListFragment fb = new MyCompanyCollectListFragment();
                fb.setData(0, getString(R.string.no_categorized));
                gotoNextPage(fb);
                break;
            case R.id.start_searching:
                sendFireBaseandGAEvent(getString(R.string.event_collect_company_search), "click", false);
                gotoNextPage(new ResumePairFragmentNew());
                break;

        }

    }



    /**
     * Binds the views and draws the cached folder list if there is one; with no cached copy, the
     * empty mCollectList gives the no-data state. This class requests a fresh list only after a
     * successful add or delete.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.my_company_collect_fragment,container,false);
        mLayoutBackground = view.findViewById(R.id.layout_background);
        mLayoutHaveData = view.findViewById(R.id.layout_have_data);
        mLayoutAddView = view.findViewById(R.id.layout_add_view);
        mLayoutHaveDataBig = view.findViewById(R.id.layout_have_data_big);
        mLayoutNoCategorized = view.findViewById(R.id.layout_no_categorized);
        mLayoutNoCategorized.setOnClickListener(this);
        mTxtNoFolderCount = view.findViewById(R.id.id_txt_no_categorized);
        mLayoutAddFolder = view.findViewById(R.id.layout_add_new_condition_none);
        mLayoutAddFolder.setOnClickListener(this);
        RelativeLayout start_collect = view.findViewById(R.id.start_searching);
        start_collect.setOnClickListener(this);
        // The cast expects the value under MY_COLLECT_COM_LIST to be the ArrayList that the GET
        // reply in onResult stores there.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_COM_LIST) != null)
            mCollectList = (ArrayList<CollectFolderResultItem>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_COM_LIST);
        createCategorizeList(mCollectList);
        return  view;

    }

    /**
     * Handles replies to every request this fragment starts, told apart by the action tag; the
     * progress view is dismissed before any reply is examined. Replies with a code other than 200
     * end without a message or rebuild.
     */
    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        dismissProgressView();
        if (resultHttpData.getRtnCode() == 200) {
            switch (resultHttpData.getTag()) {
                case ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER:
                    // The server list replaces the local one and is cached, so the next
                    // onCreateView can draw it without a request.
                    mCollectList = ((CollectFolderResult) resultHttpData.getRtnData()).getCorpList();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_COM_LIST, mCollectList);
                    createCategorizeList(mCollectList);
                    break;
                case ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER:
                    FeedbackResultData feedbackResultData = (FeedbackResultData) resultHttpData.getRtnData();
                    // A successful add leaves the local list alone; it requests the whole folder
                    // list again and rebuilds from that reply.
                    if (feedbackResultData.getStatus()) {
                        sendFireBaseandGAEvent(getString(R.string.event_collect_company_success), "click",false);
                        final String userId = getUserData().getUserID();
                        ApiManager.getInstance().getCollectFolder(ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER, userId, this);
                    }
                    else {
                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData.getMessage());
                    }
                    break;
                case ApiAction.API_JOB_ACTION_RENAME_COLLECT_FOLDER:
                    feedbackResultData = (FeedbackResultData) resultHttpData.getRtnData();
                    if (feedbackResultData.getStatus()) {
                        // The rename is applied locally at click_position, using the name kept in
                        // addName, and no refetch follows. This works because the rows were built
                        // from mCollectList, so a row's index is the same in both lists.
                        mCollectList.get(click_position).setFolderName(addName);
                        createCategorizeList(mCollectList);
                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData.getMessage());
                    }
                    else {
                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData.getMessage());
                    }
                    break;
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_FOLDER:
                    feedbackResultData = (FeedbackResultData) resultHttpData.getRtnData();
                    if (feedbackResultData.getStatus()) {
                        sendFireBaseandGAEvent(getString(R.string.event_collect_company_delete), "click",false);
                        // The entry is removed locally and the whole list is requested again; the
                        // rows are rebuilt only when the GET reply arrives.
                        mCollectList.remove(click_position);
                        final String userId = getUserData().getUserID();
                        ApiManager.getInstance().getCollectFolder(ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER, userId, this);
                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData.getMessage());
                    }
                    else {
                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData.getMessage());
                    }
                    break;
            }

        } else {
            dismissProgressView();
        }


    }

    /**
     * Adds nothing to the base behavior; rows are rebuilt only in onCreateView and onResult.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
