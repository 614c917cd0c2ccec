/*
 * Extends Missile with a mine that lies on the road. update ages it and tests each car in the
 * shared array against its position, exploding on the first car other than the owner. explode ends
 * the mine and shows the hit effect. It then either spends one shield absorb or adds a WAIT buff,
 * with a chance of money when the player laid the mine.
 */
package com.belletra.jsbc.play.projectile;

import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.DefenseBuff;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.util.ChanceRoller;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.MineSkillUtil;
import com.belletra.jsbc.view2d.skill.PassiveSkills;

/**
 * A mine left on the road: the first car other than its owner to drive over it waits
 * (MineSkillUtil), unless a shield takes the blast. Gone after 30 s.
 */
public class Mine extends Missile {
	private static final long LIFETIME = 30000;

	private final Entity[] cars;

	Mine(GameContext context, Entity[] cars) {
		super(context);
		this.cars = cars;
	}

	@Override
	public void update(long deltaTime) {
		elapsedTime += deltaTime;
		// Past 30000 ms the mine is removed without any effect.
		if (elapsedTime > LIFETIME) {
			removeModel();
			finished = true;
			return;
		}
		// Cars are tested in array order, so when two cars are on the mine the lower index takes
		// the blast, and only one car is ever hit.
		for (Entity car : cars) {
			if (car != owner && checkHit((ModelComponent) car.getComponent(ComponentType.MODEL3D),
					model.getPosition())) {
				explode(car);
				return;
			}
		}
	}

	private void explode(Entity car) {
		// Finished is set and the model removed before the effects, so the mine goes off once even
		// when a shield absorbs it.
		finished = true;
		playHitSound();
		removeModel();
		((EffectComponent) car.getComponent(ComponentType.EFFECT)).showHitEffect = true;
		BuffComponent buff = (BuffComponent) car.getComponent(ComponentType.BUFF);
		DefenseBuff shield = (DefenseBuff) buff.getBuff(BuffType.DEFENSE);
		// A shield that absorbs leaves the car unslowed and gives the owner no prize roll.
		if (shield != null && shield.canAbsorb()) {
			shield.absorbHit();
			return;
		}
		buff.addBuff(BuffType.WAIT, MineSkillUtil.getWaitTime());
		// 地雷奖励: 玩家的地雷炸中对手时有机会得到金币
		if (owner.isPlayer() && ChanceRoller.getInstance().roll(PassiveSkills.minePrize.getChance())) {
			PlayerInfo.getInfo().money += PassiveSkills.minePrize.getAmount();
			SoundManager.getInstance().play(R.raw.item_get_prize);
		}
	}
}
