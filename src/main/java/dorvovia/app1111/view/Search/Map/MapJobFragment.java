/*
 * Shows jobs or companies as clustered pins on a Google map, with a bottom sheet that lists the
 * items behind a tapped pin. The mode is set by the factory that was used. With a job or company
 * list it plots that list once and fits the camera to it. With no list it acts as a map search:
 * each camera idle outside a one-second cooldown stores the center and asks ApiManager for jobs
 * there, and the filter, keyword and resume callbacks change the query. onResult replaces jobList,
 * then setMap clears the ClusterManager and addMarkAll turns the list into JobMapItems, adds them
 * and re-clusters. The mode and the lists sit in static fields, so the last factory call decides
 * them for every instance.
 */
package dorvovia.app1111.view.Search.Map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.utils.BaseUtils;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.LatLngInfo;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

import dorvovia.app1111.InterViewCallback.MapListListener;
import dorvovia.app1111.InterViewCallback.MapSelectFilterCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.Search.Data.JobMapItem;
import dorvovia.app1111.view.Search.JobListHandleBaseFragment;
import dorvovia.app1111.view.Search.SearchAdapter.CompanyListRecycleAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.JobSearchListRecycleAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class MapJobFragment extends JobListHandleBaseFragment implements
        OnMapReadyCallback,
        MapListListener {

    /**
     * Root view kept so onResume can look up the title bar again.
     */
    private View view;
    private TextView mapKeyword;
    private ImageView btClear;

    /**
     * Static, so the list given to a factory outlives it and is read by the next onCreateView;
     * onDestroyView resets both lists to empty.
     */
    private static ArrayList<JobData> fromJobList = new ArrayList<>();
    private static ArrayList<CompanyData> formComList = new ArrayList<>();
    /**
     * At most one of the two flags is true after any factory call; both false means map-search
     * mode (see checkFrom).
     */
    private static boolean isFromJob = false;
    private static boolean isFromCom = false;
    private RelativeLayout mBottomLayout;
    /**
     * Drives the result sheet: setBottomSheet leaves it collapsed and setResultLayoutShow sets its
     * peek height.
     */
    private BottomSheetBehavior mBottomSheetBehaviour;
    // JOB_CLUSTER
    private LinearLayout mRecyclerViewlayout;
    /**
     * Search center sent to the API; replaced by the device location, the camera center on idle,
     * filter coordinates or a geocode result, and used as the camera start when no device location
     * is known.
     */
    private double lat_now = 25.0516701;
    private double lng_now = 121.5603696;
    private LocationManager locationManager;
    /**
     * Filled by checkLocProvide from LocationManager.isProviderEnabled before each location read
     * or update request.
     */
    private boolean bProvideLocNet = false;
    private boolean bProvideLocGps = false;
    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;

    private ClusterManager<JobMapItem> mClusterManager;
    /**
     * Filter used to build API queries; set only by onSelectFilterSuccess, unlike mSearchData,
     * which is what gets passed to the filter and keyword pages.
     */
    private SearchData searchData;
    /**
     * Set by dontGetNewData around camera moves made by code, so cameraIdleListener skips the
     * fetch those moves would trigger.
     */
    private boolean isShowMarker = false; //移動或重新搜尋冷卻時間
    private Handler handler = new Handler();
    private String selectedDutyStr = "";
    private TextView collectCount;
    /**
     * Job type sent with every map query; onSelectFilterSuccess replaces it with the filter's
     * type, or 1 when that type is 0.
     */
    private int jobType = 23;
    private String mResumeGuid = "";
    /**
     * When true, camera-idle fetches go through setJobResume with mResumeGuid instead of
     * getMapData; set by OnResumeSelect and cleared by OnFilterCallBack.
     */
    private boolean isResume = false;
    /**
     * Row tapped in the result list, refreshed by onMapListListener when the detail page reports
     * back.
     */
    private int clickPos;
    private JobSearchListRecycleAdapter mAdapter;

    // 新遊標
    private ArrayList<JobMapItem> mapItemArrayList = new ArrayList<>();
    /**
     * Latest job results from onResult, or the copied job list in from-mode; source for
     * getFromTypeMapItem in job mode.
     */
    private ArrayList<JobData> jobList = new ArrayList<>();
    private ArrayList<CompanyData> companyList = new ArrayList<>();
    private TextView mSearchcount;
    private RecyclerView recyclerView;


    // CLUSTER
    private ArrayList<JobData> mClusterJobArrayList = new ArrayList<>();
    /**
     * Reused backing lists for the result sheet; cleared and refilled on each pin tap.
     */
    private ArrayList<CompanyData> mClusterComArrayList = new ArrayList<>();
    private SearchData mSearchData;
    /**
     * Last known device position, or null until getLastLocation finds one.
     */
    private LatLng now_loc;

    private ImageView collectionAnimation;
    // 首次載入時移動鏡頭至所有標記範圍
    private boolean loadMap = true;

    /**
     * Android recreates fragments through this public no-argument constructor, so the mode then
     * comes from whatever the static fields hold at that time.
     */
    public MapJobFragment() {

    }

    //from 工作列表
    public static MapJobFragment newInstance(ArrayList<JobData> jobList) {

        // The static field gets the caller's list reference; onCreateView copies its contents into
        // jobList.
        MapJobFragment jobFragment = new MapJobFragment();

        fromJobList = jobList;
        isFromJob = true;
        isFromCom = false;
        return jobFragment;
    }

    //from 個公司列表
    public static MapJobFragment newInstanceCom(ArrayList<CompanyData> comList) {

        // fromJobList is not reset here, and onCreateView checks the job list before the company
        // list.
        MapJobFragment jobFragment = new MapJobFragment();

        formComList = comList;
        isFromCom = true;
        isFromJob = false;
        return jobFragment;
    }


    //from 地圖找工作
    public static MapJobFragment newInstance() {

        // Only the mode flags are reset; the static lists are read in from-mode alone, so
        // leftovers are not plotted.
        isFromJob = false;
        isFromCom = false;

        MapJobFragment jobFragment = new MapJobFragment();

        return jobFragment;
    }

    /**
     * Builds the layout, sets up the mode-specific header, then forwards onCreate to the embedded
     * map fragment and asks for the map, so the map itself arrives later in onMapReady.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.view_map_new, container, false);

        // Initialises the Maps SDK so BitmapDescriptorFactory can be used before the map is ready.
        MapsInitializer.initialize(getBaseActivity());
        // Cluster Manage start
        locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        view = setCollectMenu(view, container, inflater, -1);
        view.findViewById(R.id.action_mode_switch).setVisibility(View.GONE);

        // Map-search mode only: keyword bar, back handling and location updates; in from-mode
        // mapKeyword stays null, which getFocus relies on.
        if (!checkFrom()) {
            RelativeLayout map_filter_keyword_layout = (RelativeLayout) view.findViewById(R.id.map_filter_keyword_layout);
            mapKeyword = (TextView) view.findViewById(R.id.map_filter_keyword);
            btClear = (ImageView) view.findViewById(R.id.remove_keyword);
            ImageView backImg = (ImageView) view.findViewById(R.id.ic_back);
            backImg.setOnClickListener(view -> {
                // Same logic as the hardware back key in getFocus: an empty keyword leaves the
                // page, otherwise the keyword is cleared and the map either loses its pins (no
                // permission) or recentres on the device.
                if (mapKeyword.getText().toString().trim().isEmpty()) {
                    gotoBack();
                } else {
                    btClear.setVisibility(View.GONE);
                    mapKeyword.setText("");
                    if (!Utils.getUtils(getBaseActivity()).checkLocationPermission(getActivity())) {
                        clearMark();
                        mSearchcount.setText("");
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_location_no_granted_loc), R.drawable.icon_view_22_warning);
                    } else {
                        getLocation();
                    }
                }

            });
            map_filter_keyword_layout.setVisibility(View.VISIBLE);
            map_filter_keyword_layout.setOnClickListener(view -> {
                // Opens the keyword page with the shared callback; its answer comes back through
                // OnKeyWordCallBack.
                gotoNextPage(MapKeywordSearchFragment.newInstance(mapSelectFilterCallBack, mSearchData), true, true);
            });
            startLocUpdate();
        } else {
            // 如果來自工作或公司
            TextView titleTv = view.findViewById(R.id.title_name);
            if (isFromJob) {
                titleTv.setText(getString(R.string.title_detail_map_job));
            } else {
                titleTv.setText(getString(R.string.title_detail_map_com));
            }
            // The job list is checked first; the company list is copied only when the job list is
            // null or empty.
            if (fromJobList != null && fromJobList.size() != 0) {
                jobList = new ArrayList<>();
                jobList.addAll(fromJobList);
            } else if (formComList != null && formComList.size() != 0) {
                companyList = new ArrayList<>();
                companyList.addAll(formComList);
            }
        }

        setupOtherView(view);

        // The map is a child fragment of this layout, so it is looked up through the child
        // fragment manager and its lifecycle calls are forwarded by hand here, in onPause and in
        // onResume.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapValueLayout);
        try {
            if (mMapFragment != null) {
                mMapFragment.onCreate(savedInstanceState);
                // Result arrives in onMapReady, which hands the map to mapHandle.
                mMapFragment.getMapAsync(this);
            }
        } catch (BadParcelableException e) {
            e.printStackTrace();
            onFragmentBackPressed();
        }
        setBottomSheet(view);
        return view;
    }


    /**
     * Resets the static lists so a later instance does not plot this one's data; mGoogleMap is
     * null when the map never became ready, and the catch absorbs that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            jobList = new ArrayList<>();
            fromJobList = new ArrayList<>();
            companyList = new ArrayList<>();
            formComList = new ArrayList<>();
            mGoogleMap.clear();
        } catch (Exception e) {
            e.getStackTrace();
        }

    }


    /**
     * Wires the widgets shared by both modes; the title bar is hidden in from-mode, and onResume
     * repeats that rule.
     */
    private void setupOtherView(View view) {
        view.findViewById(R.id.titleView).setVisibility(checkFrom() ? View.GONE : View.VISIBLE);
        mSearchcount = (TextView) view.findViewById(R.id.map_search_count);
        mBottomLayout = (RelativeLayout) view.findViewById(R.id.bottomlayout);
        collectCount = (TextView) view.findViewById(R.id.collect_count);
        collectionAnimation = view.findViewById(R.id.collection_animation);
        // get locatioin
        ImageButton mapLoc = (ImageButton) view.findViewById(R.id.map_mylocation_button);
        mapLoc.setOnClickListener(v -> {
            // Moves to the known device location, or only refreshes now_loc when none is known yet
            // (see getLocation).
            getLocation();
        });

        LinearLayout mMapFilterBtn = (LinearLayout) view.findViewById(R.id.map_filter_btn);
        mMapFilterBtn.setOnClickListener(v -> gotoNextPage(MapFilterFragment.newInstance(mapSelectFilterCallBack, mSearchData), true, true));
        mRecyclerViewlayout = (LinearLayout) view.findViewById(R.id.map_recycler_layout);
    }


    /**
     * The root view must be focusable and focused to get key events, which is why this runs on
     * every onResume.
     */
    private void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // 攔截back鍵
                if (mapKeyword != null) {
                    // Only ACTION_UP of back is consumed; the down event and all keys in from-mode
                    // (mapKeyword null) fall through with false.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        String mapkeyword = mapKeyword.getText().toString().trim();
                        if (mapkeyword.isEmpty()) {
                            gotoBack();
                        } else {
                            btClear.setVisibility(View.GONE);
                            mapKeyword.setText("");
                            if (!Utils.getUtils(getBaseActivity()).checkLocationPermission(getActivity())) {
                                clearMark();
                                mSearchcount.setText("");
                                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_location_no_granted_loc), R.drawable.icon_view_22_warning);
                            } else {
                                getLocation();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * The result list gets a top margin of one eighteenth of the screen height, e.g. 1920 px / 18
     * = 106 px, and the sheet ends collapsed; any failure is swallowed and leaves the default
     * layout.
     */
    private void setBottomSheet(View view) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            height = height / 18;
            View bottomSheet = view.findViewById(R.id.bottomlayout);
            View resultLayout = view.findViewById(R.id.map_recycler_layout);
            mBottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet);
            mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, height, 0, 0);
            resultLayout.setLayoutParams(params);
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * 初始化地圖
     *
     * @param googleMap
     */
    private void mapHandle(GoogleMap googleMap) {
        // ClusterManager takes marker clicks in both modes. In search mode camera idle goes to
        // cameraIdleListener, which fetches data, so clusters are rebuilt by setMap after each
        // result; in from-mode ClusterManager gets camera idle and the given list is plotted at
        // once.
        try {
            mGoogleMap = googleMap;
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
            mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
            // The custom renderer controls how items and clusters are drawn; mClusterManager must
            // exist before any setMap call.
            mClusterManager = new ClusterManager<JobMapItem>(getBaseActivity(), googleMap);
            JobMapRenderer clusterRenderer = new JobMapRenderer(getBaseActivity(), mGoogleMap, mClusterManager);
            clusterRenderer.setAnimation(true);
            mClusterManager.setRenderer(clusterRenderer);
            mGoogleMap.setOnMarkerClickListener(mClusterManager);

            if (!checkFrom()) {
                mGoogleMap.setOnCameraIdleListener(cameraIdleListener);
                getGpsData();
            } else {
                mGoogleMap.setOnCameraIdleListener(mClusterManager);
                setMap();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 判斷是否來自其他頁面
     *
     * @return 是否
     */
    private boolean checkFrom() {
        // True when a factory supplied a job or company list; false means map-search mode.
        return isFromJob || isFromCom;
    }

    /**
     * Called from mapHandle and again from onRequestPermissionsResult after request code 5 is
     * granted.
     */
    private void getGpsData() {
        try {
            if (Utils.checkHasMyLocationPermission(getBaseActivity())) {
                getLastLocation();
            } else {
                ActivityCompat.requestPermissions(getBaseActivity(), Utils.PERMS_LOCATION, 5);
            }
            // Centres at zoom 15 on the device location or, failing that, on lat_now/lng_now; the
            // idle event that follows reaches cameraIdleListener while isShowMarker is false,
            // which issues a search.
            CameraUpdate mMoveTo = CameraUpdateFactory.newLatLngZoom(this.now_loc != null ? this.now_loc : new LatLng(lat_now, lng_now), 15f);
            mGoogleMap.moveCamera(mMoveTo);
            // Draws the location dot only when now_loc was found.
            setLocationMarker();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * Search-mode camera handler: every settled move outside the cooldown makes the new center the
     * query point and fetches again.
     */
    private GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            if (isShowMarker) {
                return;
            }
            LatLng center = mGoogleMap.getCameraPosition().target;
            lat_now = center.latitude;
            lng_now = center.longitude;
            getJobMapInfo();
        }
    };


    /**
     * 加入所有標記並設定點擊事件
     */
    private void addMarkAll() {
        // Returns early only when both lists are null; an empty list still clears the count and
        // re-clusters.
        if (jobList == null && companyList == null) {
            return;
        }
        // Camera fitting happens in from-mode and on the first search-mode load only; loadMap is
        // cleared here so later searches keep the user's view.
        if (checkFrom() || loadMap) {
            loadMap = false;
            ArrayList<JobMapItem> tempList = getFromTypeMapItem();
            setFromJobMap(tempList);
        }
        try {
            // Items stay in mapItemArrayList across fetches, so after clearMark all earlier pins
            // plus the new ones are re-added and the count shows the running total.
            mapItemArrayList.addAll(getFromTypeMapItem());
            for (JobMapItem jobMapItem : mapItemArrayList) {
                mClusterManager.addItem(jobMapItem);
            }
            mSearchcount.setText(String.valueOf(mapItemArrayList.size()));
            mClusterManager.cluster();
            // Once the total passes 1250 the list is emptied after clustering, e.g. 1200 kept plus
            // 100 new shows 1300 pins now, but the next setMap rebuilds only from that fetch.
            if (mapItemArrayList.size() > 1250) {
                mapItemArrayList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            dismissProgressView();
        }
         /*
        設置 cluster 標記被點擊後做的動作
         */
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<JobMapItem>() {
            // Cluster tap: every cluster marker is matched by position to the algorithm's clusters
            // at the current zoom and redrawn plain with its count, the tapped one gets the focus
            // icon, every single pin is reset, and the sheet lists the cluster's items. Returning
            // true suppresses the map's default tap handling.
            @Override
            public boolean onClusterClick(Cluster<JobMapItem> cluster) {
                Collection<Marker> clusterMarkers = mClusterManager.getClusterMarkerCollection().getMarkers();
                Collection<Marker> unClusterMarkers = mClusterManager.getMarkerCollection().getMarkers();
                float zoom = mGoogleMap.getCameraPosition().zoom;
                Set<? extends Cluster<JobMapItem>> clusterSets = mClusterManager.getAlgorithm().getClusters(zoom);
                try {
                    //設置未被選中 --> Cluster Marker
                    for (Marker clusterMarker : clusterMarkers) {
                        for (Cluster<JobMapItem> clusterItem : clusterSets) {
                            if (clusterItem.getPosition().equals(clusterMarker.getPosition())) {
                                clusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(false, clusterItem.getSize())));
                            }
                        }
                        //設置被選中 →Cluster Marker
                        if (clusterMarker.getPosition().equals(cluster.getPosition())) {
                            clusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(true, cluster.getSize())));
                        }
                    }
                    //設置未被選中 ->UnCluster Marker
                    for (Marker unClusterMarker : unClusterMarkers) {
                        unClusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(false, 1)));
                    }
                    // Starts the cooldown so a camera settle right after the tap does not start a
                    // new search that would replace the pins.
                    dontGetNewData();
                    // 選入到Cluster裡面的Marker
                    setClusterType(cluster.getItems());
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return true;
            }
        });
        //單一標記被點擊後做的動作
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<JobMapItem>() {
            // Single pin tap: all clusters are redrawn plain, the pin at the tapped item's
            // position gets the focus icon with count 1 and the others the plain icon, then the
            // sheet lists just that item.
            @Override
            public boolean onClusterItemClick(JobMapItem jobMapItem) {
                float zoom = mGoogleMap.getCameraPosition().zoom;
                Collection<Marker> unClusterMarkers = mClusterManager.getMarkerCollection().getMarkers();
                Collection<Marker> clusterMarkers = mClusterManager.getClusterMarkerCollection().getMarkers();
                Set<? extends Cluster<JobMapItem>> clusterSets = mClusterManager.getAlgorithm().getClusters(zoom);
                try {
                    // 未被選中
                    for (Marker clusterMarker : clusterMarkers) {
                        for (Cluster<JobMapItem> clusterItem : clusterSets) {
                            if (clusterItem.getPosition().equals(clusterMarker.getPosition())) {
                                clusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(false, clusterItem.getSize())));
                            }
                        }
                    }
                    // 被選中
                    for (Marker unClusterMarker : unClusterMarkers) {
                        if (unClusterMarker.getPosition().equals(jobMapItem.getPosition())) {
                            unClusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(true, 1)));
                            // 未被選中
                        } else {
                            unClusterMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(false, 1)));
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }

                setSingleClusterType(jobMapItem);
                return true;
            }
        });
    }

    /**
     * 依來源將工作或公司轉成地圖標記，並排除已存在的標記
     *
     * @return 新的標記列表
     */
    private ArrayList<JobMapItem> getFromTypeMapItem() {
        // Builds pins from companyList in company mode and from jobList otherwise; entries with
        // missing, empty or non-positive coordinates are skipped because both values must exceed
        // 1.
        ArrayList<JobMapItem> mapItems = new ArrayList<>();
        if (isFromCom) {
            for (CompanyData companyData : companyList) {
                if (companyData.getXPoint() != null && !companyData.getXPoint().isEmpty()
                        && companyData.getYPoint() != null && !companyData.getYPoint().isEmpty()) {
                    double pointX = Double.parseDouble(companyData.getXPoint());
                    double pointY = Double.parseDouble(companyData.getYPoint());
                    if (pointX > 1 && pointY > 1) {
                        mapItems.add(new JobMapItem(pointX, pointY, companyData.getCompanyId(), companyData.getCompanyName(), companyData));
                    }
                }
            }
        } else {
            for (JobData jobData : jobList) {
                if (jobData.getXPoint() != null && !jobData.getXPoint().isEmpty()
                        && jobData.getYPoint() != null && !jobData.getYPoint().isEmpty()) {
                    double pointX = Double.parseDouble(jobData.getXPoint());
                    double pointY = Double.parseDouble(jobData.getYPoint());
                    if (pointX > 1 && pointY > 1) {
                        mapItems.add(new JobMapItem(pointX, pointY, jobData.getPosition(), jobData.getCompanyName(), jobData));
                    }
                }
            }
        }
        // Iterates a copy because items are removed from mapItems inside the loop; a new pin is
        // dropped when an existing pin has the same position ID, and any exception leaves the list
        // as filtered up to that point.
        try {
            ArrayList<JobMapItem> tempItems = new ArrayList<>(mapItems);
            for (JobMapItem oldItem : mapItemArrayList) {
                for (JobMapItem newItem : tempItems) {
                    if (oldItem.getJobData().getPositionID().equals(newItem.getJobData().getPositionID())) {
                        mapItems.remove(newItem);
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return mapItems;
    }

    /**
     * Fits the camera to every given pin with padding of 10% of screen width, e.g. 1080 px gives
     * 108 px; with no pins the camera is left alone.
     */
    private void setFromJobMap(ArrayList<JobMapItem> tempList) {
        if (tempList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (JobMapItem item : tempList) {
            builder.include(item.getPosition());
        }
        LatLngBounds bounds = builder.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (width * 0.10); // offset from edges of the map 10% of screen
        // The cooldown keeps this move from triggering a fetch in search mode.
        dontGetNewData();
        CameraUpdate mMoveTo = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        mGoogleMap.moveCamera(mMoveTo);
    }

    /**
     * Each call posts its own one-second reset, so two calls half a second apart clear the flag
     * one second after the first.
     */
    private void dontGetNewData() {
        isShowMarker = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowMarker = false;
            }
        }, 1000);
    }

    /**
     * Builds a pin bitmap with the focus or normal background and the count as text; counts above
     * 99 read "99+", so 150 shows "99+" and 42 shows "42". IconGenerator.makeIcon writes the text
     * into the child whose id is amu_text, which is why the TextView gets that id.
     */
    private Bitmap getClusterIconGen(boolean isFocus, int size) {
        Drawable clusterDraw;
        Bitmap clusterIcon;
        if (isFocus) {
            clusterDraw = ContextCompat.getDrawable(getBaseActivity(), R.drawable.button_pin_focus);
        } else {
            clusterDraw = ContextCompat.getDrawable(getBaseActivity(), R.drawable.button_pin_normal);
        }
        IconGenerator iconFactory = new IconGenerator(getBaseActivity());
        TextView textView = new TextView(getBaseActivity());
        textView.setTextAppearance(getBaseActivity(), R.style.ClusterTextReadStyle);
        textView.setId(R.id.amu_text);
        textView.setGravity(Gravity.CENTER);
        // The bottom padding lifts the number above the pin's point.
        textView.setPadding(0, 0, 0, 25);
        textView.setLayoutParams(new FrameLayout.LayoutParams(clusterDraw.getIntrinsicWidth(), clusterDraw.getIntrinsicHeight()));
        iconFactory.setContentView(textView);
        iconFactory.setBackground(clusterDraw);
        if (size > 99) {
            clusterIcon = iconFactory.makeIcon("99+");
        } else {
            clusterIcon = iconFactory.makeIcon(String.valueOf(size));
        }
        return clusterIcon;
    }

    /**
     * 清除並重新加入Marker
     */
    private void clearMark() {
        // Removes clustered pins only; mapItemArrayList is kept, so setMap can add them back.
        mClusterManager.clearItems();
        mClusterManager.cluster();
    }


    /**
     * Adds a flat dot centred on the device position as a plain map marker, outside the
     * ClusterManager, so clearMark leaves it while mGoogleMap.clear removes it; it also makes that
     * position the query center.
     */
    private void setLocationMarker() {
        if (this.now_loc == null) {
            return;
        }
        lat_now = this.now_loc.latitude;
        lng_now = this.now_loc.longitude;
        LatLng latLng = new LatLng(lat_now, lng_now);
        mGoogleMap.addMarker(new MarkerOptions()
                .flat(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.button_position__location_point))
                .anchor(0.5f, 0.5f)
                .position(latLng));

    }

    /*
     * For Filter Condition
     */
    private void onSelectFilterSuccess(SearchData searchData) {
        // Applies a filter: sets job type and duties, takes coordinates from the selected place
        // list (the last entry with both values wins), geocodes a chosen area, animates to the
        // center at zoom 14 and fetches at once instead of waiting for camera idle.
        if (searchData == null) {
            return;
        }
        try {
            ArrayList<BaseOptionType> regionList = checkDataType(searchData);
            if (searchData.getType() == 0) {
                jobType = 1;
            } else {
                jobType = searchData.getType();
            }
            selectedDutyStr = searchData.getDutyCodeListString();
            for (BaseOptionType item : regionList) {
                if (item.getLat() != null && item.getLng() != null) {
                    lat_now = Double.parseDouble(item.getLat());
                    lng_now = Double.parseDouble(item.getLng());
                }
            }
            String region = "";
            // 選縣市會回來到這
            if (searchData.getAreaList() != null && searchData.getAreaList().size() != 0) {
                // A single area uses the combined name list for the two areas named by those
                // resources and its short name otherwise; with several areas region stays empty
                // and the empty string is geocoded.
                if (searchData.getAreaList().size() == 1) {
                    if (searchData.getAreaList().get(0).getNameC().equals(getBaseActivity().getString(R.string.taiwan)) ||
                            searchData.getAreaList().get(0).getNameC().equals(getBaseActivity().getString(R.string.taiwan_other))) {
                        region = searchData.getAreaNameListString("");
                    } else {
                        region = searchData.getAreaList().get(0).getNameA();
                    }
                }
                getMapInfoFromAddress(region);
            }
            this.searchData = searchData;
            dontGetNewData();
            CameraUpdate mMoveUpTo = CameraUpdateFactory.newLatLngZoom(new LatLng(lat_now, lng_now), 14f);
            mGoogleMap.animateCamera(mMoveUpTo);

            getMapData();
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * 由地址找經緯度
     *
     * @param region 區域字串
     */
    private void getMapInfoFromAddress(String region) {
        // Builds a geocoding query from the region plus a suffix chosen by resource string, then
        // moves the camera to the first address; with no map or no match neither the camera nor
        // lat_now/lng_now changes.
        if (mGoogleMap == null) {
            return;
        }
        showCustomProgressView(true);
        String city_cls = "";
        if (region.equals(getString(R.string.taipel)) || region.equals(getString(R.string.newtaipel)) || region.equals(getString(R.string.keelong))
                || region.equals(getString(R.string.hsinchu)) || region.equals(getString(R.string.taichung)) || region.equals(getString(R.string.chiayi))
                || region.equals(getString(R.string.tainan)) || region.equals(getString(R.string.kaohsiung))) {
            city_cls = getBaseActivity().getString(R.string.city_hill);
        }
        if (region.equals(getString(R.string.ilan)) || region.equals(getString(R.string.taoyuan)) || region.equals(getString(R.string.miaoli)) || region.equals(getString(R.string.nantou)) || region.equals(getString(R.string.changhua))
                || region.equals(getString(R.string.yunlin)) || region.equals(getString(R.string.pingtung)) || region.equals(getString(R.string.hualien)) || region.equals(getString(R.string.taito))
                || region.equals(getString(R.string.penghu)) || region.equals(getString(R.string.jinmen)) || region.equals(getString(R.string.renkko))) {
            city_cls = getBaseActivity().getString(R.string.city_gover);
        }
        // Names not in either list get a suffix from their last character; one-character names get
        // none.
        if (city_cls.equals("") && region.length() > 1) {
            if (region.subSequence(region.length() - 1, region.length()).equals(getString(R.string.city)) ||
                    region.subSequence(region.length() - 1, region.length()).equals(getString(R.string.county))) {
                city_cls = getBaseActivity().getString(R.string.government);
            }
            if (region.subSequence(region.length() - 1, region.length()).equals(getString(R.string.township)) ||
                    region.subSequence(region.length() - 1, region.length()).equals(getString(R.string.town)) ||
                    region.subSequence(region.length() - 1, region.length()).equals(getString(R.string.area))) {
                city_cls = getBaseActivity().getString(R.string.office);
            }
        }
        String cityString = region + city_cls;
        // The address list comes back directly, so the progress view covers the lookup and is
        // dismissed right after.
        List<Address> addresses = BaseUtils.getUtils(getBaseActivity()).addressToLatLon(cityString);
        dismissProgressView();
        if (addresses != null && addresses.size() > 0) {
            double loc_x_num = addresses.get(0).getLatitude();
            double loc_y_num = addresses.get(0).getLongitude();
            LatLngInfo latLngInfo = new LatLngInfo(loc_x_num, loc_y_num);
            lat_now = latLngInfo.getLatitude();
            lng_now = latLngInfo.getLongitude();
            LatLng location = new LatLng(lat_now, lng_now);
            CameraUpdate mMoveTo = CameraUpdateFactory.newLatLngZoom(location, 15f);
            mGoogleMap.moveCamera(mMoveTo);
        }
    }

    /**
     * 從篩選條件中找出需要的地區類別
     *
     * @param searchData
     * @return 從中找出需要的地區類別
     */
    private ArrayList<BaseOptionType> checkDataType(SearchData searchData) {
        // Takes only the first non-empty list, in the order Mrt, School, Train, Busin; a filter
        // with none yields an empty list and leaves the center unchanged.
        ArrayList<BaseOptionType> locList = new ArrayList<>();
        try {
            if (searchData.getMrtList() != null && searchData.getMrtList().size() != 0) {
                locList.addAll(searchData.getMrtList());
            } else if (searchData.getSchoolList() != null && searchData.getSchoolList().size() != 0) {
                locList.addAll(searchData.getSchoolList());
            } else if (searchData.getTrainList() != null && searchData.getTrainList().size() != 0) {
                locList.addAll(searchData.getTrainList());
            } else if (searchData.getBusinList() != null && searchData.getBusinList().size() != 0) {
                locList.addAll(searchData.getBusinList());
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return locList;
    }


    @Override
    public void onPause() {
        // Company mode sends an analytics event each time the page pauses.
        if (isFromCom) {
            //GA 事件
            this.sendFireBaseandGAEvent(getString(R.string.event_company_search_map), "click", false);
        }
        // In map-search mode, map drawings, including the location marker, are cleared on pause.
        // onMapReady is not called again, so markers come back only on the next load.
        mMapFragment.onPause();
        super.onPause();

        if (mGoogleMap != null && !checkFrom()) {
            mGoogleMap.clear();
        }
        // The location updates started in onCreateView are removed here and not restarted in
        // onResume.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(this.locationListener);
        }
    }

    /**
     * Called once by getMapAsync; all map setup happens in mapHandle.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapHandle(googleMap);
    }

    /*
     * For Filter Condition end
     *=========================================================================================
     * For GPS start
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Location is treated as granted only when the first two results are both granted; a
        // shorter array or any denial shows the warning.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 4:

                    break;
                case 5:
                    // Code 5 comes from getGpsData, so a grant retries it; code 4 does nothing.
                    getGpsData();
                    break;
                default:
                    break;
            }
        } else {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_location_no_granted_loc), R.drawable.icon_view_22_warning);
        }
    }

    /**
     * Registers for updates every 1000 ms with no minimum distance on each enabled provider;
     * without permission nothing is registered.
     */
    private void startLocUpdate() {
        if (!Utils.getUtils(getBaseActivity()).checkLocationPermission(getActivity())) {
            return;
        }
        checkLocProvide();

        if (bProvideLocGps) {
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    1000,
                    0,
                    locationListener);
        }
        if (bProvideLocNet) {
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    1000,
                    0,
                    locationListener);
        }
    }

    /**
     * Providers can be switched between calls, so this runs before each read or request.
     */
    private void checkLocProvide() {
        bProvideLocNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        bProvideLocGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Every callback is empty; positions are read with getLastKnownLocation in getLastLocation.
     */
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * GPS is tried first and network second; now_loc is reset first so it stays null when neither
     * has a fix, while lat_now/lng_now keep their earlier values.
     */
    private void getLastLocation() {
        if (!Utils.getUtils(getBaseActivity()).checkLocationPermission(getActivity())) {
            return;
        }
        checkLocProvide();
        now_loc = null;
        if (bProvideLocGps) {
            Location lastLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastLoc != null) {
                now_loc = new LatLng(lastLoc.getLatitude(), lastLoc.getLongitude());
                lat_now = now_loc.latitude;
                lng_now = now_loc.longitude;
                return;
            }
        }
        if (bProvideLocNet) {
            Location lastLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastLoc != null) {
                now_loc = new LatLng(lastLoc.getLatitude(), lastLoc.getLongitude());
                lat_now = now_loc.latitude;
                lng_now = now_loc.longitude;
                return;
            }
        }
    }

    /*
     * For GPS end
     *=========================================================================================
     * For API start
     */
    private void getLocation() {
        // With a known position the accumulated pins are dropped and the camera animates to zoom
        // 17, whose idle event triggers a fresh search; otherwise the position is only refreshed
        // and the camera stays put.
        if (now_loc != null) {
            if (mapItemArrayList != null && mapItemArrayList.size() != 0) {
                mapItemArrayList = new ArrayList<>();
            }
            CameraUpdate mMoveTo = CameraUpdateFactory.newLatLngZoom(now_loc, 17f);
            mGoogleMap.animateCamera(mMoveTo);
        } else {
            getLastLocation();
        }
    }

    /**
     * Hides the result sheet before each search so it never lists pins from an old result.
     */
    private void getJobMapInfo() {
        setResultLayoutShow(false);
        // 防止沒給過經緯度
        if (lat_now == 0 || lng_now == 0) {
            return;
        }
        if (isResume) {
            setJobResume(mResumeGuid);
        } else {
            getMapData();
        }
    }

    /**
     * Uses the filter endpoint when checkFilter finds any condition, with null strings sent as
     * empty, and the work-type endpoint otherwise; both answer in onResult with their ApiAction
     * tag.
     */
    private void getMapData() {
        showCustomProgressView(true);
        if (checkFilter()) {
            LatLng latLng = new LatLng(lat_now, lng_now);
            ApiManager.getInstance().getMapJobListByFilter(
                    ApiAction.API_JOB_ACTION_MAP_JOB_BY_FILTER,
                    latLng.latitude,
                    latLng.longitude,
                    String.valueOf(jobType),
                    searchData.getKeyword() == null ? "" : searchData.getKeyword(),
                    searchData.getDutyCodeListString() == null ? "" : searchData.getDutyCodeListString(),
                    searchData.getSearchRange(),
                    searchData.getTradeCodeListString() == null ? "" : searchData.getTradeCodeListString(),
                    this);
        } else {
            ApiManager.getInstance().getMapJobListByWorkType(
                    ApiAction.API_JOB_ACTION_MAP_JOB_BY_WORKTYPE,
                    String.valueOf(lat_now),
                    String.valueOf(lng_now),
                    String.valueOf(jobType),
                    selectedDutyStr,
                    this);
        }
    }

    /**
     * True when the filter has a duty list, a trade list, a nonzero range or a keyword; null
     * filter means false.
     */
    private boolean checkFilter() {
        if (searchData == null) {
            return false;
        } else if (searchData.getDutyCodeListString() != null && !searchData.getDutyCodeListString().isEmpty()) {
            return true;
        } else if (searchData.getTradeCodeListString() != null && !searchData.getTradeCodeListString().isEmpty()) {
            return true;
        } else if (searchData.getSearchRange() != 0) {
            return true;
        } else {
            return searchData.getKeyword() != null && !searchData.getKeyword().isEmpty();
        }
    }

    /**
     * Runs after a successful fetch; with a zero coordinate it shows the GPS error instead of
     * redrawing.
     */
    private void getJobMapInfoSuccess() {
        if (lat_now == 0 || lng_now == 0) {
            showBaseSnackBar(getString(R.string.Msg_GpsError));// 無法取得位置資訊
        } else {
            setMap();
        }
    }

    /**
     * Only for a logged-in user with user data; otherwise no request is sent and no progress view
     * is shown. "all" is sent as an empty GUID.
     */
    private void setJobResume(String guid) {
        if (isLogin() && getUserData() != null) {
            showCustomProgressView(true);
            String userId = getUserData().getUserID();
            if (!guid.isEmpty() && guid.equals("all")) {
                guid = "";
            }
            ApiManager.getInstance().getMapJobByResume(
                    ApiAction.API_JOB_ACTION_MAP_JOB_BY_RESUMES,
                    String.valueOf(lat_now),
                    String.valueOf(lng_now),
                    userId,
                    guid,
                    this);
        }
    }

    /*
     * 通知更新
     */
    private void setMap() {
        // Clearing first means addMarkAll rebuilds every pin, which its dedupe step relies on.
        clearMark();
        addMarkAll();
    }

    /**
     * Forwards resume to the map fragment, takes focus again for the back key, restores the
     * location manager if needed and reapplies the title rule.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapFragment.onResume();
        getFocus();
        getBaseActivity().noTitle();
        if (locationManager == null) {
            locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        }
        view.findViewById(R.id.titleView).setVisibility(checkFrom() ? View.GONE : View.VISIBLE);
    }


    /**
     * for callback
     */
    private MapSelectFilterCallBack mapSelectFilterCallBack = new MapSelectFilterCallBack() {
        // New filter: drops the resume mode and all kept pins and results, stores the filter for
        // the next filter page, then applies it.
        @Override
        public void OnFilterCallBack(SearchData searchData) {
            setResultLayoutShow(false);
            mapItemArrayList = new ArrayList<>();
            jobList = new ArrayList<>();
            isResume = false;
            MapJobFragment.this.mSearchData = searchData;
            onSelectFilterSuccess(searchData);
        }

        // Keyword result: shows the keyword with a clear button that reopens the keyword page.
        // Nonzero coordinates move the camera at zoom 14 with no cooldown, so the idle event
        // starts the search; otherwise the keyword itself is geocoded.
        @Override
        public void OnKeyWordCallBack(Double lat, Double lng, String keyword) {
            //回來關鍵字
            mapKeyword.setText(keyword);
            btClear.setVisibility(mapKeyword.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
            btClear.setOnClickListener((view) -> {
                mapKeyword.setText("");
                btClear.setVisibility(View.GONE);
                gotoNextPage(MapKeywordSearchFragment.newInstance(mapSelectFilterCallBack, mSearchData), true, true);
            });
            mapItemArrayList = new ArrayList<>();
            if (lat != 0 && lng != 0) {
                CameraUpdate mMoveTo = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14f);
                mGoogleMap.moveCamera(mMoveTo);
            } else {
                getMapInfoFromAddress(keyword);

            }
        }

        // Switches to resume mode: later idle fetches use this GUID, and the filter pages get a
        // fresh SearchData.
        @Override
        public void OnResumeSelect(String guid) {
            setResultLayoutShow(false);
            MapJobFragment.this.mSearchData = new SearchData();
            mapItemArrayList = new ArrayList<>();
            isResume = true;
            mResumeGuid = guid;
            setJobResume(guid);
        }

        @Override
        public void onSearchBarCallback(String keyword) {
            mapKeyword.setText(keyword);
        }
    };


    /**
     * Company rows open the company page by ID; job rows open the job page with this fragment as
     * its MapListListener, so its collect changes can come back through onMapListListener.
     */
    @Override
    public void onClickJobItem(int pos, Object data) {
        clickPos = pos;
        if (isFromCom) {
            gotoNextPage(CompanyDetailFragment.newInstance(((CompanyData) data).getCompanyId()), true, true);
        } else {
            JobDetailPageFragment fragment = new JobDetailPageFragment();
            fragment.setJobData((JobData) data);
            fragment.setMapListLintener(this);
            gotoNextPage(fragment);
        }
    }

    /**
     * Called back from the job page: refreshes the collect count and redraws only the row that was
     * opened.
     */
    @Override
    public void onMapListListener() {
        showCollectCount(collectCount);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(clickPos);
        }
    }

    /**
     * One pin becomes a one-item list of job or company data, per mode.
     */
    private void setSingleClusterType(JobMapItem jobMapItem) {
        if (isFromCom) {
            mClusterComArrayList.clear();
            mClusterComArrayList.add(jobMapItem.getComData());
            setClusterComDataRecycleView(mClusterComArrayList);
        } else {
            mClusterJobArrayList.clear();
            mClusterJobArrayList.add(jobMapItem.getJobData());
            setClusterJobDataRecycleView(mClusterJobArrayList);
        }
    }

    /**
     * Collects the data of every item in the tapped cluster, per mode, into the reused list.
     */
    private void setClusterType(Collection<JobMapItem> items) {
        if (isFromCom) {
            mClusterComArrayList.clear();
            for (JobMapItem jobMapItem : items) {
                mClusterComArrayList.add(jobMapItem.getComData());
            }
            setClusterComDataRecycleView(mClusterComArrayList);
        } else {
            mClusterJobArrayList.clear();
            for (JobMapItem jobMapItem : items) {
                mClusterJobArrayList.add(jobMapItem.getJobData());
            }
            setClusterJobDataRecycleView(mClusterJobArrayList);
        }
    }

    private void setClusterJobDataRecycleView(ArrayList<JobData> dataArrayList) {
        try {
            // mAdapter is kept so collect results in onResult can refresh it through
            // changeJobCollectUI.
            mAdapter = new JobSearchListRecycleAdapter(getBaseActivity(), dataArrayList, true, this, null);
            setNewRecycler(mAdapter);
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    private void setClusterComDataRecycleView(ArrayList<CompanyData> dataArrayList) {
        try {
            CompanyListRecycleAdapter adapterCom = new CompanyListRecycleAdapter(getBaseActivity(), dataArrayList, true, this);
            setNewRecycler(adapterCom);
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Showing sets the peek height to one eighteenth plus one fifth of the screen height, e.g.
     * 1920 px gives 106 + 384 = 490 px, then collapses and slides the sheet up; hiding just slides
     * it down and removes it.
     */
    private void setResultLayoutShow(boolean b) { // JOB_CLUSTER
        Animation slide_up = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_up);
        Animation slide_down = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_down);
        try {
            if (b) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                this.getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int topHeight = height / 18 + height / 5;
                mBottomSheetBehaviour.setPeekHeight(topHeight);
                mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
                mBottomLayout.startAnimation(slide_up);
                mBottomLayout.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setAnimation(slide_down);
                mBottomLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Builds a fresh vertical RecyclerView for each tap and replaces whatever the container held,
     * then shows the sheet.
     */
    private void setNewRecycler(StickyViewAdapter stickyViewAdapter) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = new RecyclerView(getBaseActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(stickyViewAdapter);
        mRecyclerViewlayout.removeAllViews();
        mRecyclerViewlayout.addView(recyclerView);
        setResultLayoutShow(true);
    }

    @Override
    public void onResult(ResultHttpData resultData) {
        super.onResult(resultData);
        // Only code 200 is routed by tag; other codes are handled in the branches further down.
        if (resultData.getRtnCode() == 200) {
            switch (resultData.getTag()) {
                case ApiAction.API_JOB_ACTION_MAP_JOB_BY_WORKTYPE:
                case ApiAction.API_JOB_ACTION_MAP_JOB_BY_RESUMES:
                case ApiAction.API_JOB_ACTION_MAP_JOB_BY_FILTER:
                    try {
                        dismissProgressView();
                        if (resultData.getRtnData() == null) {
                            return;
                        }
                        // The map endpoints return a JobData array, which replaces jobList
                        // wholesale before the pins are redrawn.
                        JobData[] jobData = (JobData[]) resultData.getRtnData();
                        jobList = new ArrayList<>(Arrays.asList(jobData));
                        getJobMapInfoSuccess();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_COLLECT_JOB:
                    if (resultData.getRtnCode() == 200) {
                        // mPositionId and collectJob come from the base class; the collected ID is
                        // added before the count and list are refreshed.
                        collectJob.add(mPositionId);
                        Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                        changeJobCollectUI(collectCount, mAdapter);
                    } else {
                        // Session或Token過期
                        if (resultData.getRtnCode() != -5 && resultData.getRtnCode() != -2) {
                            showResultFailDialog(resultData.getRtnCode());
                        }
                    }
                    break;
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID:
                    if (resultData.getRtnCode() == 200) {
                        collectJob.remove(mPositionId);
                        changeJobCollectUI(collectCount, mAdapter);
                    } else {
                        // Session或Token過期
                        if (resultData.getRtnCode() != -5 && resultData.getRtnCode() != -2) {
                            showResultFailDialog(resultData.getRtnCode());
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultData.getTag() == ApiAction.API_JOB_ACTION_COLLECT_JOB || resultData.getTag() == ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID || resultData.getTag() == ApiAction.API_JOB_ACTION_COLLECT_COMPANY || resultData.getTag() == ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY) {
            // Session或Token過期
            if (resultData.getRtnCode() != -5 && resultData.getRtnCode() != -2) {
                showResultFailDialog(resultData.getRtnCode());
            }
        } else {
            // Any other failure except -2 warns that nothing was found and redraws from jobList
            // with the kept pins dropped.
            if (resultData.getRtnCode() != -2) {
                dismissProgressView();
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.no_search_map_item), R.drawable.icon_view_22_warning);
                mapItemArrayList = new ArrayList<>();
                setMap();
            }
        }
    }

}
