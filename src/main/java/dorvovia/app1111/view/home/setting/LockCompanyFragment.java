/*
 * Shows the user's list of blocked companies and lets them add, edit or delete entries. The list
 * is requested when the view is built; onResult turns the response into mLockDataArray, and
 * setupDefultLayout draws it and then asks for a keyword count that decides whether the add row
 * shows. A delete is confirmed in a dialog, removed from mLockDataArray and sent with
 * updateCorpHide; its success redraws from the local list, while a failure other than code -2
 * reloads the list from the server. Add and edit open SearchLockFragment with mLockDataArray.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CompanyKeywordHideData;
import com.lorderel.api.data.JobData.CorpHideData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LockCompanyDeleteAndEdit;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.home.setting.settingAdapter.LockCompanyDataAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class LockCompanyFragment extends JobBaseFragment {
    private RelativeLayout mNoDataLayout;
    private RelativeLayout mAddNewLockData;
    private LinearLayout mLockDataLayout;
    private RecyclerView mLockDataList;
    private TextView mTotalCountText;
    /**
     * Null until the first list response; each list response replaces it with a new list, deletes
     * change it in place, and it is handed to SearchLockFragment for add and edit.
     */
    private ArrayList<CorpHideData> mLockDataArray;

    public LockCompanyFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.lock_company_layout, parent, false);
        LinearLayout mAddData = (LinearLayout) view.findViewById(R.id.add_trade_data_layout);
        mNoDataLayout = (RelativeLayout) view.findViewById(R.id.no_lock_data_layout);
        mAddNewLockData = (RelativeLayout) view.findViewById(R.id.add_lock_data_layout);
        mTotalCountText = (TextView) view.findViewById(R.id.locktotalCount);
        mLockDataLayout = (LinearLayout) view.findViewById(R.id.lock_data_layout);
        mLockDataList = (RecyclerView) view.findViewById(R.id.lock_data_list);
        mLockDataList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mAddData.setOnClickListener(mOnClickListener);
        mAddNewLockData.setOnClickListener(mOnClickListener);
        ImageView mBackImage = (ImageView) view.findViewById(R.id.back_press_icon);
        mBackImage.setOnClickListener(v -> gotoBack());
        // Called on every onCreateView, so each time the view is rebuilt the list is fetched
        // again.
        getUserLockCompanys();
        return view;
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_set_blockade_company);

        super.onResume();
    }

    /**
     * Without user data no request is made and the layout stays as inflated.
     */
    private void getUserLockCompanys() {
        if (getUserData() == null)
            return;
        String userID = getUserData().getUserID();
        showCustomProgressView(true);
        ApiManager.getInstance().getCorpHideList(ApiAction.API_JOB_ACTION_CORP_HIDE_LIST, userID, this);
    }

    /**
     * An empty list shows only the no-data layout. A non-empty list gets a new adapter, the count
     * text and a visible add row, and then a "getCount" keyword request, whose answer may hide the
     * add row again. It returns before drawing when user data is missing, and any exception is
     * swallowed.
     */
    private void setupDefultLayout(ArrayList<CorpHideData> lockDataArray) {

        try {
            if (lockDataArray.size() == 0) {
                mNoDataLayout.setVisibility(View.VISIBLE);
                mLockDataLayout.setVisibility(View.GONE);
                mAddNewLockData.setVisibility(View.GONE);
            } else {
                if (getUserData() == null)
                    return;
                String userID = getUserData().getUserID();
                LockCompanyDataAdapter adapter = new LockCompanyDataAdapter(getBaseActivity(), lockDataArray, deleteCallBack);
                mTotalCountText.setText(String.valueOf(lockDataArray.size()));
                mLockDataList.setAdapter(adapter);
                mNoDataLayout.setVisibility(View.GONE);
                mLockDataLayout.setVisibility(View.VISIBLE);
                mAddNewLockData.setVisibility(View.VISIBLE);
                showCustomProgressView(true);
                ApiManager.getInstance().getCompanyKeywordsList(ApiAction.API_JOB_ACTION_GET_COMPANY_KEYWORD_LIST, userID, "getCount", this);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void updateDelKeyWord() {
        if (mLockDataArray == null)
            return;

        if (getUserData() == null)
            return;

        String userID = getUserData().getUserID();
        showCustomProgressView(true);
        ApiManager.getInstance().updateCorpHide(ApiAction.API_JOB_ACTION_UPDATE_CORP_HIDE, userID, getupdateString(mLockDataArray), this);
    }

    @Override
    public void onResult(ResultHttpData resultData) {
        super.onResult(resultData);
        // The progress view is dismissed for every response, errors included, before anything
        // else.
        dismissProgressView();
        if (resultData.getRtnCode() == 200) {
            // A 200 response with no data changes nothing.
            if (resultData.getRtnData() == null)
                return;
            switch (resultData.getTag()) {
                case ApiAction.API_JOB_ACTION_CORP_HIDE_LIST:
                    // The array is copied into a new ArrayList because the list from Arrays.asList
                    // has a fixed size, and the delete callback needs to remove items.
                    CorpHideData[] mLockArray = (CorpHideData[]) resultData.getRtnData();
                    mLockDataArray = new ArrayList<>();
                    mLockDataArray.addAll(Arrays.asList(mLockArray));
                    setupDefultLayout(mLockDataArray);
                    break;
                case ApiAction.API_JOB_ACTION_UPDATE_CORP_HIDE:
                    CollectResult result = (CollectResult) resultData.getRtnData();
                    showBaseSnackBar(result.getMessage());
                    // Redraws from the local list, which already lacks the deleted entries, rather
                    // than fetching it again.
                    setupDefultLayout(mLockDataArray);
                    break;
                case ApiAction.API_JOB_ACTION_GET_COMPANY_KEYWORD_LIST:
                    CompanyKeywordHideData hideCompanyKeyword = (CompanyKeywordHideData) resultData.getRtnData();
                    if (mLockDataArray != null) {
                        // Example: a count of 3 with 3 entries hides the add row, while a count of
                        // 5 with 3 entries shows it.
                        if (hideCompanyKeyword.getCount() <= mLockDataArray.size())
                            mAddNewLockData.setVisibility(View.GONE);
                        else
                            mAddNewLockData.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultData.getTag() == ApiAction.API_JOB_ACTION_UPDATE_CORP_HIDE && resultData.getRtnCode() != -2) {
            getUserLockCompanys();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_trade_data_layout:
                case R.id.add_lock_data_layout:
                    // Both layouts are hidden before the search page opens; the add row is left as
                    // it is.
                    mNoDataLayout.setVisibility(View.GONE);
                    mLockDataLayout.setVisibility(View.GONE);
                    gotoNextPage(SearchLockFragment.newInstance(mLockDataArray));
                    break;
            }
        }
    };

    private LockCompanyDeleteAndEdit deleteCallBack = new LockCompanyDeleteAndEdit() {
        @Override
        public void OnDelete(int position, String title) {
            // Does nothing when there are no entries, so the position lookup below is not reached.
            if (mLockDataArray == null || mLockDataArray.size() == 0)
                return;

            // The loop walks this copy while removing from mLockDataArray, which avoids a
            // ConcurrentModificationException from changing the list it iterates.
            ArrayList tempArray = new ArrayList<>(mLockDataArray);

            // The dialog names the entry at position, but removal matches on title, so every entry
            // whose company key equals title is removed, duplicates included.
            String name = mLockDataArray.get(position).getCompanyKey();

            showCustomDialog(getBaseActivity().getString(R.string.delete_keyword), getBaseActivity().getString(R.string.sure_to_del) + name + getBaseActivity().getString(R.string.sure_to_lock_2), new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {
                    try {
                        for (CorpHideData lockdata : (ArrayList<CorpHideData>) tempArray) {
                            if (lockdata.getCompanyKey().equals(title)) {
                                mLockDataArray.remove(lockdata);
                            }
                        }
                        // The update is sent even when nothing matched, which resends the
                        // unchanged list.
                        updateDelKeyWord();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }

                @Override
                public void dataCallBack(String s) {

                }
            });
        }

        @Override
        public void OnEdit(int position, String name) {
            // Passes the whole list and the tapped name, so the search page can edit that entry.
            SearchLockFragment fragment = SearchLockFragment.newInstance(mLockDataArray, name);
            gotoNextPage(fragment);
        }
    };
}
