/*
 * Describes one scheduled task for display: its position, id, name, how it runs and when it runs.
 * toString prints all five fields in an indented brace block, and any unset field shows as null.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Task {
	@Schema(description = "Index")
	private Integer index;
	@Schema(description = "Task ID")
	private String taskId;
	@Schema(description = "Task name")
	private String taskName;
	/**
	 * Run type and run time are free text; nothing here validates or interprets them.
	 */
	@Schema(description = "Task run type")
	private String taskRunType;
	@Schema(description = "Task run time")
	private String taskRunTime;

	public Integer getIndex() {
		return index;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskRunTime() {
		return taskRunTime;
	}

	public String getTaskRunType() {
		return taskRunType;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTaskRunTime(String taskRunTime) {
		this.taskRunTime = taskRunTime;
	}

	public void setTaskRunType(String taskRunType) {
		this.taskRunType = taskRunType;
	}

	@Override
	public String toString() {
		return "{\n" +
				"    index: " + index + "\n" +
				"    taskId: " + taskId + "\n" +
				"    taskName: " + taskName + "\n" +
				"    taskRunType: " + taskRunType + "\n" +
				"    taskRunTime: " + taskRunTime + "\n" +
				"}";
	}

}
