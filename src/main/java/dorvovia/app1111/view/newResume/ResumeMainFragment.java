/*
 * Shows the member's resume hub: a header with photo, name and member number, the list of resumes,
 * and a banner that prompts for the next unfinished step. Data arrives through the ConnectListener
 * callback onResult, where each request's reply starts the next one. initView asks for the resume
 * list. That reply fills the list and then calls checkIsPoint when a resume exists, or fetches
 * type info directly. The type-info reply handles pending navigation and then walks the opened
 * resumes through the job-conditions check. List rows and bottom sheets call back through
 * ChangeResumeListener and ResumeListListener; create, delete and update replies reload the list
 * through the same chain, while rename and switch replies patch rows in place. Fields such as
 * resumeDataList, switchPos, hasPositionBDataList and the isAdd, isCheckSwitch and isOnResume
 * flags carry context from a request to its reply.
 */
package dorvovia.app1111.view.newResume;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllResumeMenuTypeData;
import com.lorderel.api.data.JobData.BaseResumeResult;
import com.lorderel.api.data.JobData.BaseStatusResult;
import com.lorderel.api.data.JobData.BasicInfoDataWrite;
import com.lorderel.api.data.JobData.CheckIsPointData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeCreateResult;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.ResumeUpdateResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.ChangeResumeListener;
import dorvovia.app1111.InterViewCallback.ResumeListListener;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.home.setting.SettingFragment;
import dorvovia.app1111.view.newResume.adapter.NewResumeAdapter;
import dorvovia.app1111.view.newResume.adapter.PhotoSelectAdapter;
import dorvovia.app1111.view.newResume.adapter.ResumeListAdapter;
import dorvovia.app1111.view.newResume.data.ResumeUtils;
import dorvovia.app1111.view.newResume.data.TakePhotoData;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResumeMainFragment extends ResumeBaseFragment implements ConnectListener, ChangeResumeListener, ResumeListListener {
    public static String KEY_IMAGE_URI = "image_url";

    private View view;
    private RecyclerView resumeListView;
    /**
     * Static and reassigned on every initView, so it refers to the header photo view of the most
     * recently created layout; the lint warning about a view held in a static field is suppressed
     * here.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageView memberPhoto;
    private TextView memberName;
    private TextView memberNumber;
    private TextView waitCheck;
    private LinearLayout viewNoResume;
    private ImageView noResumeImg;
    /**
     * Also static; defaultDataSet shows it when the user has no photo URL and hides it when one
     * exists.
     */
    public static ImageView iconRed;
    private TextView titleUnFinishResume;
    private TextView unFinishResume;
    private TextView goFinish;
    private ResumeListAdapter resumeListAdapter;
    /**
     * Last array taken from a resume-list reply. swithChange and switchResumeSuccess index it with
     * adapter positions, so it has to stay in the same order as the list given to
     * resumeListAdapter.
     */
    private ResumeData[] resumeDataList;
    private RelativeLayout unfinishResumeLayout;
    private RelativeLayout unfinishResumeTitle;
    private CustomBottomSheet customBottomSheet;
    private NestedScrollView nestedScrollView;
    /**
     * Queue of resumes waiting for the job-conditions check. Index 0 is the resume whose request
     * or dialog is current. It is rebuilt from the opened resumes on each list reply, and
     * swithChange pushes a resume that was just turned on to the front.
     */
    private ArrayList<ResumeData> hasPositionBDataList=new ArrayList<>();
    /**
     * True while the current job-conditions check was started by the user turning a switch on,
     * rather than by the scan that runs after loading. It decides whether a passing result sends
     * the switch-on request or moves to the next queued resume.
     */
    private boolean isCheckSwitch=false;
    /**
     * Whether the compact title copy of the unfinished banner is showing. The scroll listener
     * changes visibility only when this flag disagrees with what is on screen, so not on every
     * scroll event.
     */
    private boolean isCover=false;
    /**
     * Set for a blank new resume and cleared for a copy. The type-info reply reads it after the
     * reload and, when true, opens AddResumeFragment.
     */
    private boolean isAdd =false;
    /**
     * First resume of the last loaded list, or null when the list is empty. It is the target of
     * checkIsPoint, onResume's refresh and the banner button actions.
     */
    private ResumeData resumeData;
    private TextView taskButton;
    /**
     * Position of the last switch change. The switch reply and the job-conditions reply read it to
     * find the row to update.
     */
    private int switchPos;
    private DataManager dataManager;
    /**
     * Action code from the last checkIsPoint reply that setButtonClick switches on; the empty
     * default matches no case, so the button does nothing.
     */
    private String viewId ="";
    /**
     * Extra value from the same reply, passed to openweb when viewId is "10".
     */
    private String viewData = "";
    /**
     * Set when onResume starts its own checkIsPoint request, so that reply skips the type-info
     * fetch. Each checkIsPoint reply, and each list reply with no first resume, clears it again.
     */
    private boolean isOnResume = false;
    /**
     * Set by setData and applied to the activity's bottom menu in onResume.
     */
    private boolean mNeedBottomMenu = false;
    /**
     * Stored from the checkIsPoint reply and also published to DataManager under
     * RESUME_ERROR_MESSAGE.
     */
    private String resumeErrorMessage = "";
    private String profileTopicMessage = "";
    /**
     * GUID sent in updateResume, kept so the RESUME_UPDATE reply can pass it to
     * sendResumeBasicInfo, whose reply carries no GUID of its own.
     */
    private String mResumeGuid = "";
    //新增簡歷
    private ResumeData oldResumeData;

    /**
     * The root view's id is set to the layout resource id, which is why ResourceType lint is
     * suppressed. dataManager must be assigned before initView runs, because initView reads
     * UNFINISH_RESUME_CLOSE from it and starts the first resume-list request.
     */
    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.resume_main_fragment, container, false);
        view.setId(R.layout.resume_main_fragment);
        view = setMenu(view, container, inflater);
        dataManager = DataManager.getInstance(getBaseActivity());
        initView();
        // Publishes the current user data into the shared DataManager under USER_DATA.
        dataManager.setData(DataManagerKey.USER_DATA,getUserData());
        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_member),"",false);
        return view;
    }

    /**
     * Closes the sheet before the name dialog opens. The chosen item is kept in oldResumeData so
     * addNewResume can send its GUID as the copy source.
     */
    @Override
    public void onDataCallback(ResumeData resumeData) {
        // resume picked in the new-resume sheet (empty one or a copy source)
        if (resumeData.getResumeName()!=null&&!resumeData.getResumeName().isEmpty()){
            sendFireBaseandGAEvent(getString(R.string.event_member_copy_resume),"click",false);
        }else {
            sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_empty),"click",false);
        }
        customBottomSheet.dismiss();
        oldResumeData = resumeData;
        addNewResume();
    }

    /**
     * The DELETE_RESUME reply shows the server's message in a toast and reloads the list.
     */
    @Override
    public void deleteResume(ResumeData resumeData) {
        showProgressView(true);
        ApiManager.getInstance().deleteResume(ApiAction.API_JOB_ACTION_DELETE_RESUME,resumeData.getResumeGuid(),getUserData(),this);
    }

    /**
     * One listener shared by every clickable view that initView and the guide button set up,
     * chosen by view id.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back_press_icon:
                    gotoBack();
                    break;
                case R.id.add_resume_img_main:
                    // With existing resumes, a bottom sheet offers a blank entry first and then
                    // every current resume as a copy source. With none, the name dialog opens at
                    // once with no copy source.
                    if (resumeDataList!=null&&resumeDataList.length>0){
                        sendFireBaseandGAEvent(getString(R.string.event_member_add_resume),"click",false);
                        customBottomSheet = new CustomBottomSheet(getBaseActivity(),1);
                        customBottomSheet.setBottomSheetTitle(getString(R.string.new_resume));
                        customBottomSheet.getCheckButton().setVisibility(View.GONE);
                        // Index 0 holds the blank ResumeData; onDataCallback tells it apart from
                        // the real resumes by its missing name.
                        ArrayList<ResumeData> listCopy = new ArrayList<>();
                        ResumeData newResumeData = new ResumeData();
                        listCopy.add(newResumeData);
                        List<ResumeData> listOld = Arrays.asList(resumeDataList);
                        listCopy.addAll(listOld);
                        NewResumeAdapter newResumeAdapter = new NewResumeAdapter(getBaseActivity(),listCopy,ResumeMainFragment.this);
                        RecyclerView recyclerView = customBottomSheet.getRecyclerView();
                        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
                        recyclerView.setAdapter(newResumeAdapter);
                        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
                        customBottomSheet.show();
                    }else {
                        sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_first),"click",false);
                        oldResumeData = null;
                        addNewResume();
                    }
                    break;
                case R.id.unfinish_resume_close:
                case R.id.title_unfinish_resume_close:
                    // Stored in DataManager so that initView hides the banner again the next time
                    // this layout is created.
                    dataManager.setData(DataManagerKey.UNFINISH_RESUME_CLOSE,true);
                    clearUnfinishResume();
                    break;
                case R.id.go_detail:
                case R.id.title_go_detail:
                    setButtonClick();
                    break;
                case R.id.im_setting:
                    sendFireBaseandGAEvent(getString(R.string.event_setting),"click",false);
                    gotoNextPage(new SettingFragment(SettingFragment.isFromResume));
                    break;
                case R.id.no_resume:
                    // isNewMember comes from the base fragment; the list reply sets it back to
                    // false once resumes exist.
                    isNewMember=true;
                    sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_first),"click",false);
                    oldResumeData = null;
                    addNewResume();
                    break;
                case R.id.layout_resume_photo:
                    changePhoto();
                    break;
                case R.id.guide_button_activity:
                    // The first tap after the list guide swaps in the detail guide image and
                    // stores the RESUME_DETAIL flag. Once that flag exists, a tap hides the guide
                    // overlay.
                    if (dataManager.getData(SharedPreferencesKey.RESUME_DETAIL,true)==null){
                        dataManager.setData(SharedPreferencesKey.RESUME_DETAIL,true,true);
                        getBaseActivity().getGuideLayout().setBackground(getResources().getDrawable(R.drawable.resume_detail));
                        getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.i_know));
                    }else {
                        getBaseActivity().getGuideLayout().setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * An incomplete resume gets an error snack bar and no request. Otherwise this is the first of
     * two calls: the RESUME_UPDATE reply carries a BasicInfoDataWrite that onResult sends on with
     * sendResumeBasicInfo, and only a true status from that second call reloads the list.
     */
    @Override
    public void updateResume(ResumeData resumeData) {
        if (resumeData.isResumeNotCompleted()) {
            showBaseSnackBar(getString(R.string.update_error));
        } else {
            mResumeGuid = resumeData.getResumeGuid();
            showProgressView(false);
            ApiManager.getInstance().updateResume(ApiAction.API_JOB_ACTION_RESUME_UPDATE, userData, resumeData, this);
        }
    }

    /**
     * Required by the listener interface; does nothing in this fragment.
     */
    @Override
    public void download(ResumeData resumeData) {
    }

    /**
     * Asks for a name and creates the resume, sending oldResumeData's GUID as the copy source or
     * an empty string when it is null. The create reply reloads the list. That leads to
     * checkIsPoint, then type info, where isAdd decides whether AddResumeFragment opens with the
     * first entry of the reloaded list.
     */
    private void addNewResume() {
        showCustomDialog(getString(R.string.add), getBaseActivity().getString(R.string.resume_name), true,
                "", this.getBaseActivity().getString(R.string.add), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String value) {
                        // An empty name sends no request and leaves isAdd unchanged.
                        if (!value.isEmpty()) {
                            isAdd =true;
                            // copying an existing resume
                            if (oldResumeData != null && oldResumeData.getResumeName() != null &&!oldResumeData.getResumeName().isEmpty()){
                                sendFireBaseandGAEvent(getString(R.string.event_member_copy_resume_sent),"click",false);
                                // Copies do not open AddResumeFragment after the reload.
                                isAdd =false;
                            }
                            ApiManager.getInstance().createResume(ApiAction.API_JOB_ACTION_CREATE_RESUME, value, oldResumeData != null ? oldResumeData.getResumeGuid() : "", Utils.getUtils(getBaseActivity()).getAppVersionCode(getBaseActivity()),
                                    getUserData(), ResumeMainFragment.this);

                        }
                    }

                    @Override
                    public void dataCallBack() {

                    }
                }, getBaseActivity().getString(R.string.btn_cancel), null)
                .setmEditTextHint(getBaseActivity().getString(R.string.please_enter_true_resume_name));
    }

    /**
     * Turning a switch on does not reach the server at once. The resume is pushed to the front of
     * the queue and its job conditions are fetched first. The switch request is sent only from
     * cancelPositionB, once hasPositionB returns false. Turning a switch off goes straight to
     * updateResumeSwitch.
     */
    @Override
    public void swithChange(int position, boolean isOpen) {
        switchPos = position;
        if (isOpen){
            isCheckSwitch=true;
            hasPositionBDataList.add(0,resumeDataList[position]);
            checkResumePositionHasB();
        }else {
            ApiManager.getInstance().updateResumeSwitch(ApiAction.API_JOB_ACTION_UPDATE_RESUME_SWITCH, resumeDataList[position].getResumeGuid(), isOpen, getUserData(), this);
        }

    }

    /**
     * isTaskBtn is not read; both callers land on the same detail page.
     */
    @Override
    public void gotoDetail(boolean isTaskBtn) {
        gotoNextPage(ResumeDetailFragmentNew.getInstance());
    }

    /**
     * Requests job conditions for the head of the queue. The GET_RESUME_JOB_CONDITIONS reply
     * either shows a dialog or calls cancelPositionB, so the queue is walked one resume per round
     * trip. An empty queue ends the walk.
     */
    private void checkResumePositionHasB(){
        if (hasPositionBDataList!=null&&hasPositionBDataList.size()>0){
            ApiManager.getInstance().getResumeJobConditionsData(ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS,hasPositionBDataList.get(0).getResumeGuid(),getUserData(),this);
        }
    }
    /**
     * Runs when hasPositionB is false for the head. For a user-started switch it sends the
     * switch-on request, but only if userData is null or checkAge accepts the age, then drops the
     * head and stops. For the scan after loading it drops the head and checks the next one.
     * Example: a load queues [A, B] and A passes, so A is removed and B is requested. B passes
     * too, the queue is empty and the walk stops.
     */
    private void cancelPositionB(){
        if (hasPositionBDataList!=null&&hasPositionBDataList.size()>0){
            if (isCheckSwitch){
                isCheckSwitch=false;
                if (userData == null || checkAge(userData.getAge()))
                    ApiManager.getInstance().updateResumeSwitch(ApiAction.API_JOB_ACTION_UPDATE_RESUME_SWITCH, hasPositionBDataList.get(0).getResumeGuid(), true, getUserData(), this);
                hasPositionBDataList.remove(0);
            }else {
                hasPositionBDataList.remove(0);
                checkResumePositionHasB();
            }
        }
    }
    @Override
    public void showResumeWebView(ResumeData resumeData) {
        // The preview address is built by wrapping the resume GUID in braces after a fixed prefix
        // and is opened in BaseWebViewActivity with an empty title.
        String prexURL = "https://www.jobsite.example/talents/membercenter/resume-preview.asp?resumeGuid={";
        String endURL = "}";
        String url= prexURL +resumeData.getResumeGuid() + endURL;
        BaseWebViewActivity.open("", url,true,getBaseActivity());
    }

    @Override
    public void reNameResume(ResumeData resumeData) {
        reNameResumeData(resumeData);
    }

    /**
     * The UPDATE_RESUME_NAME reply goes to renameResumeSuccess, which renames the matching row in
     * place instead of reloading the list.
     */
    private void reNameResumeData(final ResumeData resumeData) {
        showCustomDialog(
                getBaseActivity().getString(R.string.resume_rename),
                getBaseActivity().getString(R.string.resume_name),
                true,
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String reNameString) {
                        // Without user data the typed name is dropped and no request is sent.
                        if (getUserData() == null) return;

                        ApiManager.getInstance().updateResumeName(ApiAction.API_JOB_ACTION_UPDATE_RESUME_NAME, resumeData.getResumeGuid(), reNameString, getUserData(), ResumeMainFragment.this);
                    }

                    @Override
                    public void dataCallBack() {

                    }
                });
    }
    /**
     * Builds a three-entry sheet (choose photo, camera, delete) in that order. PhotoSelectAdapter
     * receives this fragment as well as the sheet itself through setCropPhotoBottomSheet.
     */
    private void changePhoto(){
        ArrayList<TakePhotoData>takePhotoDataArrayList=new ArrayList<>();
        TakePhotoData takePhotoDataPhoto = new TakePhotoData(getString(R.string.selectphoto),R.drawable.icon_16_photo);
        TakePhotoData takePhotoDataCamera = new TakePhotoData(getString(R.string.camera),R.drawable.icon_16_camera);
        TakePhotoData takePhotoDataDelete = new TakePhotoData(getString(R.string.delete),R.drawable.icon_control_16_trash);
        takePhotoDataArrayList.add(takePhotoDataPhoto);
        takePhotoDataArrayList.add(takePhotoDataCamera);
        takePhotoDataArrayList.add(takePhotoDataDelete);
        PhotoSelectAdapter photoSelectAdapter=new PhotoSelectAdapter(this,getContext(),takePhotoDataArrayList);
        CropPhotoBottomSheet cropPhotoBottomSheet=new CropPhotoBottomSheet(getBaseActivity(),getBaseActivity());
        cropPhotoBottomSheet.getRecyclerView().setAdapter(photoSelectAdapter);
        photoSelectAdapter.setCropPhotoBottomSheet(cropPhotoBottomSheet);
        cropPhotoBottomSheet.show();
    }

    /**
     * Single reply handler for every request this fragment starts, chosen by getAction. Replies
     * that arrive after the fragment has lost its activity are ignored. Code -1 shows a
     * connection-failure dialog. Only HTTP 200 replies reach the action switch; any other code
     * only hides progress, plus a fail dialog for delete unless the code is -1 or -2.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        if (getBaseActivity()==null){
            return;
        }
        if (resultHttpData.getRtnCode() == -1) {
            dismissProgressView();
            showCustomDialog(
                    this.getBaseActivity().getString(R.string.title_tip),
                    this.getBaseActivity().getString(R.string.error_internet_connection_failed_tryLater),
                    new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                        }

                        @Override
                        public void dataCallBack(String s) {
                        }
                    },
                    true
            );
        }
        if (resultHttpData!=null&&resultHttpData.getRtnCode() == HttpURLConnection.HTTP_OK){
            switch (resultHttpData.getAction()){
                // resumeDataList is replaced only when the payload is a ResumeData array;
                // otherwise the previous array is kept and processed again below.
                case ApiAction.API_JOB_ACTION_GET_RESUME:
                    if (resultHttpData.getRtnData()!=null){
                        if(resultHttpData.getRtnData() instanceof ResumeData[]){
                            ResumeData[] list = (ResumeData[]) resultHttpData.getRtnData();
                            resumeDataList=list;
                        }
                        if (resumeDataList!=null&&resumeDataList.length>0){
                            isNewMember = false;
                            // RESUME_LIST_SINGLE is present exactly when the list has one resume
                            // and is removed for two or more.
                            if (resumeDataList.length == 1){
                                dataManager.setData(DataManagerKey.RESUME_LIST_SINGLE, true);
                            }else {
                                dataManager.removeData(DataManagerKey.RESUME_LIST_SINGLE);
                            }
                            // Rebuilds the check queue from every opened resume, in list order.
                            // The walk starts later, from the type-info reply.
                            hasPositionBDataList.clear();
                            for (ResumeData checkPositionBResumeData:resumeDataList) {
                                if (checkPositionBResumeData.isResumeOpened()){
                                    hasPositionBDataList.add(checkPositionBResumeData);
                                }
                            }
                            resumeListView.setVisibility(View.VISIBLE);
                            viewNoResume.setVisibility(View.GONE);
                            resumeListView.removeAllViews();
                            resumeData=null;
                            ArrayList<ResumeData> data = new ArrayList<>(Arrays.asList(resumeDataList));
                            for (int i = 0;i<data.size();i++){
                                if (!data.get(i).isResumeOpened()){
                                    data.get(i).setResumeOpened(false);
                                }else {
                                    data.get(i).setResumeOpened(true);
                                }
                            }
                            // The first resume becomes the target of checkIsPoint and of the
                            // banner actions.
                            resumeData = data.get(0);
                            // The adapter's list holds the same ResumeData objects in the same
                            // order as resumeDataList, so positions and in-place changes agree
                            // between the two.
                            resumeListAdapter = new ResumeListAdapter(getBaseActivity(),data,(ChangeResumeListener) ResumeMainFragment.this,ResumeMainFragment.this,getBaseActivity());
                            resumeListView.setAdapter(resumeListAdapter);
                            // The first load that has a resume shows the list guide once and
                            // stores UNFINISH_RESUME. The button reads "next" while the detail
                            // guide is unseen, so that the guide button handler can show it
                            // afterwards.
                            if (resumeData != null && dataManager.getData(SharedPreferencesKey.UNFINISH_RESUME,true) == null){
                                dataManager.setData(SharedPreferencesKey.UNFINISH_RESUME,true,true);
                                getBaseActivity().getGuideLayout().setBackground(getResources().getDrawable(R.drawable.resume_2));
                                getBaseActivity().getGuideLayout().setVisibility(View.VISIBLE);
                                getBaseActivity().getGuideButton().setText(dataManager.getData(SharedPreferencesKey.RESUME_DETAIL,true)==null?getBaseActivity().getResources().getString(R.string.next):getBaseActivity().getResources().getString(R.string.i_know));
                            }
                            resumeListViewSet(resumeDataList.length);
                            // The add image is hidden once there are six or more resumes: with 5
                            // it shows, with 6 it is invisible.
                            if (resumeDataList.length>=6){
                                noResumeImg.setVisibility(View.INVISIBLE);
                            } else {
                                noResumeImg.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // With no resumes, the detail guide is shown once and its flag stored,
                            // then the empty state is shown.
                            if (dataManager.getData(SharedPreferencesKey.RESUME_DETAIL,true)==null){
                                getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.resume_detail));
                                getBaseActivity().getGuideLayout().setVisibility(View.VISIBLE);
                                dataManager.setData(SharedPreferencesKey.RESUME_DETAIL,true,true);
                                getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.i_know));
                            }
                            isNewMember = true;
                            resumeData = null;
                            viewId = "";
                            resumeListViewSet(0);
                        }
                    }
                    // With a first resume, checkIsPoint follows and its reply continues to type
                    // info. With none, type info is fetched here unless isOnResume is set, and the
                    // flag is cleared either way.
                    if (resumeData != null) {
                        ApiManager.getInstance().checkIsPoint(
                                ApiAction.API_JOB_ACTION_RESUME_CHECK_IS_POINT,
                                getUserData().getUserID(),
                                getUserData().getGuidNo(),
                                getUserData().getTalentNo(),
                                resumeData.getResumeGuid(),
                                this);
                    } else {
                        if(!isOnResume){
                            ApiManager.getInstance().getTypeInfoData(ApiAction.API_JOB_ACTION_GET_TYPE_INFO,this);
                        }
                        isOnResume = false;
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_TYPE_INFO:
                    // Menu type data is saved through ResumeUtils only when the payload has the
                    // expected type; the steps after it run even when it does not.
                    if(resultHttpData.getRtnCode() == HttpURLConnection.HTTP_OK && resultHttpData.getRtnData() instanceof AllResumeMenuTypeData){
                        AllResumeMenuTypeData data = (AllResumeMenuTypeData) resultHttpData.getRtnData();
                        ResumeUtils.saveResumeUseData(getBaseActivity(),data);
                    }
                    // A pending RESUME_EDIT_NUMBER holds a resume GUID to open. It is cleared
                    // first so that it fires once. If no resume matches, a blank ResumeData is
                    // stored and the detail page still opens.
                    String resumeEditNumber = (String) dataManager.getData(DataManagerKey.RESUME_EDIT_NUMBER);
                    if (resumeEditNumber != null && !resumeEditNumber.isEmpty()){
                        dataManager.setData(DataManagerKey.RESUME_EDIT_NUMBER,"");
                        if (resumeDataList != null &&resumeDataList.length>0){
                            try {
                                ResumeData resumeData = new ResumeData();
                                for (ResumeData resumeData1: resumeDataList){
                                    if (resumeEditNumber.equals(resumeData1.getResumeGuid())){
                                        resumeData=resumeData1;
                                    }
                                }
                                dataManager.setData(DataManagerKey.RESUME_DATA,resumeData);
                                gotoNextPage(ResumeDetailFragmentNew.getInstance());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached after a blank-resume create has reloaded the list; the flag is
                    // cleared so later type-info replies do not open the page again.
                    if (isAdd){
                        isAdd =false;
                        if (resumeDataList != null &&resumeDataList.length>0){
                            ResumeData resumeData=resumeDataList[0];
                            dataManager.setData(DataManagerKey.RESUME_DATA,resumeData);
                            gotoNextPage(new AddResumeFragment());
                        }
                    }
                    // Starts the job-conditions walk of the rebuilt queue, so the walk follows
                    // every type-info reply.
                    checkResumePositionHasB();
                    dismissProgressView();
                    break;
                case ApiAction.API_JOB_ACTION_UPDATE_RESUME_SWITCH:
                    // Only a BaseResumeResult payload reaches switchResumeSuccess; any other
                    // payload leaves the switch as the user set it.
                    if (resultHttpData.getRtnCode() == HttpURLConnection.HTTP_OK&&resultHttpData.getRtnData() instanceof BaseResumeResult){
                        switchResumeSuccess((BaseResumeResult) resultHttpData.getRtnData());
                    }
                    break;
                case ApiAction.API_JOB_ACTION_UPDATE_RESUME_NAME:
                    renameResumeSuccess((ResumeUpdateResult) resultHttpData.getRtnData());
                    break;
                case ApiAction.API_JOB_ACTION_CREATE_RESUME:
                    if (resultHttpData.getRtnCode() == HttpURLConnection.HTTP_OK&&resultHttpData.getRtnData() instanceof ResumeCreateResult){
                        // A successful create reloads the list with the same arguments initView
                        // uses, which continues the chain toward AddResumeFragment.
                        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, getUserData().getUserID(), 2, this);
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS:
                    // hasPositionB picks between a dialog and cancelPositionB. When it is true and
                    // the check came from a switch, the switch is reset to the resume's stored
                    // opened flag, which the toggle has not changed.
                    if (resultHttpData.getRtnCode() == HttpURLConnection.HTTP_OK&&resultHttpData.getRtnData()!=null){
                        if (hasPositionB((JobConditionsData) resultHttpData.getRtnData())){
                            if (isCheckSwitch){
                                if(resumeDataList != null && resumeDataList.length > 0)resumeListAdapter.reSetSwitch(switchPos,resumeDataList[switchPos].isResumeOpened());
                            }
                            // "Go edit" stores the head resume and RESUME_HAS_POSITION_B and opens
                            // detail, leaving the head in the queue. "Cancel" drops the head, and
                            // only for the scan after loading does it move on to the next resume.
                            showCustomDialog(getBaseActivity().getString(R.string.remind_title),String.format(getBaseActivity().getString(R.string.please_write_confirm_position),hasPositionBDataList.get(0).getResumeName()), getBaseActivity().getString(R.string.go_edit), new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {
                                    dataManager.setData(DataManagerKey.RESUME_HAS_POSITION_B, true);
                                    dataManager.setData(DataManagerKey.RESUME_DATA,hasPositionBDataList.get(0));
                                    isCheckSwitch=false;
                                    gotoNextPage(ResumeDetailFragmentNew.getInstance());
                                }

                                @Override
                                public void dataCallBack(String s) {

                                }
                            }, getBaseActivity().getString(R.string.cancel), new CustomDialogCancelCallBack() {
                                @Override
                                public void cancelCallBack() {
                                    hasPositionBDataList.remove(0);
                                    if (isCheckSwitch){
                                        isCheckSwitch=false;
                                    }else {
                                        checkResumePositionHasB();
                                    }
                                }
                            });
                        }else {
                            cancelPositionB();
                        }
                    }
                    break;
                case ApiAction.API_JOB_ACTION_DELETE_RESUME: //刪除簡歷
                    // Shows the server's message, then shows progress and reloads the list, which
                    // rebuilds the rows and the check queue.
                    if (resultHttpData.getRtnCode() == HttpURLConnection.HTTP_OK){
                        BaseStatusResult baseStatusResult = (BaseResumeResult) resultHttpData.getRtnData();
                        Toast.makeText(getActivity(),baseStatusResult.getMessage(),Toast.LENGTH_SHORT).show();
                        showCustomProgressView(true);
                        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, getUserData().getUserID(), 2, this);
                    } else if (resultHttpData.getRtnCode() != -2) {
                        showResultFailDialog(resultHttpData.getRtnCode());
                    }
                    break;
                case ApiAction.API_JOB_ACTION_RESUME_UPDATE:
                    // The update reply carries the basic-info payload that is sent back for
                    // mResumeGuid; a null payload ends the chain without reloading.
                    final BasicInfoDataWrite dataWrite = (BasicInfoDataWrite) resultHttpData.getRtnData();
                    if (dataWrite != null) {
                        showCustomProgressView(true);
                        ApiManager.getInstance().sendResumeBasicInfo(
                                ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO,
                                dataWrite,
                                mResumeGuid,
                                userData,
                                this);
                    }
                    break;
                case ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO:
                    dismissProgressView();
                    // Only a true status reloads the list; otherwise progress is hidden and
                    // nothing else changes.
                    ResumeStatusResult resumeStatusResult = (ResumeStatusResult) resultHttpData.getRtnData();
                    if (resumeStatusResult.isStatus()) {
                        showBaseSnackBar(getString(R.string.update_success));
                        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, getUserData().getUserID(), 2, this);
                    }
                    break;
                // Stores the error message, shows or hides the profile topic line, and fills both
                // banners from the first data entry's prompt and behavior. An empty or missing
                // data list hides the banner and removes its scroll handling. viewId and viewData
                // change only when the status is true.
                case ApiAction.API_JOB_ACTION_RESUME_CHECK_IS_POINT:
                    if (resultHttpData.getRtnData() != null) {
                        CheckIsPointData checkIsPointData = (CheckIsPointData) resultHttpData.getRtnData();
                        if (checkIsPointData.getResult().getResumeErrorMessage() != null) {
                            resumeErrorMessage = checkIsPointData.getResult().getResumeErrorMessage();
                            dataManager.setData(DataManagerKey.RESUME_ERROR_MESSAGE, resumeErrorMessage);
                        }
                        if (checkIsPointData.getResult().getProfileTopicMessage() != null
                                && !checkIsPointData.getResult().getProfileTopicMessage().isEmpty()) {
                            profileTopicMessage = checkIsPointData.getResult().getProfileTopicMessage();
                            waitCheck.setText(profileTopicMessage);
                            waitCheck.setVisibility(View.VISIBLE);
                        } else {
                            waitCheck.setVisibility(View.INVISIBLE);
                        }
                        if (checkIsPointData.getResult().getData() == null || checkIsPointData.getResult().getData().size() == 0) {
                            clearUnfinishResume();
                        } else {
                            if (checkIsPointData.getResult().getStatus()) {
                                CheckIsPointData.Result.Data resultByKey = checkIsPointData.getResult().getData().get(0);
                                unFinishResume.setText(resultByKey.getPrompt());
                                titleUnFinishResume.setText(resultByKey.getPrompt());
                                goFinish.setText(resultByKey.getBehavior());
                                taskButton.setText(resultByKey.getBehavior());
                                viewId = resultByKey.getViewID();
                                viewData = resultByKey.getViewData();
                            }
                        }
                    }
                    // Continues to type info unless this checkIsPoint was started by onResume,
                    // then clears the flag for the next pass.
                    if(!isOnResume){
                        ApiManager.getInstance().getTypeInfoData(ApiAction.API_JOB_ACTION_GET_TYPE_INFO,this);
                    }
                    isOnResume = false;
                    break;
            }
        }else{
            dismissProgressView();
            if (resultHttpData.getAction() == ApiAction.API_JOB_ACTION_DELETE_RESUME && resultHttpData.getRtnCode() != -2 && resultHttpData.getRtnCode() != -1) {
                showResultFailDialog(resultHttpData.getRtnCode());
            }
        }
    }

    /**
     * On a "true" status, with case ignored, flips the stored opened flag at switchPos and shows
     * the matching success message. The switch is then reset to the stored flag in every case, so
     * a failed request puts it back where it was.
     */
    private void switchResumeSuccess(BaseResumeResult baseResumeResult) {
        if (baseResumeResult.getStatus().equalsIgnoreCase("true")) {
            if (resumeListView != null && resumeListView.getAdapter() != null){
                resumeDataList[switchPos].setResumeOpened(!resumeDataList[switchPos].isResumeOpened());
                String  msg =
                        resumeDataList[switchPos].isResumeOpened()?
                                getBaseActivity().getString(R.string.resume_open_success) :
                                getBaseActivity().getString(R.string.resume_close_success);
                showCustomDialog(getBaseActivity().getString(R.string.title_tip),
                        msg,
                        null);
            }
        }
        resumeListAdapter.reSetSwitch(switchPos,resumeDataList[switchPos].isResumeOpened());
    }

    /**
     * Shows the server's message with a success or warning icon. On a "true" status, compared with
     * case, it renames every row whose GUID matches the reply's and notifies those positions. The
     * objects are shared with the adapter's list, so the new name shows without a reload.
     */
    private void renameResumeSuccess(ResumeUpdateResult baseResumeResult){
        try {
            showBaseSnackBar(baseResumeResult.getMessage(), baseResumeResult.getStatus().equals("true") ? R.drawable.icon_view_22_success : R.drawable.icon_view_22_warning);
            if (baseResumeResult.getStatus().equals("true")){
                List<ResumeData> data = new ArrayList<>(Arrays.asList(resumeDataList));
                for (int i =0; i<data.size() ; i ++){
                    if(data.get(i).getResumeGuid().equals(baseResumeResult.getResumeGuid())){
                        data.get(i).setResumeName(baseResumeResult.getResumeName());
                        if(resumeListView.getAdapter() != null)resumeListView.getAdapter().notifyItemChanged(i);
                    }
                }
            }
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * Applies the bottom-menu flag and clears SAVE_DETAIL_TABTAG. When a first resume is known and
     * no onResume check is pending, it refreshes checkIsPoint with isOnResume set, so that reply
     * skips type info. On first creation resumeData is still null, so only the load chain from
     * initView runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getBaseActivity()).showBottomMenu(mNeedBottomMenu);
        getBaseActivity().noTitle();
        dataManager.removeData(DataManagerKey.SAVE_DETAIL_TABTAG);
        if(resumeData != null && !isOnResume){
            isOnResume = true;
            ApiManager.getInstance().checkIsPoint(
                    ApiAction.API_JOB_ACTION_RESUME_CHECK_IS_POINT,
                    getUserData().getUserID(),
                    getUserData().getGuidNo(),
                    getUserData().getTalentNo(),
                    resumeData.getResumeGuid(),
                    this);
        }
    }
    /**
     * Dispatches the banner button on the last viewId: "1" opens the photo sheet, "2", "3", "4"
     * and "9" open resume detail, "6" and "8" also set RESUME_DETAIL_PAGE2, "5" turns the first
     * resume on, "7" opens search with SEARCH_NUMBER 1, and "10" passes viewData to openweb. Any
     * other value, including empty, does nothing.
     */
    private void setButtonClick() {
        switch (viewId) {
            case "1":
                changePhoto();
                break;
            case "2":
            case "3":
            case "4":
            case "9":
                // go resume detail page
                dataManager.setData(DataManagerKey.RESUME_DATA, resumeData);
                gotoNextPage(ResumeDetailFragmentNew.getInstance());
                break;
            case "5":
                // change resume switch
                if (userData == null || checkAge(userData.getAge())){
                    // Position 0 matches resumeData, the first list entry, so switchResumeSuccess
                    // updates the right row.
                    switchPos = 0;
                    ApiManager.getInstance().updateResumeSwitch(ApiAction.API_JOB_ACTION_UPDATE_RESUME_SWITCH, resumeData.getResumeGuid(), true, getUserData(), this);
                }
                break;
            case "6":
            case "8":
                dataManager.setData(DataManagerKey.RESUME_DATA, resumeData);
                dataManager.setData(DataManagerKey.RESUME_DETAIL_PAGE2, true);
                gotoNextPage(ResumeDetailFragmentNew.getInstance());
                break;
            case "7":
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER, 1);
                gotoNextPage(SearchFragment.getInstance());
                break;
            case "10":
                openweb(viewData);
                break;
        }
    }
    /**
     * Binds views and listeners, then shows progress and starts the resume-list request that
     * begins the load chain. defaultDataSet fills the header from user data while the request is
     * pending.
     */
    private void initView(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.findViewById(R.id.back_press_icon).setOnClickListener(onClickListener);
        view.findViewById(R.id.im_setting).setOnClickListener(onClickListener);
        unFinishResume=view.findViewById(R.id.resume_name);
        titleUnFinishResume=view.findViewById(R.id.title_resume_name);
        goFinish=view.findViewById(R.id.go_finish_btn);
        ImageView unFinishClose=view.findViewById(R.id.unfinish_resume_close);
        ImageView titleUnFinishClose=view.findViewById(R.id.title_unfinish_resume_close);
        taskButton=view.findViewById(R.id.task_button);
        LinearLayout goDetail = view.findViewById(R.id.go_detail);
        goDetail.setOnClickListener(onClickListener);
        LinearLayout titGoDetail = view.findViewById(R.id.title_go_detail);
        titGoDetail.setOnClickListener(onClickListener);
        unfinishResumeTitle=view.findViewById(R.id.unfinish_resume_title);
        unfinishResumeLayout=view.findViewById(R.id.unfinish_resume_layout);
        unFinishClose.setOnClickListener(onClickListener);
        titleUnFinishClose.setOnClickListener(onClickListener);
        nestedScrollView=view.findViewById(R.id.resume_nestedScrollView);
        isCover=false;
        // Shows the compact title banner once no part of the full banner is visible
        // (getLocalVisibleRect returns false) and hides it when the banner scrolls back into view.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect scrollBound = new Rect();
                if (!unfinishResumeLayout.getLocalVisibleRect(scrollBound)&&!isCover){
                    isCover=true;
                    unfinishResumeTitle.setVisibility(View.VISIBLE);
                }else if (unfinishResumeLayout.getLocalVisibleRect(scrollBound)&&isCover) {
                    isCover=false;
                    unfinishResumeTitle.setVisibility(View.GONE);
                }
            }
        });
        getBaseActivity().getGuideButton().setOnClickListener(onClickListener);
        resumeListView=view.findViewById(R.id.has_resume);
        resumeListView.setLayoutManager(mLayoutManager);
        view.findViewById(R.id.layout_resume_photo).setOnClickListener(onClickListener);
        memberPhoto =view.findViewById(R.id.member_photo);
        memberName=view.findViewById(R.id.member_name);
        memberNumber=view.findViewById(R.id.member_number);
        waitCheck = view.findViewById(R.id.wait_check);
        viewNoResume=view.findViewById(R.id.no_resume);
        viewNoResume.setOnClickListener(onClickListener);
        noResumeImg=view.findViewById(R.id.add_resume_img_main);
        noResumeImg.setOnClickListener(onClickListener);
        iconRed=view.findViewById(R.id.ic_red);
        // A banner closed earlier stays hidden when this layout is created again.
        if (dataManager.getData(DataManagerKey.UNFINISH_RESUME_CLOSE)!=null){
            clearUnfinishResume();
        }
        showCustomProgressView(true);
        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, getUserData().getUserID(), 2, this);
        defaultDataSet();
    }
    /**
     * Hides both banners and replaces the scroll listener with an empty one, so scrolling cannot
     * bring the title banner back.
     */
    private void clearUnfinishResume(){
        unfinishResumeLayout.setVisibility(View.GONE);
        unfinishResumeTitle.setVisibility(View.GONE);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //do nothing
            }
        });
    }
    /**
     * Does nothing without user data. A non-empty photo URL hides iconRed and loads a circular
     * image; otherwise the default picture and iconRed are shown.
     */
    private void defaultDataSet(){
        if(getUserData() == null) return;

        if (getUserData().getPhotoUrl() != null && !TextUtils.isEmpty(getUserData().getPhotoUrl())) {
            iconRed.setVisibility(View.GONE);
            ImageUtils.getInstance(getBaseActivity()).circleDisplay(memberPhoto, getUserData().getPhotoUrl(), "mSelfPhotoImage");
        } else {
            iconRed.setVisibility(View.VISIBLE);
            memberPhoto.setImageResource(R.drawable.pho_default_pic);
        }

        memberName.setText(getUserData().getName());
        memberNumber.setText(getString(R.string.memberno)+getUserData().getTalentNo());
    }

    /**
     * The flag is read only in onResume, so it takes effect the next time the fragment resumes.
     */
    public void setData(boolean isNeedBottomMenu) {
        mNeedBottomMenu = isNeedBottomMenu;
    }

    /**
     * Zero shows the empty-state view and hides the list and the full banner but not the title
     * banner; any other count shows the list.
     */
    private void resumeListViewSet(int number){
        if (number==0){
            resumeListView.setVisibility(View.GONE);
            unfinishResumeLayout.setVisibility(View.GONE);
            viewNoResume.setVisibility(View.VISIBLE);
        }else {
            resumeListView.setVisibility(View.VISIBLE);
            viewNoResume.setVisibility(View.GONE);
        }
    }
}
