/*
 * Per-mode save entry held in a MapSave's model list and serialized with the player's data. Util
 * creates one for each map.xml mode with a zeroed three-slot task array. It then reads or writes
 * that entry's task states, best rank and gold cooldown start.
 */
package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;

/**
 * 每个模式的存档: 模式id、任务完成状态、金币赛开始时间、最好名次
 */
public class ModelSave implements Serializable {

	private static final long serialVersionUID = 1L;
	private int modelId;
	/** 三个任务的完成状态 */
	private int[] taskStates;
	/** 金币赛冷却开始的时间, 0 为没有冷却 */
	private long time;
	/** 最好名次, 0 为没有名次 */
	private int ranking;

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public int[] getTaskStates() {
		return taskStates;
	}

	public void setTaskStates(int[] taskStates) {
		this.taskStates = taskStates;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
}
