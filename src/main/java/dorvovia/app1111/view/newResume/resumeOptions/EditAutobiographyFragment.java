/*
 * Lets the user edit a Chinese or foreign-language autobiography in a rich-text editor, save it as
 * HTML through ApiManager, and browse three server-supplied sample texts that can replace the
 * editor content. setData must run before onCreateView, because it supplies the language, the
 * starting content and the listener that onResult reports a successful save to. onCreateView reads
 * user, resume and suggestion data from DataManager, then initView wires the views, and pageNumber
 * switches between the editor (0) and the suggestion page (1). A text watcher keeps isCanSave, the
 * word counter and the input length filter in step with the text. A global layout listener, added
 * in onResume and removed in onPause, detects the soft keyboard and swaps the counter and
 * suggestion entry for the formatting toolbar.
 */
package dorvovia.app1111.view.newResume.resumeOptions;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.spans.RTSpan;

import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.newResume.ResumeBaseFragment;
import dorvovia.app1111.view.newResume.ResumeDetailFragmentNew;
import dorvovia.app1111.view.newResume.data.CopyData;
import dorvovia.app1111.view.newResume.dataitem.PersonaldataTabItem;
import dorvovia.app1111.view.newResume.dialog.CustomResumeDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both API requests report back to onResult, because the fragment passes itself as the callback to
 * ApiManager.
 */
public class EditAutobiographyFragment extends ResumeBaseFragment {
    /**
     * Language codes compared against language; any other value, including the default 0 when
     * setData was never called, sets no title and saves to neither field.
     */
    private static int CHINESE = 1;
    private static int ENGLISH = 2;
    /**
     * Suggested texts from the server or from DataManager; changeTab and referrer_save index it by
     * tab number.
     */
    private AutobiographyData[] autobiographyData;
    //自傳內容
    private String content;
    /**
     * Created in every onCreateView and destroyed in onDestroyView; it links editContent to the
     * formatting toolbar.
     */
    private CustomManager mRTManager;
    //改善輸入偵測
    private int rootViewVisibleHeight;
    private View rootView;
    private View view;
    private LayoutInflater mInflater;
    private ViewGroup mRteToolbarViewGroup;
    private String resumeGuid;
    private UserData userData;
    private Gson gson = new Gson();
    private LinearLayout mMainLayout;
    private RTEditText editContent;
    /**
     * 0 shows the editor layout and 1 the suggestion layout; checkView applies the value.
     */
    private int pageNumber = 0;
    /**
     * Index of the selected suggestion tab, used by referrer_save to pick which text to apply.
     */
    private int tabitem = 0;
    /**
     * Only 0 or 100; it becomes 100 when DataManager holds RESUME_NEED_STEP_ALL_WRITE, and it
     * gates the suggestion request.
     */
    private int sumRequired = 0;
    private View layoutAutobiography, layoutReferrer;
    private TextView clearBtn, save, contentCount, contentMagic;
    /**
     * The save handler writes the HTML into this object and sends it; setData replaces it with the
     * object returned by CopyData.
     */
    private AutobiographyData autobiography = new AutobiographyData();
    private LinearLayout magicLayout;
    private PersonaldataTabItem itemMagic1, itemMagic2, itemMagic3;
    private TextView title;
    /**
     * True when the counted text is empty or between 10 and 8000 characters; it decides whether
     * save sends the text or shows a tip.
     */
    private boolean isCanSave = false;
    private int language = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        // The inflated view is kept in a field until the fragment's view is destroyed.
        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_autobiography, container, false);
        }

        // User data is stored as JSON under USER_DATA and parsed with Gson; it goes with every API
        // request made here.
        String strUser = (String) DataManager.getInstance(getContext()).getData(SharedPreferencesKey.USER_DATA, true);
        userData = gson.fromJson(strUser, UserData.class);
        // resumeGuid stays null when no resume is held in DataManager.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA) != null) {
            resumeGuid = ((ResumeData) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_DATA)).getResumeGuid();
        }

        RTApi rtApi = new RTApi(getActivity(),
                new RTProxyImpl(getActivity()),
                new RTMediaFactoryImpl(getActivity(), true));
        // Passing savedInstanceState lets RTManager restore what onSaveInstanceState stored.
        mRTManager = new CustomManager(rtApi, savedInstanceState);

        //如果三個必填完成，代表100%
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_NEED_STEP_ALL_WRITE) != null) {
            sumRequired = 100;
        }

        /*
         * pagenumber = 0 表示基本自傳
         * pagenumber = 1 表示幫幫我
         * */
        if (content != null) {
            // This only resets pageNumber; the suggestion check below can still move it to 1.
            pageNumber = 0;
        }

        // A suggestion list left in DataManager opens the fragment on the suggestion page;
        // removing it right away means a later onCreateView opens the editor instead.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_MAGIC_LIST) != null) {
            autobiographyData = (AutobiographyData[]) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_MAGIC_LIST);
            pageNumber = 1;
            DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_MAGIC_LIST);
        }

        initView();
        return view;
    }


    /**
     * Must run after mRTManager is built and after setData, because it registers the editor and
     * reads language and content.
     */
    private void initView() {
        mMainLayout = view.findViewById(R.id.mainlayout_autobiography);
        magicLayout = view.findViewById(R.id.magic_layout);
        layoutAutobiography = view.findViewById(R.id.layout_autobiography);
        layoutReferrer = view.findViewById(R.id.layout_referrer);
        title = view.findViewById(R.id.title);
        if (language == ENGLISH) {
            magicLayout.setVisibility(View.GONE);
        }
        if (language == CHINESE) {
            title.setText(getResources().getString(R.string.personal_chinese_autobiography));
        }
        if (language == ENGLISH) {
            title.setText(getResources().getString(R.string.personal_foreign_language_autobiography));
        }


        save = view.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Saving sends the HTML form so formatting survives, while the tip branch counts
                // the plain text.
                if (isCanSave) {
                    String data = editContent.getRichText(RTFormat.HTML).getText().toString();

                    if (language == CHINESE) {
                        autobiography.setAutobiography(data);
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_chinese_save), "click", false);
                    }
                    if (language == ENGLISH) {
                        autobiography.setAutobiographyENG(data);
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_foreign_language_save), "click", false);
                    }

                    // The progress view is dismissed at the start of onResult.
                    showProgressView(false);
                    ApiManager.getInstance().sendResumeAutobiographyData(ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY, autobiography,
                            resumeGuid, userData, EditAutobiographyFragment.this);

                } else {
                    // A count over 8000 gets the length tip; every other rejected count, 1 to 9 or
                    // -1 for spaces only, gets the minimum-length tip.
                    String data = editContent.getText().toString();
                    if (countWords(data) > 8000) {
                        showCustomDialog(getString(R.string.title_tip), getString(R.string.autobiography_over_8000), null);
                    } else {
                        showCustomDialog(getString(R.string.title_tip), getString(R.string.autobiography_min_10), null);

                    }

                }

            }
        });
        // Save stays unclickable until the text changes or a formatting effect is applied.
        save.setClickable(false);

        clearBtn = view.findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog(getBaseActivity().getString(R.string.clear), getBaseActivity().getString(R.string.clear_autobiography_context),
                        getString(R.string.tips_ok), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                // Confirming replaces the editor content with empty rich text.
                                editContent.setRichTextEditing(true, "");
                            }

                            @Override
                            public void dataCallBack(String data) {

                            }
                        }, getString(R.string.cancel), new CustomDialogCancelCallBack() {
                            @Override
                            public void cancelCallBack() {

                            }
                        });
            }
        });

        view.findViewById(R.id.go_experience).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Since sumRequired is either 0 or 100, the request is only sent when all required
                // resume steps are filled.
                if (sumRequired >= 100) {
                    showCustomProgressView(true);
                    sendFireBaseandGAEvent(getString(R.string.event_my_resume_autobiography_try), "click", false);
                    ApiManager.getInstance().getResumeAutobiographyMagicData(ApiAction.API_JOB_ACTION_GET_RESUME_AUTOBIOGRAPHY_MAGIC,
                            resumeGuid, userData, EditAutobiographyFragment.this);

                } else {
                    View viewDialog = View.inflate(getContext(), R.layout.resume_dialog_resumenocomplete, null);
                    CustomResumeDialog.newInstance(getContext(), viewDialog, false, getBaseActivity().getString(R.string.go_update), new CustomResumeDialog.ResumeDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            // Two gotoBack calls leave two screens before the resume detail page
                            // is opened.
                            gotoBack();
                            gotoBack();
                            gotoNextPage(ResumeDetailFragmentNew.getInstance());
                        }
                    }).show(getFragmentManager());

                }


            }
        });

        ImageView titleBack = view.findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoBack();

            }
        });


        contentCount = view.findViewById(R.id.content_count);

        editContent = view.findViewById(R.id.edit_content);
        // The editor must be registered before initAutobiographyData loads rich text into it.
        mRTManager.registerEditor(editContent, true);


        checkView(pageNumber);

        initAutobiographyData();


        // At start the clear button is enabled only when setData supplied non-empty content; the
        // text watcher enables it on the first edit.
        if (content!=null&&content.length() > 0) {
            clearBtn.setClickable(true);
        } else {
            clearBtn.setClickable(false);
        }
        int wordNums;
        try {
            wordNums = countWords(editContent.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            wordNums = 0;
        }

        if (wordNums != 0 && wordNums < 10) {
            isCanSave = false;
        }

        editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any pending change, even a deletion, makes save clickable; isCanSave decides
                // what the click then does.
                save.setClickable(true);
                save.setTextColor(getResources().getColor(R.color.button_color));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String data = charSequence.toString();
                int wordNums = countWords(data);
                // countWords returns -1 for text made only of spaces, which the counter shows as
                // 0.
                int displayNums = wordNums < 0 ? 0 : wordNums;

                clearBtn.setClickable(true);
                save.setClickable(true);
                save.setTextColor(getResources().getColor(R.color.button_color));
                contentCount.setText(displayNums + "/8000");
                // && binds tighter than ||, so this accepts an empty text or 10 to 8000 counted
                // characters; -1 and 1 to 9 are rejected.
                if (wordNums == 0 || wordNums >= 10 && wordNums <= 8000) {
                    isCanSave = true;
                } else {
                    isCanSave = false;
                }

                // At 8000 counted characters the filter is fixed at the current length, so nothing
                // more can be typed.
                if (wordNums >= 8000) {
                    editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(data.length())});
                } else {

                    if (editContent.getText().length() >= 8000) {
                        // Spaces are not counted, so the limit grows by their number: 8100
                        // characters with 200 spaces count as 7900, giving extra 200 and a limit
                        // of 8200.
                        int extra = editContent.getText().length() - wordNums;
                        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8000 + extra)});
                    } else {
                        // Below 8000 raw characters the plain limit of 8000 is enough, since the
                        // counted characters never exceed the raw length.
                        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8000)});
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        FrameLayout rteToolbarContainer = view.findViewById(R.id.ret_toolbar_view_group);
        // The toolbar is kept in mRteToolbarViewGroup so the keyboard handlers can show and hide
        // it.
        mRteToolbarViewGroup = (ViewGroup) mInflater.inflate(R.layout.rte_toolbar_custom, null);
        rteToolbarContainer.addView(mRteToolbarViewGroup);
        RTToolbar rtToolbar = (RTToolbar) mRteToolbarViewGroup.findViewById(R.id.rte_toolbar_custom);
        mRTManager.registerToolbar(mRteToolbarViewGroup, rtToolbar);


        view.findViewById(R.id.referrer_close).setOnClickListener(onClickListener);
        view.findViewById(R.id.referrer_save).setOnClickListener(onClickListener);

        itemMagic1 = view.findViewById(R.id.tab_item_selfcontent1);
        itemMagic1.settitleName(getString(R.string.autobiography_magic1));
        // The tags 0, 1 and 2 are read back by tabclick as the tab index.
        itemMagic1.setTag(0);
        itemMagic1.setNeedWriteSuccess(true);
        itemMagic1.setOnClickListener(tabclick);

        itemMagic2 = view.findViewById(R.id.tab_item_selfcontent2);
        itemMagic2.settitleName(getString(R.string.autobiography_magic2));
        itemMagic2.setTag(1);
        itemMagic2.setNeedWriteSuccess(true);
        itemMagic2.setOnClickListener(tabclick);

        itemMagic3 = view.findViewById(R.id.tab_item_selfcontent3);
        itemMagic3.settitleName(getString(R.string.autobiography_magic3));
        itemMagic3.setTag(2);
        itemMagic3.setNeedWriteSuccess(true);
        itemMagic3.setOnClickListener(tabclick);

        contentMagic = view.findViewById(R.id.magic_content);

        // When opened from a stored suggestion list, select the first tab and show the success
        // dialog.
        if (pageNumber == 1) {
            changeTab(0);
            showMagicContent();

        }
    }

    /**
     * Loads content into the editor and sets the counter and length filter by the same rules as
     * the text watcher; null or empty content leaves the editor untouched.
     */
    private void initAutobiographyData() {
        if (content != null&&!content.isEmpty()) {
            editContent.setRichTextEditing(true, content);
            int wordNums = countWords(editContent.getText().toString());
            contentCount.setText(wordNums + "/8000");
            if (wordNums >= 8000) {
                editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editContent.getText().length())});
            } else {
                if (editContent.getText().length() >= 8000) {
                    int extra = editContent.getText().length() - wordNums;
                    editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8000 + extra)});
                } else {
                    editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8000)});
                }
            }
        }
    }


    //計算中英文字數
    private int countWords(String s) {
        // Counts characters other than ordinary and non-breaking spaces, so "a b" gives 3 - 1 = 2.
        // A non-empty text of only spaces, such as two spaces, returns -1 so callers can tell it
        // from empty text, which returns 0; any exception, such as a null argument, also returns
        // 0.
        try {
            int totalWordNums = s.length();
            int spaceNums = appearNumber(s, " ");
            int spaceNums2 = appearNumber(s, "\u00A0");
            if (totalWordNums == (spaceNums + spaceNums2) && totalWordNums != 0) {
                totalWordNums = -1;
            } else {
                totalWordNums = totalWordNums - spaceNums - spaceNums2;
            }
            return totalWordNums;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts non-overlapping matches of pattern compiled as a regular expression; both callers
     * pass a single literal space character.
     */
    private int appearNumber(String s, String pattern) {
        int count = 0;
        Pattern pattern1 = Pattern.compile(pattern);
        Matcher matcher = pattern1.matcher(s);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * Tags 0 to 2 on the three tab items select the entry to show. The text stays empty when no
     * suggestion is loaded for the chosen tab.
     */
    private void changeTab(int tab) {
        // Each item gets both the title-clicked and the selected state, so the one matching tab
        // looks active and the rest look idle.
        tabitem = tab;
        itemMagic1.setTitleClicked(tab == 0);
        itemMagic1.setSelected(tab == 0);
        itemMagic2.setTitleClicked(tab == 1);
        itemMagic2.setSelected(tab == 1);
        itemMagic3.setTitleClicked(tab == 2);
        itemMagic3.setSelected(tab == 2);
        String data = "";
        if (autobiographyData != null && tab < autobiographyData.length) {
            data += autobiographyData[tab].getAutobiography();
        }
        contentMagic.setText(data);

    }

    /**
     * Shows one of the two layouts for page 0 or 1; any other value hides both.
     */
    private void checkView(int pageNumber) {
        layoutAutobiography.setVisibility(pageNumber == 0 ? View.VISIBLE : View.GONE);
        layoutReferrer.setVisibility(pageNumber == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * Rebuilds and registers the toolbar when it is missing and returns false, so
     * onSoftKeyboardShow skips showing it on that call; returns true when it already exists.
     */
    private boolean chekToolBarView() {

        if (mRteToolbarViewGroup == null) {
            FrameLayout rteToolbarContainer = view.findViewById(R.id.ret_toolbar_view_group);
            mRteToolbarViewGroup = (ViewGroup) mInflater.inflate(R.layout.rte_toolbar_custom, null);
            rteToolbarContainer.addView(mRteToolbarViewGroup);
            RTToolbar rtToolbar = (RTToolbar) mRteToolbarViewGroup.findViewById(R.id.rte_toolbar_custom);
            mRTManager.registerToolbar(mRteToolbarViewGroup, rtToolbar);
            return false;
        }
        return true;

    }

    @Override
    public void onResult(ResultHttpData result) {
        // The base handler runs before either request tag is handled here.
        super.onResult(result);
        dismissProgressView();
        switch (result.getTag()) {
            case ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY:
                if (result.getRtnCode() == 200 && result.getRtnData() != null) {
                    ResumeStatusResult resumeStatusResult = (ResumeStatusResult) result.getRtnData();
                    if (resumeStatusResult != null) {

                        // A failed status shows the server message and leaves save enabled so the
                        // user can try again.
                        if (!resumeStatusResult.isStatus()) {
                            showErrDialog(resumeStatusResult.getMessage());
                            return;
                        }
                        // After a successful save the button is greyed and disabled until the next
                        // edit.
                        save.setTextColor(getResources().getColor(R.color.gray));
                        save.setClickable(false);
                        showBaseSnackBar(resumeStatusResult.getMessage());
                        // The listener receives the result and the object that was sent.
                        autobiograplyCallback.autobiograplyCallback(result, autobiography);
                    }
                }

                break;
            case ApiAction.API_JOB_ACTION_GET_RESUME_AUTOBIOGRAPHY_MAGIC:
                if (result.getRtnCode() == 200) {
                    // Only the 200 code is checked; the returned array replaces any earlier
                    // suggestions before the page switches to the first tab.
                    autobiographyData = (AutobiographyData[]) result.getRtnData();
                    pageNumber = 1;
                    checkView(pageNumber);
                    changeTab(0);
                    showMagicContent();
                }
                break;

        }
    }

    @Override
    public boolean onFragmentBackPressed() {

        // On the suggestion page, back returns to the editor and returns false without calling the
        // base handler; on the editor page the base class decides.
        if (pageNumber == 1) {
            pageNumber = 0;
            checkView(pageNumber);
            // Reading the editor's HTML and loading it again reapplies the counter and length
            // filter.
            content = editContent.getRichText(RTFormat.HTML).getText().toString();
            initAutobiographyData();
            return false;
        }

        return super.onFragmentBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();

        //改善鍵盤
        rootView = getBaseActivity().getWindow().getDecorView();
        // onPause removes this listener, so repeated resumes don't stack copies of it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();


        try {

            // Hides the keyboard and detaches the listener only while the observer is alive; any
            // exception is printed and ignored.
            if (rootView != null) {
                if (rootView.getViewTreeObserver().isAlive()) {
                    Utils.hideKeyboard(getBaseActivity());
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the visible window height with the stored one: a drop of more than 200 pixels
     * counts as the keyboard opening and a rise of more than 200 as closing, so 1800 to 1000 opens
     * it and 1000 back to 1800 closes it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int rootViewRealHeight = r.height();
            System.out.println(rootViewRealHeight + "");

            // The first layout pass only records the baseline height.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = rootViewRealHeight;
                return;
            }

            if (rootViewVisibleHeight == rootViewRealHeight) {
                return;
            }

            // A change of 200 pixels or less leaves the baseline unchanged, so later passes still
            // compare against it; both branches resize mMainLayout to the new visible height
            // before notifying.
            if (rootViewVisibleHeight - rootViewRealHeight > 200) {
                rootViewVisibleHeight = rootViewRealHeight;
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(new android.widget.RelativeLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, rootViewVisibleHeight));
                mMainLayout.setLayoutParams(params);
                onSoftKeyboardShow();
                return;
            }


            if ((rootViewRealHeight - rootViewVisibleHeight) > 200) {
                rootViewVisibleHeight = rootViewRealHeight;
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(new android.widget.RelativeLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, rootViewVisibleHeight));

                mMainLayout.setLayoutParams(params);
                onSoftKeyboardHide();
                return;
            }
        }
    };

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the editor state that the CustomManager constructor later restores from
        // savedInstanceState.
        mRTManager.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRTManager != null) {
            // Destroys the manager and its registered views; the next onCreateView builds a new
            // manager.
            mRTManager.onDestroy(true);
        }
        // Clearing the view makes the next onCreateView inflate a fresh layout instead of reusing
        // the detached one.
        view = null;

    }

    @Override
    public void onSoftKeyboardHide() {
        super.onSoftKeyboardHide();
        try {
            // The suggestion entry comes back only for Chinese, matching initView, which hides it
            // for English.
            if (language == CHINESE) {
                magicLayout.setVisibility(View.VISIBLE);
            }
            contentCount.setVisibility(View.VISIBLE);
            mRteToolbarViewGroup.setVisibility(View.GONE);
            mRTManager.setToolbarVisibility(RTManager.ToolbarVisibility.HIDE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSoftKeyboardShow() {
        super.onSoftKeyboardShow();

        // While typing, the counter and suggestion entry give way to the formatting toolbar.
        if (chekToolBarView()) {
            contentCount.setVisibility(View.GONE);
            mRTManager.setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);
            magicLayout.setVisibility(View.GONE);
            mRteToolbarViewGroup.setVisibility(View.VISIBLE);
        }
    }

    private void showMagicContent() {
        // Shows a dialog with an HTML-formatted title, an empty button label and a callback that
        // does nothing.
        View viewStatus = View.inflate(getContext(), R.layout.resume_dialog_magicsuccess, null);
        ((TextView) viewStatus.findViewById(R.id.resume_dialog_title)).setText(Html.fromHtml(getBaseActivity().getString(R.string.resume_magic_title)));
        CustomResumeDialog.newInstance(getContext(), viewStatus, false, "", new CustomResumeDialog.ResumeDialogCallBack() {
            @Override
            public void dataCallBack() {
            }
        }).show(getFragmentManager());
    }


    /**
     * Extends RTManager so that applying a formatting effect re-evaluates saving, since formatting
     * alone need not change the plain text the watcher sees.
     */
    class CustomManager extends RTManager {
        public CustomManager(RTApi rtApi, Bundle savedInstanceState) {
            super(rtApi, savedInstanceState);
        }

        /**
         * Picking any formatting effect enables the save button and sets isCanSave from the
         * word count.
         */
        @Override
        public <V, C extends RTSpan<V>> void onEffectSelected(Effect<V, C> effect, V value) {
            super.onEffectSelected(effect, value);
            int wordNums = countWords(editContent.getText().toString());
            isCanSave = wordNums == 0 || wordNums >= 10 && wordNums <= 8000;
            save.setClickable(true);
            save.setTextColor(getResources().getColor(R.color.button_color));
        }
    }

    /*Listener*/
    private ResumeBonusListener autobiograplyCallback;

    /**
     * Must be called before the view is created; content comes from the Chinese or English field
     * according to language, and a language other than 1 or 2 leaves content as it was.
     */
    public void setData(AutobiographyData autobiographyData, int language,ResumeBonusListener autobiograplyCallback) {

        if (language == CHINESE) {
            content = autobiographyData.getAutobiography();
        }
        if (language == ENGLISH) {
            content = autobiographyData.getAutobiographyENG();

        }

        // The object returned by CopyData is what the save handler later fills and sends.
        this.autobiography = CopyData.getInstance().copyAutobiographyData(autobiographyData);

        this.autobiograplyCallback = autobiograplyCallback;

        this.language = language;
    }

    /*end Listener*/

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Closing the suggestions returns to the editor and re-applies the editor's
                // current text.
                case R.id.referrer_close:
                    pageNumber = 0;
                    checkView(pageNumber);
                    content = editContent.getRichText(RTFormat.HTML).getText().toString();
                    initAutobiographyData();
                    break;
                case R.id.referrer_save:
                    // Ignores the click when no suggestion exists for the selected tab.
                    if (autobiographyData == null || tabitem >= autobiographyData.length)
                        break;
                    // Existing text is replaced only after the user confirms; an empty editor
                    // takes the suggestion at once.
                    if (editContent != null && !editContent.getText().toString().isEmpty()) {
                        CustomAlertDialogNew.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.save_content),
                                getBaseActivity().getString(R.string.magic_save_data_hint), false, new CustomDialogCallBack() {
                                    @Override
                                    public void dataCallBack() {
                                        content = autobiographyData[tabitem].getAutobiography();
                                        initAutobiographyData();
                                        pageNumber = 0;
                                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_autobiography_try_apply), "click", false);
                                        checkView(pageNumber);
                                    }

                                    @Override
                                    public void dataCallBack(String data) {

                                    }
                                }).show();

                    } else {
                        content = autobiographyData[tabitem].getAutobiography();
                        initAutobiographyData();
                        pageNumber = 0;
                        checkView(pageNumber);
                        initAutobiographyData();
                    }
                    break;
                case R.id.toolbar_bold:
                case R.id.toolbar_italic:
                case R.id.toolbar_underline:
                case R.id.toolbar_inc_indent:
                case R.id.toolbar_dec_indent:
                case R.id.toolbar_bullet:
                case R.id.toolbar_number:
                    // Formatting buttons enable save and set isCanSave without checking the word
                    // count.
                    isCanSave = true;
                    save.setClickable(true);
                    save.setTextColor(getResources().getColor(R.color.button_color));

                    break;

            }

        }
    };
    private View.OnClickListener tabclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set in initView is an Integer, unboxed here as the tab index.
            changeTab((int) view.getTag());
        }
    };
}
