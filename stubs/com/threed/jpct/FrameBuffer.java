// Stand-in for the renderer's frame buffer (com.threed.jpct). It draws nothing: it keeps its size and
// counts frames and drawn objects, and records the texts and blits of the current frame.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class FrameBuffer {
    /** One text or blit: a text or texture name and its rectangle. */
    public static class Drawn {
        public final String name;
        public final int x, y, width, height;
        public final RGBColor color;

        Drawn(String name, int x, int y, int width, int height, RGBColor color) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.color = color;
        }
    }

    private int width, height;
    private int frames, objectsDrawn;
    private final List<Drawn> texts = new ArrayList<>();
    private final List<Drawn> blits = new ArrayList<>();

    public FrameBuffer(int width, int height) {
        resize(width, height);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Starts a frame: forgets the previous frame's texts, blits and object count. */
    public synchronized void clear(RGBColor color) {
        texts.clear();
        blits.clear();
        objectsDrawn = 0;
    }

    public void clear() {
        clear(new RGBColor(0, 0, 0));
    }

    public synchronized void display() {
        frames++;
    }

    public synchronized void dispose() {
        texts.clear();
        blits.clear();
    }

    synchronized void addObjectsDrawn(int count) {
        objectsDrawn += count;
    }

    public synchronized void drawText(String text, int x, int y, int width, int height, RGBColor color) {
        texts.add(new Drawn(text, x, y, width, height, color));
    }

    public synchronized void blit(String textureName, int x, int y, int width, int height) {
        blits.add(new Drawn(textureName, x, y, width, height, null));
    }

    public synchronized int getFrameCount() {
        return frames;
    }

    public synchronized int getObjectsDrawn() {
        return objectsDrawn;
    }

    public synchronized List<Drawn> getTexts() {
        return new ArrayList<>(texts);
    }

    public synchronized List<Drawn> getBlits() {
        return new ArrayList<>(blits);
    }
}
