/*
 * Feeds a list that mixes joke entries with recommendation entries, choosing one of two row
 * layouts per item and binding either one through a JokeViewHolder. Joke rows show the time,
 * source, text, and praise and comment counts. Their praise, comment and share areas start a
 * praise request, open CommentActivity, or show a share dialog. changePraise sends the praise
 * change to the server, updates the joke model once the server reports success, and touches the
 * row views only if the row still shows that joke. One praising flag blocks new praise requests
 * from every row until the current one finishes, while recommendation rows show a picture, an
 * operation button and labels chosen by type.
 */
package com.mivaro.market.ui.joke.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ConnotationJokeModel;
import com.mivaro.market.core.model.RecommendModel;
import com.mivaro.market.core.model.ShareDataModel;
import com.mivaro.market.ui.activity.CommentActivity;
import com.mivaro.market.ui.activity.mobilelife.ConnotationJokeActivity;
import com.mivaro.market.ui.dialoag.ShareDialog;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

public final class JokeAdapter extends BaseAdapter {
    /**
     * Must be a ConnotationJokeActivity whenever the comment area is clicked, since that path
     * casts it.
     */
    Activity activity;
    /**
     * ConnotationJokeModel items become joke rows, and every other item is cast to RecommendModel,
     * so only those two types may be stored.
     */
    LinkedList<Object> items;
    
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;
    /**
     * Set when a praise request starts and cleared in both the success and failure callbacks.
     * While it is true, praise clicks on every row are dropped, so the adapter sends only one
     * praise request at a time.
     */
    boolean praising;
    
    public JokeAdapter(Activity activity, LinkedList<Object> items) {
        this.activity = activity;
        this.items = items;
        this.imageLoader = ImageLoader.getInstance(this.activity);
        DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
        int stubImage = R.drawable.top_gallery_pic_bg;
        DisplayOptionsBuilder stubBuilder = builder.showImageOnLoading(stubImage);
        int emptyImage = R.drawable.top_gallery_pic_bg;
        DisplayOptionsBuilder emptyBuilder = stubBuilder.showImageForEmptyUri(emptyImage);
        int failImage = R.drawable.top_gallery_pic_bg;
        // One placeholder drawable covers loading, an empty URI and failure; unlike the image
        // grid, no decode size is set.
        this.displayOptions = 
            emptyBuilder.showImageOnFail(failImage).cacheInMemory().cacheOnDisk().build();
    }

    /**
     * praiseType 1 praises and 0 withdraws a praise; it is sent as the operater parameter together
     * with the joke id. The flag is set before the request, so repeated taps are dropped until a
     * callback clears it.
     */
    void changePraise(final int praiseType, final JokeViewHolder viewHolder, final ConnotationJokeModel joke) {
        this.praising = true;
        RequestParams params = new RequestParams();
        params.put("joke_id", String.valueOf(joke.getId()));
        params.put("operater", String.valueOf(praiseType));
        // The endpoint is built from the static App.appJsonUrl on each call, so a change to that
        // value takes effect on the next request.
        String wholeUrl = App.appJsonUrl + "/joke_change_praise.php";
        LogUtil.debug("ConnotationJokeAdapter", "changePraise() wholeUrl=" + wholeUrl);
        App.getInstance().getDataManager().get(wholeUrl, params, new RequestCallback() {
            @Override
            public void onStart() {
                LogUtil.debug("ConnotationJokeAdapter", "changePraise onstart---");
                super.onStart();
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String, so the data manager must deliver the raw response
                // body for this request.
                String response = (String) result;
                LogUtil.debug("ConnotationJokeAdapter", "changePraise onSuccess---");
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // A response without a success key changes nothing. When success is false, the
                    // server's msg is shown as a toast if it is non-empty.
                    if (jsonObj.has("success")) {
                        boolean success = jsonObj.getBoolean("success");
                        if (success) {
                            // While the request was pending, the row may have been recycled for
                            // another joke. getView tags praiseButton with the joke it binds, so
                            // comparing the tag by reference decides whether the views may be
                            // updated; the model is updated either way.
                            boolean bound = viewHolder.praiseButton.getTag() == joke;
                            if (praiseType == 1) {
                                // 点赞
                                joke.setPraise(true);
                                // The count follows only the confirmed change: 5 becomes 6 on
                                // praise, and 6 goes back to 5 on withdrawal. Nothing changes
                                // locally before the server answers.
                                joke.setPraiseNum(joke.getPraiseNum() + 1);
                                if (bound) viewHolder.praiseButton.setBackgroundResource(R.drawable.btn_has_prasie_joke);
                            } else if (praiseType == 0) {
                                // 取消点赞
                                joke.setPraise(false);
                                joke.setPraiseNum(joke.getPraiseNum() - 1);
                                if (bound) viewHolder.praiseButton.setBackgroundResource(R.drawable.selector_btn_unprasie_joke);
                            }
                            // Any other praiseType leaves the model untouched but still rewrites
                            // the count text while the row still shows this joke.
                            if (bound) viewHolder.praiseNumView.setText(String.valueOf(joke.getPraiseNum()));
                        } else if (jsonObj.has("msg")) {
                            String msg = jsonObj.getString("msg");
                            if (msg != null && !"".equals(msg)) {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed as a stack trace; the flag is still cleared
                    // on the next line.
                    e.printStackTrace();
                }
                // Cleared after parsing whatever the response held, so the next praise click goes
                // through.
                praising = false;
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String message) {
                LogUtil.debug("ConnotationJokeAdapter", "changePraise() onFailure");
                // Failure also clears the flag so praising is not blocked for good; the model and
                // views stay as they were.
                praising = false;
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView and the click handlers read items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Anything that is not a joke is type 1. With getViewTypeCount returning 2, the list hands
        // a convertView back only to rows of the same type, so the holder fields filled for that
        // layout are the ones present.
        return (item instanceof ConnotationJokeModel)?0:1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final JokeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new JokeViewHolder();
            // Only the holder fields of the inflated layout are looked up and the rest stay null;
            // this works only because recycled views return to rows of the same type.
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(this.activity, R.layout.item_connotation_joke_list, null);
                viewHolder.publishTimeView = ((TextView)convertView.findViewById(R.id.publish_time_joke_item));
                viewHolder.sourceView = ((TextView)convertView.findViewById(R.id.from_joke_item));
                viewHolder.contentView = ((TextView)convertView.findViewById(R.id.content_joke_item));
                viewHolder.praiseLayout = ((RelativeLayout)convertView.findViewById(R.id.rl_praise_joke_item));
                viewHolder.praiseButton = ((Button) convertView.findViewById(R.id.bt_praise_joke_item));
                viewHolder.praiseNumView = ((TextView) convertView.findViewById(R.id.tv_praise_num_joke_item));
                viewHolder.commentLayout = ((RelativeLayout)convertView.findViewById(R.id.rl_comment_joke_item));
                viewHolder.commentButton = ((Button)convertView.findViewById(R.id.bt_comment_joke_item));
                viewHolder.commentNumView = ((TextView)convertView.findViewById(R.id.tv_comment_num_joke_item));
                viewHolder.shareLayout = ((RelativeLayout)convertView.findViewById(R.id.rl_share_joke_item));
                viewHolder.shareButton = ((Button)convertView.findViewById(R.id.bt_share_joke_item));
            } else {
                convertView = View.inflate(this.activity, R.layout.item_connotation_joke_list2, null);
                viewHolder.iconView = ((ImageView)convertView.findViewById(R.id.icon_joke_item));
                // -1 is MATCH_PARENT for the width. The height comes from
                // CommonUtils.scaleSize(315, 1) and is set once, when the row is created.
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(-1, CommonUtils.scaleSize(315, 1));
                viewHolder.iconView.setLayoutParams(layoutParams);
                viewHolder.operationButton = ((OperationButton)convertView.findViewById(R.id.bt_joke_item));
                viewHolder.typeView = ((TextView)convertView.findViewById(R.id.tv_recomment_type_joke_item));
                viewHolder.nameView = ((TextView)convertView.findViewById(R.id.tv_recomment_name_joke_item));
                viewHolder.editorView = ((TextView)convertView.findViewById(R.id.tv_editor_recomment_joke_item));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (JokeViewHolder)convertView.getTag();
        }
        if (getItemViewType(position) == 0) {
            // 点赞列表
            LogUtil.debug("ConnotationJokeAdapter", "getView() position=" + position + ";index=" + (position / 15 * 14 + position % 15));
            ConnotationJokeModel joke = (ConnotationJokeModel)items.get(position);
            // The publish time is multiplied by 1000L to give the milliseconds DateFormat.format
            // takes; the long literal keeps the product in long arithmetic.
            viewHolder.publishTimeView.setText(DateFormat.format("yyyy年MM月dd kk:mm", joke.getPublishTime() * 1000L));
            viewHolder.sourceView.setText("来源：" + joke.getProvider());
            viewHolder.contentView.setText(joke.getContent());
            // Tagging the button with the bound joke lets changePraise tell later whether this row
            // still shows the joke its request started with.
            viewHolder.praiseButton.setTag(joke);
            viewHolder.praiseNumView.setText(String.valueOf(joke.getPraiseNum()));
            viewHolder.commentNumView.setText(String.valueOf(joke.getCommentNum()));
            // Set both ways because a recycled row keeps the previous joke's background.
            if (joke.isPraise()) {
                viewHolder.praiseButton.setBackgroundResource(R.drawable.btn_has_prasie_joke);
            } else {
                viewHolder.praiseButton.setBackgroundResource(R.drawable.selector_btn_unprasie_joke);
            }
            // Each of the three area listeners switches on the clicked view's id, so a click on
            // the praise area reaches the praise case. The joke is read again from items by the
            // captured position at click time, not taken from the bind.
            viewHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ConnotationJokeModel joke = (ConnotationJokeModel) items.get(position);
                    switch (v.getId()) {
                        case R.id.rl_praise_joke_item: {
                            // While any praise request is pending, the click is only logged.
                            if (praising) {
                                LogUtil.debug("ConnotationJokeAdapter", "changing praise");
                                return;
                            }
                            // An already praised joke sends 0 to withdraw, otherwise 1 to praise;
                            // isPraise flips only after the server confirms.
                            if (joke.isPraise()) {
                                changePraise(0, viewHolder, joke);
                            } else {
                                changePraise(1, viewHolder, joke);
                            }
                            return;
                        }
                        case R.id.rl_share_joke_item: {
                            ShareDialog shareDialog = new ShareDialog(activity);
                            ShareDataModel shareModel = new ShareDataModel(ShareDataModel.ShareType.INFO_DATA);
                            // The share text is the joke content followed by a fixed suffix, with
                            // null passed as the first argument.
                            shareModel.setShareInfo(null, joke.getContent()+"@星河市场 http://mapp.shop.example/softinfo.php?pack=com.mivaro.market");
                            shareDialog.setShareData(shareModel);
                            shareDialog.show();
                            return;
                        }
                        case R.id.rl_comment_joke_item: {
                            Intent intent = new Intent(activity, CommentActivity.class);
                            intent.putExtra("commentType", 2);
                            intent.putExtra("connotationJokeModel", joke);
                            // Opened with request code 0, after which the activity is cast to
                            // ConnotationJokeActivity to record which position opened the comment
                            // screen.
                            activity.startActivityForResult(intent, 0);
                            ((ConnotationJokeActivity) activity).setCurrentPosition(position);
                            return;
                        }
                    }
                }
            });
            // Same id dispatch as the praise listener; a click on this layout reaches the comment
            // case.
            viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ConnotationJokeModel joke = (ConnotationJokeModel) items.get(position);
                    switch (v.getId()) {
                        case R.id.rl_praise_joke_item: {
                            if (praising) {
                                LogUtil.debug("ConnotationJokeAdapter", "changing praise");
                                return;
                            }
                            if (joke.isPraise()) {
                                changePraise(0, viewHolder, joke);
                            } else {
                                changePraise(1, viewHolder, joke);
                            }
                            return;
                        }
                        case R.id.rl_share_joke_item: {
                            ShareDialog shareDialog = new ShareDialog(activity);
                            ShareDataModel shareModel = new ShareDataModel(ShareDataModel.ShareType.INFO_DATA);
                            shareModel.setShareInfo(null, joke.getContent()+"@星河市场 http://mapp.shop.example/softinfo.php?pack=com.mivaro.market");
                            shareDialog.setShareData(shareModel);
                            shareDialog.show();
                            return;
                        }
                        case R.id.rl_comment_joke_item: {
                            Intent intent = new Intent(activity, CommentActivity.class);
                            intent.putExtra("commentType", 2);
                            intent.putExtra("connotationJokeModel", joke);
                            activity.startActivityForResult(intent, 0);
                            ((ConnotationJokeActivity) activity).setCurrentPosition(position);
                            return;
                        }
                    }
                }
            });
            // Same id dispatch again; a click on this layout reaches the share case.
            viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ConnotationJokeModel joke = (ConnotationJokeModel) items.get(position);
                    switch (v.getId()) {
                        case R.id.rl_praise_joke_item: {
                            if (praising) {
                                LogUtil.debug("ConnotationJokeAdapter", "changing praise");
                                return;
                            }
                            if (joke.isPraise()) {
                                changePraise(0, viewHolder, joke);
                            } else {
                                changePraise(1, viewHolder, joke);
                            }
                            return;
                        }
                        case R.id.rl_share_joke_item: {
                            ShareDialog shareDialog = new ShareDialog(activity);
                            ShareDataModel shareModel = new ShareDataModel(ShareDataModel.ShareType.INFO_DATA);
                            shareModel.setShareInfo(null, joke.getContent()+"@星河市场 http://mapp.shop.example/softinfo.php?pack=com.mivaro.market");
                            shareDialog.setShareData(shareModel);
                            shareDialog.show();
                            return;
                        }
                        case R.id.rl_comment_joke_item: {
                            Intent intent = new Intent(activity, CommentActivity.class);
                            intent.putExtra("commentType", 2);
                            intent.putExtra("connotationJokeModel", joke);
                            activity.startActivityForResult(intent, 0);
                            ((ConnotationJokeActivity) activity).setCurrentPosition(position);
                            return;
                        }
                    }
                }
            });
        } else {
            // 推荐列表
            RecommendModel recommend = (RecommendModel)items.get(position);
            // Loads the recommendation picture with the shared placeholder options; the icon's
            // height was fixed when the row was inflated.
            this.imageLoader.displayImage(viewHolder.iconView, recommend.getPicture(), this.displayOptions);
            viewHolder.operationButton.bind(recommend, activity);
            // Types 1 and 2 show the operation button, while 3 to 8 hide it and only set the
            // label. Any other value changes neither, so a recycled row keeps the label and button
            // visibility of the item it showed before.
            switch (recommend.getType()) {
            case 1: // 应用
                viewHolder.operationButton.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText("应\t用");
                break;
            case 2: // 游戏
                viewHolder.operationButton.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText("游\t戏");
                break;
            case 3: // 应用专题
                viewHolder.operationButton.setVisibility(View.GONE);
                viewHolder.typeView.setText("应用专题");
                break;
            case 4: // 游戏专题
                viewHolder.operationButton.setVisibility(View.GONE);
                viewHolder.typeView.setText("游戏专题");
                break;
            case 5: // 专题管理
                viewHolder.operationButton.setVisibility(View.GONE);
                viewHolder.typeView.setText("专题管理");
                break;
            case 6: // 壁纸专题
                viewHolder.operationButton.setVisibility(View.GONE);
                viewHolder.typeView.setText("壁纸专题");
                break;
            case 7: // H5
                viewHolder.operationButton.setVisibility(View.GONE);
                viewHolder.typeView.setText("H5");
                break;
            case 8: // HTTP
                viewHolder.operationButton.setVisibility(View.GONE);
                viewHolder.typeView.setText("HTTP");
                break;
            default:
                break;
            }
            // A null, empty or literal "null" name hides the view. The text is set only when the
            // view is shown, so a hidden view may still hold an earlier name.
            if (recommend.getAppName() != null && !"".equals(recommend.getAppName()) && !"null".equals(recommend.getAppName())) {
                // 推荐不为空
                viewHolder.nameView.setText(recommend.getAppName());
                viewHolder.nameView.setVisibility(View.VISIBLE);
            } else {
                // 推荐标题为空
                LogUtil.debug("ConnotationJokeAdapter", "推荐标题为null");
                viewHolder.nameView.setVisibility(View.GONE);
            }
            
            // The same three checks decide whether the editor text is shown; the text is set only
            // when it is.
            if (recommend.getEditorRecommend() != null && !"".equals(recommend.getEditorRecommend()) && !"null".equals(recommend.getEditorRecommend())) {
                // 小编推荐不为空
                viewHolder.editorView.setVisibility(View.VISIBLE);
                viewHolder.editorView.setText(recommend.getEditorRecommend());
            } else {
                // 小编推荐为空
                LogUtil.debug("ConnotationJokeAdapter", "小编推荐为null");
                viewHolder.editorView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
