/*
 * Base activity for the app's screens: it forwards messages posted to `handler` to the subclass's
 * `handleMessage`, and it records each created activity through AppUtils. It also handles the back
 * key on key-up through `exitApp`. That method climbs to the outermost parent activity and decides
 * by its class name. It leaves listed screens to default handling, asks for a second press within
 * 3000 ms on MainActivity before exiting, and finishes any other parent. When the menu opens under
 * MainActivity, it broadcasts "action_menu" instead of showing the system menu.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.mivaro.market.activitygroup.MainActivity;
import com.mivaro.market.util.ActivityCallback;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

/**
 * 抽取Activity基类，封装通用框架
 * 功能包括：<br>
 * <ol>
 * <li>
 * override onResume,onPause,onRestart,onBackPressed方法，处理返回键，3秒内连按两次返回键退出程序。
 * <li>
 * 提供initViews，initData，handleMessage方法供子类重写，其中initViews和initData允许为empty。
 * </ol>
 */

public abstract class BaseActivity extends StatActivity implements ActivityCallback
{
	/**
	 * 退出操作的方式
	 */
	private final int exitMode = 1;
	/**
	 * Toast is created on the first back-key prompt and reused after that, so `dismissToast` can
	 * cancel the one instance.
	 */
	private Toast toast;
	/**
	 * Time in ms of the last press that showed the prompt; starting at 0 makes the first press
	 * always show it, since now minus 0 exceeds 3000.
	 */
	private long lastBackPressTime = 0L;

	/**
	 * Lets subclasses post to `handler` and receive each message in their own `handleMessage` on
	 * this activity's thread.
	 */
	protected Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg)
		{
			BaseActivity.this.handleMessage(msg);
		}
	};
	
	private Handler exitHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
      		// exitMode is fixed at 1, so this branch always runs: it cancels the toast, then ends
      		// the process.
      		switch(exitMode)
    		{
    			case 1:
    				//直接调用系统System.exit()方法
    				dismissToast();
    	    		System.exit(0);
    	    		break;
    			default:
    				break;
    		}
		}
	};
	
    /**
     * 供子类重写进行初始化界面View控件
     */
    protected void initViews(){}

    /**
     * 供子类重写进行初始化数据或者加载相关内容
     */
    protected void initData(){}
	
	/**
	 * 供子类重写，完成handlerMessage的具体逻辑
	 * 
	 * @param msg 外部传入的msg参数
	 */
	protected abstract void handleMessage(Message msg);

	@Override
	public void onCallback()
	{
	}

	/**
	 * 消除、销毁Toast提示
	 */
	public final void dismissToast()
	{
		if(toast != null)
		{
			toast.cancel();
		}
	}	

	/**
	 * Returns true only when the MainActivity branch consumed the key; false makes onKeyUp fall
	 * through to super.onKeyUp.
	 */
	private boolean exitApp(final Activity activity)
	{
		try
		{
            // 获取Activity的最外层父容器
            Activity parentActivity = activity;
            // The decision uses the host's class, so a screen embedded in a parent behaves like
            // its container.
            while(parentActivity.getParent() != null) {
                parentActivity = parentActivity.getParent();
            }

			// These screens return false, so the key gets the default back handling.
			if(parentActivity.getClass().getSimpleName().endsWith("SearchActivity")
					|| parentActivity.getClass().getSimpleName().endsWith("LoginActivity")
					|| parentActivity.getClass().getSimpleName().endsWith("FeedbackActivity")
					|| parentActivity.getClass().getSimpleName().endsWith("RegisterActivity")
					|| parentActivity.getClass().getSimpleName().endsWith("ForgotPasswordActivity")
					|| parentActivity.getClass().getSimpleName().endsWith("AdviseActivity")
					|| parentActivity.getClass().getSimpleName().endsWith("GetVerficationCodeActivity")
					|| parentActivity.getClass().getSimpleName().endsWith("KeyReportActivity"))
			{
                return false;
			}
            // Closes the activity attached to the title bar when leaving the download manager;
            // execution continues to the checks below.
            if(parentActivity.getClass().getSimpleName().endsWith("DownloadManagerActivity") && TitleBar.getAttachedActivity() != null) {
                TitleBar.getAttachedActivity().finish();
            }
			// This test is an exact name match, while the screens above and onMenuOpened match by
			// suffix.
			if(parentActivity.getClass().getSimpleName().equals("MainActivity"))
			{
				long now = System.currentTimeMillis();
				// Example: a press at 10000 shows the prompt and stores 10000; a press at 12500
				// differs by 2500, which is not over 3000, so the app exits; a press at 14000
				// instead would prompt again.
				if(now - lastBackPressTime > 3000L)
				{
					if(toast == null)
					{
						toast = Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT);
					}
					else
					{
						toast.setText("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
						toast.setDuration(Toast.LENGTH_SHORT);
					}

					toast.show();
					lastBackPressTime = now;
				}
				else
				{
					//退出整个应用程序
					AppUtils.prepareExit((MainActivity)parentActivity);
					// Exit is posted rather than run inline, so `finish()` below runs first and
					// System.exit happens when the looper handles the message.
					Message msg = exitHandler.obtainMessage(1);
					exitHandler.sendMessage(msg);
					finish();
				}
				return true;
			}
			else
			{
                // The parent is finished, but the method still returns false, so onKeyUp also
                // passes the key to super.
                parentActivity.finish();
			}
		}
		catch(Exception e)
		{

		}

		// Also reached when any exception was swallowed above.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppUtils.recordActivity(this, this.getClass().getName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Adds a placeholder item only when the menu is empty, so the menu key can open it and
		// reach onMenuOpened.
		if(menu.size() == 0) {
            menu.add("menu");
        }
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean result = false;

		switch(keyCode)
		{
			// The menu key is neither consumed nor passed to super; result stays false.
			case KeyEvent.KEYCODE_MENU:
				break;
			// There is no break when exitApp returns false, so control falls into default and
			// calls super.onKeyUp.
			case KeyEvent.KEYCODE_BACK:
			{
				if(exitApp(this))
				{
					result = true;
					break;
				}
            }
			default:
				result = super.onKeyUp(keyCode, event);
				break;
		}

		return result;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
        // 获取Activity的最外层父容器
        Activity parentActivity = this;
        while(parentActivity.getParent() != null) {
            parentActivity = parentActivity.getParent();
        }

        if(parentActivity.getClass().getSimpleName().endsWith("MainActivity"))
		{
			Intent intent = new Intent("action_menu");
			sendBroadcast(intent);
		}
		// Returning false keeps the system menu from showing; only the broadcast reacts to the
		// menu key.
		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	public void onResume()
	{
		super.onResume();			
	}
	
	@Override
	public void onBackPressed(){
        // Inside a parent, back does nothing unless the parent's name ends with
        // ApplyRoGameListActivity, in which case only this child finishes.
        if(getParent() != null) {
            if(getParent().getClass().getSimpleName().endsWith("ApplyRoGameListActivity")) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
		
	}
}
