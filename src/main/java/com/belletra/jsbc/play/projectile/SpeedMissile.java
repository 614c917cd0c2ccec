/*
 * Projectile whose collision gives the hit entity a SPEED buff: a player's buff length comes from
 * SpeedSkill, and any other entity gets 2000. It does not call the base onCollide, and the hit
 * entity must be non-null with a BUFF component.
 */
package com.belletra.jsbc.play.projectile;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.view2d.skill.SpeedSkill;

public class SpeedMissile extends Projectile {
	SpeedMissile(GameContext context) {
		super(context);
	}

	@Override
	public void onCollide(Entity launcher, Entity hitEntity) {
		BuffComponent buff = (BuffComponent) hitEntity
				.getComponent(ComponentType.BUFF);
		buff.setPlayContext(getPlayContext());
		if (hitEntity.isPlayer()) {
			buff.addBuff(BuffType.SPEED, SpeedSkill.getDuration());
		} else {
			buff.addBuff(BuffType.SPEED, 2000);
		}
	}

	@Override
	public boolean isFinished() {
		return false;
	}
}
