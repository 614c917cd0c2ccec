/*
 * Reports the owner's last code as used through a new ExchangeClient. packageSuffix and lastCode
 * are read when the task runs, not when it is built.
 */
package com.belletra.jsbc.exchange;

class MarkUsedTask implements Runnable {
	private final ExchangeDialog owner;

	MarkUsedTask(ExchangeDialog owner) {
		this.owner = owner;
	}

	// 通知服务器该兑换码已使用
	@Override
	public void run() {
		new ExchangeClient().checkUsed(owner.packageSuffix, owner.lastCode);
	}
}
