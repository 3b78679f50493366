/*
 * Adapts a Task to Runnable so it can be passed to an ExecutorService.
 */
package com.mivaro.suite.mainfunction.task;

/**
 * 任务执行体，实现Runnable接口， 传入变量即为任务本身，调用时执行任务的Execute方法。
 */
public final class TaskRunnable implements Runnable {

	private Task task;

	public TaskRunnable(final Task task) {
		this.task = task;
	}

	public final void run() {
		task.execute();
	}

}
