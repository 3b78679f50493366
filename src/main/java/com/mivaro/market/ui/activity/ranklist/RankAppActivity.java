package com.mivaro.market.ui.activity.ranklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.ApkListReceiver;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.rank.TopJumpRankAdapter;
import com.mivaro.market.ui.widget.PageableListView;

/**
 * One whole app or game rank, paged. The intent gives the title, the orderType (1 newest, 2 hot
 * comments, 3 hottest, 5 soaring) and the category id cid (1 apps, 4 games).
 */
public class RankAppActivity extends FragmentActivity implements TopBarCallBack {
    PageableListView<ApkModel> pageableList;
    private ApkListReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_list);
        Intent intent = getIntent();
        int orderType = intent.getIntExtra("orderType", 3);
        RequestParams params = new RequestParams();
        params.put("cid", String.valueOf(intent.getIntExtra("cid", 1)));
        params.put("ord", String.valueOf(orderType));
        String url = App.appJsonUrl + "softlist.php?" + params.encode() + "&code=com.mivaro.market";

        pageableList = new PageableListView<ApkModel>(this);
        ((LinearLayout) findViewById(R.id.baseLayout)).addView(pageableList);
        // The hot-comment rank shows each row's commenter and time; the others a user and
        // download-count line.
        TopJumpRankAdapter adapter = new TopJumpRankAdapter(this, pageableList.getItems(), orderType == 2);
        // Keeps the rows' buttons in step with downloads and installs until onDestroy.
        receiver = new ApkListReceiver(this, adapter, pageableList.getListView());
        receiver.registerReceiver();
        pageableList.start(url, new ApkListTypeToken(this).getType(), adapter);
        pageableList.setOnItemClickListener(new RankTopItemClickListener(this, (byte) 0));
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment topBar) {
        // The top bar registers while the layout is inflated, before onCreate reads the intent.
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.setSearchButtonVisibility(View.VISIBLE);
        topBar.setDownloadVisibility(View.VISIBLE);
    }

    @Override
    public final void onTitleClick() {
        pageableList.scrollToTop();
    }

    @Override
    protected void onDestroy() {
        receiver.unregisterReceiver();
        super.onDestroy();
    }
}
