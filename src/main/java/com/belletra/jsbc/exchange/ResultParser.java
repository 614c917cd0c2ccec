/*
 * Status text that is not a whole number, null included, comes back as -1, because parseInt throws
 * NumberFormatException for both.
 */
package com.belletra.jsbc.exchange;

class ResultParser {
	/**
	 * 服务器返回的 re 值: 0 兑换码错误, 1 兑换成功, 2 已经兑换过; 其它为 -1 (网络异常)
	 */
	static int parse(String status) {
		try {
			return Integer.parseInt(status);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
