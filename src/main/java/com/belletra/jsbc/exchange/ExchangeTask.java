/*
 * Runs one exchange request off the UI thread. AsyncTask calls onPreExecute and onPostExecute on
 * the UI thread and doInBackground on a worker. The owner's inputLocked flag is therefore set
 * before the request and cleared before the result reaches handleResult.
 */
package com.belletra.jsbc.exchange;

import android.os.AsyncTask;

class ExchangeTask extends AsyncTask<String, Void, Integer> {
	private final ExchangeDialog owner;

	ExchangeTask(ExchangeDialog owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		// 请求返回前不再接受输入
		owner.inputLocked = true;
	}

	// params: 包名后缀, 兑换码
	@Override
	protected Integer doInBackground(String... params) {
		return new ExchangeClient().exchange(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		owner.inputLocked = false;
		owner.handleResult(result);
	}
}
