/*
 * Holds one task's identifiers, data, tags, incoming date and step counters as a serializable bean
 * with plain accessors. The string fields have no initializer and so start null, and the four
 * counters start at 0. The setters accept any value, so taskStep is not kept within taskTotalStep.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class Task implements Serializable {

	/**
	 * The fixed serialVersionUID lets saved tasks still deserialize after compatible field
	 * changes; fields missing from an older stream then read as null or 0.
	 */
	private static final long serialVersionUID = 1L;
	private String taskId;
	private String taskData;
	private String taskInternalId;
	private String taskTags;
	private String taskIncomingDate;
	private int taskStep;
	private int taskTotalStep = 0;
	private int taskCancelled = 0;
	private int taskCompleted = 0;
	public int getTaskCompleted() {
		return taskCompleted;
	}
	public void setTaskCompleted(int taskCompleted) {
		this.taskCompleted = taskCompleted;
	}
	public int getTaskCancelled() {
		return taskCancelled;
	}
	public void setTaskCancelled(int taskCancelled) {
		this.taskCancelled = taskCancelled;
	}
	public int getTaskTotalStep() {
		return taskTotalStep;
	}
	public void setTaskTotalStep(int taskTotalStep) {
		this.taskTotalStep = taskTotalStep;
	}
	public int getTaskStep() {
		return taskStep;
	}
	public void setTaskStep(int taskStep) {
		this.taskStep = taskStep;
	}
	public String getTaskTags() {
		return taskTags;
	}
	public void setTaskTags(String taskTags) {
		this.taskTags = taskTags;
	}
	public String getTaskInternalId() {
		return taskInternalId;
	}
	public void setTaskInternalId(String taskInternalId) {
		this.taskInternalId = taskInternalId;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getTaskData() {
		return taskData;
	}
	public void setTaskData(String taskData) {
		this.taskData = taskData;
	}
	public String getTaskIncomingDate() {
		return taskIncomingDate;
	}
	public void setTaskIncomingDate(String taskIncomingDate) {
		this.taskIncomingDate = taskIncomingDate;
	}
	
	/**
	 * Prints only the id, the total step count and the internal id. A freshly built Task gives
	 * "id:null tstep:0 iid:null", because string concatenation renders null as the text null.
	 */
	@Override
	public String toString(){
		return new StringBuffer()
				.append("id:"+taskId)
				.append(" ")
				.append("tstep:"+taskTotalStep)
				.append(" ")
				.append("iid:"+taskInternalId)
				.toString();
	}
}
