/*
 * Runs a four-page welcome pager with dot indicators and one button that reads "skip" on the first
 * three pages and "start" on the last. What the button does depends on fromReload. When it is
 * true, the button only goes back. Otherwise it logs an event for the current page, then either
 * opens the guide page on a cleared back stack or records that first start is done and clears the
 * back stack. fromReload survives fragment recreation through the saved state, and pressing back
 * also records that first start is done.
 */
package dorvovia.app1111.view.home.WelcomePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.home.GuidePage.GuidePageFragment;

import java.util.ArrayList;

public class WelcomeMainPage extends JobBaseFragment {
    /**
     * Decides which action the button gets; it is read once, when the view is created.
     */
    private boolean fromReload;
    private TextView mDismissText;
    private ViewPager mViewPager;


    public WelcomeMainPage(boolean fromReload){
        this.fromReload = fromReload;
    }

    /**
     * Sends the event for pages 0 to 3, then picks its path from the button's text rather than
     * from the page index.
     */
    private void gotoIndexPage() {
        //判斷目前滑到第幾頁
        int index = mViewPager.getCurrentItem();
        switch (index) {
            case 0:
                sendFireBaseandGAEvent(getString(R.string.event_set_welcome_1), "click", false);
                break;
            case 1:
                sendFireBaseandGAEvent(getString(R.string.event_set_welcome_2), "click", false);
                break;
            case 2:
                sendFireBaseandGAEvent(getString(R.string.event_set_welcome_3), "click", false);
                break;
            case 3:
                sendFireBaseandGAEvent(getString(R.string.event_set_welcome_4), "click", false);
                break;
        }
        // Only onPageSelected sets the text to start, and only on the last page, so this path runs
        // after reaching page 3; it leaves the first-start flag unset.
        if (mDismissText.getText().equals(getBaseActivity().getString(R.string.start))) {
            getBaseActivity().clearBackstack();
            gotoNextPage(new GuidePageFragment());
        } else {
            // On the skip path, false is stored under APPLICATION_FIRST_START before the back
            // stack is cleared.
            DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
            getBaseActivity().clearBackstack();
        }

    }

    /**
     * The pages are inflated with no parent because the pager adapter adds and removes them
     * itself. Their order sets positions 0 to 3, which the event switch and onPageSelected depend
     * on.
     */
    private void setupViewPager(ViewPager viewPager) {
        LayoutInflater layoutInflater = LayoutInflater.from(getBaseActivity());
        View inflate_first = layoutInflater.inflate(R.layout.welcome_first_view, null);
        View inflate_second = layoutInflater.inflate(R.layout.welcome_second_view, null);
        View inflate_third = layoutInflater.inflate(R.layout.welcome_third_view, null);
        View inflate_four = layoutInflater.inflate(R.layout.welcome_four_view, null);
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(inflate_first);
        viewList.add(inflate_second);
        viewList.add(inflate_third);
        viewList.add(inflate_four);

        viewPager.setAdapter(new WelcomePagerAdapter(viewList));

    }

    /**
     * Only page selection matters here; the scroll callbacks do nothing.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override

        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The last page turns the skip button into a start button
            if (position == 3) {
                mDismissText.setBackgroundResource(R.drawable.button_skip_clicked);
                mDismissText.setText(getBaseActivity().getString(R.string.start));
                mDismissText.setTextColor(getBaseActivity().getResources().getColor(R.color.only_white));
            } else {
                mDismissText.setBackgroundResource(R.color.transparent);
                // Padding is set only in the skip state and is given in pixels.
                mDismissText.setPadding(10, 10, 10, 10);
                mDismissText.setText(getBaseActivity().getString(R.string.skip_dismiss));
                mDismissText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
            }
        }

    };

    /**
     * The no-arg constructor leaves fromReload false. The framework also uses this constructor
     * when it recreates the fragment, so the flag is restored from the saved state in onCreate.
     */
    public WelcomeMainPage() {

    }

    /**
     * Restores fromReload after recreation, falling back to the current value if the key is
     * missing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fromReload = savedInstanceState.getBoolean("fromReload", fromReload);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putBoolean("fromReload", fromReload);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.welcome_main_page, container, false);

        mDismissText = contentView.findViewById(R.id.welcome_dismiss);
        // The lambda is chosen once per view creation, so changing fromReload later has no effect
        // on an existing view.
        mDismissText.setOnClickListener(fromReload ? v -> gotoBack() : v -> gotoIndexPage());
        mViewPager = contentView.findViewById(R.id.welcome_pager);
        mViewPager.addOnPageChangeListener(pageListener);
        TabLayout tabLayout = contentView.findViewById(R.id.tabDots);
        // With autoRefresh set to true, the tabs follow adapter changes, so the dots appear once
        // setupViewPager installs the adapter below.
        tabLayout.setupWithViewPager(mViewPager, true);
        setupViewPager(mViewPager);
        return contentView;
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Leaving by back also records that first start is done before the base class handles the
        // press.
        DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
        return super.onFragmentBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so returning to this page restores the no-title state.
        getBaseActivity().noTitle();
    }

}
