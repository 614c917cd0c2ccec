// Stand-in for the text-drawing library's painter (text.TextPainter): measures the text with the Paint,
// places it on the frame buffer by gravity and records it there, since the stand-in renderer draws nothing.
package text;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

public class TextPainter {
    private final Paint paint;

    public TextPainter(Paint paint) {
        this.paint = paint;
    }

    /**
     * Places the measured text inside the buffer by gravity (android.view.Gravity), offset by x and y,
     * and records its text, rectangle and colour in the buffer.
     */
    public void draw(FrameBuffer buffer, CharSequence text, int x, int y, int gravity, RGBColor color) {
        String s = text.toString();
        int width = (int) Math.ceil(paint.measureText(s));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        Rect placed = new Rect();
        Gravity.apply(gravity, width, height, new Rect(0, 0, buffer.getWidth(), buffer.getHeight()), x, y,
                placed);
        buffer.drawText(s, placed.left, placed.top, width, height, color);
    }
}
