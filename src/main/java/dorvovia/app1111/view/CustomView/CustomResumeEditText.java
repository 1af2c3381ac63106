/*
 * Composite form field built from an inflated layout holding an EditText, a title, a title image,
 * an underline view, an error text and a bind-code text. Callers pick one of three visual states
 * (editing, error and normal). Each state recolors the background layout, the title and the line,
 * and shows or hides the error text, while statusError records whether error was the last state
 * applied. Text changes go to a TextWatcherCallBack registered through setOnTextChangeListener,
 * and focus listeners are handed to the inner EditText.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.R;

public class CustomResumeEditText extends RelativeLayout
{
    private EditText  mEditText;
    private TextView  bindCode;
    private TextView  errText;
    private TextView mTitle;
    private RelativeLayout  mSetLayout;
    private View mLineView;
    private TextWatcherCallBack mCallBack;
    private ImageView titleImg;
    /**
     * True after setEditBackgroundError until setEditBackgroundEditing or setEditBackgroundNormal
     * runs; it reflects the last style applied, not whether the current text is valid.
     */
    private boolean statusError;
    /**
     * Kept so the style methods can resolve color resources on each call.
     */
    private Context mContext;

    public CustomResumeEditText(Context context, AttributeSet
            attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }

    public CustomResumeEditText(Context context) {
        super(context);
        mContext = context;
        setupView();
    }


    public CustomResumeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setupView();
    }


    /**
     * All three constructors end here, so every view field is assigned before any public method
     * runs; an id missing from custom_resume_edittext leaves its field null and later calls on it
     * throw NullPointerException.
     */
    private void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_resume_edittext, this);
        mEditText = (EditText) findViewById(R.id.custom_item_edittext);
        mSetLayout = (RelativeLayout) findViewById(R.id.custom_item_setLayout);
        errText =(TextView) findViewById(R.id.err_text);
        mTitle = (TextView) findViewById(R.id.custom_item_title);
        titleImg = (ImageView) findViewById(R.id.title_img);
        mLineView = findViewById(R.id.custom_item_lineView);
        bindCode = (TextView) findViewById(R.id.get_bind_code);
    }

    public TextView getBindCode() {
        return bindCode;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public RelativeLayout getmSetLayout() {
        return mSetLayout;
    }

    public boolean isStatusError() { return statusError; }

    public void setEditBackgroundEditing() {
        mSetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.on_text_changeing));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.button_color));
        mLineView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_green));
        // Hiding the error text and clearing the flag makes isStatusError report false while the
        // user edits.
        errText.setVisibility(GONE);
        statusError = false;
    }

    public void setEditBackgroundError() {
        mSetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.error_edit_red));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.error_line_red));
        mLineView.setBackgroundColor(mContext.getResources().getColor(R.color.error_line_red));
        errText.setVisibility(VISIBLE);
        statusError = true;
    }

    public void setEditBackgroundNormal() {
        mSetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.text_defult_color));
        mLineView.setBackgroundColor(mContext.getResources().getColor(R.color.line));
        errText.setVisibility(GONE);
        statusError = false;
    }

    public void setEditHint(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * setFilters replaces any filters already on the EditText, so after this call the length limit
     * is the only filter; setMaxCount below does exactly the same.
     */
    public void setEditTextMaxCount(int count) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    public void setEditTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Html.fromHtml turns the string into styled text, so the title can carry markup such as bold
     * spans.
     */
    public void setEditTitleHtml(String title) { mTitle.setText(Html.fromHtml(title)); }

    public void setErrText(String text) {
        errText.setText(text);
    }

    public void setMaxCount(int count) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    /**
     * Overridden so a focus listener set on this layout is attached to the inner EditText, where
     * focus actually changes; the layout itself gets no listener.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mEditText.setOnFocusChangeListener(listener);
    }

    /**
     * Replaces the stored callback and adds the shared watcher to the EditText; the watcher calls
     * mCallBack without a null check, so a non-null callback is required here.
     */
    public void setOnTextChangeListener(TextWatcherCallBack callBack) {
        mCallBack = callBack;
        mEditText.addTextChangedListener(mTextChangeListener);
    }

    public void setTitleImg(int resID) {
        titleImg.setImageResource(resID);
    }

    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This callback passes the whole composite view as its source, while the before and
            // after callbacks pass the inner EditText, so receivers must handle both.
            mCallBack.onTextChanged(CustomResumeEditText.this, s, start, before, count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mCallBack.beforeTextChanged(mEditText, s, start, count, after);
        }

        @Override
        public void afterTextChanged(Editable s) {
            mCallBack.afterTextChanged(mEditText, s);
        }
    };
}
