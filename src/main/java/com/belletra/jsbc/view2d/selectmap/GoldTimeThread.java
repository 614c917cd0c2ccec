/*
 * Counts down a map's six-hour gold timer on a background thread and draws it as H:MM:SS across
 * five digit images. Once a second, run checks Util.isGoldCountdown for the current mapId. If that
 * is true, refresh rebuilds the end time from the map's first model time and posts the remaining
 * seconds to the UI thread, where showTime picks one drawable per digit. mapId stays 0 until
 * setMapId is called, and destroy ends the loop within about one sleep.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.app.Activity;
import android.widget.ImageView;

import com.belletra.f3d.util.ThreadUtil;
import com.belletra.jsbc.R;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

class GoldTimeThread extends Thread{

	private ImageView digit1View;
	private ImageView digit2View;
	private ImageView digit3View;
	private ImageView digit4View;
	private ImageView digit5View;
	
	private long endTime = 0;
	/**
	 * Volatile so a destroy call from another thread is seen by the loop in run.
	 */
	private volatile boolean running;
	
	private int mapId;

	
	public GoldTimeThread(Activity context) {
		this.digit1View = (ImageView) context.findViewById(R.id.map_gold_two);
		this.digit2View = (ImageView) context.findViewById(R.id.map_gold_three);
		this.digit3View = (ImageView) context.findViewById(R.id.map_gold_four);
		this.digit4View = (ImageView) context.findViewById(R.id.map_gold_five);
		this.digit5View = (ImageView) context.findViewById(R.id.map_gold_six);
        
		setName("updateGoldTimeThread");
		this.running = true;
	}
	
    /**
     * View.post moves the digit update onto the UI thread; without digit1View nothing is drawn.
     */
    private void postTimeUpdate(final long remaining){
    	if (digit1View != null) {
	    	digit1View.post(new Runnable() {
				@Override
				public void run() {
					showTime(remaining);
				}
			});
    	}
    }
	
	private long getRemainingSeconds() {
		long now = System.currentTimeMillis();
		return (this.endTime - now) / 1000;
	}
	
	private void setEndTime(int mapId) {
		// six hours after the map's saved time
		this.endTime = getMapTime(mapId) + 21600000L;
	}
	    
    private void showTime(long remaining) {
    	if (digit1View == null || digit2View == null || digit3View == null || digit4View == null || digit5View == null) {
    		return;
    	}
		long remi = remaining;
		
		// Example: 7384 s gives hour 2, then 184 s gives minute digits 0 and 3, then 4 s gives
		// second digits 0 and 4, shown as 2:03:04; refresh keeps hours at 5 or below, so one image
		// is enough.
		int hourNum = (int) (remi / 3600);
		digit1View.setBackgroundResource(Util.getDigitDrawable(hourNum));
	
		remi = remi%3600;
		int minNum = (int) remi / 60 /10;
		digit2View.setBackgroundResource(Util.getDigitDrawable(minNum));
		
		remi = remi%600;
		minNum = (int) remi / 60;
		digit3View.setBackgroundResource(Util.getDigitDrawable(minNum));
		
		remi = remi%60;
		int secondNum=(int) remi / 10;
		digit4View.setBackgroundResource(Util.getDigitDrawable(secondNum));

		remi = remi%10;
		int  thirdNum=(int) remi;
		digit5View.setBackgroundResource(Util.getDigitDrawable(thirdNum));
    }
    
    private long getMapTime(int mapId) {
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if (PlayerInfo.getInfo().map.get(i).getMapId() == mapId) {
				return PlayerInfo.getInfo().map.get(i).getModelList().get(0).getTime();
			}
		}
		
		// An unknown map id throws, and run does not catch it, so the thread ends.
		throw new RuntimeException("错误的地图id: " + mapId);
    }
    
    public synchronized void refresh() {
    	setEndTime(mapId);
		long remaining = getRemainingSeconds();
		long remainingHour = remaining / 3600;
		// Hours above 5 mean at least 21600 s remain, which happens only when the saved time is
		// not before now. That case, like an expired timer, shows zero and sets the map's gold
		// state to 1. Example: a time saved one hour ago leaves 18000 s, hour 5, shown as 5:00:00.
		if (remaining <= 0 || remainingHour > 5) {
			remaining = 0;
			postTimeUpdate(remaining);
			Util.setMapGoldState(mapId, 1, 0);
		}else{
			postTimeUpdate(remaining);
		}
    }

    public void setMapId(int mapId) {
    	this.mapId = mapId;
    }
    
	public void destroy() {
		running = false;
	}
    
	public void run(){
		while (running) {
			if (Util.isGoldCountdown(mapId)) {
				refresh();
			}
			ThreadUtil.sleep(1000);
		}
	}
}
