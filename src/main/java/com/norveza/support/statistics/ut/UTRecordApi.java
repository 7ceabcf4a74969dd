/*
 * Sends analytics hits through the UT default tracker. Each record method takes a
 * TrackerManager.ParamBuilder, builds its map and reads page_id and action_id from it. It wraps
 * them in a hit builder with a fixed event id, copies the whole map in as properties and sends the
 * hit. The nested builders fix the event id and put the page name and control name into the page
 * and arg1 fields. The ParamBuilder methods do nothing while ENABLED is false or the builder is
 * null, and they print and log a send failure rather than throwing it; the page appear and
 * disappear calls skip the ENABLED check.
 */
package com.norveza.support.statistics.ut;

import com.alibaba.analytics.AnalyticsMgr;
import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.MapUtils;
import com.alibaba.analytics.utils.StringUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

/**
 * 统计api
 */
public class UTRecordApi {

    public static final String TAG = "UTRecordApi";

    /**
     * Public and mutable: setting it to false silences every record method that takes a
     * ParamBuilder, but not recordPageResume or recordPagePause.
     */
    public static boolean ENABLED = true;

    public static void recordClick(TrackerManager.ParamBuilder paramBuilder) {
        if (!checkEnable() || paramBuilder == null) {
            return;
        }
        Map<String, String> paramMap = paramBuilder.build();
        String pageId = paramMap.get("page_id");
        String actionId = paramMap.get("action_id");
        // Prefixes the action with the page id unless it already starts with it: page "home" and
        // action "btn" give "home_btn", while "home_btn" is kept as is. The check is a plain
        // prefix test, so "homepage_btn" is also kept, and if either id is missing the action is
        // left unchanged.
        if (actionId != null && pageId != null && !actionId.startsWith(pageId)) {
            actionId = pageId + "_" + actionId;
        }
        // The builder is created outside the try, so in debug mode its IllegalArgumentException
        // for an empty page or action reaches the caller.
        UTCustomHit2101Builder utCustomHit2101Builder = new UTCustomHit2101Builder(pageId, actionId);
        utCustomHit2101Builder.setProperties(paramMap);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(utCustomHit2101Builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "ut record fail. pageid : " + pageId + " actionId: " + actionId + ". paramMap:" + paramMap.toString());
        }
    }

    public static void recordExpose(TrackerManager.ParamBuilder paramBuilder) {
        if (!checkEnable() || paramBuilder == null) {
            return;
        }
        Map<String, String> paramMap = paramBuilder.build();
        String pageId = paramMap.get("page_id");
        String actionId = paramMap.get("action_id");
        if (actionId != null && pageId != null && !actionId.startsWith(pageId)) {
            actionId = pageId + "_" + actionId;
        }
        // Expose hits use event id 2201 with the same page-prefixed action id and empty second and
        // third arguments. The map is passed both to the constructor and to setProperties.
        final UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(pageId, 2201, actionId,"", "", paramMap);
        builder.setProperties(paramMap);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "ut record fail. pageid : " + pageId + " actionId: " + actionId + ". paramMap:" + paramMap.toString());
        }
    }

    public static void recordReadTime(TrackerManager.ParamBuilder paramBuilder) {
        if (!checkEnable() || paramBuilder == null) {
            return;
        }
        Map<String, String> paramMap = paramBuilder.build();
        String pageId = paramMap.get("page_id");
        String actionId = paramMap.get("action_id");
        // Unlike click and expose, the action id is not prefixed with the page id here; the hit
        // goes out with event id 2904.
        final UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(pageId, 2904, actionId,"", "", paramMap);
        builder.setProperties(paramMap);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "ut record fail. pageid : " + pageId + " actionId: " + actionId + ". paramMap:" + paramMap.toString());
        }
    }

    public static void recordAppStart(TrackerManager.ParamBuilder paramBuilder) {
        if (!checkEnable() || paramBuilder == null) {
            return;
        }
        Map<String, String> paramMap = paramBuilder.build();
        String pageId = paramMap.get("page_id");
        // Only page_id is used, and UTAppStartHitBuilder stores it in arg1, not in the page field.
        // No duration is set, so arg3 keeps its default "0".
        UTAppStartHitBuilder utAppStartHitBuilder = new UTAppStartHitBuilder(pageId);
        utAppStartHitBuilder.setProperties(paramMap);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(utAppStartHitBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "ut record fail. pageid : " + pageId + ". paramMap:" + paramMap.toString());
        }
    }

    public static void recordCustom(TrackerManager.ParamBuilder paramBuilder) {
        if (!checkEnable() || paramBuilder == null) {
            return;
        }
        Map<String, String> paramMap = paramBuilder.build();
        String pageId = paramMap.get("page_id");
        String actionId = paramMap.get("action_id");
        // The action id is passed to the library's UTCustomHitBuilder constructor, and the page id
        // is set as its event page.
        UTHitBuilders.UTCustomHitBuilder hitBuilder = new UTHitBuilders.UTCustomHitBuilder(actionId);
        hitBuilder.setEventPage(pageId);
        hitBuilder.setProperties(paramMap);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "ut record fail. pageid : " + pageId + ". paramMap:" + paramMap.toString());
        }
    }

    public static void recordCustom2904(TrackerManager.ParamBuilder paramBuilder) {
        if (!checkEnable() || paramBuilder == null) {
            return;
        }
        Map<String, String> paramMap = paramBuilder.build();
        String pageId = paramMap.get("page_id");
        String actionId = paramMap.get("action_id");
        // Also event id 2904, like recordReadTime, but built with UTCustomHit2904Builder, which
        // sets page and arg1 directly; the action id is not prefixed.
        UTCustomHit2904Builder utCustomHit2904Builder = new UTCustomHit2904Builder(pageId, actionId);
        utCustomHit2904Builder.setProperties(paramMap);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(utCustomHit2904Builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "ut record fail. pageid : " + pageId + ". paramMap:" + paramMap.toString());
        }
    }

    public static void recordCustom9003(TrackerManager.ParamBuilder paramBuilder) {
        if (!checkEnable() || paramBuilder == null) {
            return;
        }
        Map<String, String> paramMap = paramBuilder.build();
        String pageId = paramMap.get("page_id");
        String actionId = paramMap.get("action_id");
        // Sends event id 9003 with page and arg1 set directly; the action id is not prefixed and
        // empty ids are not checked.
        UTCustomHit9003Builder utCustomHit9003Builder = new UTCustomHit9003Builder(pageId, actionId);
        utCustomHit9003Builder.setProperties(paramMap);
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(utCustomHit9003Builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "ut record fail. pageid : " + pageId + ". paramMap:" + paramMap.toString());
        }
    }

    private static boolean checkEnable() {
        return ENABLED;
    }

    /**
     * The tracker identifies the page by this object, so recordPagePause must later receive the
     * same object.
     */
    public static void recordPageResume(Object page, String name) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, name);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "ut record page fail. pageid : " + page + " name: " + name);
        }
    }

    public static void recordPagePause(Object page) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "ut record page fail. pageid : " + page);
        }
    }

    public static class UTCustomHit2101Builder extends UTHitBuilders.UTHitBuilder {

        public UTCustomHit2101Builder(String pageName, String controlName) {
            // The control name is checked before the page name, so only the first empty one is
            // reported. In debug mode this throws. Otherwise it only logs and leaves the builder
            // without page, event id or arg1, so the properties added later are the only fields of
            // the hit.
            if (StringUtils.isEmpty(controlName)) {
                if (AnalyticsMgr.isDebug) {
                    throw new IllegalArgumentException(
                            "Control name can not be empty.");
                } else {
                    Logger.e("Control name can not be empty.");
                }
            } else if (StringUtils.isEmpty(pageName)) {
                if (AnalyticsMgr.isDebug) {
                    throw new IllegalArgumentException(
                            "Page name can not be empty.");
                } else {
                    Logger.e("Page name can not be empty.");
                }
            } else {
                super.setProperty("_field_page", pageName);
                //定死ut上报类型为2101
                super.setProperty("_field_event_id", "2101");
                super.setProperty("_field_arg1", controlName);
            }
        }
    }

    public static class UTCustomHit9003Builder extends UTHitBuilders.UTHitBuilder {

        /**
         * No emptiness checks here, unlike UTCustomHit2101Builder; null or empty names go straight
         * to setProperty.
         */
        public UTCustomHit9003Builder(String pageName, String controlName) {
            //定死ut上报类型为9003
            super.setProperty("_field_event_id", "9003");
            super.setProperty("_field_page", pageName);
            super.setProperty("_field_arg1", controlName);
        }
    }

    public static class UTCustomHit2904Builder extends UTHitBuilders.UTHitBuilder {

        public UTCustomHit2904Builder(String pageName, String controlName) {
            //定死ut上报类型为2904
            super.setProperty("_field_event_id", "2904");
            super.setProperty("_field_page", pageName);
            super.setProperty("_field_arg1", controlName);
        }
    }

    public static class UTCustomHit2903Builder extends UTHitBuilders.UTHitBuilder {

        /**
         * Same layout as the 9003 and 2904 builders, with event id 2903.
         */
        public UTCustomHit2903Builder(String pageName, String controlName) {
            //定死ut上报类型为2903
            super.setProperty("_field_event_id", "2903");
            super.setProperty("_field_page", pageName);
            super.setProperty("_field_arg1", controlName);
        }
    }

    public static class UTAppStartHitBuilder extends UTHitBuilders.UTHitBuilder {

        public UTAppStartHitBuilder(String pageId){
            // The page id goes into arg1 only when it is non-empty, while the event id, a zero
            // duration in arg3 and priority 4 are set every time.
            if (!StringUtils.isEmpty(pageId)) {
                super.setProperty("_field_arg1", pageId);
            }
            super.setProperty("_field_event_id", "1010");
            super.setProperty("_field_arg3", "0");
            super.setProperty("_priority", "4");
        }

        public UTAppStartHitBuilder setDurationOnEvent(long duration) {
            // Negative durations are clamped to zero, so -5 stores "0" and 1200 stores "1200"; the
            // value is kept as a string.
            super.setProperty("_field_arg3", "" + ((duration < 0) ? 0 : duration));
            return this;
        }

        public UTAppStartHitBuilder setEventPage(String page) {
            // An empty page is ignored, which leaves any earlier page value in place.
            if (!StringUtils.isEmpty(page)) {
                super.setProperty("_field_page", page);
            }
            return this;
        }

        @Override
        public Map<String, String> build() {
            // When arg1 is present, arg1 and page are taken out, MapUtils.convertToUrlEncodedMap
            // URL-encodes the remaining entries, and the two values are put back unencoded; page
            // is put back even if it was absent, as null. Without arg1 the parent map is returned
            // unencoded.
            Map<String, String> parent = super.build();
            if (parent != null) {
                String page = parent.get(LogField.PAGE.toString());
                String arg1 = parent.get(LogField.ARG1.toString());
                if (arg1 != null) {
                    parent.remove(LogField.ARG1.toString());
                    parent.remove(LogField.PAGE.toString());
                    Map<String, String> result = MapUtils.convertToUrlEncodedMap(parent);
                    result.put(LogField.ARG1.toString(), arg1);
                    result.put(LogField.PAGE.toString(), page);
                    return result;
                }
            }
            return parent;
        }
    }
}
