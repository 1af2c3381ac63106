/*
 * Shows the logged-in user's memos in a vertical list and opens an editing page when a row's edit
 * button is tapped. onResume requests the memo list from ApiManager with this fragment as the
 * listener. onResult accepts only a 200 reply with data and the memo list tag, then passes the
 * array to getRecommendSuccess. That method builds a new SelfRecommendAdapter wired to
 * recommendCallBack. Because the list is requested on every resume, returning from the editing
 * page reloads it with any saved change.
 */
package dorvovia.app1111.view.home.setting.MemoRecommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.MemoData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.RecommendCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.home.setting.settingAdapter.SelfRecommendAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class SelfRecommendedFragment extends JobBaseFragment {

    private RecyclerView recommendRecycler;

    /**
     * The same callback is handed to each adapter, so a tap on a row's edit button arrives here
     * with that row's memo; a null memo opens nothing.
     */
    private RecommendCallBack recommendCallBack = new RecommendCallBack() {
        @Override
        public void recommendCallBack(MemoData memoData) {
            if (memoData != null) {
                gotoNextPage(new UpdateMemoFrgment(memoData));
            }
        }
    };

    private void getRecommendData() {
        // Without a login or user data no request is sent, and the list keeps whatever it showed
        // before.
        if (isLogin() && getUserData() != null) {
            // The reply comes back through onResult, tagged with the memo list action, which is
            // how it is told apart from other replies.
            ApiManager.getInstance().getMemoList(ApiAction.API_JOB_ACTION_GET_MEMO_LIST, getUserData().getUserID(), false, "", this);
        }
    }

    private void getRecommendSuccess(MemoData[] data) {
        // A null or empty array leaves the recycler as it is, so an earlier list stays on screen
        // rather than being cleared.
        if (data != null && data.length != 0) {
            try {
                // The array is copied into an ArrayList because that is the type the adapter
                // takes.
                ArrayList<MemoData> dataList = new ArrayList<>(Arrays.asList(data));
                // The layout manager, animator and adapter are set again on each successful reply,
                // so the old adapter is replaced rather than updated.
                recommendRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
                recommendRecycler.setItemAnimator(new DefaultItemAnimator());
                SelfRecommendAdapter adapter = new SelfRecommendAdapter(getBaseActivity(), dataList, recommendCallBack);
                recommendRecycler.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.self_recommend_layout, container, false);
        recommendRecycler = (RecyclerView) rootView.findViewById(R.id.recommend_recycler);
        ImageView backBtn = (ImageView) rootView.findViewById(R.id.back_press_icon);
        backBtn.setOnClickListener(v -> gotoBack());

        return rootView;
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);

        // Replies that fail any of these three checks are left to the base class call above and
        // change nothing here.
        if (result.getRtnCode() == 200) {
            if (result.getRtnData() != null) {
                if (result.getTag() == ApiAction.API_JOB_ACTION_GET_MEMO_LIST) {
                    // The payload is cast to a MemoData array; any other payload type under this
                    // tag would throw ClassCastException.
                    getRecommendSuccess((MemoData[]) result.getRtnData());
                }
            }
        }
    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_set_self_push);
        super.onResume();
        // Called after super.onResume, so the list is fetched again each time this page comes back
        // into view.
        getRecommendData();
    }
}
