/*
 * Holds the outcome of an operation as a result code, error code, error message and reply Bundle,
 * and rebuilds one from a Bundle that uses matching keys. Only a result code of 0 counts as
 * success.
 */
package com.brirarex.utils;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

public class ActionResult {

    private int resultCode;
    private int errorCode;
    private String mErrorMessage;
    private Bundle reply;

    public ActionResult(int result, int code, String errorMessage, Bundle reply) {
        this.resultCode = result;
        this.errorCode = code;
        mErrorMessage = errorMessage;
        this.reply = reply;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public Bundle getReply() {
        return reply;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * 根据bundle内容来还原回调状态
     */
    public static ActionResult getResultInstance(Bundle bundle) {
        ActionResult resu = null;
        // A null bundle yields null rather than an empty result, so callers must check for null
        // before calling success().
        if (bundle == null) {
            Log.d(ActionResult.class.getName(), "valueOf is NULL");
        } else {
            // Bundle.getInt returns 0 for a missing key, so a Bundle with no "resultCode" entry
            // produces a result whose success() is true.
            resu = new ActionResult(
                    bundle.getInt("resultCode"), bundle.getInt("errorCode"),
                    bundle.getString("errorMessage"), bundle.getBundle("reply")
            );
        }
        return resu;
    }

    /**
     * 是否操作成功
     */
    public boolean success() {
        return this.resultCode == 0;
    }

    @Override
    public final String toString() {
        return String.format(Locale.CHINA, "ret = %d, errorCode = %d, errorMessage = %s",
                resultCode, errorCode, mErrorMessage);
    }
}
