/*
 * Replacement for the analytics SDK's LogField: the field keys of a built hit. toString() is the
 * key in the map that UTHitBuilder.build gives; a builder property "_field_<name>" becomes the
 * field whose name is <name> without underscores, upper-cased ("_field_event_id" -> "EVENTID").
 */
package com.alibaba.analytics.core.model;

public enum LogField {
    PAGE,
    EVENTID,
    ARG1,
    ARG2,
    ARG3,
    USERNICK,
    USERID
}
