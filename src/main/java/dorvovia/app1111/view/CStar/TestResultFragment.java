/*
 * Fragment that lists test reports through a ResultAdapter and lets the user turn match visibility
 * on or off. setData must be called before the view is created, because onCreateView hands the
 * adapter the current report list and whether the page came from a test. The profile's match value
 * in DataManager decides which of two RecyclerViews gets the adapter and how the header looks.
 * Toggling the switch sends a match request whose result comes back through onResult. Chip and
 * report clicks from the adapter open the job search list or the report detail page.
 */
package dorvovia.app1111.view.CStar;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AuthData;
import com.lorderel.api.data.JobData.MatchData;
import com.lorderel.api.data.JobData.ProfileData;
import com.lorderel.api.data.JobData.ReportData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.StarResultCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CStar.Adapter.ResultAdapter;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.util.ArrayList;

public class TestResultFragment extends JobBaseFragment implements StarResultCallback {

    private View view;
    private RecyclerView recyclerView;
    private RecyclerView noTitleRecycler;
    private RelativeLayout relativeLayout;
    private RelativeLayout titleLayout;
    private ProfileData profileData;

    /**
     * Defaults to 0 when no profile is stored, which selects the titled layout with the switch
     * off.
     */
    private int isMatch = 0;
    private Switch mSwitch;
    /**
     * When true, the Back key is taken over in getFocus and sends the user back once; the value is
     * also stored under TEST_RESULT_BACK.
     */
    private boolean isFromTest = false;

    private ArrayList<ReportData> reportDatas = new ArrayList<>();

    private ResultAdapter adapter;
    private ReportData reportData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.star_test_result_layout, container, false);
        relativeLayout = view.findViewById(R.id.relativeLayout);
        titleLayout = view.findViewById(R.id.title_layout);

        noTitleRecycler = view.findViewById(R.id.result_recycler_view2);
        recyclerView = view.findViewById(R.id.result_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        noTitleRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        // The adapter keeps a reference to reportDatas as it is at this point, so a later setData
        // call replaces the field but not the list the adapter shows.
        adapter = new ResultAdapter(getContext(), reportDatas, this);

        DataManager.getInstance(getContext()).setData(DataManagerKey.TEST_RESULT_BACK, isFromTest);

        ImageView backButton = view.findViewById(R.id.back_press_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });

        if (DataManager.getInstance(getContext()).getData(DataManagerKey.PROFILE_DATA) != null) {
            profileData = (ProfileData) DataManager.getInstance(getContext()).getData(DataManagerKey.PROFILE_DATA);
            isMatch = profileData.getPayload().getMatch();
        }


        mSwitch = view.findViewById(R.id.switch_button);
        // -1 uses the second RecyclerView with the title area and the first list hidden; 0 and 1
        // show the titled list with the switch off or on. Any other value sets no adapter on
        // either list.
        switch (isMatch) {
            case -1:
                noTitleRecycler.setAdapter(adapter);
                titleLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noTitleRecycler.setVisibility(View.VISIBLE);
                relativeLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.background_purple));
                break;
            case 0:
                recyclerView.setAdapter(adapter);
                titleLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mSwitch.setChecked(false);
                relativeLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.resume_background1));
                break;
            case 1:
                recyclerView.setAdapter(adapter);
                titleLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mSwitch.setChecked(true);
                relativeLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.resume_background1));
                break;
        }


        AuthData authData = (AuthData) DataManager.getInstance(getContext()).getData(DataManagerKey.AUTH_DATA);

        // The listener is attached after setChecked above, so setting the first state does not
        // send a match request.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends the talent number parsed with Integer.valueOf, which throws if it is not
                // numeric, along with the new checked state and a field of the auth payload read
                // once at view creation. The response arrives in onResult.
                ApiManager.getInstance().match(ApiAction.API_JOB_MATCH, Integer.valueOf(getUserData().getTalentNo()), isChecked, authData.getPayload().getIchinokata(), TestResultFragment.this::onResult);
            }
        });


        return view;

    }

    @Override
    public void onResult(ResultHttpData httpData) {
        super.onResult(httpData);
        // Only a 200 response tagged as a match request is handled; other responses go only to the
        // base class.
        if (httpData != null && httpData.getRtnCode() == 200 && httpData.getTag() == ApiAction.API_JOB_MATCH) {
            MatchData data = (MatchData) httpData.getRtnData();
            if (data != null && data.getPayload().isMatch()) {   // 已公開
                showBaseSnackBar(getBaseActivity().getString(R.string.already_open));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered again on every resume, so this fragment takes back presses each time it
        // returns to the front.
        getBaseActivity().setBackPressedListener(this);
        getFocus();
    }

    //back key
    private void getFocus() {
        // The root view has to be focusable and focused, or the key listener below would never
        // receive the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Goes back once on Back key release only when the page was opened from a test.
                // Other keys are left unconsumed.
                if (isFromTest && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        gotoBack();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void ChipCallback(SearchData data) {
        // Logs the click, then opens the job search list with the chip's SearchData.
        sendFireBaseandGAEvent(getString(R.string.event_CStar_view_report_job), "click", false);
        JobSearchListFragment fragment = new JobSearchListFragment();
        fragment.setData(data, false);
        gotoNextPage(fragment);
    }

    @Override
    public void ResultCallback(int position) {
        sendFireBaseandGAEvent(getString(R.string.event_CStar_view_report), "click", false);
        TestResultDetailFragment fragment = new TestResultDetailFragment();
        // Passes the report and its display number, size minus position, which is the same number
        // ResultAdapter shows in the card title.
        fragment.setData(reportDatas.get(position), reportDatas.size() - position);
        gotoNextPage(fragment);
    }

    /**
     * Stores the caller's list without copying it; it must be called before onCreateView for the
     * adapter and TEST_RESULT_BACK to see these values.
     */
    public void setData(ArrayList<ReportData> reportData, boolean isFromTest) {
        reportDatas = reportData;
        this.isFromTest = isFromTest;
    }
}
