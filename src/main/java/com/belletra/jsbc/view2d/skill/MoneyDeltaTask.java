/*
 * Moves pending gold into the player's money one step per run, then posts the next refresh and
 * redraws the money display; it stops on a leave request or when nothing is pending.
 */
package com.belletra.jsbc.view2d.skill;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class MoneyDeltaTask implements Runnable
{
    final TasksAndTools tools;

    MoneyDeltaTask(TasksAndTools tools)
    {
        this.tools = tools;
    }

    public void run()
    {
        if (!tools.leaveRequested) {
            if (tools.pendingGold != 0) {
                // clamp the step so it does not overshoot the remaining amount
                int delta = tools.pendingGold - tools.goldStep;
                // Example: pending 50 with step 100 gives delta -50, so the step becomes 50 and
                // pending drops to 0.
                if (((tools.goldStep > 0) && (delta < 0))
                        || ((tools.goldStep < 0) && (delta > 0))) {
                    tools.goldStep = tools.pendingGold;
                }

                PlayerInfo.getInfo().money += tools.goldStep;
                tools.pendingGold -= tools.goldStep;
                tools.postGoldRefresh();
                tools.refreshMoney();
            }
        }
    }
}
