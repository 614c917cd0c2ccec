/*
 * Holds one car's catalogue entry as filled by GameDataManager.loadCars from record/car.xml, where
 * img and name carry drawable resource identifiers looked up by name rather than raw text.
 */
package com.belletra.jsbc.view2d.init2d;

/*
 *  car对应的实体类
 */
public class CarInfo {
	
	private int id;//车ID
	private int img;//车图片
	private int max_speed;//车最大速度
	private int acceleration;//车加速力
	private int control;//车控制能力
	private int price;//车价格
	/**
	 * Despite its int type and name, this stores a drawable resource id, which getIdentifier gives
	 * as 0 when the named drawable is absent.
	 */
	private int name;//车名字
	
	public int getAcceleration() {
		return acceleration;
	}
	public void setAcceleration(int acceleration) {
		this.acceleration = acceleration;
	}
	public int getControl() {
		return control;
	}
	public void setControl(int control) {
		this.control = control;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
	public int getMaxSpeed() {
		return max_speed;
	}
	public void setMaxSpeed(int max_speed) {
		this.max_speed = max_speed;
	}
	public int getName() {
		return name;
	}
	public void setName(int name) {
		this.name = name;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	
	
}
