/*
 * Smoke run with no assertions. It starts an ExchangeServer on a free port and points the
 * exchange.host property at it, launches MainActivity on a landscape 800x480 screen with native
 * graphics, and draws the decor view into a PNG under target. It then prints the texts on screen,
 * whether music is playing, and the server's host. The media info provider must be set before
 * setup so that the menu's music can start.
 */
package com.belletra.jsbc;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.main.MainActivity;

import exchange.ExchangeServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: the game opens its main menu on a landscape 800x480 phone (Robolectric), with the
 * exchange server stand-in on this machine. Writes target/start.png and prints the texts shown.
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system choose a free port; host() then gives the address the game
		// reaches through the property.
		ExchangeServer exchange = new ExchangeServer(0, "AB12C");
		System.setProperty("exchange.host", exchange.host());
		// the phone's media player: every track can be played
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.windowFocusChanged(true);
		// Idling runs the work that setup and focus posted, such as dialogs and music, before the
		// screen is captured.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = controller.get().getWindow().getDecorView();
		// The bitmap takes the decor view's measured size, and native graphics mode makes draw
		// produce real pixels for the PNG.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + png.getAbsolutePath());
		printTexts(screen);
		System.out.println("music playing: " + AudioManager.getInstance().isPlaying());
		System.out.println("exchange server: " + exchange.host() + ", code AB12C");
		exchange.stop();
	}

	private static void printTexts(View view) {
		// A view that is not shown is skipped together with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		// Text views with no text are left out, but their position in the walk does not change.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
