package com.belletra.jsbc.view2d.init2d;

import com.belletra.jsbc.view2d.task.TaskInfo;

/**
 * Plain holder of per-car stats with no range checks. Climb can be set but has no getter here.
 */
public class CarAttributes {
	
	/** 马力 */
	private int power;
	/** 爬坡 */
	private int climb;
	/** 重量 */
	private int weight;
	/** 刹车 */
	private int brake;
	/** 抓地 */
	private int grip;
	/**最高速度**/
	private int topSpeed;
	/**装甲**/
	private int armor;
	/**加速**/
	private int boost;
	/** 模式类型(比赛类型) */
	private int handling;
	
	
	/**
	 * The setter and getter share one array reference, so changing an element through either side
	 * changes it for both.
	 */
	private TaskInfo[] bars;
/**
 * 获取车的进度条
 * @return
 */
	public TaskInfo[] getBars() {
		return bars;
	}
/**
 * 设置车的进度条
 * @param bars
 */
	public void setBars(TaskInfo[] bars) {
		this.bars = bars;
	}
/**
 * 最高速度
 * @return int
 */
	public int getTopSpeed() {
		return topSpeed;
	}
/**
 * 设置最高速度
 * @param topSpeed
 */
	public void setTopSpeed(int topSpeed) {
		this.topSpeed = topSpeed;
	}
	/**
	 * 获取马力
	 * @return int 
	 */
	public int getPower() {
		return power;
	}
   /**
    * 设置马力值
    * @param power
    */
	public void setPower(int power) {
		this.power = power;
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
	 * 获取刹车值
	 * @return int
	 */
	public int getBrake() {
		return brake;
	}
	/**
	 * 设置刹车值
	 * @param brake
	 */
	public void setBrake(int brake) {
		this.brake = brake;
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
	 *　获取车的装甲
	 *
	 * @return int
	 */
	public int getArmor() {
		return armor;
	}
	/**
	 * 设置车的装甲
	 * 
	 * @param armor
	 */
	public void setArmor(int armor) {
		this.armor = armor;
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
	public int getHandling() {
		return handling;
	}
/**
 * 设置模式类型
 * @param handling
 */
	public void setHandling(int handling) {
		this.handling = handling;
	}

}
