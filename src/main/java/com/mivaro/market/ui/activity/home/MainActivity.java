/*
 * Hosts the app's main screen: a top bar, a five-tab FragmentTabHost, and a left sliding menu
 * holding the account, sign-in and menu entries. onCreate builds the tabs, then the menu and its
 * click wiring, registers a broadcast receiver and creates the update checker. onResume and
 * onNewIntent refresh the login views, the update dot on the fifth tab and the selected tab.
 * Vertical swipes seen in dispatchTouchEvent hide or show the tab bar. Back steps out of the
 * search bar, the menu, any other tab and the home pager before a two-press exit. Menu items
 * routed through LoginUtils.startLogin use request codes 17 to 20, and onActivityResult opens the
 * matching screen when the result is RESULT_OK.
 */
package com.mivaro.market.ui.activity.home;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.account.AccountActions;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.StateModel;
import com.mivaro.market.ui.activity.IndexActivity;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.activity.category.CategoryTabsFragment;
import com.mivaro.market.ui.activity.management.ManagementHomeActivity;
import com.mivaro.market.ui.activity.menu.AboutActivity;
import com.mivaro.market.ui.activity.menu.CollectActivity;
import com.mivaro.market.ui.activity.menu.DownloadHistoryActivity;
import com.mivaro.market.ui.activity.menu.FeedBackActivity;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.ui.activity.menu.MyBookshelfActivity;
import com.mivaro.market.ui.activity.menu.MyPackagesActivity;
import com.mivaro.market.ui.activity.menu.RegisterActivity;
import com.mivaro.market.ui.activity.menu.SettingActivity;
import com.mivaro.market.ui.activity.menu.SuningActivity;
import com.mivaro.market.ui.activity.mobilelife.MobileLifeFragment;
import com.mivaro.market.ui.activity.ranklist.RankTabFragment;
import com.mivaro.market.ui.dialoag.ExitDialog;
import com.mivaro.market.ui.slidingmenu.SlidingMenu;
import com.mivaro.market.util.ApkTaskManager;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.LoginUtils;
import com.mivaro.market.util.SearchUtil;
import com.mivaro.market.util.SignInManager;
import com.mivaro.market.util.UpdateChecker;
import com.mivaro.market.util.UpdateListener;

/**
 * Acts as its own gesture listener, as the click listener for the sliding-menu views and as the
 * top-bar callback, so all of those events land in the methods below.
 */
public class MainActivity extends FinalFragmentActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, TopBarCallBack {

	@ViewInject(id = android.R.id.tabhost)
	private FragmentTabHost tabHost;

	SlidingMenu slidingMenu;

	/**
	 * A new dialog is built on each tv_logout click, and logout() dismisses it, so logout expects
	 * that click to have come first.
	 */
	ExitDialog logoutDialog;

	/**
	 * Time in milliseconds of the Back press that started an exit attempt; 0 means no press has
	 * been recorded yet.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Allows the fifth tab to show its update-dot icon; refreshManageTabIcon clears it once the
	 * dot has been shown while that tab is current.
	 */
	private boolean showUpdateDot = true;

	/**
	 * Shown when signed out; refreshLoginState swaps its visibility with hasLoginLayout.
	 */
	LinearLayout notLoginLayout;

	LinearLayout hasLoginLayout;

	private GestureDetector gestureDetector;

	/**
	 * Created in onCreate before refreshLoginState first runs; several methods still check it for
	 * null.
	 */
	SignInManager signInManager;

	/**
	 * Stays null until onTopBarRegistered supplies the fragment.
	 */
	private TopBarFragment topBarFragment;
    /**
     * Built in the constructor, registered in onCreate for three actions and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver updateReceiver;
    private UpdateListener updateListener;
    /**
     * Created at the end of onCreate and used by the menu_updates click; its results go to
     * updateListener.
     */
    private UpdateChecker updateChecker;

	/**
	 * Creates the receiver and listener here so they already exist when onCreate registers and
	 * attaches them.
	 */
	public MainActivity() {
	    this.updateReceiver = new MainUpdateReceiver(this);
        this.updateListener = new UpdateDownloadListener(this);
    }

	/**
	 * Reads a Parcelable "delay_intent" extra and starts it only if it resolves to an activity in
	 * this app's own package; nothing happens for a null intent or a missing extra.
	 */
	private void startDelayedIntent(Intent intent) {
		if (intent != null) {
			Intent delay_intent = intent.getParcelableExtra("delay_intent");
			if (delay_intent != null && isOwnActivity(delay_intent)) {
				// The mask clears only the read and write URI-grant bits, so the forwarded intent
				// is started without granting URI permissions, while every other flag bit stays as
				// it was.
				delay_intent.setFlags(delay_intent.getFlags()
						& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
				startActivity(delay_intent);
			}
		}
	}

	/**
	 * False when no activity resolves for the intent or when the resolved activity belongs to
	 * another package.
	 */
	private boolean isOwnActivity(Intent intent) {
		ComponentName component = intent.resolveActivity(getPackageManager());
		return component != null
				&& getPackageName().equals(component.getPackageName());
	}

	/**
	 * Only the two scroll action strings have an effect; visibility is changed only on a
	 * transition between VISIBLE and GONE.
	 */
	private void handleScrollAction(String action) {
		if (action.equals("action_scroll_up")) {
			if (tabHost.getTabWidget().getVisibility() == View.VISIBLE) {
				tabHost.getTabWidget().setVisibility(View.GONE);
			}
		} else if (action.equals("action_scroll_down")) {
			if (tabHost.getTabWidget().getVisibility() == View.GONE) {
				tabHost.getTabWidget().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Uses the first entry of the saved keyword list, split on the full-width comma, as the search
	 * hint; for example "a，b" gives the hint "a". An empty list returns early and leaves the hint
	 * as it was.
	 */
	private void refreshTopBarTitle() {
		if (topBarFragment != null) {
			String searchContent = SearchUtil.getKeywordContent(this);
			if (TextUtils.isEmpty(searchContent))
				return;
			String[] searchs = searchContent.trim().split("，");
			if (searchs != null && searchs.length > 0) {
				topBarFragment.setSearchHint(searchs[0]);
			}

		}
	}

    /**
     * Child 4 of the tab widget is the fifth tab added in onCreate, so this depends on that tab
     * order. The dot icon is shown when the download manager holds at least one ApkUpdateModel row
     * with ignore = 0 and showUpdateDot is still true.
     */
    final void refreshManageTabIcon() {
        String currentTabTag = tabHost != null ? tabHost.getCurrentTabTag()
                : null;
        ImageView manageIcon = (ImageView) tabHost.getTabWidget()
                .getChildAt(4).findViewById(android.R.id.icon);

        if (App.getInstance().getDownloadManager().findAllByWhere(ApkUpdateModel.class,
                "ignore = 0").size() > 0 && showUpdateDot) {
            manageIcon
                    .setImageResource(R.drawable.selector_framework_tab5_with_dot);
            // Showing the dot while the fifth tab is current counts as seen: the next call takes
            // the else branch and shows the plain icon until onCreate sets the flag again.
            if ("管理".equals(currentTabTag)) {

                showUpdateDot = false;
            }
        } else {
            manageIcon.setImageResource(R.drawable.selector_framework_tab5);
        }
    }

	// Clears the local login state and tells the server about the logout.
	final void logout() {
		// logoutDialog is set by the tv_logout click that opens the dialog.
		logoutDialog.dismiss();
		LoginUtils.clearUserInfo();
		// The menu switches to its signed-out layout at once, before the server request below is
		// sent.
		refreshLoginState();
		HttpClient2 httpClient = App.getInstance().getDataManager();
		RequestParams params = new RequestParams();
		params.put("jsonViewType", String.valueOf(true));
		// The server's reply is handled by MainRequestCallback, which is given this activity.
		httpClient.post(App.passportUrl + "ids/logout", params,
				new MainRequestCallback(this));
	}

	/**
	 * Shows the top-bar dot when the sign status is true and the last time the dot was cleared
	 * falls on a different day from now. For example, if the dot was cleared yesterday and the
	 * status is true, it is shown; once it has been cleared today, it stays hidden.
	 */
	private void refreshTopBarVisibility() {
        long curTime = System.currentTimeMillis();
        boolean current = CommonUtils.isSameDay(curTime, signInManager.getLastUndottedTime(), 0);
        boolean showDot = signInManager.getSignStatus();

		if (!current && showDot && topBarFragment != null) {
			topBarFragment.showDotHandle();
		} else {
			topBarFragment.hideDotHandle();
		}
	}

	/**
	 * Opens the menu; if the dot was showing, it records now as the cleared time and re-evaluates,
	 * which hides the dot for the rest of the day, then runs a quiet sign-in check.
	 */
	public final void refreshSideMenu() {
		refreshLoginState();
		slidingMenu.showMenu(true);
		if (topBarFragment.isDotShown() && signInManager != null) {
			signInManager.recordUndottedTime();
			refreshTopBarVisibility();
		}
        if(signInManager!=null){
            signInManager.checkSignInQuietly();
        }
	}

	@Override
	public final void onTitleClick() {
	}

	/**
	 * Until this callback runs, refreshTopBarTitle and refreshTopBarVisibility have no fragment to
	 * update.
	 */
	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		this.topBarFragment = topBarFragment;
		topBarFragment.setSearchButtonVisibility(View.GONE);
		topBarFragment.setDownloadVisibility(View.VISIBLE);
		refreshTopBarTitle();
        refreshTopBarVisibility();
	}

	/**
	 * Each press handles only the first stage that applies: an open search bar, then an open menu,
	 * then a tab other than the first, then a home pager page other than 0. Only after all of
	 * these does it fall to the two-press exit.
	 */
	@Override
	public void onBackPressed() {
        boolean flag = false;
        FragmentManager fm = getSupportFragmentManager();
        TopBarFragment topFragment = (TopBarFragment) fm
                .findFragmentById(R.id.top_title);
        if (topFragment != null && topFragment.isSearchBarShown()) {
            topFragment.goBack();
            flag = true;
        }
        if(flag){
            return;
        }
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else {
			// The empty branch lets a missing or empty tab host go straight to the exit logic.
			if (tabHost == null || tabHost.getChildCount() <= 0) {
			}else{
				int tabIndex = tabHost.getCurrentTab();
				if (tabIndex != 0) {
			        HomeTabFragment.resetPendingTab();
					tabHost.setCurrentTab(0);
					return;
				} else {
					// "推荐" is the tag given to the first tab in onCreate, so this finds the home
					// tab's fragment.
					Fragment fragment = getSupportFragmentManager()
							.findFragmentByTag("推荐");
					if (fragment instanceof HomeTabFragment) {
						ViewPager viewPager = ((HomeTabFragment) fragment).getViewPager();
						if (null != viewPager) {
							if (viewPager.getCurrentItem() != 0) {
								viewPager.setCurrentItem(0);
								return;
							}
						}
					}
				}
			}
			// The first press records the time and shows a toast; a second press within 3000 ms
			// exits. For example, a press at 10000 followed by one at 12500 gives a gap of 2500,
			// so the app exits; a press at 14000 instead gives a gap of 4000, which restarts the
			// window at 14000.
			if (this.lastBackPressTime == 0L) {
				this.lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
			} else {
				long l = System.currentTimeMillis();
				if (l - this.lastBackPressTime > 3000L) {
					this.lastBackPressTime = l;
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
							.show();
				} else {
					// On exit, clears the app's logged-in flag and cancels the notification with
					// id 256 before finishing.
					App.getInstance().setLoggedIn(false);
					((NotificationManager) getSystemService("notification"))
							.cancel(256);
					finish();
				}
			}
		}
	}

	/**
	 * Chooses the signed-in or signed-out layout from isSignedIn. Both sign-in buttons are shown
	 * only while getSignStatus is true, and then show either the signed-in state or the sign-in
	 * prompt, depending on whether today's sign-in is done.
	 */
	public final void refreshLoginState() {
		String username = null;
		if (App.getInstance().isSignedIn()) {
			hasLoginLayout.setVisibility(View.VISIBLE);
			notLoginLayout.setVisibility(View.GONE);
			username = LoginUtils.getDisplayName(this);
			((TextView) slidingMenu.findViewById(R.id.tv_username))
					.setText(username);
		} else {
			notLoginLayout.setVisibility(View.VISIBLE);
			hasLoginLayout.setVisibility(View.GONE);
		}
		if (signInManager != null) {
			boolean hasLogin = signInManager.getSignStatus();
			View localview1 = slidingMenu.findViewById(R.id.login_signin);
			View localview2 = slidingMenu.findViewById(R.id.unlogin_signin);
			if (hasLogin) {
				localview1.setVisibility(View.VISIBLE);
				localview2.setVisibility(View.VISIBLE);
				if (signInManager.isSignedInToday())
					signInManager.showSignedIn(slidingMenu);
				else
					signInManager.showSignIn(slidingMenu);
			} else {
				localview1.setVisibility(View.GONE);
				localview2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Every event goes to the gesture detector first, and its result is ignored, so child views
	 * still receive all touches. gestureDetector is created in onCreate.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		this.gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	/**
	 * Compares the current point with the gesture's first point: more than 20 px of total travel
	 * and more than 10 px in this step are needed. For example, a start at y=500, a current y of
	 * 470 and a distanceY of 12 hide the tab bar.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (e1.getY() - e2.getY() > 20 && Math.abs(distanceY) > 10) {
			handleScrollAction("action_scroll_up");
		} else if (e2.getY() - e1.getY() > 20 && Math.abs(distanceY) > 10) {
			handleScrollAction("action_scroll_down");
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/**
	 * The intent starts empty, so the cases routed through login only set LoginActivity as its
	 * class and pass a request code that onActivityResult maps to the target screen.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		Intent intent = new Intent();
		switch (id) {
		case R.id.tv_login:
			LoginUtils.loginDefault(this);
			break;
		case R.id.tv_regist:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_logout:
			logoutDialog = new ExitDialog(this);
			logoutDialog.setOkListener(new MainClickListener(this));
			logoutDialog.setCancelListener(new PopupDismissListener(this));
			logoutDialog.setTitleText("温馨提示");
			logoutDialog.setMessageText("您是否要注销登录？");
			logoutDialog.show();
			break;
		case R.id.menu_my_packages:

			// When signed in, My Packages opens directly; otherwise it goes through login with
			// code 20 and opens after a RESULT_OK.
			if (App.getInstance().isLoggedInFlag()) {
				intent = new Intent(this, MyPackagesActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				LoginUtils.startLogin(this, intent, 20);
			}
			break;
		// Collect, download history and bookshelf always go through LoginUtils.startLogin, with
		// codes 18, 17 and 19.
		case R.id.menu_my_collect:
			intent.setClass(this, LoginActivity.class);
			LoginUtils.startLogin(this, intent, 18);
			break;
		case R.id.menu_downloadhistory:
			intent.setClass(this, LoginActivity.class);
			LoginUtils.startLogin(this, intent, 17);
			break;
		case R.id.menu_setting:
			intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_updates:

            updateChecker.checkUpdate(this);
			break;
		case R.id.menu_about:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_feedback:
			intent = new Intent(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_suning:
			intent = new Intent(this, SuningActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_new_hand:
			intent = new Intent(this, IndexActivity.class);
			intent.setAction("ACTION_FROM_MENU_ACTIVITY");
			startActivity(intent);
			break;
		case R.id.menu_my_bookshelf:
			intent.setClass(this, LoginActivity.class);
			LoginUtils.startLogin(this, intent, 19);
			break;
		case R.id.login_signin:
			signInManager.signIn();
			break;
		case R.id.unlogin_signin:
			signInManager.gotoLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * Only RESULT_OK opens a target; any other result, such as a cancelled login, still reaches
	 * super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Intent intent;
			switch (requestCode) {
			case 17:
				intent = new Intent(this, DownloadHistoryActivity.class);
				startActivity(intent);
				break;
			case 18:
				intent = new Intent(this, CollectActivity.class);
				startActivity(intent);
				break;
			case 19:
				intent = new Intent(this, MyBookshelfActivity.class);
				startActivity(intent);
				break;
			case 20:
				intent = new Intent(this, MyPackagesActivity.class);
				startActivity(intent);
				break;
			case 21:
				signInManager.signIn();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * setContentView must run before tabHost is used. The order of addTab calls fixes tab indices
	 * 0 to 4, which onBackPressed, refreshManageTabIcon and the tabIndex extra in onNewIntent rely
	 * on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Intent intent = getIntent();
		startDelayedIntent(intent);
		ApkTaskManager.getInstance().launchRedirectedActivity(this);
		signInManager = new SignInManager(this);

		tabHost.setup(this, getSupportFragmentManager(), R.id.main_container);
		// Each tab's tag is also its label; onBackPressed looks up the first tab's fragment by
		// this tag.
		tabHost.addTab(
				tabHost.newTabSpec("推荐")
						.setIndicator(
								"推荐",
								getResources()
										.getDrawable(
												R.drawable.selector_framework_tab1)),
				HomeTabFragment.class, null);

		tabHost.addTab(
				tabHost.newTabSpec("分类")
						.setIndicator(
								"分类",
								getResources()
										.getDrawable(
												R.drawable.selector_framework_tab2)),
				CategoryTabsFragment.class, null);

		tabHost.addTab(
				tabHost.newTabSpec("手机生活")
						.setIndicator(
								"手机生活",
								getResources()
										.getDrawable(
												R.drawable.selector_framework_tab_mobilelife)),
				MobileLifeFragment.class, null);

		tabHost.addTab(
				tabHost.newTabSpec("排行")
						.setIndicator(
								"排行",
								getResources()
										.getDrawable(
												R.drawable.selector_framework_tab_ranklist)),
				RankTabFragment.class, null);

		// The fifth tab, index 4 and tag "管理", is the one whose icon refreshManageTabIcon changes.
		tabHost.addTab(
				tabHost.newTabSpec("管理")
						.setIndicator(
								"管理",
								getResources()
										.getDrawable(
												R.drawable.selector_framework_tab5)),
				ManagementHomeActivity.class, null);

		TabWidget tabWidget = tabHost.getTabWidget();
		tabWidget.setStripEnabled(false);

		for (int i = 0; i < tabWidget.getTabCount(); i++) {
			View view = tabWidget.getChildAt(i);
			view.setBackgroundResource(R.drawable.selector_tab_bg);
		}
		// Runs only after all five tabs exist, because it reads tab child 4.
		refreshManageTabIcon();
		TabHost.OnTabChangeListener listener = new MainTabChangeListener(this);
		tabHost.setOnTabChangedListener(listener);

		// A left menu that opens by dragging from the screen edge (margin touch mode), with
		// content fade 0.35, attached over the activity content.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setDefaultBehindOffset();
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.layout_menu);
		LinearLayout menu_my_packages = (LinearLayout) slidingMenu
				.findViewById(R.id.menu_my_packages);
		LinearLayout menu_setting = (LinearLayout) slidingMenu
				.findViewById(R.id.menu_setting);
		LinearLayout menu_feedback = (LinearLayout) slidingMenu
				.findViewById(R.id.menu_feedback);
		RelativeLayout menu_updates = (RelativeLayout) slidingMenu
				.findViewById(R.id.menu_updates);
		ImageView update_flag = (ImageView) slidingMenu
				.findViewById(R.id.icon_update_flag);
		// Shows the update marker in the menu only when CommonUtils.isUpdateAvailable reports an
		// update.
		if (CommonUtils.isUpdateAvailable(this)) {
			update_flag.setVisibility(View.VISIBLE);
		} else {
			update_flag.setVisibility(View.GONE);
		}
		LinearLayout menu_suning = (LinearLayout) slidingMenu
				.findViewById(R.id.menu_suning);
		LinearLayout menu_new_hand = (LinearLayout) slidingMenu
				.findViewById(R.id.menu_new_hand);
		LinearLayout menu_about = (LinearLayout) slidingMenu
				.findViewById(R.id.menu_about);
		LinearLayout menu_my_collect = (LinearLayout) slidingMenu
				.findViewById(R.id.menu_my_collect);
		LinearLayout menu_downloadhistory = (LinearLayout) slidingMenu
				.findViewById(R.id.menu_downloadhistory);
		LinearLayout menu_my_bookshelf = (LinearLayout) slidingMenu
				.findViewById(R.id.menu_my_bookshelf);
		TextView tv_regist = (TextView) slidingMenu
				.findViewById(R.id.tv_regist);
		TextView tv_login = (TextView) slidingMenu.findViewById(R.id.tv_login);
		TextView tv_logout = (TextView) slidingMenu
				.findViewById(R.id.tv_logout);
		notLoginLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.layout_not_login);
		hasLoginLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.layout_has_login);
		View localview1 = slidingMenu.findViewById(R.id.login_signin);
		View localview2 = slidingMenu.findViewById(R.id.unlogin_signin);
		// Runs after notLoginLayout and hasLoginLayout are found, since it changes both of them.
		refreshLoginState();
		menu_my_packages.setOnClickListener(this);
		menu_setting.setOnClickListener(this);
		menu_feedback.setOnClickListener(this);
		menu_suning.setOnClickListener(this);
		menu_updates.setOnClickListener(this);
		menu_new_hand.setOnClickListener(this);
		menu_about.setOnClickListener(this);
		menu_my_collect.setOnClickListener(this);
		menu_downloadhistory.setOnClickListener(this);
		tv_regist.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_logout.setOnClickListener(this);
		menu_my_bookshelf.setOnClickListener(this);
		localview1.setOnClickListener(this);
		localview2.setOnClickListener(this);
		if (this.signInManager != null) {
			this.signInManager.setListener(new MainStateListener(this, (byte) 0));
		}

		// The calls below size, space and pad the menu views through the CommonUtils scaling
		// helpers.
		CommonUtils.setMargins(0, 0, 70, 100,
				slidingMenu.findViewById(R.id.layout_has_login_upper));
		CommonUtils.setViewSizeScaledAlt(
				slidingMenu.findViewById(R.id.login_image), 174, 174);
		View localView3 = slidingMenu.findViewById(R.id.login_signin);
		CommonUtils.setViewSizeScaledAlt(localView3, 96, 42);
		CommonUtils.setMargins(0, 0, 28, 0, localView3);
		((TextView) slidingMenu.findViewById(R.id.login_signed_in))
				.setTextSize(0, CommonUtils.scaleSize(24, 1));
		CommonUtils.setViewSizeScaledAlt(slidingMenu.findViewById(R.id.login_signed_in), 96, 42);
		CommonUtils.setMargins(0, 0, 28, 0,
				slidingMenu.findViewById(R.id.login_signed_in));
		CommonUtils.setMargins(0, 40, 0, 40,
				slidingMenu.findViewById(R.id.tv_logout));
		slidingMenu.findViewById(R.id.layout_not_login).setPadding(
				CommonUtils.scaleSize(80, 0), CommonUtils.scaleSize(75, 1),
				CommonUtils.scaleSize(80, 0), CommonUtils.scaleSize(75, 1));
		CommonUtils.setViewSizeScaledAlt(slidingMenu.findViewById(R.id.unlogin_image),
				174, 174);
		CommonUtils.setMargins(0, 0, 0, 50,
				slidingMenu.findViewById(R.id.unlogin_image));
		CommonUtils.setViewSizeScaledAlt(slidingMenu.findViewById(R.id.unlogin_signin),
				96, 42);
		CommonUtils.setMargins(34, 0, 0, 0,
				slidingMenu.findViewById(R.id.unlogin_signin));

		gestureDetector = new GestureDetector(this, this);

		// One receiver handles new-app-update broadcasts as well as the signed-in and signed-out
		// account broadcasts.
		IntentFilter localIntentFilter = new IntentFilter();
		 localIntentFilter.addAction("action_new_app_update");
		 localIntentFilter.addAction(AccountActions.signedInAction);
		 localIntentFilter.addAction(AccountActions.unsignedInAction);
		 registerReceiver(this.updateReceiver, localIntentFilter);
		
		 // Re-enables the fifth tab's dot for this activity instance.
		 showUpdateDot=true;
		 this.signInManager.showSignIn(this.slidingMenu);
		
		 updateChecker = new UpdateChecker();
		 updateChecker.setUpdateListener(updateListener);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		if (this.updateReceiver != null) {
			unregisterReceiver(this.updateReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Menu key toggles the sliding menu; opening it goes through refreshSideMenu, and the
		// key is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
			} else {
				refreshSideMenu();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused activity runs the same delayed-intent check as onCreate.
		startDelayedIntent(intent);
		String action = intent.getAction();
		if (action != null) {
			if (LoginActivity.class.getSimpleName().equals(action)) {
				StateModel state = (StateModel) intent
						.getSerializableExtra("userLoginInfo");
				// Only an exactly empty nickname falls back to the phone number; a null nickname
				// is shown as is.
				String userName = "".equals(state.getNickName()) ? state
						.getPhoneNo() : state.getNickName();
				TextView tv_username = (TextView) slidingMenu
						.findViewById(R.id.tv_username);
				TextView tv_model = (TextView) slidingMenu
						.findViewById(R.id.tv_model);
				String modelName = Build.MODEL;
				tv_username.setText(userName);
				tv_model.setText(modelName);
			}
		}
		// The default of -1, or any value outside 0 to getTabCount()-1, leaves the current tab
		// unchanged.
		int startTab = intent.getIntExtra("tabIndex", -1);
        // Only values from 0 to 4, given the five tabs, switch tabs.
        if(startTab < tabHost.getTabWidget().getTabCount() && startTab >= 0){
		    tabHost.setCurrentTab(startTab);
        }

	}

	/**
	 * Refreshes the login views, the update dot, the sign-in state and the search hint each time
	 * the screen returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshLoginState();
		refreshManageTabIcon();

		if (signInManager != null) {
			signInManager.checkSignInQuietly();
		}
		refreshTopBarTitle();
	}

}
