/*
 * Animates a knocked-away object for a fixed 2000 ms. Every update spins each model about a given
 * axis and about Z, and moves it by a velocity plus a y lift that shrinks over time, all scaled
 * from elapsed milliseconds to seconds. The FlyingParams passed in are read and changed in place,
 * and update's return value turns true once the time is used up.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.jsbc.util.ChanceRoller;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.List;

public class FlyingObjectHandler extends CollisionHandler implements CollisionListener {
	private static final long serialVersionUID = 1L;

	private final long ANI_TIME = 2000;
	private long mHitAniTime = 0;

	private List models;

	private float zAngle = 0f;

	private FlyingParams params;

	public FlyingObjectHandler(List models, FlyingParams params) {
		this.models = models;
		this.params = params;

		// zRange = spinSpeed / π * 360, truncated. For example 0.12π gives 43, so zAngle starts at
		// a whole degree in -21..21, converted to radians. zRange must be above 0 or nextInt
		// throws.
		int zRange = (int) (params.spinSpeed / Math.PI * 180f * 2f);
		zAngle = (float) Math.toRadians(ChanceRoller.getInstance().random.nextInt(zRange) - zRange / 2);
	}

	@Override
	public void collision(CollisionEvent collision) {

	}

	@Override
	public boolean update(long time) {

		// Elapsed time is added after the loop. With 16 ms frames, the 126th call finds 2000 and
		// returns true without moving anything.
		if (mHitAniTime < ANI_TIME) {
			for (Object3D obj : (List<Object3D>) models) {
				obj.rotateAxis(params.axis, params.spinSpeed * time * 0.001f);
				obj.rotateZ(zAngle * time * 0.001f);
				SimpleVector vector = new SimpleVector(params.velocity);
				vector.scalarMul(time * 0.001f);
				SimpleVector lift = new SimpleVector(0, params.lift * time * 0.001f, 0);
				// This runs once per model on each call and lowers lift by 0.1 per ms. At 16 ms
				// that is 1.6, so a single model starting at 350 still has 150 left when the 2000
				// ms end.
				params.lift -= time * 0.1F;

				obj.translate(vector);
				obj.translate(lift);
			}
			mHitAniTime += time;
			return false;
		} else {
			return true;
		}
	}

	@Override
	public List getModels() {
		return models;
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

}
