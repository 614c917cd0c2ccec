/*
 * Holds the timing race's obstacle handlers under a root entity and drives them each frame. When a
 * handler's update returns true, the handler is finished: it is dropped and its models leave the
 * world. Otherwise its entity's COLLISION component is updated after it. reset and destroy clear
 * every handler, marking each one dead and removing its models.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.GameSystem;
import com.threed.jpct.Object3D;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the obstacles of the timing race: each frame every handler updates and its entity's hit
 * behaviour looks for hits; a finished handler is dropped and its models leave the world.
 */
public class AiSystem extends GameSystem {
	private final Entity root;
	private final List<CollisionHandler> handlers = new ArrayList<CollisionHandler>();

	public AiSystem(GameContext context) {
		super(context);
		root = Entity.create("ai", context);
	}

	/** The parent of the obstacle entities. */
	public Entity getRoot() {
		return root;
	}

	public void addHandler(CollisionHandler handler) {
		handlers.add(handler);
	}

	/** The handler leaves the race: it is marked dead and no longer run. */
	public void removeHandler(CollisionHandler handler) {
		// Unlike a handler that finishes in update, a handler removed here keeps its models in the
		// world.
		handlers.remove(handler);
		handler.markDead();
	}

	/** The obstacle entities that can still be hit. */
	public List<Entity> getTargets() {
		// Builds a new list on each call and skips handlers whose entity is null.
		List<Entity> targets = new ArrayList<Entity>();
		for (int i = 0; i < handlers.size(); i++) {
			if (handlers.get(i).getEntity() != null) {
				targets.add(handlers.get(i).getEntity());
			}
		}
		return targets;
	}

	@Override
	public void update(long dt) {
		// A handler may replace itself while it runs, so this goes over a copy.
		CollisionHandler[] current = handlers.toArray(new CollisionHandler[handlers.size()]);
		for (CollisionHandler handler : current) {
			// A handler removed from the list during this loop still gets its call this frame,
			// because the loop runs over the copy.
			if (handler.update(dt)) {
				handlers.remove(handler);
				removeModels(handler);
			} else if (handler.getEntity() != null) {
				Component behavior = handler.getEntity().getComponent(ComponentType.COLLISION);
				if (behavior != null) {
					behavior.update(dt);
				}
			}
		}
	}

	private void removeModels(CollisionHandler handler) {
		for (Object model : handler.getModels()) {
			// Every element of getModels must be an Object3D, or the cast throws
			// ClassCastException.
			getContext().getWorld().removeObject((Object3D) model);
		}
	}

	/** Takes every obstacle out of the race and the world. */
	@Override
	public void reset() {
		super.reset();
		for (int i = 0; i < handlers.size(); i++) {
			handlers.get(i).markDead();
			removeModels(handlers.get(i));
		}
		handlers.clear();
	}

	@Override
	public void destroy() {
		// reset runs first, so every model leaves the world before the active flag is cleared.
		reset();
		super.destroy();
	}
}
