/*
 * Manages the one-time new-player gift and a recurring login reward, both kept in PlayerInfo and
 * saved through GameDataManager. While the gift flag is set, showNewPlayerGift inflates the gift
 * panel, and a click on it calls claimNewPlayerGift, which clears the flag. Once the flag is
 * clear, checkDailyReward compares the saved last-login time with now. After at least an hour it
 * grants random items, stamps a new login time and shows the counts in a gift dialog.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.a.a.a.SharedRandom;
import com.belletra.jsbc.R;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.view2d.dialog.GiftDialogBuilder;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;

final class NewPlayerGiftManager {

    /**
     * Package-visible so that GiftDialogListener can build its toast from this activity.
     */
    Activity activity;

    /**
     * Holds the counts of the latest grant under the keys item1, item2 and item3 and is passed to
     * GiftDialogBuilder; each grant overwrites all three keys.
     */
    private HashMap itemCounts = new HashMap();

    public NewPlayerGiftManager(Activity activity) {
        this.activity = activity;
    }

    final void claimNewPlayerGift() {
        Toast.makeText(activity, activity.getText(R.string.gift_tips1), Toast.LENGTH_SHORT)
.show();
        // Clearing the flag and saving it stops showNewPlayerGift from showing the panel again and
        // lets checkDailyReward start granting rewards.
        PlayerInfo.getInfo().mNewPlayerGift = false;
        GameDataManager.savePlayerInfo(activity);
        Report.event.track("领取新手礼包");
        Report.event.count("领取新手礼包");
    }

    private void grantRandomItems() {
        Random random = SharedRandom.RANDOM;
        // Chooses one of three grant shapes, 1 to 3 inclusive, so the default branch cannot be
        // reached with this range.
        int rand = random.nextInt(3) + 1;
        switch (rand) {
            case 1:
                int speedUp = random.nextInt(5) + 1;
                PlayerInfo.getInfo().item_speedUp += speedUp;
                itemCounts.put("item1", speedUp);
                itemCounts.put("item2", 0);
                itemCounts.put("item3", 0);
                break;
            case 2:
                speedUp = random.nextInt(5) + 1;
                // max keeps the bound at least 1 when speedUp is 5, so missile is always 1 to 4;
                // for example speedUp 2 gives nextInt(3)+1, which is 1 to 3 missiles.
                int missile = random.nextInt(Math.max(1, 5 - speedUp)) + 1;
                PlayerInfo.getInfo().item_speedUp += speedUp;
                PlayerInfo.getInfo().item_missile += missile;
                itemCounts.put("item1", speedUp);
                itemCounts.put("item2", missile);
                itemCounts.put("item3", 0);
                break;
            case 3:
                speedUp = random.nextInt(3) + 1;
                // speedUp is 1 to 3, so this bound is 1 to 3 and the mine bound below stays at
                // least 1, and the three counts total at most 5; for example speedUp 3 forces one
                // missile and one mine.
                missile = random.nextInt(5 - speedUp - 1) + 1;
                int mine = random.nextInt(5 - missile - speedUp) + 1;
                PlayerInfo.getInfo().item_speedUp += speedUp;
                PlayerInfo.getInfo().item_missile += missile;
                PlayerInfo.getInfo().item_mine += mine;
                itemCounts.put("item1", speedUp);
                itemCounts.put("item2", missile);
                itemCounts.put("item3", mine);
                break;
            default:
                throw new RuntimeException("随机数错误！");
        }
    }

    private void updateLoginDate() {
        PlayerInfo.getInfo().mLastLoginDate = new Date().getTime();
        GameDataManager.savePlayerInfo(activity);
    }

    public void showNewPlayerGift() {
        if (PlayerInfo.getInfo().mNewPlayerGift) {
            View beginPageView = activity.findViewById(R.id.begin_page);
            // A ViewStub can be inflated only once, so this branch must not run twice on the same
            // layout while the flag is still set.
            ViewStub newPlayerStub = (ViewStub) activity.findViewById(R.id.newPlayer);
            View view = newPlayerStub.inflate();
            final View giftView = view.findViewById(R.id.gift);
            beginPageView.setVisibility(View.GONE);
            giftView.setOnClickListener(new GiftClickListener(this, giftView, beginPageView, newPlayerStub));
        }
    }

    public void checkDailyReward() {
        if (!PlayerInfo.getInfo().mNewPlayerGift) {
            long lastLogin = PlayerInfo.getInfo().mLastLoginDate;
            long time = new Date().getTime();
            // A zero timestamp means no login has been recorded yet. It is set to now and saved,
            // so the elapsed time below is 0 and this first check grants nothing.
            if (lastLogin == 0) {
                lastLogin = PlayerInfo.getInfo().mLastLoginDate = time;
                updateLoginDate();
            }
            // One hour is 3,600,000 ms; for example a last login 90 minutes ago grants a reward,
            // and one 59 minutes ago does not.
            if (time - lastLogin >= 1 * 60 * 60 * 1000) {
                grantRandomItems();
                updateLoginDate();
                // itemCounts has just been filled by grantRandomItems, so the dialog shows the
                // counts of this grant.
                GiftDialogBuilder builder = new GiftDialogBuilder(activity, itemCounts);
                builder.setListener(new GiftDialogListener(this));
                builder.create().show();
            }
        }
    }

}
