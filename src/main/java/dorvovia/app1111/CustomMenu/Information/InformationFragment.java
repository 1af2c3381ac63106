/*
 * Builds the workplace information page from a newUnitData whose list must hold at least six
 * sections. The data is fetched from the API and cached as a JSON string in DataManager.
 * onCreateView either parses the cached string or requests the list with this fragment as
 * callback; onResult caches the response, and both paths meet in setInfoData.
 * setInformationRecycle starts a fixed chain of setters, each calling the next. The chain maps
 * index 0 to a paged news carousel with dot indicators, 1 to work experience, 2 to office worker
 * troubles, 3 to labor platform, 4 to work English and 5 to relax. Item taps come back through the
 * InformationListener methods and open web pages or a YouTube fragment.
 */
package dorvovia.app1111.CustomMenu.Information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ContentItemNew;
import com.lorderel.api.data.JobData.newUnitData;
import com.lorderel.api.data.JobData.newUnitItem;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.CustomMenu.Adapter.NewsAdapter;
import dorvovia.app1111.CustomMenu.Adapter.TitleAndDateAdapter;
import dorvovia.app1111.CustomMenu.Adapter.WorkExpAdapter;
import dorvovia.app1111.CustomMenu.Adapter.WorkplaceInfoVideoAdapter;
import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.UtilsView.YoutubeFragment;
import dorvovia.app1111.view.CustomView.InformationView;

import java.util.ArrayList;

public class InformationFragment extends JobBaseFragment implements InformationListener {
    private LinearLayout linearLayout;
    private RecyclerView informationRecycle;
    /**
     * Index of the page dot currently highlighted. setInformationRecycle resets it to 0 when it
     * builds the dots, and scrollListener updates it.
     */
    private int firstPos = 0;
    private InformationView workExperience;
    private InformationView officeWorkerTroubles;
    private InformationView laborPlatform;
    private InformationView workEnglish;
    private InformationView relax;
    private DataManager mDataManager;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the dots change only once a swipe has
            // settled. The old dot is dimmed before firstPos is replaced, then the dot at the
            // first visible position is lit; settling on page 2 from page 0 dims dot 0 and lights
            // dot 2. The PagerSnapHelper snaps to one item, so the first visible item is the
            // current page.
            if (newState == 0) {
                GridLayoutManager layoutManager =
                        (GridLayoutManager) informationRecycle.getLayoutManager();
                ImageView imageView = (ImageView) linearLayout.getChildAt(firstPos);
                imageView.setImageResource(R.drawable.blue_green_light_circle);
                firstPos = layoutManager.findFirstVisibleItemPosition();
                imageView = (ImageView) linearLayout.getChildAt(firstPos);
                imageView.setImageResource(R.drawable.blue_green_circle);
            }
        }
    };

    @Override
    public void jobSupplyWebView(ContentItemNew content) {
        // Uses the fragment's own login state, not a flag carried by the content item.
        BaseWebViewActivity.open(content.getTitle(), content.getWeb(), isLogin(), getBaseActivity());
    }

    /**
     * A null item does nothing. Every caller passes true, which is forwarded as the third argument
     * of BaseWebViewActivity.open.
     */
    private void moreLink(newUnitItem data, boolean isNewPage) {
        if(data != null)
            BaseWebViewActivity.open(data.getName(), data.getWeb(), isNewPage, getBaseActivity());
    }

    private void setInfoData(newUnitData data) {
        if (data == null) return;
        // The section chain reads indices 0 to 5 with no bounds checks. A null list, or one with
        // fewer than six entries, leaves the page unfilled.
        if (data.getList() != null && data.getList().size() >= 6) {
            setInformationRecycle(data.getList());
        }

    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the event name is already in place when the base
        // implementation runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_workplace);
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_layout, container, false);
        ArrayList<newUnitItem> data = new ArrayList<>();
        linearLayout = view.findViewById(R.id.information_news_page);
        informationRecycle = view.findViewById(R.id.information_news_recycle);
        workExperience = view.findViewById(R.id.work_experience_layout);
        officeWorkerTroubles = view.findViewById(R.id.office_worker_troubles);
        laborPlatform = view.findViewById(R.id.labor_platform);
        workEnglish = view.findViewById(R.id.work_english);
        relax = view.findViewById(R.id.relax_layout);
        // The cache holds the JSON string written by onResult, so a later visit rebuilds the page
        // without a network call. With nothing cached, the request goes out and the page fills in
        // from onResult.
        if (mDataManager.getData(DataManagerKey.JOB_REPLENISHMENT_DATA) != null) {
            String rtnData = (String) mDataManager.getData(DataManagerKey.JOB_REPLENISHMENT_DATA);
            Gson gson = new Gson();
            setInfoData(gson.fromJson(rtnData, newUnitData.class));
        } else {
            ApiManager.getInstance().getNewSupplyList(ApiAction.API_APP_ACTION_GET_NEW_SUPPLY_LIST, this);
        }

        return view;
    }

    private void setInformationRecycle(ArrayList<newUnitItem> newsData) {
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        informationRecycle.setItemAnimator(new DefaultItemAnimator());
        informationRecycle.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(informationRecycle);
        // Only the first section's sub-items feed the carousel. The dot count below follows the
        // adapter's getItemCount, not the size of the list.
        NewsAdapter newsAdapter = new NewsAdapter(getBaseActivity(), newsData.get(0).getJobSupplySub(), 5, this);
        informationRecycle.setAdapter(newsAdapter);

        // Page indicator dots, one per news item
        ImageView imageView;
        // These LayoutParams values are raw pixels: each dot is 20 by 20, with 5 on each side and
        // 10 on top.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
        layoutParams.setMargins(5, 10, 5, 0);
        // Matches the dot lit first in the loop, so after the first swipe scrollListener dims the
        // right one.
        firstPos = 0;
        for (int i = 0; i < newsAdapter.getItemCount(); i++) {
            imageView = new ImageView(getBaseActivity());
            if (i == 0) {
                imageView.setImageResource(R.drawable.blue_green_circle);

            } else {
                imageView.setImageResource(R.drawable.blue_green_light_circle);
            }
            linearLayout.addView(imageView, layoutParams);
        }
        // Attached only after the dots exist, because the listener looks up linearLayout children
        // by item position.
        informationRecycle.addOnScrollListener(scrollListener);
        // Continues the chain; each setter after this one calls the next, ending with setRelax.
        setWorkExperience(newsData);
    }

    private void setWorkExperience(ArrayList<newUnitItem> newsData) {
        workExperience.setTitleText(newsData.get(1).getName());
        RecyclerView workExperienceRecycle = workExperience.getRecyclerView();
        // The click handler captures newsData, so the section item at index 1 is read from the
        // list at tap time.
        workExperience.getMoreLayout().setOnClickListener(v -> {
            sendFireBaseandGAEvent(getString(R.string.event_workplace_exp), "click", false);
            moreLink(newsData.get(1), true);
        });
        workExperienceRecycle.setItemAnimator(new DefaultItemAnimator());
        workExperienceRecycle.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Turns off the list's own nested scrolling so its rows move with the enclosing page.
        workExperienceRecycle.setNestedScrollingEnabled(false);
        WorkExpAdapter adapter = new WorkExpAdapter(getBaseActivity(), newsData.get(1).getJobSupplySub(), this);
        workExperienceRecycle.setAdapter(adapter);
        setOfficeWorkerTroubles(newsData);
    }

    private void setOfficeWorkerTroubles(ArrayList<newUnitItem> newsData) {
        setVideoRecycle(newsData.get(2), officeWorkerTroubles);
        setLaborPlatform(newsData);

    }

    private void setLaborPlatform(ArrayList<newUnitItem> newsData) {
        laborPlatform.setTitleText(newsData.get(3).getName());
        RecyclerView laborPlatformRecycle = laborPlatform.getRecyclerView();
        laborPlatform.getMoreLayout().setOnClickListener(v -> {
            sendFireBaseandGAEvent(getString(R.string.event_workplace_place), "click", false);
            moreLink(newsData.get(3), true);
        });
        laborPlatformRecycle.setItemAnimator(new DefaultItemAnimator());
        laborPlatformRecycle.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        laborPlatformRecycle.setNestedScrollingEnabled(false);
        TitleAndDateAdapter adapter = new TitleAndDateAdapter(getBaseActivity(), newsData.get(3).getJobSupplySub(), 3, this);
        laborPlatformRecycle.setAdapter(adapter);
        setWorkEnglish(newsData);
    }

    private void setWorkEnglish(ArrayList<newUnitItem> newsData){
        setVideoRecycle(newsData.get(4), workEnglish);
        setRelax(newsData);
    }

    private void setRelax(ArrayList<newUnitItem> newsData) {
        setVideoRecycle(newsData.get(5), relax);
    }

    @Override
    public void onSubmit(ContentItemNew data) {
        if(data.getVideo() != null) {
            // The video id is the text after the last slash, so a link ending in /watch/abc123
            // yields abc123. With no slash, lastIndexOf returns -1 and the whole string is used.
            int index = data.getVideo().lastIndexOf("/");
            gotoNextPage(YoutubeFragment.createFragment("0", data.getVideo().substring(index + 1)), true, true);
        } else {
           // With no video link, the page only shows a snack bar message.
           showBaseSnackBar("沒有影片");
        }
    }

    private void setVideoRecycle(newUnitItem data, InformationView contentView) {
        contentView.setTitleText(data.getName());
        RecyclerView contentRecycle = contentView.getRecyclerView();
        contentView.getMoreLayout().setOnClickListener(v -> {
            // A reference comparison against the fields tells which section owns the view. Office
            // worker troubles and work English each have their own event; every other caller, here
            // only relax, gets the video event.
            if(contentView == officeWorkerTroubles){
                sendFireBaseandGAEvent(getString(R.string.event_workplace_quick), "click", false);
            } else if(contentView == workEnglish) {
                sendFireBaseandGAEvent(getString(R.string.event_workplace_english), "click", false);
            } else {
                sendFireBaseandGAEvent(getString(R.string.event_workplace_video), "click", false);
            }


            moreLink(data, true);
        });

        // A one-span horizontal grid gives a single sideways-scrolling row of videos.
        LinearLayoutManager dataLl = new GridLayoutManager(getContext(), 1);
        dataLl.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentRecycle.setItemAnimator(new DefaultItemAnimator());
        contentRecycle.setLayoutManager(dataLl);
        WorkplaceInfoVideoAdapter contentAdapter = new WorkplaceInfoVideoAdapter(getBaseActivity(), data.getJobSupplySub(), this);
        contentRecycle.setAdapter(contentAdapter);
        Utils.setRecyclerViewPadding(contentRecycle, contentAdapter, 1);
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        // Only a 200 response with data for the supply-list tag is handled here; every other
        // result gets only the base onResult handling.
        if (data.getRtnCode() == 200 && data.getRtnData() != null) {
            if (data.getTag() == ApiAction.API_APP_ACTION_GET_NEW_SUPPLY_LIST) {
                newUnitData newUnitData = (newUnitData) data.getRtnData();
                Gson gson = new Gson();
                // Serialised back to JSON because onCreateView reads this cache entry as a String
                // and parses it with Gson.
                String temp = gson.toJson(newUnitData);
                mDataManager.setData(DataManagerKey.JOB_REPLENISHMENT_DATA, temp);
                setInfoData(newUnitData);
            }
        }
    }


}
