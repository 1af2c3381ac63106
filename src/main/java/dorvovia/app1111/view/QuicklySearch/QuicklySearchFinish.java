package dorvovia.app1111.view.QuicklySearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.SearchData;
import com.google.gson.Gson;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

/**
 * Last step of the quick search wizard: shows how many jobs the finished search found and opens
 * their list. The wizard saves the search under EVERY_DAY_JOB_SEARCH and hands the count over
 * with setWorkCount once the job list request returns, which may be before or after this page
 * has its views.
 */
public class QuicklySearchFinish extends JobBaseFragment {

    private TextView workCountText;
    private String workCount = "";

    /**
     * The formatted job count, e.g. "1,234".
     */
    public void setWorkCount(String workCount) {
        this.workCount = workCount == null ? "" : workCount;
        if (workCountText != null) {
            workCountText.setText(this.workCount);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quickly_search_finish, container, false);
        workCountText = rootView.findViewById(R.id.finish_work_count);
        LinearLayout lastBtn = rootView.findViewById(R.id.finish_last);
        LinearLayout showJobsBtn = rootView.findViewById(R.id.finish_show_jobs);

        workCountText.setText(workCount);
        lastBtn.setOnClickListener(v -> gotoBack());
        showJobsBtn.setOnClickListener(v -> showJobList());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public void onDestroyView() {
        workCountText = null;
        super.onDestroyView();
    }

    /**
     * Opens the job list of the saved quick search, as the quick search main page does.
     */
    private void showJobList() {
        DataManager dataManager = DataManager.getInstance(getBaseActivity());
        String json = (String) dataManager.getData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, true);
        SearchData searchData = json == null ? null : new Gson().fromJson(json, SearchData.class);
        if (searchData == null) {
            // Nothing saved yet (the wizard saves on entering this page).
            return;
        }
        dataManager.setData(DataManagerKey.QUICKLY_SEARCH_DATA, searchData);
        JobSearchListFragment fragment = new JobSearchListFragment();
        fragment.isFromQuickly(searchData, 0);
        gotoNextPage(fragment);
    }
}
