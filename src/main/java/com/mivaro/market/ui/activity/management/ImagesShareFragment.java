/*
 * Lists image buckets from the media library in an expandable grid and tracks which pictures are
 * selected. The counts live in static fields: totalCount and originalCounts are rebuilt when an
 * instance builds its groups, selectedCounts holds each group's selected images, and selectedCount
 * holds the overall total. Single-image changes go through updateGroupSelection and
 * updateSelectCount. toggleSelectAll rewrites the selection map shared through
 * FreeShareHomeActivity and resets all per-group counts at once.
 */
package com.mivaro.market.ui.activity.management;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.ImageModel;
import com.mivaro.market.core.model.ImagesModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter3.ImageGridAdapter;
import com.mivaro.suite.mainfunction.media.MediaLibrary;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class ImagesShareFragment extends BaseFragment implements Scrollable,SelectableList{
	
	@ViewInject(id = R.id.images_share_eplistview)
	private ExpandableListView listView;
    private Activity activity;
	private List<ImagesModel> groups;
	private ImageGridAdapter adapter;
	
	/**
	 * All counters are static, so they are shared by every instance and kept after the fragment is
	 * gone. totalCount is recounted each time an instance builds its groups.
	 */
	private static int selectedCount = 0;
    private static int totalCount = 0;   //图片总数
    private static SparseIntArray originalCounts = new SparseIntArray();   //每组图片应有的数量
    private static SparseIntArray selectedCounts = new SparseIntArray();   //每组选中的图片数量
	
    /**
     * SparseIntArray returns 0 for a missing key, so a group with no entry in either array counts
     * as full.
     */
    public static boolean isGroupFullySelected(int groupNo){
    	return originalCounts.get(groupNo) == selectedCounts.get(groupNo) ? true : false;
    }
    
    /**
     * true clears every group's count, meaning nothing is selected; false copies originalCounts,
     * so each group reads as full.
     */
    private static void resetChildSelection(boolean isSelected){
    	if(isSelected){
    		selectedCounts.clear();
    	}else{
    		selectedCounts = originalCounts.clone();
    	}
    }
    
	@Override
	protected final void initViews() {
		// Guarded by groups being null, so loading and adapter setup run once per instance.
		if(groups == null){
		    try {
				JSONArray imageJsonArray = new MediaLibrary(this.getActivity()).listImageBuckets();
				Gson gson = new Gson();
				Type listType = new ImagesModelListTypeToken(this).getType();
				groups = gson.fromJson(imageJsonArray.toString(), listType);
			} catch (JSONException e) {
				e.printStackTrace();
				groups = new ArrayList<ImagesModel>();
			}
			
			int groupSize = groups.size();
			// The group index is the key in both arrays. E.g. groups of 3 and 5 images give
			// originalCounts {0:3, 1:5} and set totalCount to 8.
			totalCount = 0;
			originalCounts.clear();
			for (int i = 0; i < groupSize; i++){   //初始化应有图片数量
				totalCount += groups.get(i).getImages().size();
				originalCounts.put(i, groups.get(i).getImages().size());
			}
			
			adapter = new ImageGridAdapter(activity,this, groups);
	        listView.setAdapter(adapter);
	        listView.setChildDivider(getResources().getDrawable(
					R.color.transparent));
	        listView.setDivider(getResources().getDrawable(
					R.color.transparent));
			listView.setDividerHeight(2);
	        // Opens only the first group, and only if one exists.
	        if (groupSize > 0) {
	            listView.expandGroup(0);
	        }
		}
	}

	/**
	 * isSelected is the image's state before the click: true lowers that group's count, and false
	 * raises it unless the group is already full. A group of 5 with 5 selected stays at 5.
	 */
	public final void updateGroupSelection(int groupNo,boolean isSelected){
		if(isSelected){
			selectedCounts.put(groupNo, selectedCounts.get(groupNo) - 1);
		}else{
			if(isGroupFullySelected(groupNo))return;
			selectedCounts.put(groupNo, selectedCounts.get(groupNo) + 1);
		}
		adapter.notifyDataSetChanged();
	}
	
	public final void updateSelectCount(boolean isSelected){
		if(isSelected){
			selectedCount -= 1;
		}else{
			if(!isAllSelected()){
				selectedCount += 1;
			}
		}
	}
	
	@Override
	public final void scrollToTop() {
		listView.setSelection(0);
	}

	@Override
	public final void toggleSelectAll() {
		Map<String, Integer> selectedFiles = FreeShareHomeActivity.getSelectedFiles();
		
		// isAllSelected sets the direction: if everything is selected this deselects all,
		// otherwise it selects all. Each added path is stored with the value 1.
		if (isAllSelected()) {
			resetChildSelection(true);
			for (ImagesModel group : groups) {
				for (ImageModel image : group.getImages()) {
					selectedFiles.remove(image.getPicPath());
					updateSelectCount(true);
				}
			}
		} else {
			resetChildSelection(false);
			for (ImagesModel group : groups) {
				for (ImageModel image : group.getImages()) {
					selectedFiles.put(image.getPicPath(), 1);
					updateSelectCount(false);
				}
			}
		}
		adapter.notifyDataSetChanged();			
	}

	@Override
	public final boolean isAllSelected() {
		return selectedCount == totalCount;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.layout_images_share;
		super.onCreate(savedInstanceState);
	}
}
