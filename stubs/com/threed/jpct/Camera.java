// Stand-in for the renderer's camera (com.threed.jpct): a rotation ("back") matrix and a position.
package com.threed.jpct;

public class Camera {
    private final Matrix back = new Matrix();
    private final SimpleVector position = new SimpleVector();

    /** A copy of the rotation matrix. */
    public Matrix getBack() {
        return new Matrix(back);
    }

    /** Sets the rotation, copying the values. */
    public void setBack(Matrix rotation) {
        back.setTo(rotation);
    }

    public SimpleVector getPosition() {
        return new SimpleVector(position);
    }

    public void setPosition(SimpleVector p) {
        position.set(p.x, p.y, p.z);
    }
}
