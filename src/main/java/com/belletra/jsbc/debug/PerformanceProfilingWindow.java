/*
 * Floating window that shows scene statistics for a jPCT world: object counts, vertices,
 * triangles, draw calls and frame rate. Outside code sets the static world, gameController and
 * drawCalls. On each loop tick, update() walks the world's objects under the instance lock, takes
 * a copy of drawCalls and posts a LabelUpdateTask to the handler, whose updateLabels() writes the
 * figures into text views. onDestroy clears the statics under that same lock, and both update()
 * and updateLabels() return early once they are null.
 */
package com.belletra.jsbc.debug;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Checks;
import com.belletra.jsbc.R;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.Arrays;
import java.util.Enumeration;

/**
 * 调试性能
 * 
 */
public class PerformanceProfilingWindow extends DebugWindowService {
	// 顶点总数
	private String totalVerticesLabel;
	// 三角形总数
	private String totalTrianglesLabel;
	// draw call 总数
	private String drawCallsLabel;
	// 模型总数
	private String totalObject3dsLabel;
	private String visibleObject3dsLabel;
	// 模型总数
	private int totalObject3ds;
	// 可见的模型总数
	private int visibleObject3ds;
	// 顶点总数
	private int totalVertices;
	// 三角形总数
	private int totalTriangles;
	// drawcall 总数
	public static int drawCalls;
	/**
	 * Copy of drawCalls taken in update(), so the label shows the value read at the end of the
	 * last counting pass.
	 */
	private int lastDrawCalls;
	public static GameController gameController;
	public static World world;
	/**
	 * Holds the distinct meshes seen during one counting pass; it grows when full.
	 */
	private Mesh meshes[] = new Mesh[300];
	private int meshCount;

	/**
	 * Linear identity search over the meshes seen so far; returns true if the mesh is already
	 * listed, otherwise appends it and returns false. When the array is full it doubles, e.g. from
	 * 300 to 600 slots.
	 */
	private boolean addMeshIfNew(Mesh mesh) {
		for (int i = 0; i < meshCount; i++) {
			if (meshes[i] == mesh)
				return true;
		}

		if (meshCount == meshes.length) {
			meshes = Arrays.copyOf(meshes, meshCount * 2);
		}
		meshes[meshCount++] = mesh;
		return false;
	}

	private void collectStats() {
		totalObject3ds = world.getSize();
		countVisibleMeshes();
	}

	/**
	 * Counts every object whose getVisibility() is true. A mesh shared by several such objects adds to
	 * totalTriangles and totalVertices once, but each object still adds to visibleObject3ds.
	 */
	private void countVisibleMeshes() {
		totalTriangles = 0;
		totalVertices = 0;
		visibleObject3ds = 0;

		Enumeration<Object3D> objs = world.getObjects();
		while (objs.hasMoreElements()) {
			Object3D obj = objs.nextElement();
			if (obj.getVisibility()) {
				// 同一个Mesh只统计一次
				if (!addMeshIfNew(obj.getMesh())) {
					totalTriangles += obj.getMesh().getTriangleCount();
					totalVertices += obj.getMesh().getVertexCount();
				}
				visibleObject3ds++;
			}
		}

		// Reset after each pass so the next pass counts shared meshes afresh; an array that grew
		// drops back to 300 slots.
		meshes = new Mesh[300];
		meshCount = 0;
	}

	final void updateLabels() {
		// A label update posted before onDestroy may run after it.
		if (gameController == null) {
			return;
		}
		TextView totalObject3dsView = (TextView) view.findViewById(R.id.performance_1);
		Checks.check(totalObject3dsView);
		totalObject3dsView.setText(totalObject3dsLabel + totalObject3ds);
		TextView visibleObject3dsView = (TextView) view.findViewById(R.id.performance_2);
		Checks.check(visibleObject3dsView);
		visibleObject3dsView.setText(visibleObject3dsLabel + visibleObject3ds);
		TextView totalVerticesView = (TextView) view.findViewById(R.id.performance_3);
		totalVerticesView.setText(totalVerticesLabel + totalVertices);
		TextView totalTrianglesView = (TextView) view.findViewById(R.id.performance_4);
		totalTrianglesView.setText(totalTrianglesLabel + totalTriangles);
		TextView drawCallsView = (TextView) view.findViewById(R.id.performance_5);
		drawCallsView.setText(drawCallsLabel + lastDrawCalls);
		TextView fps = (TextView) view.findViewById(R.id.performance_6);
		// The FPS line has a fixed prefix rather than a resource label.
		fps.setText("FPS: " + gameController.getFps());
	}

	/**
	 * panel显示的位置
	 */
	@Override
	int getGravity() {
		return Gravity.RIGHT | Gravity.BOTTOM;
	}

	/**
	 * 刷新数据的频率
	 */
	@Override
	long getInterval() {
		// Refresh twice a second, so a full walk of the world happens every 500 ms on the loop
		// thread.
		return 500L;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.debug_window_performance;
	}

	@Override
	protected int getHeight() {
		return LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWidth() {
		return LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getX() {
		return 0;
	}

	@Override
	protected int getY() {
		return 0;

	}

	@Override
	protected void initData() {
		Resources rs = getResources();
		totalObject3dsLabel = rs.getString(R.string.total_object3ds);
		visibleObject3dsLabel = rs.getString(R.string.total_visible_object3ds);
		totalVerticesLabel = rs.getString(R.string.total_vertexs);
		totalTrianglesLabel = rs.getString(R.string.total_trigles);
		drawCallsLabel = rs.getString(R.string.draw_calls);
	}

	@Override
	protected synchronized void update() {
		// onDestroy clears world under the same lock, so a pass either sees it whole or stops here.
		if (world == null) {
			return;
		}
		collectStats();
		// drawCalls is a static set by outside code; reading it once here keeps the posted labels
		// matched to this pass.
		lastDrawCalls = drawCalls;
		handler.post(new LabelUpdateTask(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		synchronized (this) {
			world = null;
			gameController = null;
		}
	}
}
