/*
 * Plain record for one task, filled from map.xml. Util picks a mode's tasks by array position,
 * with task n in slot n - 1. It shows the description or, if that is null, the name. Once the save
 * marks that slot finished, the prize is added to the mode's earned cups.
 */
package com.belletra.jsbc.view2d.task;

/**
 * 一个模式的任务，来自map.xml的task标签
 */
public class TaskInfo {

	private int mapId;//所在地图id
	private int modelId;//所在模式id
	/**
	 * Util does not read this number; it locates tasks by their array slot instead.
	 */
	private int index;//任务序号 1-3
	private int taskType;//任务类型
	private int subtype;//任务子类型
	private String description;//任务描述
	private int param;//任务参数
	private int prize;//奖励奖杯数
	private String taskName;//任务名称

	public int getMapId() {
		return mapId;
	}
	public void setMapId(int mapId) {
		this.mapId = mapId;
	}
	public int getModelId() {
		return modelId;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getTaskType() {
		return taskType;
	}
	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}
	public int getSubtype() {
		return subtype;
	}
	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getParam() {
		return param;
	}
	public void setParam(int param) {
		this.param = param;
	}
	public int getPrize() {
		return prize;
	}
	public void setPrize(int prize) {
		this.prize = prize;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
}
