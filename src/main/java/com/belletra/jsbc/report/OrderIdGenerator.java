/*
 * Builds order ids as code-millis-count; the synchronized counter keeps two calls in the same
 * millisecond apart.
 */
package com.belletra.jsbc.report;

/**
 * 生成计费订单号: 计费码 + 时间 + 序号, 每次请求不同
 */
public class OrderIdGenerator {

    private static int counter = 0;

    public static synchronized String generate(String paymentCode) {
        counter++;
        return paymentCode + "-" + System.currentTimeMillis() + "-" + counter;
    }
}
