package com.mivaro.market.util;

import com.mivaro.market.core.model.LocalApkModel;

import java.util.List;

/**
 * 加载本地已下载apk列表
 */
public interface LocalApkListener {
    /**
     * 开始
     */
    public void onLoadStart();
    
    /**
     * 完成加载
     * 
     * @param localApkList 本地Apk列表
     */
    public void onLoadFinished(List<LocalApkModel> localApkList);
    
}
