/*
 * Builds a one-entry parameter map for a report event; of only calls create, so both return a new
 * mutable HashMap holding the single pair.
 */
package com.belletra.jsbc.report;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报事件的参数表
 */
public class ReportParams {

    public static Map<String, String> create(String key, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        return params;
    }

    public static Map<String, String> of(String key, String value) {
        return create(key, value);
    }
}
