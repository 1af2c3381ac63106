/*
 * Shows a resume's attachment list and lets the user open, delete and upload files, writing server
 * results back into the shared list. setData must run before the view is created, because view
 * setup builds the CollectionAdapter over mCollectionsData and reads its size. The adapter reports
 * taps through the CollectionListener methods. Opening a file either launches a recorded download
 * or starts a new one, and deleting asks for confirmation before calling the API. Uploads start in
 * showFileNameEditorDialog. Both API calls return through onResult, which edits mCollectionsData
 * in place, refreshes the adapter and notifies progressBarListener and collectionListener.
 */
package dorvovia.app1111.view.newResume;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeUpdateResult;
import com.lorderel.api.data.JobPost.dataSet.UserDefaultSet;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.InterViewCallback.CollectionListener;
import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.newResume.adapter.CollectionAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class ResumeCollectionNewFragment extends ResumeBaseFragment implements CollectionListener {
    /**
     * Set to true after each successful delete or upload and passed to sendSaveBroadcast; nothing
     * here sets it back to false.
     */
    private boolean collectionUpdate = false;
    private CollectionAdapter collectionAdapter;
    private RecyclerView listCollections;
    private View newCollection, view;
    private ResumeBonusListener progressBarListener;
    private LinearLayout noticeView, noticeAllView;
    private ImageView noticeArrow;
    private TextView tvHint1, tvHint2;
    private TextView noticeViewText;
    private TextView text3, text4, text5;

    /**
     * Keeps the list by reference, so the later remove, clear and addAll calls in onResult also
     * change the caller's list. Must be called before onCreateView, because getCollections and
     * showAddButton read mCollectionsData without a null check.
     */
    public void setData(ArrayList<FileAttachmentData> mCollectionsData, ResumeBonusListener progressBarListener, CollectionListener listener) {
        this.mCollectionsData = mCollectionsData;
        this.progressBarListener = progressBarListener;
        collectionListener = listener;
    }

    private ArrayList<FileAttachmentData> mCollectionsData;
    private CollectionListener collectionListener;
    /**
     * Set on each delete tap and read in onResult, which removes this exact object from the list
     * once the server confirms the delete.
     */
    private FileAttachmentData clickFileAttachmentData;

    /**
     * This fragment registers itself as the adapter's CollectionListener; this callback does
     * nothing here.
     */
    @Override
    public void updateData(LinkAttachmentDataResponse linkAttachmentDataResponse, ArrayList<FileAttachmentData> FileAttachmentData) {
    }

    /**
     * 開啟檔案
     */
    @Override
    public void collectionListener(FileAttachmentData fileAttachmentData) {
        // The original file name is the key under which a download id is kept in UserDefaultSet.
        // An id of -1 means no download is recorded, so the file is fetched instead of opened.
        UserDefaultSet fileSet = UserDefaultSet.instance(getBaseActivity());
        long id = fileSet.getLong(fileAttachmentData.getFileOriginalName());
        if (id == -1L) {
            clickDownloadFileAction(fileAttachmentData);
        } else {
            // 檔案下載成功
            String openFileName = Utils.getUtils(getBaseActivity()).getDownloadFilePathById(getBaseActivity(), id);
            if (!TextUtils.isEmpty(openFileName)) {
                Utils.getUtils(getBaseActivity()).openFileOnOtherApp(getBaseActivity(), openFileName);
            } else {
                // The recorded id no longer resolves to a path, so the key is reset to -1, and the
                // next tap on this file takes the download branch.
                fileSet.putLong(fileAttachmentData.getFileOriginalName(), -1);
                showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.file_error_replace), null);
            }
        }
    }

    private void clickDownloadFileAction(FileAttachmentData fileAttachmentData) {
        // Stored under FILE_ATTACHMENT_DATA before the permission check, so the attachment is
        // recorded whether the download starts now or the permission request is shown instead.
        dataManager.setData(DataManagerKey.FILE_ATTACHMENT_DATA, fileAttachmentData);
        if (checkWriteExternalPermission()) {
            Utils.getUtils(getBaseActivity()).downloadFileAction(getBaseActivity(), fileAttachmentData, false);
        } else {
            // The two permission requests use different codes, 9 here and 10 for the upload
            // button.
            ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }

    /**
     * 刪除檔案
     */
    @Override
    public void deleteListener(final FileAttachmentData fileAttachmentData) {
        clickFileAttachmentData = fileAttachmentData;
        // The message wraps the attachment's display name between two strings. The API call runs
        // only from the confirm callback, and its reply comes back to onResult under
        // API_JOB_ACTION_DELETE_RESUME_FILE_ATTCHEM.
        showCustomDialog(getBaseActivity().getString(R.string.delete), getBaseActivity().getString(R.string.ex_sure_to_del) + fileAttachmentData.getAttachName() + getBaseActivity().getString(R.string.ex_sure_to_del_2),
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        showCustomProgressView(true);
                        // Falls back to an empty guid when DataManager holds no ResumeData; the
                        // lookup runs twice, once for the null test and once for the cast.
                        String resumeGuid = DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA) == null ? "" : ((ResumeData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA)).getResumeGuid();
                        ApiManager.getInstance().deleteResumeFileAttachmentData(ApiAction.API_JOB_ACTION_DELETE_RESUME_FILE_ATTCHEM, resumeGuid, fileAttachmentData.getFileName(), getUserData(), ResumeCollectionNewFragment.this);
                    }

                    @Override
                    public void dataCallBack(String data) {
                    }
                });
    }

    /**
     * Finds every child through view, so onCreateView must set view first. The two hint strings
     * hold HTML markup and are rendered through Html.fromHtml. The method ends by building the
     * adapter.
     */
    private void collectionsViewSet() {
        listCollections = view.findViewById(R.id.list_collections);
        listCollections.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        newCollection = view.findViewById(R.id.resume_newfile);
        newCollection.setOnClickListener(onClickListener);
        tvHint1 = view.findViewById(R.id.resume_tvhint1);
        tvHint2 = view.findViewById(R.id.resume_tvhint2);
        tvHint1.setText(Html.fromHtml(getString(R.string.update_max_4)));
        tvHint2.setText(Html.fromHtml(getString(R.string.max_size_8_mb)));
        noticeView = view.findViewById(R.id.resume_collectionNotice_view);
        noticeView.setOnClickListener(onClickListener);
        noticeAllView = view.findViewById(R.id.collections_notice);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);
        text5 = view.findViewById(R.id.text5);
        noticeArrow = view.findViewById(R.id.notice_arrow);
        noticeViewText = view.findViewById(R.id.notice_view);
        getCollections();
    }

    private void getCollections() {
        showAddButton();
        // The adapter is kept in collectionAdapter so that setEdit can switch its edit mode later;
        // the last argument true is passed to it unchanged.
        collectionAdapter = new CollectionAdapter(getBaseActivity(), mCollectionsData, this, true);
        listCollections.setAdapter(collectionAdapter);
    }

    private void showAddButton() {
        // The add button hides once the list holds 11 or more items: with 10 it shows, with 11 it
        // is gone. This check runs again after each upload and when edit mode ends.
        if (mCollectionsData.size() >= 11) {
            newCollection.setVisibility(View.GONE);
        } else {
            newCollection.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.resume_collectionNotice_view:
                    // Each tap flips showNotice. One branch shows tvHint2 and text3 to text5 with
                    // the collapse label and up arrow. The other hides them with the extend label
                    // and down arrow.
                    if (!showNotice) {
                        tvHint2.setVisibility(View.VISIBLE);
                        text3.setVisibility(View.VISIBLE);
                        text4.setVisibility(View.VISIBLE);
                        text5.setVisibility(View.VISIBLE);
                        noticeViewText.setText(R.string.close_hide);
                        noticeArrow.setImageResource(R.drawable.icon_16_arrow_gray_up);
                        showNotice = true;
                    } else if (showNotice) {
                        tvHint2.setVisibility(View.GONE);
                        text3.setVisibility(View.GONE);
                        text4.setVisibility(View.GONE);
                        text5.setVisibility(View.GONE);
                        noticeViewText.setText(R.string.extend);
                        noticeArrow.setImageResource(R.drawable.icon_16_arrow_gray_down);
                        showNotice = false;
                    }
                    break;
                case R.id.resume_newfile:
                    // Uploading needs the write permission first. Once it is granted, the
                    // analytics event is sent and the file chooser opens on the base activity with
                    // OPEN_RESUME_FILE_CHOOSER.
                    if (checkWriteExternalPermission()) {
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_upload),"",false);
                        Utils.getUtils(getBaseActivity()).openResumeFileChooser(getBaseActivity(), ActivityRequestCode.OPEN_RESUME_FILE_CHOOSER);
                    } else {
                        ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                    }
                    break;
            }
        }
    };
    /**
     * Starts false, so the first tap on the notice view takes the expand branch.
     */
    private boolean showNotice = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view field must be assigned before collectionsViewSet runs, because that method
        // looks up every child through it.
        view = inflater.inflate(R.layout.resume_collections_new_layout, container, false);
        collectionsViewSet();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResult(ResultHttpData result) {
        // super.onResult runs before the null check, so the base class receives every result, null
        // included.
        super.onResult(result);
        if (result == null) {
            return;
        }
        // The progress view from the delete or upload call is dismissed for any non-null result,
        // even for an action this switch does not handle.
        dismissProgressView();
        int resultAction = result.getAction();
        switch (resultAction) {
            case ApiAction.API_JOB_ACTION_DELETE_RESUME_FILE_ATTCHEM:
                // A 200 reply can still carry a failed delete. Only a status equal to true,
                // ignoring case, removes clickFileAttachmentData; any other status just shows the
                // server message.
                if (result.getRtnCode() == 200) {
                    ResumeUpdateResult resumeUpdateResult = (ResumeUpdateResult) result.getRtnData();
                    if (resumeUpdateResult == null) {
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.delete_annex_fail), null);
                    } else {
                        if (resumeUpdateResult.getStatus().equalsIgnoreCase("true")) {
                            mCollectionsData.remove(clickFileAttachmentData);
                            if (listCollections.getAdapter() != null) {
                                listCollections.getAdapter().notifyDataSetChanged();
                            }
                            showCustomDialog(getBaseActivity().getString(R.string.system_title), resumeUpdateResult.getMessage(), null);
                            // The listener receives the shortened list. When the list becomes
                            // empty, collectionListener is told and edit mode ends, which shows
                            // the add button and the notice block again.
                            progressBarListener.progressBarListener(mCollectionsData, null);
                            collectionUpdate = true;
                            if (mCollectionsData.size() == 0) {
                                collectionListener.updateData(null, mCollectionsData);
                                setEdit(false);
                            }
                            sendSaveBroadcast(collectionUpdate);
                        } else {
                            showCustomDialog(getBaseActivity().getString(R.string.system_title), resumeUpdateResult.getMessage(), null);
                        }
                    }
                } else {
                    // Codes other than 200 and -2 show the reply text as returned; -2 shows
                    // nothing.
                    if (result.getRtnCode() != -2) {
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), result.getRtnDataString(), null);
                    }
                }
                break;
            case ApiAction.API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM:
                if (result.getRtnCode() == 200) {
                    ArrayList<FileAttachmentData> response = new ArrayList<>();
                    // The reply array is treated as the complete attachment list, so the local
                    // list is cleared and refilled rather than appended to; an empty array leaves
                    // it empty.
                    FileAttachmentData[] fileAttachmentData = (FileAttachmentData[]) result.getRtnData();
                    // A missing array or a missing list counts as a failed upload;
                    // dismissProgressView runs a second time here, after the call above.
                    if (mCollectionsData == null || fileAttachmentData == null) {
                        dismissProgressView();
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.upload_annex_fail), null);
                    } else {
                        mCollectionsData.clear();
                        if (fileAttachmentData.length > 0) {
                            response.addAll(Arrays.asList(fileAttachmentData));
                            mCollectionsData.addAll(response);
                        }
                        collectionUpdate = true;
                        sendSaveBroadcast(collectionUpdate);
                        if (listCollections.getAdapter() != null) {
                            listCollections.getAdapter().notifyDataSetChanged();
                        }
                        progressBarListener.progressBarListener(mCollectionsData, null);
                        collectionListener.updateData(null, mCollectionsData);
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.upload_annex_done), null);
                        // The add button is checked against the new count, so it hides once the
                        // reply brings 11 items, for example.
                        showAddButton();
                    }
                } else if (result.getRtnCode() != -2) {
                    showCustomDialog(getBaseActivity().getString(R.string.system_title), result.getRtnDataString(), null);
                }
                break;
        }
    }

    /**
     * Does nothing until onCreateView has built the adapter. Entering edit mode hides the add
     * button and the notice block. Leaving it restores the notice and lets showAddButton decide on
     * the button by list size.
     */
    public void setEdit(boolean isEdit) {
        if (collectionAdapter != null) {
            collectionAdapter.setEdit(isEdit);
            if (isEdit) {
                newCollection.setVisibility(View.GONE);
                noticeAllView.setVisibility(View.GONE);
            } else {
                showAddButton();
                noticeAllView.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public void showFileNameEditorDialog(final FileData data) {
        // The extension comes from the picked file's name, and the name the user types becomes the
        // attachment name. The dialog returned by showCustomDialog is limited through
        // setMaxCount(25).
        final String fileExtension = Utils.getUtils(getBaseActivity()).getFileExtension(data.getName(), false);
        showCustomDialog(getBaseActivity().getString(R.string.file_name), getBaseActivity().getString(R.string.file_name_nosymbols), true, "", null,
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String fileName) {
                        // A name that fails Utils.checkNameOK only brings a snackbar and no
                        // upload, and the soft keyboard is hidden either way. On success the
                        // stored password, user ids and resume guid are sent with the file. The
                        // reply comes back to onResult under
                        // API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM.
                        if (Utils.checkNameOK(fileName)) {
                            String pwd = String.valueOf(DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.PASSWORD, true));
                            showCustomProgressView(true);
                            String resumeGuid = DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA) == null ? "" : ((ResumeData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA)).getResumeGuid();
                            ApiManager.getInstance().addResumeFileAttachmentData(ApiAction.API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM, data.getUri(), fileExtension, getUserData().getFbid(), getUserData().getUserID(), pwd, resumeGuid, fileName, getBaseActivity(), ResumeCollectionNewFragment.this);
                        } else {
                            showBaseSnackBar(getString(R.string.file_name_nosymbols));
                        }
                        onSoftKeyboardHide();
                    }

                    @Override
                    public void dataCallBack() {
                    }
                }, null, null).setMaxCount(25);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the back-press handler again each time the fragment resumes, pointing it at
        // getAddResumeFragment().
        getBaseActivity().setBackPressedListener(getAddResumeFragment());
    }
}
