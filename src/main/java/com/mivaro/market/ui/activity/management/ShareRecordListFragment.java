/*
 * Loads transfer records for the direction chosen by sendedFlag, newest first. It shows them in a
 * list or, when there are none, a no-record panel whose text closes the activity on click.
 */
package com.mivaro.market.ui.activity.management;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.FileTransferRecorderModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter3.TransferRecordAdapter;

import java.util.List;

public final class ShareRecordListFragment extends BaseFragment implements Scrollable {
	@ViewInject(id = R.id.common_list)
	private ListView listView;
	@ViewInject(id = R.id.rl_no_record)
	private RelativeLayout noRecordLayout;
	@ViewInject(id = R.id.tv_no_record3)
	private TextView noRecordText;
	
	private TransferRecordAdapter adapter;
	private List<FileTransferRecorderModel> records;
	
	/**
	 * Unset, this is 0; setSendedFlag must be called before initViews for any other value to reach
	 * the query.
	 */
	private int sendedFlag;
	
	@Override
	protected final void initViews() {
		 // The flag is spliced into the where text, so a flag of 1 gives "isSended = 1 order by
		 // date desc".
		 records = App.getInstance().getDownloadManager().findAllByWhere
		         (FileTransferRecorderModel.class, "isSended = " + sendedFlag + " " + "order by date desc");
		 if (records.size() > 0){
			listView.setVisibility(View.VISIBLE);
			noRecordLayout.setVisibility(View.GONE);
			adapter = new TransferRecordAdapter(records,getActivity(),sendedFlag);
			listView.setAdapter(adapter);
		}else{
			listView.setVisibility(View.GONE);
			noRecordLayout.setVisibility(View.VISIBLE);
			// Only the empty case sets this listener; the list case passes the same flag on to the
			// adapter.
			noRecordText.setOnClickListener(new EmptyViewClickListener(this));
		}
	}

	public final void setSendedFlag(int sendedFlag) {
		this.sendedFlag = sendedFlag;
	}

	@Override
	public final void scrollToTop() {
		listView.setSelection(0);
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.layout_music_free_share;
		super.onCreate(savedInstanceState);
	}
	
}
