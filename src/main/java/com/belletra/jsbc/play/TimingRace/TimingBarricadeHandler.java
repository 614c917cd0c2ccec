/*
 * Makes a track barricade slow the player. The mesh is set collidable and listened to, and an
 * entity holding the mesh and a BarricadeHitBehavior is created under the AI root. A collision
 * counts a nail hit and plays a sound. It then either counts a shielded hit or adds a 1500 ms
 * LIMITSPEED buff, and switches its own listeners off for 1000 ms, which update counts down.
 * knockBackBarricade instead replaces this handler in the AiSystem with a FlyingObjectHandler that
 * animates the same model list.
 */
package com.belletra.jsbc.play.TimingRace;

import android.util.Log;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.R;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.normalrace.NormalRaceContext;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

public class TimingBarricadeHandler extends CollisionHandler implements CollisionListener {
	private static final long serialVersionUID = 1L;

	private List models = new ArrayList();
	private boolean mIsDead = false;
	private long mListenersOffTime = 0;

	private PlayContext mRaceContext;
	private Entity mThisEntity;

	private AiSystem mAiSystem;
	private RaceData mRaceData;
	private Entity mPlayerCar;

	public TimingBarricadeHandler(Object3D mesh, AiSystem aiSystem, NormalRaceContext raceContext) {
		models.add(mesh);
		mRaceContext = raceContext.getPlayContext();
		mAiSystem = aiSystem;
		mRaceData = (RaceData) raceContext.getRaceData();
		mPlayerCar = mRaceData.playerCar;
		mesh.setCollisionMode(1);
		addCollisionListeners();

		mThisEntity = Entity.create("barricade", mAiSystem.getRoot());
		Model3DComponent modelComponent = new Model3DComponent();
		modelComponent.setModel(mesh);
		mThisEntity.addComponent(modelComponent);
		mThisEntity.addComponent(new BarricadeHitBehavior(this));

	}

	private void removeCollisionListeners() {
		for (Object3D obj : (List<Object3D>) models) {
			obj.removeCollisionListener(this);
		}
	}

	private void addCollisionListeners() {

		for (Object3D obj : (List<Object3D>) models) {
			obj.addCollisionListener(this);
		}

	}

	@Override
	public void collision(CollisionEvent collision) {
		EffectComponent effect = (EffectComponent) mPlayerCar.getComponent(ComponentType.EFFECT);

		// The nail count and sound happen on every event. Only the speed limit depends on the
		// shield, and a missing effect component counts as no shield.
		mRaceContext.stats.nailCount++;
		Log.i("nail", "踩到钉子了 数量=" + mRaceContext.stats.nailCount);
		SoundManager.getInstance().play(R.raw.collision_nail_voice);
		if (effect != null && effect.shieldActive) {
			mRaceContext.stats.defenseNailCount++;
			Log.i("defensenail", "开启护盾撞到钉刺   数量=" + mRaceContext.stats.defenseNailCount);
		}else{
			BuffComponent buffComponent = (BuffComponent) mPlayerCar.getComponent(ComponentType.BUFF);
			buffComponent.addBuff(BuffType.LIMITSPEED, 1500L);
		}

		// While the listeners are off, further contact raises no events and so adds no counts or
		// buffs. update adds them back after 1000 ms.
		removeCollisionListeners();
		mListenersOffTime = 1000;
	}

	@Override
	public boolean update(long time) {

		if (mListenersOffTime > 0) {
			mListenersOffTime -= time;
			// With 16 ms frames the timer passes 0 on the 63rd update (1000 - 63*16 = -8), and the
			// listeners return then.
			if (mListenersOffTime <= 0) {
				addCollisionListeners();
			}
		}

		return false;
	}

	@Override
	public List getModels() {
		return models;
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

	@Override
	public void markDead() {
		mIsDead = true;
		removeCollisionListeners();
	}

	@Override
	public Entity getEntity() {
		return mThisEntity;
	}

	public void knockBackBarricade() {
		if (!mIsDead) {
			mRaceContext.stats.barricadeHitCount++;

			FlyingParams flyingParams = new FlyingParams();
			flyingParams.axis = new SimpleVector(1f, 0, 0);
			flyingParams.velocity = new SimpleVector(0, 0, 0);
			// Scaling a zero vector leaves it zero, so the barricade only spins and moves along y.
			flyingParams.velocity.scalarMul(100f);
			flyingParams.lift = 350f;
			flyingParams.spinSpeed = (float) (3f * Math.PI);

			mAiSystem.removeHandler(this);
			CollisionHandler handler = new FlyingObjectHandler(models, flyingParams);
			mAiSystem.addHandler(handler);
		}
	}

}
