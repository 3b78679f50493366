/*
 * Shows an update prompt with a title, tip, message, an optional data-cost line and OK and cancel
 * buttons. The setters must run before the first show, because onCreate reads them once. Touches
 * outside the dialog do not close it. After layout, UpdateLayoutRunnable reads the package-visible
 * contentLayout, iconView and messageView to size the icon and the message font.
 */
package com.mivaro.market.ui.dialoag;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.util.DialogTitleHelper;

import java.text.DecimalFormat;

public final class UpdateDialog extends AlertDialog {
    TextView messageView;
    ViewGroup contentLayout;
    ImageView iconView;

    private Button okButton;
    private Button cancelButton;
    private TextView tipView;
    private ListView contentList;
    private TextView costView;

    private String updateTitle = "检测更新";
    private String messageText;
    private String tipText;
    /**
     * The default of 0 hides the cost line entirely.
     */
    private long dataCost;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener = new UpdateDismissListener(this);

    private Context context;

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public final void setDataCost(long cost) {
        this.dataCost = cost;
    }

    public final void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public final void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public final void setMessageText(String text) {
        this.messageText = text;
    }

    public final void setUpdateTitle(String title) {
        this.updateTitle = title;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_is_update);
        new DialogTitleHelper(this, this.updateTitle);
        okButton = (Button) findViewById(R.id.update_ok);
        cancelButton = (Button) findViewById(R.id.update_cancle);
        tipView = (TextView) findViewById(R.id.update_tip);
        contentList = (ListView) findViewById(R.id.update_contentList);
        messageView = (TextView)findViewById(R.id.update_message);
        costView = (TextView)findViewById(R.id.data_cost);
        iconView = (ImageView)findViewById(R.id.suning_icon);
        contentLayout = (ViewGroup)findViewById(R.id.content_layout);

        tipView.setText(this.tipText);
        messageView.setText(this.messageText);
        if(0 == this.dataCost){
            costView.setVisibility(View.GONE);
        }else{
            String costStr = context.getResources().getString(R.string.dialog_data_cost);
            DecimalFormat df = new DecimalFormat("###.##");
            // Above 1048576 bytes the cost prints in MB, otherwise in KB, with at most two
            // decimals. For example, 1572864 gives 1.5MB, and exactly 1048576 gives 1024KB.
            if(dataCost>1024*1024){
                costStr += df.format((double)dataCost/(1024*1024))+"MB";
            }else{
                costStr += df.format((double)dataCost/1024)+"KB";
            }
            costView.setText(costStr);
            // Fake bold draws the cost text heavier without switching to a bold typeface.
            costView.getPaint().setFakeBoldText(true);
        }
        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);
        setCanceledOnTouchOutside(false);
        // Posted so it runs after layout, when getWidth returns the measured width rather than 0.
        contentLayout.post(new UpdateLayoutRunnable(this));
    }
}
