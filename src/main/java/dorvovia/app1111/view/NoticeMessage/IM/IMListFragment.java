/*
 * Shows the user's chat conversations as a list, loaded from the chat-list API, and opens a detail
 * page when a row is tapped. onCreateView wires the views and calls getIMStatus, which requests
 * the chat option (only for a logged-in user) and then the chat list. Both replies come back
 * through onResult, which either saves the option flag or builds a fresh ImListAdapter. While the
 * fragment is resumed, a local broadcast with action "receive_inter_view_num" triggers a quiet
 * reload. The swipe gesture triggers a visible reload, and both go through refreshPage into the
 * same onResult path.
 */
package dorvovia.app1111.view.NoticeMessage.IM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChatData;
import com.lorderel.api.data.JobData.ChatOptionResult;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.IMdataCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.NoticeMessage.NoticeBaseFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.ImListAdapter;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.home.setting.SettingFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class IMListFragment extends NoticeBaseFragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private ConstraintLayout mNo_Data_Layout;

    /**
     * Handed to every ImListAdapter built in getIMListSeccuss, so the ChatData of a tapped row
     * reaches toIMDetailFragment.
     */
    private IMdataCallBack imdataCallBack = new IMdataCallBack() {
        @Override
        public void onIMDataCallBack(ChatData data) {
          toIMDetailFragment(data);
        }
    };

    private void toIMDetailFragment(ChatData data){
        gotoNextPage(IMDetailFragment.newInstance(data));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View Views = inflater.inflate(R.layout.notice_im_list_layout,container,false);
        mRecyclerView = Views.findViewById(R.id.notice_im_recycler);
        setRecyclerView(mRecyclerView);
        mRefreshLayout = Views.findViewById(R.id.notice_im_refreshLayout);
        // The swipe spinner cycles through these four colors while it animates.
        mRefreshLayout.setColorSchemeColors(getBaseActivity().getResources().getColor(R.color.refresh_blue)
                ,getBaseActivity().getResources().getColor(R.color.refresh_green)
                ,getBaseActivity().getResources().getColor(R.color.refresh_yellow)
                ,getBaseActivity().getResources().getColor(R.color.refresh_red));
        mNo_Data_Layout = Views.findViewById(R.id.nodata_layout);

        Button no_data_btn = Views.findViewById(R.id.notice_find_job);
        no_data_btn.setOnClickListener(v -> gotoNextPage(new SearchFragment()));
        ImageView im_setting = Views.findViewById(R.id.im_setting);
        im_setting.setOnClickListener(v -> {
            // The settings icon logs two analytics events, one for this page and one for settings,
            // before it navigates. The SettingFragment is told the user came from IM.
            sendFireBaseandGAEvent(getString(R.string.event_notice_im),"click",false);
            sendFireBaseandGAEvent(getString(R.string.event_setting_far),"click",false);
            gotoNextPage(new SettingFragment(SettingFragment.isFromIM));
        });
        ImageView back_icon = Views.findViewById(R.id.back_press_icon);
        back_icon.setOnClickListener(v -> gotoBack());

        mRefreshLayout.setOnRefreshListener(() -> refreshPage(true));


        // Requests start during view creation, so each time the view is recreated the list loads
        // again.
        getIMStatus();

        return Views;
    }

    private void getIMStatus() {
        // The chat option needs both a login and user data. The chat list is requested regardless
        // of login, and runGetChatList returns early on its own when user data is null.
        if (isLogin() && (getUserData() != null)){
            ApiManager.getInstance().getChatOption(ApiAction.API_JOB_ACTION_CHAT_OPTION, getUserData().getUserID(), this);
        }
        runGetChatList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts are handled only while the
        // fragment is resumed and the receiver is never registered twice.
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * The tags here must match the request tags: 20097 is the chat list and 20100 is the chat
     * option. A result that is not 200, or has null data, only dismisses the progress view and
     * stops the refresh spinner.
     */
    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        dismissProgressView();
        // The spinner stops for every chat-list reply, failures included, so a failed swipe
        // refresh does not keep spinning. Chat-option replies leave the spinner as it is.
        if (resultHttpData.getTag() == ApiAction.API_JOB_ACTION_GET_CHAT_LIST)
            mRefreshLayout.setRefreshing(false);
        if ((resultHttpData.getRtnCode() == 200) && (resultHttpData.getRtnData() != null)) {
            switch (resultHttpData.getTag()) {
                case ApiAction.API_JOB_ACTION_GET_CHAT_LIST:
                    ChatData[] rtnData = (ChatData[]) resultHttpData.getRtnData();
                    // The array is copied into a resizable list for the adapter. Its size picks
                    // the empty state: zero chats shows the no-data layout, three chats hides it.
                    ArrayList<ChatData> arrayList = new ArrayList<>(Arrays.asList(rtnData));
                    mNo_Data_Layout.setVisibility((arrayList.size() > 0)? View.GONE : View.VISIBLE );
                    getIMListSeccuss(arrayList);
                    break;

                case ApiAction.API_JOB_ACTION_CHAT_OPTION:
                    ChatOptionResult result = (ChatOptionResult) resultHttpData.getRtnData();
                    setMessageStatus(result.isStatus());
                    break;
            }
        }
    }

    //儲存聊天選項狀態
    private void setMessageStatus(boolean isStatus) {
        // The flag is only persisted in DataManager under IM_SHORT_STATUS. This fragment never
        // reads it back.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IM_SHORT_STATUS, isStatus);
    }

    private void getIMListSeccuss(ArrayList<ChatData> chatData){
        mRefreshLayout.setRefreshing(false);
        // Each load creates a new adapter and layout manager, replacing the old ones instead of
        // updating them. A null list hides the whole refresh layout.
        if (chatData != null){
            ImListAdapter imListAdapter = new ImListAdapter(getBaseActivity(), chatData, imdataCallBack);
            mRecyclerView.setAdapter(imListAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            mRefreshLayout.setVisibility(View.VISIBLE);
        }else{
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void runGetChatList(){
        if (getUserData() == null)
            return;
        // Only this first load shows the progress view, while refreshPage relies on the spinner.
        // onResult dismisses the progress view for every reply.
        showCustomProgressView(true);
        ApiManager.getInstance().getChatList(ApiAction.API_JOB_ACTION_GET_CHAT_LIST, getUserData().getUserID(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("receive_inter_view_num"));
    }

    /**
     * Active only between onResume and onPause. Any broadcast with the registered action reloads
     * the list without showing the spinner.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPage(false);
        }
    };

    /**
     * The swipe gesture passes true to keep the spinner showing; the broadcast passes false to
     * reload quietly. Without user data this only stops the spinner.
     */
    public void refreshPage(boolean isRefreshLayoutLoading){
        if (getUserData() == null) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        mRefreshLayout.setRefreshing(isRefreshLayoutLoading);
        // The fragment is the result listener, so the reply lands in onResult, which stops the
        // spinner and rebuilds the adapter.
        ApiManager.getInstance().getChatList(ApiAction.API_JOB_ACTION_GET_CHAT_LIST, getUserData().getUserID(), IMListFragment.this);
    }
}
