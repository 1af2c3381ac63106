package com.lorderel.CustomLib.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorderel.CustomLib.utils.LogInfo;

/**
 * <b>功能說明 </b>: <br>
 * 為所有Fragment的基底 <br>
 */
public class BaseFragment extends Fragment implements ActivityListener.onBackPressedListener {
    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    public String TAG = this.getClass().getName();
    BaseActivity mActivity;
    /**
     * Static, so one value is shared by every fragment; isHome() reads this shared flag and not
     * per-instance state.
     */
    public static boolean isHome;

    /**當前是否顯示Progress View*/
    boolean isProgress = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mActivity stays null unless the host is a BaseActivity, and then every helper below only
        // logs or does nothing.
        FragmentActivity activity = this.getActivity();
        if (BaseActivity.class.isInstance(activity)) {
            mActivity = (BaseActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs on every new view, clearing the title bar icons, bottom bar, menu and drawer.
        // Subclasses should set their own items after calling super.onCreateView.
        removeAllItem();
        // The fragment whose view was created last becomes the back-press listener.
        if (mActivity != null)
            mActivity.setBackPressedListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**移除所有初始化時要設定的資訊*/
    private void removeAllItem() {
        if (mActivity != null) {
            //清空ActionBar，並隱藏
            for (TitleBarPos.POS pos : TitleBarPos.POS.values()) {
                // Clears every title bar slot by its POS ordinal.
                mActivity.setIcon(pos.ordinal(), null, null, null);
            }
            mActivity.showBottomBar(false);
            mActivity.cleanMenu();
            mActivity.setDrawerOnActionBar(false);
        } else {
            LogInfo.d(TAG, "mActivity is null(removeAllItem)");
        }
    }

    /**
     * @return Base Fragment backPressed 狀態 false:阻止backPress流程 true: 接收backPress流程
     */
    @Override
    public boolean onFragmentBackPressed() {
        // While the progress view is shown, returns false so back presses are blocked.
        return !isProgress;
    }

    /**
     * go to next page, added to the back stack
     * @param fragment the next page of fragment
     */
    public void gotoNextPage(BaseFragment fragment) {
        // Defaults to a forward transition that is added to the back stack.
        gotoNextPage(fragment, false, true);
    }

    /**
     * go to the given page
     * @param fragment the page of fragment
     * @param clearBackStack if true clear the backstack
     */
    public void gotoBackPage(BaseFragment fragment, boolean clearBackStack) {
        if (mActivity != null) {
            // The target is shown before the back stack is cleared.
            mActivity.gotoFragment(fragment);
            if (clearBackStack)
                mActivity.clearBackstack();
        } else {
            LogInfo.d(TAG, "mActivity is null(gotoBackPage)");
        }
    }

    /**
     * go to the given page, and clear backstack
     * @param fragment the page of fragment
     */
    public void gotoBackPage(BaseFragment fragment) {
        // This overload always clears the back stack.
        gotoBackPage(fragment, true);
    }

    /**
     * go to next page
     * @param fragment the next page of fragment
     * @param isBackTransition is back transition
     * @param addToBackStack if true add backstack
     */
    public void gotoNextPage(BaseFragment fragment, boolean isBackTransition, boolean addToBackStack) {
        if (mActivity != null)
            mActivity.gotoFragment(fragment, isBackTransition, addToBackStack);
        else
            LogInfo.d(TAG, "mActivity is null(gotoNextPage)");
    }

    /**
     * 回上一頁<br>
     * 如果有overwrite，請記得 super.gotoBack()<br>
     * */
    public void gotoBack() {
        gotoBack(false);
    }

    /**
     * 回上一頁<br>
     * 如果有overwrite，請記得 super.gotoBack()<br>
     * @param isBottomBarItemSelected 是否由BottomBar點擊Item的動作關閉此頁
     * */
    public void gotoBack(boolean isBottomBarItemSelected) {
        if (mActivity != null)
            mActivity.goBackStack(isBottomBarItemSelected);
        else
            LogInfo.d(TAG, "mActivity is null(gotoBackPage)");
    }

    public boolean isHome() {
        return isHome;
    }

    public BaseActivity getBaseActivity() {
        if (mActivity == null) {
            LogInfo.d(TAG, "mActivity is null(getBaseActivity)");
        }
        return mActivity;
    }

    /**
     * 虛擬鍵盤顯示
     */
    public void onSoftKeyboardShow() {
        if (mActivity != null) {
            mActivity.onSoftKeyboardShow();
        }
    }

    /**
     * 虛擬鍵盤隱藏
     */
    public void onSoftKeyboardHide() {
        if (mActivity != null) {
            mActivity.onSoftKeyboardHide();
        }
    }

    /**
     * 打開選擇圖片頁面
     */
    public void openPhotoSelectionPageHandle() {
        if (mActivity != null) {
            mActivity.openPhotoSelectionPageHandle();
        }
    }

    /**
     * 拍照
     */
    public void takePhotoHandle() {
        if (mActivity != null) {
            mActivity.takePhotoHandle();
        }
    }

    /**
     * 刪除圖片
     */
    public void deletePhotoHandle() {
        if (mActivity != null) {
            mActivity.deletePhotoHandle();
        }
    }

    /**
     * 顯示進度條
     */
    public void showProgressView(boolean hasWebView) {
        if (mActivity != null) {
            // isProgress changes only when an activity is attached, so without one back presses
            // stay allowed.
            isProgress = true;
            mActivity.mProgressLayout.setVisibility(View.VISIBLE);
            //阻止點任何畫面
            mActivity.mProgressLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressView() {
        if (mActivity != null) {
            isProgress = false;
            mActivity.mProgressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 1.在oncreate选择进度圈是webview还是view
     * CUSTOM_PROGRESS_TYPE_WEB
     * CUSTOM_PROGRESS_TYPE_VIEW
     * getBaseActivity().setCustomType();
     */

    /**
     * 2.initialize progress view
     * initCustomProgressView
     * getBaseActivity().initWebProgress(String url)
     * 只有type是CUSTOM_PROGRESS_TYPE_WEB的Url屬性才有效
     */
    public void initCustomViewProgressView(View view) {
        try {
            // The type must be set before the view. If getBaseActivity() returns null, the
            // exception is caught and printed here.
            getBaseActivity().setCustomType(BaseActivity.CUSTOM_PROGRESS_TYPE_VIEW);
            getBaseActivity().setCustomProgressView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initCustomWebProgressView(String url) {
        try {
            // The URL applies only with CUSTOM_PROGRESS_TYPE_WEB, so the type is set first.
            getBaseActivity().setCustomType(BaseActivity.CUSTOM_PROGRESS_TYPE_WEB);
            getBaseActivity().initWebProgress(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 3.show custom progres view
     * showCustomProgressView
     */
    public void showCustomProgressView(boolean hasWebView) {
        // Does nothing when mActivity is null. Unlike
        // showProgressView, this does not set isProgress, so back presses are not blocked.
        if (mActivity == null)
            return;
        mActivity.showCustomProgress(hasWebView);
        mActivity.mProgressLayout.setVisibility(View.VISIBLE);
        mActivity.mProgressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 4.destroy custom progress view
     * removeCustomViewProgress
     * cleanCustomProgressView
     */
    public void removeCustomViewProgress() {
        try {
            getBaseActivity().cleanCustomProgressView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the overlay and resets isProgress so neither outlasts this view.
        dismissProgressView();
    }
}
