package com.lorderel.CustomLib.view.CustomBottomSheet;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorderel.CustomLib.R;

import java.util.ArrayList;

/**
 * <b>功能說明 </b>: <br>
 * 共用的底部選單：上方為關閉鈕、標題 (含已選數量) 與右側文字鈕 (預設為「清除」)，
 * 中間為選項列表或自訂 View，下方為確定鈕 (超過可選數量時改顯示提示)。 <br>
 * type: {@link #TYPE_VIEW} 自訂 View 加確定鈕、{@link #TYPE_LIST} 選項列表加確定鈕、
 * {@link #TYPE_MENU} 只有自訂 View (無確定與清除)、{@link #TYPE_PAGE} 分段頁面 (第一頁由建構子給定)。 <br>
 * addView 會推入新的一頁 (標題、內容、確定動作)，並在標題下方顯示前一步的選擇；
 * 點選該文字或左上返回鈕回到前一頁。 <br>
 */
public class CustomBottomSheet extends BottomSheetDialog {
    public static final int TYPE_VIEW = 0;
    public static final int TYPE_LIST = 1;
    public static final int TYPE_MENU = 4;
    public static final int TYPE_PAGE = 8;

    /** Default sheet height as a part of the screen height. */
    private static final float DEFAULT_HEIGHT_RATIO = 0.6f;

    private final Context mContext;

    private LinearLayout rootLayout;
    private ImageButton closeButton;
    private TextView titleText;
    private TextView bottomSheetCount;
    private ListenerTextView rightTextView;
    private LinearLayout salaryTabLayout;
    private ImageView book;
    private TextView salaryTabText;
    private TextView stepTabText;
    private LinearLayout listLayout;
    private LinearLayout addCustomViewLayout;
    private RecyclerView recyclerView;
    private FrameLayout addViewLayout;
    private LinearLayout checkButtonLayout;
    private ListenerTextView checkButton;
    private LinearLayout moreLayout;
    private TextView moreText;

    /** True until the sheet is shown for the first time; callers confirm saved choices in code meanwhile. */
    private boolean isFirst = true;
    private boolean wrapHeight = false;

    /** Pages below the current one, oldest first. */
    private final ArrayList<Page> pageStack = new ArrayList<>();
    private Page currentPage;

    /**
     * What a page shows; kept so that going back restores it.
     */
    private static class Page {
        String title;
        String stepText;
        View view;
        boolean showList;
        int checkVisibility;
        View.OnClickListener checkListener;
        View.OnClickListener rightListener;
        int rightVisibility;
        boolean salaryTabShown;
    }

    /**
     * A TextView that remembers its click listener, so a page can be restored after going back.
     */
    private static class ListenerTextView extends TextView {
        View.OnClickListener listener;

        ListenerTextView(Context context) {
            super(context);
        }

        @Override
        public void setOnClickListener(View.OnClickListener l) {
            listener = l;
            super.setOnClickListener(l);
        }
    }

    public CustomBottomSheet(@NonNull Context context, int type) {
        super(context);
        mContext = context;
        initView();
        if (type == TYPE_LIST) {
            showList();
        }
        if (type == TYPE_MENU) {
            checkButtonLayout.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
        }
        currentPage = savePage(null);
    }

    /**
     * @param view shown in the custom view slot ({@link #getAddViewLayout()})
     */
    public CustomBottomSheet(@NonNull Context context, int type, View view) {
        this(context, type);
        showView(view);
        currentPage = savePage(null);
    }

    /**
     * First page of a paged sheet: title, the view to show, and the confirm action (check button
     * and right text view), with the check button shown when showCheckButton is true.
     */
    public CustomBottomSheet(@NonNull Context context, int type, String title, View.OnClickListener listener, View view, boolean showCheckButton) {
        this(context, type);
        setBottomSheetTitle(title);
        showView(view);
        applyConfirm(listener, showCheckButton);
        currentPage = savePage(null);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private int color(int colorRes) {
        return mContext.getResources().getColor(colorRes);
    }

    private void initView() {
        rootLayout = new LinearLayout(mContext);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(0xFFFFFFFF);

        // header: close, title + count, right text
        RelativeLayout header = new RelativeLayout(mContext);
        header.setMinimumHeight(dp(56));
        closeButton = new ImageButton(mContext);
        closeButton.setId(R.id.closeBtn);
        closeButton.setBackgroundColor(0x00000000);
        closeButton.setImageResource(R.drawable.ic_clear_black_24dp);
        closeButton.setOnClickListener(v -> dismiss());
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dp(48), dp(48));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(closeButton, closeParams);

        LinearLayout titleLayout = new LinearLayout(mContext);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER);
        titleText = new TextView(mContext);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(color(R.color.black));
        titleText.setSingleLine(true);
        titleLayout.addView(titleText);
        bottomSheetCount = new TextView(mContext);
        bottomSheetCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        bottomSheetCount.setTextColor(color(R.color.button_color));
        bottomSheetCount.setPadding(dp(4), 0, 0, 0);
        titleLayout.addView(bottomSheetCount);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(titleLayout, titleParams);

        rightTextView = new ListenerTextView(mContext);
        rightTextView.setId(R.id.right_text_view);
        rightTextView.setText(R.string.clear);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(color(R.color.gray));
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(dp(16), 0, dp(16), 0);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(rightTextView, rightParams);
        rootLayout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // salary tip (book icon + text), hidden until setSalaryTab
        salaryTabLayout = new LinearLayout(mContext);
        salaryTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        salaryTabLayout.setGravity(Gravity.CENTER_VERTICAL);
        salaryTabLayout.setPadding(dp(16), dp(4), dp(16), dp(4));
        book = new ImageView(mContext);
        book.setImageResource(android.R.drawable.ic_menu_info_details);
        salaryTabLayout.addView(book, new LinearLayout.LayoutParams(dp(20), dp(20)));
        salaryTabText = new TextView(mContext);
        salaryTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        salaryTabText.setTextColor(color(R.color.gray));
        salaryTabText.setPadding(dp(6), 0, 0, 0);
        salaryTabLayout.addView(salaryTabText);
        salaryTabLayout.setVisibility(View.GONE);
        rootLayout.addView(salaryTabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // previous step of a paged sheet; tapping it goes back
        stepTabText = new TextView(mContext);
        stepTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stepTabText.setTextColor(color(R.color.blue_green));
        stepTabText.setPadding(dp(16), dp(4), dp(16), dp(8));
        stepTabText.setVisibility(View.GONE);
        stepTabText.setOnClickListener(v -> goBackPage());
        rootLayout.addView(stepTabText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // content: list section (custom views above the recycler view) or the custom view slot
        FrameLayout contentLayout = new FrameLayout(mContext);
        listLayout = new LinearLayout(mContext);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        addCustomViewLayout = new LinearLayout(mContext);
        addCustomViewLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.addView(addCustomViewLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listLayout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        listLayout.setVisibility(View.GONE);
        contentLayout.addView(listLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addViewLayout = new FrameLayout(mContext);
        addViewLayout.setVisibility(View.GONE);
        contentLayout.addView(addViewLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // bottom: confirm button, or the "most N" hint
        checkButtonLayout = new LinearLayout(mContext);
        checkButtonLayout.setOrientation(LinearLayout.VERTICAL);
        checkButtonLayout.setPadding(dp(16), dp(8), dp(16), dp(16));
        checkButton = new ListenerTextView(mContext);
        checkButton.setText(R.string.confirm);
        checkButton.setGravity(Gravity.CENTER);
        checkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        checkButton.setTextColor(0xFFFFFFFF);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(color(R.color.button_color)));
        background.addState(new int[]{}, new ColorDrawable(color(R.color.gray)));
        checkButton.setBackground(background);
        checkButtonLayout.addView(checkButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        moreLayout = new LinearLayout(mContext);
        moreLayout.setGravity(Gravity.CENTER);
        moreText = new TextView(mContext);
        moreText.setTextColor(color(R.color.gray));
        moreLayout.addView(moreText);
        moreLayout.setVisibility(View.GONE);
        checkButtonLayout.addView(moreLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        rootLayout.addView(checkButtonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootLayout);
        applyHeight();
    }

    private void showList() {
        listLayout.setVisibility(View.VISIBLE);
        addViewLayout.setVisibility(View.GONE);
    }

    private void showView(View view) {
        listLayout.setVisibility(View.GONE);
        addViewLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addViewLayout.addView(view);
        }
        addViewLayout.setVisibility(View.VISIBLE);
    }

    private void applyConfirm(View.OnClickListener listener, boolean showCheckButton) {
        checkButton.setOnClickListener(listener);
        rightTextView.setOnClickListener(listener);
        checkButton.setVisibility(showCheckButton ? View.VISIBLE : View.GONE);
        moreLayout.setVisibility(View.GONE);
    }

    private Page savePage(String stepText) {
        Page page = new Page();
        page.title = titleText.getText().toString();
        page.stepText = stepText;
        page.view = addViewLayout.getChildCount() > 0 ? addViewLayout.getChildAt(0) : null;
        page.showList = listLayout.getVisibility() == View.VISIBLE;
        page.checkVisibility = checkButton.getVisibility();
        page.checkListener = checkButton.listener;
        page.rightListener = rightTextView.listener;
        page.rightVisibility = rightTextView.getVisibility();
        page.salaryTabShown = salaryTabLayout.getVisibility() == View.VISIBLE;
        return page;
    }

    private void applyHeight() {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        if (params == null) {
            return;
        }
        if (wrapHeight) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * DEFAULT_HEIGHT_RATIO);
        }
        rootLayout.setLayoutParams(params);
    }

    /**
     * Goes back to the page below the current one; on the first page it does nothing.
     */
    private void goBackPage() {
        if (pageStack.isEmpty()) {
            return;
        }
        Page page = pageStack.remove(pageStack.size() - 1);
        currentPage = page;
        setBottomSheetTitle(page.title);
        if (page.showList) {
            showList();
        } else {
            showView(page.view);
        }
        checkButton.setOnClickListener(page.checkListener);
        checkButton.setVisibility(page.checkVisibility);
        rightTextView.setOnClickListener(page.rightListener);
        rightTextView.setVisibility(page.rightVisibility);
        salaryTabLayout.setVisibility(page.salaryTabShown ? View.VISIBLE : View.GONE);
        setStepTab(page.stepText);
        if (pageStack.isEmpty()) {
            closeButton.setImageResource(R.drawable.ic_clear_black_24dp);
            closeButton.setOnClickListener(v -> dismiss());
        }
    }

    private void setStepTab(String stepText) {
        if (stepText != null && !stepText.isEmpty()) {
            stepTabText.setText(stepText);
            stepTabText.setVisibility(View.VISIBLE);
        } else {
            stepTabText.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes a new page.
     *
     * @param title           page title
     * @param listener        confirm action, run by the check button and the right text view
     * @param rightText       the previous step's choice, shown under the title; tapping it goes back
     * @param view            page content
     * @param showCheckButton true: show the check button; false: confirm through the right text
     *                        view or by clicking the hidden check button in code
     */
    public void addView(String title, View.OnClickListener listener, String rightText, View view, boolean showCheckButton) {
        if (currentPage != null) {
            Page page = savePage(currentPage.stepText);
            pageStack.add(page);
        }
        setBottomSheetTitle(title);
        showView(view);
        applyConfirm(listener, showCheckButton);
        salaryTabLayout.setVisibility(View.GONE);
        setStepTab(rightText);
        closeButton.setImageResource(R.drawable.ic_back_darkgray);
        closeButton.setOnClickListener(v -> goBackPage());
        currentPage = savePage(rightText);
    }

    /**
     * @return the layout above the recycler view of a list sheet, for extra views
     */
    public LinearLayout getAddCustomViewLayout() {
        return addCustomViewLayout;
    }

    /**
     * @return the slot holding the custom view (its parent is a FrameLayout)
     */
    public FrameLayout getAddViewLayout() {
        return addViewLayout;
    }

    /**
     * @return the book icon of the salary tip row
     */
    public ImageView getBook() {
        return book;
    }

    /**
     * @return the selected-count text beside the title
     */
    public TextView getBottomSheetCount() {
        return bottomSheetCount;
    }

    public TextView getCheckButton() {
        return checkButton;
    }

    public LinearLayout getCheckButtonLayout() {
        return checkButtonLayout;
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    /**
     * @return true until the sheet has been shown once
     */
    public boolean getIsFirst() {
        return isFirst;
    }

    /**
     * @return the "most N" hint shown instead of the check button
     */
    public LinearLayout getMoreLayout() {
        return moreLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Salary-amount mode of the experience editor: a wrapping sheet whose right text view confirms.
     */
    public void isExpSalary() {
        setWrapHeight();
        setRightTextViewConfirm();
    }

    /**
     * Goes back to the default (fixed) height.
     */
    public void reSetHeight() {
        wrapHeight = false;
        applyHeight();
    }

    /**
     * The sheet height follows its content.
     */
    public void setWrapHeight() {
        wrapHeight = true;
        applyHeight();
    }

    public void setBottomSheetCount(String count) {
        bottomSheetCount.setText(count);
    }

    public void setBottomSheetTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Shows how many items are selected ("(n)", empty for none) and enables the check button
     * only when something is selected.
     */
    public void setCountArray(int count) {
        setBottomSheetCount(count > 0 ? "(" + count + ")" : "");
        checkButton.setSelected(count > 0);
        checkButton.setClickable(count > 0);
    }

    /**
     * Text of the hint shown when more than count items are chosen.
     */
    public void setMoreCount(int count) {
        moreText.setText(String.format(mContext.getString(R.string.most_count), count));
    }

    /**
     * The right text view becomes a confirm button.
     */
    public void setRightTextViewConfirm() {
        rightTextView.setText(R.string.confirm);
        rightTextView.setTextColor(color(R.color.button_color));
    }

    /**
     * Shows the salary tip row with description.
     */
    public void setSalaryTab(String description) {
        salaryTabText.setText(description);
        salaryTabLayout.setVisibility(View.VISIBLE);
        if (currentPage != null) {
            currentPage.salaryTabShown = true;
        }
    }

    /**
     * Shows or hides the "clear" right text view.
     */
    public void showClearButton(boolean show) {
        rightTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
        isFirst = false;
        BottomSheetBehavior<FrameLayout> behavior = getBehavior();
        if (behavior != null) {
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
