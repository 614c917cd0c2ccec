/*
 * Refreshes cooldowns and schedules the next task update on the tools screen, and does nothing
 * once a leave has been requested.
 */
package com.belletra.jsbc.view2d.skill;

class DelayedStartTask implements Runnable
{
    final TasksAndTools tools;

    DelayedStartTask(TasksAndTools tools)
    {
        this.tools = tools;
    }

    public void run()
    {
        if (!tools.leaveRequested) {
            tools.refreshCooldowns();
            tools.scheduleTaskUpdate();
        }
    }
}
