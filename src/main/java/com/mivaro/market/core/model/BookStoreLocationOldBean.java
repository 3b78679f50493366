/*
 * Parses the first-version e-book store link, written as operate:{json}, into an operate name plus
 * many optional book, search, order and display fields. The constructor URL-decodes the link,
 * takes the first PATTERN match, keeps the word before the separator as operate and passes the
 * brace-enclosed JSON to parseData, which copies each key that is present. The String constants
 * are operate words, and the int constants name values of completeFlag, vScreen and openType.
 * Fields whose key is absent stay null or 0, so 0 also means "not given" for every int field.
 */
package com.mivaro.market.core.model;

import android.util.Log;

import com.mivaro.market.util.LogUtil;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子书城定位数据bean类(第一版)
 * 
 */
public class BookStoreLocationOldBean {
    /**
     * Same tag text as BookStoreLocationBean, so log lines from both classes appear under one tag.
     */
    private static final String TAG = "BookStoreLocationBean";

    //电子书城链接的正则表达式:([a-zA-Z0-9]{0,})[\s]{0,}[:|：][\s]{0,}(\{([\s\S]{0,})\})
    private static final Pattern PATTERN = Pattern
            .compile("([a-zA-Z0-9]{0,})[\\s]{0,}[:|：][\\s]{0,}(\\{([\\s\\S]{0,})\\})");
    private static final String PATTERNSTR = "([a-zA-Z0-9]{0,})[\\s]{0,}[:|：][\\s]{0,}(\\{([\\s\\S]{0,})\\})";
    
    /**下载*/
    public static final String OPERATE_CTRL_DOWNLOAD = "snbookctrlandroiddownload";
    /**试读*/
    public static final String OPERATE_CTRL_TRIAL_READ = "snbookctrlandroidtrialread";
    /**购买*/
    public static final String OPERATE_CTRL_BUY = "snbookctrlandroidbuy";
    /**分享*/
    public static final String OPERATE_CTRL_BOOK_SHARE = "snbookctrlandroidbookshare";
    /**弹出提示*/
    public static final String OPERATE_CTRL_ALERT = "snbookctrlandroidalert";
    
    /**安卓栏目列表页瀑布流栏目跳转方法*/
    public static final String OPERATE_COLUMN_PAGE_GOTO = "snbookandroidcolumnpagegoto";
    
    /**安卓分类列表页瀑布流分类跳转方法*/
    public static final String OPERATE_CATEGORY_PAGE_GOTO = "snbookandroidcategorypagegoto";

    /**安卓搜索页跳转方法*/
    public static final String OPERATE_SEARCH_PAGE_GOTO = "snbookandroidsearchpagegoto";
    
    /**搜索输入框开始搜索*/
    public static final String OPERATE_SEARCH_START_SEARCH="snbookctrlandroidstartsearch";
    
    /**搜索联想词下拉加载收藏夹*/
    public static final String OPERATE_SEARCH_COLLECTION="snbookandroidsearchcollection";
    
    /** 正文页获取登录态*/
    public static final String OPERATE_LOGIN="snbookandroidlogin";
    
    /**书库首页跳转方法*/
    public static final String OPERATE_BOOKSTORE_PAGE_GOTO = "snbookandroidbookstorepagegoto";
    
    /**排行页跳转方法*/
    public static final String OPERATE_RANK_PAGE_GOTO="snbookandroidrankpagegoto";
    
    /** 下载*/
    public static final String OPERATE_PAGE_DOWNLOAD = "download";

    /** 打开一本书,根据状态以不同的方式打开*/
    public static final String OPERATE_OPEN_BOOK = "openbook";
    
    /** 创建订单*/
    public static final String OPERATE_CREATE_ORDER = "snbookctrlandroidcreateorder";

    /**书籍类型筛选*/
    public static final String OPERATE_TYPE_DATA="snbookandroidtypedata";
    
    /**快书k购买按钮*/
    public static final String OPERATE_EPAY="snbookctrlandroidsnpay";
    
    /**     购买充值*/
    public static final String OPERATE_RECHARGE="snbookandroidrecharge";
    
    /**b2c支付*/
    public static final String OPERATE_UPAY="snbookctrlandroiduppay";
    
    /**开放apk跳转*/
    public static final String SN_MARKET_PAGE_GOTO="snmarketandroidpagegoto";
    
    /**
     * Like every operate constant here, this value uses only ASCII letters, which PATTERN's first
     * group needs to capture the whole word.
     */
    public static final String OPERATE_UPPAY_POINT="snbookctrlandroiduppaypoint";
    
    public static final String OPERATE_SNPAY_POINT="snbookctrlandroidsnpaypoint";
    
    public static final String OPERATE_POINT_PAY_SUCCESS="snbookctrlandroidpointpaysuccess";
    
    public static final String OPERATE_POINT_PAY_FAILED="snbookctrlandroidpointpayfailed";
    
    
    /**分页场景跳转*/
    public static final String OPERATE_PAGE_GOTO_EPP = "snbookandroidpagegotoepp";
    
    /**
     * Null when the link did not match PATTERN; an empty string when the separator had no word in
     * front of it.
     */
    private String operate = null;
    private String type = null;
    private String title = null;
    private String url = null;

    private String bookId = null;
    private String from = null;
    private String fromDetail = null;
    // 章节信息
    private int chapterNums;
    private String author = null;
    private String cover = null;
    private String downloadUrl = null;
    private int bookType;
    /**
     * Raw optInt result; COMPLETE_FLAG_SERIALIZE (1) and COMPLETE_FLAG_OVER (2) are the named
     * values, and 0 means the key was absent or not numeric.
     */
    private int completeFlag;
    /**
     * Filled from the key "keywords"; the separate keyword field comes from "keyword", so a link
     * may set either, both or neither.
     */
    private String keywords = null;
    private String msg=null;
    private int id;
    private int pageNum;
    private String keyword=null;
    private int nums;
    private String orderId=null;
    /**
     * Kept as text rather than parsed, so a string value such as "1.50" keeps its exact form.
     */
    private String price;
    /**
     * Filled from the JSON key "isvScreen"; an absent key leaves 0, which equals
     * SCREEN_TYPE_VERTICAL.
     */
    private int vScreen;
    /**
     * 0 when the key is absent, which equals OPEN_TYPE_WEBVIEW; OPEN_TYPE_BROWSER is 1.
     */
    private int openType;
    
    /**竖屏开屏广告*/
    public static final int SCREEN_TYPE_VERTICAL=0;
    
    /**横屏开屏广告*/
    public static final int SCREEN_TYPE_HORIZONTAL=1;
    
    /**小说正文完结标志-连载*/
    public static final int COMPLETE_FLAG_SERIALIZE=1;
    
    /**小说正文完结标志-完结*/
    public static final int COMPLETE_FLAG_OVER=2;
    
    /**弹窗外部浏览器打开*/
    public static final int OPEN_TYPE_BROWSER=1;
    
    /**弹窗内部webview打开*/
    public static final int OPEN_TYPE_WEBVIEW=0;
    

    /**
     * 依据链接创建电子书城跳转页面的bean
     * 
     * @param bookStoreLocationUrl
     */
    public BookStoreLocationOldBean(String bookStoreLocationUrl) {
        // Only IllegalArgumentException, such as a '%' without two hex digits after it, is caught;
        // then the assignment is skipped and the undecoded link is matched, while a null link
        // makes decode throw out of the constructor.
        try {
            bookStoreLocationUrl= URLDecoder.decode(bookStoreLocationUrl);
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        LogUtil.debug(TAG,"BookStoreLocationBean decodeUrl="+bookStoreLocationUrl);
        // find() takes the earliest match, so in "app:snbookandroidlogin:{"id":"3"}" the "app:"
        // prefix fails because no '{' follows its colon, and operate becomes "snbookandroidlogin".
        Matcher matcher = PATTERN.matcher(bookStoreLocationUrl);
        if (matcher.find()) {
            // group(1) may be empty, e.g. the link ":{}" gives operate "" and an empty JSON
            // object.
            this.operate = matcher.group(1);
            // The brace part is greedy, so it spans from the '{' after the separator to the last
            // '}' in the whole link, including any text between inner closing braces.
            parseData(matcher.group(2));
        } else {
            // On no match every field keeps its default and the constructor still returns
            // normally.
            Log.e(TAG, "parse url error");
        }
    }

    /**
     * 解析具体数据
     * @param data JSON数据
     */
    private void parseData(String data) {
        JSONObject jsonObject;
        try {
            // Keys are read in this order. optInt accepts numeric strings such as "12"; a value
            // like "x" leaves that field at 0 and later keys are still read. For
            // {"bookId":"7","chapterNums":"x","author":"a"}, bookId becomes "7" and author
            // becomes "a".
            jsonObject = new JSONObject(data);
            if (jsonObject.has("type")) {
                this.type = jsonObject.getString("type");
            }
            if (jsonObject.has("title")) {
                this.title = jsonObject.getString("title");
            }
            if (jsonObject.has("url")) {
                this.url = jsonObject.getString("url");
            }
            if (jsonObject.has("bookId")) {
                this.bookId = jsonObject.getString("bookId");
            }
            if (jsonObject.has("from")) {
                this.from = jsonObject.getString("from");
            }
            if (jsonObject.has("fromDetail")) {
                this.fromDetail = jsonObject.getString("fromDetail");
            }
            if (jsonObject.has("chapterNums")) {
                // optInt truncates a number such as 3.9 to 3; the eight int fields use it, and
                // every other key uses getString.
                this.chapterNums = jsonObject.optInt("chapterNums");
            }
            if (jsonObject.has("author")) {
                this.author = jsonObject.getString("author");
            }
            if (jsonObject.has("cover")) {
                this.cover = jsonObject.getString("cover");
            }
            if (jsonObject.has("downloadUrl")) {
                this.downloadUrl = jsonObject.getString("downloadUrl");
            }
            if (jsonObject.has("bookType")) {
                this.bookType = jsonObject.optInt("bookType");
            }
            if (jsonObject.has("completeFlag")) {
                this.completeFlag = jsonObject.optInt("completeFlag");
            }
            if(jsonObject.has("keywords")){
                this.keywords=jsonObject.getString("keywords");
            }
            
            if(jsonObject.has("msg")){
                this.msg=jsonObject.getString("msg");
            }
            
            if (jsonObject.has("id")) {
                this.id = jsonObject.optInt("id");
            }
            
            if(jsonObject.has("pageNum")){
                this.pageNum=jsonObject.optInt("pageNum");
            }
            
            if (jsonObject.has("keyword")) {
                this.keyword = jsonObject.getString("keyword");
            }
            if (jsonObject.has("nums")) {
                this.nums = jsonObject.optInt("nums");
            }
            
            if(jsonObject.has("orderId")){
                this.orderId=jsonObject.getString("orderId");
            }
            if(jsonObject.has("title")){
                this.title=jsonObject.getString("title");
            }
            if(jsonObject.has("price")){
                this.price=jsonObject.getString("price");
            }
            if (jsonObject.has("openType")) {
                this.openType = jsonObject.optInt("openType");
            }
            // The JSON key is "isvScreen", while the field and its getter use the name vScreen.
            if (jsonObject.has("isvScreen")) {
                this.vScreen = jsonObject.optInt("isvScreen");
            }
        } catch (JSONException e) {
            // Malformed JSON fails in the JSONObject constructor before any key is read, so no
            // JSON field is set; the trace is printed and the caller never sees the error.
            e.printStackTrace();
        }
    }

    /**
     * @return the keywords
     */
    public String getKeywords() {
        return keywords;
    }
    /**
     * @return the operate
     */
    public String getOperate() {
        return operate;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }
    /**
     * 0 when "id" was absent or not numeric, the same as a real id of 0.
     */
    public int getId() {
        return id;
    }
    /**
     * @return the bookId
     */
    public String getBookId() {
        return bookId;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }
    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }
    
    public int getPageNum() {
        return pageNum;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * @return the from
     */
    public String getFrom() {
        return from;
    }

    /**
     * @return the fromDetail
     */
    public String getFromDetail() {
        return fromDetail;
    }

    /**
     * @return the chapterNums
     */
    public int getChapterNums() {
        return chapterNums;
    }

    /**
     * @return the author
     */
    public String getAuthor() {
        return author;
    }

    /**
     * @return the cover
     */
    public String getCover() {
        return cover;
    }

    /**
     * @return the downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * @return the bookType
     */
    public int getBookType() {
        return bookType;
    }

    /**
     * @return the completeFlag
     */
    public int getCompleteFlag() {
        // Compare against COMPLETE_FLAG_SERIALIZE and COMPLETE_FLAG_OVER; 0 matches neither.
        return completeFlag;
    }

    /**
     * @return the nums
     */
    public int getNums() {
        return nums;
    }

    /**
     * @return the orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @return the price
     */
    public String getPrice() {
        return price;
    }
    
    /**
     * Returns the value parsed from "isvScreen"; it is 0 both for a vertical screen and for a link
     * without that key.
     */
    public int getvScreen() {
        return vScreen;
    }
    
    /**
     * 0 means OPEN_TYPE_WEBVIEW and is also returned when the link gave no openType.
     */
    public int getOpenType(){
        return openType;
    }

}
