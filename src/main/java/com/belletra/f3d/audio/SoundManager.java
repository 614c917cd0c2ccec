/*
 * Keeps one SoundPool for short effects in a lazily created singleton, and maps each raw resource
 * id to the sample id the pool returned. play loads a sound on demand and plays the sample once at
 * full volume; all map access is synchronized.
 */
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.SoundPool;

import com.belletra.f3d.debug.DebugLog;

import java.util.HashMap;

/**
 * Sound effects in one SoundPool, keyed by raw resource id. While disabled (voice off in the
 * settings) nothing plays.
 */
public class SoundManager {

    private static SoundManager instance;

    private static Context context;

    /**
     * Up to 8 effects can sound at the same time.
     */
    private final SoundPool pool = new SoundPool(8, android.media.AudioManager.STREAM_MUSIC, 0);

    // resource id -> SoundPool sample id
    private final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();

    private boolean enabled = true;

    /**
     * Called once at start-up; sounds are read with the application context.
     */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Asks the pool for the sound once; the pool reads it in the background.
     */
    public synchronized void load(int res) {
        if (sounds.containsKey(res)) {
            return;
        }
        if (context == null) {
            DebugLog.log("sound " + res + ": SoundManager.init was not called");
            return;
        }
        // The sample id is stored at once, so a second load of the same resource returns early
        // while the pool is still reading it.
        sounds.put(res, pool.load(context, res, 1));
    }

    /**
     * True once the sound was asked for, though the pool may still be reading it.
     */
    public synchronized boolean isLoaded(int res) {
        return sounds.containsKey(res);
    }

    /**
     * A sound not asked for before is loaded now and plays from the next call on.
     */
    public synchronized void play(int res) {
        if (!enabled) {
            return;
        }
        load(res);
        Integer sample = sounds.get(res);
        if (sample != null) {
            // Left and right volume are 1, priority is 1, there is no repeat, and the rate is
            // normal.
            pool.play(sample, 1f, 1f, 1, 0, 1f);
        }
    }

    public void playSound(int res) {
        play(res);
    }

    public void playEffect(int res) {
        play(res);
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        // Sounds already playing go on; only new plays are dropped.
        enabled = false;
    }
}
