package com.belletra.jsbc.view2d.init2d;

import java.util.List;

/**
 * 保存车的信息类
 */
public class CarRecord {

	/** 已解锁车辆ID */
	private List unlockedIds;
	/** 车的强化等级 */
	private int level;
	private int stock;
	
	////index 为车box list中的索引///
	
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
    
	/**
	 * The list is kept and returned as the same reference, so later changes by the caller show up
	 * here.
	 */
	public void setUnlockedIds(List unlockedIds) {
		this.unlockedIds = unlockedIds;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public List getUnlockedIds() {
		return unlockedIds;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

}
