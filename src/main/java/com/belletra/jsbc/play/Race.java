/*
 * Base of every race mode, driven on the render thread through update, render, onTouchEvent and
 * onEvent. update runs a small state machine: READY waits for a Countdown thread, RUNNING updates
 * the systems and then the subclass step, and FINISH does nothing here. Steering comes from a
 * sensor listener or from touches, and both write the volatile steer for subclasses to read. A
 * restart returns everything to READY, and destroy unregisters the sensor, stops the countdown and
 * destroys the systems.
 */
package com.belletra.jsbc.play;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.camera.CameraController;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.scene.RaceScene;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.view2d.game.StartView;
import com.belletra.jsbc.view2d.init2d.CarInfo;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.List;

/**
 * One race, run on the render thread. It starts held (READY) while the start countdown plays, runs
 * its systems and its own step while RUNNING, and stops at FINISH. Message 3402 starts it over;
 * the UI thread waits on Race.class meanwhile.
 */
public abstract class Race {
	public static enum RaceType {
		NORMAL, GOLD, ELIMINATE, TIMING
	}

	public static enum State {
		READY, RUNNING, FINISH
	}

	/** The player's car. */
	public static class Player {
		public Entity entity;
		boolean firstRace;

		/** The player's first race of this kind. */
		public boolean isFirstRace() {
			return firstRace;
		}
	}

	private final RaceScene scene;
	private final GameData gameData;
	private final TrackInfo track;
	private final Player player = new Player();
	private final PlayContext playContext = new PlayContext();
	protected final List<GameSystem> systems = new ArrayList<GameSystem>();
	private volatile State state = State.READY;
	private Countdown countdown;
	private volatile boolean paused;
	private CameraController camera;
	/**
	 * 0 steers by tilt and 1 by touch, as the two steering paths check; any other value leaves
	 * steer untouched by input.
	 */
	private volatile int operationMode;
	/** -1 full left .. 1 full right, by tilt or touch as the operation mode says. */
	protected volatile float steer;
	private SensorManager sensorManager;
	private final SensorEventListener tilt = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// 横屏: 左右倾斜改变y轴的重力分量
			if (operationMode == 0) {
				// The y reading is divided by 5 and clamped: 2.5 gives 0.5, and 7 gives 1.4, which
				// clamps to 1.
				steer = Math.max(-1f, Math.min(1f, event.values[1] / 5f));
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	protected Race(RaceScene scene, GameData gameData) {
		this.scene = scene;
		this.gameData = gameData;
		this.track = TrackInfo.load(scene.getContext().getAndroidContext(), gameData.getMapId());
		PlayerInfo.Info info = PlayerInfo.getInfo();
		// GOLD races read mGoldGuide, and every other mode reads Guide.
		player.firstRace = gameData.getMode() == RaceType.GOLD ? info.mGoldGuide : info.Guide;
	}

	public GameContext getContext() {
		return scene.getContext();
	}

	public RaceScene getRaceScene() {
		return scene;
	}

	public GameData getGameData() {
		return gameData;
	}

	public Player getPlayer() {
		return player;
	}

	public TrackInfo getTrackInfo() {
		return track;
	}

	public PlayContext getPlayContext() {
		return playContext;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	/** One frame; dt in ms. Held until the countdown has ended. */
	public void update(long dt) {
		if (state == State.READY) {
			// The countdown thread starts on the first READY frame and is polled on later frames,
			// so RUNNING begins at the earliest one frame after done is set. Neither the systems
			// nor step run while READY.
			if (countdown == null) {
				countdown = new Countdown();
				countdown.start();
			} else if (countdown.done) {
				state = State.RUNNING;
				onStart();
			}
		} else if (state == State.RUNNING) {
			for (int i = 0; i < systems.size(); i++) {
				// Systems run in the order they were added, all before the subclass step.
				systems.get(i).update(dt);
			}
			step(dt);
		}
	}

	/** The countdown has ended. */
	protected void onStart() {
		for (int i = 0; i < systems.size(); i++) {
			systems.get(i).start();
		}
	}

	/** One frame of the running race. */
	protected abstract void step(long dt);

	/** The chosen car's speed and acceleration (strengthened: +2) on the player's move; gives its steering speed. */
	protected float fitPlayerCar(MoveComponent move) {
		CarInfo car = GameDataManager.cars.get(gameData.getCarId());
		int bonus = Util.isCarStrengthened(gameData.getCarId()) ? 2 : 0;
		// With max speed 4 and no strengthening, the default is 250, the range is 0 to 500 and the
		// acceleration is 0.05 + 0.04 = 0.09 per ms; control 4 gives a steering speed of 120.
		// Strengthening raises max speed to 6 and the default to 300.
		move.defaultSpeed = 150f + 25f * (car.getMaxSpeed() + bonus);
		move.setRange(0f, 2f * move.defaultSpeed, 0.05f + 0.01f * (car.getAcceleration() + bonus));
		return 60f + 15f * (car.getControl() + bonus);
	}

	/** The camera follows the player's car, steered by tilt or touch as PlayerInfo says. */
	protected void startDriving(Object3D car) {
		camera = new CameraController(getContext().getWorld().getCamera());
		camera.follow(car, 150f, 60f);
		// Published through SharedState so that other code can reach the camera.
		SharedState.cameraController = camera;
		operationMode = PlayerInfo.getInfo().OperationMode;
		sensorManager = (SensorManager) getContext().getAndroidContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			// The listener is registered in either mode, because it ignores readings unless the
			// mode is 0. A device without an accelerometer gets no listener.
			sensorManager.registerListener(tilt, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void render(World world, FrameBuffer buffer, long dt) {
		if (camera != null) {
			camera.update();
		}
	}

	/** Touch mode: holding the left or right half of the screen steers that way. */
	public boolean onTouchEvent(MotionEvent event) {
		if (operationMode != 1) {
			// Returning false in tilt mode leaves the touch unconsumed.
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			steer = 0f;
		} else {
			// Only the first pointer's x counts. With a width of 800, an x of 300 is left of 400
			// and steers -1.
			steer = event.getX() < getContext().getFrameBuffer().getWidth() / 2 ? -1f : 1f;
		}
		return true;
	}

	public void onEvent(int id, Object[] params) {
		if (id == GameControl.EVENT_OPERATION_MODE) {
			operationMode = ((Integer) params[0]).intValue();
			// Zeroed so that a direction held in the old mode does not carry over.
			steer = 0f;
		} else if (id == 3402) {
			DebugLog.log("restart race");
			// The countdown is stopped and set to null before the state goes back to READY, so the
			// next update builds a fresh one. After every reset has run, the UI thread waiting on
			// Race.class is woken.
			stopCountdown();
			state = State.READY;
			playContext.reset();
			for (int i = 0; i < systems.size(); i++) {
				systems.get(i).reset();
			}
			reset();
			synchronized (Race.class) {
				Race.class.notifyAll();
			}
		}
	}

	/** Back to the start line, for a restart. */
	protected abstract void reset();

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		// Wakes the countdown thread at once instead of after its 200 ms wait.
		synchronized (StartView.class) {
			StartView.class.notifyAll();
		}
	}

	public void destroy() {
		// sensorManager is null when startDriving never ran.
		if (sensorManager != null) {
			sensorManager.unregisterListener(tilt);
		}
		stopCountdown();
		for (int i = 0; i < systems.size(); i++) {
			systems.get(i).destroy();
		}
		systems.clear();
	}

	private void stopCountdown() {
		if (countdown != null) {
			// The interrupt ends the countdown's sleep or wait, so done stays false.
			countdown.interrupt();
			countdown = null;
		}
	}

	/** Three, two, one, go: a second each; waits on StartView.class while the race is paused. */
	private class Countdown extends Thread {
		volatile boolean done;

		@Override
		public void run() {
			int[] sounds = { R.raw.three, R.raw.two, R.raw.one, R.raw.go };
			try {
				for (int i = 0; i < sounds.length; i++) {
					synchronized (StartView.class) {
						while (paused || RaceActivity.paused) {
							// The timed wait rechecks both flags every 200 ms, so a change to
							// RaceActivity.paused is noticed even without a notify.
							StartView.class.wait(200);
						}
					}
					SoundManager.getInstance().play(sounds[i]);
					// There is no sleep after the last sound, so done is set right after go plays,
					// about three seconds after the start when nothing pauses it.
					if (i < sounds.length - 1) {
						Thread.sleep(1000);
					}
				}
				done = true;
			} catch (InterruptedException e) {
				DebugLog.log("countdown stopped");
			}
		}
	}
}
