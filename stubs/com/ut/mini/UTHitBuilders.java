/*
 * Replacement for the analytics SDK's hit builders: a builder collects a hit's properties; the
 * properties named "_field_<name>" are the hit's fields and come out of build() under their
 * LogField key (PAGE, EVENTID, ARG1, ARG2, ARG3), every other property under its own key.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {

        private static final String FIELD_PREFIX = "_field_";

        private final Map<String, String> mProperties = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            mProperties.put(key, value);
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                mProperties.putAll(properties);
            }
            return this;
        }

        /**
         * A new map each call: "_field_event_id" gives "EVENTID", "_field_page" gives "PAGE".
         */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            for (Map.Entry<String, String> entry : mProperties.entrySet()) {
                String key = entry.getKey();
                if (key.startsWith(FIELD_PREFIX)) {
                    key = key.substring(FIELD_PREFIX.length()).replace("_", "").toUpperCase(Locale.ROOT);
                }
                hit.put(key, entry.getValue());
            }
            return hit;
        }
    }

    /**
     * A custom event: event id 19999 with the event name as ARG1.
     */
    public static class UTCustomHitBuilder extends UTHitBuilder {

        public UTCustomHitBuilder(String eventName) {
            setProperty("_field_event_id", "19999");
            setProperty("_field_arg1", eventName);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            setProperty("_field_page", page);
            return this;
        }
    }

    /**
     * A control click: event id 2101 with "<page>_<control>" as ARG1, or the control alone when
     * no page is given.
     */
    public static class UTControlHitBuilder extends UTHitBuilder {

        public UTControlHitBuilder(String page, String control) {
            setProperty("_field_event_id", "2101");
            setProperty("_field_page", page);
            setProperty("_field_arg1", page + "_" + control);
        }

        public UTControlHitBuilder(String control) {
            setProperty("_field_event_id", "2101");
            setProperty("_field_arg1", control);
        }
    }
}
