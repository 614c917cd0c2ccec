/*
 * Abstract payment singleton. createSingleton picks a payment type from SdkConfig, resolving AUTO
 * from the SIM subscriber ID, and instantiates the matching subclass. Callers go through pay or
 * requestPay, which throttle repeated requests, look up the product in ConfigManager, grant free
 * items at once and report the request. They then either succeed directly when fees are disabled
 * or hand off to the subclass's doPay. Subclasses report completion through reportSuccess and
 * finishPay; reportPayment is a separate path that only checks a PayGate and reports a purchase.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belletra.f3d.debug.Checks;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.R;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.config.SdkConfig;
import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.report.OrderIdGenerator;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.report.ReportSession;
import com.belletra.jsbc.util.GameControl;

/**
 * 计费对象。
 */
public abstract class Fee {
    private static Fee instance;

    protected Activity activity;

    /**
     * System.nanoTime of the last accepted request; 0 means no request yet.
     */
    private long lastPayTime = 0;

    Fee(Activity activity) {
        this.activity = activity;
    }

    private int getGiveGold(int id) {
        ProductInfo product = ConfigManager.getInstance().getPayItem(id);
        return product.giveGold;
    }

    public static Fee getInstance() {
        if (instance == null) {
            throw new RuntimeException("should call Fee.createSingleton()first!");
        }

        return instance;
    }

    /**
     * 计费对象初始化：支付sdk初始化、校验等.
     * 
     * @param activity 供上下文
     */
    public static void createSingleton(Activity activity) {
        if (instance == null) {
            // Only the first call initialises; later calls, even with another Activity, keep the
            // existing instance.
            init(activity);
        }
    }

    private static void createSdk(Activity activity, PaySdkType sdkType) {
        // Only FREE and GOOGLE_PAY produce an instance; any other type throws.
        switch (sdkType) {
            case FREE:
                instance = new FreePay(activity);
                break;
            case GOOGLE_PAY:
                instance = new GooglePay(activity);
                break;
            default:
                throw new RuntimeException("错误的计费sdk类型: " + sdkType);
        }
    }

    /** 是否是赠送金币的道具项. */
    private boolean isPropItem(int productId) {
        // True for ids 20 through 25 inclusive.
        return productId == 20 || productId == 21
                || productId == 22 || productId == 23
                || productId == 24 || productId == 25;
    }

    /**
     * 侦测支付类型.
     */
    private static PaySdkType detectSdkType(Activity activity) {
        PaySdkType sdkType = SdkConfig.paySdkType;

        // Explicit types, and COOEE_MM_LIANTONG_AUTO, are returned unchanged; only AUTO is
        // resolved here.
        switch (sdkType) {
            case FREE:
            case MM:
            case LianTong:
            case GOOGLE_PAY:
            	break;

            // 根据IMSI前缀区分运营商
            case AUTO: {
                TelephonyManager tm = (TelephonyManager) activity
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String subscriberId = tm.getSubscriberId();
                // 未插卡
                if (subscriberId == null) {
                    // With no subscriber ID, and for every prefix not listed for LianTong, the
                    // result is MM.
                    sdkType = PaySdkType.MM;
                } else if (subscriberId.startsWith("46001")
                        || subscriberId.startsWith("46006")) {
                    sdkType = PaySdkType.LianTong;
                } else if (subscriberId.startsWith("46000")
                        || subscriberId.startsWith("46002")
                        || subscriberId.startsWith("46007")) {
                    sdkType = PaySdkType.MM;
                } else if (subscriberId.startsWith("46003")
                        || subscriberId.startsWith("46005")) {
                    sdkType = PaySdkType.MM;
                } else {
                    sdkType = PaySdkType.MM; // 默认
                }
                break;
            }
            case COOEE_MM_LIANTONG_AUTO:
            	break;
        
        }

        return sdkType;
    }

    /** 防止短时间内重复发起支付请求. */
	private boolean isTooFrequent() {
		boolean tooFast = false;
		// The first call only records the time and is never rejected.
		if (lastPayTime == 0) { // 第一次支付
			lastPayTime = System.nanoTime();
		} else {
			// The limit 2,000,000,000 ns is 2 s. A rejected call leaves lastPayTime unchanged, so
			// with requests at 0 s, 1.5 s and 2.1 s the second is rejected and the third is
			// accepted, measured from 0 s.
			long now = System.nanoTime();
			DebugLog.log("pay inter: " + (now - lastPayTime));
			// 支付操作过于频繁：最短两次支付操作间隔为2秒
			if (now - lastPayTime < 2000000000) {
				tooFast = true;
			} else {
				lastPayTime = now;
			}
		}
		return tooFast;
	}
    /** 支付sdk初始化 */
    private static void init(Activity activity) {
        // The null check runs after createSdk, which itself throws for unsupported types.
        prepare(activity);
        PaySdkType sdkType = detectSdkType(activity);
        createSdk(activity, sdkType);
        // 初始化校验
        Checks.checkNotNull(instance);
    }

    /** 支付前准备. */
    private static void prepare(Activity activity) {
    }

    /**
     * 上报支付信息，用户直接成功给予道具后调用.
     * 
     * @param id 道具ID
     * @param count 道具数量
     * @param price 道具价格，单价
     * @param gate 发放道具
     */
    public final void reportPayment(int id, final int count, double price, final PayGate gate) {
        // A gate that cannot pay gets code 7, for which the base handler shows nothing, and no
        // purchase is reported.
        if (!gate.isPayable()) { // 不能支付、给予道具
            gate.showResultTip(activity, 7);
            return;
        }

        // Reports count and unit price under the product's key before granting through onSuccess.
        ProductInfo product = ConfigManager.getInstance().getPayItem(id);
        String productKey = product.key;
        // 上报计费
        Report.itemStats.onPurchase(productKey, count, price);

        gate.onSuccess();
    }

    /** 外界调用支付的方法. */
    public final void pay(final int id, final PayResultHandler handler) {
        // Leaves hideWaiting at its default false, so finishPay does not hide the waiting UI for
        // requests made here.
        PayOptions options = new PayOptions();
        options.showWaiting = true;

        requestPay(options, id, handler);
    }

    /** 支付完毕 */
    protected final void finishPay(PayOptions options) {
        if (options.hideWaiting) {
            GameControl.hideWaiting();
        }
    }

    /** 发起支付请求的统一接口. */
    public final void requestPay(PayOptions options, final int id, final PayResultHandler handler) {
        if (isTooFrequent()) {
            // A throttled request shows a toast, passes code 8 to the handler and runs finishPay,
            // without looking up the product.
            Toast.makeText(activity, activity.getText(R.string.fee_tips1), Toast.LENGTH_SHORT)
                    .show();
            handler.showResultTip(activity, 8);
            finishPay(options);
        } else {
            ProductInfo product = ConfigManager.getInstance().getPayItem(id);
            if (product == null) {
                throw new RuntimeException("道具未初始化计费数据！ 道具索引：" + id);
            }
            
            int price = product.price; // 分
            
            // Prices are in fen; a zero or negative price succeeds at once, with no waiting UI, no
            // order id and no report.
            if (price <= 0) { // 0元直接成功
                handler.onSuccess();
            } else {
                if (options.showWaiting) { // show wait dialog
                    GameControl.showWaiting();
                }

                int giveGold;
                // 赠送金币的道具项, 用来上报金币.
                if (isPropItem(id)) {
                    giveGold = getGiveGold(id);
                } else {
                    giveGold = 0;
                }

                // The order id is derived from the product's payment code and is shared by the
                // request report, the success report and doPay.
                String orderId = OrderIdGenerator.generate(product.paymentCode);
                PaySdkType sdkType = getSdkType();

                DebugLog.log("---------------------------------------");
                DebugLog.log("pay request, orderId: " + orderId);
                DebugLog.log("pay request, price rmb: " + price);
                DebugLog.log("pay request, currency type: CNY");
                DebugLog.log("pay request, give gold: " + giveGold);
                DebugLog.log("pay request, sdk type: " + sdkType);
                DebugLog.log("---------------------------------------");

                // 上报支付请求
                Report.payStats.onPayRequest(orderId, product.key, price,
                        "CNY",
                        giveGold, sdkType + "");

                System.out.println("pay------>111");
                // 未开启计费时直接成功
                if (!Console.getInstance().getEnableFee()) {
                    // With fees disabled, the purchase is completed locally and reported both as a
                    // successful order and as a purchase of "RMB-" plus the key; price 600 is
                    // reported as 6.
                    handler.onSuccess();
                    // 上报订单信息
                    Report.payStats.onPaySuccess(orderId);
                    Report.itemStats.onPurchase("RMB-" + product.key, 1, price / 100);
                } else {
                    System.out.println("pay------>");
                    ReportSession.start("计费");
                    // Delegates to the singleton, not to this object, passing the options so the
                    // subclass can call finishPay.
                    instance.doPay(orderId, product.key, product.channel,
                            price, product.paymentCode,
                            product.displayName, handler, options);
                }
            }
        }
    }

    /** 支付sdk类型 */
    public abstract PaySdkType getSdkType();

    /**
     * Replaces the context used for toasts and result tips.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** 计费结果回调：一次计费成功调用 */
    protected final void reportSuccess(final String orderId, String productKey,
            final int price) {
        // Integer division converts fen to whole units, so price 600 reports 6.
        Report.payStats.onPaySuccess(orderId);
        Report.itemStats.onPurchase("RMB-" + productKey, 1, price / 100);
    }

    /** 计费接口：拓展之处，实现子类需实现此接口 */
    protected abstract void doPay(String orderId, String productKey,
            int channel, int price, String payCode, String itemName,
            PayResultHandler handler, PayOptions options);

    /** 计费sdk类型枚举 */
    public enum PaySdkType {
        FREE, // 计费功能关闭
        MM, // 移动
        LianTong, // 联通
        GOOGLE_PAY,
        AUTO, // 根据sim卡自动选择
        COOEE_MM_LIANTONG_AUTO
    }
}
