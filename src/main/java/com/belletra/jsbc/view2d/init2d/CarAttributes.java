package com.belletra.jsbc.view2d.init2d;

import com.belletra.jsbc.view2d.task.TaskInfo;

/**
 * One model (race mode) of a map, from a model tag of map.xml, with no range checks. Climb can be
 * set but has no getter here.
 */
public class CarAttributes {
	
	/** 模式id */
	private int modelId;
	/** 爬坡 */
	private int climb;
	/** 重量 */
	private int weight;
	/** 模式图片 */
	private int img;
	/** 抓地 */
	private int grip;
	/**奖杯总数**/
	private int cup;
	/**位置**/
	private int position;
	/**加速**/
	private int boost;
	/** 模式类型(比赛类型) */
	private int type;
	
	
	/**
	 * The setter and getter share one array reference, so changing an element through either side
	 * changes it for both.
	 */
	private TaskInfo[] tasks;
/**
 * 获取模式的任务
 * @return
 */
	public TaskInfo[] getTasks() {
		return tasks;
	}
/**
 * 设置模式的任务
 * @param tasks
 */
	public void setTasks(TaskInfo[] tasks) {
		this.tasks = tasks;
	}
/**
 * 奖杯总数
 * @return int
 */
	public int getCup() {
		return cup;
	}
/**
 * 设置奖杯总数
 * @param cup
 */
	public void setCup(int cup) {
		this.cup = cup;
	}
	/**
	 * 获取模式id
	 * @return int 
	 */
	public int getModelId() {
		return modelId;
	}
   /**
    * 设置模式id
    * @param modelId
    */
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
 /**
  * 设置爬坡值
  * @param climb
  */
	public void setClimb(int climb) {
		this.climb = climb;
	}
	/**
	 * 获取重量
	 * @return
	 */

	public int getWeight() {
		return weight;
	}
	/**
	 * 设置重量
	 * @param weight
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}
	/**
	 * 获取模式图片
	 * @return int
	 */
	public int getImg() {
		return img;
	}
	/**
	 * 设置模式图片
	 * @param img
	 */
	public void setImg(int img) {
		this.img = img;
	}
	/**
	 * 获取车的加速
	 * 
	 * @return
	 */
	public int getBoost() {
		return boost;
	}
	/**
	 * 设置车的加速
	 * 
	 * @param boost
	 */
	public void setBoost(int boost) {
		this.boost = boost;
	}
	/**
	 *　获取模式的位置
	 *
	 * @return int
	 */
	public int getPosition() {
		return position;
	}
	/**
	 * 设置模式的位置
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}
/**
 * 获取车的抓地值
 * @return
 */
	public int getGrip() {
		return grip;
	}
/**
 * 设置车的抓地值
 * @param grip
 */
	public void setGrip(int grip) {
		this.grip = grip;
	}
/**
 * 获取模式类型
 * @return int
 */
	public int getType() {
		return type;
	}
/**
 * 设置模式类型
 * @param type
 */
	public void setType(int type) {
		this.type = type;
	}

}
