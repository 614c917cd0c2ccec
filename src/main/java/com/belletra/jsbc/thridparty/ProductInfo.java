package com.belletra.jsbc.thridparty;

/**
 * 道具项
 *
 */
public class ProductInfo {
    /** 道具名称 */
    public String key = null;

    /** 计费codePoint */
    public String paymentCode = null;

    /**
     * 计费通道
     */
    public int channel = 0;

    /** 道具时效 */
    public int duration = 0;

    /** 道具价格：X分 */
    public int price = 0;

    /** 此道具付费后增加的个数 */
    public int count = 1;

    /** 赠送的金币数 */
    public int giveGold = 0;

    /**
     * 道具显示名称
     */
    public String displayName = null;
}
