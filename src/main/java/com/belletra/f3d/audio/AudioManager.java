/*
 * Plays one music track at a time through a lazily created singleton. load makes a MediaPlayer for
 * a raw resource, and play starts it, reloading it when stop, release or an error has dropped the
 * player. enable and disable decide whether anything may start. The resource id and loop flag
 * outlive the player, so play() can rebuild it; a resource id of 0 means no track.
 */
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.belletra.f3d.debug.DebugLog;

/**
 * Background music: one MediaPlayer with one track. While disabled (voice off in the settings)
 * nothing starts.
 */
public class AudioManager {

    private static AudioManager instance;

    private static Context context;

    private MediaPlayer player;

    /**
     * This is 0 until a track is chosen, and play() loads nothing while it is 0.
     */
    private int resId;

    private boolean looping;

    private boolean enabled = true;

    /**
     * Called once at start-up; the players are made with the application context.
     */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * Drops the track before and makes the player for this one; play() starts it. A track that
     * cannot be read leaves no player, and the music stays silent.
     */
    public void load(int res, boolean loop) {
        release();
        // The id and loop flag are kept even when loading fails, so a later play() tries again.
        resId = res;
        looping = loop;
        if (context == null) {
            DebugLog.log("music " + res + ": AudioManager.init was not called");
            return;
        }
        try {
            // create returns null instead of throwing for some failures, so both paths end at the
            // null check.
            player = MediaPlayer.create(context, res);
        } catch (RuntimeException e) {
            DebugLog.log("music " + res + ": " + e);
        }
        if (player == null) {
            DebugLog.log("music " + res + " cannot be played");
            return;
        }
        player.setLooping(loop);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                DebugLog.log("music error " + what + "/" + extra);
                // Dropping the player here makes the next play() load the track anew.
                release();
                return true;
            }
        });
    }

    /**
     * The track already loaded goes on from where it stopped; another one starts from the
     * beginning.
     */
    public void play(int res, boolean loop) {
        // For the current track the loop argument is ignored and the player keeps its position.
        if (res != resId) {
            release();
            resId = res;
            looping = loop;
        }
        play();
    }

    public void playMusic(int res, boolean loop) {
        play(res, loop);
    }

    /**
     * Starts the last track; after stop() or an error it is loaded again.
     */
    public void play() {
        if (!enabled) {
            return;
        }
        if (player == null && resId != 0) {
            load(resId, looping);
        }
        resume();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (enabled && player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * A stopped MediaPlayer cannot start before it is prepared again, so stopping drops it.
     */
    public void stop() {
        release();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void enable() {
        // enable() alone starts nothing; the music begins only at the next play or resume.
        enabled = true;
    }

    public void disable() {
        enabled = false;
        pause();
    }
}
