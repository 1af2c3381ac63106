/*
 * Fills a home tab with three sections: recommended news items, a fixed set of role labels and a
 * four-card box of useful links. Loading runs as one chain: onCreateView asks for version data,
 * its reply loads the news list, whose display calls setCharacter, which calls getTreasureData,
 * which shows the box. Each step first tries a JSON copy in DataManager and otherwise calls
 * ApiManager, and onResult routes each reply by its tag back into the same chain. The version read
 * from cache before the request is compared with the fresh one to decide whether the cached box
 * data can be reused.
 */
package dorvovia.app1111.view.home.HomeTab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.InfoNewsPushData;
import com.lorderel.api.data.JobData.RecommendData;
import com.lorderel.api.data.JobData.UsefullyData;
import com.lorderel.api.data.JobData.WantedInfoVisionData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.InfoNewsListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.InformationViewB;
import dorvovia.app1111.view.home.InfoNews.InfoNewsAdapter;
import dorvovia.app1111.view.home.Treasure.TreasureBoxAdapter;
import dorvovia.app1111.view.home.Treasure.TreasureData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class HomeRecommFragment extends JobBaseFragment implements InfoNewsListener {

    /**
     * Section views looked up in onCreateView; every method below uses them, so none of them may
     * run before the view is created.
     */
    private InformationViewB informationBox,informationCharacter,informationNews;
    /**
     * Singleton store set in onCreate, holding the JSON copies read and written under the
     * DataManagerKey keys.
     */
    private DataManager mDatamanager;
    /**
     * wantedInfoVisionData is the version just returned by the server; wantedInfoVisionDataManager
     * is the copy read from cache before that request, and setWantedInfoVision leaves it non-null.
     */
    private WantedInfoVisionData wantedInfoVisionData,wantedInfoVisionDataManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.home_recomm, container, false);

        informationNews = view.findViewById(R.id.information_info_news);
        informationCharacter = view.findViewById(R.id.information_character);
        informationBox = view.findViewById(R.id.information_box_layout);
        // Titles are set before loading starts, so the sections keep their headers even if a
        // request fails and the chain stops.
        setInformation();
        // Starts the loading chain; every later section depends on its reply.
        setWantedInfoVision();
        return view;
    }



    /**
     * The character and box sections hide their more layout; news and character use recycler type
     * 0, while the box switches to type 1 later in setTreasureSuccess.
     */
    private void setInformation(){
        informationNews.setTitleText(getBaseActivity().getString(R.string.now_activity), getBaseActivity().getString(R.string.cant_miss_new_message));
        informationNews.setRecycleViewType(0);

        informationCharacter.setTitleText(getBaseActivity().getString(R.string.my_character), getBaseActivity().getString(R.string.change_character));
        informationCharacter.setRecycleViewType(0);
        informationCharacter.getMoreLayout().setVisibility(View.GONE);

        informationBox.setTitleText(getBaseActivity().getString(R.string.job_box), getBaseActivity().getString(R.string.workplace_treasure_box_2));
        informationBox.getMoreLayout().setVisibility(View.GONE);
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        Gson gson = new Gson();
        // Dismissed for every reply, including failed ones, which end the chain here because no
        // case below runs.
        dismissProgressView();
        if(data.getRtnCode() == 200 &&data.getRtnData() != null){
            switch (data.getTag()){
                case ApiAction.API_APP_ACTION_GET_WANTED_INFO_VISION:
                    // Kept for getTreasureData, which runs later in this same chain and compares
                    // it with the older cached version.
                    wantedInfoVisionData = (WantedInfoVisionData) data.getRtnData();
                    String json = gson.toJson(data.getRtnData());
                    // The cached version is overwritten only now, after
                    // wantedInfoVisionDataManager was already read, so the comparison still sees
                    // the previous value.
                    mDatamanager.setData(DataManagerKey.WANTED_INFO_VISION, json, true);
                    setRecyclerView();
                break;
                case ApiAction.API_APP_ACTION_GET_USEFULLY_LIST:
                    UsefullyData usefullyData = (UsefullyData) data.getRtnData();
                    String treasureData = gson.toJson(usefullyData);
                    // Stored with the same true flag that getTreasureData uses to read it back on
                    // a later load.
                    mDatamanager.setData(DataManagerKey.USEFULLY_LIST, treasureData, true);
                    setTreasureSuccess(usefullyData);
                    break;
                case ApiAction.API_APP_ACTION_GET_NEW_TOP_RECOMMEND_LIST:
                    RecommendData[] jobDesData = (RecommendData[]) data.getRtnData();
                    // Copied into an ArrayList because updateView takes that type; Arrays.asList
                    // alone returns a fixed-size view of the array.
                    ArrayList<RecommendData> Datalist = new ArrayList<>(Arrays.asList(jobDesData));
                    updateView(Datalist);
                    break;
            }
        }
    }

    private void setRecyclerView(){
        // A cached recommend list is used when present; only otherwise is the server asked, and
        // its reply reaches updateView through onResult.
        if(mDatamanager.getData(DataManagerKey.ACTIVITY_DATA) != null){
            String result = (String) mDatamanager.getData(DataManagerKey.ACTIVITY_DATA);
            // TypeToken keeps the generic element type, so Gson builds RecommendData objects
            // instead of maps.
            Type listType = new TypeToken<ArrayList<RecommendData>>(){}.getType();
            ArrayList<RecommendData>  DataList = new Gson().fromJson(result,listType);
            updateView(DataList);
        }else {
            ApiManager.getInstance().getNewTopRecommendList(ApiAction.API_APP_ACTION_GET_NEW_TOP_RECOMMEND_LIST,  HomeRecommFragment.this);
        }
    }


    private void updateView(ArrayList<RecommendData> Datalist) {
        Gson gson = new Gson();
        // The list is cached again on every call, even when it was just read from cache. Gson
        // writes a null list as the text null, which reads back as null and so hides the section
        // on the next load.
        String result = gson.toJson(Datalist);
        mDatamanager.setData(DataManagerKey.ACTIVITY_DATA, result);
        ArrayList<InfoNewsPushData> mInfoNewsList = new ArrayList<>();
        if (Datalist != null && Datalist.size() > 0) {
            for (RecommendData data : Datalist) {
                // A failing item is logged and skipped; the remaining items are still shown.
                try {
                    // isLogin() is captured when the item is built, not when it is clicked.
                    InfoNewsPushData InfoNewsPushData = new InfoNewsPushData(data.getTitle(), data.getImageS(), data.getContent(), data.getWeb(), data.getAppPageName(), isLogin());
                    mInfoNewsList.add(InfoNewsPushData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            InfoNewsAdapter adapter = new InfoNewsAdapter(getBaseActivity(), mInfoNewsList, this);
            informationNews.getRecyclerView().setAdapter(adapter);
            Utils.setRecyclerViewPadding(informationNews.getRecyclerView(),adapter,1);
            informationNews.setVisibility(View.VISIBLE);
        } else {
            // With no items the whole news section is hidden, yet the chain still continues below.
            informationNews.setVisibility(View.GONE);
        }
        // Runs in both branches because the treasure box is only loaded from here.
        setCharacter();
    }


    /**
     * Five fixed labels, independent of any server data, before moving on to the box.
     */
    private void setCharacter(){
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("學生");
        stringList.add("新鮮人");
        stringList.add("上班族");
        stringList.add("主管職");
        stringList.add("二度就業");
        CharacterAdapter adapter = new CharacterAdapter(getBaseActivity(),stringList);
        informationCharacter.getRecyclerView().setAdapter(adapter);
        Utils.setRecyclerViewPadding(informationCharacter.getRecyclerView(),adapter,1);
        getTreasureData();
    }


    private void getTreasureData(){
        // Cached box data is reused only when the fresh usefully version equals the cached one and
        // a cached list exists; a changed version requests a new list, whose reply returns through
        // onResult. wantedInfoVisionData is already set here, since this method is reached only
        // after the version reply.
        if (wantedInfoVisionData.getUsefullyVision() == wantedInfoVisionDataManager.getUsefullyVision() && mDatamanager.getData(DataManagerKey.USEFULLY_LIST, true) != null){
            String result = (String) mDatamanager.getData(DataManagerKey.USEFULLY_LIST, true);
            UsefullyData mUsefullyData = new Gson().fromJson(result, UsefullyData.class);
            setTreasureSuccess(mUsefullyData);
        }else {
            ApiManager.getInstance().getUsefullyList(ApiAction.API_APP_ACTION_GET_USEFULLY_LIST, HomeRecommFragment.this);
        }
    }

    private void setTreasureSuccess(UsefullyData usefullyData){
        // A null analyze list hides the box here. The other lists are checked only by the
        // exception handler below.
        if(usefullyData.getAnalyzeList() ==null){
            informationBox.setVisibility(View.GONE);
            return;
        }
        // This needs at least 1 OthersUnit entry, 1 analyze entry and 2 examine entries. If fewer
        // exist, the exception is logged, the box is hidden again, and no new adapter is set.
        try {
            informationBox.setVisibility(View.VISIBLE);
            // Four cards are built in fixed order, each with its own box image: the first
            // OthersUnit entry, the first analyze entry, then examine entries 0 and 1.
            TreasureData treasureData1 = new TreasureData();
            treasureData1.setImageID(R.drawable.img_71_71_trasurebox1);
            treasureData1.setTitle(usefullyData.getUtilizeList().getOthersUnit().get(0).getTitle());
            treasureData1.setValue(usefullyData.getUtilizeList().getOthersUnit().get(0).getContent());
            treasureData1.setUrl(usefullyData.getUtilizeList().getOthersUnit().get(0).getWeb());

            UsefullyData.ListItem analyzeItem = usefullyData.getAnalyzeList().get(0);
            TreasureData treasureData2 = new TreasureData();
            treasureData2.setImageID(R.drawable.img_71_71_treasurebox2);
            treasureData2.setTitle(analyzeItem.getTitle());
            treasureData2.setValue(analyzeItem.getContent());
            treasureData2.setUrl(analyzeItem.getWeb());

            UsefullyData.ListItem examineItem = usefullyData.getExamineList().get(0);
            TreasureData treasureData3 = new TreasureData();
            treasureData3.setImageID(R.drawable.img_71_71_treasurebox3);
            treasureData3.setTitle(examineItem.getTitle());
            treasureData3.setValue(examineItem.getContent());
            treasureData3.setUrl(examineItem.getWeb());

            TreasureData treasureData4 = new TreasureData();
            treasureData4.setImageID(R.drawable.img_71_71_treasurebox4);
            treasureData4.setTitle(usefullyData.getExamineList().get(1).getTitle());
            treasureData4.setValue(usefullyData.getExamineList().get(1).getContent());
            treasureData4.setUrl(usefullyData.getExamineList().get(1).getWeb());

            ArrayList<TreasureData> treasureDataArrayList = new ArrayList<>();
            treasureDataArrayList.add(treasureData1);
            treasureDataArrayList.add(treasureData2);
            treasureDataArrayList.add(treasureData3);
            treasureDataArrayList.add(treasureData4);
            TreasureBoxAdapter treasureBoxAdapter = new TreasureBoxAdapter(getBaseActivity(),treasureDataArrayList,this);
            // The list type is switched only after all four cards were built without an exception.
            informationBox.setRecycleViewType(1);
            informationBox.getRecyclerView().setAdapter(treasureBoxAdapter);
            informationBox.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        }catch (Exception e){
          e.printStackTrace();
          informationBox.setVisibility(View.GONE);
        }


    }

    private void setWantedInfoVision() {
        // Read before the request goes out, so it holds the value saved by the previous load, not
        // the one about to arrive.
        if (mDatamanager.getData(DataManagerKey.WANTED_INFO_VISION, true) != null) {
            String json = (String) mDatamanager.getData(DataManagerKey.WANTED_INFO_VISION, true);
            Gson gson = new Gson();
            wantedInfoVisionDataManager = gson.fromJson(json, WantedInfoVisionData.class);
        }
        // A missing cache entry leaves the field null; an empty object stands in so
        // getTreasureData can call getUsefullyVision on it.
        if (wantedInfoVisionDataManager == null) {
            wantedInfoVisionDataManager = new WantedInfoVisionData();
        }
        // The reply arrives in onResult under this tag and continues the chain.
        ApiManager.getInstance().getWantedInfoVision(ApiAction.API_APP_ACTION_GET_WANTED_INFO_VISION, HomeRecommFragment.this);
    }


    @Override
    public void InfoNewsItemListener(InfoNewsPushData InfoNewsPushData) {
        // Every click is reported, with the item title filled into the event_home_position format
        // string.
        sendFireBaseandGAEvent(String.format(getBaseActivity().getString(R.string.event_home_position), InfoNewsPushData.gettitle()), "click", false);
        // Only items without an app page name open their link through openweb; items that have one
        // get no navigation from this method.
        if (InfoNewsPushData.getAppPageName() == null || InfoNewsPushData.getAppPageName().isEmpty()) {
            openweb(InfoNewsPushData.getLink());
        }
    }
}
