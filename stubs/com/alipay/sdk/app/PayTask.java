// Stand-in for the Alipay SDK (not served by any registry; payment is not rebuilt): pay() answers
// in Alipay's "resultStatus={..};memo={..};result={..}" form and always reports unpaid (6001, user
// cancelled) unless a test has called setTestResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String sTestResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next pay() calls answer with, e.g. "9000". */
    public static void setTestResultStatus(String resultStatus) {
        sTestResultStatus = resultStatus;
    }

    /**
     * Both arguments are ignored and no payment screen opens, unlike Alipay's SDK.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status = sTestResultStatus;
        String memo = "6001".equals(status) ? "用户中途取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
