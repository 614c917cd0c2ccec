/*
 * Serializable save entry for one map, stored in Info.map: the map id from player.xml, its
 * ModelSave entries, and a purchased flag that parsePlayerXml never sets, so it starts false
 * there.
 */
package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;
import java.util.List;

public class MapSave implements Serializable{
	/**
	 * 每个地图的比赛设置 
	 */
	private static final long serialVersionUID = 1L;
	private int mapid;
	private List<ModelSave> modelList;
	private boolean purchased;//是否已购买
	
	public int getMapId(){
		return mapid;
	}
	
	public void setMapId(int id){
		this.mapid=id;
	}
	
	public void setModelList(List<ModelSave> list) {
		this.modelList=list;
	}
	
	public List<ModelSave> getModelList(){
		return modelList;
	}

	public boolean isPurchased(){
		return purchased;
	}

	public void setPurchased(boolean purchased){
		this.purchased=purchased;
	}

}
