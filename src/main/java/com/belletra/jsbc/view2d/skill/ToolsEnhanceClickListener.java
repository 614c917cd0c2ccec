/*
 * Handles every click on the tool enhance screen by reading and writing the ToolsEnhance fields.
 * Tool icons set selectedToolView and show its details, detailEnhance buys one level for the
 * selected tool, tool_money_bg opens the gold store, and back finishes the screen. While
 * isInstructionMode is set, clicks also move the guide circles and lock or unlock buttons. After a
 * click that changed the selection, the old tool's block view is hidden and showBlockView is
 * called.
 */
package com.belletra.jsbc.view2d.skill;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.report.ReportParams;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.Map;

class ToolsEnhanceClickListener implements View.OnClickListener {
	final ToolsEnhance enhanceScreen;
	
	ToolsEnhanceClickListener(ToolsEnhance parent) {
		enhanceScreen = parent;
	}
	
	@Override
	public void onClick(View v) {
		// Captured before the switch so the final check can tell whether this click changed the
		// selected tool.
		View oldToolView = enhanceScreen.selectedToolView;
		switch (v.getId()) {
			case R.id.back:
				enhanceScreen.finish();
				break;
			case R.id.missleToolsAccImg:
			case R.id.imageMissle:
			case R.id.missleToolsDoubleImg:
			case R.id.missleToolsRangeImg:
				// In guide mode a tool tap hides its guide circle, locks the tool buttons, and
				// points a new circle at detailEnhance, which is enabled for the next step.
				if (enhanceScreen.isInstructionMode) {
					ImageView enhanceDouble = (ImageView)enhanceScreen.findViewById(R.id.enhance_missle_double_circel);
					enhanceDouble.setVisibility(View.INVISIBLE);
					enhanceDouble.clearAnimation();
					
					enhanceScreen.setToolButtonsEnabled(false);
					
					Animation anim = AnimationUtils.loadAnimation(enhanceScreen, R.anim.task_instruction_circle);
					ImageView enhanceEnhance = (ImageView)enhanceScreen.findViewById(R.id.enhance_enhance_circel);
					enhanceEnhance.setVisibility(View.VISIBLE);
					enhanceEnhance.setAnimation(anim);

					enhanceScreen.findViewById(R.id.detailEnhance).setEnabled(true);
				}
				// falls through
			case R.id.missleToolsCoolImg:
			case R.id.imageMine:
			case R.id.mineToolsStopImg:
			case R.id.mineToolsCoolImg:
			case R.id.mineToolsEarnImg:
			case R.id.imageShield:
			case R.id.shieldToolsLongImg:
			case R.id.shieldToolsCoolImg:
			case R.id.shieldToolsAbsorbImg:
			case R.id.imageAcc:
			case R.id.accToolsLongImg:
				// Missile ids reach this block as well, so in guide mode they also hide the
				// acc-long circle and repeat the circle setup.
				if (enhanceScreen.isInstructionMode) {
					ImageView accLongCircle = (ImageView)enhanceScreen.findViewById(R.id.enhance_acc_long_circel);
					accLongCircle.setVisibility(View.INVISIBLE);
					accLongCircle.clearAnimation();
					
					enhanceScreen.setToolButtonsEnabled(false);
					
					Animation anim = AnimationUtils.loadAnimation(enhanceScreen, R.anim.task_instruction_circle);
					ImageView enhanceEnhance = (ImageView)enhanceScreen.findViewById(R.id.enhance_enhance_circel);
					enhanceEnhance.setVisibility(View.VISIBLE);
					enhanceEnhance.setAnimation(anim);

					enhanceScreen.findViewById(R.id.detailEnhance).setEnabled(true);
				}
				// falls through
			case R.id.accToolsCoolImg:
			// These two ids only select and show details, with no guide handling.
			case R.id.bigSkillImg:
				enhanceScreen.selectedToolView = v;
				enhanceScreen.showToolDetail(v);
				break;
			case R.id.detailEnhance:
				// Returning here also skips the block-view check below; the selection is unchanged
				// anyway.
				if (enhanceScreen.isAnimating) return;
				
				if (enhanceScreen.isInstructionMode) {
					enhanceScreen.setToolButtonsEnabled(false);
					
					ImageView enhanceEnhance = (ImageView)enhanceScreen.findViewById(R.id.enhance_enhance_circel);
					enhanceEnhance.setVisibility(View.INVISIBLE);
					enhanceEnhance.clearAnimation();
				}

				int currentLevel = enhanceScreen.getToolLevel(enhanceScreen.selectedToolView);
				// 5 is the highest tool level
				if (currentLevel < 5) {
					// Money below the cost is too little. In guide mode this points at
					// the back button and ends the guide instead of offering gold.
					if (PlayerInfo.getInfo().money < enhanceScreen.pendingEnhanceCost) {
						if (enhanceScreen.isInstructionMode){ 
							ImageView enhanceBack = (ImageView)enhanceScreen.findViewById(R.id.enhance_back_circel);
							Animation anim = AnimationUtils.loadAnimation(enhanceScreen, R.anim.task_instruction_circle);
							enhanceBack.setVisibility(View.VISIBLE);
							enhanceBack.setAnimation(anim);
							
							ImageView enhanceEnhance = (ImageView)enhanceScreen.findViewById(R.id.enhance_enhance_circel);
							enhanceEnhance.setVisibility(View.INVISIBLE);
							enhanceEnhance.clearAnimation();
							
							enhanceScreen.setToolButtonsEnabled(true);
							enhanceScreen.isInstructionMode = false;
						} else {
							enhanceScreen.showBuyGoldDialog();
						}
					} else {
						int nextLevel = currentLevel + 1;
						
						// Example: raising a tool from level 2 reports an event named after the
						// tool with level 3, and a purchase named LV3 followed by the tool name,
						// quantity 1, priced at pendingEnhanceCost.
						Map<String, String> params = ReportParams.create("等级", nextLevel + "");
						String upgradeToolName = enhanceScreen.getToolName(enhanceScreen.selectedToolView);
						Report.event.onEvent(enhanceScreen.getApplicationContext(),upgradeToolName, params);
						Report.purchase.onPurchase("LV" + nextLevel + upgradeToolName, 1, enhanceScreen.pendingEnhanceCost);
						
						// Read before setToolLevel so the difference below covers this upgrade
						// alone.
						int oldToolSeconds = enhanceScreen.getToolDuration(enhanceScreen.selectedToolView);
						enhanceScreen.setToolLevel(enhanceScreen.selectedToolView, nextLevel);
						
						int newToolSeconds = enhanceScreen.getToolDuration(enhanceScreen.selectedToolView);
						// The last-use time moves back by the seconds the tool's cooldown gained, in ms.
						// Example: a cooldown of 960 s becoming 1020 s moves it back by 60000.
						enhanceScreen.reduceToolUsedTime(enhanceScreen.selectedToolView, (newToolSeconds - oldToolSeconds) * 1000);
						
						// Money drops only after the level and used-time changes are made, and
						// PlayerInfo is saved right away.
						PlayerInfo.getInfo().money -= enhanceScreen.pendingEnhanceCost;
						GameDataManager.savePlayerInfo(enhanceScreen);
						enhanceScreen.playUpgradeAnimation();
						// The Handler is bound to the UI thread that delivers clicks, so about 10
						// ms later it redraws the upgraded tool and its details there. In guide
						// mode it then locks the buttons again and moves to the next guide.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								enhanceScreen.refreshToolViews(enhanceScreen.selectedToolView);
								enhanceScreen.showToolDetail(enhanceScreen.selectedToolView);
								
								if (enhanceScreen.isInstructionMode) {
									enhanceScreen.setToolButtonsEnabled(false);
									enhanceScreen.showNextGuide();
								}
							}
						}, 10);
						
						SoundManager.getInstance().play(R.raw.sound_enhance);
					}
				}
				break;
			case R.id.tool_money_bg:
				enhanceScreen.openBuyGoldStore();
				break;
		}
		// Back, enhance and store clicks leave the selection as it was, so no block views change.
		if (oldToolView != enhanceScreen.selectedToolView) {
			enhanceScreen.hideBlockView(oldToolView);
			enhanceScreen.showBlockView();
		}
	}
}
