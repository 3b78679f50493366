package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivaro.market.App;
import com.mivaro.market.core.model.QuickEntryModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.ui.activity.EbookActivity;
import com.mivaro.market.ui.activity.EbookOldActivity;
import com.mivaro.market.ui.activity.category.CategoryDetailActivity;
import com.mivaro.market.ui.activity.category.CategorySofewareListActivity;
import com.mivaro.market.ui.activity.home.SpecialDetailActivity;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.ui.activity.ranklist.RankAppActivity;
import com.mivaro.market.ui.activity.wallpaper.WallpaperDetailActivity;
import com.mivaro.market.ui.activity.wallpaper.WallpaperListActivity;

import java.util.ArrayList;

/**
 * Activity 调用工具，标准操作
 */
public final class ActivityLauncher {

    /**
     * 打开排行榜页面
     * @param context 环境
     */
    public static void openRankingPage(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, CategoryDetailActivity.class);
        intent.putExtra("TitleName", "排行榜");
        // Same activity as openCategoryDetail, which sends 4099 and a category id instead.
        intent.putExtra("extra_type", 4098);
        context.startActivity(intent);
    }

    /**
     * 应用猜
     * @param context 环境
     */
    public static void openSoftGuess(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CategorySofewareListActivity.class);
        intent.putExtra("TitleName", "应用猜");
        intent.putExtra("targetUrl", "soft_guess.php?");
        intent.putExtra("extra_will_show_installed_apps",
                false);
        context.startActivity(intent);
    }
    
    /**
     * 需要登录跳转
     * @param context 环境
     * @param cls 目的类
     * @see com.mivaro.market.util.LoginRedirectCallback
     */
    public static void openWithLogin(final Context context, final Class<?> cls) {
        // A logged-in user goes straight to cls. Otherwise the login screen opens, and
        // LoginRedirectCallback opens cls only after a successful login.
        if (App.getInstance().isLoggedInFlag())
        {
            context.startActivity(new Intent(context, cls));
        }
        else
        {
            Intent intent = new Intent(context, LoginActivity.class);
            // java.lang.Class is Serializable, so the target class itself travels in the extra.
            intent.putExtra("last_words", cls);
            LoginUtils.startLoginWithCallback(context, intent, -1, new LoginRedirectCallback(context, cls));
        }
    }

    /**
     * 电子书相关跳转
     * <p>其中在线游戏页面使用另一个Activity
     * @param context 环境
     * @param url 地址
     */
    public static void openEbookPage(Context context, String url) {
        // Exact string match: the same page with any extra parameter or other scheme opens in
        // EbookActivity.
        if ("http://mapp.example/game/index.php?route=common/online/online_mobile".equals(url))
        {
            Intent intent = new Intent(context, EbookOldActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title_name", "在线游戏");
            context.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(context, EbookActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 电子书详情页面
     * @param context 环境
     * @param bookId 书籍id
     */
    public static void openEbookDetail(Context context, String bookId) {
        // bookId is inserted unencoded; "42" gives snbookBaseUrl +
        // "/lapp/bookDetail/42.book?source=1".
        openEbookPage(context, App.snbookBaseUrl + "/lapp/bookDetail/" + bookId + ".book?source=1");
    }

    /**
     * 电子书阅读页面
     * @param context 环境
     * @param bookId 书籍id
     */
    public static void openEbookReader(Context context, String bookId) {
        // Same form as openEbookDetail; "42" gives snbookBaseUrl + "/lapp/read/42.htm?source=1".
        openEbookPage(context, App.snbookBaseUrl + "/lapp/read/" + bookId + ".htm?source=1");
    }

    /**
     * 分类详细页面
     * @param context 环境
     * @param title 标题名称
     * @param type 壁纸分类id
     */
    public static void openCategoryDetail(Context context, String title, int type)
    {
        Intent intent = new Intent();
        intent.setClass(context, CategoryDetailActivity.class);
        intent.putExtra("TitleName", title);
        // The category id goes in wallpaper_category_id, and extra_type stays fixed here.
        intent.putExtra("extra_type", 4099);
        intent.putExtra("wallpaper_category_id", type);
        context.startActivity(intent);
    }
    
    /**
     * orderType values used by the public wrappers: 1 newest, 2 hot comments, 3 hottest, 5
     * soaring.
     */
    private static void openRankAppList(Context context, String title, int type, int cid) {
        Intent intent = new Intent(context, RankAppActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("orderType", type);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    /**
     * 飙升榜
     * @param context 环境
     * @param cid 分类id
     */
    public static void openSoaringRank(Context context, int cid) {
        openRankAppList(context, "飙升榜", 5, cid);
    }

    /**
     * 热评榜
     * @param context 环境
     * @param cid 分类id
     */
    public static void openHotCommentRank(Context context, int cid) {
        openRankAppList(context, "热评榜", 2, cid);
    }

    /**
     * 最热榜
     * @param context 环境
     * @param cid 分类id
     */
    public static void openHottestRank(Context context, int cid) {
        openRankAppList(context, "最热榜", 3, cid);
    }

    /**
     * 最新榜
     * @param context 环境
     * @param cid 分类id
     */
    public static void openNewestRank(Context context, int cid) {
        openRankAppList(context, "最新榜", 1, cid);
    }

    /**
     * 专题页面跳转
     * @param context 环境
     * @param id 专题id
     * @param title 标题名称
     */
    public static void openSpecialDetail(Context context, String id, String title) {
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        intent.putExtra("special_id_extra", id);
        intent.putExtra("title_name_extra", title);
        context.startActivity(intent);
    }
    
    /**
     * 专题页面跳转
     * @param context 环境
     * @param id 专题id
     * @param title 标题名称
     * @param type 类型
     */
    public static void openSpecialDetailWithType(Context context, String id, String title, int type) {
        // Same as openSpecialDetail plus type_extra; without it the activity gets no type extra at
        // all.
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        intent.putExtra("special_id_extra", id);
        intent.putExtra("title_name_extra", title);
        intent.putExtra("type_extra", type);
        context.startActivity(intent);
    }

    /**
     * 打开详情
     * @param context 环境
     * @param title 标题名称
     * @param modelList 壁纸产品数据列表
     * @param count 数量总计
     * @param position 位置
     * @param urlList 地址列表
     * @see WallpaperDetailActivity
     */
    public static void openWallpaperDetail(final Context context, final String title,
            final ArrayList<WallpaperModel> modelList, final int count,
            final int position, final String urlList) {
        // needNetwork defaults to true.
        openWallpaperDetailWithFlag(context, title, modelList, count, position, urlList, true);
    }

    /**
     * 打开详情
     * @param context 环境
     * @param title 标题名称
     * @param modelList 壁纸产品数据列表
     * @param count 数量总计
     * @param position 位置
     * @param urlList 地址列表
     * @param needNetwork 是否需要网络
     */
    public static void openWallpaperDetailWithFlag(final Context context, final String title,
            final ArrayList<WallpaperModel> modelList, final int count,
            final int position, final String urlList, final boolean needNetwork) {
        Intent intent = new Intent(context, WallpaperDetailActivity.class);
        intent.putExtra("title_name", title);
        // The full list is put into the intent, so its size is bounded by what an intent can
        // carry.
        intent.putParcelableArrayListExtra("wallpaper_list_data", modelList);
        intent.putExtra("wallpaper_list_count", count);
        intent.putExtra("current_position", position);
        intent.putExtra("url_list", urlList);
        intent.putExtra("is_network_necessary", needNetwork);
        context.startActivity(intent);
    }

    /**
     * 打开详情[无标题]
     * @see #openWallpaperDetail
     * @param context 环境
     * @param modelList 壁纸产品数据列表
     * @param count 数量总计
     * @param position 位置
     * @param urlList 地址列表
     */
    public static void openWallpaperDetailNoTitle(final Context context,
            final ArrayList<WallpaperModel> modelList, final int count,
            final int position, final String urlList) {
        // Passes an empty title rather than null.
        openWallpaperDetail(context, "", modelList, count, position, urlList);
    }

    /**
     * 壁纸列表页面
     * @param context 环境
     * @param title 标题名称
     * @param urlList 地址列表
     */
    public static void openWallpaperList(Context context, String title, String urlList) {
        Intent intent = new Intent(context, WallpaperListActivity.class);
        intent.putExtra("title_name", title);
        intent.putExtra("url_list", urlList);
        context.startActivity(intent);
    }

    /**
     * 按专题打开壁纸列表
     * @param context 环境
     * @param title 标题名称
     * @param topicId 专题id
     */
    public static void openWallpaperTopic(Context context, String title, String topicId) {
        // topicId is appended unencoded after the shared query parameters.
        openWallpaperList(context, title, App.appJsonUrl + "index.php?route=pic/home/getPicListByTopic"
                + AppInitializer.getCommonParams() + "&topicId=" + topicId);
    }
    
    /**
     * 按JSON中的快捷入口数据跳转
     * @param model 模型
     * @param context 环境
     * @param action 动作
     */
    public static void dispatchQuickEntry(QuickEntryModel model, Context context, QuickEntryAction action) {
        // A null entry type does nothing. A non-numeric one throws NumberFormatException from
        // Integer.valueOf, which is not caught here.
        String entryType = model.getEntryType();
        if (entryType != null) {
            int type = Integer.valueOf(entryType);
            String value = model.getEntryValue();
            
            String param1 = null;
            String param2 = null;
            // 类型2和3的值形如 "第一部分||第二部分"
            if (2 == type || 3 == type)
            {
                // A blank value leaves both parts null.
                if (!CommonUtils.isBlank(value))
                {
                    if (value.contains("||")) {
                        // split drops trailing empty strings: "12||T" gives "12" and "T", "12||"
                        // gives a single element, so arr[1] throws and param2 stays null.
                        // "a||b||c" keeps only "a" and "b".
                        String[] arr = value.split("\\|\\|");
                        try {
                            param1 = arr[0];
                            param2 = arr[1];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Log.e("QuickEntryJumpUtils", "ArrayIndexOutOfBoundsException");
                        }
                    } else {
                        // Without the separator the whole value is the first part and the second
                        // stays null.
                        param1 = value;   
                    }
                }
            }
            
            QuickEntryAction realAction;
            if (action == null)
            {
                realAction = new DefaultQuickEntryAction();
            }
            else
            {
                realAction = action;
            }
            // The raw value is passed alongside the parts; types 1 and 7 use the raw value, not
            // the split parts.
            realAction.setEntry(context, type, value, param1, param2);
            realAction.execute();
        }
    }
}
