/*
 * Keeps pooled gold collectibles for one stretch of track and places them on demand. The
 * constructor builds fixed pools (one gold line, 50 pieces worth 100, 10 bars worth 1000). Every
 * item starts hidden, sits in the world, reports collisions to the shared GoldCollisionSystem and
 * is parented to a dummy root, so translate moves the whole region at once. spawnAll places the
 * line, randomly fills a grid with pieces and may show one active bar. Visibility marks an item as
 * in use, and reset frees pieces and bars again.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.DebugLog;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Random;

/**
 * 金币分布区
 */
public class GoldRegion implements ContextAware {

	private float width;
	private float length;
	/**
	 * 金币分布区 Root对象。
	 */
	private Object3D rootObject;
	private GoldCollisionSystem collisionSystem;

	/**
	 * 金币道具。
	 */
	private GoldItem[] goldPieces;
	/**
	 * 活动的金币(一个)。
	 */
	private GoldItem activeGold;
	/**
	 * 金条。
	 */
	private GoldItem[] goldBars;
	/**
	 * 金道
	 */
	private GoldLine[] goldLines;

	private Random random;
	/**
	 * 每个金币value的数量。
	 */
	private int goldValue;

	private static int spawnChance; // 出现几率
	/**
	 * Running total of every translate call, i.e. how far the root has moved from its start.
	 */
	private SimpleVector offset = new SimpleVector();
	private GameContext context;

	public GoldRegion(GameContext context, GoldCollisionSystem collision,
			float width, float len) {
		DebugLog.log("create gold region, width: " + width);
		DebugLog.log("create gold region, len: " + len);
		activeGold = null;
		this.width = width;
		this.length = len;
		rootObject = Object3D.createDummyObj();
		random = new Random();
		// context and collisionSystem must be assigned before the init calls below, which use both
		// through getContext() and the listener setup.
		this.context = context;
		this.collisionSystem = collision;
		initGoldLines();
		initGoldPieces();
		initGoldBars();
	}

	private void configureLine(int lineIndex, float dx, float dy, float dz,
			int goldValue, int pieceNum, float spacing) {
		// The line is reset and reconfigured before layout, so layout places its items with the
		// new value, spacing and count.
		goldLines[lineIndex].reset();
		goldLines[lineIndex].setPosition(dx, dy, dz);
		goldLines[lineIndex].setValue(goldValue);
		goldLines[lineIndex].setSpacing(spacing);
		goldLines[lineIndex].setItemCount(pieceNum, true);
		goldLines[lineIndex].layout();
		DebugLog.log("gold line gold pos: "
				+ goldLines[lineIndex].getItems()[0].getObject().getTransformedCenter());
	}

	private void initGoldBars() {
		goldBars = new GoldItem[10];
		for (int i = 0; i < goldBars.length; i++) {
			goldBars[i] = GoldItem.create(1.0f, 1000);
			goldBars[i].getObject().setVisibility(false);
			getContext().getWorld().addObject(goldBars[i].getObject());
			goldBars[i].getObject().setCollisionMode(0x1);
			goldBars[i].getObject().addCollisionListener(collisionSystem);
			goldBars[i].getObject().addParent(rootObject);
		}
	}

	private void initGoldPieces() {
		goldPieces = new GoldItem[50];
		for (int i = 0; i < goldPieces.length; i++) {
			goldPieces[i] = GoldItem.create(1.0f, 100);
			goldPieces[i].getObject().setVisibility(false);
			getContext().getWorld().addObject(goldPieces[i].getObject());
			goldPieces[i].getObject().setCollisionMode(0x1);
			goldPieces[i].getObject().addCollisionListener(collisionSystem);
			goldPieces[i].getObject().addParent(rootObject);
		}
	}

	private void initGoldLines() {
		goldLines = new GoldLine[1];
		for (int i = 0; i < 1; i++) {
			GoldLine line = new GoldLine(15, 1f, 80f, 100);
			line.setVisible(false);
			line.addToWorld(getContext().getWorld());
			line.setCollisionListener(collisionSystem);
			line.setCollisionMode(0x1);
			goldLines[i] = line;
			goldLines[i].getRoot().addParent(rootObject);
		}
	}

	// 生成 金币Bar 到Root object中并置为可见。
	private void trySpawnActiveGold() {
		// 活动的金币为空，并且随机较小。
		if (activeGold == null && random.nextInt(100) + 1 < spawnChance) {
			// The roll is 1..100, so spawnChance 30 shows a bar on rolls 1..29, 29% of calls, and
			// spawnChance 1 or less never spawns. Only one active bar exists until reset clears
			// activeGold.
			activeGold = findFreeGoldBar();
			activeGold.getObject().setVisibility(true);
			activeGold.setScale(40.0f);
			activeGold.setValue(this.goldValue);
			activeGold.getObject().translate(0, 0, 0);
		}
	}

	private void spawnLine() {
		DebugLog.log("gen gold line 1");
		DebugLog.log("gen gold line 2");
		// x is ±50 because nextInt(1) is always 0. z is length/4 times 0, 1 or 2, e.g. length 1200
		// gives 0, 300 or 600. The line gets 15 items worth 1000, spaced 7 apart.
		configureLine(
				0,
				(random.nextBoolean() ? -1 : 1) * 50
						* (random.nextInt(1) + 1), 0, length / 4
						* random.nextInt(3), 1000, 15, 7);
	}

	private void scatterPieces() {
		// Rows are every 150 along z from 0 up to length. Columns are every 50 from -width/2+50
		// while below width/2-30, e.g. width 300 gives x = -100, -50, 0, 50, 100.
		for (float y = 0; y < length; y += 150) {
			for (int x = (int) (-width / 2 + 50); x < width / 2 - 30; x += 50) {
				int roll = random.nextInt(100) + 1;
				// The roll is 1..100, so about 49% of grid cells get a piece.
				if (roll < 50) {
					// Once the piece pool is exhausted, the return skips the rest of the grid, not
					// just this cell.
					GoldItem gold = findFreePiece();
					if (gold != null) {
						gold.getObject().setVisibility(true);
						gold.setPosition(x, 0, (int) y);
						// Integer division, then a floor of 4: rolls 1..49 give scales 4 to 7
						// (roll 20 gives 2, raised to 4; roll 49 gives 7) and values 400 to 700.
						float f = roll / 7;
						if (f < 4) {
							f = 4;
						}
						gold.setScale(f);
						gold.setValue((int) (f * 100));
					} else {
						// 没有空闲的金币了
						return;
					}
				}
			}
		}
	}

	/**
	 * Returns the first bar that is not visible, or null when every bar is.
	 */
	private GoldItem findFreeGoldBar() {
		GoldItem gold = null;
		for (int i = 0; i < goldBars.length; i++) {
			if (!goldBars[i].getObject().getVisibility()) {
				gold = goldBars[i];
				break;
			}
		}
		return gold;
	}

	/**
	 * Same first-invisible scan as findFreeGoldBar, over the 50 pieces; returns null when all are
	 * visible.
	 */
	private GoldItem findFreePiece() {
		GoldItem gold = null;
		for (int i = 0; i < goldPieces.length; i++) {
			if (!goldPieces[i].getObject().getVisibility()) {
				gold = goldPieces[i];
				break;
			}
		}
		return gold;
	}

	public void removeFromWorld() {
		for (int i = 0; i < 1; i++) {
			// Each pooled item is removed from the world with the collision listener passed along;
			// the root reference is dropped afterwards.
			goldLines[i].removeFromWorld(getContext().getWorld(), collisionSystem);
		}
		for (int i = 0; i < goldPieces.length; i++) {
			goldPieces[i].removeFromWorld(getContext().getWorld(), collisionSystem);
		}
		for (int i = 0; i < goldBars.length; i++) {
			goldBars[i].removeFromWorld(getContext().getWorld(), collisionSystem);
		}
		rootObject = null;
	}

	public void translate(float tx, float ty, float tz) {
		rootObject.translate(tx, ty, tz);
		// offset mirrors the root's accumulated movement, e.g. translating by 0,0,300 twice gives
		// offset z 600.
		offset.set(offset.x + tx, offset.y + ty, offset.z + tz);
	}

	public void setSpawnChance(int spawnChance) {
		// Writes a static field, so the value applies to every GoldRegion, including ones already
		// built.
		GoldRegion.spawnChance = spawnChance;
	}

	@Override
	public void setContext(GameContext context) {
		this.context = context;
	}

	public void spawnAll() {
		// Pieces and the bar come from separate pools, so scattering can use up all pieces without
		// blocking the bar.
		spawnLine();
		scatterPieces(); // 撒金币
		trySpawnActiveGold();
	}

	public void setGoldValue(int goldValue) {
		this.goldValue = goldValue;
	}

	public GoldItem getActiveGold() {
		return activeGold;
	}

	public GameContext getContext() {
		return context;
	}

	public GoldLine getGoldLine() {
		return goldLines[0];
	}

	public GoldItem[] getGoldPieces() {
		// Returns the pool array itself, so callers see the live items.
		return goldPieces;
	}

	public SimpleVector getOffset() {
		return offset;
	}

	public void reset() {
		for (int i = 0; i < goldPieces.length; i++) {
			// Frees pieces and bars; the gold line is not reset here, but configureLine resets it
			// on each spawnLine.
			goldPieces[i].reset();
		}
		for (int i = 0; i < goldBars.length; i++) {
			goldBars[i].reset();
		}
		// Clearing activeGold lets the next spawnAll roll for a new bar.
		activeGold = null;
	}

}
