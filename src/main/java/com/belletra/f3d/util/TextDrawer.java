/*
 * A lazily built singleton that draws 2D text into a jPCT FrameBuffer through a TextPainter with a
 * bold, antialiased Paint. create must run before getInstance, which throws otherwise. Later calls
 * to create are ignored, so a new buffer takes effect only after reset.
 */
package com.belletra.f3d.util;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.belletra.f3d.debug.Checks;
import com.belletra.f3d.debug.TraceLog;
import com.belletra.f3d.display.DisplayInfo;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import text.TextPainter;

/*
 * draw 2d text on screen 
 */
public class TextDrawer {
	private static TextDrawer instance;
	
	private FrameBuffer buffer;
	private TextPainter painter;
		
	private TextDrawer(FrameBuffer frameBuffer){
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create((String) null,Typeface.BOLD));
		// The text size scales with screen density relative to 1.5, so a density of 1.5 gives 16
		// and a density of 3.0 gives 32.
		float scaledSize = 16.0F * DisplayInfo.getInstance().getDensity() / 1.50F;
		TraceLog.log("gold","text size: "+scaledSize);
		paint.setTextSize(scaledSize);
		
		buffer = frameBuffer;
		painter = new TextPainter(paint);
	}
	
	public static void reset() {
		instance = null;
	}
	
	public static void create(FrameBuffer frameBuffer) {
		if(instance == null) {
			instance = new TextDrawer(frameBuffer);
		}
	}
	
	public static TextDrawer getInstance() {
		if(instance == null) {
			throw new RuntimeException("Should call TextDrawer.createSingleton() first!");
		}
		
		return instance;
	}
	
	public void draw(CharSequence text, int x, int y, int gravity, RGBColor color) {
		Checks.notNull(buffer);	
		Checks.notNull(painter);
		painter.draw(buffer, text, x, y, gravity, color);
	}
}
