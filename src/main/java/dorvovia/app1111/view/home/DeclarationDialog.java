/*
 * Shows a server-described notice in a dialog whose layout depends on the DeclarationData form,
 * and runs the action the user taps. A static newInstance stores the context, data and callbacks
 * in static fields, and onCreateView later reads them and calls setDialogData, so newInstance must
 * come before show, and a later newInstance replaces what an earlier one stored. setDialogData
 * fills the title, body, image and buttons. Each button leads to actionListener, which may record
 * the notice id as not to be shown again, opens the target page for the action form and then
 * dismisses. The update form instead opens a store page through updateApp and finishes the
 * activity.
 */
package dorvovia.app1111.view.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.data.JobData.DeclarationData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.DeclarationCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.CustomImageView;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeActFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * AlertDialog
 */

public class DeclarationDialog extends DialogFragment {

    public static final String TAG = DeclarationDialog.class.getSimpleName();
    /**
     * Static, so every instance shares it; onCreateView reads whatever the latest newInstance call
     * stored.
     */
    private static DeclarationData declarationData;
    /**
     * ALERT, WEBVIEW, TEXT, YOUTUBE, UPDATE and VIDEO are compared with the dialog's form in
     * setDialogData. COMPANY_PAGE, JOB_PAGE, DECLART and WEB, plus ALERT, are compared with an
     * action's form in actionListener, so the repeated numbers belong to separate switches.
     */
    private static final int ALERT = 0;//無動作
    private static final int WEBVIEW = 1;
    private static final int TEXT = 2;
    private static final int COMPANY_PAGE = 1;
    private static final int JOB_PAGE = 2;
    private static final int DECLART = 3;
    private static final int YOUTUBE = 3;//youtube
    private static final int UPDATE = 4;
    private static final int WEB = 4;//web
    private static final int VIDEO = 5;
    private static final int CUSTOM = 5;
    /**
     * Static, and set to true only by the three-argument newInstance; it keeps its value for later
     * dialogs until hideCheckBox(boolean) changes it.
     */
    private static boolean hideCheckBox = false;
    /**
     * Set only by the three-argument newInstance and called by the VIDEO form's confirm button.
     */
    private static CustomDialogCallBack mCallBack;
    private static CustomDialogCancelCallBack customDialogCancelCallBack;
    private static Context mContext;
    private CustomImageView imageView;
    private TextView titleView;
    private TextView valueView;
    private TextView cancelAction;
    private TextView valueAction;
    private ImageView defultImg;
    private WebView webView;
    private CheckBox notRemindAgain;
    private LinearLayout mDoubleStyleLayout;
    private TextView mSingleBtnView;
    /**
     * Instance field set only through the four-argument newInstance; only action form 6 uses it.
     */
    private DeclarationCallback declarationCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.declaration_view, container, false);
        try {
            Dialog dialog = getDialog();

            // The window background is made transparent so the inflated layout's own shape shows;
            // if getDialog returns null, the catch absorbs the failure.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

        } catch (Exception ex) {
            ex.getStackTrace();
        }
        imageView = root.findViewById(R.id.dilog_alert_img);
        titleView = root.findViewById(R.id.dilog_alert_title);
        valueView = root.findViewById(R.id.dilog_alert_value);
        cancelAction = root.findViewById(R.id.cancel_action);
        valueAction = root.findViewById(R.id.value_action);
        webView = root.findViewById(R.id.dialogWebView);
        defultImg = root.findViewById(R.id.alert_defult_img);
        notRemindAgain = root.findViewById(R.id.not_remind_again);
        // Reads the static flag when the view is created, so the flag must be set before show.
        if (hideCheckBox) notRemindAgain.setVisibility(View.GONE);
        mDoubleStyleLayout = root.findViewById(R.id.double_style_layout);
        mSingleBtnView = root.findViewById(R.id.single_button);
        mSingleBtnView.setOnClickListener(v -> {
            dismiss();
        });
        // Default cancel handler. setDialogData replaces it when two or more actions are given;
        // the VIDEO and update forms keep it, so their cancel button only dismisses and notifies
        // the cancel callback.
        cancelAction.setOnClickListener(v -> {
            dismiss();
            if (customDialogCancelCallBack != null) {
                customDialogCancelCallBack.cancelCallBack();
            }
        });
        // Runs after every view has been looked up, since it writes to all of them.
        setDialogData(declarationData);

        return root;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept in the static field that updateApp, actionListener and isLogin cast to
        // BaseActivity, so the dialog must be attached to a BaseActivity.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    public void show(FragmentManager manager) {
        // Uses the class's simple name as the fragment tag.
        show(manager, TAG);
    }

    public static DeclarationDialog newInstance(Context context,
                                                DeclarationData data, CustomDialogCallBack customDialogCallBack) {
        mContext = context;
        declarationData = data;
        mCallBack = customDialogCallBack;

        // This variant hides the don't-remind box and sets no DeclarationCallback.
        hideCheckBox = true;
        return new DeclarationDialog();
    }

    public static DeclarationDialog newInstance(Context context,
                                                DeclarationData data, DeclarationCallback customDialogCallBack, CustomDialogCancelCallBack cancelCallBack) {
        mContext = context;
        declarationData = data;
        customDialogCancelCallBack = cancelCallBack;
        DeclarationDialog declarationDialog = new DeclarationDialog();
        // The DeclarationCallback is per instance, unlike the static data and cancel callback.
        declarationDialog.setData(customDialogCallBack);
        return declarationDialog;
    }

    private void setData(DeclarationCallback customDialogCallBack) {
        declarationCallback = customDialogCallBack;
    }

    private void setDialogData(DeclarationData data) {
        // Each form sets only its own views; the shared steps after the switch then set the title,
        // image and buttons.
        switch (data.getForm()) {
            case ALERT:
                valueView.setText(data.getContent());
                break;
            case WEBVIEW:
                if (!TextUtils.isEmpty(data.getContent())) {
                    webView.setVisibility(View.VISIBLE);
                    WebViewClient webViewClient = new WebViewClient();
                    webView.setWebViewClient(webViewClient);
                    // The content is loaded as an HTML string with no base URL, not as a link.
                    webView.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
                } else {
                    defultImg.setVisibility(View.VISIBLE);
                }
                break;
            case TEXT:
                // TEXT falls through into YOUTUBE's break, so both forms end here with nothing
                // more set.
                valueView.setText(data.getContent());
            case YOUTUBE:
                break;
            case UPDATE:
                titleView.setText(mContext.getResources().getString(R.string.system_title));
                valueView.setText(data.getContent());
                break;
            case VIDEO:
                // The confirm button here calls mCallBack, which only the three-argument
                // newInstance sets; the cancel button keeps the handler from onCreateView.
                valueView.setText(data.getContent());
                cancelAction.setText(mContext.getText(R.string.cancel));
                valueAction.setText(mContext.getText(R.string.tips_ok));
                if (data.getImageDraw() != null)
                    defultImg.setImageDrawable(data.getImageDraw());
                valueAction.setOnClickListener(view -> {
                    dismiss();
                    mCallBack.dataCallBack();
                });
                break;
        }
        // UPDATE keeps the system title set in the switch. WEBVIEW skips the image step because
        // its case already chose between the page and the default image.
        if (data.getForm() != UPDATE) titleView.setText(data.getTitle());
        if (data.getForm() != WEBVIEW) {
            if (!TextUtils.isEmpty(data.getImage())) {
                imageView.setVisibility(View.VISIBLE);
                ImageUtils.getInstance(mContext).display(imageView, data.getImage(), data.getImage());
            } else {
                defultImg.setVisibility(View.VISIBLE);
            }
        }
        try {
            if (data.getForm() != VIDEO && data.getForm() != UPDATE) {
                if (data.getActions() != null) {
                    // Two or more actions put the first two on the cancel and confirm buttons, and
                    // one action uses the single button. An empty list throws on get(0) after the
                    // single button is made visible, and the catch leaves that button with its
                    // default dismiss handler.
                    if (data.getActions().size() > 1) {
                        mSingleBtnView.setVisibility(View.GONE);
                        mDoubleStyleLayout.setVisibility(View.VISIBLE);
                        cancelAction.setText(data.getActions().get(0).getName());
                        // Replaces the default cancel handler, so the first action runs before the
                        // cancel callback; actionListener itself dismisses.
                        cancelAction.setOnClickListener(view -> {
                            actionListener(data.getActions().get(0));
                            if (customDialogCancelCallBack != null) {
                                customDialogCancelCallBack.cancelCallBack();
                            }
                        });
                        valueAction.setText(data.getActions().get(1).getName());
                        valueAction.setOnClickListener(view -> actionListener(data.getActions().get(1)));
                    } else {
                        mDoubleStyleLayout.setVisibility(View.GONE);
                        mSingleBtnView.setVisibility(View.VISIBLE);

                        mSingleBtnView.setText(data.getActions().get(0).getName());
                        mSingleBtnView.setOnClickListener(view -> actionListener(data.getActions().get(0)));
                    }
                }
            } else if (data.getForm() == UPDATE) {
                // The update form reads only the first action and uses its data as the URL. Type 2
                // gives a single update button and turns off cancelling, so back presses and
                // outside taps cannot close the dialog.
                String url = data.getActions().get(0).getData();
                if (data.getActions().get(0).getType() == 2) {
                    mDoubleStyleLayout.setVisibility(View.GONE);
                    mSingleBtnView.setVisibility(View.VISIBLE);
                    mSingleBtnView.setOnClickListener(view -> updateApp(url));
                    mSingleBtnView.setText(mContext.getText(R.string.btn_goto_update_version));
                    setCancelable(false);
                } else {
                    mDoubleStyleLayout.setVisibility(View.VISIBLE);
                    mSingleBtnView.setVisibility(View.GONE);
                    cancelAction.setText(mContext.getText(R.string.update_cancel));
                    valueAction.setText(mContext.getText(R.string.btn_goto_update_right_now));
                    valueAction.setOnClickListener(view -> updateApp(url));
                }
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    private void updateApp(String url) {
        BaseActivity baseActivity = (BaseActivity) mContext;
        //自訂好要開啟的網頁
        url = (TextUtils.isEmpty(url)) ? "https://play.google.com/store/apps/details?id=dorvovia.app1111" : url;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        // The current activity is finished right after the view intent is started.
        baseActivity.finish();
    }

    private void actionListener(DeclarationData.action actionData) {
        // A ticked box appends this notice's unique id to the JSON string list stored under
        // DECLARATIONADATA, so a stored list of one id becomes a list of two; ids are appended
        // without a duplicate check.
        if (notRemindAgain.isChecked()) {//有勾選記錄到SharedPreferences
            ArrayList<String> recordIdArray = new ArrayList<>();
            if (getDeclarRecordArray() != null) {
                recordIdArray = getDeclarRecordArray();
            }
            recordIdArray.add(declarationData.getUniqueID());
            Gson gson = new Gson();
            String data = gson.toJson(recordIdArray);
            DataManager.getInstance(mContext).setData(SharedPreferencesKey.DECLARATIONADATA, data, true);
        }
        //有動作 才做切換頁
        if (actionData != null) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            switch (actionData.getForm()) {
                case ALERT:
                    dismiss();
                    break;
                case WEB:
                    // Opens the action data as an in-app web page titled with the notice title,
                    // passing the current login state.
                    BaseWebViewActivity.open(declarationData.getTitle(), actionData.getData(), isLogin(), baseActivity);
                    break;
                case 5:
                    // open the link with an external app
                    try {
                        Uri webpage = Uri.parse(actionData.getData());
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        // Starts the activity only when some installed app can handle the URI, so
                        // an unhandled link does nothing.
                        if (webIntent.resolveActivity(mContext.getPackageManager()) != null) {
                            startActivity(webIntent);
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
                case COMPANY_PAGE:
                    baseActivity.gotoFragment(CompanyDetailFragment.newInstance(actionData.getData()));
                    break;
                case JOB_PAGE:
                    JobDetailPageFragment jobDetailPageFragment = new JobDetailPageFragment();
                    jobDetailPageFragment.setId(actionData.getData());
                    baseActivity.gotoFragment(jobDetailPageFragment);
                    break;
                case DECLART:
                    // Defaults to NoticeActFragment without data. Logged-out users go to login,
                    // action type 1 opens the activity page with this notice's actions, and a
                    // declaration of type 0 opens the message list. Example: a logged-in user,
                    // action type 2 and declaration type 0 give NoticeMessageFragment, with
                    // NOTICE_NUMBER set to 2.
                    JobBaseFragment fragment = new NoticeActFragment();
                    boolean isSys = declarationData.getType() == 0;
                    if (!isLogin()) {
                        fragment = new LoginFragment();
                    } else if (actionData.getType() == 1) {
                        // The unique id and the whole notice are stored in DataManager before the
                        // page opens.
                        DataManager.getInstance(mContext).setData(DataManagerKey.UNIQEID, declarationData.getUniqueID());
                        DataManager.getInstance(mContext).setData(DataManagerKey.SYSTEM_ACT_DATA, declarationData);
                        fragment = new NoticeActFragment();
                        ((NoticeActFragment) fragment).setData(declarationData.getActions(), null, isSys);
                    } else if (declarationData.getType() == 0) {
                        DataManager.getInstance(mContext).setData(DataManagerKey.NOTICE_NUMBER, 2);
                        fragment = new NoticeMessageFragment();
                    }
                    baseActivity.gotoFragment(fragment);
                    break;
                case 6://自定義Callback作動
                    if (declarationCallback != null) {
                        declarationCallback.DeclarationCallback(actionData.getData());
                    }
                    break;
            }
        }
        // Every path ends by dismissing, including form 6 and any form the switch does not match.
        dismiss();
    }

    private ArrayList<String> getDeclarRecordArray() {
        try {
            // Returns null when nothing is stored or the stored JSON cannot be parsed as a string
            // list; the caller then starts a new list.
            if (DataManager.getInstance(mContext).getData(SharedPreferencesKey.DECLARATIONADATA, true) != null) {
                String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.DECLARATIONADATA, true);
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                return gson.fromJson(data, type);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        return null;
    }

    private boolean isLogin() {
        BaseActivity baseActivity = (BaseActivity) mContext;
        // A missing ISLOGIN entry counts as logged out.
        if (DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.ISLOGIN, true) != null) {
            return (boolean) DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.ISLOGIN, true);
        } else {
            return false;
        }
    }

    /**
     * Writes the static flag, so it affects this dialog and every later one, but only if it is
     * called before the view is created.
     */
    public void hideCheckBox(boolean hideCheckBox) {
        DeclarationDialog.hideCheckBox = hideCheckBox;
    }
}
