/*
 * Handles the confirm button of the code input dialog. It enforces a persisted limit of three
 * failed tries with a 30-minute lockout, checks the code length, and starts an ExchangeTask for
 * codes of the right length. While a code is being tried, it keeps the dialog open by clearing its
 * showing flag through ExchangeDialog.setDialogShowing.
 */
package com.belletra.jsbc.exchange;

import android.content.DialogInterface;
import android.widget.EditText;

class ExchangeClickListener implements DialogInterface.OnClickListener {
	private final ExchangeDialog owner;
	private final EditText codeInput;

	ExchangeClickListener(ExchangeDialog owner, EditText codeInput) {
		this.owner = owner;
		this.codeInput = codeInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int btnId) {
		boolean canTry = false;
		if (!owner.inputLocked) {
			int times = owner.getTryTimes();
			if (times < 3) {
				canTry = true;
			} else {
				// 30*60*1000, 1800秒
				long lockTime = 30 * 60 * 1000;
				long lastTime = owner.getLastTryTime();
				long nowTime = System.currentTimeMillis();
				// No lockout start is saved yet, so the first blocked click starts the 30 minutes
				// and the wait runs from that click.
				if (lastTime < 0) {
					lastTime = System.currentTimeMillis();
					owner.saveLastTryTime(lastTime);
				}
				// E.g. with the start saved at t and a click at t plus 31 minutes, the gap exceeds
				// the lock, so the counter and time are cleared and this try proceeds.
				if (nowTime - lastTime > lockTime) {
					// reset try times and last try time
					owner.saveTryTimes(0);
					owner.saveLastTryTime(-1);
					canTry = true;
				} else {
					canTry = false;
				}
			}
			// Blocked: marking the dialog as showing lets the automatic dismiss after this click
			// close it, and clearing dialogShown lets showExchangeDialog open a new one.
			if (!canTry) {
				owner.showToast("连续输入错误3次, 30分钟后再试!");
				owner.setDialogShowing(dialog, true);
				owner.dialogShown = false;
			}
		}
		// Also reached when inputLocked is true, which returns without changing the counters or
		// the dialog state.
		if (!canTry)
			return;
		// Clearing the showing flag keeps the dialog on screen after the click, so the user can
		// retry or see the result.
		owner.setDialogShowing(dialog, false);

		String code = codeInput.getText().toString();
		// A wrong length counts as a failed try without any network request.
		if (code.length() != owner.codeLength) {
			owner.showToast("兑换码无效, 请重新输入兑换码.");
			owner.incrementTryTimes();
		} else {
			owner.lastCode = code;
			new ExchangeTask(owner)
					.execute(new String[] {owner.packageSuffix, code});
		}
	}
}
