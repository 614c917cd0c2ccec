/*
 * Reflection helpers for race tests. race reaches the Race kept in the current scene, running
 * waits out the countdown, and console flips Console's switches. field, shared by get and console,
 * walks up the class chain and turns a missing field into an AssertionError naming it. freshPlayer
 * rebuilds the new-install player and its skills.
 */
package com.belletra.jsbc.main;

import android.app.Application;

import com.belletra.jsbc.RaceDriver;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SkillManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** What race tests read of a race RaceDriver runs, and the new player each test starts from. */
public final class RaceProbe {

	public static Race race(RaceDriver driver) {
		return get(driver.engine().getContext().getScene(), "race");
	}

	/** The race is through its start countdown. */
	public static boolean running(RaceDriver driver) {
		// Steps at most 10 frames; false if the race is still not RUNNING.
		return driver.framesUntil(() -> race(driver).getState() == Race.State.RUNNING, 10);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			// The cast is unchecked, so a wrong T fails only where the caller uses the value.
			return (T) field(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The player of a new install: player.xml's values, nothing saved, and the skills they give. */
	public static void freshPlayer() {
		Application app = RuntimeEnvironment.getApplication();
		app.deleteFile("playerData");
		// Order matters: the player is cleared, reloaded with no save file, and only then are
		// skills built from the loaded levels.
		PlayerInfo.clear();
		GameDataManager.loadPlayerInfo(app);
		SkillManager.initSkills();
		MenuRun.freshPayments();
	}

	/** Sets one of Console's debug switches (the game reads them, nothing in it sets them). */
	public static void console(String name, boolean value) {
		try {
			field(Console.getInstance(), name).set(Console.getInstance(), value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		// Starts at the runtime class, so a field declared in a subclass shadows one with the same
		// name higher up.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
