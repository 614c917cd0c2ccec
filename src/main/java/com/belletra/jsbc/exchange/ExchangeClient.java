/*
 * Performs the blocking HTTP calls of code exchange. exchange asks the server to redeem a code and
 * maps its reply to a result code, and checkUsed sends a follow-up request whose response is
 * discarded.
 */
package com.belletra.jsbc.exchange;

import com.brirarex.utils.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeClient {

	public int exchange(String appName, String code) {
		// Stays -1 when the request returns null, or when the JSON is malformed or lacks a string
		// field "re"; otherwise ResultParser turns the "re" value into the code.
		int resultCode = -1;
		String url = ExchangeUrls.exchangeUrl(appName, code);
		System.out.println("url:" + url);
		String result = new HttpHelper().get(url);
		if (result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				String status = jo.getString("re");
				resultCode = ResultParser.parse(status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println("mResult:" + resultCode);
		return resultCode;
	}

	/**
	 * 发送是否使用url
	 * 
	 * @param appName
	 * @param code
	 */
	public void checkUsed(String appName, String code) {
		String url = ExchangeUrls.hasUseUrl(appName, code);
		System.out.println("url:" + url);
		new HttpHelper().get(url);
	}
}
