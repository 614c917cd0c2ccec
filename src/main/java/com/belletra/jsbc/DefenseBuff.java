/*
 * A shield buff that sets the runner's shieldActive flag while it runs and counts absorbed hits
 * against a cap. absorbHit plays a sound and adds one to the count, and canAbsorb reports whether
 * the count is still below the cap.
 */
package com.belletra.jsbc;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.view2d.skill.PassiveSkills;

public class DefenseBuff extends Buff {
	private long duration;
	private int absorbed; // 已经抵御的次数
	/**
	 * The cap starts at the passive skill value and grows by that value on each repeat pickup, and
	 * onStop resets the count but not the cap.
	 */
	private int maxAbsorb = PassiveSkills.defenseAbsorb.getValue();

	DefenseBuff(BuffType type) {
		super(type);
	}

	@Override
	public void setDuration(long ms) {
		this.duration = ms;
	}

	@Override
	public long getDuration() {
		return duration;
	}
	
	@Override
	protected void onStart(Entity runner) {
		((EffectComponent)runner.getComponent(ComponentType.EFFECT)).shieldActive = true;
	}
	
	// 最多抵御攻击次数增加
	@Override
	public void reAdd() {
		super.reAdd();
		maxAbsorb += PassiveSkills.defenseAbsorb.getValue();
	}
	
	@Override
	protected void onStop(Entity runner) {
		((EffectComponent)runner.getComponent(ComponentType.EFFECT)).shieldActive = false;
		absorbed = 0;
	}
	
	// 抵挡住了一次攻击
	public void absorbHit(){
		SoundManager.getInstance().play(R.raw.item_defense);
		absorbed ++;
	}
	
	public boolean canAbsorb() {
		return absorbed < maxAbsorb;
	}
}
