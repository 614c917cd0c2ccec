/*
 * On any broadcast it receives, drops the cached PlayerInfo and reloads it from the saved file or,
 * failing that, from the bundled player.xml.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belletra.f3d.debug.DebugLog;

public class InitController extends BroadcastReceiver{

  public InitController(){
  }
  
  
  @Override
  public void onReceive(Context context, Intent intent) {
	  DebugLog.log("reload!");
	  GameDataManager.reloadPlayerData(context);
  }

}
