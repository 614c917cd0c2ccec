/*
 * Runs the screen where the player inspects and raises twelve upgrade levels, grouped under
 * missile, mine, shield and acceleration headers, plus a big-skill entry that is shown but has no
 * level. onCreate loads the text templates, picks a layout by screen width, draws every upgrade's
 * level state, binds one shared click listener to every button and fills the detail panel for the
 * missile acceleration upgrade. Levels and tool used-times live in the PlayerInfo.getInfo()
 * singleton; setToolLevel writes a level and nudges the matching PassiveSkills entry, and
 * refreshToolViews redraws from those levels. showToolDetail formats the selected upgrade's
 * current and next values into the panel and leaves the price, scaled by 10000, in
 * pendingEnhanceCost. With the instruction extra set, the buttons start disabled and showNextGuide
 * walks a fixed tutorial; GameDataManager.keepMusicPlaying keeps music running while the gold
 * store is in front.
 */
package com.belletra.jsbc.view2d.skill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.dialog.GuideDialogBuilder;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 
 * 强化工具道具界面
 */
public class ToolsEnhance extends BaseActivity {

	/**
	 * The tool or header view the detail panel and selection frame describe. onCreate sets it to
	 * the missile acceleration upgrade, so showBlockView and playUpgradeAnimation can rely on it
	 * being non-null after creation. It is package-private, so other classes in this package can
	 * read and replace it.
	 */
	View selectedToolView = null;
	/**
	 * Text shown in the detail panel, filled once by loadTips from string resources. The Intro
	 * fields and tipBigSkillDesc are rendered as they are. The Level and Max fields are
	 * String.format templates, and their placeholders must match the argument lists that
	 * showToolDetail passes.
	 */
	private String tipMissleIntro;
	private String tipMissleAccLevel;
	private String tipMissleAccMax;
	private String tipMissleDoubleLevel;
	private String tipMissleDoubleMax;
	private String tipMissleRangeLevel;
	private String tipMissleRangeMax;
	private String tipMissleCoolLevel;
	private String tipMissleCoolMax;
	private String tipMineIntro;
	private String tipMineStopLevel;
	private String tipMineStopMax;
	private String tipMineEarnLevel;
	private String tipMineEarnMax;
	private String tipMineCoolLevel;
	private String tipMineCoolMax;
	private String tipShieldIntro;
	private String tipShieldLongLevel;
	private String tipShieldLongMax;
	private String tipShieldAbsorbLevel;
	private String tipShieldAbsorbMax;
	private String tipShieldCoolLevel;
	private String tipShieldCoolMax;
	private String tipAccIntro;
	private String tipAccLongLevel;
	private String tipAccLongMax;
	private String tipAccCoolLevel;
	private String tipAccCoolMax;
	private String tipBigSkillDesc;
	/**
	 * Titles for the detail panel, one per header and one per upgrade, also filled by loadTips and
	 * set verbatim on detailTitleText by showToolDetail.
	 */
	private String titleMissle;
	private String titleMissleAcc;
	private String titleMissleDouble;
	private String titleMissleRange;
	private String titleMissleCool;
	private String titleMine;
	private String titleMineStop;
	private String titleMineEarn;
	private String titleMineCool;
	private String titleShield;
	private String titleShieldLong;
	private String titleShieldAbsorb;
	private String titleShieldCool;
	private String titleAcc;
	private String titleAccLong;
	private String titleAccCool;
	private String titleBigSkill;

	/**
	 * Builds the detail panel picture from the clicked icon and its sibling view. The first
	 * sibling that is not the clicked view becomes the panel background, and the clicked view's
	 * own drawable becomes the panel icon. Both the sibling and the clicked view are cast to
	 * ImageView, so a layout that puts any other view type in that parent throws
	 * ClassCastException here.
	 */
	private void updateDetailImage(View clickedView) {
		ViewGroup detailImage = (ViewGroup) findViewById(R.id.detailImageBG);
		ImageView toolImage = (ImageView) findViewById(R.id.detailIcon);

		// The clicked icon must sit in a container whose other child is its backdrop image; this
		// method reads that pairing from the layout rather than from an id table.
		ViewGroup parent = (ViewGroup) clickedView.getParent();

		int parentChildCount = parent.getChildCount();
		ImageView imageViewOfAnotherChild = null;
		// Stops at the first child that differs from the clicked view. If the parent held three or
		// more children, only the earliest non-clicked one would be used.
		for (int i = 0; i < parentChildCount; i++) {
			View child = parent.getChildAt(i);
			if (child != clickedView) {
				imageViewOfAnotherChild = (ImageView) child;
				break;
			}
		}
		// When the clicked view is the only child of its parent, the loop finds nothing, and the
		// panel background is cleared instead of keeping the previous tool's backdrop.
		if (imageViewOfAnotherChild != null) {
			detailImage.setBackgroundDrawable(imageViewOfAnotherChild
					.getDrawable());
		} else {
			detailImage.setBackgroundDrawable(null);
		}

		// The icon is copied as the same Drawable object that the clicked ImageView holds, not
		// reloaded from resources.
		toolImage.setImageDrawable(((ImageView) clickedView).getDrawable());
	}

	/**
	 * Turns every tool, header, back and enhance button on or off together. The tutorial relies on
	 * this: onCreate disables them all in instruction mode, showNextGuide re-enables one button at
	 * a time, and the final guide step passes true. The money background, which also has the click
	 * listener, is not in this list.
	 */
	final void setToolButtonsEnabled(boolean enabled) {
		findViewById(R.id.imageMissle).setEnabled(enabled);
		findViewById(R.id.missleToolsAccImg).setEnabled(enabled);
		findViewById(R.id.missleToolsRangeImg).setEnabled(enabled);
		findViewById(R.id.missleToolsDoubleImg).setEnabled(enabled);
		findViewById(R.id.missleToolsCoolImg).setEnabled(enabled);

		findViewById(R.id.imageMine).setEnabled(enabled);
		findViewById(R.id.mineToolsStopImg).setEnabled(enabled);
		findViewById(R.id.mineToolsEarnImg).setEnabled(enabled);
		findViewById(R.id.mineToolsCoolImg).setEnabled(enabled);

		findViewById(R.id.imageShield).setEnabled(enabled);
		findViewById(R.id.shieldToolsLongImg).setEnabled(enabled);
		findViewById(R.id.shieldToolsAbsorbImg).setEnabled(enabled);
		findViewById(R.id.shieldToolsCoolImg).setEnabled(enabled);

		findViewById(R.id.imageAcc).setEnabled(enabled);
		findViewById(R.id.accToolsLongImg).setEnabled(enabled);
		findViewById(R.id.accToolsCoolImg).setEnabled(enabled);

		findViewById(R.id.bigSkillImg).setEnabled(enabled);
		findViewById(R.id.back).setEnabled(enabled);
		findViewById(R.id.detailEnhance).setEnabled(enabled);
	}

	/**
	 * Converts density-independent pixels to whole pixels, rounding to nearest by adding 0.5
	 * before the int cast truncates. For example, at density 1.5, 4 dp gives 6.0 + 0.5 = 6.5,
	 * which truncates to 6, and 1 dp gives 1.5 + 0.5 = 2.0, which becomes 2. The rounding is only
	 * correct for non-negative inputs; callers here pass 4 and 1.
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Shows a light image over the selected tool's container and starts the enhance_change
	 * animation on it. The image is laid out as a sibling of the container, in the container's own
	 * parent. It requires selectedToolView to be non-null and nested three levels deep, and the
	 * container's layout params must be RelativeLayout.LayoutParams, or the cast throws.
	 * isAnimating is set true once the animation has started.
	 */
	final void playUpgradeAnimation() {
		// Walks up from the icon to its icon-plus-backdrop group, then to the positioned
		// container, then to the layout the light is added to. Changing the nesting depth in the
		// XML breaks this chain.
		ViewGroup parent = (ViewGroup) selectedToolView.getParent();
		ViewGroup contanerParent = (ViewGroup) parent.getParent();
		ViewGroup rootLayout = (ViewGroup) contanerParent.getParent();
		// The light copies the container's margins through the MarginLayoutParams copy
		// constructor, so it starts with the same offsets. Relative rules are not copied that way,
		// which is why RIGHT_OF is re-added below.
		RelativeLayout.LayoutParams toolRootLayoutParam = (RelativeLayout.LayoutParams) contanerParent
				.getLayoutParams();
		RelativeLayout.LayoutParams lightrootLayoutParam = new RelativeLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) toolRootLayoutParam);

		// Reads the id of the view that the container is anchored to the right of and applies the
		// same anchor to the light, so both line up horizontally against the same neighbour.
		int centerId = toolRootLayoutParam.getRules()[RelativeLayout.RIGHT_OF];
		lightrootLayoutParam.addRule(RelativeLayout.RIGHT_OF, centerId);
		// The light is shifted 4 dp further left than the container, for example 20 px - 6 px = 14
		// px at density 1.5, so its larger outline centres over the icon.
		int leftMargin = toolRootLayoutParam.leftMargin - dpToPx(this, 4);
		int topMargin = toolRootLayoutParam.topMargin;
		// Only the left margin is kept from the computation; the top margin is forced to -1 dp and
		// the right and bottom to 0.
		lightrootLayoutParam.setMargins(leftMargin, -dpToPx(this, 1), 0, 0);

		final ImageView lightImag = new ImageView(this);
		lightImag.setImageResource(R.drawable.light_cycle);

		// Adding the view to the live root makes it visible at once; removing it again is left to
		// the animation listener that receives both the root and the image.
		rootLayout.addView(lightImag, lightrootLayoutParam);

		Animation shakeanimation = AnimationUtils.loadAnimation(this,
				R.anim.enhance_change);
		// The listener gets this activity, the root layout and the light image, so it can act on
		// all three when the animation ends.
		shakeanimation.setAnimationListener(new ViewRemoveAnimationListener(
				this, rootLayout, lightImag));
		lightImag.startAnimation(shakeanimation);
		// Set after startAnimation. Nothing in this class clears it again.
		isAnimating = true;

	}

	/**
	 * True when at least one of the twelve upgrade levels is above 0. A locked upgrade (negative
	 * level) and an unupgraded one (level 0) both count as no enhancement. The big skill has no
	 * level, so it is not checked.
	 */
	public static boolean hasAnyEnhancement() {
		return PlayerInfo.getInfo().level_MissileHidSpeedUp > 0
				|| PlayerInfo.getInfo().level_MissileNumAndWait > 0
				|| PlayerInfo.getInfo().level_MissileAddRange > 0
				|| PlayerInfo.getInfo().level_MissileCutCD > 0
				|| PlayerInfo.getInfo().level_MineAddWait > 0
				|| PlayerInfo.getInfo().level_MineGetPrize > 0
				|| PlayerInfo.getInfo().level_MineCutTime > 0
				|| PlayerInfo.getInfo().level_SpeedCutCD > 0
				|| PlayerInfo.getInfo().level_SpeedOverTime > 0
				|| PlayerInfo.getInfo().level_DefenseOverTime > 0
				|| PlayerInfo.getInfo().level_DefenseAbsor > 0
				|| PlayerInfo.getInfo().level_DefenseCutCD > 0;
	}

	/**
	 * Gives the missile tool's total time in seconds. It adds the base minutes from the
	 * time_missle string to one minute entry from each of four per-upgrade arrays, each indexed by
	 * that upgrade's current level. For example, a base of 5 and entries 1, 0, 2 and 0 give 8
	 * minutes, returned as 480. Every level must be a valid index into its array, so a negative
	 * level throws ArrayIndexOutOfBoundsException.
	 */
	public static int getMissleToolSeconds(Context context) {
		int timeSum = 0;
		// The base value is kept as a string resource and parsed, so it must hold plain integer
		// text or Integer.parseInt throws NumberFormatException.
		timeSum += Integer.parseInt(context.getResources().getString(
				R.string.time_missle));

		// Each array position is the minute amount for that level. Index 0 is the entry used for
		// level 0, so each array needs one entry per level from 0 up to the top level.
		timeSum += context.getResources().getIntArray(R.array.time_missle_acc)[PlayerInfo
				.getInfo().level_MissileHidSpeedUp];

		timeSum += context.getResources()
				.getIntArray(R.array.time_missle_double)[PlayerInfo.getInfo().level_MissileNumAndWait];

		timeSum += context.getResources()
				.getIntArray(R.array.time_missle_range)[PlayerInfo.getInfo().level_MissileAddRange];

		timeSum += context.getResources().getIntArray(R.array.time_missle_cool)[PlayerInfo
				.getInfo().level_MissileCutCD];

		// The sum is in minutes up to this point and is converted to seconds only here.
		return timeSum * 60;
	}

	/**
	 * Same calculation as the missile version, using the time_mine base and three mine upgrade
	 * arrays. For example, a base of 4 plus entries 0, 1 and 1 gives 6 minutes, returned as 360
	 * seconds.
	 */
	public static int getMineToolSeconds(Context context) {
		int timeSum = 0;
		timeSum += Integer.parseInt(context.getResources().getString(
				R.string.time_mine));

		timeSum += context.getResources()
				.getIntArray(R.array.time_mine_stop)[PlayerInfo.getInfo().level_MineAddWait];

		timeSum += context.getResources().getIntArray(R.array.time_mine_earn)[PlayerInfo
				.getInfo().level_MineGetPrize];

		timeSum += context.getResources().getIntArray(R.array.time_mine_cool)[PlayerInfo
				.getInfo().level_MineCutTime];

		return timeSum * 60;
	}

	/**
	 * Same calculation for the shield. The base comes from the time_shild string, and three arrays
	 * are indexed by the shield duration, absorb and cooldown levels.
	 */
	public static int getShieldToolSeconds(Context context) {
		int timeSum = 0;
		timeSum += Integer.parseInt(context.getResources().getString(
				R.string.time_shild));

		timeSum += context.getResources().getIntArray(R.array.time_shield_stop)[PlayerInfo
				.getInfo().level_DefenseOverTime];

		timeSum += context.getResources().getIntArray(R.array.time_shield_absorb)[PlayerInfo
				.getInfo().level_DefenseAbsor];

		timeSum += context.getResources().getIntArray(R.array.time_shield_cool)[PlayerInfo
				.getInfo().level_DefenseCutCD];

		return timeSum * 60;
	}

	/**
	 * Same calculation for acceleration, using the time_acc base and two arrays. For example, a
	 * base of 3 plus entries 2 and 1 gives 6 minutes, returned as 360 seconds.
	 */
	public static int getAccToolSeconds(Context context) {
		int timeSum = 0;
		timeSum += Integer.parseInt(context.getResources().getString(
				R.string.time_acc));

		timeSum += context.getResources().getIntArray(R.array.time_acc_long)[PlayerInfo
				.getInfo().level_SpeedOverTime];

		timeSum += context.getResources().getIntArray(R.array.time_acc_cool)[PlayerInfo
				.getInfo().level_SpeedCutCD];
		return timeSum * 60;
	}

	/**
	 * Maps each of the twelve upgrade ids to a fixed display name given as a Unicode-escaped
	 * literal.
	 */
	final String getToolName(View clickedToolView) {
		String name = null;
		switch (clickedToolView.getId()) {
		case R.id.missleToolsAccImg:
			name = "\u795e\u98ce";
			break;
		case R.id.missleToolsDoubleImg:
			name = "\u591a\u91cd\u706b\u529b";
			break;
		case R.id.missleToolsRangeImg:
			name = "\u9e70\u773c";
			break;
		case R.id.missleToolsCoolImg:
			name = "\u5feb\u901f\u88c5\u586b";
			break;
		case R.id.mineToolsStopImg:
			name = "\u70b8\u836f\u4e13\u5bb6";
			break;
		case R.id.mineToolsEarnImg:
			name = "\u62a2\u94b1\u4e13\u5bb6";
			break;
		case R.id.mineToolsCoolImg:
			name = "\u5e03\u96f7\u4e13\u5bb6";
			break;
		case R.id.shieldToolsLongImg:
			name = "\u9ad8\u786c\u5408\u91d1";
			break;
		case R.id.shieldToolsAbsorbImg:
			name = "\u751f\u7269\u5408\u91d1";
			break;
		case R.id.shieldToolsCoolImg:
			name = "\u518d\u7ec4\u7ec7";
			break;
		case R.id.accToolsLongImg:
			name = "\u71c3\u6599\u6d53\u7f29";
			break;
		case R.id.accToolsCoolImg:
			name = "\u5feb\u901f\u70b9\u71c3";
			break;
		// Header images, the big skill and any other id fall through, so callers get null and must
		// handle it before using the name.
		default:
			break;
		}
		return name;
	}

	/**
	 * Returns, in seconds, the total time of the tool group the clicked upgrade belongs to. Any
	 * upgrade in a group gives the same result, because each group calls one shared getter. The
	 * grouping matches the slots in reduceToolUsedTime. Headers and other ids leave the result at
	 * 0.
	 */
	final int getToolDuration(View clickedToolView) {
		int duration = 0;
		switch (clickedToolView.getId()) {
		case R.id.missleToolsAccImg:
		case R.id.missleToolsDoubleImg:
		case R.id.missleToolsRangeImg:
		case R.id.missleToolsCoolImg:
			duration = getMissleToolSeconds(this);
			break;

		case R.id.mineToolsStopImg:
		case R.id.mineToolsEarnImg:
		case R.id.mineToolsCoolImg:
			duration = getMineToolSeconds(this);
			break;
		case R.id.shieldToolsLongImg:
		case R.id.shieldToolsAbsorbImg:
		case R.id.shieldToolsCoolImg:
			duration = getShieldToolSeconds(this);
			break;

		case R.id.accToolsLongImg:
		case R.id.accToolsCoolImg:
			duration = getAccToolSeconds(this);
			break;
		}
		return duration;
	}

	/** 显示当前选中工具的选中框 */
	final void showBlockView() {
		// Uses the shared selectedToolView, while hideBlockView takes its view as an argument, so
		// a caller can hide the frame of the old selection before changing the field and showing
		// the new one.
		int blockId = getBlockViewId(selectedToolView);
		if (blockId >= 0) {
			findViewById(blockId).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the selection frame of the given view. Nothing happens when the id has no frame.
	 */
	final void hideBlockView(View clickedToolView) {
		int blockId = getBlockViewId(clickedToolView);
		if (blockId >= 0) {
			findViewById(blockId).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Maps a clicked id to the id of its selection frame: headers map to their *Block views and
	 * upgrades to their *BlockSelected views. These are different from the *Block views that
	 * refreshToolViews recolours by level. Unmapped ids return -1. Android resource ids are
	 * positive, so the callers' >= 0 test only rejects that -1.
	 */
	private int getBlockViewId(View clickedToolView) {
		int blockId = -1;
		switch (clickedToolView.getId()) {
		case R.id.imageMissle:
			blockId = R.id.imageMissleBlock;
			break;
		case R.id.missleToolsAccImg:
			blockId = R.id.missleToolsAccBlockSelected;
			break;
		case R.id.missleToolsDoubleImg:
			blockId = R.id.missleToolsDoubleBlockSelected;
			break;
		case R.id.missleToolsRangeImg:
			blockId = R.id.missleToolsRangeBlockSelected;
			break;
		case R.id.missleToolsCoolImg:
			blockId = R.id.missleToolsCoolBlockSelected;
			break;

		case R.id.imageMine:
			blockId = R.id.imageMineBlock;
			break;
		case R.id.mineToolsStopImg:
			blockId = R.id.mineToolsStopBlockSelected;
			break;
		case R.id.mineToolsEarnImg:
			blockId = R.id.mineToolsEarnBlockSelected;
			break;
		case R.id.mineToolsCoolImg:
			blockId = R.id.mineToolsCoolBlockSelected;
			break;

		case R.id.imageShield:
			blockId = R.id.imageShieldBlock;
			break;
		case R.id.shieldToolsLongImg:
			blockId = R.id.shieldToolsLongBlockSelected;
			break;
		case R.id.shieldToolsAbsorbImg:
			blockId = R.id.shieldToolsAbsorbBlockSelected;
			break;
		case R.id.shieldToolsCoolImg:
			blockId = R.id.shieldToolsCoolBlockSelected;
			break;

		case R.id.imageAcc:
			blockId = R.id.imageAccBlock;
			break;
		case R.id.accToolsLongImg:
			blockId = R.id.accToolsLongBlockSelected;
			break;
		case R.id.accToolsCoolImg:
			blockId = R.id.accToolsCoolBlockSelected;
			break;

		case R.id.bigSkillImg:
			blockId = R.id.bigSkillBlockSelected;
			break;
		}
		return blockId;
	}

	/**
	 * Subtracts durationReduced from the used-time slot of the clicked upgrade's group: 0 for
	 * missile, 1 for mine, 2 for shield and 3 for acceleration. It writes straight into the shared
	 * PlayerInfo array. Header and big-skill ids change nothing.
	 */
	final void reduceToolUsedTime(View clickedToolView, int durationReduced) {

		switch (clickedToolView.getId()) {
		case R.id.missleToolsAccImg:
		case R.id.missleToolsDoubleImg:
		case R.id.missleToolsRangeImg:
		case R.id.missleToolsCoolImg:
			// The subtraction happens only when the stored value is strictly greater than the
			// reduction, so a slot never drops to zero or below. For example, 500 reduced by 200
			// becomes 300, while 200 reduced by 200 stays 200.
			if (PlayerInfo.getInfo().toolslastUsedTime[0] > durationReduced) {
				PlayerInfo.getInfo().toolslastUsedTime[0] -= durationReduced;
			}
			break;

		case R.id.mineToolsStopImg:
		case R.id.mineToolsEarnImg:
		case R.id.mineToolsCoolImg:
			if (PlayerInfo.getInfo().toolslastUsedTime[1] > durationReduced) {
				PlayerInfo.getInfo().toolslastUsedTime[1] -= durationReduced;
			}
			break;
		case R.id.shieldToolsLongImg:
		case R.id.shieldToolsAbsorbImg:
		case R.id.shieldToolsCoolImg:
			if (PlayerInfo.getInfo().toolslastUsedTime[2] > durationReduced) {
				PlayerInfo.getInfo().toolslastUsedTime[2] -= durationReduced;
			}
			break;
		case R.id.accToolsLongImg:
		case R.id.accToolsCoolImg:

			if (PlayerInfo.getInfo().toolslastUsedTime[3] > durationReduced) {
				PlayerInfo.getInfo().toolslastUsedTime[3] -= durationReduced;
			}
			break;
		}
	}

	/**
	 * The price of the next level for the upgrade last shown in the detail panel, as
	 * getCurrentUnlockLevel's value times 10000; for example, 3 becomes 30000. showToolDetail only
	 * writes it below level 5, so selecting a maxed upgrade or a header keeps the value from the
	 * previous selection.
	 */
	int pendingEnhanceCost = 0;

	/**
	 * Sets keepMusicPlaying before starting the store. This makes onPause skip pausing the audio while
	 * the store is in front, and onWindowFocusChanged clears the flag when this screen regains
	 * focus.
	 */
	final void openBuyGoldStore() {

		GameDataManager.keepMusicPlaying = true;
		Intent it = new Intent(getApplicationContext(), StoreBuyGold.class);
		startActivity(it);
	}

	/**
	 * Asks whether to open the gold store. The message and both button labels come from string
	 * resources. Confirm is handled by an EnhanceConfirmListener and cancel by an
	 * EnhanceDismissListener, each constructed with this activity.
	 */
	final void showBuyGoldDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.buy_gold_store));
		builder.setPositiveButton(getString(R.string.confirm),
				new EnhanceConfirmListener(this));
		builder.setNegativeButton(getString(R.string.cancel),
				new EnhanceDismissListener(this));
		builder.create().show();

	}

	/**
	 * Set when the upgrade light animation starts; package-private, so classes in this package can
	 * read and reset it.
	 */
	boolean isAnimating = false;

	/**
	 * Chooses the layout by the width that Util reports. 640 and 1040 get the full tools_enhance
	 * layout, while 480 and every other width get tools_enhance_small. Both layouts must define
	 * every id this class looks up, because the results of findViewById are used without null
	 * checks.
	 */
	private void applyScreenLayout() {
		switch (Util.getScreenWidth()) {
		case 480:
			setContentView(R.layout.tools_enhance_small);
			break;
		case 640:
			setContentView(R.layout.tools_enhance);
			break;
		case 1040:
			setContentView(R.layout.tools_enhance);
			break;
		// Unlisted widths such as 720 fall back to the small layout, not the full one.
		default:
			setContentView(R.layout.tools_enhance_small);
			break;
		}
	}

	/**
	 * Copies resources tools_enhance_tips1 to tips46 into the tip and title fields in a fixed
	 * order: 1 to 29 are descriptions and templates, and 30 to 46 are titles. Renumbering a
	 * resource means moving the matching assignment too.
	 */
	private void loadTips() {
		tipMissleIntro = getString(R.string.tools_enhance_tips1);
		tipMissleAccLevel = getString(R.string.tools_enhance_tips2);
		tipMissleAccMax = getString(R.string.tools_enhance_tips3);

		tipMissleDoubleLevel = getString(R.string.tools_enhance_tips4);
		tipMissleDoubleMax = getString(R.string.tools_enhance_tips5);

		tipMissleRangeLevel = getString(R.string.tools_enhance_tips6);
		tipMissleRangeMax = getString(R.string.tools_enhance_tips7);

		tipMissleCoolLevel = getString(R.string.tools_enhance_tips8);
		tipMissleCoolMax = getString(R.string.tools_enhance_tips9);

		tipMineIntro = getString(R.string.tools_enhance_tips10);

		tipMineStopLevel = getString(R.string.tools_enhance_tips11);
		tipMineStopMax = getString(R.string.tools_enhance_tips12);
		tipMineEarnLevel = getString(R.string.tools_enhance_tips13);
		tipMineEarnMax = getString(R.string.tools_enhance_tips14);

		tipMineCoolLevel = getString(R.string.tools_enhance_tips15);
		tipMineCoolMax = getString(R.string.tools_enhance_tips16);

		tipShieldIntro = getString(R.string.tools_enhance_tips17);

		tipShieldLongLevel = getString(R.string.tools_enhance_tips18);
		tipShieldLongMax = getString(R.string.tools_enhance_tips19);

		tipShieldAbsorbLevel = getString(R.string.tools_enhance_tips20);
		tipShieldAbsorbMax = getString(R.string.tools_enhance_tips21);

		tipShieldCoolLevel = getString(R.string.tools_enhance_tips22);
		tipShieldCoolMax = getString(R.string.tools_enhance_tips23);

		tipAccIntro = getString(R.string.tools_enhance_tips24);

		tipAccLongLevel = getString(R.string.tools_enhance_tips25);
		tipAccLongMax = getString(R.string.tools_enhance_tips26);

		tipAccCoolLevel = getString(R.string.tools_enhance_tips27);
		tipAccCoolMax = getString(R.string.tools_enhance_tips28);

		tipBigSkillDesc = getString(R.string.tools_enhance_tips29);

		titleMissle = getString(R.string.tools_enhance_tips30);
		titleMissleAcc = getString(R.string.tools_enhance_tips31);
		titleMissleDouble = getString(R.string.tools_enhance_tips32);
		titleMissleRange = getString(R.string.tools_enhance_tips33);
		titleMissleCool = getString(R.string.tools_enhance_tips34);

		titleMine = getString(R.string.tools_enhance_tips35);
		titleMineStop = getString(R.string.tools_enhance_tips36);
		titleMineEarn = getString(R.string.tools_enhance_tips37);
		titleMineCool = getString(R.string.tools_enhance_tips38);

		titleShield = getString(R.string.tools_enhance_tips39);
		titleShieldLong = getString(R.string.tools_enhance_tips40);
		titleShieldAbsorb = getString(R.string.tools_enhance_tips41);
		titleShieldCool = getString(R.string.tools_enhance_tips42);

		titleAcc = getString(R.string.tools_enhance_tips43);
		titleAccLong = getString(R.string.tools_enhance_tips44);
		titleAccCool = getString(R.string.tools_enhance_tips45);

		titleBigSkill = getString(R.string.tools_enhance_tips46);
	}

	/**
	 * Redraws the tile of one upgrade, or of all twelve when selectedView is null, then redraws
	 * the money display. Each tile has three states. A negative level means locked: black frame,
	 * disabled icon, lock shown and the level text hidden. Level 0 means unlocked but not
	 * upgraded: black frame, disabled icon and "0/5". A positive level gets a coloured frame, the
	 * enabled icon and, for example, "3/5". Header and big-skill ids match no branch, so only the
	 * money display changes.
	 */
	final void refreshToolViews(View selectedView) {
		ImageView toolImage, blockImage, toolLock, toolValueImage;
		TextView toolValueText;

		// Each block checks null first, so one pass with null covers every tile, as onCreate does,
		// and a single id redraws just that tile, for example after its level changes.
		if (selectedView == null
				|| selectedView.getId() == R.id.missleToolsAccImg) {
			toolImage = (ImageView) findViewById(R.id.missleToolsAccImg);
			blockImage = (ImageView) findViewById(R.id.missleToolsAccBlock);
			toolValueText = (TextView) findViewById(R.id.missleToolsAccValue);
			toolValueImage = (ImageView) findViewById(R.id.missleToolsAccValueBG);
			toolLock = (ImageView) findViewById(R.id.missleToolsAccValueLock);

			// A negative level is the locked state. Its lock image replaces both the level text
			// and its background.
			if (PlayerInfo.getInfo().level_MissileHidSpeedUp < 0) {
				blockImage.setImageResource(R.drawable.black_block);
				toolImage.setImageResource(R.drawable.missle_acc_disable);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_MissileHidSpeedUp == 0) {
				blockImage.setImageResource(R.drawable.black_block);
				toolImage.setImageResource(R.drawable.missle_acc_disable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText
						.setText(PlayerInfo.getInfo().level_MissileHidSpeedUp
								+ "/5");
				toolLock.setVisibility(View.GONE);
			} else {
				blockImage.setImageResource(R.drawable.green_block);

				toolImage.setImageResource(R.drawable.missle_acc_enable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);

				toolValueText
						.setText(PlayerInfo.getInfo().level_MissileHidSpeedUp
								+ "/5");

				toolLock.setVisibility(View.GONE);
			}
		}

		// Same three-state drawing for the missile range tile, with a yellow frame once upgraded.
		if (selectedView == null
				|| selectedView.getId() == R.id.missleToolsRangeImg) {

			toolImage = (ImageView) findViewById(R.id.missleToolsRangeImg);
			blockImage = (ImageView) findViewById(R.id.missleToolsRangeBlock);
			toolValueText = (TextView) findViewById(R.id.missleToolsRangeValue);
			toolValueImage = (ImageView) findViewById(R.id.missleToolsRangeValueBG);
			toolLock = (ImageView) findViewById(R.id.missleToolsRangeLock);

			if (PlayerInfo.getInfo().level_MissileAddRange < 0) {

				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.missle_range_disable);

				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_MissileAddRange == 0) {

				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.missle_range_disable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);

				toolValueText
						.setText(PlayerInfo.getInfo().level_MissileAddRange
								+ "/5");
				toolLock.setVisibility(View.GONE);
			} else {

				blockImage.setImageResource(R.drawable.yellow_block);
				toolImage.setImageResource(R.drawable.missle_range_enable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);

				toolValueText
						.setText(PlayerInfo.getInfo().level_MissileAddRange
								+ "/5");
				toolLock.setVisibility(View.GONE);
			}

		}

		// Same three-state drawing for the missile double tile, with a yellow frame once upgraded.
		if (selectedView == null
				|| selectedView.getId() == R.id.missleToolsDoubleImg) {
			toolImage = (ImageView) findViewById(R.id.missleToolsDoubleImg);
			blockImage = (ImageView) findViewById(R.id.missleToolsDoubleBlock);
			toolValueText = (TextView) findViewById(R.id.missleToolsDoubleValue);
			toolValueImage = (ImageView) findViewById(R.id.missleToolsDoubleValueBG);
			toolLock = (ImageView) findViewById(R.id.missleToolsDoubleLock);

			if (PlayerInfo.getInfo().level_MissileNumAndWait < 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.missle_double_disable);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_MissileNumAndWait == 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.missle_double_disable);
				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);

				toolValueText
						.setText(PlayerInfo.getInfo().level_MissileNumAndWait
								+ "/5");
				toolLock.setVisibility(View.GONE);
			} else {
				blockImage.setImageResource(R.drawable.yellow_block);

				toolImage.setImageResource(R.drawable.missle_double_enable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText
						.setText(PlayerInfo.getInfo().level_MissileNumAndWait
								+ "/5");
				toolLock.setVisibility(View.GONE);
			}

		}

		// The missile cooldown tile uses the shared gray and blue cooling icons, the same ones the
		// mine, shield and acceleration cooldown tiles use, with a blue frame once upgraded.
		if (selectedView == null
				|| selectedView.getId() == R.id.missleToolsCoolImg) {
			toolImage = (ImageView) findViewById(R.id.missleToolsCoolImg);
			blockImage = (ImageView) findViewById(R.id.missleToolsCoolBlock);
			toolValueText = (TextView) findViewById(R.id.missleToolsCoolValue);
			toolValueImage = (ImageView) findViewById(R.id.missleToolsCoolValueBG);
			toolLock = (ImageView) findViewById(R.id.missleToolsCoolLock);
			if (PlayerInfo.getInfo().level_MissileCutCD < 0) {

				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.gray_shorter_cooling);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);

			} else if (PlayerInfo.getInfo().level_MissileCutCD == 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.gray_shorter_cooling);
				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_MissileCutCD
						+ "/5");
				toolLock.setVisibility(View.GONE);
			} else {

				blockImage.setImageResource(R.drawable.blue_block);

				toolImage.setImageResource(R.drawable.blue_shorter_cooling);
				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_MissileCutCD
						+ "/5");
				toolLock.setVisibility(View.GONE);
			}
		}

		// 地雷
		if (selectedView == null
				|| selectedView.getId() == R.id.mineToolsStopImg) {
			toolImage = (ImageView) findViewById(R.id.mineToolsStopImg);
			blockImage = (ImageView) findViewById(R.id.mineToolsStopBlock);
			toolValueText = (TextView) findViewById(R.id.mineToolsStopValue);
			toolValueImage = (ImageView) findViewById(R.id.mineToolsStopValueBG);
			toolLock = (ImageView) findViewById(R.id.mineToolsStopLock);

			if (PlayerInfo.getInfo().level_MineAddWait < 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.mine_stop_disable);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_MineAddWait == 0) {

				blockImage.setImageResource(R.drawable.black_block);
				toolImage.setImageResource(R.drawable.mine_stop_disable);
				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText
						.setText(PlayerInfo.getInfo().level_MineAddWait + "/5");
				toolLock.setVisibility(View.GONE);
			} else {

				blockImage.setImageResource(R.drawable.green_block);
				toolImage.setImageResource(R.drawable.mine_stop_enable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText
						.setText(PlayerInfo.getInfo().level_MineAddWait + "/5");
				toolLock.setVisibility(View.GONE);
			}
		}
		// Same three-state drawing for the mine earn tile, with a yellow frame once upgraded.
		if (selectedView == null
				|| selectedView.getId() == R.id.mineToolsEarnImg) {
			toolImage = (ImageView) findViewById(R.id.mineToolsEarnImg);
			blockImage = (ImageView) findViewById(R.id.mineToolsEarnBlock);
			toolValueText = (TextView) findViewById(R.id.mineToolsEarnValue);
			toolValueImage = (ImageView) findViewById(R.id.mineToolsEarnValueBG);
			toolLock = (ImageView) findViewById(R.id.mineToolsEarnLock);
			if (PlayerInfo.getInfo().level_MineGetPrize < 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.mine_earn_disable);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_MineGetPrize == 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.mine_earn_disable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);

				toolValueText.setText(PlayerInfo.getInfo().level_MineGetPrize
						+ "/5");
				toolLock.setVisibility(View.GONE);
			} else {
				blockImage.setImageResource(R.drawable.yellow_block);

				toolImage.setImageResource(R.drawable.mine_earn_enable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_MineGetPrize
						+ "/5");
				toolLock.setVisibility(View.GONE);
			}
		}

		// Same three-state drawing for the mine cooldown tile with the shared cooling icons.
		if (selectedView == null
				|| selectedView.getId() == R.id.mineToolsCoolImg) {

			toolImage = (ImageView) findViewById(R.id.mineToolsCoolImg);
			blockImage = (ImageView) findViewById(R.id.mineToolsCoolBlock);
			toolValueText = (TextView) findViewById(R.id.mineToolsCoolValue);
			toolValueImage = (ImageView) findViewById(R.id.mineToolsCoolValueBG);
			toolLock = (ImageView) findViewById(R.id.mineToolsCoolLock);
			if (PlayerInfo.getInfo().level_MineCutTime < 0) {

				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.gray_shorter_cooling);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_MineCutTime == 0) {

				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.gray_shorter_cooling);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_MineCutTime
						+ "/5");
				toolLock.setVisibility(View.GONE);

			} else {

				blockImage.setImageResource(R.drawable.blue_block);

				toolImage.setImageResource(R.drawable.blue_shorter_cooling);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_MineCutTime
						+ "/5");
				toolLock.setVisibility(View.GONE);
			}
		}

		// Same three-state drawing for the shield duration tile, with a green frame once upgraded.
		if (selectedView == null
				|| selectedView.getId() == R.id.shieldToolsLongImg) {
			toolImage = (ImageView) findViewById(R.id.shieldToolsLongImg);
			blockImage = (ImageView) findViewById(R.id.shieldToolsLongBlock);
			toolValueText = (TextView) findViewById(R.id.shieldToolsLongValue);
			toolValueImage = (ImageView) findViewById(R.id.shieldToolsLongValueBG);
			toolLock = (ImageView) findViewById(R.id.shieldToolsLongLock);

			if (PlayerInfo.getInfo().level_DefenseOverTime < 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.shield_long_disable);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_DefenseOverTime == 0) {

				blockImage.setImageResource(R.drawable.black_block);
				toolImage.setImageResource(R.drawable.shield_long_disable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText
						.setText(PlayerInfo.getInfo().level_DefenseOverTime
								+ "/5");
				toolLock.setVisibility(View.GONE);
			} else {

				blockImage.setImageResource(R.drawable.green_block);
				toolImage.setImageResource(R.drawable.shield_long_enable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText
						.setText(PlayerInfo.getInfo().level_DefenseOverTime
								+ "/5");
				toolLock.setVisibility(View.GONE);
			}
		}

		// Same three-state drawing for the shield absorb tile, with a yellow frame once upgraded.
		if (selectedView == null
				|| selectedView.getId() == R.id.shieldToolsAbsorbImg) {
			toolImage = (ImageView) findViewById(R.id.shieldToolsAbsorbImg);
			blockImage = (ImageView) findViewById(R.id.shieldToolsAbsorbBlock);
			toolValueText = (TextView) findViewById(R.id.shieldToolsAbsorbValue);
			toolValueImage = (ImageView) findViewById(R.id.shieldToolsAbsorbValueBG);
			toolLock = (ImageView) findViewById(R.id.shieldToolsAbsorbLock);

			if (PlayerInfo.getInfo().level_DefenseAbsor < 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.shield_absorb_disable);

				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);

			} else if (PlayerInfo.getInfo().level_DefenseAbsor == 0) {

				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.shield_absorb_disable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText
						.setText(PlayerInfo.getInfo().level_DefenseAbsor + "/5");
				toolLock.setVisibility(View.GONE);
			} else {

				blockImage.setImageResource(R.drawable.yellow_block);
				toolImage.setImageResource(R.drawable.shield_absorb_enable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText
						.setText(PlayerInfo.getInfo().level_DefenseAbsor + "/5");
				toolLock.setVisibility(View.GONE);
			}
		}

		// Same three-state drawing for the shield cooldown tile with the shared cooling icons.
		if (selectedView == null
				|| selectedView.getId() == R.id.shieldToolsCoolImg) {

			toolImage = (ImageView) findViewById(R.id.shieldToolsCoolImg);
			blockImage = (ImageView) findViewById(R.id.shieldToolsCoolBlock);
			toolValueText = (TextView) findViewById(R.id.shieldToolsCoolValue);
			toolValueImage = (ImageView) findViewById(R.id.shieldToolsCoolValueBG);
			toolLock = (ImageView) findViewById(R.id.shieldToolsCoolLock);

			if (PlayerInfo.getInfo().level_DefenseCutCD < 0) {

				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.gray_shorter_cooling);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_DefenseCutCD == 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.gray_shorter_cooling);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_DefenseCutCD
						+ "/5");
				toolLock.setVisibility(View.GONE);

			} else {

				blockImage.setImageResource(R.drawable.blue_block);

				toolImage.setImageResource(R.drawable.blue_shorter_cooling);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_DefenseCutCD
						+ "/5");
				toolLock.setVisibility(View.GONE);

			}
		}

		// Same three-state drawing for the acceleration duration tile, with a green frame once
		// upgraded.
		if (selectedView == null
				|| selectedView.getId() == R.id.accToolsLongImg) {

			toolImage = (ImageView) findViewById(R.id.accToolsLongImg);
			blockImage = (ImageView) findViewById(R.id.accToolsLongBlock);
			toolValueText = (TextView) findViewById(R.id.accToolsLongValue);
			toolValueImage = (ImageView) findViewById(R.id.accToolsLongValueBG);
			toolLock = (ImageView) findViewById(R.id.accToolsLongLock);
			if (PlayerInfo.getInfo().level_SpeedOverTime < 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.acc_long_disable);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_SpeedOverTime == 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.acc_long_disable);
				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_SpeedOverTime
						+ "/5");
				toolLock.setVisibility(View.GONE);
			} else {
				blockImage.setImageResource(R.drawable.green_block);

				toolImage.setImageResource(R.drawable.acc_long_enable);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_SpeedOverTime
						+ "/5");
				toolLock.setVisibility(View.GONE);
			}
		}

		// Same three-state drawing for the acceleration cooldown tile with the shared cooling
		// icons.
		if (selectedView == null
				|| selectedView.getId() == R.id.accToolsCoolImg) {

			toolImage = (ImageView) findViewById(R.id.accToolsCoolImg);
			blockImage = (ImageView) findViewById(R.id.accToolsCoolBlock);
			toolValueText = (TextView) findViewById(R.id.accToolsCoolValue);
			toolValueImage = (ImageView) findViewById(R.id.accToolsCoolValueBG);
			toolLock = (ImageView) findViewById(R.id.accToolsCoolLock);

			if (PlayerInfo.getInfo().level_SpeedCutCD < 0) {

				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.gray_shorter_cooling);
				toolValueText.setVisibility(View.GONE);
				toolValueImage.setVisibility(View.GONE);
				toolLock.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInfo().level_SpeedCutCD == 0) {
				blockImage.setImageResource(R.drawable.black_block);

				toolImage.setImageResource(R.drawable.gray_shorter_cooling);
				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_SpeedCutCD
						+ "/5");
				toolLock.setVisibility(View.GONE);
			} else {
				blockImage.setImageResource(R.drawable.blue_block);

				toolImage.setImageResource(R.drawable.blue_shorter_cooling);

				toolValueText.setVisibility(View.VISIBLE);
				toolValueImage.setVisibility(View.VISIBLE);
				toolValueText.setText(PlayerInfo.getInfo().level_SpeedCutCD
						+ "/5");
				toolLock.setVisibility(View.GONE);
			}
		}
		// Always runs, even for a single-tile redraw, so the money display also changes after a
		// purchase.
		showMoney();
	}

	/**
	 * Writes desLevel into the PlayerInfo field for the clicked upgrade, then calls the matching
	 * PassiveSkills entry: applyCurrentLevel for most upgrades, refresh for the mine prize, mine
	 * cooldown and the three shield entries. The value is not range-checked, so the caller must
	 * supply a level the time arrays and level images can index. It does not redraw;
	 * refreshToolViews and showToolDetail must be called afterwards to show the change.
	 */
	final void setToolLevel(View clickedButton, int desLevel) {

		switch (clickedButton.getId()) {
		case R.id.missleToolsAccImg:
			PlayerInfo.getInfo().level_MissileHidSpeedUp = desLevel;
			PassiveSkills.missileSpeedUp.applyCurrentLevel();
			break;
		case R.id.missleToolsDoubleImg:
			PlayerInfo.getInfo().level_MissileNumAndWait = desLevel;
			PassiveSkills.missileNumWait.applyCurrentLevel();
			break;
		case R.id.missleToolsRangeImg:
			PlayerInfo.getInfo().level_MissileAddRange = desLevel;
			PassiveSkills.missileRange.applyCurrentLevel();
			break;
		case R.id.missleToolsCoolImg:
			PlayerInfo.getInfo().level_MissileCutCD = desLevel;
			PassiveSkills.missileCd.applyCurrentLevel();
			break;

		case R.id.mineToolsStopImg:
			PlayerInfo.getInfo().level_MineAddWait = desLevel;
			PassiveSkills.mineWait.applyCurrentLevel();
			break;
		case R.id.mineToolsEarnImg:
			PlayerInfo.getInfo().level_MineGetPrize = desLevel;
			PassiveSkills.minePrize.refresh();
			break;
		case R.id.mineToolsCoolImg:
			PlayerInfo.getInfo().level_MineCutTime = desLevel;
			PassiveSkills.mineCooldown.refresh();
			break;

		case R.id.shieldToolsLongImg:
			PlayerInfo.getInfo().level_DefenseOverTime = desLevel;
			PassiveSkills.defenseOverTime.refresh();
			break;
		case R.id.shieldToolsAbsorbImg:
			PlayerInfo.getInfo().level_DefenseAbsor = desLevel;
			PassiveSkills.defenseAbsorb.refresh();
			break;
		case R.id.shieldToolsCoolImg:
			PlayerInfo.getInfo().level_DefenseCutCD = desLevel;
			PassiveSkills.defenseCd.refresh();
			break;

		case R.id.accToolsLongImg:
			PlayerInfo.getInfo().level_SpeedOverTime = desLevel;
			PassiveSkills.speedDuration.applyCurrentLevel();
			break;

		case R.id.accToolsCoolImg:
			PlayerInfo.getInfo().level_SpeedCutCD = desLevel;
			PassiveSkills.speedCd.applyCurrentLevel();
			break;
		default:
			break;
		}
		PassiveSkills.missileCd.getCooldown();
	}

	/**
	 * Reads the current level of the clicked upgrade from PlayerInfo. Headers, the big skill and
	 * other ids return 0, the same value as an unupgraded upgrade, so callers must not use this to
	 * tell upgrades from other views.
	 */
	final int getToolLevel(View clickedButton) {
		int desLevel = 0;
		switch (clickedButton.getId()) {
		case R.id.missleToolsAccImg:
			desLevel = PlayerInfo.getInfo().level_MissileHidSpeedUp;
			break;
		case R.id.missleToolsDoubleImg:
			desLevel = PlayerInfo.getInfo().level_MissileNumAndWait;
			break;
		case R.id.missleToolsRangeImg:
			desLevel = PlayerInfo.getInfo().level_MissileAddRange;
			break;
		case R.id.missleToolsCoolImg:
			desLevel = PlayerInfo.getInfo().level_MissileCutCD;
			break;

		case R.id.mineToolsStopImg:
			desLevel = PlayerInfo.getInfo().level_MineAddWait;
			break;
		case R.id.mineToolsEarnImg:
			desLevel = PlayerInfo.getInfo().level_MineGetPrize;
			break;
		case R.id.mineToolsCoolImg:
			desLevel = PlayerInfo.getInfo().level_MineCutTime;
			break;

		case R.id.shieldToolsLongImg:
			desLevel = PlayerInfo.getInfo().level_DefenseOverTime;
			break;
		case R.id.shieldToolsAbsorbImg:
			desLevel = PlayerInfo.getInfo().level_DefenseAbsor;
			break;
		case R.id.shieldToolsCoolImg:
			desLevel = PlayerInfo.getInfo().level_DefenseCutCD;
			break;

		case R.id.accToolsLongImg:
			desLevel = PlayerInfo.getInfo().level_SpeedOverTime;
			break;

		case R.id.accToolsCoolImg:
			desLevel = PlayerInfo.getInfo().level_SpeedCutCD;
			break;
		default:
			break;
		}
		return desLevel;
	}

	/**
	 * Shares one ToolsEnhanceClickListener, built with this activity, across every header,
	 * upgrade, the big skill, back, the enhance button and the money background, so all click
	 * handling goes through that single object's dispatch on view id.
	 */
	private void bindClickListeners() {
		ToolsEnhanceClickListener clickListener = new ToolsEnhanceClickListener(
				this);
		findViewById(R.id.imageMissle).setOnClickListener(clickListener);
		findViewById(R.id.missleToolsAccImg).setOnClickListener(clickListener);
		findViewById(R.id.missleToolsRangeImg).setOnClickListener(
				clickListener);
		findViewById(R.id.missleToolsDoubleImg).setOnClickListener(
				clickListener);
		findViewById(R.id.missleToolsCoolImg).setOnClickListener(clickListener);

		findViewById(R.id.imageMine).setOnClickListener(clickListener);
		findViewById(R.id.mineToolsStopImg).setOnClickListener(clickListener);
		findViewById(R.id.mineToolsEarnImg).setOnClickListener(clickListener);
		findViewById(R.id.mineToolsCoolImg).setOnClickListener(clickListener);

		findViewById(R.id.imageShield).setOnClickListener(clickListener);
		findViewById(R.id.shieldToolsLongImg).setOnClickListener(clickListener);
		findViewById(R.id.shieldToolsAbsorbImg).setOnClickListener(
				clickListener);
		findViewById(R.id.shieldToolsCoolImg).setOnClickListener(clickListener);

		findViewById(R.id.imageAcc).setOnClickListener(clickListener);
		findViewById(R.id.accToolsLongImg).setOnClickListener(clickListener);
		findViewById(R.id.accToolsCoolImg).setOnClickListener(clickListener);

		findViewById(R.id.bigSkillImg).setOnClickListener(clickListener);
		findViewById(R.id.back).setOnClickListener(clickListener);
		findViewById(R.id.detailEnhance).setOnClickListener(clickListener);
		// The money background is bound here but is not in setToolButtonsEnabled, so it stays
		// enabled during the tutorial.
		findViewById(R.id.tool_money_bg).setOnClickListener(clickListener);
	}

	/**
	 * 
	 * 更新工具简介和强化
	 * 
	 * @param selectView
	 */
	final void showToolDetail(View selectView) {
		// Each call first resets the enhance button to its normal selector and makes it visible.
		// The switch then hides it for headers and the big skill, or swaps in enhance_disable for
		// maxed upgrades, so no state from the previous selection carries over.
		TextView descrip, titleText;
		ImageView detailLevel, enhanceImag;

		descrip = (TextView) findViewById(R.id.detailDescrip);
		enhanceImag = (ImageView) findViewById(R.id.detailEnhance);
		titleText = (TextView) findViewById(R.id.detailTitleText);
		detailLevel = (ImageView) findViewById(R.id.detailIconLevel);
		// Level badge drawables for levels 1 to 5, indexed by level - 1. Level 3, for example,
		// shows item_notice_lv3. A level above 5 would index past the end of the array.
		final int[] levelImage = { R.drawable.item_notice_lv1,
				R.drawable.item_notice_lv2, R.drawable.item_notice_lv3,
				R.drawable.item_notice_lv4, R.drawable.item_notice_lv5 };
		enhanceImag.setImageDrawable(getResources().getDrawable(
				R.drawable.selecter_detail_enhance));
		enhanceImag.setVisibility(View.VISIBLE);
		String formatStrings = "";
		switch (selectView.getId()) {
		case R.id.imageMissle:
			updateDetailImage(selectView);
			titleText.setText(titleMissle);
			descrip.setText(Html.fromHtml(tipMissleIntro));
			enhanceImag.setVisibility(View.INVISIBLE);
			detailLevel.setVisibility(View.INVISIBLE);
			break;

		case R.id.missleToolsAccImg: {

			updateDetailImage(selectView);

			int level = getToolLevel(selectView);
			// Rates from the skill object are fractions turned into whole percentages by
			// truncation; for example, 0.157 gives 15.7, which becomes 15.
			int currRate = (int) (PassiveSkills.missileSpeedUp.getSpeedUpOfLevel(level) * 100);

			Log.i("skill", "currRate" + currRate);
			// Level 5 is the top level. It uses the max text with only the current value, and it
			// never calls getCurrentUnlockLevel or getSpeedUpOfLevel for level 6.
			if (level == 5) {
				formatStrings = String.format(tipMissleAccMax, currRate);
			} else {
				int nextRate = (int) (PassiveSkills.missileSpeedUp.getSpeedUpOfLevel(level + 1) * 100);
				int cost = PassiveSkills.missileSpeedUp.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipMissleAccLevel, currRate,
						nextRate, cost);
				// Below the top level the displayed price is also saved, scaled by 10000, for the
				// purchase step to read.
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));
			// Only the picture changes at level 5; the button stays enabled, so anything handling
			// its click has to check the level itself.
			if (level >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleMissleAcc);

			// Levels 1 to 5 show the matching badge. Level 0 and locked negative levels hide it,
			// which also avoids a negative array index.
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}

		case R.id.missleToolsRangeImg: {

			updateDetailImage(selectView);
			int level = getToolLevel(selectView);
			// The current range is read through MissileSkillUtil.getRange(), while the next value
			// comes from PassiveSkills by level; the panel shows both side by side.
			int currval = MissileSkillUtil.getRange();
			Log.i("skill", "currRange=" + currval);
			if (level == 5) {
				formatStrings = String.format(tipMissleRangeMax, currval);
			} else {
				int nextval = PassiveSkills.missileRange.getRangeOfLevel(level + 1);
				int cost = PassiveSkills.missileRange.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipMissleRangeLevel, currval,
						nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));
			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleMissleRange);

			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case R.id.missleToolsDoubleImg: {

			updateDetailImage(selectView);
			int level = getToolLevel(selectView);
			int currval = PassiveSkills.missileNumWait.getCount();
			// Casting the long or int value to float before dividing by 1000 keeps the fraction,
			// so 2500 ms shows as 2.5 rather than 2.
			float currWait = (float) MissileSkillUtil.getWaitDuration() / 1000;

			if (level == 5) {
				formatStrings = String.format(tipMissleDoubleMax, currval,
						currWait);
			} else {
				int nextval = PassiveSkills.missileNumWait.getCountOfLevel(level + 1);
				// The Level template for this upgrade takes five arguments in order: current
				// count, current wait, next count, next wait and price.
				float nextWait = (float) PassiveSkills.missileNumWait.getWaitTimeOfLevel(level + 1) / 1000;

				int cost = PassiveSkills.missileNumWait.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipMissleDoubleLevel, currval, currWait, nextval,
						nextWait, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleMissleDouble);
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case R.id.missleToolsCoolImg: {

			updateDetailImage(selectView);
			int level = getToolLevel(selectView);
			// The current cooldown is read from PassiveSkills.missileCd's current value, and the
			// next one from getCooldownOfLevel(level + 1). Both are converted from milliseconds to
			// seconds as floats.
			float currval = (float) PassiveSkills.missileCd.getCooldown() / 1000;
			if (level == 5) {

				formatStrings = String.format(tipMissleCoolMax, currval);
			} else {
				float nextval = (float) PassiveSkills.missileCd.getCooldownOfLevel(level + 1) / 1000;
				int cost = PassiveSkills.missileCd.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipMissleCoolLevel, currval,
						nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleMissleCool);
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}

		case R.id.imageMine:
			updateDetailImage(selectView);
			descrip.setText(Html.fromHtml(tipMineIntro));
			enhanceImag.setVisibility(View.INVISIBLE);

			titleText.setText(titleMine);
			detailLevel.setVisibility(View.INVISIBLE);
			break;
		case R.id.mineToolsStopImg: {

			updateDetailImage(selectView);

			int level = getToolLevel(selectView);
			float currval = (float) MineSkillUtil.getWaitTime() / 1000;

			if (level == 5) {
				formatStrings = String.format(tipMineStopMax, currval);
			} else {
				float nextval = (float) PassiveSkills.mineWait.getWaitTimeOfLevel(level + 1) / 1000;
				int cost = PassiveSkills.mineWait.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipMineStopLevel, currval,
						nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleMineStop);
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case R.id.mineToolsEarnImg: {

			updateDetailImage(selectView);

			int level = getToolLevel(selectView);
			// The earn upgrade shows two values, a chance as a truncated percentage and an amount.
			// Its Level template therefore takes current chance, current amount, next chance, next
			// amount and price.
			int currrate = (int) (PassiveSkills.minePrize.getChance() * 100);
			int currval = PassiveSkills.minePrize.getAmount();

			if (level == 5) {
				formatStrings = String.format(tipMineEarnMax, currrate, currval);
			} else {
				int nextrate = (int) (PassiveSkills.minePrize.getChanceByLevel(level + 1) * 100);
				int nextval = PassiveSkills.minePrize.getAmountByLevel(level + 1);
				int cost = PassiveSkills.minePrize.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipMineEarnLevel, currrate,
						currval, nextrate, nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleMineEarn);
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}

		case R.id.mineToolsCoolImg: {

			updateDetailImage(selectView);

			int level = getToolLevel(selectView);
			// Unlike the other cooldown entries, both the current and next mine cooldowns come
			// from the same by-level lookup, with level and level + 1.
			float currval = (float) PassiveSkills.mineCooldown.getCooldownByLevel(level) / 1000;
			if (level == 5) {
				formatStrings = String.format(tipMineCoolMax, currval);
			} else {
				float nextval = (float) PassiveSkills.mineCooldown.getCooldownByLevel(level + 1) / 1000;
				int cost = PassiveSkills.mineCooldown.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipMineCoolLevel, currval,
						nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleMineCool);
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}

		case R.id.imageShield:
			updateDetailImage(selectView);

			descrip.setText(Html.fromHtml(tipShieldIntro));
			enhanceImag.setVisibility(View.INVISIBLE);

			titleText.setText(titleShield);
			detailLevel.setVisibility(View.INVISIBLE);
			break;

		case R.id.shieldToolsLongImg: {
			updateDetailImage(selectView);
			int level = getToolLevel(selectView);

			// The current shield duration comes from CooldownManager, and the next level's value
			// from PassiveSkills.defenseOverTime.getValueByLevel; both are in milliseconds and
			// converted to seconds.
			float currval = (float) CooldownManager.getDefenseOverTime() / 1000;

			if (level == 5) {
				formatStrings = String.format(tipShieldLongMax, currval);
			} else {
				float nextval = (float) PassiveSkills.defenseOverTime.getValueByLevel(level + 1) / 1000;
				int cost = PassiveSkills.defenseOverTime.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipShieldLongLevel, currval,
						nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleShieldLong);
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}

		case R.id.shieldToolsAbsorbImg: {

			updateDetailImage(selectView);
			int level = getToolLevel(selectView);
			int currval = PassiveSkills.defenseAbsorb.getValue();

			if (level == 5) {
				formatStrings = String.format(tipShieldAbsorbMax, currval);
			} else {
				int nextval = PassiveSkills.defenseAbsorb.getAbsorbByLevel(level + 1);
				int cost = PassiveSkills.defenseAbsorb.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipShieldAbsorbLevel, currval,
						nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleShieldAbsorb);

			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}

		case R.id.shieldToolsCoolImg: {

			updateDetailImage(selectView);

			int level = getToolLevel(selectView);
			// The current shield cooldown is likewise read from CooldownManager, and the next one
			// from PassiveSkills.defenseCd by level.
			float currval = (float) CooldownManager.getDefenseCutCooldown() / 1000;
			if (level == 5) {
				formatStrings = String.format(tipShieldCoolMax, currval);
			} else {
				float nextval = (float) PassiveSkills.defenseCd.getCooldownByLevel(level + 1) / 1000;
				int cost = PassiveSkills.defenseCd.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipShieldCoolLevel, currval,
						nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleShieldCool);
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case R.id.imageAcc:

			updateDetailImage(selectView);

			descrip.setText(Html.fromHtml(tipAccIntro));
			enhanceImag.setVisibility(View.INVISIBLE);

			titleText.setText(titleAcc);
			detailLevel.setVisibility(View.INVISIBLE);
			break;
		case R.id.accToolsLongImg: {

			updateDetailImage(selectView);
			int level = getToolLevel(selectView);
			// The current acceleration duration is read from SpeedSkill, and the next one from
			// PassiveSkills.speedDuration.getDurationOfLevel; both are in milliseconds.
			float currval = (float) SpeedSkill.getDuration() / 1000;
			if (level == 5) {
				formatStrings = String.format(tipAccLongMax, currval);
			} else {
				float nextval = (float) PassiveSkills.speedDuration.getDurationOfLevel(level + 1) / 1000;
				int cost = PassiveSkills.speedDuration.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipAccLongLevel, currval,
						nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleAccLong);
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case R.id.accToolsCoolImg: {
			updateDetailImage(selectView);
			int level = getToolLevel(selectView);
			float currval = (float) SpeedSkill.getCooldown() / 1000;
			if (level == 5) {
				formatStrings = String.format(tipAccCoolMax, currval);
			} else {
				float nextval = (float) PassiveSkills.speedCd.getCooldownOfLevel(level + 1) / 1000;
				int cost = PassiveSkills.speedCd.getCurrentUnlockLevel(level);
				formatStrings = String.format(tipAccCoolLevel, currval,
						nextval, cost);
				pendingEnhanceCost = cost * 10000;
			}
			descrip.setText(Html.fromHtml(formatStrings));

			if (getToolLevel(selectView) >= 5) {
				enhanceImag.setImageDrawable(getResources().getDrawable(
						R.drawable.enhance_disable));
			}

			titleText.setText(titleAccCool);
			if (level > 0) {
				detailLevel.setVisibility(View.VISIBLE);
				detailLevel.setImageResource(levelImage[level - 1]);
			} else {
				detailLevel.setVisibility(View.INVISIBLE);
			}
			break;
		}

		// The big skill is treated like a header: it has a title and description but no enhance
		// button or level badge.
		case R.id.bigSkillImg:
			updateDetailImage(selectView);
			titleText.setText(titleBigSkill);
			descrip.setText(Html.fromHtml(tipBigSkillDesc));
			enhanceImag.setVisibility(View.INVISIBLE);
			detailLevel.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Current tutorial step, starting at GUIDE_START and raised by one on every showNextGuide
	 * call. onBackPressed also reads it.
	 */
	private int guideStep = GUIDE_START;
	/**
	 * True while the tutorial runs. Set from the launching intent in onCreate and cleared by the
	 * final guide step.
	 */
	boolean isInstructionMode = false;

	/**
	 * Draws PlayerInfo's money into moneyLayout through Util. Both refreshToolViews and onResume
	 * call it, so the amount updates after buying an upgrade and after returning from the gold
	 * store.
	 */
	private void showMoney() {
		Util.showMoney((LinearLayout) findViewById(R.id.moneyLayout),
				getApplicationContext(), PlayerInfo.getInfo().money, 1);
	}

	/**
	 * The tutorial steps in order. They are static, so they are already set when the instance
	 * initializer for guideStep runs, even though they are declared after it.
	 */
	private static int GUIDE_START = 1;
	private static int GUIDE_MISSLE_DOUBLE = 2;
	private static int GUIDE_ENHANCE_FIRST = 3;
	private static int GUIDE_ENHANCE_AGAIN = 4;
	private static int GUIDE_ACC_LONG = 5;
	private static int GUIDE_ENHANCE_ACC_LONG = 6;
	private static int GUIDE_ENHANCE_DONE = 7;
	private static int GUIDE_BACK = 8;

	/**
	 * Runs the action of the current tutorial step, then advances guideStep by one. Steps 1, 3 and
	 * 7 show a guide dialog with its own listener. Steps 2 and 5 circle one upgrade and enable
	 * only that button. Steps 4 and 6 circle and enable the enhance button. Step 8 circles the
	 * back button, re-enables everything and leaves instruction mode. Calls after step 8 match no
	 * branch and only raise the counter.
	 */
	final void showNextGuide() {
		ImageView accLongCircel, missleDoubleCircle;
		missleDoubleCircle = (ImageView) findViewById(R.id.enhance_missle_double_circel);
		accLongCircel = (ImageView) findViewById(R.id.enhance_acc_long_circel);

		// The steps use if/else on the static fields instead of a switch, because those fields are
		// not compile-time constants.
		if (guideStep == GUIDE_START) {
			GuideDialogBuilder builder = new GuideDialogBuilder(this);
			builder.setListener(new EnhanceCancelListener(this));
			builder.create(getResources().getString(
					R.string.enhance_guid2)).show();
		} else if (guideStep == GUIDE_MISSLE_DOUBLE) {
			Animation cycleanim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			// setAnimation only attaches the animation; it plays on the next draw of the
			// now-visible circle, rather than starting right away as startAnimation would.
			missleDoubleCircle.setVisibility(View.VISIBLE);
			missleDoubleCircle.setAnimation(cycleanim);

			ImageView missleDoubleImage = (ImageView) findViewById(R.id.missleToolsDoubleImg);
			// Only the highlighted button is enabled. Every other button stays disabled from
			// onCreate, so the player can only follow the guide.
			missleDoubleImage.setEnabled(true);
		} else if (guideStep == GUIDE_ENHANCE_FIRST) {
			// Step 3 stops and hides the enhance circle before the next dialog. On the first pass
			// that circle has not been shown yet, so this only resets it.
			ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
			enhanceCircle.setVisibility(View.INVISIBLE);
			enhanceCircle.clearAnimation();

			GuideDialogBuilder builder = new GuideDialogBuilder(this);
			builder.setListener(new EnhanceResetListener(this));
			builder.create(getResources().getString(
					R.string.enhance_guid3)).show();

		} else if (guideStep == GUIDE_ENHANCE_AGAIN) {
			Animation cycleanim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
			enhanceCircle.setVisibility(View.VISIBLE);
			enhanceCircle.setAnimation(cycleanim);

			// Enabling the enhance button is what lets the first purchase go through during the
			// tutorial.
			ImageView enhanceButton = (ImageView) findViewById(R.id.detailEnhance);
			enhanceButton.setEnabled(true);
		} else if (guideStep == GUIDE_ACC_LONG) {
			ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
			enhanceCircle.setVisibility(View.INVISIBLE);
			enhanceCircle.clearAnimation();
			Animation cycleanim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			accLongCircel.setVisibility(View.VISIBLE);
			accLongCircel.setAnimation(cycleanim);

			// Step 5 moves the highlight from the enhance button to the acceleration duration
			// upgrade for the second purchase.
			ImageView accLongImage = (ImageView) findViewById(R.id.accToolsLongImg);
			accLongImage.setEnabled(true);
		} else if (guideStep == GUIDE_ENHANCE_ACC_LONG) {
			Animation cycleanim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);
			ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
			enhanceCircle.setVisibility(View.VISIBLE);
			enhanceCircle.setAnimation(cycleanim);

			ImageView enhanceButton = (ImageView) findViewById(R.id.detailEnhance);
			enhanceButton.setEnabled(true);
		} else if (guideStep == GUIDE_ENHANCE_DONE) {
			ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
			enhanceCircle.setVisibility(View.INVISIBLE);
			enhanceCircle.clearAnimation();
			GuideDialogBuilder builder = new GuideDialogBuilder(this);
			builder.setListener(new EnhanceCloseListener(this));
			builder.create(getResources().getString(
					R.string.enhance_guid4)).show();
		} else if (guideStep == GUIDE_BACK) {
			ImageView backCircle = (ImageView) findViewById(R.id.enhance_back_circel);
			Animation cycleanim = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_circle);

			// The last step highlights the back button and unlocks the whole screen. After
			// isInstructionMode is cleared, onBackPressed finishes normally.
			backCircle.setVisibility(View.VISIBLE);
			backCircle.setAnimation(cycleanim);

			setToolButtonsEnabled(true);
			isInstructionMode = false;
		}
		// Raised after the branch runs, so guideStep always names the step that the next call will
		// perform.
		guideStep += 1;
	}

	@Override
	public void onBackPressed() {
		// In instruction mode, back only finishes the screen while guideStep equals GUIDE_BACK.
		// That is after the closing dialog step has run and before the back-highlight step runs;
		// back is ignored at every other point of the tutorial.
		if (isInstructionMode) {
			if (guideStep == GUIDE_BACK) {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the templates first, since showToolDetail below formats them.
		loadTips();
		// The layout must be set before any findViewById call in the following steps.
		applyScreenLayout();
		// Passing null draws all twelve tiles and the money display.
		refreshToolViews(null);
		bindClickListeners();
		// Starts with the missile acceleration upgrade selected, so the detail panel, the
		// selection frame and later upgrade animations have a non-null view.
		selectedToolView = findViewById(R.id.missleToolsAccImg);
		showToolDetail(selectedToolView);
		// Must follow the assignment above, because showBlockView reads selectedToolView.
		showBlockView();
		// The tutorial runs only when the launching intent carries a true "instruction" extra; a
		// missing extra means normal mode.
		isInstructionMode = getIntent().getBooleanExtra("instruction", false);
		if (isInstructionMode) {
			// Buttons are disabled before the first guide step, so the tutorial can enable them
			// one at a time.
			setToolButtonsEnabled(false);
			showNextGuide();
		}
	}

	@Override
	protected void onPause() {
		// While keepMusicPlaying is set, the audio keeps playing, because this screen is only being
		// covered by the gold store.
		if (!GameDataManager.keepMusicPlaying) {
			// Pauses the shared AudioManager instance; the same instance is resumed in
			// onWindowFocusChanged.
			AudioManager.getInstance().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the money on every return to this screen, covering gold bought in the store.
		showMoney();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Restarts the audio only if it is not already playing, so a store round-trip that never
		// paused it does not call resume. Clearing keepMusicPlaying here ends the store round-trip, so
		// a later pause does stop the audio again.
		if (hasFocus) {
			if (!AudioManager.getInstance().isPlaying()) {
				AudioManager.getInstance().resume();
			}

			GameDataManager.keepMusicPlaying = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
