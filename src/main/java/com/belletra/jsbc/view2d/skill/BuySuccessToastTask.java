/*
 * Posted by SlotRewardCallback to refresh the slot display through its owner's tools screen and
 * then show the purchase-success toast.
 */
package com.belletra.jsbc.view2d.skill;

import android.widget.Toast;

import com.belletra.jsbc.R;

class BuySuccessToastTask implements Runnable
{
    final SlotRewardCallback owner;

    BuySuccessToastTask(SlotRewardCallback owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.tools.refreshSlots();
        Toast.makeText(owner.tools, owner.tools.getString(R.string.buy_success), Toast.LENGTH_SHORT).show();
    }
}
