// Stand-in for the renderer's world (com.threed.jpct): an object registry, ambient light, a camera,
// render passes that only count and call render hooks, and a plain sphere-overlap collision check.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class World {
    private final Map<Integer, Object3D> objects = new LinkedHashMap<>();
    private final Camera camera = new Camera();
    private final int[] ambient = new int[3];
    private int rendered;

    public void setAmbientLight(int r, int g, int b) {
        ambient[0] = r;
        ambient[1] = g;
        ambient[2] = b;
    }

    public int[] getAmbientLight() {
        return ambient.clone();
    }

    /** Adds an object; adding it again changes nothing. */
    public synchronized void addObject(Object3D obj) {
        objects.put(obj.getID(), obj);
    }

    public synchronized void removeObject(Object3D obj) {
        objects.remove(obj.getID());
    }

    /** The object with this id, or null. */
    public synchronized Object3D getObject(int id) {
        return objects.get(id);
    }

    public synchronized int getSize() {
        return objects.size();
    }

    /** The objects, as a snapshot. */
    public synchronized Enumeration<Object3D> getObjects() {
        return Collections.enumeration(new ArrayList<>(objects.values()));
    }

    private synchronized List<Object3D> snapshot() {
        return new ArrayList<>(objects.values());
    }

    /** Builds all objects; the stand-in has nothing to build. */
    public void buildAllObjects() {
    }

    public Camera getCamera() {
        return camera;
    }

    /** Renders the scene: each visible object, with its render hook around it. */
    public void renderScene(FrameBuffer buffer) {
        int count = 0;
        for (Object3D obj : snapshot()) {
            if (obj.getVisibility()) {
                IRenderHook hook = obj.getRenderHook();
                if (hook != null) {
                    hook.beforeRendering(0);
                    hook.afterRendering(0);
                }
                count++;
            }
        }
        rendered = count;
    }

    /** Draws what the last render pass produced into the buffer. */
    public void draw(FrameBuffer buffer) {
        buffer.addObjectsDrawn(rendered);
    }

    /** Removes all objects. */
    public synchronized void removeAll() {
        objects.clear();
    }

    /** Sets the thread allowed to use worlds; the stand-in does no thread checks. */
    public static void setDefaultThread(Thread thread) {
    }

    /**
     * Tests the mover, as a sphere of the given radius, against every other visible object whose
     * collision mode has bit 1, and fires the listeners of each one it overlaps. True if any was hit.
     */
    public boolean checkCollision(Object3D mover, float radius) {
        SimpleVector centre = mover.getTransformedCenter();
        boolean hit = false;
        for (Object3D obj : snapshot()) {
            if (obj != mover && obj.getVisibility() && (obj.getCollisionMode() & 1) != 0
                    && obj.getTransformedCenter().distance(centre) < radius + obj.getRadius()) {
                hit = true;
                obj.fireCollision(mover);
            }
        }
        return hit;
    }
}
