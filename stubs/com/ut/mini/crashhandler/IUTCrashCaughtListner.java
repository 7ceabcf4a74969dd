/*
 * Replacement for the analytics SDK's IUTCrashCaughtListner: there is no crash handler here, so
 * it has no members.
 */
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
