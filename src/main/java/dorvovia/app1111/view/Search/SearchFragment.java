/*
 * Hosts a search screen whose three child pages (job, work, company) sit in a ViewPager with tabs,
 * and adjusts the host MainActivity's bottom menu and search/home tab layouts on resume.
 * onCreateView builds the pager and sets the menu button and bottom-bar state from the shared
 * DataManager. onResume can jump to a page requested through SEARCH_NUMBER. The selected page
 * index is stored in pos and under SEARCH_TABPOSITION, and permission results go only to the child
 * on that page.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

public class SearchFragment extends SearchBaseFragment {

    private SearchJobFragment searchJobFragment;
    private SearchWorkFragment searchWorkFragment;
    private SearchCompanyFragment searchCompanyFragment;
    private TabLayout tableLayout;
    private ViewPager viewPager;

    private LocationManager mLocationManager;
    /**
     * Index of the last selected page, starting at 0 to match the first tab; only onPageSelected
     * changes it, and onRequestPermissionsResult reads it.
     */
    private int pos = 0;
    /**
     * Passed to showBottomMenu in onResume; getInstance sets it true, and onCreateView resets it
     * to false unless FROM_TAB holds true.
     */
    private boolean isBottom = false;



    /**
     * Enables the bottom bar; an instance made with a plain constructor keeps isBottom false.
     */
    public static SearchFragment getInstance() {
        SearchFragment fragment = new SearchFragment();
        fragment.setBottomBar(true);
        return fragment;
    }

    private void setBottomBar(boolean mIsBottom) {
        isBottom = mIsBottom;
    }


    @Override
    public void onResume() {
        super.onResume();

        if (((MainActivity) getBaseActivity()).getTabSearchHomeLayout() != null) {
            ((MainActivity) getBaseActivity()).getTabSearchHomeLayout().setVisibility(View.GONE);
            ((MainActivity) getBaseActivity()).getTabSearchSearchLayout().setVisibility(View.VISIBLE);
        }

        ((MainActivity) getBaseActivity()).showBottomMenu(isBottom);
        getBaseActivity().noTitle();

        try {
            // SEARCH_NUMBER is a one-shot request: after jumping to that page it is set to null so
            // later resumes keep the current page. A value that is not an Integer throws on the
            // cast, which is caught, leaving the page unchanged.
            if (dataManager.getData(DataManagerKey.SEARCH_NUMBER) != null) {
                viewPager.setCurrentItem((int) dataManager.getData(DataManagerKey.SEARCH_NUMBER));
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER, null);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View searchRootView = inflater.inflate(R.layout.search_main, container, false);
        // The layout resource id is reused as the view id, which is why the ResourceType lint
        // check is suppressed on this method.
        searchRootView.setId(R.layout.search_main);
        searchRootView = setMenu(searchRootView, container, inflater);
        ImageView menuBtn = searchRootView.findViewById(R.id.notice_menu_button);
        // FROM_TAB true hides the back/menu button and leaves isBottom as set; false or missing
        // shows the button and turns the bottom bar off.
        if (dataManager.getData(DataManagerKey.FROM_TAB) != null) {
            if ((Boolean) dataManager.getData(DataManagerKey.FROM_TAB)) {
                menuBtn.setVisibility(View.GONE);
            } else {
                setBottomBar(false);
                menuBtn.setVisibility(View.VISIBLE);
            }
        } else {
            setBottomBar(false);
            menuBtn.setVisibility(View.VISIBLE);
        }
        menuBtn.setOnClickListener(onClickListener);

        tableLayout = searchRootView.findViewById(R.id.tabs);
        viewPager = searchRootView.findViewById(R.id.viewpager);

        ImageView mapMenuBtn = searchRootView.findViewById(R.id.search_map);
        // The map button appears only when Utils.googleServiceFlag() returns true.
        mapMenuBtn.setVisibility(Utils.googleServiceFlag() ? View.VISIBLE : View.GONE);
        mapMenuBtn.setOnClickListener(onClickListener);

        // Kept so it can be handed to the current child's onResultFinish after a permission
        // request.
        mLocationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        setupViewPager(viewPager);

        sendFireBaseandGAEvent(getString(R.string.event_job_search), "", false);

        return searchRootView;
    }


    /**
     * Child fragments are created once and reused if the view is rebuilt, while a new adapter is
     * made each time. The addFragment order fixes the indices (0 job, 1 work, 2 company) that pos
     * and onPageSelected depend on.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        if (searchJobFragment == null) {
            searchJobFragment = new SearchJobFragment();
        }

        if (searchWorkFragment == null) {
            searchWorkFragment = new SearchWorkFragment();
        }

        if (searchCompanyFragment == null) {
            searchCompanyFragment = new SearchCompanyFragment();
        }
        // A limit of 3 exceeds the two pages beside any selected one, so none of the three
        // children is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        adapter.addFragment(searchJobFragment, getBaseActivity().getString(R.string.title_collect_job));
        adapter.addFragment(searchWorkFragment, getBaseActivity().getString(R.string.title_collect_work));
        adapter.addFragment(searchCompanyFragment, getBaseActivity().getString(R.string.title_collect_company));
        viewPager.addOnPageChangeListener(mPageChangeListener);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's three titles.
        tableLayout.setupWithViewPager(viewPager);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_TABPOSITION, DataManagerKey.TAB_JOB);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Indices outside 0 to 2 forward nothing; a null child is skipped.
        if (pos == 0) {
            if (searchJobFragment != null) {
                searchJobFragment.onResultFinish(mLocationManager, getBaseActivity());
            }
        } else if (pos == 1) {
            if (searchWorkFragment != null)
                searchWorkFragment.onResultFinish(mLocationManager, getBaseActivity());

        } else if (pos == 2) {
            if (searchCompanyFragment != null)
                searchCompanyFragment.onResultFinish(mLocationManager, getBaseActivity());

        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Stores the raw index, e.g. swiping to the company tab saves 2 under
            // SEARCH_TABPOSITION.
            pos = i;
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_TABPOSITION, i);
            switch (i) {
                case 0:
                    sendFireBaseandGAEvent(getString(R.string.search_job_job), "", false);
                    break;
                case 1:
                    sendFireBaseandGAEvent(getString(R.string.search_job_work), "", false);
                    break;
                case 2:
                    sendFireBaseandGAEvent(getString(R.string.search_job_company), "", false);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs the map event before navigating to MapJobFragment.
            if (v.getId() == R.id.search_map) {
                sendFireBaseandGAEvent(getString(R.string.search_job_map), "", false);
                gotoNextPage(MapJobFragment.newInstance());
            }

            // Checked separately from the map id; since the ids differ, one click triggers at most
            // one of the two actions.
            if (v.getId() == R.id.notice_menu_button) {
                gotoBack();
            }
        }
    };
}
