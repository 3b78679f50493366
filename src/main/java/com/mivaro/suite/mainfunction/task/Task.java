/*
 * Defines the single-method unit of work that TaskExecutor runs on its pool.
 */
package com.mivaro.suite.mainfunction.task;

public interface Task {

	public void execute();
}
