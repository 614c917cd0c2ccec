// Stand-in for the renderer's mesh (com.threed.jpct): only its vertex and triangle counts.
package com.threed.jpct;

public class Mesh {
    private final int vertices;
    private final int triangles;

    public Mesh(int vertices, int triangles) {
        this.vertices = vertices;
        this.triangles = triangles;
    }

    public int getVertexCount() {
        return vertices;
    }

    public int getTriangleCount() {
        return triangles;
    }
}
