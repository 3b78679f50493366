/*
 * Serializable group of download tasks with a title, a stored task count and an expand status,
 * each with a plain getter and setter.
 */
package com.mivaro.market.core.model;

import com.mivaro.market.core.framework.download.DownloadTask;

import java.io.Serializable;
import java.util.List;

/**
 *@category DownloadTaskModel
 */
public class DownloadTaskModel implements Serializable {
	
	private List<DownloadTask> tasks;
	
	/**包含DownloadTask数量*/
	private int taskNum;
	/**标题*/
	private String title;
	
	/**展开状态*/
	private int expandStatus; 
	/**
	 * An int with no named values in this class; 0 until setExpandStatus is called.
	 */
	public int getExpandStatus() {
        return expandStatus;
    }
	public int getTaskNum() {
		return taskNum;
	}
	public List<DownloadTask> getTasks() {
		return tasks;
	}
	public String getTitle() {
		return title;
	}
	public void setExpandStatus(int expandStatus) {
        this.expandStatus = expandStatus;
    }
	/**
	 * Stored as given and never recomputed from tasks, so calling setTasks alone leaves taskNum
	 * unchanged.
	 */
	public void setTaskNum(int taskNum) {
		this.taskNum = taskNum;
	}

	public void setTasks(List<DownloadTask> tasks) {
		this.tasks = tasks;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
