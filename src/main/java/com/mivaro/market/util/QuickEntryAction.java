/*
 * Base of the quick-entry jump actions: ActivityLauncher.dispatchQuickEntry calls setEntry with
 * the parsed type, raw value and split parts, then execute(), which switches on the type and calls
 * one abstract open method. Subclasses such as DefaultQuickEntryAction decide how each screen
 * opens; execute() only picks which one and which stored values to pass. setEntry must come before
 * execute, since execute reads only the fields setEntry fills.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;

/**
 * 仅用于JSON跳转的动作定义
 */
public abstract class QuickEntryAction {
    /** 用于跳转的Intent. */
    protected Intent intent = new Intent();
    
    /** 环境. */
    protected Context context;
    
    /** 跳转类型ID. */
    protected int type;
    
    /** JSON中读取的字符串. */
    protected String value;
    
    /** 从值内容中提取的有用数据1 */
    protected String firstPart;
    
    /** 从值内容中提取的有用数据2 */
    protected String secondPart;

    abstract void openSoftGuess(Context context);

    abstract void openTopicManage(Context context);

    abstract void openWebUrl(Context context, String url);

    abstract void openRankingPage(Context context);

    abstract void openSpecialDetail(Context context, String specialId, String title);

    abstract void openEbookPage(Context context, String url);

    abstract void openAppDetailOrInstall(Context context, String packageName, String apkName);

    abstract void openHomeNecessary(Context context);

    abstract void openHotGames(Context context);

    abstract void openNewGames(Context context);
    
    abstract void openActivityCenter(Context context);
    
	/**
	 * firstPart and secondPart are filled only for types 2 and 3; for a value like "a||" the split
	 * yields one element, so firstPart is "a" and secondPart stays null.
	 */
	final void setEntry(Context context, int type, String value,
			String firstPart, String secondPart) {
		this.context = context;
		this.type = type;
		this.value = value;
		this.firstPart = firstPart;
		this.secondPart = secondPart;
	}
    
    /**
     * 执行跳转
     */
    public final void execute()
    {
        // A fresh Intent for each execution keeps extras from an earlier jump out of subclasses
        // that reuse the field.
        intent = new Intent();
        switch (type)
        {
            case 1:
            {
                // Types 1 and 7 take the whole raw value; types 2 and 3 take the two split parts
                // instead.
                openEbookPage(context, value);
                break;
            }
            case 2:
            {
                openSpecialDetail(context, firstPart, secondPart);
                break;
            }
            case 3:
            {
                openAppDetailOrInstall(context, firstPart, secondPart);
                break;
            }
            case 4:
            {
                openTopicManage(context);
                break;
            }
            case 5:
            {
                openRankingPage(context);
                break;
            }
            case 6:
            {
                openSoftGuess(context);
                break;
            }
            case 7:
            {
                openWebUrl(context, value);
                break;
            }
            case 8:
            {
                openHomeNecessary(context);
                break;
            }
            case 9:
            {
                openHotGames(context);
                break;
            }
            case 10:
            {
                openNewGames(context);
                break;
            }
            case 11:
            {
                openActivityCenter(context);
                break;
            }
            // Any other type, including 0 or a negative number, does nothing.
            default:
            {
                break;
            }
        }
    }
}
