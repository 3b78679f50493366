/*
 * Fills the owner's grid from a request's string result. The JSON is parsed into a list of
 * QuickEntryModel and wrapped in a QuickEntryAdapter2, and the grid is shown with padding. Empty
 * data or a parse exception calls owner.onLoadFailed. A request failure hides the grid and removes
 * the padding.
 */
package com.mivaro.market.ui.widget;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.ui.adapter.QuickEntryAdapter2;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;

final class QuickEntryRequestCallback extends RequestCallback {
    	
    	final NoScrollGridview owner;
    	
    	QuickEntryRequestCallback(NoScrollGridview owner) {
    		this.owner = owner;
    	}
    	
        @Override
        public final void onStart() {
        	
        }
        
        @Override
        public final void onSuccess(Object obj) {
            // The cast happens outside the try, so a result that is not a String throws here
            // instead of reaching onLoadFailed.
            String quickEntryData = (String) obj;
            if(!CommonUtils.isEmpty(quickEntryData)) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken subclass carries the generic List type that Gson needs to
                    // build QuickEntryModel objects.
                    Type type = new QuickEntryTypeToken(this).getType();
                    owner.quickEntries = gson.fromJson(quickEntryData, type);
                    owner.adapter = new QuickEntryAdapter2(owner.context, owner.quickEntries);
                    owner.gridView.setAdapter(owner.adapter);
                    owner.gridView.setVisibility(View.VISIBLE);
                    owner.setPadding(10, 10, 11, 10);
                } catch(Exception e) {
                    Log.d(NoScrollGridview.TAG, "json 解析错误");
                    owner.onLoadFailed();
                }
            } else {
            	owner.onLoadFailed();
            }
        }
        
        @Override
        public final void onFailure(Throwable ex, int errorCode, String info) {
        	owner.gridView.setVisibility(View.GONE);
            owner.setPadding(0, 0, 0, 0);
        }
    };
