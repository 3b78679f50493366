/*
 * Adds paging to a ListView: when scrolling reaches the last row, the controller asks its callback
 * for the next page and shows a footer with either a spinner or a message. Callers register it as
 * the list's scroll listener, set the callback before the end can be reached, and call
 * onLoadComplete after each page so another can load. markFinished stops further paging and
 * removes the footer. The retry listener reaches into the package-private loading flag and footer
 * layouts.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.R;

public final class LoadMoreController implements AbsListView.OnScrollListener {
    private boolean finished;
    private LoadMoreCallback callback;
    private View footerView;
    private View headerView;
    private Button retryButton;

    private Context context;

    private TextView hintTextView;
    private String loadingText;
    private ListView listView;
    private boolean loadedOnce;
    private boolean footerRemovePending;
    /**
     * While true, a load keeps the footer hidden; it starts true so the first page loads without
     * the footer, and onLoadComplete or keepFooter clears it.
     */
    private boolean hideFooter;
    View loadLayout;
    /**
     * True from the onLoadMore request until onLoadComplete, showLoading or a retry clears it; it
     * blocks duplicate requests.
     */
    boolean loading;
    View notRecordLayout;

    private void showMessage(String message, boolean needRetry) {
        this.hintTextView.setText(message);
        this.footerView.setVisibility(View.VISIBLE);
        this.notRecordLayout.setVisibility(View.VISIBLE);
        this.loadLayout.setVisibility(View.GONE);
        if (needRetry) {
            this.retryButton.setVisibility(View.VISIBLE);
        } else {
            this.retryButton.setVisibility(View.GONE);
        }
        this.retryButton.setOnClickListener(new FooterRetryClickListener(this, needRetry));
    }

    public LoadMoreController(Context context, ListView listview) {
        this.context = context;
        this.listView = listview;
        if (this.headerView != null) {
            this.listView.addHeaderView(this.headerView);
        }
        this.footerView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.loading_footview, null);
        this.hintTextView = (TextView) this.footerView.findViewById(R.id.hint_text);
        TextView msg = (TextView) this.footerView.findViewById(R.id.load_text);
        if (this.loadingText != null) {
            msg.setText(this.loadingText);
        }
        this.notRecordLayout = this.footerView.findViewById(R.id.not_record_layout);
        this.loadLayout = this.footerView.findViewById(R.id.loadLayout);
        this.retryButton = (Button) this.footerView.findViewById(R.id.retry_button);
        if (this.footerView != null) {
            this.listView.addFooterView(this.footerView);
        }
        this.loadedOnce = false;
        this.footerRemovePending = false;
        this.loading = false;
        this.finished = false;
        this.hideFooter = true;
        this.footerView.setOnClickListener(new FooterClickListener(this));
    }

    final void loadNext() {
        if (this.loading) {
            return;
        }
        boolean needLoad = true;
        // Finishing alone does not stop paging; it takes effect only after a page has completed.
        // Example: markFinished before any onLoadComplete still lets the next scroll load.
        if (this.finished && this.loadedOnce) {
            needLoad = false;
        }

        if (needLoad) {
            if (this.hideFooter) {
                this.footerView.setVisibility(View.GONE);
            } else {
                this.footerView.setVisibility(View.VISIBLE);
            }
            this.loading = true;
            this.callback.onLoadMore();
        } else if (this.footerRemovePending) {
            // Removal is posted to the list's message queue instead of running inside the scroll
            // callback, and clearing the flag posts only one removal per completed page.
            this.listView.post(new RemoveFooterTask(this));
            this.footerRemovePending = false;
        }
    }

    public final void onLoadComplete() {
        this.loading = false;
        this.hideFooter = false;
        this.footerRemovePending = true;
        if (!this.loadedOnce) {
            this.loadedOnce = true;
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i("onSuccess", "--------->onScroll");
        // getCount includes header and footer views, so this fires when the footer becomes the
        // last visible row; it repeats on every scroll callback while that holds, and the loading
        // flag keeps it to one request.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            Log.i("onSuccess", "--------->view" );
            loadNext();
        }
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public final void setCallback(LoadMoreCallback callback) {
        this.callback = callback;
    }

    public final void showHint(String hint) {
        showMessage(hint, false);
    }

    public final void showNetworkError() {
        showMessage(this.context.getResources().getString(R.string.networkerror), true);
    }

    /**
     * Back to the state of a new controller, for a list whose items are loaded again from page 1.
     */
    public final void reset() {
        this.loadedOnce = false;
        this.footerRemovePending = false;
        this.loading = false;
        this.finished = false;
        // hideFooter returns to true so the next first page again loads with the footer hidden; a
        // footer already removed is not added back.
        this.hideFooter = true;
    }

    public final void keepFooter() {
        this.hideFooter = false;
    }

    public final void markFinished() {
        this.finished = true;
        removeFooter();
    }

    public final void removeFooter() {
        this.listView.removeFooterView(this.footerView);
    }

    public final void removeHeader() {
        this.listView.removeHeaderView(this.headerView);
    }

    /**
     * Puts the footer back from a message to the spinner and clears loading, so the next scroll to
     * the end can request again.
     */
    public final void showLoading() {
        this.notRecordLayout.setVisibility(View.GONE);
        this.loadLayout.setVisibility(View.VISIBLE);
        this.loading = false;
    }
}
