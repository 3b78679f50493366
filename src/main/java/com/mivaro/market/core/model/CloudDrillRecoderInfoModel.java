/*
 * Plain mutable record of one submitted entry with unchecked getters and setters; every field
 * defaults to null or 0 until its setter is called.
 */
package com.mivaro.market.core.model;

public class CloudDrillRecoderInfoModel {
    /**
     * brilliant and brilliant_name are set separately, and nothing keeps the name in step with the
     * number.
     */
    private int brilliant;  // 兑奶表现
    private String brilliant_name;  // 兑奶表现
    /**
     * Held as a long; the class does no conversion or range check on it.
     */
    private long ctime;     //提交兑奶时间（时间戳）
    private String cust_num;    // 用户id
    /**
     * 0 until setId is called, so 0 also marks a record that has no id yet.
     */
    private int id;         // 记录主键
    private String registryname;    // 铺货员姓名
    private String remark;          // 留言

    public int getBrilliant() {
        return brilliant;
    }

    public String getBrilliant_name() {
        return brilliant_name;
    }

    public long getCtime() {
        return ctime;
    }

    public String getCust_num() {
        return cust_num;
    }

    public int getId() {
        return id;
    }

    public String getRegistryname() {
        return registryname;
    }

    public String getRemark() {
        return remark;
    }

    public void setBrilliant(int brilliant) {
        this.brilliant = brilliant;
    }

    public void setBrilliant_name(String brilliant_name) {
        this.brilliant_name = brilliant_name;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setCust_num(String cust_num) {
        this.cust_num = cust_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegistryname(String registryname) {
        this.registryname = registryname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
