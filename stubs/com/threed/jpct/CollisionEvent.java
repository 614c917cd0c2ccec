// Stand-in for the renderer's collision event (com.threed.jpct). Target 0 is the object that was hit,
// the one owning the listener; the source is the object that moved into it.
package com.threed.jpct;

public class CollisionEvent {
    private final Object3D source;
    private final Object3D[] targets;

    public CollisionEvent(Object3D source, Object3D[] targets) {
        this.source = source;
        this.targets = targets;
    }

    public Object3D getSource() {
        return source;
    }

    public Object3D[] getTargets() {
        return targets;
    }
}
