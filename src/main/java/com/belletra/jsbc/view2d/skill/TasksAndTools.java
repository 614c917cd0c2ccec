/*
 * Lets the player pick up to the unlocked number of tools before a race, charging gold for any
 * tool still cooling down, and then launches the race or returns to map selection. Each price is
 * read from a gold text view that refreshCooldowns fills, and onClick charges or refunds that
 * amount through addPendingGold. addPendingGold also posts a MoneyDeltaTask to step the displayed
 * money. Starting settles pendingGold into PlayerInfo.money, saves, and passes the packed tool ids
 * to GameData; back reverses the gold already taken. Two guided flows, driven by the static
 * guideStep counter, lock the menu and unlock one control at a time.
 */
package com.belletra.jsbc.view2d.skill;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.report.ReportParams;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.view2d.dialog.GuideDialogBuilder;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;

import java.util.Map;

/**
 * Tool selection screen before a race. Indexes 0–4 are missile, mine, shield, acceleration and big
 * skill; every per-tool id array below uses that order. The four *Cooldown fields hold cooldown
 * lengths in seconds. Gold spent here goes into pendingGold first and is settled into the player's
 * money on start or reverted on back.
 */
public class TasksAndTools extends BaseActivity implements View.OnClickListener {
	/**
	 * Initial selection copied into toolSelected by resetSelection: only the big skill starts
	 * selected.
	 */
	private static final boolean[] defaultSelection = {false, false, false, false, true};// 默认选择

	public static final boolean[] bigSkillFree = {false, false, false, false, true};
	/**
	 * Gold price views for indexes 0–3 only; the big skill has no entry, so onClick treats its
	 * cost as 0.
	 */
	private static final int[] goldTextIds = {
			R.id.task_missle_gold_text,
			R.id.task_mine_gold_text,
			R.id.task_shield_gold_text,
			R.id.task_acc_gold_text
	};

	private static final int[] transBlockIds = {
			R.id.task_missle_trans_block,
			R.id.task_mine_trans_block,
			R.id.task_shield_trans_block,
			R.id.task_acc_trans_block,
			R.id.task_big_skill_trans_block
	};

	private static final int[] clockIds = {
			R.id.task_missle_clock,
			R.id.task_mine_clock,
			R.id.task_shield_clock,
			R.id.task_acc_clock
	};

	private static final int[] selectedSignIds = {
			R.id.task_missle_selected_sign,
			R.id.task_mine_selected_sign,
			R.id.task_shield_selected_sign,
			R.id.task_acc_selected_sign,
			R.id.task_big_skill_selected_sign
	};
	private static final int[] slotIds = {
			R.id.task_slot1,
			R.id.task_slot2,
			R.id.task_slot3,
			R.id.task_slot4,
			R.id.task_slot5
	};
	private static final int[] slotOnIds = {
			R.id.task_slot_on1,
			R.id.task_slot_on2,
			R.id.task_slot_on3,
			R.id.task_slot_on4,
			R.id.task_slot_on5
	};
	/**
	 * Current selection state per tool index, toggled in onClick and read when building slots,
	 * marks and the final tool id list.
	 */
	private boolean[] toolSelected = new boolean[5];
	/**
	 * Cooldown lengths loaded in onCreate; refreshCooldowns multiplies them by 1000 to compare
	 * with elapsed milliseconds.
	 */
	private int missleCooldown; // 寻的导弹
	private int mineCooldown;
	private int shieldCooldown;
	private int accCooldown;
	// 距上次付款后支出的金钱
	int pendingGold = 0;
	// 每步金钱的增量
	int goldStep = 0;
	/**
	 * The single pending money step task; addPendingGold removes it from the handler before
	 * posting a replacement.
	 */
	private Runnable refreshTask = null;
	// 每步金钱变化时的移动单位
	private final int goldPerStep = 80;

	// 引导步骤
	private static int GUIDE_WELCOME = -1, GUIDE_TOOL_INFO = 0, GUIDE_SELECT = 1,
			GUIDE_ENHANCE_SELECT = 2, GUIDE_MISSLE_CONFIRM = 3,
			GUIDE_ACC_SELECT = 4, GUIDE_ACC_CONFIRM = 5, GUIDE_START = 6;
	/**
	 * Static, so this value and guideStep outlive a single activity instance; onCreate resets both
	 * when a guide starts.
	 */
	private static boolean skipGuideIntro = true;
	// 当前引导步骤
	private static int guideStep = GUIDE_SELECT;

	/**
	 * Created on the thread that runs onCreate, so posted tasks run on the UI thread.
	 */
	private Handler handler = new Handler();
	private boolean guideActive = false; // 教学是否激活
	boolean goldFlashShown = true;
	/**
	 * Running sum of every delta passed to addPendingGold, including refunds; reported on start
	 * and used by back to restore money.
	 */
	private int totalGoldChange = 0;
	/**
	 * Set once the player starts or goes back.
	 */
	boolean leaveRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The general guide flag decides the flow: when set, the main guide runs with
		// skipGuideIntro true.
		guideActive = PlayerInfo.getInfo().Guide;
		leaveRequested = false;

		applyLayout();
		bindClickListeners();
		// Cooldowns must be loaded before refreshCooldowns, which turns them into prices.
		loadCooldowns();
		resetSelection();

		refreshSlots();
		refreshCooldowns();
		refreshSelectionMarks();
		refreshMoney();

		scheduleTaskUpdate();
		refreshTaskTexts();

		// Without the general guide, map 3 can start the enhancement guide when the player has at
		// least three slots, can pay for missile plus acceleration, and owns no enhancement; it
		// then follows thirdInstruction and sets skipGuideIntro false.
		if (!guideActive) {
			if (PlayerInfo.getInfo().MAP_ID == 3) {
				if (canAffordTools() && !ToolsEnhance.hasAnyEnhancement()) {
					guideActive = PlayerInfo.getInfo().thirdInstruction;
					skipGuideIntro = guideActive ? false : true;
				}
				// 地图三未完成教学，退出本界面后不再保留教学
				if (PlayerInfo.getInfo().thirdInstruction) {
					PlayerInfo.getInfo().thirdInstruction = false;
					GameDataManager.savePlayerInfo(this);
				}
			}
		} else {
			skipGuideIntro = true;
		}
		if (guideActive) {
			if (skipGuideIntro) {
				guideStep = GUIDE_SELECT;
			} else {
				guideStep = GUIDE_SELECT;
			}
		}
		// Every menu control is disabled; each guide step enables only the control it points at.
		if (guideActive) {
			setMenuEnabled(false);
			if (skipGuideIntro) {
				showGuideStep();
			} else {
				showEnhanceGuideStep();
			}
		}
	}

	private void applyLayout() {
		// Only a 480 px wide screen gets the small layout; every other width uses the normal one.
		switch (Util.getScreenWidth()) {
		case 480:
			setContentView(R.layout.task_tool_selection_small);
			break;
		case 640:
			setContentView(R.layout.task_tool_selection);
			break;
		case 1040:
			setContentView(R.layout.task_tool_selection);
			break;
		default:
			setContentView(R.layout.task_tool_selection);
			break;
		}
	}

	private void bindClickListeners() {
		findViewById(R.id.task_missle_incl).setOnClickListener(this);
		findViewById(R.id.task_mine_incl).setOnClickListener(this);
		findViewById(R.id.task_shield_incl).setOnClickListener(this);
		findViewById(R.id.task_acc_incl).setOnClickListener(this);
		findViewById(R.id.task_enhance).setOnClickListener(this);
		findViewById(R.id.task_back).setOnClickListener(this);
		findViewById(R.id.task_start).setOnClickListener(this);
		findViewById(R.id.task_help).setOnClickListener(this);
		findViewById(R.id.task_money_n_cup_bg).setOnClickListener(this);
	}

	private void loadCooldowns() {
		missleCooldown = ToolsEnhance.getMissleToolSeconds(this);
		mineCooldown = ToolsEnhance.getMineToolSeconds(this);
		shieldCooldown = ToolsEnhance.getShieldToolSeconds(this);
		accCooldown = ToolsEnhance.getAccToolSeconds(this);
	}

	/**
	 * Posts a DelayedStartTask on the activity handler one second after creation.
	 */
	final void scheduleTaskUpdate() {
		handler.postDelayed(new DelayedStartTask(this), 1000);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Resumes music when focus returns, and clears keepMusicPlaying so the next onPause pauses
		// again.
		if (hasFocus) {
			if (!AudioManager.getInstance().isPlaying()) {
				AudioManager.getInstance().resume();
			}
			GameDataManager.keepMusicPlaying = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		// keepMusicPlaying is set before opening the instruction or gold store screen, so the music
		// keeps playing into them.
		if (!GameDataManager.keepMusicPlaying) {
			AudioManager.getInstance().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Money and cups can change on other screens such as the gold store, so both displays are
		// redrawn on return.
		super.onResume();
		refreshMoney();
		refreshCup();
	}

	private int countSelectedTools() {
		int ret = 0;
		for (int i = 0; i < toolSelected.length; i++) {
			if (toolSelected[i]) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * Maps a screen index to the game's tool id; note that shield is 4 and acceleration is 3. Any
	 * index outside 0–4 throws.
	 */
	private int toolIdFromIndex(int index) {
		int toolId = 0;
		switch (index) {
		case 0:
			toolId = 1; // 导弹
			break;
		case 1:
			toolId = 2; // 地雷
			break;
		case 2:
			toolId = 4; // 护盾
			break;
		case 3:
			toolId = 3; // 加速
			break;
		case 4:
			toolId = 5; // 大招
			break;
		default:
			throw new RuntimeException("错误的道具索引：" + index);
		}
		return toolId;
	}

	/**
	 * Index 4 has no case and returns 0.
	 */
	private int getCooldownSeconds(int index) {
		int seconds = 0;
		switch (index) {
		case 0:
			seconds = missleCooldown;
			break;
		case 1:
			seconds = mineCooldown;
			break;
		case 2:
			seconds = shieldCooldown;
			break;
		case 3:
			seconds = accCooldown;
			break;
		}
		return seconds;
	}

	@Override
	public void onClick(View view) {

		// Stays -1 for buttons that are not tools, which skips the selection block at the end.
		int i = -1;
		switch (view.getId()) {
		case R.id.task_missle_incl:
			// In the main guide a tool tap advances the guide; in the enhancement guide the tapped
			// circle is hidden and the tool disabled, and the guide moves on only once the other
			// guided tool is already selected.
			if (guideActive) {
				if (skipGuideIntro) {
					showGuideStep();
				} else {
					ImageView circle = (ImageView) findViewById(R.id.task_missle_circel);
					circle.setVisibility(View.INVISIBLE);
					circle.clearAnimation();
					view.setEnabled(false);
					if (toolSelected[3]) {
						showEnhanceGuideStep();
					}
				}
			}
			i = 0;
			break;
		case R.id.task_mine_incl:
			i = 1;
			break;
		case R.id.task_shield_incl:
			i = 2;
			break;
		case R.id.task_acc_incl:
			if (guideActive) {
				if (skipGuideIntro) {
					showGuideStep();
				} else {
					ImageView circle = (ImageView) findViewById(R.id.task_acc_circel);
					circle.setVisibility(View.INVISIBLE);
					circle.clearAnimation();
					view.setEnabled(false);
					if (toolSelected[0]) {
						showEnhanceGuideStep();
					}
				}
			}
			i = 3;
			break;
		case R.id.task_big_skill_incl:
			i = 4;
			break;
		case R.id.task_enhance:
			// In the enhancement guide the enhance button is disabled and a ToolsUpdateTask runs
			// 500 ms later, while ToolsEnhance opens with the instruction extra.
			if (guideActive && !skipGuideIntro) {
				View task_enhance_circel = findViewById(R.id.task_enhance_circel);
				task_enhance_circel.setVisibility(View.INVISIBLE);
				task_enhance_circel.clearAnimation();
				view.setEnabled(false);
				new Handler().postDelayed(new ToolsUpdateTask(this), 500);
			}
			openToolsEnhance();
			break;
		case R.id.task_help:
			openToolInstruction();
			break;
		case R.id.task_back:
			back();
			break;
		case R.id.task_start:
			if (guideActive) {
				guideActive = false;
				ImageView startCircle = (ImageView) findViewById(R.id.task_start_circle);
				startCircle.setVisibility(View.INVISIBLE);
				startCircle.clearAnimation();
			}
			// Settled before saving so the stored money includes this visit's charges and refunds;
			// the report uses the sign-flipped total, so spending shows as a positive amount.
			PlayerInfo.getInfo().money += pendingGold;
			Report.gameReporter.buy("解除装备冷却",1,-totalGoldChange);
			pendingGold = 0;
			GameDataManager.savePlayerInfo(this);
			leaveRequested = true;
			saveAndExit();
			break;
		case R.id.task_money_n_cup_bg:
			store();
			break;
		default:
			break;
		}

		// Picking a new tool when every unlocked slot is full offers a slot purchase instead;
		// deselecting is always allowed.
		if (i >= 0) {
			if (countSelectedTools() >= PlayerInfo.getInfo().availableSlot
					&& !toolSelected[i]) {
				String buyMessage = null;
				if (PlayerInfo.getInfo().availableSlot == 1) {
					buyMessage = (String) getText(R.string.inventory_buy_tips1);
				} else if (PlayerInfo.getInfo().availableSlot == 2) {
					buyMessage = (String) getText(R.string.inventory_buy_tips2);
				} else if (PlayerInfo.getInfo().availableSlot == 3) {
					buyMessage = (String) getText(R.string.inventory_buy_tips3);
				} else if (PlayerInfo.getInfo().availableSlot == 4){
					buyMessage = (String) getText(R.string.inventory_buy_tips3);
				}
				showBuyDialog(buyMessage);
			} else {
				// The price is parsed from the text refreshCooldowns wrote. A selected tool's text
				// is no longer refreshed, so the refund on deselect equals the amount charged.
				int cost = 0;
				if (i < goldTextIds.length) {
					TextView textView = (TextView) findViewById(goldTextIds[i]);
					cost = Integer.parseInt(textView.getText().toString());
				}
				// Money still pending counts toward affordability: with 300 money and -175
				// pending, a 150 gold tool is refused.
				if (!toolSelected[i]
						&& PlayerInfo.getInfo().money + pendingGold < cost) {
					showMessageDialog((String) getText(R.string.buy_gold_store));
				} else {
					toolSelected[i] = !toolSelected[i];
					ImageView selectedSign = (ImageView) findViewById(selectedSignIds[i]);
					View transBlock = findViewById(transBlockIds[i]);
					if (toolSelected[i]) {
						selectedSign.setVisibility(View.VISIBLE);
						transBlock.setVisibility(View.VISIBLE);
						if (cost > 0) {
							addPendingGold(-cost);
						}
					} else {
						selectedSign.setVisibility(View.INVISIBLE);
						transBlock.setVisibility(View.INVISIBLE);
						if (cost > 0) {
							addPendingGold(cost);
						}
					}
					refreshSlots();
				}
			}
		}
	}

	/**
	 * Records a money change and animates it; delta is negative for a charge and positive for a
	 * refund.
	 */
	private void addPendingGold(int delta) {
		if (delta == 0) {
			return;
		}
		totalGoldChange += delta;
		// The flash animation starts only when no change is pending, so rapid taps do not restart
		// it.
		if (pendingGold == 0) {
			ImageView goldFlash = (ImageView) findViewById(R.id.task_gold_flash);
			goldFlash.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.anim_task_money_change);
			anim.setAnimationListener(goldFlashListener);
			goldFlashShown = true;
			goldFlash.setAnimation(anim);
		}
		pendingGold += delta;
		// Sizes the step so money moves about 80 gold per tick: pendingGold -175 gives -2. A
		// larger earlier step keeps its size but takes the sign of pendingGold. An amount under
		// 80, such as 50, gives 0 and then moves in a single step of 50.
		int initStep = pendingGold / goldPerStep;
		// 判断若已有变化向与上次步进时的变化方向是否相同。避免出现上次步进大，本次步进小，以至金钱反向移动
		if (Math.abs(goldStep) > Math.abs(initStep)) {
			goldStep = (goldStep * pendingGold) > 0 ? (goldStep) : -goldStep;
		} else {
			goldStep = initStep;
		}
		if (goldStep == 0) {
			goldStep = pendingGold;
		}
		// Only one refresh task may be queued, or two tasks would step the money at once.
		if (refreshTask != null) {
			handler.removeCallbacks(refreshTask);
		}
		refreshTask = new MoneyDeltaTask(this);
		postGoldRefresh();

	}

	/**
	 * Posts refreshTask 10 ms later; requires refreshTask to be set first, as addPendingGold does.
	 */
	final void postGoldRefresh() {
		handler.postDelayed(refreshTask, 10);
	}

	Animation.AnimationListener goldFlashListener = new TaskMoneyAnimationListener(this);

	private void back() {
		// 还原已减掉的金钱
		PlayerInfo.getInfo().money -= totalGoldChange - pendingGold;
		pendingGold = 0;
		openSelectMap();
		finish();
		leaveRequested = true;
	}

	/**
	 * Slot purchase offer; the confirm listener handles buying and the cancel listener closes the
	 * dialog.
	 */
	private void showBuyDialog(String string) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(string)
				.setPositiveButton(getString(R.string.confirm),
						new SlotPurchaseListener(this))
				.setNegativeButton(getString(R.string.cancel),
						new ToolsDismissListener(this));
		builder.create().show();
	}

	/**
	 * Not-enough-gold prompt; confirm goes through ToolsReturnListener, cancel only dismisses.
	 */
	void showMessageDialog(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(string)
				.setPositiveButton(getString(R.string.confirm),
						new ToolsReturnListener(this))
				.setNegativeButton(getString(R.string.cancel),
						new NoopDismissListener(this));
		builder.create().show();
	}

	/**
	 * Stores the tool ids in the shared GameData before finishing and starting the game, so the
	 * race can read them.
	 */
	private void saveAndExit() {

		GameData gameData = GameData.getInstance();
		int[] toolIds = buildToolSelection();
		gameData.setToolIds(toolIds);
		reportToolUsage();
		finish();
		GameControl.startGame(this, gameData);
	}

	/**
	 * Packs the selected tool ids at the front in index order and pads with zeros to length 5;
	 * missile plus big skill gives [1, 5, 0, 0, 0].
	 */
	private int[] buildToolSelection() {
		int count = 0;
		int[] toolIds = new int[toolSelected.length];
		if (toolSelected[0]) {
			toolIds[count] = 1;
			count++;
		}
		if (toolSelected[1]) {
			toolIds[count] = 2;
			count++;
		}
		if (toolSelected[2]) {
			toolIds[count] = 4;
			count++;
		}
		if (toolSelected[3]) {
			toolIds[count] = 3;
			count++;
		}
		if (toolSelected[4]) {
			toolIds[count] = 5;
			count++;
		}
		return toolIds;
	}

	/**
	 * Sends one analytics event per selected tool, keyed by the pay item of its tool id.
	 */
	private void reportToolUsage() {
		for (int i = 0; i < toolSelected.length; i++) {
			if (toolSelected[i]) {
				int toolId = toolIdFromIndex(i);
				String payCodeName = ConfigManager.getInstance()
						.getPayItem(toolId).key;
				Map params = ReportParams.create("分布", payCodeName);
				Report.eventReporter.onEvent(getApplicationContext(), "装备道具", params);
			}
		}
	}

	/**
	 * True only with at least three unlocked slots and enough money for the current missile and
	 * acceleration prices together, e.g. 175 + 0 needs 175 gold.
	 */
	private boolean canAffordTools() {
		int slotLimit = 3;
		if (slotLimit <= PlayerInfo.getInfo().availableSlot) {
			TextView missleCost = (TextView) findViewById(goldTextIds[0]);
			int firstCost = Integer.parseInt(missleCost.getText().toString());
			TextView accelerationCost = (TextView) findViewById(goldTextIds[3]);
			int secondCost = firstCost
					+ Integer.parseInt(accelerationCost.getText().toString());
			return PlayerInfo.getInfo().money >= secondCost;
		}
		return false;
	}

	/**
	 * Copies the defaults instead of assigning the array, so the static default stays unchanged
	 * when the selection is toggled.
	 */
	private void resetSelection() {
		System.arraycopy(defaultSelection, 0, toolSelected, 0,
				defaultSelection.length);
	}

	private void refreshTaskTexts() {
		// Maps without tasks leave the task views untouched; otherwise each of tasks 1–3 gets its
		// text, target number, and a finished or unfinished sign and cup.
		if (!Util.hasNoTasks(PlayerInfo.getInfo().MAP_ID)) {
			TextView task1_txt = (TextView) findViewById(R.id.task1_txt);
			TextView task2_txt = (TextView) findViewById(R.id.task2_txt);
			TextView task3_txt = (TextView) findViewById(R.id.task3_txt);
			task1_txt.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID,
					PlayerInfo.getInfo().MAP_ID_INDEX, 1));
			task2_txt.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID,
					PlayerInfo.getInfo().MAP_ID_INDEX, 2));
			task3_txt.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID,
					PlayerInfo.getInfo().MAP_ID_INDEX, 3));

			TextView task_num_1 = (TextView) findViewById(R.id.task_num_1);
			TextView task_num_2 = (TextView) findViewById(R.id.task_num_2);
			TextView task_num_3 = (TextView) findViewById(R.id.task_num_3);
			task_num_1.setText(""
					+ Util.getTaskNumber(PlayerInfo.getInfo().MAP_ID,
							PlayerInfo.getInfo().MAP_ID_INDEX, 1));
			task_num_2.setText(""
					+ Util.getTaskNumber(PlayerInfo.getInfo().MAP_ID,
							PlayerInfo.getInfo().MAP_ID_INDEX, 2));
			task_num_3.setText(""
					+ Util.getTaskNumber(PlayerInfo.getInfo().MAP_ID,
							PlayerInfo.getInfo().MAP_ID_INDEX, 3));

			View task2d_successed_1 = findViewById(R.id.task_2d_successed_1);
			View task2d_successed_2 = findViewById(R.id.task_2d_successed_2);
			View task2d_successed_3 = findViewById(R.id.task_2d_successed_3);

			if (Util.isTaskFinished(PlayerInfo.getInfo().MAP_ID,
					PlayerInfo.getInfo().MAP_ID_INDEX, 1)) {
				task2d_successed_1
						.setBackgroundResource(R.drawable.task_finish_sign);
				findViewById(R.id.task_tool_seletion_task1_cup)
						.setBackgroundResource(R.drawable.cup_small);
			} else {
				task2d_successed_1
						.setBackgroundResource(R.drawable.task_finish_sign0);
				findViewById(R.id.task_tool_seletion_task1_cup)
						.setBackgroundResource(R.drawable.cup_small_gral);
			}

			if (Util.isTaskFinished(PlayerInfo.getInfo().MAP_ID,
					PlayerInfo.getInfo().MAP_ID_INDEX, 2)) {
				task2d_successed_2
						.setBackgroundResource(R.drawable.task_finish_sign);
				findViewById(R.id.task_tool_seletion_task2_cup)
						.setBackgroundResource(R.drawable.cup_small);
			} else {
				task2d_successed_2
						.setBackgroundResource(R.drawable.task_finish_sign0);
				findViewById(R.id.task_tool_seletion_task2_cup)
						.setBackgroundResource(R.drawable.cup_small_gral);
			}

			if (Util.isTaskFinished(PlayerInfo.getInfo().MAP_ID,
					PlayerInfo.getInfo().MAP_ID_INDEX, 3)) {
				task2d_successed_3
						.setBackgroundResource(R.drawable.task_finish_sign);
				findViewById(R.id.task_tool_seletion_task3_cup)
						.setBackgroundResource(R.drawable.cup_small);
			} else {
				task2d_successed_3
						.setBackgroundResource(R.drawable.task_finish_sign0);
				findViewById(R.id.task_tool_seletion_task3_cup)
						.setBackgroundResource(R.drawable.cup_small_gral);
			}
		}
	}

	/**
	 * Sets keepMusicPlaying so onPause leaves music playing while the gold store is open.
	 */
	private void store() {
		GameDataManager.keepMusicPlaying = true;
		Intent intent = new Intent(getApplicationContext(), StoreBuyGold.class);
		startActivity(intent);
	}

	final void openGoldStore() {
		GameDataManager.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}

	/**
	 * The first `selected` slots show the filled overlay, further slots up to availableSlot show
	 * empty, and the rest show a lock; with 2 selected and 3 unlocked, slots 1–2 are filled, slot
	 * 3 is empty, and slots 4–5 are locked.
	 */
	final void refreshSlots() {
		int selected = countSelectedTools();
		for (int i = 0; i < slotIds.length; i++) {
			ImageView slot = (ImageView) findViewById(slotIds[i]);
			ImageView slotOn = (ImageView) findViewById(slotOnIds[i]);
			if (i < selected) {
				slotOn.setVisibility(View.VISIBLE);
			} else if (i < PlayerInfo.getInfo().availableSlot) {
				slot.setImageResource(R.drawable.task_empty);
				slotOn.setVisibility(View.INVISIBLE);
			} else {
				slot.setImageResource(R.drawable.task_lock);
				slotOn.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void refreshSelectionMarks() {
		for (int i = 0; i < toolSelected.length; i++) {
			ImageView selectedSign = (ImageView) findViewById(selectedSignIds[i]);
			View transBlock = findViewById(transBlockIds[i]);
			if (toolSelected[i]) {
				selectedSign.setVisibility(View.VISIBLE);
				transBlock.setVisibility(View.VISIBLE);
			} else {
				selectedSign.setVisibility(View.INVISIBLE);
				transBlock.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Only unselected cooldown tools are updated, so prices of selected tools stay fixed. While
	 * cooling, the price is 70 gold per remaining second,
	 * truncated. Example: 2.5 s left costs 175. Once the cooldown has passed the price is 0 and
	 * the clock is hidden.
	 */
	final void refreshCooldowns() {
		// Only indexes 0–3 have cooldowns; toolslastUsedTime is indexed the same way.
		for (int i = 0; i < 4; i++) {
			if (!toolSelected[i]) {
				long cooldownDuration = getCooldownSeconds(i) * 1000;
				long elapsed = System.currentTimeMillis()
						- PlayerInfo.getInfo().toolslastUsedTime[i];
				if (cooldownDuration < elapsed) {
					findViewById(clockIds[i]).setVisibility(View.INVISIBLE);
					((TextView) findViewById(goldTextIds[i])).setText("0");
				} else {
					findViewById(clockIds[i]).setVisibility(View.VISIBLE);
					long remaining = cooldownDuration - elapsed;
					double seconds = 0.001 * remaining;
					double gold = 70 * seconds;
					int goldInt = (int) gold;
					((TextView) findViewById(goldTextIds[i])).setText(("" + goldInt));
				}
			}
		}
	}

	final void refreshMoney() {
		LinearLayout moneyLayout = (LinearLayout) findViewById(R.id.task_moneyLayout);
		Util.showNumber(moneyLayout, getApplicationContext(),
				PlayerInfo.getInfo().money, 1);
	}

	private void refreshCup() {
		LinearLayout cupLayout = (LinearLayout) findViewById(R.id.task_cup);
		Util.showNumber(cupLayout, getApplicationContext(), PlayerInfo.getInfo().cup, 1);
	}

	/**
	 * Sends an analytics event carrying the given slot count.
	 */
	final void reportSlotCount(int count) {
		Map params = ReportParams.create("槽数", String.valueOf(count));
		Report.eventReporter.onEvent(getApplicationContext(), "开启装备槽", params);
	}

	/**
	 * Runs the main guide step given by guideStep, then increments it, so each call moves exactly
	 * one step. Dialog steps pass this activity to their listener, while highlight steps enable
	 * only the highlighted control.
	 */
	final void showGuideStep() {
		ImageView missleCircel = (ImageView) findViewById(R.id.task_missle_circel);
		ImageView missleHand = (ImageView) findViewById(R.id.task_missle_hand);
		ImageView accCircel = (ImageView) findViewById(R.id.task_acc_circel);
		ImageView accHand = (ImageView) findViewById(R.id.task_acc_hand);
		// 点击确定后需要回调
		if (guideStep == GUIDE_WELCOME) {
			GuideDialogBuilder builder = new GuideDialogBuilder(this);
			builder.setListener(new TaskResetDialogListener(this));
			builder.create(getResources().getString(R.string.task_guid0)).show();
		} else if (guideStep == GUIDE_TOOL_INFO) {
			openToolInstruction();
			new Handler().postDelayed(new ToolsResetTask(this), 500);
		} else if (guideStep == GUIDE_SELECT) {
			GuideDialogBuilder builder = new GuideDialogBuilder(this);
			builder.setListener(new ToolsResetListener(this));
			builder.create(getResources().getString(R.string.task_guid1)).show();
		} else if (guideStep == GUIDE_ENHANCE_SELECT) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			missleCircel.setVisibility(View.VISIBLE);
			missleHand.setVisibility(View.VISIBLE);
			missleCircel.setAnimation(anim);
			findViewById(R.id.task_missle_incl).setEnabled(true);

		} else if (guideStep == GUIDE_MISSLE_CONFIRM) {
			missleCircel.setVisibility(View.INVISIBLE);
			missleHand.setVisibility(View.INVISIBLE);
			missleCircel.clearAnimation();
			GuideDialogBuilder builder = new GuideDialogBuilder(this);
			builder.setListener(new TaskExitDialogListener(this));
			builder.create(getResources().getString(R.string.task_guid2)).show();
			setMenuEnabled(false);

		} else if (guideStep == GUIDE_ACC_SELECT) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			accCircel.setVisibility(View.VISIBLE);
			accHand.setVisibility(View.VISIBLE);
			accCircel.setAnimation(anim);
			findViewById(R.id.task_acc_incl).setEnabled(true);
		} else if (guideStep == GUIDE_ACC_CONFIRM) {


			accCircel.setVisibility(View.INVISIBLE);
			accHand.setVisibility(View.INVISIBLE);
			accCircel.clearAnimation();
			GuideDialogBuilder builder = new GuideDialogBuilder(this);
			builder.setListener(new TaskConfirmDialogListener(this));
			builder.create(getResources().getString(R.string.task_guid3)).show();
			setMenuEnabled(false);
		} else if (guideStep == GUIDE_START) {
			ImageView startCircle = (ImageView) findViewById(R.id.task_start_circle);
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			startCircle.setVisibility(View.VISIBLE);
			startCircle.setAnimation(anim);
			findViewById(R.id.task_start).setEnabled(true);
		}

		guideStep++;

	}

	private void openSelectMap() {
		startActivity(new Intent(this, SelectMap.class));
	}

	/**
	 * Enhancement guide steps: intro dialog, highlight of missile and acceleration, a dialog once
	 * both are picked, a highlight of the enhance button, and any later step highlights start. It
	 * also increments guideStep on each call.
	 */
	final void showEnhanceGuideStep() {
		ImageView missleCircel = (ImageView) findViewById(R.id.task_missle_circel);
		ImageView accCircel = (ImageView) findViewById(R.id.task_acc_circel);
		if (guideStep == GUIDE_SELECT) {
			GuideDialogBuilder builder = new GuideDialogBuilder(this);
			builder.setListener(new TaskCancelDialogListener(this));
			builder.create(getResources().getString(R.string.enhance_guid0)).show();
		} else if (guideStep == GUIDE_ENHANCE_SELECT) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			missleCircel.setVisibility(View.VISIBLE);
			missleCircel.setAnimation(anim);
			accCircel.setVisibility(View.VISIBLE);
			accCircel.setAnimation(anim);
			findViewById(R.id.task_acc_incl).setEnabled(true);
			findViewById(R.id.task_missle_incl).setEnabled(true);
		} else if (guideStep == GUIDE_MISSLE_CONFIRM) {
			GuideDialogBuilder builder = new GuideDialogBuilder(this);
			builder.setListener(new TaskRetryDialogListener(this));
			builder.create(getResources().getString(R.string.enhance_guid1)).show();
		} else if (guideStep == GUIDE_ACC_SELECT) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			View enhanceCircel = findViewById(R.id.task_enhance_circel);
			enhanceCircel.setVisibility(View.VISIBLE);
			enhanceCircel.setAnimation(anim);
			findViewById(R.id.task_enhance).setEnabled(true);
		} else {
			ImageView startCircle = (ImageView) findViewById(R.id.task_start_circle);
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			startCircle.setVisibility(View.VISIBLE);
			startCircle.setAnimation(anim);
			findViewById(R.id.task_start).setEnabled(true);
		}

		guideStep++;

	}

	private void openToolsEnhance() {
		Intent intent = new Intent(this, ToolsEnhance.class);
		// The instruction extra is added only in the enhancement guide.
		if (guideActive) {
			if (!skipGuideIntro) {
				intent.putExtra("instruction", true);
			}
		}
		startActivity(intent);
	}

	private void openToolInstruction() {
		GameDataManager.keepMusicPlaying = true;
		Intent intent = new Intent(this, ToolInstruction.class);
		startActivity(intent);
	}

	/**
	 * Chooses the pay code from the current slot count, 3 or 4; any other count throws. The
	 * callback receives the payment result.
	 */
	protected void buySlot() {
		int paycode;
		if (PlayerInfo.getInfo().availableSlot == 3) {
			paycode = 18;
		} else if (PlayerInfo.getInfo().availableSlot == 4) {
			paycode = 19;
		} else {
			throw new RuntimeException("错误的槽索引: "
					+ PlayerInfo.getInfo().availableSlot);
		}
		Fee.getInstance().pay(paycode, new SlotRewardCallback(this));
	}

	/**
	 * The money and cup background is not in this set, so the gold store stays reachable while a
	 * guide locks the menu.
	 */
	private void setMenuEnabled(boolean enabled) {
		findViewById(R.id.task_missle_incl).setEnabled(enabled);
		findViewById(R.id.task_mine_incl).setEnabled(enabled);
		findViewById(R.id.task_shield_incl).setEnabled(enabled);
		findViewById(R.id.task_acc_incl).setEnabled(enabled);
		findViewById(R.id.task_enhance).setEnabled(enabled);
		findViewById(R.id.task_back).setEnabled(enabled);
		findViewById(R.id.task_start).setEnabled(enabled);
		findViewById(R.id.task_help).setEnabled(enabled);
	}

	/**
	 * Stamps the current time for each used tool id 1–4 at its screen index; refreshCooldowns
	 * measures remaining cooldown from these stamps.
	 */
	public static void recordToolUseTimes(int[] toolids) {

		int index = -1;
		for (int i = 0; i < toolids.length; i++) {
			int toolId = toolids[i];
			switch (toolId) {
			case 1:
				index = 0;
				break;
			case 2:
				index = 1;
				break;
			case 4:
				index = 2;
				break;
			case 3:
				index = 3;
				break;
			default:
				break;
			}
			if (index >= 0) {
				PlayerInfo.getInfo().toolslastUsedTime[index] = System
						.currentTimeMillis();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back is ignored while a guide is active, so the guide cannot be left half done.
		if (!guideActive) {
			back();
		}
	}

}
