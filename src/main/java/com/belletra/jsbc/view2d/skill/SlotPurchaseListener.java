/*
 * Handles the slot purchase dialog. It dismisses the dialog, then picks a path by the player's
 * current slot count. With one or two slots it charges 500000 or 800000 gold, adding pending gold
 * to money before paying. On success it reports the new count and the purchase, refreshes the
 * slots, shows a toast, saves player info and redraws money; when the total is short it shows a
 * message dialog instead. With three or four slots it hands off to buySlot on the tools screen,
 * and any other count does nothing.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belletra.jsbc.R;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class SlotPurchaseListener implements DialogInterface.OnClickListener
{
    final TasksAndTools tools;

    SlotPurchaseListener(TasksAndTools tools)
    {
        this.tools = tools;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (PlayerInfo.getInfo().availableSlot == 1) {
            // Pending gold counts toward the price. Example: money 499000 plus pending 2000 gives
            // 501000, so the slot is bought and 1000 is left. A total of exactly 500000 is enough.
            if (PlayerInfo.getInfo().money + tools.pendingGold>=500000) {
                // Pending gold is added to money and zeroed before the price is taken, so the step
                // task has nothing left to add later and the same gold is not counted twice.
                PlayerInfo.getInfo().money += tools.pendingGold;
                tools.pendingGold  = 0;
                PlayerInfo.getInfo().money -= 500000;
                PlayerInfo.getInfo().availableSlot++;
                tools.reportSlotCount(PlayerInfo.getInfo().availableSlot);

                // 报告
                Report.instance.reportPurchase("槽2", 1, 500000);
                tools.refreshSlots();
                Toast.makeText(tools, tools.getString(R.string.buy_success), Toast.LENGTH_SHORT).show();
                // Saving comes after both the slot increase and the money change, so the stored
                // player info holds both.
                GameDataManager.savePlayerInfo(tools.getApplicationContext());
                tools.refreshMoney();
            } else {
                tools.showMessageDialog(tools.getString(R.string.buy_gold_store));
            }
        } else if (PlayerInfo.getInfo().availableSlot == 2) {
            // The same rule applies at 800000.
            if (PlayerInfo.getInfo().money + tools.pendingGold>=800000) {
                PlayerInfo.getInfo().money += tools.pendingGold;
                tools.pendingGold  = 0;
                PlayerInfo.getInfo().money -= 800000;
                PlayerInfo.getInfo().availableSlot++;
                tools.refreshSlots();
                tools.reportSlotCount(PlayerInfo.getInfo().availableSlot);
                // 报告
                Report.instance.reportPurchase("槽3", 1, 800000);
                Toast.makeText(tools, tools.getString(R.string.buy_success), Toast.LENGTH_SHORT).show();
                GameDataManager.savePlayerInfo(tools.getApplicationContext());
                tools.refreshMoney();
            } else {
                tools.showMessageDialog(tools.getString(R.string.buy_gold_money));
            }
        } else if (PlayerInfo.getInfo().availableSlot == 3) {
            // No price is set here for slots three and four; the tools screen's buySlot handles
            // them.
            tools.buySlot();
        } else if (PlayerInfo.getInfo().availableSlot == 4) {
            tools.buySlot();
        }
    }
}
