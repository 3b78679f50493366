/*
 * Turns a tap on the grid into an activity launch. The tapped position picks the owner's quick
 * entry, and ActivityLauncher dispatches that entry with the owner's context and null as the third
 * argument.
 */
package com.mivaro.market.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.mivaro.market.util.ActivityLauncher;

final class GridItemClickListener implements OnItemClickListener {
    	
    	final NoScrollGridview owner;
    	
    	GridItemClickListener(NoScrollGridview owner) {
    		this.owner = owner;
    	}
    	
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ActivityLauncher.dispatchQuickEntry(owner.getQuickEntry(position), owner.context, null);
        }
    }
