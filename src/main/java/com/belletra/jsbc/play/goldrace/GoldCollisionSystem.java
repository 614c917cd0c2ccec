/*
 * Takes gold in two ways. collision, called for gold objects this system listens on, matches the
 * hit object by identity against the region's active gold and its item list. update, while attract
 * time remains, takes every item within 600 of the car. Both go through take, which hides the item
 * and adds its value to the player's PrizeComponent, so hidden gold is never counted twice. The
 * constructor looks that component up, so the player needs it first.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.GameSystem;
import com.belletra.jsbc.play.components.PrizeComponent;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * Gold the car drives into is taken: hidden, and its value added to the player's prize. While the
 * attract item runs, gold near the car is taken without touching it.
 */
public class GoldCollisionSystem extends GameSystem implements CollisionListener {
	private static final long serialVersionUID = 1L;
	/** How near gold must be for the attract item to take it. */
	private static final float ATTRACT_RANGE = 600f;

	private final Entity player;
	private final PrizeComponent prize;
	private final List<GoldItem> items = new ArrayList<GoldItem>();
	private GoldRegion region;
	private long attractTime;

	public GoldCollisionSystem(GameContext context, Entity player) {
		super(context);
		this.player = player;
		prize = (PrizeComponent) player.getComponent(ComponentType.PRIZE);
	}

	/** The region whose gold this system takes. */
	public void setRegion(GoldRegion region) {
		this.region = region;
		// Appends the region's pieces and its line's items. The active gold is not in this list
		// and is checked on its own.
		for (GoldItem item : region.getGoldPieces()) {
			items.add(item);
		}
		for (GoldItem item : region.getGoldLine().getItems()) {
			items.add(item);
		}
	}

	/** Gold near the car is taken for the next ms milliseconds. */
	public void attract(long ms) {
		// Calls add up: two calls of 5000 give 10000.
		attractTime += ms;
	}

	@Override
	public void collision(CollisionEvent event) {
		// Only the event's first target object is matched.
		Object3D target = event.getTargets()[0];
		if (region.getActiveGold() != null && region.getActiveGold().getObject() == target) {
			take(region.getActiveGold());
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getObject() == target) {
				take(items.get(i));
				return;
			}
		}
	}

	private void take(GoldItem item) {
		// A hidden item was already taken, so a second collision with it adds nothing.
		if (!item.getObject().getVisibility()) {
			return;
		}
		item.getObject().setVisibility(false);
		prize.amount += item.getValue();
		if (item == region.getActiveGold()) {
			SoundManager.getInstance().play(R.raw.eat_big_gold);
		}
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

	@Override
	public void update(long dt) {
		if (attractTime <= 0) {
			return;
		}
		// The time is taken off before the check, so the frame that brings it to zero or below
		// still takes gold: with 10 left and dt 16, gold is taken once more.
		attractTime -= dt;
		SimpleVector at = ((ModelComponent) player.getComponent(ComponentType.MODEL3D)).getPosition();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getObject().getTransformedCenter().distance(at) < ATTRACT_RANGE) {
				take(items.get(i));
			}
		}
		if (region.getActiveGold() != null && region.getActiveGold().getObject().getTransformedCenter().distance(at) < ATTRACT_RANGE) {
			take(region.getActiveGold());
		}
	}

	/** No gold taken yet, no attract running. */
	@Override
	public void reset() {
		super.reset();
		attractTime = 0;
		prize.amount = 0;
	}
}
