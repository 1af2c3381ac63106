/*
 * Hosts the two-tab interview screen. It requests the user's interview list, splits the entries
 * into past and upcoming by comparing each interview time with the current time, sorts both lists,
 * and gives them to a FutureInterviewFragment and a PassInterviewFragment in a ViewPager. Tab
 * titles show the count of each list. On the first visit it also steps the user through two guide
 * overlays hosted by the activity, and records which guides have been seen in DataManager so they
 * are not shown again.
 */
package dorvovia.app1111.view.MyInterview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.InterviewData;
import com.lorderel.api.data.JobData.JobMailData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

public class MyInterviewFragment extends JobBaseFragment {

    /**
     * Stores the flags that record which guide overlays have already been shown.
     */
    public DataManager dataManager;
    private TabLayout mTabLayout;
    private ViewPager mTabViewPager;
    /**
     * Filled in onResult and handed by reference to the tab fragments built in setupViewPager.
     */
    private ArrayList<JobMailData> futureInterview = new ArrayList<>();
    private ArrayList<JobMailData> passInterview = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.interview_fragment, container, false);
        view = setTitleBar(view, container, inflater);

        mTabLayout = view.findViewById(R.id.interview_tabs);
        mTabViewPager = view.findViewById(R.id.interview_viewpager);
        // Links the tabs now and links them again in setupViewPager once an adapter exists,
        // because the tabs are built from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mTabViewPager);

        // Reset on each view creation, so the entries onResult appends start from empty lists
        // rather than adding to those from an earlier view.
        futureInterview = new ArrayList<>();
        passInterview = new ArrayList<>();

        // The spinner stays up until onResult dismisses it after building the pager.
        showProgressView(false);
        ApiManager.getInstance().getInterviewList(ApiAction.API_JOB_ACTION_GET_INTERVIEW_LIST, getUserData().getUserID(), this);
        // No adapter is set yet, so the pager is on its first page and the upcoming-interview
        // guide check runs when the screen opens.
        if(mTabViewPager.getCurrentItem() == 0){
            getGuide(SharedPreferencesKey.FUTURE_INTERVIEW,R.drawable.future_interview);
        }
        return view;
    }


    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);

        switch (resultHttpData.getTag()) {
            // Appends parsed entries to the same two lists and rebuilds the pager, but does not
            // sort them the way the interview-list branch does.
            case ApiAction.API_JOB_ACTION_MAIL_LIST_BY_PAGE: {
                JobMailData[] interviewData = (JobMailData[]) resultHttpData.getRtnData();

                if (interviewData != null && interviewData.length != 0) {
                    for (JobMailData jobMailData : interviewData) {
                        // Entries with an empty interview time go into neither list. A time that
                        // fails to parse is logged and the entry is dropped too.
                        if (!jobMailData.getInterviewTime().isEmpty()) {
                            // Times carry no seconds and are read in the device's default time
                            // zone, so an interview counts as past from the moment its minute
                            // begins.
                            SimpleDateFormat interviewTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                Date date = interviewTime.parse(jobMailData.getInterviewTime());
                                Date now = new Date();
                                if (date != null) {
                                    if (date.before(now)) {
                                        passInterview.add(jobMailData);
                                    } else {
                                        futureInterview.add(jobMailData);
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                setupViewPager(mTabViewPager);
                dismissProgressView();
            }
            break;
            case ApiAction.API_JOB_ACTION_GET_INTERVIEW_LIST: {
                InterviewData interviewData = (InterviewData) resultHttpData.getRtnData();

                // With no data or an empty list the pager is still built, showing two empty tabs
                // with counts of zero.
                if (interviewData != null && interviewData.getInterviewList().length != 0) {
                    for (JobMailData jobMailData : interviewData.getInterviewList()) {
                        if (!jobMailData.getInterviewTime().isEmpty()) {
                            SimpleDateFormat interviewTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                Date date = interviewTime.parse(jobMailData.getInterviewTime());
                                Date now = new Date();
                                if (date != null) {
                                    if (date.before(now)) {
                                        passInterview.add(jobMailData);
                                    } else {
                                        futureInterview.add(jobMailData);
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Upcoming interviews: earliest first
                    Collections.sort(futureInterview, new Comparator<JobMailData>() {
                        @Override
                        public int compare(JobMailData o1, JobMailData o2) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                return simpleDateFormat.parse(o1.getInterviewTime()).compareTo(simpleDateFormat.parse(o2.getInterviewTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return 1;
                            }
                        }
                    });

                    // Past interviews: most recent first
                    Collections.sort(passInterview, new Comparator<JobMailData>() {
                        @Override
                        public int compare(JobMailData o1, JobMailData o2) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                // Compares o2 with o1, the reverse of the comparator above.
                                Date date_o1 = simpleDateFormat.parse(o1.getInterviewTime());
                                return simpleDateFormat.parse(o2.getInterviewTime()).compareTo(date_o1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return 1;
                            }
                        }
                    });
                }
                setupViewPager(mTabViewPager);
                dismissProgressView();
            }
            break;
        }
    }

    /**
     * Shows the guide image r for the given key only while that key has no stored value. The key
     * is stored as soon as the image appears, before any tap. The guide button then steps on: if
     * the past-interview guide has not been seen, the first tap swaps in that image and records
     * it, and a second tap hides the overlay. If it has been seen, the first tap hides the
     * overlay.
     */
    private void getGuide(String interview, int r) {
        if(dataManager.getData(interview,true)==null){
            getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(r));
            getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.next));
            getBaseActivity().getGuideLayout().setVisibility(View.VISIBLE);

            dataManager.setData(interview,true,true);

            getBaseActivity().getGuideButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dataManager.getData(SharedPreferencesKey.PASS_INTERVIEW,true)==null) {
                        getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.pass_interview));
                        getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.i_know));

                        dataManager.setData(SharedPreferencesKey.PASS_INTERVIEW,true,true);
                    }else {
                        getBaseActivity().getGuideLayout().setVisibility(View.GONE);
                    }
                }

            });
        }else {
            // This guide was already seen, so the overlay is hidden.
            getBaseActivity().getGuideLayout().setVisibility(View.GONE);
        }
    }

    /**
     * True only when every entry has a viewed status of true. It returns false at the first
     * unviewed entry, and an empty list gives true.
     */
    private boolean checkRead(ArrayList<JobMailData> interview){
        for (int index = 0; index < interview.size(); index++) {
            if(!interview.get(index).getViewedStatus()){
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a fresh adapter with both tab fragments on each call; a null pager returns without
     * change.
     */
    private void setupViewPager(ViewPager interviewViewPager) {
        if (interviewViewPager == null) return;
        // Fills each list's size into its title string; for example, three upcoming entries put 3
        // into the upcoming tab's title.
        String futureInterviewTitle = String.format(getBaseActivity().getString(R.string.future_interview), futureInterview.size());
        String passInterviewTitle = String.format(getBaseActivity().getString(R.string.pass_interview), passInterview.size());
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(new FutureInterviewFragment(futureInterview), futureInterviewTitle);
        viewPagerAdapter.addFragment(new PassInterviewFragment(passInterview), passInterviewTitle);
        interviewViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setupWithViewPager(interviewViewPager);
        // The two addFragment calls above give tabs 0 and 1 after relinking; requireNonNull throws
        // if either is missing.
        Objects.requireNonNull(mTabLayout.getTabAt(0)).setTag("Deliver");
        Objects.requireNonNull(mTabLayout.getTabAt(1)).setTag("Notice");

        interviewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returning to page 0 logs an event and repeats the guide check, so its guide can
                // still appear if it has not been seen. Page 1 only logs an event.
                switch (position) {
                    case 0: {
                        sendFireBaseandGAEvent(getString(R.string.event_my_interview_future), "", false);
                        getGuide(SharedPreferencesKey.FUTURE_INTERVIEW,R.drawable.future_interview);
                    }
                    break;
                    case 1:
                        sendFireBaseandGAEvent(getString(R.string.event_my_interview_pass), "", false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, for example after coming back from a detail page, so this
        // screen's title replaces whatever the previous page set.
        getBaseActivity().noTitle();
        setTitle(getBaseActivity().getResources().getString(R.string.my_interview));
    }
}
