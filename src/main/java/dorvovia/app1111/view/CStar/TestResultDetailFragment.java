/*
 * Renders a detailed test report from a ReportData that setData must supply before the view is
 * built. The report holds two horizontal one-page-at-a-time carousels (planets and weaks), each
 * with a row of page dots. It also holds an ability list sorted by score that can be expanded, an
 * advantage list sorted by score, and two percentage labels. onCreateView builds the views and
 * dots. onResume then sizes each carousel to its tallest page through getHeight and setHeight. One
 * shared scroll listener moves the selected dot when a carousel settles.
 */
package dorvovia.app1111.view.CStar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ReportData;
import com.lorderel.api.data.JobData.SearchData;

import dorvovia.app1111.InterViewCallback.StarResultCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CStar.Adapter.SecretAdapter;
import dorvovia.app1111.view.CStar.Adapter.TypeOfWorkAdapter;
import dorvovia.app1111.view.CStar.Data.Point;
import dorvovia.app1111.view.CStar.dataItem.AbilityItem;
import dorvovia.app1111.view.CStar.dataItem.AdvantageItem;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements StarResultCallback so the planet adapter can report chip taps back here through
 * ChipCallback.
 */
public class TestResultDetailFragment extends JobBaseFragment implements StarResultCallback {

    private View view;
    private ImageView back;
    private TextView preview;
    private LinearLayout dots;
    /**
     * Index of the planet page whose dot is selected, kept in step by scrollListener and reused by
     * setHeight to restore the page.
     */
    private int lastDots = 0;
    /**
     * Same as lastDots, but for the weaks carousel.
     */
    private int secretLastDots = 0;
    private RecyclerView resultRecyclerView;
    private LinearLayout pointLayout;
    private LinearLayout watchMore;
    private TextView watchText;
    private ImageView watchArrow;
    private LinearLayout positionView;
    private ReportData reportData;
    private LinearLayout secretDots;
    private RecyclerView secretRecyclerView;
    private SecretAdapter secretAdapter;
    private TextView title;
    /**
     * Report number shown in the title; stays 1 unless setData passes another value.
     */
    private int position = 1;
    private RelativeLayout secretLayout;
    private LinearLayout pointAllLayout;
    private LinearLayout advsLayout;
    /**
     * Whether the ability list is expanded; each watchMore tap flips it.
     */
    private boolean isOpen = false;
    private ImageView hintImage;
    private TypeOfWorkAdapter adapter;
    /**
     * Largest measured height in pixels of the planets carousel; secretHeight does the same for
     * the weaks carousel. Both only grow, since getHeight keeps the maximum.
     */
    private int realHeight = 0;
    private int secretHeight = 0;

    private RelativeLayout typeOfWorkLayout;
    private TextView reliable;
    private TextView trusty;

    /**
     * Cursors for the item getHeight is measuring. They are not reset, so a later onResume starts
     * from the last item and the earlier maximum is kept.
     */
    private int weakIndex = 0;
    private int planetIndex = 0;

    /**
     * Selectors passed to getHeight and setHeight to choose which carousel to work on.
     */
    private int WEAK = 0;
    private int PLANETS = 1;

    /**
     * Scales by screen density, e.g. 8dp at density 2.0 gives 16px; callers truncate the result to
     * int.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * getDensity(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    // Shows each item on its own to measure the tallest one, then applies that height via setHeight.
    private void getHeight(final int field) {
        // Each pass loads a one-item adapter holding only the current weak, so the view's wrap
        // height is that item's height.
        if (field == WEAK) {
            ArrayList<ReportData.weaks> weaks = new ArrayList<>();
            weaks.add(0, reportData.getPayload().getWeaks().get(weakIndex));
            SecretAdapter secretAdapter = new SecretAdapter(getContext(), weaks);
            secretRecyclerView.setAdapter(secretAdapter);
            // The post runs after layout, so getHeight() returns the measured height of the single
            // item. Both branches advance the index; only the max update differs. Example: three
            // weaks of 200, 260 and 240px end with secretHeight 260, then setHeight.
            secretRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (secretRecyclerView.getHeight() > secretHeight) {
                        secretHeight = secretRecyclerView.getHeight();
                        if (weakIndex != reportData.getPayload().getWeaks().size() - 1) {
                            weakIndex++;
                            getHeight(field);
                        } else {
                            setHeight(field);
                        }
                    } else {
                        if (weakIndex != reportData.getPayload().getWeaks().size() - 1) {
                            weakIndex++;
                            getHeight(field);
                        } else {
                            setHeight(field);
                        }
                    }
                }
            });
        } else if (field == PLANETS) {
            ArrayList<ReportData.planets> planets = new ArrayList<>();
            // Same measuring loop for planets. Each one-item adapter still receives the full
            // dimes, norms and scores lists and this fragment as callback.
            planets.add(0, reportData.getPayload().getPlanets().get(planetIndex));
            TypeOfWorkAdapter adapter1 = new TypeOfWorkAdapter(getContext(), planets, reportData.getPayload().getDimes(), reportData.getPayload().getNorms(), reportData.getPayload().getScores(), TestResultDetailFragment.this);
            resultRecyclerView.setAdapter(adapter1);
            resultRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (resultRecyclerView.getHeight() > realHeight) {
                        realHeight = resultRecyclerView.getHeight();
                        if (planetIndex != reportData.getPayload().getPlanets().size() - 1) {
                            planetIndex++;
                            getHeight(field);
                        } else {
                            setHeight(field);
                        }
                    } else {
                        if (planetIndex != reportData.getPayload().getPlanets().size() - 1) {
                            planetIndex++;
                            getHeight(field);
                        } else {
                            setHeight(field);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs after getHeight has visited every item. It swaps back the full adapter built in
     * onCreateView, then fixes the height to the measured maximum so pages of different heights do
     * not resize the carousel.
     */
    private void setHeight(final int field) {
        if (field == WEAK) {
            secretRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Restoring the full adapter is required here, because the last getHeight
                        // pass left a one-item adapter attached.
                        secretRecyclerView.setAdapter(secretAdapter);
                        ViewGroup.LayoutParams secretParams = secretRecyclerView.getLayoutParams();
                        secretParams.height = secretHeight;
                        secretRecyclerView.setLayoutParams(secretParams);
                        // Returns to the page selected before measuring, so a resume keeps the
                        // user's place.
                        secretRecyclerView.scrollToPosition(secretLastDots);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
        } else if (field == PLANETS) {
            resultRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        resultRecyclerView.setAdapter(adapter);
                        ViewGroup.LayoutParams params = resultRecyclerView.getLayoutParams();
                        params.height = realHeight;
                        resultRecyclerView.setLayoutParams(params);
                        resultRecyclerView.scrollToPosition(lastDots);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
        }
    }

    /**
     * Reached from the planet adapter when a job chip is tapped. It logs the click, then opens a
     * job search list for the given search data.
     */
    @Override
    public void ChipCallback(SearchData searchData) {
        sendFireBaseandGAEvent(getString(R.string.event_CStar_view_report_detail_job), "click", false);
        JobSearchListFragment fragment = new JobSearchListFragment();
        fragment.setData(searchData, false);
        gotoNextPage(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Everything below reads reportData, so setData must have been called before the fragment
        // is shown, or the payload calls throw a NullPointerException.
        view = inflater.inflate(R.layout.test_result_detail_layout, container, false);
        title = view.findViewById(R.id.title_text);
        title.setText(getBaseActivity().getString(R.string.test_number_report, String.valueOf(position)));
        back = view.findViewById(R.id.back_press_icon);
        back.setOnClickListener(v -> gotoBack());
        hintImage = view.findViewById(R.id.hint_image);
        // Clears the hint image 3000 ms after the view is created.
        hintImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                hintImage.setImageBitmap(null);
            }
        }, 1000 * 3);
        preview = view.findViewById(R.id.result_preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFireBaseandGAEvent(getString(R.string.event_CStar_view_report_detail_preview), "click", false);
                openweb("https://assessment.example/cstar");
            }
        });
        dots = view.findViewById(R.id.tab_layout_dots);
        resultRecyclerView = view.findViewById(R.id.detail_result_recycle);
        pointLayout = view.findViewById(R.id.point_layout);
        watchMore = view.findViewById(R.id.watch_more_view);
        watchText = view.findViewById(R.id.more_view);
        watchArrow = view.findViewById(R.id.more_arrow);
        positionView = view.findViewById(R.id.position_recyclerview);
        secretDots = view.findViewById(R.id.secret_layout_dots);
        secretRecyclerView = view.findViewById(R.id.secret_recycle);
        typeOfWorkLayout = view.findViewById(R.id.type_of_work_layout);

        // A one-span horizontal GridLayoutManager. scrollListener casts the manager to
        // GridLayoutManager, so this type must stay.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resultRecyclerView.setItemAnimator(new DefaultItemAnimator());
        resultRecyclerView.setLayoutManager(linearLayoutManager);
        // Caching as many views as there are planets keeps every page bound off-screen.
        // PagerSnapHelper then snaps a swipe to exactly one page.
        resultRecyclerView.setItemViewCacheSize(reportData.getPayload().getPlanets().size());
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(resultRecyclerView);
        adapter = new TypeOfWorkAdapter(getContext(), reportData.getPayload().getPlanets(), reportData.getPayload().getDimes(), reportData.getPayload().getNorms(), reportData.getPayload().getScores(), TestResultDetailFragment.this);
        // Each dot is 8dp square with 5dp left, 20dp top and 15dp bottom margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) convertDpToPixel(8, getContext()), (int) convertDpToPixel(8, getContext()));
        params.setMargins((int) convertDpToPixel(5, getContext()), (int) convertDpToPixel(20, getContext()), 0, (int) convertDpToPixel(15, getContext()));
        // Adds one dot per adapter item, so dot child index equals item position, which
        // scrollListener relies on. Here dots are added even when there is only one planet.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ImageView imageView = new ImageView(getBaseActivity());
            if (lastDots == i) {
                imageView.setImageResource(R.drawable.dots_selected_blue);
            } else {
                imageView.setImageResource(R.drawable.dots_default_blue);
            }
            dots.addView(imageView, params);
        }
        resultRecyclerView.addOnScrollListener(scrollListener);

        pointAllLayout = view.findViewById(R.id.point_all_layout);
        // Builds one Point per dimension from dimes, scores and norms at the same index, so scores
        // and norms must be at least as long as dimes.
        if (reportData.getPayload().getDimes().size() > 0) {
            ArrayList<Point> payloadData = new ArrayList<>();
            for (int i = 0; i < reportData.getPayload().getDimes().size(); i++) {
                Point point = new Point(reportData.getPayload().getDimes().get(i), reportData.getPayload().getScores().get(i), reportData.getPayload().getNorms().get(i));
                payloadData.add(point);
            }

            // Sorts descending by score: 70, 90, 80 becomes 90, 80, 70.
            Collections.sort(payloadData, new Comparator<Point>() {
                @Override
                public int compare(Point o1, Point o2) {
                    Integer i1 = o1.getMyPoint();
                    Integer i2 = o2.getMyPoint();

                    return i2.compareTo(i1);
                }
            });

            // Starts collapsed by passing 5. Expanding passes the full dimension count, and
            // collapsing rebuilds the item with 5 again.
            AbilityItem myItem = new AbilityItem(getContext(), payloadData, 5);
            pointLayout.addView(myItem);
            isOpen = false;
            watchMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOpen) {
                        pointLayout.removeAllViews();
                        AbilityItem myItem = new AbilityItem(getContext(), payloadData, 5);
                        pointLayout.addView(myItem);
                        watchText.setText(getBaseActivity().getString(R.string.extend));
                        watchArrow.setImageResource(R.drawable.icon_16_arrow_gray_down);
                        isOpen = false;
                    } else {
                        pointLayout.removeAllViews();
                        AbilityItem myItem = new AbilityItem(getContext(), payloadData, reportData.getPayload().getDimes().size());
                        pointLayout.addView(myItem);
                        watchText.setText(getBaseActivity().getString(R.string.close_hide));
                        watchArrow.setImageResource(R.drawable.icon_16_arrow_gray_up);
                        isOpen = true;
                    }
                }
            });
        } else {
            pointAllLayout.setVisibility(View.GONE);
        }

        advsLayout = view.findViewById(R.id.advs_layout);
        if (reportData.getPayload().getAdvs().size() > 0) {
            // Sorts the payload's own advantage list in place, highest score first. Only the first
            // item gets true, so the top-scoring advantage is marked.
            Collections.sort(reportData.getPayload().getAdvs(), new Comparator<ReportData.advs>() {
                @Override
                public int compare(ReportData.advs o1, ReportData.advs o2) {
                    Integer i1 = o1.getScore();
                    Integer i2 = o2.getScore();

                    return i2.compareTo(i1);
                }
            });

            for (int i = 0; i < reportData.getPayload().getAdvs().size(); i++) {
                AdvantageItem advantageItem = new AdvantageItem(getContext(), reportData.getPayload().getAdvs().get(i), i == 0);
                positionView.addView(advantageItem);
            }
        } else {
            advsLayout.setVisibility(View.GONE);
        }

        secretLayout = (RelativeLayout) view.findViewById(R.id.secret_layout);
        LinearLayoutManager secretManager = new GridLayoutManager(getContext(), 1);
        secretManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        secretRecyclerView.setItemAnimator(new DefaultItemAnimator());
        secretRecyclerView.setLayoutManager(secretManager);
        // Weaks carousel, set up like the planets one.
        secretRecyclerView.setItemViewCacheSize(reportData.getPayload().getWeaks().size());
        PagerSnapHelper secretSnap = new PagerSnapHelper();
        secretSnap.attachToRecyclerView(secretRecyclerView);
        secretAdapter = new SecretAdapter(getContext(), reportData.getPayload().getWeaks());
        LinearLayout.LayoutParams secretParams = new LinearLayout.LayoutParams((int) convertDpToPixel(8, getContext()), (int) convertDpToPixel(8, getContext()));
        secretParams.setMargins((int) convertDpToPixel(5, getContext()), (int) convertDpToPixel(20, getContext()), 0, 0);
        // Dots and the scroll listener are added only when there are at least two weaks; with one
        // or none the dot row is hidden.
        if (reportData.getPayload().getWeaks().size() > 1) {
            for (int i = 0; i < secretAdapter.getItemCount(); i++) {
                ImageView imageView = new ImageView(getBaseActivity());
                if (secretLastDots == i) {
                    imageView.setImageResource(R.drawable.dots_selected_blue);
                } else {
                    imageView.setImageResource(R.drawable.dots_default_blue);
                }
                secretDots.addView(imageView, secretParams);
            }
            secretRecyclerView.setOnScrollListener(scrollListener);
        } else {
            secretDots.setVisibility(View.GONE);
        }

        trusty = view.findViewById(R.id.make_answer_percent);
        reliable = view.findViewById(R.id.reliability_percent);

        // Both values are shown as given with a percent sign appended.
        trusty.setText(reportData.getPayload().getTrusty() + "%");
        reliable.setText(reportData.getPayload().getReliable() + "%");

        return view;
    }

    /**
     * Measuring is done here, not in onCreateView. The empty checks matter because getHeight reads
     * the item at its index and would fail on an empty list; an empty carousel hides its whole
     * section instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (reportData.getPayload().getPlanets().size() > 0) {
            getHeight(PLANETS);
        } else {
            typeOfWorkLayout.setVisibility(View.GONE);
        }

        if (reportData.getPayload().getWeaks().size() > 0) {
            getHeight(WEAK);
        } else {
            secretLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by both carousels; the view id tells them apart.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so dots change only once a swipe has settled on
            // a page.
            if (newState == 0) {
                switch (recyclerView.getId()) {
                    case R.id.detail_result_recycle:
                        // Deselects the old dot, then selects the dot at the first visible
                        // position, which after a pager snap is the current page. Example:
                        // settling from page 0 to page 2 greys dot 0 and highlights dot 2.
                        GridLayoutManager manager = (GridLayoutManager) resultRecyclerView.getLayoutManager();
                        ((ImageView) dots.getChildAt(lastDots)).setImageResource(R.drawable.dots_default_blue);
                        lastDots = manager.findFirstVisibleItemPosition();
                        ((ImageView) dots.getChildAt(lastDots)).setImageResource(R.drawable.dots_selected_blue);
                        break;
                    case R.id.secret_recycle:
                        GridLayoutManager secretLayoutManager = (GridLayoutManager) secretRecyclerView.getLayoutManager();
                        ((ImageView) secretDots.getChildAt(secretLastDots)).setImageResource(R.drawable.dots_default_blue);
                        secretLastDots = secretLayoutManager.findFirstVisibleItemPosition();
                        ((ImageView) secretDots.getChildAt(secretLastDots)).setImageResource(R.drawable.dots_selected_blue);
                        break;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void ResultCallback(int numbers) {

    }

    /**
     * Must be called before the view is created; position only changes the number in the title.
     */
    public void setData(ReportData reportData, int position) {
        this.reportData = reportData;
        this.position = position;
    }
}
