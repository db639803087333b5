/*
 * Response carrying a list of tasks under the inherited error state, with a toString that prints
 * each task on its own line.
 */
package com.jaltavo.ew.mpos.common.api.configuration;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Task;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetTaskResponse extends ApiResponse {

	@Schema(description = "Task list")
	private List<Task> taskList;

	public List<Task> getTaskList() {
		return this.taskList;
	}

	public void setTaskList(List<Task> taskList) {
		this.taskList = taskList;
	}

	/**
	 * A null task list and an empty one print the same empty brackets.
	 */
	@Override
	public String toString() {
		String tasks = "";

		if (this.taskList != null && this.taskList.size() > 0) {
			for (Task task : this.taskList) {
				tasks += task.toString() + "\n";
			}
		}

		return "{\n    error: {\n" + this.getError() + "\n    }\n    taskList: [\n" + tasks + "\n    ]\n}";
	}

}
