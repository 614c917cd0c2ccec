/*
 * RaceActivity variant that copies the run-in-new-process setting from GameData into Console
 * before the race starts. It sends the reload broadcast before switching screens. It ends the
 * whole process with System.exit once the next activity has been started.
 */
package com.belletra.jsbc.main;

import android.content.Intent;
import android.os.Bundle;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.manager.ActivityRegistry;
import com.belletra.jsbc.util.GameData;

public class RaceActivityWithNewProcess extends RaceActivity {

	@Override
	protected void afterSwitchActivity() {
		super.afterSwitchActivity();
		DebugLog.log("结束Race进程！");
		// Runs after the super hook and after the RaceActivity exit method has already called
		// startActivity, so the next screen has been requested before the process ends.
		System.exit(0);
	}

	@Override
	protected void beforeSwitchActivity() {
		super.beforeSwitchActivity();

		Intent intent = new Intent("com.belletra.car.action.reload");
		DebugLog.log("send broadcast: " + intent.getAction());
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityRegistry.register(this);

		// Read before super.onCreate, so Console already holds the setting while RaceActivity sets
		// up the race; a missing gameData extra throws here.
		GameData gameData = getIntent().getParcelableExtra("gameData");
		// 更新Console配置
		Console.getInstance().setRunGameInNewProcess(gameData.isRunGameInNewProcess());

		super.onCreate(savedInstanceState);
	}

}
