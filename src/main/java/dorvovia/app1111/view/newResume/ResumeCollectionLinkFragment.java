/*
 * Shows a resume's link attachments in a list capped at 20, and lets the user add, edit, open or
 * delete them. setData must run before the view is created, because onCreateView builds the list
 * straight from the stored response and reports through the listeners given there. Adding and
 * editing open ResumeCollectionLinkEditFragment with this fragment as its listener.
 * getLinkListener pops back and fetches the list again, and onResult then rebuilds the adapter.
 * Deleting goes through a confirmation dialog and an API call; onResult then removes the
 * remembered item in place and refreshes the progress and edit state.
 */
package dorvovia.app1111.view.newResume;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ExhibitEditResponse;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.LinkAttachmentItem;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.CollectionLinkListener;
import dorvovia.app1111.InterViewCallback.CollectionListener;
import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.newResume.adapter.CollectionLinkAdapter;

public class ResumeCollectionLinkFragment extends ResumeBaseFragment implements CollectionLinkListener {

    public String TAG = ResumeCollectionLinkFragment.class.getName();


    /**
     * Gets the current data, with null as its first argument, after each successful load and each
     * successful delete.
     */
    private ResumeBonusListener mProgressBarListener;
    /**
     * The list the adapter shows. A reload replaces it and a delete changes it in place; it must
     * be set through setData before onCreateView or the first access throws.
     */
    private LinkAttachmentDataResponse mCollectionsData;
    private View view;

    private TextView tvHint, tvHint2, tvHint3;
    private ImageView noticeArrow;
    private TextView noticeViewText;
    private LinearLayout noticeView, noticeAllView;
    /**
     * Tracks whether the extra hints tvHint2 and tvHint3 are expanded; the notice starts
     * collapsed.
     */
    private boolean showNotice = false;
    private View newCollection;
    private CollectionListener collectionListener;
    private RecyclerView listCollections;
    private CollectionLinkAdapter collectionLinkAdapter;
    /**
     * The item picked for deletion, kept so the delete response knows what to remove. Only one is
     * held, so a second delete request before the first reply overwrites it.
     */
    private LinkAttachmentItem clicklinkAttachmentItem;
    private ResumeCollectionLinkEditFragment resumeCollectionLinkEditFragment;

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page resumes, back presses go to the handler from getAddResumeFragment().
        getBaseActivity().setBackPressedListener(getAddResumeFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.resume_collections_link_layout, container, false);

        // Must come after the inflate, since every lookup below reads from view.
        collectionsViewSet();

        return view;
    }


    private void collectionsViewSet() {

        tvHint = view.findViewById(R.id.resume_tvhint1);
        tvHint2 = view.findViewById(R.id.resume_tvhint2);
        tvHint3 = view.findViewById(R.id.resume_tvhint3);

        tvHint.setText(Html.fromHtml(getString(R.string.update_max_20)));
        noticeArrow = view.findViewById(R.id.notice_arrow);
        noticeViewText = view.findViewById(R.id.notice_view);
        noticeView = view.findViewById(R.id.resume_collectionNotice_view);
        noticeView.setOnClickListener(onClickListener);
        noticeAllView = view.findViewById(R.id.collections_notice);
        newCollection = view.findViewById(R.id.resume_newfile);
        newCollection.setOnClickListener(onClickListener);
        listCollections = view.findViewById(R.id.list_collections);
        // Runs last because it uses newCollection and listCollections, which are found just above.
        getCollectionsLink();
    }

    private void getCollectionsLink() {
        showAddButton();

        // The adapter wraps the same list object held by mCollectionsData, so removing an entry
        // from that list in onResult shows up after notifyDataSetChanged.
        collectionLinkAdapter = new CollectionLinkAdapter(mCollectionsData.getLinkAttachmentItem(), this, true);
        listCollections.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        listCollections.setAdapter(collectionLinkAdapter);

        // Only a non-empty list notifies collectionListener and leaves edit mode; an empty list on
        // load leaves both untouched.
        if (mCollectionsData.getLinkAttachmentItem().size() > 0) {
            collectionListener.updateData(mCollectionsData, null);
            setEdit(false);

        }
    }

    private void showAddButton() {
        // The cap is 20. With 19 items the add button shows; once a reload returns 20 it is
        // hidden.
        if (mCollectionsData.getLinkAttachmentItem().size() >= 20) {
            newCollection.setVisibility(View.GONE);
        } else {
            newCollection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores references; nothing is drawn until onCreateView calls collectionsViewSet.
     */
    public void setData(LinkAttachmentDataResponse collectionsResponse, ResumeBonusListener progressBarListener, CollectionListener collectionListener) {
        mProgressBarListener = progressBarListener;
        mCollectionsData = collectionsResponse;
        this.collectionListener = collectionListener;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.resume_collectionNotice_view:

                    // Flips between collapsed and expanded, swapping the label and the arrow icon
                    // with the hint visibility.
                    if (!showNotice) {
                        tvHint2.setVisibility(View.VISIBLE);
                        tvHint3.setVisibility(View.VISIBLE);
                        noticeViewText.setText(R.string.close_hide);
                        noticeArrow.setImageResource(R.drawable.icon_16_arrow_gray_up);
                        showNotice = true;
                    } else {
                        tvHint2.setVisibility(View.GONE);
                        tvHint3.setVisibility(View.GONE);
                        noticeViewText.setText(R.string.extend);
                        noticeArrow.setImageResource(R.drawable.icon_16_arrow_gray_down);
                        showNotice = false;
                    }
                    break;
                case R.id.resume_newfile: {

                    sendFireBaseandGAEvent(getString(R.string.event_my_resume_upload_link),"",false);

                    // Unlike editLinkListener, no item is passed to the new page through setData;
                    // it only gets this fragment and the full data set.
                    gotoNextPage(new ResumeCollectionLinkEditFragment(ResumeCollectionLinkFragment.this, mCollectionsData));
                }
                break;

            }
        }
    };

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);

        // A null result only hides the progress view.
        if (result == null) {
            dismissProgressView();
            return;
        }
        switch (result.getAction()) {
            case ApiAction.API_JOB_ACTION_GET_RESUME_Link_ATTCHEM:

                // Only 200 counts as success. A code of -2 skips the error dialog, so that failure
                // stays silent.
                if (result.getRtnCode() == 200) {
                    // Replaces the whole response, and getCollectionsLink builds a fresh adapter
                    // over it.
                    mCollectionsData = (LinkAttachmentDataResponse) result.getRtnData();
                    getCollectionsLink();
                    mProgressBarListener.progressBarListener(null, mCollectionsData);

                } else {
                    if (result.getRtnCode() != -2) {
                        //失敗處理
                        showResultFailDialog(result.getRtnCode());
                    }
                }
                break;


            case ApiAction.API_JOB_ACTION_DELETE_RESUME_LINK_ATTCHEM:
                // The progress view is hidden before any branch of the delete handling, so it
                // closes on success and on failure alike.
                dismissProgressView();

                if (result.getRtnCode() == 200) {
                    ExhibitEditResponse exhibitEditResponse = (ExhibitEditResponse) result.getRtnData();
                    if (exhibitEditResponse == null) {
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.delete_annex_fail), null);
                    } else {
                        if (exhibitEditResponse.getResult().getStatus()) {
                            // List.remove(Object) drops the first equal element and does nothing
                            // if none matches.
                            mCollectionsData.getLinkAttachmentItem().remove(clicklinkAttachmentItem);
                            if (listCollections.getAdapter() != null) {
                                listCollections.getAdapter().notifyDataSetChanged();
                            }
                            showCustomDialog(getBaseActivity().getString(R.string.system_title), exhibitEditResponse.getResult().getMessage(), null);

                            mProgressBarListener.progressBarListener(null, mCollectionsData);

                            // After the last item is deleted, the listener is told and edit mode
                            // ends. The load path does this the other way round, acting only when
                            // the list is not empty.
                            if (mCollectionsData.getLinkAttachmentItem().size() == 0) {
                                collectionListener.updateData(mCollectionsData, null);
                                setEdit(false);
                            }


                        } else {
                            showCustomDialog(getBaseActivity().getString(R.string.system_title), exhibitEditResponse.getResult().getMessage(), null);
                        }


                    }

                } else {
                    // Here other codes show the raw response text, while the load path uses
                    // showResultFailDialog.
                    if (result.getRtnCode() != -2) {
                        //失敗處理
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), result.getRtnDataString(), null);
                    }
                }
                break;

        }


    }

    @Override
    public void deleteLinkListener(LinkAttachmentItem linkAttachmentItem) {
        // Saved before the dialog opens so the later response can find it.
        clicklinkAttachmentItem = linkAttachmentItem;
        showCustomDialog(getBaseActivity().getString(R.string.delete), getBaseActivity().getString(R.string.ex_sure_to_del) + linkAttachmentItem.getExhibitName() + getBaseActivity().getString(R.string.ex_sure_to_del_2), new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                showCustomProgressView(true);

                // Stays empty if no RESUME_DATA is stored; the delete request is still sent with
                // it.
                String resumeGuid = "";

                if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA) != null) {
                    ResumeData dto = (ResumeData) DataManager
                            .getInstance(getBaseActivity())
                            .getData(DataManagerKey.RESUME_DATA);
                    resumeGuid = dto.getResumeGuid();
                }
                ApiManager.getInstance().deleteResumeLinkAttachmentData(
                        ApiAction.API_JOB_ACTION_DELETE_RESUME_LINK_ATTCHEM,
                        userData,
                        resumeGuid,
                        linkAttachmentItem.getFileNo(),
                        ResumeCollectionLinkFragment.this);
            }

            // The string variant of the callback is ignored.
            @Override
            public void dataCallBack(String s) {
            }
        });
    }

    @Override
    public void editLinkListener(LinkAttachmentItem linkAttachmentItem) {
        // A new edit page is built on each call and kept in the field. Passing the item through
        // setData is what sets it apart from the add path.
        resumeCollectionLinkEditFragment = new ResumeCollectionLinkEditFragment(this, mCollectionsData);
        resumeCollectionLinkEditFragment.setData(linkAttachmentItem);
        gotoNextPage(resumeCollectionLinkEditFragment);

    }

    @Override
    public void getLinkListener() {
        // Pops the edit page first, then requests the list again; the reply arrives in the load
        // branch of onResult. resumeGuid here is a field, not the local used in
        // deleteLinkListener.
        gotoBack();
        //我需要重新curl一次資料
        ApiManager.getInstance().getResumeLinkAttachmentData(
                ApiAction.API_JOB_ACTION_GET_RESUME_Link_ATTCHEM,
                resumeGuid,
                userData,
                this);
    }

    public void setEdit(boolean isEdit) {
        // Does nothing until getCollectionsLink has made the adapter.
        if (collectionLinkAdapter != null) {
            collectionLinkAdapter.setEdit(isEdit);

            if (isEdit) {
                newCollection.setVisibility(View.GONE);
                noticeAllView.setVisibility(View.GONE);
            } else {
                // Leaving edit mode applies the 20-item cap again rather than always showing the
                // add button.
                showAddButton();
                noticeAllView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void openLinkListener(LinkAttachmentItem linkAttachmentItem) {
        try {
            Uri uri = Uri.parse(linkAttachmentItem.getFileUrl());
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, uri.normalizeScheme()));
        } catch (Exception e) {
            Log.e(TAG, "Unable to open link", e);
        }

    }
}
