/*
 * Collection screen with two tabs, jobs and companies, each backed by its own child fragment.
 * Every onResume requests the folder lists, and onResult passes a good reply to buildViewPager.
 * buildViewPager totals the item counts for the tab titles, stores both lists in DataManager for
 * the move screen, and calls setupViewPager. The first setup creates the adapter and selects the
 * tab chosen by setData. Later setups push the new lists into the existing child fragments and
 * rewrite the titles. The root view is kept across view recreation, so the tabs and pager are
 * looked up once.
 */
package dorvovia.app1111.view.Collection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectFolderResult;
import com.lorderel.api.data.JobData.CollectFolderResultItem;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

import java.util.ArrayList;

public class MyCollectionFragment extends JobBaseFragment {

    private View view;
    private TabLayout tableLayout;
    private ViewPager viewPager;
    /**
     * Created with the fragment and reused for every setup; setupViewPager recreates one only if
     * it is null.
     */
    private MyJobCollectFragment mJobCollectionFragment = new MyJobCollectFragment();
    private MyCompanyCollectFragment mCompanyCollectionFragment = new MyCompanyCollectFragment();
    /**
     * Tab index set by setData: 0 for jobs, 1 for companies.
     */
    private int position;
    private ArrayList<CollectFolderResultItem> corpList;
    private ArrayList<CollectFolderResultItem> jobList;
    private int job_count;
    private int company_count;
    public DataManager dataManager;

    private void buildViewPager(CollectFolderResult result) {
        corpList = result.getCorpList();
        jobList = result.getJobList();

        // Folders with totals 3, 5 and 0 give a job count of 8. A null list leaves its count at
        // the previous value instead of resetting it to 0.
        if (jobList != null) {
            job_count = 0;
            for (int i = 0; i < jobList.size(); i++) {
                job_count = job_count + jobList.get(i).getTotalCount();
            }
        }

        if (corpList != null) {
            company_count = 0;
            for (int i = 0; i < corpList.size(); i++) {
                company_count = company_count + corpList.get(i).getTotalCount();
            }
        }
        //save data to DataManager for find cust collect
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_JOB_LIST, jobList);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_COM_LIST, corpList);

        setupViewPager();
    }

    private void setupViewPager() {
        try {

            if (viewPager == null) {
                viewPager = view.findViewById(R.id.viewpager);
            }

            if (mJobCollectionFragment == null) {
                mJobCollectionFragment = new MyJobCollectFragment();
            }

            if (mCompanyCollectionFragment == null) {
                mCompanyCollectionFragment = new MyCompanyCollectFragment();
            }

            // The adapter is built only once, so whether it is null tells a first setup from a
            // refresh.
            if (viewPager.getAdapter() == null) {

                ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
                adapter.addFragment(mJobCollectionFragment, String.format(getString(R.string.job_vacancies_num), job_count));
                adapter.addFragment(mCompanyCollectionFragment, String.format(getString(R.string.company_num), company_count));

                viewPager.setAdapter(adapter);
                tableLayout.setupWithViewPager(viewPager);
                // position takes effect only here, on the first setup; a later setData call does
                // not move the pager.
                viewPager.setCurrentItem(position);
            } else {
                // On refresh, the child fragments receive the new lists directly. Titles are
                // changed by index, 0 for jobs and 1 for companies, matching the add order above.
                mJobCollectionFragment.createCategorizeList(jobList);
                mCompanyCollectionFragment.createCategorizeList(corpList);

                ViewPagerAdapter adapter = ((ViewPagerAdapter) viewPager.getAdapter());
                adapter.changeTitle(0, String.format(getString(R.string.job_vacancies_num), job_count));
                adapter.changeTitle(1, String.format(getString(R.string.company_num), company_count));

                // Notifying the adapter lets the TabLayout, linked through setupWithViewPager,
                // pick up the new titles.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception in setup is logged, and the pager is left in whatever state it
            // reached.
            Log.e("MyCollectionFragment", "setupViewPager", e);
        }
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached in the field. When the fragment's view is recreated, the
        // same tree is returned and setup is skipped.
        if (view == null) {
            view = inflater.inflate(R.layout.my_collection_fragment, container, false);
            // The layout resource id is reused as the root view's id; the ResourceType suppression
            // above covers this.
            view.setId(R.layout.my_collection_fragment);
            view = setTitleBar(view, container, inflater);
            setTitle(getBaseActivity().getResources().getString(R.string.item_collection));
            tableLayout = view.findViewById(R.id.tabs);
            viewPager = view.findViewById(R.id.viewpager);
        }
        return view;
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Only a 200 reply with data rebuilds from the server; any other reply sets up the pager
        // from the lists already held.
        if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
            CollectFolderResult result = (CollectFolderResult) resultHttpData.getRtnData();
            buildViewPager(result);
            dismissProgressView();
        } else {
            setupViewPager();
            dismissProgressView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
        setTitle(getBaseActivity().getResources().getString(R.string.item_collection));
        // Folders are fetched on every resume, so counts and lists refresh after coming back from
        // another screen, such as the move screen.
        ApiManager.getInstance().getCollectFolder(ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER, getUserData().getUserID(), this);
    }

    public void setData(boolean isJob){
        // Call this before the pager is first built; true selects tab 0 and false selects tab 1.
        position  = isJob ? 0 : 1;
    }
}
