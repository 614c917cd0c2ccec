/*
 * Opens the skill-enhance screen from the main menu's skill button and checks the detail panel,
 * what an enhancement costs and saves, the level cap, and the store offer when gold is short.
 * TasksAndToolsTest's setUp gives a fresh save, and its helpers do the navigation, so every tap
 * idles the looper. The player gets 3000000 gold and a known last-use time for the missile before
 * the screen opens.
 */
package com.belletra.jsbc.view2d.skill;

import static com.belletra.jsbc.view2d.skill.TasksAndToolsTest.answer;
import static com.belletra.jsbc.view2d.skill.TasksAndToolsTest.follow;
import static com.belletra.jsbc.view2d.skill.TasksAndToolsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.belletra.jsbc.R;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.store.StoreBuyGold;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The skill screen from the main menu's skill button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ToolsEnhanceTest {
	private PlayerInfo.Info info;
	private ToolsEnhance enhance;

	@Before
	public void setUp() throws Exception {
		new TasksAndToolsTest().setUp();
		info = PlayerInfo.getInfo();
		info.money = 3000000;
		// A fixed missile last-use time makes the one-minute shift after enhancing exactly
		// checkable.
		info.toolslastUsedTime[0] = 1000000;
		// Run before the screen opens so values such as the missile range start from the loaded
		// levels.
		SkillManager.initSkills();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.skill(null);
		enhance = (ToolsEnhance) follow(main);
	}

	private String text(int id) {
		return ((TextView) enhance.findViewById(id)).getText().toString();
	}

	@Test
	public void skillShowsItsValuesAndEnhancingRaisesIt() {
		// Picking the missile image shows its title with the enhance button invisible; the big
		// skill image shows its own title.
		tap(enhance, R.id.imageMissle);
		assertEquals(enhance.getString(R.string.tools_enhance_tips30), text(R.id.detailTitleText));
		assertEquals(View.INVISIBLE, enhance.findViewById(R.id.detailEnhance).getVisibility());
		tap(enhance, R.id.bigSkillImg);
		assertEquals(enhance.getString(R.string.tools_enhance_tips46), text(R.id.detailTitleText));

		tap(enhance, R.id.missleToolsRangeImg);
		assertEquals("鹰眼", text(R.id.detailTitleText));
		String detail = text(R.id.detailDescrip);
		// The range detail names the current 800, the next 1000 and the cost 5万; enhancing takes
		// 3000000 to 2950000, sets the range to 1000, and the text then mentions 1500.
		assertTrue(detail, detail.contains("800") && detail.contains("1000") && detail.contains("5万"));
		tap(enhance, R.id.detailEnhance);

		assertEquals(1, info.level_MissileAddRange);
		assertEquals(1000, MissileSkillUtil.getRange());
		assertEquals(2950000, info.money);
		// the missile's cooldown grew by a minute; its remaining time stays
		assertEquals(1000000 - 60000, info.toolslastUsedTime[0]);
		assertTrue(text(R.id.detailDescrip).contains("1500"));
		// The level and money survive clearing and reloading the player.
		PlayerInfo.clear();
		GameDataManager.loadPlayerInfo(enhance);
		assertEquals(1, PlayerInfo.getInfo().level_MissileAddRange);
		assertEquals(2950000, PlayerInfo.getInfo().money);
	}

	@Test
	public void levelFiveIsTheLastAndShortGoldOffersTheStore() {
		// At level 5 enhancing changes neither the level nor the money.
		info.level_SpeedCutCD = 5;
		tap(enhance, R.id.accToolsCoolImg);
		tap(enhance, R.id.detailEnhance);
		assertEquals(5, info.level_SpeedCutCD);
		assertEquals(3000000, info.money);

		tap(enhance, R.id.accToolsLongImg);
		info.money = 9999; // one short of the cost
		// One short, the level stays 0 and the dialog's positive button opens the store; with
		// exactly the cost it rises to 1 and gold reaches 0.
		tap(enhance, R.id.detailEnhance);
		assertEquals(0, info.level_SpeedOverTime);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(StoreBuyGold.class.getName(), shadowOf(enhance).getNextStartedActivity().getComponent().getClassName());
		info.money = 10000; // exactly the cost
		tap(enhance, R.id.detailEnhance);
		assertEquals(1, info.level_SpeedOverTime);
		assertEquals(0, info.money);
	}
}
