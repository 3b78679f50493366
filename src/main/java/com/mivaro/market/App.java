/*
 * Holds process-wide state for the store app: server addresses derived when the class loads,
 * display metrics, device ids, and the shared download, HTTP and database objects. onCreate fills
 * the static paths and metrics, builds the ModelDatabase with DbUpgrader, installs itself as the
 * default uncaught-exception handler and registers PackageReceiver for package broadcasts. Static
 * getters and getInstance expose this state, so callers must run after onCreate; getHttpClient
 * builds its DownloadManager lazily on first use. Login state is not kept here but read and
 * written through LoginUtils.
 */
package com.mivaro.market;

import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivaro.market.core.broadcast.ApkFileObserver;
import com.mivaro.market.core.broadcast.PackageReceiver;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.ModelDatabaseConfig;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.DbUpgradeListener;
import com.mivaro.market.core.framework.download.DownloadConfig;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadManagerBuilder;
import com.mivaro.market.util.AppInitializer;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.LoginUtils;

import java.net.URI;

public class App extends Application implements Thread.UncaughtExceptionHandler {
    public static int appVersionCode;
    private static float density;
    /**
     * apkDirectory, clientId, channel, shareReceivePath, cachePath and tempPath stay null until
     * onCreate assigns them, so code reading them must run after the Application is created.
     */
    public static String apkDirectory;
    public static String clientId;
    public static String channel;
    public static String shareReceivePath;
    public static String cachePath;
    public static String tempPath;
    /**
     * -Dmarket.server=http://127.0.0.1:PORT points every server address below, and every fixed IP
     * address the code names, at this machine (see localUrl and localHost). Unset, the code's own
     * addresses are used.
     */
    private static final String localServer = System.getProperty("market.server");
    /**
     * Static field initializers run in textual order, so localServer has to stay declared above
     * the first localUrl call; placed lower, it would still be null there and every address would
     * keep its built-in host.
     */
    public static String apiBaseUrl = localUrl("http://api.appstore.example/index.php?route=api/");
    public static String appJsonUrl = localUrl("http://json.appstore.example/");
    /**
     * A fixed IP address in a URL is mapped the same way: with market.server set, the IP stays as
     * the first path segment after the local server.
     */
    public static String innerApiBaseUrl = localUrl("http://203.0.113.55/app_inner/index.php?route=api/");
    public static boolean debugFlag = true;
    public static String snbookBaseUrl = localUrl("http://books.appstore.example/m");
    @Deprecated
    public static String messageUrl = localUrl("http://msg.appstore.example/mms/getMessageAppStore.do");
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE2aunhLVwLp0rsXhRhpkoaKHIt2kaFoaiwVzn98BApxEs3wmyf9w1YrZBFlm9L4JNjzT+X1KFbAEbnHuqZArys06KedkwlhsdSXjFDJgSi7PyN/bmnbXptvL0BNJKatwGRo9I/hVAP42i/HdecWhrlUcmT/TJk2cznKXhoNq2WQIDAQAB";
    public static String passportUrl = localUrl("https://passport.appstore.example/");
    public static String authUrl = localUrl("http://app.appstore.example/auth.php?");
    public static String snbookHost = "books.appstore.example";
    public static String bookSearchUrl = localUrl("http://books.appstore.example/suBook-search/subookSearch.do?");
    public static String storeUrl = localUrl("https://www.appstore.example/webapp/wcs/stores/servlet/");
    public static String imageCodeUrl = localUrl("http://vcs.appstore.example/vcs/imageCode.htm?");
    /**
     * Appends to snbookBaseUrl, which is declared above and already mapped, so it is not passed
     * through localUrl again; bookReadUrl works the same way.
     */
    public static String bookShelfUrl = (App.snbookBaseUrl + "/l/shelf/myBookShelf.api?source=1");
    public static String bookReadUrl = (App.snbookBaseUrl + "/lapp/read/");
    public static String noticeUrl = localUrl("http://json.appstore.example/notice.php");
    public static String downloadStatUrl = localUrl("http://json.appstore.example/DownloadStatistics.php");
    public static String addMsgUrl = (App.apiBaseUrl + "addmsg/android");
    public static String commentsUrl = (App.apiBaseUrl + "comments/android");
    /**
     * Ends in "&pack=" so a package name can be appended directly; appDetailUrl and recommendUrl
     * end in "&" for further query parameters.
     */
    public static String appScoreUrl = (App.apiBaseUrl + "app_score/android&pack=");
    public static String appDetailUrl = (App.apiBaseUrl + "app_detail/android&");
    public static String recommendUrl = (App.apiBaseUrl + "recommend/android&");
    public static String loginUrl = (App.apiBaseUrl + "login");
    public static boolean logEnabled = false;
    /**
     * Assigned in the static block below together with feedbackUrl and downStatUrl, which are
     * final and so must be set exactly once there.
     */
    public static String appUpdateUrl;
    public static final String feedbackUrl;
    public static final String downStatUrl;
    public static String mobileHomeUrl = localUrl("http://m.appstore.example/");
    private static App instance;
    private static float scaledDensity;
    private static int screenHeight;
    private static int screenWidth;
    /**
     * Built on the first getHttpClient call and then shared for the life of the process.
     */
    private static DownloadManager network;
    /**
     * Created during construction with this instance and handed to the ModelDatabase config in
     * onCreate, which calls it on schema upgrades.
     */
    private DbUpgradeListener dbUpgrader = new DbUpgrader(this);
    private String androidId;
    private HttpClient2 dataManager;
    private DisplayMetrics displayMetrics;
    private PackageInfo packageInfo;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * The ModelDatabase built in onCreate; PackageReceiver's static initializer reads it through
     * getDownloadManager.
     */
    private ModelDatabase downloadManager;
    private ApkFileObserver apkFileObserver;
    private String imei;

    static {
        // Runs after all field initializers above it, so apiBaseUrl already holds its mapped value
        // here.
        App.appUpdateUrl = (App.apiBaseUrl + "app_update/android_single");
        feedbackUrl = App.apiBaseUrl + "feedback/android";
        downStatUrl = App.apiBaseUrl + "down_stat/android";
    }

    /**
     * With market.server set, http(s)://host/path becomes market.server + "/host/path": the host
     * stays as the first path segment, so the local server can tell the hosts apart.
     */
    static String localUrl(final String url) {
        if (localServer == null) {
            return url;
        }
        return localServer + "/" + url.substring(url.indexOf("//") + 2);
    }

    /**
     * A fixed IP address the code connects to; with market.server set, that server's host.
     */
    public static String localHost(final String ip) {
        return localServer == null ? ip : URI.create(localServer).getHost();
    }

    public static void setUsername(final String username) {
        LoginUtils.saveLogonId(username);
    }

    public static void setLoggedIn(final boolean b) {
        LoginUtils.saveLoginSuccess(b);
    }

    public static int getScreenWidth() {
        return App.screenWidth;
    }

    public static void setPassword(final String loginPassword) {
        LoginUtils.saveLoginPassword(loginPassword);
    }

    public static int getScreenHeight() {
        return App.screenHeight;
    }

    public static App getInstance() {
        return App.instance;
    }

    public static float getDensity() {
        return App.density;
    }

    public static float getScaledDensity() {
        return App.scaledDensity;
    }

    public static String getUsername() {
        return LoginUtils.getLogonId();
    }

    /**
     * Returns what LoginUtils stores as the login password.
     */
    public static String getUserToken() {
        return LoginUtils.getLoginPassword();
    }

    /**
     * Reads the saved login-success flag, which setLoggedIn writes and uncaughtException resets to
     * false.
     */
    public static boolean isLoggedInFlag() {
        return LoginUtils.isLoggedIn();
    }

    /**
     * Needs both a stored logon id and a stored password; TextUtils.isEmpty treats null and ""
     * alike, so either one missing gives false even when the login flag is true.
     */
    public static boolean isSignedIn() {
        final String logonId = LoginUtils.getLogonId();
        final String loginPassword = LoginUtils.getLoginPassword();
        return !TextUtils.isEmpty(logonId) && !TextUtils.isEmpty(loginPassword);
    }

    /**
     * Lazily builds one shared DownloadManager with the Application instance as its context, so
     * the first call must come after onCreate has set instance.
     */
    public static DownloadManager getHttpClient() {
        if (App.network == null) {
            final DownloadManagerBuilder builder = new DownloadManagerBuilder().setContext(App.instance);
            // Passes DownloadConfig's current maxConcurrent and priority values back through their
            // setters before the manager is built.
            DownloadConfig.setMaxConcurrent(DownloadConfig.maxConcurrent);
            DownloadConfig.setPriority(DownloadConfig.priority);
            App.network = builder.build();
        }
        return App.network;
    }

    public final ModelDatabase getDownloadManager() {
        return this.downloadManager;
    }

    public final ApkFileObserver getApkFileObserver() {
        return this.apkFileObserver;
    }

    /**
     * Clears the stored user info, drops pending requests and shuts down the shared HttpClient2;
     * uncaughtException does the same request cleanup.
     */
    public final void clearCache() {
        LoginUtils.clearUserInfo();
        this.dataManager.clearRequests();
        this.dataManager.shutdown();
    }

    public final int getVersionCode() {
        return this.packageInfo.versionCode;
    }

    public final String getVersionName() {
        return this.packageInfo.versionName;
    }

    public final String getAndroidId() {
        return this.androidId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: getHttpClient, AccountActions, PackageReceiver and ApkFileObserver reach the
        // app through getInstance, and the IMEI lookup below reads this field directly.
        App.instance = this;
        AppInitializer.init();
        App.apkDirectory = ApkUtils.getApkDirectory();
        App.clientId = ApkUtils.getStartAdDirectory();
        App.channel = ApkUtils.getChannelName();
        App.shareReceivePath = ApkUtils.getShareDirectory();
        App.cachePath = ApkUtils.getCacheDirectory();
        // tempPath is the app's own cache directory from Context, while cachePath comes from
        // ApkUtils.
        App.tempPath = this.getCacheDir().getAbsolutePath();
        // Built after apkDirectory is assigned, since the observer watches that path.
        this.apkFileObserver = new ApkFileObserver(App.apkDirectory);
        this.displayMetrics = this.getResources().getDisplayMetrics();
        App.density = this.displayMetrics.density;
        App.scaledDensity = this.displayMetrics.scaledDensity;
        App.screenHeight = this.displayMetrics.heightPixels;
        App.screenWidth = this.displayMetrics.widthPixels;
        this.dataManager = HttpClient2.getInstance();
        try {
            // If the own-package lookup throws NameNotFoundException, packageInfo stays null.
            this.packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        this.androidId = Settings.Secure.getString(this.getContentResolver(), "android_id");
        this.imei = ((TelephonyManager) App.instance.getSystemService("phone")).getDeviceId();
        try {
            // A second lookup fills the static appVersionCode; on failure it keeps its default of
            // 0.
            App.appVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Must come before the PackageReceiver is created below, because that class's static
        // initializer reads this database once when the class loads.
        this.downloadManager = ModelDatabase.create(new ModelDatabaseConfig(this).withDefaults().setUpgradeListener(this.dbUpgrader));
        // The previous default handler is saved before this instance replaces it, so
        // uncaughtException can pass each crash on to it afterwards.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        final IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI, and an IntentFilter with no data scheme
        // does not match intents that have data, so the scheme is required for these three actions
        // to arrive.
        intentFilter.addDataScheme("package");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        this.registerReceiver(new PackageReceiver(), intentFilter);
    }

    public final String getImei() {
        return this.imei;
    }

    public final HttpClient2 getDataManager() {
        return this.dataManager;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable t) {
        // Marks the login as not successful and stops HttpClient2 work, then hands the exception
        // to the saved handler so the platform's normal crash handling still runs.
        LoginUtils.saveLoginSuccess(false);
        this.dataManager.clearRequests();
        this.dataManager.shutdown();
        this.defaultHandler.uncaughtException(thread, t);
    }
}
