package com.mivaro.market.ui.activity.menu;

import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.CheckStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * @class com.mivaro.market.ui.activity.menu.CollectClickListener 
 */
final class CollectClickListener implements android.view.View.OnClickListener
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.CollectClickListener
     */
    final CollectActivity activity;
    
    CollectClickListener(CollectActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @member com.mivaro.market.ui.activity.menu.CollectClickListener
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Toggles every row, then refreshes the check-state UI before redrawing the list.
            case R.id.btn_select:
                activity.checkAdapter.toggleSelectAll();
                activity.refreshCheckState();
                activity.checkAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_download:
                // The paged list is re-read so rows loaded since the last read are included. Only
                // rows whose status equals CHECK_TRUE are queued, and the list is still passed on
                // when it is empty.
                activity.apkModels = activity.apkPageList.getItems();
                List<ApkModel> apks = new ArrayList<ApkModel>();
                for (int i = 0; i < activity.apkModels.size(); i++)
                {
                    ApkModel model = (ApkModel)activity.apkModels.get(i);
                    if (model.getCheckStatus().equals(CheckStatus.CHECK_TRUE))
                        apks.add(model);
                }
                App.getHttpClient().downloadApks(apks);
                break;

            default:
                break;
        }
    }
}
