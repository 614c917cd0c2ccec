package com.belletra.jsbc.exchange;

public class ExchangeUrls {
	public static String hasUseUrl(String appName, String exgcd) {
		return "http://www.exchange-server.example/exchange/hasUse?ptid=WY"
				+ "&ver=1.36&app=" + appName + "&cd"
				+ "=" + exgcd;
	}

	public static String exchangeUrl(String appName, String exgcd) {
		return "http://www.exchange-server.example/exchange/exchg?ptid=WY"
				+ "&ver=1.36"
				+ "&app=" + appName + "&cd"
				+ "=" + exgcd;
	}
}
