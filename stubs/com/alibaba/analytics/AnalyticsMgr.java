/*
 * Replacement for the analytics SDK's AnalyticsMgr: only its debug switch, which makes the hit
 * builders throw on a missing page or control name instead of logging it.
 */
package com.alibaba.analytics;

public class AnalyticsMgr {

    public static boolean isDebug = false;
}
