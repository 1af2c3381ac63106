/*
 * Runs a six-step quick job search wizard: a work type, then areas picked from a six-region map,
 * then three levels of job positions, then a final search. The field page holds the current step.
 * The next button and backLastPage move it, and changeAdapter rebuilds the screen for the new step
 * and sends a getPositionTotalCount request. onResult reads page again when the response arrives,
 * fills the adapters and the matching-job count, and steps back if the request failed. Choices
 * build up in mSearchData, and isBack decides whether adapters and region lists are rebuilt or
 * reused when a step is shown again.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.PositionTotalCount;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.QuicklySearchListClickListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.SearchBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment that is also its own QuicklySearchListClickListener, so the adapters it creates report
 * their selections back to it.
 */
public class QuicklySearchFragment extends SearchBaseFragment implements QuicklySearchListClickListener {

    /**
     * Positions chosen on step 3; step 4 uses them to pick which child codes to request.
     */
    private ArrayList<BaseOptionType> itemNameCList = new ArrayList<>();
    /**
     * Positions chosen on step 4; step 5 uses them the same way.
     */
    private ArrayList<BaseOptionType> itemNameCList2 = new ArrayList<>();
    /**
     * Current area selection. It is passed to mSearchData as the area list and stored in
     * DataManager under QUICKLY_AREALIST.
     */
    private ArrayList<BaseOptionType> choseArea = new ArrayList<>();
    /**
     * City options parsed from the CITYLIST JSON on step 2 and sorted into the six region lists
     * once the area counts arrive.
     */
    private ArrayList<BaseOptionType> baseOptionTypes;

    private QuicklySearchSecondAdapter quicklySearchFourAdapter;
    private QuicklySearchSecondAdapter quicklySearchThreeAdapter;
    /**
     * Area codes from the step-2 response, parent codes and their split child codes together, used
     * to test which city options have jobs.
     */
    private ArrayList<String> location = new ArrayList<>();
    private ArrayList<PositionTotalCount.AreaData> areaDataArrayList = new ArrayList<>();
    private ArrayList<PositionTotalCount.Position> positionArrayList = new ArrayList<>();
    private ArrayList<PositionTotalCount.Position> positionArrayList2 = new ArrayList<>();
    private ArrayList<PositionTotalCount.Position> positionArrayList3 = new ArrayList<>();
    /**
     * Region lists are recreated empty on each forward entry to step 2 and filled in onResult; the
     * map click handler passes one of them to the area picker.
     */
    private ArrayList<BaseOptionType> southType;
    private ArrayList<BaseOptionType> northType;
    private ArrayList<BaseOptionType> eastType;
    private ArrayList<BaseOptionType> centralType;
    private ArrayList<BaseOptionType> outerIslandType;
    private ArrayList<BaseOptionType> overSeasType;
    /**
     * Holds the work type sum, area list and duty list across steps; step 6 serializes it and
     * sends it as the search.
     */
    private SearchData mSearchData = new SearchData();
    private ImageButton btnSouth;
    private ImageButton btnNorth;
    private ImageButton btnCentral;
    private ImageButton btnEast;
    private ImageButton btnOutside;
    private ImageButton btnIsland;
    /**
     * Order sets the region numbers used by the touch and click listeners: north 1, central 2,
     * east 3, south 4, outside 5, island 6.
     */
    private ArrayList<ImageButton> imageButtonArrayList = new ArrayList<>();
    private QuicklySearchSecondAdapter quicklySearchSecondAdapter;
    private TextView tvMore;
    private TextView tvChose;
    private TextView workCount;
    private AllSearchConditionTypeData allSearchConditionTypeData;
    private ImageView scheduleBar;
    /**
     * Carries the region number found by the touch listener to the click listener that runs after
     * it.
     */
    private MapButtonData mapButtonData;
    private QuicklySearchFirstAdapter quicklySearchFirstAdapter;
    private ScrollView scrollView;
    private QuicklySearchListClickListener quicklySearchListClickListener;
    /**
     * True only while the next button is shown; the next click does nothing otherwise.
     */
    private boolean isNext = false;
    /**
     * True after a backward move and false after a forward one; while true, adapters and region
     * lists are reused so earlier choices stay on screen.
     */
    private boolean isBack = false;
    /**
     * Current wizard step from 1 to 6; going back from 1 makes it 0 and leaves the fragment.
     */
    private int page = 1;
    private LinearLayout pageFourLayout;
    private RecyclerView typeRecycleView;
    private RecyclerView positionRecycleView;
    private String tvWorkCount = "";
    private LinearLayout nextLayout;
    /**
     * Icons handed to the work type adapter in workTypeList.
     */
    private int[] img = new int[]{
            R.drawable.icon_view_work_jobs,
            R.drawable.icon_view_work_part_time_1,
            R.drawable.icon_view_work_part_time_2,
            R.drawable.icon_view_work_manager
    };
    /**
     * Selected area numbers as strings, rebuilt on each entry to step 3 and reused by the step 4
     * and 5 requests.
     */
    private ArrayList<String> areaListNo = new ArrayList<>();

    /**
     * Created once so the job count from the step-6 search reaches the same finish fragment that
     * was opened.
     */
    private QuicklySearchFinish quicklySearchFinish = new QuicklySearchFinish();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        // isInMultiWindowMode exists only from API 24, so older devices always get the normal
        // layout and multi-window gets the small one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isInMultiWindowMode = getBaseActivity().isInMultiWindowMode();
            if (isInMultiWindowMode) {
                rootView = inflater.inflate(R.layout.quickly_search_layout_small,
                        container, false);
            } else {
                rootView = inflater.inflate(R.layout.quickly_search_layout,
                        container, false);
            }
        } else {
            rootView = inflater.inflate(R.layout.quickly_search_layout,
                    container, false);
        }
        // Set before workTypeList so the first adapter gets a non-null listener.
        quicklySearchListClickListener = this;

        mapButtonData = new MapButtonData();
        LinearLayout lastBtn = rootView.findViewById(R.id.first_last);
        nextLayout = rootView.findViewById(R.id.first_next);
        scrollView = rootView.findViewById(R.id.scrollView);
        scheduleBar = rootView.findViewById(R.id.schedule_bar);
        tvChose = rootView.findViewById(R.id.tv_chose);
        tvMore = rootView.findViewById(R.id.tv_count);
        workCount = rootView.findViewById(R.id.work_count_first);
        typeRecycleView = rootView.findViewById(R.id.first_recycler_view);
        positionRecycleView = rootView.findViewById(R.id.second_recycler_view);
        pageFourLayout = rootView.findViewById(R.id.page_four_layout);
        btnNorth = rootView.findViewById(R.id.btn_north);
        btnCentral = rootView.findViewById(R.id.btn_central);
        btnSouth = rootView.findViewById(R.id.btn_south);
        btnEast = rootView.findViewById(R.id.btn_east);
        btnOutside = rootView.findViewById(R.id.btn_outside);
        btnIsland = rootView.findViewById(R.id.btn_island);
        scheduleBar.setImageResource(R.drawable.progress_1_step_1);

        // Step 1 analytics; the event name depends on whether the wizard was opened from the menu.
        if (JobBaseFragment.isFromMenu) {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_quickly_pair_worktype),
                    "", false);
        } else {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_worktype),
                    "", false);
        }

        // Insertion order must match the region numbers in mapBtnClick; changing it swaps which
        // region list a tap opens.
        imageButtonArrayList.add(btnNorth);
        imageButtonArrayList.add(btnCentral);
        imageButtonArrayList.add(btnEast);
        imageButtonArrayList.add(btnSouth);
        imageButtonArrayList.add(btnOutside);
        imageButtonArrayList.add(btnIsland);

        // The touch listener returns false, so the click still fires and reads the region number
        // the touch just stored.
        for (ImageButton btn : imageButtonArrayList) {
            btn.setOnTouchListener(mapBtnTouch);
            btn.setOnClickListener(mapBtnClick);
        }

        // Hidden until a selection callback calls showNext.
        nextLayout.setVisibility(View.GONE);

        // Fills step 1 and sends the first count request while page is still 1.
        workTypeList();
        lastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backLastPage();
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward one step; disNext runs after changeAdapter, so the next button
                // stays hidden until the new step reports a selection.
                if (isNext) {
                    isBack = false;
                    page++;
                    changeAdapter();
                    disNext();
                }
            }
        });


        return rootView;
    }

    /**
     * Also called by onResult when a request fails, so a failed step falls back one page; from
     * step 1 it reaches 0 and gotoBack leaves the fragment.
     */
    private void backLastPage() {
        page--;
        isBack = true;
        if (page == 0) {
            gotoBack();
        } else {
            changeAdapter();
        }
    }

    // Finds which map region was touched by checking for a non-transparent pixel in each button's bitmap
    private View.OnTouchListener mapBtnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            try {
                // Buttons are checked in list order with the same view coordinates; the first one
                // whose pixel at the touch point is non-zero wins, and its index plus one is
                // stored.
                for (int i = 0; i < imageButtonArrayList.size(); i++) {
                    Bitmap bitmap = ((BitmapDrawable) imageButtonArrayList.get(i).getDrawable()).getBitmap();
                    int x = (int) (motionEvent.getX());
                    int y = (int) (motionEvent.getY());
                    // getPixel throws when the point lies outside a bitmap, and the cast fails if
                    // the drawable is not a BitmapDrawable; both land in the catch, which clears
                    // the region.
                    int color = bitmap.getPixel(x, y);


                    if (color != 0) {
                        mapButtonData.setTranNum(i + 1);
                        break;
                    } else {
                        mapButtonData.setTranNum(0);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                mapButtonData.setTranNum(0);
            }
            // Returning false leaves the event unconsumed so the normal click handling still runs.
            return false;
        }
    };

    private View.OnClickListener mapBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A region number of 0 from the touch listener matches no case, so the tap does
            // nothing.
            switch (mapButtonData.getTranNum()) {
                case 1:
                    choseArea(northType);
                    break;
                case 2:
                    choseArea(centralType);
                    break;
                case 3:
                    choseArea(eastType);
                    break;
                case 4:
                    choseArea(southType);
                    break;
                case 5:
                    choseArea(outerIslandType);
                    break;
                case 6:
                    choseArea(overSeasType);
                    break;
                default:
                    break;
            }
            // Elevation needs API 21; raises the selected region buttons and lowers the rest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (ImageButton btn : imageButtonArrayList) {
                    if (btn.isSelected()) {
                        btn.setElevation(1);
                    } else {
                        btn.setElevation(0);
                    }
                }
            }
        }
    };

    /**
     * Puts the region's city list under AREA_ARRAY for the area picker and hands it this fragment;
     * the picked areas come back through ItemAreaOnClickListener.
     */
    private void choseArea(ArrayList<BaseOptionType> baseOptionTypes) {
        QuicklySearchChoseAreaFragment quicklySearchChoseAreaFragment = new QuicklySearchChoseAreaFragment();
        quicklySearchChoseAreaFragment.setInstance(this);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.AREA_ARRAY, baseOptionTypes);
        gotoNextPage(quicklySearchChoseAreaFragment, true, true);
    }


    @Override
    @SuppressLint("ResourceAsColor")
    public void ItemOnClickListener(ArrayList<BaseOptionType> ItemNameCodeList) {
        // An empty selection hides the next button, so a step cannot be left without a choice.
        if (0 < ItemNameCodeList.size()) {
            showNext();
        } else {
            disNext();
        }
        if (page == 2) {    //地區
            // 10 is only the limit shown in tvMore; the count shown is the list size.
            setCountList(10, ItemNameCodeList);
            mSearchData.setAreaList(ItemNameCodeList);
        }

        // The limits 3, 3 and 5 match the values passed to the adapters made in onResult for steps
        // 3, 4 and 5.
        if (page == 3) {
            this.itemNameCList = ItemNameCodeList; // 重新設定 itemNameCList
            setCountList(3, ItemNameCodeList);
        } else if (page == 4) {
            this.itemNameCList2 = ItemNameCodeList; // 重新設定 itemNameCList2
            setCountList(3, ItemNameCodeList);
        } else if (page == 5) {
            mSearchData.setDutyList(ItemNameCodeList);
            setCountList(5, ItemNameCodeList);
        }
    }

    @Override
    public void ItemMenuOnClickListener(ArrayList<BaseMenuType> baseMenuTypes) {

        // Called by the step-1 adapter with the selected work types.
        if (0 < baseMenuTypes.size()) {
            showNext();
        } else {
            disNext();
        }

        //求總和
        int i, sum;
        // Adds up the numbers of the selected types into one value, so types 1 and 4 give 5; an
        // empty list gives 0.
        for (i = 0, sum = 0; i < baseMenuTypes.size(); i++) {
            sum += baseMenuTypes.get(i).getNo();
        }
        mSearchData.setType(sum);
    }

    @Override
    public void ItemAreaOnClickListener(ArrayList<BaseOptionType> ItemNameCodeList) {
        // A null result from the area picker leaves the current selection unchanged.
        if (ItemNameCodeList == null) {
            return;
        }
        sheetDialogFinish(ItemNameCodeList);
    }

    /**
     * Sets up the screen for the current page and sends its count request; the response is handled
     * in onResult by the page value at arrival.
     */
    private void changeAdapter() {
        switch (page) {
            case 1:
                if (JobBaseFragment.isFromMenu) {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_quickly_pair_worktype),
                            "", false);
                } else {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_worktype),
                            "", false);
                }
                // Step 3 adds this decoration, so it is removed when going back to step 1.
                removeItemDecoration();
                scheduleBar.setImageResource(R.drawable.progress_1_step_1);
                typeRecycleView.setVisibility(View.VISIBLE);
                positionRecycleView.setVisibility(View.GONE);
                pageFourLayout.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
                // Leaving the area step clears the areas from the search.
                mSearchData.setAreaList(null);
                workTypeList();
                break;

            case 2:
                if (JobBaseFragment.isFromMenu) {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_quickly_area),
                            "", false);
                } else {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_area),
                            "", false);
                }

                // Level-1 positions from an earlier visit are dropped; step 3 reloads them.
                positionArrayList.clear();
                scheduleBar.setImageResource(R.drawable.progress_1_step_2);
                showCustomProgressView(true);
                // Asks for counts by area for the chosen work type; the response builds the region
                // lists.
                ApiManager.getInstance().getPositionTotalCount(ApiAction.API_JOB_ACTION_GET_POSITION_COUNT,
                        1,
                        mSearchData.getType(),
                        null,
                        this);
                typeRecycleView.setVisibility(View.GONE);
                positionRecycleView.setVisibility(View.GONE);
                pageFourLayout.setVisibility(View.VISIBLE);
                // Parsed here, before the response arrives, because the step-2 branch of onResult
                // sorts these options into regions.
                String areaData = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
                Type type = new TypeToken<ArrayList<BaseOptionType>>() {
                }.getType();
                baseOptionTypes = new Gson().fromJson(areaData, type);

                // Forward entry resets the selection, the stored area list, the map buttons and
                // the region lists; a back entry keeps them so the earlier choice stays visible.
                if (!isBack) {
                    choseArea.clear();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.QUICKLY_AREALIST, choseArea);
                    clearArea();
                    northType = new ArrayList<>();
                    centralType = new ArrayList<>();
                    southType = new ArrayList<>();
                    eastType = new ArrayList<>();
                    outerIslandType = new ArrayList<>();
                    overSeasType = new ArrayList<>();
                }
                String tvMoreTitle = getBaseActivity().getString(R.string.chose_work);
                tvChose.setText(Html.fromHtml(tvMoreTitle));
                setCountList(10, choseArea);
                mSearchData.setAreaList(choseArea);
                tvMore.setVisibility(View.VISIBLE);
                // On a back entry the kept selection enables next right away.
                if (0 < choseArea.size()) {
                    showNext();
                }

                // In multi-window the small layout scrolls, so each step starts at the top.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getBaseActivity().isInMultiWindowMode()) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                break;

            case 3:
                if (JobBaseFragment.isFromMenu) {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_quickly_jobtype),
                            "", false);
                } else {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_jobtype),
                            "", false);
                }
                // Cleared first so returning to step 3 does not append the codes twice.
                areaListNo.clear();
                scheduleBar.setImageResource(R.drawable.progress_1_step_3);

                //設定area
                for (int i = 0; i < mSearchData.getAreaList().size(); i++)
                    areaListNo.add(String.valueOf(mSearchData.getAreaList().get(i).getNo()));

                showCustomProgressView(true);
                // Requests level-1 position counts for the chosen type and areas.
                ApiManager.getInstance().getPositionTotalCount(ApiAction.API_JOB_ACTION_GET_POSITION_COUNT,
                        2,
                        mSearchData.getType(),
                        areaListNo,
                        this);
                String tvMoreTitle1 = getBaseActivity().getString(R.string.chose_position_type);
                tvChose.setText(Html.fromHtml(tvMoreTitle1));
                pageFourLayout.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText(getBaseActivity().getString(R.string.tv_more));
                // Duties are chosen on step 5, so entering step 3 clears any earlier ones.
                mSearchData.setDutyList(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getBaseActivity().isInMultiWindowMode()) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                break;

            case 4:
                if (JobBaseFragment.isFromMenu) {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_quickly_jobvalue),
                            "", false);
                } else {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_jobvalue),
                            "", false);
                }

                scheduleBar.setImageResource(R.drawable.progress_1_step_4);
                // Shows the job count of the step-3 positions that are selected.
                getPositionWorkCount1(positionArrayList, itemNameCList);
                ArrayList<String> codeNos = new ArrayList<>();
                // Collects the child codes of the selected step-3 positions; they limit the next
                // request to those branches.
                codeNos = getChilscodes(positionArrayList, itemNameCList);

                showCustomProgressView(true);
                // Requests level-2 position counts under the chosen level-1 positions.
                ApiManager.getInstance().getPositionTotalCount(ApiAction.API_JOB_ACTION_GET_POSITION_COUNT,
                        3,
                        mSearchData.getType(),
                        areaListNo,
                        codeNos,
                        this);
                String tvMoreTitle2 = getBaseActivity().getString(R.string.chose_position);
                tvChose.setText(Html.fromHtml(tvMoreTitle2));
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText(getBaseActivity().getString(R.string.tv_more));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getBaseActivity().isInMultiWindowMode()) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                break;

            case 5:

                if (JobBaseFragment.isFromMenu) {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_quickly_jobname),
                            "", false);
                } else {
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_jobname),
                            "", false);
                }

                scheduleBar.setImageResource(R.drawable.progress_1_step_5);
                // Same as step 4, one level down: count and child codes come from the step-4 list
                // and its selection.
                getPositionWorkCount1(positionArrayList2, itemNameCList2);
                ArrayList<String> codeNos2 = new ArrayList<>();
                codeNos2 = getChilscodes(positionArrayList2, itemNameCList2);

                showCustomProgressView(true);
                // Passes 5 as the level argument for the level-3 request.
                ApiManager.getInstance().getPositionTotalCount(ApiAction.API_JOB_ACTION_GET_POSITION_COUNT,
                        5,
                        mSearchData.getType(),
                        areaListNo,
                        codeNos2,
                        this);
                String tvMore5 = getBaseActivity().getString(R.string.chose_position_name);
                tvChose.setText(Html.fromHtml(tvMore5));
                tvMore.setVisibility(View.VISIBLE);
                // Step 5 allows up to 5 choices, and the hint shows that limit.
                tvMore.setText(String.format(getBaseActivity().getString(R.string.most_count), 5));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getBaseActivity().isInMultiWindowMode()) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                break;

            case 6:
                // The finish fragment opens before the search result arrives; onResult sends it
                // the count when page is still 6.
                gotoNextPage(quicklySearchFinish);


                Gson gson = new Gson();
                String searchData = gson.toJson(mSearchData);
                // Saves the full search as JSON under EVERY_DAY_JOB_SEARCH before running it.
                DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, searchData, true);
                showCustomProgressView(true);
                // Runs the search for the first page of results; the count handling is in the
                // SEARCH_JOB branch of onResult.
                ApiManager.getInstance().getJobDataList(ApiAction.API_JOB_ACTION_SEARCH_JOB,
                        mSearchData,
                        1,
                        this);
                break;
        }
    }

    /**
     * Returns the childcodes string of each position whose codeno equals a selected number written
     * as text, in position order; the break stops duplicate selections from adding a position
     * twice. For codeno "100" with childcodes "101,102" and a selection holding 100, the result is
     * ["101,102"].
     */
    private ArrayList<String> getChilscodes(ArrayList<PositionTotalCount.Position> positionArrayList, ArrayList<BaseOptionType> itemNameCList) {
        ArrayList<String> codeNos = new ArrayList<>();
        for (int i = 0; i < positionArrayList.size(); i++) {
            for (int j = 0; j < itemNameCList.size(); j++) {
                if ((positionArrayList.get(i)).getCodeno().equals(String.valueOf(itemNameCList.get(j).getNo()))) {
                    codeNos.add(positionArrayList.get(i).getChildcodes());
                    break;
                }
            }
        }
        return codeNos;
    }

    /**
     * Tests the last five digits of a code for the range 400 to 499, so 100401 gives 401 and is
     * true; the region sorting checks this first so these codes go east, not north.
     */
    private boolean getYilanNo(int no) {
        no = no % 100000;
        return (no < 500 && no >= 400);
    }

    /**
     * Removing an absent decoration leaves the RecyclerView unchanged, so this is safe to call
     * from step 1 on any visit.
     */
    private void removeItemDecoration() {
        positionRecycleView.removeItemDecoration(itemDecoration);
    }

    /**
     * Pads the ends of the horizontal three-row position grid, in pixels; items on the first
     * column get left padding and the last items get right padding.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            if (adapter == null) {
                return;
            }
            int itemCount = adapter.getItemCount();
            // Which end items get the right inset depends on itemCount mod 3. With 7 items (mod 1)
            // only item 6 gets it; with 8 items (mod 2) items 7 and 6 get it.
            int mod = itemCount % 3;

            if (parent.getChildAdapterPosition(view) == itemCount - 1
                    || mod == 2 && parent.getChildAdapterPosition(view) == itemCount - 2
                    || mod == 0 && parent.getChildAdapterPosition(view) == itemCount - 3
            ) {
                // set replaces the whole rect, so an item that also meets the next test keeps only
                // the left inset; with two items both end with left 84 and right 0.
                outRect.set(0, 0, 64, 0);
            }
            if (parent.getChildAdapterPosition(view) == 0
                    || parent.getChildAdapterPosition(view) == 1
                    || parent.getChildAdapterPosition(view) == 2) { // 每列的第一3筆
                outRect.set(84, 0, 0, 0);
            }

        }
    };

    /**
     * Sums the job counts of all areas in the latest response and shows the total; used for steps
     * 1 and 2.
     */
    private void getTypeWorkCount() {
        int i, sum;
        for (i = 0, sum = 0; i < areaDataArrayList.size(); i++) {
            sum = sum + areaDataArrayList.get(i).getCount();
        }
        setCount(sum);
    }

    /**
     * Sums the counts of every level-1 position from step 3, not only the selected ones.
     */
    private void getPositionWorkCount() {
        int i, sum;
        for (i = 0, sum = 0; i < positionArrayList.size(); i++) {
            sum = sum + positionArrayList.get(i).getCount();
        }
        setCount(sum);
    }

    /**
     * Sums counts only for positions whose codeno matches a selected number; the break keeps a
     * position from being added twice. Counts 30 and 20 with only the first selected show 30.
     */
    private void getPositionWorkCount1(ArrayList<PositionTotalCount.Position> positionList, ArrayList<BaseOptionType> itemSelectList) {
        int i, j, sum;
        for (i = 0, sum = 0; i < positionList.size(); i++) {
            for (j = 0; j < itemSelectList.size(); j++) {
                if ((positionList.get(i)).getCodeno().equals(String.valueOf(itemSelectList.get(j).getNo()))) {
                    sum = sum + (positionList.get(i)).getCount();
                    break;
                }
            }
        }
        setCount(sum);
    }

    private void disNext() {
        isNext = false;
        nextLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the step-1 two-column grid of work types from cached JSON and asks for the count of
     * the current type.
     */
    private void workTypeList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        typeRecycleView.setLayoutManager(layoutManager);
        String data = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true);
        if (data != null) {
            // If the cache is empty, the data parsed on an earlier call stays in use.
            allSearchConditionTypeData = new Gson().fromJson(data, AllSearchConditionTypeData.class);
        }
        if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrRole() != null) {
            // Back entries reuse the existing adapter so the earlier type choice is still shown.
            if (!isBack)
                quicklySearchFirstAdapter = new QuicklySearchFirstAdapter(getBaseActivity(),
                        allSearchConditionTypeData.getArrRole(),
                        img,
                        quicklySearchListClickListener);
            // With no role data no adapter is set, and the step shows an empty grid.
            typeRecycleView.setAdapter(quicklySearchFirstAdapter);
        }
        String tvMore = getBaseActivity().getString(R.string.please_chose_working_type);
        tvChose.setText(Html.fromHtml(tvMore));
        // A forward entry to step 1 sets the type to 23 until ItemMenuOnClickListener computes a
        // new sum; a back entry keeps the earlier sum shown by the reused adapter.
        if (!isBack)
            mSearchData.setType(23);
        showCustomProgressView(true);
        // Level 0 with no area list; the response goes to the step-1 branch of onResult.
        ApiManager.getInstance().getPositionTotalCount(ApiAction.API_JOB_ACTION_GET_POSITION_COUNT,
                0,
                mSearchData.getType(),
                null,
                this);
    }

    private void showNext() {
        isNext = true;
        nextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the area picker's result: stores it, copies it into choseArea, lights the map
     * regions that hold a pick, and updates the limit text and next button.
     */
    private void sheetDialogFinish(ArrayList<BaseOptionType> itemNameCList) {
        // The picker's list is stored as given, while choseArea gets a copy of its items.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.QUICKLY_AREALIST, itemNameCList);
        choseArea.clear();
        choseArea.addAll(itemNameCList);
        int north = 0, central = 0, south = 0, east = 0, outside = 0, island = 0;
        // Counts picks per region with the same last-five-digit ranges as the onResult sorting.
        // For example, 101200 becomes 1200 and counts as central, and 102250 becomes 2250 and
        // counts as east.
        for (int i = 0; i < choseArea.size(); i++) {
            if (getYilanNo(choseArea.get(i).getNo())) {
                east++;
            } else if (choseArea.get(i).getNo() % 100000 < 900) {
                north++;
            } else if (choseArea.get(i).getNo() % 100000 < 1400) {
                central++;
            } else if (choseArea.get(i).getNo() % 100000 < 2100) {
                south++;
            } else if (choseArea.get(i).getNo() % 100000 < 2300) {
                east++;
            } else if (choseArea.get(i).getNo() % 100000 < 10000) {
                outside++;
            } else {
                island++;
            }
        }
        // A region with no picks goes back to its normal image, and a region with picks gets the
        // highlighted image.
        setSelect(north, btnNorth, R.drawable.map_taipel_normal, R.drawable.map_taipel);
        setSelect(central, btnCentral, R.drawable.map_taichung_normal, R.drawable.map_taichung);
        setSelect(south, btnSouth, R.drawable.map_south_normal, R.drawable.map_south);
        setSelect(east, btnEast, R.drawable.map_east_normal, R.drawable.map_east);
        setSelect(outside, btnOutside, R.drawable.map_outside_normal, R.drawable.map_outside);
        setSelect(island, btnIsland, R.drawable.map_island_normal, R.drawable.map_island);

        setCountList(10, choseArea);
        mSearchData.setAreaList(choseArea);

        if (0 < choseArea.size()) {
            showNext();
        } else {
            disNext();
        }
    }

    /**
     * Resets all six map buttons to normal by passing a count of 0.
     */
    private void clearArea() {
        setSelect(0, btnNorth, R.drawable.map_taipel_normal, R.drawable.map_taipel);
        setSelect(0, btnCentral, R.drawable.map_taichung_normal, R.drawable.map_taichung);
        setSelect(0, btnSouth, R.drawable.map_south_normal, R.drawable.map_south);
        setSelect(0, btnEast, R.drawable.map_east_normal, R.drawable.map_east);
        setSelect(0, btnOutside, R.drawable.map_outside_normal, R.drawable.map_outside);
        setSelect(0, btnIsland, R.drawable.map_island_normal, R.drawable.map_island);
    }

    /**
     * Count 0 clears the button only when it is selected, so a button that is already clear keeps
     * its drawable. A positive count selects it and shows id; a negative count changes nothing.
     */
    private void setSelect(int count, ImageButton imageButton, int idRes, int id) {
        if (count == 0) {
            if (imageButton.isSelected()) {
                imageButton.setSelected(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageButton.setElevation(0);
                }
                imageButton.setImageDrawable(getBaseActivity().getResources().getDrawable(idRes));
            }
        }

        if (0 < count) {
            imageButton.setSelected(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageButton.setElevation(1);
            }

            imageButton.setImageDrawable(getBaseActivity().getResources().getDrawable(id));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        // A null result or a code other than 200 steps back a page through backLastPage.
        if (data != null && data.getRtnCode() == 200) {
            int httpTag = data.getTag();
            if (httpTag == ApiAction.API_JOB_ACTION_GET_POSITION_COUNT) {
                PositionTotalCount positionTotalCount = (PositionTotalCount) data.getRtnData();
                // The branch follows the current page, not the request that produced this
                // response.
                switch (page) {
                    case 1:
                        areaDataArrayList = positionTotalCount.getArea();
                        getTypeWorkCount();
                        break;

                    case 2:
                        areaDataArrayList = positionTotalCount.getArea();
                        getTypeWorkCount();
                        // Rebuilt on every step-2 response, so back entries refresh it while
                        // keeping the region lists.
                        location.clear();
                        int i, j;
                        for (i = 0; i < areaDataArrayList.size(); i++) {
                            // Each area adds its own codeno and each comma-separated child code.
                            // An area "100100" with childcodes "100101,100102" adds all three.
                            String[] s = areaDataArrayList.get(i).getChildcodes().split(",");
                            location.add(areaDataArrayList.get(i).getCodeno());
                            location.addAll(Arrays.asList(s));
                        }
                        if (baseOptionTypes != null) {
                            // The region lists are filled only on forward entry, because
                            // changeAdapter recreates them empty only then; a back entry would
                            // otherwise add the same options twice.
                            if (!isBack) {
                                for (j = 0; j < baseOptionTypes.size(); j++) {
                                    if (location.indexOf(String.valueOf(baseOptionTypes.get(j).getNo())) != -1) {
                                        // Keeps only options that have jobs in location and whose
                                        // layer is not 1, then sorts each into a region by its
                                        // last five digits.
                                        if (baseOptionTypes.get(j).getLayer() != 1){
                                            if (getYilanNo(baseOptionTypes.get(j).getNo())) {
                                                eastType.add(baseOptionTypes.get(j));
                                            } else if (baseOptionTypes.get(j).getNo() % 100000 < 900) {
                                                northType.add(baseOptionTypes.get(j));
                                            } else if (baseOptionTypes.get(j).getNo() % 100000 < 1400) {
                                                centralType.add(baseOptionTypes.get(j));
                                            } else if (baseOptionTypes.get(j).getNo() % 100000 < 2100) {
                                                southType.add(baseOptionTypes.get(j));
                                            } else if (baseOptionTypes.get(j).getNo() % 100000 < 2300) {
                                                eastType.add(baseOptionTypes.get(j));
                                            } else if (baseOptionTypes.get(j).getNo() % 100000 < 10000) {
                                                outerIslandType.add(baseOptionTypes.get(j));
                                            } else {
                                                overSeasType.add(baseOptionTypes.get(j));
                                            }

                                        }

                                    }
                                }
                            }
                        }
                        break;

                    case 3:
                        // A missing level-1 list becomes empty, so the count shows 0 and the
                        // adapter gets no items.
                        positionArrayList = positionTotalCount.getPosition1() != null ? positionTotalCount.getPosition1() : new ArrayList<>();
                        getPositionWorkCount();
                        if (positionArrayList != null) {
                            if (!isBack) {
                                ArrayList<BaseOptionType> nameCodes = new ArrayList<>();
                                for (int k = 0; k < positionArrayList.size(); k++)
                                    nameCodes.add(new BaseOptionType(Integer.valueOf(positionArrayList.get(k).getCodeno()), positionArrayList.get(k).getCodename()));
                                // Adapter limit 3 matches the step-3 hint; back entries reuse the
                                // old adapter so earlier picks stay.
                                quicklySearchSecondAdapter = new QuicklySearchSecondAdapter(getBaseActivity(), nameCodes, null, 3, quicklySearchListClickListener);
                            }
                            positionRecycleView.setAdapter(quicklySearchSecondAdapter);
                        }

                        // Three rows scrolling sideways; the decoration is removed before it is
                        // added so a repeat visit does not stack two.
                        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                        removeItemDecoration();
                        positionRecycleView.addItemDecoration(itemDecoration);
                        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                        positionRecycleView.setLayoutManager(layoutManager);
                        positionRecycleView.setVisibility(View.VISIBLE);
                        break;

                    case 4:
                        positionArrayList2 = positionTotalCount.getPosition2();
                        // Step 4 keeps step 3's layout manager and decoration and only swaps the
                        // adapter.
                        if (positionArrayList2 != null && itemNameCList != null) {
                            if (!isBack) {
                                ArrayList<BaseOptionType> nameCodes = new ArrayList<>();
                                for (int k = 0; k < positionArrayList2.size(); k++)
                                    nameCodes.add(new BaseOptionType(Integer.valueOf(positionArrayList2.get(k).getCodeno()), positionArrayList2.get(k).getCodename()));
                                quicklySearchThreeAdapter = new QuicklySearchSecondAdapter(getBaseActivity(),
                                        nameCodes, null, 3, quicklySearchListClickListener);
                            }
                            positionRecycleView.setAdapter(quicklySearchThreeAdapter);
                        }
                        break;

                    case 5:
                        positionArrayList3 = positionTotalCount.getPosition3();
                        if (positionArrayList3 != null) {
                            if (!isBack) {
                                ArrayList<BaseOptionType> nameCodes = new ArrayList<>();
                                for (int k = 0; k < positionArrayList3.size(); k++)
                                    nameCodes.add(new BaseOptionType(Integer.valueOf(positionArrayList3.get(k).getCodeno()), positionArrayList3.get(k).getCodename()));
                                // Adapter limit 5 matches the step-5 hint and the
                                // ItemOnClickListener limit.
                                quicklySearchFourAdapter = new QuicklySearchSecondAdapter(getBaseActivity(),
                                        nameCodes, null, 5, quicklySearchListClickListener);
                            }
                            positionRecycleView.setAdapter(quicklySearchFourAdapter);
                        }
                        break;
                }
            }else if (httpTag == ApiAction.API_JOB_ACTION_SEARCH_JOB) {
                JobData[] jobData = (JobData[]) data.getRtnData();
                int totalCount = 0;
                // The count is taken from the first result that is not a top listing; if there are
                // none it stays 0.
                for (int i = 0; i < jobData.length; i++) {
                    if (!jobData[i].isTop()) {
                        totalCount = jobData[i].getTotalCount();
                        break;
                    }
                }
                // Stored under SEARCH_COUNT and formatted for display.
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_COUNT, totalCount);
                tvWorkCount = Utils.formatTosepara((totalCount));
                // Sent only while still on step 6, so a late response after leaving it updates
                // only the stored count.
                if(page == 6){
                    quicklySearchFinish.setWorkCount(tvWorkCount);

                }
            }
            dismissProgressView();
        } else {
            backLastPage();
        }
    }

    /**
     * Uses the text with the current count when something is chosen and the plain limit otherwise.
     * For size 10 with 3 chosen, it formats most_count_chose with 10 and 3; the result goes
     * through Html.fromHtml.
     */
    private void setCountList(int size, ArrayList<BaseOptionType> list) {
        String moreMessage;
        if (0 < list.size()) {
            moreMessage = getBaseActivity().getString(R.string.most_count_chose, size, list.size());
        } else {
            moreMessage = getBaseActivity().getString(R.string.most_count, size);
        }
        tvMore.setText(Html.fromHtml(moreMessage));
    }

    /**
     * Also keeps the formatted text in tvWorkCount, which the step-6 search overwrites with its
     * own count.
     */
    private void setCount(int sum) {
        tvWorkCount = Utils.formatTosepara(sum);
        workCount.setText(tvWorkCount);
    }

}
