package com.belletra.jsbc.thridparty;

/**
 * 支付选项.
 * 
 *
 */
public class PayOptions {
    /** 显示等待提示 */
    public boolean showWaiting;

    /** 支付结束后，去掉等待UI */
    public boolean hideWaiting;
}
