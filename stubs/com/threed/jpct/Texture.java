// Stand-in for the renderer's texture (com.threed.jpct): its size; the settings are only kept.
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class Texture {
    private static boolean optionB, optionC, optionD;

    private final int width, height;
    private boolean optionF = true;

    /** A single-colour texture. */
    public Texture(int width, int height, RGBColor color) {
        this.width = width;
        this.height = height;
    }

    /** A texture from an image stream; an unreadable image gives an 8x8 one. */
    public Texture(InputStream in) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        width = bitmap != null ? bitmap.getWidth() : 8;
        height = bitmap != null ? bitmap.getHeight() : 8;
    }

    public static void b(boolean value) {
        optionB = value;
    }

    public static void c(boolean value) {
        optionC = value;
    }

    public static void d(boolean value) {
        optionD = value;
    }

    public void f(boolean value) {
        optionF = value;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
