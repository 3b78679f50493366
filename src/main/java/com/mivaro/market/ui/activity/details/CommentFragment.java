/*
 * Shows the rating summary for one app and lets the user rate it when the app is installed on the
 * device. newInstance packs apkId, packageName, apkName and the is_inside flag into the arguments.
 * initViews reads them back and sets the rating controls, and onStart requests the score summary
 * that CommentIntroCallback writes into the score views. Two receivers share this fragment's
 * fields: InstalledAppReceiver re-runs refreshEvaluateState when installed apps change, and
 * CommentResultReceiver opens CommentActivity with the stored score and apk fields.
 */
package com.mivaro.market.ui.activity.details;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;

public final class CommentFragment extends BaseFragment {

    @ViewInject(id = R.id.tv_evaluate_hint)
    private TextView evaluateHintView;
    @ViewInject(id = R.id.rating_evaluate)
    private RatingBar ratingBar;

    @ViewInject(id = R.id.tv_score_average)
    TextView scoreAverageView;

    @ViewInject(id = R.id.tv_score_per_count)
    TextView scoreCountView;

    @ViewInject(id = R.id.tv_score5)
    TextView score5View;

    @ViewInject(id = R.id.tv_score4)
    TextView score4View;

    @ViewInject(id = R.id.tv_score3)
    TextView score3View;

    @ViewInject(id = R.id.tv_score2)
    TextView score2View;

    @ViewInject(id = R.id.tv_score1)
    TextView score1View;

    /**
     * Last rating the user picked, set by RatingChangeListener and sent as the "score" extra by
     * both paths that open CommentActivity.
     */
    float score;
    /**
     * True selects the score URL built from the package name and the inner-app validation path;
     * false selects guestbookIntro.php with apkId and opening CommentActivity directly.
     */
    boolean isInside;
    String apkName;
    String apkId;
    String packageName;

    /**
     * The key argument is stored as "apkId", and initViews reads each value back under the same
     * key, so renaming a key means changing both places.
     */
    public static CommentFragment newInstance(String key,
                                              String packageName, String apkName, boolean isInside) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("apkId", key);
        args.putString("packageName", packageName);
        args.putString("apkName", apkName);
        args.putBoolean("is_inside", isInside);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered in initViews and removed in onDestroy, so it stays active for the fragment's
     * whole life.
     */
    private InstalledAppReceiver installedAppReceiver = new InstalledAppReceiver(
            this);

    /**
     * Registered in onResume and removed in onPause, so a comment broadcast only opens
     * CommentActivity while the fragment is in front.
     */
    private BroadcastReceiver noticeReceiver = new CommentResultReceiver(this);

    /**
     * <p/>
     * Refresh the display of evaluation state, the state is depend on app is
     * installed in current device.
     */
    final void refreshEvaluateState() {
        if (ApkUtils.isPackageInstalled(packageName, getActivity())) {
            evaluateHintView.setText(R.string.install_evaluate);
            ratingBar.setVisibility(View.VISIBLE);
            // A new listener is set on each refresh while the app is installed; the setter
            // replaces the previous listener rather than adding another.
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        } else {
            // The app is NOT installed in current device.
            evaluateHintView.setText(R.string.not_install_evalutae);
            // GONE takes the bar out of the layout, so an app that isn't installed can't be rated.
            ratingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Registers for installed-app changes and reads the fragment arguments.
     */
    @Override
    protected final void initViews() {
        IntentFilter installIntentFilter = new IntentFilter();
        installIntentFilter
                .addAction("action_installed_app_change");
        // Listens for the app's own "action_installed_app_change" broadcast, so the hint and the
        // bar follow installs and removals without reopening the page.
        getActivity().registerReceiver(installedAppReceiver,
                installIntentFilter);

        apkId = getArguments().getString("apkId");
        apkName = getArguments().getString("apkName");
        packageName = getArguments().getString("packageName");
        isInside = getArguments().getBoolean("is_inside");
        // Must come after the argument reads, since refreshEvaluateState looks up packageName.
        this.refreshEvaluateState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which Android runs before the fragment's view is created.
        layoutId = R.layout.fragment_detail_comment_info;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        CommonUtils.unregisterReceiverSafely(getActivity(),
                installedAppReceiver);
    }

    @Override
    public final void onPause() {
        if (noticeReceiver != null) {
            // Undoes the onResume registration before calling super.onPause.
            getActivity().unregisterReceiver(noticeReceiver);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity().registerReceiver(noticeReceiver,
                new IntentFilter("notice_success_comment"));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Decodes the normal large star only to read its height, then makes the rating bar one
        // star tall; the cast assumes the bar's parent is a LinearLayout.
        Bitmap starBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.star_large_normal);
        ((LinearLayout.LayoutParams) ratingBar.getLayoutParams()).height = starBitmap
                .getHeight();
        String url;
        RequestParams requestParams = null;
        // Inside apps are looked up by appending the package name to the score URL with no
        // parameters; other apps query guestbookIntro.php with apkId as a parameter. This relies
        // on initViews having read these fields already.
        if (isInside) {
            url = App.appScoreUrl
                    + packageName;
        } else {
            url = App.appJsonUrl + "guestbookIntro.php";
            requestParams = new RequestParams("apkId", apkId);
        }
        Log.d("debug", "------------->url->>>>" + url);
        // The reply is parsed and shown by CommentIntroCallback.
        requestManager.get(url, requestParams,
                new CommentIntroCallback(this));
    }
}
