/*
 * Lets the user choose a company keyword to hide, either adding a new lock or replacing an
 * existing one, by searching as they type and confirming in a dialog. newInstance fills static
 * state before the fragment is built: a copy of the locked list, the edit flag and the keyword
 * being replaced. onCreateView and the callbacks read that state later. Typing two or more
 * characters sends a keyword-list request, and onResult passes the reply to setSearchListData,
 * whose adapter reports a tapped keyword back through LockCallBack. Confirming runs updateLock,
 * which sends the whole locked list with the new keyword, and the update reply shows its message
 * and leaves the screen.
 */
package dorvovia.app1111.view.home.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CompanyKeywordHideData;
import com.lorderel.api.data.JobData.CorpHideData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LockCompanyCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.home.setting.settingAdapter.CompanyLockAdapter;

import java.util.ArrayList;

public class SearchLockFragment extends JobBaseFragment {

    private EditText mEditLockText;
    private RelativeLayout mEditBackLayout;
    private TextView mLockCountText;
    private ImageView mClearSearchBtn;
    private RecyclerView mSearchLockList;
    private LinearLayout mSearchListLayout;

    //是否進行修改
    private static boolean isEdit = false;
    //進行修改時段關鍵字
    private static String mEditKeyword;

    //已鎖關鍵字
    private static ArrayList<CorpHideData> mDataList;

    /**
     * Copies the caller's list, so the adds and removes done in updateLock change only this
     * fragment's list. It also clears the edit flag. The fields are static, so mEditKeyword keeps
     * whatever the other overload last set, but it is only read while isEdit is true.
     */
    public static SearchLockFragment newInstance(ArrayList<CorpHideData> dataList){
        mDataList = new ArrayList<>();
        mDataList.addAll(dataList);
        isEdit = false;
        return new SearchLockFragment();
    }

    /**
     * Edit-mode entry: key is the locked keyword to be replaced. It is put into the search box
     * when the view is built, and updateLock removes it from the list before it adds the chosen
     * keyword.
     */
    public static SearchLockFragment newInstance(ArrayList<CorpHideData> dataList , String key){
        mDataList = new ArrayList<>();
        mDataList.addAll(dataList);
        mEditKeyword = key;
        isEdit = true;
        return new SearchLockFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.search_lock_layout, container, false);

        mEditLockText = view.findViewById(R.id.lock_company_edit);
        // The watcher field is assigned when the fragment object is constructed, so it already
        // exists here. Because it is attached before checkEditKeyWord runs, the pre-filled keyword
        // in edit mode starts a search at once.
        mEditLockText.addTextChangedListener(textWatcher);

        mSearchListLayout = view.findViewById(R.id.search_list_layout);

        mEditBackLayout = view.findViewById(R.id.lock_edit_layout);

        mLockCountText = view.findViewById(R.id.lock_valueText);

        ImageView goBackBtn = view.findViewById(R.id.lock_company_back);
        goBackBtn.setOnClickListener(v -> gotoBack());

        TextView sendLockBtn = view.findViewById(R.id.lock_all_keywords);
        sendLockBtn.setOnClickListener(v -> {
            // Only the raw text is checked for emptiness. lockKeywords receives the trimmed text
            // and ignores anything shorter than two characters, so a box holding only spaces or a
            // single character opens no dialog.
            if(mEditLockText != null && !mEditLockText.getText().toString().isEmpty())
                lockKeywords(mEditLockText.getText().toString().trim());
        });

        mClearSearchBtn = view.findViewById(R.id.clear_lock_search);

        mSearchLockList = view.findViewById(R.id.lock_search_company_list);
        mSearchLockList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mSearchLockList.setItemAnimator(new DefaultItemAnimator());
        mSearchLockList.addItemDecoration(new DividerItemDecoration(getBaseActivity(),
                DividerItemDecoration.VERTICAL));

        mClearSearchBtn.setOnClickListener(v -> clearEditText());

        // Setting the box text fires the watcher, so in edit mode a keyword of two or more
        // characters is searched right away.
        if(isEdit)
            checkEditKeyWord(mEditKeyword);

        sendFireBaseandGAEvent(getString(R.string.event_set_lock_company) , "click" , false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }

    //檢查是否是修改狀態
    private void checkEditKeyWord( String keyword ){
        if(keyword != null && !keyword.isEmpty())
            mEditLockText.setText(keyword);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A search is sent on every change once the text has more than one character. s is
            // untrimmed, so "  a" passes here, but getSearchCompanyKeyWord checks the trimmed "a"
            // again and rejects it. Text of one character or less is handled in afterTextChanged.
            if(s.length() > 1){
                mEditBackLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.secondary_light_blue));
                mClearSearchBtn.setVisibility(View.VISIBLE);
                String txt = mEditLockText.getText().toString().trim();
                getSearchCompanyKeyWord(txt);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Resets the screen for short text: it restores the prompt label and white background,
            // detaches the list adapter and hides the clear button and list area.
            if(s.length() <= 1) {
                mLockCountText.setText(getBaseActivity().getString(R.string.set_want_lock_keywords));
                mEditBackLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.white));

                mSearchLockList.setAdapter(null);

                mClearSearchBtn.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
            }
        }
    };

    private void getSearchCompanyKeyWord(String key){
        // Needs a trimmed key of at least two characters and a logged-in user. The list area is
        // shown and progress started before the request goes out. The reply comes back through
        // onResult under the same action tag.
        if(!key.isEmpty() && key.length() > 1 && getUserData() != null) {
            String mUserId = getUserData().getUserID();

            showCustomProgressView(true);
            mSearchListLayout.setVisibility(View.VISIBLE);
            String mKeyword = Utils.encodeToUrlCode( key );
            ApiManager.getInstance().getCompanyKeywordsList(ApiAction.API_JOB_ACTION_GET_COMPANY_KEYWORD_LIST, mUserId, mKeyword, SearchLockFragment.this);
        }
    }

    private void setSearchListData( CompanyKeywordHideData hideData ){
        CompanyLockAdapter searchCompanyAdapter = new CompanyLockAdapter( getBaseActivity() , hideData , LockCallBack);

        SpannableStringBuilder span = new SpannableStringBuilder();
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan( Color.parseColor("#FD860F") );
        // count is the number of returned keywords. For 999 or more, a fixed string is shown and
        // characters 9 to 11 are coloured. For 1 to 998, the count is appended after a prefix and
        // the span starts at index 6 and runs for the count's length; for example, 25 colours
        // characters 6 and 7. A count of 0 leaves the label unchanged.
        int count = hideData.getDataArrayList().size();
        // setSpan throws if the text is shorter than the span end. The catch then leaves the label
        // as it was, but the list below is still shown.
        try {
            if (count >= 999) {
                span.append(getBaseActivity().getString(R.string.search_more_999_counts));
                span.setSpan(foregroundColor, 9, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mLockCountText.setText(span);
            } else if (count > 0) {
                span.append(getBaseActivity().getString(R.string.now_search_keyword_1)).append(String.valueOf(count)).append(getBaseActivity().getString(R.string.now_search_keyword_2));
                span.setSpan(foregroundColor, 6, String.valueOf(count).length() + 6 , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mLockCountText.setText(span);
            }
        }catch (Exception e){
            e.getStackTrace();
        }

        mSearchLockList.setVisibility(View.VISIBLE);
        mSearchLockList.setAdapter(searchCompanyAdapter);
    }

    private void clearEditText(){
        // Emptying the box also runs the watcher, whose afterTextChanged restores the label,
        // background and clear button.
        mEditLockText.setText("");
        mSearchLockList.setAdapter(null);
        mSearchListLayout.setVisibility(View.GONE);
    }

    /**
     * In edit mode a tapped result replaces the edited keyword; otherwise it becomes a new lock.
     * Both paths ask for confirmation in a dialog before updateLock runs.
     */
    private LockCompanyCallBack LockCallBack = new LockCompanyCallBack() {
        @Override
        public void OnCompanyItemClick(String companyKeyword) {

            if(isEdit)
                switchKeyword(companyKeyword);

            else
                lockKeywords(companyKeyword);
        }
    };

    //是否要鎖公司關鍵字
    private void lockKeywords(String keyword){
        try {
            // Keywords shorter than two characters are ignored without any message. Only the
            // no-argument dataCallBack leads to the update.
            if (!keyword.isEmpty() && keyword.length() >= 2) {

                String title = getBaseActivity().getString(R.string.lock_keywords);
                String message = getBaseActivity().getString(R.string.sure_to_lock_1) + keyword + getBaseActivity().getString(R.string.sure_to_lock_2);
                showCustomDialog(title, message, new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        updateLock(keyword);
                    }

                    @Override
                    public void dataCallBack(String datas) {

                    }
                });
            }
        }catch (Exception e){
           e.getStackTrace();
        }
    }

    //確認替換關鍵字
    private void switchKeyword(String keyword){

        String title = getBaseActivity().getString(R.string.lock_keywords);
        // There is no length check here, because the keyword always comes from a tapped search
        // result.
        String message = "你確定要替換關鍵字為「" + keyword +getBaseActivity().getString(R.string.sure_to_lock_2);

        showCustomDialog( title , message, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                updateLock( keyword );
            }

            @Override
            public void dataCallBack(String datas) {

            }
        });
    }

    //更新鎖關鍵字狀態
    private void updateLock(String keyWord){
        // Nothing happens without a loaded list and a logged-in user.
        if(mDataList != null && getUserData() != null) {
            String mUserID = getUserData().getUserID();

            // The loop runs over a copy, so removing the replaced keyword from mDataList does not
            // disturb it. If the chosen keyword is already locked, the screen closes with a notice
            // and nothing is sent. In edit mode the old keyword is removed, then the new one is
            // appended and the whole list is sent. For example, with [A, B] and B edited to C, the
            // list [A, C] is sent; with B edited to A, the loop stops at A.
            ArrayList<CorpHideData> keywords = new ArrayList<>(mDataList);
            try {
                for (CorpHideData data : keywords ) {
                    //有些公司關鍵字一樣
                    if( data.getCompanyKey().equals( keyWord ) ) {
                        gotoBack();
                        showBaseSnackBar(getBaseActivity().getString(R.string.lock_keyword_same));
                        return;
                    }
                    //修改關鍵字時,如果關鍵字與原先被鎖關鍵字一樣,移除原先關鍵字再搜鎖
                    else if( isEdit && data.getCompanyKey().equals( mEditKeyword) )
                        mDataList.remove(data);
                }

                CorpHideData corpHideData = new CorpHideData();
                corpHideData.setCompanyKey( keyWord );
                mDataList.add( corpHideData );

                ApiManager.getInstance().updateCorpHide(ApiAction.API_JOB_ACTION_UPDATE_CORP_HIDE, mUserID, getupdateString(mDataList), SearchLockFragment.this);
            }catch (Exception e){
              e.getStackTrace();
            }
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        if (result.getRtnCode() != 200) {
            return;
        }

        if(result.getRtnData() == null)
            return;

        dismissProgressView();
        int tag = result.getTag();

        // The action tag given when each request was sent tells the two kinds of reply apart.
        switch (tag) {
            case ApiAction.API_JOB_ACTION_GET_COMPANY_KEYWORD_LIST:
                CompanyKeywordHideData hideData = (CompanyKeywordHideData) result.getRtnData();
                setSearchListData( hideData );
                break;

            // The screen closes after any update reply; only the analytics event depends on the
            // returned status.
            case ApiAction.API_JOB_ACTION_UPDATE_CORP_HIDE:
                CollectResult collectResult = (CollectResult) result.getRtnData();
                if( collectResult.isStatus() )
                    sendFireBaseandGAEvent(getString(R.string.event_set_lock_company_success) , "click" , false);

                showBaseSnackBar(collectResult.getMessage());
                gotoBack();
                break;
        }
    }
}
