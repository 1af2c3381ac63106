/*
 * Hosts the area picker: a ViewPager with a Taiwan tab and an overseas tab, a title with the
 * chosen count, and a collapsible row of removable chips. getData or newInstance must run before
 * the view is created, because onCreateView, setupViewPager and the callbacks read the static
 * searchCallback, dataKey and mPage. onCreateView loads the saved SearchData under dataKey into
 * allAreaList and publishes it under AREA_LIST_ARRAY for the tabs. It also fixes the limit at 1 or
 * 10 before building the tabs. The tabs report each new selection through SearchAreaCallback.
 * Single-choice screens return it at once; the others redraw the chips until confirm sends
 * allAreaList back.
 */
package dorvovia.app1111.view.Search.Area;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.InterViewCallback.SearchAreaCallback;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CustomView.ChoseView;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;
import dorvovia.app1111.view.newResume.AddResumeFragment;

import java.util.ArrayList;

public class SearchJobAreaFragment extends JobBaseFragment implements SearchAreaCallback {
    private static String Citys;
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private RelativeLayout titleBar;
    public static SearchCallback searchCallback;
    private TabLayout tableLayout;
    private TextView titleText;
    private ImageView openAndClose;
    public final int MAP_KEYWORD_SEARCH = 0;
    private FlexboxLayout flexboxLayout;
    private ArrayList<BaseOptionType> allAreaList = new ArrayList<>();
    /**
     * Static like searchCallback and mPage, so a later getData call replaces these values for
     * every instance.
     */
    private static String dataKey;
    /**
     * Set in onCreateView to 1 for single-choice keys and to 10 otherwise.
     */
    private int maxCount = 0;
    /**
     * -1 is what newInstance passes. 0, equal to MAP_KEYWORD_SEARCH, makes confirm log an
     * analytics event.
     */
    private static int mPage = -1;
    private TaiwanAreaFragment taiwanAreaFragment ;
    private OverseasAreaFragment overseasAreaFragment ;
    private AddResumeFragment addResumeFragment;

    private String getTitle(){

        // With a limit of 1 the title is plain text. Otherwise the format string gets the count
        // and the limit, for example 3 chosen of 10, and setTitleText parses the result as HTML.
        if(maxCount == 1){
            return  getBaseActivity().getString(R.string.choose_area);
        }
        else{
            return getBaseActivity().getString(R.string.chose_area,allAreaList.size(),maxCount);
        }
    }

    public void getData(SearchCallback searchCallback , String dataKey , int page) {
        SearchJobAreaFragment.searchCallback = searchCallback;
        SearchJobAreaFragment.dataKey = dataKey;
        SearchJobAreaFragment.mPage = page;


    }

    public void newInstance(SearchCallback searchCallback ,String dataKey){
        getData(searchCallback,dataKey, -1);
    }

    private void setTitleText(){
        // Publishes the list so that each tab reads the current selection when its next tap comes
        // in.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.AREA_LIST_ARRAY , allAreaList);
        String s = getTitle();
        titleText.setText(Html.fromHtml(s));
        int i;
        // The chips are rebuilt from scratch on every call, so calling this from onResume and
        // after each tab change never duplicates them.
        flexboxLayout.removeAllViews();
        for(i = 0;i<allAreaList.size();i++){
            final ChoseView choseView = new ChoseView(getBaseActivity());
            final BaseOptionType areaItem = allAreaList.get(i);
            String text = areaItem.getNameA();
            choseView.setTitleText(text);
            // Each chip's delete button removes its own item and collapses the panel once the list
            // is empty. It then updates the title and both tab adapters to match.
            choseView.getDelete().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    flexboxLayout.removeView(choseView);
                    allAreaList.remove(areaItem);
                    if(allAreaList.size() == 0){
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_down);
                        flexboxLayout.setVisibility(View.GONE);
                    }

                    String s = getTitle();
                    titleText.setText(Html.fromHtml(s));
                    taiwanAreaFragment.jobAreaAdapter.setmSelectedList(allAreaList);
                    overseasAreaFragment.jobOverseasAreaAdapter.setmSelectedList(allAreaList);
                }
            });
            flexboxLayout.addView(choseView);

        }

    }
    private View.OnClickListener onClickListener=new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case (R.id.title_layout):{
                    // Opens the chip panel only when it is hidden and at least one area is chosen.
                    // Every other tap collapses it, so an empty list never shows an open panel.
                    if(flexboxLayout.getVisibility() == View.GONE && allAreaList.size() > 0){
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_up);
                        flexboxLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_down);
                        flexboxLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                case R.id.ic_back:{
                    gotoBack();
                    break;
                }
                case R.id.confirm:
                {
                    if(mPage == MAP_KEYWORD_SEARCH){
                        sendFireBaseandGAEvent(getString(R.string.event_area_location), "click",false);
                    }
                    // Result code 2 hands the chosen areas back to the caller before leaving.
                    searchCallback.searchPosition(2, allAreaList);
                    gotoBack();
                    break;
                }

            }
        }

    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.search_job_area, container, false);
        titleBar = (RelativeLayout) view.findViewById(R.id.title_bar);
        tableLayout = (TabLayout) view.findViewById(R.id.area_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.area_viewpager);
        titleText = (TextView)view.findViewById(R.id.title_text);
        flexboxLayout = (FlexboxLayout) view.findViewById(R.id.flexbox);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        LinearLayout layout=(LinearLayout)view.findViewById(R.id.title_layout);
        ImageView ic_back=(ImageView)view.findViewById(R.id.ic_back);
        openAndClose=(ImageView)view.findViewById(R.id.img_open_close);
        SearchData data = new SearchData();
        // Falls back to an empty SearchData when nothing is stored under dataKey, so allAreaList
        // then starts empty.
        if(DataManager.getInstance(getBaseActivity()).getData(dataKey) != null) {
           data = (SearchData) DataManager.getInstance(getBaseActivity()).getData(dataKey);
        }
        if(data.getAreaList() != null){
            allAreaList.addAll(data.getAreaList());
        }



        confirm.setOnClickListener(onClickListener);
        layout.setOnClickListener(onClickListener);
        ic_back.setOnClickListener(onClickListener);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.AREA_LIST_ARRAY,allAreaList);


        // The three single-choice keys get a limit of 1 and a chip panel that cannot be opened. A
        // null dataKey is allowed here but not in onDestroyView or in the callbacks.
        if(dataKey!=null && ( dataKey.equals(DataManagerKey.MAP_FILTER_DATA) || dataKey.equals(DataManagerKey.REGISTER_AREA) || dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA))){
            maxCount = 1;
            openAndClose.setVisibility(View.GONE);
            layout.setClickable(false);
        }else{
            maxCount = 10;
        }

        // Runs after maxCount is set, because setupViewPager passes it to both tabs.
        setupViewPager(viewPager);
        tableLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shows the bottom menu again for the plain search screens; this cast expects the host
        // activity to be MainActivity.
        if(dataKey.equals(DataManagerKey.SEARCH_DATA) || dataKey.equals(DataManagerKey.SEARCH_DATA_WORK)|| dataKey.equals(DataManagerKey.SEARCH_DATA_COMPANY)){

            ((MainActivity)getBaseActivity()).showBottomMenu(true);
        }


        // Hands back-press handling back to the resume editor when one was given through
        // setBackSaveResume.
        if (addResumeFragment != null) {
            getBaseActivity().setBackPressedListener(addResumeFragment);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
        // Redraws the title and chips each time the screen comes back to the front.
        setTitleText();
    }


    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager());



        taiwanAreaFragment = new TaiwanAreaFragment();
        // Each tab's setData writes static fields that the tab reads when its view is created, so
        // both calls come before the adapter is set.
        taiwanAreaFragment.setData(dataKey , maxCount);

        overseasAreaFragment = new OverseasAreaFragment();
        overseasAreaFragment.setData(dataKey , maxCount);

        taiwanAreaFragment.setSearchAreaCallback(this);
        overseasAreaFragment.setSearchAreaCallback(this);

        adapter.addFragment(taiwanAreaFragment, getString(R.string.taiwan));
        adapter.addFragment(overseasAreaFragment, getString(R.string.overseas));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void searchTaiwanAreaCallback(ArrayList<BaseOptionType> baseOptionTypes) {
        // The map filter and register screens take the first pick as the result with code 2 and
        // close at once. The resume contact screen does the same with code 1002. Other screens
        // keep collecting picks in allAreaList.
        if(dataKey.equals(DataManagerKey.MAP_FILTER_DATA) || dataKey.equals(DataManagerKey.REGISTER_AREA)) {
            searchCallback.searchPosition(2, baseOptionTypes);
            gotoBack();
        }
        else if(dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA)){
            searchCallback.searchPosition(1002, baseOptionTypes);
            gotoBack();
        }

        else {
            allAreaList.clear();
            allAreaList.addAll(baseOptionTypes);
            setTitleText();
        }



    }

    @Override
    public void searchOverseasAreaCallback(ArrayList<BaseOptionType> baseOptionTypes) {
        if(dataKey.equals(DataManagerKey.MAP_FILTER_DATA) || dataKey.equals(DataManagerKey.REGISTER_AREA)) {
            searchCallback.searchPosition(2, baseOptionTypes);
            gotoBack();
        }

        else if(dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA)){
            searchCallback.searchPosition(1002, baseOptionTypes);
            gotoBack();
        }

        else {
            allAreaList.clear();
            allAreaList.addAll(baseOptionTypes);
            setTitleText();
        }
    }



    public void setBackSaveResume(AddResumeFragment fragment) {
        this.addResumeFragment = fragment;
    }
}
