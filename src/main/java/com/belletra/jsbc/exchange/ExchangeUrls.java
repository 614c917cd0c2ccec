/*
 * Builds the redeem and used-check request URLs, which share one query shape and differ only in
 * path.
 */
package com.belletra.jsbc.exchange;

public class ExchangeUrls {
	// 兑换服务器地址, 可用系统属性 exchange.host 另指 (如本机的替身服务器)
	private static String host() {
		// Read on every call, so setting the exchange.host property affects the next URL built.
		return System.getProperty("exchange.host", "www.exchange-server.example");
	}

	public static String hasUseUrl(String appName, String code) {
		return "http://" + host() + "/exchange/hasUse?ptid=WY"
				+ "&ver=1.36&app=" + appName + "&cd"
				+ "=" + code;
	}

	public static String exchangeUrl(String appName, String code) {
		return "http://" + host() + "/exchange/exchg?ptid=WY"
				+ "&ver=1.36"
				+ "&app=" + appName + "&cd"
				+ "=" + code;
	}
}
