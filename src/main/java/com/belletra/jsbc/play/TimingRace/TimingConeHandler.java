/*
 * Handles a cone obstacle. The mesh is set collidable and listened to, and an entity with the mesh
 * and a ConeHitBehavior is created under the AI root. Any collision while alive counts a cone hit,
 * plays a sound and launches the cone along the player's Z axis at 1.2 times the player's push
 * speed. There is no shield check and no slowdown of the player. knockBackCone launches it with
 * zero velocity and a slow spin, and each launch hands the same model list to a
 * FlyingObjectHandler in place of this handler.
 */
package com.belletra.jsbc.play.TimingRace;

import android.util.Log;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.R;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.normalrace.NormalRaceContext;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

public class TimingConeHandler extends CollisionHandler implements CollisionListener {
	private static final long serialVersionUID = 1L;

	private List models = new ArrayList();
	private boolean mIsDead = false;

	private PlayContext mRaceContext;
	private Entity mThisEntity;

	private AiSystem mAiSystem;
	private RaceData mRaceData;
	private Entity mPlayerCar;

	public TimingConeHandler(Object3D mesh, AiSystem aiSystem, NormalRaceContext raceContext) {
		models.add(mesh);
		mRaceContext = raceContext.getPlayContext();
		mAiSystem = aiSystem;
		mRaceData = (RaceData) raceContext.getRaceData();
		mPlayerCar = mRaceData.playerCar;
		mesh.setCollisionMode(1);
		addCollisionListeners();

		mThisEntity = Entity.create("cone", mAiSystem.getRoot());
		Model3DComponent modelComponent = new Model3DComponent();
		modelComponent.setModel(mesh);
		mThisEntity.addComponent(modelComponent);
		mThisEntity.addComponent(new ConeHitBehavior(this));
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
		if (!mIsDead) {
			Object3D mesh = ((Model3DComponent) mPlayerCar.getComponent(ComponentType.MODEL3D)).getModel();
			// Push speed is read before launching. For example, 50 gives a velocity of 60 along
			// the player's Z axis, and a negative push speed sends the cone the other way.
			float speed = ((MoveComponent) mPlayerCar.getComponent(ComponentType.MOVE)).pushSpeed;

			mRaceContext.stats.coneHitCount++;
			Log.i("cone", "踩到锥形障碍物 数量=" + mRaceContext.stats.coneHitCount);
			SoundManager.getInstance().play(R.raw.collision_barrier_voice);

			FlyingParams flyingParams = new FlyingParams();
			flyingParams.axis = mesh.getXAxis();
			flyingParams.velocity = mesh.getZAxis();
			flyingParams.velocity.scalarMul(speed * 1.2f);
			flyingParams.lift = 350f;
			// 9π rad/s about the axis turns the cone about 18π, nine full turns, over the 2000 ms
			// animation.
			flyingParams.spinSpeed = (float) (9f * Math.PI);

			mAiSystem.removeHandler(this);
			CollisionHandler handler = new FlyingObjectHandler(models, flyingParams);
			mAiSystem.addHandler(handler);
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
		// Removing the listeners stops further collision events, and both entry points also check
		// mIsDead.
		mIsDead = true;
		removeCollisionListeners();
	}

	@Override
	public Entity getEntity() {
		return mThisEntity;
	}

	public void knockBackCone() {
		if (!mIsDead) {
			// No stat is counted here. The 0.12π spin gives zRange 43, so zAngle starts within
			// -21..21 degrees.
			FlyingParams flyingParams = new FlyingParams();
			flyingParams.axis = new SimpleVector(1f, 0, 0);
			flyingParams.velocity = new SimpleVector(0, 0, 0);
			flyingParams.velocity.scalarMul(100f);
			flyingParams.lift = 350f;
			// 0.12π rad/s over 2000 ms is about 0.24π rad, roughly 43 degrees of tilt, against the
			// nine turns of a collision launch.
			flyingParams.spinSpeed = (float) (0.12f * Math.PI);

			mAiSystem.removeHandler(this);
			CollisionHandler handler = new FlyingObjectHandler(models, flyingParams);
			mAiSystem.addHandler(handler);
		}
	}

}
