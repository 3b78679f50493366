/*
 * Lets the user pick a size threshold for large-download reminders. Each of four option buttons
 * saves a byte limit through SettingsStore: 5, 10 or 15 MB, or 0 for no reminder. It then
 * broadcasts "action_download_flow_change", dismisses, and rewrites the usage text and button
 * handed in by the opening screen. The close button only dismisses. The option and close buttons
 * get their texts and listeners in onCreate, while the two usage views come from the constructor.
 */
package com.mivaro.market.ui.dialoag;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.SettingsStore;

/**
 * 
 * 下载流量设置窗口
 */
public final class DownloadFlowDialog extends Dialog
		implements View.OnClickListener {
	//关闭按钮
	private ImageButton closeButton;
	//选项按钮 1
	private Button oneButton;
	//选项按钮 2
	private Button twoButton;
	//选项按钮 3
	private Button threeButton;
	//选项按钮 4
	private Button fourButton;
	//标题
	private TextView titleView;
	//设置文本
	private TextView usageView;
	//使用流量按钮
	private Button usageButton;
	//上下文对象
	private Context context;

	/**
	 * 构造方法
	 * @param context 上下文对象
	 * @param usage   使用流量文本
	 * @param usageBtn 使用流量按钮
	 */
	public DownloadFlowDialog(Context context, TextView usage, Button usageBtn) {
		super(context, R.style.Theme_Translucent);
		this.context = context;
		this.usageView = usage;
		this.usageButton = usageBtn;
	}

	/**
	 * 刷新使用流量
	 */
	private void refreshUsage() {
		//获取下载流量门限值
		long flow = SettingsStore.getDownloadFlow(context);
		// A limit of zero or below means reminders are off. A positive value is shown on the
		// button through AppUtils.formatSizeTruncated and the text is cleared; zero clears the
		// button and shows the no-reminder text.
		if (flow > 0L) {
			//设置按钮文本为流量值
			usageButton.setText(AppUtils.formatSizeTruncated(flow));
			usageView.setText("");
		} else {
			//设置文本为不提醒
			usageView.setText("不提醒");
			usageButton.setText("");
		}
	}
	/**
	 * 事件响应方法
	 */
	public final void onClick(View v) {
		//获得控件资源ID
		switch (v.getId()) {
		// 5 * 1024 * 1024L is 5242880 bytes; the other options follow the same pattern, giving
		// 10485760 and 15728640.
		case R.id.download_num_one:
			// 5M
			//存储设置
			SettingsStore.saveDownloadFlow(context, 5 * 1024 * 1024L);
			//发送广播消息
			Intent in = new Intent("action_download_flow_change");
			// The broadcast goes out after the save, so a receiver reading SettingsStore sees the
			// new limit. refreshUsage then reads the stored value back rather than reusing the
			// constant.
			context.sendBroadcast(in);
			//关闭窗口
			this.dismiss();
			//刷新流量
			refreshUsage();
			break;
		case R.id.download_num_two:
			// 10M
			//存储设置
			SettingsStore.saveDownloadFlow(context, 10 * 1024 * 1024L);
			//发送广播消息
			Intent in2 = new Intent("action_download_flow_change");
			context.sendBroadcast(in2);
			//关闭窗口
			this.dismiss();
			//刷新流量
			refreshUsage();
			break;
		case R.id.download_num_three:
			// 15M
			//存储设置
			SettingsStore.saveDownloadFlow(context, 15 * 1024 * 1024L);
			//发送广播消息
			Intent in3 = new Intent("action_download_flow_change");
			context.sendBroadcast(in3);
			//关闭窗口
			this.dismiss();
			//刷新流量
			refreshUsage();
			break;
		// Storing 0 turns the reminder off, matching the flow > 0 test in refreshUsage.
		case R.id.download_num_four:
			// no
			//存储设置
			SettingsStore.saveDownloadFlow(context, 0L);
			//发送广播消息
			Intent in4 = new Intent("action_download_flow_change");
			context.sendBroadcast(in4);
			//关闭窗口
			this.dismiss();
			//刷新流量
			refreshUsage();
			break;
		case R.id.dialog_close:
			//关闭窗口
			this.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建窗口
	 */
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置视图
		setContentView(R.layout.dialog_downloadnum_setting);
		//初始化控件
		titleView = (TextView) findViewById(R.id.dialog_title);
		//设置标题
		titleView.setText("大文件流量提醒");
		closeButton = (ImageButton) findViewById(R.id.dialog_close);
		closeButton.setOnClickListener(this);
		oneButton = (Button) findViewById(R.id.download_num_one);
		twoButton = (Button) findViewById(R.id.download_num_two);
		threeButton = (Button) findViewById(R.id.download_num_three);
		fourButton = (Button) findViewById(R.id.download_num_four);
		//设置按钮文本
		oneButton.setText(R.string.download_flow_five);
		twoButton.setText(R.string.download_flow_ten);
		threeButton.setText(R.string.download_flow_fifth);
		fourButton.setText(R.string.download_flow_no);
		oneButton.setOnClickListener(this);
		twoButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);
		fourButton.setOnClickListener(this);
	}
}
