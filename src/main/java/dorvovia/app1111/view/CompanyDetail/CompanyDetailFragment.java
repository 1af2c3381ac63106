/*
 * Shows one company's profile. onCreateView binds the layout, restores the collected flag and the
 * nested-page counter, then requests the company detail. onResult fills the header, builds the
 * tabbed content list and then requests similar companies. Tabs and the content RecyclerView are
 * linked both ways through each tab's tag, which is the row index of its section title. The MAP
 * row toggles a map overlay, and the path-planning button finds the current position from cached
 * fixes or live updates before opening a directions URL. The favorite and report controls send
 * their own requests, whose replies also arrive in onResult.
 */
package dorvovia.app1111.view.CompanyDetail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.CompanyDetail;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.InterViewCallback.DetailConentCallback;
import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.ShareHelper;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.DetailAdapter.SameCompanyAdapter;
import dorvovia.app1111.view.CustomView.LogoView;
import dorvovia.app1111.view.JobDetail.DetailAdapter.DetailContentAdapter;
import dorvovia.app1111.view.JobDetail.DetailAdapter.JobDetailContentData;
import dorvovia.app1111.view.JobDetail.OtherJobFragment;
import dorvovia.app1111.view.JobDetail.ReportBottomSheet;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.AppBar.AppBarStateChangeListener;
import dorvovia.app1111.view.Search.Data.ReadData;

import java.util.ArrayList;
import java.util.Date;

/**
 * Receives its async replies through onResult, map readiness through onMapReady, location fixes
 * through onLocationChanged and similar-company taps through ItemListener. Most state lives in
 * fields set in onCreateView or when the detail reply arrives, and several handlers check
 * companyDetail for null before using it.
 */
public class CompanyDetailFragment extends CompanyDetailBaseFragment implements OnMapReadyCallback, LocationListener, ItemLstener {
    private TextView companyNameText, companyBrand;

    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    private Handler mHandler = new Handler();
    /**
     * Current position as decimal strings. An empty string means no fix, and toPathQuery builds no
     * URL while either one is empty.
     */
    private String lat_now = "", lng_now = "";
    private NestedScrollView nestedScrollView;
    private TabLayout tableLayout;
    private AppBarLayout appBarLayout;
    private FrameLayout mMapLayout;
    private RelativeLayout titlebarLayout;
    private ImageButton mPathPlanningButton;
    private ImageView companyBanner;
    private ImageView favorite, icBack;
    /**
     * Ids of collected companies, shared through DataManager under COLLECT_COMPANY_POSITION. A
     * successful collect or delete reply changes the list and writes it back.
     */
    private ArrayList<String> collectCompany;
    private TextView btJobVacancies, titleName;
    /**
     * True while the map overlay is shown. showMode reads it and switchMode flips it.
     */
    private boolean isMapMode = false;
    private RecyclerView mDetailCotentRecycler, sameCompanyRecyclerView;
    private RelativeLayout bodyLayout;
    TextView collectCount;
    /* for path planning */
    private LocationManager locationManager;
    /**
     * bProvideLocNet and bProvideLocGps mirror the providers enabled at the last
     * getLocationProvider call. bIsRequestLocSet marks that the settings screen was opened, so
     * onResume retries. isTipGpsSet records that the GPS tip was shown. bFirstGetMapInfo is set by
     * the first live fix.
     */
    private boolean
            bProvideLocNet = false
            , bProvideLocGps = false
            , bIsRequestLocSet = false
            , isTipGpsSet = false
            , bFirstGetMapInfo = false;
    /**
     * Origin codes for the fromId factories. Within this class only KEY_FROM_SAME_COMPANY is
     * passed, when a similar company is opened.
     */
    public static final int KEY_FROM_JOB_DETAIL = 1;
    public static final int KEY_FROM_JOB_MAIL = 2;
    public static final int KEY_FROM_SEARCH_COMPANY = 3;
    public static final int KEY_FROM_COLLECT_COMPANY = 4;
    public static final int KEY_FROM_COMPANY_VIEWED = 5;
    public static final int KEY_FROM_SAME_COMPANY = 6;

    /**
     * Similar companies after the zero-total filter, in the same order as the adapter's list, so
     * an adapter position indexes straight into this array.
     */
    private CompanyData[] sameCompanyData;
    private String companyId;
    private CompanyDetail companyDetail;
    /**
     * Rows of the content RecyclerView. A tab's tag is the index of its title row in this list.
     */
    private ArrayList<JobDetailContentData> contentDataArrayList;
    private LinearLayoutManager layoutManager;
    private LogoView stamp;
    /**
     * Four slots, each set to 1 by ShowSameList.
     */
    private int[] hideSamePos = new int[4];
    /**
     * Depth of same-company pages, read from DataManager. It stays 0 when the key is absent.
     */
    private int count;


    /**
     * Starts as an empty CompanyData, so collected-state calls work even when the fragment was
     * created from a bare id.
     */
    private CompanyData companyData = new CompanyData();

    /**
     * Builds a title row and adds a tab whose tag is contentDataArrayList.size() at call time.
     * Callers pass the result straight into contentDataArrayList.add, so that size is the index
     * the row will take. With a trade type present, the company-detail title gets tag 0 and the
     * trade row sits at index 1.
     */
    private JobDetailContentData addTitleData(String title) {
        JobDetailContentData data = new JobDetailContentData();
        data.setContentType(false);
        data.setTitle(title);
        tableLayout.addTab(tableLayout.newTab().setText(title).setTag(contentDataArrayList.size()));
        return data;
    }

    /**
     * Builds a content row, leaving the title or content unset when the given string is null or
     * empty. The brief and benefit rows pass "" as the title, so only their text is set.
     */
    private JobDetailContentData getContentData(String title, String data) {
        JobDetailContentData jobData = new JobDetailContentData();
        if (title != null && !title.isEmpty()) {
            jobData.setTitle(title);
        }

        if (data != null && !data.isEmpty()) {
            jobData.setContent(data);
        }


        jobData.setContentType(true);
        return jobData;
    }

    /**
     * One click handler for favorite, share, path planning, vacancies and report, chosen by view
     * id.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_favorite:
                    // A logged-out user is sent to login, with IS_FROM_JOB_LIST stored in
                    // DataManager, instead of toggling the collection.
                    if (isLogin()) {
                        changeCollectedStatus();
                    } else {
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.id.img_share:
                    // Share does nothing until the detail reply has set companyDetail.
                    if (companyDetail != null) {
                        ShareHelper shareHelper = new ShareHelper(
                                getActivity()
                                , companyDetail.getShareTitle()
                                , companyDetail.getShareContent()
                                , companyDetail.getShareLink()
                                , companyDetail.getShareImg());
                        shareHelper.share();
                    }

                    break;
                case R.id.btnPathPlanning:
                    // Ignores taps that Utils.canClickAgain rejects, so rapid repeats do not start
                    // path planning again.
                    if (!Utils.canClickAgain()) {
                        return;
                    }
                    pathPlanning();
                    break;
                case R.id.vacancies:
                    // Opens the company's job list, keyed by companyId.
                    OtherJobFragment otherJobFragment = new OtherJobFragment();
                    otherJobFragment.setData(companyId);
                    gotoNextPage(otherJobFragment);
                    break;
                case R.id.report:
                    if (isLogin()) {
                        showReportDialog();
                    } else {
                        // Records in DataManager that login was started from the report button.
                        DataManager.getInstance(getBaseActivity())
                                .setData(DataManagerKey.LOGIN_DATA_REPORT, true);
                        gotoNextPage(new LoginFragment());
                    }

                    break;
            }
        }
    };

    /**
     * Callbacks from DetailContentAdapter rows. The action string tells which kind of row was
     * tapped.
     */
    private DetailConentCallback conentCallback = new DetailConentCallback() {
        @Override
        public void DetailConentCallback(String apiType) {
            // Rows exist only after the detail reply; this check stops a callback from reading a
            // null detail.
            if (companyDetail == null) return;
            switch (apiType) {
                case "TEL":
                    actionToCallPhone(companyDetail.getTel());
                    break;
                case "WEB":
                    openActityWeb(companyDetail.getInterViewFileWeb());
                    break;
                // Registers this fragment as the back handler, so back closes the map first. The
                // overlay opens only when Utils.setMap returns true.
                case "MAP":
                    getBaseActivity().setBackPressedListener(CompanyDetailFragment.this);
                    if (Utils.setMap(mGoogleMap, companyDetail.getCompanyName(), companyDetail.getAddress(), companyDetail.getXpoint(), companyDetail.getYpoint()))
                        switchMode();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void ShowSameList(int i) {
            // i must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
            hideSamePos[i] = 1;
        }

        @Override
        public void DetailContentMailCallback(String apiType) {

        }


    };


    /*判斷recycler是否正在滾動，如果是利用scrollview滾動，則tab idicator會有異常*/
    private boolean isRecyclerScroll = false;
    /**
     * Tracks whether the content list is being dragged or is settling after a fling.
     * mOnScrollListener changes tabs only while this is true.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    isRecyclerScroll = false;
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    isRecyclerScroll = true;
                    break;
            }
        }
    };

    /*根據滾動的高度來改變tab的狀態*/
    private NestedScrollView.OnScrollChangeListener mOnScrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            //recycler沒有滾動時不去改變tab
            if (!isRecyclerScroll) {
                return;
            }

            // Walks the tabs in order and selects each one whose title row is at or above scrollY.
            // The posted checks run in tab order, so the last tab passed wins. Example: with the
            // list at y 0, title rows at 0 and 600 px and scrollY 700, tab 0 is selected and then
            // tab 1.
            for (int i = 0; i < tableLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tableLayout.getTabAt(i);
                int position = (int) tab.getTag();

                // A missing child view ends the whole pass, not just this tab.
                if (mDetailCotentRecycler.getChildAt(position) == null) {
                    return;
                }

                try {
                    mDetailCotentRecycler.post(() -> {
                        if (scrollY >= mDetailCotentRecycler.getY() + mDetailCotentRecycler.getChildAt(position).getY()) {
                            // The listener is detached around selectTab, so selecting the tab in
                            // code does not run onTabSelected and scroll the page back.
                            tableLayout.removeOnTabSelectedListener(onTabSelectedListener);
                            tableLayout.selectTab(tab, true);
                            tableLayout.addOnTabSelectedListener(onTabSelectedListener);
                        }
                    });
                } catch (Exception e) {
                    e.getStackTrace();
                }

            }
        }
    };

    /*根據被選擇的tab，來滾動scroll到指定的位置*/
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        // Scrolls the page to the tapped tab's title row. The target y is the list's own y plus
        // that row's y inside the list. A tag with no matching child view leaves the page where it
        // is.
        @Override
        public void onTabSelected(TabLayout.Tab p0) {
            try {
                int position = (int) p0.getTag();
                if (mDetailCotentRecycler.getChildAt(position) == null) {
                    return;
                }
                if ((mDetailCotentRecycler != null) && (nestedScrollView != null)) {
                    // Posted so that the positions are read after any pending layout pass.
                    mDetailCotentRecycler.post(() -> {
                        float y = (mDetailCotentRecycler.getY() + mDetailCotentRecycler.getChildAt(position).getY());
                        nestedScrollView.smoothScrollTo(0, (int) y);
                    });

                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab p0) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab p0) {

        }
    };

    /**
     * Rebuilds contentDataArrayList in a fixed order, skipping every field that is null or empty.
     * Only the company-detail, profile, benefit and place groups go through addTitleData, so only
     * they get tabs. The adapter is created after the list is complete, so it receives every row
     * at once.
     */
    private void setupCotentRecycler(CompanyDetail detail) {
        if (detail == null) {
            return;
        }
        contentDataArrayList = new ArrayList<>();

        // The company-detail tab exists only when a trade type does. Without one, the address,
        // web, phone and other rows below still appear but under no tab.
        if (detail.getTrade() != null && !detail.getTrade().isEmpty()) {
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.title_company_detail)));
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.trade_type), detail.getTrade()));
        }

        if (detail.getAddress() != null && !detail.getAddress().isEmpty()) {
            JobDetailContentData addressData = new JobDetailContentData();

            // Coordinates are copied only when both are present, so the address row never holds
            // half a point.
            if (detail.getXpoint() != null && detail.getYpoint() != null) {
                addressData.setxPoint(detail.getXpoint());
                addressData.setyPoint(detail.getYpoint());
            }
            addressData.setTitle(getBaseActivity().getString(R.string.contact_address));
            addressData.setContent(detail.getAddress());
            addressData.setContentType(true);
            contentDataArrayList.add(addressData);
        }

        if (detail.getWeb() != null && !detail.getWeb().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.web_url), detail.getWeb()));
        }

        if (detail.getTel() != null && !detail.getTel().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.phone), detail.getTel()));
        }

        if (detail.getFax() != null && !detail.getFax().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.fax), detail.getFax()));
        }
        if (detail.getCapital() != null && !detail.getCapital().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.capital), detail.getCapital()));
        }
        if (detail.getStaff() != null && !detail.getStaff().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.employee_count), detail.getStaff()));
        }
        if (detail.getChairman() != null && !detail.getChairman().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.principal), detail.getChairman()));
        }
        if (detail.getLinkService() != null && !detail.getLinkService().isEmpty()) {
            JobDetailContentData serviceJobContentData = new JobDetailContentData();
            serviceJobContentData.setTitle(getBaseActivity().getString(R.string.exclusive_service));
            serviceJobContentData.setServiceArrayList(detail.getLinkService());
            serviceJobContentData.setContentType(true);

            contentDataArrayList.add(serviceJobContentData);
        }

        if (detail.getLinkInfo() != null && !detail.getLinkInfo().isEmpty()) {
            JobDetailContentData infoJobContentData = new JobDetailContentData();
            infoJobContentData.setTitle(getBaseActivity().getString(R.string.link_info));
            infoJobContentData.setInfoArrayList(detail.getLinkInfo());
            infoJobContentData.setContentType(true);

            contentDataArrayList.add(infoJobContentData);
        }

        if (detail.getProducts() != null && !detail.getProducts().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.product_service), detail.getProducts()));
        }

        if (detail.getLinkAD() != null && !detail.getLinkAD().isEmpty()) {
            JobDetailContentData adJobContentData = new JobDetailContentData();
            adJobContentData.setAdArrayList(detail.getLinkAD());
            adJobContentData.setContentType(true);

            contentDataArrayList.add(adJobContentData);
        }

        // This row shows fixed label strings rather than the link itself. The WEB callback is what
        // opens getInterViewFileWeb.
        if (detail.getInterViewFileWeb() != null && !detail.getInterViewFileWeb().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.interview_notice), getBaseActivity().getString(R.string.looking_for)));
        }

        if (detail.getBrief() != null && !detail.getBrief().isEmpty()) {
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.company_profile)));
            contentDataArrayList.add(getContentData("", detail.getBrief()));
        }

        if (detail.getBenefit() != null && !detail.getBenefit().isEmpty()) {
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.policy_benefit)));
            contentDataArrayList.add(getContentData("", detail.getBenefit()));
        }

        if (detail.getLinkPlace() != null && !detail.getLinkPlace().isEmpty()) {
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.company_stay)));
            JobDetailContentData adJobContentData = new JobDetailContentData();
            adJobContentData.setPlaceArrayList(detail.getLinkPlace());
            adJobContentData.setContentType(true);

            contentDataArrayList.add(adJobContentData);
        }

        // The LinearLayoutManager created in onCreateView is attached here, together with the
        // adapter.
        DetailContentAdapter contentAdapter = new DetailContentAdapter(getBaseActivity(), contentDataArrayList, false, conentCallback);
        mDetailCotentRecycler.setAdapter(contentAdapter);
        mDetailCotentRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Records the company as read through saveReadData. The id comes from companyData, and the
     * name needs companyDetail to be loaded.
     */
    public void save() {
        ReadData rd = new ReadData();
        rd.setType("DBCompany");
        rd.setReadId(companyData.getCompanyId());
        rd.setPositionCompany(companyDetail.getCompanyName());
        saveReadData(rd);
    }

    /**
     * Keeps companyId in step with the passed data, because requests and the collected check use
     * companyId.
     */
    private void setCompanyData(CompanyData data) {
        this.companyData = data;
        setCompanyId(companyData.getCompanyId());

    }


    private void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Scheduled 3 s after updates start when only GPS is on. If no live fix has come and the
     * network provider is still marked off, it offers the location settings screen and records
     * that the tip was shown.
     */
    private Runnable gpsTipsRunnable = new Runnable() {
        @Override
        public void run() {
            if (bProvideLocGps && !bProvideLocNet && !bFirstGetMapInfo) {
                isTipGpsSet = true;
                getBaseActivity().showDialog(getBaseActivity().getString(R.string.tips_gps_catch_not_loc), getBaseActivity().getString(R.string.tips_btn_go_set), getBaseActivity().getString(R.string.tips_btn_not_need), setLocSystemSet);
            }
        }
    };

    /**
     * Sets bIsRequestLocSet before leaving, so that onResume re-reads the providers and restarts
     * updates on return from settings.
     */
    private android.content.DialogInterface.OnClickListener setLocSystemSet = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            bIsRequestLocSet = true;
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    };

    /**
     * Refreshes the provider flags, then stores the first cached fix, GPS before network, in
     * lat_now and lng_now. Returns false when permission is missing or when no enabled provider
     * has a cached fix.
     */
    private boolean getLastKnowLocation() {
        getLocationProvider();
        Utils.getUtils(getBaseActivity());

        if (!Utils.checkLocationPermission(getBaseActivity())) {
            return false;
        }

        if (bProvideLocGps) {
            Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (null != loc) {
                // Stored as strings by concatenation, so 1.5 becomes "1.5", ready to put into the
                // URL.
                lat_now = loc.getLatitude() + "";
                lng_now = loc.getLongitude() + "";
                return true;
            }
        }

        if (bProvideLocNet) {
            Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (null != loc) {
                lat_now = loc.getLatitude() + "";
                lng_now = loc.getLongitude() + "";
                return true;
            }
        }

        return false;
    }

    private void getLocationProvider() {
        bProvideLocNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        bProvideLocGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Clears old coordinates on failure, so toPathQuery cannot reuse a previous position.
     */
    private boolean getGpsData() {
        boolean isSuccess;
        isSuccess = getLastKnowLocation();

        if (!isSuccess) {
            lat_now = "";
            lng_now = "";
        }
        return isSuccess;
    }

    /**
     * Without permission, it shows a hint, asks for permission and returns. Otherwise it
     * subscribes this fragment to each enabled provider at 1000 ms with no minimum distance. It
     * uses the provider flags from the caller's last getLocationProvider call.
     */
    private void startLocationUpdate() {
        Utils.getUtils(getBaseActivity());
        if (!Utils.checkLocationPermission(getBaseActivity())) {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_location_request_permission), R.drawable.icon_view_22_warning);
            ActivityCompat.requestPermissions(getBaseActivity(), Utils.PERMS_LOCATION, 2);
            return;
        } else {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_path_able), R.drawable.icon_view_22_warning);
        }
        // register location changed receiver
        if (bProvideLocGps) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        }
        if (bProvideLocNet) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
        }
    }

    /**
     * Opens the directions URL with the current fix as start and the company point as destination.
     * getXpoint is used as latitude and getYpoint as longitude. Nothing happens if any of the four
     * strings is empty or the fragment has no activity.
     */
    private void toPathQuery() {
        String destLat = companyDetail.getXpoint();
        String destLng = companyDetail.getYpoint();
        if (!TextUtils.isEmpty(lat_now) && !TextUtils.isEmpty(lng_now) && !TextUtils.isEmpty(destLat) && !TextUtils.isEmpty(destLng)) {

            // For a fix of 1.5, 2.5 and a company at 3.5, 4.5, the URI ends in
            // saddr=1.5,2.5&daddr=3.5,4.5.
            Uri uri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + lat_now + "," + lng_now + "&daddr=" + destLat + "," + destLng);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            if (getActivity() != null) {
                getActivity().startActivity(it);
            }
        }

    }

    /**
     * for path planning
     * 1.check fine_location permission.
     * 2.get source(now) and destination info.
     * 3.toPathQuery - 開啟 google map
     * url:  http://maps.google.com/maps?saddr=&daddr=
     * saddr:出發點座標
     * daddr:目的地座標
     * <p>
     * 4.when no last known location:
     * 1) have permission - request location updates.
     * 2) on location change - show path query and remove update.
     */
    private void pathPlanning() {
        //Check fine_location permission(GPS) - ACCESS_FINE_LOCATION
        if (!Utils.checkHasMyLocationPermission(getBaseActivity())) {
            ActivityCompat.requestPermissions(getBaseActivity(), Utils.PERMS_LOCATION, 5);
        } else {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_path_able), R.drawable.icon_view_22_warning);
            // A cached fix goes straight to directions. Otherwise live updates start if any
            // provider is on, and the user is sent toward location settings if none is.
            if (getGpsData()) {
                toPathQuery();
            } else if (bProvideLocGps || bProvideLocNet) {
                startLocationUpdate();
                if (!bProvideLocNet && bProvideLocGps) {
                    // for handle user gps not catch loc info
                    mHandler.postDelayed(gpsTipsRunnable, 3000);
                }
            } else {
                // Neither provider is enabled. The dialog's button goes through setLocSystemSet,
                // which also arms the retry in onResume.
                getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.tips_need_open_loc), getBaseActivity().getString(R.string.tips_btn_go_set), setLocSystemSet);
            }
        }
    }

    /**
     * Flips the flag before the request is sent. The collect or delete reply in onResult then sets
     * it from the actual result code.
     */
    private void changeCollectedStatus() {
        companyData.setCollected(!companyData.isCollected());
        changeCompanyCollectedStatus(companyId, companyData.isCollected(), this);
    }

    /**
     * The first live fix opens directions at once and then unsubscribes, so one tap leads to one
     * directions launch. Setting bFirstGetMapInfo stops a pending GPS tip from showing.
     */
    @Override
    public void onLocationChanged(Location loc) {
        if (loc == null) {
            return;
        }
        lat_now = loc.getLatitude() + "";
        lng_now = loc.getLongitude() + "";
        bFirstGetMapInfo = true;
        toPathQuery();

        Utils.getUtils(getBaseActivity());
        // Unsubscribes only when the permission check passes.
        if (Utils.checkLocationPermission(getBaseActivity())) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Builds a fragment from a bare id. companyData stays the empty default, so the collected flag
     * depends only on the shared list.
     */
    public static CompanyDetailFragment newInstance(String companyId) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setCompanyId(companyId);
        return fragment;
    }

    public static CompanyDetailFragment newInstance(String companyId, int fromId) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setCompanyId(companyId);
        fragment.setFromPageId(fromId);
        return fragment;
    }

    /**
     * Takes the whole list item, so its id and collected flag are known before the view is built.
     */
    public static CompanyDetailFragment newInstance(CompanyData companyData, int fromId) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setCompanyData(companyData);
        fragment.setFromPageId(fromId);
        return fragment;
    }

    private void setFromPageId(int fromPageId) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Every view and listener is bound before getCompanyDetail runs, so the reply in onResult
     * finds all of them ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.company_detail_layout, container, false);
        // The view returned by setReportMenu replaces the inflated one. It is the view searched by
        // findViewById and returned at the end.
        view = setReportMenu(view, container, inflater);

        layoutManager = new LinearLayoutManager(getBaseActivity());

        RelativeLayout toolbar = view.findViewById(R.id.title_bar);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        icBack = view.findViewById(R.id.ic_back);
        titleName = view.findViewById(R.id.title_name);
        stamp = view.findViewById(R.id.stamp_img);
        ImageView img_share = view.findViewById(R.id.img_share);
        locationManager = (LocationManager) getBaseActivity().getSystemService(getBaseActivity().LOCATION_SERVICE);
        CoordinatorLayout main_layout = view.findViewById(R.id.main_layout);

        companyNameText = view.findViewById(R.id.companyNameText);
        companyBrand = view.findViewById(R.id.companyBrand);
        tableLayout = view.findViewById(R.id.tabs);
        appBarLayout = view.findViewById(R.id.title_layout);
        titlebarLayout = view.findViewById(R.id.titlebar_layout);
        RelativeLayout report_layout = view.findViewById(R.id.report);

        bodyLayout = view.findViewById(R.id.body_layout);

        sameCompanyRecyclerView = view.findViewById(R.id.same_company_recycle);
        btJobVacancies = view.findViewById(R.id.vacancies);
        companyBanner = view.findViewById(R.id.company_banner);
        RelativeLayout same_layout = view.findViewById(R.id.same_layout);

        // 判斷進入相同公司次數
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL) != null) {
            // Example: a stored value of 4 hides the similar-company section on this page, while 3
            // still shows it.
            count = (int) DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL);
        }
        same_layout.setVisibility(count < 4 ? View.VISIBLE : View.GONE);

        favorite = view.findViewById(R.id.img_favorite);

        titleName.setText(getString(R.string.company_detail));
        // The title-bar back button steps the counter down by one. A value of 2 becomes 1 and is
        // stored; 1 becomes 0 and the key is removed.
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判斷進入相同公司次數
                if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL) != null) {
                    count = count - 1;
                    if (count == 0) {
                        DataManager.getInstance(getContext()).removeData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL);
                    } else {
                        DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL, count);
                    }
                }
                gotoBack();
            }
        });

        mDetailCotentRecycler = view.findViewById(R.id.detail_content_recycler);
        mDetailCotentRecycler.addOnScrollListener(mScrollListener);

        nestedScrollView.setOnScrollChangeListener(mOnScrollListener);
        tableLayout.addOnTabSelectedListener(onTabSelectedListener);

        img_share.setOnClickListener(myOnClickListener);
        mMapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        mMapLayout = view.findViewById(R.id.mapLayout);

        mPathPlanningButton = view.findViewById(R.id.btnPathPlanning);
        mPathPlanningButton.setVisibility(View.GONE);

        // The shared list is cast without a check. A missing entry becomes a new empty list, which
        // later successful replies write back.
        collectCompany = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
        if (collectCompany == null) {
            collectCompany = new ArrayList<>();
        }

        // The company counts as collected if the shared list holds its id or the passed data
        // already said so. The result is written into companyData, so the favorite toggle starts
        // from it.
        if (collectCompany.contains(companyId) || companyData.isCollected()) {
            companyData.setCollected(true);
            favorite.setImageResource(R.drawable.ic_drawer_favorite_2);
        } else {
            companyData.setCollected(false);
            favorite.setImageResource(R.drawable.icon_42_like_normal);
        }

        mPathPlanningButton.setOnClickListener(myOnClickListener);
        btJobVacancies.setOnClickListener(myOnClickListener);
        favorite.setOnClickListener(myOnClickListener);
        report_layout.setOnClickListener(myOnClickListener);

        // If restoring the map throws BadParcelableException, the map is dropped, and onResume
        // then skips it.
        try {
            mMapFragment.onCreate(savedInstanceState);
            mMapFragment.getMapAsync(this);
        } catch (BadParcelableException e) {
            e.printStackTrace();
            mMapFragment = null;
        }

        // A stored COMPANY_CLOSE flag is used once: it shows a toast and leaves the page without
        // loading.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COMPANY_CLOSE) != null) {
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.COMPANY_CLOSE);

            Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.tips_company_close), Toast.LENGTH_SHORT).show();
            gotoBack();
        } else {
            getCompanyDetail();
        }

        return view;
    }

    /**
     * Shows the progress view. The API_JOB_ACTION_COMPANY reply dismisses it in onResult.
     */
    private void getCompanyDetail() {
        showCustomProgressView(true);
        ApiManager.getInstance().getCompany(ApiAction.API_JOB_ACTION_COMPANY, companyId, "", this);
    }

    /**
     * Sizes the bottom sheet to the full screen height and checks the input when its right-hand
     * button is tapped. An empty subject shows its own hint and blocks sending. Once sending is
     * blocked, a missing happen time or a question under 5 characters adds its own hint.
     */
    private void showReportDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;//得到螢幕高度
        ReportBottomSheet reportBottomSheet = new ReportBottomSheet(getBaseActivity());
        reportBottomSheet.setHeight(screenHeight);
        reportBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked again here, when the sheet's right-hand button is tapped.
                if (!isLogin()) {
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                    gotoNextPage(new LoginFragment());
                    return;
                }

                boolean isEmpty = reportBottomSheet.checkBoxIsEmpty();
                String subject = reportBottomSheet.getSubject();
                String question = reportBottomSheet.getQuestion();

                if (subject == null || subject.isEmpty()) {
                    isEmpty = true;
                    showCustomDialog(getString(R.string.title_tip), getString(R.string.choseType), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack(String value) {

                        }

                        @Override
                        public void dataCallBack() {

                        }
                    }, true);
                }

                // Sends only when the checkboxes are not empty and a subject is chosen. The time
                // and length checks below only pick which hint to show once sending is already
                // blocked.
                if (!isEmpty) {
                    sendReport(subject, question, reportBottomSheet.getHappenTime());
                    reportBottomSheet.dismiss();
                } else {
                    if (reportBottomSheet.getHappenTime() == null || reportBottomSheet.getHappenTime().isEmpty()) {
                        showCustomDialog(getString(R.string.title_tip), getString(R.string.please_full_happen_time), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack(String value) {

                            }

                            @Override
                            public void dataCallBack() {

                            }
                        }, true);
                    } else if (reportBottomSheet.getQuestion() == null || reportBottomSheet.getQuestion().isEmpty() || reportBottomSheet.getQuestion().length() < 5) {
                        showCustomDialog(getString(R.string.title_tip), getString(R.string.please_input_content), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack(String value) {

                            }

                            @Override
                            public void dataCallBack() {

                            }
                        }, true);
                    }
                }
            }
        });
        reportBottomSheet.show();
    }

    /**
     * With the map open, back closes the overlay and returns false. Otherwise it calls the base
     * class, steps the page counter down as the back icon does, and returns true.
     */
    @Override
    public boolean onFragmentBackPressed() {
        if (mMapLayout.getVisibility() == View.VISIBLE) {
            isMapMode = !isMapMode;
            showMode();
            return false;
        } else {
            super.onFragmentBackPressed();
            // 判斷進入相同公司次數
            if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL) != null) {
                count = count - 1;
                if (count == 0) {
                    DataManager.getInstance(getContext()).removeData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL);
                } else {
                    DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL, count);
                }
            }
            return true;
        }
    }

    private void setAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            int appbarHeight = 0;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    if (companyDetail.getStamp() != null && !companyDetail.getStamp().isEmpty()) {
                        stamp.setVisibility(View.VISIBLE);
                    } else {
                        stamp.setVisibility(View.GONE);
                    }

                    //展開狀態
                    companyNameText.setSingleLine(false);
                    companyBrand.setVisibility(View.VISIBLE);
                    companyNameText.setTextSize(21);
                } else if (state == State.COLLAPSED) {
                    //縮疊狀態
                    companyNameText.setSingleLine();
                    companyNameText.setTextSize(16);
                    companyBrand.setVisibility(View.GONE);
                    stamp.setVisibility(View.GONE);
                } else {
                    //中間狀態
                    companyNameText.setSingleLine(false);
                    companyBrand.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onChangedSize(int offset) {
                // appbarHeight is a fifth of the scroll range, computed while it is still 0. With
                // integer division, a range of 500 gives 100, and an offset of -250 gives -2, so
                // the size is 19. Results of 16 or less are skipped.
                if (appbarHeight == 0) {
                    appbarHeight = appBarLayout.getTotalScrollRange() / 5;
                }
                if (appbarHeight != 0) {
                    float appbarTextSize = ((offset / appbarHeight)) + 21;
                    if (appbarTextSize <= 16) {
                        return;
                    }

                    if (appbarTextSize != companyNameText.getTextSize()) {
                        companyNameText.setTextSize(appbarTextSize);
                    }
                }
            }
        });
    }

    /**
     * Rebinds the back icon each time. In list mode it steps the counter down and leaves; in map
     * mode it only returns to the list.
     */
    private void showMode() {
        if (!isMapMode) {
            titleName.setText(getString(R.string.company_detail));
            mMapLayout.setVisibility(View.GONE);

            icBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 判斷進入相同公司次數
                    if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL) != null) {
                        count = count - 1;
                        if (count == 0) {
                            DataManager.getInstance(getContext()).removeData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL);
                        } else {
                            DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL, count);
                        }
                    }
                    gotoBack();
                }
            });
        } else {
            titleName.setText(getString(R.string.title_collect_map));

            mMapLayout.setVisibility(View.VISIBLE);

            icBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMode();
                }
            });
        }


    }

    /**
     * Downloads the banner off the main thread and shows it only if a bitmap arrives. With no URL,
     * the banner is hidden. setAppBar is attached here, after companyDetail has been set.
     */
    private void setupCompanyBannerLayout() {
        String imgUrlStr = companyDetail.getCompanyBanner();

        Utils utils = new Utils();
        if (!TextUtils.isEmpty(imgUrlStr)) {
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Bitmap> getImgAysnStask = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Utils.getBitmapFromURL(imgUrlStr);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap image) {
                    if (image != null) {
                        companyBanner.setImageBitmap(image);
                        companyBanner.setVisibility(View.VISIBLE);
                    }
                }
            };
            getImgAysnStask.execute();
        } else {
            companyBanner.setVisibility(View.GONE);
        }
        setAppBar();
    }

    private void switchMode() {
        isMapMode = !isMapMode;
        showMode();
    }

    /**
     * Resumes the map if it was kept. If location settings were opened, it re-reads the providers
     * and restarts updates once one is on. The flag stays set while both providers are off, so the
     * next resume tries again.
     */
    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_company_detail);
        super.onResume();

        if (mMapFragment != null)
            mMapFragment.onResume();

        if (bIsRequestLocSet) {
            getLocationProvider();

            if (bProvideLocNet || bProvideLocGps) {
                bIsRequestLocSet = false;
                startLocationUpdate();

                // Reschedules the GPS tip after returning from settings unless it was already
                // shown or a fix has come. removeCallbacks runs first, so only one tip is ever
                // pending.
                if (bProvideLocGps && !bProvideLocNet && !isTipGpsSet && !bFirstGetMapInfo) {
                    // for handle user gps not catch loc info
                    mHandler.removeCallbacks(gpsTipsRunnable);
                    mHandler.postDelayed(gpsTipsRunnable, 3000);
                }
            }
        }

        // A stored OPEN_REPORT_DIALOG value of true opens the report sheet once and is then
        // removed.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.OPEN_REPORT_DIALOG) != null && (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.OPEN_REPORT_DIALOG)) {
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.OPEN_REPORT_DIALOG);
            showReportDialog();
        }

        getBaseActivity().noTitle();

    }

    /**
     * Cancels the pending GPS tip and, when permission allows, unsubscribes from location updates,
     * so no callback reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(gpsTipsRunnable);
        Utils.getUtils(getBaseActivity());
        if (locationManager != null && Utils.checkLocationPermission(getBaseActivity())) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Hides the my-location button and zooms to level 17. If the detail has already arrived, the
     * company is placed now; otherwise the MAP row places it later.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            mGoogleMap = googleMap;
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);

            //check has ACCESS_FINE_LOCATION
            if (Utils.checkHasMyLocationPermission(getActivity())) {
                // This call is made only when fine-location permission is held.
                mGoogleMap.setMyLocationEnabled(false);
            }

            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(17));

            if (companyDetail != null) {
                Utils.setMap(mGoogleMap, companyDetail.getCompanyName(), companyDetail.getAddress(), companyDetail.getXpoint(), companyDetail.getYpoint());
            }
        }
    }

    /**
     * Handles replies by tag: company detail, similar companies, collect, delete collect and
     * report.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        switch (result.getTag()) {
            case ApiAction.API_JOB_ACTION_COMPANY:
                dismissProgressView();
                // On 200 with data, it caches the detail in DataManager, fills the header and
                // builds the content. Only then does it request similar companies, so that request
                // runs only after a detail has loaded.
                if (result.getRtnCode() == 200) {
                    if (result.getRtnData() == null) {
                        return;
                    }
                    companyDetail = (CompanyDetail) result.getRtnData();
                    if (companyDetail != null) {
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COMPANYDETAILDATA, companyDetail);
                        companyNameText.setText(companyDetail.getCompanyName());

                        ArrayList<String> brands = companyDetail.getBrands();
                        if (brands != null && brands.size() > 0) {
                            // Brands are joined with "/", so ["A","B"] gives "A/B". With no
                            // brands, a no-brand string is added after the name instead.
                            String textStr = "";
                            for (int i = 0; i < brands.size(); i++) {
                                if (i > 0) {
                                    textStr += ("/");
                                }
                                textStr += brands.get(i);
                            }
                            companyBrand.setVisibility(View.VISIBLE);
                            companyBrand.setText(textStr);
                        } else {
                            companyNameText.setText(companyNameText.getText() + getBaseActivity().getString(R.string.no_brand));
                            companyBrand.setVisibility(View.GONE);
                        }

                        // The selected state marks the vacancies button active when the count is
                        // above 0. At 0 it is also made unclickable below.
                        if (companyDetail.getPositionCount() > 0) {
                            btJobVacancies.setSelected(true);
                            String textJobCount = getBaseActivity().getString(R.string.job_vacancies) + " " +
                                    companyDetail.getPositionCount();
                            btJobVacancies.setText(textJobCount);
                        } else {
                            btJobVacancies.setSelected(false);
                            btJobVacancies.setText(getBaseActivity().getString(R.string.job_vacancies) + " " +
                                    companyDetail.getPositionCount());
                        }
                        setupCompanyBannerLayout();

                        if (companyDetail.getPositionCount() == 0) {
                            btJobVacancies.setClickable(false);
                        }

                        if (companyDetail.getStamp() != null && !companyDetail.getStamp().isEmpty()) {
                            stamp.setImage(companyDetail.getStamp());
                        } else {
                            stamp.setVisibility(View.GONE);
                        }
                    }

                    // Posted so the title bar has been measured. Its height becomes the body's top
                    // padding, keeping content below the bar.
                    titlebarLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            bodyLayout.setPadding(0, titlebarLayout.getHeight(), 0, 0);
                        }
                    });
                    setupCotentRecycler(companyDetail);

                    ApiManager.getInstance().getSimilarCompany(ApiAction.API_JOB_ACTION_SAME_COMPANY, "", companyId, this);
                } else if (result.getRtnCode() != -5 && result.getRtnCode() != -2 && result.getRtnDataString() != null && !result.getRtnDataString().isEmpty()) {
                    getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title), result.getRtnDataString(), getBaseActivity().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onFragmentBackPressed();
                        }
                    });
                }
                break;
            case ApiAction.API_JOB_ACTION_SAME_COMPANY:
                if (result.getRtnCode() == 200) {
                    if (result.getRtnData() == null) {
                        return;
                    }
                    sameCompanyData = (CompanyData[]) result.getRtnData();

                    // Companies with a total count of 0 are dropped. sameCompanyData is replaced
                    // by the filtered array, so adapter positions match it. If an exception is
                    // thrown, the items added so far are kept.
                    if (sameCompanyData != null && sameCompanyData.length > 0) {
                        ArrayList<CompanyData> tempList = new ArrayList<>();

                        try {
                            for (CompanyData companyData : sameCompanyData) {
                                if (companyData.getTotalCount() > 0) {
                                    tempList.add(companyData);
                                } else {
                                    LogInfo.d(TAG, "remove total count is 0 company:" + companyData.getCompanyName());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        sameCompanyData = tempList.toArray(new CompanyData[0]);
                        SameCompanyAdapter sameCompanyAdapter = new SameCompanyAdapter(getBaseActivity(), tempList, this);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        sameCompanyRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        sameCompanyRecyclerView.setLayoutManager(layoutManager);
                        sameCompanyRecyclerView.setAdapter(sameCompanyAdapter);
                    }
                }
                break;
            case ApiAction.API_JOB_ACTION_COLLECT_COMPANY:
                // Collect reply: collected becomes true only on 200, which also adds the id to the
                // shared list and switches to the filled icon. Codes -5 and -2 return without a
                // dialog; any other code shows a failure dialog.
                companyData.setCollected(result.getRtnCode() == 200);
                if (result.getRtnCode() == 200) {
                    collectCompany.add(companyId);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_COMPANY_POSITION, collectCompany);
                    favorite.setImageResource(R.drawable.ic_drawer_favorite_2);
                } else if (result.getRtnCode() == -5 || result.getRtnCode() == -2) {
                    return;
                } else {
                    showResultFailDialog(result.getRtnCode());
                }
                break;
            case ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY:
                // Delete reply, the reverse of collect: on 200 collected becomes false and the id
                // leaves the shared list. On any other code collected stays true.
                companyData.setCollected(result.getRtnCode() != 200);
                if (result.getRtnCode() == 200) {
                    collectCompany.remove(companyId);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_COMPANY_POSITION, collectCompany);
                    favorite.setImageResource(R.drawable.icon_42_like_normal);
                } else if (result.getRtnCode() == -5 || result.getRtnCode() == -2) {
                    return;
                } else {
                    showResultFailDialog(result.getRtnCode());
                }
                break;
            // Report reply: dismisses the progress view and shows a success or failure snack bar.
            case ApiAction.API_JOB_ACTION_SUGGEST_REPORT:
                dismissProgressView();
                if (result.getRtnCode() == 200) {
                    showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_success), R.drawable.icon_view_22_success);
                } else {
                    showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_failure), R.drawable.icon_view_22_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a similar company on top of this page. The counter is increased only when it is
     * already stored. position indexes sameCompanyData, which matches the adapter's list.
     */
    @Override
    public void ItemListener(int position) {
        sendFireBaseandGAEvent(getString(R.string.event_company_company), "click", false);

        if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL) != null) {
            count++;
            DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL, count);
        }

        gotoNextPage(newInstance(sameCompanyData[position], KEY_FROM_SAME_COMPANY));
    }

    @Override
    public void ItemDelivery(int position, String str) {

    }

    /**
     * Sends the report with the signed-in user's id, name, email and phone, the device model and
     * OS release, a formatted version string and the company name. The reply is handled under
     * API_JOB_ACTION_SUGGEST_REPORT.
     */
    private void sendReport(String reportType, String reportReason, String happenTime) {
        UserData userData = getUserData();
        Date currentDate = new Date();

        showProgressView(true);
        ApiManager.getInstance().suggestReply(ApiAction.API_JOB_ACTION_SUGGEST_REPORT,
                userData.getUserID(),
                reportType,
                reportReason,
                userData.getName(),
                userData.getEmail(),
                userData.getMobilePhone(),
                Build.MODEL,
                Build.VERSION.RELEASE,
                String.format(getString(R.string.job_version), "5.6.13.2", 310),
                companyDetail.getCompanyName(),
                "",
                happenTime,
                this);
    }

}
