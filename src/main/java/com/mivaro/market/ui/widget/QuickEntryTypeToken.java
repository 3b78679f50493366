/*
 * Subclassing TypeToken keeps List<QuickEntryModel> in the class signature, so getType returns the
 * full generic type for Gson.
 */
package com.mivaro.market.ui.widget;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.QuickEntryModel;

import java.util.List;

final class QuickEntryTypeToken extends TypeToken<List<QuickEntryModel>> {
    	
    	final QuickEntryRequestCallback owner;
    	
    	QuickEntryTypeToken(QuickEntryRequestCallback owner) {
    		this.owner = owner;
    	}
    	
    }
