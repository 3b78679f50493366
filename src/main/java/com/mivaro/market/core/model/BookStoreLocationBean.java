/*
 * Parses an e-book store link written as operate:{json} into an operate name and optional type,
 * url and msg values. The constructor URL-decodes the link, takes the first PATTERN match, keeps
 * the word before the separator as operate and hands the brace-enclosed part to parseData. If the
 * link does not match, the JSON is malformed or a key is missing, the matching fields stay null.
 * The OPERATE_ constants are operate words; each consists only of ASCII letters, as PATTERN's
 * first group requires.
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
 * 电子书城定位数据bean类
 * 
 */
public class BookStoreLocationBean {
    private static final String TAG = "BookStoreLocationBean";

    // 电子书城链接的正则表达式:([a-zA-Z0-9]{0,})[\s]{0,}[:|：][\s]{0,}(\{([\s\S]{0,})\})
    private static final Pattern PATTERN = Pattern
            .compile("([a-zA-Z0-9]{0,})[\\s]{0,}[:|：][\\s]{0,}(\\{([\\s\\S]{0,})\\})");
    private static final String PATTERNSTR = "([a-zA-Z0-9]{0,})[\\s]{0,}[:|：][\\s]{0,}(\\{([\\s\\S]{0,})\\})";

    /**刷新页面*/
    public static final String OPERATE_REFRESH = "snookrefresh";
    /**登录*/
    public static final String OPERATE_LOGIN = "snbooklogin";
    /**返回*/
    public static final String OPERATE_GO_BACK = "snbookgoback";
    
    /**
     * Set only from a successful match; null means the link did not match, and an empty string
     * means the separator had no word before it.
     */
    private String operate = null;
    private String type = null;
    private String url = null;
    private String msg=null;

    /**
     * 依据链接创建电子书城跳转页面的bean
     * 
     * @param bookStoreLocationUrl
     */
    public BookStoreLocationBean(String bookStoreLocationUrl) {
        // The one-argument decode uses the platform charset and turns '+' into a space; a null
        // argument throws out of this constructor, and a malformed '%' escape leaves the text undecoded.
        String decodeUrl;
        try {
            decodeUrl = URLDecoder.decode(bookStoreLocationUrl);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "decode url error");
            decodeUrl = bookStoreLocationUrl;
        }
        LogUtil.debug(TAG,"BookStoreLocationBean decodeUrl="+decodeUrl);
        // PATTERN accepts an optional run of ASCII letters and digits, optional whitespace, one of
        // ':', '|' or full-width '：', optional whitespace and then a brace block; find() takes the
        // earliest match, so in "app:snbookgoback:{}" the "app:" prefix fails because no '{'
        // follows it, and operate becomes "snbookgoback".
        Matcher matcher = PATTERN.matcher(decodeUrl);
        if (matcher.find()) {
            this.operate = matcher.group(1);
            // The brace part is greedy, so group 2 runs from the '{' after the separator to the
            // last '}' anywhere in the link, inner closing braces included.
            parseData(matcher.group(2));
        } else {
            Log.e(TAG, "parse url error");
        }
    }

    /**
     * 解析具体数据
     * 
     * @param data JSON数据
     */
    private void parseData(String data) {
        JSONObject jsonObject;
        // If the JSONObject constructor rejects the text, none of type, url or msg is set; the
        // exception is only printed and never reaches the caller.
        try {
            jsonObject = new JSONObject(data);
            // Each key is read only when has() finds it, so a link carrying just {"url":"u"}
            // leaves type and msg null.
            if (jsonObject.has("type")) {
                this.type = jsonObject.getString("type");
            }
            if (jsonObject.has("url")) {
                this.url = jsonObject.getString("url");
            }
            if (jsonObject.has("msg")) {
                this.msg = jsonObject.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

}
