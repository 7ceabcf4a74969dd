/*
 * Replacement for the analytics SDK's UTAnalytics: the vendor's upload server is not here, so
 * each hit sent is written to the log (tag UTAnalytics) as one line and kept until
 * dispatchLocalHits, which writes the kept hits out to the log and clears them. getLocalHits
 * gives the hits kept so far.
 */
package com.ut.mini;

import android.app.Application;
import android.util.Log;

import com.alibaba.analytics.core.model.LogField;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UTAnalytics {

    private static final String TAG = "UTAnalytics";
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker mDefaultTracker = new UTTracker();
    private final List<Map<String, String>> mLocalHits = new ArrayList<>();
    private String mUserNick;
    private String mUserId;

    private UTAnalytics() {
    }

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        Log.i(TAG, "start: app version " + utApplication.getUTAppVersion() + ", channel " + utApplication.getUTChannel());
    }

    /**
     * Pages are tracked only through the tracker's calls here.
     */
    public void turnOffAutoPageTrack() {
    }

    /**
     * Later hits carry the nick and id as USERNICK and USERID.
     */
    public synchronized void updateUserAccount(String userNick, String userId, String openId) {
        mUserNick = userNick;
        mUserId = userId;
    }

    /**
     * The kept hits stay in memory until dispatchLocalHits; there is no store to write.
     */
    public void saveCacheDataToLocal() {
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : mLocalHits) {
            Log.i(TAG, "dispatch " + new JSONObject(hit));
        }
        mLocalHits.clear();
    }

    public synchronized List<Map<String, String>> getLocalHits() {
        return new ArrayList<>(mLocalHits);
    }

    synchronized void record(Map<String, String> hit) {
        if (mUserId != null) {
            hit.put(LogField.USERNICK.toString(), mUserNick);
            hit.put(LogField.USERID.toString(), mUserId);
        }
        Log.i(TAG, "send " + new JSONObject(hit));
        mLocalHits.add(hit);
    }
}
