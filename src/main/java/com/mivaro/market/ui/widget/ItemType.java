/*
 * A TextView label that shows a type name for a numeric code. setItemType chooses the text, sets
 * the label background and centers the text.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.mivaro.market.R;

/**
 * 应用，游戏，电子书，壁纸 类型标签
 *
 */
public class ItemType extends TextView {

	/**
	 * Constructors apply this default code through initLabel, so a new label shows the first type.
	 */
	private int typeCode=4097;
	Context context;
	
	public ItemType(Context context) {
		super(context);
		this.context=context;
		initLabel();
	}

	public ItemType(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initLabel();
	}
	
	public ItemType(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		this.context=context;
		initLabel();
	}
	
    private void initLabel(){
    	this.setItemType(this.typeCode);
    }
    
	public final void setItemType(int type){
		this.typeCode=type;
		String labelStr="";
		// 4097 应用, 4098 游戏, 4099 电子书, 4100 壁纸
		switch (this.typeCode) {
		case 4097:
			labelStr="应 用";
			break;
		case 4098:
			labelStr="游 戏";		
			break;
		case 4099:
			labelStr="电子书";
			break;
		case 4100:
			labelStr="壁 纸";
			break;
		// An unknown code gives empty text but still sets the background and gravity.
		default:
			break;
		}
		
		this.setText(labelStr);
		this.setBackgroundResource(R.drawable.bg_type_label);
		this.setGravity(Gravity.CENTER);
	}
}
