/*
 * Hosts the career section as a tabbed ViewPager whose four pages read their data from
 * DataManager, so it fetches that data before creating them. onCreateView shows a progress view
 * and requests the usefully list; onResult stores that answer and only then requests the training
 * list. When the training answer arrives it stores it, hides the progress view and builds the
 * pager and tabs. The pager therefore exists only after both responses have come back, whether or
 * not they succeeded.
 */
package dorvovia.app1111.CustomMenu.CareerTreasureChest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.TrainingData;
import com.lorderel.api.data.JobData.UsefullyData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

public class CareerFragment extends JobBaseFragment {


    ViewPager viewPager;
    TabLayout tableLayout;

    /**
     * Creates the pages in tab order Tools, Analysis, Course, Test, each titled from a string
     * resource.
     */
    private void setupViewPager(ViewPager viewPager) {
        // The response can arrive after the fragment is detached, and getChildFragmentManager
        // throws when it is not attached; in that case no pages are created.
        if (!isAdded()) {
            return;
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // With four pages, a limit of 4 on each side keeps every page alive, so swiping never
        // recreates a page or rereads its cached data.
        viewPager.setOffscreenPageLimit(4);
        adapter.addFragment(new ToolsFragment(), getBaseActivity().getString(R.string.tools));
        adapter.addFragment(new AnalysisFragment(), getBaseActivity().getString(R.string.analysis));
        adapter.addFragment(new CourseFragment(), getBaseActivity().getString(R.string.course));
        adapter.addFragment(new TestFragment(), getBaseActivity().getString(R.string.test));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View result = inflater.inflate(R.layout.career_treasure_layout, container, false);
        // The layout resource id doubles as the root view's id, which is what the ResourceType
        // lint suppression covers.
        result.setId(R.layout.career_treasure_layout);
        tableLayout = (TabLayout) result.findViewById(R.id.career_tabs);
        viewPager = (ViewPager) result.findViewById(R.id.career_viewpager);
        // The view returned by setMenu, not the freshly inflated one, is what this method hands
        // back.
        result = setMenu(result, container, inflater);
        showCustomProgressView(true);
        ApiManager.getInstance().getUsefullyList(ApiAction.API_APP_ACTION_GET_USEFULLY_LIST, this);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        showNavBar(getString(R.string.job_box));
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        switch (result.getTag()) {
            case ApiAction.API_APP_ACTION_GET_USEFULLY_LIST:
                // Data is cached only on code 200 with a UsefullyData payload; any other outcome
                // still falls through to the training request, so the chain continues after a
                // failure.
                if (result.getRtnCode() == 200 && result.getRtnData() instanceof UsefullyData) {
                    if (result.getRtnData() == null) {
                        return;
                    } else if (!(result.getRtnData() instanceof UsefullyData)) {
                        return;
                    }
                    UsefullyData usefullyData = (UsefullyData) result.getRtnData();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.USEFULLY_LIST, usefullyData);
                }
                // Requested here rather than in onCreateView so the two calls run one after the
                // other, with this callback as the link.
                ApiManager.getInstance().getTrainingList(ApiAction.API_APP_ACTION_GET_TRAINING_LIST, this);
                break;
            case ApiAction.API_APP_ACTION_GET_TRAINING_LIST:
                // Same rule as the first response: the payload is cached only on success, and the
                // pager is built either way, so pages find whatever DataManager then holds for
                // each key.
                if (result.getRtnCode() == 200 && result.getRtnData() instanceof TrainingData) {
                    if (result.getRtnData() == null) {
                        return;
                    } else if (!(result.getRtnData() instanceof TrainingData)) {
                        return;
                    }
                    TrainingData data = (TrainingData) result.getRtnData();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.TRAINING_LIST, data);
                }
                dismissProgressView();
                setupViewPager(viewPager);
                // Runs after the adapter is set, so the tabs take their titles from the adapter's
                // pages.
                tableLayout.setupWithViewPager(viewPager);
                break;

        }

    }
}
