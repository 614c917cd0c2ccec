// Stand-in for the renderer's scene object (com.threed.jpct), written from the game's calls: a rotation
// and an accumulated translation, parents whose transforms apply after its own, an id, visibility, a
// collision mode and listeners, a texture name, a render hook and a mesh with a bounding radius.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Object3D {
    private static final AtomicInteger nextId = new AtomicInteger();

    private final int id = nextId.getAndIncrement();
    private final String name;
    private final Mesh mesh;
    private final float radius;
    private final Matrix rotation = new Matrix();
    private final SimpleVector translation = new SimpleVector();
    private final List<Object3D> parents = new ArrayList<>();
    private final List<CollisionListener> listeners = new ArrayList<>();
    private volatile boolean visible = true;
    private int collisionMode;
    private boolean culling = true;
    private String texture;
    private IRenderHook hook;

    public Object3D(String name, Mesh mesh, float radius) {
        this.name = name;
        this.mesh = mesh;
        this.radius = radius;
    }

    /** A new object sharing the source's mesh, name and radius, with its own transform. */
    public Object3D(Object3D source) {
        this(source.name, source.mesh, source.radius);
    }

    /** An empty object without geometry, e.g. a root for parenting. */
    public static Object3D createDummyObj() {
        return new Object3D("dummy", new Mesh(0, 0), 0f);
    }

    public String getName() {
        return name;
    }

    public float getRadius() {
        return radius;
    }

    /** Id, unique among all objects. */
    public int getID() {
        return id;
    }

    public Mesh getMesh() {
        return mesh;
    }

    /** Collision mode; bit 1 lets other objects collide with this one. */
    public void setCollisionMode(int mode) {
        collisionMode = mode;
    }

    int getCollisionMode() {
        return collisionMode;
    }

    public void addCollisionListener(CollisionListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeCollisionListener(CollisionListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Tells every listener that mover hit this object; a listener may remove itself meanwhile. */
    void fireCollision(Object3D mover) {
        List<CollisionListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (CollisionListener listener : copy) {
            listener.collision(new CollisionEvent(mover, new Object3D[] { this }));
        }
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisibility() {
        return visible;
    }

    /** Translates relative to the current translation. */
    public void translate(float dx, float dy, float dz) {
        translation.set(translation.x + dx, translation.y + dy, translation.z + dz);
    }

    public void translate(SimpleVector d) {
        translate(d.x, d.y, d.z);
    }

    public void clearTranslation() {
        translation.set(0f, 0f, 0f);
    }

    public void clearRotation() {
        rotation.setIdentity();
    }

    /** Rotates by rad about the axis. */
    public void rotateAxis(SimpleVector axis, float rad) {
        rotation.rotate(axis, rad);
    }

    /** Rotates by rad about the z axis. */
    public void rotateZ(float rad) {
        rotation.rotate(new SimpleVector(0f, 0f, 1f), rad);
    }

    public void setRotationMatrix(Matrix m) {
        rotation.setTo(m);
    }

    /** The object's x axis, as a new vector. */
    public SimpleVector getXAxis() {
        return new SimpleVector(rotation.get(0, 0), rotation.get(1, 0), rotation.get(2, 0));
    }

    /** The object's z (forward) axis, as a new vector. */
    public SimpleVector getZAxis() {
        return new SimpleVector(rotation.get(0, 2), rotation.get(1, 2), rotation.get(2, 2));
    }

    /** The origin: the object's own translation. */
    public SimpleVector getOrigin() {
        return new SimpleVector(translation);
    }

    /** The centre in world space, with the parents' transforms applied. */
    public SimpleVector getTransformedCenter() {
        return toWorld(new SimpleVector());
    }

    private SimpleVector toWorld(SimpleVector p) {
        SimpleVector r = rotation.transform(p);
        r.set(r.x + translation.x, r.y + translation.y, r.z + translation.z);
        for (Object3D parent : parents) {
            r = parent.toWorld(r);
        }
        return r;
    }

    public void addParent(Object3D parent) {
        if (!parents.contains(parent)) {
            parents.add(parent);
        }
    }

    public void setTexture(String textureName) {
        texture = textureName;
    }

    /** Back-face culling. */
    public void setCulling(boolean culling) {
        this.culling = culling;
    }

    public void setRenderHook(IRenderHook hook) {
        this.hook = hook;
    }

    IRenderHook getRenderHook() {
        return hook;
    }

    @Override
    public String toString() {
        return name + "#" + id + " texture=" + texture + " culling=" + culling;
    }
}
