/*
 * Builds the course page from cached TrainingData and UsefullyData: a paged news banner with a dot
 * indicator, a two-row horizontal grid of courses and a horizontal list of activities.
 * onCreateView sets up the three RecyclerViews, fills the titles from UsefullyData and, when
 * TrainingData is present, calls setNews and attaches the course and activity adapters. firstPos
 * tracks the banner's current page, and scrollListener updates it and repaints the dots. Every
 * adapter reports taps through TrainingListener, which opens the item in a web view.
 */
package dorvovia.app1111.CustomMenu.CareerTreasureChest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.TrainingData;
import com.lorderel.api.data.JobData.UsefullyData;

import dorvovia.app1111.CustomMenu.Adapter.CourseActivityAdapter;
import dorvovia.app1111.CustomMenu.Adapter.CourseAdapter;
import dorvovia.app1111.CustomMenu.Adapter.CourseNewsAdapter;
import dorvovia.app1111.InterViewCallback.TrainingListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;

public class CourseFragment extends JobBaseFragment implements TrainingListener {


    RecyclerView informationRecycle;
    LinearLayout linearLayout;
    /**
     * Read in onCreateView; setNews relies on it being set first.
     */
    TrainingData trainingData;
    /**
     * Tags handed to the course and activity adapters; the TrainingListener callback receives them
     * but does not use them.
     */
    final int COURSE = 1;
    final int ACTIVITY = 2;

    /**
     * Index of the dot drawn as selected, which matches an adapter position in the banner.
     */
    int firstPos = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View result = inflater.inflate(R.layout.course_layout, container, false);
        informationRecycle = (RecyclerView) result.findViewById(R.id.information_news_recycle);
        linearLayout = result.findViewById(R.id.information_news_page);
        RecyclerView course_recyclerview = result.findViewById(R.id.info_course_recyclerview);
        RecyclerView activity_recycleview = result.findViewById(R.id.activity_recycleview);
        TextView course_title = result.findViewById(R.id.course_title);
        TextView course_title_small = result.findViewById(R.id.course_title_small);

        // A horizontal GridLayoutManager with span count 2 lays items out in two rows that scroll
        // sideways.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 2);
        gridLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        course_recyclerview.setItemAnimator(new DefaultItemAnimator());
        course_recyclerview.setLayoutManager(gridLayoutManager1);

        LinearLayoutManager gridLayoutManager2 = new LinearLayoutManager(getBaseActivity());
        gridLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity_recycleview.setItemAnimator(new DefaultItemAnimator());
        activity_recycleview.setLayoutManager(gridLayoutManager2);

        UsefullyData usefullyData = (UsefullyData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USEFULLY_LIST);
        if (usefullyData != null) {
            String title = usefullyData.getProgramTitle();
            String[] check = title.split("\n");
            // Same split as the analysis page: the first line is the heading, the second the
            // subheading, and a title with fewer than two lines leaves both views as inflated.
            if (check.length >= 2) {
                course_title.setText(check[0]);
                course_title_small.setText(check[1]);
            }

        }

        trainingData = (TrainingData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.TRAINING_LIST);
        // Without cached training data, no adapter, banner or dots are created and all three lists
        // stay empty.
        if (trainingData != null) {
            setNews();
            CourseAdapter courseAdapter = new CourseAdapter(getBaseActivity(), trainingData.getCourseList(), this, COURSE);
            course_recyclerview.setAdapter(courseAdapter);
            // The last argument matches each list's layout: 2 for the two-row grid here, 1 for the
            // single-row activity list below.
            Utils.setRecyclerViewPadding(course_recyclerview, courseAdapter, 2);
            CourseActivityAdapter activityAdapter = new CourseActivityAdapter(getBaseActivity(), trainingData.getSchemeList(), this, ACTIVITY);
            activity_recycleview.setAdapter(activityAdapter);
            Utils.setRecyclerViewPadding(activity_recycleview, activityAdapter, 1);
        }
        return result;
    }


    private void setNews() {
        // Span count 1 with horizontal orientation gives a single row, and PagerSnapHelper makes
        // each fling settle on one item, so the banner moves a page at a time.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        informationRecycle.setItemAnimator(new DefaultItemAnimator());
        informationRecycle.setLayoutManager(gridLayoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(informationRecycle);


        // The dot loop below counts the adapter's items rather than the list, so it makes one dot
        // for each page the adapter reports, whatever the 3 limits that to.
        CourseNewsAdapter courseNewsAdapter = new CourseNewsAdapter(getBaseActivity(), trainingData.getBannerList(), 3, this);
        informationRecycle.setAdapter(courseNewsAdapter);

        // Dot size and margins are raw pixels, not dp: 20 by 20 with 5 on each side.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(20, 20);
        param.setMargins(5, 0, 5, 0);

        // Reset to match the first dot, which the loop draws as selected.
        firstPos = 0;
        for (int i = 0; i < courseNewsAdapter.getItemCount(); i++) {
            ImageView imageView = new ImageView(getBaseActivity());
            if (i == 0) {
                imageView.setImageResource(R.drawable.blue_green_circle);
            } else {
                imageView.setImageResource(R.drawable.blue_green_light_circle);
            }

            linearLayout.addView(imageView, param);
        }
        // Added after the dots exist, because the listener indexes into linearLayout's children.
        informationRecycle.addOnScrollListener(scrollListener);
    }

    /**
     * Created with the fragment but attached only in setNews, and it reads the informationRecycle
     * and linearLayout fields, so those must be assigned before any scroll.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // once scrolling stops, move the highlighted page dot to the first visible item
            if (newState == 0) {
                GridLayoutManager llm = (GridLayoutManager) informationRecycle.getLayoutManager();
                ((ImageView) linearLayout.getChildAt(firstPos)).setImageResource(R.drawable.blue_green_light_circle);
                // Because the snap helper settles on one whole item, the first visible position is
                // the current page: swiping from page 0 to 1 dims dot 0 and fills dot 1.
                firstPos = llm.findFirstVisibleItemPosition();
                ((ImageView) linearLayout.getChildAt(firstPos)).setImageResource(R.drawable.blue_green_circle);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    /**
     * The tag is ignored, and the login flag comes from the fragment's isLogin() rather than from
     * the item, unlike the analysis page, which uses the item's own flag.
     */
    @Override
    public void TrainingListener(TrainingData.TrainingItem trainingItem, int tag) {
        BaseWebViewActivity.open(trainingItem.getTitle(), trainingItem.getWeb(), isLogin(), getBaseActivity());
    }
}
