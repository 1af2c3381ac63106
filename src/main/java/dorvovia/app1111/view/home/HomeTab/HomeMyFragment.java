/*
 * Shows a home section with three tappable rows; each tap only logs an analytics click event whose
 * name comes from a string resource, and this code navigates nowhere. The DataManager instance is
 * fetched in onCreate and kept in a field.
 */
package dorvovia.app1111.view.home.HomeTab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

/**
 *個人履歷狀態
 */

public class HomeMyFragment extends JobBaseFragment {
    private DataManager mDatamanager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }

    @Override
    @SuppressLint("ResourceType")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_my, container, false);
        RelativeLayout delivery_layout = (RelativeLayout) view.findViewById(R.id.delivery_layout);
        RelativeLayout notice_company_layout = (RelativeLayout) view.findViewById(R.id.notice_company_layout);
        RelativeLayout company_watched_layout = (RelativeLayout) view.findViewById(R.id.company_watched_layout);
        delivery_layout.setOnClickListener(onClickListener);
        notice_company_layout.setOnClickListener(onClickListener);
        company_watched_layout.setOnClickListener(onClickListener);
        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Matched on view ID; a click from any other view falls to default and does nothing.
            switch (view.getId()) {
                case R.id.delivery_layout: {
                    sendFireBaseandGAEvent(getString(R.string.event_home_record),"click",false);
                    break;
                }
                case R.id.notice_company_layout: {
                    sendFireBaseandGAEvent(getString(R.string.event_home_notice_company),"click",false);
                    break;
                }
                case R.id.company_watched_layout: {
                    sendFireBaseandGAEvent(getString(R.string.event_home_who_watch),"click",false);
                    break;
                }

                default:
                    break;
            }
        }
    };


}
