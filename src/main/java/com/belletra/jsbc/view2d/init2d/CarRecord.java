/*
 * Holds one map's data: its list of models, the image id of its name, the map id, and the cup
 * count needed to enter. Each field has a plain getter and setter that checks nothing, and the
 * list is raw, so its element type is not enforced here.
 */
package com.belletra.jsbc.view2d.init2d;

import java.util.List;

/**
 * 一张地图的信息 (map.xml的map标签)
 */
public class CarRecord {

	/** 地图的模式 (CarAttributes) */
	private List models;
	/** 地图名字的图片 */
	private int name;
	private int mapId;
	
	////进入地图需要的奖杯数 (door)///
	
	private int needCup;

	public int getNeedCup() {
		return needCup;
	}

	public void setNeedCup(int needCup) {
		this.needCup = needCup;
	}
    
	public void setModels(List models) {
		this.models = models;
	}

	public int getMapId() {
		return mapId;
	}

	public void setMapId(int mapId) {
		this.mapId = mapId;
	}

	public List getModels() {
		return models;
	}

	public void setName(int name) {
		this.name = name;
	}

	public int getName() {
		return name;
	}

}
