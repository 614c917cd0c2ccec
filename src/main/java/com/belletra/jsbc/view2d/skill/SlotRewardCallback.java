/*
 * Payment success handler for a slot purchase. It raises the slot count, saves player info and
 * reports the new count, then posts the toast task to the window's decor view so the UI work runs
 * on the main thread.
 */
package com.belletra.jsbc.view2d.skill;

import com.belletra.jsbc.thridparty.PayResultHandler;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class SlotRewardCallback extends PayResultHandler
{
    final TasksAndTools tools;

    SlotRewardCallback(TasksAndTools tools)
    {
        this.tools = tools;
    }

    @Override
    public void onSuccess()
    {
        PlayerInfo.getInfo().availableSlot++;
        GameDataManager.savePlayerInfo(tools);
        tools.reportSlotCount(PlayerInfo.getInfo().availableSlot);
        tools.getWindow().getDecorView().post(new BuySuccessToastTask(this));
    }
}
