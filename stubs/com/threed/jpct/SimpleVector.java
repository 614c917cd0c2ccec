// Stand-in for the renderer's 3D vector (com.threed.jpct), written from the game's calls.
package com.threed.jpct;

public class SimpleVector {
    public float x, y, z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        set(x, y, z);
    }

    public SimpleVector(SimpleVector v) {
        set(v.x, v.y, v.z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Scales this vector in place. */
    public void scalarMul(float scale) {
        x *= scale;
        y *= scale;
        z *= scale;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** A new vector: this minus o. */
    public SimpleVector calcSub(SimpleVector o) {
        return new SimpleVector(x - o.x, y - o.y, z - o.z);
    }

    public float distance(SimpleVector o) {
        return calcSub(o).length();
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
