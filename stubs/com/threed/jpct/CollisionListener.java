// Stand-in for the renderer's collision listener (com.threed.jpct).
package com.threed.jpct;

import java.io.Serializable;

public interface CollisionListener extends Serializable {
    void collision(CollisionEvent event);

    boolean requiresPolygonIDs();
}
