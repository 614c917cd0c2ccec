/*
 * Base callback for a payment: subclasses supply onSuccess, and showResultTip turns a result code
 * into a short toast or nothing.
 */
package com.belletra.jsbc.thridparty;

import android.content.Context;
import android.widget.Toast;

import com.belletra.f3d.debug.Checks;
import com.belletra.jsbc.R;

/**
 * 处理计费结果.
 *
 */
public abstract class PayResultHandler {

    /**
     * 成功回调函数，给予道具支付成功后，此回调调用.
     */
    public abstract void onSuccess();

    /**
     * 显示计费相关的UI提示【成功、失败、等待，其中：成功另有回调通知】
     *
     * @param context 上下文
     * @param resultCode 结果状态码
     */
    public void showResultTip(Context context, int resultCode) {
        // Checked before the switch, so even the silent codes 7 and 8 need a context.
        Checks.checkNotNull(context);

        // Codes 2 to 6 each show a different string resource; 7 and 8 show nothing; any other
        // code, including 0 and 1, throws.
        switch (resultCode) {
            case 7:
                // 不能支付、给予道具
            case 8:
                // 用户不能在太快的时间里点击多次计费请求
                break;

            case 2:
                // Toasts use LENGTH_SHORT and the given context, which Fee supplies as its
                // activity.
                Toast.makeText(context, context.getText(R.string.fee_tips3), Toast.LENGTH_SHORT).show();
                break;

            case 3:
                Toast.makeText(context, context.getText(R.string.fee_tips5), Toast.LENGTH_SHORT).show();
                break;

            case 4:
                Toast.makeText(context, context.getText(R.string.fee_tips4), Toast.LENGTH_SHORT).show();
                break;

            case 5:
                Toast.makeText(context, context.getText(R.string.fee_tips6), Toast.LENGTH_SHORT).show();
                break;

            case 6:
                Toast.makeText(context, context.getText(R.string.fee_tips7), Toast.LENGTH_SHORT).show();
                break;

            default:
                throw new RuntimeException("错误的计费结果状态码：" + resultCode);
        }
    }
}
