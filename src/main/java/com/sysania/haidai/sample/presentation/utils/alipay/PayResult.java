package com.sysania.haidai.sample.presentation.utils.alipay;

import android.text.TextUtils;

/**
 * The result string the Alipay SDK returns, "resultStatus={9000};memo={...};result={...}", split
 * into its parts. A part that is missing stays null.
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
    }

    /**
     * Returns the text between "key={" and the "}" that closes it, which is the one followed by ";"
     * or by the end of the string, so a value may itself hold braces.
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int index = rawResult.startsWith(prefix) ? 0 : rawResult.indexOf(";" + prefix);
        if (index < 0) {
            return null;
        }
        int start = rawResult.indexOf(prefix, index) + prefix.length();
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            end = rawResult.lastIndexOf('}');
        }
        return end < start ? null : rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
