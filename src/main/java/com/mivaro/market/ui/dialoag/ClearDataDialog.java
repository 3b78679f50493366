/*
 * Shows a translucent dialog with four check boxes choosing what to clear. Tapping a row flips its
 * box, the clear button reports all four states to the registered callback, and the close button
 * dismisses. The views are looked up and their listeners attached in onCreate, so onClick relies
 * on the dialog having been created. The clear button leaves the dialog open; closing it after
 * clearing is up to the callback.
 */
package com.mivaro.market.ui.dialoag;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;

/**
 * 清除数据窗口
 */
public final class ClearDataDialog extends AlertDialog implements View.OnClickListener {
	
	//选择下载数据至本地存储
	private CheckBox storageCheck;
	//选择清除下载图片
	private CheckBox imageCheck;
	//选择清除下载应用
	private CheckBox apkCheck;
	//选择清除配置数据
	private CheckBox dataCheck;
	//下载数据至本地存储行
	private RelativeLayout storageRow;
	//清除图片的行
	private RelativeLayout imageRow;
	//清除下载应用的行
	private RelativeLayout apkRow;
	//清除配置数据的行
	private RelativeLayout dataRow;
	//清除数据的按钮
	private Button clearButton;
	//关闭窗口的按钮
	private ImageButton closeButton;
	//标题
	private TextView titleView;
	//响应清除按钮监听器
	private ClearDataCallback listener        = null;
	//清除数据的标题
	private String            titleText = "数据清除";

	/**
	 * 
	 * <p>构造方法</p>
	 * @param 	context 上下文对象
	 */
	public ClearDataDialog(Context context){
		super(context, R.style.Theme_Translucent);
	}
	
	/**
	 * 
	 * <p>设置清除事件监听器</p>
	 * @param listener 监听器对象
	 */
	public final void setListener(ClearDataCallback listener) {
		// The listener is read at click time, so it may be set before or after show. With a null
		// listener, the clear button does nothing.
		this.listener = listener;
	}

	/**
	 * 事件响应
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// The whole row is clickable, so a tap anywhere on it inverts the box; for example, a
		// checked storage box becomes unchecked.
		case R.id.relativelayout:
			//改变显示状态
			storageCheck.setChecked(!storageCheck.isChecked());
			break;

		case R.id.relativelayout1:
			//改变显示状态
			imageCheck.setChecked(!imageCheck.isChecked());
			break;

		case R.id.relativelayout2:
			//改变显示状态
			apkCheck.setChecked(!apkCheck.isChecked());
			break;

		case R.id.relativelayout3:
			//改变显示状态
			dataCheck.setChecked(!dataCheck.isChecked());
			break;

		case R.id.clear_sub:
			// Passes the states as they are at tap time, in the order storage, image, apk, data,
			// matching the callback's parameter order.
			if (null != listener) {
				//调用监听器方法,响应清除功能
				listener.onClear(
						storageCheck.isChecked(),
						imageCheck.isChecked(),
						apkCheck.isChecked(),
						dataCheck.isChecked());
			}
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
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置视图
		setContentView(R.layout.dialog_clear);
		//初始化控件
		this.storageCheck = (CheckBox) findViewById(R.id.clear_storage);
		this.imageCheck = (CheckBox) findViewById(R.id.clear_image);
		this.apkCheck = (CheckBox) findViewById(R.id.clear_apk);
		this.dataCheck = (CheckBox) findViewById(R.id.clear_data);
		this.storageRow = (RelativeLayout) findViewById(R.id.relativelayout);
		this.imageRow = (RelativeLayout) findViewById(R.id.relativelayout1);
		this.apkRow = (RelativeLayout) findViewById(R.id.relativelayout2);
		this.dataRow = (RelativeLayout) findViewById(R.id.relativelayout3);
		this.clearButton = (Button) findViewById(R.id.clear_sub);
		this.closeButton = (ImageButton) findViewById(R.id.dialog_close);
		// titleText is never reassigned, so the title always shows its initial value.
		this.titleView = (TextView) findViewById(R.id.dialog_title);
		//设置标题
		this.titleView.setText(this.titleText);
		//添加监听器
		this.closeButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		this.storageRow.setOnClickListener(this);
		this.imageRow.setOnClickListener(this);
		this.apkRow.setOnClickListener(this);
		this.dataRow.setOnClickListener(this);
	}
}
