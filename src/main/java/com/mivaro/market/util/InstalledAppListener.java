package com.mivaro.market.util;

import com.mivaro.market.core.model.InstalledAppInfoModel;

import java.util.List;

/**
 * 获取已安装软件
 */
public interface InstalledAppListener {
    /**
     * 开始
     */
    public void onLoadStart();
    
    /**
     * 完成加载
     * 
     * @param localApkList 已安装软件列表
     */
    public void onLoadFinished(List<InstalledAppInfoModel> localApkList);
}
