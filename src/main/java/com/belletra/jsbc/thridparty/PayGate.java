package com.belletra.jsbc.thridparty;

/**
 * 计费门.
 * 
 *
 */
public abstract class PayGate extends PayResultHandler {
    /**
     * 能否支付.
     * 
     * @return true：能支付
     */
    public abstract boolean isPayable();
}
