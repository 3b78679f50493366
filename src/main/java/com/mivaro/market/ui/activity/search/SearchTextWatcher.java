/*
 * Text watcher that keeps SearchActivity.initialKeyword equal to the trimmed box text and switches
 * between two panels. With empty text it shows the keyword layout and clears the suggestion list;
 * otherwise it shows the suggestion layout and requests suggestions for the text. Only
 * afterTextChanged does any work.
 */
package com.mivaro.market.ui.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        // Trimming makes input of only spaces count as empty, so "  " shows the keyword panel and
        // sends no request.
        activity.initialKeyword = arg0.toString().trim();
        if (TextUtils.isEmpty(activity.initialKeyword)) {
            activity.associateLayout.setVisibility(View.GONE);
            activity.keywordLayout.setVisibility(View.VISIBLE);
            // Clearing and notifying here drops stale suggestions, so they do not show again the
            // next time the suggestion panel appears.
            activity.associateList.clear();
            activity.associateAdapter.notifyDataSetChanged();

        } else {
            activity.associateLayout.setVisibility(View.VISIBLE);
            activity.keywordLayout.setVisibility(View.GONE);
            // Each edit sends a fresh request, so typing "ab" requests "a" and then "ab".
            SearchActivity.searchAssociate(activity, activity.initialKeyword);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                        int arg3) {
        ;
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                    int arg3) {
        ;
    }
}
