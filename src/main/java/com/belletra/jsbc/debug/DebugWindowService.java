package com.belletra.jsbc.debug;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.belletra.f3d.debug.DebugLog;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Base for floating debug overlays. A started service adds a view through WindowManager, then a
 * background thread calls update() every getInterval() ms while running is true.
 */
public abstract class DebugWindowService extends Service {
	/** service 是否运行 */
	volatile boolean running;
	/** 切换至ui线程进行布局更新 */
	protected Handler handler;

	/** 浮动窗口视图 */
	protected View view;

	/** 浮动窗口参数 */
	private WindowManager.LayoutParams layoutParams;

	abstract int getGravity();

	abstract long getInterval();

	/** 布局文件ID */
	protected abstract int getLayoutId();

	protected abstract int getHeight();

	protected abstract int getWidth();

	protected abstract int getX();

	protected abstract int getY();

	/** 初始化数据 */
	protected abstract void initData();

	/**浮动窗口内容更新调用*/
	protected abstract void update();

	/** 不支持绑定 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.log("debug window on create");
	}

	/** 收到"close"时停止服务，否则创建浮动窗口并开启刷新线程 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugLog.log("debug window onStartCommand");
		// An intent with action "close" ends the loop. Other non-null actions do nothing. A null
		// intent or null action opens the window, but only if it is not already running.
		if(intent != null && intent.getAction() != null){
			if(intent.getAction().equals("close")){
				running = false;
				DebugLog.log("stop service");
				stopSelf();
			}
		}else{
			if (!running) {
				running = true;
				// Order matters. The view must exist before addWindow adds it. The handler is
				// created here on the main thread so that posted tasks touch views on the UI
				// thread. The loop starts last because it uses both.
				initLayout();
				addWindow();
				initData();
				handler = new Handler();
				startLoop();
			}
		}
		// The system will not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	/** 初始化layout */
	private void initLayout() {
		view = LayoutInflater.from(getApplicationContext()).inflate(
				getLayoutId(), null);
		view.setEnabled(false);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		// 2010 (system error window) is refused from Android 8 on, where overlays take their own type.
		layoutParams.type = Build.VERSION.SDK_INT >= 26 ? LayoutParams.TYPE_APPLICATION_OVERLAY : 2010;
		layoutParams.gravity = getGravity();
		// Not focusable, so key input keeps going to the app's own windows beneath.
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		layoutParams.x = getX();
		layoutParams.y = getY();
		layoutParams.width = getWidth();
		layoutParams.height = getHeight();
	}

	protected DecimalFormat format;

	/** 添加至窗口管理器 */
	private void addWindow() {
		WindowManager windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(view, layoutParams);
		// Two decimals, at least one integer digit, halves rounded up: 0.5 gives "0.50" and 47.125
		// gives "47.13".
		format = new DecimalFormat("####0.00");
		format.setRoundingMode(RoundingMode.HALF_UP);
	}

	/**
	 * 关闭浮动窗口，在activity中调用这个方法
	 * 
	 * @param context
	 * @param clazz
	 */
	public static void stopWindow(Context context, Class clazz) {
		// Sends "close" to the running instance, which clears running and stops itself.
		DebugLog.log("disable debug window");
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), clazz);
		intent.setAction("close");
		context.startService(intent);
		DebugLog.log("send msg to stop service");
	}

	/**
	 * 启动浮动窗口，在activity中调用这个方法
	 * 
	 * @param context
	 * @param clazz
	 */
	public static void startWindow(Context context, Class clazz) {
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), clazz);
		context.startService(intent);
	}

	/**
	 * 移除窗口
	 */
	void removeView() {
		// Posted because this is called from the loop thread, not the UI thread.
		handler.post(new RemoveViewTask(this));
	}

	/** 开启线程 */
	private void startLoop() {
		Thread thread = new Thread(new DebugWindowThread(this));
		thread.start();
	}
}
