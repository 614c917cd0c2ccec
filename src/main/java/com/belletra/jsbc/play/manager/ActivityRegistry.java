/*
 * Keeps the last registered activity behind a weak reference, so this slot does not keep the
 * activity alive; each register replaces the one before.
 */
package com.belletra.jsbc.play.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity created last, for code that has none at hand.
 */
public final class ActivityRegistry {
	private static WeakReference<Activity> current = new WeakReference<Activity>(null);

	public static void register(Activity activity) {
		current = new WeakReference<Activity>(activity);
	}

	/** The last registered activity, or null once it is gone. */
	public static Activity getCurrent() {
		return current.get();
	}
}
