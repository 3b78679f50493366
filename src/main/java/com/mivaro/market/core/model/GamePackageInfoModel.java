/*
 * Holds the details of one game gift offer. These cover the app's icon, description, package and
 * download info, plus gift data such as the prop name, validity text, estimated value, status,
 * exchange flag and code serial number. It maps onto BaseApkModel the same way
 * GamePackageHisInfoModel does: apkDownloadPath serves both the download and complete path, and
 * MD5, numeric size and sales id are fixed at null or zero. Unlike that class, the apk id and name
 * have their own fields, and id is an int serial rather than the apk id.
 */
package com.mivaro.market.core.model;

/**
 * 本类功能：游戏礼包应用详情实体类
 */
public class GamePackageInfoModel extends BaseApkModel {
    private String icon;// 应用图标
    private String intro;// 应用说明
    private String brilliant;// 一句话精彩点评
    private String effective_number;// 有效期
    private String prop_name;// 道具名称
    private String pack;// 包名

    /**
     * Kept as text, so no numeric parsing or formatting happens here.
     */
    private String money;// 游戏估价

    /**
     * Raw int code; this class declares no constants for its values.
     */
    private int status;// 标识状态

    /**
     * Raw int code, stored and returned without interpretation.
     */
    private int exchange_flag;// 是否需要兑换

    private int type_id;

    /**
     * There are two pairs of time fields, starttime/endtime and starttime1/endtime1, each set and
     * read independently; nothing keeps the pairs in step.
     */
    private long starttime;

    private long endtime;

    private String actintro;

    private String apkId;
    private String apkDownloadPath;
    private String apkName;
    private String apkVerName;
    private int apkVerNum;
    private long starttime1; // 开始日期
    private long endtime1; // 截至日期
    /**
     * An int here, whereas GamePackageHisInfoModel.id is a String holding the apk id; getId never
     * feeds getApkId.
     */
    private int id;// 礼包码的序列号
    private String apkSize;

    public String getActintro() {
        return actintro;
    }

    @Override
    public String getApkCompletePath() {
        // Same field as getDownLoadpath and getApkDownloadPath, so one setter changes all three.
        return apkDownloadPath;
    }

    public String getApkDownloadPath() {
        return apkDownloadPath;
    }

    @Override
    public String getApkIconPath() {
        // The icon field doubles as the apk icon path.
        return icon;
    }

    @Override
    public String getApkId() {
        return apkId;
    }

    @Override
    public String getApkMD5() {
        return null;
    }

    @Override
    public String getApkName() {
        return apkName;
    }

    @Override
    public String getApkPackageName() {
        return pack;
    }

    @Override
    public String getApkSize() {
        return apkSize;
    }

    @Override
    public long getApkSizelong() {
        // Always 0 even when apkSize is set; the size exists only as the apkSize text.
        return 0;
    }

    public String getApkVerName() {
        return apkVerName;
    }

    public int getApkVerNum() {
        return apkVerNum;
    }

    @Override
    public int getApkVersionCode() {
        return apkVerNum;
    }

    @Override
    public String getApkVersionName() {
        return apkVerName;
    }

    public String getBrilliant() {
        return brilliant;
    }

    @Override
    public String getDownLoadpath() {
        return apkDownloadPath;
    }

    public String getEffective_number() {
        return effective_number;
    }

    public long getEndtime() {
        return endtime;
    }

    public long getEndtime1() {
        return endtime1;
    }

    public int getExchange_flag() {
        return exchange_flag;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getMoney() {
        return money;
    }

    public String getPack() {
        return pack;
    }

    public String getProp_name() {
        return prop_name;
    }

    @Override
    public int getSalesID() {
        // Fixed at 0, since no field stores a sales id.
        return 0;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getStarttime1() {
        return starttime1;
    }

    public int getStatus() {
        return status;
    }

    public int getType_id() {
        return type_id;
    }

    public void setActintro(String actintro) {
        this.actintro = actintro;
    }

    public void setApkDownloadPath(String apkDownloadPath) {
        this.apkDownloadPath = apkDownloadPath;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkVerName(String apkVerName) {
        this.apkVerName = apkVerName;
    }

    public void setApkVerNum(int apkVerNum) {
        this.apkVerNum = apkVerNum;
    }

    public void setBrilliant(String brilliant) {
        this.brilliant = brilliant;
    }

    public void setEffective_number(String effective_number) {
        this.effective_number = effective_number;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setEndtime1(long endtime1) {
        this.endtime1 = endtime1;
    }

    public void setExchange_flag(int exchange_flag) {
        this.exchange_flag = exchange_flag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setProp_name(String prop_name) {
        this.prop_name = prop_name;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setStarttime1(long starttime1) {
        this.starttime1 = starttime1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

}
