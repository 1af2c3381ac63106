/*
 * Shows the resume's referee entries in a list and lets the user add, edit or delete them, with
 * the add row hidden once two entries exist. Adding or editing opens ResumeRefererDetailFragment
 * with this fragment as its callback. Each change to the working list is sent as a whole
 * autobiography through save, and onResult either records the result as the new snapshot or rolls
 * back to the last successful one. mAutobiographyData is the working data and deAutobiographyData
 * is the last state the server accepted. The isAddList, pos and isBack fields carry context from
 * the action that started a save to its callback and result.
 */
package dorvovia.app1111.view.newResume;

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

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.ReferenceData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.function.connect.ResultHttpData;

import java.net.HttpURLConnection;

import dorvovia.app1111.InterViewCallback.ReferenceDataListener;
import dorvovia.app1111.InterViewCallback.ReferenceListListener;
import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.newResume.adapter.ResumeRecommAdapter;
import dorvovia.app1111.view.newResume.data.CopyData;

public class ResumeRefererFragment extends ResumeBaseFragment implements ReferenceDataListener, ReferenceListListener {
    private ResumeBonusListener resumeBonusListener;
    private AutobiographyData mAutobiographyData;
    private RecyclerView recyclerView;
    private ResumeRecommAdapter resumeRecommAdapter;
    private RelativeLayout addLayout;
    private TextView edit;
    /**
     * true while the detail page is adding a new entry, false while it is updating the entry at
     * pos.
     */
    private boolean isAddList = false;
    private int pos = -1;
    /**
     * Set true by a detail-page save so a successful result returns to this list; delete sets it
     * false so the user stays here.
     */
    private boolean isBack = false;
    private AutobiographyData deAutobiographyData;

    /**
     * Two separate copies are made: one to edit and one to restore from if the server rejects a
     * save.
     */
    ResumeRefererFragment(AutobiographyData mAutobiographyData, ResumeBonusListener resumeBonusListener) {
        this.mAutobiographyData = CopyData.getInstance().copyAutobiographyData(mAutobiographyData);
        this.deAutobiographyData = CopyData.getInstance().copyAutobiographyData(mAutobiographyData);
        this.resumeBonusListener = resumeBonusListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.title_back:
                    gotoBack();
                    break;
                case R.id.resume_neweducation:
                    isAddList = true;
                    ResumeRefererDetailFragment resumeRefererDetailFragment = new ResumeRefererDetailFragment(new ReferenceData(), ResumeRefererFragment.this);
                    gotoNextPage(resumeRefererDetailFragment, true, true);
                    break;
                case R.id.edit:
                    // The button's current label serves as the edit-mode flag: "edit" switches the
                    // adapter into edit mode and relabels the button to "cancel", and "cancel"
                    // switches back.
                    if (edit.getText().equals(getBaseActivity().getString(R.string.edit))) {
                        edit.setText(getBaseActivity().getString(R.string.cancel));
                        resumeRecommAdapter.edit(true);
                    } else {
                        edit.setText(getBaseActivity().getString(R.string.edit));
                        resumeRecommAdapter.edit(false);
                    }
                    setAddLayout();
                    break;
            }
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.education_layout, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.list_education);
        addLayout = (RelativeLayout) view.findViewById(R.id.resume_neweducation);
        TextView title = (TextView) view.findViewById(R.id.title);
        edit = (TextView) view.findViewById(R.id.edit);
        TextView add_name = (TextView) view.findViewById(R.id.add_name);
        ImageView back = (ImageView) view.findViewById(R.id.title_back);

        title.setText(getBaseActivity().getString(R.string.resume_recomm));
        add_name.setText(getBaseActivity().getString(R.string.add_resume_recomm));

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        setList();

        back.setOnClickListener(onClickListener);
        addLayout.setOnClickListener(onClickListener);
        edit.setOnClickListener(onClickListener);

        return view;
    }

    /**
     * An empty list hides the edit button and resets its label, which also leaves edit mode. The
     * add row hides while the edit button shows and either two or more entries exist or edit mode
     * is on. Example: one entry outside edit mode shows the add row; two entries hide it.
     */
    private void setAddLayout() {
        if (mAutobiographyData.getDetail1Propose().size() == 0) {
            edit.setVisibility(View.GONE);
            edit.setText(R.string.edit);
        } else
            edit.setVisibility(View.VISIBLE);

        if (edit.getVisibility() == View.VISIBLE && (mAutobiographyData.getDetail1Propose().size() >= 2 || edit.getText().equals(getBaseActivity().getString(R.string.cancel))))
            addLayout.setVisibility(View.GONE);
        else
            addLayout.setVisibility(View.VISIBLE);
    }

    private void setList() {
        // The adapter is given the list from the current mAutobiographyData; after a rollback it
        // must be handed the restored list again.
        resumeRecommAdapter = new ResumeRecommAdapter(getBaseActivity(), mAutobiographyData.getDetail1Propose(), this, true);
        recyclerView.setAdapter(resumeRecommAdapter);

        setAddLayout();
    }

    @Override
    public void ReferenceDataDelete(final ReferenceData mReferenceData, int pos) {
        // The confirmation text joins the prefix string, the section name, the adapter-supplied
        // pos and the suffix string.
        String text = getBaseActivity().getString(R.string.ex_sure_to_del) + getBaseActivity().getString(R.string.resume_recomm) + pos + getBaseActivity().getString(R.string.ex_sure_to_del_2);
        showCustomDialog(getBaseActivity().getString(R.string.delete), text, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                // Removal is by object through List.remove(Object), which drops the first matching
                // element. The change is then saved without leaving this page.
                mAutobiographyData.getDetail1Propose().remove(mReferenceData);
                if (resumeRecommAdapter != null)
                    resumeRecommAdapter.notifyDataSetChanged();

                setAddLayout();

                isBack = false;
                save();
            }

            @Override
            public void dataCallBack(String text) {

            }
        });
    }

    @Override
    public void ReferenceDataUpdate(ReferenceData mReferenceData, int pos) {
        this.isAddList = false;
        // Remembered so ReferenceListListener can replace the entry at this index when the detail
        // page saves.
        this.pos = pos;

        ResumeRefererDetailFragment resumeRefererDetailFragment = new ResumeRefererDetailFragment(mReferenceData, ResumeRefererFragment.this);
        gotoNextPage(resumeRefererDetailFragment, true, true);
    }

    @Override
    public void ReferenceListListener(ReferenceData mReferenceData) {
        if (mAutobiographyData.getDetail1Propose() != null) {
            if (mAutobiographyData.getDetail1Propose().size() > 0 && !isAddList && pos >= 0)
                mAutobiographyData.getDetail1Propose().remove(pos);

            mAutobiographyData.getDetail1Propose().add(0, mReferenceData);

            isBack = true;

            save();
        }
    }

    private void save() {
        showCustomProgressView(true);
        // The whole autobiography is sent, not just the referee list; the result comes back
        // through onResult on this fragment.
        ApiManager.getInstance().sendResumeAutobiographyData(ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY, mAutobiographyData, resumeGuid, userData, this);
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Only an HTTP 200 reply for this action is handled here; anything else is left to the
        // base class.
        if (resultHttpData != null && resultHttpData.getRtnCode() == HttpURLConnection.HTTP_OK && resultHttpData.getAction() == ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY) {
            dismissProgressView();

            if (resultHttpData.getRtnData() != null) {
                ResumeStatusResult resumeStatusResult = (ResumeStatusResult) resultHttpData.getRtnData();
                if (resumeStatusResult.isStatus()) {
                    // An accepted save becomes the new rollback point.
                    deAutobiographyData = CopyData.getInstance().copyAutobiographyData(mAutobiographyData);

                    if (resumeRecommAdapter != null)
                        resumeRecommAdapter.notifyDataSetChanged();
                    setAddLayout();
                } else {
                    showErrDialog(resumeStatusResult.getMessage());

                    // restore the last saved state
                    mAutobiographyData = CopyData.getInstance().copyAutobiographyData(deAutobiographyData);
                    if (resumeRecommAdapter != null) {
                        resumeRecommAdapter.setReferenceData(mAutobiographyData.getDetail1Propose());
                        resumeRecommAdapter.notifyDataSetChanged();
                    }

                    setAddLayout();

                    // Returning here skips the bonus callback and the navigation back, leaving the
                    // user on the restored list.
                    return;
                }
            }

            // Also reached when the reply carries no data, in which case the snapshot is not
            // refreshed.
            resumeBonusListener.Referer(resultHttpData, mAutobiographyData);

            if (isBack)
                gotoBack();
        }
    }
}
