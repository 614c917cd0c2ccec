/*
 * Runnable that asks the tools screen to show its next guide step.
 */
package com.belletra.jsbc.view2d.skill;

class ToolsResetTask implements Runnable {
    final TasksAndTools tools;

    ToolsResetTask(TasksAndTools tools)
    {
        this.tools = tools;
    }

    public void run()
    {
        tools.showGuideStep();
    }
}
