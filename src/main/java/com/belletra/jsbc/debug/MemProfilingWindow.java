/*
 * Floating window that shows memory figures for the process and the device. On each loop tick,
 * update() on the worker thread refreshes the MemoryHelper singleton and posts a MemUpdateTask.
 * That task calls updateLabels() on the handler's thread, which reads the heap sizes and writes
 * them into the text views. initData() must run before the first tick, because it creates the
 * MemoryHelper singleton that update() and updateLabels() fetch with getInstance(), and it loads
 * the label prefixes.
 */
package com.belletra.jsbc.debug;

import android.content.res.Resources;
import android.os.Debug;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.belletra.f3d.debug.Checks;
import com.belletra.jsbc.R;

/**
 * 调试内存占用
 * 
 */
public class MemProfilingWindow extends DebugWindowService {

	/**
	 * Label prefixes loaded from string resources in initData; each text view shows its prefix
	 * followed by a number and "M".
	 */
	private String usedLabel;
	private String allocLabel;
	private String freeLabel;
	private String systemFreeLabel;
	private String appLimitLabel;
	private String nativeMaxLabel;
	private String nativeAllocLabel;
	private String nativeFreeLabel;
	private String appTotalLabel;

	/**
	 * Runs on the UI thread through MemUpdateTask and reads the figures that update() refreshed
	 * just before. Sizes are bytes / (1024 * 1024), so 52428800 bytes shows as "50.00M". format is
	 * created in addWindow, so this must not run before the window is added.
	 */
	final void updateLabels() {
		TextView systemFree = (TextView) view.findViewById(R.id.mem_1);
		Checks.check(systemFree);
		systemFree.setText(systemFreeLabel + format.format(MemoryHelper.getInstance().availableMb) + "M");
		TextView appLimit = (TextView) view.findViewById(R.id.mem_2);
		// memoryClass is appended without format, so a float 256 shows as "256.0M".
		appLimit.setText(appLimitLabel + MemoryHelper.getInstance().memoryClass + "M");
		TextView vmAlloc = (TextView) view.findViewById(R.id.mem_4);
		float vmAllocSize = Runtime.getRuntime().totalMemory() / (1024F * 1024F);
		vmAlloc.setText(allocLabel + format.format(vmAllocSize) + "M");
		float vmAvailable = Runtime.getRuntime().freeMemory() / (1024F * 1024F);
		TextView vmUsed = (TextView) view.findViewById(R.id.mem_5);
		// Used VM heap is total minus free, e.g. 64.00 - 20.50 gives 43.50M.
		vmUsed.setText(usedLabel + format.format(vmAllocSize - vmAvailable) + "M");
		TextView vmFree = (TextView) view.findViewById(R.id.mem_6);
		vmFree.setText(freeLabel + format.format(vmAvailable) + "M");
		// Native
		TextView nativeMax = (TextView) view.findViewById(R.id.mem_7);
		float nativeMaxSize = Debug.getNativeHeapSize() / (1024F * 1024F);
		nativeMax.setText(nativeMaxLabel + format.format(nativeMaxSize) + "M");
		TextView nativeAlloc = (TextView) view.findViewById(R.id.mem_8);
		float nativeAllocSize = Debug.getNativeHeapAllocatedSize() / (1024F * 1024F);
		nativeAlloc.setText(nativeAllocLabel + format.format(nativeAllocSize) + "M");
		TextView nativeFree = (TextView) view.findViewById(R.id.mem_9);
		float nativeFreeSize = Debug.getNativeHeapFreeSize() / (1024F * 1024F);
		nativeFree.setText(nativeFreeLabel + format.format(nativeFreeSize) + "M");
		// AppMem
		TextView memTotal = (TextView) view.findViewById(R.id.mem_3);
		// App total adds used VM heap and allocated native heap, e.g. 43.50 + 30.25 = 73.75M; free
		// and unallocated space is left out.
		float appMem = (vmAllocSize - vmAvailable) + nativeAllocSize;
		memTotal.setText(appTotalLabel + format.format(appMem) + "M");

	}

	/**
	 * panel显示的位置
	 */
	@Override
	int getGravity() {
		return Gravity.LEFT | Gravity.TOP;
	}

	/**
	 * 刷新数据的频率
	 */
	@Override
	long getInterval() {
		// Refresh every second; the loop thread sleeps this long between update() calls.
		return 1000L;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.debug_window_mem;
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
		// init only creates the singleton if none exists, so a restart of the service keeps the
		// first helper.
		MemoryHelper.init(getApplicationContext());
		Resources rs = getResources();
		usedLabel = rs.getString(R.string.mem_vm_used);
		allocLabel = rs.getString(R.string.mem_vm_alloc);
		freeLabel = rs.getString(R.string.mem_vm_free);
		systemFreeLabel = rs.getString(R.string.mem_system_free);
		appLimitLabel = rs.getString(R.string.mem_app_limit);
		nativeMaxLabel = rs.getString(R.string.mem_native_max);
		nativeAllocLabel = rs.getString(R.string.mem_native_alloc);
		nativeFreeLabel = rs.getString(R.string.mem_native_free);
		appTotalLabel = rs.getString(R.string.mem_app_total);
	}

	@Override
	protected void update() {
		// Runs on the loop thread; only the refresh happens here, while view changes are posted to
		// the handler's thread.
		MemoryHelper.getInstance().refresh();
		postUpdate();
	}

	private void postUpdate() {
		handler.post(new MemUpdateTask(this));
	}
}
