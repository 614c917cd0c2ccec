/*
 * Base class for a 3D screen. The engine drives it through the final methods init, step and
 * dispatchTouch, which call the subclass hooks in a fixed order and skip them while the scene is
 * inactive. Models registered with addObject are added to the context's world and are updated
 * after the scene's own update on each step. releaseResources empties the whole world.
 */
package com.belletra.f3d.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.view.MotionEvent;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Model;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * One screen of 3D play. The engine calls it on the render thread only: init once the world exists,
 * then step and render each frame, touches and events as they come, and destroy at the end.
 */
public abstract class Scene {
	private final int id;
	private final GameContext context;
	/**
	 * Volatile so that a pause or resume set from another thread is seen by the next step.
	 */
	private volatile boolean active = true;
	/** Models added through addObject; they are turned by their rotation speed at each step. */
	private final List<Model> models = new CopyOnWriteArrayList<Model>();

	public Scene(int sceneId, GameContext context) {
		this.id = sceneId;
		this.context = context;
	}

	public int getId() {
		return id;
	}

	public GameContext getContext() {
		return context;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** Builds the scene in the world: prepareWorld, setupLight, initWorld. */
	public final void init(World world) {
		prepareWorld(world);
		setupLight(world);
		initWorld(world);
	}

	/** One frame of play while the scene is active; dt is in milliseconds. */
	public final void step(World world, FrameBuffer buffer, long dt) {
		if (active) {
			// The scene's update runs before its models are updated, so models it adds this frame
			// are updated in the same step. The copy-on-write list lets update or a model add or
			// remove models during the loop without a ConcurrentModificationException.
			update(world, buffer, dt);
			for (Model model : models) {
				model.update(dt);
			}
		}
	}

	/** Hands a touch to the scene while it is active. */
	public final boolean dispatchTouch(MotionEvent event, World world, FrameBuffer buffer) {
		// Because of the short-circuit, onTouchEvent is not called at all while the scene is
		// inactive, and the touch is reported as not consumed.
		return active && onTouchEvent(event, world, buffer);
	}

	public void addObject(Model model) {
		models.add(model);
		context.getWorld().addObject(model.getObject3D());
	}

	public void removeObject(Model model) {
		models.remove(model);
		context.getWorld().removeObject(model.getObject3D());
	}

	protected abstract void update(World world, FrameBuffer buffer, long dt);

	protected void prepareWorld(World world) {
	}

	protected void setupLight(World world) {
	}

	protected abstract void initWorld(World world);

	/** Draws what the scene adds over the world. */
	public abstract void render(World world, FrameBuffer buffer, long dt);

	/** Draws behind the world, before it. */
	public void renderBackground() {
	}

	protected boolean onTouchEvent(MotionEvent event, World world, FrameBuffer buffer) {
		return false;
	}

	/** A message sent through GameEngine.sendMessage. */
	public void onEvent(int id, Object[] params, World world, FrameBuffer buffer) {
	}

	public void resume() {
		setActive(true);
	}

	public void pause() {
		setActive(false);
	}

	public void destroy() {
		// Deactivating first turns any step that arrives later into a no-op.
		setActive(false);
		releaseResources();
	}

	/** Takes the scene's objects out of the world. */
	protected void releaseResources() {
		models.clear();
		// removeAll takes every object out of the world, including ones never added through
		// addObject.
		context.getWorld().removeAll();
	}
}
