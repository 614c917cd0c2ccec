// Stand-in for the renderer's 4x4 matrix (com.threed.jpct): rotation part used by Object3D and Camera.
package com.threed.jpct;

public class Matrix {
    private final float[] m = new float[16]; // row-major

    public Matrix() {
        setIdentity();
    }

    public Matrix(Matrix o) {
        setTo(o);
    }

    public void setIdentity() {
        for (int k = 0; k < 16; k++) {
            m[k] = k % 5 == 0 ? 1f : 0f;
        }
    }

    public void setTo(Matrix o) {
        System.arraycopy(o.m, 0, m, 0, 16);
    }

    public float get(int row, int col) {
        return m[row * 4 + col];
    }

    public void set(int row, int col, float value) {
        m[row * 4 + col] = value;
    }

    /** Rotates by rad about the given axis, after the rotation already held. */
    public void rotate(SimpleVector axis, float rad) {
        float len = axis.length();
        if (len == 0f) {
            return;
        }
        float x = axis.x / len, y = axis.y / len, z = axis.z / len;
        float c = (float) Math.cos(rad), s = (float) Math.sin(rad), t = 1f - c;
        float[] r = {
                t * x * x + c, t * x * y - s * z, t * x * z + s * y,
                t * x * y + s * z, t * y * y + c, t * y * z - s * x,
                t * x * z - s * y, t * y * z + s * x, t * z * z + c };
        float[] old = m.clone();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                m[row * 4 + col] = r[row * 3] * old[col] + r[row * 3 + 1] * old[4 + col]
                        + r[row * 3 + 2] * old[8 + col];
            }
        }
    }

    /** A new vector: this matrix applied to v. */
    public SimpleVector transform(SimpleVector v) {
        return new SimpleVector(m[0] * v.x + m[1] * v.y + m[2] * v.z + m[3],
                m[4] * v.x + m[5] * v.y + m[6] * v.z + m[7],
                m[8] * v.x + m[9] * v.y + m[10] * v.z + m[11]);
    }
}
