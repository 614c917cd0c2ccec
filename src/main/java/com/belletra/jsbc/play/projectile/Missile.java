/*
 * Drives a missile projectile through two phases of update. With no hit entity it flies on its
 * MoveComponent and times out; once onCollide has supplied a target model it homes in until
 * checkHit succeeds. A hit is either stopped by a defense buff on the target or becomes a perfect
 * hit that slows the target and may give the owner a speed buff. UI reactions go through
 * postEffect, which queues a MissileTask on the scene handler. onCollide adds the model to the
 * scene, and removeModel takes it out on timeout or hit.
 */
package com.belletra.jsbc.play.projectile;

import android.util.Log;

import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Checks;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.DefenseBuff;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.play.f.shop.RangeConfig;
import com.belletra.jsbc.util.ChanceRoller;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.util.ModelUtil;
import com.belletra.jsbc.view2d.skill.MissileSkillUtil;
import com.belletra.jsbc.view2d.skill.WindSkill;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class Missile extends Projectile { // 导弹
	protected ModelComponent model;
	protected boolean finished;
	protected long elapsedTime;
	protected ModelComponent target;
	protected MoveComponent moveComponent;
	private SimpleVector tmpPosition = new SimpleVector();
	private SimpleVector tmpDirection = new SimpleVector();

	protected Missile(GameContext context) {
		super(context);
		// The entity name comes from pay item 1's key and the move range from config key 1, so
		// both entries must exist before a missile is built.
		projectileEntity = Entity.create(uniqueName(ConfigManager
				.getInstance().getPayItem(1).key), context);
		ModelComponent model = new ModelComponent();
		model
				.setModel(ModelUtil.toModel(
						(Object3D) Res.modelLoader.load("missile"), true, true));
		model.getObject().setScale(2);
		projectileEntity.addComponent(model);
		MoveComponent move = new MoveComponent();
		RangeConfig config = (RangeConfig) ConfigManager.getInstance()
				.getConfig(1);
		move.setRange(config.minRange, config.maxRange, 10.0F);
		projectileEntity.addComponent(move);
		moveComponent = move;
		this.model = model;
	}

	// 根据发射数量num和序号i偏移位置
	static public SimpleVector applyOffset(int num, int i,
			SimpleVector position, ModelComponent modelComponent) {
		// Shifts position in place by multiples of the model's width or height and returns the
		// same object. For num 2, any i other than 0 goes right; for num 3 to 5, an i outside
		// their range throws; any other num leaves position unchanged. For num 4, i 2 adds
		// sqrt((5w)^2 - (2.5w)^2): with w = 2 that is sqrt(100 - 25) ≈ 8.66, and i 3 adds half of
		// it, about 4.33.
		if (num == 2) {
			if (i == 0) {
				position.x -= (modelComponent.width);
			} else {
				position.x += (modelComponent.width);
			}
		} else if (num == 3) {
			if (i == 0) {
				position.x -= (modelComponent.width * 2);
			} else if (i == 1) {
				position.y += (modelComponent.height * 2);
			} else if (i == 2) {
				position.x += (modelComponent.width * 2);
			} else {
				throw new RuntimeException("i is error");
			}
		} else if (num == 4) {
			if (i == 0) {
				position.x -= (modelComponent.width * 2.5);
			} else if (i == 1) {
				position.x += (modelComponent.width * 2.5);
			} else if (i == 2) {
				position.y += (Math.sqrt(Math.pow((modelComponent.width * 5),
						2) - Math.pow((modelComponent.width * 2.5), 2)));
			} else if (i == 3) {
				position.y += (0.5 * (Math.sqrt(Math.pow(
						(modelComponent.width * 5), 2)
						- Math.pow((modelComponent.width * 2.5), 2))));
			} else {
				throw new RuntimeException("i is error");
			}
		} else if (num == 5) {
			if (i == 0) {
				position.x -= (modelComponent.width * 2.5);
				position.y += modelComponent.height;
			} else if (i == 1) {
				position.x += (modelComponent.width * 2.5);
				position.y += modelComponent.height;
			} else if (i == 2) {
				position.y += modelComponent.height;
			} else if (i == 3) {
				position.y += (modelComponent.width * 2.5);
				position.y += modelComponent.height;
			} else if (i == 4) {
				position.y -= (modelComponent.width * 2.5);
				position.y += modelComponent.height;
			} else {
				throw new RuntimeException("i is error");
			}
		}
		return position;
	}

	private void postEffect(int eff) {
		// Defers the pause or overlay action for the given MissileTask code to the scene handler
		// instead of running it inside update.
		getSceneContext().getHandler().post(new MissileTask(this, eff));
	}

	private void applyWaitBuff(Entity to) {
		BuffComponent buff = (BuffComponent) to
				.getComponent(ComponentType.BUFF);
		long waitTime = MissileSkillUtil.getWaitDuration();
		buff.addBuff(BuffType.WAIT, waitTime);
	}

	private boolean tryDefend() {
		// Returns true whenever the hit entity has a DEFENSE buff, player or not, so a shielded
		// target never takes a perfect hit. Only a player target shows the defend overlay and
		// updates stats. The shield absorbs the hit and the hit event is sent only while canAbsorb
		// is true.
		BuffComponent targetBuff = (BuffComponent) hitEntity
				.getComponent(ComponentType.BUFF);
		DefenseBuff shield = (DefenseBuff) targetBuff.getBuff(BuffType.DEFENSE);
		if (shield == null)
			return false;
		if (hitEntity.isPlayer()) // 受到攻击。
		{
			postEffect(3);
			PlayContext context = getPlayContext();
			if (context != null) {
				context.stats.defendedHitCount++;
			}
			if (shield.canAbsorb()) {
				if (context != null) {
					context.stats.shieldAbsorbCount++;
				}
				shield.absorbHit();
				postEffect(4);
				// 防御
				GameControl.sendEvent(GameControl.EVENT_HIT, 1);
			}
		}
		return true;
	}

	private void onPerfectHit() {
		// Sets the target's move speed to 1. For a player owner, it pauses the game through code
		// 0, rolls for the wind buff and moves lastHitTime into previousHitTime before storing the
		// target's timestamp. A non-player target gets a WAIT buff; a player target gets the
		// perfect-hit effect flag.
		this.finished = true;
		if (owner.isPlayer()) {
			postEffect(0);
			tryWindBuff(owner);
		}
		MoveComponent move = (MoveComponent) hitEntity
				.getComponent(ComponentType.MOVE);
		move.speed = 1;
		if (owner.isPlayer()) {
			PlayContext context = getPlayContext();
			if (context != null) {
				context.stats.perfectHitCount++;
				Log.i("msg", "完美击中  次数=" + context.stats.perfectHitCount);
				context.stats.previousHitTime = context.stats.lastHitTime;
				context.stats.lastHitTime = hitEntity.getTimestamp();
			}
		}
		if (!hitEntity.isPlayer()) {
			applyWaitBuff(hitEntity);
		} else {
			// 被击中者是玩家，则显示被击中效果
			PlayContext context = getPlayContext();
			if (context != null) {
				context.stats.perfectHitTakenCount++;
			}
			EffectComponent effect = (EffectComponent) hitEntity
					.getComponent(ComponentType.EFFECT);
			effect.showPerfectEffect = true;
		}
	}

	@Override
	public void update(long deltaTime) {
		// A null hitEntity means free flight: the mover is updated and stepped, and elapsed time
		// accumulates.
		if (hitEntity == null) {
			moveComponent.update(deltaTime);
			moveComponent.step(deltaTime);
			elapsedTime += deltaTime;
			// After more than 2000 of accumulated deltaTime, the model is dropped and the missile
			// reports finished even though nothing was hit.
			if (elapsedTime > 2 * 1000) {
				// 超时
				removeModel();
				this.finished = true;
			}
		} else {
			// target is set only by onCollide when it receives a non-null hit entity, so chasing
			// depends on that call having run.
			Checks.checkNotNull(target);
			SimpleVector position = target.getPosition();
			// 追逐目标
			moveComponent.moveTowards(position, deltaTime);
			model.getObject().setRotationSpeed(0.3f);
			if (checkHit(model, position)) {
				this.finished = true;
				playHitSound();
				EffectComponent effect = (EffectComponent) hitEntity
						.getComponent(ComponentType.EFFECT);
				effect.showHitEffect = true;
				// The defense check comes first, so onPerfectHit runs only when the target has no
				// DEFENSE buff.
				if (!tryDefend())
					onPerfectHit();
				removeModel();
			}
		}
	}

	protected void tryWindBuff(Entity hitEntity) {
		BuffComponent buff = (BuffComponent) owner
				.getComponent(ComponentType.BUFF);
		// An owner that already has a SPEED buff skips the roll, so the running buff is neither
		// extended nor restarted.
		if (buff.hasBuff(BuffType.SPEED))
			return;
		float ratio = WindSkill.getChance();
		boolean success = ChanceRoller.getInstance().roll(ratio);
		if (success) {
			postEffect(1);
			long duration = WindSkill.getDuration();
			buff.addBuff(BuffType.SPEED, duration);
			PlayContext context = getPlayContext();
			if (context != null) {
				context.stats.windTriggerCount++;
				Log.i("msg", "触发了神风！counts=" + context.stats.windTriggerCount);
			}
		}
	}

	protected void removeModel() {
		getSceneContext().getScene().removeObject(model.getObject());
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void onCollide(Entity launcher, Entity hitEntity) {
		// Runs the base handling before this missile copies state from the launcher.
		super.onCollide(launcher, hitEntity);
		// The launcher-minus-missile vector becomes the model's translation. Speed and size are
		// then copied from the launcher, which needs MODEL3D and MOVE components.
		SimpleVector position = model.getPosition();
		ModelComponent launcherModel = (ModelComponent) launcher
				.getComponent(ComponentType.MODEL3D);
		SimpleVector offset = launcherModel.getPosition().calcSub(position);

		model.getObject().setTranslation(offset);
		MoveComponent move = (MoveComponent) launcher
				.getComponent(ComponentType.MOVE);
		MoveComponent projectileMove = (MoveComponent) projectileEntity
				.getComponent(ComponentType.MOVE);
		projectileMove.setSpeed(move.speed);

		model.setSize(launcherModel.getWidth(), launcherModel.getHeight());
		projectileEntity.getContext().getScene()
				.addObject(model.getObject());
		// Only a real hit entity gives the missile a target model to chase in update.
		if (hitEntity != null) {
			this.target = (ModelComponent) hitEntity
					.getComponent(ComponentType.MODEL3D);
		}
	}

	protected void playHitSound() {
		SoundManager.getInstance().playEffect(R.raw.minehitted);
	}

}
