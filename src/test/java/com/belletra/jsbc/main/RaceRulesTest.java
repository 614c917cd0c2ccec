/*
 * Checks NORMAL race rules. One test builds a bare entity with move, effect and buff components to
 * time buffs without a race. The others start a race with RaceDriver and then fire missiles on the
 * GL thread, move the player's model, or click item buttons. Results are read from
 * PlayContext.Stats, HUD views and GameViewManager. newPlayer and leave rebuild the new player
 * around each test.
 */
package com.belletra.jsbc.main;

import static com.belletra.jsbc.main.RaceProbe.race;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.R;
import com.belletra.jsbc.RaceDriver;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.projectile.Projectile;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SkillManager;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules of the NORMAL race: buffs, missiles and shields, ranking, tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RaceRulesTest {
	private RaceDriver race;

	@Before
	public void newPlayer() {
		RaceProbe.freshPlayer();
	}

	@After
	public void leave() {
		if (race != null) {
			race.finish();
		}
		RaceProbe.freshPlayer();
	}

	@Test
	public void boostsStackWaitsRenewAndEachEndsWhenItsTimeIsUp() {
		// A null GameContext is enough here, since the components are driven by hand.
		Entity car = Entity.create("car", (GameContext) null);
		MoveComponent move = new MoveComponent();
		move.setSpeed(200f);
		BuffComponent buffs = new BuffComponent();
		car.addComponent(move);
		car.addComponent(new EffectComponent());
		car.addComponent(buffs);

		buffs.addBuff(BuffType.SPEED, 3000);
		assertTrue(move.speed > 200f);
		buffs.addBuff(BuffType.SPEED, 3000);
		// SPEED stacks: 3000 + 3000 = 6000 ms left.
		assertEquals(6000, buffs.getBuff(BuffType.SPEED).getRemaining());
		buffs.addBuff(BuffType.WAIT, 2000);
		buffs.update(1500);
		buffs.addBuff(BuffType.WAIT, 2000);
		// WAIT renews instead: 1500 ms into a 2000 ms wait, a second one resets it to 2000, not
		// 2500.
		assertEquals(2000, buffs.getBuff(BuffType.WAIT).getRemaining());
		move.update(100);
		assertEquals(0f, move.getCurrentSpeed(), 0f);

		buffs.update(2000);
		assertFalse(buffs.hasBuff(BuffType.WAIT));
		move.update(100);
		assertTrue(move.getCurrentSpeed() > 0f);
		// SPEED had 6000 − 1500 − 2000 = 2500 ms left, so this step ends it and speed returns to
		// 200.
		buffs.update(2500);
		assertFalse(buffs.hasBuff(BuffType.SPEED));
		assertEquals(200f, move.speed, 0f);
	}

	/** A computer car's missile at the player, flown until it hits. */
	private void missileAtPlayer(Race r) {
		// Runner 1 is a computer car, used as the shooter.
		Entity npc = RaceProbe.<NormalRace.Runner[]> get(r, "runners")[1].entity;
		race.onGl(() -> {
			List<Projectile> flying = new ArrayList<Projectile>();
			Projectile.fireMissiles(r.getContext(), r.getPlayContext(), npc, r.getPlayer().entity, 1, flying);
			// Up to 100 steps of 50 ms, 5 s of flight; the assertion fails if the missile has not
			// hit by then.
			for (int i = 0; i < 100 && !flying.get(0).isFinished(); i++) {
				flying.get(0).update(50);
			}
			assertTrue(flying.get(0).isFinished());
		});
	}

	@Test
	public void aMissileStopsThePlayerUnlessAShieldTakesIt() {
		PlayerInfo.getInfo().level_DefenseAbsor = 1;
		// Skills are rebuilt so the shield level set just above takes effect.
		SkillManager.initSkills();
		race = RaceDriver.start(1, 1, 1, 4);
		Race r = race(race);
		Entity player = r.getPlayer().entity;
		MoveComponent move = (MoveComponent) player.getComponent(ComponentType.MOVE);
		BuffComponent buffs = (BuffComponent) player.getComponent(ComponentType.BUFF);
		PlayContext.Stats stats = r.getPlayContext().stats;
		TextView overlay = RaceProbe.get(GameViewManager.getInstance().mOverlay, "effectView");
		float speed = move.speed;

		// a level 1 shield absorbs one hit, and stops the ones after it still
		buffs.addBuff(BuffType.DEFENSE, 10000);
		missileAtPlayer(r);
		assertEquals("护盾吸收了流星飞弹", overlay.getText().toString());
		missileAtPlayer(r);
		assertEquals("护盾挡住了攻击", overlay.getText().toString());
		// Neither shielded hit changed speed; the counters show one absorb and two defended hits.
		assertEquals(speed, move.speed, 0f);
		assertEquals(1, stats.shieldAbsorbCount);
		assertEquals(2, stats.defendedHitCount);

		buffs.clear();
		missileAtPlayer(r);
		// Unshielded, the hit drops speed to 1.
		assertEquals(1f, move.speed, 0f);
		assertEquals(1, stats.perfectHitTakenCount);
		assertTrue(((EffectComponent) player.getComponent(ComponentType.EFFECT)).showPerfectEffect);
	}

	@Test
	public void rankingFollowsDistanceAndAnItemTaskCountsOnlyItsItem() {
		PlayerInfo.getInfo().item_missile = 1;
		PlayerInfo.getInfo().item_speedUp = 2;
		race = RaceDriver.start(1, 1, 1, 1, 3);
		assertTrue(RaceProbe.running(race));
		View ranking = race.activity.findViewById(R.id.game_current_ranking);
		race.frames(5, 50);
		// After 250 ms the player is not first.
		assertNotEquals(R.drawable.num_1, shadowOf(ranking.getBackground()).getCreatedFromResId());
		Model3DComponent car = (Model3DComponent) race(race).getPlayer().entity.getComponent(ComponentType.MODEL3D);
		// Moving the car 1000 units along z puts it ahead of the others, and after five more
		// frames the HUD shows first place.
		race.onGl(() -> car.getModel().translate(new SimpleVector(0f, 0f, 1000f)));
		race.frames(5, 50);
		assertEquals(R.drawable.num_1, shadowOf(ranking.getBackground()).getCreatedFromResId());

		// task 3 of map 1 model 1 asks for two missiles
		race.activity.findViewById(R.id.click_speed).performClick();
		race.activity.findViewById(R.id.click_speed).performClick();
		race.activity.findViewById(R.id.click_missile).performClick();
		race.frames(1, 50);
		// itemUseCount[0] counts every item: 2 speed-ups + 1 missile = 3.
		assertEquals(3, race(race).getPlayContext().stats.itemUseCount[0]);
		assertEquals(View.GONE, race.activity.findViewById(R.id.game_task).getVisibility());
		// Index 2 is task 3; with one missile of the two it needs, it stays unmet and hidden.
		assertEquals(0, GameViewManager.getInstance().mTaskStates[2]);
	}
}
