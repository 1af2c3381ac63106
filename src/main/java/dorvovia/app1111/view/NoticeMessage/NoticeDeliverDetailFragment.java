/*
 * Shows one application in detail: the position title, the company name, a closed-status notice
 * and the list of delivery records, all from a DeliverData given through setData before the view
 * is created. The data is saved as Gson JSON and read back in onCreate, so a recreated fragment
 * has it before onCreateView runs. Tapping the title or the company sets a loop flag and opens the
 * job or company detail page. Tapping a record opens a web view with a resume snapshot address
 * built from the company and the record.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.DeliverData;
import com.lorderel.api.data.JobData.RecordData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeDeliverDetailAdapter;

public class NoticeDeliverDetailFragment extends NoticeBaseFragment implements ItemLstener {
    /**
     * Base address for the snapshot; ItemListener appends the company id, snapshot guid and
     * delivery date.
     */
    private static final String RESUMEURL = "https://www.jobbank.example/talents/membercenter/apply-snapshot.asp?oNo=";
    private View rootView;
    private ImageView backPress;
    private TextView positionTitle;
    private TextView companyName;
    private RecyclerView applicationList;
    private DeliverData deliverData;
    /**
     * One handler serves both the title and the company name, chosen by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.notice_position_title) {
                // LOOP_SAME_JOB_DETAIL ends up set to 1 on both branches; removing it first stores
                // the same value as setting it directly.
                if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_JOB_DETAIL) != null) {
                    DataManager.getInstance(getContext()).removeData(DataManagerKey.LOOP_SAME_JOB_DETAIL);
                    DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_JOB_DETAIL, 1);
                } else {
                    DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_JOB_DETAIL, 1);
                }
                JobDetailPageFragment jobDetailPageFragment = new JobDetailPageFragment();
                // The position id is passed through setId before navigating.
                jobDetailPageFragment.setId(deliverData.getPositionID());
                gotoNextPage(jobDetailPageFragment);
            } else if (id == R.id.notice_company_name) {
                // For a closed company a snackbar is shown and neither the flag nor navigation
                // happens.
                if(!deliverData.isCompanyStatus()){
                    showBaseSnackBar(getBaseActivity().getString(R.string.tips_company_close), R.drawable.icon_view_22_error);
                    return;
                }

                if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL) != null) {
                    DataManager.getInstance(getContext()).removeData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL);
                    DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL, 1);
                } else {
                    DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_COMPANY_DETAIL, 1);
                }
                // Opens the company page through newInstance with the company id.
                gotoNextPage(CompanyDetailFragment.newInstance(deliverData.getCompanyID()));
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            reloadData(savedInstanceState);
        }
    }

    /**
     * A missing or empty saved string gives an empty DeliverData rather than null, so onCreateView
     * can still call its getters.
     */
    private void reloadData(Bundle savedInstanceState) {
        String strData = savedInstanceState.getString("DeliverData");
        if( strData!=null && !strData.isEmpty() )
            deliverData = new Gson().fromJson(strData, DeliverData.class);
        else
            deliverData = new DeliverData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.notice_deliver_detail, container, false);
        backPress = rootView.findViewById(R.id.back_press_icon);
        positionTitle = rootView.findViewById(R.id.notice_position_title);
        companyName = rootView.findViewById(R.id.notice_company_name);
        applicationList = rootView.findViewById(R.id.application_list);
        positionTitle.setOnClickListener(onClickListener);
        companyName.setOnClickListener(onClickListener);

        RelativeLayout relativeLayout = rootView.findViewById(R.id.noStatusTextLayout);
        TextView noStatusText = rootView.findViewById(R.id.noStatusText);
        //職缺已關閉
        if(!deliverData.isPositionStatus()){
            relativeLayout.setVisibility(View.VISIBLE);
            noStatusText.setText(getBaseActivity().getString(R.string.notice_position_close));
        }
        //公司已關閉
        if(!deliverData.isCompanyStatus()){
            // Both notices share one layout and text view; when position and company are both
            // closed, the company message wins because it is set last.
            relativeLayout.setVisibility(View.VISIBLE);
            noStatusText.setText(getBaseActivity().getString(R.string.notice_company_close));
        }

        backPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });
        // The title is set only when the position is non-null, while the company name is always
        // assigned.
        if (deliverData.getPosition() != null) {
            positionTitle.setText(deliverData.getPosition());
        }
        companyName.setText(deliverData.getCompanyName());

        applicationList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // With a null record list no adapter is set and the list stays empty. This fragment is the
        // item listener, so row taps return to ItemListener.
        if (deliverData.getRecord() != null) {
            NoticeDeliverDetailAdapter adapter = new NoticeDeliverDetailAdapter(deliverData.getRecord(), this);
            applicationList.setAdapter(adapter);
        }

        // Logs a detail-view event each time the view is created.
        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_notice_application_detail), "", false);
        return rootView;
    }

    public void setData(DeliverData deliverData) {
        this.deliverData = deliverData;
    }

    /**
     * Uses the record at the tapped position and the time of its first delivery entry; position 2
     * means the third record.
     */
    @Override
    public void ItemListener(int position) {
        if (deliverData != null) {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_notice_application_detail_resume), "click", false);
            RecordData recordData = deliverData.getRecord().get(position);

            String url = RESUMEURL + deliverData.getCompanyID() + "&snap=" + recordData.getSnapshotGuid() + "&date="
                    + recordData.getDeliver().get(0).getDeliverTime();

            BaseWebViewActivity.open(getBaseActivity().getString(R.string.snapshot_resume), url, true, getBaseActivity());
        }
    }

    /**
     * Delivery item events take no action here.
     */
    @Override
    public void ItemDelivery(int position, String type) {

    }

    /**
     * Writes the JSON under the same "DeliverData" key that reloadData reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("DeliverData", new Gson().toJson(deliverData));
        super.onSaveInstanceState(outState);
    }
}
