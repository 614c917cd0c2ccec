/*
 * Process-wide singleton that caches the app's per-process heap limit and the device's available
 * memory in megabytes; init() must come before getInstance(), which throws otherwise.
 */
package com.belletra.jsbc.debug;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryHelper {
	private ActivityManager activityManager;
	private ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
	/** 可用内存(兆M)） */
	public float availableMb;
	/** 最大可用内存(兆M） */
	public float memoryClass;

	private static MemoryHelper instance;

	/** 获取单例 */
	public static MemoryHelper getInstance() {
		if (instance == null) {
			throw new RuntimeException("先调用MemoryHelper.CreateSingleton进行初始化！");
		}
		return instance;
	}

	/**
	 * 创建单例
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new MemoryHelper(context);
		}
	}

	private MemoryHelper(Context context) {
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	private void initMemoryClass() {
		// Zero means not yet read, so the limit is fetched once and reused on later refreshes.
		if (memoryClass == 0.0f) {
			memoryClass = activityManager.getMemoryClass();
		}
	}

	/** 获取可用内存 */
	private void refreshMemoryInfo() {
		activityManager.getMemoryInfo(memoryInfo);
		// Shifting by 20 divides by 1048576 and drops the remainder, e.g. 1610612736 bytes gives
		// 1536 MB.
		availableMb = memoryInfo.availMem >> 20;// B -> MB
	}

	public void refresh() {
		initMemoryClass();
		refreshMemoryInfo();
	}
}
