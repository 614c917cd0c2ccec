/*
 * Handles a car obstacle that the player runs into. The mesh is set collidable and listened to,
 * and an entity with the mesh and a CarHitBehavior is created under the AI root. A collision while
 * alive counts a car hit and launches the car through a FlyingObjectHandler aimed by the player's
 * own axes. Without a shield, the player is also slowed by rewriting its push speed. knockBackCar
 * launches the car with zero velocity. Either launch removes this handler from the AiSystem and
 * gives the shared model list to the new handler.
 */
package com.belletra.jsbc.play.TimingRace;

import android.util.Log;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.normalrace.NormalRaceContext;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

public class TimingCarHandler extends CollisionHandler implements CollisionListener {
	private static final long serialVersionUID = 1L;

	private List models = new ArrayList();
	private boolean mIsDead = false;

	private PlayContext mRaceContext;
	private Entity mThisEntity;

	private AiSystem mAiSystem;
	private RaceData mRaceData;
	private Entity mPlayerCar;

	/**
	 * @param mesh
	 *            小车模型
	 */
	public TimingCarHandler(Object3D mesh, AiSystem aiSystem, NormalRaceContext raceContext) {

		models.add(mesh);

		mRaceContext = raceContext.getPlayContext();
		mAiSystem = aiSystem;
		mRaceData = (RaceData) raceContext.getRaceData();
		mPlayerCar = mRaceData.playerCar;
		mesh.setCollisionMode(1);
		addCollisionListeners();

		mThisEntity = Entity.create("car", mAiSystem.getRoot());
		Model3DComponent modelComponent = new Model3DComponent();
		modelComponent.setModel(mesh);
		mThisEntity.addComponent(modelComponent);
		mThisEntity.addComponent(new CarHitBehavior(this));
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
		// The effect is read before the dead check, and a null effect component counts as no
		// shield.
		EffectComponent effect = (EffectComponent) mPlayerCar.getComponent(ComponentType.EFFECT);

		if (!mIsDead) {
			mRaceContext.stats.carHitCount++;
			Log.i("car", "撞击车辆了 次数=" + mRaceContext.stats.carHitCount);

			if (effect != null && effect.shieldActive) {
				mRaceContext.stats.defenseCarHitCount++;
				Log.i("cardefense", "开启护盾撞击车辆了   次数=" + mRaceContext.stats.defenseCarHitCount);
				Object3D mesh = ((Model3DComponent) mPlayerCar.getComponent(ComponentType.MODEL3D)).getModel();
				MoveComponent moveComponent = (MoveComponent) mPlayerCar.getComponent(ComponentType.MOVE);
				FlyingParams flyingParams = new FlyingParams();
				// The axes come from the player's mesh, not this car's. The car spins about the
				// player's X axis and flies along the player's Z axis at the player's push speed.
				flyingParams.axis = mesh.getXAxis();
				flyingParams.velocity = mesh.getZAxis();
				flyingParams.velocity.scalarMul(moveComponent.pushSpeed);
				flyingParams.lift = 250f;
				flyingParams.spinSpeed = (float) (4f * Math.PI);

				mAiSystem.removeHandler(this);
				CollisionHandler handler = new FlyingObjectHandler(models, flyingParams);
				mAiSystem.addHandler(handler);
			}else{
				Object3D mesh = ((Model3DComponent) mPlayerCar.getComponent(ComponentType.MODEL3D)).getModel();
				MoveComponent moveComponent = (MoveComponent) mPlayerCar.getComponent(ComponentType.MOVE);
				// The player's push speed becomes half its negated steering; for example, steering
				// 10 gives -5.
				moveComponent.pushSpeed = -moveComponent.steering * 0.5F;

				FlyingParams flyingParams = new FlyingParams();
				flyingParams.axis = mesh.getXAxis();
				flyingParams.velocity = mesh.getZAxis();
				// -120 sends the car against the player's Z axis at a fixed rate, whatever the
				// player's speed.
				flyingParams.velocity.scalarMul(-120f);
				flyingParams.lift = 250f;
				flyingParams.spinSpeed = (float) (4f * Math.PI);

				mAiSystem.removeHandler(this);
				CollisionHandler handler = new FlyingObjectHandler(models, flyingParams);
				mAiSystem.addHandler(handler);
			}
		}
	}

	@Override
	public boolean update(long time) {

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
		// Removing the listeners stops collisions from reaching this handler. collision and
		// knockBackCar both check the flag as well.
		mIsDead = true;
		removeCollisionListeners();
	}

	@Override
	public Entity getEntity() {
		return mThisEntity;
	}

	public void knockBackCar() {
		if (!mIsDead) {
			// hitCarCount is a different stat from the carHitCount that collision raises.
			mRaceContext.stats.hitCarCount++;
			Log.i("hidcar", "击中了车辆====" + mRaceContext.stats.hitCarCount);

			FlyingParams flyingParams = new FlyingParams();
			flyingParams.axis = new SimpleVector(1f, 0, 0);
			flyingParams.velocity = new SimpleVector(0, 0, 0);
			// A zero vector stays zero after scaling, so only spin and y lift move the car.
			flyingParams.velocity.scalarMul(100f);
			flyingParams.lift = 350f;
			flyingParams.spinSpeed = (float) (3f * Math.PI);

			mAiSystem.removeHandler(this);
			CollisionHandler handler = new FlyingObjectHandler(models, flyingParams);
			mAiSystem.addHandler(handler);
		}
	}

}
