/*
 * Combines a title, an editable field or a read-only text line, an underline and an optional
 * password-visibility button into one input row. onlyText decides, through checkType, whether the
 * field or the text line shows, first during setup and again from setOnlyText. Three style methods
 * recolour the row for editing, error and normal, and statusError records whether the error style
 * was the last one applied. Text edits and focus changes on the inner EditText are passed to
 * listeners given to this row.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.R;

public class CustomEditText extends RelativeLayout {
    private Context mContext;
    private TextView mTitle;
    private TextWatcherCallBack mCallBack;
    private EditText mEditText;
    private RelativeLayout mSetLayout;
    private View mLineView;
    private ImageButton mVisibility;
    private TextView mValueText;
    /**
     * True only after setEditBackgroundError, until setEditBackgroundEditing or
     * setEditBackgroundNormal runs.
     */
    private boolean statusError;
    /**
     * Starts false, so the row is editable after construction until setOnlyText(true) is called.
     */
    private boolean onlyText = false;

    public CustomEditText(Context context) {
        super(context);
        mContext = context;
        setupView();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }


    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupView();
    }

    private void setupView() {
        RelativeLayout.inflate(getContext(), R.layout.custom_edittext, this);
        mEditText = findViewById(R.id.custom_item_edittext);
        mSetLayout = findViewById(R.id.custom_item_setLayout);
        mTitle = findViewById(R.id.custom_item_title);
        mLineView = findViewById(R.id.custom_item_lineView);
        mValueText = findViewById(R.id.custom_item_text);
        mVisibility = findViewById(R.id.show_password);
        checkType();
    }
    /**
     * 檢查顯示控制
     */
    private void checkType() {
        // In text-only mode the EditText is GONE and the title gets no new listener. Otherwise,
        // tapping the title focuses the EditText and asks the input method to show its keyboard;
        // any failure in that request is printed and ignored.
        if(onlyText){
            mValueText.setVisibility(VISIBLE);
            mEditText.setVisibility(GONE);
        }else{
            mValueText.setVisibility(GONE);
            mEditText.setVisibility(VISIBLE);
            mTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.requestFocus();
                    try{
                        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.showSoftInput( mEditText, InputMethodManager.SHOW_IMPLICIT);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * 顯示於註冊頁面
     */
    public void showFromRegister(){
        // Starts with the password shown as plain text and the button selected. Each tap flips
        // between plain and masked text and swaps the eye icon and the selected state to match.
        mVisibility.setVisibility(VISIBLE);
        mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye));
        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mVisibility.setSelected(true);
        mVisibility.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mVisibility.isSelected()) {
                    mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye));
                    mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mVisibility.setSelected(true);
                } else {
                    mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye2));
                    mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mVisibility.setSelected(false);
                }
                // Puts the cursor after the last character once the transformation has changed.
                mEditText.setSelection(mEditText.getText().length());
            }
        });
    }
    /**
     * Shows the button with the given icon but adds no click handling. Any listener set earlier by
     * showVisibility or showFromRegister stays in place.
     */
    public void setCustomIcon(Drawable d){
        mVisibility.setVisibility(VISIBLE);
        mVisibility.setImageDrawable(d);
    }
    /**
     * 顯示與隱藏密碼按鈕
     */
    public void showVisibility(boolean target){
        // Installs the same toggle as showFromRegister without setting a starting state, so the
        // button's selected flag decides what the first tap does: if it is unselected, the first
        // tap shows the text. Passing false hides the button but leaves any listener on it.
        if(target){
            mVisibility.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mVisibility.isSelected()) {
                        mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye));
                        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mVisibility.setSelected(true);
                    } else {
                        mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye2));
                        mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mVisibility.setSelected(false);
                    }
                    mEditText.setSelection(mEditText.getText().length());
                }
            });
            mVisibility.setVisibility(VISIBLE);
        }else{
            mVisibility.setVisibility(GONE);
        }
    }
    /**
     * 回傳EditText
     */
    public EditText getEditText() {
        return mEditText;
    }
    /**
     * 回傳title
     */
    public TextView getTitle() {
        return mTitle;
    }
    /**
     * 回傳顯示的值
     */
    public String getValueText() {
        // Reads the read-only text line, not the EditText, so in editable mode it returns whatever
        // setValueText last set.
        return mValueText.getText().toString();
    }
    /**
     * 是否錯誤
     */
    public boolean isStatusError() {
        return statusError;
    }
    /**
     * 設定輸入中顯示
     */
    public void setEditBackgroundEditing(){
        // The editing, error and normal styles each set the same three colours (background, title
        // and underline), so switching between them leaves no colour from the previous style.
        mSetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.on_text_changeing));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.button_color));
        mLineView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_green));
        statusError = false;
    }
    /**
     * 設定錯誤顯示
     */
    public void setEditBackgroundError(){
        mSetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.error_edit_red));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.error_line_red));
        mLineView.setBackgroundColor(mContext.getResources().getColor(R.color.error_line_red));
        statusError = true;
    }
    /**
     * 設定正常顯示
     */
    public void setEditBackgroundNormal(){
        mSetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.text_defult_color));
        mLineView.setBackgroundColor(mContext.getResources().getColor(R.color.divider_color));
        statusError = false;
    }
    /**
     * 設定EditText的Hint
     */
    public void setEditHint(String context){
        mEditText.setHint(context);
    }
    /**
     * 設定EditText最大長度
     */
    public void setEditTextMaxCount(int length){
        // Replaces every filter on the EditText with this single length limit, so any filters set
        // elsewhere are dropped.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
    /**
     * 設定title內容
     */
    public void setEditTitle(String context){
        mTitle.setText(context);
    }
    /**
     * FocusChangeListener
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Routes the listener to the inner EditText, so focus changes of this layout itself are
        // not reported to it.
        mEditText.setOnFocusChangeListener(l);
    }
    /**
     * 設定監聽器
     */
    public void setOnTextChangeListener(TextWatcherCallBack callBack) {
        // The callback is stored before the watcher is attached, since the watcher calls it on
        // every edit.
        mCallBack = callBack;
        mEditText.addTextChangedListener(mTextChangeListener);
    }
    /**
     * 設定文字內容類型
     */
    public void setOnlyText(boolean target){
        onlyText = target;
        checkType();
    }
    /**
     * 設定textView的hint
     */
    public void setValueHint(String hint){
        mValueText.setHint(hint);
    }
    /**
     * 設定textView內容
     */
    public void setValueText(String context){
        mValueText.setText(context);
    }
    /**
     * 監聽器
     */
    private TextWatcher mTextChangeListener = new TextWatcher() {
        // Forwards each TextWatcher event to mCallBack. onTextChanged passes this row, while the
        // before and after events pass the inner EditText.
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            mCallBack.beforeTextChanged(mEditText, charSequence, i, i1, i2);
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            mCallBack.onTextChanged(CustomEditText.this, charSequence, i, i1, i2);
        }
        @Override
        public void afterTextChanged(Editable editable) {
            mCallBack.afterTextChanged(mEditText, editable);
        }
    };
}
