/*
 * Holds one saved game-gift record: the app it belongs to, the gift code and its content, a start
 * and end time, and download details for the app. It adapts these fields to BaseApkModel: id,
 * name, icon, pack, apkSize, apkVerName and apkVerNum back the matching apk getters.
 * apkDownloadPath serves as both the complete path and the download path. MD5, numeric size and
 * sales id have no backing field and return null or zero.
 */
package com.mivaro.market.core.model;

/**
 * 本类功能：游戏礼包历史记录实体类
 */
public class GamePackageHisInfoModel extends BaseApkModel {
    /**
     * Raw long values stored as set; the class never compares them with each other or with the
     * current time.
     */
    private long starttime;
    private long endtime;
    private String id;// apkid
    private String name;// apkname
    private String icon;// 图标
    /**
     * Kept apart from apkDownloadPath and not returned by any BaseApkModel getter.
     */
    private String path;// 存放路径
    private String number;// 礼包码序列号
    private String intro;// 礼包内容
    private String actintro;
    private String pack;// 包名
    private int softfrom;
    private int anzhi_softid;
    private String apkDownloadPath;
    private String apkVerName;
    private int apkVerNum;
    private String apkSize;

    public String getActintro() {
        return actintro;
    }

    public int getAnzhi_softid() {
        return anzhi_softid;
    }

    @Override
    public String getApkCompletePath() {
        return apkDownloadPath;
    }

    public String getApkDownloadPath() {
        return apkDownloadPath;
    }

    @Override
    public String getApkIconPath() {
        return icon;
    }

    @Override
    public String getApkId() {
        return id;
    }

    @Override
    public String getApkMD5() {
        return null;
    }

    @Override
    public String getApkName() {
        return name;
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
        // Version code and name come from apkVerNum and apkVerName, which also have their own
        // accessors.
        return apkVerNum;
    }

    @Override
    public String getApkVersionName() {
        return apkVerName;
    }

    @Override
    public String getDownLoadpath() {
        return apkDownloadPath;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPack() {
        return pack;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getSalesID() {
        // Fixed at 0, since no field stores a sales id.
        return 0;
    }

    public int getSoftfrom() {
        return softfrom;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setActintro(String actintro) {
        this.actintro = actintro;
    }

    public void setAnzhi_softid(int anzhi_softid) {
        this.anzhi_softid = anzhi_softid;
    }

    public void setApkDownloadPath(String apkDownloadPath) {
        this.apkDownloadPath = apkDownloadPath;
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

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSoftfrom(int softfrom) {
        this.softfrom = softfrom;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

}
