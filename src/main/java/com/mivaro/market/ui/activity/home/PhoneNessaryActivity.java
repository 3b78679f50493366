package com.mivaro.market.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.NessaryAppModel;
import com.mivaro.market.ui.adapter.CheckableApkAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableCompleteListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.util.ApkUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 安装必备activity
 */
public class PhoneNessaryActivity extends FinalFragmentActivity implements
        View.OnClickListener {

    Context context;
    private String activityName;
    private Button skipBt;
    List<NessaryAppModel> appModels;
    CheckableApkAdapter adapter;
    TextView tvNoInstallCount;
    private LinearLayout uplayout;
    PageableListView<ApkModel> listView;
    Button selectAllBt;
    Button installBt;
    JsonListLoadListener<ApkModel> parser = new NecessaryAppLoadCallback(
            this);

    PageableCompleteListener listener = new EmptyViewListener(this);

    DataSetObserver observer = new NoInstallCountObserver(this);

    @Override
    public void onBackPressed() {
        // Opens MainActivity only when needStartMain() is true. The start flag is cleared in every
        // case after finish().
        if (ApkUtils.needStartMain()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        ApkUtils.clearStartFlag();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.skipBt:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.selectAllBt:
                // The label is set before toggleSelectAll, so it reflects the state after the
                // toggle. When everything was already checked, the toggle clears the selection and
                // both buttons are hidden.
                if (!adapter.isAllChecked()) {
                    selectAllBt.setText(R.string.special_cancle_select_all);
                } else {
                    selectAllBt.setText(R.string.lfma_select_all);
                    selectAllBt.setVisibility(View.INVISIBLE);
                    installBt.setVisibility(View.INVISIBLE);
                }
                adapter.toggleSelectAll();
                adapter.notifyDataSetChanged();
                break;
            case R.id.installBt:
                // Downloads are queued only for the checked apps. Skip queues nothing.
                App.getDownloadManager().downloadAll(adapter.getCheckedModels());
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
        // Runs for every click, including unhandled views.
        ApkUtils.clearStartFlag();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_nessary);
        context = this;
        activityName = this.getClass().getSimpleName();
        tvNoInstallCount = (TextView) findViewById(R.id.tvNoInstallCount);
        uplayout = (LinearLayout) findViewById(R.id.uplayout);

        listView = new PageableListView<ApkModel>(this);
        uplayout.addView(listView);
        Type type = new ApkListTypeToken(this).getType();
        // One page of at most 15 entries is requested, and paging is disabled, so no further pages
        // are fetched.
        String url = App.appJsonUrl + "necessarySoft.php?page=1&limit=15";
        adapter = new CheckableApkAdapter(this, listView.getItems());
        adapter
                .setListener(new SelectionChangeListener(this));
        listView.disablePaging();
        // The observer is registered before start, so the first load already updates the count.
        adapter.registerDataSetObserver(observer);
        listView.setParser(parser);

        listView.setRequestListener(listener);
        listView.start(url, type, adapter);

        skipBt = (Button) findViewById(R.id.skipBt);
        selectAllBt = (Button) findViewById(R.id.selectAllBt);
        installBt = (Button) findViewById(R.id.installBt);

        tvNoInstallCount.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectAllBt
                .getLayoutParams();
        // Both buttons take the intrinsic height of the tab background drawable. selectAllBt and
        // installBt start invisible.
        params.height = getResources().getDrawable(R.drawable.tab_btn_selected_bg)
                .getIntrinsicHeight();
        params = (LinearLayout.LayoutParams) skipBt.getLayoutParams();
        params.height = getResources().getDrawable(R.drawable.tab_btn_selected_bg)
                .getIntrinsicHeight();
        skipBt.setOnClickListener(this);
        selectAllBt.setOnClickListener(this);
        selectAllBt.setVisibility(View.INVISIBLE);
        installBt.setOnClickListener(this);
        installBt.setVisibility(View.INVISIBLE);

    }

}
