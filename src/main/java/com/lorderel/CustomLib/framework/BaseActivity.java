/*
 * Hosts fragments in a single container inside a drawer layout and supplies shared title-bar,
 * dialog, progress and status-bar helpers. onCreate inflates the layout, caches its views and
 * registers the activity as back-stack listener. init must come next: it places the root fragment
 * and picks either the Toolbar or the custom action bar, and the stored isOriActionBar flag then
 * steers the title, menu and drawer-toggle helpers to one of the two bars. gotoFragment and the
 * goBack methods record pageFragment, bFragmentAdd and isReusmeFragment, which onBackStackChanged
 * reads to call onResume on the fragment a pop reveals.
 */
package com.lorderel.CustomLib.framework;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorderel.CustomLib.R;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.Layout.SoftKeyboardDrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

public class BaseActivity extends FragmentActivity implements FragmentManager.OnBackStackChangedListener {
	/**
	 * Built from the runtime class, so log lines from a subclass carry the subclass name.
	 */
	private String TAG = this.getClass().getName();
	private RelativeLayout baseLayout;
	private FrameLayout baseFragment;
	private RelativeLayout baseActionBar;
	private RelativeLayout guideLayout;
	private Button guideButton;
	private FragmentManager mFragmentManager;
	/**
	 * Set by setFullScreen and read by adjustStatus to decide whether the toolbar must grow under
	 * the status bar.
	 */
	private boolean bStatusBarTransParent = false;
	/**
	 * Colour resource ids, not colour values: showDialog resolves them with
	 * getResources().getColor. Null leaves the dialog's default button colour.
	 */
	private Integer positivecolor = null;
	private Integer negativecolor = null;
	/**
	 * Mode of the last navigation, set by gotoFragment or setFragmentAdd; while true,
	 * onBackStackChanged checks every back-stack change for a revealed fragment to resume.
	 */
	private boolean bFragmentAdd = false;
	/**
	 * One-shot request from goBackLayer or goBackStack(true); onBackStackChanged clears it after
	 * resuming a revealed fragment.
	 */
	private boolean isReusmeFragment = false;
	/**
	 * Static, so it is shared by every instance of this class and its subclasses; it holds the
	 * fragment most recently passed to init, gotoFragment or setFragmentAdd.
	 */
	public static BaseFragment pageFragment = null;
	private ActivityListener.onBackPressedListener mBackListener;
	public SoftKeyboardDrawerLayout mDrawerLayout;
	private Toolbar toolbar;
	private RelativeLayout layout_2;
	private Menu mMenu;
	/**
	 * Chosen in init: true shows the Toolbar, false shows the custom_actionbar layout.
	 * Toolbar-only methods return false while it is false.
	 */
	private boolean isOriActionBar;

	private AlertDialog.Builder mAlertDlgBuilder;
	private AlertDialog mAlertDlg;
	public static int CUSTOM_PROGRESS_TYPE_WEB = 1;
	public static int CUSTOM_PROGRESS_TYPE_VIEW = 2;
	/**
	 * Compared by showCustomProgress; any value other than the two constants falls back to the
	 * plain spinner.
	 */
	private int mCustomType = CUSTOM_PROGRESS_TYPE_WEB;

	private NavigationView NavView;
	private ActionBarDrawerToggle mActionBarDrawerToggle;

	public RelativeLayout mProgressLayout;
	private WebView mProgressWebView;
	private ProgressBar mProgressBar;
	/**
	 * Container for caller-supplied progress views, filled by setCustomProgressView and emptied by
	 * cleanCustomProgressView.
	 */
	private RelativeLayout mCustomProgressView = null;
	
	/**
	 * Holds the container, image and label of one title-bar or bottom-bar slot; fields stay null
	 * when getIconLayout matches no slot.
	 */
	private class IconLayout {
		public RelativeLayout layout = null;
		public ImageView icon = null;
		public TextView tv = null;
	}
	
	/**
	 * Does nothing when the layout has no nav_view.
	 */
	public void addNavigitionHeader(View header) {
		if (NavView != null) {
			NavView.addHeaderView(header);
		}
	}

	/**
	 * Only acts after setFullScreen(true, ...) and after init has set toolbar. Each call adds the
	 * status bar height again, e.g. a 168px toolbar with a 72px status bar becomes 240px tall with
	 * 72px top padding, so its content sits below the status bar.
	 */
	public void adjustStatus() {
        if (bStatusBarTransParent) {
            ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
            toolbarParams.height += getStatusBarHeight();
            toolbar.setLayoutParams(toolbarParams);
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
	}

	/**
	 * After this, showCustomProgress in view mode finds no children and shows the spinner instead.
	 */
	public void cleanCustomProgressView() {
		try {
			mCustomProgressView.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toolbar mode only; the toolbar is looked up again each call, and the local mMenu shadows the
	 * field, which is left as it is.
	 */
	public boolean cleanMenu() {
		if (!isOriActionBar)
			return false;

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		Menu mMenu = myToolbar.getMenu();
		if (mMenu != null) {
			mMenu.clear();
		}

		return true;
	}

	/**
	 * Popping the bottom entry inclusively removes every entry in one call;
	 * executePendingTransactions runs the pop at once, so code that follows sees an empty back
	 * stack.
	 */
	public void clearBackstack() {
		if (mFragmentManager == null) {
			return;
		}

		int bscount = mFragmentManager.getBackStackEntryCount();
		if (bscount <= 0) {
			return;
		}

		FragmentManager.BackStackEntry bse = mFragmentManager.getBackStackEntryAt(0);
		mFragmentManager.popBackStack(bse.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		mFragmentManager.executePendingTransactions();
	}

	public void clearFragmentBackStack() {
		if (mFragmentManager == null) {
			return;
		}
		// The count is read once; popBackStack only queues each pop, so the entries read in the
		// loop stay in place while it runs and nothing is executed immediately, unlike
		// clearBackstack.
		int stackCount = mFragmentManager.getBackStackEntryCount();
		for (int i = 0; i < stackCount; i++) {
			FragmentManager.BackStackEntry entry = mFragmentManager.getBackStackEntryAt(i);
			if (entry != null) {
				int fragmentId = entry.getId();
				mFragmentManager.popBackStack(fragmentId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	}

	/**
	 * The divider is shown only when both bottom buttons are visible; INVISIBLE rather than GONE
	 * keeps its space in the bar.
	 */
	private void checkSplit() {
		RelativeLayout left = (RelativeLayout) findViewById(R.id.bottom_btn_left);
		RelativeLayout right = (RelativeLayout) findViewById(R.id.bottom_btn_right);
		View split = findViewById(R.id.split1);

		if (left.getVisibility() == View.VISIBLE && right.getVisibility() == View.VISIBLE) {
			split.setVisibility(View.VISIBLE);
		} else {
			split.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * mAlertDlg is created in onCreate and replaced by each showDialog call, so this dismisses the
	 * most recent dialog.
	 */
	public void closeDialog() {
		mAlertDlg.dismiss();
	}

	public void closeDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawers();
		}
	}

	/**
	 * Callers pass the ordinal of a TitleBarPos.POS value, e.g. POS_RIGHT_1.ordinal() selects
	 * right1, right1_img and right1_txt. Any other number returns a holder whose fields are all
	 * null, which setIcon, setIconTextColor and setIconTextSize treat as nothing to do.
	 */
	private IconLayout getIconLayout(int postion) {
		IconLayout iconLayout = new IconLayout();

		if (postion == TitleBarPos.POS.POS_LEFT_1.ordinal()) {
			iconLayout.layout = (RelativeLayout) findViewById(R.id.left1);
			iconLayout.icon = (ImageView) findViewById(R.id.left1_img);
			iconLayout.tv = (TextView) findViewById(R.id.left1_txt);

		} else if (postion == TitleBarPos.POS.POS_LEFT_2.ordinal()) {
			iconLayout.layout = (RelativeLayout) findViewById(R.id.left2);
			iconLayout.icon = (ImageView) findViewById(R.id.left2_img);
			iconLayout.tv = (TextView) findViewById(R.id.left2_txt);

		} else if (postion == TitleBarPos.POS.POS_RIGHT_1.ordinal()) {
			iconLayout.layout = (RelativeLayout) findViewById(R.id.right1);
			iconLayout.icon = (ImageView) findViewById(R.id.right1_img);
			iconLayout.tv = (TextView) findViewById(R.id.right1_txt);

		} else if (postion == TitleBarPos.POS.POS_RIGHT_2.ordinal()) {
			iconLayout.layout = (RelativeLayout) findViewById(R.id.right2);
			iconLayout.icon = (ImageView) findViewById(R.id.right2_img);
			iconLayout.tv = (TextView) findViewById(R.id.right2_txt);

		} else if (postion == TitleBarPos.POS.POS_LEFT_BACK.ordinal()) {
			iconLayout.layout = (RelativeLayout) findViewById(R.id.left_back);
			iconLayout.icon = (ImageView) findViewById(R.id.left_back_img);
			iconLayout.tv = (TextView) findViewById(R.id.left_back_txt);

		} else if (postion == TitleBarPos.POS.POS_BOTTOM_LEFT.ordinal()) {
			iconLayout.layout = (RelativeLayout) findViewById(R.id.bottom_btn_left);
			iconLayout.icon = (ImageView) findViewById(R.id.b_left_img);
			iconLayout.tv = (TextView) findViewById(R.id.b_left_text);

		} else if (postion == TitleBarPos.POS.POS_BOTTOM_RIGHT.ordinal()) {
			iconLayout.layout = (RelativeLayout) findViewById(R.id.bottom_btn_right);
			iconLayout.icon = (ImageView) findViewById(R.id.b_right_img);
			iconLayout.tv = (TextView) findViewById(R.id.b_right_text);

		}
		return iconLayout;
	}

	public RelativeLayout getBaseActionBar() {
		return baseActionBar;
	}

	public FrameLayout getBaseFragment() {
		return baseFragment;
	}

	public RelativeLayout getBaseLayout() {
		return baseLayout;
	}

	public Button getGuideButton() {
		return guideButton;
	}

	public RelativeLayout getGuideLayout() {
		return guideLayout;
	}

	/**
	 * Reads the platform dimension by name; returns 0 when the resource is not found.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Builds but does not show the snackbar; the caller calls show(). With addPadding, the given
	 * view gets bottom padding equal to the snackbar height while it is shown and zero padding on
	 * all sides once dismissed, replacing any padding it had.
	 */
	public Snackbar getSnackbar(@NonNull Context context, @NonNull final View view, @StringRes int
            resId, int duration, final boolean addPadding) {
		Snackbar snackbar = Snackbar.make(view, resId, duration);
		View sbView = snackbar.getView();
		sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_dark_gray_t));
		TextView tv = (TextView) sbView.findViewById(com.google.android.material.R.id.snackbar_text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		if (addPadding) {
			snackbar.addCallback(new Snackbar.Callback() {
				@Override
				public void onDismissed(Snackbar snackbar, int event) {
					view.setPadding(0, 0, 0, 0);
					super.onDismissed(snackbar, event);
				}

				@Override
				public void onShown(Snackbar snackbar) {
					// The height is read here because the snackbar view has been laid out by the
					// time it is shown, e.g. a 144px snackbar gives 144px bottom padding.
					int height = snackbar.getView().getHeight();
					view.setPadding(0, 0, 0, height);
					super.onShown(snackbar);
				}
			});
		}

		return snackbar;
	}

	public boolean getStatusBarIsTransParent() {
		return bStatusBarTransParent;
	}

	/**
	 * Null until setActionBarMenu has run.
	 */
	public Menu getToolbarMenu() {
		return mMenu;
	}

	public void goBackLayer(int iAction) {
		goBackLayer(iAction, true);
	}

	/**
	 * Pops the top iAction entries and nothing when the stack holds fewer than iAction. Example:
	 * with 4 entries and iAction 2, entries 3 and 2 are read and popped inclusively, leaving 2.
	 * The pops are queued, so the indices read stay valid inside the loop.
	 */
	public void goBackLayer(int iAction, boolean checkBaseLayer) {
		if (mFragmentManager == null) {
			return;
		}

		// Stops for iAction of zero or less.
		if ((iAction - 1) < 0) {
			return;
		}

		int bscount = mFragmentManager.getBackStackEntryCount();

		if (bscount >= iAction) {
			for (int i = 1; i <= iAction; i++) {
				FragmentManager.BackStackEntry entry = mFragmentManager.getBackStackEntryAt(bscount - i);
				if (entry != null) {
					int fragmentId = entry.getId();
					mFragmentManager.popBackStack(fragmentId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					// Asks onBackStackChanged to resume the fragment revealed after these pops.
					isReusmeFragment = true;
				}
			}
		}
	}

	public void goBackStack() {
		goBackStack(false);
	}

	/**
	 * Pops only the top entry; passing false also clears any pending resume request left by an
	 * earlier call.
	 */
	public void goBackStack(boolean isCallBackLayer) {
		mFragmentManager.popBackStack();
		isReusmeFragment = isCallBackLayer;
	}

	public void gotoFragment(BaseFragment Payload) {
		gotoFragment(Payload, false, true);
	}

	/**
	 * Add mode stacks Payload over the current fragment, which stays attached; replace mode swaps
	 * it out. Either way the transaction goes on the back stack, so the goBack methods can undo
	 * it, and commitAllowingStateLoss lets it run even after the state has been saved.
	 */
	public void gotoFragment(BaseFragment Payload, boolean bFragmentAdd, boolean bAnimation) {
		pageFragment = Payload;
		this.bFragmentAdd = bFragmentAdd;

		FragmentTransaction ft = mFragmentManager.beginTransaction();

		try {
			if (bFragmentAdd) {
				if (Payload.isAdded()) {
					// pageFragment and bFragmentAdd were already updated above, but an
					// already-added fragment gets no new transaction.
					return;
				}

				ft.add(R.id.basefragment, Payload);
			} else {
				ft.replace(R.id.basefragment, Payload);
			}

			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void init(BaseFragment pageFragment) {
		init(pageFragment, null, null);
	}
	
	public void init(BaseFragment pageFragment, final Integer titleTextColor, Integer backGroundColor) {
		init(pageFragment, titleTextColor, backGroundColor, null, false, false);
	}

    public void init(BaseFragment pageFragment, final Integer titleTextColor, Integer backGroundColor, boolean enableGestureNaviDrawer, boolean oriActionBar) {
        init(pageFragment, titleTextColor, backGroundColor, null, enableGestureNaviDrawer, oriActionBar);
    }

	/**
	 * Must run after onCreate, since it uses mDrawerLayout. barBackGroundRes is applied only when
	 * backGroundColor is given and then replaces the colour. Any exception stops the remaining
	 * setup and is only logged, so a later step such as the bar choice would be skipped.
	 */
	public void init(BaseFragment pageFragment, final Integer titleTextColor, Integer backGroundColor, Integer barBackGroundRes, boolean enableGestureNaviDrawer, boolean oriActionBar) {
		try {
			// The layout supplies its own bars, so any platform action bar is hidden.
			if (getActionBar() != null) {
				getActionBar().hide();
			}

			// The root fragment is added without a back-stack entry, so no pop removes it and the
			// stack is empty while it is on top.
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.basefragment, pageFragment)
					.commitAllowingStateLoss();
			BaseActivity.pageFragment = pageFragment;

			layout_2 = (RelativeLayout) findViewById(R.id.custom_actionbar);
			toolbar = (Toolbar) findViewById(R.id.toolbar);

			isOriActionBar = oriActionBar;

//Title text color
			if (titleTextColor != null) {
				TextView title = (TextView) findViewById(R.id.c_title);
				if (title != null) {
					title.setTextColor(titleTextColor);
				}
			}

//Title Background color
			if (backGroundColor != null) {
				if (layout_2 != null) {
					layout_2.setBackgroundColor(backGroundColor);

					if (barBackGroundRes != null) {
						layout_2.setBackgroundResource(barBackGroundRes);
					}
				}

				if (toolbar != null) {
					toolbar.setBackgroundColor(backGroundColor);
					if (barBackGroundRes != null) {
						toolbar.setBackgroundResource(barBackGroundRes);
					}
				}
			}

// Drawer
			if (enableGestureNaviDrawer) {
				// Unlocked lets the user swipe the drawer open; otherwise it stays closed until
				// unlocked.
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			} else {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
			
			// Show either the toolbar or the custom action bar
			if (isOriActionBar) {
				if (layout_2 != null) {
					layout_2.setVisibility(View.GONE);
				}

				if (toolbar != null) {
					toolbar.setVisibility(View.VISIBLE);
				}
			} else {
				if (layout_2 != null) {
					layout_2.setVisibility(View.VISIBLE);
				}

				if (toolbar != null) {
					toolbar.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			LogInfo.d(TAG, "Exception: init() start");
			e.printStackTrace();
			LogInfo.d(TAG, "Exception: init() end");
		}
	}
	

	/**
	 * Uses the web view as the progress indicator. JavaScript, wide viewport and overview mode let
	 * the page scale to fit, the plain WebViewClient keeps navigation inside the view, and the
	 * touch listener consumes every touch so the page cannot be scrolled or zoomed.
	 */
	public void initWebProgress(String url) {
		mProgressBar.setVisibility(View.INVISIBLE);
		mProgressWebView.setVerticalScrollBarEnabled(false);
		mProgressWebView.setHorizontalScrollBarEnabled(false);
		WebSettings websetting = mProgressWebView.getSettings();
		websetting.setDisplayZoomControls(false);
		websetting.setJavaScriptEnabled(true);
		websetting.setUseWideViewPort(true);
		websetting.setLoadWithOverviewMode(true);
		websetting.setBuiltInZoomControls(true);
		mProgressWebView.setWebViewClient(new WebViewClient());

		mProgressWebView.setBackgroundColor(Color.TRANSPARENT);
		mProgressWebView.loadUrl(url);
		mProgressWebView.setVisibility(View.VISIBLE);

		mProgressWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	/**
	 * False when no dialog exists yet.
	 */
	public boolean isShowDialog() {
		if (mAlertDlg == null)
			return false;
		return mAlertDlg.isShowing();
	}

	/**
	 * 隱藏Title bar
	 */
	public void noTitle() {
		// Hides both bars whatever the mode; it needs the fields set by init.
		layout_2.setVisibility(View.GONE);
		toolbar.setVisibility(View.GONE);
	}

	/**
	 * The listener gets the first say: returning false consumes the press, true continues to the
	 * default handling, whose exceptions are caught and printed.
	 */
	@Override
	public void onBackPressed() {
		LogInfo.d(TAG, "onBackPressed");

		if (mBackListener != null) {
			if (!mBackListener.onFragmentBackPressed()) {
				return;
			}

			try {
				super.onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Acts only in add mode or after a goBack request. Example: root R, then gotoFragment(B, true,
	 * ...) makes pageFragment B; after a pop the container's fragment is R, which differs from B,
	 * so R.onResume() is called directly and the request cleared.
	 */
	@Override
	public void onBackStackChanged() {
		if (bFragmentAdd || isReusmeFragment) {
			Fragment f = getSupportFragmentManager().findFragmentById(R.id.basefragment);
			if (!f.equals(pageFragment)) {
				f.onResume();
				isReusmeFragment = false;
			}
		}
	}

	/**
	 * Empty in this class; subclasses can override it.
	 */
	public void onSoftKeyboardHide() {
	}

	public void onSoftKeyboardShow() {
	}

	/**
	 * setContentView must run before the lookups below. The dialog is created here so isShowDialog
	 * and closeDialog have an object before the first showDialog, and the listener is registered
	 * last, once mFragmentManager is set.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_drawer_layout);

		mFragmentManager = getSupportFragmentManager();

		mAlertDlgBuilder = new AlertDialog.Builder(this);
		mAlertDlg = mAlertDlgBuilder.create();

		baseLayout = (RelativeLayout) findViewById(R.id.base_layout);
		baseFragment = (FrameLayout) findViewById(R.id.basefragment);
		baseActionBar = (RelativeLayout) findViewById(R.id.action_bar);
		guideLayout = (RelativeLayout) findViewById(R.id.guide_layout_activity);
		guideButton = (Button) findViewById(R.id.guide_button_activity);
		mDrawerLayout = (SoftKeyboardDrawerLayout) findViewById(R.id.main_drawer);
		NavView = (NavigationView) findViewById(R.id.nav_view);
		
		mProgressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mProgressWebView = (WebView) findViewById(R.id.web_progress);

		mCustomProgressView = (RelativeLayout) findViewById(R.id.view_progress);
		
		mFragmentManager.addOnBackStackChangedListener(this);
	}

	/**
	 * Opens the drawer attached to the left edge.
	 */
	public void openDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.openDrawer(Gravity.LEFT);
		}
	}  

	/**
	 * Empty in this class, like the two hooks below; subclasses can override them.
	 */
	public void openPhotoSelectionPageHandle() {
	}

	public void deletePhotoHandle() {
	}

	public void takePhotoHandle() {
	}

	public void removeDrawerListener(DrawerLayout.DrawerListener drawerListener) {
		if (mDrawerLayout != null) {
			mDrawerLayout.removeDrawerListener(drawerListener);
		}
	}

	/**
	 * No back-stack entry is added, so back does not restore the fragment.
	 */
	public void removeFragment(Fragment payload) {
		mFragmentManager.beginTransaction().remove(payload).commitAllowingStateLoss();
	}

	/**
	 * Returns false in custom-bar mode or when the layout has no toolbar.
	 */
	public boolean setActionBarIcon(int iconId, View.OnClickListener listener) {
		if (!isOriActionBar)
			return false;

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (myToolbar != null) {
			myToolbar.setNavigationIcon(iconId);
			myToolbar.setNavigationOnClickListener(listener);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * The old menu is cleared first, so repeated calls replace items instead of appending; the new
	 * menu is kept for getToolbarMenu.
	 */
	public boolean setActionBarMenu(int resId, Toolbar.OnMenuItemClickListener listener) {
		if (!isOriActionBar)
			return false;

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (myToolbar != null) {
			cleanMenu();

			myToolbar.inflateMenu(resId);
			myToolbar.setOnMenuItemClickListener(listener);
			mMenu = myToolbar.getMenu();
		} else {
			return false;
		}

		return true;
	}

	/**
	 * 設定Dialog button顏色 positiveColor是確認鍵(right button) negativeColor是取消鍵(left button)
	 */
	public void setAlertDlgButtoncolor(Integer positivecolor, Integer negativecolor) {
		// Applied by the show listener of each dialog shown after this call; null keeps the
		// default colour.
		this.positivecolor = positivecolor;
		this.negativecolor = negativecolor;
	}
	
	/**
	 * Read by onBackPressed; null restores the default back handling.
	 */
	public void setBackPressedListener(ActivityListener.onBackPressedListener listener) {
		mBackListener = listener;
	}

	public void setBottomBarColor(int color) {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottombar);
		if (linearLayout != null) {
			linearLayout.setBackgroundColor(color);
		}
	}

	public void setBottomBarRes(int res) {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottombar);
		if (linearLayout != null) {
			linearLayout.setBackgroundResource(res);
		}
	}

	/**
	 * Appends rather than replaces, so several calls stack views; cleanCustomProgressView empties
	 * the container.
	 */
	public void setCustomProgressView(View customView) {

		try {
			mCustomProgressView.addView(customView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read only by showCustomProgress.
	 */
	public void setCustomType(int type) {
		mCustomType = type;
	}

	public void setDrawerListener(DrawerLayout.DrawerListener drawerListener) {
		if (mDrawerLayout != null) {
			mDrawerLayout.addDrawerListener(drawerListener);
		}
	}

	/**
	 * Maps DrawerLock constants to DrawerLayout lock modes; any other value leaves the lock
	 * unchanged.
	 */
	public void setDrawerLock(int iLockType) {
		if (mDrawerLayout != null) {
			if (iLockType == DrawerLock.STATUS_UNLOCKED) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			} else if (iLockType == DrawerLock.STATUS_LOCK_OPEN) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
			} else if (iLockType == DrawerLock.STATUS_LOCK_CLOSED) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			} else if (iLockType == DrawerLock.STATUS_UNDEFINED) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
			}
		}
	}

	/**
	 * Toolbar mode only. The toggle is built once and reused; syncState draws the drawer indicator
	 * to match the drawer state, and turning it off locks the drawer closed and removes the
	 * navigation icon.
	 */
	public boolean setDrawerOnActionBar(boolean isOn) {
		if (!isOriActionBar)
			return false;

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (isOn) {

			if (mActionBarDrawerToggle == null) {
				mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, myToolbar, R.string.drawer_open,
						R.string.drawer_close) {
					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);
					}

					@Override
					public void onDrawerOpened(View drawerView) {
						super.onDrawerOpened(drawerView);
					}
				};
			}

			mActionBarDrawerToggle.syncState();
			mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
			setDrawerLock(DrawerLock.STATUS_UNLOCKED);

		} else {
			setDrawerLock(DrawerLock.STATUS_LOCK_CLOSED);
			myToolbar.setNavigationIcon(null);
		}
		return true;
	}

	public void setFragmentAdd(boolean bFragmentAdd, BaseFragment pageFragment) {
		this.bFragmentAdd = bFragmentAdd;
		BaseActivity.pageFragment = pageFragment;
	}

	/**
	 * Clearing the translucent flag and, on API 21 and later, adding
	 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS let setStatusBarColor take effect. Below API 17 only the
	 * flag clear happens.
	 */
	public void setFullScreen(boolean isFull, boolean isTranslucent) {
		Window win = getWindow();

		win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}

			if (isFull) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (isTranslucent) {
						getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
					} else {
						getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.half_transparent));
					}
				}

				// Lays content out under the status bar; adjustStatus then makes room for it in
				// the toolbar.
				getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
				bStatusBarTransParent = true;
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.darker_gray));
				}

				// SYSTEM_UI_FLAG_VISIBLE is zero, so this also clears the light status bar flag
				// set by setStatusBar.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				bStatusBarTransParent = false;
			}

		}
	}

	/**
	 * Both iconId and text null hide the slot; otherwise each of image and label is shown only
	 * when given. A null listener keeps any earlier one. Example: setIcon(POS_RIGHT_1.ordinal(),
	 * null, "Done", l) shows the label and hides the image.
	 */
	public void setIcon(int position, Integer iconId, String text, View.OnClickListener listener) {
		IconLayout iLayout = getIconLayout(position);

		if (iLayout.layout != null) {
			if ((iconId == null) && (text == null)) {
				iLayout.layout.setVisibility(View.GONE);
			} else {
				iLayout.layout.setVisibility(View.VISIBLE);

				if (listener != null) {
					iLayout.layout.setOnClickListener(listener);
				}

				if (iLayout.icon != null) {
					if (iconId != null) {
						iLayout.icon.setVisibility(View.VISIBLE);
						iLayout.icon.setImageDrawable(getResources().getDrawable(iconId));
					} else {
						iLayout.icon.setVisibility(View.GONE);
					}
				}

				if (iLayout.tv != null) {
					if (text != null) {
						iLayout.tv.setVisibility(View.VISIBLE);
						iLayout.tv.setText(text);
					} else {
						iLayout.tv.setVisibility(View.GONE);
					}
				}
			}
		}

		// Bottom buttons change the divider rule, so it is checked again.
		if (position == TitleBarPos.POS.POS_BOTTOM_LEFT.ordinal() || position == TitleBarPos.POS.POS_BOTTOM_RIGHT.ordinal())
			checkSplit();
	}

	public void setIconTextColor(int position, int color) {
		IconLayout iLayout = getIconLayout(position);

		if (iLayout.layout != null) {
			if (iLayout.tv != null) {
				iLayout.tv.setTextColor(color);
			}
		}
	}

	public void setIconTextSize(int position, float size) {
		IconLayout iLayout = getIconLayout(position);

		if (iLayout.layout != null) {
			if (iLayout.tv != null) {
				// setTextSize(float) takes the size in sp.
				iLayout.tv.setTextSize(size);
			}
		}
	}

	/**
	 * color is a colour resource id. The work is posted so it runs after the toolbar has laid out
	 * its menu views: a TextView found under resId is coloured directly; otherwise the menu item
	 * title is wrapped in a span covering its full length. Failures are only printed.
	 */
	public void setMenuTextColor(final Context mContext, final int resId, final int itemId, final int color) {
		toolbar.post(new Runnable() {
			@Override
			public void run() {
				try {

					View view = toolbar.findViewById(resId);
					if (view instanceof TextView) {
						TextView tv = (TextView) view;
						tv.setTextColor(ContextCompat.getColor(mContext, color));
						return;
					}

					MenuItem item = toolbar.getMenu().findItem(itemId);
					SpannableString s = new SpannableString(item.getTitle());
					s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), 0, s.length(), 0);
					item.setTitle(s);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Inflating adds the menu items to those already in the navigation view.
	 */
	public void setNavigition(int resId) {
		if (NavView != null) {
			NavView.inflateMenu(resId);
		}
	}

	public void setProgressBackground(int resId) {
		mProgressLayout.setBackgroundResource(resId);
	}

	/**
	 * Sets or clears the light status bar flag.
	 *
	 * @param lightColor true to request dark status bar icons for a light status bar
	 */
	public void setStatusBar(boolean lightColor) {
		Window win = getWindow();
		// Read-modify-write keeps the other system UI flags, such as the full-screen layout flags
		// set by setFullScreen.
		int flags = win.getDecorView().getSystemUiVisibility();

		if (lightColor) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}

		win.getDecorView().setSystemUiVisibility(flags);
	}

	/**
	 * resId is unboxed, so it must not be null when a bar is present.
	 */
	public void setTitleBackground(Integer resId) {
		if (isOriActionBar) {
			if (toolbar != null) {
				toolbar.setBackgroundResource(resId.intValue());
			}
		} else if (layout_2 != null) {
			layout_2.setBackgroundResource(resId.intValue());
		}
	}

	/**
	 * Looks the bars up again rather than using the fields, so it works before init sets them.
	 */
	public void setTitleBackgroundColor(int color) {
		RelativeLayout title = (RelativeLayout) findViewById(R.id.custom_actionbar);
		Toolbar titleToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (isOriActionBar) {
			if (titleToolbar != null) {
				titleToolbar.setBackgroundColor(color);
			}
		} else {
			if (title != null) {
				title.setBackgroundColor(color);
			} else {
				LogInfo.d(TAG, "title bar is null");
			}
		}
	}

	public void setTitleText(String text) {
		TextView title = (TextView) findViewById(R.id.c_title);
		Toolbar titleToolbar = (Toolbar) findViewById(R.id.toolbar);

		// In Toolbar mode text must not be null, as isEmpty is called on it; empty text, or
		// custom-bar mode, goes to the c_title TextView.
		if (isOriActionBar && !text.isEmpty()) {
			if (titleToolbar != null) {
				titleToolbar.setVisibility(View.VISIBLE);
				titleToolbar.setTitle(text);
			}
		} else {
			if (title != null) {
				title.setVisibility(View.VISIBLE);
				title.setText(text);
			} else {
				LogInfo.d(TAG, "title text is null");
			}
		}
	}

	public void setTitleTextColor(int color) {
		TextView title = (TextView) findViewById(R.id.c_title);
		Toolbar titleToolbar = (Toolbar) findViewById(R.id.toolbar);

		if (isOriActionBar) {
			if (titleToolbar != null) {
				titleToolbar.setTitleTextColor(color);
			}
		} else {
			if (title != null) {
				title.setTextColor(color);
			} else {
				LogInfo.d(TAG, "title text is null");
			}
		}
	}

	public void showBottomBar(boolean show) {
		// checkSplit runs before the bar becomes visible, so the divider already matches the two
		// buttons.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottombar);
		if (linearLayout != null) {
			if (show) {
				checkSplit();
				linearLayout.setVisibility(View.VISIBLE);
			} else {
				linearLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Showing picks one indicator by mCustomType: web mode shows the web view, view mode shows the
	 * custom view when it has children and the spinner when it is empty, and any other type shows
	 * the spinner. Hiding restores the spinner and hides the web view, leaving the custom view's
	 * visibility as it was.
	 */
	public void showCustomProgress(boolean isShow) {
		if (isShow) {
			mProgressBar.setVisibility(View.INVISIBLE);
			if (mCustomType == CUSTOM_PROGRESS_TYPE_WEB) {
				mProgressWebView.setVisibility(View.VISIBLE);
				mCustomProgressView.setVisibility(View.INVISIBLE);
			} else if (mCustomType == CUSTOM_PROGRESS_TYPE_VIEW){
				if (mCustomProgressView.getChildCount() > 0) {
					mProgressWebView.setVisibility(View.INVISIBLE);
					mCustomProgressView.setVisibility(View.VISIBLE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressWebView.setVisibility(View.INVISIBLE);
					mCustomProgressView.setVisibility(View.INVISIBLE);
				}
			} else {
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressWebView.setVisibility(View.INVISIBLE);
				mCustomProgressView.setVisibility(View.INVISIBLE);
			}
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressWebView.setVisibility(View.INVISIBLE);
		}
	}

	public void showDialog(String title, String message, String positiveBtn,
			DialogInterface.OnClickListener positiveClick) {
		showDialog(title, message, null, positiveBtn, positiveClick, null, null);
	}
	
	public void showDialog(String title, String message,
			String positiveText, DialogInterface.OnClickListener positiveClick, String negativeText,
			DialogInterface.OnClickListener negativeClick) {
		showDialog(title, message, null, positiveText, positiveClick, negativeText, negativeClick);
	}
	
	/**
	 * Only one dialog exists at a time: a showing one is dismissed, then a fresh dialog is built
	 * that cannot be cancelled, so only its buttons close it. A button is added only when its text
	 * is not null.
	 */
	public void showDialog(String title, String message, View view, String positiveText,
			DialogInterface.OnClickListener positiveClick, String negativeText, DialogInterface.OnClickListener negativeClick) {

		if (isShowDialog()) {
			closeDialog();
		}

		if (mAlertDlgBuilder == null) {
			mAlertDlgBuilder = new AlertDialog.Builder(this);
		}

		mAlertDlg = mAlertDlgBuilder.create();
		mAlertDlg.setCancelable(false);

		if (title != null) {
			mAlertDlg.setTitle(title);
		}

		if (message != null) {
			mAlertDlg.setMessage(message);
		}

		if (view != null) {
			// A view can have only one parent, so detaching it lets the same view be passed again
			// to a later dialog.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			mAlertDlg.setView(view);
		}
		
		if (positiveText != null) {
			mAlertDlg.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveClick);
		}

		if (negativeText != null) {
			mAlertDlg.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeClick);
		}
		//因為上面不是使用setPositiveButton 而且使用setButton所以用這個來改變他顏色
		mAlertDlg.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// getButton returns the button views only once the dialog is shown, which is why
				// the colours are set here, using the values current at show time.
				if (positivecolor != null) {
					mAlertDlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources()
							.getColor(positivecolor));
				}
				if (negativecolor != null) {
					mAlertDlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources()
							.getColor(negativecolor));
				}
			}
		});

		// Skips showing when the activity has no window.
		if (getWindow() != null) {
			mAlertDlg.show();
		}
		
	}

	/**
	 * Toggles whichever bar init chose; a missing bar is only logged.
	 */
	public void showTitleBar(boolean show) {
		RelativeLayout title = (RelativeLayout) findViewById(R.id.custom_actionbar);
		Toolbar titleToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (isOriActionBar) {
			if (titleToolbar != null) {
				if (show) {
					titleToolbar.setVisibility(View.VISIBLE);
				} else {
					titleToolbar.setVisibility(View.GONE);
				}
			} else {
				LogInfo.d(TAG, "title bar is null(Toolbar)");
			}
		} else {
			if (title != null) {
				if (show) {
					title.setVisibility(View.VISIBLE);
				} else {
					title.setVisibility(View.GONE);
				}
			} else {
				LogInfo.d(TAG, "title bar is null");
			}
		}
	}

	public void showTitleText(boolean show) {
		TextView title = (TextView) findViewById(R.id.c_title);
		Toolbar titleToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (isOriActionBar) {
			if (titleToolbar != null) {
				// In Toolbar mode hiding blanks the title and showing does nothing, so
				// setTitleText is needed to restore it.
				if (!show) 
					titleToolbar.setTitle("");
			} else {
				LogInfo.d(TAG, "title text is null(Toolbar)");
			}
		} else {
			if (title != null) {
				if (show) {
					title.setVisibility(View.VISIBLE);
				} else {
					title.setVisibility(View.GONE);
				}
			} else {
				LogInfo.d(TAG, "title text is null");
			}
		}
	}

	public void showToast(Context context, int msgId) {
		// Resolves the string, then takes the same path as the text overload.
		showToast(context, context.getString(msgId));
	}

	public void showToast(Context context, String message) {
		// context must be an Activity because of this cast; no toast is shown while it is
		// finishing.
		if (((Activity) context).isFinishing()) {
			return;
		}

		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
