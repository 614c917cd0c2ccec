/*
 * Fixes the payment and reporting SDK types this build uses as constants; only enableDebug can
 * change at run time.
 */
package com.belletra.jsbc.config;

import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.thridparty.Fee;

public class SdkConfig {
    /** 计费方式. */
    public static final Fee.PaySdkType paySdkType = Fee.PaySdkType.FREE;

    /** 报告方式. */
    public static final Report.ReportSdkType reportSdkType = Report.ReportSdkType.TALKING_GAME;

    /** 是否启用调试. */
    public static boolean enableDebug = false;
}
