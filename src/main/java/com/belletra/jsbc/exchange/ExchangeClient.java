package com.belletra.jsbc.exchange;

import com.brirarex.utils.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeClient {

	public int exchange(String appName, String exgcd) {
		int mResult = -1;
		String url = ExchangeUrls.exchangeUrl(appName, exgcd);
		System.out.println("url:" + url);
		String result = new HttpHelper().get(url);
		if (result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				String status = jo.getString("re");
				mResult = ResultParser.parse(status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println("mResult:" + mResult);
		return mResult;
	}

	/**
	 * 发送是否使用url
	 * 
	 * @param appName
	 * @param exgcd
	 */
	public void checkUsed(String appName, String exgcd) {
		String url = ExchangeUrls.hasUseUrl(appName, exgcd);
		System.out.println("url:" + url);
		new HttpHelper().get(url);
	}
}
