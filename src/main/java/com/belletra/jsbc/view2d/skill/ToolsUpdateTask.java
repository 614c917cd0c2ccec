/*
 * Runnable that asks the tools screen to show the next step of its enhance guide.
 */
package com.belletra.jsbc.view2d.skill;

class ToolsUpdateTask implements Runnable
{
    final TasksAndTools tools;

    ToolsUpdateTask(TasksAndTools tools)
    {
        this.tools = tools;
    }

    public void run()
    {
        tools.showEnhanceGuideStep();
    }
}
